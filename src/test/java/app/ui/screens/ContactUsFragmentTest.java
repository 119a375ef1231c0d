/*
 * Checks the contact form (screen 14). One test picks a type from the category popup, submits
 * valid fields and reads what BackendServer stored in its contacts array. The other submits five
 * inputs, each wrong in one field only, and expects that field's error text with no request
 * started. The helper fill writes all four fields and presses send, so every call is a complete
 * submission attempt. The form fragment is taken from the activity once in setUp and used by both
 * tests.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.json.JSONObject;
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

/** Contact (14, the more menu's "contact us"): the form, its checks and its sending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactUsFragmentTest {
    private BackendServer server;
    private MainActivityOTT ott;
    private ContactUsFragment form;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        OttScreenRun.freshStart();
        ott = OttScreenRun.open(OttScreenRun.intent(14, null));
        // The cast relies on screen 14 opening ContactUsFragment; any other fragment throws
        // ClassCastException here.
        form = (ContactUsFragment) ott.currentFragment;
    }

    @After
    public void tearDown() {
        server.stop();
        OttScreenRun.leave();
    }

    /**
     * Every field is set, including to empty strings, before send is clicked, so text from an
     * earlier case never carries into the next one.
     */
    private void fill(String name, String email, String phone, String message) {
        form.nameField.setText(name);
        form.emailField.setText(email);
        form.phoneField.setText(phone);
        form.messageField.setText(message);
        form.sendButton.performClick();
    }

    @Test
    public void aValidFormIsSentWithItsChosenType() throws Exception {
        // The type comes from the category popup.
        form.categoryLayout.performClick();
        RecyclerView rows = form.categoryPopup.getContentView().findViewById(R.id.recycler_popup);
        // RecyclerView has no child rows before layout, so the popup list is measured and laid out
        // by hand at 720 px; without this, getChildAt would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, 2000);
        assertEquals(5, rows.getAdapter().getItemCount());
        // Row 2 of the five is the complaint type, which the category label must then show.
        rows.getChildAt(2).performClick();
        assertEquals(ott.getString(R.string.str_complaint), form.categoryText.getText().toString());

        fill("Sara Ali", "sara@example.com", "971501234567", "The last episode does not play.");
        // Waits until the send button is visible again; that is how the test knows the submission
        // has finished before it reads the server.
        AppRun.until(() -> form.sendButton.getVisibility() == View.VISIBLE);
        AppRun.saveScreen(ott, "contact");

        assertEquals(1, server.contacts.length());
        JSONObject sent = server.contacts.getJSONObject(0);
        assertEquals("Sara Ali", sent.getString("name"));
        assertEquals("sara@example.com", sent.getString("email"));
        assertEquals("971501234567", sent.getString("telephone"));
        assertEquals("The last episode does not play.", sent.getString("message"));
        // contact_type carries the localized label text rather than a row index, so it equals the
        // string picked in the popup.
        assertEquals(ott.getString(R.string.str_complaint), sent.getString("contact_type"));
        assertEquals("Thank you, your message has been sent.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedOneAtATime() throws Exception {
        // Each row holds name, email, phone, message, the field expected to carry the error, and
        // the error string id. Only one input per row differs from the valid set; the phone case
        // differs only in its leading digits.
        Object[][] cases = {
                {"", "sara@example.com", "971501234567", "Hi", form.nameField, R.string.login_enter_username},
                {"Sara", "", "971501234567", "Hi", form.emailField, R.string.login_enter_email},
                {"Sara", "sara@", "971501234567", "Hi", form.emailField, R.string.login_enter_valid_email},
                {"Sara", "sara@example.com", "0501234567", "Hi", form.phoneField, R.string.login_enter_valid_number},
                {"Sara", "sara@example.com", "971501234567", "", form.messageField, R.string.login_enter_message}};
        for (Object[] c : cases) {
            for (EditText field : new EditText[]{form.nameField, form.emailField, form.phoneField, form.messageField}) {
                // Errors from the previous case are cleared first; otherwise a stale error on
                // another field could hide which check fired.
                field.setError(null);
            }
            fill((String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            assertEquals(ott.getString((int) c[5]), String.valueOf(((EditText) c[4]).getError()));
            // A null loadTask shows the refusal happened before any request was started.
            assertNull(form.loadTask);
        }
        // settle runs pending work, so a request started by mistake would reach the server before
        // the count is checked.
        AppRun.settle();
        assertEquals(0, server.contacts.length());
    }
}
