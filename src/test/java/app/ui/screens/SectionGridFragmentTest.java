/*
 * Walks from the home screen's "see all" icon to a section's grid screen, then checks how the grid
 * pages and what its items open, all against the local BackendServer. setUp starts the server and
 * a fresh browse run, and tearDown stops both, so every run sees the same catalog. Robolectric
 * does not launch the activities an app starts; it only records their intents. The test therefore
 * reads the recorded intent from the home activity and opens it itself as a second
 * MainActivityOTT, which then holds the grid.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import app.home.cards.BannerAdapter;
import backend.BackendServer;

/** Screen 37: a home section's "see all" grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SectionGridFragmentTest {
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
    public void seeAllIconOpensTheSectionsGridWhoseItemsOpenTheirScreen() throws Exception {
        MainActivityOTT ott = BrowseRun.open(new Intent().putExtra("req_frag", 1));
        AppRun.settleHome(ott);
        HomeFragment home = (HomeFragment) ott.currentFragment;
        // The first section whose blocks entry has load_more "1" ("Most watched") shows the icon.
        View seeAll = null;
        // Only rows that are laid out are scanned. The `seeAll == null` test in the condition
        // stops the loop at the first banner row whose more icon is visible, so the section must
        // fall inside the 360x640dp window.
        for (int i = 0; i < home.recyclerMain.getChildCount() && seeAll == null; i++) {
            RecyclerView.ViewHolder row = home.recyclerMain.getChildViewHolder(home.recyclerMain.getChildAt(i));
            if (row instanceof BannerAdapter.BannerViewHolder
                    && ((BannerAdapter.BannerViewHolder) row).moreIcon.getVisibility() == View.VISIBLE) {
                seeAll = ((BannerAdapter.BannerViewHolder) row).moreIcon;
            }
        }
        assertNotNull(seeAll);
        seeAll.performClick();
        // Returns the newest intent the activity tried to start and removes it from the queue, so
        // each check reads a fresh start.
        Intent started = shadowOf(ott).getNextStartedActivity();
        assertEquals(37, started.getIntExtra("req_frag", -1));

        MainActivityOTT grid = BrowseRun.open(started);
        AppRun.saveScreen(grid, "ott-see-all");
        SectionGridFragment screen = (SectionGridFragment) grid.currentFragment;
        // The first page of the 33 shows of genre 61, then one page more each time the grid is
        // scrolled to its end, until a short page (9) ends the paging.
        assertEquals(12, screen.recyclerMain.getAdapter().getItemCount());
        // The pages are 12, 12 and then 9 items. The first scroll loads page 2 (24 items), and the
        // second loads page 3 (33 items), which is short and ends the paging. The last two scrolls
        // ask for nothing more, so the page number stays at 3.
        for (int i = 0; i < 4; i++) {
            screen.recyclerMain.scrollToPosition(screen.items.size() - 1);
            AppRun.settle();
        }
        assertEquals(33, screen.recyclerMain.getAdapter().getItemCount());
        assertEquals(3, screen.page);
        // Scrolls back to the top so the section title and the first item are laid out again,
        // ready for the text check and the click on child 0.
        screen.recyclerMain.scrollToPosition(0);
        AppRun.settle();
        List<String> texts = AppRun.texts(screen.getView());
        assertTrue(texts.toString(), texts.contains("الأكثر مشاهدة"));

        // A show opens its detail screen, marked as reached from home.
        screen.recyclerMain.getChildAt(0).performClick();
        Intent show = shadowOf(grid).getNextStartedActivity();
        // 10 is the show detail screen, so the grid item goes to the same screen that the show
        // detail tests open.
        assertEquals(10, show.getIntExtra("req_frag", -1));
        assertEquals(1, show.getIntExtra("data_type", -1));
        assertNotNull(show.getStringExtra("media_id"));
    }
}
