/*
 * Drives the four-page sign-up screen (20), where firstPage to fourthPage are views whose
 * visibility shows which page is current, and checks what reaches the server's accounts. The first
 * test makes a new account: a refused address, a picked country, a profile name and gender, a
 * character, and the summary. It ends on the verification screen with the credentials kept in
 * PendingLogin2. The second test opens the "create_new" path as an account that is already signed
 * in, and adds a sub-profile that becomes the selected one. pickCharacter carries both tests
 * through pages 3 and 4.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.database.SubProfileRepository;
import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserRegisterFragmentTest {
    private BackendServer server;
    /**
     * Kept from AccountRun.freshStart so a test can write secure entries before any screen opens.
     */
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

    /** Picks the first character of the grid (page 3) and goes on to the summary (page 4). */
    private static String pickCharacter(MainActivityOTT activity, UserRegisterFragment reg) throws Exception {
        assertEquals(View.VISIBLE, reg.thirdPage.getVisibility());
        reg.characterRecycler.getChildAt(0).performClick();
        // The way on stands with the characters.
        assertSame(reg.thirdPage, reg.subProfileButton.getParent());
        assertEquals(View.VISIBLE, reg.subProfileButton.getVisibility());
        reg.subProfileButton.performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, reg.fourthPage.getVisibility());
        // The chosen character's id is returned so the test can match it with the profile the
        // server stored.
        return reg.characterId;
    }

    /** Four pages: a taken address is refused, the country comes with its flag, then register and verification. */
    @Test
    public void signUpCreatesTheAccountAndOpensVerification() throws Exception {
        MainActivityOTT activity = AccountRun.open(20);
        UserRegisterFragment reg = (UserRegisterFragment) activity.currentFragment;
        // The first address is already registered on the server, so Next brings up the server's
        // error dialog and the page does not move on.
        reg.emailField.editText.setText("sara@example.com");
        reg.passwordField.setText("secret789");
        reg.confirmPasswordField.setText("secret789");
        reg.mobileNumberEdit.setText("501112233");
        // Ticks the terms acceptance that the first page needs before Next is taken.
        reg.termsLayout.performClick();
        reg.nextOneButton.performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The email has already been taken.", ((TextView) dialog.findViewById(R.id.text_info)).getText().toString());
        // Dismissed so that later dialog lookups do not find this one.
        dialog.dismiss();
        assertEquals(View.VISIBLE, reg.firstPage.getVisibility());

        reg.countryCodeImage.performClick();
        AppRun.settle();
        RecyclerView countries = reg.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        View first = countries.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.img_flag)).getDrawable());
        first.performClick();
        String phoneCode = reg.phoneCode;
        // Kept upper-cased because the server stores the country code that way, as the check
        // further down expects.
        String countryCode = reg.countryCode.toUpperCase();
        // Shows that the first row's phone code, not 971, is the one now held.
        assertTrue(!phoneCode.equals("971"));

        reg.emailField.editText.setText("noor@example.com");
        reg.nextOneButton.performClick();
        AppRun.settle();
        // With a free address the same Next now goes on to page 2.
        assertEquals(View.VISIBLE, reg.secondPage.getVisibility());
        reg.usernameField.editText.setText("Noor");
        // Choosing female is what the server later stores as the profile's gender.
        reg.femaleText.performClick();
        reg.nextTwoButton.performClick();
        AppRun.settle();
        String characterId = pickCharacter(activity, reg);
        AppRun.saveScreen(activity, "register-summary");
        reg.signInButton.performClick();
        // Registering runs asynchronously, so the test waits for the next screen's intent rather
        // than reading it at once.
        Intent next = AppRun.waitForStart(activity);

        JSONObject user = server.accounts.userByEmail("noor@example.com");
        // 26 is the verification screen, and media_id carries the new account's id.
        assertEquals(26, next.getIntExtra("req_frag", 0));
        assertEquals(user.getString("id"), next.getStringExtra("media_id"));
        assertEquals(phoneCode, user.getString("phone_code"));
        assertEquals(countryCode, user.getString("country_code"));
        JSONObject child = user.getJSONArray("profiles").getJSONObject(0);
        assertEquals("Noor", child.getString("name"));
        assertEquals("female", child.getString("gender"));
        assertEquals(characterId, child.getJSONObject("character").getString("id"));
        // The mail sent to the new address must contain that account's verification token.
        assertTrue(server.accounts.mails.get("noor@example.com").contains(server.accounts.verificationToken("noor@example.com")));
        // The verification screen hands these to the log-in screen.
        assertEquals("noor@example.com", PendingLogin2.sessionKeyA);
        assertEquals("secret789", PendingLogin2.sessionKeyB);
    }

    /** "create_new": a signed-in account adds a sub-profile, which becomes the selected one. */
    @Test
    public void createNewAddsASubProfile() throws Exception {
        // Writes the account id and token under these two secure keys so the screen opens as the
        // signed-in account 501.
        prefs.putSecureString(prefs.editor, "key_id", "501");
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", "token-sara-501");
        prefs.editor.commit();
        MainActivityOTT activity = AccountRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", 20).putExtra("is_radio", "create_new"));
        UserRegisterFragment reg = (UserRegisterFragment) activity.currentFragment;
        assertEquals(View.VISIBLE, reg.secondPage.getVisibility());
        reg.usernameField.editText.setText("Zaid");
        reg.nextTwoButton.performClick();
        AppRun.settle();
        pickCharacter(activity, reg);
        reg.signInButton.performClick();
        Intent next = AppRun.waitForStart(activity);

        // When the profile is added, the screen goes to screen 1 instead of verification.
        assertEquals(1, next.getIntExtra("req_frag", 0));
        // Index 2: the account already had two profiles, so the new one is the third.
        JSONObject added = server.accounts.userByEmail("sara@example.com").getJSONArray("profiles").getJSONObject(2);
        assertEquals("Zaid", added.getString("name"));
        assertEquals(added.getLong("id"), prefs.getSelectedProfileId());
        // The new sub-profile is also saved locally under account 501, so it is found there by its
        // server id.
        assertEquals("Zaid", SubProfileRepository.getInstance(activity).getSubProfile(added.getString("id"), "501").name);
    }
}
