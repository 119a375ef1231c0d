/*
 * Checks the favourites screen end to end against a local backend. A guest who taps the menu entry
 * gets a dialog. A signed-in reader is sent to request 21, which lists the profile's bookmarks in
 * one tab and the account's purchases in the other. Bookmarks are keyed by "p" plus the profile id
 * and purchases by the user id, so the data seeded before signIn must match the ids passed to it.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The favourites (req 21): bookmarked and purchased issues in two tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouriteFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // App state is reset before the server starts, so no session or database survives from an
        // earlier test.
        EmagScreens.freshStart();
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookmarkedAndPurchasedIssuesInTwoTabs() throws Exception {
        // A guest is asked to sign in from the menu.
        MainActivityEMAG menu = EmagScreens.open(4, null);
        menu.fragment.getView().findViewById(R.id.menu_favourite).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Earlier, the profile bookmarked two issues and the account bought one.
        server.magazine.bookmarks.put("p7001", new LinkedHashSet<>(Arrays.asList("3001", "3003")));
        // Purchases belong to the account (user 501), while the bookmarks above belong to profile
        // 7001.
        server.magazine.purchased.put("501", new LinkedHashSet<>(Arrays.asList("3002")));
        EmagScreens.signIn("501", "token-sara-501", 7001);
        // The menu is built again after sign-in so that it reads the new session rather than the
        // guest state.
        menu = EmagScreens.open(4, null);
        menu.fragment.getView().findViewById(R.id.menu_favourite).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(21, next.getIntExtra("req_frag", 0));

        MainActivityEMAG activity = EmagScreens.open(next);
        FavouriteFragment favourites = (FavouriteFragment) activity.fragment;
        assertTrue(favourites.favouriteText.isSelected());
        // The bookmark tab is selected on open, so the list holds the two bookmarked ids.
        assertEquals(2, favourites.recyclerView.getAdapter().getItemCount());

        favourites.purchaseText.performClick();
        // settle waits for the purchases request that the tab switch sends before the list is
        // counted.
        AppRun.settle();
        assertTrue(favourites.purchaseSelected);
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals("3002", favourites.issues.get(0).id);

        // A tap opens the issue.
        favourites.recyclerView.getChildAt(0).performClick();
        // Request 10 is the issue detail, and the intent carries the tapped issue's id.
        Intent issue = shadowOf(activity).getNextStartedActivity();
        assertEquals(10, issue.getIntExtra("req_frag", 0));
        assertEquals("3002", issue.getStringExtra("media_id"));
    }
}
