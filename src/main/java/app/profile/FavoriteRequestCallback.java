package app.profile;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ApiRequestTask;

/**
 * Callback for a favorite request with fav_type "1". It only records whether the response held
 * "error"; the other hooks do nothing.
 */
public class FavoriteRequestCallback implements ApiRequestTask.TaskCallback {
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
                // Only an "error" key sets this. It stays false on success, on a parse failure and
                // on a transport error.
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
    public i.c0 getRequestBody() {
        i.w.a bodyBuilder = new i.w.a();
        bodyBuilder.c(i.w.h_4);
        // The api key is sent as a form field, not a header; getHeaders returns null.
        bodyBuilder.a("X-API-KEY", apiKey);
        bodyBuilder.a("issue_id", issueId);
        bodyBuilder.a("fav_type", "1");
        return bodyBuilder.b();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }
}
