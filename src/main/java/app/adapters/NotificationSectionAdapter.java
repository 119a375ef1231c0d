/*
 * Shows notifications grouped by section. Each RecyclerView row is one section key, with a header
 * and a LinearLayout that receives one inflated card per notification in that section. The section
 * list is copied from the map's key set once, in the constructor. Keys added to or removed from
 * the map later are therefore not reflected in the row count. Each card gets a
 * NotificationClickListener on the whole card and a DeleteNotificationClickListener on its delete
 * icon; both reach the fragment through the public listener field. Cards are rebuilt on every bind
 * instead of being recycled individually.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NotificationItem;
import app.parser.AppUtils;

import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

public class NotificationSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<String> sectionKeys;
    public Context context;
    /**
     * Keyed by section title. A key whose value is null binds a header with no cards under it.
     */
    public HashMap<String, List<NotificationItem>> notificationsBySection;
    /**
     * May be null, in which case both click listeners ignore taps. Otherwise they cast it to
     * NotificationFragment.NotificationSectionListener.
     */
    public SectionListener listener;

    public interface SectionListener {
    }

    public NotificationSectionAdapter(Context mContext, HashMap<String, List<NotificationItem>> mData, SectionListener listener) {
        context = mContext;
        notificationsBySection = mData;
        this.listener = listener;
        inflater = LayoutInflater.from(context);

        // HashMap has no defined key order, so the section order follows the map's iteration order
        // rather than insertion order.
        sectionKeys = CollectionUtils.toList(notificationsBySection.keySet());
    }

    @Override
    public int getItemCount() {
        // One row per section, not per notification.
        return sectionKeys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionViewHolder viewHolder = new SectionViewHolder(inflater.inflate(R.layout.cardview_notification_parent_emag, parent, false));
        return viewHolder;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView header;
        public final LinearLayout container;

        public SectionViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.text_header_title);
            container = (LinearLayout) itemView.findViewById(R.id.ll_sub_layout);

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SectionViewHolder) {
            final SectionViewHolder subHolder = (SectionViewHolder) holder;
            // The key serves both as header text and as the lookup key into the map.
            String mTitle = String.valueOf(sectionKeys.get(position));
            final List<NotificationItem> dataList = notificationsBySection.get(mTitle);

            subHolder.header.setText(mTitle);
            // A recycled holder still contains cards from the section it showed before, so they
            // are removed before new cards are added.
            subHolder.container.removeAllViews();

            if (dataList != null) {

                // i is the index within this section's list, and both listeners receive it as
                // their position.
                for (int i = 0; i < dataList.size(); i++) {
                    NotificationItem notification = dataList.get(i);

                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Requires the adapter's Context to be an Activity; any other Context throws
                    // ClassCastException here.
                    Activity activity = (Activity) context;

                    // Inflated with a null parent, so layout params from the card's XML root are
                    // not applied; lparams supplies wrap-content size instead.
                    View convertView = activity.getLayoutInflater().inflate(R.layout.cardview_notification_emag, null);

                    // Each card gets a 10dp top margin, converted to pixels, to space cards within
                    // a section.
                    lparams.setMargins(0, AppUtils.dpToPx(10), 0, 0);

                    TextView title = (TextView) convertView.findViewById(R.id.text_title);
                    TextView date = (TextView) convertView.findViewById(R.id.text_date);
                    TextView message = (TextView) convertView.findViewById(R.id.text_message);
                    ImageView image = (ImageView) convertView.findViewById(R.id.img_gallery);
                    ImageView delete = (ImageView) convertView.findViewById(R.id.img_delete);

                    // Each text field is hidden when its value is null or empty, so a card shows
                    // only the fields it has.
                    if (!TextUtils.isEmpty(notification.title)) {
                        title.setVisibility(View.VISIBLE);
                        title.setText(notification.title);
                    } else {
                        title.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(notification.message)) {
                        message.setVisibility(View.VISIBLE);
                        message.setText(notification.message);
                    } else {
                        message.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(notification.time)) {
                        date.setVisibility(View.VISIBLE);
                        date.setText(notification.time);
                    } else {
                        date.setVisibility(View.GONE);
                    }

                    delete.setOnClickListener(new DeleteNotificationClickListener(NotificationSectionAdapter.this, subHolder, mTitle, notification, i));

                    convertView.setOnClickListener(new NotificationClickListener(NotificationSectionAdapter.this, subHolder, mTitle, notification, i));

                    convertView.setLayoutParams(lparams);
                    subHolder.container.addView(convertView);
                }
            }
        }
    }
}
