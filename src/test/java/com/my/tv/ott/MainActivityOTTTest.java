/*
 * Robolectric tests open MainActivityOTT the way the app does, from MainActivity's video tile,
 * against a local BackendServer, with the static database and client holder reset so each test
 * starts as a guest. openFromChooser clicks the tile, builds the activity from the intent it
 * started and waits in AppRun.settleHome. open and screenOf both check that an intent targets
 * MainActivityOTT, and screenOf only creates the activity in order to read which fragment an
 * intent yields. The tests cover the home banners and section rows and where their items lead,
 * every bottom-bar, top-bar and tablet-menu button, the error view and its retry, the switch to
 * the magazine part and to games, back handling, and lists left while loading.
 */
package com.my.tv.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;
import com.my.tv.universe.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ae.admedia.majid.emag.R;
import app.database.AppDatabase;
import app.home.AppClientHolder;
import app.home.cards.BannerAdapter;
import app.ui.screens.AboutFragment;
import app.ui.screens.CharacterListFragment;
import app.ui.screens.ContactUsFragment;
import app.ui.screens.CustomTextFragment;
import app.ui.screens.GameListFragment;
import app.ui.screens.HomeFragment;
import app.ui.screens.ListFragment;
import app.ui.screens.LoginFragment;
import app.ui.screens.MagazineFragment;
import app.ui.screens.MoreFragment;
import app.ui.screens.ProgramFragment;
import app.ui.screens.SearchFragment;
import app.ui.screens.SubscriptionFragment3;
import app.ui.screens.SuggestionsFragment;
import backend.BackendServer;

