/*
 * Click handler on the video detail screen that, once videoInfo is loaded, starts a
 * CachedFetchTask with request code 11111 for the shorten-url endpoint. The task delivers its
 * result to the fragment's shareCallback.
 */
package app.ui.screens;

import android.os.AsyncTask;
import android.view.View;

import app.parser.AppUtils;
import app.ui.common.CachedFetchTask;

/** Requests a short share link for the current video. */
public class ShortenUrlClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;

    public ShortenUrlClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before videoInfo is loaded are ignored.
        if (fragment.videoInfo != null) {
            // currentTask holds one request at a time, so a still-running earlier task is
            // cancelled with interruption before being replaced.
            if (fragment.currentTask != null && fragment.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.currentTask.cancel(true);
            }
            int debugLevel = AppUtils.debugLevel;
            String videoInfo = "https://admin.videoplatform.example/analytics/index.php/endpoint/shorten_url/generate?key=YOUR_API_KEY&user_id=YOUR_USER_ID&app_id=";
            fragment.currentTask = new CachedFetchTask(fragment.activity, 11111, videoInfo, null, fragment.shareCallback).execute();
        }
    }
}
