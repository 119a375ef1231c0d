/*
 * Opens the issue behind a tapped notification. It reaches the NotificationFragment through the
 * adapter's listener and starts MainActivityEMAG with the notification's issueId and a req_frag
 * extra of 10. It then asks the fragment to mark the notification seen. Nothing happens when the
 * adapter has no listener.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.model.NotificationItem;
import app.profile.NotificationFragment;

import com.my.tv.emag.MainActivityEMAG;

public class NotificationClickListener implements View.OnClickListener {
    public final NotificationSectionAdapter adapter;
    public final NotificationSectionAdapter.SectionViewHolder viewHolder;
    public final String sectionKey;
    public final NotificationItem notification;
    public final int position;

    public NotificationClickListener(NotificationSectionAdapter adapter, NotificationSectionAdapter.SectionViewHolder viewHolder, String sectionKey, NotificationItem notification, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.sectionKey = sectionKey;
        this.notification = notification;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        NotificationSectionAdapter.SectionListener listener = adapter.listener;
        if (listener != null) {
            // The same cast as the delete listener; a listener of another SectionListener type
            // throws ClassCastException.
            NotificationFragment fragment = ((NotificationFragment.NotificationSectionListener) listener).fragment;
            Intent intent = new Intent(fragment.activity, MainActivityEMAG.class);
            intent.putExtra("media_id", notification.issueId);
            intent.putExtra("req_frag", 10);
            fragment.activity.startActivity(intent);
            // The fragment is asked to mark the notification seen after the launch is requested,
            // so both happen on every tap.
            fragment.markSeen(notification);
        }
    }
}
