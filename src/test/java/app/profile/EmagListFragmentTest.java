/*
 * Covers the paged list screens against the local BackendServer: lists show twenty items per page
 * and fetch the next page when scrolled to the end, and drop-down popups reload the list with a
 * new sort or category. pick and scrollToEnd imitate a reader's tap and scroll and then settle
 * pending requests; ContactFragmentTest reuses pick. setUp gives each test a fresh app state and a
 * running server, and tearDown stops it.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The videos and songs lists (req 6 and 8) and the movies page (req 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmagListFragmentTest {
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

    /** Taps row of the drop-down list the screen opened. */
    static void pick(PopupWindow popup, int row) throws InterruptedException {
        // Idling first lets the popup's list lay out its rows before one is taken by index.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_popup);
        rows.getChildAt(row).performClick();
        // Settling lets the request the choice triggers return before the caller asserts.
        AppRun.settle();
    }

    /** Scrolls to the bottom, as a reader reaching the end of the list. */
    static void scrollToEnd(NestedScrollView scroll) throws Exception {
        // Scrolling to the bottom edge of the scroll view's only child reaches the end of the
        // content.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        // The hidden ViewTreeObserver.dispatchOnScrollChanged is called through reflection to fire
        // the screen's scroll-changed listeners, which is what loads the next page.
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        AppRun.settle();
    }

    @Test
    public void videosPageByTwentyAndFilterBySortAndCategory() throws Exception {
        EmagListFragment videos = (EmagListFragment) EmagScreens.open(6, null).fragment;
        assertEquals(20, videos.recyclerView.getAdapter().getItemCount());
        scrollToEnd(videos.scrollView);
        // One scroll appends one more page of 20, giving 40.
        assertEquals(40, videos.recyclerView.getAdapter().getItemCount());

        // Kept to show the alphabetical sort reorders the list, not just the label.
        String latestFirst = videos.items.get(0).id;
        videos.sortLayout.performClick();
        // Row 1 of the sort popup is the alphabetical sort, as the label check confirms.
        pick(videos.popupWindow, 1);
        assertEquals(videos.getString(R.string.str_alphabatic), videos.sortText.getText().toString());
        assertNotEquals(latestFirst, videos.items.get(0).id);

        videos.categoryLayout.performClick();
        // A new category restarts paging, so the count falls back to one page of 20 instead of
        // adding to the 40 already shown.
        pick(videos.popupWindow, 1);
        assertEquals("مغامرات", videos.categoryText.getText().toString());
        // The videos of the shows in "adventures": the first page of them.
        assertEquals(20, videos.recyclerView.getAdapter().getItemCount());

        // A tap plays the video.
        videos.recyclerView.getChildAt(0).performClick();
        Intent play = shadowOf(videos.activity).getNextStartedActivity();
        // A tap on a row starts the player, req 11, with the item's id as media_id.
        assertEquals(11, play.getIntExtra("req_frag", 0));
        assertEquals(videos.items.get(0).id, play.getStringExtra("media_id"));
    }

    @Test
    public void songsSearchShowsTheSongsHeadingsResults() throws Exception {
        EmagListFragment songs = (EmagListFragment) EmagScreens.open(8, null).fragment;
        assertEquals(20, songs.recyclerView.getAdapter().getItemCount());
        songs.musicSearchIcon.performClick();
        assertEquals(View.VISIBLE, songs.searchText.getVisibility());
        songs.searchText.setText("كريم");
        // Settling lets the search request's reply arrive before the count is read.
        AppRun.settle();
        // Only "Karim's song" among the songs; the videos that match stay out.
        assertEquals(1, songs.recyclerView.getAdapter().getItemCount());
        assertEquals("نشيد كريم", songs.items.get(0).title);
    }

    @Test
    public void moviesBannerCategoryAndPages() throws Exception {
        MovieDetailFragment movies = (MovieDetailFragment) EmagScreens.open(2, null).fragment;
        // The featured movies in the banner, then 24 movies by 20.
        assertEquals(2, movies.moviePager.getAdapter().getCount());
        assertEquals(20, movies.recyclerView.getAdapter().getItemCount());
        scrollToEnd(movies.nestedScrollView);
        // The second page adds the remaining 4 of the 24 movies.
        assertEquals(24, movies.recyclerView.getAdapter().getItemCount());

        movies.seasonLayout.performClick();
        pick(movies.popupWindow, 1);
        assertEquals("أفلام كرتون", movies.seasonTV.getText().toString());
        // Category row 1 holds 12 movies, less than one page, and the list is replaced rather than
        // appended to.
        assertEquals(12, movies.recyclerView.getAdapter().getItemCount());
    }
}
