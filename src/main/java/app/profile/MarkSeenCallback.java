/*
 * Callback for a request that marks one notification as seen and, on a "yes" reply, drops it from
 * the fragment's date-grouped list and redraws it. onStart shows a progress dialog and writes the
 * notification id into the shared one-element holder, which getRequestBody reads when it builds
 * the form. onResult stores the server's success value and onSuccess acts on it, so the body needs
 * onStart to have run first and onSuccess needs onResult to have run first.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.app.ProgressDialog;

import app.dialog.ApiRequestTask;
import app.model.NotificationItem;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkSeenCallback implements ApiRequestTask.TaskCallback {

    public final NotificationFragment fragment;
    /**
     * One-element array shared with the creator; its first slot is the id sent as the "id" form
     * field.
     */
    public final String[] seenIdHolder;
    public final NotificationItem notification;
    public final String apiKey;

    public final String dateKey;
    /**
     * Index of the notification inside the list stored under dateKey.
     */
    public final int position;
    public ProgressDialog progressDialog;
    /**
     * Set by onResult only when the reply has "success" and no "error"; while it is null or not
     * "yes", onSuccess only closes the dialog.
     */
    public String successMessage;

    public MarkSeenCallback(NotificationFragment fragment, String[] seenIdHolder, NotificationItem notification, String apiKey, String dateKey, int position) {
        this.fragment = fragment;
        this.seenIdHolder = seenIdHolder;
        this.notification = notification;
        this.apiKey = apiKey;
        this.dateKey = dateKey;
        this.position = position;
    }

    @Override
    public void onStart() {
        progressDialog = new ProgressDialog(fragment.activity);
        String loading = fragment.activity.getString(R.string.loading);
        progressDialog.setMessage(loading);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        seenIdHolder[0] = notification.id;
    }

    @Override
    public void onSuccess() {
        if (progressDialog != null) progressDialog.cancel();
        if (successMessage != null && successMessage.equals("yes")) {
            List<NotificationItem> notificationList = fragment.notificationsByDate.get(dateKey);
            // The size check skips a stale index: position 3 in a list of 3 items removes nothing
            // and leaves the list on screen unchanged.
            if (notificationList != null && notificationList.size() > position) {
                notificationList.remove(position);
                // An emptied date group is removed from the map, so no section is left without
                // items.
                if (notificationList.size() == 0) {
                    fragment.notificationsByDate.remove(dateKey);
                }
                fragment.showNotifications(fragment.notificationsByDate);
            }
        }
    }

    @Override
    public void onResult(String result) {
        JSONObject root;
        try {
            root = new JSONObject(result);
            if (!root.has("error") && root.has("success")) {
                successMessage = root.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (progressDialog != null) progressDialog.cancel();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        // The API key travels as a form field next to the id, since getHeaders adds no headers.
        formBuilder.addFormDataPart("X-API-KEY", apiKey);
        formBuilder.addFormDataPart("id", seenIdHolder[0]);
        RequestBody requestBody = formBuilder.build();
        return requestBody;
    }
}
