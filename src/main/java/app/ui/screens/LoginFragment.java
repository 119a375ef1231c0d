/*
 * Signs a user in and then runs a fixed chain of requests before opening the main screen. onClick
 * checks the email and password, then starts a CachedFetchTask whose loginCallback posts the
 * credentials, stores the returned user fields and sub-profiles, and on success starts the profile
 * request. profileCallback refreshes the stored user data, keeping existing sub-profile tokens,
 * and starts the access check. accessCallback records subscription status and then starts the
 * device-token request, and launchCallback always ends by reopening MainActivityOTT with req_frag
 * 27 and finishing this activity. The callbacks share the fragment's fields (enteredEmail,
 * enteredPassword, rememberMe, dataType, mediaId, currentTask) and the static PendingLogin2
 * handover, so each step depends on the one before it having run.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.EditTextWithImage;
import com.my.tv.ott.views.PageBottomView;
import com.my.tv.ott.views.PageTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ae.admedia.majid.emag.R;
import app.util.UrlBuilder;
import app.home.AppClientHolder;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.parser.AppUtils;
import app.prefs.PrefsStore;
import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.model.UserProfile;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Used both as the click listener for the sign-in, forgot-password, create-account and remember-me
 * views and as the owner of the four request callbacks declared as fields below.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate; renaming one side alone would make onCreate
     * read defaults (null strings, 0 for the int).
     */
    private static final String str_ARG_PARAM_1 = "param1";
    private static final String str_ARG_PARAM_2 = "param2";
    private static final String str_ARG_PARAM_3 = "param3";

    public static final int UNSET = 0;
    /**
     * Taken from argument param1 in onCreate and forwarded unchanged as the "media_id" extra when
     * launchCallback opens the next screen.
     */
    public String mediaId;
    /**
     * Set in onCreate by casting getActivity(), so this fragment may only be hosted by
     * MainActivityOTT; every callback uses it for views, strings, toasts and intents.
     */
    public MainActivityOTT activity;

    public EditTextWithImage usernameInput;
    public EditText passwordInput;
    public TextView forgotPasswordText, signInButton;
    public ProgressBar progressBar;
    public TextView createAccountText;
    public ImageView cancelImage;
    /**
     * Starts at -1, is replaced by argument param3 when arguments exist, and is set to 30 by the
     * login response when register_redirect_to_subscribe is "yes"; the final value is sent as the
     * "data_type" extra.
     */
    public int dataType = -1;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Packs param1 and param2 with UrlBuilder.buildBundle and adds param3 as an int, so the three
     * values survive fragment recreation through setArguments.
     */
    public static LoginFragment newInstance(final String param1, final String param2, final int param3) {
        final LoginFragment fragment = new LoginFragment();
        final Bundle args = UrlBuilder.buildBundle(str_ARG_PARAM_1, param1, str_ARG_PARAM_2, param2);
        args.putInt(str_ARG_PARAM_3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here rather than in onCreateView because the callbacks run later and need the
        // activity even after the view has been rebuilt.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            mediaId = getArguments().getString(str_ARG_PARAM_1);
            getArguments().getString(str_ARG_PARAM_2);
            dataType = getArguments().getInt(str_ARG_PARAM_3);
        }
    }

    /**
     * Filled from the input fields in loginCallback.showLoading and then read by its
     * getRequestBody, by onDataReceived (the password is stored) and by the not-verified branch
     * that hands both values to PendingLogin2.
     */
    public String enteredEmail = "";
    public String enteredPassword = "";
    public LinearLayout rememberMeLayout;
    public ImageView rememberMeCheck;
    /**
     * Toggled by the remember-me row in onClick; only read when a login request begins, so
     * flipping it after sign-in starts has no effect on that attempt.
     */
    public boolean rememberMe = false;
    public RelativeLayout parentLayout;
    /**
     * Shared by profileCallback and accessCallback: each cancels this task if it is still RUNNING
     * before storing the next request in it, so at most one of those chained requests is tracked
     * at a time.
     */
    public AsyncTask<Void, Void, Integer> currentTask;


    /**
     * Inflates the login layout, wires the listeners, hides the activity's switch layout, and
     * prefills the fields first from the remembered credentials and then, if present, from the
     * values PendingLogin2 carries.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_user_login, container, false);

        usernameInput = rootView.findViewById(R.id.et_view_username);
        passwordInput = rootView.findViewById(R.id.et_view_password);

        forgotPasswordText = rootView.findViewById(R.id.text_forgot_password);
        signInButton = rootView.findViewById(R.id.btn_sign_in);
        progressBar = rootView.findViewById(R.id.progressBar);
        FrameLayout adContainerView = rootView.findViewById(R.id.ad_view);
        PageTopView pageTopView = rootView.findViewById(R.id.page_top_view);
        PageBottomView pageBottomView = rootView.findViewById(R.id.page_bottom_view);

        createAccountText = rootView.findViewById(R.id.text_create_new_account);
        cancelImage = rootView.findViewById(R.id.image_cancel);
        rememberMeLayout = rootView.findViewById(R.id.ll_remember_me);
        rememberMeCheck = rootView.findViewById(R.id.img_remember_me);
        parentLayout = rootView.findViewById(R.id.rl_parent);

        cancelImage.setOnClickListener(new CloseClickListener2(this));

        AppHelper.enableSmoothText((TextView) forgotPasswordText);
        AppHelper.enableSmoothText((TextView) signInButton);

        usernameInput.setLogoAndHint(-1, activity.getString(R.string.str_email));
        activity.pageTopView.setOnClickListener(new PanelToggleListener(this));
        parentLayout.setOnClickListener(new PanelClickListener(this));
        signInButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        createAccountText.setOnClickListener(this);
        rememberMeLayout.setOnClickListener(this);
        activity.switchAppLayout.setVisibility(View.GONE);

        // Both reads default to an empty string, so with nothing remembered the fields are simply
        // left blank.
        String email = AppClientHolder.getInstance().getClient().getSecureString("saved_user_email", "");
        String password = AppClientHolder.getInstance().getClient().getSecureString("saved_user_password", "");

        usernameInput.editText.setText(email);
        passwordInput.setText(password);

        // credentials handed over from the verification screen
        if (PendingLogin2.sessionKeyA != null
                && PendingLogin2.sessionKeyB != null) {
            usernameInput.editText.setText(PendingLogin2.sessionKeyA);
            passwordInput.setText(PendingLogin2.sessionKeyB);
            // Clearing both static fields makes the handover one-shot: a later rebuild of this
            // view falls back to the remembered credentials instead of refilling the same values
            // again.
            PendingLogin2.sessionKeyA = null;
            PendingLogin2.sessionKeyB = null;
        }

        return rootView;
    }

    /**
     * Runs on every resume, so the bottom bar's selection and both bar colours are reset and both
     * bars are hidden each time the login screen comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setVisibility(View.GONE);
        activity.pageTopView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.btn_sign_in) {
            // The checks run in order and only the first failing one sets an error, so a user sees
            // one message at a time; the password must be 8 to 32 characters inclusive, e.g.
            // length 8 or 32 passes while 7 or 33 is rejected.
            boolean validationFlag = true;
            if (UrlBuilder.textLength(usernameInput.editText) <= 0) {
                validationFlag = false;
                usernameInput.editText.setError(activity.getString(R.string.login_enter_username));
            } else if (!UrlBuilder.matches(usernameInput.editText, "[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
                validationFlag = false;
                usernameInput.editText.setError(activity.getString(R.string.login_enter_valid_email));
            } else if (UrlBuilder.textLength(passwordInput) < 8) {
                validationFlag = false;
                passwordInput.setError(activity.getString(R.string.login_password_limit));
            } else if (UrlBuilder.textLength(passwordInput) > 32) {
                validationFlag = false;
                passwordInput.setError(activity.getString(R.string.login_password_max_limit));
            }

            // Only a fully valid form starts the request; loginCallback then drives the rest of
            // the chain.
            if (validationFlag) {
                // user login
                new CachedFetchTask(activity, 11111, "https://api.example/api/auth/login", null, loginCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (id == R.id.text_forgot_password) {
            // Reopens MainActivityOTT with req_frag 22 and leaves this screen in place, so
            // returning from that screen lands back on the login form.
            final Intent intent = new Intent(activity, MainActivityOTT.class);
            intent.putExtra("req_frag", 22);
            activity.startActivity(intent);
        } else if (id == R.id.text_create_new_account) {
            // Same pattern as the forgot-password branch but with req_frag 20.
            final Intent intent = new Intent(activity, MainActivityOTT.class);
            intent.putExtra("req_frag", 20);
            activity.startActivity(intent);
        } else if (id == R.id.ll_remember_me) {
            // The keyboard is hidden first so the check mark toggle is visible; the check image's
            // visibility always mirrors the rememberMe flag.
            AppUtils.hideKeyboard(activity, rememberMeLayout);
            if (rememberMe) {
                rememberMe = false;
                rememberMeCheck.setVisibility(View.GONE);
            } else {
                rememberMe = true;
                rememberMeCheck.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Callback for the login POST: showLoading captures the input, getHeaders and getRequestBody
     * build the request, onDataReceived parses and stores the response, and showContent branches
     * on whether an error came back.
     */
    public CachedFetchTask.FetchCallback loginCallback = new CachedFetchTask.FetchCallback() {
        // Holds the server's "error" text; a null value after parsing is what showContent treats
        // as a successful login.
        private String errorValue = null;
        // Holds the server's "error_code"; showContent only inspects it when errorValue is set.
        private String errorCode = null;

        // Swaps the sign-in button for the progress bar and snapshots the fields into enteredEmail
        // and enteredPassword, which getRequestBody needs, so this must run before the body is
        // built.
        @Override
        public void showLoading() {
            // Cleared so an error from an earlier attempt cannot make this attempt look failed.
            errorValue = null;
            signInButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            enteredEmail = UrlBuilder.textOf(usernameInput.editText);
            enteredPassword = UrlBuilder.textOf(passwordInput);

            // Credentials are saved before the server answers, so with remember-me on they are
            // kept even if this login attempt fails.
            if (rememberMe) {
                // remembering the credentials for the next login
                PrefsStore emailStore = AppClientHolder.getInstance().getClient();
                emailStore.putSecureString(emailStore.editor, "saved_user_email", enteredEmail);
                emailStore.editor.commit();
                PrefsStore passwordStore = AppClientHolder.getInstance().getClient();
                passwordStore.putSecureString(passwordStore.editor, "saved_user_password", enteredPassword);
                passwordStore.editor.commit();
            }
        }


        @Override
        public void showContent() {
            // Success is decided by the absence of an "error" field alone; a response with neither
            // error nor data still counts as success here.
            if (errorValue == null) {
                // user login success
                final UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                if (userProfile != null) {
                    // The profile request is authorised by appending the session's apiToken to the
                    // query; if getUserSession returns null no profile request starts and the
                    // chain stops here.
                    String url = UrlBuilder.appendAndBuild(
                            UrlBuilder.builderOf("https://api.example/api/auth/profile?X-API-KEY="),
                            userProfile.apiToken);
                    new CachedFetchTask(activity, 11011, url, null, profileCallback)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                // Analytics are recorded independently of the profile request, using the same
                // session to set the Firebase user id and log the LOGIN event with id, gender and
                // country.
                UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
                if (user != null) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    firebaseAnalytics.setUserId(user.userId);
                    AppHelper.setUserAnalytics(firebaseAnalytics);
                    Bundle params = new Bundle();
                    params.putString("UserId", user.userId);
                    params.putString("UserGender", user.gender);
                    params.putString("UserCountry", user.country);

                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
                }
            } else {
                // error or user not verified
                signInButton.setVisibility(View.VISIBLE);
                // Restores the button so the user can retry, whichever error branch follows.
                progressBar.setVisibility(View.GONE);
                signInButton.requestFocus();
                // With an error but no error_code, the button is restored and no message is shown.
                if (errorCode != null) {
                    // This exact code string takes the user to verification instead of showing a
                    // toast; any other code shows the server's error text.
                    if (errorCode.equals("ACCOUNT_NOT_VERIFIED")) {
                        final UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                        // Only when a session exists are the typed credentials parked in
                        // PendingLogin2, so onCreateView can refill them when the login screen is
                        // shown again after verification.
                        if (userProfile != null) {
                            // credentials are refilled after the verification
                            PendingLogin2.sessionKeyA = enteredEmail;
                            PendingLogin2.sessionKeyB = enteredPassword;

                            // user not verified
                            final Intent intent = new Intent(activity, MainActivityOTT.class);
                            // Opens the screen selected by req_frag 26 with the session's userId
                            // as media_id.
                            intent.putExtra("req_frag", 26);
                            intent.putExtra("media_id", userProfile.userId);
                            activity.startActivity(intent);
                        }
                    } else {
                        // error
                        Toast.makeText(activity, errorValue, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }


        // Parses the login response: records error fields, copies each optional "data" field (a
        // missing key becomes null), may switch dataType to 30, replaces the stored sub-profiles
        // and writes the user fields to the secure store.
        @Override
        public void onDataReceived(String response) {
            try {
                final JSONObject rootObject = new JSONObject(response);
                // Both error fields are read before "data", so a response carrying error and data
                // still stores the data but is treated as a failure by showContent.
                if (rootObject.has("error")) {
                    errorValue = rootObject.getString("error");
                }
                if (rootObject.has("error_code")) {
                    errorCode = rootObject.getString("error_code");
                }

                if (rootObject.has("data")) {
                    final JSONObject dataObject = rootObject.getJSONObject("data");
                    // The stored password is the one the user typed, not a value from the
                    // response.
                    String userPassword = enteredPassword;
                    String id = dataObject.has("id") ? dataObject.getString("id") : null;
                    String channelId = dataObject.has("username") ? dataObject.getString("username") : null;
                    String private_access = dataObject.has("name") ? dataObject.getString("name") : null;
                    String is_login_shown = dataObject.has("email") ? dataObject.getString("email") : null;
                    String token = dataObject.has("token") ? dataObject.getString("token") : null;
                    String gender = dataObject.has("gender") ? dataObject.getString("gender") : null;
                    String country = dataObject.has("country") ? dataObject.getString("country") : null;
                    String phone = dataObject.has("phone") ? dataObject.getString("phone") : null;
                    String birthday = dataObject.has("birthday") ? dataObject.getString("birthday") : null;
                    String phone_code = dataObject.has("phone_code") ? dataObject.getString("phone_code") : null;
                    String country_code = dataObject.has("country_code") ? dataObject.getString("country_code") : null;
                    String country_name = dataObject.has("country_name") ? dataObject.getString("country_name") : null;
                    // Only the exact string "yes" changes dataType; any other value leaves the
                    // argument value or -1 in place.
                    if (dataObject.has("register_redirect_to_subscribe")) {
                        String registerRedirectToSubscribe = dataObject.getString("register_redirect_to_subscribe");
                        if (registerRedirectToSubscribe.equals("yes")) {
                            dataType = 30;
                        }
                    }

                    // Profiles are replaced only when "profiles" is a JSON array; a missing key or
                    // any other type leaves the stored sub-profiles unchanged.
                    if (dataObject.has("profiles")) {
                        Object profilesObject = dataObject.get("profiles");
                        if (profilesObject instanceof JSONArray) {
                            JSONArray profilesArray = dataObject.getJSONArray("profiles");
                            ArrayList<ProfileItem> profileArray = new ArrayList<>();

                            // Each array entry becomes a ProfileItem; any field missing from the
                            // entry stays at ProfileItem's default.
                            for (int i = 0; i < profilesArray.length(); i++) {
                                ProfileItem profileItem = new ProfileItem();
                                JSONObject profileObject = profilesArray.getJSONObject(i);
                                if (profileObject.has("id")) {
                                    profileItem.id = profileObject.getString("id");
                                }

                                if (profileObject.has("birthday")) {
                                    profileItem.birthday = profileObject.getString("birthday");
                                }

                                if (profileObject.has("name")) {
                                    profileItem.name = profileObject.getString("name");
                                }

                                if (profileObject.has("token")) {
                                    profileItem.token = profileObject.getString("token");
                                }

                                if (profileObject.has("gender")) {
                                    profileItem.gender = profileObject.getString("gender");
                                }

                                if (profileObject.has("channel_user_parent_id")) {
                                    profileItem.parentId = profileObject.getString("channel_user_parent_id");
                                }

                                // Character details are read only when "character" is an object,
                                // so a null or string value there is skipped rather than throwing.
                                if (profileObject.has("character")) {
                                    Object characterObject = profileObject.get("character");
                                    if (characterObject instanceof JSONObject) {
                                        JSONObject characterJsonObject = profileObject.getJSONObject("character");
                                        if (characterJsonObject.has("fullname")) {
                                            profileItem.characterName = characterJsonObject.getString("fullname");
                                        }

                                        if (characterJsonObject.has("icon")) {
                                            profileItem.characterIcon = characterJsonObject.getString("icon");
                                        }

                                        if (characterJsonObject.has("thumbnail")) {
                                            profileItem.characterThumbnail = characterJsonObject.getString("thumbnail");
                                        }

                                        if (characterJsonObject.has("id")) {
                                            profileItem.characterId = characterJsonObject.getString("id");
                                        }
                                    }
                                }
                                profileArray.add(profileItem);
                            }

                            // The old rows are deleted only after the whole array parsed, so a
                            // JSONException inside the loop leaves the previous sub-profiles
                            // intact; the delete and insert go through separate calls.
                            SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                            SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(profileArray);
                        }
                    }

                    // saving user data
                    PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                    // All fields are written through the same editor and persisted by one commit
                    // below, so a parse error earlier in this block means none of them are
                    // written.
                    prefsStore.putSecureString(prefsStore.editor, "key_id", id);
                    prefsStore.putSecureString(prefsStore.editor, "key_app_type", channelId);
                    prefsStore.putSecureString(prefsStore.editor, "key_private_access", private_access);
                    prefsStore.putSecureString(prefsStore.editor, "is_login_shown", is_login_shown);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", country);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", phone);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", gender);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", birthday);
                    prefsStore.putSecureString(prefsStore.editor, "user_password", userPassword);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", country_code);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", phone_code);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", country_name);
                    // the api key from the response is kept under this key
                    prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", token);
                    prefsStore.editor.commit();
                }

            } catch (final JSONException e) {
                // A malformed response is only logged; errorValue then keeps whatever was parsed
                // before the failure, which decides the showContent branch.
                e.printStackTrace();
            }
        }


        @Override
        public void showError(String message) {
            // Returns the form to its idle state and shows the message passed in by
            // CachedFetchTask.
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            signInButton.requestFocus();
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }


        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }

        // Sends email and password as multipart form fields, taken from the values showLoading
        // captured rather than from the live inputs.
        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
            formBodyBuilder.setType(MultipartBody.FORM);
            formBodyBuilder.addFormDataPart("email", enteredEmail);
            formBodyBuilder.addFormDataPart("password", enteredPassword);
            return formBodyBuilder.build();
        }
    };

    /**
     * Callback for the profile GET started after a successful login: it refreshes the stored user
     * data and sub-profiles and then starts the access check.
     */
    public CachedFetchTask.FetchCallback profileCallback = new CachedFetchTask.FetchCallback() {
        private String errorValue = "null";

        @Override
        public void showLoading() {
            // Keeps the progress bar up, since this request runs right after the login step
            // already showed it.
            signInButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public void showContent() {
            // Builds the access-check URL by appending the session apiToken and a fixed id
            // parameter, then starts it with accessCallback.
            final UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                String url = UrlBuilder.builderOf("https://analytics.example/analytics/index.php/endpoint/subscriptions/check_user_access?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=live&X-API-KEY=")
                        .append(userProfile.apiToken)
                        .append("&id=")
                        .append("197")
                        .toString();

                // Stops a still-running chained request so two access checks do not overlap;
                // currentTask is then replaced by the new task, which executeOnExecutor returns.
                if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                    currentTask.cancel(true);
                }

                // checking user access
                currentTask = new CachedFetchTask(activity, 11011, url, null, accessCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }


        // Refreshes stored data from the profile response, handles an unauthorised reply by
        // clearing stored user keys, and also reads an optional nested access block.
        @Override
        public void onDataReceived(String response) {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            // Read before the response is parsed because the sub-profiles are deleted and
            // re-inserted further down; this list is the only source of each profile's existing
            // token. Needs a non-null session, since userProfile.userId is read directly.
            List<ProfileItem> existingProfilesArray = SubProfileRepository.getInstance(activity).getSubProfilesByParent(userProfile.userId);
            try {
                JSONObject rootObject = new JSONObject(response);
                if (rootObject.has("error")) {
                    errorValue = rootObject.getString("error");
                }
                // The message text must match ignoring case; when it does, every user key written
                // at login is set to null and parsing stops.
                if (rootObject.has("message") && rootObject.getString("message").equalsIgnoreCase("This action is unauthorized.") ) {
                    errorValue = "This action is unauthorized." ;
                    // logging out: clearing the stored user data
                    PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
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
                    // Returning here skips the data, profile and access sections, so nothing from
                    // an unauthorised response is stored.
                    return;
                }

                if (rootObject.has("data")) {
                    UserProfile userProfil = AppClientHolder.getInstance().getClient().getUserSession();
                    final JSONObject dataObject = rootObject.getJSONObject("data");
                    // Unlike the login step, password and api key come from the current session,
                    // not from this response, so they are written back unchanged.
                    String userPassword = userProfil.password;
                    String token = userProfil.apiToken;
                    String id = dataObject.has("id") ? dataObject.getString("id") : null;
                    String channelId = dataObject.has("username") ? dataObject.getString("username") : null;
                    String private_access = dataObject.has("name") ? dataObject.getString("name") : null;
                    String is_login_shown = dataObject.has("email") ? dataObject.getString("email") : null;
                    String gender = dataObject.has("gender") ? dataObject.getString("gender") : null;
                    String country = dataObject.has("country") ? dataObject.getString("country") : null;
                    String phone = dataObject.has("phone") ? dataObject.getString("phone") : null;
                    String birthday = dataObject.has("birthday") ? dataObject.getString("birthday") : null;
                    String phone_code = dataObject.has("phone_code") ? dataObject.getString("phone_code") : null;
                    String country_code = dataObject.has("country_code") ? dataObject.getString("country_code") : null;
                    String country_name = dataObject.has("country_name") ? dataObject.getString("country_name") : null;

                    if (dataObject.has("call_unregistered_profile_id_selected")) {
                        dataObject.getBoolean("call_unregistered_profile_id_selected");
                    }

                    // The selected profile is looked up by its id together with the parent id from
                    // this response; nothing changes when no stored match exists.
                    if (dataObject.has("unregistered_profile_id_selected")) {
                        String selectedProfileId = dataObject.getString("unregistered_profile_id_selected");
                        ProfileItem profileItem = SubProfileRepository.getInstance(activity).getSubProfile(selectedProfileId, id);
                        if (profileItem != null) {
                            // The stored profile id must be numeric text for Long.parseLong; a
                            // NumberFormatException is not caught by the JSONException handler
                            // below.
                            AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(profileItem.id));
                        }
                    }

                    // Same replacement rule as the login step: only a JSON array replaces the
                    // stored sub-profiles.
                    if (dataObject.has("profiles")) {
                        Object profilesObject = dataObject.get("profiles");
                        if (profilesObject instanceof JSONArray) {
                            JSONArray profilesArray = dataObject.getJSONArray("profiles");
                            ArrayList<ProfileItem> profileArray = new ArrayList<>();

                            for (int i = 0; i < profilesArray.length(); i++) {
                                ProfileItem profileItem = new ProfileItem();
                                JSONObject profileObject = profilesArray.getJSONObject(i);
                                if (profileObject.has("id")) {
                                    profileItem.id = profileObject.getString("id");
                                }

                                if (profileObject.has("birthday")) {
                                    profileItem.birthday = profileObject.getString("birthday");
                                }

                                if (profileObject.has("name")) {
                                    profileItem.name = profileObject.getString("name");
                                }

                                // keeping the token of an already stored profile
                                if (existingProfilesArray.size() > 0) {
                                    for (int j = 0; j < existingProfilesArray.size(); j++) {
                                        ProfileItem profileItem1 = existingProfilesArray.get(j);
                                        if (profileItem1.id.equals(profileItem.id)) {
                                            profileItem.token = profileItem1.token;
                                        }
                                    }
                                }
                                if (profileObject.has("gender")) {
                                    profileItem.gender = profileObject.getString("gender");
                                }

                                if (profileObject.has("channel_user_parent_id")) {
                                    profileItem.parentId = profileObject.getString("channel_user_parent_id");
                                }

                                if (profileObject.has("character")) {
                                    Object characterObject = profileObject.get("character");
                                    if (characterObject instanceof JSONObject) {
                                        JSONObject characterJsonObject = profileObject.getJSONObject("character");
                                        if (characterJsonObject.has("fullname")) {
                                            profileItem.characterName = characterJsonObject.getString("fullname");
                                        }

                                        if (characterJsonObject.has("icon")) {
                                            profileItem.characterIcon = characterJsonObject.getString("icon");
                                        }

                                        if (characterJsonObject.has("thumbnail")) {
                                            profileItem.characterThumbnail = characterJsonObject.getString("thumbnail");
                                        }

                                        if (characterJsonObject.has("id")) {
                                            profileItem.characterId = characterJsonObject.getString("id");
                                        }
                                    }
                                }
                                profileArray.add(profileItem);
                            }

                            // Deletion follows the full parse, and the pre-read
                            // existingProfilesArray is what keeps tokens across this wipe.
                            SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                            SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(profileArray);
                        }
                    }

                    // saving user data
                    PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                    prefsStore.putSecureString(prefsStore.editor, "key_id", id);
                    prefsStore.putSecureString(prefsStore.editor, "key_app_type", channelId);
                    prefsStore.putSecureString(prefsStore.editor, "key_private_access", private_access);
                    prefsStore.putSecureString(prefsStore.editor, "is_login_shown", is_login_shown);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", country);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", phone);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", gender);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", birthday);
                    prefsStore.putSecureString(prefsStore.editor, "user_password", userPassword);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", country_code);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", phone_code);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", country_name);
                    // the stored api key is kept under this key
                    prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", token);
                    prefsStore.editor.commit();
                }
                // Mirrors accessCallback but reads the access data nested in this response; only
                // the first item's expiry text is stored.
                if (rootObject.has("data_check_user_access")) {
                    final JSONObject accessDataObject = rootObject.getJSONObject("data_check_user_access");
                    if (accessDataObject.has("has_access")) {
                        AppClientHolder.getInstance().getClient().setSubscriptionStatus(accessDataObject.getBoolean("has_access"));
                    }
                    if (accessDataObject.has("items")) {
                        Object itemsObject = accessDataObject.get("items");
                        if (itemsObject instanceof JSONArray) {
                            JSONArray itemsArray = accessDataObject.getJSONArray("items");
                            // An empty items array leaves the stored subscription plan untouched.
                            if (itemsArray.length() > 0) {
                                JSONObject itemObject = itemsArray.getJSONObject(0);
                                if (itemObject.has("active_until_formatted")) {
                                    AppClientHolder.getInstance().getClient().setSubscriptionPlan(itemObject.getString("active_until_formatted"));
                                }
                            }
                        }
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void showError(String message) {
            // Shows the failure and returns the form to idle; the access check is not started on
            // this path.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }

        @Override
        public RequestBody getRequestBody() {
            // A null body goes with this GET-style profile request, whose key travels in the URL.
            return null;
        }
    };

    /**
     * Callback for the access check: stores the subscription status and the first item's expiry,
     * then starts the device-token request.
     */
    public CachedFetchTask.FetchCallback accessCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void onDataReceived(String response) {
            try {
                JSONObject rootObject = new JSONObject(response);

                // Both fields are optional; a missing "has_access" leaves the stored status as it
                // was.
                if (rootObject.has("has_access")) {
                    AppClientHolder.getInstance().getClient().setSubscriptionStatus(rootObject.getBoolean("has_access"));
                }
                if (rootObject.has("items")) {
                    Object itemsObject = rootObject.get("items");
                    if (itemsObject instanceof JSONArray) {
                        // The array is fetched again by key after the instanceof test, and only
                        // index 0 is used.
                        JSONArray itemsArray = rootObject.getJSONArray("items");
                        if (itemsArray.length() > 0) {
                            JSONObject itemObject = itemsArray.getJSONObject(0);
                            if (itemObject.has("active_until_formatted")) {
                                AppClientHolder.getInstance().getClient().setSubscriptionPlan(itemObject.getString("active_until_formatted"));
                            }
                        }
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void showLoading() {
        }


        // Starts the device-token request with launchCallback only when a session exists; without
        // one, the chain stops and no next screen is opened.
        @Override
        public void showContent() {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                // Same cancel-then-replace rule on the shared currentTask as in profileCallback.
                if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                    currentTask.cancel(true);
                }

                // saving notification token
                currentTask = new CachedFetchTask(activity, 11111,
                        "https://analytics.example/analytics/index.php/endpoint/devices_tokens/insert_token?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                        null, launchCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }


        @Override
        public void showError(String message) {
            // A failed access check ends the chain here with a toast and the form restored; no
            // device token is sent and the next screen is not opened.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        @Override
        public HashMap<String, String> getHeaders() {
            // No headers or body are supplied for this request; the URL carries all its
            // parameters.
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    /**
     * Final callback: posts the device's notification token and then opens the next screen whether
     * that post succeeds or fails.
     */
    public CachedFetchTask.FetchCallback launchCallback = new CachedFetchTask.FetchCallback() {
        // Both start empty and are filled in showLoading only when a session exists, so without
        // one the form sends empty strings.
        private String apiKey = "";
        private String refreshNotificationToken = "";


        @Override
        public void showLoading() {
            // Snapshots the api key and notification token so getRequestBody sends the values
            // current at request start.
            final UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                apiKey = userProfile.apiToken;
                refreshNotificationToken = AppClientHolder.getInstance().getClient().getNotificationToken();
            }
        }


        // Opens MainActivityOTT with req_frag 27 and the stored mediaId and dataType, then
        // finishes the current activity so back does not return to this login.
        @Override
        public void showContent() {
            // user login success
            Intent intent = new Intent(activity, MainActivityOTT.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 27);
            intent.putExtra("data_type", dataType);
            activity.startActivity(intent);
            activity.finish();
        }


        // The response body is ignored; only completion matters for this step.
        @Override
        public void onDataReceived(String response) {
        }


        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }


        @Override
        public void showError(String message) {
            // Treating an error as success means a failed token post never blocks the user from
            // entering the app.
            showContent();
        }


        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
            formBodyBuilder.setType(MultipartBody.FORM);
            // Sends the api key, notification token and a fixed device type as multipart form
            // fields built from the showLoading snapshot.
            formBodyBuilder.addFormDataPart("X-API-KEY", apiKey);
            formBodyBuilder.addFormDataPart("token", refreshNotificationToken);
            formBodyBuilder.addFormDataPart("device_type", "android");
            return formBodyBuilder.build();
        }
    };
}
