/*
 * Follows an unverified account through the verification screen (req 26). Log-in routes the
 * account there, the resend button asks the server for a new code, and a tap on the mailed link,
 * replayed through SplashActivity by link(), marks the account verified on the server. The tests
 * make a seeded user unverified by editing server.users directly, so the server answers as it
 * would for any such account. setUp also stores "emag" under current_selected_app, the app choice
 * SplashActivity sees when it routes the link.
 */
package app.profile;

import static app.profile.AccountRun.logIn;
import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;
import com.my.tv.universe.activities.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ae.admedia.majid.emag.R;
import app.prefs.PrefsStore;
import backend.BackendServer;

/**
 * Verification (req 26): an account that is not verified yet is sent here by log-in and by
 * sign-up, gets its code (again) by mail, and is verified by the mailed link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserVerificationFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.newStart();
        // putSecureString only stages the value on the shared editor; commit writes it before any
        // activity reads it.
        prefs.putSecureString(prefs.editor, "current_selected_app", "emag");
        prefs.editor.commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app opened by a tap on the mailed link, as SplashActivity routes it. */
    private Intent link(String code) throws InterruptedException {
        // Builds the ACTION_VIEW intent a tap on the link delivers, with the code as the last path
        // segment; started returns what SplashActivity launched next.
        Uri uri = Uri.parse("https://magazine.example/verify_user/" + code);
        return started(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get());
    }

    @Test
    public void anUnverifiedAccountIsVerifiedByTheMailedLink() throws Exception {
        // User index 1 is the account with id 502; keeping its JSONObject lets the test watch its
        // verified flag change later.
        JSONObject omar = server.users.getJSONObject(1).put("verified", false).put("verify_token", "first-code");
        Intent verification = logIn("omar@example.com", "secret456");
        assertEquals(26, verification.getIntExtra("req_frag", 0));
        assertEquals("502", verification.getStringExtra("media_id"));

        MainActivityEMAG activity = open(verification);
        UserVerificationFragment screen = screen(activity);
        AppRun.saveScreen(activity, "emag-verification");
        // Log-in stored the account before it learnt that it is not verified: that half session goes.
        assertNull(prefs.getUserSession());
        // The resend button is hidden while the request runs and becomes visible again when the
        // reply arrives, so the wait below marks the reply.
        screen.resendButton.performClick();
        until(() -> screen.resendButton.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.str_new_verification_code_sent), ShadowToast.getTextOfLatestToast());
        String code = server.accounts.verificationToken("omar@example.com");
        // The server's current token differs from "first-code", so the resend replaced the earlier
        // code.
        assertNotEquals("first-code", code);

        Intent tap = link(code);
        assertEquals(26, tap.getIntExtra("req_frag", 0));
        MainActivityEMAG verified = open(tap);
        UserVerificationFragment done = screen(verified);
        // The verification request runs after the screen opens, so the test waits for the server's
        // flag before checking the screen.
        until(() -> omar.optBoolean("verified"));
        assertEquals(activity.getString(R.string.str_account_verified), done.infoText.getText().toString());
        // Once the account is verified, the resend button is hidden.
        assertEquals(View.GONE, done.resendButton.getVisibility());

        // Sign in: the log-in screen has kept the e-mail and password typed before.
        done.signInButton.performClick();
        MainActivityEMAG login = open(started(verified));
        LoginFragment form = screen(login);
        assertEquals("omar@example.com", form.usernameField.inputField.getText().toString());
        form.signInButton.performClick();
        // A verified log-in goes on to screen 27 and stores the session for account 502.
        assertEquals(27, started(login).getIntExtra("req_frag", 0));
        assertEquals("502", prefs.getUserSession().id);
    }

    @Test
    public void anUnknownCodeShowsTheServersAnswer() throws Exception {
        server.users.getJSONObject(1).put("verified", false).put("verify_token", "right-code");
        MainActivityEMAG activity = open(link("wrong-code"));
        UserVerificationFragment screen = screen(activity);
        // contentEquals compares the server's message with the TextView's CharSequence; the
        // account's flag must stay false.
        until(() -> "This verification code is not valid.".contentEquals(screen.infoText.getText()));
        assertFalse(server.users.getJSONObject(1).optBoolean("verified"));
        // A short link that ends in "no" opens the verification screen too.
        assertEquals(26, link("ab/no").getIntExtra("req_frag", 0));
    }
}
