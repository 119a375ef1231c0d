/*
 * Account menu screen that refreshes the signed-in user's profile each time it resumes and routes
 * menu taps to other screens. loadProfile starts a CachedFetchTask whose callback shows a progress
 * state and parses the response into stored preferences and a replaced sub-profile table. The
 * callback then either starts ProfilesLoadTask or reports that the sign-in is no longer valid. The
 * account, settings, favourites and magazine buttons relaunch MainActivityOTT with a screen code,
 * while logout logs an analytics event, starts LogoutTask and sends a device-token deletion
 * request. onCreate must set the activity before any view or network code runs.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.MenuIProfileView;

import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import app.model.ProfileItem;
import app.model.UserProfile;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilesFragment extends Fragment implements View.OnClickListener {

    
    public static final int NONE = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Menu entries, bound in onCreateView. Each sends its taps to this fragment's onClick, which
     * tells them apart by view id.
     */
    public MenuIProfileView accountButton;
    public MenuIProfileView accountSettingButton;
    public MenuIProfileView favouriteButton;
    public MenuIProfileView magazineButton;
    public TextView logoutButton;
    
    /**
     * Hidden while loading or after an error, and shown once a valid profile response arrives.
     */
    public LinearLayout parentLayout;
    public RecyclerView profileRecycler;
    /**
     * Host activity, assigned in onCreate. The callbacks below drive its progress bar, error view
     * and top and bottom bars.
     */
    public MainActivityOTT activity;
    /**
     * Session snapshot taken on each resume. Logout only proceeds when it is non-null.
     */
    public UserProfile currentUser;
    /**
     * Last device-token deletion request, kept so a still-running one can be cancelled before a
     * new one starts.
     */
    public AsyncTask<Void, Void, Integer> deleteTokenTask;
    
    public ProfilesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivityOTT, otherwise this cast throws ClassCastException.
        activity = ((MainActivityOTT) getActivity());
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        // Inflated without attaching, because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        accountButton = view.findViewById(R.id.btn_account);
        accountSettingButton = view.findViewById(R.id.btn_account_setting);
        favouriteButton = view.findViewById(R.id.btn_favourite);
        magazineButton = view.findViewById(R.id.btn_magazine);
        logoutButton = view.findViewById(R.id.btn_logout);
        profileRecycler = view.findViewById(R.id.recycler_profile);
        ImageView backgroundImage = view.findViewById(R.id.image_main_background);
        parentLayout = view.findViewById(R.id.ll_parent);
        // Only the four menu views get labels here.
        accountButton.setTextAndSize(activity.getString(R.string.profile_account));
        favouriteButton.setTextAndSize(activity.getString(R.string.str_my_favourite));
        accountSettingButton.setTextAndSize(activity.getString(R.string.profile_account_setting));
        magazineButton.setTextAndSize(activity.getString(R.string.str_my_magazine));
        accountButton.setOnClickListener(this);
        accountSettingButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        magazineButton.setOnClickListener(this);
        
        return view;
    }
    @Override public void onPause() {
        super.onPause();
    }
    @Override public void onResume() {
        super.onResume();
        // The bars belong to the host activity, so they are recoloured every time this screen
        // comes back to the front.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
        // The session is re-read on every resume so that a sign-in or sign-out from another screen
        // is picked up. The profile is fetched only when a user is signed in.
        currentUser = AppClientHolder.getInstance().getClient().getUserSession();
        if (currentUser != null) {
            loadProfile();
        }
    }
    
    
    
    /**
     * Sub-profile id posted by profileSelectCallback. While it is empty by default, the form posts
     * an empty profile_id.
     */
    public String              profileId = "";
    /** The screen a chosen sub-profile opens (home), and its media id (ProfileChooserFragment sets both). */
    public int nextScreen = 1;
    public String mediaId;

    
    /**
     * Puts the session's API token into the profile URL as a query parameter and runs the fetch
     * with profileFetchCallback. With no session it returns before any request. Using the thread
     * pool executor lets this fetch run alongside other AsyncTasks instead of queuing on the
     * serial default executor.
     */
    public void loadProfile() {
        // ── Get session ───────────────────────────────────────────────────
        UserProfile session = AppClientHolder.getInstance().getClient().getUserSession();
        if (session == null) return;
        String url = new StringBuilder("https://magazine.example/api/auth/profile?X-API-KEY=")
         .append(session.apiToken)
         .toString();
        CachedFetchTask task = new CachedFetchTask(
                activity,
                11011,
                url,
                null,
                 profileFetchCallback
        );
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public CachedFetchTask.FetchCallback profileFetchCallback =
            new CachedFetchTask.FetchCallback() {
                // Starts true. Only the unauthorized branch of onDataReceived writes it.
                boolean isLoggedInValid = true;

                @Override
                public void showLoading() {
                    parentLayout.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.errorView.setVisibility(View.GONE);
                }
                
                @Override
                public void showContent() {
                    activity.progressBar.setVisibility(View.GONE);
                    if(isLoggedInValid){
                        parentLayout.setVisibility(View.VISIBLE);
                        activity.pageTopView.showBackButton();
                        new ProfilesLoadTask( ProfilesFragment.this ).execute();
                    } else {
                        DialogHelper.showNotSignedInDialog(
                                activity, activity.getString(R.string.str_user_name_password_has_changed));
                    }

                }
                
                @Override
                public void onDataReceived(String body) {

                    UserProfile currentUser =AppClientHolder.getInstance().getClient().getUserSession();
                    // The stored list is read before anything is replaced, so each sub-profile's
                    // local token can be carried over to its refreshed entry.
                    List<ProfileItem> oldList =   SubProfileRepository.getInstance(activity).getSubProfilesByParent( currentUser.userId);
                    try {
                        JSONObject json = new JSONObject(body);

                        if( json.has("error")   ){
                            String errorText = json.getString( "error");
                        }
                        if( json.has("message")  ){
                            // The message is compared ignoring case. On a match the flag is
                            // cleared, the same thirteen account keys that LogoutTask clears are
                            // nulled, and the return skips any data block.
                            if(json.getString( "message").equalsIgnoreCase("This action is unauthorized.")){
                                isLoggedInValid=false;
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
                        }
                        // Optional fields become null when absent and are written as null below,
                        // which replaces any older stored value under that key.
                        if( json.has("data")   ){

                            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                            JSONObject data = json.getJSONObject("data");
                            // Password and API token come from the current session, not the
                            // response, so they are rewritten with their existing values.
                            String    password = userProfile.password ;
                            String   apiKey   = userProfile.apiToken ;
                            String    id =   data.has("id") ?  data.getString("id") : null;
                            String    userName   = data.has("username") ?  data.getString("username") : null;
                            String   name    = data.has("name") ?  data.getString("name") : null;
                            String    email   = data.has("email") ?  data.getString("email") : null;
                            String   gender   = data.has("gender") ?  data.getString("gender") : null;
                            String    country   = data.has("country") ?  data.getString("country") : null;
                            String    phone   = data.has("phone") ?  data.getString("phone") : null;
                            String    birthDayDate   = data.has("birthday") ?  data.getString("birthday") : null;
                            String   phone_code   = data.has("phone_code") ?  data.getString("phone_code") : null;
                            String  country_code   = data.has("country_code") ?  data.getString("country_code") : null;
                            String    country_name   = data.has("country_name") ?  data.getString("country_name") : null;

                            // The sub-profile table is replaced only when profiles is a JSON
                            // array. If it is missing or of another type, the stored sub-profiles
                            // stay as they were.
                            if( data.has("profiles")  && data.get("profiles") instanceof  JSONArray){


                                JSONArray profiles = data.getJSONArray( "profiles" );
                                List<ProfileItem> list = new ArrayList<>();
                                for (int i = 0; i < profiles.length(); i++) {
                                    ProfileItem subProfile = new ProfileItem();
                                    JSONObject profile = profiles.getJSONObject(i);
                                    if(profile.has("id")){
                                        subProfile.id = profile.getString( "id" );
                                    }
                                    if(profile.has( "birthday" )){
                                        subProfile.birthday = profile.getString("birthday");
                                    }

                                    if(profile.has("name")){
                                        subProfile.name = profile.getString( "name" );
                                    }

                                    // Token carry-over by id: if the stored list has a profile
                                    // with id 7 and token abc, the new entry with id 7 gets abc,
                                    // while ids not seen before get no token. The inner loop does
                                    // not stop at the first match, so with duplicate stored ids
                                    // the last one wins.
                                    if(  oldList.size() > 0){
                                        for(int k=0;k<oldList.size();k++){
                                            ProfileItem profileItem = oldList.get(k);
                                              if( profileItem.id.equals(subProfile.id)){
                                                  subProfile.token = profileItem.token;
                                              }
                                        }
                                    }
                                    if(profile.has( "gender")){
                                        subProfile.gender = profile.getString( "gender" );
                                    }
                                    if(profile.has("channel_user_parent_id")){
                                        subProfile.parentId =profile.getString("channel_user_parent_id");
                                    }

                                    // Character details are read only when character is a JSON
                                    // object; any other value leaves those fields unset.
                                    if( profile.has("character") && profile.get("character") instanceof JSONObject){
                                        JSONObject character = profile.getJSONObject("character");


                                        if(character.has("fullname")){
                                            subProfile.characterName = character.getString("fullname");
                                        }
                                        if(character.has("icon")){
                                            subProfile.characterIcon = character.getString("icon");
                                        }

                                        if(character.has("thumbnail")){
                                            subProfile.characterThumbnail =character.getString("thumbnail");
                                        }
                                        if(character.has("id")){
                                            subProfile.characterId =character.getString("id");
                                        }

                                    }
                                    list.add(subProfile);
                                }
                                // Every stored sub-profile is deleted, not just this parent's, and
                                // then the newly built list is inserted.
                                SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                                SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(list);

                            }

                            // Writes the parsed values under the same thirteen keys that logout
                            // clears, then commits them together.
                            PrefsStore prefs = AppClientHolder.getInstance().getClient();
                            prefs.putSecureString(prefs.editor, "key_id", id);
                            prefs.putSecureString(prefs.editor, "key_app_type", userName);
                            prefs.putSecureString(prefs.editor, "key_private_access", name);
                            prefs.putSecureString(prefs.editor, "is_login_shown", email);
                            prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY", country);
                            prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE", phone);
                            prefs.putSecureString(prefs.editor, "KEY_USER_GENDER", gender);
                            prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH", birthDayDate);
                            prefs.putSecureString(prefs.editor, "user_password", password);
                            prefs.putSecureString(prefs.editor, "KEY_USER_country_Code", country_code);
                            prefs.putSecureString(prefs.editor, "KEY_USER_phone_code", phone_code);
                            prefs.putSecureString(prefs.editor, "KEY_USER_country_name", country_name);
                            prefs.putSecureString(prefs.editor, "show_instruction_dialog", apiKey);
                            prefs.editor.commit();



                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void showError(String msg) {
                    parentLayout.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.errorView.messageText.setText(msg);

                    activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadProfile();
                        }
                    });
                }
                // No request body. The only header asks for a JSON response.
                @Override public RequestBody getRequestBody() { return null; }
                @Override public HashMap<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
    
    /**
     * Posts the fragment's profileId and the session API token as a multipart form. The response
     * is parsed, but its error and success values are not kept, and showContent and showError do
     * nothing.
     */
    public CachedFetchTask.FetchCallback profileSelectCallback =
            new CachedFetchTask.FetchCallback() {
                
                private String              apiKey = "";
                
                // apiKey is captured here, so the form carries the token only if showLoading ran
                // before getRequestBody. Otherwise it posts an empty string.
                @Override
                public void showLoading() {
                    UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                    if(userProfile != null ){
                        apiKey = userProfile.apiToken;
                    }
                }
                @Override public void showContent() {
                
                }
                
                @Override public void onDataReceived(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if( json.has("error") ){
                            json.getString("error");
                        } else {
                            json.has("success");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void showError(String msg) {

                }

                @Override
                public RequestBody getRequestBody() {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("profile_id", profileId);
                    builder.addFormDataPart("X-API-KEY", apiKey);
                    return builder.build();
                }
                
                @Override public HashMap<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
    
    /**
     * Maps each menu button to a screen code and opens it through a new MainActivityOTT intent.
     * Logout and any other id leave fragmentId at -1, so no navigation intent is sent for them.
     */
    @Override
    public void onClick(View view) {
        
        int fragmentId = -1;
        
        // Never assigned, so media_id is always sent as null.
        String categoryId = null;
        
        if (view.getId() == R.id.btn_account ) {
            fragmentId = 28;
        } else  if (view.getId() == R.id.btn_account_setting ) {
            fragmentId = 29;
        } else if (view.getId() == R.id.btn_favourite) {
            fragmentId = 21;
        } else if (view.getId() == R.id.btn_magazine) {
            fragmentId = 9;
        } else if (view.getId() == R.id.btn_logout) {
            
            
            // Logout runs only when onResume found a session.
            if(currentUser != null){
                if( currentUser != null ){
                    // Firebase Analytics
                    Bundle bundle = new Bundle();
                    // The logout event carries user id, gender and country, and the analytics user
                    // id is set before the event is logged.
                    bundle.putString("UserId",currentUser.userId );
                    bundle.putString("UserGender", currentUser.gender );
                    bundle.putString("UserCountry",currentUser.country);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    mFirebaseAnalytics.setUserId(currentUser.userId);
                    mFirebaseAnalytics.logEvent( "logout" ,  bundle );
                    AppHelper.setUserAnalytics( mFirebaseAnalytics);
                }
                // Subscription status is cleared before the background logout starts.
                AppClientHolder.getInstance().getClient().setSubscriptionStatus(false);
                
                // LogoutTask finishes in the background and then on the main thread. The steps
                // below run right away, before it completes.
                new LogoutTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    
                if(AppClientHolder.getInstance().getClient().getUserSession() != null ) {
                    // A still-running earlier deletion is cancelled, so at most one is tracked.
                    if(  deleteTokenTask != null && deleteTokenTask.getStatus() == AsyncTask.Status.RUNNING) {
                        deleteTokenTask.cancel( true );
                    }
                    // executeOnExecutor returns the task itself, which is kept in deleteTokenTask
                    // for the cancellation check above.
                    deleteTokenTask = new CachedFetchTask(
                            activity,
                            11111,
                            "https://analytics.example/analytics/index.php/endpoint/devices_tokens/delete_token?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                            null,
                            tokenDeleteCallback
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Post an internal measurement task on the analytics client's executor
                FirebaseAnalytics analyticsClient = FirebaseAnalytics.getInstance(activity);
                Objects.requireNonNull(analyticsClient);
                // Analytics data is reset last, after the logout event has been logged.
                analyticsClient.resetAnalyticsData();
            }
        }
        
        // Example: tapping the favourites button gives code 21, which is sent as req_frag.
        if (fragmentId != -1) {
            Intent intent =  new Intent(this.activity, MainActivityOTT.class);
            intent.putExtra("req_frag", fragmentId);
            intent.putExtra("media_id", categoryId);
            
            activity.startActivity(intent);
        }
    }
    
    /**
     * Sends the API key, the notification token and device_type android as a multipart form to
     * delete this device's token. The response is ignored.
     */
    public CachedFetchTask.FetchCallback tokenDeleteCallback =
            new CachedFetchTask.FetchCallback() {
                
                private String              apiKey = "";
                private String              token = "";
                
                @Override
                public void showLoading() {
                    UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                    if(userProfile != null ){
                    apiKey = userProfile.apiToken;
                    token = AppClientHolder.getInstance().getClient().getNotificationToken();
                    }
                }
                @Override public void showContent() {
                
                }
                
                @Override public void onDataReceived(String body) {
                }

                @Override
                public void showError(String msg) {

                }

                @Override
                public RequestBody getRequestBody() {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("X-API-KEY",apiKey );
                    builder.addFormDataPart("token",token );
                    builder.addFormDataPart("device_type","android" );
                    return builder.build();
                }
                
                @Override public HashMap<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
    
}
