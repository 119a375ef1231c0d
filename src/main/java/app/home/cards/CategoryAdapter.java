/*
 * Shows section names in a RecyclerView and keeps one of them marked as selected. The selected row
 * is tracked in two ways: by position, so rebinding restores the highlight, and by view, so a
 * click can clear the old highlight at once. A click moves the highlight and then works through
 * the listener, which must be a ProgramListCallback. It clears that callback's ProgramFragment
 * list, loads page 1 of programs for the section id and logs a screen view named after the
 * section.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils;
import app.model.SectionModel;
import app.ui.common.AppHelper;
import app.ui.screens.ProgramListCallback;
import app.ui.screens.ProgramFragment;
import app.util.UrlBuilder;

import java.util.List;
import java.util.Objects;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SectionModel> categories;
    public LayoutInflater inflater;
    public CategorySelectionListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until another row is clicked.
     */
    public int selectedPosition;
    /**
     * The last view marked as selected. A click deselects it directly, without waiting for a
     * rebind.
     */
    public View selectedView;

    /**
     * Empty marker type. The handlers cast the listener to ProgramListCallback, so any other
     * non-null implementation throws ClassCastException.
     */
    public interface CategorySelectionListener {
    }

    public CategoryAdapter(Context context, List<SectionModel> categories, CategorySelectionListener categorySelectionListener) {
        this.categories = categories;
        this.listener = categorySelectionListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.categories.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(this.inflater.inflate(R.layout.cardview_category, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            final SectionModel sectionModel = this.categories.get(i);
            String.valueOf(sectionModel.thumbnail);
            int i2 = AppUtils.logLevel;
            String.valueOf(sectionModel.subtitle);
            // The title is set only when the subtitle is non-empty, and it is trimmed first.
            if (!TextUtils.isEmpty(sectionModel.subtitle)) {
                categoryViewHolder.title.setText(sectionModel.subtitle.trim());
            }
            // Rebinding restores the highlight from selectedPosition. When the selected row is
            // bound, selectedView is pointed at its view again.
            if (i == this.selectedPosition) {
                categoryViewHolder.itemView.setSelected(true);
                this.selectedView = categoryViewHolder.itemView;
            } else {
                categoryViewHolder.itemView.setSelected(false);
            }
            categoryViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean hasFocus) {
                    // When the row gains focus, the cast is the only check made, so a listener of
                    // another type throws here.
                    if (hasFocus && CategoryAdapter.this.listener != null) {
                        Objects.requireNonNull((ProgramListCallback) CategoryAdapter.this.listener);
                    }
                }
            });
            categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The old view is deselected first so that only one row shows as selected.
                    View view2 = CategoryAdapter.this.selectedView;
                    if (view2 != null) {
                        view2.setSelected(false);
                    }
                    // i is the position captured when the row was bound, not looked up again at
                    // click time.
                    CategoryAdapter.this.selectedPosition = i;
                    CategoryViewHolder categoryViewHolder2 = categoryViewHolder;
                    CategoryAdapter.this.selectedView = categoryViewHolder2.itemView;
                    categoryViewHolder2.itemView.setSelected(true);
                    if (CategoryAdapter.this.listener != null) {
                        ProgramListCallback callback = (ProgramListCallback) CategoryAdapter.this.listener;
                        // The fragment's list is cleared before page 1 loads, so the chosen
                        // section's programs replace the previous section's.
                        ProgramFragment.clearList(callback.owner);
                        callback.owner.loadPrograms(1, sectionModel.id);
                        Objects.requireNonNull(callback.owner);
                        // The event name is built by UrlBuilder.appendAndBuild from a fixed prefix
                        // and the section subtitle.
                        String eventName = UrlBuilder.appendAndBuild(new StringBuilder().append("Programs - Acme - "), sectionModel.subtitle);
                        ProgramFragment fragment = callback.owner;
                        // The view is logged against the fragment's activity, under the fragment's
                        // simple class name and the event name.
                        AppHelper.logScreenView(fragment.activity, fragment.getClass().getSimpleName(), eventName);
                    }
                }
            });
        }
    }


    /**
     * Smooth text on the title is applied once, when the holder is created.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.text_category);
            AppHelper.enableSmoothText(this.title);
        }
    }
}
