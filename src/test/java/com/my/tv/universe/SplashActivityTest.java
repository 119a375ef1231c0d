/*
 * Checks the app's start path under Robolectric against a BackendServer that is started fresh for
 * each test. Each test launches the splash with a given intent and lets AppRun idle the main
 * looper until the splash starts its next activity. The test then reads that intent, the stored
 * preferences and the database. The cases cover the version check and its update dialog, the
 * profile refresh with a known and an unknown token, links and notification taps, the chooser's
 * tiles, and the game-page broadcast.
 */
package com.my.tv.universe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.game.GameMainActivity;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.database.AppDatabase;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {
    /**
     * A new server is started before every test and stopped after it, so replies set through
     * reply() last for one test only.
     */
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        // Each test is a new start of the app: no database left open by the one before.
        AppDatabase.instance = null;
        // The application's shared store, which is what the splash reads on launch and what the
        // asserts check afterwards.
        prefs = MyApplication.getInstance().getPrefs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the splash through create, start and resume. The result is null when the splash
     * starts nothing within AppRun.waitForStart's limit.
     */
    private Intent launch(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        return AppRun.waitForStart(splash);
    }

    /**
     * Stores account 501, its token under the key show_instruction_dialog and its password, and
     * commits them before the splash is launched so the launch reads them.
     */
    private void signIn(String token) {
        prefs.putSecureString(prefs.editor, "key_id", "501");
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", token);
        prefs.putSecureString(prefs.editor, "user_password", "secret123");
        prefs.editor.commit();
    }

    @Test
    public void startChecksVersionStoresCountryAndOpensTheChooser() throws Exception {
        assertNotNull(AppClientHolder.getInstance());
        Intent next = launch(new Intent(Intent.ACTION_MAIN));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The chooser gets media_id set to the text false.
        assertEquals("false", next.getStringExtra("media_id"));
        // The country lookup runs beside the version check, and the chooser does not wait for it.
        AppRun.until(() -> prefs.getSecureString("saved_country_code", null) != null);
        assertEquals("AE", prefs.getSecureString("saved_country_code", null));
        // The same code is also left in MainActivityOTT's static pendingTitle.
        assertEquals("AE", MainActivityOTT.pendingTitle);
        MainActivity chooser = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(AppRun.texts(chooser.getWindow().getDecorView()).contains("Magazine"));
    }

    @Test
    public void newerVersionStopsAtTheUpdateDialog() throws Exception {
        // With android_code 10573 in the version reply, the splash starts nothing, so launch
        // returns null after its full wait. The dialog left showing is the one that holds
        // btn_sign_up.
        server.reply("endpoint_general_settings_apps_version", "{\"data\":{\"android_code\":10573}}");
        assertNull(launch(new Intent(Intent.ACTION_MAIN)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_sign_up));
    }

    @Test
    public void profileRefreshRewritesTheSessionAndSubProfiles() throws Exception {
        // A token the backend holds for account 501. After the launch, the asserts expect that
        // account's name under key_app_type, the same token in the session, two sub-profiles
        // stored for parent 501, and an active subscription.
        signIn("token-sara-501");
        assertNotNull(launch(new Intent(Intent.ACTION_MAIN)));

        assertEquals("Sara Ali", prefs.getSecureString("key_app_type", null));
        assertEquals("token-sara-501", prefs.getUserSession().apiToken);
        assertEquals(2, SubProfileRepository.getInstance(RuntimeEnvironment.getApplication())
                .getSubProfilesByParent("501").size());
        assertTrue(prefs.isSubscriptionActive());
    }

    @Test
    public void unauthorizedReplyClearsTheSession() throws Exception {
        // A token that no account holds, so the backend's profile reply is 403. The splash still
        // starts its next activity, but with the session cleared.
        signIn("expired-token");
        assertNotNull(launch(new Intent(Intent.ACTION_MAIN)));
        assertNull(prefs.getUserSession());
    }

    @Test
    public void linksAndNotificationTapsOpenTheirScreens() throws Exception {
        // Link paths map to screens. /video/77/x/green gives req_frag 11 with media id 77 and the
        // last segment as the theme colour; /programs/show/42/x/red gives req_frag 10 with media
        // id 42.
        Intent video = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://magazine.example/video/77/x/green")));
        assertEquals(MainActivityOTT.class.getName(), video.getComponent().getClassName());
        assertEquals(11, video.getIntExtra("req_frag", 0));
        assertEquals("77", video.getStringExtra("media_id"));
        assertEquals("green", video.getStringExtra("theme_color"));

        Intent show = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://magazine.example/programs/show/42/x/red")));
        assertEquals(10, show.getIntExtra("req_frag", 0));
        assertEquals("42", show.getStringExtra("media_id"));

        // A notification tap carries user_id and issue_id as extras instead of a link. It opens
        // the e-magazine activity with req_frag 10 and selects the emag part.
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("user_id", "501").putExtra("issue_id", "9");
        Intent issue = launch(tap);
        assertEquals(MainActivityEMAG.class.getName(), issue.getComponent().getClassName());
        assertEquals(10, issue.getIntExtra("req_frag", 0));
        assertEquals("emag", prefs.getSelectedApp());
    }

    @Test
    public void chooserTilesOpenTheirPart() throws Exception {
        // Built without an intent. getNextStartedActivity takes the started intent off the queue,
        // and a fresh chooser is built for the second tile.
        MainActivity chooser = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooser.findViewById(R.id.ll_pdf).performClick();
        assertEquals(MainActivityEMAG.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertEquals("emag", prefs.getSelectedApp());

        chooser = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooser.findViewById(R.id.ll_games).performClick();
        Intent games = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivityOTT.class.getName(), games.getComponent().getClassName());
        // The games tile opens the OTT activity with req_frag 38, not the game activity.
        assertEquals(38, games.getIntExtra("req_frag", 0));
    }

    @Test
    public void gamePageBroadcastOpensTheGameScreen() {
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(
                new Intent("com.example.studio.emag_launch_game_game_page").putExtra("game_link", "puzzle"));
        // Idling the main looper delivers the local broadcast. The game activity is then started
        // from the application itself, so it is read from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("puzzle", game.getStringExtra("game_link"));
        assertEquals("game", prefs.getSelectedApp());
    }
}
