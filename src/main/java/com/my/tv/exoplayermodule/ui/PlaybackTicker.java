/*
 * Runs about once per second on the owner's handler while content plays, copying the player's
 * position and duration into the CustomExoPlayer's shared fields and seek-bar views. Each tick
 * then decides three things from that position: whether the skip-intro button and next-video card
 * show, which percent-complete analytics events the fragment has not yet sent, and whether an ad
 * interval has been reached. When an interval is reached, the ticker stops rescheduling itself and
 * starts either an IMA request or the local ad player. The resume listeners it hands over,
 * AdsStateHandler and CustomAdsResumeListener, post it again when the ad ends.
 */
package com.my.tv.exoplayermodule.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import app.util.TrackUtils;
import app.ui.common.ServerUrl;
import app.player.overlay.AdErrorForwarder;
import app.ui.screens.PlaybackUpdateCallback;
import app.ui.screens.VideoDetailFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Holds only its owner; the owner keeps one instance as progressTask, so posting and removing that
 * reference controls the single tick loop.
 */
public class PlaybackTicker implements Runnable {
    public final CustomExoPlayer owner;

    public PlaybackTicker(CustomExoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SimpleExoPlayer player = owner.player;
        // Nothing is rescheduled when no player exists, so the loop ends until something posts
        // progressTask again.
        if (player != null) {
            String isBuffer = String.valueOf(player.isPlayingAd());

            // Fast-forward, rewind and both ad resume listeners read these two fields, so they are
            // only as fresh as the last tick.
            owner.durationMs = owner.player.getDuration();
            String len = String.valueOf(owner.durationMs);
            owner.positionMs = owner.player.getCurrentPosition();

            // The bar works in milliseconds, so onProgressChanged can pass a dragged value
            // straight to seekTo.
            owner.seekBar.setMax((int) owner.durationMs);
            owner.seekBar.setProgress((int) owner.positionMs);

            owner.positionText.setText(TrackUtils.formatDuration(owner.positionMs));
            owner.durationText.setText(TrackUtils.formatDuration(owner.durationMs));

            try {
                // The button shows only outside ads and before the intro end: for skipIntroSeconds
                // "90" it is visible up to 89 999 ms and hidden from 90 000 ms, and an empty,
                // "null" or non-digit value hides it.
                if (!owner.player.isPlayingAd() && !TextUtils.isEmpty(owner.skipIntroSeconds) &&
                        !owner.skipIntroSeconds.equals("null") && TextUtils.isDigitsOnly(owner.skipIntroSeconds)) {
                    if (owner.positionMs < Integer.parseInt(owner.skipIntroSeconds) * 1000) {
                        owner.skipIntroButton.setVisibility(View.VISIBLE);
                    } else
                        owner.skipIntroButton.setVisibility(View.GONE);
                } else
                    owner.skipIntroButton.setVisibility(View.GONE);
            } catch (Exception e15) {
                owner.skipIntroButton.setVisibility(View.GONE);
            }


            // The card needs a next video, a known positive duration and under 90 s left, and it
            // stays hidden during ads; for a 3 600 000 ms duration at 3 520 000 ms, 80 000 ms
            // remain and the card shows.
            if (!owner.player.isPlayingAd() && owner.hasNextVideo && !owner.nextVideoShown && owner.durationMs > 0 && owner.durationMs - owner.positionMs < 90000) {
                owner.nextVideoLayout.setVisibility(View.VISIBLE);
            } else
                owner.nextVideoLayout.setVisibility(View.GONE);

            // Whole seconds, truncated: 600 999 ms gives 600, which the ad-interval test below
            // uses.
            int seconds = (int) (owner.positionMs / 1000);

            // Report playback progress milestones to the fragment's analytics
            if (!owner.player.isPlayingAd()) {
                CustomExoPlayer.PlaybackUpdateListener listener = owner.playbackUpdateListener;
                if (listener != null) {
                    long position = owner.positionMs;
                    long duration = owner.durationMs;
                    PlaybackUpdateCallback callback = (PlaybackUpdateCallback) listener;
                    try {
                        // Runs on the first tick after logMilestones is set and then clears the
                        // flag.
                        if (callback.logMilestones) {
                            String.valueOf(position);
                            String.valueOf(duration);
                            double length = duration;
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.1)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.2)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.3)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.4)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.5)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.6)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.7)));
                            String.valueOf(TrackUtils.formatDuration((long) (0.85 * length)));
                            String.valueOf(TrackUtils.formatDuration((long) (length * 0.9)));
                            callback.logMilestones = false;
                        }
                        double current = position;
                        double total = duration > 0 ? duration : Double.POSITIVE_INFINITY;
                        // Each threshold event is sent once per fragment flag. For example, with
                        // 60 000 ms total, 6 001 ms crosses 10%. An unknown or zero total crosses
                        // no threshold.
                        if (current > 0.1 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete10) {
                                fragment.sendAnalyticsEvent("complete_10");
                                callback.fragment.sentComplete10 = true;
                            }
                        }
                        if (current > 0.2 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete20) {
                                fragment.sendAnalyticsEvent("complete_20");
                                callback.fragment.sentComplete20 = true;
                            }
                        }
                        if (current > 0.3 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete30) {
                                fragment.sendAnalyticsEvent("complete_30");
                                callback.fragment.sentComplete30 = true;
                            }
                        }
                        if (current > 0.4 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete40) {
                                fragment.sendAnalyticsEvent("complete_40");
                                callback.fragment.sentComplete40 = true;
                            }
                        }
                        if (current > 0.5 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete50) {
                                fragment.sendAnalyticsEvent("complete_50");
                                callback.fragment.sentComplete50 = true;
                            }
                        }
                        if (current > 0.6 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete60) {
                                fragment.sendAnalyticsEvent("complete_60");
                                callback.fragment.sentComplete60 = true;
                            }
                        }
                        if (current > 0.7 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete70) {
                                fragment.sendAnalyticsEvent("complete_70");
                                callback.fragment.sentComplete70 = true;
                            }
                        }
                        if (current > 0.8 * total) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete80) {
                                fragment.sendAnalyticsEvent("complete_80");
                                callback.fragment.sentComplete80 = true;
                            }
                        }
                        if (current > total * 0.9) {
                            VideoDetailFragment fragment = callback.fragment;
                            if (!fragment.sentComplete90) {
                                fragment.sendAnalyticsEvent("complete_90");
                                callback.fragment.sentComplete90 = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }


            int adInterval = owner.adInterval;
            // A mid-roll starts when the interval is positive, no ad is showing, an ad URL exists
            // and the second is a non-zero multiple of the interval; with adInterval 300, the tick
            // at 600 s starts one.
            if (adInterval > 0 && !owner.isAdPlaying && owner.contentUrl != null && seconds != 0 && seconds % adInterval == 0) {
                // This branch posts no next tick; the loop stays stopped until the ad's resume
                // listener reposts progressTask.
                owner.handler.removeCallbacks(owner.progressTask);
                owner.isAdPlaying = true;
                // The host string in the ad URL selects the IMA path; any other URL is played as a
                // video by the local ad view.
                if (owner.contentUrl.contains("pubads.g.doubleclick.net")) {
                    GoogleAdsClass googleAdsView = owner.googleAdsView;
                    String adUrl = owner.contentUrl;
                    AdsStateHandler finishedHandler = new AdsStateHandler(this);
                    googleAdsView.listener = finishedHandler;
                    String.valueOf(adUrl);
                    // A fresh IMA loader and display container are built for each break on the
                    // view's ad container; errors go to AdErrorForwarder together with
                    // finishedHandler, and loaded ads go to the view's own AdsLoadedHandler.
                    ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
                    googleAdsView.sdkFactory = ImaSdkFactory.getInstance();
                    googleAdsView.displayContainer = googleAdsView.sdkFactory.createAdDisplayContainer();
                    googleAdsView.displayContainer.setAdContainer(googleAdsView.adContainer);
                    googleAdsView.adsLoader = googleAdsView.sdkFactory.createAdsLoader(googleAdsView.context, settings, googleAdsView.displayContainer);
                    googleAdsView.adsLoader.addAdErrorListener(new AdErrorForwarder(googleAdsView, finishedHandler));
                    googleAdsView.adsLoader.addAdsLoadedListener(googleAdsView.new AdsLoadedHandler());
                    AdsRequest request = googleAdsView.sdkFactory.createAdsRequest();
                    // The ad tag goes through the same ServerUrl.of mapping as the content stream
                    // in play.
                    request.setAdTagUrl(ServerUrl.of(adUrl));
                    googleAdsView.adsLoader.requestAds(request);
                } else {
                    // The local ad covers content: the overlay becomes visible, the IMA view is
                    // hidden and content is paused.
                    owner.adsContainerView.setVisibility(View.VISIBLE);
                    owner.googleAdsView.setVisibility(View.GONE);
                    owner.localAdsView.setVisibility(View.VISIBLE);
                    owner.player.setPlayWhenReady(false);
                    CustomAdsClass customAdsClass = owner.localAdsView;
                    String adUrl = owner.contentUrl;
                    // Mid-roll local ads take adIndex as the skip countdown and adTagAlt as the
                    // click URL, unlike the pre-roll in play, which uses adOffset and adParam.
                    int skipCountdown = owner.adIndex;
                    String clickUrl = owner.adTagAlt;
                    CustomAdsResumeListener resumeListener = new CustomAdsResumeListener(this);
                    customAdsClass.videoUrl = adUrl;
                    customAdsClass.skipCountdown = skipCountdown;
                    customAdsClass.clickUrl = clickUrl;
                    customAdsClass.listener = resumeListener;
                    customAdsClass.startPlayback();
                }
            } else {
                // On the normal path the next tick runs in 1000 ms.
                owner.handler.postDelayed(owner.progressTask, 1000);
            }
        }
    }
}
