/*
 * Shows one text page chosen by the "param1" argument: terms, privacy or about. The text comes
 * from a single info API response. onCreateView binds the views, sets the tablet background and
 * starts an ApiRequestTask. Its callback hides the content behind the activity progress bar,
 * parses the three HTML texts from "data" in onResult, then renders the one matching pageType in
 * onSuccess. onPause cancels a running request and onResume starts a new one if it was cancelled,
 * so leaving mid-load still ends with content on return.
 */
package app.profile;

import okhttp3.RequestBody;

import ae.admedia.majid.emag.R;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.ApiRequestTask;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// --- DYNAMIC CONTENT FRAGMENT ---
public class InfoFragment extends Fragment {

    /**
     * Label of the requested page, taken from argument "param1" and compared in onSuccess against
     * the menu string resources to pick the text.
     */
    public String pageType;
    public LinearLayout parentLayout;
    public TextView contentView;
    public ImageView backgroundImage;

    /**
     * Null until onCreateView runs; onResume replaces it only when the previous task ended
     * cancelled.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    public MainActivityEMAG activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivityEMAG, because its progress bar and top and bottom bars are
        // used throughout.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            pageType = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_text_emag, container, false);
        parentLayout = view.findViewById(R.id.ll_parent);
        contentView = view.findViewById(R.id.text_info);
        TextView pageTitle = view.findViewById(R.id.text_label);

        // 1. Bind Background View
        backgroundImage = view.findViewById(R.id.image_main_background);

        // 2. Set Initial Background Image
        updateBackgroundForOrientation(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();

        String url = "https://magazine.example/api/getInfo";
        // The handle is kept so onPause can cancel the request if the view goes away while it is
        // still running.
        loadTask = new ApiRequestTask(activity, 11011, url, null, callback).execute();

        return view;
    }

    @Override
    public void onPause() {
        // Only a task still in RUNNING is cancelled; a pending or finished task is left alone, and
        // onResume will not restart it.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isCancelled is true only after the cancel in onPause, so a completed load is not fetched
        // again on every resume.
        if (loadTask != null && loadTask.isCancelled()) {
            loadTask = new ApiRequestTask(activity, 11011, "https://magazine.example/api/getInfo", null, callback).execute();
        }
        // The bar colours are reapplied on each resume because other screens set their own.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 3. Handle Orientation Change
        updateBackgroundForOrientation(newConfig);
    }

    /**
     * Phones keep the layout's own background; only tablets switch between landscape and portrait
     * images.
     */
    public void updateBackgroundForOrientation(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.ic_background_custom_text_emag_tablet_landscape);
            } else {
                backgroundImage.setImageResource(R.drawable.ic_background_custom_text_emag_tablet_protrait);
            }
        }
    }

    public ApiRequestTask.TaskCallback callback = new ApiRequestTask.TaskCallback() {
        // These start empty, so a key missing from the response renders as blank text; they
        // persist across requests in this callback instance.
        public String aboutus = "", terms = "", privacy = "";

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The content stays hidden until onSuccess or onError shows it again.
            parentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onResult(String jsonString) {
            String response = jsonString;
            try {
                JSONObject json = new JSONObject(response);
                // Each key is optional, and a missing key keeps the previous value; a malformed
                // response is only logged and leaves all three texts unchanged.
                if (json.has("data")) {
                    JSONObject dataObj = json.getJSONObject("data");
                    if (dataObj.has("about_text")) {
                        aboutus = dataObj.getString("about_text");
                    }
                    if (dataObj.has("terms_text")) {
                        terms = dataObj.getString("terms_text");
                    }
                    if (dataObj.has("privacy_text")) {
                        privacy = dataObj.getString("privacy_text");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);

            // Matching is exact against the localized menu labels; a pageType matching none of the
            // three leaves contentView with its layout text.
            if (pageType.equals(activity.getString(R.string.menu_terms_condition))) {
                contentView.setText(Html.fromHtml(terms));
            } else if (pageType.equals(activity.getString(R.string.menu_privacy_policy))) {
                contentView.setText(Html.fromHtml(privacy));
            } else if (pageType.equals(activity.getString(R.string.menu_about_us))) {
                contentView.setText(Html.fromHtml(aboutus));
            }
        }

        @Override
        public void onError(String error) {
            activity.progressBar.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);
            // The error text is shown in place of the content, and the layout is made visible
            // again so it can be read.
            contentView.setText(error);
        }
    };
}
