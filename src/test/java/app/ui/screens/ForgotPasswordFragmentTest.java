/*
 * Follows the password-reset path from the log-in screen (19). Its forgot-password link opens the
 * reset screen; the helper send types an address, presses send and lets the reply run. The test
 * then checks what BackendServer mailed and which screen follows. An unknown address stays on the
 * reset screen, with the server's message as a toast. A known one opens screen 26, a PendingLogin2
 * showing the reset-sent text, whose button leads back to sign-in (19).
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import ae.admedia.majid.emag.R;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgotPasswordFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        AccountRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        AccountRun.leave();
    }

    private static MainActivityOTT send(String email) throws Exception {
        // Each call opens a new log-in activity, so both sends in the test start from the same
        // state.
        MainActivityOTT login = AccountRun.open(19);
        ((LoginFragment) login.currentFragment).forgotPasswordText.performClick();
        // The link only records a start intent; it is opened here to reach ForgotPasswordFragment.
        MainActivityOTT activity = AccountRun.open(shadowOf(login).getNextStartedActivity());
        ForgotPasswordFragment forgot = (ForgotPasswordFragment) activity.currentFragment;
        forgot.emailInput.editText.setText(email);
        forgot.sendButton.performClick();
        // settle lets the request and its reply run before the caller inspects the returned
        // activity.
        AppRun.settle();
        return activity;
    }

    /** From log-in's link: forgot_password mails a reset code, then 26 says so and leads back to sign-in. */
    @Test
    public void forgotPasswordMailsAResetAndOpensTheSentMessage() throws Exception {
        // No started activity means the refused address kept the user on the reset screen.
        assertNull(shadowOf(send("nobody@example.com")).getNextStartedActivity());
        assertEquals("We can't find a user with that e-mail address.", ShadowToast.getTextOfLatestToast());

        // waitForStart is used here because the next screen starts only after the server's reply
        // arrives.
        Intent next = AppRun.waitForStart(send("sara@example.com"));
        assertEquals(26, next.getIntExtra("req_frag", 0));
        // The server records mails by recipient, and the prefix check proves a reset code was sent
        // to this one.
        assertTrue(server.accounts.mails.get("sara@example.com").startsWith("password reset code"));
        MainActivityOTT sent = AccountRun.open(next);
        AppRun.saveScreen(sent, "reset-sent");
        PendingLogin2 screen = (PendingLogin2) sent.currentFragment;
        assertTrue(AppRun.texts(sent.getWindow().getDecorView()).contains(sent.getString(R.string.str_rest_password_email_sent)));
        // The sign-in button is hidden on this screen; the way back is resendButton, which must
        // start screen 19.
        assertEquals(View.GONE, screen.signInButton.getVisibility());
        screen.resendButton.performClick();
        Intent signIn = shadowOf(sent).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(19, signIn.getIntExtra("req_frag", 0));
    }
}
