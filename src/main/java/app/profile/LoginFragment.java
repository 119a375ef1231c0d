/*
 * Shows an email and password sign-in screen inside MainActivityEMAG. On success it runs a chain
 * of four requests through ApiRequestTask: login, profile load, subscription access check and
 * push-token registration, each started from the previous callback's onSuccess. Responses are
 * written to the secure preferences of the client from AppClientHolder and to the sub-profile
 * table in SubProfileRepository, and later steps read the session back from there. The sign-in
 * button and the progress bar swap places while requests run, and every error path swaps them
 * back. The chain ends by starting MainActivityEMAG with the media id and data type given to
 * newInstance and finishing the current activity.
 */
package app.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.EditTextWithImage;
import com.my.tv.emag.views.PageBottomView;
import com.my.tv.emag.views.PageTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.dialog.AppUtils;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.prefs.PrefsStore;

public class LoginFragment extends Fragment implements View.OnClickListener{

    public EditTextWithImage usernameField;
    public EditText passwordField;
    public TextView forgotPasswordText;
    public TextView signInButton;
    public ProgressBar progressBar;
    /**
     * Holds the most recently started request of the later chain steps, so that a step still
     * RUNNING can be cancelled before the next one replaces it; the login and profile requests are
     * not stored here.
     */
    public AsyncTask<Void, Void, Integer> currentTask;
    /**
     * Read from the arguments in onCreate and passed unchanged as the media_id extra when
     * playbackCallback opens the next screen.
     */
    public String mediaId;
    /**
     * Stays -1 when no arguments were given; loginCallback sets it to 30 when
     * register_redirect_to_subscribe is yes, and the final intent carries whatever value it holds
     * at that point.
     */
    public int dataType = -1;
    public MainActivityEMAG activity;
    /**
     * Copied from the input fields in loginCallback.onStart; getRequestBody reads these instead of
     * the views, and the not-verified path hands them to UserVerificationFragment.
     */
    public String email = "";
    public String password = "";
    public TextView createAccountText;
    public ImageView cancelImage;
    public LinearLayout rememberMeLayout;
    public ImageView rememberMeImage;
    public RelativeLayout parentLayout;
    /**
     * Toggled by the remember-me row and read only when a sign-in starts, so unchecking it does
     * not remove values saved earlier.
     */
    public boolean rememberMeChecked = false;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments are passed through newInstance instead.
     */
    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Media id passed on after login.
     * @param param2 Parameter 2.
     * @param param3 Data type passed on after login.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2, int param3) {
        // The keys param1 to param3 must match the ones onCreate reads; param1 becomes mediaId and
        // param3 becomes dataType.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putInt("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to MainActivityEMAG, whose pageTopView, pageBottomView and
        // switchAppLayout are used directly; any other host throws ClassCastException here.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            mediaId = getArguments().getString("param1");
            getArguments().getString("param2");
            // Bundle.getInt returns 0 when the key is absent from a non-null bundle, so only a
            // missing bundle keeps the -1 default.
            dataType = getArguments().getInt("param3");

        }
    }

    /**
     * Binds the views, wires the click handlers and prefills the credentials; the order of the two
     * prefill steps decides which values win.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_login_emag, container, false);
        usernameField = view.findViewById(R.id.et_view_username);
        passwordField = view.findViewById(R.id.et_view_password);
        forgotPasswordText = view.findViewById(R.id.text_forgot_password);
        signInButton = view.findViewById(R.id.btn_sign_in);
        progressBar = view.findViewById(R.id.progressBar);
        FrameLayout adFrame = view.findViewById(R.id.ad_view);
        PageTopView pageTopView = view.findViewById(R.id.page_top_view);
        PageBottomView pageBottomView = view.findViewById(R.id.page_bottom_view);
        createAccountText = view.findViewById(R.id.text_create_new_account);
        cancelImage = view.findViewById(R.id.image_cancel);
        rememberMeLayout = view.findViewById(R.id.ll_remember_me);
        rememberMeImage = view.findViewById(R.id.img_remember_me);
        parentLayout = view.findViewById(R.id.rl_parent);

        // The cancel icon and the activity's top bar both close the screen through the activity's
        // back handling.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });


        AppUtils.enableSmoothText(forgotPasswordText);
        AppUtils.enableSmoothText(signInButton);
        usernameField.setLogoAndHint(-1, activity.getString(R.string.str_email));

        activity.pageTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Tapping empty space on the root layout dismisses the soft keyboard.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.parser.AppUtils.hideKeyboard(activity,parentLayout);
            }
        });

        // These four views share onClick, which switches on the view id.
        signInButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        createAccountText.setOnClickListener(this);
        rememberMeLayout.setOnClickListener(this);
        // Hides the activity's switchAppLayout while this screen is shown.
        activity.switchAppLayout.setVisibility(View.GONE);


        // These are the values stored by loginCallback.onStart when remember-me was checked; the
        // empty default leaves the fields blank on first use.
        String savedEmail = AppClientHolder.getInstance().getClient().getSecureString("saved_user_email", "");
        String savedPassword = AppClientHolder.getInstance().getClient().getSecureString("saved_user_password", "");

        usernameField.inputField.setText(savedEmail);
        passwordField.setText(savedPassword);

        // Runs after the saved values, so the hand-off from the not-verified path replaces them.
        // Both values must be non-null, and clearing them afterwards makes the hand-off apply to
        // one view creation only.
        if (null!=UserVerificationFragment.DEFAULT_PARAM1 && null!=UserVerificationFragment.DEFAULT_PARAM2)
        {
            //Prefill the credentials kept when the account was not verified yet.
            usernameField.inputField.setText(UserVerificationFragment.DEFAULT_PARAM1);
            passwordField.setText(UserVerificationFragment.DEFAULT_PARAM2);
            UserVerificationFragment.DEFAULT_PARAM1= null;
            UserVerificationFragment.DEFAULT_PARAM2 = null;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Styles the shared bars and then hides both, so this screen shows neither bar while it is
        // resumed.
        activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);

        activity.pageBottomView.setVisibility(View.GONE);
        activity.pageTopView.setVisibility(View.GONE);

    }

    /**
     * Handles sign-in, the two navigation links and the remember-me toggle; sign-in runs its field
     * checks before any request is made.
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.btn_sign_in:

                // The checks form an else-if chain, so only the first failing field gets an error
                // and the fields after it are not checked.
                boolean shouldLogin = true;

                if (usernameField.inputField.getText().toString().length() <= 0) {
                    usernameField.inputField.setError(activity.getString(R.string.login_enter_username));
                    shouldLogin = false;
                } else if (!usernameField.inputField.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
                    usernameField.inputField.setError(activity.getString(R.string.login_enter_valid_email));
                    shouldLogin = false;
                } else if (passwordField.getText().toString().length() < 8) {

                    // Password length is accepted from 8 to 32 characters inclusive: 7 characters
                    // fails here and 33 fails in the next branch.
                    passwordField.setError(activity.getString(R.string.login_password_limit));
                    shouldLogin = false;

                } else if (passwordField.getText().toString().length() > 32) {

                    passwordField.setError(activity.getString(R.string.login_password_max_limit));
                    shouldLogin = false;

                }
                if (shouldLogin) {
                    // The typed values are not read here; loginCallback.onStart copies them from
                    // the fields when the task starts.
                    String loginUrl = "https://portal.example/api/auth/login";

                    ApiRequestTask apiRequestTask = new ApiRequestTask(activity,
                            11111, loginUrl, null, loginCallback);
                    // Runs on the thread-pool executor, so this request does not queue behind
                    // other AsyncTasks on the default serial executor.
                    apiRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                break;

            case R.id.text_forgot_password:

                // Both links start a new MainActivityEMAG with a req_frag extra that chooses the
                // screen; the current activity is not finished.
                Intent forgotPasswordIncent = new Intent(activity, MainActivityEMAG.class);
                forgotPasswordIncent.putExtra("req_frag", 22);
                activity.startActivity(forgotPasswordIncent);
                break;

            case R.id.text_create_new_account:

                Intent liveTVIntent2 = new Intent(activity, MainActivityEMAG.class);
                liveTVIntent2.putExtra("req_frag", 20);
                activity.startActivity(liveTVIntent2);

                break;

            case R.id.ll_remember_me:

                // Hides the keyboard, then flips the flag; the check image is visible exactly when
                // the flag is true.
                app.parser.AppUtils.hideKeyboard(activity, rememberMeLayout);
                if(rememberMeChecked) {
                    rememberMeChecked = false;
                    rememberMeImage.setVisibility(View.GONE);
                }else {
                    rememberMeChecked = true;
                    rememberMeImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    // Signs in with email and password, stores the user data and then loads the profile.
    public ApiRequestTask.TaskCallback loginCallback = new ApiRequestTask.TaskCallback() {
        // error and errorCode carry what onResult found to onSuccess; onStart resets error to null
        // so that a second attempt is not judged by the first response.
        String error=null;
        String errorCode=null;
        @Override
        public RequestBody getRequestBody() {

            // The form fields come from email and password, which onStart fills from the views, so
            // the body holds the typed values only once onStart has run.
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);

            requestBody.addFormDataPart("email",email);
            requestBody.addFormDataPart("password",password);
            return requestBody.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String,String> postHashMap=new HashMap<>();
            postHashMap.put("Accept", "application/json");
            return postHashMap;
        }

        @Override
        public void onStart() {
            error=null;
            signInButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Taking the field values here fixes what is sent, saved and later handed to the
            // verification screen, even if the user edits the fields while the request runs.
            email = usernameField.inputField.getText().toString();
            password = passwordField.getText().toString();


            // With remember-me on, email and password are saved under the keys onCreateView reads
            // for prefill; each value is committed separately.
            if(rememberMeChecked) {
                PrefsStore prefs = AppClientHolder.getInstance().getClient();
                prefs.putSecureString(prefs.editor, "saved_user_email", email);
                prefs.editor.commit();
                prefs = AppClientHolder.getInstance().getClient();
                prefs.putSecureString(prefs.editor, "saved_user_password", password);
                prefs.editor.commit();
            }
        }

        @Override
        public void onError(String errorMsg) {
            // A transport failure restores the button, hides the spinner and shows the message;
            // the chain stops here.
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            signInButton.requestFocus();
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResult(String responseMsg) {
            try {
                // A body that is not valid JSON, or a field of the wrong type, throws
                // JSONException and ends in the generic error message set in the catch block.
                JSONObject mJsonObject = new JSONObject(responseMsg);

                // onSuccess tests only whether error is present; error_code only chooses between
                // the not-verified path and a plain toast.
                if(mJsonObject.has("error")){
                    error=mJsonObject.getString("error");
                }

                if(mJsonObject.has("error_code")){
                    errorCode=mJsonObject.getString("error_code");
                }

                // Each user field is read only if present and is stored as null otherwise; the
                // stored password is the one that was typed, not one from the response.
                if (mJsonObject.has("data")) {
                    JSONObject data = mJsonObject.getJSONObject("data");
                    String userPassword = password;
                    String userId = data.has("id")?data.getString("id"):null;
                    String appType = data.has("username")?data.getString("username"):null;
                    String privateAccess = data.has("name")?data.getString("name"):null;
                    String loginShown = data.has("email")?data.getString("email"):null;
                    String userToken = data.has("token")?data.getString("token"):null;
                    String userGender = data.has("gender")?data.getString("gender"):null;
                    String userCountry = data.has("country")?data.getString("country"):null;
                    String userMobile = data.has("phone")?data.getString("phone"):null;
                    String userBirthDay = data.has("birthday")?data.getString("birthday"):null;
                    String userPhoneCode = data.has("phone_code")?data.getString("phone_code"):null;
                    String userCountryCode = data.has("country_code")?data.getString("country_code"):null;
                    String userCountryName = data.has("country_name")?data.getString("country_name"):null;
                    // Only the exact text yes switches dataType to 30; any other value keeps the
                    // dataType from the arguments.
                    if (data.has("register_redirect_to_subscribe")){
                        if(data.getString("register_redirect_to_subscribe").equals("yes"))
                        {
                            dataType = 30;
                        }

                    }
                    // When profiles is a JSON array, its entries replace the whole sub-profile
                    // table, and an empty array clears the table. If profiles is missing or of
                    // another type, the stored rows are kept.
                    if(data.has("profiles"))
                        if (data.get("profiles") instanceof JSONArray)
                        {
                            JSONArray profiles = data.getJSONArray("profiles");
                            ArrayList<ProfileItem> profileItems = new ArrayList<>();
                            for (int i=0;i< profiles.length();i++)
                            {
                                ProfileItem profileItem = new ProfileItem();
                                JSONObject pro = profiles.getJSONObject(i);
                                // Every field, including the nested character data, is copied only
                                // when present, so absent fields keep ProfileItem's defaults;
                                // character is read only when it is an object.
                                if (pro.has("id"))
                                    profileItem.id=pro.getString("id");
                                if (pro.has("birthday"))
                                    profileItem.birthday=pro.getString("birthday");
                                if (pro.has("name"))
                                    profileItem.name=pro.getString("name");
                                if (pro.has("token"))
                                    profileItem.token=pro.getString("token");
                                if (pro.has("gender"))
                                    profileItem.gender=pro.getString("gender");
                                if (pro.has("channel_user_parent_id"))
                                    profileItem.parentId=pro.getString("channel_user_parent_id");
                                if (pro.has("character"))
                                {
                                    if (pro.get("character") instanceof JSONObject) {
                                        JSONObject character = pro.getJSONObject("character");
                                        if (character.has("fullname"))
                                            profileItem.characterName = character.getString("fullname");
                                        if (character.has("icon"))
                                            profileItem.characterIcon = character.getString("icon");
                                        if (character.has("thumbnail"))
                                            profileItem.characterThumbnail = character.getString("thumbnail");
                                        if (character.has("id"))
                                            profileItem.characterId = character.getString("id");
                                    }
                                }
                                profileItems.add(profileItem);
                            }
                            // Because rows are deleted before the insert, rows from an earlier
                            // account do not survive.
                            SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                            SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(profileItems);
                        }

                    // The stored keys do not follow the fields' names: username goes under
                    // key_app_type, name under key_private_access, email under is_login_shown and
                    // token under show_instruction_dialog. checkAccessCallback writes and clears
                    // the same set of keys, so both places must change together.
                    PrefsStore prefs = AppClientHolder.getInstance().getClient();
                    prefs.putSecureString(prefs.editor, "key_id",userId);
                    prefs.putSecureString(prefs.editor, "key_app_type",appType);
                    prefs.putSecureString(prefs.editor, "key_private_access",privateAccess);
                    prefs.putSecureString(prefs.editor, "is_login_shown",loginShown);
                    prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY",userCountry);
                    prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE",userMobile);
                    prefs.putSecureString(prefs.editor, "KEY_USER_GENDER",userGender);
                    prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH",userBirthDay);
                    prefs.putSecureString(prefs.editor, "user_password",userPassword);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_Code",userCountryCode);
                    prefs.putSecureString(prefs.editor, "KEY_USER_phone_code",userPhoneCode);
                    prefs.putSecureString(prefs.editor, "KEY_USER_country_name",userCountryName);
                    prefs.putSecureString(prefs.editor, "show_instruction_dialog",userToken);
                    // A single commit writes all thirteen keys together.
                    prefs.editor.commit();
                    }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any parse failure becomes the generic error, so onSuccess takes its failure
                // branch.
                error = activity.getString(R.string.str_error_unknown);
            }}

            @Override
            public void onSuccess() {
                // With no error, the profile request starts with the session's API token as a
                // query parameter. The session is read back from the same client that onResult
                // wrote to.
                if (error == null) {
                    UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                    if (null != userProfile){
                        String url="https://portal.example/api/auth/profile?X-API-KEY="+userProfile.apiToken;
                        ApiRequestTask apiRequestTask = new ApiRequestTask(activity,
                                11011, url, null, checkAccessCallback);
                        apiRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }

                    // The analytics step runs right after the profile request starts, without
                    // waiting for it, and logs a login event with the session's id, gender and
                    // country.
                    UserProfile analyticsProfile = AppClientHolder.getInstance().getClient().getUserSession();
                    if (null != analyticsProfile) {
                        // Obtain the Firebase Analytics instance.
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                        mFirebaseAnalytics.setUserId(analyticsProfile.id);
                        AppUtils.setAnalyticsUserProperties(mFirebaseAnalytics);
                        Bundle bundle = new Bundle();
                        bundle.putString("UserId", analyticsProfile.id);
                        bundle.putString("UserGender", analyticsProfile.gender);
                        bundle.putString("UserCountry", analyticsProfile.country);
                        mFirebaseAnalytics.logEvent("login", bundle);
                    }
                }
                else
                {
                    // On failure the button comes back. error_code ACCOUNT_NOT_VERIFIED opens the
                    // verification screen instead of showing a toast, but only when a session
                    // exists.
                    signInButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    signInButton.requestFocus();
                    if (errorCode != null) {
                        if(errorCode.equals("ACCOUNT_NOT_VERIFIED")){
                            UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
                            if (null!=user)
                            {
                                //Pass the credentials over so that they don't have to be typed again.
                                UserVerificationFragment.DEFAULT_PARAM1 = email;
                                UserVerificationFragment.DEFAULT_PARAM2 = password;

                                // The intent's media_id carries the session id, and onCreateView
                                // picks up the stored credentials the next time this fragment's
                                // view is created.
                                Intent resendActivationCodeIntent = new Intent(activity, MainActivityEMAG.class);
                                resendActivationCodeIntent.putExtra("req_frag", 26);
                                resendActivationCodeIntent.putExtra("media_id", user.id);//Parent profile account id.

                                activity.startActivity(resendActivationCodeIntent);
                            }

                        }
                        else
                            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                    }
                    else
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                }
            }
     };
    // Loads the user profile, then checks the subscription access.
    public ApiRequestTask.TaskCallback checkAccessCallback = new ApiRequestTask.TaskCallback() {
        // error starts as the text null, and onSuccess treats both a null reference and that text
        // as no error; onStart resets it to null before the request.
        String error="null";
        @Override
        public RequestBody getRequestBody() {
            // No body is sent; the API token travels in the URL built by loginCallback.onSuccess.
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String,String> postHashMap=new HashMap<>();
            postHashMap.put("Accept", "application/json");
            return postHashMap;
        }

        @Override
        public void onStart() {
            // Keeps the spinner showing through this step, since the login step has already hidden
            // the button.
            error = null;
            signInButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onError(String errorMessage) {

            // A failure here restores the button and ends the chain.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onResult(String responseMsg) {
            // The stored sub-profiles are read before the table is rewritten below, so tokens
            // saved by the login step can carry over to the new rows.
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            List<ProfileItem> completeProfiles = SubProfileRepository.getInstance(activity).getSubProfilesByParent(userProfile.id);

			try {
                JSONObject mJsonObject= new JSONObject(responseMsg);

        if(mJsonObject.has("error"))
            error=mJsonObject.getString("error");

        // The message must match this text, ignoring case. In that case error is set, every key
        // the login step stored is blanked, and the method returns before any data is parsed, so
        // onSuccess shows the message and stops.
        if(mJsonObject.has("message") && mJsonObject.getString("message").equalsIgnoreCase("This action is unauthorized.") )
        {
            error = "This action is unauthorized.";

            // Clear the stored user data.
            PrefsStore prefs = AppClientHolder.getInstance().getClient();
            prefs.putSecureString(prefs.editor, "key_id",null);
            prefs.putSecureString(prefs.editor, "key_app_type",null);
            prefs.putSecureString(prefs.editor, "key_private_access",null);
            prefs.putSecureString(prefs.editor, "is_login_shown",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_GENDER",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH",null);
            prefs.putSecureString(prefs.editor, "user_password",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_country_Code",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_phone_code",null);
            prefs.putSecureString(prefs.editor, "KEY_USER_country_name",null);
            prefs.putSecureString(prefs.editor, "show_instruction_dialog",null);
            prefs.editor.commit();

            return;

        }

                    // The session's password and API token are kept as they are; the other user
                    // fields are refreshed from the response and become null when absent.
                    if(mJsonObject.has("data")) {
                        UserProfile userProfile1 = AppClientHolder.getInstance().getClient().getUserSession();
                        JSONObject data = mJsonObject.getJSONObject("data");
                        String userPassword = userProfile1.password;
                        String userToken = userProfile1.apiToken;
                        String userId = data.has("id") ? data.getString("id") : null;
                        String appType = data.has("username") ? data.getString("username") : null;
                        String privateAccess = data.has("name") ? data.getString("name") : null;
                        String loginShown = data.has("email") ? data.getString("email") : null;
                        String userGender = data.has("gender") ? data.getString("gender") : null;
                        String userCountry = data.has("country") ? data.getString("country") : null;
                        String userMobile = data.has("phone") ? data.getString("phone") : null;
                        String userBirthDay = data.has("birthday") ? data.getString("birthday") : null;
                        String userPhoneCode = data.has("phone_code") ? data.getString("phone_code") : null;
                        String userCountryCode = data.has("country_code") ? data.getString("country_code") : null;
                        String userCountryName = data.has("country_name") ? data.getString("country_name") : null;
                        if (data.has("available_points")){
                            String availablePoints = data.getString("available_points");
                            // Points are stored only when the value is neither empty nor the text
                            // null, so a missing value does not wipe an earlier one.
                            if(!TextUtils.isEmpty(availablePoints)&&!availablePoints.equals("null")){
                                PrefsStore prefs = AppClientHolder.getInstance().getClient();
                                prefs.putSecureString(prefs.editor, "user_available_points", availablePoints);
                                prefs.editor.commit();
                            }
                        }

                        if (data.has("call_unregistered_profile_id_selected")) {
                            data.getBoolean("call_unregistered_profile_id_selected");
                        }

                        // This lookup runs before the profiles list is rewritten, so it searches
                        // the rows stored by the login step, matched by profile id and the userId
                        // from this response. If nothing matches, the selection is left unchanged.
                        if (data.has("unregistered_profile_id_selected")) {
                            String ProfileId = data.getString("unregistered_profile_id_selected");
                            ProfileItem selectedProfile = SubProfileRepository.getInstance(activity).getSubProfile(ProfileId, userId);
                            if (null!=selectedProfile)
                                AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(selectedProfile.id));
                        }
                        // Replaces the table the same way the login step does, except that tokens
                        // are not read from the response.
                        if (data.has("profiles"))
                            if (data.get("profiles") instanceof JSONArray) {
                                JSONArray profiles = data.getJSONArray("profiles");
                                ArrayList<ProfileItem> profileItems = new ArrayList<>();
                                for (int i = 0; i < profiles.length(); i++) {
                                    ProfileItem profileItem = new ProfileItem();
                                    JSONObject pro = profiles.getJSONObject(i);
                                    if (pro.has("id"))
                                        profileItem.id = pro.getString("id");
                                    if (pro.has("birthday"))
                                        profileItem.birthday = pro.getString("birthday");
                                    if (pro.has("name"))
                                        profileItem.name = pro.getString("name");
                                    // Keep the token already stored for this profile.
                                    if (completeProfiles.size() > 0) {
                                        // Each new item takes the token of the stored profile with
                                        // the same id. For example, a stored id 5 with token T
                                        // gives the new id 5 the token T, while an id with no
                                        // stored match keeps ProfileItem's default token. When
                                        // several stored rows match, the last one wins.
                                        for (int j = 0; j < completeProfiles.size(); j++) {
                                            ProfileItem profile = completeProfiles.get(j);
                                            if (profile.id.equals(profileItem.id))
                                                profileItem.token = profile.token;
                                        }
                                    }

                                    if (pro.has("gender"))
                                        profileItem.gender = pro.getString("gender");
                                    if (pro.has("channel_user_parent_id"))
                                        profileItem.parentId = pro.getString("channel_user_parent_id");
                                    if (pro.has("character")) {
                                        if (pro.get("character") instanceof JSONObject) {
                                            JSONObject character = pro.getJSONObject("character");
                                            if (character.has("fullname"))
                                                profileItem.characterName = character.getString("fullname");
                                            if (character.has("icon"))
                                                profileItem.characterIcon = character.getString("icon");
                                            if (character.has("thumbnail"))
                                                profileItem.characterThumbnail = character.getString("thumbnail");
                                            if (character.has("id"))
                                                profileItem.characterId = character.getString("id");
                                        }
                                    }
                                    profileItems.add(profileItem);
                                }
                                SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                                SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(profileItems);

                            }

                        // Rewrites the same thirteen keys as the login step, with the same pairing
                        // of values to keys.
                        PrefsStore prefs = AppClientHolder.getInstance().getClient();
                        prefs.putSecureString(prefs.editor, "key_id", userId);
                        prefs.putSecureString(prefs.editor, "key_app_type", appType);
                        prefs.putSecureString(prefs.editor, "key_private_access", privateAccess);
                        prefs.putSecureString(prefs.editor, "is_login_shown", loginShown);
                        prefs.putSecureString(prefs.editor, "KEY_USER_COUNTRY", userCountry);
                        prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE", userMobile);
                        prefs.putSecureString(prefs.editor, "KEY_USER_GENDER", userGender);
                        prefs.putSecureString(prefs.editor, "KEY_USER_BIRTH", userBirthDay);
                        prefs.putSecureString(prefs.editor, "user_password", userPassword);
                        prefs.putSecureString(prefs.editor, "KEY_USER_country_Code", userCountryCode);
                        prefs.putSecureString(prefs.editor, "KEY_USER_phone_code", userPhoneCode);
                        prefs.putSecureString(prefs.editor, "KEY_USER_country_name", userCountryName);
                        prefs.putSecureString(prefs.editor, "show_instruction_dialog", userToken);
                        prefs.editor.commit();

                    }
                    // has_access sets the subscription status, and only the first item's
                    // active_until_formatted becomes the plan; an empty items array leaves the
                    // plan as it was.
                    if (mJsonObject.has("data_check_user_access")){
                        JSONObject accessData = mJsonObject.getJSONObject("data_check_user_access");
                        if (accessData.has("has_access")){
                            AppClientHolder.getInstance().getClient().setSubscriptionStatus(accessData.getBoolean("has_access"));
                        }
                        if (accessData.has("items")) {
                            if (accessData.get("items") instanceof JSONArray) {
                                JSONArray items = accessData.getJSONArray("items");
                                if (items.length()>0) {
                                    JSONObject plan = items.getJSONObject(0);
                                    if (plan.has("active_until_formatted")) {
                                        AppClientHolder.getInstance().getClient().setSubscriptionPlan(plan.getString("active_until_formatted"));
                                    }
                                }
                            }

                        }

                    }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure becomes the generic error, which onSuccess shows before
                // stopping.
                error = activity.getString(R.string.str_error_unknown);
            }
            }

        @Override
        public void onSuccess() {
            // Any error stops the chain here, with a toast and the button restored.
            if (error != null && !error.equals("null")) {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                signInButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();

            if (null!=userProfile)
            {
                String url="https://analytics.example/analytics/index.php/endpoint/subscriptions/check_user_access?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=live&X-API-KEY="+userProfile.apiToken+"&id="+"197";

                // An earlier step that is still running is cancelled with interruption before
                // currentTask is pointed at the access-check request.
                if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                    currentTask.cancel(true);
                }
                // The access check runs with tokenCallback and is started only when a session
                // exists.
                currentTask = new ApiRequestTask(activity,
                        11011, url, null, tokenCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

        }
    };
    // Stores the subscription access state, then registers the device token.
    public ApiRequestTask.TaskCallback tokenCallback = new ApiRequestTask.TaskCallback() {
        // No body is sent; all parameters are in the URL.
        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
          // Returns null instead of a header map, unlike the other steps.
          return null;
        }

        // Nothing to prepare, because the spinner is already showing from the earlier steps.
        @Override
        public void onStart() {


        }

        @Override
        public void onError(String errorMessage) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onResult(String responseMsg) {
            try {
                JSONObject mJsonObject= new JSONObject(responseMsg);

                // Reads has_access and the first item's active_until_formatted from the top level
                // of this response, the same fields checkAccessCallback reads under
                // data_check_user_access.
                if (mJsonObject.has("has_access")) {
                    AppClientHolder.getInstance().getClient().setSubscriptionStatus(mJsonObject.getBoolean("has_access"));
                }
                if (mJsonObject.has("items")) {
                    if (mJsonObject.get("items") instanceof JSONArray) {
                        JSONArray items = mJsonObject.getJSONArray("items");
                        if (items.length()>0) {
                            JSONObject plan = items.getJSONObject(0);
                            if (plan.has("active_until_formatted")) {
                                AppClientHolder.getInstance().getClient().setSubscriptionPlan(plan.getString("active_until_formatted"));
                            }
                        }
                    }

                }
                } catch (JSONException e) {
                // A parse failure is only logged; onSuccess still moves on to token registration.
                e.printStackTrace();
            }

        }

        @Override
        public void onSuccess() {
            // Registration runs only with a session; currentTask is cancelled first if it is still
            // running and then replaced.
            if (null!=AppClientHolder.getInstance().getClient().getUserSession())
            {
                if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                    currentTask.cancel(true);
                }
                currentTask = new ApiRequestTask(activity, 11111,
                        "https://analytics.example/analytics/index.php/endpoint/devices_tokens/insert_token?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                        null, playbackCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    };

    // Registers the push token of this device, then opens the requested screen.
    public ApiRequestTask.TaskCallback playbackCallback = new ApiRequestTask.TaskCallback() {
        // Filled in onStart from the session's API token and the client's notification token; both
        // stay empty when there is no session.
        private String X_API_KEY = "";
        private String user_token = "";

        @Override
        public RequestBody getRequestBody() {

            // The form body holds the API token, the push token and a fixed device type of
            // android.
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);

            requestBody.addFormDataPart("X-API-KEY", X_API_KEY);
            requestBody.addFormDataPart("token", user_token);
            requestBody.addFormDataPart("device_type", "android");

            return requestBody.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> postHashMap = new HashMap<>();
            postHashMap.put("Accept", "application/json");
            return postHashMap;
        }


        @Override
        public void onStart() {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
             if (null != userProfile) {
                X_API_KEY = userProfile.apiToken;
                 user_token = AppClientHolder.getInstance().getClient().getNotificationToken();
            }
        }

        @Override
        public void onError(String errorMessage) {
            // A failed registration still continues to the next screen, so token registration
            // never keeps the user on this screen.
            onSuccess();
        }

        @Override
        public void onResult(String responseMsg) {
        }

        @Override
        public void onSuccess() {
            // Starts MainActivityEMAG with the media id, a req_frag value and the dataType, which
            // the login step may have changed. It then finishes the current activity, removing it
            // from the back stack.
            Intent playVideoIntent = new Intent(activity, MainActivityEMAG.class);
            playVideoIntent.putExtra("media_id", mediaId);
            playVideoIntent.putExtra("req_frag", 27);
            playVideoIntent.putExtra("data_type", dataType);
            activity.startActivity(playVideoIntent);
            activity.finish();
        }
    };




}
