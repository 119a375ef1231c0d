/*
 * Covers the log-in screen (19) backed by BackendServer. A good log-in stores the session and
 * subscription state, registers the device with the server, saves the sub-profiles locally and
 * opens the profile chooser (27). The failing paths are checked too. A wrong password leaves no
 * session and shows the server's message. An unverified account goes to verification (26) carrying
 * the account id. An empty reply to the device-token call still reaches the chooser.
 * AccountRun.logIn wraps the type-and-submit steps for the shorter tests, and the remember-me test
 * shows that what one log-in stores is read back when the screen opens again.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        AccountRun.leave();
    }

    /** Log in, then profile, check_user_access, insert_token, and the profile chooser. */
    @Test
    public void logInStoresTheAccountAndOpensTheProfileChooser() throws Exception {
        MainActivityOTT activity = AccountRun.open(19);
        AppRun.saveScreen(activity, "login");
        LoginFragment login = (LoginFragment) activity.currentFragment;
        login.usernameInput.editText.setText("sara@example.com");
        login.passwordInput.setText("secret123");
        login.signInButton.performClick();
        // waitForStart returns once the chain of requests ends in a new screen, and every
        // assertion below reads state those requests left.
        Intent next = AppRun.waitForStart(activity);

        assertEquals(27, next.getIntExtra("req_frag", 0));
        // The token stored in prefs is the one the server issued for account 501.
        assertEquals("token-sara-501", prefs.getUserSession().apiToken);
        assertTrue(prefs.isSubscriptionActive());
        // devices is keyed by user id, so an entry for 501 proves the device token was sent.
        assertTrue(server.accounts.devices.containsKey("501"));
        // Sub-profiles are read from the local repository by parent id, which checks that they
        // were saved, not just fetched.
        List<ProfileItem> profiles = SubProfileRepository.getInstance(activity).getSubProfilesByParent("501");
        assertEquals(2, profiles.size());
        // Either position is accepted, so the test does not fix the order in which profiles are
        // saved.
        assertTrue(profiles.get(0).characterName.equals("Captain Star") || profiles.get(1).characterName.equals("Captain Star"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndAnUnverifiedAccountOpensVerification() throws Exception {
        AccountRun.logIn("sara@example.com", "secret999");
        assertEquals("These credentials do not match our records.", ShadowToast.getTextOfLatestToast());
        // The refused log-in must leave no session stored.
        assertEquals(null, prefs.getUserSession());

        // Marking the account unverified in the server's data, with a verification token, sends
        // the next log-in down the verification path.
        server.accounts.userByEmail("omar@example.com").put("verified", false).put("verify_token", "c0de");
        Intent next = AccountRun.logIn("omar@example.com", "secret456");
        assertEquals(26, next.getIntExtra("req_frag", 0));
        // media_id here carries the account id, 502, rather than a media id.
        assertEquals("502", next.getStringExtra("media_id"));
        // Verification hands the credentials back to the log-in screen.
        assertEquals("omar@example.com", PendingLogin2.sessionKeyA);
    }

    /** The log-in has succeeded when the device token is sent; a failed send still goes on. */
    @Test
    public void aFailedDeviceTokenSendStillOpensTheProfileChooser() throws Exception {
        // server.reply makes the insert_token endpoint answer with an empty body, yet the log-in
        // still ends on screen 27.
        server.reply("endpoint_devices_tokens_insert_token", "");
        assertEquals(27, AccountRun.logIn("sara@example.com", "secret123").getIntExtra("req_frag", 0));
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() throws Exception {
        MainActivityOTT activity = AccountRun.open(19);
        LoginFragment login = (LoginFragment) activity.currentFragment;
        login.usernameInput.editText.setText("omar@example.com");
        login.passwordInput.setText("secret456");
        // Tapping the remember-me row before signing in is what makes the next log-in screen
        // prefill its fields.
        login.rememberMeLayout.performClick();
        login.signInButton.performClick();
        AppRun.waitForStart(activity);

        // A new log-in activity, opened after the first log-in, must read the stored values back
        // into its fields.
        LoginFragment again = (LoginFragment) AccountRun.open(19).currentFragment;
        assertEquals("omar@example.com", again.usernameInput.editText.getText().toString());
        assertEquals("secret456", again.passwordInput.getText().toString());
    }
}
