/*
 * Shows the token subscription screen and, while it loads, refreshes the signed-in user's profile
 * from the server. onCreateView wires the two token buttons, picks a background for the current
 * orientation and calls loadProfile, which runs an ApiRequestTask with the user's api token in the
 * query string and profileRequestCallback as handler. On a reply, that callback does one of two
 * things. If the server says the action is unauthorized, it nulls the stored user keys; otherwise
 * it rewrites those keys, the available points and, when present, the stored sub profiles from the
 * reply's data. onSuccess then either shows the content and refreshes the top bar points or shows
 * a not-signed-in dialog, and onConfigurationChanged swaps the background when the orientation
 * changes.
 */
package app.profile;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import ae.admedia.majid.emag.R;

import com.my.tv.emag.MainActivityEMAG;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.prefs.PrefsStore;

public class SubscriptionTokenFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String param1 = "";
    public String param2 = "";
    public LinearLayout contentLayout;
    public static final int DEFAULT_INDEX = 0;

    public TextView fiftyButton;
    public TextView hundredButton;
    public ImageView backgroundImage;
    public UserProfile userData;
    public Bundle argsBundle;
    public MainActivityEMAG activity;
    public LinearLayout hundredTokenLayout;

    /**
     * One instance serves every loadProfile call, including retries from the error view, so its
     * authValid flag carries over from one request to the next.
     */
    public ApiRequestTask.TaskCallback profileRequestCallback = new ApiRequestTask.TaskCallback() {
        // Set to false by onResult when the server reports the action as unauthorized; onSuccess
        // reads it to choose between showing the content and showing the sign-in dialog.
        boolean authValid = true;

        @Override
        public void onStart() {
            // The content stays hidden behind the activity's progress bar until onSuccess or
            // onError decides what to show.
            contentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);
            if (authValid) {
                contentLayout.setVisibility(View.VISIBLE);
                activity.pageTopView.updateUserPoints();
            } else {
                // When this branch runs, onResult has already written null to every stored user
                // key and committed, so the dialog appears over a cleared local session.
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
            }
        }

        @Override
        public void onResult(String result) {
            // Sub profiles stored earlier for this user are read before parsing so their tokens
            // can be copied onto the refreshed list; this reads sessionUser.userId, so a session
            // must exist when the reply arrives.
            UserProfile sessionUser = AppClientHolder.getInstance().getClient().getUserSession();
            ArrayList<ProfileItem> oldCagesList = (ArrayList<ProfileItem>) SubProfileRepository.getInstance(activity).getSubProfilesByParent(sessionUser.userId);
            try {
                JSONObject responseJson = new JSONObject(result);
                if (responseJson.has("error")) {
                    String error = responseJson.getString("error");
                }
                // Only this exact message, compared ignoring case, is treated as an expired
                // session; any other message falls through to the data handling below.
                if (responseJson.has("message")) {
                    String error = responseJson.getString("message");
                    if (error.equalsIgnoreCase("This action is unauthorized.")) {
                        authValid = false;
                        // The same thirteen keys written in the data branch are set to null and
                        // committed in one batch, then the method returns without touching the
                        // points or the sub profiles.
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
                        SharedPreferences.Editor editorPrefs = prefs.editor;
                        editorPrefs.commit();
                        return;
                    }
                }
                if (responseJson.has("data")) {
                    // Nothing read from the reply replaces the password or the api token, so both
                    // are taken from the current session and written back unchanged, the token
                    // under the show_instruction_dialog key.
                    UserProfile currentUser = AppClientHolder.getInstance().getClient().getUserSession();
                    JSONObject profileJson = responseJson.getJSONObject("data");

                    String userPassword = currentUser.password;
                    String showInstructionsDialogue = currentUser.apiToken;

                    // Each field absent from the reply becomes null and is stored as null further
                    // down, the same value the unauthorized branch writes for that key.
                    String userId = profileJson.has("id") ? profileJson.getString("id") : null;
                    // The reply's username is stored under key_app_type below.
                    String apiKey = profileJson.has("username") ? profileJson.getString("username") : null;
                    String userName = profileJson.has("name") ? profileJson.getString("name") : null;
                    String userEmail = profileJson.has("email") ? profileJson.getString("email") : null;
                    String userGender = profileJson.has("gender") ? profileJson.getString("gender") : null;
                    String userCountry = profileJson.has("country") ? profileJson.getString("country") : null;
                    String userMobile = profileJson.has("phone") ? profileJson.getString("phone") : null;
                    String userBirth = profileJson.has("birthday") ? profileJson.getString("birthday") : null;
                    String userPhoneCode = profileJson.has("phone_code") ? profileJson.getString("phone_code") : null;
                    String userCountryCode = profileJson.has("country_code") ? profileJson.getString("country_code") : null;
                    String userCountryName = profileJson.has("country_name") ? profileJson.getString("country_name") : null;
                    if (profileJson.has("available_points")) {
                        String point = profileJson.getString("available_points");
                        // A blank value or the literal text "null" leaves the previously stored
                        // points in place; a real value is committed at once, ahead of the other
                        // keys.
                        if (!TextUtils.isEmpty(point) && !point.equals("null")) {
                            PrefsStore prefs = AppClientHolder.getInstance().getClient();
                            prefs.putSecureString(prefs.editor, "user_available_points", point);
                            SharedPreferences.Editor editorPrefs = prefs.editor;
                            editorPrefs.commit();
                        }
                    }

                    //================= Parse profiles ====================//
                    if (profileJson.has("profiles") && (profileJson.get("profiles") instanceof JSONArray)) {
                        JSONArray profilesList = profileJson.getJSONArray("profiles");
                        ArrayList<ProfileItem> newCagesList = new ArrayList<>();
                        int size = profilesList.length();
                        for (int i = 0; i < size; i++) {
                            ProfileItem item = new ProfileItem();
                            JSONObject jsonObject = profilesList.getJSONObject(i);
                            if (jsonObject.has("id")) {
                                item.id = jsonObject.getString("id");
                            }
                            if (jsonObject.has("birthday")) {
                                item.birthday = jsonObject.getString("birthday");
                            }
                            if (jsonObject.has("name")) {
                                item.name = jsonObject.getString("name");
                            }
                            // keep the locally stored token of profiles that already exist
                            if (oldCagesList.size() > 0) {
                                for (int j = 0; j < oldCagesList.size(); j++) {
                                    ProfileItem oldItem = oldCagesList.get(j);
                                    if (oldItem.id.equals(item.id)) {
                                        item.token = oldItem.token;
                                    }
                                }
                            }
                            if (jsonObject.has("gender")) {
                                item.gender = jsonObject.getString("gender");
                            }
                            if (jsonObject.has("channel_user_parent_id")) {
                                item.parentId = jsonObject.getString("channel_user_parent_id");
                            }
                            // A character that is missing or is not an object leaves all four
                            // character fields at their ProfileItem defaults.
                            if (jsonObject.has("character") && (jsonObject.get("character") instanceof JSONObject)) {
                                JSONObject characterObj = jsonObject.getJSONObject("character");
                                if (characterObj.has("fullname")) {
                                    item.characterName = characterObj.getString("fullname");
                                }
                                if (characterObj.has("icon")) {
                                    item.characterIcon = characterObj.getString("icon");
                                }
                                if (characterObj.has("thumbnail")) {
                                    item.characterThumbnail = characterObj.getString("thumbnail");
                                }
                                if (characterObj.has("id")) {
                                    item.characterId = characterObj.getString("id");
                                }
                            }
                            newCagesList.add(item);
                        }
                        // All stored sub profiles are deleted before the new list is inserted, so
                        // old tokens survive only through the copy made inside the loop above.
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(newCagesList);
                    }

                    // Profile keys are written only when the reply has data; a reply carrying only
                    // an error, or nothing known, changes no stored value.
                    PrefsStore prefs = AppClientHolder.getInstance().getClient();
                    prefs.putSecureString(prefs.editor, "key_id", userId);
                    prefs.putSecureString(prefs.editor, "key_app_type", apiKey);
                    prefs.putSecureString(prefs.editor, "key_private_access", userName);
                    prefs.putSecureString(prefs.editor, "is_login_shown", userEmail);
                    prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY", userCountry);
                    prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE", userMobile);
                    prefs.putSecureString(prefs.editor, "KEY_USER_GENDER", userGender);
                    prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH", userBirth);
                    prefs.putSecureString(prefs.editor, "user_password", userPassword);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_Code", userCountryCode);
                    prefs.putSecureString(prefs.editor, "KEY_USER_phone_code", userPhoneCode);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_name", userCountryName);
                    prefs.putSecureString(prefs.editor, "show_instruction_dialog", showInstructionsDialogue);

                    SharedPreferences.Editor editorPrefs = prefs.editor;
                    editorPrefs.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {
            // A transport failure replaces the content with the activity's error view showing the
            // message, and its retry button runs loadProfile again with this same callback.
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(message);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfile();
                }
            });
        }

        @Override
        public RequestBody getRequestBody() {
            // No body is sent because loadProfile carries the api token in the URL query instead.
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };


    public SubscriptionTokenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivityEMAG, and it throws ClassCastException for
        // any other activity; every progress, error and bar update in this class goes through this
        // reference.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription_with_token_emag, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);

        contentLayout = view.findViewById(R.id.ll_parent);

        hundredTokenLayout = (LinearLayout) view.findViewById(R.id.ll_hundred_token);
        LinearLayout fiftyTokenLayout = (LinearLayout) view.findViewById(R.id.ll_fifty_token);

        hundredButton = (TextView) view.findViewById(R.id.btn_hundred);
        fiftyButton = (TextView) view.findViewById(R.id.btn_fifty);

        backgroundImage = view.findViewById(R.id.image_main_background);

        hundredButton.setOnClickListener(new SignInClickListener(this));
        fiftyButton.setOnClickListener(new SignInClickListener2(this));

        // The hundred-token option starts in the selected state.
        hundredTokenLayout.setSelected(true);
        // The background is chosen from the configuration current at inflation time;
        // onConfigurationChanged repeats the same choice later.
        updateBackgroundImage(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();
        // argsBundle gets the session's api token under x_api_key, and stays empty when no user is
        // signed in.
        userData = AppClientHolder.getInstance().getClient().getUserSession();
        argsBundle = new Bundle();
        if (userData != null) {
            argsBundle.putString("x_api_key", userData.apiToken);
        }

        // A profile refresh starts every time the view is created.
        loadProfile();

        return view;
    }

    public final void loadProfile() {
        // Without a session user nothing is requested, so the progress bar is not shown and the
        // content keeps its inflated visibility.
        UserProfile sessionUser = AppClientHolder.getInstance().getClient().getUserSession();
        if (sessionUser != null) {
            String endPath = "https://api.example/api/auth/profile";
            // The token is appended without encoding, so token abc produces the endpoint followed
            // by ?X-API-KEY=abc.
            String url = new StringBuilder(endPath).append("?X-API-KEY=").append(sessionUser.apiToken).toString();
            new ApiRequestTask(activity, 11011, url, null, profileRequestCallback).execute();
        }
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
        // The bars belong to the activity and outlive this fragment, so their colours are set
        // again each time the screen resumes.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_top_bar);
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The background is recomputed for the new orientation.
        updateBackgroundImage(newConfig);
    }

    public void updateBackgroundImage(Configuration newConfig) {
        // Only a tablet in landscape gets the tablet image; phones in any orientation and tablets
        // in portrait get the mobile landscape image.
        boolean isTabletDevice = AppUtils.isTablet(activity);
        if (isTabletDevice && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backgroundImage.setImageResource(R.drawable.token_screen_tablet_landscape);
        } else {
            backgroundImage.setImageResource(R.drawable.token_screen_mobile_landscape);
        }
    }
}
