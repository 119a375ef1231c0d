/*
 * Shows category filters as selectable rows and turns a tap into a year load on the owning screen.
 * Selection lives in two fields. selectedPosition survives recycling and is applied again at every
 * bind. selectedView lets a tap clear the old highlight directly, without a rebind. A tap updates
 * both fields, then reaches the screen by casting the listener to MoreMenuCallback and calling
 * owner.loadYear with the category's value.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AppUtils;
import app.model.Category;
import app.profile.MoreMenuCallback;

import java.util.List;

/**
 * The year strip of the issue archive: one row per filter, one of them selected (the first until
 * the user picks another). A tap selects the row and loads that year's issues.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Category> categories;
    public LayoutInflater inflater;
    public MoreMenuListener listener;
    /**
     * Defaults to 0, so the first row is selected until a tap changes it.
     */
    public int selectedPosition;
    /**
     * The row view last marked selected, by a bind or a tap, kept so the next tap can clear its
     * highlight without notifying the adapter.
     */
    public View selectedView;

    /**
     * Receiver of the row taps; the implementer carries the archive screen.
     */
    public interface MoreMenuListener {
    }

    public CategoryAdapter(Context context, List<Category> categories, MoreMenuListener listener) {
        this.categories = categories;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // categories must not be null. The list is held by reference, so changes to it only show
        // once the adapter is notified.
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.cardview_category_emag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            final Category category = categories.get(position);
            categoryHolder.title.setText(category.label);
            // Recycled rows get their selected state again on every bind.
            if (position == selectedPosition) {
                categoryHolder.itemView.setSelected(true);
                selectedView = categoryHolder.itemView;
            } else {
                categoryHolder.itemView.setSelected(false);
            }
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old highlight is cleared in place rather than through a rebind, so only
                    // the two affected views change.
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    // position is the one captured at bind time, so it stays right only while rows
                    // are not moved or inserted without a rebind.
                    selectedPosition = position;
                    selectedView = categoryHolder.itemView;
                    categoryHolder.itemView.setSelected(true);
                    // The listener must be a MoreMenuCallback, which knows the archive screen.
                    if (listener != null) {
                        ((MoreMenuCallback) listener).owner.loadYear(category.value);
                    }
                }
            });
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_category);
            // Runs once per holder when it is created, not on every bind.
            AppUtils.enableSmoothText(title);
        }
    }
}
