/*
 * Runs the launch screen: it starts a background thread of device checks, fetches a version code
 * and settings from the server, and then routes the user onward. An ACTION_VIEW deep link, or an
 * extras bundle carrying user_id, is turned at once into an Intent for MainActivityEMAG or
 * MainActivityOTT, and shouldNavigate is cleared so the normal route cannot also fire. Otherwise
 * versionCallback either shows a blocking dialog or, with a stored session, calls fetchProfile,
 * whose callback refreshes prefs and sub-profiles before navigateToMain opens MainActivity. The
 * check thread also clears shouldNavigate and calls finishAffinity on an emulator or a rooted
 * device.
 */
package com.my.tv.universe.activities;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.MainActivity;
import com.my.tv.universe.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import com.scottyab.rootbeer.RootBeer;

import app.parser.AppUtils;
import app.database.SubProfileRepository;
import app.emulator.EmulatorChecks;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.prefs.PrefsStore;
import app.probe.EnvironmentProbe;
import app.home.SecurityUtils;
import app.splash.CountryCodeCallback;
import app.splash.SplashTaskListener;
import app.splash.SplashTaskLogger;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.CachedFetchTask.FetchCallback;
import app.ui.common.DialogCloseListener;
import app.ui.common.SignUpClickListener;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate before any fetch starts; both callbacks and the static helpers use
     * it as the Context, so it must not be read before onCreate runs.
     */
    public SplashActivity activity;
    /**
     * Found after setContentView and before the fetches are launched, so showLoading in either
     * callback always finds it set; the version dialog hides it.
     */
    public ProgressBar progressBar;
    /**
     * Gate for navigateToMain. It starts true and is set false by the deep-link route, the
     * notification route and the device-check thread, so a later version or profile response
     * cannot open MainActivity over a screen already chosen or after the task was closed.
     */
    public boolean shouldNavigate = true;

    /**
     * Handles the reply that fetchProfile requests. onDataReceived stores showAccessPrompt and
     * showContent passes it to navigateToMain, so the field carries state between the two calls;
     * as the callback is one field of the activity, a second fetch starts from the values the
     * first one left.
     */
    public FetchCallback profileCallback = new FetchCallback() {

        String errorMessage = "null";
        // Starts false. The data block may set it from call_unregistered_profile_id_selected, the
        // access check afterwards can only raise it to true, and the unauthorized branch resets it
        // to false.
        boolean showAccessPrompt = false;

        @Override
        public void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            navigateToMain(SplashActivity.this, showAccessPrompt);
        }

        @Override
        public void showError(String errorMsg) {

            // After the toast, startup still moves on with no access prompt, so a failed profile
            // fetch does not hold the user on the splash screen unless shouldNavigate was already
            // cleared.
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
            navigateToMain(SplashActivity.this, false);
        }

        @Override
        public void onDataReceived(String response) {
            // Only reached through fetchProfile, whose callers first check for a non-null session.
            // The stored sub-profiles are read here, before the table is replaced below, so their
            // token can be carried over.
            UserProfile user = MyApplication.getInstance().getPrefs().getUserSession();
            List<ProfileItem> subProfileList = SubProfileRepository.getInstance(activity)
                    .getSubProfilesByParent(user.id);

            // A JSONException stops parsing at that point; writes already made to prefs or to the
            // sub-profile table stay, and the catch only prints the trace.
            try {
                JSONObject jsonObj = new JSONObject(response);

                // Handle error fields
                if (jsonObj.has("error")) {
                    errorMessage = jsonObj.getString("error");
                }

                // An unauthorized reply writes null to each stored account key below, commits
                // once, and returns before the data and access blocks run, so showContent then
                // sees showAccessPrompt as false.
                if (jsonObj.has("message") && jsonObj.getString("message")
                        .equalsIgnoreCase("This action is unauthorized.")) {
                    errorMessage = "This action is unauthorized.";
                    showAccessPrompt = false;
                    PrefsStore prefStore = MyApplication.getInstance().getPrefs();
                    prefStore.putSecureString(prefStore.editor, "key_id", null);
                    prefStore.putSecureString(prefStore.editor, "key_app_type", null);
                    prefStore.putSecureString(prefStore.editor, "key_private_access", null);
                    prefStore.putSecureString(prefStore.editor, "is_login_shown", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_COUNTRY", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_MOBILE", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_GENDER", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_BIRTH", null);
                    prefStore.putSecureString(prefStore.editor, "user_password", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_country_Code", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_phone_code", null);
                    prefStore.putSecureString(prefStore.editor, "KEY_USER_country_name", null);
                    prefStore.putSecureString(prefStore.editor, "show_instruction_dialog", null);
                    // One commit covers all thirteen writes made through the shared editor above.
                    prefStore.editor.commit();

                    return;
                }

                // Handle profile data
                if (jsonObj.has("data")) {
                    // The local session is read again; its password and apiToken are kept below
                    // instead of values from the response.
                    UserProfile userProfile = MyApplication.getInstance().getPrefs().getUserSession();

                    JSONObject profile = jsonObj.getJSONObject("data");

                    String userPass = userProfile.password;
                    String isLoginShown = userProfile.apiToken;
                    // Each value is null when its key is missing from data, and that null is later
                    // written to prefs, replacing any older value.
                    String userId = profile.has("id") ? profile.getString("id") : null;
                    String appType = profile.has("username") ? profile.getString("username") : null;
                    String keyPrivateAccess = profile.has("name") ? profile.getString("name") : null;
                    String userLoginShown = profile.has("email") ? profile.getString("email") : null;
                    String userGender = profile.has("gender") ? profile.getString("gender") : null;
                    String userCountry = profile.has("country") ? profile.getString("country") : null;
                    String userMobile = profile.has("phone") ? profile.getString("phone") : null;
                    String userBirth = profile.has("birthday") ? profile.getString("birthday") : null;
                    String userPhoneCode = profile.has("phone_code") ? profile.getString("phone_code") : null;
                    String keyCountryCode = profile.has("country_code") ? profile.getString("country_code") : null;
                    String keyCountryName = profile.has("country_name") ? profile.getString("country_name") : null;

                    // Handle unregistered profile data
                    if (profile.has("call_unregistered_profile_id_selected")) {
                        // Taken straight from the server boolean, so this line can also turn the
                        // prompt off.
                        showAccessPrompt = profile.getBoolean("call_unregistered_profile_id_selected");
                    }

                    // The selected profile is looked up in the local table, with the user id from
                    // the response, before the table is rebuilt below, so only a profile already
                    // stored locally can become the selected one; with no match the stored
                    // selection stays as it was.
                    if (profile.has("unregistered_profile_id_selected")) {
                        String selecteProfileId = profile.getString("unregistered_profile_id_selected");

                        ProfileItem profileItem = SubProfileRepository.getInstance(activity)
                                .getSubProfile(selecteProfileId, userId);

                        if (profileItem != null) {
                            // Update selected profile
                            MyApplication.getInstance().getPrefs().setSelectedProfileId(Long.parseLong(profileItem.id));
                        }
                    }

                    // Handle sub-profiles
                    if (profile.has("profiles") && profile.get("profiles") instanceof JSONArray) {
                        JSONArray subProfiles = profile.getJSONArray("profiles");

                        ArrayList<ProfileItem> models = new ArrayList<>();
                        // One ProfileItem is built per array entry. Example: an entry with id 5, a
                        // name and a character object gives a model holding those strings plus the
                        // character's fullname, icon, thumbnail and id; keys that are missing
                        // leave those model fields at their defaults.
                        for (int i = 0; i < subProfiles.length(); i++) {
                            ProfileItem model = new ProfileItem();
                            JSONObject subProfile = subProfiles.getJSONObject(i);

                            if (subProfile.has("id")) {
                                model.id = subProfile.getString("id");
                            }

                            if (subProfile.has("birthday")) {
                                model.birthday = subProfile.getString("birthday");
                            }

                            if (subProfile.has("name")) {
                                model.name = subProfile.getString("name");
                            }

                            // Keep the locally stored value of a profile that already exists
                            if (subProfileList.size() > 0) {

                                // Matches by id against the list read at the start. If several
                                // stored rows share the id, the token of the last match wins; a
                                // model without an id never matches.
                                for (int j = 0; j < subProfileList.size(); j++) {
                                    ProfileItem subProfileList1 = subProfileList.get(j);
                                    if (subProfileList1.id.equals(model.id)) {
                                        model.token = subProfileList1.token;
                                    }
                                }
                            }
                            if (subProfile.has("gender")) {
                                model.gender = subProfile.getString("gender");
                            }

                            if (subProfile.has("channel_user_parent_id")) {
                                model.parentId = subProfile.getString("channel_user_parent_id");
                            }

                            // The character value is optional; one that is not a JSON object is
                            // skipped instead of failing the parse.
                            if (subProfile.has("character") && subProfile.get("character") instanceof JSONObject) {
                                JSONObject character = subProfile.getJSONObject("character");

                                if (character.has("fullname")) {
                                    model.characterName = character.getString("fullname");
                                }

                                if (character.has("icon")) {
                                    model.characterIcon = character.getString("icon");
                                }

                                if (character.has("thumbnail")) {
                                    model.characterThumbnail = character.getString("thumbnail");
                                }

                                if (character.has("id")) {
                                    model.characterId = character.getString("id");
                                }
                            }

                            models.add(model);
                        }

                        // Delete comes before insert. The carried-over token was copied from
                        // the list read at the start, so it is not lost.
                        SubProfileRepository.getInstance(activity)
                                .deleteAllSubProfiles();

                        // Inserts through the DAO directly; an empty profiles array still clears
                        // the table above and inserts nothing.
                        SubProfileRepository.getInstance(activity)
                                .database
                                .subProfileDao()
                                .insertAll(models);
                    }

                    // Save profile data
                    PrefsStore constantStore = MyApplication.getInstance().getPrefs();
                    // Every value read above is written, nulls included. user_password keeps the
                    // local session's password and show_instruction_dialog the local apiToken, so
                    // only the other eleven keys take server values.
                    constantStore.putSecureString(constantStore.editor, "key_id", userId);
                    constantStore.putSecureString(constantStore.editor, "key_app_type", appType);
                    constantStore.putSecureString(constantStore.editor, "key_private_access", keyPrivateAccess);
                    constantStore.putSecureString(constantStore.editor, "is_login_shown", userLoginShown);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_COUNTRY", userCountry);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_MOBILE", userMobile);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_GENDER", userGender);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_BIRTH", userBirth);
                    constantStore.putSecureString(constantStore.editor, "user_password", userPass);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_country_Code", keyCountryCode);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_phone_code", userPhoneCode);
                    constantStore.putSecureString(constantStore.editor, "KEY_USER_country_name", keyCountryName);
                    constantStore.putSecureString(constantStore.editor, "show_instruction_dialog", isLoginShown);
                    constantStore.editor.commit();
                }

                // Handle data_check_user_access
                if (jsonObj.has("data_check_user_access")) {
                    // Runs whether or not data was present, and after that block, so it can only
                    // raise showAccessPrompt, never lower it.
                    JSONObject dataCheckUserAccess = jsonObj.getJSONObject("data_check_user_access");

                    if (dataCheckUserAccess.has("has_access")) {
                        // Update access status
                        if (!dataCheckUserAccess.getBoolean("has_access") &&
                                MyApplication.getInstance().getPrefs().isSubscriptionActive()) {
                            showAccessPrompt = true;
                        }

                        MyApplication.getInstance().getPrefs().setSubscriptionStatus(
                                dataCheckUserAccess.getBoolean("has_access"));
                    }

                    // Handle items
                    if (dataCheckUserAccess.has("items") && dataCheckUserAccess.get("items") instanceof JSONArray) {
                        JSONArray items = dataCheckUserAccess.getJSONArray("items");

                        // Only the first item's active_until_formatted is stored; an empty array
                        // or a missing key keeps the plan already saved.
                        if (items.length() > 0) {
                            JSONObject item = items.getJSONObject(0);

                            if (item.has("active_until_formatted")) {
                                MyApplication.getInstance().getPrefs().setSubscriptionPlan(
                                        item.getString("active_until_formatted"));
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Only an Accept header is sent; the api token travels in the URL that fetchProfile
            // builds.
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
     * Handles the version reply started in onCreate. onDataReceived stores android_code in
     * latestVersionCode, and showContent reads it to choose between a blocking dialog and the
     * profile fetch.
     */
    public FetchCallback versionCallback = new FetchCallback() {
        // Stays 0 when the reply has no data object or no android_code, so the comparison in
        // showContent fails and startup goes on.
        int latestVersionCode;

        @Override
        public void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            // Example: android_code 10573 opens the dialog, while 10572, anything lower or a
            // missing code goes on. This branch never calls navigateToMain, so startup stops here
            // with the dialog shown.
            if (latestVersionCode > 10572) {
                progressBar.setVisibility(View.GONE);
                Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
                dialog.setContentView(R.layout.dialog_version);
                // Back presses and outside touches do not close it, so only the two buttons wired
                // below act on it.
                dialog.setCancelable(false);

                TextView text_ins = (TextView) dialog.findViewById(R.id.text_ins);
                TextView btn_sign_up = (TextView) dialog.findViewById(R.id.btn_sign_up);
                ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel);

                AppHelper.enableSmoothText(text_ins);
                AppHelper.enableSmoothText(btn_sign_up);

                btn_sign_up.setOnClickListener(new SignUpClickListener(activity));
                btn_cancel.setOnClickListener(new DialogCloseListener(dialog));

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
            } else {
                // With a stored session the profile is refreshed first and its callback navigates;
                // without one the app goes straight to MainActivity with no prompt.
                UserProfile user = MyApplication.getInstance().getPrefs().getUserSession();

                if (user != null) {
                    fetchProfile(SplashActivity.this);
                } else {
                    navigateToMain(SplashActivity.this, false);
                }
            }

        }

        @Override
        public void showError(String errorMsg) {
            // A failed version check is handled exactly like an up-to-date one, so startup
            // continues the same way.
            UserProfile user = MyApplication.getInstance().getPrefs().getUserSession();

            if (user != null) {
                fetchProfile(SplashActivity.this);
            } else {
                navigateToMain(SplashActivity.this, false);
            }

        }

        @Override
        public void onDataReceived(String response) {
            try {
                JSONObject jsonObj = new JSONObject(response);

                // A data value that is not a JSON object is ignored, leaving latestVersionCode
                // unchanged.
                if (jsonObj.has("data") && jsonObj.get("data") instanceof JSONObject) {
                    JSONObject versionObj = jsonObj.getJSONObject("data");

                    if (versionObj.has("android_code")) {
                        latestVersionCode = versionObj.getInt("android_code");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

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
     * Order matters: activity and progressBar are set before any fetch starts so the callbacks can
     * use them; the deep-link and notification routes run after the fetches are launched and clear
     * shouldNavigate so the callbacks do not navigate too; the topic subscriptions are reached
     * only when neither route returned early.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = SplashActivity.this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Tablets may rotate freely; other devices are held in portrait.
        if (AppUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        setContentView(R.layout.activity_splash_screen);
        progressBar = findViewById(R.id.progressBar);

        // Closes the app on emulators and rooted devices; the other checks are only logged
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    detectTaintTracking();
                    isMonkeyUser();

                    Log.v("AntiEmulator", "Checking for debuggers...");
                    boolean traced;
                    // A probe failure counts as no tracing; this result only picks which log line
                    // is written.
                    try {
                        traced = EnvironmentProbe.isBeingTraced();
                    } catch (Exception e) {
                        e.printStackTrace();
                        traced = false;
                    }
                    Log.v("AntiEmulator",
                            !Debug.isDebuggerConnected() && !traced ? "No debugger was detected." : "Debugger was detected");

                    // An emulator skips the root check and falls through to the close; on a real
                    // device only a rooted result does, and an unrooted one returns and leaves the
                    // app running.
                    if (!isRunningInEmulator()) {
                        RootBeer rootChecker = new RootBeer(activity);
                        // isRooted runs twice, once for the log line and once for the decision.
                        Log.v("AntiEmulator", "Checking for root..." + rootChecker.isRooted());
                        if (!rootChecker.isRooted()) {
                            return;
                        }
                    }

                    // Cleared before finishing so a version or profile callback arriving later
                    // does not start MainActivity after the task was closed.
                    shouldNavigate = false;
                    activity.finishAffinity();
                } catch (Exception e) {
                }

            }
        }.start();

        AppUtils.getScreenHeight(activity);
        AppUtils.getScreenWidth(activity);

        String updateUrl = "https://admin.platform.example/analytics/index.php/endpoint/general_settings/apps_version?key=YOUR_API_KEY&user_id=173";
        // execute runs this task on AsyncTask's serial executor; the settings and profile fetches
        // use THREAD_POOL_EXECUTOR so they can run alongside it.
        new CachedFetchTask(activity, 11011, updateUrl, null, versionCallback).execute();


        String countryUrl = "https://admin.platform.example/analytics/index.php/plus/settings?key=YOUR_API_KEY&user_id=173";
        // Runs in parallel with the version check; its reply goes to CountryCodeCallback, which is
        // given this activity.
        new CachedFetchTask(
                activity,
                11011,
                countryUrl,
                null,
                new CountryCodeCallback(SplashActivity.this)
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        Intent splashIntent = getIntent();
        // Two routes can skip the normal flow: an ACTION_VIEW deep link, and an extras bundle with
        // user_id. Each starts its own main screen and finishes this one.
        if ((splashIntent != null)) {

            String action = splashIntent.getAction();
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri uri = splashIntent.getData();

                if (uri != null) {
                    String path = uri.getPath();

                    // A deep link with data blocks navigateToMain, and the method returns after
                    // this block without subscribing to any topic.
                    shouldNavigate = false;

                    if (uri.getPath() != null) {
                        Intent mainIntent;
                        // verify_user links branch on the last path segment: token_not_found opens
                        // screen 1 with that text as is_radio; no, with a last slash at index 18
                        // or later, passes the substring below; anything else passes the segment
                        // itself. Those last two cases open screen 26.
                        if (uri.getPath().contains("/verify_user")) {
                            if (uri.getLastPathSegment() != null) {
                                if (uri.getLastPathSegment().equals("token_not_found")) {
                                    // The target follows the stored selected app: emag opens
                                    // MainActivityEMAG, any other value MainActivityOTT.
                                    if (MyApplication.getInstance().getPrefs().getSelectedApp().equalsIgnoreCase("emag")) {
                                        mainIntent = new Intent(SplashActivity.this, MainActivityEMAG.class);
                                    } else {
                                        mainIntent = new Intent(SplashActivity.this, MainActivityOTT.class);
                                    }
                                    mainIntent.putExtra("is_radio", uri.getLastPathSegment());
                                    mainIntent.putExtra("req_frag", 1);
                                } else {
                                    if (path != null && uri.getLastPathSegment().equals("no")
                                            && path.lastIndexOf("/") >= 18) {
                                        // This takes the characters from index 18 up to the last
                                        // slash. For example, if the last slash is at index 30, it
                                        // returns characters 18 to 29. A path whose last slash
                                        // comes before index 18 takes the branch below instead.
                                        String add = path.substring(18, path.lastIndexOf("/"));

                                        if (MyApplication.getInstance().getPrefs().getSelectedApp().equalsIgnoreCase("emag")) {
                                            mainIntent = new Intent(SplashActivity.this, MainActivityEMAG.class);
                                        } else {
                                            mainIntent = new Intent(SplashActivity.this, MainActivityOTT.class);
                                        }

                                        mainIntent.putExtra("is_radio", add);


                                    } else {
                                        if (MyApplication.getInstance().getPrefs().getSelectedApp().equalsIgnoreCase("emag")) {
                                            mainIntent = new Intent(SplashActivity.this, MainActivityEMAG.class);
                                        } else {
                                            mainIntent = new Intent(SplashActivity.this, MainActivityOTT.class);
                                        }

                                        mainIntent.putExtra("is_radio", uri.getLastPathSegment());
                                    }

                                    mainIntent.putExtra("req_frag", 26);
                                }
                            } else {
                                mainIntent = new Intent(activity, MainActivityOTT.class);
                                mainIntent.putExtra("req_frag", 1);
                            }
                            // CLEAR_TOP is added for every verify_user intent; the show and video
                            // screens opened with a media_id below go without it, while their
                            // fallbacks add it themselves.
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (uri.getPath().contains("/programs/show")) {
                            String show_id = "";
                            String category_id = "";
                            String theme_color = "blue";
                            if (path.contains("/")) {
                                // Example: /programs/show/42/x/red splits into empty, programs,
                                // show, 42, x and red, so category_id is show, show_id is 42 and
                                // theme_color is red; with fewer than six parts the color stays
                                // blue.
                                String[] sub = path.split("/");
                                if (sub.length > 3) {
                                    category_id = sub[2];
                                    show_id = sub[3];
                                }

                                if (sub.length > 5) {
                                    theme_color = sub[5];
                                }

                                // Only a path whose third part is show opens screen 10 with the
                                // media id; any other shape falls back to screen 1.
                                if (category_id.equals("show")) {
                                    mainIntent = new Intent(activity, MainActivityOTT.class);
                                    mainIntent.putExtra("req_frag", 10);
                                    mainIntent.putExtra("media_id", show_id);
                                    mainIntent.putExtra("data_type", 1);
                                    mainIntent.putExtra("from_notification", true);
                                    mainIntent.putExtra("theme_color", theme_color);
                                } else {
                                    mainIntent = new Intent(activity, MainActivityOTT.class);
                                    mainIntent.putExtra("req_frag", 1);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }
                            } else {
                                mainIntent = new Intent(activity, MainActivityOTT.class);
                                mainIntent.putExtra("req_frag", 1);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                        } else if (uri.getPath().contains("/video/")) {
                            String show_id = "";
                            String category_id = "";
                            String theme_color = "blue";
                            if (path.contains("/")) {
                                // Example: /video/7/a/green splits into empty, video, 7, a and
                                // green, giving category_id video, show_id 7 and theme_color
                                // green. With four parts or fewer the color stays blue, and with
                                // two or fewer the ids stay empty, so the fallback below is used.
                                String[] sub = path.split("/");
                                if (sub.length > 2) {
                                    category_id = sub[1];
                                    show_id = sub[2];
                                }

                                if (sub.length > 4) {
                                    theme_color = sub[4];
                                }

                                if (category_id.equals("video")) {
                                    mainIntent = new Intent(activity, MainActivityOTT.class);
                                    mainIntent.putExtra("req_frag", 11);
                                    mainIntent.putExtra("media_id", show_id);
                                    mainIntent.putExtra("data_type", 1);
                                    mainIntent.putExtra("from_notification", true);
                                    mainIntent.putExtra("theme_color", theme_color);
                                } else {
                                    mainIntent = new Intent(activity, MainActivityOTT.class);
                                    mainIntent.putExtra("req_frag", 1);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }
                            } else {
                                mainIntent = new Intent(activity, MainActivityOTT.class);
                                mainIntent.putExtra("req_frag", 1);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                        } else {
                            // Paths that match none of the three patterns open MainActivityOTT at
                            // screen 1.
                            mainIntent = new Intent(activity, MainActivityOTT.class);
                            mainIntent.putExtra("req_frag", 1);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        // Started while the fetches launched above are still pending;
                        // shouldNavigate is already false, so their callbacks do not navigate as
                        // well.
                        activity.startActivity(mainIntent);
                        finish();
                    }
                }
                // Every ACTION_VIEW intent returns here, even one without data, skipping the
                // notification handling and the topic subscriptions.
                return;

            }


            Bundle bundle = splashIntent.getExtras();

            if ((bundle != null)) {

                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Object value = bundle.get(key);
                }

                // A bundle is routed only when it carries user_id; otherwise startup continues
                // through the version and profile chain.
                String notification_id = bundle.getString("user_id");
                if (notification_id != null) {
                    String channel_id = bundle.getString("channel_id");
                    String category_id = bundle.getString("category_id");
                    String show_id = bundle.getString("show_id");
                    String season_id = bundle.getString("season_id");
                    String video_id = bundle.getString("video_id");
                    String audio_id = bundle.getString("audio_id");
                    String news_id = bundle.getString("news_id");
                    String issue_id = bundle.getString("issue_id");
                    String game_id = bundle.getString("game_id");
                    int screenID = -1;
                    String mediaID = null;
                    // Ids are checked in a fixed order, video, show, issue, game, and the first
                    // one that is non-empty and not the text null wins. Each branch writes
                    // current_selected_app and commits before the selected app is read below.
                    if (!TextUtils.isEmpty(video_id) && !video_id.equalsIgnoreCase("null")) {
                        screenID = 11;
                        mediaID = video_id;


                        MyApplication.getInstance().getPrefs().putSecureString(
                                MyApplication.getInstance().getPrefs().editor,
                                "current_selected_app", "ott");
                        MyApplication.getInstance().getPrefs().editor.commit();
                    } else if (!TextUtils.isEmpty(show_id) && !show_id.equalsIgnoreCase("null")) {
                        screenID = 10;
                        mediaID = show_id;


                        MyApplication.getInstance().getPrefs().putSecureString(
                                MyApplication.getInstance().getPrefs().editor,
                                "current_selected_app", "ott");
                        MyApplication.getInstance().getPrefs().editor.commit();
                    } else if (!TextUtils.isEmpty(issue_id) && !issue_id.equalsIgnoreCase("null")) {
                        // An issue id uses the same screen number as a show but writes emag as the
                        // selected app.
                        screenID = 10;
                        mediaID = issue_id;


                        MyApplication.getInstance().getPrefs().putSecureString(
                                MyApplication.getInstance().getPrefs().editor,
                                "current_selected_app", "emag");
                        MyApplication.getInstance().getPrefs().editor.commit();
                    } else if (!TextUtils.isEmpty(game_id) && !game_id.equalsIgnoreCase("null")) {
                        // Screen 39 needs both a stored session and an active subscription;
                        // anything else gives 38.
                        if (MyApplication.getInstance().getPrefs().getUserSession() != null && MyApplication.getInstance().getPrefs().isSubscriptionActive()){
                            screenID = 39;
                        }else{
                            screenID = 38;
                        }
                        mediaID = game_id;


                        MyApplication.getInstance().getPrefs().putSecureString(
                                MyApplication.getInstance().getPrefs().editor,
                                "current_selected_app", "game");
                        MyApplication.getInstance().getPrefs().editor.commit();
                    }

                    // If no id matched, screenID stays -1 and mediaID null, and the intent is
                    // still sent to the screen of the stored selected app.
                    Intent searchIntent;
                    String selectedApp = MyApplication.getInstance().getPrefs().getSelectedApp();
                    // Only emag picks MainActivityEMAG; game and every other value open
                    // MainActivityOTT.
                    if (selectedApp.equalsIgnoreCase("emag")) {
                        searchIntent = new Intent(SplashActivity.this, MainActivityEMAG.class);
                    } else if (selectedApp.equalsIgnoreCase("game")) {
                            searchIntent = new Intent(SplashActivity.this, MainActivityOTT.class);
                    } else {
                        searchIntent = new Intent(SplashActivity.this, MainActivityOTT.class);
                    }

                    searchIntent.putExtra("media_id", mediaID);
                    // season_id travels in the is_radio extra and is null when the bundle has
                    // none.
                    searchIntent.putExtra("is_radio", season_id);
                    searchIntent.putExtra("req_frag", screenID);
                    searchIntent.putExtra("data_type", 1);
                    searchIntent.putExtra("from_notification", true);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(searchIntent);
                    // Blocks the pending version and profile callbacks from also opening
                    // MainActivity.
                    shouldNavigate = false;
                    finish();
                    return;
                }

            }
        }

        // Example: with ANDROID_ID abc the per-device topic is platform_173_34_abc, and the second
        // subscription uses the shared topic platform_173_34. Each gets its own listener for the
        // subscribe result.
        String topic = "platform_" + String.format("%s_%s_%s", "173", "34",
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new SplashTaskLogger(SplashActivity.this));

        FirebaseMessaging.getInstance().subscribeToTopic("platform_" + String.format("%s_%s", "173", "34"))
                .addOnCompleteListener(new SplashTaskListener(SplashActivity.this));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen view on each resume, with the class's simple name as the tag.
        String TAG = this.getClass().getSimpleName();
        AppHelper.logScreenView(activity, TAG, "Splash - Magazine");
    }

    /**
     * Opens MainActivity at screen 1 and finishes the splash, unless shouldNavigate was cleared.
     * The prompt flag travels as the text true or false in media_id, so the receiver gets a
     * string, not a boolean.
     */
    public static void navigateToMain(SplashActivity splashActivity, boolean showAccessPrompt) {
        if (splashActivity.shouldNavigate) {
            Intent mainIntent = new Intent(splashActivity.activity, MainActivity.class);
            mainIntent.putExtra("req_frag", 1);
            mainIntent.putExtra("media_id", showAccessPrompt ? "true" : "false");
            splashActivity.startActivity(mainIntent);
            splashActivity.finish();
        }
    }

    /**
     * Needs a stored session: apiToken is read without a null check and sent as the X-API-KEY
     * query parameter. Both callers in versionCallback check the session first. The reply goes to
     * the shared profileCallback.
     */
    public static void fetchProfile(SplashActivity splashActivity) {
        UserProfile programSession = MyApplication.getInstance().getPrefs().getUserSession();
        String url = "https://magazine.example/api/auth/profile?X-API-KEY=" + programSession.apiToken;
        new CachedFetchTask(
                splashActivity.activity,
                11011,
                url,
                null,
                splashActivity.profileCallback
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each check runs twice, once for its log line and once in the decision. The result is false
     * only when the device id, IMSI, build, phone number, pipes, QEMU driver, adb connection, QEMU
     * files and GenyFiles checks all report nothing; the operator-name and ABI lines only log.
     */
    public boolean isRunningInEmulator() {
        Log.v("AntiEmulator", "Checking for QEmu env...");

        Log.v("AntiEmulator", "hasKnownDeviceId : " +
                EmulatorChecks.hasKnownDeviceId(getApplicationContext()));
        Log.v("AntiEmulator", "hasKnownPhoneNumber : " +
                EmulatorChecks.hasKnownPhoneNumber(getApplicationContext()));
        Log.v("AntiEmulator", "isOperatorNameAndroid : " + ((TelephonyManager) (
                getApplicationContext().getSystemService(TELEPHONY_SERVICE)))
                .getNetworkOperatorName().equalsIgnoreCase("android")
        );
        Log.v("AntiEmulator", "hasKnownImsi : " +
                EmulatorChecks.hasKnownImsi(getApplicationContext()));
        Log.v("AntiEmulator", "hasEmulatorBuild : " +
                EmulatorChecks.hasEmulatorBuild());
        Log.v("AntiEmulator", "hasPipes : " +
                EmulatorChecks.hasPipes());
        Log.v("AntiEmulator", "hasQEmuDriver : " +
                EmulatorChecks.hasQEmuDriver());
        Log.v("AntiEmulator", "hasQEmuFiles : " +
                EmulatorChecks.hasQEmuFiles());
        Log.v("AntiEmulator", "hasGenyFiles : " +
                EmulatorChecks.hasGenyFiles());
        // A probe exception counts as no connection, here and again in the decision below.
        boolean hasEmulatorAdb;
        try {
            hasEmulatorAdb = EnvironmentProbe.hasActiveConnection();
        } catch (Exception e) {
            e.printStackTrace();
            hasEmulatorAdb = false;
        }
        Log.v("AntiEmulator", "hasEmulatorAdb :" + hasEmulatorAdb);
        // Only logs; the ABI list does not affect the result.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.equalsIgnoreCase("armeabi-v7a")) {
                Log.v("AntiEmulator", "hitsQemuBreakpoint : false");
            }
        }

        // Checks are nested so the first true one skips the rest and reaches the detected branch.
        // Example: a known IMSI returns true without running the build, pipe, adb or file checks.
        if (!EmulatorChecks.hasKnownDeviceId(getApplicationContext()) &&
                !EmulatorChecks.hasKnownImsi(getApplicationContext())) {
            if (!EmulatorChecks.hasEmulatorBuild() &&
                    !EmulatorChecks.hasKnownPhoneNumber(getApplicationContext()) &&
                    !EmulatorChecks.hasPipes() &&
                    !EmulatorChecks.hasQEmuDriver()) {
                boolean adbDetected;
                try {
                    adbDetected = EnvironmentProbe.hasActiveConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                    adbDetected = false;
                }
                if (!adbDetected &&
                        !EmulatorChecks.hasQEmuFiles() &&
                        !EmulatorChecks.hasGenyFiles()) {
                    Log.v("AntiEmulator", "QEmu environment not detected.");
                    return false;
                }
            }
        }

        Log.v("AntiEmulator", "QEmu environment detected.");
        return true;
    }

    /**
     * True only when the system reports that the UI is driven by the monkey test tool; the flag is
     * read twice, for the log and for the result.
     */
    public boolean isMonkeyUser() {
        Log.v("AntiEmulator", "Checking for Monkey user...");
        Log.v("AntiEmulator", "isUserAMonkey : " +
                (boolean) (ActivityManager.isUserAMonkey()));
        if (ActivityManager.isUserAMonkey()) {
            Log.v("AntiEmulator", "Monkey user was detected.");
            return true;
        }

        Log.v("AntiEmulator", "Monkey user was not detected.");
        return false;
    }

    /**
     * Three signals count: org.appanalysis known to the package manager, a loadable
     * dalvik.system.Taint class, and SecurityUtils.hasTaintMemberVariables. The first pass only
     * logs them; the second returns true on the first signal found.
     */
    public boolean detectTaintTracking() {
        Log.v("AntiEmulator", "Checking for Taint tracking...");

        PackageManager packageManager = getApplicationContext().getPackageManager();
        boolean hasAppAnalysisPackage = false;
        try {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed, so reaching the next line means the package manager knows it.
            packageManager.getInstallerPackageName("org.appanalysis");
            hasAppAnalysisPackage = true;
        } catch (IllegalArgumentException e) {
            // package is not installed
        }
        Log.v("AntiEmulator", "hasAppAnalysisPackage : " + hasAppAnalysisPackage);

        boolean hasTaintClass = false;
        try {
            Class.forName("dalvik.system.Taint");
            hasTaintClass = true;
        } catch (ClassNotFoundException e) {
            // class is not present
        }
        Log.v("AntiEmulator", "hasTaintClass : " + hasTaintClass);

        Log.v("AntiEmulator", "hasTaintMemberVariables : " +
                SecurityUtils.hasTaintMemberVariables());

        // The checks are run again for the result
        PackageManager resultPackageManager = getApplicationContext().getPackageManager();
        boolean appAnalysisFound = false;
        try {
            resultPackageManager.getInstallerPackageName("org.appanalysis");
            appAnalysisFound = true;
        } catch (IllegalArgumentException e) {
            // package is not installed
        }
        // The class and member checks run only when the package was not found; a found package
        // goes straight to the detected result.
        if (!appAnalysisFound) {
            boolean taintClassFound = false;
            try {
                Class.forName("dalvik.system.Taint");
                taintClassFound = true;
            } catch (ClassNotFoundException e) {
                // class is not present
            }
            if (!taintClassFound && !SecurityUtils.hasTaintMemberVariables()) {
                Log.v("AntiEmulator", "Taint tracking was not detected.");
                return false;
            }
        }

        Log.v("AntiEmulator", "Taint tracking was detected.");
        return true;
    }
}
