/*
 * Robolectric tests cast a playing video from VideoDetailFragment to a TV found through Connect
 * SDK discovery, using the open, play and run helpers of VideoDetailFragmentTest. setUp starts the
 * backend, resets the static database, client holder and cast singletons, opens video 7021 and
 * starts it playing. castToTheTv walks through the cast button, the device picker and the
 * pairing-key dialog, then builds CastService from the intent the app started. The tests check
 * what the TV plays, the notification, seek bar, volume and headset keys, the stop of polling on
 * destroy, and the handback to the phone at the TV's position.
 */
package com.my.tv.exoplayermodule.services;

import static app.ui.screens.VideoDetailFragmentTest.open;
import static app.ui.screens.VideoDetailFragmentTest.play;
import static app.ui.screens.VideoDetailFragmentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.MediaControl.PlayStateStatus;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.connect.CastManager;
import app.database.AppDatabase;
import app.home.AppClientHolder;
import app.ui.screens.VideoDetailFragment;
import backend.BackendServer;

/** Casting the video part's player (id 11) to the stand-in TV and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CastServiceTest {
    private BackendServer server;
    private Application app;
    private VideoDetailFragment screen;
    /**
     * The player view of screen, used for its cast button, its seek bar and the local playback
     * state.
     */
    private CustomExoPlayer player;
    /**
     * Set in castToTheTv from the picked device and null before that call.
     */
    private WebOSTVService tv;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // A fresh app start: the app keeps these in static fields.
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(app);
        // Runs before open, so the new screen finds no cast session or discovery left from an
        // earlier test.
        forgetTheTv();
        screen = open("7021");
        player = play(screen);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Cleared again afterwards so the static cast state does not reach the next test.
        forgetTheTv();
    }

    /** No cast session, discovery or TV is left from a test before (the app keeps them in static fields). */
    private static void forgetTheTv() throws Exception {
        // Both classes keep their singleton in a static field named instance that is not otherwise
        // accessible, so reflection sets it to null.
        for (Class<?> type : new Class<?>[]{CastManager.class, DiscoveryManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CastService.connectedDevice = null;
        CastService.currentMedia = null;
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        // Tries up to 250 times, idling the main looper and sleeping 20 ms between tries, which
        // gives a condition about 250 × 20 ms = 5 s of real time to come true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a failure message names what never
        // happened.
        assertTrue(what, done.getAsBoolean());
    }

    /** The cast button, the TV in the picker, the key it shows: CastService gets the video. */
    private ServiceController<CastService> castToTheTv() throws Exception {
        run(2);
        // The player must already show its cast button before it is clicked.
        assertEquals(View.VISIBLE, player.castButton.getVisibility());
        player.castButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is an AlertDialog whose view is the device list, and discovery must have
        // found exactly one device.
        ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        assertEquals(1, list.getAdapter().getCount());
        ConnectableDevice device = (ConnectableDevice) list.getAdapter().getItem(0);
        assertEquals("Living Room TV", device.getFriendlyName());
        shadowOf(list).performItemClick(0);
        run(1);
        // The device's WebOS service holds the key the TV shows, and the test types it into the
        // pairing dialog as a user would.
        tv = (WebOSTVService) device.getServiceByName(WebOSTVService.ID);
        AlertDialog pairing = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(pairing).getView()).setText(tv.pairingKeyOnScreen);
        pairing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(1);
        assertTrue(CastManager.getInstance().isConnected());
        // Once connected, local playback is paused.
        assertFalse("the phone pauses", player.player.getPlayWhenReady());
        // The app starts CastService by intent, but Robolectric does not run started services, so
        // the service is built from that intent and its start command is delivered by hand.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<CastService> service = Robolectric.buildService(CastService.class, start).create().startCommand(0, 1);
        // Waits until the TV reports Playing and the service also holds its media control.
        until("the TV plays", () -> tv.getCurrentPlayState() == PlayStateStatus.Playing && service.get().mediaControl != null);
        return service;
    }

    @Test
    public void theCastButtonPairsWithTheTvAndTheVideoMovesToIt() throws Exception {
        ServiceController<CastService> service = castToTheTv();
        // The TV received the same URL the phone was playing.
        assertEquals(player.sourceUri.toString(), tv.getCurrentMedia().getUrl());
        assertTrue(tv.getCurrentMedia().getUrl().endsWith("/cdn.example/videos/7021/index.m3u8"));
        assertEquals("Episode 1", CastService.currentMedia.title);
        // A foreground notification means the service went foreground while casting.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void aServiceDestroyedAfterTheTvDroppedStopsPollingIt() throws Exception {
        ServiceController<CastService> service = castToTheTv();
        // The test waits for the position timer before dropping the TV, so destroy has a timer to
        // clear.
        until("the service polls the TV", () -> service.get().positionTimer != null);
        CastService.connectedDevice.disconnect();
        // Even after the device disconnected, destroying the service must leave positionTimer
        // null.
        service.destroy();
        assertNull(service.get().positionTimer);
    }

    @Test
    public void theNotificationTheSeekBarAndTheVolumeKeysActOnTheTv() throws Exception {
        castToTheTv();
        // The seek bar's maximum of 480_000 ms comes from the TV, and a castPosition of at least 0
        // shows that the phone has received a position.
        until("the seek bar follows the TV", () -> player.seekBar.getMax() == 480_000 && player.castPosition >= 0);

        // Broadcasts with the notification's pause and play actions must change the TV's play
        // state.
        app.sendBroadcast(new Intent("nxt.cast.ic_notification_pause"));
        until("the TV pauses", () -> tv.getCurrentPlayState() == PlayStateStatus.Paused);
        app.sendBroadcast(new Intent("nxt.cast.ic_notification_play"));
        until("the TV plays", () -> tv.getCurrentPlayState() == PlayStateStatus.Playing);

        // fromUser is true, so a seek to 200 000 ms goes to the TV, and the bar then follows the
        // position the TV reports.
        player.onProgressChanged(player.seekBar, 200_000, true);
        until("the TV seeks", () -> tv.currentPositionMs() >= 200_000);
        until("the seek bar shows it", () -> player.seekBar.getProgress() >= 200_000);

        // A volume-up key on the activity must raise the TV's volume to 0.55, compared within
        // 0.001 for float error.
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        until("the TV is louder", () -> Math.abs(tv.getCurrentVolume() - 0.55f) < 0.001);
    }

    @Test
    public void stoppingTheCastReturnsPlaybackToThePhoneAtTheTvsPosition() throws Exception {
        ServiceController<CastService> service = castToTheTv();
        player.onProgressChanged(player.seekBar, 150_000, true);
        // castPosition must catch up with the seek before the cast stops, so the handback position
        // is known.
        until("the phone knows the TV's position", () -> player.castPosition >= 150_000);

        // Clicking the cast button while connected shows a confirm dialog, and its positive button
        // ends the cast.
        player.castButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records stopService, so the test checks the stop request and then
        // destroys the service itself.
        assertEquals(CastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(CastManager.getInstance().isConnected());
        assertEquals(PlayStateStatus.Idle, tv.getCurrentPlayState());
        assertTrue(player.player.getPlayWhenReady());
        // The phone resumes within 1 000 ms of the TV's last known position.
        assertEquals(player.castPosition, player.player.getCurrentPosition(), 1_000);
    }

    @Test
    public void discoveryRunsOnceAndTheHeadsetKeyReachesTheTv() throws Exception {
        // Taken before casting, to compare with the instance seen after a second player screen
        // opens.
        DiscoveryManager discovery = DiscoveryManager.getInstance();
        castToTheTv();
        // A second player screen keeps the same discovery (and its paired TV).
        open("7022");
        assertSame(discovery, DiscoveryManager.getInstance());

        // A media-button broadcast carrying a play/pause key-down must pause the TV.
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        app.sendBroadcast(key);
        until("the TV pauses", () -> tv.getCurrentPlayState() == PlayStateStatus.Paused);
    }
}
