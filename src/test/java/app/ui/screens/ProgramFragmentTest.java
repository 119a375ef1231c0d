/*
 * One test walks the programs screen, 3, through BrowseRun and AppRun. It reads the category strip
 * and then the grid's paging by scrolling the nested scroll. It then picks the third category,
 * sorts by the popup's third row, and filters with the search field. Each step narrows or reorders
 * the same grid, and first() reads index 0 of the fragment's programList to check the order.
 * Finally a card starts the show page, 10, with the program's id as media_id.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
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

import ae.admedia.majid.emag.R;
import app.home.cards.HomeAdapter;
import app.model.MediaItem;
import backend.BackendServer;

/** Programs (3): the category strip, the grid paged by 30, the sort drop-down and the search field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramFragmentTest {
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

    private static String first(ProgramFragment programs) {
        // programList holds plain objects, so the first entry is cast to MediaItem to read its
        // title.
        return ((MediaItem) programs.programList.get(0)).title;
    }

    @Test
    public void categoriesPagingSortAndSearchNarrowTheGrid() throws Exception {
        MainActivityOTT ott = BrowseRun.open(3, null);
        AppRun.saveScreen(ott, "programs");
        ProgramFragment programs = (ProgramFragment) ott.currentFragment;
        RecyclerView strip = ott.findViewById(R.id.recycler_category);
        assertEquals("[All programs, Adventures, Learning]", AppRun.texts(strip).toString());
        // 33 programs: 30 on page 1, the other 3 once the grid is scrolled to its end.
        assertEquals(30, BrowseRun.gridCount(ott));
        // Scrolling to the end asks for page 2, which adds the remaining 3 of 33 to the first 30.
        BrowseRun.scrollToEnd(programs.nestedScroll);
        assertEquals(33, BrowseRun.gridCount(ott));

        // "Learning" (102) keeps its 16 programs, featured first.
        strip.getChildAt(2).performClick();
        AppRun.settle();
        assertEquals(16, BrowseRun.gridCount(ott));
        // With the default sort, featured, this program comes first among the 16.
        assertEquals("عالم العلوم", first(programs));
        RecyclerView grid = ott.findViewById(R.id.recycler_main);
        // The first grid child's holder must be the masked-detail card type for its poster to be
        // read.
        HomeAdapter.MaskedDetailViewHolder card = (HomeAdapter.MaskedDetailViewHolder) grid.getChildViewHolder(grid.getChildAt(0));
        assertEquals("https://cdn.example/ott/shows/5002_cover.jpg", AppRun.imageRequest(card.posterImage));

        // The sort drop-down offers featured, latest and A to Z; A to Z reorders the same 16.
        ott.findViewById(R.id.rl_sort).performClick();
        // popupRows returns the popup's row list ready to be read and tapped.
        RecyclerView rows = BrowseRun.popupRows(programs.categoryPopup);
        assertEquals("[Featured, Latest, A to Z]", AppRun.texts(rows).toString());
        // Row 2 is "A to Z"; the grid keeps the 16 programs and another title comes first.
        rows.getChildAt(2).performClick();
        AppRun.settle();
        assertEquals("A to Z", programs.sortText.getText().toString());
        assertEquals(16, BrowseRun.gridCount(ott));
        assertEquals("برنامج 10", first(programs));

        // The search icon opens the field; typing filters the grid within the category.
        ott.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, programs.searchField.getVisibility());
        programs.searchField.setText("Science");
        // The field filters within the chosen category, so only 1 of the 16 matches "Science".
        AppRun.settle();
        assertEquals(1, BrowseRun.gridCount(ott));

        // A program opens its show page.
        ((RecyclerView) ott.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        // The intent comes from clicking the one remaining card in the grid.
        Intent show = shadowOf(ott).getNextStartedActivity();
        assertEquals(10, show.getIntExtra("req_frag", 0));
        assertEquals("5002", show.getStringExtra("media_id"));
    }
}
