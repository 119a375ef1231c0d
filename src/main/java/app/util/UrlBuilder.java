/*
 * Static one-line helpers that keep no state: bundle and header builders, readers of a TextView's
 * text, string joining, a colour setter and two Thrift struct writers. Each one reads or writes
 * only its arguments.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Small string, bundle and text-field helpers shared by the screens. One name per job: callers
 * that used another name (lengthOf, mapOf, bundleOf, concatUrl, startUrl, ...) are pointed at
 * these.
 */
public class UrlBuilder {

    /**
     * Two-entry bundle of string values, as the screens' newInstance factories build.
     */
    public static Bundle buildBundle(String key1, String value1, String key2, String value2) {
        // If both keys are equal only value2 remains, because the second put replaces the first.
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * One-entry header map, for example "Accept" / "application/json".
     */
    public static HashMap<String, String> singleHeader(String key, String value) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }

    /**
     * Number of characters currently in the field.
     */
    public static int textLength(TextView field) {
        // Counts UTF-16 chars, so a character outside the basic plane, such as many emoji, counts
        // as two.
        return field.getText().toString().length();
    }

    /**
     * The field's current text as a String.
     */
    public static String textOf(TextView field) {
        return field.getText().toString();
    }

    /**
     * True when the whole text of the field matches regex.
     */
    public static boolean matches(TextView field, String regex) {
        // matches() needs the whole text to match: "[0-9]+" accepts "123" but not "a123".
        return Pattern.compile(regex).matcher(field.getText().toString()).matches();
    }

    /**
     * prefix followed by value, for example a base address and a relative path, or "0" and a day.
     */
    public static String buildUrl(String prefix, Object value) {
        // Plain string concatenation: a null value becomes "null", and buildUrl("0", 5) gives
        // "05".
        return prefix + value;
    }

    /**
     * A builder started with start, to be finished by appendAndBuild.
     */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends value to builder and returns the whole text.
     */
    public static String appendAndBuild(StringBuilder builder, String value) {
        builder.append(value);
        // The builder keeps the appended text, so a second call appends after the first.
        return builder.toString();
    }

    /**
     * Sets the text colour of textView from a colour resource.
     */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        // Uses the one-argument getColor on the context's resources, so no theme is applied.
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Opens a Thrift struct named name on oProt (the device RPC's request and struct writers).
     */
    public static void beginStruct(String name, org.apache.thrift.protocol.TProtocol oProt) throws org.apache.thrift.TException {
        oProt.writeStructBegin(new org.apache.thrift.protocol.TStruct(name));
    }

    /**
     * Writes a whole Thrift struct with no fields: begin, stop field, end.
     */
    public static void writeEmptyStruct(String name, org.apache.thrift.protocol.TProtocol oProt) throws org.apache.thrift.TException {
        beginStruct(name, oProt);
        // A struct with no fields is just the stop marker between begin and end.
        oProt.writeFieldStop();
        oProt.writeStructEnd();
    }
}
