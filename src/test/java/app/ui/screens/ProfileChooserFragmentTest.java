/*
 * Tests the profile chooser reached after a real log-in through AccountRun.logIn, which returns
 * the chooser's intent. Tapping a sub-profile stores it as selected and reports it to the server.
 * It also starts home, 1, where the top bar shows that profile's name. The last tile starts screen
 * 20 with is_radio "create_new", for adding a sub-profile.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.prefs.PrefsStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileChooserFragmentTest {
    private BackendServer server;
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

    /** After log-in: a tap stores the profile, tells the backend, and home's top bar shows it. */
    @Test
    public void choosingAProfileStoresItAndTheTopBarShowsIt() throws Exception {
        Intent chooser = AccountRun.logIn("sara@example.com", "secret123");
        MainActivityOTT activity = AccountRun.open(chooser);
        AppRun.saveScreen(activity, "chooser");
        ProfileChooserFragment fragment = (ProfileChooserFragment) activity.currentFragment;
        assertEquals(3, fragment.profileRecycler.getAdapter().getItemCount());

        View lina = AccountRun.withText(fragment.profileRecycler, "Lina");
        ((View) lina.getParent()).performClick();
        Intent home = AppRun.waitForStart(activity);
        AppRun.settle();
        assertEquals(1, home.getIntExtra("req_frag", 0));
        assertEquals(7002, prefs.getSelectedProfileId());
        // The server keeps the choice under unregistered_profile_id_selected, as the id string
        // "7002".
        assertEquals("7002", server.accounts.userByEmail("sara@example.com").getString("unregistered_profile_id_selected"));
        MainActivityOTT main = AccountRun.open(home);
        assertEquals("Lina", main.pageTopView.characterName.getText().toString());

        // The plus tile adds a sub-profile.
        fragment = (ProfileChooserFragment) AccountRun.open(chooser).currentFragment;
        fragment.profileRecycler.getChildAt(2).performClick();
        // fragment.getActivity() is the new host activity, so the intent is read from it rather
        // than from the first one.
        Intent create = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(create);
        assertEquals(20, create.getIntExtra("req_frag", 0));
        assertEquals("create_new", create.getStringExtra("is_radio"));
    }
}
