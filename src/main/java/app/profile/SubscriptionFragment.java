/*
 * Shows the subscription packages screen and refreshes the signed-in user's profile from the
 * server. onCreateView binds the free and paid plan frames and sets button visibility and the
 * highlighted frame from the session and its subscription state, then calls loadProfile.
 * loadProfile sends the session's API token in the URL, and profileCallback hides the content
 * behind the progress bar. In onResult it either clears the stored account fields on an
 * unauthorized reply, or copies the returned fields, points and sub-profiles into PrefsStore and
 * SubProfileRepository. onSuccess then shows the content or a sign-in dialog, and onError offers a
 * retry that calls loadProfile again.
 */
package app.profile;

import okhttp3.RequestBody;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.prefs.PrefsStore;

import com.my.tv.emag.MainActivityEMAG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance for the life of the process; nothing in
     * this class changes it from "no".
     */
    public static String pendingPaymentStatus = "no";

    public TextView paidButton;
    public TextView freeButton;
    public FrameLayout paidFrame, freeFrame;
    public LinearLayout parentLayout;
    public ImageView backgroundImage;
    public String selectedPlanId = "";
    public String selectedPlanType = "";

    /**
     * Built fresh in each onCreateView; it carries the session token under "x_api_key" only when a
     * user is signed in.
     */
    public Bundle bundle;

    /**
     * The session user captured at view creation; null when signed out.
     */
    public UserProfile currentUser;

    public MainActivityEMAG activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_emag, container, false);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        parentLayout = view.findViewById(R.id.ll_parent);
        LinearLayout tenLayout = view.findViewById(R.id.ll_ten);
        LinearLayout hundredLayout = view.findViewById(R.id.ll_hundred);

        freeButton = view.findViewById(R.id.btn_free);
        paidButton = view.findViewById(R.id.btn_paid);

        backgroundImage = view.findViewById(R.id.image_main_background);
        paidFrame = view.findViewById(R.id.fl_paid);
        freeFrame = view.findViewById(R.id.fl_free);

        freeButton.setOnClickListener(new OpenIssueClickListener(this));
        paidButton.setOnClickListener(new ActionClickListener(this));

        // The initial background follows the current configuration; later rotations arrive through
        // onConfigurationChanged.
        updateBackground(activity.getResources().getConfiguration());

        currentUser = AppClientHolder.getInstance().getClient().getUserSession();

        // There are three display states. Signed in with an active subscription hides both buttons
        // and highlights the paid frame. Signed in without one hides only the free button and
        // highlights the free frame. Signed out shows both buttons with the frames' default
        // backgrounds.
        if ((currentUser = AppClientHolder.getInstance().getClient().getUserSession()) != null) {

            freeButton.setVisibility(View.INVISIBLE);

            if(AppClientHolder.getInstance().getClient().isSubscriptionActive()){

                paidButton.setVisibility(View.INVISIBLE);
                paidFrame.setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_subscription_with_money_pink_selected));

            }else{
                freeFrame.setBackground(activity.getResources().getDrawable(R.drawable.ic_bg_subscription_blue_gradien_selected));
                paidButton.setVisibility(View.VISIBLE);
            }
        } else {

            freeButton.setVisibility(View.VISIBLE);
            paidButton.setVisibility(View.VISIBLE);
        }

        bundle = new Bundle();

        if (currentUser != null) {
            bundle.putString("x_api_key", currentUser.apiToken);
            String xApiKey = currentUser.apiToken;
        }

        // Runs on every view creation; with no session, loadProfile sends nothing and the content
        // keeps its layout visibility.
        loadProfile();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Marks the packages entry as the selected main menu on every resume; on tablets the side
        // menu's selected state is then refreshed.
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(activity.getString(R.string.bottom_bar_packages));

        if (AppUtils.isTablet(activity)) {
            activity.tabletMoreMenuView.updateSelectedState();
        }

        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_top_bar);

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Update background when orientation changes
        updateBackground(newConfig);
    }

    /**
     * Tablets pick landscape or portrait artwork by orientation, while phones always use the
     * portrait image, whatever the orientation.
     */
    public void updateBackground(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.bg_login_register_emag_tablet_landscape);
            } else {
                backgroundImage.setImageResource(R.drawable.bg_login_register_emag_portrait);
            }
        } else {
            backgroundImage.setImageResource(R.drawable.bg_login_register_emag_portrait);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a request only when a session exists. The token travels in the URL query as X-API-KEY
     * rather than as a header, and it is appended as is. Each call starts a new task and keeps no
     * handle to it.
     */
    public final void loadProfile() {
        AppClientHolder session = AppClientHolder.getInstance();
        UserProfile user = session.getClient().getUserSession();

        if (user != null) {
            String profileUrl = new StringBuilder("https://magazine.example/api/auth/profile?X-API-KEY=").append(user.apiToken).toString();
            String url = profileUrl;
            String.valueOf(url);

            new ApiRequestTask(activity, 11011, url, null, profileCallback).execute();
        }
    }

    // --- LISTENERS ---
    public ApiRequestTask.TaskCallback profileCallback = new ApiRequestTask.TaskCallback() {
        // Set false on an unauthorized reply and never reset within this callback instance;
        // onSuccess reads it to choose between showing the content and showing a sign-in dialog.
        public boolean sessionValid = true;

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            // Asks the server for a JSON body, which onResult parses.
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onStart() {
            // The content stays hidden until onSuccess or onError decides what to show.
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String jsonString) {
            String.valueOf(jsonString);
            // The session user must still exist here, because its userId selects the locally
            // stored sub-profiles whose tokens are carried over below.
            UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
            List<ProfileItem> subProfiles = SubProfileRepository.getInstance(activity).getSubProfilesByParent(user.userId);

            try {
                JSONObject json = new JSONObject(jsonString);
                if (json.has("error")) {
                    json.getString("error");
                }

                // The match is case-insensitive but uses the exact message text. On a match, every
                // stored account key is set to null and committed, sessionValid goes false, and
                // the early return ignores the rest of the response.
                if (json.has("message") && json.getString("message").equalsIgnoreCase("This action is unauthorized.")) {
                    sessionValid = false;
                    PrefsStore prefs = AppClientHolder.getInstance().getClient();
                    prefs.putSecureString(prefs.editor, "key_id", null);
                    prefs.putSecureString(prefs.editor, "key_app_type", null);
                    prefs.putSecureString(prefs.editor, "key_private_access", null);
                    prefs.putSecureString(prefs.editor, "is_login_shown", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_GENDER", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH", null);
                    prefs.putSecureString(prefs.editor, "user_password", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_Code", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_phone_code", null);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_name", null);
                    prefs.putSecureString(prefs.editor, "show_instruction_dialog", null);
                    prefs.editor.commit();
                    return;
                }

                // A field absent from data is passed as null to putSecureString below, so each of
                // those keys is written on every successful reply.
                if (json.has("data")) {
                    UserProfile previousUserData = AppClientHolder.getInstance().getClient().getUserSession();
                    JSONObject jdata = json.getJSONObject("data");

                    // The password and API token are not read from the response; they are carried
                    // over from the session so the rewrite below keeps them.
                    String password = previousUserData.password;
                    String apiKey = previousUserData.apiToken;

                    String id = jdata.has("id") ? jdata.getString("id") : null;
                    String username = jdata.has("username") ? jdata.getString("username") : null;
                    String name = jdata.has("name") ? jdata.getString("name") : null;
                    String email = jdata.has("email") ? jdata.getString("email") : null;
                    String gender = jdata.has("gender") ? jdata.getString("gender") : null;
                    String country = jdata.has("country") ? jdata.getString("country") : null;
                    String phone = jdata.has("phone") ? jdata.getString("phone") : null;
                    String birthday = jdata.has("birthday") ? jdata.getString("birthday") : null;
                    String phoneCode = jdata.has("phone_code") ? jdata.getString("phone_code") : null;
                    String country_code = jdata.has("country_code") ? jdata.getString("country_code") : null;
                    String countyName = jdata.has("country_name") ? jdata.getString("country_name") : null;
                    // Points are saved only when the value is non-empty and not the literal text
                    // "null", and they are committed on their own. For example "120" is stored,
                    // while a JSON null, which getString returns as "null", is skipped and the
                    // earlier points remain.
                    if (jdata.has("available_points")) {
                        String availablePointsStr = jdata.getString("available_points");
                        if (!TextUtils.isEmpty(availablePointsStr) && !availablePointsStr.equals("null")) {
                            //Save into storage
                            PrefsStore prefs = AppClientHolder.getInstance().getClient();
                            prefs.putSecureString(prefs.editor, "user_available_points", availablePointsStr);
                            prefs.editor.commit();
                        }

                    }

                    // Sub-profiles are replaced only when "profiles" is a JSON array; a missing or
                    // non-array value leaves the local table as it is.
                    if (jdata.has("profiles") && jdata.get("profiles") instanceof JSONArray) {
                        JSONArray profiles = jdata.getJSONArray("profiles");
                        List<ProfileItem> profileItems = new ArrayList<>();

                        for (int i = 0; i < profiles.length(); i++) {
                            ProfileItem item = new ProfileItem();
                            JSONObject obj = profiles.getJSONObject(i);
                            if (obj.has("id"))
                                item.id = obj.getString("id");
                            if (obj.has("birthday"))
                                item.birthday = obj.getString("birthday");
                            if (obj.has("name"))
                                item.name = obj.getString("name");

                            // Tokens are not read from the response, so each item takes the token
                            // of the stored sub-profile with the same id. With no match the token
                            // stays unset, and with several matches the last one wins.
                            if (subProfiles.size() > 0) {
                                for (int j = 0; j < subProfiles.size(); j++) {
                                    ProfileItem tempItem = subProfiles.get(j);
                                    if (tempItem.id.equals(item.id)) {
                                        item.token = tempItem.token;
                                    }
                                }
                            }

                            if (obj.has("gender"))
                                item.gender = obj.getString("gender");

                            if (obj.has("channel_user_parent_id"))
                                item.parentId = obj.getString("channel_user_parent_id");

                            if (obj.has("character")) {
                                // A character value that is not a JSON object, such as null,
                                // leaves all four character fields unset.
                                if (obj.get("character") instanceof JSONObject) {
                                    JSONObject characterObject = obj.getJSONObject("character");

                                    if (characterObject.has("fullname")) {
                                        item.characterName = characterObject.getString("fullname");
                                    }

                                    if (characterObject.has("icon")) {
                                        item.characterIcon = characterObject.getString("icon");
                                    }

                                    if (characterObject.has("thumbnail")) {
                                        item.characterThumbnail = characterObject.getString("thumbnail");
                                    }

                                    if (characterObject.has("id")) {
                                        item.characterId = characterObject.getString("id");
                                    }
                                }
                            }
                            String.valueOf(item);
                            profileItems.add(item);
                        }
                        // Deleting and then inserting replaces the whole table with exactly the
                        // parsed list, so an empty array leaves it empty.
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(profileItems);
                    }

                    // This key-to-field mapping must match the list cleared in the unauthorized
                    // branch; for example, email goes under is_login_shown and the API token under
                    // show_instruction_dialog, so both lists must change together.
                    PrefsStore prefs = AppClientHolder.getInstance().getClient();
                    prefs.putSecureString(prefs.editor, "key_id", id);
                    prefs.putSecureString(prefs.editor, "key_app_type", username);
                    prefs.putSecureString(prefs.editor, "key_private_access", name);
                    prefs.putSecureString(prefs.editor, "is_login_shown", email);
                    prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY", country);
                    prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE", phone);
                    prefs.putSecureString(prefs.editor, "KEY_USER_GENDER", gender);
                    prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH", birthday);
                    prefs.putSecureString(prefs.editor, "user_password", password);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_Code", country_code);
                    prefs.putSecureString(prefs.editor, "KEY_USER_phone_code", phoneCode);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_name", countyName);
                    prefs.putSecureString(prefs.editor, "show_instruction_dialog", apiKey);
                    // One commit writes all thirteen values together, separately from the earlier
                    // points commit.
                    prefs.editor.commit();
                }

            } catch (JSONException e) {
                // A parse error is only logged; anything already written before it, such as points
                // or sub-profiles, stays saved.
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);

            // After an unauthorized reply the content stays hidden and the user is told the
            // credentials have changed.
            if (sessionValid) {
                parentLayout.setVisibility(View.VISIBLE);
                // Runs after onResult has stored any new points value.
                activity.pageTopView.updateUserPoints();

            } else {
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
            }
        }

        @Override
        public void onError(String error) {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(error);
            // Each error replaces the retry button's listener, and retrying simply repeats
            // loadProfile, which runs this same callback again.
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfile();
                }
            });
        }
    };
}
