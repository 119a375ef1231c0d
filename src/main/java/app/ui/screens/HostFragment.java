/*
 * Shows the detail screen for one game. onCreate keeps the hosting MainActivityOTT and the game
 * id. onCreateView inflates and sizes the views, wires the back, image and app-switch buttons, and
 * starts a CachedFetchTask for the game detail when a session with an active subscription exists.
 * The shared requestCallback carries the result: onDataReceived parses the JSON into gameInfo, and
 * showContent binds that model to the name, description and image views. Tablets get the image
 * resized on every orientation change, while phones are sized once.
 */
package app.ui.screens;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ae.admedia.majid.emag.R;

import com.my.tv.ott.MainActivityOTT;

import app.model.UserProfile;
import app.home.AppClientHolder;
import app.parser.AppUtils;
import app.model.ProductModel;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HostFragment extends androidx.fragment.app.Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from ARG_PARAM1 and null when no arguments were given, in which case string
     * concatenation puts the text "null" into the request URL.
     */
    public String gameId;
    public MainActivityOTT activity;
    /**
     * Starts empty and is replaced by the session's apiToken only when a user profile exists.
     */
    public String token = "";

    public View rootView;
    public ViewGroup parentLayout;
    public TextView mediaNameView, mediaDescriptionView;
    public ImageView mediaImageView, backgroundImageView, backButton;
    public ProgressBar progressBar;

    /**
     * Stays null until onDataReceived assigns it, and showContent binds nothing while it is null.
     */
    public ProductModel gameInfo;

    // Fragment creation: keeps the host activity and reads the game id from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (MainActivityOTT) getActivity();

        if (getArguments() != null) {
            gameId = getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    // Builds the game detail view and requests the game details.
    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_game_detail, container, false);
        parentLayout = rootView.findViewById(R.id.ll_parent);
        mediaNameView = rootView.findViewById(R.id.media_name);
        mediaDescriptionView = rootView.findViewById(R.id.media_description);
        mediaImageView = rootView.findViewById(R.id.img_media);
        backgroundImageView = rootView.findViewById(R.id.image_main_background);
        backButton = rootView.findViewById(R.id.btn_back);
        progressBar = rootView.findViewById(R.id.progressBar);
        final ViewGroup flParentImgMedia = rootView.findViewById(R.id.fl_parent_img_media);

        // Phone sizing keeps a 436:274 image ratio with integer division; a 1080 px wide screen
        // gives 1080*274/436 = 678 px height, and the width is the screen minus 40 dp.
        if (!AppUtils.isTablet(activity)) {
            int screenWidth = AppUtils.getScreenWidth(activity);
            mediaImageView.getLayoutParams().width = screenWidth - AppUtils.dpToPx(40);
            mediaImageView.getLayoutParams().height = screenWidth * 274 / 436;
        }

        backButton.setOnClickListener(new BackClickListener(this));
        mediaImageView.setOnClickListener(new GameClickListener(this));

        // On tablets the game button is preselected and tinted with the game colour to mark the
        // current section; each switch button gets a listener built with this fragment.
        if (AppUtils.isTablet(activity)) {
            LinearLayout llSwitchAppButtonsLayout = rootView.findViewById(R.id.ll_switch_app_tablet_game);
            ImageView btnSwitchVod = rootView.findViewById(R.id.btn_switch_vod_tablet_game);
            ImageView btnSwitchEmag = rootView.findViewById(R.id.btn_switch_emag_tablet_game);
            final ImageView btnSwitchGame = rootView.findViewById(R.id.btn_switch_game_tablet_game);
            btnSwitchGame.setSelected(true);
            btnSwitchGame.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.color_home_top_bar_game)));

            btnSwitchVod.setOnClickListener(new OttLaunchListener(this));
            btnSwitchEmag.setOnClickListener(new LaunchEmagClickListener(this));
            btnSwitchGame.setOnClickListener(new NoOpClickListener3(this));

        } else {
            // On phones the switch listeners also receive the button row and the game button, so
            // they can act on that row rather than only on the fragment.
            LinearLayout llSwitchAppButtonsLayout = rootView.findViewById(R.id.ll_switch_app_mobile);
            ImageView btnSwitchVod = rootView.findViewById(R.id.btn_switch_vod);
            ImageView btnSwitchEmag = rootView.findViewById(R.id.btn_switch_emag);
            final ImageView btnSwitchGame = rootView.findViewById(R.id.btn_switch_game);

            btnSwitchGame.setOnClickListener(new ToggleClickListener2(this,llSwitchAppButtonsLayout,btnSwitchGame));
            btnSwitchEmag.setOnClickListener(new LaunchClickListener(this,btnSwitchGame,llSwitchAppButtonsLayout));
            btnSwitchVod.setOnClickListener(new LaunchClickListener2(this,btnSwitchGame,llSwitchAppButtonsLayout));
        }

        // The activity's own top bar, bottom bar and switch layout are hidden while this screen is
        // shown, leaving the fragment's back button for navigation.
        backButton.setVisibility(View.VISIBLE);
        activity.pageTopView.setVisibility(View.GONE);
        activity.pageBottomView.setVisibility(View.GONE);
        activity.switchAppLayout.setVisibility(View.GONE);

        // Applies the tablet layout for the current orientation at once, because
        // onConfigurationChanged only fires on later changes.
        adjustLayoutForOrientation(activity.getResources().getConfiguration());


        final UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
        if (userProfile != null) {
            token = userProfile.apiToken;
            if (AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                // gameId and token are appended as query values without encoding.
                final String gameDetailUrl = "https://admin.example/analytics/index.php/endpoint/games/game_detail?key=YOUR_API_KEY&user_id=173&id="
                        + gameId + "&X-API-KEY=" + token;
                final CachedFetchTask gameDetailFetchTask = new CachedFetchTask(activity,11011, gameDetailUrl,null,requestCallback);
                gameDetailFetchTask.execute();
            } else {
                // Without an active subscription, or with no session at all, no request is made,
                // so the progress bar and content layout keep their layout defaults.
                DialogHelper.showNotSignedInDialog(activity,activity.getString(R.string.str_subscribe_to_play_game));
            }
        } else {
            DialogHelper.showNotSignedInDialog(activity,activity.getString(R.string.str_login_to_play_game));
        }

        return rootView;
    }

    /**
     * Initialised when the fragment is constructed, so it is already set when onCreateView passes
     * it to the fetch task.
     */
    public CachedFetchTask.FetchCallback requestCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // Content is hidden while loading so the empty views are not shown before data
            // arrives.
            parentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            parentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // showContent only renders what onDataReceived stored beforehand; if no model was
            // stored, only the visibility switch takes effect.
            if (gameInfo!=null) {
                try {
                    // Leaves the views unbound when the fragment has no host activity.
                    if (activity == null) return;

                    if (!TextUtils.isEmpty(gameInfo.name)) {
                        mediaNameView.setVisibility(View.VISIBLE);
                        mediaNameView.setText(gameInfo.name.trim());
                    } else {
                        mediaNameView.setVisibility(View.GONE);
                    }

                    // The literal text "null" is treated like an empty description and hides the
                    // view.
                    if (!TextUtils.isEmpty(gameInfo.title) && !gameInfo.title.equals("null")) {
                        mediaDescriptionView.setVisibility(View.VISIBLE);
                        mediaDescriptionView.setText(gameInfo.title.trim());
                    } else {
                        mediaDescriptionView.setVisibility(View.GONE);
                    }

                    // The image comes from the model's type field; a value without "http" is taken
                    // as a relative path and prefixed with the CDN base, and a null value is
                    // passed to Glide as is.
                    String imagePath = gameInfo.type;
                    if (imagePath != null && !imagePath.contains("http")) {
                        imagePath = "https://cdn.example/analytics/" + imagePath;
                    }

                    com.bumptech.glide.Glide.with(activity)
                            .load(imagePath)
                            .apply(AppUtils.buildParams(R.drawable.placeholder))
                            .into(mediaImageView);

                } catch (Exception ex) {
                }
            }
        }

        @Override
        public void onDataReceived(String data) {
            // Fields map across names: JSON title goes to name, description to title, image to
            // type, coming_soon to currency and app_link to code.
            ProductModel gi = new ProductModel();
            try {
                JSONObject jsonResponse = new JSONObject(data);

                // A missing or non-object "data" entry leaves gi empty but still non-null.
                if (jsonResponse.has("data") && jsonResponse.get("data") instanceof JSONObject) {
                    JSONObject dataJson = jsonResponse.getJSONObject("data");

                    if (dataJson.has("id")) {
                        gi.id = dataJson.getString("id");
                    }
                    if (dataJson.has("title")) {
                        gi.name = dataJson.getString("title");
                    }
                    if (dataJson.has("description")) {
                        gi.title = dataJson.getString("description");
                    }
                    if (dataJson.has("image")) {
                        gi.type = dataJson.getString("image");
                    }
                    if (dataJson.has("publish")) {
                        dataJson.getString("publish");
                    }
                    if (dataJson.has("coming_soon")) {
                        gi.currency = dataJson.getString("coming_soon");
                    }
                    if (dataJson.has("app_link")) {
                        gi.code = dataJson.getString("app_link");
                    }
                    if (dataJson.has("web_link")) {
                        dataJson.getString("web_link");
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Assigned even after a JSONException, so gameInfo holds whatever fields were parsed
            // before the failure.
            gameInfo = gi;
        }

        @Override
        public void showError(String errorMessage) {
            // On error the content layout is shown again, keeping whatever text and image it
            // already had.
            parentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are supplied; the token travels in the query string instead.
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation(newConfig);
    }

    /**
     * Only tablets are adjusted; on phones this does nothing and the sizes set in onCreateView
     * remain.
     */
    public void adjustLayoutForOrientation(Configuration newConfiguration) {
        if (AppUtils.isTablet(activity)) {
            FrameLayout.LayoutParams flParams;
            if(newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape Mode (Full Screen)
                backgroundImageView.setImageResource(R.drawable.bg_main);
                // Landscape uses a fixed 800 by 484 dp image and lets the parent fill its
                // container (-1 is MATCH_PARENT).
                mediaImageView.getLayoutParams().width = AppUtils.dpToPx(800);
                mediaImageView.getLayoutParams().height = AppUtils.dpToPx(484);
                flParams = new FrameLayout.LayoutParams(-1,-1);
            } else {
                // Portrait Mode (Center Views)
                backgroundImageView.setImageResource(R.drawable.bg_main);
                // Portrait leaves 200 dp of total margin and uses a 1.65 width-to-height ratio;
                // for example 1000 px gives a height of (int)(1000 / 1.65) = 606 px.
                int sw = AppUtils.getScreenWidth(activity)-AppUtils.dpToPx(200);
                mediaImageView.getLayoutParams().width = sw;
                mediaImageView.getLayoutParams().height = (int) (sw / 1.65);
                // -2 is WRAP_CONTENT, so the parent shrinks around its content and the CENTER
                // gravity can place it mid-screen.
                flParams = new FrameLayout.LayoutParams(-2,-2);
                flParams.gravity = Gravity.CENTER;
            }
            // New FrameLayout params replace the old ones, which works only while parentLayout
            // sits directly inside a FrameLayout.
            parentLayout.setLayoutParams(flParams);
        }
    }

}
