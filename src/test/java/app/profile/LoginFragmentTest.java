/*
 * Exercises the log-in screen (request 19) against a local backend. A good sign-in calls login,
 * profile, the access check and the device-token insert in turn. It stores the session,
 * subscription state, points and sub-profiles, finishes the activity and starts the sub-profile
 * chooser (27). Wrong credentials show the backend's message and store nothing, and the field
 * checks fail on the device. The remember-me toggle decides whether the next log-in screen starts
 * filled in.
 */
package app.profile;

import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import ae.admedia.majid.emag.R;
import app.database.SubProfileRepository;
import app.prefs.PrefsStore;
import backend.BackendServer;

/** Log in (req 19): login, profile, check_user_access, insert_token, then the sub-profile chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.newStart();
        // A push token is stored before any log-in because the sign-in sends it to the backend,
        // and a later check looks for it there.
        prefs.putSecureString(prefs.editor, "current_notification_token", "push-1");
        prefs.editor.commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void fill(LoginFragment login, String email, String password) {
        // usernameField wraps an input field, while passwordField is used directly as the text
        // field, so they are filled in different ways.
        login.usernameField.inputField.setText(email);
        login.passwordField.setText(password);
    }

    @Test
    public void signInStoresTheAccountAndOpensTheProfileChooser() throws Exception {
        MainActivityEMAG activity = open(19);
        AppRun.saveScreen(activity, "emag-login");
        LoginFragment login = screen(activity);
        fill(login, "sara@example.com", "secret123");
        // Tapping the layout turns remember me on, and that is what refills the form the next
        // time.
        login.rememberMeLayout.performClick();
        login.signInButton.performClick();

        Intent next = started(activity);
        assertEquals(27, next.getIntExtra("req_frag", 0));
        // The log-in activity is finishing once the chooser has started.
        assertTrue(activity.isFinishing());
        assertEquals("501", prefs.getUserSession().id);
        assertEquals("token-sara-501", prefs.getUserSession().apiToken);
        // privateAccess is compared with the name the backend returns for this user.
        assertEquals("Sara", prefs.getUserSession().privateAccess);
        assertTrue(prefs.isSubscriptionActive());
        // Points are kept as a secure string, 20 for this user.
        assertEquals("20", prefs.getSecureString("user_available_points", null));
        // Both of user 501's sub-profiles are stored under the parent id.
        assertEquals(2, SubProfileRepository.getInstance(activity).getSubProfilesByParent("501").size());
        // The backend has the push token from setUp recorded for user 501.
        assertTrue(server.accounts.devices.get("501").contains("push-1"));

        // Remember me: the next log-in screen starts filled in.
        LoginFragment again = screen(open(19));
        assertEquals("sara@example.com", again.usernameField.inputField.getText().toString());
        assertEquals("secret123", again.passwordField.getText().toString());
    }

    /** The sign-in has succeeded when the device token is sent; a failed send still goes on. */
    @Test
    public void aFailedDeviceTokenSendStillOpensTheProfileChooser() throws Exception {
        // An empty reply makes the device-token call fail.
        server.reply("endpoint_devices_tokens_insert_token", "");
        // AccountRun.logIn fills and submits the form and returns the started intent, which still
        // leads to the chooser.
        assertEquals(27, AccountRun.logIn("sara@example.com", "secret123").getIntExtra("req_frag", 0));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStoresNothing() throws Exception {
        MainActivityEMAG activity = open(19);
        LoginFragment login = screen(activity);
        fill(login, "sara@example.com", "not-her-password");
        login.signInButton.performClick();
        // The sign-in button is hidden while the request runs, and becomes visible again once the
        // error reply is handled.
        until(() -> login.signInButton.getVisibility() == View.VISIBLE);

        assertEquals("These credentials do not match our records.", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getUserSession());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without remember me nothing is kept for the next time.
        assertEquals("", ((LoginFragment) screen(open(19))).passwordField.getText().toString());
    }

    @Test
    public void formChecksAndLinksStayOnTheDevice() throws Exception {
        MainActivityEMAG activity = open(19);
        LoginFragment login = screen(activity);
        fill(login, "sara.example.com", "secret123");
        login.signInButton.performClick();
        // A malformed address sets its error on the address field.
        assertEquals(activity.getString(R.string.login_enter_valid_email), login.usernameField.inputField.getError().toString());
        fill(login, "sara@example.com", "short");
        login.signInButton.performClick();
        // A password that is too short sets its error on the password field.
        assertEquals(activity.getString(R.string.login_password_limit), login.passwordField.getError().toString());

        activity.findViewById(R.id.text_forgot_password).performClick();
        // The forgot-password link starts request 22, and the create-account link below starts
        // request 20.
        assertEquals(22, shadowOf(activity).getNextStartedActivity().getIntExtra("req_frag", 0));
        activity.findViewById(R.id.text_create_new_account).performClick();
        assertEquals(20, shadowOf(activity).getNextStartedActivity().getIntExtra("req_frag", 0));
    }
}
