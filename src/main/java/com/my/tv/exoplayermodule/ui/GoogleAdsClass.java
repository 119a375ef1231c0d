/*
 * Hosts the IMA ad UI in a container taken from an inflated layout and relays ad playback state to
 * an AdsEventCallback. When AdsLoadedHandler receives a loaded ads manager, it hides the spinner,
 * registers error and event listeners and initializes the manager with preloading on. The
 * manager's LOADED event then starts the ads. Content pause and resume requests are forwarded to
 * the callback, and ALL_ADS_COMPLETED destroys the manager and clears the field.
 */
package com.my.tv.exoplayermodule.ui;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

/**
 * A RelativeLayout hosting the IMA ads view
 */
public class GoogleAdsClass extends RelativeLayout {

    public ViewGroup adContainer;
    public ImaSdkFactory sdkFactory;
    public AdsLoader adsLoader;
    public AdsManager adsManager;
    public Context context;

    public ProgressBar progressBar;
    public AdsEventCallback listener;

    public AdDisplayContainer displayContainer;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.player_custom_ad_surface_ima, this, false);

        adContainer = rootView.findViewById(R.id.adUiContainer);
        // The spinner from this layout is hidden once the ads manager loads and again when an ad
        // starts.
        progressBar = rootView.findViewById(R.id.progressBar1);
        addView(rootView);

        setKeepScreenOn(true);
    }

    public GoogleAdsClass(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }


    public class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            // The manager is stored in the field so the event listener below can start it and
            // later destroy it.
            adsManager = adsManagerLoadedEvent.getAdsManager();
            progressBar.setVisibility(GONE);
            adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    // Any ad error is reported as a content resume, so the host goes back to its
                    // content instead of waiting for an ad.
                    if (listener != null) {
                        listener.onContentResume();
                    }
                }
            });

            adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent event) {
                    switch (event.getType()) {
                        case LOADED:
                            // Ads begin only after the manager reports LOADED, which follows the
                            // init call at the end of this method.
                            adsManager.start();
                            break;
                        case CONTENT_PAUSE_REQUESTED:
                            if (listener != null) {
                                listener.onContentPause();
                            }
                            break;
                        case CONTENT_RESUME_REQUESTED:
                            if (listener != null) {
                                listener.onContentResume();
                            }
                            break;
                        case ALL_ADS_COMPLETED:
                            // Destroying the manager after the last ad and clearing the field
                            // leaves nothing to start or destroy later; the null check skips a
                            // repeated event that arrives after the field is cleared.
                            if (adsManager != null) {
                                adsManager.destroy();
                                adsManager = null;
                            }
                            break;
                        case STARTED:
                            progressBar.setVisibility(GONE);
                            break;
                        default:
                            break;
                    }


                }
            });
            AdsRenderingSettings adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
            // Preloading lets the SDK buffer upcoming ad media ahead of playback.
            adsRenderingSettings.setEnablePreloading(true);


            adsManager.init(adsRenderingSettings);
        }
    }

    public interface AdsEventCallback {

        void onContentResume();

        void onContentPause();
    }

}
