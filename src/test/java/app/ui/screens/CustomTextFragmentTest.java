/*
 * Opens the more menu (screen 4), taps one of its text entries, follows the recorded intent into a
 * new activity and reads R.id.text_info. This is done for the about, terms and privacy entries.
 * The helper textOf performs that whole path for each entry. Each assertion therefore also proves
 * that the entry routes to a screen rendering text_info.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** About (35, AboutFragment), privacy and terms (15, CustomTextFragment), opened from the more menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomTextFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        OttScreenRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        OttScreenRun.leave();
    }

    /** The text of the screen the more menu's entry opens. */
    private static String textOf(int entry, String name) throws Exception {
        // A fresh more-menu activity on each call means every tap starts from the menu, never from
        // the previous text screen.
        MainActivityOTT more = OttScreenRun.open(OttScreenRun.intent(4, null));
        more.findViewById(entry).performClick();
        // The tap only records a start intent; OttScreenRun.open turns it into the next activity.
        Intent next = shadowOf(more).getNextStartedActivity();
        MainActivityOTT page = OttScreenRun.open(next);
        AppRun.saveScreen(page, name);
        // AboutFragment and CustomTextFragment are both read through the same view id, so the
        // helper needs no cast to either fragment.
        return ((TextView) page.findViewById(R.id.text_info)).getText().toString();
    }

    @Test
    public void eachMenuEntryShowsTheTextItNames() throws Exception {
        assertEquals("كريم مجلة وقناة للأطفال منذ عام 1979، تقدم القصص والمغامرات والعلوم.", textOf(R.id.tv_about_us, "about"));
        assertEquals("باستخدامك التطبيق فإنك توافق على شروط الاستخدام: المحتوى للاستخدام الشخصي فقط، ويحق لنا تحديث هذه الشروط في أي وقت.",
                textOf(R.id.tv_terms_condition, "terms"));
        assertEquals("نحفظ بيانات حسابك فقط لتقديم الخدمة، ولا نشاركها مع أي طرف ثالث دون موافقتك.", textOf(R.id.tv_privacy_policy, "privacy"));
    }
}
