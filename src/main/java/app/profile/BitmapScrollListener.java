/*
 * Refreshes visible PDF pages whenever the page list stops scrolling. It walks each visible
 * adapter position and shows the bitmap already held in the viewer fragment's pageBitmaps cache.
 * If that slot is empty, it hides the page image and starts a PageRenderTask for that position on
 * the shared thread-pool executor. No work happens while a drag or fling is in progress, so
 * rendering waits until the list settles. This listener only reads the cache and file name.
 */
package app.profile;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PdfPagerAdapter;

public class BitmapScrollListener extends RecyclerView.OnScrollListener {
    public final PdfViewerFragment holder;

    public BitmapScrollListener(PdfViewerFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers work, so pages that merely scroll past during a fling never
        // start render tasks.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Any exception thrown while binding ends this pass quietly, and later visible pages
            // stay as they were until the next idle event.
            try {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Visible positions are only read from a LinearLayoutManager; with any other
                // layout manager the listener does nothing.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int last = llm.findLastVisibleItemPosition();
                    int first = llm.findFirstVisibleItemPosition();

                    // Preload loop
                    for (int i = first; i <= last; i++) {
                        // A visible position may not have a bound holder yet; a null or different
                        // holder type is skipped.
                        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                        if (vh instanceof PdfPagerAdapter.PdfViewHolder) {
                            PdfPagerAdapter.PdfViewHolder pvh = (PdfPagerAdapter.PdfViewHolder) vh;

                            // Check if bitmap exists in memory
                            Bitmap bitmap = holder.pageBitmaps[i];
                            // A cached bitmap is shown at once, while a missing one hides the
                            // image so an empty or stale page is not displayed before rendering
                            // finishes.
                            if (bitmap != null) {
                                // Already loaded, ensure image is visible
                                pvh.image.setVisibility(View.VISIBLE);
                                pvh.image.setImageBitmap(bitmap);
                            } else {
                                // Hide the image until the page is rendered
                                pvh.image.setVisibility(View.GONE);
                                // Not loaded, queue task
                                holder.new PageRenderTask(holder.fileName, i, pvh.image)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
