/*
 * Drives the curl view with no GL surface: a proxy GL10 absorbs every call, the renderer is sized
 * to 1000 by 800, and a provider backed by a five-slot array supplies the page bitmaps. The drag
 * helper replays a down, move and up gesture at a fixed height, then waits and draws a frame so
 * the view settles the turn. The test then reads currentIndex, pageCount and the page sides, and
 * checks which indices the change listener received.
 */
package app.curl.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.my.tv.emag.curlpage.CurlView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's page view: dragging a page's free edge over the spine turns it. */
@RunWith(RobolectricTestRunner.class)
public class CurlViewTest {
    /**
     * Every GL call is answered with null, so the renderer's surface and frame code can run here
     * without a real GL context.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
    /**
     * Collects the indices the page-change listener reports, in order, so the final assertion can
     * tell real turns from drags that changed nothing.
     */
    private final List<Integer> reported = new ArrayList<>();

    /**
     * All three events share the down time t and the height 400, 50 ms apart; sleeping 400 ms
     * before onDrawFrame gives the curl animation time to end, so the drawn frame settles the turn
     * before the caller reads currentIndex.
     */
    private void drag(CurlView view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 400, 0));
        SystemClock.sleep(400);
        view.onDrawFrame();
    }

    @Test
    public void dragsTurnPagesForwardAndBackAndStopAtTheLastPage() {
        CurlView view = new CurlView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 800);
        // The renderer is given the full 1000 by 800 size before any page is set; pageBitmapWidth
        // is asserted to equal this width just below.
        view.renderer.onSurfaceChanged(gl, 1000, 800);
        // Five pages: the provider throws past the last one, as the reader's does.
        Bitmap[] pages = new Bitmap[5];
        view.setBitmapProvider((w, h, i) -> {
            // Each index gets its bitmap once, at the size the view asks for, and later requests
            // for the same index reuse it.
            if (pages[i] == null) pages[i] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            return pages[i];
        });
        view.setOnPageChangeListener(reported::add);
        // With last-page curl off, the drag from page 3 in two-page mode must leave the index at 3
        // and must not report a change.
        view.setAllowLastPageCurl(false);
        view.setCurrentIndex(0);
        assertTrue(view.pageRight.hasFront());
        assertEquals(1000, view.pageBitmapWidth);

        // The free edge is at the screen's left; laying it over to the right turns forward.
        drag(view, 30, 950);
        assertEquals(1, view.currentIndex);
        // A drag that stops short falls back.
        drag(view, 30, 200);
        assertEquals(1, view.currentIndex);
        // From the spine half back to the left turns back.
        drag(view, 700, 20);
        assertEquals(0, view.currentIndex);

        // Two-page mode; drawing one frame lets the renderer take the new mode before index 3 is
        // set, after which the left page has a front.
        view.setViewMode(2);
        view.renderer.onDrawFrame(gl);
        view.setCurrentIndex(3);
        assertTrue(view.pageLeft.hasFront());
        drag(view, 30, 990);
        assertEquals("page 5 does not exist and the last page may not curl", 3, view.currentIndex);
        assertEquals(5, view.pageCount);
        assertFalse(view.pageCurl.hasFront());
        // Only the forward turn to 1 and the back turn to 0 were reported; the short drag and the
        // refused last-page drag add nothing.
        assertEquals(List.of(1, 0), reported);
    }
}
