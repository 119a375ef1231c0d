/*
 * Runs the magazine search from the entry box (SearchFragment2, req 32) to the results screen
 * (SearchFragment, req 12), and on to an issue's detail (req 10). Each step reads the intent that
 * the previous activity started and opens it as a new MainActivityEMAG through EmagScreens.open,
 * so each screen is tested as its own activity. The results list is grouped: each row holds a
 * heading, its result count and a nested category_recycler of cards.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The search box (req 32) and the results it opens (req 12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFragmentTest {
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

    @Test
    public void theBoxOpensResultsGroupedByHeadingWithCategories() throws Exception {
        MainActivityEMAG box = EmagScreens.open(32, null);
        SearchFragment2 entry = (SearchFragment2) box.fragment;
        entry.searchButton.performClick();
        // An empty query only sets an error on the field; the next assertion shows that no
        // activity was started.
        assertEquals(box.getString(R.string.enter_search_query), entry.searchField.getError().toString());
        assertNull(shadowOf(box).getNextStartedActivity());

        // Two words: sent encoded, both must match ("the science issue").
        entry.searchField.setText("عدد العلوم");
        entry.searchButton.performClick();
        Intent results = shadowOf(box).getNextStartedActivity();
        // The results screen is reached only through the intent the search button started, exactly
        // as the app would open it.
        assertEquals(12, results.getIntExtra("req_frag", 0));

        MainActivityEMAG activity = EmagScreens.open(results);
        SearchFragment search = (SearchFragment) activity.fragment;
        // One group only: the two-word query matches issues and nothing else.
        assertEquals(1, search.resultsRecycler.getAdapter().getItemCount());
        View issues = search.resultsRecycler.getChildAt(0);
        // The heading and the group's result count (one issue).
        assertEquals("[issues, 1 عدد]", AppRun.texts(issues).subList(0, 2).toString());
        RecyclerView cards = issues.findViewById(R.id.category_recycler);
        // The nested card list is kept in a variable so one of its cards can be tapped at the end,
        // after the category change.
        assertEquals(1, cards.getAdapter().getItemCount());

        // The category drop-down: "all" then the channel's categories; a pick searches again.
        search.categoryLayout.performClick();
        // Row 0 of the drop-down is "all", so index 1 picks the first real category; its name then
        // shows in the label, and the new search still finds one group.
        EmagListFragmentTest.pick(search.categoryPopup, 1);
        assertEquals("مغامرات", search.categoryLabel.getText().toString());
        assertEquals(1, search.resultsRecycler.getAdapter().getItemCount());

        // A tap on a result opens the issue.
        cards.getChildAt(0).performClick();
        // The tapped card starts the detail screen (10) with issue 3002 as media_id.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(10, detail.getIntExtra("req_frag", 0));
        assertEquals("3002", detail.getStringExtra("media_id"));
    }
}
