/*
 * Checks the favourites screen (21) for the signed-in sub-profile. setUp seeds the BackendServer
 * catalog with two favourite ids under the key p7001. Each test signs into a profile before
 * opening the screen, because the screen shows only that profile's marks. With items, the screen
 * shows a two-column grid whose cells open the show page (10). With none, the list is hidden and
 * the error view shows the no-data text.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.LinkedHashSet;

import ae.admedia.majid.emag.R;
import app.prefs.PrefsStore;
import backend.BackendServer;

/** Favourites (21): the shows the chosen sub-profile marked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouriteFragmentTest {
    private BackendServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        // freshStart returns the prefs store that the tests later pass to signIn.
        prefs = OttScreenRun.freshStart();
        // Omar (7001) marked a program and a movie; Lina (7002) nothing.
        server.catalog.favourites.put("p7001", new LinkedHashSet<>(Arrays.asList("5001", "6002")));
    }

    @After
    public void tearDown() {
        server.stop();
        OttScreenRun.leave();
    }

    @Test
    public void theChosenProfilesShowsFormAGridAndATapOpensTheShow() throws Exception {
        // Signing in as 7001 selects the profile whose key, p7001, was seeded above.
        OttScreenRun.signIn(prefs, 7001);
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(21, null));
        AppRun.saveScreen(ott, "favourites");
        RecyclerView grid = ott.findViewById(R.id.recycler_main);
        // The count comes from the adapter, not the children, so it does not depend on how many
        // cells are laid out.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Cell 0 is 5001, the first id in the seeded LinkedHashSet, which keeps insertion order.
        grid.getChildAt(0).performClick();
        Intent show = shadowOf(ott).getNextStartedActivity();
        assertEquals(10, show.getIntExtra("req_frag", 0));
        assertEquals("5001", show.getStringExtra("media_id"));
    }

    @Test
    public void aProfileWithoutFavouritesGetsTheNoDataMessage() throws Exception {
        OttScreenRun.signIn(prefs, 7002);
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(21, null));
        // 7002 has no entry in the favourites map, so the empty branch is taken.
        assertEquals(View.GONE, ott.findViewById(R.id.recycler_main).getVisibility());
        assertTrue(AppRun.texts(ott.errorView).contains(ott.getString(R.string.str_no_data_found)));
    }
}
