// Stand-in for the IMA SDK's AdErrorEvent: an ad request or ad that failed.
package com.google.ads.interactivemedia.v3.api;

public final class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    private final Exception error;

    public AdErrorEvent(Exception error) {
        this.error = error;
    }

    /**
     * This stub gives back the raw Exception, whereas the IMA SDK's getError returns an AdError
     * that carries an error code and type.
     */
    public Exception getError() {
        return error;
    }
}
