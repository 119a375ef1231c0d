/*
 * Click handler on the video detail screen that decides whether playback may start. If videoInfo
 * is loaded and the country is allowed, a user without a subscription gets a dialog when isPremium
 * or nnbIsAvod is "1". Otherwise that user gets up to five free plays per day, counted in a secure
 * preference. A subscriber playing a premium video triggers a server check whose result goes to
 * subscriptionCallback, and any other subscriber video plays at once; a disallowed country gets a
 * not-allowed dialog.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.parser.AppUtils;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;

/** Starts playback after checking country, premium state and the daily free video count. */
public class VideoPlayClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;

    public VideoPlayClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // authPending is set on every click, even when the click ends in a dialog or does nothing.
        fragment.authPending = true;
        if (fragment.videoInfo != null) {
            if (AppHelper.isAllowedInCountry(fragment.videoInfo)) {
                // A null subscription is handled as a user without a subscription.
                if (fragment.subscription == null) {
                    // Either flag equal to "1" blocks these users, and the isEmpty checks guard
                    // against null before equals.
                    if ((!TextUtils.isEmpty(fragment.videoInfo.isPremium) && fragment.videoInfo.isPremium.equals("1")) || (!TextUtils.isEmpty(fragment.videoInfo.nnbIsAvod) && fragment.videoInfo.nnbIsAvod.equals("1"))) {
                        DialogHelper.showNotSignedInDialog(fragment.activity, fragment.activity.getString(R.string.str_preminum_video));
                    } else {
                        PrefsStore prefs = AppClientHolder.getInstance().getClient();
                        int count;
                        int logLevel = AppUtils.logLevel;
                        Calendar calendar = Calendar.getInstance();
                        // Stored as "<date>_<count>" for the number of free videos watched today.
                        String videoCount = prefs.getSecureString("current_date_video_count",
                                new SimpleDateFormat("yyyy_MM_dd").format(calendar.getTime()) + "_0");
                        int debugLevel = AppUtils.debugLevel;
                        String date = AppUtils.formatCurrentDate("yyyy_MM_dd");
                        // A value stored on another day fails this check, and the else branch
                        // restarts the count. For example, a value for today ending in _3 allows a
                        // play and writes _4.
                        if (videoCount.contains(date)) {
                            // Only the last character is read as the count. That works because
                            // writes never go above 5, so the count stays one digit.
                            String temp = videoCount.substring(videoCount.length() - 1);
                            // A last character that is not a digit makes parseInt throw
                            // NumberFormatException.
                            count = Integer.parseInt(temp);
                            // Counts 0 to 4 allow a play, giving five free videos a day. At 5 the
                            // limit dialog appears and nothing is written.
                            if (count < 5) {
                                // The player is set up before the raised count is saved.
                                fragment.setupPlayer();
                                prefs = AppClientHolder.getInstance().getClient();
                                prefs.putSecureString(prefs.editor, "current_date_video_count", AppUtils.formatCurrentDate("yyyy_MM_dd") + "_" + (++count));
                                // commit writes the preference synchronously before the handler
                                // returns.
                                prefs.editor.commit();
                            } else {
                                DialogHelper.showNotSignedInDialog(fragment.activity, fragment.activity.getString(R.string.str_free_video_limit));
                            }
                        } else {
                            // Reached when the stored value holds a different date, since the
                            // default value already carries today's date.
                            prefs = AppClientHolder.getInstance().getClient();
                            // Starts today's record with this play counted.
                            prefs.putSecureString(prefs.editor, "current_date_video_count", AppUtils.formatCurrentDate("yyyy_MM_dd") + "_" + 1);
                            prefs.editor.commit();
                            fragment.setupPlayer();
                        }
                    }
                } else {
                    // For subscribers only isPremium matters, and nnbIsAvod is not checked on this
                    // path.
                    if (!TextUtils.isEmpty(fragment.videoInfo.isPremium) && fragment.videoInfo.isPremium.equals("1")) {
                        // The request carries the video id and the subscription's apiToken as
                        // query parameters.
                        String url = new StringBuilder("https://admin.videoplatform.example/analytics/index.php/endpoint/subscriptions/check_premium_video?key=YOUR_API_KEY&user_id=YOUR_USER_ID&video_id=")
                                .append(fragment.videoId)
                                .append("&X-API-KEY=")
                                .append(fragment.subscription.apiToken)
                                .toString();
                        int debugLevel = AppUtils.debugLevel;
                        // As with other requests here, a running task is cancelled before
                        // currentTask is replaced.
                        if (fragment.currentTask != null && fragment.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                            fragment.currentTask.cancel(true);
                        }
                        // Playback here is left to subscriptionCallback, which receives the
                        // server's answer.
                        fragment.currentTask = new CachedFetchTask(fragment.activity, 11011, url, null, fragment.subscriptionCallback).execute();
                    } else {
                        fragment.setupPlayer();
                    }
                }
            } else {
                // Shown when AppHelper.isAllowedInCountry rejects the video, and nothing plays.
                DialogHelper.showNotAllowedDialog(fragment.activity, fragment.activity.getString(R.string.str_no_allow_in_your_country));
            }
        }
    }
}
