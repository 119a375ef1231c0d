/*
 * VideoAdPlayer in which every method does nothing. It reports a null progress and a volume of 0,
 * ignores load, play, pause, stop and release requests, and keeps none of the callbacks it is
 * given, so it never reports playback events back to the ads SDK.
 */
package app.player.overlay;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

public class EmptyAdPlayer implements VideoAdPlayer {
    @Override
    public VideoProgressUpdate getAdProgress() {
        return null;
    }

    @Override
    public int getVolume() {
        // Reports 0 whatever the device volume actually is.
        return 0;
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {

    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {

    }

    @Override
    public void release() {

    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {

    }
}
