/*
 * Robolectric tests for the account settings screen, opened with req_frag 29. One signed-in run
 * changes the name, country and mobile number, saves, and checks that the server's first user
 * record and the local session both changed. A second run checks that guests get only a dialog and
 * that a blank name or a malformed number is rejected with a toast and saves nothing. Every test
 * starts its own BackendServer before AccountRun.newStart, which also supplies the PrefsStore the
 * session is read from.
 */
package app.profile;

import static app.profile.AccountRun.logIn;
import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import app.prefs.PrefsStore;
import backend.BackendServer;

/** Account settings (req 29): the account's name and mobile number with its country. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileChangeFragmentTest {
    private BackendServer server;
    /**
     * The PrefsStore from AccountRun.newStart; tests read the saved session through it.
     */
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

    @Test
    public void savingChangesTheAccountAndTheSession() throws Exception {
        open(logIn("sara@example.com", "secret123"));
        MainActivityEMAG activity = open(29);
        ProfileChangeFragment settings = screen(activity);
        AppRun.saveScreen(activity, "emag-account-settings");
        assertEquals("Sara", settings.nameField.inputField.getText().toString());
        assertEquals("sara@example.com", settings.emailText.getText().toString());
        // The dialling code is shown with a plus sign; the server stores it without one.
        assertEquals("+971", settings.phoneCodeText.getText().toString());

        // Another country, from the flag list.
        settings.phoneNumberLayout.performClick();
        RecyclerView countries = settings.countryPopup.getContentView().findViewById(R.id.recycler_popup);
        // The popup's list is measured and laid out by hand at 600 x 2000 px so that its rows
        // exist as children and can be searched.
        countries.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        countries.layout(0, 0, 600, 2000);
        for (int i = 0; i < countries.getChildCount(); i++) {
            if (AppRun.texts(countries.getChildAt(i)).contains("Afghanistan")) {
                countries.getChildAt(i).performClick();
            }
        }
        assertEquals("+93", settings.phoneCodeText.getText().toString());
        settings.nameField.inputField.setText("Sara Ali");
        settings.mobileField.setText("551234567");
        settings.saveButton.performClick();
        // The dialog that follows the save marks the end of the round trip to the server.
        until(() -> ShadowDialog.getLatestDialog() != null);

        JSONObject account = server.users.getJSONObject(0);
        assertEquals("Sara Ali", account.getString("name"));
        assertEquals("551234567", account.getString("phone"));
        assertEquals("93", account.getString("phone_code"));
        assertEquals("AF", account.getString("country_code"));
        // The session keeps the new name in privateAccess, so the screen's save updates the local
        // copy as well as the server.
        assertEquals("Sara Ali", prefs.getUserSession().privateAccess);
        assertEquals("551234567", prefs.getUserSession().mobile);
        assertEquals("93", prefs.getUserSession().phoneCode);
    }

    @Test
    public void theFormIsCheckedAndGuestsAreAskedToSignIn() throws Exception {
        ProfileChangeFragment guest = screen(open(29));
        // For a guest the form stays hidden and a sign-in dialog is shown instead.
        assertEquals(View.GONE, guest.firstPageLayout.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        open(logIn("sara@example.com", "secret123"));
        ProfileChangeFragment settings = screen(open(29));
        // A single space counts as no name.
        settings.nameField.inputField.setText(" ");
        settings.saveButton.performClick();
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        settings.nameField.inputField.setText("Sara");
        // "55-12" is refused as a mobile number.
        settings.mobileField.setText("55-12");
        settings.saveButton.performClick();
        assertEquals("Please enter a valid mobile number.", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        // After the two refused saves the server still has the account's earlier number.
        assertEquals("501234567", server.users.getJSONObject(0).getString("phone"));
    }
}
