// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.util.Util (not served by the registry).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.regex.Pattern;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** A SmoothStreaming URL path: ".../x.ism" or ".../x.isml", optionally followed by "/Manifest(...)". */
    public static final Pattern ISM_URL_PATTERN = Pattern.compile(".*\\.isml?(?:/(manifest(.*))?)?");

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.11.8";
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    public static boolean areEqual(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static float constrainValue(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Parses an xs:duration such as "PT1H2M3.5S" into milliseconds. */
    public static long parseXsDuration(String value) {
        java.util.regex.Matcher matcher = Pattern.compile(
                "^(-)?P(([0-9]*)Y)?(([0-9]*)M)?(([0-9]*)D)?(T(([0-9]*)H)?(([0-9]*)M)?(([0-9.]*)S)?)?$")
                .matcher(value.trim());
        if (!matcher.matches()) {
            return (long) (Double.parseDouble(value) * 1000);
        }
        double seconds = 0;
        seconds += parse(matcher.group(3)) * 31556908;
        seconds += parse(matcher.group(5)) * 2629739;
        seconds += parse(matcher.group(7)) * 86400;
        seconds += parse(matcher.group(10)) * 3600;
        seconds += parse(matcher.group(12)) * 60;
        seconds += parse(matcher.group(14));
        long ms = (long) (seconds * 1000);
        return matcher.group(1) != null ? -ms : ms;
    }

    private static double parse(String part) {
        return part == null || part.isEmpty() ? 0 : Double.parseDouble(part);
    }
}
