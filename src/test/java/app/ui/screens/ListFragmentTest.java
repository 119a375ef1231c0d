/*
 * Runs the movies screen (2) against BackendServer. It covers the featured pager, the category
 * drop-down, and a grid loaded 20 items at a time as the scroll view reaches its end. Paging,
 * filtering and the tap to the player all act on one ListFragment. The checks therefore run in
 * order, each starting from the state the last one left: 20 items, then 24, then the filtered 12.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** Movies (2, and 16): the featured pager, the category drop-down and the grid paged by 20. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        BrowseRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        BrowseRun.finish();
    }

    @Test
    public void featuredPagerGridPagedByTwentyAndCategoryNarrows() throws Exception {
        MainActivityOTT ott = BrowseRun.open(2, null);
        AppRun.saveScreen(ott, "movies");
        ListFragment movies = (ListFragment) ott.currentFragment;
        // The two featured movies fill the pager; the grid holds the first 20 of the 24 movies.
        assertEquals(2, movies.viewPager.getAdapter().getCount());
        assertEquals(ott.getString(R.string.str_all_movies), movies.seasonText.getText().toString());
        // gridCount reads the grid built from page 1, which holds 20 of the 24 movies.
        assertEquals(20, BrowseRun.gridCount(ott));

        // Scrolling to the end brings page 2 (the last 4); a short page ends the paging.
        BrowseRun.scrollToEnd(movies.scrollView);
        assertEquals(24, BrowseRun.gridCount(ott));
        // A second scroll must not load again: page 2 held 4 items, fewer than 20, which marks it
        // as the last page, so the count stays 24.
        BrowseRun.scrollToEnd(movies.scrollView);
        assertEquals(24, BrowseRun.gridCount(ott));

        // The drop-down lists "All" and the two movie categories; "Cartoon films" (201) narrows the grid.
        ott.findViewById(R.id.rl_season).performClick();
        // popupRows returns the laid-out rows of the drop-down, so one of them can be tapped.
        RecyclerView rows = BrowseRun.popupRows(movies.seasonPopup);
        assertEquals("[All, أفلام كرتون, أفلام عائلية]", AppRun.texts(rows).toString());
        // Row 1 is the first category after All; the grid then reloads with that category's movies
        // only.
        rows.getChildAt(1).performClick();
        // settle lets the filtered reload finish before the label and count are read.
        AppRun.settle();
        assertEquals("Cartoon films", movies.seasonText.getText().toString());
        assertEquals(12, BrowseRun.gridCount(ott));

        // A movie opens in the player.
        ((RecyclerView) ott.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        Intent play = shadowOf(ott).getNextStartedActivity();
        assertEquals(11, play.getIntExtra("req_frag", 0));
        // Only the first digit of the id is checked, so the test does not depend on which film
        // comes first.
        assertTrue(play.getStringExtra("media_id").startsWith("6"));
    }
}
