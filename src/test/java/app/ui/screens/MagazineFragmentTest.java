/*
 * Reaches the magazine promo (9) through the more menu, then checks its parts in a single pass.
 * These are the title text, a pager of three pictures with one dot per picture, and a full-screen
 * gallery dialog that a picture opens and a cancel view closes. Last is the store icon, whose
 * intent names a package and the launcher category.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The magazine promo (9), where the more menu's magazine entry points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MagazineFragmentTest {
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

    @Test
    public void promoShowsTheDescriptionAGalleryThatOpensFullScreenAndTheStoreLink() throws Exception {
        MainActivityOTT more = OttScreenRun.open(OttScreenRun.intent(4, null));
        more.findViewById(R.id.menu_magazine).performClick();
        // The menu tap only records an intent; it is opened in a new activity to reach
        // MagazineFragment.
        MainActivityOTT ott = OttScreenRun.open(shadowOf(more).getNextStartedActivity());
        AppRun.saveScreen(ott, "magazine");
        MagazineFragment promo = (MagazineFragment) ott.currentFragment;
        assertTrue(promo.titleText.getText().toString().startsWith("مجلة كريم الأسبوعية"));
        // Three pictures, the first of the reply shown, one dot each.
        assertEquals(3, promo.pager.getAdapter().getCount());
        // Index 2 of 3 is the last pager position, and the check fixes that as the starting item.
        assertEquals(2, promo.pager.getCurrentItem());
        assertEquals(3, promo.tabDotLayout.getChildCount());

        // A tap on a picture opens the gallery full screen at that picture.
        ((View) promo.pager.getChildAt(0)).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        // The gallery has its own pager and dot row, holding the same three pictures.
        ViewPager full = gallery.findViewById(R.id.viewPager);
        assertEquals(3, full.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) gallery.findViewById(R.id.ll_tab)).getChildCount());
        gallery.findViewById(R.id.img_cancel).performClick();
        // After cancel the dialog must no longer be showing, so the gallery does not stay over the
        // promo.
        assertTrue(!gallery.isShowing());

        // The store link opens the magazine app, installed here (it is this package).
        promo.playStoreIcon.performClick();
        Intent store = shadowOf(ott).getNextStartedActivity();
        // Naming a package together with CATEGORY_LAUNCHER makes the intent open that app's main
        // screen.
        assertEquals("ae.admedia.majid.emag", store.getPackage());
        assertTrue(store.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
