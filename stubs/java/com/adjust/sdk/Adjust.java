/*
 * isEnabled is true once onCreate has run; events logged after onPause are tagged background.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Adjust attribution SDK (not served here): it keeps the configuration and
 * logs what the app reports instead of sending it.
 */
public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    public static String pushToken;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static boolean isEnabled() {
        return config != null;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "event " + event.eventToken + (resumed ? "" : " (background)"));
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }
}
