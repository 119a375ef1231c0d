/*
 * Runs one HTTP request for a screen on a background thread, and can answer it from a database
 * cache when a stored response is less than three minutes old. onPreExecute shows the loading
 * state. doInBackground either hands a cached body to the callback, or builds and runs an OkHttp
 * request and stores a non-empty body. onPostExecute then turns resultCode and errorMessage into
 * showContent or showError. The callback supplies headers and body, receives data on the
 * background thread and hears the outcome on the UI thread.
 */
package app.ui.common;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.database.SubProfileRepository;
import app.model.CacheEntry;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class CachedFetchTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Only 11011 may be answered from the cache, only 11111 sends a POST, any other value except
     * -1 sends a GET, and -1 returns before any request is made.
     */
    public final int requestType;

    public final Context context;
    public HashMap<String, String> headers;
    public final String url;
    public RequestBody requestBody;
    public final View progressView;
    /**
     * onDataReceived is called from doInBackground, so it runs off the UI thread; the screens in
     * this document only store parsed data there and change views in showContent.
     */
    public final FetchCallback callback;
    public String errorMessage = "";
    /**
     * Set to 1 on success or a cache hit and to 0 on a handled failure; onPostExecute reads this
     * field, not the returned Integer, which is null on a cache hit.
     */
    public int resultCode;
    public WeakReference<Context> contextRef;

    public interface FetchCallback {
        HashMap<String, String> getHeaders();

        RequestBody getRequestBody();

        void onDataReceived(String jsonData);

        void showLoading();

        void showContent();

        void showError(String message);
    }

    public CachedFetchTask(final Context context, final int requestType, final String url, final View progressView, final FetchCallback callback) {
        super();
        this.context = context;
        this.requestType = requestType;
        this.url = url;
        this.progressView = progressView;
        this.callback = callback;
        contextRef = new WeakReference<>(context);
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
        if (callback != null) callback.showLoading();
    }

    @Override
    public Integer doInBackground(final Void... params) {

        try {

            // A null URL, type -1 or a URL without "http" returns before resultCode or
            // errorMessage is set, so onPostExecute reports it through showError with errorMessage
            // unchanged.
            if (this.url == null || this.requestType == -1 || !this.url.contains("http")) {
                return -1;
            }
            String.valueOf(this.url);

            SubProfileRepository repository = SubProfileRepository.getInstance(context);
            CacheEntry cached = null;
            try {
                // Looks up the stored row by exact URL.
                cached = repository.database.cacheDao().getByUrl(url);
            } catch (Exception e) {
                // A failed cache lookup falls through to the network request
            }
            String.valueOf(cached);

            // Use the cached response for this request type, except for endpoints that are always fetched
            if (cached != null
                    && requestType == 11011
                    && !url.contains("search_result")
                    && !url.contains("endpoint/channel_users/favorite_shows")
                    && !url.contains("nand/getResumeVideos")
                    && !url.contains("plus/show")
                    && !url.contains("plus/getchanneldetails")
                    && !url.contains("api/auth/profile")
                    && !url.contains("nand/fullVideo")
                    && !url.contains("endpoint/blocks/list_blocks")
                    && !url.contains("endpoint/channel_users/resume_watching_grouped")
                    && !url.contains("endpoint/channel_users/favorite_shows")
                    && !url.contains("endpoint/subscriptions/check_premium_video")
                    && !url.contains("endpoint/shorten_url/generate")

            ) {
                long savedTime = cached.timestamp;
                String.valueOf(System.currentTimeMillis());
                long cacheValidDuration = System.currentTimeMillis() - savedTime;
                String.valueOf(cacheValidDuration);
                long now = System.currentTimeMillis();
                String responseData = cached.response;

                // Fresh means younger than 180000 ms (3 × 60 × 1000). An entry saved 100 s ago is
                // returned; one saved 200 s ago falls through to the network and is replaced
                // there. A timestamp of -1 or a null response also forces a network call.
                if (savedTime != -1 && ((now - savedTime) < (3 * 60 * 1000)) && responseData != null) {
                    // Cache hit
                    if (callback != null) {
                        callback.onDataReceived(responseData);
                    }
                    this.resultCode = 1;
                    return null;
                }
                // Cache is expired or empty, proceed to network call below
            }
            // ========================== CACHE LAYER CHECK END ==========================

            if (callback != null) requestBody = callback.getRequestBody();
            // Headers and body are requested only after the cache check, so a cache hit never
            // calls getHeaders or getRequestBody.
            if (callback != null) headers = callback.getHeaders();
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ServerUrl.of(this.url));
            // Any other type issues a GET with no body, even if the callback returned one.
            if (this.requestType == 11111) {
                requestBuilder.method("POST", requestBody);
                String.valueOf(requestBody);
            } else {
                requestBuilder.method("GET", null);
            }

            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (value != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }

            Request request = requestBuilder.build();

            // Three-minute timeouts
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.MINUTES;
            // Each of connect, read and write gets its own three-minute limit, and every task
            // builds its own client.
            clientBuilder.connectTimeout(3L, unit);
            clientBuilder.readTimeout(3L, unit);
            clientBuilder.writeTimeout(3L, unit);
            OkHttpClient client = clientBuilder.build();


            try {
                Call call = client.newCall(request);
                Response response = call.execute();

                if (response.networkResponse() != null && response.body() != null) {
                    int responseCode = response.networkResponse().code();
                    String.valueOf(responseCode);

                    // 403 and 422 bodies are handled like 200: they are passed to onDataReceived,
                    // cached and reported as success, so telling an error payload from real data
                    // is left to the callback's parsing.
                    if ((responseCode == 200) || (responseCode == 403) || (responseCode == 422)) {
                        final String body = response.body().string();

                        if (!body.equalsIgnoreCase("")) {
                            if (callback != null) callback.onDataReceived(body);

                            String originalUrl = url;

                            // Responses of any request type are stored, but never for URLs
                            // containing "1000". An older entry for the URL is replaced.
                            if (!originalUrl.contains("1000")) {
                                CacheEntry cacheEntry = new CacheEntry();
                                cacheEntry.url = originalUrl;
                                cacheEntry.response = body;
                                cacheEntry.timestamp = System.currentTimeMillis();
                                // Storing happens after onDataReceived, so a database exception
                                // here is caught below and turns an already delivered response
                                // into an error result.
                                SubProfileRepository.getInstance(context).database.cacheDao().replace(cacheEntry);
                            }
                            resultCode = 1;

                            response.close();
                        } else {
                            resultCode = 0;
                            errorMessage = context.getString(R.string.str_error_json_null);
                            return -1;
                        }

                    } else {
                        resultCode = 0;
                        errorMessage = context.getString(R.string.str_error_no_internet);
                        return -1;
                    }

                } else {
                    resultCode = 0;
                    errorMessage = context.getString(R.string.str_error_unknown);
                    return -1;
                }

            } catch (Exception e) {
                // Timeouts and connection failures also end here with the internal-server-error
                // message.
                resultCode = 0;
                e.printStackTrace();
                String.valueOf(e);
                errorMessage = context.getString(R.string.str_error_internal_server_error);
                return -1;
            }
        } catch (Exception e) {
            // Failures outside the network block, such as getting the repository, return without
            // touching resultCode or errorMessage.
            return -1;
        }
        return -1;
    }

    /**
     * A task stopped with cancel(true) gets onCancelled instead of this method, so neither
     * showContent nor showError runs for it.
     */
    @Override
    public void onPostExecute(final Integer result) {
        super.onPostExecute(result);

        if (contextRef.get() != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            if (callback != null) {
                if (resultCode == 1) {
                    callback.showContent();
                } else if (resultCode == 0) {
                    callback.showError(errorMessage);
                } else {
                    errorMessage = context.getString(R.string.str_error_unknown);
                    callback.showError(errorMessage);
                }
            }
        }
    }
}
