/*
 * Tests screen 26, the pending-verification screen, inside MainActivityOTT against a local
 * BackendServer. setUp resets the app through AccountRun and marks the fixture account unverified,
 * with verify_token "first-code". The first test passes that code in the is_radio extra and
 * expects the account verified on open. It then expects the sign-in button to hand the sign-up
 * credentials to the login screen, 19. The second test opens the screen for account 502 without a
 * session, resends the code, and checks that the old code is refused afterwards.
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ae.admedia.majid.emag.R;
import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PendingLogin2Test {
    private BackendServer server;
    private PrefsStore prefs;
    private JSONObject omar;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.freshStart();
        // JSONObject.put returns the same object, so omar is the server's live record and later
        // reads of "verified" see what the screen's requests did.
        omar = server.accounts.userByEmail("omar@example.com").put("verified", false).put("verify_token", "first-code");
    }

    @After
    public void tearDown() {
        server.stop();
        AccountRun.leave();
    }

    /** The e-mailed link (verify_user/<code>) opens 26 with the code; sign-in then gets the sign-up's credentials. */
    @Test
    public void theEmailedCodeVerifiesTheAccount() throws Exception {
        PendingLogin2.sessionKeyA = "omar@example.com";
        PendingLogin2.sessionKeyB = "secret456";
        // The code travels in the is_radio extra, not media_id; opening the screen alone triggers
        // the verification, with no button press.
        MainActivityOTT activity = AccountRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", 26).putExtra("is_radio", "first-code"));
        AppRun.saveScreen(activity, "verified");

        assertTrue(omar.getBoolean("verified"));
        assertTrue(AppRun.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.str_account_verified)));
        ((PendingLogin2) activity.currentFragment).signInButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(19, next.getIntExtra("req_frag", 0));
        LoginFragment login = (LoginFragment) AccountRun.open(next).currentFragment;
        assertEquals("omar@example.com", login.usernameInput.editText.getText().toString());
        assertEquals("secret456", login.passwordInput.getText().toString());
    }

    /** After sign-up (media_id = the account) a new code can be sent; a wrong code is refused. */
    @Test
    public void resendSendsANewCodeAndAWrongCodeIsRefused() throws Exception {
        // Only the account id is stored, with no session token, and media_id carries the same 502
        // to the screen.
        prefs.putSecureString(prefs.editor, "key_id", "502");
        prefs.editor.commit();
        MainActivityOTT activity = AccountRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", 26).putExtra("media_id", "502"));
        // The screen starts without a session.
        assertNull(prefs.getUserSession());
        ((PendingLogin2) activity.currentFragment).resendButton.performClick();
        AppRun.settle();

        String code = server.accounts.verificationToken("omar@example.com");
        // The resend must issue a code other than first-code, otherwise the refusal below would
        // not hold.
        assertFalse(code.equals("first-code"));
        assertEquals(activity.getString(R.string.str_new_verification_code_sent), ShadowToast.getTextOfLatestToast());

        // The screen is reopened with the old code; it no longer matches the server's token, so
        // the account stays unverified and the error text is shown.
        activity = AccountRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", 26).putExtra("is_radio", "first-code"));
        assertFalse(omar.getBoolean("verified"));
        assertTrue(AppRun.texts(activity.getWindow().getDecorView()).contains("This verification code is not valid."));
    }
}
