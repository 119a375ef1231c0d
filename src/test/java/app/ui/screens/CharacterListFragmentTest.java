/*
 * Drives the characters screen (7) under Robolectric against a local BackendServer. The test reads
 * the grid's names, taps the first cell, then opens the captured intent in a fresh activity to
 * check the character page. setUp starts the server before BrowseRun.freshStart, and tearDown
 * stops it before BrowseRun.finish, so each test begins with a running backend and a reset app.
 * The detail page is checked twice: by what its recycler shows, and by the fragment's
 * charactersByShow map, which is keyed by localized heading strings.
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
import java.util.Map;

import ae.admedia.majid.emag.R;
import app.model.ContentItem;
import backend.BackendServer;

/** Characters (7): the cast grid; a tap opens the character's page (31) with its content by kind. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CharacterListFragmentTest {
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
    public void castGridOpensTheCharactersPage() throws Exception {
        MainActivityOTT ott = BrowseRun.open(7, null);
        AppRun.saveScreen(ott, "characters");
        RecyclerView grid = ott.findViewById(R.id.recycler_main);
        // The list's string form pins both the four names and their order, so a change in sort
        // order fails here too.
        assertEquals("[كابتن نجم, فتاة القمر, كريم, كسلان]", AppRun.texts(grid).toString());

        // Cell 0 holds the first name above, so the started intent must name that character: 31 as
        // media_id, and screen 31 as req_frag.
        grid.getChildAt(0).performClick();
        // Robolectric records the start instead of launching it, so the intent is read back here
        // and opened explicitly below.
        Intent character = shadowOf(ott).getNextStartedActivity();
        assertEquals(31, character.getIntExtra("req_frag", 0));
        assertEquals("31", character.getStringExtra("media_id"));

        // Captain Star's page: his name, then his program, movie, its videos and song, each under its heading.
        MainActivityOTT page = BrowseRun.open(character);
        AppRun.saveScreen(page, "character");
        assertEquals("كابتن نجم", ((CharacterDetailFragment) page.currentFragment).characterTitle.getText().toString());
        // allTexts collects row headings and item titles into one list, so index 0 is the first
        // heading, not an item.
        List<String> shown = AppRun.allTexts(page.findViewById(R.id.recycler_main));
        assertEquals(page.getString(R.string.str_program), shown.get(0));
        assertTrue(shown.toString(), shown.contains("رحلة إلى القمر"));
        // The map is keyed by the localized heading text, so the lookups below go through
        // getString; a missing heading returns null and fails on size().
        Map<String, List<ContentItem>> rows = ((CharacterDetailFragment) page.currentFragment).charactersByShow;
        assertEquals(1, rows.get(page.getString(R.string.str_program)).size());
        assertEquals(1, rows.get(page.getString(R.string.str_movies)).size());
        assertEquals(5, rows.get(page.getString(R.string.str_videos)).size());
        assertEquals(1, rows.get(page.getString(R.string.str_songs)).size());
    }
}
