/*
 * Runs one HTTP request on a background thread and reports the outcome through a TaskCallback.
 * onPreExecute shows the optional progress view and calls onStart. doInBackground first tries a
 * cached response under three minutes old; otherwise it builds a GET or POST from the callback's
 * body and headers, runs it with OkHttp, hands the body to onResult and writes it to the cache.
 * The background phase only records resultCode and errorMessage, which onPostExecute reads on the
 * UI thread to hide the view and call onSuccess or onError.
 */
package app.dialog;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.database.SubProfileRepository;
import app.model.CacheEntry;
import app.parser.AppUtils;
import app.ui.common.ServerUrl;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ApiRequestTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Held strongly and used in the background for error strings and the repository; contextRef
     * below only decides whether onPostExecute still reports.
     */
    public final Context context;
    public final int requestCode;
    public final String url;
    public final View view;
    public final TaskCallback callback;
    public WeakReference<Context> contextRef;
    /**
     * headers and requestBody are filled from the callback just before the request is built, and
     * stay null when the task is answered from the cache.
     */
    public HashMap<String, String> headers;
    public RequestBody requestBody;
    /**
     * Set alongside every failure in doInBackground and handed to onError.
     */
    public String errorMessage = "";
    /**
     * Keeps its default of 0 when doInBackground skips the request, so onPostExecute then calls
     * onError with an empty errorMessage.
     */
    public int resultCode; // 1 on success, 0 on failure

    public ApiRequestTask(Context context, int requestCode, String url, View view, TaskCallback callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.url = url;
        this.view = view;
        this.callback = callback;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public Integer doInBackground(Void... params) {
        // A null URL, a URL without "http", or a requestCode of -1 skips both the cache and the
        // network, and the task ends in onError.
        if (url != null && requestCode != -1 && url.contains("http")) {
            int publisherId = (AppUtils.NO_FLAGS);
            String.valueOf(url);

            SubProfileRepository repository = SubProfileRepository.getInstance(context);
            CacheEntry cachedEntry = null;
            try {
                // A failing lookup is swallowed and treated as a cache miss.
                cachedEntry = repository.database.cacheDao().getByUrl(url);
            } catch (Exception ignored) {
            }
            String.valueOf(cachedEntry);

            // Serve from cache only for cacheable endpoints
            if (cachedEntry != null && requestCode == 11011 &&
                    !url.contains("search_result") &&
                    !url.contains("publisher/bookmarks_issue") &&
                    !url.contains("publisher/issue_detail") &&
                    !url.contains("publisher/issue_continue_reading") &&
                    !url.contains("nand/getResumeVideos") &&
                    !url.contains("endpoint/mango_publisher/get_issue_pdf") &&
                    !url.contains("plus/getchanneldetails") &&
                    !url.contains("api/auth/profile") &&
                    !url.contains("nand/fullVideo") &&
                    !url.contains("endpoint/subscriptions/check_premium_video") &&
                    !url.contains("endpoint/shorten_url/generate")) {

                long timestamp = cachedEntry.timestamp;
                String.valueOf(System.currentTimeMillis());
                String.valueOf(System.currentTimeMillis() - timestamp);
                String cachedData = cachedEntry.response;

                // Fresh means under 180000 ms, that is 3 minutes. An entry stored 100000 ms ago
                // goes straight to onResult. An entry stored 200000 ms ago, a timestamp of -1 or a
                // null response falls through to the network.
                if (timestamp != -1 && (System.currentTimeMillis() - timestamp) < (3 * 60 * 1000) && cachedData != null) {
                    if (callback != null) {
                        callback.onResult(cachedData);
                    }
                    resultCode = 1;
                    // onPostExecute ignores the returned value and decides from resultCode alone.
                    return null;
                }
            }

            if (callback != null) {
                requestBody = callback.getRequestBody();
            }
            if (callback != null) {
                headers = callback.getHeaders();
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ServerUrl.of(url));

            // requestCode 11111 sends a POST with the callback's body; every other code, including
            // the cacheable 11011, sends a GET without a body.
            if (requestCode == 11111) {
                requestBuilder.method("POST", requestBody);
                String.valueOf(requestBody);
            } else {
                requestBuilder.method("GET", null);
            }

            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    // Entries whose value is null are skipped, so a callback can leave optional
                    // headers unset.
                    if (value != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }

            Request request = requestBuilder.build();
            // A new client is built for every task, each with 3-minute connect, read and write
            // timeouts.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            clientBuilder.connectTimeout(3L, timeUnit);
            clientBuilder.readTimeout(3L, timeUnit);
            clientBuilder.writeTimeout(3L, timeUnit);
            OkHttpClient client = clientBuilder.build();

            try {
                Call call = client.newCall(request);
                Response response = call.execute();
                Response rawResponse = response.networkResponse();
                // Without a network response or a body, the request fails with the unknown-error
                // text.
                if (rawResponse == null || response.body() == null) {
                    resultCode = 0;
                    errorMessage = context.getString(R.string.str_error_unknown);
                } else {
                    int statusCode = rawResponse.code();
                    String.valueOf(statusCode);
                    // Bodies of 403 and 422 responses are treated like 200 and reach onResult, so
                    // the callback must interpret them. Any other status, such as 404 or 500, is
                    // reported with the no-internet text.
                    if (statusCode == 200 || statusCode == 403 || statusCode == 422) {
                        String jsonString = response.body().string();
                        // An empty body fails with the null-JSON text and is neither delivered nor
                        // cached.
                        if (!jsonString.equalsIgnoreCase("")) {
                            if (callback != null) {
                                callback.onResult(jsonString);
                            }
                            // URLs containing "1000" are never cached. Every other delivered body,
                            // including POST replies and 403 or 422 bodies, replaces the cache row
                            // for this exact URL with the current time.
                            if (!url.contains("1000")) {
                                CacheEntry newCacheEntry = new CacheEntry();
                                newCacheEntry.url = url;
                                newCacheEntry.response = jsonString;
                                newCacheEntry.timestamp = System.currentTimeMillis();
                                SubProfileRepository.getInstance(context)
                                        .database.cacheDao().replace(newCacheEntry);
                            }
                            resultCode = 1;
                            response.close();
                        } else {
                            resultCode = 0;
                            errorMessage = context.getString(R.string.str_error_json_null);
                        }
                    } else {
                        resultCode = 0;
                        errorMessage = context.getString(R.string.str_error_no_internet);
                    }
                }
            } catch (Exception e) {
                // Any exception fails with the internal-server-error text. This includes one
                // thrown by the cache write after onResult has already run.
                resultCode = 0;
                e.printStackTrace();
                String.valueOf(e);
                errorMessage = context.getString(R.string.str_error_internal_server_error);
            }
        }
        return -1;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // If the context has been collected, the view stays visible and the callback hears
        // nothing.
        if (contextRef.get() != null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (callback != null) {
                if (resultCode == 1) {
                    // onSuccess carries no data; callers already received the body through
                    // onResult.
                    callback.onSuccess();
                } else if (resultCode == 0) {
                    callback.onError(errorMessage);
                } else {
                    // Reached only when resultCode is neither 1 nor 0.
                    errorMessage = context.getString(R.string.str_error_unknown);
                    callback.onError(errorMessage);
                }
            }
        }
    }

    /**
     * Calls arrive in this order: onStart on the UI thread; then getRequestBody, getHeaders and
     * onResult on the background thread; then onSuccess or onError back on the UI thread.
     * getRequestBody and getHeaders are skipped when a cached response is served.
     */
    public interface TaskCallback {
        void onStart();

        void onResult(String jsonString);

        void onSuccess();

        void onError(String errorMessage);

        HashMap<String, String> getHeaders();

        RequestBody getRequestBody();
    }
}
