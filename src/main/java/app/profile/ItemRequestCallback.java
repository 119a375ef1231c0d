/*
 * Supplies the request body for an ApiRequestTask about one notification item. onStart copies the
 * item's id into the first slot of the ids array, and getRequestBody posts that id with the API
 * key as a multipart form. The array belongs to the caller, so the id written there is visible to
 * it as well. Responses are parsed but only logged on failure.
 */
package app.profile;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;

import app.dialog.ApiRequestTask;
import app.model.NotificationItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemRequestCallback implements ApiRequestTask.TaskCallback {
    public final String apiKey;
    /**
     * getRequestBody reads ids[0], so it relies on onStart having filled it; the array must have
     * at least one slot.
     */
    public final String[] ids;
    public final NotificationItem profileInfo;

    public ItemRequestCallback(NotificationFragment notificationFragment, String[] ids, NotificationItem profileInfo, String apiKey) {
        this.ids = ids;
        this.profileInfo = profileInfo;
        this.apiKey = apiKey;
    }

    @Override
    public void onStart() {
        ids[0] = profileInfo.id;
        String.valueOf(ids[0]);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onResult(String result) {
        String.valueOf(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Counts as success only when the response has a success key and no error key.
            if (!jsonObject.has("error") && jsonObject.has("success")) {

                String success = jsonObject.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("X-API-KEY", apiKey);
        // The key goes in the form body next to the id, not as a header.
        builder.addFormDataPart("id", ids[0]);
        return builder.build();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }
}
