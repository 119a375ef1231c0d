/*
 * Plain holder of a picker country's text fields, filled and read by callers.
 */
package app.model;

/**
 * A country in the phone-number picker: name, ISO code (which picks the flag) and dialling prefix.
 */
public class CountryItem {
    public String name;
    public String code;
    public String prefix;
    public String phoneCode;
}
