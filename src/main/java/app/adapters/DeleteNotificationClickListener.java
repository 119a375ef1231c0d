/*
 * Handles a tap on a notification's delete icon by finding the owning NotificationFragment through
 * the adapter's listener and starting an ApiRequestTask. The task's response goes to a
 * MarkSeenCallback that carries the notification, its id, the user id and the row position. When
 * there is no user session it shows the not-signed-in dialog instead. NotificationSectionAdapter
 * builds one instance per notification card, so every field is fixed when the card is bound.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.view.View;

import app.home.AppClientHolder;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.model.NotificationItem;
import app.profile.MarkSeenCallback;
import app.profile.NotificationFragment;

import app.model.UserProfile;

public class DeleteNotificationClickListener implements View.OnClickListener {
    public final NotificationSectionAdapter adapter;
    public final NotificationSectionAdapter.SectionViewHolder viewHolder;
    public final String notificationId;
    public final NotificationItem notification;
    /**
     * Index of the notification inside its section's list, because the adapter passes its inner
     * loop counter; it is not the RecyclerView row position.
     */
    public final int position;

    public DeleteNotificationClickListener(NotificationSectionAdapter adapter, NotificationSectionAdapter.SectionViewHolder viewHolder, String notificationId, NotificationItem notification, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.notificationId = notificationId;
        this.notification = notification;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NotificationSectionAdapter.SectionListener listener = adapter.listener;
        if (listener != null) {
            // The cast assumes the listener is a NotificationFragment.NotificationSectionListener;
            // any other SectionListener implementation throws ClassCastException here.
            NotificationFragment fragment = ((NotificationFragment.NotificationSectionListener) listener).fragment;
            // Filled in by the request callback.
            String[] result = {""};
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            // Without a root view the click does nothing, not even the sign-in dialog.
            if (fragment.rootView != null) {
                if (profile != null) {
                    // The session's apiToken is what the callback receives as the user id.
                    String userId = profile.apiToken;
                    // The request runs asynchronously, so this method returns before the callback
                    // runs.
                    new ApiRequestTask(fragment.activity, 11111,
                            "https://admin.media.example/analytics/index.php/endpoint/notifications_module/delete_notification?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                            null, new MarkSeenCallback(fragment, result, notification, userId, notificationId, position)).execute(new Void[0]);
                } else {
                    Activity activity = fragment.activity;
                    AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
                }
            }
        }
    }
}
