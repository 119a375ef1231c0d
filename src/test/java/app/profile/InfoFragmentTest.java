/*
 * Robolectric tests check that the menu's text, about, magazine and web screens show what the
 * local BackendServer serves. Each test gets a fresh EmagScreens state and a newly started server,
 * which tearDown stops. The follow helper clicks a menu entry, checks the req_frag code on the
 * started intent and builds the screen from that intent. Expected text is read from the server's
 * JSON, so the assertions track whatever catalog and magazine data it holds.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;

import com.my.tv.emag.MainActivityEMAG;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ae.admedia.majid.emag.R;
import app.adapters.MagazinePagerAdapter;
import backend.BackendServer;

/** The text pages (15, 37), about the magazine (9, the menu's magazine entry) and the web page (13). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoFragmentTest {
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

    private String text(String key) throws Exception {
        // Html.fromHtml plus toString strips the markup, so the expected string matches the
        // rendered text a TextView shows, not the raw HTML.
        return Html.fromHtml(server.catalog.data.getJSONObject("info").getString(key)).toString();
    }

    /** Taps the menu entry and builds the screen it asks for. */
    private static MainActivityEMAG follow(MainActivityEMAG menu, int entry, int req) throws Exception {
        menu.fragment.getView().findViewById(entry).performClick();
        // getNextStartedActivity consumes the intent the click started, so repeated follow calls
        // on one menu each see only their own intent.
        Intent next = shadowOf(menu).getNextStartedActivity();
        // A missing extra reads as 0, which fails this check for every screen code the tests pass.
        assertEquals(req, next.getIntExtra("req_frag", 0));
        return EmagScreens.open(next);
    }

    @Test
    public void menuTextPagesShowTheirText() throws Exception {
        MainActivityEMAG menu = EmagScreens.open(4, null);
        InfoFragment terms = (InfoFragment) follow(menu, R.id.tv_terms_condition, 15).fragment;
        assertEquals(text("terms_text"), terms.contentView.getText().toString());
        InfoFragment privacy = (InfoFragment) follow(menu, R.id.tv_privacy_policy, 15).fragment;
        assertEquals(text("privacy_text"), privacy.contentView.getText().toString());
        AboutUsFragment about = (AboutUsFragment) follow(menu, R.id.tv_about_us, 37).fragment;
        assertEquals(text("about_text"), about.infoText.getText().toString());
    }

    @Test
    public void aboutTheMagazineAndTheWebPage() throws Exception {
        MagazineFragment magazine = (MagazineFragment) follow(EmagScreens.open(4, null), R.id.menu_magazine, 9).fragment;
        JSONObject promo = server.magazine.data.getJSONObject("promo");
        assertEquals(Html.fromHtml(promo.getString("description")).toString(), magazine.titleText.getText().toString());
        // The pager holds one page per gallery entry, so a 3-image gallery gives a count of 3.
        assertEquals(promo.getJSONArray("gallery").length(), magazine.viewPager.getAdapter().getCount());
        // The pager opens on the gallery's first image.
        MagazinePagerAdapter gallery = (MagazinePagerAdapter) magazine.viewPager.getAdapter();
        assertEquals(promo.getJSONArray("gallery").getString(0), gallery.imageUrls.get(magazine.viewPager.getCurrentItem()));
        magazine.playStoreIcon.performClick();
        // The Play Store tap must start an intent whose data is exactly the promo's link.
        assertEquals(promo.getJSONObject("google_play_store").getString("link"),
                shadowOf(magazine.activity).getNextStartedActivity().getDataString());

        // The web screen takes its URL straight from open, with no server data involved.
        WebViewFragment web = (WebViewFragment) EmagScreens.open(13, "https://magazine.example/page").fragment;
        assertEquals("https://magazine.example/page", shadowOf(web.webView).getLastLoadedUrl());
    }
}
