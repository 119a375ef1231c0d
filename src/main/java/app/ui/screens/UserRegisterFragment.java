/*
 * Runs a multi-page sign-up screen inside a host activity. The pages are an account page (email,
 * password, confirmation, phone, terms), a page for name, gender and birth date, a character grid,
 * and a summary page, and showOnly keeps one visible at a time. Taps reach onClick, which
 * validates input and starts CachedFetchTask requests; their callbacks copy the form into shared
 * string fields, send multipart bodies, parse the JSON replies, then open the next page or restart
 * the host activity. When paramTwo is "create_new", the flow starts on the second page and ends by
 * creating a profile for the signed-in user.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.EditTextWithImage;

import app.home.AppClientHolder;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.parser.FlagResolver;
import app.home.cards.HomeAdapter;
import app.home.cards.PopupListAdapter;
import app.model.CastModel;
import app.model.ContentModel;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import app.ui.common.GridSpacingDecoration;
import app.database.SubProfileRepository;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so most buttons route into the single onClick, which
 * branches on the view id. A few views get separate listener objects in onCreateView instead. All
 * state lives in public fields that the anonymous callbacks below read and write directly, so a
 * change to a field's meaning affects every callback that touches it.
 */
public class UserRegisterFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Argument keys read in onCreate. The value stored under param2 selects the mode: "create_new"
     * switches the screen to profile creation for a signed-in user, and any other value or no
     * value runs full account registration.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onCreate from getActivity(). Every toast, string lookup, request, popup and
     * navigation below uses it, and the host* accessors cast it, so it must be set before any view
     * code runs.
     */
    public androidx.appcompat.app.AppCompatActivity host;
    public RelativeLayout rootLayout;
    public LinearLayout termsLayout;
    public FrameLayout topBarFrame;
    /**
     * The four page containers, shown one at a time by showOnly. Their visibility is also how
     * goBack and the right arrow work out which page is current, so a page shown without showOnly
     * would confuse both.
     */
    public LinearLayout firstPage, secondPage, thirdPage, fourthPage, phoneLayout;
    public TextView maleText, femaleText, createAccountText, backText;
    public EditText confirmPasswordField, passwordField, mobileNumberEdit;
    public TextView signInButton, nextOneButton, nextTwoButton;
    public PopupWindow popupWindow;
    public RelativeLayout monthLayout, dayLayout, yearLayout;
    public TextView monthText, dayText, yearText;
    public RecyclerView characterRecycler;
    public TextView ageText, birthDateText;
    public ProgressBar progressBar, firstPageProgress;
    /**
     * Custom fields whose inner EditText is reached through .editText; text is read and errors are
     * set on that inner view, not on the wrapper.
     */
    public EditTextWithImage usernameField, emailField, mobileField;
    public ImageView characterImage, cancelImage, countryCodeImage, topProgressImage, leftArrow, rightArrow, termsCheckImage;

    /**
     * Image path or URL of the character picked in the grid; null until the first pick, which is
     * what btn_select_sub_profile waits for.
     */
    public String characterImageUrl;
    public View fourthDivider;
    public TextView subProfileButton;
    public String paramOne, paramTwo;
    /**
     * Form values shared between onClick, the dropdown popup and the request callbacks. Each
     * callback's showLoading copies the text fields in here and its getRequestBody sends them.
     * phoneCode, country and countryCode come from the country popup or from the preselection in
     * onCreateView.
     */
    public String name = "", password = "", phoneCode = "", phone, country = "", countryCode = "";
    /**
     * gender starts as "male" to match maleText being selected in onCreateView. birthday is filled
     * only by showProfilePage. characterId is set by a tap in the grid. apiKey holds the session
     * token in create_new mode.
     */
    public String email, gender = "male", birthday = "", characterId = "", apiKey = "";
    /**
     * Flipped by each tap on the terms row. While it is false, the checks behind btn_next_one stop
     * on a toast and the first page can't be left that way.
     */
    public boolean termsAccepted = false;
    /**
     * Last parsed character list, kept so onConfigurationChanged can rebuild the grid without
     * fetching again.
     */
    public List<ContentItem> characters;
    /**
     * Id of the profile created by profileCallback. subProfileCallback sends it as profile_id, so
     * it must be set before that request starts.
     */
    public String selectedProfileId;
    /**
     * The margin decoration added by the latest showCharacters call, kept so that a rebuild can
     * remove it from the recycler.
     */
    public GridSpacingDecoration characterDecoration;
    /**
     * Callbacks for the account registration request. errorMessage uses the literal text "null" as
     * its no-error value. registeredUser is filled only from a reply whose "success" key comes
     * with a "data" object.
     */
    public CachedFetchTask.FetchCallback registerCallback = new CachedFetchTask.FetchCallback() {
        String errorMessage = "null";
        UserProfile registeredUser = null;

        @Override
        public void showLoading() {
            // Resetting the sentinel at the start of each attempt keeps a message from an earlier
            // reply from turning a later successful reply into an error.
            errorMessage = "null";
            // The button is hidden while the request runs, so it can't be tapped again to start a
            // second registration. Every path below puts it back, except a successful navigation
            // that finishes the activity.
            signInButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The trimmed field values are copied here, not in onClick, so getRequestBody sends
            // what was on screen when the request began. The password is trimmed the same way the
            // length checks in onClick measured it.
            email = emailField.editText.getText().toString().trim();
            phone = mobileNumberEdit.getText().toString().trim();
            name = usernameField.editText.getText().toString().trim();
            password = passwordField.getText().toString().trim();

            String.valueOf(email);
            String.valueOf(name);
            String.valueOf(password);
            String.valueOf(birthday);
            String.valueOf(characterId);
            String.valueOf(gender);
            String.valueOf(phone);
            String.valueOf(phoneCode);
            String.valueOf(country);
            String.valueOf(countryCode);
        }

        @Override
        public void showContent() {

            String.valueOf(errorMessage);
            // Success needs both an untouched sentinel and, as the next check requires, a parsed
            // user. Example: a reply of {"error":"bad"} sets errorMessage to "bad", so this branch
            // is skipped and the toast shows "bad".
            if (errorMessage.equals("null")) {
                String.valueOf(registeredUser);
                // Navigation needs a user built from the response's "data" object. A reply that
                // leaves registeredUser null shows the sign-in button again.
                if (registeredUser != null) {
                    // Two Adjust events are sent for each completed registration, before the
                    // activity is replaced.
                    Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN_1"));
                    Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN_2"));

                    // The email and password go into static fields of PendingLogin2 before the
                    // restart, so they outlive this fragment and the finished activity.
                    PendingLogin2.sessionKeyA = email;
                    PendingLogin2.sessionKeyB = password;
                    // Restarts the same activity class with req_frag 26 and the new user's id as
                    // media_id, then finishes the current activity, which takes this fragment with
                    // it.
                    Intent intent = new Intent(host, host.getClass());
                    intent.putExtra("req_frag", 26);
                    intent.putExtra("media_id", registeredUser.id);
                    host.startActivity(intent);
                    host.finish();


                } else {
                    signInButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    signInButton.requestFocus();
                }

            } else {

                signInButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                signInButton.requestFocus();
                Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDataReceived(String data) {
            String.valueOf(data);
            try {
                // A body that is not a JSON object throws JSONException. It is caught below and
                // leaves errorMessage and registeredUser unchanged, so showContent falls back to
                // showing the sign-in button again.
                JSONObject object = new JSONObject(data);
                // Only the first entry of errors.email becomes a message. Example:
                // {"errors":{"email":["taken"]}} sets errorMessage to "taken". Other keys under
                // "errors" produce no message at all.
                if (object.has("errors")) {
                    JSONObject jsonObjectError = object.getJSONObject("errors");
                    if (jsonObjectError.has("email")) {

                        if (jsonObjectError.get("email") instanceof JSONArray) {
                            if (jsonObjectError.getJSONArray("email").length() > 0) {
                                errorMessage = (String) jsonObjectError.getJSONArray("email").get(0);
                            }
                        }
                    }
                }
                // Checked separately from "errors", so a top-level "error" overwrites a message
                // taken from errors.email. "success" is looked at only when "error" is absent.
                if (object.has("error")) {

                    errorMessage = object.getString("error");
                } else if (object.has("success")) {

                    if (object.has("data")) {
                        // Each field is copied only when its key is present. Missing keys leave
                        // the UserProfile defaults in place.
                        registeredUser = new UserProfile();
                        JSONObject jsonData = object.getJSONObject("data");
                        if (jsonData.has("id")) {
                            registeredUser.id = jsonData.getString("id");
                        }
                        if (jsonData.has("username")) {
                            registeredUser.username = jsonData.getString("username");
                        }
                        if (jsonData.has("name")) {
                            registeredUser.name = jsonData.getString("name");
                        }
                        if (jsonData.has("email")) {
                            registeredUser.email = jsonData.getString("email");
                        }
                        if (jsonData.has("token")) {
                            registeredUser.apiToken = jsonData.getString("token");
                        }
                        if (jsonData.has("gender")) {
                            registeredUser.gender = jsonData.getString("gender");
                        }
                        if (jsonData.has("country")) {
                            registeredUser.country = jsonData.getString("country");
                        }
                        if (jsonData.has("phone")) {
                            registeredUser.mobile = jsonData.getString("phone");
                        }
                        if (jsonData.has("birthday")) {
                            registeredUser.birth = jsonData.getString("birthday");
                        }
                        if (jsonData.has("phone_code")) {
                            registeredUser.phoneCode = jsonData.getString("phone_code");
                        }
                        if (jsonData.has("country_code")) {
                            registeredUser.countryCode = jsonData.getString("country_code");
                        }
                        if (jsonData.has("country_name")) {
                            registeredUser.countryName = jsonData.getString("country_name");
                        }
                        // The server's gender and country code are replaced with the values picked
                        // on screen. countryCode here is the lower-case table code, such as "ae",
                        // while the form sent the upper-case "AE".
                        registeredUser.gender = gender;
                        registeredUser.countryCode = countryCode;


                        String.valueOf(registeredUser);
                        // Analytics are logged as soon as the reply is parsed, before showContent
                        // decides whether to navigate.
                        trackSignUp(registeredUser);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void showError(String errorMessage) {
            // A request failure restores the button and shows the given message. The error
            // sentinel and any parsed user are left as they were.
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {

            String.valueOf(SubscriptionFragment.sortOrder);
            okhttp3.MultipartBody.Builder requestBody;
            // Both branches build the same form fields; the only difference is the extra
            // go_subscribe part when goSubscribe() returns "yes". "source" is always "ott", and
            // creation_source "android" is appended after either branch.
            if (goSubscribe().equals("yes")) {
                requestBody = new okhttp3.MultipartBody.Builder();
                requestBody.setType(okhttp3.MultipartBody.FORM);
                requestBody.addFormDataPart("email", email);
                requestBody.addFormDataPart("name", name);
                requestBody.addFormDataPart("birthday", birthday);
                requestBody.addFormDataPart("gender", gender);
                requestBody.addFormDataPart("password", password);
                requestBody.addFormDataPart("character_id", characterId);
                requestBody.addFormDataPart("phone", phone);
                requestBody.addFormDataPart("phone_code", phoneCode);
                requestBody.addFormDataPart("country", country);
                // Upper-cased for the server, so the table's "ae" goes out as "AE".
                requestBody.addFormDataPart("country_code", countryCode.toUpperCase());
                requestBody.addFormDataPart("go_subscribe", "yes");
                requestBody.addFormDataPart("source", "ott");
            } else {
                requestBody = new okhttp3.MultipartBody.Builder();
                requestBody.setType(okhttp3.MultipartBody.FORM);
                requestBody.addFormDataPart("email", email);
                requestBody.addFormDataPart("name", name);
                requestBody.addFormDataPart("birthday", birthday);
                requestBody.addFormDataPart("gender", gender);
                requestBody.addFormDataPart("password", password);
                requestBody.addFormDataPart("character_id", characterId);
                requestBody.addFormDataPart("phone", phone);
                requestBody.addFormDataPart("phone_code", phoneCode);
                requestBody.addFormDataPart("country", country);
                requestBody.addFormDataPart("country_code", countryCode.toUpperCase());
                requestBody.addFormDataPart("source", "ott");
            }
            requestBody.addFormDataPart("creation_source", "android");
            return requestBody.build();
        }


        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            // Asks for JSON replies, which onDataReceived then parses with JSONObject.
            headers.put("Accept", "application/json");
            return headers;
        }
    };
    /**
     * Callbacks for the character list that fills the third page. The spinner and error view it
     * toggles belong to the host and are reached through hostProgressBar and hostErrorView.
     */
    public CachedFetchTask.FetchCallback characterCallback = new CachedFetchTask.FetchCallback() {

        @Override
        public void showLoading() {
            // The grid is hidden while loading, so a list from an earlier visit doesn't stay on
            // screen under the spinner.
            hostProgressBar().setVisibility(View.VISIBLE);
            characterRecycler.setVisibility(View.GONE);
            hostErrorView().setVisibility(View.GONE);

        }

        @Override
        public void showContent() {
            // Uses the list stored by onDataReceived. A null or empty list goes to the no-data
            // branch of showCharacters.
            showCharacters(characters);

        }

        @Override
        public void onDataReceived(String data) {
            // Replaces the stored list on every fetch. The false argument is passed through to
            // CatalogParser.parseShows as it stands.
            characters = CatalogParser.parseShows(data, false);
        }

        @Override
        public void showError(String errorMessage) {
            // Shows the sign-in button and a toast. The grid stays hidden from showLoading, and
            // the host spinner is turned off.
            signInButton.setVisibility(View.VISIBLE);
            hostProgressBar().setVisibility(View.GONE);
            Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {

            // This request supplies no body here and, below, no headers.
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * Callbacks for creating a profile under the signed-in account in create_new mode. As in
     * registerCallback, errorMessage uses "null" as its no-error value; profile holds the parsed
     * reply for showContent.
     */
    public CachedFetchTask.FetchCallback profileCallback = new CachedFetchTask.FetchCallback() {
        String errorMessage = "null";
        ProfileItem profile;

        @Override
        public void showLoading() {
            errorMessage = "null";
            signInButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Only the name is read from a field here. birthday, characterId and gender were
            // already set by showProfilePage, the grid tap and the gender buttons.
            name = usernameField.editText.getText().toString().trim();

            String.valueOf(name);
            String.valueOf(birthday);
            String.valueOf(characterId);
            String.valueOf(gender);
            String.valueOf(apiKey);
        }

        @Override
        public void showContent() {
            String.valueOf(errorMessage);
            if (errorMessage.equals("null")) {
                // A session is needed because its user id is passed to the restarted activity as
                // media_id.
                UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                if (userProfile != null) {
                    if (profile != null) {
                        // The new profile id is stored in the field before subProfileCallback
                        // starts, because that callback's getRequestBody reads selectedProfileId.
                        selectedProfileId = profile.id;
                        if (selectedProfileId != null) {
                            new CachedFetchTask(host, 11111, "https://api.example/api/auth/unregistered_profile_select", null, subProfileCallback).execute();
                        }
                        // The profile id must be a decimal number string, such as "42", for
                        // Long.parseLong to accept it.
                        AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(profile.id));
                        // Restarts the host activity class with req_frag 1 and the account's user
                        // id, then finishes the current one.
                        Intent intent = new Intent(host, host.getClass());
                        intent.putExtra("req_frag", 1);
                        intent.putExtra("media_id", userProfile.id);
                        host.startActivity(intent);
                        host.finish();

                    } else {
                        signInButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        signInButton.requestFocus();
                    }


                }

            } else {

                signInButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                signInButton.requestFocus();
                Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDataReceived(String data) {
            String.valueOf(data);
            try {
                JSONObject object = new JSONObject(data);
                // Here "errors", "error" and "success" are checked as alternatives. Only
                // errors.email and a top-level "error" become a message.
                if (object.has("errors")) {
                    JSONObject jsonObjectError = object.getJSONObject("errors");
                    if (jsonObjectError.has("email")) {

                        if (jsonObjectError.get("email") instanceof JSONArray) {
                            if (jsonObjectError.getJSONArray("email").length() > 0) {
                                errorMessage = (String) jsonObjectError.getJSONArray("email").get(0);
                            }
                        }
                    }
                } else if (object.has("error")) {
                    errorMessage = object.getString("error");
                } else if (object.has("success")) {

                    if (object.has("data")) {
                        // The single parsed profile is wrapped in a one-element list because the
                        // DAO's insertAll takes a list.
                        ArrayList<ProfileItem> newProfileList = new ArrayList<>();
                        profile = new ProfileItem();
                        JSONObject jsonData = object.getJSONObject("data");

                        if (jsonData.has("id")) {
                            profile.id = jsonData.getString("id");
                        }
                        if (jsonData.has("birthday")) {
                            profile.birthday = jsonData.getString("birthday");
                        }
                        if (jsonData.has("name")) {
                            profile.name = jsonData.getString("name");
                        }
                        if (jsonData.has("gender")) {
                            profile.gender = jsonData.getString("gender");
                        }
                        if (jsonData.has("token")) {
                            profile.token = jsonData.getString("token");
                        }
                        // The parent account id arrives under the key mango_user_parent_id and is
                        // stored as parentId.
                        if (jsonData.has("mango_user_parent_id")) {
                            profile.parentId = jsonData.getString("mango_user_parent_id");
                        }
                        // Character details are read only when "character" is a JSON object. Any
                        // other value, such as null or a string, leaves the character fields
                        // unset.
                        if (jsonData.has("character")) {
                            if (jsonData.get("character") instanceof JSONObject) {
                                JSONObject charactersObject = jsonData.getJSONObject("character");
                                if (charactersObject.has("fullname")) {
                                    profile.characterName = charactersObject.getString("fullname");
                                }
                                if (charactersObject.has("icon")) {
                                    profile.characterIcon = charactersObject.getString("icon");
                                }
                                if (charactersObject.has("thumbnail")) {
                                    profile.characterThumbnail = charactersObject.getString("thumbnail");
                                }
                                if (charactersObject.has("id")) {
                                    profile.characterId = charactersObject.getString("id");
                                }

                            }
                        }

                        newProfileList.add(profile);
                        // The profile is written to the local database inside onDataReceived,
                        // before showContent checks for a session.
                        SubProfileRepository
                                .getInstance(host)
                                .database.subProfileDao()
                                .insertAll(newProfileList);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void showError(String errorMessage) {
            signInButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {


            // The token is sent as a form field named X-API-KEY, not as a header. apiKey is set in
            // onCreateView only when a session exists in create_new mode.
            okhttp3.MultipartBody.Builder requestBody = new okhttp3.MultipartBody.Builder();
            requestBody.setType(okhttp3.MultipartBody.FORM);
            requestBody.addFormDataPart("name", name);
            requestBody.addFormDataPart("birthday", birthday);
            requestBody.addFormDataPart("gender", gender);
            requestBody.addFormDataPart("character_id", characterId);
            requestBody.addFormDataPart("source", "ott");
            requestBody.addFormDataPart("creation_source", "android");
            requestBody.addFormDataPart("X-API-KEY", apiKey);


            return requestBody.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };
    /**
     * Callbacks for the remote email check that must pass before the first page leads to the
     * second. success stays "null" until a reply carries a "success" key, and only the exact text
     * "yes" counts.
     */
    public CachedFetchTask.FetchCallback emailValidateCallback = new CachedFetchTask.FetchCallback() {
        private String errorMessage = "null";
        private String success = "null";

        @Override
        public void showLoading() {
            errorMessage = "null";
            // INVISIBLE, unlike GONE, keeps the button's space in the layout while the spinner
            // shows in its place.
            nextOneButton.setVisibility(View.INVISIBLE);
            firstPageProgress.setVisibility(View.VISIBLE);
            // The email is read again here; onClick checked the same trimmed text just before
            // starting the request.
            email = emailField.editText.getText().toString().trim();
            String.valueOf(email);
        }

        @Override
        public void showContent() {
            String.valueOf(errorMessage);
            nextOneButton.setVisibility(View.VISIBLE);
            firstPageProgress.setVisibility(View.GONE);

            // Example: {"success":"yes"} opens the second page, and
            // {"success":"no","message":"Email taken"} shows "Email taken" in a dialog. The button
            // and spinner are restored first in both cases.
            if (success.equals("yes")) {
                showSecondPage();
            } else {
                DialogHelper.showToastDialog(host, errorMessage);
            }
        }

        @Override
        public void onDataReceived(String data) {
            String.valueOf(data);
            try {
                JSONObject object = new JSONObject(data);
                if (object.has("success")) {
                    success = object.getString("success");
                }
                if (object.has("message")) {
                    errorMessage = object.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String errorMessage) {
            nextOneButton.setVisibility(View.VISIBLE);
            firstPageProgress.setVisibility(View.GONE);
            Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            okhttp3.MultipartBody.Builder formBody = new okhttp3.MultipartBody.Builder();
            formBody.setType(okhttp3.MultipartBody.FORM);
            // Only the email is sent. The password, confirmation, phone and terms are checked
            // locally in onClick.
            formBody.addFormDataPart("email", email);
            return formBody.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }


    };
    /**
     * Callbacks for the request that marks the newly created profile as selected.
     * profileCallback.showContent starts it just before restarting the activity. key holds the
     * session token for the request body.
     */
    public CachedFetchTask.FetchCallback subProfileCallback = new CachedFetchTask.FetchCallback() {
        String key = "";

        @Override
        public void showLoading() {
            // The token is read from the session when the request starts. With no session, key
            // keeps its previous value.
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                key = userProfile.apiToken;
            }
            String.valueOf(selectedProfileId);
            String.valueOf(key);

        }

        @Override
        public void showContent() {


        }

        @Override
        public void onDataReceived(String data) {
            String.valueOf(data);
            try {
                JSONObject object = new JSONObject(data);
                if (object.has("error")) {
                    object.getString("error");
                } else {
                    object.has("success");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String errorMessage) {
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {


            okhttp3.MultipartBody.Builder requestBody = new okhttp3.MultipartBody.Builder();
            requestBody.setType(okhttp3.MultipartBody.FORM);
            // selectedProfileId was set by profileCallback.showContent just before this request
            // was started.
            requestBody.addFormDataPart("profile_id", selectedProfileId);
            requestBody.addFormDataPart("X-API-KEY", key);
            return requestBody.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };

    /**
     * Logs the signed-up user to Firebase Analytics. It sets the user id and three user
     * properties, with ProfileId set to empty text, then sends a sign_up event with the same id,
     * gender and country. registerCallback.onDataReceived calls it with the gender and countryCode
     * picked on screen. A null profile logs nothing.
     */
    public void trackSignUp(UserProfile userProfile) {
        String.valueOf(userProfile);
        if (userProfile != null) {

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(host);
            firebaseAnalytics.setUserId(userProfile.id);
            firebaseAnalytics.setUserProperty("UserId", userProfile.id);
            firebaseAnalytics.setUserProperty("UserGender", userProfile.gender);
            firebaseAnalytics.setUserProperty("ProfileId", "");
            firebaseAnalytics.setUserProperty("UserCountry", userProfile.countryCode);
            Bundle params = new Bundle();
            params.putString("UserId", userProfile.id);
            params.putString("UserGender", userProfile.gender);
            params.putString("UserCountry", userProfile.countryCode);
            String.valueOf(params);
            firebaseAnalytics.logEvent("sign_up", params);


        }

    }

    /**
     * Builds the country list for the phone-code dropdown and for the preselection in
     * onCreateView. Each call parses the embedded JSON array again and returns a new list, so no
     * two callers share one.
     */
    public final List<Object> loadCountries() {
        ArrayList<Object> countries = new ArrayList<>();
        try {

            // Each entry has name, english_name, name_code and phone_code; the loop below reads
            // only name, name_code and phone_code. Several countries share a dial code, such as
            // "1" or "44", so the code alone does not identify a country.
            JSONArray array = new JSONArray("[\n" +
                    "    {\n" +
                    "        \"name\": \"Andorra\",\n" +
                    "        \"english_name\": \"Andorra\",\n" +
                    "        \"name_code\": \"ad\",\n" +
                    "        \"phone_code\": \"376\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"United Arab Emirates\",\n" +
                    "        \"english_name\": \"United Arab Emirates\",\n" +
                    "        \"name_code\": \"ae\",\n" +
                    "        \"phone_code\": \"971\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Afghanistan\",\n" +
                    "        \"english_name\": \"Afghanistan\",\n" +
                    "        \"name_code\": \"af\",\n" +
                    "        \"phone_code\": \"93\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Antigua and Barbuda\",\n" +
                    "        \"english_name\": \"Antigua and Barbuda\",\n" +
                    "        \"name_code\": \"ag\",\n" +
                    "        \"phone_code\": \"1268\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Anguilla\",\n" +
                    "        \"english_name\": \"Anguilla\",\n" +
                    "        \"name_code\": \"ai\",\n" +
                    "        \"phone_code\": \"1264\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Albania\",\n" +
                    "        \"english_name\": \"Albania\",\n" +
                    "        \"name_code\": \"al\",\n" +
                    "        \"phone_code\": \"355\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Armenia\",\n" +
                    "        \"english_name\": \"Armenia\",\n" +
                    "        \"name_code\": \"am\",\n" +
                    "        \"phone_code\": \"374\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Angola\",\n" +
                    "        \"english_name\": \"Angola\",\n" +
                    "        \"name_code\": \"ao\",\n" +
                    "        \"phone_code\": \"244\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Antarctica\",\n" +
                    "        \"english_name\": \"Antarctica\",\n" +
                    "        \"name_code\": \"aq\",\n" +
                    "        \"phone_code\": \"672\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Argentina\",\n" +
                    "        \"english_name\": \"Argentina\",\n" +
                    "        \"name_code\": \"ar\",\n" +
                    "        \"phone_code\": \"54\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"American Samoa\",\n" +
                    "        \"english_name\": \"American Samoa\",\n" +
                    "        \"name_code\": \"as\",\n" +
                    "        \"phone_code\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Austria\",\n" +
                    "        \"english_name\": \"Austria\",\n" +
                    "        \"name_code\": \"at\",\n" +
                    "        \"phone_code\": \"43\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Australia\",\n" +
                    "        \"english_name\": \"Australia\",\n" +
                    "        \"name_code\": \"au\",\n" +
                    "        \"phone_code\": \"61\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Aruba\",\n" +
                    "        \"english_name\": \"Aruba\",\n" +
                    "        \"name_code\": \"aw\",\n" +
                    "        \"phone_code\": \"297\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Åland Islands\",\n" +
                    "        \"english_name\": \"Åland Islands\",\n" +
                    "        \"name_code\": \"ax\",\n" +
                    "        \"phone_code\": \"358\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Azerbaijan\",\n" +
                    "        \"english_name\": \"Azerbaijan\",\n" +
                    "        \"name_code\": \"az\",\n" +
                    "        \"phone_code\": \"994\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bosnia And Herzegovina\",\n" +
                    "        \"english_name\": \"Bosnia And Herzegovina\",\n" +
                    "        \"name_code\": \"ba\",\n" +
                    "        \"phone_code\": \"387\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Barbados\",\n" +
                    "        \"english_name\": \"Barbados\",\n" +
                    "        \"name_code\": \"bb\",\n" +
                    "        \"phone_code\": \"1246\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bangladesh\",\n" +
                    "        \"english_name\": \"Bangladesh\",\n" +
                    "        \"name_code\": \"bd\",\n" +
                    "        \"phone_code\": \"880\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Belgium\",\n" +
                    "        \"english_name\": \"Belgium\",\n" +
                    "        \"name_code\": \"be\",\n" +
                    "        \"phone_code\": \"32\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Burkina Faso\",\n" +
                    "        \"english_name\": \"Burkina Faso\",\n" +
                    "        \"name_code\": \"bf\",\n" +
                    "        \"phone_code\": \"226\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bulgaria\",\n" +
                    "        \"english_name\": \"Bulgaria\",\n" +
                    "        \"name_code\": \"bg\",\n" +
                    "        \"phone_code\": \"359\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bahrain\",\n" +
                    "        \"english_name\": \"Bahrain\",\n" +
                    "        \"name_code\": \"bh\",\n" +
                    "        \"phone_code\": \"973\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Burundi\",\n" +
                    "        \"english_name\": \"Burundi\",\n" +
                    "        \"name_code\": \"bi\",\n" +
                    "        \"phone_code\": \"257\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Benin\",\n" +
                    "        \"english_name\": \"Benin\",\n" +
                    "        \"name_code\": \"bj\",\n" +
                    "        \"phone_code\": \"229\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Barthélemy\",\n" +
                    "        \"english_name\": \"Saint Barthélemy\",\n" +
                    "        \"name_code\": \"bl\",\n" +
                    "        \"phone_code\": \"590\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bermuda\",\n" +
                    "        \"english_name\": \"Bermuda\",\n" +
                    "        \"name_code\": \"bm\",\n" +
                    "        \"phone_code\": \"1441\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Brunei Darussalam\",\n" +
                    "        \"english_name\": \"Brunei Darussalam\",\n" +
                    "        \"name_code\": \"bn\",\n" +
                    "        \"phone_code\": \"673\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bolivia\",\n" +
                    "        \"english_name\": \"Bolivia\",\n" +
                    "        \"name_code\": \"bo\",\n" +
                    "        \"phone_code\": \"591\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Brazil\",\n" +
                    "        \"english_name\": \"Brazil\",\n" +
                    "        \"name_code\": \"br\",\n" +
                    "        \"phone_code\": \"55\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bahamas\",\n" +
                    "        \"english_name\": \"Bahamas\",\n" +
                    "        \"name_code\": \"bs\",\n" +
                    "        \"phone_code\": \"1242\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bhutan\",\n" +
                    "        \"english_name\": \"Bhutan\",\n" +
                    "        \"name_code\": \"bt\",\n" +
                    "        \"phone_code\": \"975\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Botswana\",\n" +
                    "        \"english_name\": \"Botswana\",\n" +
                    "        \"name_code\": \"bw\",\n" +
                    "        \"phone_code\": \"267\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Belarus\",\n" +
                    "        \"english_name\": \"Belarus\",\n" +
                    "        \"name_code\": \"by\",\n" +
                    "        \"phone_code\": \"375\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Belize\",\n" +
                    "        \"english_name\": \"Belize\",\n" +
                    "        \"name_code\": \"bz\",\n" +
                    "        \"phone_code\": \"501\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Canada\",\n" +
                    "        \"english_name\": \"Canada\",\n" +
                    "        \"name_code\": \"ca\",\n" +
                    "        \"phone_code\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cocos (keeling) Islands\",\n" +
                    "        \"english_name\": \"Cocos (keeling) Islands\",\n" +
                    "        \"name_code\": \"cc\",\n" +
                    "        \"phone_code\": \"61\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Democratic Republic of the Congo\",\n" +
                    "        \"english_name\": \"Democratic Republic of the Congo\",\n" +
                    "        \"name_code\": \"cd\",\n" +
                    "        \"phone_code\": \"243\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Central African Republic\",\n" +
                    "        \"english_name\": \"Central African Republic\",\n" +
                    "        \"name_code\": \"cf\",\n" +
                    "        \"phone_code\": \"236\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Congo\",\n" +
                    "        \"english_name\": \"Congo\",\n" +
                    "        \"name_code\": \"cg\",\n" +
                    "        \"phone_code\": \"242\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Switzerland\",\n" +
                    "        \"english_name\": \"Switzerland\",\n" +
                    "        \"name_code\": \"ch\",\n" +
                    "        \"phone_code\": \"41\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Côte D'ivoire\",\n" +
                    "        \"english_name\": \"Côte D'ivoire\",\n" +
                    "        \"name_code\": \"ci\",\n" +
                    "        \"phone_code\": \"225\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cook Islands\",\n" +
                    "        \"english_name\": \"Cook Islands\",\n" +
                    "        \"name_code\": \"ck\",\n" +
                    "        \"phone_code\": \"682\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Chile\",\n" +
                    "        \"english_name\": \"Chile\",\n" +
                    "        \"name_code\": \"cl\",\n" +
                    "        \"phone_code\": \"56\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cameroon\",\n" +
                    "        \"english_name\": \"Cameroon\",\n" +
                    "        \"name_code\": \"cm\",\n" +
                    "        \"phone_code\": \"237\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"China\",\n" +
                    "        \"english_name\": \"China\",\n" +
                    "        \"name_code\": \"cn\",\n" +
                    "        \"phone_code\": \"86\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Colombia\",\n" +
                    "        \"english_name\": \"Colombia\",\n" +
                    "        \"name_code\": \"co\",\n" +
                    "        \"phone_code\": \"57\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Costa Rica\",\n" +
                    "        \"english_name\": \"Costa Rica\",\n" +
                    "        \"name_code\": \"cr\",\n" +
                    "        \"phone_code\": \"506\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cuba\",\n" +
                    "        \"english_name\": \"Cuba\",\n" +
                    "        \"name_code\": \"cu\",\n" +
                    "        \"phone_code\": \"53\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cape Verde\",\n" +
                    "        \"english_name\": \"Cape Verde\",\n" +
                    "        \"name_code\": \"cv\",\n" +
                    "        \"phone_code\": \"238\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Curaçao\",\n" +
                    "        \"english_name\": \"Curaçao\",\n" +
                    "        \"name_code\": \"cw\",\n" +
                    "        \"phone_code\": \"599\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Christmas Island\",\n" +
                    "        \"english_name\": \"Christmas Island\",\n" +
                    "        \"name_code\": \"cx\",\n" +
                    "        \"phone_code\": \"61\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cyprus\",\n" +
                    "        \"english_name\": \"Cyprus\",\n" +
                    "        \"name_code\": \"cy\",\n" +
                    "        \"phone_code\": \"357\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Czech Republic\",\n" +
                    "        \"english_name\": \"Czech Republic\",\n" +
                    "        \"name_code\": \"cz\",\n" +
                    "        \"phone_code\": \"420\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Germany\",\n" +
                    "        \"english_name\": \"Germany\",\n" +
                    "        \"name_code\": \"de\",\n" +
                    "        \"phone_code\": \"49\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Djibouti\",\n" +
                    "        \"english_name\": \"Djibouti\",\n" +
                    "        \"name_code\": \"dj\",\n" +
                    "        \"phone_code\": \"253\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Denmark\",\n" +
                    "        \"english_name\": \"Denmark\",\n" +
                    "        \"name_code\": \"dk\",\n" +
                    "        \"phone_code\": \"45\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Dominica\",\n" +
                    "        \"english_name\": \"Dominica\",\n" +
                    "        \"name_code\": \"dm\",\n" +
                    "        \"phone_code\": \"1767\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Dominican Republic\",\n" +
                    "        \"english_name\": \"Dominican Republic\",\n" +
                    "        \"name_code\": \"do\",\n" +
                    "        \"phone_code\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Algeria\",\n" +
                    "        \"english_name\": \"Algeria\",\n" +
                    "        \"name_code\": \"dz\",\n" +
                    "        \"phone_code\": \"213\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Ecuador\",\n" +
                    "        \"english_name\": \"Ecuador\",\n" +
                    "        \"name_code\": \"ec\",\n" +
                    "        \"phone_code\": \"593\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Estonia\",\n" +
                    "        \"english_name\": \"Estonia\",\n" +
                    "        \"name_code\": \"ee\",\n" +
                    "        \"phone_code\": \"372\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Egypt\",\n" +
                    "        \"english_name\": \"Egypt\",\n" +
                    "        \"name_code\": \"eg\",\n" +
                    "        \"phone_code\": \"20\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Eritrea\",\n" +
                    "        \"english_name\": \"Eritrea\",\n" +
                    "        \"name_code\": \"er\",\n" +
                    "        \"phone_code\": \"291\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Spain\",\n" +
                    "        \"english_name\": \"Spain\",\n" +
                    "        \"name_code\": \"es\",\n" +
                    "        \"phone_code\": \"34\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Ethiopia\",\n" +
                    "        \"english_name\": \"Ethiopia\",\n" +
                    "        \"name_code\": \"et\",\n" +
                    "        \"phone_code\": \"251\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Finland\",\n" +
                    "        \"english_name\": \"Finland\",\n" +
                    "        \"name_code\": \"fi\",\n" +
                    "        \"phone_code\": \"358\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Fiji\",\n" +
                    "        \"english_name\": \"Fiji\",\n" +
                    "        \"name_code\": \"fj\",\n" +
                    "        \"phone_code\": \"679\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Falkland Islands (malvinas)\",\n" +
                    "        \"english_name\": \"Falkland Islands (malvinas)\",\n" +
                    "        \"name_code\": \"fk\",\n" +
                    "        \"phone_code\": \"500\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Federated States Of Micronesia\",\n" +
                    "        \"english_name\": \"Federated States Of Micronesia\",\n" +
                    "        \"name_code\": \"fm\",\n" +
                    "        \"phone_code\": \"691\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Faroe Islands\",\n" +
                    "        \"english_name\": \"Faroe Islands\",\n" +
                    "        \"name_code\": \"fo\",\n" +
                    "        \"phone_code\": \"298\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"France\",\n" +
                    "        \"english_name\": \"France\",\n" +
                    "        \"name_code\": \"fr\",\n" +
                    "        \"phone_code\": \"33\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Gabon\",\n" +
                    "        \"english_name\": \"Gabon\",\n" +
                    "        \"name_code\": \"ga\",\n" +
                    "        \"phone_code\": \"241\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"United Kingdom\",\n" +
                    "        \"english_name\": \"United Kingdom\",\n" +
                    "        \"name_code\": \"gb\",\n" +
                    "        \"phone_code\": \"44\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Grenada\",\n" +
                    "        \"english_name\": \"Grenada\",\n" +
                    "        \"name_code\": \"gd\",\n" +
                    "        \"phone_code\": \"1473\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Georgia\",\n" +
                    "        \"english_name\": \"Georgia\",\n" +
                    "        \"name_code\": \"ge\",\n" +
                    "        \"phone_code\": \"995\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"French Guyana\",\n" +
                    "        \"english_name\": \"French Guyana\",\n" +
                    "        \"name_code\": \"gf\",\n" +
                    "        \"phone_code\": \"594\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guernsey\",\n" +
                    "        \"english_name\": \"Guernsey\",\n" +
                    "        \"name_code\": \"gg\",\n" +
                    "        \"phone_code\": \"44\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Ghana\",\n" +
                    "        \"english_name\": \"Ghana\",\n" +
                    "        \"name_code\": \"gh\",\n" +
                    "        \"phone_code\": \"233\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Gibraltar\",\n" +
                    "        \"english_name\": \"Gibraltar\",\n" +
                    "        \"name_code\": \"gi\",\n" +
                    "        \"phone_code\": \"350\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Greenland\",\n" +
                    "        \"english_name\": \"Greenland\",\n" +
                    "        \"name_code\": \"gl\",\n" +
                    "        \"phone_code\": \"299\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Gambia\",\n" +
                    "        \"english_name\": \"Gambia\",\n" +
                    "        \"name_code\": \"gm\",\n" +
                    "        \"phone_code\": \"220\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guinea\",\n" +
                    "        \"english_name\": \"Guinea\",\n" +
                    "        \"name_code\": \"gn\",\n" +
                    "        \"phone_code\": \"224\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guadeloupe\",\n" +
                    "        \"english_name\": \"Guadeloupe\",\n" +
                    "        \"name_code\": \"gp\",\n" +
                    "        \"phone_code\": \"590\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Equatorial Guinea\",\n" +
                    "        \"english_name\": \"Equatorial Guinea\",\n" +
                    "        \"name_code\": \"gq\",\n" +
                    "        \"phone_code\": \"240\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Greece\",\n" +
                    "        \"english_name\": \"Greece\",\n" +
                    "        \"name_code\": \"gr\",\n" +
                    "        \"phone_code\": \"30\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guatemala\",\n" +
                    "        \"english_name\": \"Guatemala\",\n" +
                    "        \"name_code\": \"gt\",\n" +
                    "        \"phone_code\": \"502\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guam\",\n" +
                    "        \"english_name\": \"Guam\",\n" +
                    "        \"name_code\": \"gu\",\n" +
                    "        \"phone_code\": \"1671\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guinea-bissau\",\n" +
                    "        \"english_name\": \"Guinea-bissau\",\n" +
                    "        \"name_code\": \"gw\",\n" +
                    "        \"phone_code\": \"245\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Guyana\",\n" +
                    "        \"english_name\": \"Guyana\",\n" +
                    "        \"name_code\": \"gy\",\n" +
                    "        \"phone_code\": \"592\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Hong Kong\",\n" +
                    "        \"english_name\": \"Hong Kong\",\n" +
                    "        \"name_code\": \"hk\",\n" +
                    "        \"phone_code\": \"852\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Honduras\",\n" +
                    "        \"english_name\": \"Honduras\",\n" +
                    "        \"name_code\": \"hn\",\n" +
                    "        \"phone_code\": \"504\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Croatia\",\n" +
                    "        \"english_name\": \"Croatia\",\n" +
                    "        \"name_code\": \"hr\",\n" +
                    "        \"phone_code\": \"385\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Haiti\",\n" +
                    "        \"english_name\": \"Haiti\",\n" +
                    "        \"name_code\": \"ht\",\n" +
                    "        \"phone_code\": \"509\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Hungary\",\n" +
                    "        \"english_name\": \"Hungary\",\n" +
                    "        \"name_code\": \"hu\",\n" +
                    "        \"phone_code\": \"36\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Indonesia\",\n" +
                    "        \"english_name\": \"Indonesia\",\n" +
                    "        \"name_code\": \"id\",\n" +
                    "        \"phone_code\": \"62\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Ireland\",\n" +
                    "        \"english_name\": \"Ireland\",\n" +
                    "        \"name_code\": \"ie\",\n" +
                    "        \"phone_code\": \"353\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Israel\",\n" +
                    "        \"english_name\": \"Israel\",\n" +
                    "        \"name_code\": \"il\",\n" +
                    "        \"phone_code\": \"972\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Isle Of Man\",\n" +
                    "        \"english_name\": \"Isle Of Man\",\n" +
                    "        \"name_code\": \"im\",\n" +
                    "        \"phone_code\": \"44\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Iceland\",\n" +
                    "        \"english_name\": \"Iceland\",\n" +
                    "        \"name_code\": \"is\",\n" +
                    "        \"phone_code\": \"354\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"India\",\n" +
                    "        \"english_name\": \"India\",\n" +
                    "        \"name_code\": \"in\",\n" +
                    "        \"phone_code\": \"91\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"British Indian Ocean Territory\",\n" +
                    "        \"english_name\": \"British Indian Ocean Territory\",\n" +
                    "        \"name_code\": \"io\",\n" +
                    "        \"phone_code\": \"246\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Iraq\",\n" +
                    "        \"english_name\": \"Iraq\",\n" +
                    "        \"name_code\": \"iq\",\n" +
                    "        \"phone_code\": \"964\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Iran\",\n" +
                    "        \"english_name\": \"Iran\",\n" +
                    "        \"name_code\": \"ir\",\n" +
                    "        \"phone_code\": \"98\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Italy\",\n" +
                    "        \"english_name\": \"Italy\",\n" +
                    "        \"name_code\": \"it\",\n" +
                    "        \"phone_code\": \"39\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Jersey\",\n" +
                    "        \"english_name\": \"Jersey\",\n" +
                    "        \"name_code\": \"je\",\n" +
                    "        \"phone_code\": \"44\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Jamaica\",\n" +
                    "        \"english_name\": \"Jamaica\",\n" +
                    "        \"name_code\": \"jm\",\n" +
                    "        \"phone_code\": \"1876\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Jordan\",\n" +
                    "        \"english_name\": \"Jordan\",\n" +
                    "        \"name_code\": \"jo\",\n" +
                    "        \"phone_code\": \"962\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Japan\",\n" +
                    "        \"english_name\": \"Japan\",\n" +
                    "        \"name_code\": \"jp\",\n" +
                    "        \"phone_code\": \"81\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Kenya\",\n" +
                    "        \"english_name\": \"Kenya\",\n" +
                    "        \"name_code\": \"ke\",\n" +
                    "        \"phone_code\": \"254\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Kyrgyzstan\",\n" +
                    "        \"english_name\": \"Kyrgyzstan\",\n" +
                    "        \"name_code\": \"kg\",\n" +
                    "        \"phone_code\": \"996\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cambodia\",\n" +
                    "        \"english_name\": \"Cambodia\",\n" +
                    "        \"name_code\": \"kh\",\n" +
                    "        \"phone_code\": \"855\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Kiribati\",\n" +
                    "        \"english_name\": \"Kiribati\",\n" +
                    "        \"name_code\": \"ki\",\n" +
                    "        \"phone_code\": \"686\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Comoros\",\n" +
                    "        \"english_name\": \"Comoros\",\n" +
                    "        \"name_code\": \"km\",\n" +
                    "        \"phone_code\": \"269\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Kitts and Nevis\",\n" +
                    "        \"english_name\": \"Saint Kitts and Nevis\",\n" +
                    "        \"name_code\": \"kn\",\n" +
                    "        \"phone_code\": \"1869\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"North Korea\",\n" +
                    "        \"english_name\": \"North Korea\",\n" +
                    "        \"name_code\": \"kp\",\n" +
                    "        \"phone_code\": \"850\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"South Korea\",\n" +
                    "        \"english_name\": \"South Korea\",\n" +
                    "        \"name_code\": \"kr\",\n" +
                    "        \"phone_code\": \"82\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Kuwait\",\n" +
                    "        \"english_name\": \"Kuwait\",\n" +
                    "        \"name_code\": \"kw\",\n" +
                    "        \"phone_code\": \"965\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Cayman Islands\",\n" +
                    "        \"english_name\": \"Cayman Islands\",\n" +
                    "        \"name_code\": \"ky\",\n" +
                    "        \"phone_code\": \"1345\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Kazakhstan\",\n" +
                    "        \"english_name\": \"Kazakhstan\",\n" +
                    "        \"name_code\": \"kz\",\n" +
                    "        \"phone_code\": \"7\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Lao People's Democratic Republic\",\n" +
                    "        \"english_name\": \"Lao People's Democratic Republic\",\n" +
                    "        \"name_code\": \"la\",\n" +
                    "        \"phone_code\": \"856\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Lebanon\",\n" +
                    "        \"english_name\": \"Lebanon\",\n" +
                    "        \"name_code\": \"lb\",\n" +
                    "        \"phone_code\": \"961\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Lucia\",\n" +
                    "        \"english_name\": \"Saint Lucia\",\n" +
                    "        \"name_code\": \"lc\",\n" +
                    "        \"phone_code\": \"1758\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Liechtenstein\",\n" +
                    "        \"english_name\": \"Liechtenstein\",\n" +
                    "        \"name_code\": \"li\",\n" +
                    "        \"phone_code\": \"423\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Sri Lanka\",\n" +
                    "        \"english_name\": \"Sri Lanka\",\n" +
                    "        \"name_code\": \"lk\",\n" +
                    "        \"phone_code\": \"94\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Liberia\",\n" +
                    "        \"english_name\": \"Liberia\",\n" +
                    "        \"name_code\": \"lr\",\n" +
                    "        \"phone_code\": \"231\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Lesotho\",\n" +
                    "        \"english_name\": \"Lesotho\",\n" +
                    "        \"name_code\": \"ls\",\n" +
                    "        \"phone_code\": \"266\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Lithuania\",\n" +
                    "        \"english_name\": \"Lithuania\",\n" +
                    "        \"name_code\": \"lt\",\n" +
                    "        \"phone_code\": \"370\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Luxembourg\",\n" +
                    "        \"english_name\": \"Luxembourg\",\n" +
                    "        \"name_code\": \"lu\",\n" +
                    "        \"phone_code\": \"352\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Latvia\",\n" +
                    "        \"english_name\": \"Latvia\",\n" +
                    "        \"name_code\": \"lv\",\n" +
                    "        \"phone_code\": \"371\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Libya\",\n" +
                    "        \"english_name\": \"Libya\",\n" +
                    "        \"name_code\": \"ly\",\n" +
                    "        \"phone_code\": \"218\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Morocco\",\n" +
                    "        \"english_name\": \"Morocco\",\n" +
                    "        \"name_code\": \"ma\",\n" +
                    "        \"phone_code\": \"212\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Monaco\",\n" +
                    "        \"english_name\": \"Monaco\",\n" +
                    "        \"name_code\": \"mc\",\n" +
                    "        \"phone_code\": \"377\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Moldova, Republic Of\",\n" +
                    "        \"english_name\": \"Moldova, Republic Of\",\n" +
                    "        \"name_code\": \"md\",\n" +
                    "        \"phone_code\": \"373\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Montenegro\",\n" +
                    "        \"english_name\": \"Montenegro\",\n" +
                    "        \"name_code\": \"me\",\n" +
                    "        \"phone_code\": \"382\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Martin\",\n" +
                    "        \"english_name\": \"Saint Martin\",\n" +
                    "        \"name_code\": \"mf\",\n" +
                    "        \"phone_code\": \"590\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Madagascar\",\n" +
                    "        \"english_name\": \"Madagascar\",\n" +
                    "        \"name_code\": \"mg\",\n" +
                    "        \"phone_code\": \"261\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Marshall Islands\",\n" +
                    "        \"english_name\": \"Marshall Islands\",\n" +
                    "        \"name_code\": \"mh\",\n" +
                    "        \"phone_code\": \"692\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Macedonia (FYROM)\",\n" +
                    "        \"english_name\": \"Macedonia (FYROM)\",\n" +
                    "        \"name_code\": \"mk\",\n" +
                    "        \"phone_code\": \"389\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mali\",\n" +
                    "        \"english_name\": \"Mali\",\n" +
                    "        \"name_code\": \"ml\",\n" +
                    "        \"phone_code\": \"223\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Myanmar\",\n" +
                    "        \"english_name\": \"Myanmar\",\n" +
                    "        \"name_code\": \"mm\",\n" +
                    "        \"phone_code\": \"95\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mongolia\",\n" +
                    "        \"english_name\": \"Mongolia\",\n" +
                    "        \"name_code\": \"mn\",\n" +
                    "        \"phone_code\": \"976\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Macau\",\n" +
                    "        \"english_name\": \"Macau\",\n" +
                    "        \"name_code\": \"mo\",\n" +
                    "        \"phone_code\": \"853\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Northern Mariana Islands\",\n" +
                    "        \"english_name\": \"Northern Mariana Islands\",\n" +
                    "        \"name_code\": \"mp\",\n" +
                    "        \"phone_code\": \"1670\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Martinique\",\n" +
                    "        \"english_name\": \"Martinique\",\n" +
                    "        \"name_code\": \"mq\",\n" +
                    "        \"phone_code\": \"596\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mauritania\",\n" +
                    "        \"english_name\": \"Mauritania\",\n" +
                    "        \"name_code\": \"mr\",\n" +
                    "        \"phone_code\": \"222\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Montserrat\",\n" +
                    "        \"english_name\": \"Montserrat\",\n" +
                    "        \"name_code\": \"ms\",\n" +
                    "        \"phone_code\": \"1664\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Malta\",\n" +
                    "        \"english_name\": \"Malta\",\n" +
                    "        \"name_code\": \"mt\",\n" +
                    "        \"phone_code\": \"356\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mauritius\",\n" +
                    "        \"english_name\": \"Mauritius\",\n" +
                    "        \"name_code\": \"mu\",\n" +
                    "        \"phone_code\": \"230\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Maldives\",\n" +
                    "        \"english_name\": \"Maldives\",\n" +
                    "        \"name_code\": \"mv\",\n" +
                    "        \"phone_code\": \"960\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Malawi\",\n" +
                    "        \"english_name\": \"Malawi\",\n" +
                    "        \"name_code\": \"mw\",\n" +
                    "        \"phone_code\": \"265\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mexico\",\n" +
                    "        \"english_name\": \"Mexico\",\n" +
                    "        \"name_code\": \"mx\",\n" +
                    "        \"phone_code\": \"52\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Malaysia\",\n" +
                    "        \"english_name\": \"Malaysia\",\n" +
                    "        \"name_code\": \"my\",\n" +
                    "        \"phone_code\": \"60\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mozambique\",\n" +
                    "        \"english_name\": \"Mozambique\",\n" +
                    "        \"name_code\": \"mz\",\n" +
                    "        \"phone_code\": \"258\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Namibia\",\n" +
                    "        \"english_name\": \"Namibia\",\n" +
                    "        \"name_code\": \"na\",\n" +
                    "        \"phone_code\": \"264\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"New Caledonia\",\n" +
                    "        \"english_name\": \"New Caledonia\",\n" +
                    "        \"name_code\": \"nc\",\n" +
                    "        \"phone_code\": \"687\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Niger\",\n" +
                    "        \"english_name\": \"Niger\",\n" +
                    "        \"name_code\": \"ne\",\n" +
                    "        \"phone_code\": \"227\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Norfolk Islands\",\n" +
                    "        \"english_name\": \"Norfolk Islands\",\n" +
                    "        \"name_code\": \"nf\",\n" +
                    "        \"phone_code\": \"672\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Nigeria\",\n" +
                    "        \"english_name\": \"Nigeria\",\n" +
                    "        \"name_code\": \"ng\",\n" +
                    "        \"phone_code\": \"234\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Nicaragua\",\n" +
                    "        \"english_name\": \"Nicaragua\",\n" +
                    "        \"name_code\": \"ni\",\n" +
                    "        \"phone_code\": \"505\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Netherlands\",\n" +
                    "        \"english_name\": \"Netherlands\",\n" +
                    "        \"name_code\": \"nl\",\n" +
                    "        \"phone_code\": \"31\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Norway\",\n" +
                    "        \"english_name\": \"Norway\",\n" +
                    "        \"name_code\": \"no\",\n" +
                    "        \"phone_code\": \"47\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Nepal\",\n" +
                    "        \"english_name\": \"Nepal\",\n" +
                    "        \"name_code\": \"np\",\n" +
                    "        \"phone_code\": \"977\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Nauru\",\n" +
                    "        \"english_name\": \"Nauru\",\n" +
                    "        \"name_code\": \"nr\",\n" +
                    "        \"phone_code\": \"674\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Niue\",\n" +
                    "        \"english_name\": \"Niue\",\n" +
                    "        \"name_code\": \"nu\",\n" +
                    "        \"phone_code\": \"683\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"New Zealand\",\n" +
                    "        \"english_name\": \"New Zealand\",\n" +
                    "        \"name_code\": \"nz\",\n" +
                    "        \"phone_code\": \"64\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Oman\",\n" +
                    "        \"english_name\": \"Oman\",\n" +
                    "        \"name_code\": \"om\",\n" +
                    "        \"phone_code\": \"968\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Panama\",\n" +
                    "        \"english_name\": \"Panama\",\n" +
                    "        \"name_code\": \"pa\",\n" +
                    "        \"phone_code\": \"507\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Peru\",\n" +
                    "        \"english_name\": \"Peru\",\n" +
                    "        \"name_code\": \"pe\",\n" +
                    "        \"phone_code\": \"51\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"French Polynesia\",\n" +
                    "        \"english_name\": \"French Polynesia\",\n" +
                    "        \"name_code\": \"pf\",\n" +
                    "        \"phone_code\": \"689\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Papua New Guinea\",\n" +
                    "        \"english_name\": \"Papua New Guinea\",\n" +
                    "        \"name_code\": \"pg\",\n" +
                    "        \"phone_code\": \"675\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Philippines\",\n" +
                    "        \"english_name\": \"Philippines\",\n" +
                    "        \"name_code\": \"ph\",\n" +
                    "        \"phone_code\": \"63\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Pakistan\",\n" +
                    "        \"english_name\": \"Pakistan\",\n" +
                    "        \"name_code\": \"pk\",\n" +
                    "        \"phone_code\": \"92\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Poland\",\n" +
                    "        \"english_name\": \"Poland\",\n" +
                    "        \"name_code\": \"pl\",\n" +
                    "        \"phone_code\": \"48\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Pierre And Miquelon\",\n" +
                    "        \"english_name\": \"Saint Pierre And Miquelon\",\n" +
                    "        \"name_code\": \"pm\",\n" +
                    "        \"phone_code\": \"508\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Pitcairn Islands\",\n" +
                    "        \"english_name\": \"Pitcairn Islands\",\n" +
                    "        \"name_code\": \"pn\",\n" +
                    "        \"phone_code\": \"870\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Puerto Rico\",\n" +
                    "        \"english_name\": \"Puerto Rico\",\n" +
                    "        \"name_code\": \"pr\",\n" +
                    "        \"phone_code\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Palestine\",\n" +
                    "        \"english_name\": \"Palestine\",\n" +
                    "        \"name_code\": \"ps\",\n" +
                    "        \"phone_code\": \"970\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Portugal\",\n" +
                    "        \"english_name\": \"Portugal\",\n" +
                    "        \"name_code\": \"pt\",\n" +
                    "        \"phone_code\": \"351\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Palau\",\n" +
                    "        \"english_name\": \"Palau\",\n" +
                    "        \"name_code\": \"pw\",\n" +
                    "        \"phone_code\": \"680\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Paraguay\",\n" +
                    "        \"english_name\": \"Paraguay\",\n" +
                    "        \"name_code\": \"py\",\n" +
                    "        \"phone_code\": \"595\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Qatar\",\n" +
                    "        \"english_name\": \"Qatar\",\n" +
                    "        \"name_code\": \"qa\",\n" +
                    "        \"phone_code\": \"974\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Réunion\",\n" +
                    "        \"english_name\": \"Réunion\",\n" +
                    "        \"name_code\": \"re\",\n" +
                    "        \"phone_code\": \"262\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Romania\",\n" +
                    "        \"english_name\": \"Romania\",\n" +
                    "        \"name_code\": \"ro\",\n" +
                    "        \"phone_code\": \"40\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Serbia\",\n" +
                    "        \"english_name\": \"Serbia\",\n" +
                    "        \"name_code\": \"rs\",\n" +
                    "        \"phone_code\": \"381\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Russian Federation\",\n" +
                    "        \"english_name\": \"Russian Federation\",\n" +
                    "        \"name_code\": \"ru\",\n" +
                    "        \"phone_code\": \"7\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Rwanda\",\n" +
                    "        \"english_name\": \"Rwanda\",\n" +
                    "        \"name_code\": \"rw\",\n" +
                    "        \"phone_code\": \"250\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saudi Arabia\",\n" +
                    "        \"english_name\": \"Saudi Arabia\",\n" +
                    "        \"name_code\": \"sa\",\n" +
                    "        \"phone_code\": \"966\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Solomon Islands\",\n" +
                    "        \"english_name\": \"Solomon Islands\",\n" +
                    "        \"name_code\": \"sb\",\n" +
                    "        \"phone_code\": \"677\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Seychelles\",\n" +
                    "        \"english_name\": \"Seychelles\",\n" +
                    "        \"name_code\": \"sc\",\n" +
                    "        \"phone_code\": \"248\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Sudan\",\n" +
                    "        \"english_name\": \"Sudan\",\n" +
                    "        \"name_code\": \"sd\",\n" +
                    "        \"phone_code\": \"249\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Sweden\",\n" +
                    "        \"english_name\": \"Sweden\",\n" +
                    "        \"name_code\": \"se\",\n" +
                    "        \"phone_code\": \"46\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Singapore\",\n" +
                    "        \"english_name\": \"Singapore\",\n" +
                    "        \"name_code\": \"sg\",\n" +
                    "        \"phone_code\": \"65\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Helena, Ascension And Tristan Da Cunha\",\n" +
                    "        \"english_name\": \"Saint Helena, Ascension And Tristan Da Cunha\",\n" +
                    "        \"name_code\": \"sh\",\n" +
                    "        \"phone_code\": \"290\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Slovenia\",\n" +
                    "        \"english_name\": \"Slovenia\",\n" +
                    "        \"name_code\": \"si\",\n" +
                    "        \"phone_code\": \"386\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Slovakia\",\n" +
                    "        \"english_name\": \"Slovakia\",\n" +
                    "        \"name_code\": \"sk\",\n" +
                    "        \"phone_code\": \"421\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Sierra Leone\",\n" +
                    "        \"english_name\": \"Sierra Leone\",\n" +
                    "        \"name_code\": \"sl\",\n" +
                    "        \"phone_code\": \"232\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"San Marino\",\n" +
                    "        \"english_name\": \"San Marino\",\n" +
                    "        \"name_code\": \"sm\",\n" +
                    "        \"phone_code\": \"378\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Senegal\",\n" +
                    "        \"english_name\": \"Senegal\",\n" +
                    "        \"name_code\": \"sn\",\n" +
                    "        \"phone_code\": \"221\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Somalia\",\n" +
                    "        \"english_name\": \"Somalia\",\n" +
                    "        \"name_code\": \"so\",\n" +
                    "        \"phone_code\": \"252\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Suriname\",\n" +
                    "        \"english_name\": \"Suriname\",\n" +
                    "        \"name_code\": \"sr\",\n" +
                    "        \"phone_code\": \"597\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"South Sudan\",\n" +
                    "        \"english_name\": \"South Sudan\",\n" +
                    "        \"name_code\": \"ss\",\n" +
                    "        \"phone_code\": \"211\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Sao Tome And Principe\",\n" +
                    "        \"english_name\": \"Sao Tome And Principe\",\n" +
                    "        \"name_code\": \"st\",\n" +
                    "        \"phone_code\": \"239\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"El Salvador\",\n" +
                    "        \"english_name\": \"El Salvador\",\n" +
                    "        \"name_code\": \"sv\",\n" +
                    "        \"phone_code\": \"503\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Sint Maarten\",\n" +
                    "        \"english_name\": \"Sint Maarten\",\n" +
                    "        \"name_code\": \"sx\",\n" +
                    "        \"phone_code\": \"1721\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Syrian Arab Republic\",\n" +
                    "        \"english_name\": \"Syrian Arab Republic\",\n" +
                    "        \"name_code\": \"sy\",\n" +
                    "        \"phone_code\": \"963\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Swaziland\",\n" +
                    "        \"english_name\": \"Swaziland\",\n" +
                    "        \"name_code\": \"sz\",\n" +
                    "        \"phone_code\": \"268\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Turks and Caicos Islands\",\n" +
                    "        \"english_name\": \"Turks and Caicos Islands\",\n" +
                    "        \"name_code\": \"tc\",\n" +
                    "        \"phone_code\": \"1649\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Chad\",\n" +
                    "        \"english_name\": \"Chad\",\n" +
                    "        \"name_code\": \"td\",\n" +
                    "        \"phone_code\": \"235\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Togo\",\n" +
                    "        \"english_name\": \"Togo\",\n" +
                    "        \"name_code\": \"tg\",\n" +
                    "        \"phone_code\": \"228\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Thailand\",\n" +
                    "        \"english_name\": \"Thailand\",\n" +
                    "        \"name_code\": \"th\",\n" +
                    "        \"phone_code\": \"66\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Tajikistan\",\n" +
                    "        \"english_name\": \"Tajikistan\",\n" +
                    "        \"name_code\": \"tj\",\n" +
                    "        \"phone_code\": \"992\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Tokelau\",\n" +
                    "        \"english_name\": \"Tokelau\",\n" +
                    "        \"name_code\": \"tk\",\n" +
                    "        \"phone_code\": \"690\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Timor-leste\",\n" +
                    "        \"english_name\": \"Timor-leste\",\n" +
                    "        \"name_code\": \"tl\",\n" +
                    "        \"phone_code\": \"670\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Turkmenistan\",\n" +
                    "        \"english_name\": \"Turkmenistan\",\n" +
                    "        \"name_code\": \"tm\",\n" +
                    "        \"phone_code\": \"993\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Tunisia\",\n" +
                    "        \"english_name\": \"Tunisia\",\n" +
                    "        \"name_code\": \"tn\",\n" +
                    "        \"phone_code\": \"216\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Tonga\",\n" +
                    "        \"english_name\": \"Tonga\",\n" +
                    "        \"name_code\": \"to\",\n" +
                    "        \"phone_code\": \"676\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Turkey\",\n" +
                    "        \"english_name\": \"Turkey\",\n" +
                    "        \"name_code\": \"tr\",\n" +
                    "        \"phone_code\": \"90\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Trinidad & Tobago\",\n" +
                    "        \"english_name\": \"Trinidad & Tobago\",\n" +
                    "        \"name_code\": \"tt\",\n" +
                    "        \"phone_code\": \"1868\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Tuvalu\",\n" +
                    "        \"english_name\": \"Tuvalu\",\n" +
                    "        \"name_code\": \"tv\",\n" +
                    "        \"phone_code\": \"688\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Taiwan\",\n" +
                    "        \"english_name\": \"Taiwan\",\n" +
                    "        \"name_code\": \"tw\",\n" +
                    "        \"phone_code\": \"886\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"United Republic Of Tanzania\",\n" +
                    "        \"english_name\": \"United Republic Of Tanzania\",\n" +
                    "        \"name_code\": \"tz\",\n" +
                    "        \"phone_code\": \"255\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Ukraine\",\n" +
                    "        \"english_name\": \"Ukraine\",\n" +
                    "        \"name_code\": \"ua\",\n" +
                    "        \"phone_code\": \"380\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Uganda\",\n" +
                    "        \"english_name\": \"Uganda\",\n" +
                    "        \"name_code\": \"ug\",\n" +
                    "        \"phone_code\": \"256\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"United States\",\n" +
                    "        \"english_name\": \"United States\",\n" +
                    "        \"name_code\": \"us\",\n" +
                    "        \"phone_code\": \"1\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Uruguay\",\n" +
                    "        \"english_name\": \"Uruguay\",\n" +
                    "        \"name_code\": \"uy\",\n" +
                    "        \"phone_code\": \"598\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Uzbekistan\",\n" +
                    "        \"english_name\": \"Uzbekistan\",\n" +
                    "        \"name_code\": \"uz\",\n" +
                    "        \"phone_code\": \"998\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Holy See (vatican City State)\",\n" +
                    "        \"english_name\": \"Holy See (vatican City State)\",\n" +
                    "        \"name_code\": \"va\",\n" +
                    "        \"phone_code\": \"379\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Saint Vincent & The Grenadines\",\n" +
                    "        \"english_name\": \"Saint Vincent & The Grenadines\",\n" +
                    "        \"name_code\": \"vc\",\n" +
                    "        \"phone_code\": \"1784\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Bolivarian Republic Of Venezuela\",\n" +
                    "        \"english_name\": \"Bolivarian Republic Of Venezuela\",\n" +
                    "        \"name_code\": \"ve\",\n" +
                    "        \"phone_code\": \"58\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"British Virgin Islands\",\n" +
                    "        \"english_name\": \"British Virgin Islands\",\n" +
                    "        \"name_code\": \"vg\",\n" +
                    "        \"phone_code\": \"1284\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"US Virgin Islands\",\n" +
                    "        \"english_name\": \"US Virgin Islands\",\n" +
                    "        \"name_code\": \"vi\",\n" +
                    "        \"phone_code\": \"1340\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Vietnam\",\n" +
                    "        \"english_name\": \"Vietnam\",\n" +
                    "        \"name_code\": \"vn\",\n" +
                    "        \"phone_code\": \"84\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Vanuatu\",\n" +
                    "        \"english_name\": \"Vanuatu\",\n" +
                    "        \"name_code\": \"vu\",\n" +
                    "        \"phone_code\": \"678\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Wallis And Futuna\",\n" +
                    "        \"english_name\": \"Wallis And Futuna\",\n" +
                    "        \"name_code\": \"wf\",\n" +
                    "        \"phone_code\": \"681\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Samoa\",\n" +
                    "        \"english_name\": \"Samoa\",\n" +
                    "        \"name_code\": \"ws\",\n" +
                    "        \"phone_code\": \"685\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Kosovo\",\n" +
                    "        \"english_name\": \"Kosovo\",\n" +
                    "        \"name_code\": \"xk\",\n" +
                    "        \"phone_code\": \"383\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Yemen\",\n" +
                    "        \"english_name\": \"Yemen\",\n" +
                    "        \"name_code\": \"ye\",\n" +
                    "        \"phone_code\": \"967\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Mayotte\",\n" +
                    "        \"english_name\": \"Mayotte\",\n" +
                    "        \"name_code\": \"yt\",\n" +
                    "        \"phone_code\": \"262\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"South Africa\",\n" +
                    "        \"english_name\": \"South Africa\",\n" +
                    "        \"name_code\": \"za\",\n" +
                    "        \"phone_code\": \"27\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Zambia\",\n" +
                    "        \"english_name\": \"Zambia\",\n" +
                    "        \"name_code\": \"zm\",\n" +
                    "        \"phone_code\": \"260\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"name\": \"Zimbabwe\",\n" +
                    "        \"english_name\": \"Zimbabwe\",\n" +
                    "        \"name_code\": \"zw\",\n" +
                    "        \"phone_code\": \"263\"\n" +
                    "    }\n" +
                    "]");
            // ContentModel fields are reused: name holds the country name, url the dial code and
            // type the two-letter code, which FlagResolver turns into a flag image. Example: the
            // Andorra entry becomes name "Andorra", url "376", type "ad".
            for (int i = 0; i < array.length(); i++) {
                ContentModel item = new ContentModel();
                JSONObject jsonObject = array.getJSONObject(i);
                item.name = jsonObject.getString("name");
                item.url = jsonObject.getString("phone_code");
                item.type = jsonObject.getString("name_code");

                countries.add(item);
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop. The entries already added are still returned.
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * Shows the fourth page as a summary. It builds birthday from the three date texts, shows it
     * with an age line, and loads the chosen character's image. The right arrow on the third page
     * and btn_select_sub_profile both lead here.
     */
    public final void showProfilePage() {
        // The divider shows only on this page; every other show method hides it again.
        fourthDivider.setVisibility(View.VISIBLE);
        topProgressImage.setVisibility(View.GONE);
        cancelImage.setVisibility(View.GONE);
        AppUtils.isTablet(host);
        // Only the left arrow is offered, since there is no page after this one.
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.GONE);
        showOnly(fourthPage);
        String day = dayText.getText().toString();
        String month = monthText.getText().toString();
        // Maps each two-digit month text to its Arabic month name. LinkedHashMap keeps the entries
        // in calendar order.
        HashMap<String, String> months = new LinkedHashMap<>();
        months.put("01", "يناير");
        months.put("02", "فبراير");
        months.put("03", "مارس");
        months.put("04", "أبريل");
        months.put("05", "مايو");
        months.put("06", "يونيو");
        months.put("07", "يوليو");
        months.put("08", "أغسطس");
        months.put("09", "سبتمبر");
        months.put("10", "أكتوبر");
        months.put("11", "نوفمبر");
        months.put("12", "ديسمبر");
        String newMonth = months.get(month);

        String year = yearText.getText().toString();
        // The date is built as year-month-day from the popup texts. Example: the defaults set by
        // showSecondPage give "2000-01-01", and picking day "15" gives "2000-01-15". This string
        // is what the register and profile requests send as birthday.
        String date = yearText.getText().toString() + "-" + monthText.getText().toString() + "-" + dayText.getText().toString();
        birthday = date;
        birthDateText.setText(birthday);
        try {
            // Only the years are subtracted, so day and month don't change the result: a current
            // year Y and a birth year Y - 30 give an age of 30, wrapped in Arabic words.
            int currentYear = Integer.parseInt(AppUtils.formatCurrentDate("yyyy"));
            int birthYear = Integer.parseInt(yearText.getText().toString());
            int age = currentYear - birthYear;
            String text = " عمرك " + age + " سنة ";
            ageText.setText(String.valueOf(text));
        } catch (Exception e) {
            // A year that fails to parse, such as empty text, hides the age line.
            ageText.setVisibility(View.GONE);

        }
        String imageUrl = characterImageUrl;

        // Relative image paths are served from the CDN; plain http is upgraded to https
        if (imageUrl != null && !imageUrl.contains("http")) {
            imageUrl = "https://cdn.example/analytics/" + imageUrl;
        }
        // Runs after the prefixing step, so a path that was just prefixed already contains "https"
        // and is left alone here. String.replace changes every "http" in the URL, not just the
        // scheme.
        if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
            imageUrl = imageUrl.replace("http", "https");
        }
        String.valueOf(imageUrl);
        // Loads the image into characterImage, with request options that AppUtils.buildParams
        // builds around the img_character drawable.
        com.bumptech.glide.Glide.with(host).load(imageUrl).apply(AppUtils.buildParams(R.drawable.img_character)).into(characterImage);
    }

    /**
     * Reads the two arguments. Without arguments both stay null and the fragment runs the full
     * registration flow from the first page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is MainActivityOTT, or MainActivityEMAG through app.profile.RegisterFragment,
        // which answers the host* methods below with that activity's views.
        host = (androidx.appcompat.app.AppCompatActivity) getActivity();
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with attachToRoot false, since the fragment system adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_user_register, container, false);

        fourthDivider = view.findViewById(R.id.view_forth);
        rootLayout = view.findViewById(R.id.rl_parent);
        topProgressImage = view.findViewById(R.id.top_progress_image);
        topBarFrame = view.findViewById(R.id.fl_top_view);
        firstPage = view.findViewById(R.id.ll_first_page);
        secondPage = view.findViewById(R.id.ll_second_page);
        thirdPage = view.findViewById(R.id.ll_third_page);
        fourthPage = view.findViewById(R.id.ll_forth_page);
        nextOneButton = view.findViewById(R.id.btn_next_one);
        nextTwoButton = view.findViewById(R.id.btn_next_two);
        monthLayout = view.findViewById(R.id.rl_month);
        dayLayout = view.findViewById(R.id.rl_day);
        yearLayout = view.findViewById(R.id.rl_year);
        monthText = view.findViewById(R.id.text_month);
        dayText = view.findViewById(R.id.text_day);
        yearText = view.findViewById(R.id.text_year);
        characterRecycler = view.findViewById(R.id.recycler_character);
        ageText = view.findViewById(R.id.text_age);
        birthDateText = view.findViewById(R.id.text_birth_date);
        usernameField = view.findViewById(R.id.et_view_username);
        emailField = view.findViewById(R.id.et_view_email);
        mobileField = view.findViewById(R.id.et_view_mobile_number);
        maleText = view.findViewById(R.id.text_male);
        femaleText = view.findViewById(R.id.text_female);
        confirmPasswordField = view.findViewById(R.id.et_view_confirm_password);
        passwordField = view.findViewById(R.id.et_view_password);
        signInButton = view.findViewById(R.id.btn_sign_in);
        progressBar = view.findViewById(R.id.progressBar);
        characterImage = view.findViewById(R.id.image_character);
        cancelImage = view.findViewById(R.id.image_cancel);
        // The cancel image gets its own listener object built with this fragment, as do the top
        // bar, the root layout and the first two pages below.
        cancelImage.setOnClickListener(new FinishOnClickListener(this));
        mobileNumberEdit = view.findViewById(R.id.et_mobile_number);
        countryCodeImage = view.findViewById(R.id.image_country_code);
        phoneLayout = view.findViewById(R.id.ll_phone_number);
        leftArrow = view.findViewById(R.id.image_left);
        rightArrow = view.findViewById(R.id.image_right);
        termsLayout = view.findViewById(R.id.ll_terms_condition);
        termsCheckImage = view.findViewById(R.id.img_terms_condition);
        backText = view.findViewById(R.id.text_back);
        firstPageProgress = view.findViewById(R.id.progressBar_first_page);
        subProfileButton = view.findViewById(R.id.btn_select_sub_profile);
        createAccountText = view.findViewById(R.id.str_create_new_account_text_second);
        // The sign-in button text is drawn with smooth text.
        AppHelper.enableSmoothText(signInButton);
        usernameField.setLogoAndHint(-1, host.getString(R.string.str_username));
        emailField.setLogoAndHint(-1, host.getString(R.string.str_email));
        mobileField.setLogoAndHint(-1, host.getString(R.string.str_mobile_number));

        topBarFrame.setOnClickListener(new ActionClickListener(this));
        rootLayout.setOnClickListener(new ScreenClickListener(this));
        firstPage.setOnClickListener(new ToggleClickListener(this));
        secondPage.setOnClickListener(new SecondToggleClickListener(this));
        // These views all route into onClick, which branches on the view id.
        signInButton.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        dayLayout.setOnClickListener(this);
        nextOneButton.setOnClickListener(this);
        nextTwoButton.setOnClickListener(this);
        countryCodeImage.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        backText.setOnClickListener(this);
        subProfileButton.setOnClickListener(this);


        String.valueOf(paramOne);
        // Hides the host's switch layout while this screen is set up.
        hostSwitchLayout().setVisibility(View.GONE);
        // The mobile field accepts digits only. The phone number actually sent comes from
        // mobileNumberEdit.
        mobileField.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Matches the default gender "male", so screen and field agree before any tap.
        maleText.setSelected(true);

        // In create_new mode the first page is skipped. A session supplies the token copied into
        // apiKey for profileCallback; without one, the header text is left as the layout has it
        // and apiKey keeps its initial value.
        if (paramTwo != null && paramTwo.equalsIgnoreCase("create_new")) {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                createAccountText.setVisibility(View.VISIBLE);
                createAccountText.setText(host.getString(R.string.str_create_new_account));
                // The token is copied once, at view creation; profileCallback sends this copy.
                this.apiKey = AppClientHolder.getInstance().getClient().getUserSession().apiToken;

            }


            showSecondPage();
        } else {
            showFirstPage();
        }

        // Preselect the country whose dial code is 971
        if (loadCountries().size() > 0) {
            // The loop stops at the first entry whose dial code matches. In the table only United
            // Arab Emirates has 971, so phoneCode becomes "971", country "United Arab Emirates"
            // and countryCode "ae", and its flag goes on countryCodeImage.
            for (int i = 0; i < loadCountries().size(); i++) {
                ContentModel item = (ContentModel) loadCountries().get(i);
                if (item.url.equalsIgnoreCase("971")) {
                    phoneCode = item.url;
                    countryCodeImage.setImageResource(FlagResolver.getFlagResource(item.type));
                    country = item.name;
                    countryCode = item.type;
                    break;
                }
            }
        }


        return view;
    }

    /**
     * Only a MainActivityOTT host is adjusted here. The home button is selected and both bars are
     * coloured before both are hidden for this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // RegisterFragment sets MainActivityEMAG's bars itself.
        if (!(this.host instanceof MainActivityOTT)) return;
        MainActivityOTT host = (MainActivityOTT) this.host;
        host.pageBottomView.setSelected(host.pageBottomView.homeButton);
        host.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        host.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
        host.pageBottomView.setVisibility(View.GONE);
        host.pageTopView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        String.valueOf(view);
        int id = view.getId();
        // Sign-in is the final step. In create_new mode it sends the profile request straight
        // away, using what the earlier pages filled in. Otherwise it checks the whole form again
        // and then registers.
        if (id == R.id.btn_sign_in) {
            if (paramTwo != null && paramTwo.equals("create_new")) {
                new CachedFetchTask(host, 11111, "https://api.example/api/auth/create_profile", null, profileCallback).execute();

            } else {
                EditText field;
                String message;
                boolean valid;

                // The checks run in order and only the first failure is reported, either as an
                // error on its field or, for unequal passwords, as a toast. Passwords must be 8 to
                // 32 characters after trimming: "  abcdefgh " trims to 8 and passes, while
                // "abc1234" has 7 and fails.
                if (usernameField.editText.getText().toString().trim().length() <= 0) {
                    field = usernameField.editText;
                    message = host.getString(R.string.login_enter_username);
                    valid = false;
                } else if (passwordField.getText().toString().trim().length() < 8) {
                    field = passwordField;
                    message = host.getString(R.string.login_password_limit);
                    valid = false;
                } else if (passwordField.getText().toString().trim().length() > 32) {
                    field = passwordField;
                    message = host.getString(R.string.login_password_max_limit);
                    valid = false;
                } else if (emailField.editText.getText().toString().trim().length() <= 0) {
                    field = emailField.editText;
                    message = host.getString(R.string.login_enter_email);
                    valid = false;
                } else if (!emailField.editText.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
                    field = emailField.editText;
                    message = host.getString(R.string.login_enter_valid_email);
                    valid = false;
                } else if (confirmPasswordField.getText().toString().trim().length() < 8) {
                    field = confirmPasswordField;
                    message = host.getString(R.string.login_password_limit);
                    valid = false;
                } else if (confirmPasswordField.getText().toString().trim().length() > 32) {
                    field = passwordField;
                    message = host.getString(R.string.login_password_max_limit);
                    valid = false;
                } else if (usernameField.editText.getText().toString().trim().length() <= 0) {
                    field = usernameField.editText;
                    message = host.getString(R.string.login_enter_username);
                    valid = false;
                } else if (!confirmPasswordField.getText().toString().trim().equals(passwordField.getText().toString().trim())) {
                    Toast.makeText(host, host.getString(R.string.str_confirm_password_same), Toast.LENGTH_LONG).show();
                    field = null;
                    message = null;
                    valid = false;
                } else {
                    field = null;
                    message = null;
                    valid = true;
                }
                // The mismatch and success cases leave field null, so setError runs only for
                // checks tied to a field.
                if (!valid && field != null) {
                    field.setError(message);
                }


                if (valid) {
                    // The request reads the fields itself in registerCallback.showLoading; nothing
                    // is passed from here.
                    new CachedFetchTask(host, 11111, "https://api.example/api/auth/register", null, registerCallback).execute();
                }
            }
        } else if (id == R.id.text_forgot_password) {
            new Intent(host, MainActivityOTT.class).putExtra("req_frag", 22);


        } else if (id == R.id.text_male) {
            // Gender taps hide the keyboard and keep exactly one of the two texts selected. gender
            // holds the chosen value for both requests.
            AppUtils.hideKeyboard(host, secondPage);
            gender = "male";
            maleText.setSelected(true);
            femaleText.setSelected(false);

        } else if (id == R.id.text_female) {
            AppUtils.hideKeyboard(host, secondPage);
            gender = "female";
            femaleText.setSelected(true);
            maleText.setSelected(false);

        } else if (id == R.id.btn_next_one) {
            // Same style of chain as sign-in, for the first page. The order is email presence,
            // password length, email format, confirmation length and match, phone, then terms.
            // Username is checked later, by btn_next_two.
            EditText field;
            String message;
            boolean valid;
            if (emailField.editText.getText().toString().trim().length() <= 0) {
                field = emailField.editText;
                message = host.getString(R.string.login_enter_email);
                valid = false;
            } else if (passwordField.getText().toString().trim().length() < 8) {
                field = passwordField;
                message = host.getString(R.string.login_password_limit);
                valid = false;
            } else if (passwordField.getText().toString().trim().length() > 32) {
                field = passwordField;
                message = host.getString(R.string.login_password_max_limit);
                valid = false;
            } else if (!emailField.editText.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
                field = emailField.editText;
                message = host.getString(R.string.login_enter_valid_email);
                valid = false;
            } else if (confirmPasswordField.getText().toString().trim().length() < 8) {
                field = confirmPasswordField;
                message = host.getString(R.string.login_password_limit);
                valid = false;
            } else if (confirmPasswordField.getText().toString().trim().length() > 32) {
                field = passwordField;
                message = host.getString(R.string.login_password_max_limit);
                valid = false;
            } else if (!confirmPasswordField.getText().toString().trim().equals(passwordField.getText().toString().trim())) {
                Toast.makeText(host, host.getString(R.string.str_confirm_password_same), Toast.LENGTH_LONG).show();
                field = null;
                message = null;
                valid = false;
            } else if (mobileNumberEdit.getText().toString().trim().length() <= 0) {
                field = mobileNumberEdit;
                message = host.getString(R.string.login_enter_mobile_number);
                valid = false;
            } else if (!termsAccepted) {
                Toast.makeText(host, host.getString(R.string.please_select_terms_condition), Toast.LENGTH_LONG).show();
                field = null;
                message = null;
                valid = false;
            } else {
                field = null;
                message = null;
                valid = true;
            }
            if (!valid && field != null) {
                field.setError(message);
            }


            if (valid) {
                AppUtils.hideKeyboard(host, firstPage);
                // Passing these local checks does not open the second page yet;
                // emailValidateCallback does that when the server answers "yes".
                new CachedFetchTask(host, 11111, "https://api.example/api/auth/validate_email", null, emailValidateCallback).execute();

            }

        } else if (id == R.id.btn_next_two) {
            // Only a non-empty username is needed to reach the character page; gender and date
            // already have default values.
            boolean valid;
            EditText usernameEdit = null;
            if (usernameField.editText.getText().toString().trim().length() <= 0) {
                usernameEdit = usernameField.editText;
                usernameEdit.setError(host.getString(R.string.login_enter_username));
                valid = false;
            } else {
                valid = true;
            }
            if (valid) {
                AppUtils.hideKeyboard(host, firstPage);
                showThirdPage();
            }

        } else if (id == R.id.rl_day) {
            // Days 1 to 31 are offered for every month and padded to two digits, so 7 becomes
            // "07". This keeps the date built in showProfilePage in a fixed two-digit form.
            List<Object> dayList = new ArrayList<>();
            for (int i = 1; i <= 31; i++) {
                String dayText = String.valueOf(i);
                if (i < 10) {
                    dayText = "0" + i;
                }
                dayList.add(String.valueOf(dayText));
            }
            showDropdown(dayLayout, dayList);

        } else if (id == R.id.rl_month) {
            // Months 01 to 12, padded the same way as days.
            List<Object> monthList = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                String monthText = String.valueOf(i);
                if (i < 10) {
                    monthText = "0" + i;
                }
                monthList.add(monthText);
            }
            showDropdown(monthLayout, monthList);

        } else if (id == R.id.rl_year) {
            List<Object> yearList = new ArrayList<>();
            // Years run from 1960 up to one below the current calendar year, oldest first, so a
            // current year Y gives Y - 1960 entries.
            int startYear = 1960;
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = startYear; i <= (currentYear - 1); i++) {
                yearList.add(String.valueOf(i));
            }
            showDropdown(yearLayout, yearList);

        } else if (id == R.id.image_country_code) {
            // The country list is anchored to the whole phone row, so the popup takes that row's
            // width rather than the flag's.
            showDropdown(phoneLayout, loadCountries());

        } else if (id == R.id.image_left || id == R.id.text_back) {
            goBack();

        } else if (id == R.id.image_right) {
            // Moves forward one page based on which page is visible; on the fourth page nothing
            // happens. None of the checks behind the next buttons run on this path.
            if (firstPage.getVisibility() == View.VISIBLE) {
                showSecondPage();
            } else if (secondPage.getVisibility() == View.VISIBLE) {
                showThirdPage();
            } else if (thirdPage.getVisibility() == View.VISIBLE) {
                showProfilePage();
            }

        } else if (id == R.id.ll_terms_condition) {
            AppUtils.hideKeyboard(host, topBarFrame);
            // The check image's visibility always mirrors termsAccepted.
            if (termsAccepted) {
                termsCheckImage.setVisibility(View.GONE);
                termsAccepted = false;
            } else {
                termsCheckImage.setVisibility(View.VISIBLE);
                termsAccepted = true;
            }

        } else if (id == R.id.btn_select_sub_profile) {
            // characterId starts as empty text, not null, so this test effectively waits for
            // characterImageUrl, which a tap on a cast item in the grid sets.
            if (characterId != null && characterImageUrl != null) {
                showProfilePage();
            } else {
                DialogHelper.showToastDialog(host, host.getString(R.string.str_choose_character));

            }
        }
    }


    /**
     * Only tablets change column count with orientation (4 in landscape, 3 in portrait), so only
     * they rebuild the grid. The stored list is reused, with no new fetch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String.valueOf(newConfig);
        if (AppUtils.isTablet(host)) {
            showCharacters(characters);
        }
    }

    /**
     * Steps back one page, the mirror of the right arrow. On the first page it does nothing.
     */
    public void goBack() {
        if (fourthPage.getVisibility() == View.VISIBLE) {
            showThirdPage();
        } else if (thirdPage.getVisibility() == View.VISIBLE) {
            showSecondPage();
        } else if (secondPage.getVisibility() == View.VISIBLE) {
            showFirstPage();
        }
    }

    /**
     * Shows the first page with the cancel image and no arrows. Tablet and phone each get their
     * own progress image.
     */
    public final void showFirstPage() {
        showOnly(firstPage);
        fourthDivider.setVisibility(View.GONE);
        topProgressImage.setVisibility(View.VISIBLE);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        cancelImage.setVisibility(View.VISIBLE);
        if (AppUtils.isTablet(host)) {
            topProgressImage.setImageResource(2131231933);
        } else {
            topProgressImage.setImageResource(2131231932);
        }
    }

    /**
     * Shows a single-choice list under anchor. The item type decides what a pick changes: a String
     * goes to the day, month or year text that matches anchor's id, and a ContentModel sets
     * phoneCode, country, countryCode and the flag.
     */
    public final void showDropdown(final View anchor, final List<Object> items) {
        // Closing any open popup first keeps at most one dropdown on screen, since popupWindow
        // holds only the latest one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        AppUtils.hideKeyboard(host, anchor);
        final LayoutInflater layoutInflater = (LayoutInflater)
                host.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
        final RecyclerView recyclerViewPopup = popupView.findViewById(R.id.recycler_popup);
        recyclerViewPopup.setBackgroundResource(R.drawable.bg_drop_down_recycler_common);
        recyclerViewPopup.setLayoutManager(new LinearLayoutManager(host));
        // The anchor is measured when tapped, so its laid-out width sets the popup's width.
        int anchorWidth = anchor.getWidth();
        // The popup is as wide as the anchor, as tall as its content, and created focusable by the
        // last argument.
        popupWindow = new PopupWindow(popupView, anchorWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final PopupListAdapter popupListAdapter = new PopupListAdapter(host, items, "", new PopupListAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.TextViewHolder holder, int position) {
                Object object = items.get(position);
                String text = null;
                if (object instanceof String) {
                    text = (String) object;
                    // set text, name to the item textview
                    if (anchor.getId() == R.id.rl_day) {
                        dayText.setText(text);
                    } else if (anchor.getId() == R.id.rl_month) {
                        monthText.setText(text);
                    } else if (anchor.getId() == R.id.rl_year) {
                        yearText.setText(text);
                    }

                } else if (object instanceof ContentModel) {
                    ContentModel listItem = (ContentModel) object;
                    // These are the same four values the preselection in onCreateView sets, taken
                    // from the picked country.
                    phoneCode = listItem.url;
                    countryCodeImage.setImageResource(FlagResolver.getFlagResource(listItem.type));
                    country = listItem.name;
                    countryCode = listItem.type;

                }
                // A pick always closes the popup, which in turn runs the dismiss listener below.
                popupWindow.dismiss();
            }
        });
        // The anchor stays selected while the list is open; the dismiss listener clears it however
        // the list closes.
        anchor.setSelected(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });
        recyclerViewPopup.setAdapter(popupListAdapter);
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Besides showing the page, every call resets the date texts to 01, 01 and 2000, so coming
     * back here from a later page drops an earlier date choice.
     */
    public final void showSecondPage() {
        showOnly(secondPage);
        dayText.setText("01");
        monthText.setText("01");
        yearText.setText("2000");
        fourthDivider.setVisibility(View.GONE);
        cancelImage.setVisibility(View.GONE);
        topProgressImage.setVisibility(View.VISIBLE);
        if (AppUtils.isTablet(host)) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            topProgressImage.setImageResource(2131231937);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            topProgressImage.setImageResource(2131231936);
        }

        // In create_new mode this is the first page shown, so both arrows are hidden and the
        // cancel image is offered instead.
        if (paramTwo != null && paramTwo.equalsIgnoreCase("create_new")) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Each visit starts a fresh character fetch, so coming back from the fourth page reloads the
     * grid. characterCallback shows the host spinner meanwhile.
     */
    public final void showThirdPage() {
        showOnly(thirdPage);
        new CachedFetchTask(host, 11011, "https://admin.example/analytics/index.php/nand/listCastByType?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=actor", null, characterCallback).execute();
        fourthDivider.setVisibility(View.GONE);
        topProgressImage.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(View.GONE);
        if (AppUtils.isTablet(host)) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            topProgressImage.setImageResource(2131231935);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            topProgressImage.setImageResource(2131231934);
        }

    }

    /**
     * Builds the character grid with 4 columns on a landscape tablet, 3 on a portrait tablet and 2
     * on a phone. A tap on a CastModel item stores its id and image URL, which
     * btn_select_sub_profile and showProfilePage use; taps on other item types change nothing.
     */
    public final void showCharacters(List<ContentItem> characters) {
        hostProgressBar().setVisibility(View.GONE);

        if (characters != null && (characters.size() > 0)) {
            characterRecycler.setVisibility(View.VISIBLE);
            // The button that leads to the profile page appears only once there are characters to
            // choose from.
            subProfileButton.setVisibility(View.VISIBLE);
            // The count is passed to HomeAdapter as a float and cast to int for the decoration and
            // the layout manager.
            float spanCount = 3;
            if (AppUtils.isTablet(host)) {
                if (host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    spanCount = 4;
                } else {
                    spanCount = 3;
                }
            } else {
                spanCount = 2;
            }
            HomeAdapter homeAdapter = new HomeAdapter(host, characters, spanCount, null, true, new HomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                    if (item instanceof CastModel) {
                        CastModel showItem = (CastModel) item;
                        characterId = showItem.id;
                        characterImageUrl = showItem.imgUrl;
                    }
                }
            });
            // The bottom margin comes from the grid_card_bottom_margin dimension, truncated to
            // whole pixels.
            int bottomMargin = (int) host.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            // On the first build characterDecoration is null and only the margin decoration below
            // is added. On a later build the previous one is removed, a zero-spacing decoration is
            // added, and then a new margin decoration.
            if (characterDecoration != null) {
                characterRecycler.removeItemDecoration(characterDecoration);
                characterDecoration = new GridSpacingDecoration((int) spanCount, 0, false);
                characterRecycler.addItemDecoration(characterDecoration);
            }
            characterDecoration = new GridSpacingDecoration((int) spanCount, bottomMargin, false);
            characterRecycler.addItemDecoration(characterDecoration);
            characterRecycler.setLayoutManager(new GridLayoutManager(host, (int) spanCount));
            characterRecycler.setAdapter(homeAdapter);
        } else {
            // A null or empty list hides the grid and the host's spinner, error view and retry
            // button; the no-data text is written into the error view's message.
            characterRecycler.setVisibility(View.GONE);
            hostProgressBar().setVisibility(View.GONE);
            hostErrorView().setVisibility(View.GONE);
            hostErrorText().setText(host.getString(R.string.str_no_data_found));
            hostRetryButton().setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four pages and then shows layout; passing null leaves every page hidden.
     */
    public final void showOnly(View layout) {
        firstPage.setVisibility(View.GONE);
        secondPage.setVisibility(View.GONE);
        thirdPage.setVisibility(View.GONE);
        fourthPage.setVisibility(View.GONE);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The "register then subscribe" flag and the host's shared views, as MainActivityOTT has them.
     * app.profile.RegisterFragment answers them for MainActivityEMAG.
     */
    public String goSubscribe() { return SubscriptionFragment.sortOrder; }
    /**
     * The cast throws ClassCastException when host is not a MainActivityOTT; the same holds for
     * each accessor below.
     */
    public ProgressBar hostProgressBar() { return ((MainActivityOTT) host).progressBar; }
    public View hostErrorView() { return ((MainActivityOTT) host).errorView; }
    public TextView hostErrorText() { return ((MainActivityOTT) host).errorView.messageText; }
    public View hostRetryButton() { return ((MainActivityOTT) host).errorView.retryButton; }
    public View hostSwitchLayout() { return ((MainActivityOTT) host).switchAppLayout; }

}
