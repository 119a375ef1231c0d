/*
 * Plays a video in the magazine part's player fragment (req 11) against BackendServer, then checks
 * the pre-roll ad, the quality list and the report sent on pause. open(videoId) builds
 * MainActivityEMAG with req_frag and media_id, then waits until ExoPlayer reaches STATE_READY, so
 * each test begins with the ad or the content loaded. The helpers run and popup come from
 * VideoDetailFragmentTest. A guest gets the ad and a quality list that ends at 720, while a
 * subscriber gets no ad and the 1080 entry as well.
 */
package app.profile;

import static app.ui.screens.VideoDetailFragmentTest.popup;
import static app.ui.screens.VideoDetailFragmentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.universe.AppRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/** The magazine part's player (id 11), opened with a video id as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlayerFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        AccountRun.newStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityController<MainActivityEMAG> open(String videoId) throws InterruptedException {
        ActivityController<MainActivityEMAG> controller = Robolectric.buildActivity(MainActivityEMAG.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class).putExtra("req_frag", 11).putExtra("media_id", videoId)).setup();
        VideoPlayerFragment screen = AccountRun.screen(controller.get());
        // The player prepares its media after the reply arrives, so the helper waits for
        // STATE_READY rather than a settled looper.
        AccountRun.until(() -> screen.player.player.getPlaybackState() == Player.STATE_READY);
        return controller;
    }

    @Test
    public void aGuestGetsThePreRollThenTheVideoAndPausingReportsTheCompletionRate() throws Exception {
        ActivityController<MainActivityEMAG> controller = open("7001");
        CustomExoPlayer player = ((VideoPlayerFragment) AccountRun.screen(controller.get())).player;
        // Campaign 301's IMA tag (not its ad type) reaches the player.
        assertTrue(player.player.isPlayingAd());
        // 6_000 ms is the ad's duration; after run(7) the ad has ended, and the duration is the
        // content's 720_000 ms.
        assertEquals(6_000, player.player.getDuration());
        run(7);
        assertEquals(720_000, player.player.getDuration());
        // The controller is shown before the screenshot and before the quality button is tapped.
        player.toggleController();
        run(1);
        AppRun.saveScreen(controller.get(), "emag-video-player");
        player.qualityButton.performClick();
        // "Auto*" is listed first and starred; a guest's list stops at 720.
        assertEquals("[Auto*, 360, 720]", popup(player).toString());
        run(20);
        // Pausing sends the player reports; the test waits for more than one and reads the last,
        // which is the completion rate.
        controller.pause();
        AccountRun.until(() -> server.catalog.playerReports.length() > 1);
        JSONObject completion = server.catalog.playerReports.getJSONObject(server.catalog.playerReports.length() - 1);
        assertEquals("completionrate", completion.getString("report"));
        assertEquals("7001", completion.getString("videoid"));
        // The reported duration "720" is in seconds, matching 720_000 ms, and is_completed is "no"
        // because only part was played.
        assertEquals("720", completion.getString("duration"));
        assertEquals("no", completion.getString("is_completed"));
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheErrorView() throws Exception {
        // The player's data request gets a body that is not JSON; the activity is built directly,
        // because open() would wait for a ready state that never comes.
        server.reply("nand_fullVideo", "not json");
        MainActivityEMAG activity = Robolectric.buildActivity(MainActivityEMAG.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class).putExtra("req_frag", 11).putExtra("media_id", "7001")).setup().get();
        AccountRun.until(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
    }

    @Test
    public void aSubscriberGetsNoAdAndTheFullQualityList() throws Exception {
        AccountRun.logIn("sara@example.com", "secret123");
        CustomExoPlayer player = ((VideoPlayerFragment) AccountRun.screen(open("7001").get())).player;
        assertFalse(player.player.isPlayingAd());
        assertEquals(720_000, player.player.getDuration());
        player.qualityButton.performClick();
        // A subscriber's list adds 1080 to the guest's entries.
        assertEquals("[Auto*, 360, 720, 1080]", popup(player).toString());
    }
}
