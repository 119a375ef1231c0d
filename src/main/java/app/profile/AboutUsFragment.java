/*
 * Shows one of three HTML text pages (about, terms or privacy), chosen by the "param1" argument,
 * all filled from one info request. onCreateView binds the views, sizes the header image for the
 * screen, and starts an ApiRequestTask with apiCallback. The callback's onResult stores the three
 * strings in its own fields, and onSuccess picks one by comparing pageType to menu strings.
 * onPause cancels a running request and onResume restarts it if it was cancelled. The hosting
 * activity must be a MainActivityEMAG, whose progressBar and top and bottom bars are used
 * directly.
 */
package app.profile;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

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
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.ApiRequestTask;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFragment extends Fragment {
    public MainActivityEMAG mainActivity;

    public AsyncTask<Void, Void, Integer> loadTask;

    /**
     * Compared against localized menu titles in onSuccess; a value matching none of the three
     * leaves infoText as it is.
     */
    public String pageType;
    public TextView infoText;
    public LinearLayout contentLayout;
    public ImageView backgroundImage, aboutBackgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivityEMAG) getActivity();

        if (getArguments() != null) {
            pageType = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us_emag, container, false);

        contentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        infoText = (TextView) view.findViewById(R.id.text_info);
        TextView lblText = (TextView) view.findViewById(R.id.text_label);
        backgroundImage = (ImageView) view.findViewById(R.id.image_main_background);

        ScrollView navigationOptions = (ScrollView) view.findViewById(R.id.scrollView);
        aboutBackgroundImage = (ImageView) view.findViewById(R.id.image_main_background_about);

        // Uses the activity's current configuration; later rotations go through
        // onConfigurationChanged.
        applyOrientation(mainActivity.getResources().getConfiguration());

        mainActivity.pageTopView.showBackButton();

        String url = "https://info.example/api/getInfo";
        // The task is kept so that onPause can cancel it.
        loadTask = new ApiRequestTask(mainActivity, 11011, url, null, apiCallback).execute();
        return view;
    }
    public ApiRequestTask.TaskCallback apiCallback = new ApiRequestTask.TaskCallback() {
        // Fields of the callback object, so they keep values from earlier responses. They start
        // empty, so a key missing from the response shows as blank text.
        String aboutText = "", termsText = "", privacyText = "";

        @Override
        public void onStart() {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onResult(String result) {
            try {
                // Only the "data" object is read, and each key is copied only if present. A
                // JSONException is printed and leaves the strings as they were.
                JSONObject json = new JSONObject(result);
                if (json.has("data")) {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("about_text"))
                        aboutText = data.getString("about_text");
                    if (data.has("terms_text"))
                        termsText = data.getString("terms_text");
                    if (data.has("privacy_text"))
                        privacyText = data.getString("privacy_text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            mainActivity.progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            infoText.setText(error);
        }

        @Override
        public void onSuccess() {
            // Hides the spinner, reveals the content, and renders the matching string as HTML
            // through Html.fromHtml.
            mainActivity.progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (pageType.equals(mainActivity.getString(R.string.menu_terms_condition))) {
                infoText.setText(Html.fromHtml(termsText));
            } else if (pageType.equals(mainActivity.getString(R.string.menu_privacy_policy))) {
                infoText.setText(Html.fromHtml(privacyText));
            } else if (pageType.equals(mainActivity.getString(R.string.menu_about_us))) {
                infoText.setText(Html.fromHtml(aboutText));
            }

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

    @Override
    public void onPause() {
        // Only a RUNNING task is cancelled; cancel(true) marks it cancelled, which is what
        // onResume checks to decide on a reload.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
        // marks the lifecycle callback as handled
        super.onPause();
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();
        // A task that finished normally is not re-run, so text already shown is not fetched again
        // on every resume.
        if (loadTask != null && loadTask.isCancelled()) {
            loadTask = new ApiRequestTask(mainActivity, 11011, "https://info.example/api/getInfo", null, apiCallback).execute();
        }

        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    public void applyOrientation(Configuration newConfig) {
        int width = 0;
        // Tablets in landscape clamp widths above 1414 to 1414, and widths from 1001 to 1413
        // become 800. Widths of exactly 1000 or 1414 and below 1000 stay unchanged. Tablets in
        // portrait only clamp above 1414. Phones use the full screen width.
        if (AppUtils.isTablet(mainActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.major_main_bg_tab_s);
                width = AppUtils.getScreenWidth(mainActivity);
                if (width > 1414) {
                    width = 1414;
                } else if (width > 1000 && width < 1414) {
                    width = 800;
                }
            } else {
                backgroundImage.setImageResource(R.drawable.major_main_bg_tab_p);
                width = AppUtils.getScreenWidth(mainActivity);
                if (width > 1414) {
                    width = 1414;
                }
            }
        } else {
            width = AppUtils.getScreenWidth(mainActivity);
        }
        // Keep the 1414x535 aspect ratio of the background image
        int finalHeight = width * 535 / 1414;
        // Integer division truncates: a phone width of 1080 gives 1080*535/1414 = 408, and a
        // landscape tablet width of 1200 becomes 800, giving 302.
        aboutBackgroundImage.getLayoutParams().height = finalHeight;
    }
}
