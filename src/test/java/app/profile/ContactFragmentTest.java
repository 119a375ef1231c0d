/*
 * Opens the contact form from the home screen's link and walks its checks in order: name, e-mail
 * format, phone format, then message, each refused with an error on its own field while nothing
 * reaches the server. Then it picks a contact type from the drop-down, fills the message and
 * checks the record the server stored and the toast shown. Each step fixes one field before
 * pressing send again, so every error asserted comes from the next field in order.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The contact form (req 14), reached from the home page's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        EmagScreens.freshStart();
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedAndAValidFormIsSent() throws Exception {
        MainActivityEMAG home = EmagScreens.open(1, null);
        // The link on home starts the form as a new activity, which is then opened by hand from
        // the captured intent.
        home.fragment.getView().findViewById(R.id.tv_adv_with_us).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(14, next.getIntExtra("req_frag", 0));
        MainActivityEMAG activity = EmagScreens.open(next);
        ContactFragment form = (ContactFragment) activity.fragment;

        // With every field empty only the name error is checked; the later fields are checked one
        // per step below.
        form.sendButton.performClick();
        assertEquals(activity.getString(R.string.login_enter_username), form.nameField.getError().toString());
        form.nameField.setText("Sara");
        // A value with no @ fails the e-mail check once the name is filled.
        form.emailField.setText("sara-at-example");
        form.sendButton.performClick();
        assertEquals(activity.getString(R.string.login_enter_valid_email), form.emailField.getError().toString());
        form.emailField.setText("sara@example.com");
        // 0501234 is refused and +971501234567 accepted, as the next steps assert.
        form.phoneField.setText("0501234");
        form.sendButton.performClick();
        assertEquals(activity.getString(R.string.login_enter_valid_number), form.phoneField.getError().toString());
        form.phoneField.setText("+971501234567");
        form.sendButton.performClick();
        assertEquals(activity.getString(R.string.login_enter_message), form.messageField.getError().toString());
        // Settling runs any pending request, so the empty contacts array shows no refused attempt
        // was posted.
        AppRun.settle();
        assertEquals(0, server.contacts.length());

        // The type from the drop-down, then the message: the form is posted and stored.
        form.categoryLayout.performClick();
        // Row 2 of the popup is the type sent as contact_type, the str_complaint string in the
        // active locale.
        EmagListFragmentTest.pick(form.categoryPopup, 2);
        form.messageField.setText("I love the science issue");
        form.sendButton.performClick();
        AppRun.settle();
        // A single valid send stores exactly one record on the server.
        assertEquals(1, server.contacts.length());
        JSONObject sent = server.contacts.getJSONObject(0);
        assertEquals("sara@example.com", sent.getString("email"));
        assertEquals("+971501234567", sent.getString("telephone"));
        assertEquals(activity.getString(R.string.str_complaint), sent.getString("contact_type"));
        // The toast text is compared as a literal English string, not through a string resource.
        assertEquals("Thank you, your message has been sent.", ShadowToast.getTextOfLatestToast());
    }
}
