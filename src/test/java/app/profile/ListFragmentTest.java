/*
 * Covers the issue detail screen (request 10) against a local backend: the header text, the
 * gallery dialog, bookmarking per profile, the gates before a download and buying with points. A
 * download writes the PDF into the app cache and then opens the reader (34), passing the file name
 * in is_radio and the saved page in theme_color. The gates are tried in the order a user meets
 * them: a guest on a paid issue, then a guest past the daily free limit, then a signed-in reader
 * without access.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import backend.BackendServer;

/** The issue detail (req 10) with its bookmark, gallery, gates and download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListFragmentTest {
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
    public void downloadFetchesThePdfIntoTheCacheAndOpensTheReaderAtTheReadersPage() throws Exception {
        EmagScreens.signIn("501", "token-sara-501", 7001);
        // Reading position 7 for issue 3002 is seeded so that the reader intent can be checked for
        // it.
        server.magazine.reading.put("p7001", new LinkedHashMap<>(java.util.Map.of("3002", "7")));
        MainActivityEMAG activity = EmagScreens.open(10, "3002");
        ListFragment detail = (ListFragment) activity.fragment;

        assertEquals("كريم - عدد العلوم", detail.mediaNameView.getText().toString());
        assertEquals("13 مارس", detail.dateView.getText().toString());
        assertTrue(detail.recyclerView.getAdapter().getItemCount() > 0);
        detail.galleryButton.performClick();
        // The gallery opens in a dialog, and its pager holds one page per gallery image, two for
        // this issue.
        ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());

        // A paid issue, for a reader whose account has access.
        detail.downloadButton.performClick();
        // waitForStart blocks until the download has finished and the reader activity has started.
        Intent reader = AppRun.waitForStart(activity);
        assertEquals(34, reader.getIntExtra("req_frag", 0));
        assertEquals("3002", reader.getStringExtra("media_id"));
        assertEquals("7", reader.getStringExtra("theme_color"));
        File pdf = new File(activity.getCacheDir(), reader.getStringExtra("is_radio"));
        assertTrue(pdf.exists());
        // A cached file of the same size as the served PDF shows the whole file was written.
        assertEquals(Files.size(BackendServer.DATA.resolve("issue.pdf")), pdf.length());
    }

    @Test
    public void bookmarkToggleIsStoredForTheProfile() throws Exception {
        EmagScreens.signIn("501", "token-sara-501", 7001);
        ListFragment detail = (ListFragment) EmagScreens.open(10, "3001").fragment;
        detail.bookmarkButton.performClick();
        // settle lets the bookmark request reach the backend before its set is read.
        AppRun.settle();
        assertTrue(server.magazine.bookmarks.get("p7001").contains("3001"));

        // Opened again, the issue shows as bookmarked; a second tap removes it.
        detail = (ListFragment) EmagScreens.open(10, "3001").fragment;
        // The reopened issue reports bookmarked as the string "1".
        assertEquals("1", detail.issue.bookmarked);
        detail.bookmarkButton.performClick();
        AppRun.settle();
        assertFalse(server.magazine.bookmarks.get("p7001").contains("3001"));
    }

    @Test
    public void paidIssuesAndTheGuestsDailyLimitStopTheDownload() throws Exception {
        // A guest and a paid issue: sign in first.
        MainActivityEMAG activity = EmagScreens.open(10, "3002");
        ((ListFragment) activity.fragment).downloadButton.performClick();
        // Issue 3002 is paid, so a guest is asked to sign in instead.
        assertEquals(activity.getString(R.string.str_no_sign_in_download), EmagScreens.dialogText());

        // A guest who read five free issues today.
        PrefsStore prefs = AppClientHolder.getInstance().getClient();
        // The counter is stored as today's date in yyyy_MM_dd form, then "_", then the count.
        // Using today's date makes the stored count of 5 apply now.
        prefs.putSecureString(prefs.editor, "current_date_issue_count", app.parser.AppUtils.formatCurrentDate("yyyy_MM_dd") + "_5");
        prefs.editor.commit();
        // Issue 3001 is used here so that the daily limit is the only gate left to stop the guest.
        activity = EmagScreens.open(10, "3001");
        ((ListFragment) activity.fragment).downloadButton.performClick();
        assertEquals(activity.getString(R.string.str_free_issue_limit), EmagScreens.dialogText());
        // When the limit stops the download, no reader is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A reader without access: the subscribe offer opens the packages (35).
        EmagScreens.signIn("502", "token-omar-502", 7003);
        // User 502 has no access to issue 3002, unlike user 501 in the first test.
        activity = EmagScreens.open(10, "3002");
        ((ListFragment) activity.fragment).downloadButton.performClick();
        assertEquals(activity.getString(R.string.str_not_subscribe_emag), EmagScreens.dialogText());
        // On this dialog btn_sign_up is the subscribe action, and it starts the packages screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign_up).performClick();
        assertEquals(35, shadowOf(activity).getNextStartedActivity().getIntExtra("req_frag", 0));
    }

    @Test
    public void buyingWithPointsTakesThePriceAndDownloads() throws Exception {
        // Points are set on the backend's user before sign-in, so the session refresh reads 12.
        server.userByToken("token-omar-502").put("available_points", "12");
        EmagScreens.signIn("502", "token-omar-502", 7003);
        MainActivityEMAG activity = EmagScreens.open(10, "3002");
        ListFragment detail = (ListFragment) activity.fragment;

        detail.addToCartButton.performClick();
        // The purchase options are looked up in the dialog's own window, not in the activity.
        View purchase = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Choosing the points option before pressing purchase makes the app pay with points.
        purchase.findViewById(R.id.ll_purchase_with_token).performClick();
        purchase.findViewById(R.id.btn_purchase).performClick();
        Intent reader = AppRun.waitForStart(activity);

        assertEquals(34, reader.getIntExtra("req_frag", 0));
        // 12 points less the issue's price leaves 7, so this issue costs 5 points.
        assertEquals("7", server.userByToken("token-omar-502").getString("available_points"));
        // The coin count in the top bar shows the new balance without the screen being reopened.
        assertEquals("7", activity.pageTopView.totalCoinText.getText().toString());
    }
}
