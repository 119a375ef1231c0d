/*
 * Posts a favourite request for one category and records whether the server answered with an
 * error. getRequestBody builds a multipart form with the API key, the category id and fav_type 1,
 * and onDataReceived reads the JSON reply; the other hooks do nothing.
 */
package app.ui.screens;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.common.CachedFetchTask;
import app.parser.AppUtils;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public class FavoriteRequestCallback implements CachedFetchTask.FetchCallback {
    /**
     * Set to true when a reply contains an error key; nothing here resets it.
     */
    public boolean hasError;
    public final String apiKey;
    public final String categoryId;

    public FavoriteRequestCallback(ShowDetailFragment fragment, String apiKey, String categoryId, String extra) {
        this.apiKey = apiKey;
        this.categoryId = categoryId;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public void showContent() {
    }

    @Override
    public void onDataReceived(String str) {
        String.valueOf(str);
        int appCode = AppUtils.APP_CODE;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // An error key wins over success when both are present.
            if (jSONObject.has("error")) {
                this.hasError = true;
            } else if (jSONObject.has("success")) {
                jSONObject.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String str) {
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);
        requestBuilder.addFormDataPart("X-API-KEY", this.apiKey);
        requestBuilder.addFormDataPart("category_id", this.categoryId);
        requestBuilder.addFormDataPart("fav_type", "1");
        return requestBuilder.build();
    }
}