/** The video part from the chooser's video tile: its home screen, its bars and menu, its switch buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityOTTTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        // Each test is a new start of the app, as a guest: no database or session of the test before.
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The chooser's video tile, as the app reaches MainActivityOTT. */
    private MainActivityOTT openFromChooser() throws Exception {
        // The chooser's ll_vod tile is the app's way into the video part.
        MainActivity chooser = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        chooser.findViewById(R.id.ll_vod).performClick();
        // open asserts that the tile's intent targets MainActivityOTT before it builds the
        // activity.
        MainActivityOTT ott = open(shadowOf(chooser).getNextStartedActivity());
        // settleHome runs before the activity is returned, so the tests read the home only after
        // that wait.
        AppRun.settleHome(ott);
        return ott;
    }

    private static MainActivityOTT open(Intent intent) {
        assertEquals(MainActivityOTT.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity to resumed and visible, unlike screenOf, which only creates
        // it.
        return Robolectric.buildActivity(MainActivityOTT.class, intent).setup().get();
    }

    /** The screen MainActivityOTT builds for the intent a button started. */
    private static Class<?> screenOf(Activity from) {
        // Reads the intent the last click started; a click that starts nothing leaves intent null,
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivityOTT.class.getName(), intent.getComponent().getClassName());
        // Created only: the screen's own work belongs to its own tests.
        Fragment screen = Robolectric.buildActivity(MainActivityOTT.class, intent).create().get().currentFragment;
        return screen.getClass();
    }

    @Test
    public void videoTileOpensHomeWithBannersAndSectionsWhoseItemsOpenTheirScreen() throws Exception {
        // The launch action opens the same home (no req_frag) as the chooser's tile.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.example.studio.emag_launch_ott"));
        // The launch broadcast is local and is delivered on the main looper, so idling runs its
        // receiver; the started intent is then read from the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is only created, so this checks nothing but the fragment an intent without
        // req_frag yields, which is the home.
        assertEquals(HomeFragment.class, Robolectric.buildActivity(MainActivityOTT.class, launched).create().get().currentFragment.getClass());

        MainActivityOTT ott = openFromChooser();
        AppRun.saveScreen(ott, "ott-home");

        // The home is looked up in fragment_container rather than through currentFragment.
        HomeFragment home = (HomeFragment) ott.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(4, home.viewPager.getAdapter().getCount());
        List<RecyclerView> fullRows = new ArrayList<>();
        View linkBanner = null;
        // Only attached rows are scanned: a tab banner row gives the link banner (the first child
        // of its pager), and card rows with 2 or more items are collected; rows off screen are
        // missed, hence the minimum of two.
        for (int i = 0; i < home.recyclerMain.getChildCount(); i++) {
            RecyclerView.ViewHolder row = home.recyclerMain.getChildViewHolder(home.recyclerMain.getChildAt(i));
            if (row instanceof BannerAdapter.BannerTabViewHolder) {
                linkBanner = ((BannerAdapter.BannerTabViewHolder) row).viewPager.getChildAt(0);
            }
            if (row instanceof BannerAdapter.BannerViewHolder
                    && ((BannerAdapter.BannerViewHolder) row).recyclerView.getAdapter().getItemCount() >= 2) {
                fullRows.add(((BannerAdapter.BannerViewHolder) row).recyclerView);
            }
        }
        assertTrue(fullRows.size() >= 2);
        List<String> texts = AppRun.texts(ott.getWindow().getDecorView());
        // Texts are taken from the whole window, so both the section title and the Home label must
        // be on screen.
        assertTrue(texts.toString(), texts.contains("الأكثر مشاهدة") && texts.contains("Home"));

        // A show of the first section opens its detail screen.
        fullRows.get(0).getChildAt(0).performClick();
        Intent show = shadowOf(ott).getNextStartedActivity();
        // A show opens screen 10 with its id as media_id.
        assertEquals(10, show.getIntExtra("req_frag", -1));
        assertNotNull(show.getStringExtra("media_id"));
        // The blocks list's link banner opens its web page.
        linkBanner.performClick();
        Intent page = shadowOf(ott).getNextStartedActivity();
        // The link banner opens screen 13 with the page address as media_id.
        assertEquals(13, page.getIntExtra("req_frag", -1));
        assertEquals("https://games.example/", page.getStringExtra("media_id"));

        // The banner in view is the server's first (show 5001); its trailer text opens that show.
        assertEquals(3, home.viewPager.getCurrentItem());
        List<String> shows = new ArrayList<>();
        // Each attached page's trailer text must open screen 10 with a show id, and the page for
        // 5001 must also show its name.
        for (int i = 0; i < home.viewPager.getChildCount(); i++) {
            home.viewPager.getChildAt(i).findViewById(R.id.tv_trailer).performClick();
            Intent trailer = shadowOf(ott).getNextStartedActivity();
            assertEquals(10, trailer.getIntExtra("req_frag", -1));
            shows.add(trailer.getStringExtra("media_id"));
            if ("5001".equals(trailer.getStringExtra("media_id"))) {
                assertEquals("مغامرات كريم", ((TextView) home.viewPager.getChildAt(i).findViewById(R.id.media_name)).getText().toString());
            }
        }
        // 5001 must be among the ids, and no page may have opened without a media_id.
        assertTrue(shows.toString(), shows.contains("5001") && !shows.contains(null));
        // Every 5 seconds the banners move on a page, and "Trailer" opens the banner in view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, home.viewPager.getCurrentItem());
        home.trailerView.performClick();
        assertEquals("5002", shadowOf(ott).getNextStartedActivity().getStringExtra("media_id"));
    }

    @Test
    public void eachBarAndMenuButtonOpensTheScreenItNames() throws Exception {
        MainActivityOTT ott = openFromChooser();
        // Pairs of a view id and the fragment class its click should produce; screenOf consumes
        // each click's intent before the next click.
        Object[][] bottom = {{R.id.btn_home, HomeFragment.class}, {R.id.btn_program, ProgramFragment.class},
                {R.id.btn_search, SearchFragment.class}, {R.id.btn_movies, ListFragment.class},
                {R.id.btn_character, CharacterListFragment.class}, {R.id.btn_more, MoreFragment.class},
                // The top bar: its menu button opens "more", its profile area the log-in while signed out.
                {R.id.btn_menu, MoreFragment.class}, {R.id.ll_the_name, LoginFragment.class}};
        for (Object[] button : bottom) {
            ott.findViewById((int) button[0]).performClick();
            // The id's entry name is the failure message, so a wrong screen names its button.
            assertEquals(ott.getResources().getResourceEntryName((int) button[0]), button[1], screenOf(ott));
        }

        // A tablet has the side menu in place of the bottom bar, opened by the top bar's menu button.
        RuntimeEnvironment.setQualifiers("w1024dp-h768dp-mdpi");
        // Activities built after setQualifiers get tablet-size resources; the phone activity above
        // is not rebuilt.
        MainActivityOTT tablet = open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class));
        assertEquals(View.GONE, tablet.pageBottomView.getVisibility());
        tablet.pageTopView.menuButton.performClick();
        assertEquals(View.VISIBLE, tablet.tabletMoreMenuView.getVisibility());
        // Some items share a class (video and music give SuggestionsFragment, privacy and terms
        // give CustomTextFragment), so only the classes are compared, not the request numbers.
        Object[][] menu = {{R.id.menu_home, HomeFragment.class}, {R.id.menu_video, SuggestionsFragment.class},
                {R.id.menu_program, ProgramFragment.class}, {R.id.menu_movie, ListFragment.class},
                {R.id.menu_character, CharacterListFragment.class}, {R.id.menu_music, SuggestionsFragment.class},
                {R.id.menu_magazine, MagazineFragment.class}, {R.id.menu_search, SearchFragment.class},
                {R.id.menu_subscription, SubscriptionFragment3.class}, {R.id.tv_adv_with_us, ContactUsFragment.class},
                {R.id.tv_about_us, AboutFragment.class}, {R.id.tv_privacy_policy, CustomTextFragment.class},
                {R.id.tv_terms_condition, CustomTextFragment.class}};
        for (Object[] item : menu) {
            tablet.findViewById((int) item[0]).performClick();
            // The menu hides after each pick, and performClick still reaches the next item while
            // the menu is hidden, so the menu is not reopened between items.
            assertEquals(View.GONE, tablet.tabletMoreMenuView.getVisibility());
            assertEquals(tablet.getResources().getResourceEntryName((int) item[0]), item[1], screenOf(tablet));
        }
    }

    @Test
    public void failedHomeRequestShowsErrorViewWhoseRetryLoadsThePage() throws Exception {
        // No server answers at first: the request itself fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // The failed request ends in the activity's error view, and the home's content, llParent,
        // stays hidden.
        MainActivityOTT ott = openFromChooser();
        HomeFragment home = (HomeFragment) ott.currentFragment;
        assertEquals(View.VISIBLE, ott.errorView.getVisibility());
        assertEquals(ott.getString(R.string.str_error_internal_server_error), ott.errorView.messageText.getText().toString());
        assertEquals(View.GONE, home.llParent.getVisibility());

        // backend.url is pointed at the running server, so the retry can reach it.
        System.setProperty("backend.url", server.url());
        ott.errorView.retryButton.performClick();
        AppRun.settleHome(ott);
        assertEquals(View.GONE, ott.errorView.getVisibility());
        assertEquals(View.VISIBLE, home.llParent.getVisibility());
        // The reloaded home has its 4 banners and at least 2 section rows.
        assertEquals(4, home.viewPager.getAdapter().getCount());
        assertTrue(home.recyclerMain.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void switchButtonsReachTheMagazinePartAndTheGamesScreen() throws Exception {
        MainActivityOTT ott = openFromChooser();
        Application app = RuntimeEnvironment.getApplication();
        // The video button slides the switch panel open; the others close it and change part.
        ott.vodSwitchButton.performClick();
        assertEquals(0f, ott.switchAppLayout.getTranslationY(), 0f);
        ott.emagSwitchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ott.switchAppLayout.getTranslationY() > 0);
        Intent emag = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityEMAG.class.getName(), emag.getComponent().getClassName());

        // Games open as a MainActivityOTT screen whose fragment is GameListFragment.
        ott.gameSwitchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent games = shadowOf(app).getNextStartedActivity();
        assertEquals(GameListFragment.class, Robolectric.buildActivity(MainActivityOTT.class, games).create().get().currentFragment.getClass());

        // A tablet has the same switch in its top bar.
        RuntimeEnvironment.setQualifiers("w1024dp-h768dp-mdpi");
        MainActivityOTT tablet = open(new Intent(app, MainActivityOTT.class));
        // On a tablet the switch panel is gone, and the top bar's buttons do its work; its games
        // button asks for screen 38.
        assertEquals(View.GONE, tablet.switchAppLayout.getVisibility());
        tablet.pageTopView.emagTabletButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivityEMAG.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tablet.pageTopView.gameTabletButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(38, shadowOf(app).getNextStartedActivity().getIntExtra("req_frag", -1));
    }

    @Test
    public void backClosesTheTabletMenuFirstLeavesTheAppFromHomeAndReturnsHomeFromANotification() throws Exception {
        MainActivityOTT home = openFromChooser();
        // Back on the home finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A screen opened from a notification does not just close on back: it finishes and starts
        // screen 1.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", 7).putExtra("from_notification", true);
        MainActivityOTT characters = Robolectric.buildActivity(MainActivityOTT.class, fromNotification).create().get();
        characters.onBackPressed();
        assertTrue(characters.isFinishing());
        assertEquals(1, shadowOf(characters).getNextStartedActivity().getIntExtra("req_frag", -1));

        RuntimeEnvironment.setQualifiers("w1024dp-h768dp-mdpi");
        MainActivityOTT tablet = open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class));
        // Back with the tablet menu open only closes the menu, and the activity keeps running.
        tablet.pageTopView.menuButton.performClick();
        tablet.onBackPressed();
        assertEquals(View.GONE, tablet.tabletMoreMenuView.getVisibility());
        assertEquals(View.VISIBLE, tablet.pageTopView.menuButton.getVisibility());
        assertFalse(tablet.isFinishing());
    }

    @Test
    public void screensLeftWhileLoadingLoadOnReturn() throws Exception {
        Intent movies = new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class).putExtra("req_frag", 2);
        // Each list is left while loading and reopened, and must still hold its full count on
        // return: 20 for screen 2 and 30 for screen 6.
        assertEquals(20, AppRun.listCount(AppRun.leaveWhileLoadingAndReturn(MainActivityOTT.class, movies)));
        Intent videos = new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class).putExtra("req_frag", 6);
        assertEquals(30, AppRun.listCount(AppRun.leaveWhileLoadingAndReturn(MainActivityOTT.class, videos)));
    }
}
