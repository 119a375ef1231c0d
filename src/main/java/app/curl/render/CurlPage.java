/*
 * Draws one page on the GL thread as up to two textured quads: the front from the spine to the
 * fold, and the folded-over part mirrored back across the fold. Callers set the bitmaps, rect and
 * fold, and the synchronized methods share the bitmaps and dirty flags with draw(). draw() uploads
 * a dirty bitmap into its texture before drawing. resetTexture must be called after the surface is
 * recreated, so that ids are generated and filled again.
 */
package app.curl.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One sheet drawn by CurlRenderer: it lies flat in rect, or, while it is being turned, is folded
 * flat along the vertical line x = fold. The part between rect.left (the spine) and the fold keeps
 * showing the front; the part beyond the fold is mirrored over it and shows the back (the back
 * bitmap, or plain paper when there is none). Texture u runs from rect.right to rect.left, since
 * the renderer's projection shows larger x further left.
 */
public class CurlPage {
    /**
     * The page area in the renderer's coordinates; draw() skips the page while its width is zero
     * or less.
     */
    public final RectF rect = new RectF();
    /** x of the fold line, between rect.left and rect.right; NaN while the sheet lies flat. */
    public float fold = Float.NaN;
    /** 0..1: how much darker the folded-over part is drawn. */
    public float shade = 0.25f;
    /**
     * ARGB colour of the back when there is no back bitmap; only its RGB bytes are read, and alpha
     * is always drawn as 1.
     */
    public int backColor = 0xFFF2F2F2;

    private Bitmap front, back;
    /**
     * Set when a bitmap needs uploading; draw() clears them once the bitmap is in its texture.
     */
    private boolean frontDirty, backDirty;
    private int[] textures;
    /**
     * The share of each power-of-two texture its bitmap fills, from upload(); used as the largest
     * u and v of a quad.
     */
    private float frontU, frontV, backU, backV;
    /**
     * Direct buffers in native order, as GL pointer calls need. Each holds eight floats, four 2D
     * points, and every quad reuses them.
     */
    private final FloatBuffer vertices = buffer(8), texCoords = buffer(8);

    private static FloatBuffer buffer(int floats) {
        // 4 bytes per float.
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public synchronized void setBitmaps(Bitmap front, Bitmap back) {
        this.front = front;
        this.back = back;
        // A null bitmap is never marked dirty. A null front makes draw() return, and a null back
        // is drawn as plain paper.
        frontDirty = front != null;
        backDirty = back != null;
    }

    public synchronized boolean hasFront() {
        return front != null;
    }

    /**
     * The GL surface was recreated: the old texture ids are gone, so both bitmaps are uploaded
     * again at the next draw.
     */
    public synchronized void resetTexture() {
        // Dropping the ids makes the next draw() generate fresh ones rather than bind ids the new
        // surface does not know.
        textures = null;
        frontDirty = front != null;
        backDirty = back != null;
    }

    public synchronized void draw(GL10 gl) {
        // With no front or an empty rect nothing is drawn, and dirty bitmaps wait for a later
        // draw.
        if (front == null || rect.width() <= 0) {
            return;
        }
        // Ids are generated on the first draw after construction or after resetTexture. Slot 0
        // holds the front and slot 1 the back.
        if (textures == null) {
            textures = new int[2];
            gl.glGenTextures(2, textures, 0);
        }
        if (frontDirty) {
            float[] uv = upload(gl, textures[0], front);
            frontU = uv[0];
            frontV = uv[1];
            frontDirty = false;
        }
        if (backDirty) {
            float[] uv = upload(gl, textures[1], back);
            backU = uv[0];
            backV = uv[1];
            backDirty = false;
        }
        float s = rect.left, r = rect.right, w = rect.width();
        // The fold is clamped into the page, and a flat sheet uses r, so the front covers it all
        // and the back step is skipped. Example: with rect 0..100, a fold of 150 clamps to 100.
        float f = Float.isNaN(fold) ? r : Math.max(s, Math.min(r, fold));
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // The front from the spine to the fold: a sheet point x shows the front at u = (r - x) / w.
        gl.glColor4f(1f, 1f, 1f, 1f);
        // Example: with s 0, r 100, f 60 and frontU 1, u runs from 1 at the spine to 0.4 at the
        // fold.
        quad(gl, textures[0], s, f, (r - s) / w * frontU, (r - f) / w * frontU, frontV);
        if (f < r) {
            // The part beyond the fold, mirrored to 2f - x; the back shows at u = (x - s) / w.
            float light = 1f - shade;
            gl.glColor4f(light, light, light, 1f);
            if (back != null) {
                // The folded part spans f to 2f - r. With f 60 and r 100 it lies over 20..60, and
                // u runs from 0.6 at the fold to backU at the mirrored outer edge.
                quad(gl, textures[1], f, 2 * f - r, (f - s) / w * backU, backU, backV);
            } else {
                // Plain paper uses backColor's RGB bytes scaled by the same shade. With shade
                // 0.25, a byte of 242 gives about 0.71.
                gl.glColor4f(light * ((backColor >> 16) & 0xFF) / 255f, light * ((backColor >> 8) & 0xFF) / 255f,
                        light * (backColor & 0xFF) / 255f, 1f);
                quad(gl, 0, f, 2 * f - r, 0, 0, 0);
            }
            // Back to white, so later draws on this GL state are not tinted.
            gl.glColor4f(1f, 1f, 1f, 1f);
        }
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /** A full-height quad from x0 to x1 with u0 at x0 and u1 at x1; texture 0 draws plain colour. */
    private void quad(GL10 gl, int texture, float x0, float x1, float u0, float u1, float v) {
        vertices.clear();
        // Strip order is x0 top, x0 bottom, x1 top, x1 bottom, which forms two triangles covering
        // the quad.
        vertices.put(new float[]{x0, rect.top, x0, rect.bottom, x1, rect.top, x1, rect.bottom}).position(0);
        texCoords.clear();
        // v runs from 0 at rect.top to v at rect.bottom, so the bitmap's first row is drawn at
        // rect.top.
        texCoords.put(new float[]{u0, 0, u0, v, u1, 0, u1, v}).position(0);
        if (texture != 0) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        } else {
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // Texturing is left off after each quad, so every quad starts from the same state.
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * GL ES 1.x wants power-of-two textures: the bitmap goes into the top-left corner of one, and
     * the returned {u, v} are the share of it the page covers.
     */
    private static float[] upload(GL10 gl, int texture, Bitmap bitmap) {
        // Rounds each side up to a power of two. Width 300 gives highestOneBit(299) = 256, shifted
        // to 512, while an exact 256 stays 256.
        int w = Integer.highestOneBit(bitmap.getWidth() - 1) << 1, h = Integer.highestOneBit(bitmap.getHeight() - 1) << 1;
        // For a 1-pixel side, highestOneBit(0) is 0, so without this floor the size would be 0.
        w = Math.max(w, 1);
        h = Math.max(h, 1);
        Bitmap pot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Placing the bitmap top-left keeps texture coordinates starting at 0; the padding stays
        // transparent.
        new Canvas(pot).drawBitmap(bitmap, 0, 0, null);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, pot, 0);
        // The padded copy has been handed to GL and is not needed after the upload.
        pot.recycle();
        // Example: a 300×200 bitmap in a 512×256 texture gives about {0.586, 0.781}.
        return new float[]{(float) bitmap.getWidth() / w, (float) bitmap.getHeight() / h};
    }
}
