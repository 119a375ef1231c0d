/*
 * Shows the about, terms or privacy text chosen by the "param1" argument, using one info endpoint
 * fetched through CachedFetchTask. onCreateView finds the views, sizes the header background and
 * starts the fetch. The callback stores all three texts off the UI thread, and showContent puts
 * the matching one into infoText as HTML. onPause cancels a running fetch, and onResume starts a
 * new one when the previous one was cancelled.
 */
package app.ui.screens;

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

import app.parser.AppUtils;
import app.ui.common.CachedFetchTask;

import com.my.tv.ott.MainActivityOTT;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends androidx.fragment.app.Fragment {
    public MainActivityOTT mainActivity;

    /**
     * Kept so onPause can cancel it and onResume can see whether a restart is needed.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    private String infoUrl;
    public ImageView backgroundImage;
    public ImageView aboutBackgroundImage;
    public TextView infoText;
    public String pageType;
    public LinearLayout parentLayout;

    public CachedFetchTask.FetchCallback loadCallback = new CachedFetchTask.FetchCallback() {
        // One response fills all three texts, so the same fetch serves every page type; a key
        // missing from "data" leaves its text empty.
        public String aboutText = "", termsText = "", privacyText = "";

        @Override
        public void showLoading() {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onDataReceived(final String jsonString) {
            try {
                // A parse error is only printed; the stored texts stay as they were, and
                // showContent still shows them.
                final JSONObject resultJSON = new JSONObject(jsonString);
                if (resultJSON.has("data")) {
                    JSONObject dataObj = resultJSON.getJSONObject("data");
                    if (dataObj.has("about_text"))
                        aboutText = dataObj.getString("about_text");

                    if (dataObj.has("terms_text"))
                        termsText = dataObj.getString("terms_text");

                    if (dataObj.has("privacy_text"))
                        privacyText = dataObj.getString("privacy_text");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void showContent() {

            mainActivity.progressBar.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);
            // pageType is compared with the localized menu labels, so it must equal one of them
            // exactly; any other value leaves infoText unchanged.
            if (pageType.equals(mainActivity.getString(R.string.menu_terms_condition))) {
                infoText.setText(Html.fromHtml(termsText));
            } else if (pageType.equals(mainActivity.getString(R.string.menu_privacy_policy))) {
                infoText.setText(Html.fromHtml(privacyText));
            } else if (pageType.equals(mainActivity.getString(R.string.menu_about_us))) {
                infoText.setText(Html.fromHtml(aboutText));
            }
        }

        @Override
        public void showError(String error) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            pageType = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        parentLayout = view.findViewById(R.id.ll_parent);
        infoText = view.findViewById(R.id.text_info);

        TextView labelText = view.findViewById(R.id.text_label);
        backgroundImage = view.findViewById(R.id.image_main_background);
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        aboutBackgroundImage = view.findViewById(R.id.image_main_background_about);
        Configuration configuration = mainActivity.getResources().getConfiguration();

        updateBackgroundSize(configuration);

        mainActivity.pageTopView.showBackButton();

        String url = "https://kidsmag.example/api/getInfo";
        infoUrl = url;

        // Type 11011 lets a response cached under three minutes ago be shown without a network
        // call; the URL is kept in infoUrl for the restart in onResume.
        loadTask = new CachedFetchTask(mainActivity, 11011, url, null, loadCallback).execute();


        return view;
    }

    @Override
    public void onPause() {
        // A cancelled task skips onPostExecute, so onResume later sees isCancelled() and starts a
        // fresh task.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);
        if (loadTask != null && loadTask.isCancelled()) {
            loadTask = new CachedFetchTask(mainActivity, 11011, infoUrl, null, loadCallback).execute();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackgroundSize(newConfig);
    }

    /**
     * Sets the about background height to 535/1414 of a width-derived size. On tablets in
     * landscape, a screen width above 1414 is capped at 1414 and one strictly between 1000 and
     * 1414 becomes 800; for example 1200 gives 800 × 535 / 1414 = 302 after integer division. A
     * width of exactly 1414, or one up to 1000, is used as is. Tablet portrait only caps at 1414,
     * and phones use the raw width, so 1080 gives 408.
     */
    public void updateBackgroundSize(Configuration configuration) {
        int imageHeight;
        if (AppUtils.isTablet(mainActivity)) {

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.login_background_landscape);
                imageHeight = AppUtils.getScreenWidth(mainActivity);
                if (imageHeight > 1414) {
                    imageHeight = 1414;

                } else if (imageHeight > 1000 && imageHeight < 1414) {
                    imageHeight = 800;
                }
            }
            else {
                backgroundImage.setImageResource(R.drawable.login_background_portrait);
                imageHeight = AppUtils.getScreenWidth(mainActivity);
                if (imageHeight > 1414) {
                    imageHeight = 1414;
                }
            }
        }else {
            imageHeight = AppUtils.getScreenWidth(mainActivity);
        }


        int bgHeight = 535;
        int height = (imageHeight * bgHeight) / 1414;

        ViewGroup.LayoutParams backLayoutParam = aboutBackgroundImage.getLayoutParams();
        // The LayoutParams object returned by the view is changed in place.
        backLayoutParam.height = height;
    }
}
