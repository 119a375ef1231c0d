/*
 * Robolectric tests that drive the magazine reader screen from start to finish. Each test writes a
 * small PDF, or some text that is not a PDF, into the app cache with writeIssue or write. It then
 * opens the reader through open with an intent from readerIntent and checks page turning,
 * thumbnails, pinch zoom, view reporting, the corrupted-file dialog and the guest daily limit. No
 * GL thread runs, so open hands the renderer its surface size through the do-nothing GL10 proxy,
 * and drag calls onDrawFrame itself. That makes open a precondition for drag. The reader field
 * always holds the controller of the latest opened activity, which is how tests rotate, pause or
 * inspect it.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.curlpage.CurlView;
import com.my.tv.universe.AppRun;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import backend.BackendServer;

/**
 * The magazine reader (screen 34), opened with the extras the issue detail's download passes:
 * the issue id, the cached file's name and the page to start at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PdfViewerFragmentTest {
    /** The GL thread does not run here: the test hands the renderer its surface as that thread would. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
    /** The cache name the issue detail gives issue 3001 ("كريم - عدد الربيع", spaces as underscores). */
    private static final String ISSUE_FILE = "كريم_-_عدد_الربيع";
    /**
     * Tests read what the reader reported from this server's magazine.views and magazine.reading
     * maps.
     */
    private BackendServer server;
    /**
     * Overwritten by every call to open, so after a second open it no longer refers to the first
     * activity. Test methods name their fragment reader too, hence the this.reader references.
     */
    private ActivityController<MainActivityEMAG> reader;

    @Before
    public void setUp() throws Exception {
        // A new BackendServer instance per test, stopped again in tearDown.
        server = new BackendServer().start();
        AccountRun.newStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Page i's colour: a filled shape over the middle of the page; a black square marks its lower left. */
    private static final int[] PAGE_COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** A PDF of the given number of 300 x 400 pages in the app's cache, as a download leaves it. */
    private static void writeIssue(String name, int pages) throws Exception {
        // Object 1 is the catalog and object 2 the page tree; page i uses object 3+2i for its page
        // dictionary and 4+2i for its content stream. With 4 pages that is objects 3 to 10: page 0
        // uses 3 and 4, page 3 uses 9 and 10. pages must be at most 4, since PAGE_COLOURS has four
        // entries and a fifth page throws ArrayIndexOutOfBoundsException.
        StringBuilder kids = new StringBuilder(), objects = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            int c = PAGE_COLOURS[i];
            // Integer division turns each colour component of 0 or 255 into 0 or 1, so RED gives
            // "1 0 0 rg" and YELLOW "1 1 0 rg". The rectangle spans x 50 to 250 and y 50 to 350,
            // which covers the page centre at (150, 200). "0 g" then switches to black for the
            // 30-unit square at (10, 10); PDF's origin is the lower left, so that square sits in
            // the lower-left corner.
            String shape = (Color.red(c) / 255) + " " + (Color.green(c) / 255) + " " + (Color.blue(c) / 255) + " rg 50 50 200 300 re f 0 g 10 10 30 30 re f";
            // Builds the Kids array as "3 0 R 5 0 R ...", one reference to each page dictionary.
            kids.append(3 + 2 * i).append(" 0 R ");
            // /Length is shape.length(), which equals the stream's byte count because shape is
            // plain ASCII written as ISO-8859-1.
            objects.append(3 + 2 * i).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Contents ")
                    .append(4 + 2 * i).append(" 0 R >>\nendobj\n").append(4 + 2 * i).append(" 0 obj\n<< /Length ")
                    .append(shape.length()).append(" >>\nstream\n").append(shape).append("\nendstream\nendobj\n");
        }
        // /Count is the same pages value that produced the Kids list, so the two always agree.
        String pdf = "%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n2 0 obj\n<< /Type /Pages /Kids ["
                + kids + "] /Count " + pages + " >>\nendobj\n" + objects + "%%EOF\n";
        write(name, pdf);
    }

    private static void write(String name, String text) throws Exception {
        // Replaces any file of that name in the cache directory. The reader finds it by the name
        // passed as the is_radio extra.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), name))) {
            // ISO-8859-1 writes one byte per character, which keeps each stream's /Length equal to
            // its real size.
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** Page i shows its colour in the middle and its black mark on white paper. */
    private static void assertPage(int i, Bitmap page) {
        // The sample points are fractions of the bitmap, so they hold at any size proportional to
        // the 300 x 400 page. The centre, (150, 200) at page scale, lies inside the coloured
        // rectangle.
        assertEquals("page " + i + " carries its own content", PAGE_COLOURS[i], page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        // At page scale this point is (15, 10) from the top, which is PDF y 390. That is above the
        // rectangle's top at 350, so only paper shows.
        assertEquals("white paper", Color.WHITE, page.getPixel(page.getWidth() / 20, page.getHeight() / 40));
        // At page scale this point is (25, 375) from the top, which is PDF (25, 25), inside the
        // black square that spans 10 to 40 on both axes.
        assertEquals("black mark", Color.BLACK, page.getPixel(page.getWidth() / 12, page.getHeight() * 15 / 16));
    }

    /**
     * req_frag 34 selects the reader screen. media_id carries the issue id, is_radio the cached
     * file name and theme_color the zero-based start page as a string.
     */
    private static Intent readerIntent(String issueId, String file, String page) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class)
                .putExtra("req_frag", 34).putExtra("media_id", issueId)
                .putExtra("is_radio", file).putExtra("theme_color", page);
    }

    /**
     * The second settle lets the work started by the surface change finish before the test reads
     * pages or bitmaps.
     */
    private PdfViewerFragment open(Intent intent) throws Exception {
        reader = Robolectric.buildActivity(MainActivityEMAG.class, intent).setup();
        AppRun.settle();
        // If no fragment carries this tag, fragment is null and reading curlView on the next line
        // throws NullPointerException.
        PdfViewerFragment fragment = (PdfViewerFragment) reader.get().getSupportFragmentManager()
                .findFragmentByTag(PdfViewerFragment.class.getName());
        CurlView view = fragment.curlView;
        // Stands in for the GL thread's surface callback, using the view's laid-out width and
        // height.
        view.renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        AppRun.settle();
        return fragment;
    }

    /** Drags across the page at mid height, then lets the sheet's animation finish. */
    private void drag(CurlView view, float fromX, float toX) throws Exception {
        // All three events share one down time and are 50 ms apart, at mid height from fromX to
        // toX.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        // Under Robolectric, SystemClock.sleep moves the simulated clock forward, so the 400 ms
        // count as passed before the single onDrawFrame call renders the turned sheet.
        SystemClock.sleep(400);
        view.renderer.onDrawFrame(gl);
        AppRun.settle();
    }

    @Test
    public void opensAtTheNamedPageTurnsBothWaysAndShowsTwoPagesOnATabletInLandscape() throws Exception {
        writeIssue(ISSUE_FILE, 4);
        PdfViewerFragment reader = open(readerIntent("3001", ISSUE_FILE, "2"));
        CurlView view = reader.curlView;
        AppRun.saveScreen(this.reader.get(), "pdf-reader");

        // Four pages, matching the count given to writeIssue.
        assertEquals(4, reader.pageCount);
        assertEquals("one thumbnail a page", 4, reader.pageList.getAdapter().getItemCount());
        // The "2" start page is zero-based: assertPage below checks this page against
        // PAGE_COLOURS[2], the third page written.
        assertEquals(2, view.currentIndex);
        assertTrue(view.pageRight.hasFront());
        assertFalse("portrait shows one page", view.pageLeft.hasFront());
        // pageBitmaps is indexed by page number, so currentIndex selects the bitmap of the visible
        // page.
        assertPage(2, reader.pageBitmaps[view.currentIndex]);

        // The free edge is at the left: laying it over to the right turns forward, back again turns back.
        drag(view, 20, view.getWidth() - 10);
        // One forward turn moves from 2 to 3. The fragment's currentPage and the thumbnail
        // adapter's selectedPosition follow the curl view.
        assertEquals(3, view.currentIndex);
        assertEquals(3, reader.currentPage);
        assertEquals(3, reader.pageAdapter.selectedPosition);
        assertPage(3, reader.pageBitmaps[view.currentIndex]);
        // The reverse drag, from the right edge to the left, turns back from 3 to 2.
        drag(view, view.getWidth() - 20, 10);
        assertEquals(2, reader.currentPage);

        // Turned to landscape, the same reader stays at its page and shows two pages side by side.
        RuntimeEnvironment.setQualifiers("+land");
        this.reader.configurationChange();
        AppRun.settle();
        // The same fragment object is still found under its tag, so view, captured before the
        // change, is still the reader's live CurlView.
        assertEquals(reader, this.reader.get().getSupportFragmentManager().findFragmentByTag(PdfViewerFragment.class.getName()));
        assertEquals(2, view.currentIndex);
        assertTrue(view.pageLeft.hasFront() && view.pageRight.hasFront());

        // Without "+" these qualifiers replace all the earlier ones: a 1024dp-by-768dp landscape
        // tablet at mdpi.
        RuntimeEnvironment.setQualifiers("w1024dp-h768dp-land-mdpi");
        // Opens a second activity, which replaces this.reader; the earlier controller is left as
        // it was.
        PdfViewerFragment tablet = open(readerIntent("3001", ISSUE_FILE, "0"));
        AppRun.saveScreen(this.reader.get(), "pdf-reader-tablet-land");
        assertTrue(tablet.curlView.getWidth() > tablet.curlView.getHeight());
        assertTrue("pages 1 and 2 side by side", tablet.curlView.pageLeft.hasFront() && tablet.curlView.pageRight.hasFront());
    }

    @Test
    public void thumbnailTapJumpsToItsPageAndPinchZoomEnlargesAndBackResets() throws Exception {
        writeIssue(ISSUE_FILE, 4);
        PdfViewerFragment reader = open(readerIntent("3001", ISSUE_FILE, "0"));

        // findViewHolderForAdapterPosition returns null unless the fourth thumbnail is laid out,
        // so this relies on it being on screen.
        reader.pageList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, reader.curlView.currentIndex);
        assertEquals(3, reader.currentPage);
        assertEquals(3, reader.pageAdapter.selectedPosition);

        // The fingers spread from 360 to 700 px apart, which is enough to leave the layout zoomed.
        pinch(reader.zoomLayout, 360, 700);
        assertTrue(reader.zoomLayout.isZoomed());
        assertTrue(reader.cancelButton.isSelected());
        // Back (the cancel button) first undoes the zoom and leaves the reader open.
        reader.cancelButton.performClick();
        assertFalse(reader.zoomLayout.isZoomed());
        assertFalse(this.reader.get().isFinishing());
        // With no zoom left, the same button now finishes the activity.
        reader.cancelButton.performClick();
        assertTrue(this.reader.get().isFinishing());
    }

    /** Two fingers moving apart from distance `from` to `to` across the layout's middle. */
    private static void pinch(View view, float from, float to) {
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so
        // POINTER_DOWN or POINTER_UP refer to the second finger. Finger 0 goes down at 0 ms and
        // finger 1 at 10 ms; four moves follow at 20 to 50 ms, then finger 1 lifts at 60 ms and
        // finger 0 at 70 ms.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(view, 0, MotionEvent.ACTION_DOWN, 1, from));
        view.dispatchTouchEvent(fingers(view, 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, from));
        for (int i = 1; i <= 4; i++) {
            // The distance grows in quarters: from 360 to 700 the moves are 445, 530, 615 and 700.
            view.dispatchTouchEvent(fingers(view, 10 + 10 * i, MotionEvent.ACTION_MOVE, 2, from + (to - from) * i / 4));
        }
        view.dispatchTouchEvent(fingers(view, 60, MotionEvent.ACTION_POINTER_UP | second, 2, to));
        view.dispatchTouchEvent(fingers(view, 70, MotionEvent.ACTION_UP, 1, to));
    }

    /**
     * The pointers sit at mid height, symmetric about the centre: pointer 0 at centre minus
     * distance/2, pointer 1 at centre plus distance/2. If the view were 720 px wide, distance 360
     * would put them at 180 and 540. With count 1 only pointer 0 is built, so it stays on the left
     * side.
     */
    private static MotionEvent fingers(View view, long at, int action, int count, float distance) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -distance : distance) / 2;
            coords[i].y = view.getHeight() / 2f;
            coords[i].pressure = coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        // The arguments after coords are metaState and buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags all 0. at is the offset from this call's down
        // time.
        return MotionEvent.obtain(t, t + at, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void reportsViewsAndTheReadingPlaceThatContinueReadingOnHomeReopens() throws Exception {
        AccountRun.logIn("sara@example.com", "secret123");
        writeIssue(ISSUE_FILE, 4);
        PdfViewerFragment reader = open(readerIntent("3001", ISSUE_FILE, "0"));
        // One view is counted for issue 3001 as soon as the reader opens.
        assertEquals("reported at once", Integer.valueOf(1), server.magazine.views.get("3001"));
        // idleFor runs every main-looper task due within the next 30 seconds, so a report
        // repeating at that interval fires exactly once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppRun.settle();
        assertEquals("and again every 30 seconds", Integer.valueOf(2), server.magazine.views.get("3001"));

        reader.pageList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The reading place is read from the server only after pause and stop. The page is stored
        // as the string "2", the thumbnail index tapped above.
        this.reader.pause().stop();
        AppRun.settle();
        // Kept for the selected sub-profile (7002, Lina), under its own token.
        Map<String, String> places = server.magazine.reading.get("p7002");
        assertEquals("2", places.get("3001"));

        // A new activity without extras, so it opens on the home screen.
        MainActivityEMAG home = Robolectric.buildActivity(MainActivityEMAG.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class)).setup().get();
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // At most five settles while waiting for at least three home rows. If the continue-reading
        // row never arrives, the search below runs past the end of items and throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 5 && homeFragment.items.size() < 3; i++) {
            AppRun.settle();
        }
        int row = 0;
        while (!"continue_reading".equals(((app.model.Category2) homeFragment.items.get(row)).type)) {
            row++;
        }
        // Each home row holds its own category_recycler; card 0 of the continue-reading row is the
        // issue just read.
        RecyclerView cards = homeFragment.recyclerMain.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.category_recycler);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity returns the intent the home screen started on the click, without
        // launching it.
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(34, again.getIntExtra("req_frag", 0));
        assertEquals("3001", again.getStringExtra("media_id"));

        // The reopened reader starts at index 2, the page where the earlier one was stopped.
        PdfViewerFragment reopened = open(again);
        assertEquals(2, reopened.curlView.currentIndex);
        assertEquals(2, reopened.currentPage);
    }

    @Test
    public void unreadableFileShowsTheCorruptedDialogWhoseDownloadFetchesTheIssueAgain() throws Exception {
        // HTML text stored under the issue's cache name, so the file exists but cannot be read as
        // a PDF.
        write(ISSUE_FILE, "<html>not a PDF</html>");
        PdfViewerFragment reader = open(readerIntent("3001", ISSUE_FILE, "0"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(reader.getString(R.string.str_file_corrupted), ((TextView) dialog.findViewById(R.id.text_ins)).getText().toString());
        // The file the reader could not read has been deleted from the cache.
        assertFalse("the broken copy is removed", new File(reader.activity.getCacheDir(), ISSUE_FILE).exists());
        // No thumbnail adapter is created when the document fails to load.
        assertNull(reader.pageAdapter);
        AppRun.saveScreen(this.reader.get(), "pdf-corrupted");

        // Download again: the stand-in serves issue 3001's three-page PDF, which then opens.
        dialog.findViewById(R.id.btn_sign_up).performClick();
        AppRun.settle();
        // The server's issue 3001 has three pages, so the new count of 3 proves the fresh download
        // was opened, not the four-page file from other tests.
        assertEquals(3, reader.pageCount);
        assertEquals(3, reader.pageAdapter.getItemCount());

        // An issue the server has no file for: its error instead of a page.
        write("Unknown_issue", "broken");
        // Issue 9999 with an unreadable file gives the same corrupted dialog; its download button
        // then finds no file on the server.
        PdfViewerFragment unknown = open(readerIntent("9999", "Unknown_issue", "0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign_up).performClick();
        AppRun.settle();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(unknown.getString(R.string.str_file_not_found)));
        // The failed download leaves the reader without pages.
        assertNull(unknown.pageAdapter);
    }

    @Test
    public void guestsReadFiveIssuesADayThenAreAskedToSignIn() throws Exception {
        writeIssue(ISSUE_FILE, 3);
        // No logIn, so all five opens count toward the guest's daily limit.
        for (int i = 1; i <= 5; i++) {
            assertEquals("open " + i, 3, open(readerIntent("3001", ISSUE_FILE, "0")).pageCount);
        }
        // Only the part after the last underscore is checked: the count of 5 issues opened.
        assertTrue(AppClientHolder.getInstance().getClient().getDailyIssueCount().endsWith("_5"));

        PdfViewerFragment sixth = open(readerIntent("3001", ISSUE_FILE, "0"));
        // The sixth open is refused: pageCount stays -1 and the limit message is shown instead of
        // the document.
        assertEquals(-1, sixth.pageCount);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(sixth.getString(R.string.str_free_issue_limit)));
    }
}
