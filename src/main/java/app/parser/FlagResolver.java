/*
 * Turns a country code into a drawable id by looking up a field of the generated R.drawable class
 * through reflection.
 */
package app.parser;

import ae.admedia.majid.emag.R;

import java.util.Locale;

/**
 * Finds the flag picture of a country by its ISO code: the drawable named flag_<code in lower
 * case>, e.g. "AE" gives R.drawable.flag_ae. Returns 0 (no picture) for an unknown or empty code.
 */
public class FlagResolver {

    public static int getFlagResource(String countryCode) {
        if (countryCode == null || countryCode.trim().isEmpty()) {
            return 0;
        }
        String name = "flag_" + countryCode.trim().toLowerCase(Locale.US);
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
