/*
 * Screen that fetches the signed-in user's notifications, groups them by local calendar day and
 * shows them in a sectioned list. onCreateView binds the views, reads the user session and calls
 * loadNotifications, which starts an ApiRequestTask whose callback parses the reply into
 * notificationsByDate in onResult and draws it through showNotifications in onSuccess. The same
 * map is also read and edited by MarkSeenCallback, which removes seen items and redraws. A pause
 * cancels a running load and onResume restarts it; failures and empty results both use the
 * activity's shared error view, with a retry button only for failures.
 */
package app.profile;

import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.AppClientHolder;
import app.adapters.NotificationSectionAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.model.NotificationItem;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import app.model.UserProfile;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    public static final int defaultPosition = 0;

    public MainActivityEMAG activity;
    public LinearLayout parentLayout;
    public RecyclerView recyclerView;
    /**
     * Handle of the current list request; onPause cancels it while running, and onResume reloads
     * when it finds it cancelled.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    public NotificationSectionAdapter adapter;

    /**
     * Notifications keyed by their display day in "dd MMM yyyy" form; null until the first reply
     * has been parsed, then replaced as a whole on each reply.
     */
    public HashMap<String, List<NotificationItem>> notificationsByDate;

    public UserProfile user;

    public ImageView backgroundImage;

    /** The inflated view; the list's delete taps send nothing once it is gone. */
    public View rootView;

    /**
     * The list adapter's listener: the row taps (open, delete) reach this fragment through it.
     */
    public class NotificationSectionListener implements NotificationSectionAdapter.SectionListener {
        public final NotificationFragment fragment = NotificationFragment.this;
    }

    /**
     * Callback for the list request: onStart hides the content and shows the activity's progress
     * bar, onResult parses, onSuccess draws, onError shows the retry view.
     */
    public ApiRequestTask.TaskCallback notificationsCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            showNotifications(notificationsByDate);
        }

        @Override
        public void onResult(String result) {
            // A LinkedHashMap keeps the day groups in the order their first item appears in the
            // reply.
            HashMap<String, List<NotificationItem>> groupedNotifications = new LinkedHashMap<>();
            JSONObject root;
            try {
                root = new JSONObject(result);
                // Parse: data
                if (root.has("data") && root.get("data") instanceof JSONArray) {
                    JSONArray dataArray = root.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Get current item object
                        JSONObject obj = dataArray.getJSONObject(i);
                        NotificationItem item = new NotificationItem();
                        if (obj.has("id")) item.id = obj.getString("id");
                        if (obj.has("user_id")) obj.getString("user_id");
                        if (obj.has("channel_user_id")) obj.getString("channel_user_id");
                        if (obj.has("video_id")) obj.getString("video_id");
                        if (obj.has("issue_id")) item.issueId = obj.getString("issue_id");
                        if (obj.has("title")) item.title = obj.getString("title");
                        if (obj.has("message")) item.message = obj.getString("message");
                        if (obj.has("seen")) obj.getString("seen");
                        // Group by date
                        if (obj.has("created_at")) {
                            String createdAt = obj.getString("created_at");
                            if (!TextUtils.isEmpty(createdAt) && !createdAt.equals("null")) {
                                // The server time is converted to local time first, so the day key
                                // and the HH:mm time stored on the item both follow the device's
                                // zone and an item near midnight can land on a different day than
                                // on the server.
                                String convertedDate = app.dialog.AppUtils.convertToLocalTime(createdAt);
                                String dateStr = AppUtils.reformatDate(convertedDate, "yyyy-MM-dd HH:mm:ss",
                                        "dd MMM yyyy");
                                item.time = AppUtils.reformatDate(convertedDate, "yyyy-MM-dd HH:mm:ss",
                                        "HH:mm");
                                // An item for a day already seen is appended to that day's list; a
                                // new day gets its own list.
                                if (groupedNotifications
                                        .containsKey(dateStr)) {
                                    List<NotificationItem> dateList = groupedNotifications.get(dateStr);
                                    if (dateList != null) {
                                        dateList.add(item);
                                    }
                                } else {
                                    List<NotificationItem> dateList = new ArrayList<>();
                                    dateList.add(item);
                                    groupedNotifications.put(dateStr, dateList);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // On a parse error the groups built so far are kept, because the assignment below
                // still runs after the catch.
                e.printStackTrace();
            }
            // A reply without a "data" array leaves an empty map, which showNotifications then
            // reports as no data.
            notificationsByDate = groupedNotifications;
        }

        @Override
        public void onError(String error) {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The request's error text is shown as is; retrying calls loadNotifications, which
            // starts the whole request again.
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            // Add an event listener to the visible retryButton
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNotifications();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    public NotificationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment depends on this activity type for its progress bar, error view and top and
        // bottom bars throughout.
        activity = (MainActivityEMAG) getActivity();
        Bundle bundleArguments = getArguments();
        if (bundleArguments != null) {
            String mParam1 = bundleArguments.getString("param1");
            String mParam2 = bundleArguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rootView = inflater.inflate(R.layout.fragment_notification_emag, container, false);
        recyclerView = view.findViewById(R.id.recycler_main);
        TextView titleLabel = view.findViewById(R.id.page_name);
        parentLayout = view.findViewById(R.id.ll_parent);
        backgroundImage = view.findViewById(R.id.image_main_background);
        // Picks the background for the starting orientation; onConfigurationChanged repeats this
        // after each rotation.
        updateBackgroundImage(activity.getResources().getConfiguration());
        activity.pageTopView.showBackButton();
        // The session must be read before loading, because loadNotifications needs its API token;
        // with no session no request is sent.
        user = AppClientHolder.getInstance().getClient().getUserSession();
        loadNotifications();
        return view;
    }

    @Override
    public void onPause() {
        // Only a running task is cancelled, and its cancelled state is what onResume checks before
        // reloading.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled on pause is restarted here; a finished load is not repeated, so
        // returning to the screen keeps the shown data.
        if (loadTask != null && loadTask.isCancelled()) {
            loadNotifications();
        }
        // Marks the bell as the selected tab and sets both bars to the video bar colour each time
        // the screen comes back.
        activity.pageBottomView.setSelected(activity.pageBottomView.bellButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackgroundImage(newConfig);
        // On tablets the list is rebuilt after rotation with a fresh adapter, but only when there
        // is data to show.
        if (AppUtils.isTablet(activity) && notificationsByDate != null && notificationsByDate.size() > 0) {
            showNotifications(notificationsByDate);
        }
    }

    public final void loadNotifications() {
        String url;
        if (this.user != null) {
            // Asks for the first page of up to 10 notifications with their issue data, passing the
            // user's API token as the X-API-KEY query value.
            url = "https://admin.videoplatform.example/analytics/index.php/endpoint/notifications_module/list_notifications?key=YOUR_API_KEY&user_id=YOUR_USER_ID"
                    + "&X-API-KEY=" + this.user.apiToken + "&page=1" + "&limit=10&need_issue=yes";
            AsyncTask<Void, Void, Integer> task = loadTask;
            // A still-running earlier request is cancelled before the new one starts, so two loads
            // do not run side by side.
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new ApiRequestTask(activity, 11011, url,
                    null, notificationsCallback).execute();
        }
    }

    /**
     * Each call builds a new adapter and layout manager over the given map, or shows the no-data
     * message without a retry button when the map is null or empty.
     */
    public final void showNotifications(HashMap<String, List<NotificationItem>> notificationsByDate) {
        activity.progressBar.setVisibility(View.GONE);
        if (notificationsByDate != null && notificationsByDate.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new NotificationSectionAdapter(activity, notificationsByDate, new NotificationSectionListener());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    public final void markSeen(final NotificationItem notification) {
        UserProfile user;
        // Starts as one empty string; the request callback fills in the id to send.
        String[] seenIdHolder = {""};
        user = AppClientHolder.getInstance().getClient().getUserSession();
        // Nothing is sent before a list has been parsed; without a session, a sign-in prompt is
        // shown instead.
        if (notificationsByDate != null) {
            if (user != null) {
                String apiKey = user.apiToken;
                String url = "https://admin.videoplatform.example/analytics/index.php/endpoint/notifications_module/make_seen?key=YOUR_API_KEY" + "&user_id=YOUR_USER_ID";
                new ApiRequestTask(activity, 11111, url, null,
                        new ItemRequestCallback(this, seenIdHolder, notification, apiKey)).execute();
            } else {
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
            }
        }
    }

    /**
     * Only tablets change the background, with separate images for landscape and portrait; on
     * phones the layout's own image stays.
     */
    public void updateBackgroundImage(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.image_drawable_background_largetablets);
            } else {
                backgroundImage.setImageResource(R.drawable.image_drawable_background_tablets);
            }
        }

    }
}
