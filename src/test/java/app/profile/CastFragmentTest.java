/*
 * Opens the characters screen against a local BackendServer from a fresh app state, taps the first
 * character and follows the started intent into its detail screen. The server starts in setUp and
 * stops in tearDown, so each test sees the same served data, against which the list order, the
 * detail name and the detail sections are checked.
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

import java.util.Arrays;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The characters (req 7) and a character's page (req 31). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CastFragmentTest {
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
    public void aTapOnACharacterOpensItsPage() throws Exception {
        MainActivityEMAG activity = EmagScreens.open(7, null);
        CastFragment cast = (CastFragment) activity.fragment;
        // The names must appear in the same order the server lists the characters.
        assertEquals(Arrays.asList("كابتن نجم", "فتاة القمر", "كريم", "كسلان"), AppRun.texts(cast.recycler));

        cast.recycler.getChildAt(0).performClick();
        // The intent is read right after the click with no waiting, so the tap starts the activity
        // at once, not after a request.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(31, next.getIntExtra("req_frag", 0));
        // The detail intent carries req 31 as an int and the character's id as the string
        // media_id.
        assertEquals("31", next.getStringExtra("media_id"));

        MainActivityEMAG page = EmagScreens.open(next);
        CharacterDetailFragment character = (CharacterDetailFragment) page.fragment;
        assertEquals("كابتن نجم", character.nameText.getText().toString());
        // Captain Star's programs and movies, one section each.
        assertEquals(2, character.recyclerView.getAdapter().getItemCount());
        assertTrue(AppRun.texts(character.recyclerView).containsAll(Arrays.asList(
                page.getString(R.string.str_program), page.getString(R.string.str_movies))));
    }
}
