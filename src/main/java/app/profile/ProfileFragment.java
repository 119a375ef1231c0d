/*
 * Shows the signed-in user's profile menu and keeps the locally stored account data in sync with
 * the server. Each resume reads the session and, if there is one, sends a profile request. Its
 * callback writes the returned user fields to the preference store, replaces the stored
 * sub-profiles, then starts ProfileListLoadTask to fill the horizontal list. Menu buttons relaunch
 * MainActivityEMAG with a req_frag code. Logout zeroes the points, runs LogoutTask and sends a
 * device-token delete request. The callbacks use the views set in onCreateView, so they depend on
 * the view having been created.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.prefs.PrefsStore;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.MenuIProfileView;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreate from getActivity(). Every handler here uses it to reach the hosting
     * activity's views, so it only holds a value after onCreate.
     */
    public MainActivityEMAG activity;

    public MenuIProfileView accountButton, accountSettingButton, favouriteButton, notificationButton;
    public TextView logoutButton;
    public RecyclerView profileRecycler;
    public ImageView backgroundImage;
    public LinearLayout parentLayout;

    /**
     * Snapshot of the session taken in onResume; ProfileListLoadTask reads it to decide whose
     * sub-profiles to list.
     */
    public UserProfile currentProfile;
    /**
     * Kept so that a second logout tap can cancel a token-delete request that is still running.
     */
    public AsyncTask<Void, Void, Integer> tokenDeleteTask;
    /**
     * Sent as the profile_id form field by profileSwitchCallback; it starts empty.
     */
    public String profileId = "";
    public static final int DEFAULT_CODE = 0;

    public ProfileFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_emag, container, false);

        accountButton = (MenuIProfileView) view.findViewById(R.id.btn_account);
        accountSettingButton = (MenuIProfileView) view.findViewById(R.id.btn_account_setting);
        favouriteButton = (MenuIProfileView) view.findViewById(R.id.btn_favourite);
        notificationButton = (MenuIProfileView) view.findViewById(R.id.btn_notification);
        logoutButton = (TextView) view.findViewById(R.id.btn_logout);

        profileRecycler = (RecyclerView) view.findViewById(R.id.recycler_profile);

        backgroundImage = (ImageView) view.findViewById(R.id.image_main_background);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);

        accountButton.setTextAndSize(activity.getString(R.string.profile_account_emag));
        favouriteButton.setTextAndSize(activity.getString(R.string.str_my_favourite));
        accountSettingButton.setTextAndSize(activity.getString(R.string.profile_account_setting));
        notificationButton.setTextAndSize(activity.getString(R.string.profile_notification));

        // One handler serves all five buttons, and onClick tells them apart by view id.
        accountButton.setOnClickListener(this);
        accountSettingButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recolours the activity's top and bottom bars each time this screen returns to the
        // foreground.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);

        updateBackground(activity.getResources().getConfiguration());

        // The session is read again on every resume, so a login or logout done elsewhere is seen
        // before the profile request is made.
        currentProfile = AppClientHolder.getInstance().getClient().getUserSession();
        loadProfile();

    }

    @Override
    public void onClick(View view) {

        // -1 means "no navigation". Only the four menu buttons replace it, so logout and unknown
        // ids skip the intent at the end.
        int targetFragment = -1;

        int id = view.getId();
        if (id == R.id.btn_account) {
            targetFragment = 28;
        } else if (id == R.id.btn_account_setting) {
            targetFragment = 29;
        } else if (id == R.id.btn_favourite) {
            targetFragment = 21;
        } else if (id == R.id.btn_notification) {
            targetFragment = 17;
        } else if (id == R.id.btn_logout) {
            // Clears the subscription status and sets the stored points to "0" in a separate
            // commit, before LogoutTask clears the remaining account keys.
            AppClientHolder.getInstance().getClient().setSubscriptionStatus(false);

            PrefsStore prefs = AppClientHolder.getInstance().getClient();
            prefs.putSecureString(prefs.editor, "user_available_points", "0");
            prefs.editor.commit();
            // LogoutTask's onPostExecute runs on the main thread only after this handler returns.
            // Its key clearing has therefore not happened yet when the session check below runs.
            LogoutTask task = new LogoutTask(this);
            task.execute();

            if (AppClientHolder.getInstance().getClient().getUserSession() != null) {

                //Cancel if previous task is running.
                if (tokenDeleteTask != null && tokenDeleteTask.getStatus() == AsyncTask.Status.RUNNING) {
                    tokenDeleteTask.cancel(true);
                }

                String apiURL = "https://analytics.example/analytics/index.php/endpoint/devices_tokens/delete_token?key=YOUR_API_KEY&user_id=YOUR_USER_ID";

                // The returned task is stored so a later tap can cancel it. tokenDeleteCallback
                // supplies the API key and notification token as form fields.
                tokenDeleteTask = new ApiRequestTask(activity, 11111, apiURL, null, tokenDeleteCallback).execute();
            }

        }

        if(targetFragment!=-1) {
            // Target codes are: account 28, account settings 29, favourites 21, notifications 17.
            Intent intent = new Intent(activity, MainActivityEMAG.class);
            intent.putExtra("req_frag", targetFragment);
            // The cast to String picks the String overload of putExtra, so the intent carries an
            // explicit null media id.
            intent.putExtra("media_id", (String) null);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses newConfig rather than the resources' configuration, so the image matches the
        // orientation being switched to.
        updateBackground(newConfig);
    }

    /**
     * Tablets get separate landscape and portrait images chosen from config.orientation. Phones
     * use one image whatever the orientation.
     */
    public void updateBackground(Configuration config) {
        if(AppUtils.isTablet(activity)) {
            if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.splash_tablet_land);
            }else {
                backgroundImage.setImageResource(R.drawable.splash_tablet_port);
            }
        }else {
            backgroundImage.setImageResource(R.drawable.splash_mobile);
        }
    }


    /**
     * Does nothing without a session, so the spinner and hidden layout from
     * profileCallback.onStart only appear when a request is actually made. The API token travels
     * in the query string, and the only header is Accept: application/json from getHeaders.
     */
    public final void loadProfile() {
        UserProfile usersession = AppClientHolder.getInstance().getClient().getUserSession();

        if (usersession != null) {

            String apiURL = new StringBuilder("https://app.example/api/auth/profile?X-API-KEY=").append(usersession.apiToken).toString();

            (new ApiRequestTask(activity, 11011, apiURL, null, profileCallback)).execute();
        }
    }

    /**
     * Drives the profile request. onStart hides the content and shows the spinner, onResult parses
     * and stores the reply, then onSuccess or onError decides what is shown. sessionValid carries
     * the parse outcome from onResult to onSuccess.
     */
    public ApiRequestTask.TaskCallback profileCallback = new ApiRequestTask.TaskCallback() {
        public boolean sessionValid = true;

        @Override
        public void onStart() {
            // The content stays hidden until onSuccess confirms a valid session.
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String result) {

            // Reset on each result, so an earlier unauthorized reply does not carry over to a
            // later successful one.
            sessionValid = true;
            UserProfile usersession = AppClientHolder.getInstance().getClient().getUserSession();

            SubProfileRepository repository = SubProfileRepository.getInstance(activity);
            // Existing sub-profiles are read before the stored list is replaced below, so their
            // tokens can be carried over to the new entries.
            List<ProfileItem> profileItems = repository.getSubProfilesByParent(usersession.userId);

            // Every field defaults to null. A field missing from the data object is written to the
            // store as null, which clears any older value.
            String userId = null,
                    appType = null,
                    private_access = null,
                    show_login = null,
                    country = null,
                    mobile = null,
                    gender = null,
                    birth = null,
                    password = null,
                    available_points = null,
                    dialog = null,
                    countryCode = null,
                    phoneCode = null,
                    countryName = null;


            try {

                JSONObject obj = new JSONObject(result);

                if (obj.has("error")) {
                    String errorMessage = obj.getString("error");
                }

                if (obj.has("message")) {
                    String message = obj.getString("message");
                    // An unauthorized message clears the same keys that LogoutTask clears and
                    // returns before any data is parsed. sessionValid set to false makes onSuccess
                    // show the not-signed-in dialog instead of the content.
                    if (message.equalsIgnoreCase("This action is unauthorized.")) {

                        sessionValid = false;
                        AppClientHolder session = AppClientHolder.getInstance();

                        PrefsStore prefsStore = session.getClient();
                        prefsStore.putSecureString(prefsStore.editor, "key_id", null);
                        prefsStore.putSecureString(prefsStore.editor, "key_app_type", null);
                        prefsStore.putSecureString(prefsStore.editor, "key_private_access", null);
                        prefsStore.putSecureString(prefsStore.editor, "is_login_shown", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", null);
                        prefsStore.putSecureString(prefsStore.editor, "user_password", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", null);
                        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", null);
                        prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", null);
                        prefsStore.editor.commit();
                        return;
                    }
                }

                // Without a data object nothing is stored, and sessionValid stays true.
                if (obj.has("data")) {

                    //Get session key
                    UserProfile sessionProfile = AppClientHolder.getInstance().getClient().getUserSession();
                    // The password and API token are not taken from the reply. They are copied
                    // from the current session so they survive the rewrite below; the token is
                    // stored under show_instruction_dialog.
                    password = sessionProfile.password;
                    dialog = sessionProfile.apiToken;

                    //Get User data
                    JSONObject dataObject = obj.getJSONObject("data");
                    if (dataObject.has("id")) userId = dataObject.getString("id");
                    // Stored key names differ from the JSON fields: username goes to key_app_type,
                    // name to key_private_access and email to is_login_shown.
                    if (dataObject.has("username")) appType = dataObject.getString("username");
                    if (dataObject.has("name")) private_access = dataObject.getString("name");
                    if (dataObject.has("email")) show_login = dataObject.getString("email");
                    if (dataObject.has("gender")) gender = dataObject.getString("gender");
                    if (dataObject.has("country")) country = dataObject.getString("country");
                    if (dataObject.has("phone")) mobile = dataObject.getString("phone");
                    if (dataObject.has("birthday")) birth = dataObject.getString("birthday");
                    if (dataObject.has("phone_code")) phoneCode = dataObject.getString("phone_code");
                    if (dataObject.has("country_code")) countryCode = dataObject.getString("country_code");
                    if (dataObject.has("country_name")) countryName = dataObject.getString("country_name");

                    if (dataObject.has("available_points")) {
                        available_points = dataObject.getString("available_points");
                        // Skips empty values and the literal string "null", which getString
                        // returns for a JSON null. In those cases the earlier points value is
                        // kept.
                        if(!TextUtils.isEmpty(available_points) && !available_points.equals("null")) {
                            PrefsStore prefs = AppClientHolder.getInstance().getClient();
                            prefs.putSecureString(prefs.editor, "user_available_points", available_points);
                            prefs.editor.commit();
                        }
                    }
                    //parse profiles
                    if (dataObject.has("profiles") &&
                            dataObject.get("profiles") instanceof JSONArray) {
                        // A profiles value that is missing or not an array leaves the stored
                        // sub-profiles untouched.
                        JSONArray profiles = dataObject.getJSONArray("profiles");

                        ArrayList<ProfileItem> profileList = new ArrayList<>();

                        for (int i=0; i<profiles.length(); i++) {
                            ProfileItem item = new ProfileItem();

                            JSONObject profileObj = profiles.getJSONObject(i);

                            if (profileObj.has("id")) item.id = profileObj.getString("id");
                            if (profileObj.has("birthday")) item.birthday = profileObj.getString("birthday");
                            if (profileObj.has("name")) item.name = profileObj.getString("name");

                            // Token carry-over works by id. If the stored list holds id "5" with
                            // token T and the reply holds id "5", the new item gets T. An id that
                            // only the reply has gets no token here, and if stored ids repeat, the
                            // last match wins.
                            if(profileItems.size()>0) {
                                for(int is=0; is<profileItems.size(); is++) {
                                    ProfileItem item1 = profileItems.get(is);
                                    if(item1.id.equals(item.id)) {
                                        item.token = item1.token;
                                    }
                                }
                            }

                            if (profileObj.has("gender")) item.gender = profileObj.getString("gender");
                            if (profileObj.has("channel_user_parent_id")) item.parentId = profileObj.getString("channel_user_parent_id");
                            //get character if available
                            if (profileObj.has("character") &&
                                    profileObj.get("character") instanceof JSONObject) {
                                // Character data is optional; a missing or non-object character
                                // leaves these four fields unset.
                                JSONObject characterObj = profileObj.getJSONObject("character");
                                if (characterObj.has("fullname")) item.characterName = characterObj.getString("fullname");
                                if (characterObj.has("icon")) item.characterIcon = characterObj.getString("icon");
                                if (characterObj.has("thumbnail")) item.characterThumbnail = characterObj.getString("thumbnail");
                                if (characterObj.has("id")) item.characterId = characterObj.getString("id");
                            }

                            profileList.add(item);
                        }

                        //insert data to the database
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        // Delete followed by insert replaces the whole stored set with the
                        // server's list. Sub-profiles removed on the server disappear locally, and
                        // an empty array leaves the store empty.
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(profileList);

                    }


                    //Set User data
                    AppClientHolder session = AppClientHolder.getInstance();
                    // All thirteen keys are written and committed together; values absent from the
                    // reply overwrite older ones with null.
                    PrefsStore prefsStore = session.getClient();
                    prefsStore.putSecureString(prefsStore.editor, "key_id", userId);
                    prefsStore.putSecureString(prefsStore.editor, "key_app_type", appType);
                    prefsStore.putSecureString(prefsStore.editor, "key_private_access", private_access);
                    prefsStore.putSecureString(prefsStore.editor, "is_login_shown", show_login);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", country);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", mobile);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", gender);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", birth);
                    prefsStore.putSecureString(prefsStore.editor, "user_password", password);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", countryCode);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", phoneCode);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", countryName);
                    prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", dialog);
                    prefsStore.editor.commit();

                }


            } catch (JSONException e) {
                // A malformed reply is only logged. sessionValid stays true, so if onSuccess
                // follows it shows the layout and lists whatever is already stored.
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            // The spinner and error view are hidden in both outcomes.
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            if (sessionValid) {
                parentLayout.setVisibility(View.VISIBLE);
                activity.pageTopView.updateUserPoints();
                // The list task starts only here, after onResult has rewritten the sub-profile
                // table, so the list reflects the latest server data.
                new ProfileListLoadTask(ProfileFragment.this).execute();
            } else {
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
            }
        }

        @Override
        public void onError(String message) {
            // Hides the content and spinner and shows the activity's error view with the given
            // message.
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(message);
            // The retry button is rebound on each error to run loadProfile again, which goes back
            // through onStart.
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfile();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Builds a form request carrying profileId and the API key; its result handlers change no
     * state.
     */
    public ApiRequestTask.TaskCallback profileSwitchCallback =  new ApiRequestTask.TaskCallback() {

        public String apiKey = "";

        @Override
        public void onStart() {
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            if(profile!=null) {
                // Captured here because getRequestBody builds the form from this field; without a
                // session it stays empty.
                apiKey = profile.apiToken;
            }
        }

        @Override
        public void onResult(String result) {

            try {
                JSONObject obj = new JSONObject(result);

                if(obj.has("error")) {
                    obj.getString("error");
                }else if(obj.has("success")) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSuccess() {}

        @Override
        public void onError(String message) {}

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("profile_id", profileId);
            builder.addFormDataPart("X-API-KEY", apiKey);

            return builder.build();
        }
    };



    /**
     * Sends the session's API key and notification token with device_type android; the reply is
     * ignored.
     */
    public ApiRequestTask.TaskCallback tokenDeleteCallback =  new ApiRequestTask.TaskCallback() {

        public String apiKey = "";
        public String token = "";

        @Override
        public void onStart() {
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            if(profile!=null) {
                apiKey = profile.apiToken;
                // The key and token are read together only when a session exists; otherwise both
                // form fields are sent empty.
                token = AppClientHolder.getInstance().getClient().getNotificationToken();
            }
        }

        @Override
        public void onResult(String result) {
        }

        @Override
        public void onSuccess() {}

        @Override
        public void onError(String message) {}

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("X-API-KEY", apiKey);
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("app_id", "");
            builder.addFormDataPart("device_type", "android");

            return builder.build();
        }
    };
}
