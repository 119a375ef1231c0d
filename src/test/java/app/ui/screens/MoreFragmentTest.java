/*
 * Checks the more menu both as the phone screen (4) and as the tablet side menu. It covers each
 * entry's target screen and extra, and the social buttons, which prefer an installed app and
 * otherwise open a web screen (13) with the address as media_id. It also covers the switch
 * buttons, which move to the other parts of the app and record the choice in prefs. The tap helper
 * clicks a view and returns the intent it recorded, or null when nothing started. Tests that
 * depend on installed apps turn on checkActivities, so only intents with a registered target
 * resolve.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;
import com.my.tv.universe.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.prefs.PrefsStore;
import backend.BackendServer;

/** The more menu: the phone screen (4) and the tablet side menu (TabletMoreMenuView). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = OttScreenRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        OttScreenRun.leave();
    }

    private static Intent tap(MainActivityOTT ott, int id) {
        ott.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each tap's
        // result is read exactly once.
        return shadowOf(ott).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // The test signs in first; the tablet test below shows that, without a session, my list
        // only asks for sign-in.
        OttScreenRun.signIn(prefs, 7001);
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(4, null));
        AppRun.saveScreen(ott, "more");
        // Each row holds the view id, the expected req_frag and the expected media_id. The text
        // entries pass their localized title as media_id. Privacy and terms share screen 15, so
        // only that title tells them apart. menu_magazine and btn_majid_emag both lead to 9.
        Object[][] entries = {{R.id.menu_home, 1, null}, {R.id.menu_video, 6, null}, {R.id.menu_program, 3, null},
                {R.id.menu_movie, 2, null}, {R.id.menu_character, 7, null}, {R.id.menu_music, 8, null},
                {R.id.menu_magazine, 9, null}, {R.id.btn_majid_emag, 9, null}, {R.id.menu_search, 32, null},
                {R.id.menu_subscription, 33, null}, {R.id.menu_my_list, 21, null},
                {R.id.tv_adv_with_us, 14, ott.getString(R.string.menu_contact_us)},
                {R.id.tv_about_us, 35, ott.getString(R.string.menu_about_us)},
                {R.id.tv_privacy_policy, 15, ott.getString(R.string.menu_privacy_policy)},
                {R.id.tv_terms_condition, 15, ott.getString(R.string.menu_terms_condition)}};
        for (Object[] entry : entries) {
            Intent next = tap(ott, (int) entry[0]);
            // The resource entry name is used as the assertion message, so a failure names the
            // entry at fault.
            String name = ott.getResources().getResourceEntryName((int) entry[0]);
            assertEquals(name, MainActivityOTT.class.getName(), next.getComponent().getClassName());
            assertEquals(name, entry[1], next.getIntExtra("req_frag", 0));
            assertEquals(name, entry[2], next.getStringExtra("media_id"));
        }
    }

    @Test
    public void socialButtonsOpenTheAppOrFallBackToTheWebPage() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded, so a missing app falls back to the
        // web screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the Twitter app is installed.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.UrlInterpreterActivity";
        // Only the social app's view intent for its own package is registered, so that one
        // resolves and the other buttons do not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://twitter.com/SampleChannel")).setPackage("com.twitter.android"), twitter);
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(4, null));

        // The app intent names the app's package and keeps the page address as its data.
        Intent app = tap(ott, R.id.btn_twitter);
        assertEquals("com.twitter.android", app.getPackage());
        assertEquals("https://twitter.com/SampleChannel", app.getDataString());

        // No app resolves for this button, so it falls back to screen 13 with the address as
        // media_id.
        Intent web = tap(ott, R.id.btn_insta);
        assertEquals(13, web.getIntExtra("req_frag", 0));
        assertEquals("https://www.instagram.com/samplechannel/", web.getStringExtra("media_id"));
        assertEquals(13, tap(ott, R.id.btn_facebook).getIntExtra("req_frag", 0));
    }

    @Test
    public void switchButtonsChangePart() throws Exception {
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(4, null));
        ott.findViewById(R.id.btn_emag).performClick();
        // Idling the main looper runs the posted part switch before its start is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The part switch starts through the application, so its intent is read from the
        // application's shadow.
        Intent part = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivityEMAG.class.getName(), part.getComponent().getClassName());
        // The chosen part is saved in prefs as emag.
        assertEquals("emag", MyApplication.getInstance().getPrefs().getSelectedApp());

        ott.findViewById(R.id.btn_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The game switch opens the games list, screen 38, and records game as the selected part.
        assertEquals(38, shadowOf(MyApplication.getInstance()).getNextStartedActivity().getIntExtra("req_frag", 0));
        assertEquals("game", MyApplication.getInstance().getPrefs().getSelectedApp());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-mdpi")
    public void tabletMenuAsksForSignInBeforeTheListAndFallsBackToTheWebPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // At the tablet size there is no screen 4; the menu is reached from screen 1 through the
        // top bar's menu button.
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(1, null));
        ott.pageTopView.menuButton.performClick();
        AppRun.settle();
        AppRun.saveScreen(ott, "more-tablet");
        // My list is hidden while signed out.
        assertEquals(View.GONE, ott.tabletMoreMenuView.myListMenuItem.getVisibility());

        // Signed out, "my list" only asks to sign in, and the menu closes.
        ott.tabletMoreMenuView.onClick(ott.tabletMoreMenuView.myListMenuItem);
        // Calling onClick directly reaches the handler even though the item is GONE; it must start
        // nothing and show a sign-in dialog instead.
        assertNull(shadowOf(ott).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The same click also closed the side menu.
        assertEquals(View.GONE, ott.tabletMoreMenuView.getVisibility());

        // The menu is opened again because it closed above.
        ott.pageTopView.menuButton.performClick();
        Intent web = tap(ott, R.id.btn_insta);
        assertEquals(13, web.getIntExtra("req_frag", 0));
        // No app is registered for this button in this test, so the tablet menu also falls back to
        // web screen 13.
        assertEquals("https://www.instagram.com/example_channel/", web.getStringExtra("media_id"));
    }
}
