/*
 * Tests the profile chooser that a real log-in against the local BackendServer opens. Each test
 * resets the app state with AccountRun.newStart, logs in, waits until the chooser shows three
 * tiles (the account's two profiles and the plus tile), then either picks a profile and follows
 * into home, or taps the plus tile. A choice is checked in three places: the stored preference,
 * the server's user record and the home screen's top bar.
 */
package app.profile;

import static app.profile.AccountRun.logIn;
import static app.profile.AccountRun.open;
import static app.profile.AccountRun.screen;
import static app.profile.AccountRun.started;
import static app.profile.AccountRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.prefs.PrefsStore;
import backend.BackendServer;

/** The sub-profile chooser (req 27) that log-in opens: the stored profiles and the "plus" tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseProfileFragmentTest {
    private BackendServer server;
    /**
     * The preference store newStart returned; the selected profile id is read from it after a
     * choice.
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

    /**
     * Finds a tile by any text inside it, so profiles are matched by name rather than position; a
     * missing name fails with an AssertionError.
     */
    private static View tile(ChooseProfileFragment chooser, String name) {
        for (int i = 0; i < chooser.profileList.getChildCount(); i++) {
            View tile = chooser.profileList.getChildAt(i);
            if (AppRun.texts(tile).contains(name)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void choosingAProfileSelectsItAndTheTopBarShowsIt() throws Exception {
        MainActivityEMAG activity = open(logIn("sara@example.com", "secret123"));
        ChooseProfileFragment chooser = screen(activity);
        // The profiles load after the screen opens, so the tile count is polled until it reaches
        // three.
        until(() -> chooser.profileList.getChildCount() == 3);
        // The class runs in native graphics mode, so the saved image is a real rendering of the
        // screen.
        AppRun.saveScreen(activity, "emag-choose-profile");
        assertTrue(AppRun.texts(chooser.profileList).containsAll(List.of("Omar", "Lina")));

        tile(chooser, "Lina").performClick();
        Intent home = started(activity);
        // The choice opens the home screen, req 1.
        assertEquals(1, home.getIntExtra("req_frag", 0));
        assertEquals(7002, prefs.getSelectedProfileId());
        // The server record changes after the home intent is started, so the test polls for the
        // field before reading it.
        until(() -> server.users.optJSONObject(0).has("unregistered_profile_id_selected"));
        // The server keeps the id as the string 7002 while the preference holds the int 7002.
        assertEquals("7002", server.users.getJSONObject(0).getString("unregistered_profile_id_selected"));

        MainActivityEMAG next = open(home);
        // The top bar fills in the name only after its own load, hence polling on the text before
        // checking visibility.
        until(() -> "Lina".contentEquals(next.pageTopView.characterName.getText()));
        assertEquals(View.VISIBLE, next.pageTopView.characterName.getVisibility());
    }

    @Test
    public void thePlusTileOpensSignUpForANewProfile() throws Exception {
        MainActivityEMAG activity = open(logIn("sara@example.com", "secret123"));
        ChooseProfileFragment chooser = screen(activity);
        until(() -> chooser.profileList.getChildCount() == 3);
        // The "plus" tile comes after the account's profiles.
        chooser.profileList.getChildAt(2).performClick();

        Intent signUp = started(activity);
        // The plus tile opens sign-up, req 20, with is_radio set to create_new.
        assertEquals(20, signUp.getIntExtra("req_frag", 0));
        assertEquals("create_new", signUp.getStringExtra("is_radio"));
    }
}
