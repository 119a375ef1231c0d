/*
 * Exercises the games list (38): paging, the page of a free game (39) with its launch into
 * GameMainActivity, and the dialog that blocks a paid game. BrowseRun.signIn sets the account
 * before or during a test. The second test signs in while the list is still open, so the gate is
 * judged by the session at tap time, not at load time. tap clicks a laid-out child of
 * recycler_main by its position.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.game.GameMainActivity;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** Games (38): the paged list; a free game's page (39) and its launch; the paid-game gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameListFragmentTest {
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

    /**
     * Positions index laid-out children, so 0 and 1 are the first two games as long as both are on
     * screen.
     */
    private static void tap(MainActivityOTT ott, int position) {
        ((RecyclerView) ott.findViewById(R.id.recycler_main)).getChildAt(position).performClick();
    }

    @Test
    public void listPagesAndAFreeGameOpensItsPageThatLaunchesTheGame() throws Exception {
        // The last test shows a false third argument means no subscription; this account is signed
        // in with true.
        BrowseRun.signIn("501", "token-sara-501", true, null);
        MainActivityOTT ott = BrowseRun.open(38, null);
        AppRun.saveScreen(ott, "games");
        GameListFragment games = (GameListFragment) ott.currentFragment;
        // 32 games: 30 on page 1, the other 2 once scrolled to the end.
        assertEquals(30, BrowseRun.gridCount(ott));
        // Reaching the end loads the next page and appends it, taking the grid from 30 to all 32.
        BrowseRun.scrollToEnd(games.scrollView);
        assertEquals(32, BrowseRun.gridCount(ott));

        // The colour puzzle is free: a tap opens its page.
        tap(ott, 0);
        // Game 0 is free, so the tap starts its page at once instead of showing a dialog.
        Intent detail = shadowOf(ott).getNextStartedActivity();
        assertEquals(39, detail.getIntExtra("req_frag", 0));
        assertEquals("4001", detail.getStringExtra("media_id"));
        MainActivityOTT page = BrowseRun.open(detail);
        AppRun.saveScreen(page, "game");
        assertEquals("لغز الألوان", ((TextView) page.findViewById(R.id.media_name)).getText().toString());

        // Its picture launches the game: the launch action opens the game screen with its link.
        page.findViewById(R.id.img_media).performClick();
        // The game screen is started through the application, not the page, so after settle its
        // intent is read from the application's shadow.
        AppRun.settle();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("colour-puzzle", game.getStringExtra("game_link"));
    }

    @Test
    public void aPaidGameAsksAGuestToSignInAndAUserToSubscribe() throws Exception {
        // No signIn has happened, so this tap is made as a guest.
        MainActivityOTT ott = BrowseRun.open(38, null);
        tap(ott, 1);
        // A paid game starts nothing; the dialog is the only result.
        assertNull(shadowOf(ott).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // get(0) is the dialog's first text, the message, which is what differs between a guest
        // and a signed-in user.
        assertEquals(ott.getString(R.string.str_login_to_play_game), AppRun.texts(dialog.getWindow().getDecorView()).get(0));

        // Omar's account (502) has no subscription.
        BrowseRun.signIn("502", "token-omar-502", false, null);
        // The same paid game, now signed in without a subscription, still starts nothing, but the
        // message changes to the subscribe text.
        tap(ott, 1);
        assertNull(shadowOf(ott).getNextStartedActivity());
        assertEquals(ott.getString(R.string.str_subscribe_to_play_game),
                AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }
}
