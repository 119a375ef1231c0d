/*
 * Opens the video activity straight on screen code 13 with an address, then checks two things:
 * that the WebView loaded that address with JavaScript on, and that the screen's WebClient keeps
 * ordinary links inside the view while handing a custom-scheme link to the system. OttScreenRun
 * resets the app before each test and leaves it after, so no state carries from one test to the
 * next.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.my.tv.ott.MainActivityOTT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ae.admedia.majid.emag.R;

/** The web page screen (13): the address the caller gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebFragmentTest {

    @Before
    public void setUp() {
        OttScreenRun.freshStart();
    }

    @After
    public void tearDown() {
        OttScreenRun.leave();
    }

    @Test
    public void loadsTheAddressItIsGivenAndHandsTheAppsOwnLinksOn() throws Exception {
        // The intent carries both the screen code and the address, and open returns the activity
        // once that screen is built.
        MainActivityOTT ott = OttScreenRun.open(OttScreenRun.intent(13, "https://www.instagram.com/samplechannel/"));
        WebView web = ott.findViewById(R.id.webView);
        assertEquals("https://www.instagram.com/samplechannel/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Ordinary links stay in the page; links to the reader app go to the system.
        WebFragment screen = (WebFragment) ott.currentFragment;
        // A false return means the WebView loads the link itself, which is why the last loaded URL
        // becomes that link.
        assertFalse(screen.new WebClient().shouldOverrideUrlLoading(web, "https://www.instagram.com/p/1/"));
        assertEquals("https://www.instagram.com/p/1/", shadowOf(web).getLastLoadedUrl());
        // A true return means the client consumed the link; the ACTION_VIEW intent it started
        // instead is read from the activity's shadow next.
        assertTrue(screen.new WebClient().shouldOverrideUrlLoading(web, "com.example.reader://issue/9"));
        Intent link = shadowOf(ott).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("com.example.reader://issue/9", link.getDataString());
    }
}
