/*
 * Builds the multipart form that marks an issue as a favourite, and reads the JSON reply.
 * getRequestBody sends the api key and issue id stored by the constructor, plus a fixed fav_type
 * of "1", and no extra headers are supplied. onResult sets errorOccurred when the reply has an
 * "error" key. A reply that is not valid JSON only prints a stack trace and leaves the flag as it
 * was.
 */
package app.profile;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ApiRequestTask;

public class FavoriteRequestCallback implements ApiRequestTask.TaskCallback {
    /**
     * Set to true by an error reply and never cleared in this class, so an instance keeps
     * reporting an earlier failure.
     */
    public boolean errorOccurred;

    public final String apiKey;
    public final String issueId;
    public FavoriteRequestCallback(ListFragment listFragment, String apiKey, String issueId, String accountProvider) {
        this.apiKey = apiKey;
        this.issueId = issueId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject responseJson = new JSONObject(result);
            if (responseJson.has("error")) {
                errorOccurred = true;
            } else if (responseJson.has("success")) {
                String success = responseJson.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("X-API-KEY", apiKey);
        bodyBuilder.addFormDataPart("issue_id", issueId);
        bodyBuilder.addFormDataPart("fav_type", "1");
        return bodyBuilder.build();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }
}
