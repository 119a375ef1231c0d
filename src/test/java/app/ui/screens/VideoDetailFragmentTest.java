/*
 * Opens the video player screen (11) with a media id, as the app does, and checks playback,
 * controls, track and speed popups, access rules for guests and signed-in users, ads, up-next
 * autoplay and the reports sent. The helpers work in simulated time: run advances the main
 * looper's clock, tap sends a raw touch, and popup and choose read and click rows of the player's
 * popup through its adapter. Each test starts a new server and account run. A test may open
 * several screens in a row, and each open call builds a new activity.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The video part's player (id 11), opened with a video id as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoDetailFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        AccountRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static VideoDetailFragment open(String videoId) throws InterruptedException {
        // Each call builds a new activity and returns its fragment, so a second open after logging
        // in picks up the new account state.
        MainActivityOTT activity = AccountRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", 11).putExtra("media_id", videoId));
        return (VideoDetailFragment) activity.currentFragment;
    }

    /** A tap on the preview starts the video, as the viewer starts it. */
    public static CustomExoPlayer play(VideoDetailFragment screen) throws InterruptedException {
        // Starting is asynchronous, and settle lets the player prepare before its state is read.
        screen.livePreviewFrame.performClick();
        AppRun.settle();
        return screen.exoPlayer;
    }

    public static void run(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs everything due in that
        // window. Playback therefore advances with it: run(10) takes the position from 0 to about
        // 10_000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A raw DOWN/UP pair 80 ms apart at (100, 100) is sent instead of performClick, so the
        // player's touch handling runs and toggles the controller.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the open track or speed popup; "*" marks the chosen one. */
    public static List<String> popup(CustomExoPlayer player) {
        RecyclerView rows = player.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        List<String> labels = new ArrayList<>();
        // Reads the adapter's items rather than its views, so rows that are not laid out are
        // counted too. Track items get "*" when selected. Other items, such as speeds, come
        // through String.valueOf with no mark, which is why the speed list shows none.
        for (Object item : ((app.popup.PopupAdapter) rows.getAdapter()).items) {
            labels.add(item instanceof app.media.model.MediaTrackInfo
                    ? ((app.media.model.MediaTrackInfo) item).label + (((app.media.model.MediaTrackInfo) item).selected ? "*" : "")
                    : String.valueOf(item));
        }
        return labels;
    }

    static void choose(CustomExoPlayer player, int row) {
        RecyclerView rows = player.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        // Builds and binds its own holder for the row index, so a row off screen can still be
        // clicked through the adapter's binding.
        RecyclerView.ViewHolder holder = rows.getAdapter().onCreateViewHolder(rows, rows.getAdapter().getItemViewType(row));
        rows.getAdapter().onBindViewHolder(holder, row);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has shown or the latest one is closed; otherwise gives the
        // text of its text_ins view.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.text_ins)).getText().toString();
    }

    @Test
    public void aVideoPlaysAndItsControlsWork() throws Exception {
        VideoDetailFragment screen = open("7021");
        AppRun.saveScreen(screen.activity, "video-detail");
        // The first two texts on screen are the series title and then the episode title.
        assertEquals("[حكايات كسلان, Episode 1]", AppRun.texts(screen.getView()).subList(0, 2).toString());
        CustomExoPlayer player = play(screen);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        // 480_000 ms is an eight-minute video, and the seek bar's maximum uses the same
        // milliseconds.
        assertEquals(480_000, player.player.getDuration());
        run(10);
        assertEquals(10_000, player.player.getCurrentPosition(), 100);
        assertEquals(480_000, player.seekBar.getMax());
        // 10 s of play shows as minutes and seconds.
        assertEquals("00:10", player.positionText.getText().toString());

        tap(player);
        assertEquals(View.VISIBLE, player.controllerView.getVisibility());
        AppRun.saveScreen(screen.activity, "video-playing");
        run(6);
        // Six seconds without a touch are enough for the controller to hide.
        assertEquals(View.GONE, player.controllerView.getVisibility());
        tap(player);
        assertEquals(View.VISIBLE, player.controllerView.getVisibility());

        player.playPauseButton.performClick();
        long pausedAt = player.player.getCurrentPosition();
        run(3);
        // While paused, 3 s of looper time leave the position where it was.
        assertEquals(pausedAt, player.player.getCurrentPosition());
        player.playPauseButton.performClick();
        assertTrue(player.player.getPlayWhenReady());

        run(1);
        long before = player.player.getCurrentPosition();
        player.fastForwardButton.performClick();
        // Each jump is 10_000 ms. The 1_100 ms margin covers playback moving between reading
        // before and the click.
        assertEquals(before + 10_000, player.player.getCurrentPosition(), 1_100);
        run(1);
        before = player.player.getCurrentPosition();
        player.rewindButton.performClick();
        assertEquals(before - 10_000, player.player.getCurrentPosition(), 1_100);
        // fromUser true makes the bar's change a seek, to 300_000 ms.
        player.onProgressChanged(player.seekBar, 300_000, true);
        assertEquals(300_000, player.player.getCurrentPosition(), 100);

        player.compressExpandButton.performClick();
        // Expanding asks the activity for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.activity.getRequestedOrientation());
    }

    @Test
    public void aMovieShowsTheOtherMoviesOfItsCategory() throws Exception {
        VideoDetailFragment screen = open("8001");
        assertEquals(View.VISIBLE, screen.recyclerContainer.getVisibility());
        // Movie 8001's other movies are grouped under the str_episodes title, with 8101 first.
        assertEquals("8101", screen.episodesByCategory.get(screen.getString(R.string.str_episodes)).get(0).id);
    }

    @Test
    public void qualityAudioSubtitleAndSpeedPopupsSwitchTracks() throws Exception {
        // A guest's quality list stops at 720p, and only subscribers get the audio button.
        CustomExoPlayer player = play(open("7021"));
        player.qualityButton.performClick();
        assertEquals("[Auto*, 360, 720]", popup(player).toString());
        assertEquals(View.GONE, player.audioTrackButton.getVisibility());

        AccountRun.logIn("sara@example.com", "secret123");
        // After logging in, the screen is opened again, so the new player builds its lists for the
        // signed-in account.
        player = play(open("7021"));
        player.qualityButton.performClick();
        assertEquals("[Auto*, 360, 720, 1080]", popup(player).toString());
        // The track selections come in the order video, audio, text, so index 0 shows the 1080 row
        // took effect.
        choose(player, 3);
        assertEquals(1080, player.player.getCurrentTrackSelections().get(0).getSelectedFormat().height);
        player.audioTrackButton.performClick();
        assertEquals("[Auto*, العربية, English]", popup(player).toString());
        choose(player, 2);
        assertEquals("en", player.player.getCurrentTrackSelections().get(1).getSelectedFormat().language);
        player.subtitleButton.performClick();
        // Subtitles start disabled. Row 1 picks the first language, which shows up as "ar" in
        // selection 2.
        assertEquals("[Disable*, Ar, En]", popup(player).toString());
        choose(player, 1);
        assertEquals("ar", player.player.getCurrentTrackSelections().get(2).getSelectedFormat().language);

        player.videoSpeedButton.performClick();
        assertEquals("[0.5x, 1.0x, 1.5x, 2.0x]", popup(player).toString());
        choose(player, 3);
        assertEquals("2.0x", player.videoSpeedButton.getText().toString());
        long at = player.player.getCurrentPosition();
        run(2);
        // At 2.0x, 2 s of looper time move the position by 4_000 ms.
        assertEquals(at + 4_000, player.player.getCurrentPosition(), 100);
    }

    @Test
    public void guestsGetFiveFreePlaysADayAndNoPremiumVideoWhileSignedInUsersAskTheServer() throws Exception {
        VideoDetailFragment screen = open("7003");
        CustomExoPlayer player = play(screen);
        assertEquals(screen.getString(R.string.str_preminum_video), dialogText());
        // The dialog replaces playback, so a guest's premium video never leaves STATE_IDLE.
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());

        screen = open("7021");
        // Five starts of a free video on the same screen all reach STATE_READY; the sixth start
        // shows the daily limit dialog instead.
        for (int i = 0; i < 5; i++) {
            assertEquals(Player.STATE_READY, play(screen).player.getPlaybackState());
        }
        player = play(screen);
        assertEquals(screen.getString(R.string.str_free_video_limit), dialogText());

        // Omar is signed in without a subscription: check_premium_video refuses, then allows.
        AccountRun.logIn("omar@example.com", "secret456");
        screen = open("7003");
        player = play(screen);
        assertEquals(screen.getString(R.string.str_not_subscribe), dialogText());
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());
        // The server flag is flipped with no new screen, and the very next start plays. This shows
        // the server is asked on every start.
        server.accounts.userByEmail("omar@example.com").getJSONObject("access").put("has_access", true);
        assertEquals(Player.STATE_READY, play(screen).player.getPlaybackState());
    }

    @Test
    public void guestsSeeTheImaPreRollAndMidRollsOrTheLocalPreRollWithItsSkip() throws Exception {
        CustomExoPlayer player = play(open("7001"));
        // A guest's pre-roll lasts 6_000 ms. After 7 s the content's own 720_000 ms duration
        // shows, which proves the ad ended.
        assertTrue(player.player.isPlayingAd());
        assertEquals(6_000, player.player.getDuration());
        run(7);
        assertFalse(player.player.isPlayingAd());
        assertEquals(720_000, player.player.getDuration());
        // Campaign 302 breaks every 120 s through the IMA view; the content waits meanwhile.
        for (int i = 0; i < 130 && !player.isAdPlaying; i++) {
            run(1);
        }
        AppRun.settle();
        assertEquals(120_000, player.player.getCurrentPosition(), 1_000);
        assertEquals(View.VISIBLE, player.googleAdsView.getVisibility());
        assertFalse(player.player.getPlayWhenReady());
        // The mid-roll ends within 6 s. The content then resumes, and the ads container is hidden.
        run(6);
        assertFalse(player.isAdPlaying);
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.GONE, player.adsContainerView.getVisibility());

        // Show 5002 runs its own pre-roll (campaign 303): skippable after 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("https://cdn.example/ads/303-books.mp4")), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        player = play(open("7011"));
        assertEquals(View.VISIBLE, player.localAdsView.getVisibility());
        assertFalse(player.player.getPlayWhenReady());
        run(2);
        AppRun.saveScreen((android.app.Activity) player.getContext(), "video-local-ad");
        // The skip opens after 5 s, so after 2 s the countdown reads 3.
        assertEquals("You can skip this ad in 3", player.localAdsView.skipCountdownText.getText().toString());
        assertEquals(View.GONE, player.localAdsView.skipButton.getVisibility());
        // After 6 s in all the skip button can be used, and a click ends the ad and resumes the
        // content.
        run(4);
        player.localAdsView.skipButton.performClick();
        assertFalse(player.isAdPlaying);
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.GONE, player.adsContainerView.getVisibility());
    }

    @Test
    public void upNextAutoplaysAndTheProgressEventsHeartbeatsAndCompletionAreReported() throws Exception {
        AccountRun.logIn("sara@example.com", "secret123");
        VideoDetailFragment screen = open("7001");
        CustomExoPlayer player = play(screen);
        assertFalse("subscribers get no ads", player.player.isPlayingAd());
        run(31);
        // Seeking to 640_000 ms of the 720_000 ms video leaves 80 s. Two seconds later the up-next
        // panel is already showing.
        player.onProgressChanged(player.seekBar, 640_000, true);
        run(2);
        assertEquals(View.VISIBLE, player.nextVideoLayout.getVisibility());
        assertEquals("مغامرات كريم - الحلقة 2", player.nextVideoName.getText().toString());
        run(80);
        AppRun.settle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Each log message carries the event name as its second word.
            events.add(item.msg.split(" ")[1]);
        }
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("video_start", "complete_10", "complete_90", "video_ended")));
        assertEquals(View.VISIBLE, screen.nextVideoFrame.getVisibility());
        // When the video ends, the up-next frame shows, and 6 s later video 7002 starts on its
        // own.
        run(6);
        AppRun.settle();
        assertEquals("7002", screen.videoInfo.id);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());

        List<String> reports = new ArrayList<>();
        JSONObject completion = null;
        // Reports the server received, in order; the last completionrate report is kept for the
        // checks below.
        for (int i = 0; i < server.catalog.playerReports.length(); i++) {
            JSONObject report = server.catalog.playerReports.getJSONObject(i);
            reports.add(report.getString("report"));
            if (report.getString("report").equals("completionrate")) {
                completion = report;
            }
        }
        // Heartbeats every 30 s while playing: 0 to 90 s for 7001, then 7002's own loop alone.
        assertEquals(5, java.util.Collections.frequency(reports, "crosssitestats_UpdateOnline"));
        // Another 30 s of 7002 add its next heartbeat, bringing the total to 7.
        run(30);
        AppRun.settle();
        assertEquals(7, server.catalog.playerReports.length());
        assertNotNull(completion);
        // The completion report names the video that finished, 7001, not the one playing now.
        assertEquals("7001", completion.getString("videoid"));
        assertEquals("yes", completion.getString("is_completed"));
    }
}
