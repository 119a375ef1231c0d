package app.popup;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaTrackInfo;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

/**
 * Rows are plain Strings or MediaTrackInfo; an item of any other type binds with an empty label.
 */
public class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;

    public ItemClickListener listener;

    public LayoutInflater inflater;
    public float highlight=0.0f;

    // Returns the ViewHolder of the type we declare
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.cardview_popup_track_layout, parent, false);
            return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            Object item = items.get(position);
            String label = "";

            if (item instanceof String) {
                label = (String) item;
                // A String row is selected when it contains highlight as printed by
                // String.valueOf, e.g. 1.5f matches "1.5x"; the default 0.0f matches only text
                // containing "0.0".
                if(label.contains(String.valueOf(this.highlight))) {
                    viewHolder.label.setSelected(true);

                }else{
                    // The reset is explicit because a recycled view keeps the previous row's
                    // selected state.
                    viewHolder.label.setSelected(false);
                }
            } else if (item instanceof MediaTrackInfo) {
                MediaTrackInfo data = (MediaTrackInfo) item;
                TrackGroup group = data.mediaSource;
                label = data.label;
                if (data.selected) {
                    viewHolder.label.setSelected(true);
                }else{
                    viewHolder.label.setSelected(false);
                }

            }

            viewHolder.label.setText(label);
            // The listener is set again on every bind, so a click reports the position of this
            // bind; the listener field is read at click time and may be null.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemSelected(viewHolder, position);

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // items must not be null.
        return items.size();
    }

    public PopupAdapter(Context context, List<Object> items, String highlight, ItemClickListener listener) {
        // The list is held by reference, not copied.
        this.items = items;
        this.listener = listener;

        inflater = LayoutInflater.from(context);

    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.text_popup_item);
            itemView.findViewById(R.id.view_bottom);

        }
    }


    /**
     * Listener to listen item click
     */
    public interface ItemClickListener {
        void onItemSelected(PopupAdapter.ViewHolder viewHolder, int position);
    }
}
