/*
 * Robolectric tests for a sub-profile's page, opened with req_frag 28 for whichever profile id is
 * selected in PrefsStore. openEdit sets that id and waits until the name field is filled before a
 * test edits it. The tests save a new name and character under the profile's own token, obtain a
 * token first for a profile that has none, and delete a profile behind a password check. Results
 * are checked both on the BackendServer's first user record, through serverProfile, and in the
 * local SubProfileRepository, keyed by profile id and parent account id 501.
 */
package app.profile;

import static app.profile.AccountRun.logIn;
import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.signIn;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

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

/** A sub-profile's page (req 28, the "account" button): edit it with its own token, or delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditFragmentTest {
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

    /** The account's profiles on the stand-in, by id. */
    private JSONObject serverProfile(String id) throws Exception {
        for (int i = 0; i < server.users.getJSONObject(0).getJSONArray("profiles").length(); i++) {
            JSONObject profile = server.users.getJSONObject(0).getJSONArray("profiles").getJSONObject(i);
            if (profile.getString("id").equals(id)) {
                return profile;
            }
        }
        return null;
    }

    private MainActivityEMAG openEdit(long profileId) throws InterruptedException {
        // The id is set before the screen opens, since the screen edits whichever profile is
        // selected.
        prefs.setSelectedProfileId(profileId);
        MainActivityEMAG activity = open(28);
        ProfileEditFragment edit = screen(activity);
        // A non-empty name field means the profile's data has loaded.
        until(() -> edit.usernameField.inputField.length() > 0);
        return activity;
    }

    @Test
    public void editingSavesNameAndCharacterToTheChosenProfile() throws Exception {
        open(logIn("sara@example.com", "secret123"));
        MainActivityEMAG activity = openEdit(7002);
        ProfileEditFragment edit = screen(activity);
        AppRun.saveScreen(activity, "emag-profile-edit");
        assertEquals("Lina", edit.usernameField.inputField.getText().toString());
        assertEquals("2017", edit.yearText.getText().toString());
        assertEquals("Moon Girl", edit.characterNameText.getText().toString());
        assertEquals("32", edit.characterId);
        assertTrue(edit.femaleText.isSelected());

        edit.usernameField.inputField.setText("Lina B");
        edit.characterContainer.performClick();
        until(() -> edit.characterList.getChildCount() > 0);
        // Picks the first character in the list, which differs from the profile's current
        // character 32.
        edit.characterList.getChildAt(0).performClick();
        String picked = edit.characterId;
        assertFalse(picked.equals("32"));
        // The third page stays hidden, so nextButton on this page saves directly.
        assertEquals(View.GONE, edit.thirdPage.getVisibility());
        edit.nextButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);

        JSONObject saved = serverProfile("7002");
        assertEquals("Lina B", saved.getString("name"));
        assertEquals(picked, saved.getJSONObject("character").getString("id"));
        // The birthday is sent back unchanged while only the name and character change.
        assertEquals("2017-09-12", saved.getString("birthday"));
        // The local copy is looked up by profile id and parent account id 501.
        ProfileItem stored = SubProfileRepository.getInstance(activity).getSubProfile("7002", "501");
        assertEquals("Lina B", stored.name);
        assertEquals(picked, stored.characterId);
        // This screen keeps the signed-in session (verification is the one that clears it).
        assertNotNull(prefs.getUserSession());
        // The header of the activity picks up the new name.
        until(() -> "Lina B".contentEquals(activity.pageTopView.characterName.getText()));
    }

    @Test
    public void aProfileWithoutTokenGetsOneBeforeTheUpdate() throws Exception {
        // Signed in with the account only: the hub stores the sub-profiles, without their tokens.
        signIn("501", "token-sara-501", "secret123");
        // Opening the hub with req_frag 18 stores the sub-profiles locally, which gives openEdit a
        // profile without a token.
        ProfileFragment hub = screen(open(18));
        until(() -> hub.profileRecycler.getAdapter() != null);
        MainActivityEMAG activity = openEdit(7001);
        ProfileEditFragment edit = screen(activity);
        assertNull(edit.profile.token);

        edit.usernameField.inputField.setText("Omar S");
        edit.nextButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("Omar S", serverProfile("7001").getString("name"));
        // The character is kept as 31 because only the name was edited.
        assertEquals("31", serverProfile("7001").getJSONObject("character").getString("id"));
        // The token fetched before the update is kept in the local repository.
        assertEquals("token-profile-7001", SubProfileRepository.getInstance(activity).getSubProfile("7001", "501").token);
    }

    @Test
    public void deletingAsksForThePasswordThenRemovesTheProfile() throws Exception {
        open(logIn("sara@example.com", "secret123"));
        MainActivityEMAG activity = openEdit(7002);
        ProfileEditFragment edit = screen(activity);

        edit.deleteAccountText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.et_view_password);
        // A wrong password shows the wrong-password toast and leaves the profile on the server.
        password.setText("secret999");
        dialog.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(activity.getString(R.string.str_wrong_password), ShadowToast.getTextOfLatestToast());
        assertNotNull(serverProfile("7002"));

        password.setText("secret123");
        dialog.findViewById(R.id.btn_sign_up).performClick();
        // The right password deletes the profile and returns to the hub, req_frag 18. It removes
        // the profile both on the server and locally, leaving one sub-profile under account 501.
        assertEquals(18, started(activity).getIntExtra("req_frag", 0));
        assertNull(serverProfile("7002"));
        assertNull(SubProfileRepository.getInstance(activity).getSubProfile("7002", "501"));
        assertEquals(1, SubProfileRepository.getInstance(activity).getSubProfilesByParent("501").size());
    }
}
