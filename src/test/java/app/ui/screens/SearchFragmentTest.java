/*
 * Tests the search entry screen, 32, and the results screen, 12, against a local BackendServer.
 * The entry screen refuses a one-letter query with a field error and starts nothing. A longer
 * query starts 12 with the query as media_id. The results screen groups hits under headings,
 * narrows them by the category popup and searches again after typing. Each search is awaited in
 * two steps, with typingPause and then loaded, because the request is sent only after the typing
 * pause and the progress bar covers the reply.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** Search: the entry screen (32) and the results screen (12) it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        OttScreenRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        OttScreenRun.leave();
    }

    /** Lets the one-second pause after typing pass, then the search reply arrive. */
    private static void pause(MainActivityOTT ott) throws InterruptedException {
        // Both steps are needed: the clock advance starts the delayed request, and loaded then
        // waits until its reply hides the progress bar.
        OttScreenRun.typingPause();
        OttScreenRun.loaded(ott);
    }

    private static List<String> texts(MainActivityOTT ott) {
        // Reads every text in the results list, headings and titles together, which the tests
        // check by contains and order.
        return AppRun.allTexts(ott.findViewById(R.id.recycler_main));
    }

    @Test
    public void entryRefusesOneLetterAndOpensTheResults() throws Exception {
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(32, null));
        EditText field = ott.findViewById(R.id.tv_search);
        field.setText("a");
        ott.findViewById(R.id.btn_search).performClick();
        assertEquals(ott.getString(R.string.str_search_limit), field.getError().toString());
        // A null next intent shows the refused query started no activity.
        assertNull(shadowOf(ott).getNextStartedActivity());

        // Three letters pass the limit that "a" failed, and the same text becomes the results
        // screen's media_id.
        field.setText("ure");
        ott.findViewById(R.id.btn_search).performClick();
        Intent results = shadowOf(ott).getNextStartedActivity();
        assertEquals(12, results.getIntExtra("req_frag", 0));
        assertEquals("ure", results.getStringExtra("media_id"));
    }

    @Test
    public void resultsAreGroupedNarrowedByCategoryAndFollowTheTyping() throws Exception {
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(12, "ure"));
        // The results screen also waits on the typing pause before its first search, so pause is
        // used rather than loaded alone.
        pause(ott);
        AppRun.saveScreen(ott, "search-results");
        // "ure" finds a program (Adventures), its episodes and a movie (Treasure), each under its heading.
        List<String> shown = texts(ott);
        assertTrue(shown.toString(), shown.contains(ott.getString(R.string.str_program)));
        assertTrue(shown.toString(), shown.contains(ott.getString(R.string.str_movies)));
        // The movie's title appears next to both headings.
        assertTrue(shown.toString(), shown.contains("الكنز المفقود"));

        // The drop-down lists the catalogue's categories after "All"; picking Adventures (101) drops the movie.
        SearchFragment2 screen = (SearchFragment2) ott.currentFragment;
        ott.findViewById(R.id.rl_category).performClick();
        RecyclerView popup = screen.categoryPopup.getContentView().findViewById(R.id.recycler_popup);
        // The popup's list is measured and laid out by hand, 720 px wide and up to 1000 px tall,
        // so its rows exist as children before they are read or tapped.
        popup.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 720, 1000);
        assertEquals("All", AppRun.texts(popup).get(0));
        // Child 1 is the first catalogue category after "All", Adventures, whose results carry no
        // movies.
        popup.getChildAt(1).performClick();
        // Picking a category sends a new search without a typing pause, so loaded alone is enough.
        OttScreenRun.loaded(ott);
        assertEquals("Adventures", screen.categoryText.getText().toString());
        shown = texts(ott);
        assertTrue(shown.toString(), shown.contains(ott.getString(R.string.str_program)));
        assertFalse(shown.toString(), shown.contains(ott.getString(R.string.str_movies)));

        // Typing again searches again once the typing pauses.
        screen.searchInput.setText("Moon");
        // The new text searches within the chosen category only after the one-second pause.
        pause(ott);
        shown = texts(ott);
        // The movies heading is now the first text and no program heading appears, so only movies
        // matched.
        assertEquals(shown.toString(), ott.getString(R.string.str_movies), shown.get(0));
        assertTrue(shown.toString(), shown.contains("رحلة إلى القمر"));
        assertFalse(shown.toString(), shown.contains(ott.getString(R.string.str_program)));
    }
}
