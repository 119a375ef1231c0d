/*
 * Shows one thumbnail for each entry of a bitmap array in a RecyclerView and highlights one entry.
 * Binding reads the shared selectedPosition, so setSelectedPosition rebinds every row and moves
 * the highlight. A tap casts the listener to HolderListener and sends the tapped index to its
 * fragment's current page, page adapter and curl view, so the strip and the page view stay on the
 * same page.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.HolderListener;

import java.util.ArrayList;
import java.util.List;

public class PdfPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Bitmap[] bitmaps;
    public LayoutInflater inflater;
    public PdfPageListener listener;
    /**
     * -1 matches no adapter position, because positions start at 0, so nothing is highlighted
     * until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public interface PdfPageListener { }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PdfViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.pdf_image);
            final FrameLayout frameLayout = view.findViewById(R.id.fl_preview_parent);
        }
    }

    public PdfPagerAdapter(Context context, Bitmap[] bitmaps, String menuType, RecyclerView recyclerView, PdfPageListener listener) {
        this.bitmaps = bitmaps;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        final List<String> menuHeadings = new ArrayList();
    }

    @Override
    public int getItemCount() {
        // A null slot in the array still gets a row; onBindViewHolder hides that row's image.
        return bitmaps.length;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // All rows are rebound, not only the old and new ones, so the previous highlight is
        // cleared in the same pass.
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PdfViewHolder) {
            PdfViewHolder viewHolder = (PdfViewHolder) holder;
            Bitmap currentBitmap = bitmaps[position];
            if (currentBitmap != null) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image.setImageBitmap(currentBitmap);
            } else {
                // The visibility is set in both branches because a recycled holder may still be
                // hidden from an earlier null slot.
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.itemView.setSelected(selectedPosition == position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound; it stays current because
                    // setSelectedPosition rebinds every row. With a null listener the tap does
                    // nothing.
                    if (listener != null) {
                        ((HolderListener) listener).fragment.currentPage = position;
                        ((HolderListener) listener).fragment.pageAdapter.setSelectedPosition(position);
                        ((HolderListener) listener).fragment.curlView.setCurrentIndex(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View viewItem;

        viewItem = this.inflater.inflate(R.layout.cardview_pdf_pager_emag, parent, false);
        PdfViewHolder holder = new PdfViewHolder(viewItem);
        return holder;
    }
}
