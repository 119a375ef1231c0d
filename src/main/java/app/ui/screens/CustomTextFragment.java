/*
 * Shows an info page (terms, privacy or about text) picked by a menu title passed in the fragment
 * arguments. onCreate reads that title into pageType, and onCreateView binds the views, lays them
 * out for device type and orientation, and starts a cached fetch. The fetch callback parses the
 * three texts from the response JSON and, in showContent, renders the one matching pageType as
 * HTML. onPause cancels a running fetch, onResume restarts it, and onConfigurationChanged reruns
 * the layout.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.parser.AppUtils;
import app.ui.common.CachedFetchTask;
import app.util.UrlBuilder;
import com.my.tv.ott.MainActivityOTT;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTextFragment extends androidx.fragment.app.Fragment {

    /**
     * Host activity, cast in onCreate; its progress bar, top bar and bottom bar are driven from
     * this fragment.
     */
    public MainActivityOTT activity;
    /**
     * Menu title from argument param1, compared with localized menu strings to choose both the
     * text and the layout; it must be non-null before onCreateView, since applyLayout calls equals
     * on it.
     */
    public String pageType;
    public TextView infoText;
    public ImageView backgroundImage;
    public FrameLayout landscapeFrame;
    public FrameLayout portraitFrame;
    public LinearLayout parentLayout;
    public TextView labelText;
    public ScrollView scrollView;
    public ImageView aboutImage;
    /**
     * Latest fetch; onPause and onResume read its status to decide whether to cancel or restart
     * it.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    /**
     * The parsed texts live in this single callback instance, so a fetch restarted in onResume
     * reuses it and keeps values already parsed.
     */
    public CachedFetchTask.FetchCallback loadCallback = new CachedFetchTask.FetchCallback() {
        public String aboutText = "";
        public String termsText = "";
        public String privacyText = "";

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            // Hides the content while loading; showContent reverses both visibilities.
            activity.progressBar.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onDataReceived(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Each text is overwritten only when its key is present, so a response like
                // {"data":{"about_text":"<b>Hi</b>"}} changes aboutText and leaves termsText and
                // privacyText at their earlier values, which start empty.
                if (jsonObject.has("data")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    if (dataObject.has("about_text")) {
                        aboutText = dataObject.getString("about_text");
                    }

                    if (dataObject.has("terms_text")) {
                        termsText = dataObject.getString("terms_text");
                    }

                    if (dataObject.has("privacy_text")) {
                        privacyText = dataObject.getString("privacy_text");
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the stack trace is printed, and texts assigned before the
                // failure keep their new values while the rest keep their old ones.
                e.printStackTrace();
            }
        }

        @Override
        public void showContent() {
            activity.progressBar.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);

            // Only the text whose menu title equals pageType is shown; any other pageType leaves
            // infoText unchanged. Html.fromHtml turns the stored markup into styled text.
            if (pageType.equals(activity.getString(R.string.menu_terms_condition))) {
                infoText.setText(Html.fromHtml(termsText));
            } else if (pageType.equals(activity.getString(R.string.menu_privacy_policy))) {
                infoText.setText(Html.fromHtml(privacyText));
            } else if (pageType.equals(activity.getString(R.string.menu_about_us))) {
                infoText.setText(Html.fromHtml(aboutText));
            }
        }

        @Override
        public void showError(String message) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreateView, applyLayout and the fetch callback all use it.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            pageType = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_text, container, false);

        parentLayout = view.findViewById(R.id.ll_parent);
        infoText = view.findViewById(R.id.text_info);
        labelText = view.findViewById(R.id.text_label);
        backgroundImage = view.findViewById(R.id.image_main_background);
        landscapeFrame = view.findViewById(R.id.fl_landscape);
        portraitFrame = view.findViewById(R.id.fl_portrait);
        scrollView = view.findViewById(R.id.scrollView);
        aboutImage = view.findViewById(R.id.image_main_background_about);

        // Must run after the views above are bound, since it updates them; the first layout uses
        // the current configuration.
        applyLayout(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();

        // The task is kept in loadTask so it can be cancelled when onPause runs.
        loadTask = new CachedFetchTask(activity, 11011, "https://magazine.example/api/getInfo", null, loadCallback).execute();

        return view;
    }

    @Override
    public void onPause() {
        // Only a task still in the RUNNING state is cancelled; a PENDING or FINISHED task is left
        // alone, so onResume will not restart it.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true); // Cancel the task
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the fetch only after onPause cancelled it: pausing mid-load and then resuming
        // fetches again, while resuming after a finished load does not.
        if (loadTask != null && loadTask.isCancelled()) {
            loadTask = new CachedFetchTask(activity, 11011, "https://magazine.example/api/getInfo", null, loadCallback).execute();
        }
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies background, text color, gravity and scroll view placement for the new
        // orientation without recreating the view.
        applyLayout(newConfig);
    }

    // Picks the background images and text placement for the device type and orientation;
    // only the about page moves the scroll view into the landscape or portrait frame.
    public void applyLayout(Configuration newConfig) {
        // Tablets branch on orientation; phones use a single layout for both orientations.
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (pageType.equals(activity.getString(R.string.menu_about_us))) {
                    backgroundImage.setImageResource(2131231890);
                    aboutImage.setVisibility(View.VISIBLE);
                    aboutImage.setImageResource(2131230818);

                    UrlBuilder.setTextColorRes(activity, R.color.white, labelText);
                    UrlBuilder.setTextColorRes(activity, R.color.white, infoText);
                    // The scroll view is detached from its current parent before being added to
                    // the landscape frame, because a view can have only one parent and addView
                    // throws IllegalStateException otherwise; this lets applyLayout move it again
                    // on each orientation change.
                    landscapeFrame.setVisibility(View.VISIBLE);
                    portraitFrame.setVisibility(View.GONE);
                    ((ViewGroup) scrollView.getParent()).removeView(scrollView);
                    landscapeFrame.addView(scrollView);
                } else {
                    backgroundImage.setImageResource(2131231891);

                    UrlBuilder.setTextColorRes(activity, R.color.white, labelText);
                    UrlBuilder.setTextColorRes(activity, R.color.white, infoText);
                    // Non-about tablet pages align text to start, while tablet about pages keep
                    // the gravity from the layout.
                    labelText.setGravity(Gravity.START);
                    infoText.setGravity(Gravity.START);
                }
            } else {
                if (pageType.equals(activity.getString(R.string.menu_about_us))) {
                    aboutImage.setVisibility(View.VISIBLE);
                    aboutImage.setImageResource(2131230819);
                    backgroundImage.setImageResource(2131231892);

                    UrlBuilder.setTextColorRes(activity, R.color.white, labelText);
                    UrlBuilder.setTextColorRes(activity, R.color.white, infoText);

                    // Portrait counterpart of the landscape branch: the scroll view is moved into
                    // the portrait frame the same way.
                    landscapeFrame.setVisibility(View.GONE);
                    portraitFrame.setVisibility(View.VISIBLE);
                    ((ViewGroup) scrollView.getParent()).removeView(scrollView);
                    portraitFrame.addView(scrollView);
                } else {
                    backgroundImage.setImageResource(2131231892);

                    UrlBuilder.setTextColorRes(activity, R.color.white, labelText);
                    UrlBuilder.setTextColorRes(activity, R.color.white, infoText);
                    labelText.setGravity(Gravity.START);
                    infoText.setGravity(Gravity.START);
                }
            }
        } else {
            if (pageType.equals(activity.getString(R.string.menu_about_us))) {
                aboutImage.setVisibility(View.VISIBLE);
                aboutImage.setImageResource(2131230817);
                backgroundImage.setImageResource(2131231890);

                UrlBuilder.setTextColorRes(activity, R.color.white, labelText);
                UrlBuilder.setTextColorRes(activity, R.color.white, infoText);
                // On phones the about page centers its text, while other pages align it to start.
                labelText.setGravity(Gravity.CENTER);
                infoText.setGravity(Gravity.CENTER);

                landscapeFrame.setVisibility(View.GONE);
                portraitFrame.setVisibility(View.VISIBLE);
                ((ViewGroup) scrollView.getParent()).removeView(scrollView);
                portraitFrame.addView(scrollView);
            } else {
                backgroundImage.setImageResource(2131231890);

                UrlBuilder.setTextColorRes(activity, R.color.white, labelText);
                UrlBuilder.setTextColorRes(activity, R.color.white, infoText);
                labelText.setGravity(Gravity.START);
                infoText.setGravity(Gravity.START);
            }
        }
    }
}
