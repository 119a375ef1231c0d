/*
 * Opens the videos screen (6) and the songs screen (8), both run by SuggestionsFragment, and
 * checks each one's paging, filters and search against the local server's catalog. On the videos
 * screen the checks follow in order: category, then sort, then search, each step working on what
 * the last one left. A video click is checked through the intent it starts. The songs screen is
 * opened in a new activity and checked for its own list and a search that stays within songs.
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

import java.util.List;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** Videos (6) and songs (8): category and sort drop-downs, lists paged by 30, in-list search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuggestionsFragmentTest {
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

    private static List<String> shown(MainActivityOTT ott) {
        // Texts of the shared list view; the first entry is the top item, which shows the
        // newest-first order.
        return AppRun.texts(ott.findViewById(R.id.recycler_main));
    }

    @Test
    public void videosAndSongsFilterSortPageAndSearchTheirOwnLists() throws Exception {
        MainActivityOTT ott = BrowseRun.open(6, null);
        AppRun.saveScreen(ott, "videos");
        SuggestionsFragment videos = (SuggestionsFragment) ott.currentFragment;
        // 40 program videos: the newest 30, then the rest once scrolled to the end.
        assertEquals(30, BrowseRun.gridCount(ott));
        assertEquals("Episode 2", shown(ott).get(0));
        BrowseRun.scrollToEnd(videos.scrollView);
        assertEquals(40, BrowseRun.gridCount(ott));

        // The category drop-down: "Learning" (102) keeps its 18 videos.
        ott.findViewById(R.id.rl_category).performClick();
        // Both drop-downs open in the same sortPopup field, so it is read again after each tap.
        RecyclerView rows = BrowseRun.popupRows(videos.sortPopup);
        assertEquals("[All, مغامرات, تعلّم]", AppRun.texts(rows).toString());
        // Row 2 is the third entry, after "All" and the first category.
        rows.getChildAt(2).performClick();
        AppRun.settle();
        assertEquals("Learning", videos.categoryText.getText().toString());
        assertEquals(18, BrowseRun.gridCount(ott));

        // The sort drop-down: A to Z within the category.
        ott.findViewById(R.id.rl_sort).performClick();
        rows = BrowseRun.popupRows(videos.sortPopup);
        assertEquals("[Latest, A to Z]", AppRun.texts(rows).toString());
        rows.getChildAt(1).performClick();
        AppRun.settle();
        // Sorting only reorders the list, so the category's 18 videos are all still shown.
        assertEquals(18, BrowseRun.gridCount(ott));

        // The search icon opens the field; the search finds only videos.
        ott.findViewById(R.id.img_search_video).performClick();
        // Setting the text starts the search, and settle lets the request finish before the count
        // is read.
        videos.searchView.setText("Science");
        AppRun.settle();
        assertEquals(3, BrowseRun.gridCount(ott));

        // A video opens in the player.
        ((RecyclerView) ott.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        Intent play = shadowOf(ott).getNextStartedActivity();
        // 11 is the video player screen that VideoDetailFragmentTest opens.
        assertEquals(11, play.getIntExtra("req_frag", 0));
        assertTrue(play.getStringExtra("media_id").startsWith("701"));

        // Songs: their own list of 32 (30, then 2 more), titled, and a search that finds songs only.
        ott = BrowseRun.open(8, null);
        AppRun.saveScreen(ott, "songs");
        SuggestionsFragment songs = (SuggestionsFragment) ott.currentFragment;
        // 32 songs come as a full page of 30, then 2 more after the scroll.
        assertEquals(30, BrowseRun.gridCount(ott));
        assertEquals("نشيد كريم", shown(ott).get(0));
        BrowseRun.scrollToEnd(songs.scrollView);
        assertEquals(32, BrowseRun.gridCount(ott));
        ott.findViewById(R.id.img_search_music).performClick();
        songs.searchView.setText("Science");
        AppRun.settle();
        // The same query that found 3 videos finds 1 song, so each screen searches only its own
        // list.
        assertEquals(1, BrowseRun.gridCount(ott));
    }
}
