/*
 * Robolectric tests drive MainActivityEMAG against a local BackendServer, resetting the static
 * database and client holder before each test so each one starts as a fresh app. open builds the
 * activity through setup() and then waits in AppRun.settle, and screen makes the intent that asks
 * for a screen by its req_frag number. follow clicks a view and rebuilds the activity from the
 * intent that click started, so the navigation tests check both the request number and the
 * fragment it yields. The tests cover the home banners and section rows, the pager row's name,
 * date and price, every bar and menu button, grid paging, the error view with retry, and screens
 * left while loading.
 */
package com.my.tv.emag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.adapters.HomeSectionAdapter2;
import app.database.AppDatabase;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.profile.CastFragment;
import app.profile.CategoryFragment;
import app.profile.ContactFragment;
import app.profile.EmagListFragment;
import app.profile.HomeFragment;
import app.profile.InfoFragment;
import app.profile.AboutUsFragment;
import app.profile.LoginFragment;
import app.profile.MagazineFragment;
import app.profile.MoreMenuFragment;
import app.profile.MovieDetailFragment;
import app.profile.ProgramFragment;
import app.profile.SearchFragment2;
import app.profile.SubscriptionTokenFragment;
import backend.BackendServer;

/** The magazine part's activity, its home screen and its navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityEMAGTest {
    /**
     * setUp starts a new server for each test and tearDown stops it; the failure test replaces it
     * in the middle of the test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Both are static and outlive a test, so without this reset a database or stored key from
        // the test before would carry over.
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        // Stops whichever server the field holds at the end, including the one the failure test
        // starts for its retry.
        server.stop();
    }

    static MainActivityEMAG open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible; AppRun.settle runs
        // before the activity is returned, so callers assert only after that wait.
        MainActivityEMAG activity = Robolectric.buildActivity(MainActivityEMAG.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    static Intent screen(int req) {
        // req_frag picks the screen, for example 1 for home and 4 for the more menu, as the tests
        // below open them.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class).putExtra("req_frag", req);
    }

    /** The section rows of the home list whose card list holds at least two issues (the pager row has none). */
    private static int fullBlocks(RecyclerView sections) {
        // Only rows currently attached as children are seen, so rows below the 640dp-high screen
        // are not counted; callers therefore assert a minimum rather than an exact number.
        int full = 0;
        for (int i = 0; i < sections.getChildCount(); i++) {
            RecyclerView cards = sections.getChildAt(i).findViewById(R.id.category_recycler);
            // A row counts only if it has a card list that is visible, has an adapter and holds 2
            // or more items; the pager row, or a row with a single card, counts 0.
            if (cards != null && cards.getVisibility() == View.VISIBLE && cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 2) {
                full++;
            }
        }
        return full;
    }

    @Test
    public void opensOnHomeWithBannersAndBlocks() throws Exception {
        // The key id and the points are stored through the client's secure prefs before the
        // activity exists, so the top bar shows 20 coins as soon as it is built.
        PrefsStore prefs = AppClientHolder.getInstance().getClient();
        prefs.putSecureString(prefs.editor, "key_id", "501");
        prefs.putSecureString(prefs.editor, "user_available_points", "20");
        prefs.editor.commit();
        // No req_frag extra is set, and the activity opens on its home screen, as the cast to
        // HomeFragment below requires.
        MainActivityEMAG activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class));
        assertEquals("20", activity.pageTopView.totalCoinText.getText().toString());
        HomeFragment home = (HomeFragment) activity.fragment;

        // The featured issues (2 in the data) in the banner pager, then latest, most read, categories.
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertTrue(fullBlocks(home.recyclerMain) >= 2);
        assertTrue(AppRun.texts(home.recyclerMain).containsAll(java.util.Arrays.asList("أحدث الأعداد", "الأكثر قراءة")));
        // The first row's cards name their issues.
        assertEquals("كريم - عدد الصيف", AppRun.texts(home.recyclerMain.getChildAt(0).findViewById(R.id.category_recycler)).get(0));
        assertEquals(View.VISIBLE, activity.pageBottomView.getVisibility());
        assertTrue(activity.pageBottomView.homeButton.isSelected());

        // The switch bar's video button goes through MyApplication's launch receiver.
        activity.switchVodButton.performClick();
        // The launch runs in a receiver on the main looper, so the looper is idled before the
        // started intent is read from the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ott = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityOTT.class.getName(), ott.getComponent().getClassName());
    }

    @Test
    public void comingSoonPagerNamesDatesAndPricesItsIssuesForAGuest() throws Exception {
        MainActivityEMAG activity = open(screen(1));
        RecyclerView sections = ((HomeFragment) activity.fragment).recyclerMain;
        AppRun.allTexts(sections);
        HomeSectionAdapter2.PagerViewHolder pager = null;
        // The last pager row among the attached rows is kept; if none is attached, pager stays
        // null and the first assertion below throws.
        for (int i = 0; i < sections.getChildCount(); i++) {
            RecyclerView.ViewHolder row = sections.getChildViewHolder(sections.getChildAt(i));
            if (row instanceof HomeSectionAdapter2.PagerViewHolder) {
                pager = (HomeSectionAdapter2.PagerViewHolder) row;
            }
        }
        // It opens on the newest issue, a premium one; two pages back is a free one.
        assertEquals("كريم - عدد الصيف", pager.mediaName.getText().toString());
        assertEquals("05 يونيو", pager.dateText.getText().toString());
        assertEquals("10 AED", pager.priceText.getText().toString());
        // Its gallery icon opens the issue's pages.
        assertEquals(View.VISIBLE, pager.galleryIcon.getVisibility());
        pager.galleryIcon.performClick();
        // The gallery click's result is seen only as the latest dialog Robolectric recorded, which
        // must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two pages back from the opening page, the name and price texts follow the new page, and
        // the price reads the str_free string instead of an amount.
        pager.viewPager.setCurrentItem(pager.viewPager.getCurrentItem() - 2);
        assertEquals("كريم - عدد الربيع", pager.mediaName.getText().toString());
        assertEquals(activity.getString(R.string.str_free), pager.priceText.getText().toString());
    }

    /** Clicks view, then builds the screen the click asked for and returns its fragment. */
    private Fragment follow(MainActivityEMAG from, View view, int req) throws InterruptedException {
        // The click must start an activity, otherwise next is null and the following lines throw.
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The view's resource entry name is the failure message, so a wrong request number names
        // the button that sent it.
        assertEquals(view.getResources().getResourceEntryName(view.getId()), req, next.getIntExtra("req_frag", -1));
        // No settle follows, because only the type of the new screen's fragment is checked, not
        // its loaded content.
        MainActivityEMAG built = Robolectric.buildActivity(MainActivityEMAG.class, next).setup().get();
        return built.fragment;
    }

    @Test
    public void barAndMenuButtonsOpenTheScreensTheyName() throws Exception {
        MainActivityEMAG home = open(screen(1));
        // Each follow consumes the one intent its click started, so every button is checked
        // against its own request number.
        assertTrue(follow(home, home.pageBottomView.magazineButton, 3) instanceof ProgramFragment);
        assertTrue(follow(home, home.pageBottomView.searchButton, 32) instanceof SearchFragment2);
        assertTrue(follow(home, home.pageBottomView.moviesButton, 2) instanceof MovieDetailFragment);
        assertTrue(follow(home, home.pageBottomView.characterButton, 7) instanceof CastFragment);
        assertTrue(follow(home, home.pageBottomView.moreButton, 4) instanceof MoreMenuFragment);
        // Top bar: the menu button, the coin counter and (for a guest) the name open their screens;
        // the bell asks a guest to sign in.
        assertTrue(follow(home, home.pageTopView.menuButton, 4) instanceof MoreMenuFragment);
        assertTrue(follow(home, home.pageTopView.coinLayout, 33) instanceof SubscriptionTokenFragment);
        assertTrue(follow(home, home.pageTopView.characterNameLayout, 18) instanceof LoginFragment);
        home.pageTopView.bellButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The bell shows its dialog but starts no activity, so nothing is left to read.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The phone's more menu.
        MainActivityEMAG more = open(screen(4));
        View menu = more.fragment.getView();
        assertTrue(follow(more, menu.findViewById(R.id.menu_home), 1) instanceof HomeFragment);
        assertTrue(follow(more, menu.findViewById(R.id.menu_video), 6) instanceof EmagListFragment);
        assertTrue(follow(more, menu.findViewById(R.id.menu_music), 8) instanceof EmagListFragment);
        assertTrue(follow(more, menu.findViewById(R.id.menu_magazine), 9) instanceof MagazineFragment);
        assertTrue(follow(more, menu.findViewById(R.id.tv_adv_with_us), 14) instanceof ContactFragment);
        assertTrue(follow(more, menu.findViewById(R.id.tv_about_us), 37) instanceof AboutUsFragment);
        assertTrue(follow(more, menu.findViewById(R.id.tv_privacy_policy), 15) instanceof InfoFragment);
    }

    /**
     * The landscape tablet qualifiers replace the class's phone qualifiers for this test only.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void tabletMenuOpensScreensAndBottomBarHides() throws Exception {
        MainActivityEMAG home = open(screen(1));
        // On the tablet the bottom bar is gone, and the top bar's menu button toggles a side menu
        // in its place.
        assertEquals(View.GONE, home.pageBottomView.getVisibility());
        home.pageTopView.menuButton.performClick();
        assertEquals(View.VISIBLE, home.tabletMoreMenuView.getVisibility());
        assertTrue(follow(home, home.tabletMoreMenuView.characterMenuItem, 7) instanceof CastFragment);
        // Picking an item hides the side menu as well as starting its screen, so the menu button
        // must open it again before the next pick.
        assertEquals(View.GONE, home.tabletMoreMenuView.getVisibility());
        home.pageTopView.menuButton.performClick();
        assertTrue(follow(home, home.tabletMoreMenuView.magazineMenuItem, 9) instanceof MagazineFragment);

        // With the menu open, back closes the menu instead of leaving, and the menu button shows
        // again.
        home.pageTopView.menuButton.performClick();
        home.onBackPressed();
        assertEquals(View.GONE, home.tabletMoreMenuView.getVisibility());
        assertEquals(View.VISIBLE, home.pageTopView.menuButton.getVisibility());
    }

    @Test
    public void moreOnABlockOpensItsGridPagedByThirty() throws Exception {
        // The data holds 36 issues: a first page of 30, then 6.
        MainActivityEMAG home = open(screen(1));
        RecyclerView sections = ((HomeFragment) home.fragment).recyclerMain;
        // The first row's more button asks for screen 36, the grid of that row's issues.
        Fragment grid = follow(home, sections.getChildAt(0).findViewById(R.id.img_more), 36);
        // follow does not settle, so the grid's first page is waited for here before items are
        // counted.
        AppRun.settle();
        CategoryFragment category = (CategoryFragment) grid;
        assertEquals("أحدث الأعداد", category.titleView.getText().toString());
        // The first page holds 30 of the 36 issues, and hasMorePages stays true.
        assertEquals(30, category.itemsList.getAdapter().getItemCount());
        assertTrue(category.hasMorePages);

        NestedScrollView scroll = category.scrollView;
        // Scrolling to the bottom of the content is what should bring the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        // What the next drawn frame does after a scroll: tell the scroll listeners.
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        AppRun.settle();
        // Page 2 adds the remaining 6 for 30 + 6 = 36, and with everything loaded hasMorePages
        // turns false.
        assertEquals(2, category.page);
        assertEquals(36, category.itemsList.getAdapter().getItemCount());
        assertTrue(!category.hasMorePages);
    }

    @Test
    public void failedRequestShowsTheErrorViewAndRetryLoads() throws Exception {
        // The running server is stopped and backend.url points at a local port, so the home
        // request fails and the error view shows the internal-server-error text.
        server.stop();
        System.setProperty("backend.url", "http://127.0.0.1:9");
        MainActivityEMAG home = open(screen(1));
        assertEquals(View.VISIBLE, home.errorView.getVisibility());
        assertEquals(home.getString(R.string.str_error_internal_server_error), home.errorView.messageText.getText().toString());

        // A new server is started before the retry; after the retry the error view hides and rows
        // with cards appear.
        server = new BackendServer().start();
        home.errorView.retryButton.performClick();
        AppRun.settle();
        assertEquals(View.GONE, home.errorView.getVisibility());
        assertTrue(fullBlocks(((HomeFragment) home.fragment).recyclerMain) >= 2);
    }

    @Test
    public void screensLeftWhileLoadingLoadOnReturn() throws Exception {
        // leaveWhileLoadingAndReturn leaves the screen before its data arrives and comes back, and
        // listCount counts the list's items; each expected number is a full list, so a screen that
        // did not load again on return would count fewer.
        assertEquals(20, AppRun.listCount(AppRun.leaveWhileLoadingAndReturn(MainActivityEMAG.class, screen(2))));
        assertEquals(20, AppRun.listCount(AppRun.leaveWhileLoadingAndReturn(MainActivityEMAG.class, screen(6))));
        assertEquals(4, AppRun.listCount(AppRun.leaveWhileLoadingAndReturn(MainActivityEMAG.class, screen(7))));
        // Screen 12 also needs a media_id extra naming what it lists.
        assertEquals(1, AppRun.listCount(AppRun.leaveWhileLoadingAndReturn(MainActivityEMAG.class, screen(12).putExtra("media_id", "عدد العلوم"))));
    }
}
