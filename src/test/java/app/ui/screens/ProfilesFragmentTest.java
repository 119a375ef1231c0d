/*
 * Tests the profiles menu, screen 18, for account 501. setUp stores a session, a notification
 * token fcm-1 and an active subscription, and registers fcm-1 as a device of 501 on the server.
 * The first test checks that opening the menu loads both sub-profiles into the local table and
 * that each entry starts its screen. It then checks that logout clears the session, the
 * subscription, the server device and the local rows. The second test follows "Account settings"
 * into ProfileChangeFragment and saves a new name.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.database.SubProfileRepository;
import app.profile.ProfileChangeFragment;
import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfilesFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.freshStart();
        prefs.putSecureString(prefs.editor, "key_id", "501");
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", "token-sara-501");
        prefs.putSecureString(prefs.editor, "current_notification_token", "fcm-1");
        prefs.editor.commit();
        prefs.setSubscriptionStatus(true);
        server.accounts.devices.put("501", new HashSet<>(Collections.singleton("fcm-1")));
    }

    @After
    public void tearDown() {
        server.stop();
        AccountRun.leave();
    }

    /** The menu: the account's sub-profiles (from auth/profile into Room), its entries, and logout. */
    @Test
    public void profileMenuShowsTheSubProfilesAndLogsOut() throws Exception {
        MainActivityOTT activity = AccountRun.open(18);
        AppRun.saveScreen(activity, "profiles");
        ProfilesFragment menu = (ProfilesFragment) activity.currentFragment;
        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("Omar", "Lina", "Account", "Account settings", "My favourites", "My magazine")));
        // Two rows for parent 501 exist only after the menu has loaded them; setUp inserts none.
        assertEquals(2, SubProfileRepository.getInstance(activity).getSubProfilesByParent("501").size());

        android.view.View[] entries = {menu.accountButton, menu.accountSettingButton, menu.favouriteButton, menu.magazineButton};
        // Screen numbers matched by index: account 28 (sub-profile edit), account settings 29,
        // favourites 21, magazine 9.
        int[] screens = {28, 29, 21, 9};
        for (int i = 0; i < entries.length; i++) {
            entries[i].performClick();
            // getNextStartedActivity consumes each intent, so every pass reads the start caused by
            // its own click.
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getIntExtra("req_frag", 0));
        }

        menu.logoutButton.performClick();
        // Logout ends on home, 1; settle runs before the stored state is read so its requests have
        // finished.
        Intent next = AppRun.waitForStart(activity);
        AppRun.settle();
        assertEquals(1, next.getIntExtra("req_frag", 0));
        assertNull(prefs.getUserSession());
        assertFalse(prefs.isSubscriptionActive());
        // The device set registered in setUp is emptied, so the account's notification token is
        // gone from the server.
        assertTrue(server.accounts.devices.get("501").isEmpty());
        assertTrue(SubProfileRepository.getInstance(activity).getSubProfilesByParent("501").isEmpty());
    }

    /** The menu's "Account settings" (29) opens the account's form in this host; saving stores the change. */
    @Test
    public void accountSettingsSavesTheAccount() throws Exception {
        // A real log-in replaces the session written in setUp; its returned intent is not needed
        // here.
        AccountRun.logIn("sara@example.com", "secret123");
        MainActivityOTT menu = AccountRun.open(18);
        ((ProfilesFragment) menu.currentFragment).accountSettingButton.performClick();
        // The settings intent is opened in a new MainActivityOTT, the same host class as the menu.
        MainActivityOTT activity = AccountRun.open(shadowOf(menu).getNextStartedActivity());
        AppRun.saveScreen(activity, "ott-account-settings");
        ProfileChangeFragment settings = (ProfileChangeFragment) activity.currentFragment;
        assertEquals("Sara", settings.nameField.inputField.getText().toString());
        assertEquals("+971", settings.phoneCodeText.getText().toString());

        settings.nameField.inputField.setText("Sara Ali");
        settings.saveButton.performClick();
        AppRun.settle();
        // server.users holds the accounts in order, and index 0 is account 501.
        assertEquals("Sara Ali", server.users.getJSONObject(0).getString("name"));
        // The session's privateAccess field holds the saved name, so the change reaches the local
        // session too.
        assertEquals("Sara Ali", prefs.getUserSession().privateAccess);
    }
}
