/*
 * Ad error listener for the Interactive Media Ads SDK. It answers every ad error by asking the
 * given callback to resume content, so playback continues without the ad. The GoogleAdsClass
 * argument is not stored.
 */
package app.player.overlay;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.exoplayermodule.ui.GoogleAdsClass;

public class AdErrorForwarder implements AdErrorEvent.AdErrorListener {
    public final GoogleAdsClass.AdsEventCallback errorCallback;

    public AdErrorForwarder(GoogleAdsClass googleAdsClass, GoogleAdsClass.AdsEventCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        String.valueOf(event.getError().getMessage());
        // With a null callback, an ad error has no effect here.
        if (errorCallback != null) {
            errorCallback.onContentResume();
        }
    }
}
