/*
 * Runs an OpenGL ES 1.x renderer for a page-curl view: it keeps a list of pages to draw each frame
 * and works out one or two page rectangles from the surface aspect ratio and fractional margins.
 * It also passes the matching bitmap size in pixels back to the host view. GLSurfaceView calls
 * onSurfaceCreated first, which resets the host's page textures. onSurfaceChanged then sets the
 * viewport, pageRect and projection before calling updateRects. onDrawFrame lets the host update,
 * clears the screen, applies the static zoom and pan, and draws every page in list order. The
 * synchronized methods share one lock on the renderer, so changes to pages and mode do not overlap
 * with drawing.
 */
package app.curl.render;

import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.my.tv.emag.curlpage.CurlView;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CurlRenderer implements GLSurfaceView.Renderer {
    /**
     * Cast to CurlView in updateRects, onDrawFrame and onSurfaceCreated, so a host of any other
     * CurlHost type throws ClassCastException there.
     */
    public CurlHost host;
    /**
     * 1 shows a single page and 2 shows two pages side by side; only setMode checks the value, and
     * assigning the field directly skips updateRects.
     */
    public int mode=1;

    public Vector<CurlPage> pages;
    /**
     * viewWidth and viewHeight are surface pixels set by onSurfaceChanged. backgroundColor is a
     * packed ARGB int that is applied only on a frame where backgroundDirty is true.
     */
    public int viewWidth,viewHeight,backgroundColor;

    /**
     * Given in GL units: top is 1 and bottom is -1, so RectF.height() (bottom - top) is -2. Width
     * is twice the aspect ratio. margins holds fractions of the pageRect width and height, not
     * units.
     */
    public RectF pageRect = new RectF();
    public RectF margins = new RectF();
    public RectF leftRect, rightRect;

    /**
     * Set this after changing backgroundColor; onDrawFrame applies the colour once and clears the
     * flag.
     */
    public boolean backgroundDirty = false;

    public CurlRenderer(CurlHost host) {
        this.host = host;
        this.pages = new Vector<CurlPage>();
        this.leftRect = new RectF();
        this.rightRect = new RectF();
    }

    public synchronized void addPage(CurlPage page) {
        // Removing the page first means a page that is added again moves to the end of the list,
        // so it is drawn last (on top) and never appears twice.
        removePage(page);
        pages.add(page);
    }

    // 1 = left page, 2 = right page
    public RectF getPageRect(int index) {
        // Returns the live rectangles, so a caller that mutates one changes the layout; any index
        // other than 1 or 2 gives null.
        if (index == 1) {
            return leftRect;
        } else if (index == 2) {
            return  rightRect;
        }
        return null;
    }

    /**
     * The loop keeps removing until remove returns false, which clears every duplicate of the
     * page.
     */
    public synchronized void removePage(CurlPage page) {
        while (pages.remove(page)) ;
    }

    // 1 = one page, 2 = two pages side by side
    public synchronized void setMode(int mode) {
        // Any value other than 1 or 2 returns early and leaves both mode and the rectangles
        // unchanged.
        if (mode == 1) {
            this.mode = mode;
        } else if (mode == 2) {
            this.mode = mode;
        } else {
            return;
        }
        updateRects();
    }

    public final void updateRects() {
        // pageRect stays empty until onSurfaceChanged runs, and dividing by its width or height
        // below would then give a non-finite bitmap size.
        if (pageRect.width()==0 || pageRect.height()==0) {
            return;
        }
        if (mode == 1) {

            // Because height() is negative, adding height*top moves the top edge down and
            // subtracting height*bottom moves the bottom edge up, so both act as insets. For a
            // 1000x500 surface with zero margins, rightRect is -2..2, and leftRect is offset by
            // its own width to -6..-2, just off-screen to the left.
            rightRect.set(pageRect);
            rightRect.left += pageRect.width() * margins.left;
            rightRect.right  -= pageRect.width() * margins.right;
            rightRect.top += pageRect.height() * margins.top;
            rightRect.bottom -= pageRect.height() * margins.bottom;
            leftRect.set(rightRect);
            leftRect.offset(-rightRect.width(), 0);
            CurlView view = (CurlView) host;
            // Scales GL units to pixels. For the single-page 1000x500 example the width is
            // 4*1000/4 = 1000, and the height is (-2)*500/(-2) = 500 because both heights are
            // negative.
            view.pageBitmapWidth = (int) (rightRect.width() * viewWidth / pageRect.width());
            view.pageBitmapHeight = (int) (rightRect.height() * viewHeight / pageRect.height());
            view.updatePages();
            view.requestRender();
        } else if (mode == 2) {
            // Example with zero margins on a 1000x500 surface: the inset area is -2..2, leftRect
            // becomes -2..0 and rightRect 0..2, so each bitmap is 2*1000/4 = 500 pixels wide and
            // 500 high.
            rightRect.set(pageRect);
            rightRect.left += pageRect.width() * margins.left;
            rightRect.right -= pageRect.width() * margins.right;
            rightRect.top += pageRect.height() * margins.top;
            rightRect.bottom -= pageRect.height() * margins.bottom;
            leftRect.set(rightRect);
            leftRect.right = (leftRect.right + leftRect.left) / 2.0f;
            rightRect.left = leftRect.right;
            CurlView view = (CurlView) host;
            view.pageBitmapWidth = (int) (rightRect.width() * viewWidth / pageRect.width());
            view.pageBitmapHeight = (int) (rightRect.height() * viewHeight / pageRect.height());
            view.updatePages();
            view.requestRender();
        }
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        ((CurlView) host).onDrawFrame();
        if (backgroundDirty) {
            // Converts the 0..255 colour channels to the 0..1 floats that glClearColor expects.
            gl.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
                    Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f);
            backgroundDirty = false;
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glLoadIdentity();
        // Scaling comes before translating, so the pan offset is also multiplied by zoom.
        gl.glScalef(zoom, zoom, zoom);
        // Converts pan pixels into GL units. With pageRect width 4 and viewWidth 1000, panX 100
        // gives 0.4. Because pageRect.height() is -2, a positive panY moves content down the
        // screen.
        gl.glTranslatef(pageRect.width()*panX/viewWidth, pageRect.height()*panY/viewHeight, 0);
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).draw(gl);
        }
    }

    /**
     * These are static, so every renderer shares the same zoom and pan, and nothing in this class
     * resets them.
     */
    public static float zoom = 1f;
    public static float panX = 0f;
    public static float panY = 0f;

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        gl.glViewport(0, 0, w, h);
        this.viewWidth = w;
        this.viewHeight = h;
        // Aspect ratio. For example, 1000x500 gives 2, so pageRect spans -2..2 horizontally and
        // 1..-1 vertically.
        float side = (float) w / h;
        pageRect.top = 1.0f;
        pageRect.bottom = -1.0f;
        pageRect.left = -side;
        pageRect.right = side;
        // Runs after viewWidth and viewHeight are stored, because the bitmap size computed in
        // updateRects divides by pageRect and multiplies by those pixel sizes.
        updateRects();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // pageRect.right is passed as the left bound and pageRect.left as the right bound, which
        // mirrors the x axis of the projection.
        GLU.gluOrtho2D(gl, pageRect.right, pageRect.left, pageRect.bottom, pageRect.top);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_LINE_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
        // Textures are lost with the old surface
        CurlView view = (CurlView) host;
        // The host's three page objects must already exist when the first surface is created, or
        // these calls fail.
        view.pageLeft.resetTexture();
        view.pageRight.resetTexture();
        view.pageCurl.resetTexture();
    }

    /**
     * Has no members; in practice the host must also be a CurlView, because of the casts above.
     */
    public interface CurlHost {
    }
}
