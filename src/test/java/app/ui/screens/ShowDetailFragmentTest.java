/*
 * Opens show 5001 on the detail screen with an account and a sub-profile signed in, then drives
 * the seasons popup, the trailer, the favourite toggle and sharing. The checks read the server's
 * own maps as well as the views. Favourites are held per sub-profile under "p" plus the profile
 * id, and shortLinks maps each short code to the full address it stands for. A fresh server and
 * browse run in setUp keep these maps empty at the start of every test, unless the test seeds them
 * itself.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.LinkedHashSet;
import java.util.List;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** Show detail (10): seasons, episodes, the trailer, the favourite toggle and sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowDetailFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        BrowseRun.freshStart();
        // Sara (501) is signed in, her sub-profile Omar (7001) chosen.
        BrowseRun.signIn("501", "token-sara-501", true, "7001");
    }

    @After
    public void tearDown() {
        server.stop();
        BrowseRun.finish();
    }

    private static List<String> episodes(MainActivityOTT ott) {
        // The row texts are matched with containsAll and contains, so other texts in the rows
        // never break a check.
        return AppRun.texts(ott.findViewById(R.id.recycler_main));
    }

    @Test
    public void seasonsTrailerFavouriteAndShare() throws Exception {
        MainActivityOTT ott = BrowseRun.open(10, "5001");
        AppRun.saveScreen(ott, "show-detail");
        ShowDetailFragment show = (ShowDetailFragment) ott.currentFragment;
        // Season 1 of Karim's Adventures: its three episodes.
        assertEquals("الموسم الأول", show.seasonText.getText().toString());
        assertEquals("Episodes ( 3 )", show.episodesTitleText.getText().toString());
        assertTrue(episodes(ott).toString(), episodes(ott).containsAll(List.of("Episode 1", "Episode 2", "Episode 3")));

        // The seasons drop-down: season 2 has two episodes.
        ott.findViewById(R.id.rl_season).performClick();
        // Row index 1 is the second season in the drop-down's order.
        RecyclerView rows = BrowseRun.popupRows(show.seasonPopup);
        assertEquals("[الموسم الأول, الموسم الثاني]", AppRun.texts(rows).toString());
        rows.getChildAt(1).performClick();
        AppRun.settle();
        assertEquals("الموسم الثاني", show.seasonText.getText().toString());
        assertTrue(episodes(ott).toString(), episodes(ott).containsAll(List.of("Episode 1", "Episode 2")));
        // "Episode 3" must be gone, which shows the list was replaced for season 2 rather than
        // added to.
        assertFalse(episodes(ott).toString(), episodes(ott).contains("Episode 3"));

        // The trailer: its address comes from fullVideo and plays in the screen's player (through
        // the stand-in backend here).
        show.trailerImage.performClick();
        AppRun.settle();
        String trailer = String.valueOf(show.player.sourceUri);
        assertTrue(trailer, trailer.endsWith("cdn.example/videos/7001/index.m3u8"));
        // The trailer image is hidden once its playback starts in the screen's player.
        assertEquals(View.GONE, show.trailerImage.getVisibility());

        // The favourite toggle stores the show for Omar; the favourites screen then lists it.
        show.favouriteButton.performClick();
        AppRun.settle();
        // The key is "p" followed by the sub-profile id, so the favourite belongs to the chosen
        // sub-profile rather than to the account.
        assertTrue(server.catalog.favourites.get("p7001").contains("5001"));
        MainActivityOTT favourites = BrowseRun.open(21, null);
        // Screen 21 reads the same server set, so a count of 1 confirms the toggle stored exactly
        // one show.
        assertEquals(1, BrowseRun.gridCount(favourites));

        // Share: the show's link is shortened, then handed to the share sheet.
        show.shareButton.performClick();
        AppRun.settle();
        // Sharing starts a chooser, and the ACTION_SEND intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(ott).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://stry.example/"));
        // The short code is the text between the prefix and the first space. The shared text must
        // therefore carry more words after the link, or indexOf returns -1 and substring throws.
        String code = link.substring("https://stry.example/".length(), link.indexOf(' '));
        // The server resolves the code back to the show's page, built from its id and title.
        assertEquals("https://storyland.example/programs/show/5001/مغامرات-كريم", server.catalog.shortLinks.get(code));
    }

    @Test
    public void aShowAlreadyMarkedOpensMarkedAndATapUnmarksIt() throws Exception {
        // The show is already in the sub-profile's favourites before the screen opens, so the
        // screen has to read that state from the server.
        server.catalog.favourites.put("p7001", new LinkedHashSet<>(List.of("5001")));
        MainActivityOTT ott = BrowseRun.open(10, "5001");
        ShowDetailFragment show = (ShowDetailFragment) ott.currentFragment;
        // extra holds "1" while the show is a favourite and "0" once it is not; a tap flips both
        // this value and the server set.
        assertEquals("1", show.show.extra);
        show.favouriteButton.performClick();
        AppRun.settle();
        assertEquals("0", show.show.extra);
        assertFalse(server.catalog.favourites.get("p7001").contains("5001"));
    }
}
