// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdError (not served by the registry).
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    public enum AdErrorType {
        LOAD, PLAY
    }

    /** Codes as the IMA documentation numbers them. */
    public static final int VAST_LOAD_TIMEOUT = 301;
    public static final int VAST_MALFORMED_RESPONSE = 100;
    public static final int VAST_EMPTY_RESPONSE = 1009;
    public static final int FAILED_TO_REQUEST_ADS = 1005;

    private final AdErrorType errorType;
    private final int errorCode;

    public AdError(AdErrorType errorType, int errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public int getErrorCodeNumber() {
        return errorCode;
    }
}
