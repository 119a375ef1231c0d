/*
 * Drives the forgotten-password form, reached from the log-in screen (request 19 to 22), against a
 * local backend. With a valid, known address the backend records a reset mail and a reset code,
 * and the app moves to the notice screen (26), whose resend button leads back to log-in. A
 * malformed address fails on the device with a field error. An unknown address comes back from the
 * backend as a toast, and no screen starts. AccountRun's helpers open screens, cast the current
 * fragment and poll for conditions.
 */
package app.profile;

import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import backend.BackendServer;

/** Forgotten password (req 22, from the log-in screen): the reset mail, then the notice (26). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgotPasswordFragmentTest {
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

    private MainActivityEMAG openFromLogIn() throws InterruptedException {
        // The form is reached through the log-in screen's link, as a user would reach it, rather
        // than opened directly by its request code.
        MainActivityEMAG login = open(19);
        login.findViewById(R.id.text_forgot_password).performClick();
        return open(started(login));
    }

    @Test
    public void theResetMailIsSentAndTheNoticeLeadsToSignIn() throws Exception {
        MainActivityEMAG activity = openFromLogIn();
        ForgotPasswordFragment form = screen(activity);
        // The class's NATIVE graphics mode lets saveScreen render the screen to an image.
        AppRun.saveScreen(activity, "emag-forgot-password");
        form.emailField.inputField.setText("sara@example.com");
        form.sendButton.performClick();

        Intent notice = started(activity);
        assertEquals(26, notice.getIntExtra("req_frag", 0));
        // The backend stores the mail body for each address, and only its opening words are
        // checked.
        assertTrue(server.accounts.mails.get("sara@example.com").startsWith("password reset code"));
        // The backend's first user is taken to be the one with this address, and it must now hold
        // a reset code.
        assertNotNull(server.users.getJSONObject(0).optString("reset_code", null));
        MainActivityEMAG shown = open(notice);
        UserVerificationFragment screen = screen(shown);
        assertEquals(shown.getString(R.string.str_rest_password_email_sent), screen.infoText.getText().toString());
        // On this notice the sign-in button is hidden, so resend is the way back to log-in.
        assertEquals(View.GONE, screen.signInButton.getVisibility());
        screen.resendButton.performClick();
        assertEquals(19, started(shown).getIntExtra("req_frag", 0));
    }

    @Test
    public void unknownOrInvalidAddressesStayOnTheForm() throws Exception {
        MainActivityEMAG activity = openFromLogIn();
        ForgotPasswordFragment form = screen(activity);
        form.emailField.inputField.setText("sara.example.com");
        form.sendButton.performClick();
        // A malformed address sets the field error as soon as send is clicked, so no wait is
        // needed before reading it.
        assertEquals(activity.getString(R.string.login_enter_valid_email), form.emailField.inputField.getError().toString());

        form.emailField.inputField.setText("nobody@example.com");
        form.sendButton.performClick();
        // The send button is hidden while the request runs. Its return to VISIBLE shows that the
        // reply has been handled.
        until(() -> form.sendButton.getVisibility() == View.VISIBLE);
        // The toast shows the backend's own error message word for word.
        assertEquals("We can't find a user with that e-mail address.", ShadowToast.getTextOfLatestToast());
        // No notice screen is started for an unknown address.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
