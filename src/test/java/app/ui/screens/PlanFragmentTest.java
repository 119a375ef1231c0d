/*
 * Tests screen 28, which edits and deletes the selected sub-profile. setUp stores the session for
 * account 501 together with its password "secret123" and selects profile 7001. The test edits the
 * name, gender and character and saves. It then checks the success dialog, the server's profile
 * record and the local repository row. Only after that does it delete the profile through the
 * password dialog, because deleting removes 7001 and the edit checks read it first. The expected
 * end state is the profiles menu, 18, with 7002 left and the session kept.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ae.admedia.majid.emag.R;
import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlanFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        prefs = AccountRun.freshStart();
        prefs.putSecureString(prefs.editor, "key_id", "501");
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", "token-sara-501");
        prefs.putSecureString(prefs.editor, "user_password", "secret123");
        prefs.editor.commit();
        prefs.setSelectedProfileId(7001);
    }

    @After
    public void tearDown() {
        server.stop();
        AccountRun.leave();
    }

    /** The selected sub-profile: edited (a token first, then update_profile), then deleted behind the password. */
    @Test
    public void editAndDeleteTheSelectedSubProfile() throws Exception {
        MainActivityOTT activity = AccountRun.open(28);
        PlanFragment edit = (PlanFragment) activity.currentFragment;
        // The form opens already filled with profile 7001's name and birth year.
        assertEquals("Omar", edit.usernameField.editText.getText().toString());
        assertEquals("2015", edit.yearText.getText().toString());
        edit.usernameField.editText.setText("Omar Jr");
        edit.femaleText.performClick();
        // The character row opens the third page, which must be VISIBLE before its list can be
        // tapped.
        edit.characterLayout.performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, edit.thirdPage.getVisibility());
        edit.characterRecycler.getChildAt(0).performClick();
        String characterId = edit.characterId;
        // nextButton submits the edit; settle runs before the dialog and the server record are
        // read.
        edit.nextButton.performClick();
        AppRun.settle();
        AppRun.saveScreen(activity, "sub-profile-edit");

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_updated_successfully), ((TextView) done.findViewById(R.id.text_info)).getText().toString());
        done.dismiss();
        JSONObject omar = server.accounts.userByEmail("sara@example.com").getJSONArray("profiles").getJSONObject(0);
        assertEquals("Omar Jr", omar.getString("name"));
        assertEquals("female", omar.getString("gender"));
        // Only the name, gender and character are changed here; the birthday, 2015-06-01, comes
        // back as stored.
        assertEquals("2015-06-01", omar.getString("birthday"));
        assertEquals(characterId, omar.getJSONObject("character").getString("id"));
        // The local row has the new name, but its token is still token-profile-7001.
        ProfileItem stored = SubProfileRepository.getInstance(activity).getSubProfile("7001", "501");
        assertEquals("Omar Jr", stored.name);
        assertEquals("token-profile-7001", stored.token);

        edit.deleteAccountText.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText password = ask.findViewById(R.id.et_view_password);
        password.setText("secret999");
        // btn_sign_up is the confirm button inside the password dialog.
        ask.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(activity.getString(R.string.str_wrong_password), ShadowToast.getTextOfLatestToast());
        password.setText("secret123");
        ask.findViewById(R.id.btn_sign_up).performClick();
        // The wait ends on the start the successful delete triggers; a null here would mean no
        // screen was started.
        Intent next = AppRun.waitForStart(activity);

        assertNotNull(next);
        assertEquals(18, next.getIntExtra("req_frag", 0));
        JSONArray left = server.accounts.userByEmail("sara@example.com").getJSONArray("profiles");
        // Both the server and the local table keep only 7002 after the delete.
        assertEquals(1, left.length());
        assertEquals("7002", left.getJSONObject(0).getString("id"));
        assertEquals(1, SubProfileRepository.getInstance(activity).getSubProfilesByParent("501").size());
        // Deleting a sub-profile leaves the account's session in place.
        assertTrue(prefs.getUserSession() != null);
    }
}
