/*
 * Robolectric tests for the profile hub, opened with req_frag 18. The tests check that its menu
 * buttons start the matching screens and that a strip tile selects a profile locally and on the
 * server. The last strip tile opens profile creation. They also check that logout, or a token the
 * server rejects, ends the session. openHub waits until the sub-profile strip has an adapter, and
 * tile searches the strip's laid-out children by their text. Each test signs in through AccountRun
 * and sets up state on its own BackendServer before opening the hub.
 */
package app.profile;

import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.signIn;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

import ae.admedia.majid.emag.R;
import app.database.SubProfileRepository;
import app.prefs.PrefsStore;
import backend.BackendServer;

/** The profile hub (req 18): its menu, its sub-profile strip and logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.newStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only once the sub-profile strip has its adapter, so callers can read its tiles.
     */
    private MainActivityEMAG openHub() throws InterruptedException {
        MainActivityEMAG activity = open(18);
        ProfileFragment hub = screen(activity);
        until(() -> hub.profileRecycler.getAdapter() != null);
        return activity;
    }

    /**
     * Searches only the children that are laid out; an unknown name fails the test with an
     * AssertionError.
     */
    static View tile(ProfileFragment hub, String name) {
        for (int i = 0; i < hub.profileRecycler.getChildCount(); i++) {
            View tile = hub.profileRecycler.getChildAt(i);
            if (AppRun.texts(tile).contains(name)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void hubOpensTheAccountScreensAndLogoutSignsOut() throws Exception {
        signIn("501", "token-sara-501", "secret123");
        // Stores this device's push token, so logout can unregister it on the server.
        prefs.putSecureString(prefs.editor, "current_notification_token", "push-1");
        prefs.editor.commit();
        server.accounts.devices.put("501", new HashSet<>(List.of("push-1", "push-2")));
        MainActivityEMAG activity = openHub();
        AppRun.saveScreen(activity, "emag-profile-hub");
        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Omar", "Lina", "Account", "Account settings", "My favourites", "Notifications")));

        // Pairs of a menu button id and the req_frag its click must start.
        int[][] menu = {{R.id.btn_account, 28}, {R.id.btn_account_setting, 29}, {R.id.btn_favourite, 21}, {R.id.btn_notification, 17}};
        for (int[] item : menu) {
            activity.findViewById(item[0]).performClick();
            assertEquals(item[1], started(activity).getIntExtra("req_frag", 0));
        }

        activity.findViewById(R.id.btn_logout).performClick();
        // Logout starts req_frag 1 and finishes the hub.
        assertEquals(1, started(activity).getIntExtra("req_frag", 0));
        assertTrue(activity.isFinishing());
        until(() -> !server.accounts.devices.get("501").contains("push-1"));
        // Only this device's token is removed; the account's other push token stays registered.
        assertEquals(List.of("push-2"), List.copyOf(server.accounts.devices.get("501")));
        assertNull(prefs.getUserSession());
        assertFalse(prefs.isSubscriptionActive());
        // Logout also clears the subscription flag, resets the points to "0" and drops the
        // account's stored sub-profiles.
        assertEquals("0", prefs.getSecureString("user_available_points", null));
        assertTrue(SubProfileRepository.getInstance(activity).getSubProfilesByParent("501").isEmpty());
        // Signed out, the same button opens the log-in screen.
        assertTrue(open(18).fragment instanceof LoginFragment);
    }

    @Test
    public void tappingAStripProfileSelectsItOnTheServer() throws Exception {
        signIn("501", "token-sara-501", "secret123");
        MainActivityEMAG activity = openHub();
        ProfileFragment hub = screen(activity);
        // Tapping a profile tile selects it: the selection is stored locally as 7001, sent to the
        // server and followed by a start of req_frag 1.
        tile(hub, "Omar").performClick();

        assertEquals(1, started(activity).getIntExtra("req_frag", 0));
        assertEquals(7001, prefs.getSelectedProfileId());
        until(() -> server.users.optJSONObject(0).has("unregistered_profile_id_selected"));
        assertEquals("7001", server.users.getJSONObject(0).getString("unregistered_profile_id_selected"));

        hub = screen(openHub());
        // The last tile, after the account's profiles, adds one.
        hub.profileRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent plus = started(hub.getActivity());
        assertEquals(20, plus.getIntExtra("req_frag", 0));
        assertEquals("create_new", plus.getStringExtra("is_radio"));
    }

    @Test
    public void aRejectedTokenEndsTheSession() throws Exception {
        // The server rejects this token, which clears the session, hides parentLayout and shows a
        // dialog.
        signIn("501", "expired-token", "secret123");
        MainActivityEMAG activity = open(18);
        ProfileFragment hub = screen(activity);
        until(() -> ShadowDialog.getLatestDialog() != null);

        assertNull(prefs.getUserSession());
        assertEquals(View.GONE, hub.parentLayout.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
