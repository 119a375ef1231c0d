/*
 * Drives the sign-up form (RegisterFragment) through its pages against BackendServer, then checks
 * what the server stored and which screen opens next. There are two ways in. From the log-in
 * screen's create-account link, the first page takes e-mail, password, mobile number and terms,
 * and childPages then fills in the child. From the plus tile of ChooseProfileFragment, the first
 * page stays hidden and only the child pages run. The PrefsStore returned by AccountRun.newStart
 * is kept so the last test can read the locally selected profile.
 */
package app.profile;

import static app.profile.AccountRun.logIn;
import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.database.SubProfileRepository;
import app.prefs.PrefsStore;
import backend.BackendServer;

/**
 * Sign-up (req 20): an account with its first sub-profile, then verification; and, from the
 * "plus" tile ("create_new"), one more sub-profile of the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterFragmentTest {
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

    /** Pages two to four: the child's name and gender, a character, then the summary's button. */
    private static void childPages(RegisterFragment form, String name) throws InterruptedException {
        // The second page appears only after the first page is accepted, so the helper waits
        // rather than asserting at once.
        until(() -> form.secondPage.getVisibility() == View.VISIBLE);
        form.usernameField.editText.setText(name);
        form.femaleText.performClick();
        form.nextTwoButton.performClick();
        // The character tiles load after the gender page is sent, so the helper waits for at least
        // one before tapping.
        until(() -> form.characterRecycler.getChildCount() > 0);
        // This first tap comes before any character is picked; the fourth page staying GONE shows
        // that a character is required to reach the summary.
        form.subProfileButton.performClick();
        assertEquals(View.GONE, form.fourthPage.getVisibility());
        // Picking the first tile and tapping again now reaches the summary, whose sign-in button
        // sends the profile.
        form.characterRecycler.getChildAt(0).performClick();
        form.subProfileButton.performClick();
        assertEquals(View.VISIBLE, form.fourthPage.getVisibility());
        form.signInButton.performClick();
    }

    @Test
    public void signUpCreatesTheAccountAndItsFirstProfileThenAsksForVerification() throws Exception {
        MainActivityEMAG login = open(19);
        login.findViewById(R.id.text_create_new_account).performClick();
        // The create-account link starts a new activity rather than swapping the fragment, so the
        // started intent is built into a second MainActivityEMAG through a controller that is kept
        // for the explicit teardown below.
        ActivityController<MainActivityEMAG> controller = Robolectric.buildActivity(MainActivityEMAG.class, started(login)).setup();
        MainActivityEMAG activity = controller.get();
        RegisterFragment form = screen(activity);
        AppRun.saveScreen(activity, "emag-register");
        form.emailField.editText.setText("mona@example.com");
        form.passwordField.setText("secret789");
        form.confirmPasswordField.setText("secret789");
        form.mobileNumberEdit.setText("509999999");
        form.termsLayout.performClick();
        form.nextOneButton.performClick();
        childPages(form, "Mona");
        // Read after childPages so it holds the character the tap chose; it is compared with the
        // stored profile's character id below.
        String character = form.characterId;

        Intent verification = started(activity);
        // 26 is the verification screen, and media_id carries the new account's server id, checked
        // against the stored record next.
        assertEquals(26, verification.getIntExtra("req_frag", 0));
        JSONObject account = server.accounts.userByEmail("mona@example.com");
        assertEquals(account.getString("id"), verification.getStringExtra("media_id"));
        // No field takes a country code, yet the stored account carries 971 beside the typed local
        // number 509999999.
        assertEquals("971", account.getString("phone_code"));
        JSONArray profiles = account.getJSONArray("profiles");
        assertEquals(1, profiles.length());
        assertEquals("Mona", profiles.getJSONObject(0).getString("name"));
        assertEquals("female", profiles.getJSONObject(0).getString("gender"));
        assertEquals(character, profiles.getJSONObject(0).getJSONObject("character").getString("id"));
        // Sign-up leaves the account unverified and mails a message that starts with a
        // verification code.
        assertFalse(account.getBoolean("verified"));
        assertTrue(server.accounts.mails.get("mona@example.com").startsWith("verification code"));

        assertTrue(open(verification).fragment instanceof UserVerificationFragment);
        controller.pause().stop().destroy();
        // The log-in screen reached from verification is filled in with the new account.
        LoginFragment next = screen(open(19));
        // The log-in screen is opened fresh after the sign-up activity is destroyed, so the
        // prefilled e-mail and password come from what the earlier steps stored.
        assertEquals("mona@example.com", next.usernameField.inputField.getText().toString());
        assertEquals("secret789", next.passwordField.getText().toString());
    }

    @Test
    public void aTakenEmailStaysOnTheFirstPage() throws Exception {
        // Opens the sign-up screen (20) directly, without the log-in step, since only the first
        // page is under test.
        RegisterFragment form = screen(open(20));
        form.emailField.editText.setText("sara@example.com");
        form.passwordField.setText("secret789");
        form.confirmPasswordField.setText("secret789");
        form.mobileNumberEdit.setText("509999999");
        form.termsLayout.performClick();
        form.nextOneButton.performClick();
        // The server's refusal arrives as a dialog some time after the tap, so the test waits for
        // it before reading its text.
        until(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text_info);
        assertEquals("The email has already been taken.", message.getText().toString());
        // The form stays on its first page, and the user count stays at the two seeded accounts,
        // so nothing was created.
        assertEquals(View.VISIBLE, form.firstPage.getVisibility());
        assertEquals(2, server.users.length());
    }

    @Test
    public void thePlusTileAddsAProfileToTheSignedInAccount() throws Exception {
        // logIn returns the intent the log-in screen started, which opens the profile chooser.
        MainActivityEMAG chooser = open(logIn("sara@example.com", "secret123"));
        ChooseProfileFragment tiles = screen(chooser);
        // Three tiles: the account's two existing profiles plus the plus tile at index 2, which is
        // the one tapped.
        until(() -> tiles.profileList.getChildCount() == 3);
        tiles.profileList.getChildAt(2).performClick();
        MainActivityEMAG activity = open(started(chooser));
        RegisterFragment form = screen(activity);
        // Started from the plus tile, the form skips its account page because the account already
        // exists.
        assertEquals(View.GONE, form.firstPage.getVisibility());
        childPages(form, "Noor");

        // After adding a profile, the flow goes to screen 1 instead of verification.
        assertEquals(1, started(activity).getIntExtra("req_frag", 0));
        JSONArray profiles = server.users.getJSONObject(0).getJSONArray("profiles");
        assertEquals(3, profiles.length());
        String id = profiles.getJSONObject(2).getString("id");
        assertEquals("Noor", profiles.getJSONObject(2).getString("name"));
        // The new profile is selected locally by its numeric id and saved in SubProfileRepository
        // under parent account 501, the account signed in above.
        assertEquals(Long.parseLong(id), prefs.getSelectedProfileId());
        assertEquals("Noor", SubProfileRepository.getInstance(activity).getSubProfile(id, "501").name);
        // The server learns the selection in a separate request after the screen changes, so the
        // test waits for the field before asserting it.
        until(() -> id.equals(server.users.optJSONObject(0).optString("unregistered_profile_id_selected")));
        assertEquals(id, server.users.getJSONObject(0).getString("unregistered_profile_id_selected"));
    }
}
