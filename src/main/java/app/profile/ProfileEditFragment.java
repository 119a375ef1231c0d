/*
 * Lets the user edit the selected sub profile's name, birthday, gender and character, and delete
 * it after a password prompt, with each server call made by ApiRequestTask through a TaskCallback.
 * Opening the view loads the account profile. profileListener rewrites the stored sub profiles and
 * user preferences from that reply, then hands the fragment to ProfileLoadTask. Saving goes
 * through profileTokenListener first when the profile has no usable token, and that callback's
 * success starts updateProfileListener. Callbacks share state through fragment fields such as
 * apiKey, username, birthday, profile and password, which they fill in onStart and read in
 * getRequestBody; the ones that track errors use the literal string "null" to mean no error.
 * Deleting chains deleteAccountListener into profileLoadListener, which restarts the host
 * activity.
 */
package app.profile;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.home.AppClientHolder;
import app.adapters.PopupAdapter;
import app.adapters.ProductAdapter;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.dialog.GridSpacingItemDecoration;
import app.model.Actor;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.parser.CatalogParser;
import app.prefs.PrefsStore;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.EditTextDarkWithImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for the gender, date, character, save and delete controls, so
 * onClick dispatches on the id of the view that was clicked. Every listener reaches the shared top
 * bar, progress bar and error view through the activity field, which onCreate casts to
 * MainActivityEMAG.
 */
public class ProfileEditFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public MainActivityEMAG activity;
    public FrameLayout characterContainer, thirdPage;
    public TextView nextButton, monthText, dayText, yearText, maleText, femaleText, characterNameText, deleteAccountText;
    public RelativeLayout monthLayout, dayLayout, yearLayout;
    public RecyclerView characterList;
    public EditTextDarkWithImage usernameField;
    /**
     * At most one date dropdown is open at a time, because showDropDown dismisses this one before
     * creating the next.
     */
    public PopupWindow popupWindow;
    public LinearLayout secondPage;
    /**
     * characterId stays null until a character is tapped in the grid, and while it is null the
     * update request leaves out character_id. characterIconUrl holds the raw image path of that
     * character before it is turned into a full URL.
     */
    public String characterId, characterIconUrl;
    /**
     * Filled by characterListener.onResult and kept so that onConfigurationChanged can rebuild the
     * grid. It is null until the first character list arrives.
     */
    public List<ContentItem> characterItems;
    /**
     * The spaced decoration currently attached to the grid, kept so the next populateCharacters
     * call can remove it before adding one for the new span count.
     */
    public GridSpacingItemDecoration gridSpacingDecoration;
    /**
     * Shared request state: callbacks fill these in onStart and read them in getRequestBody.
     * gender starts as "male", so that value is sent when neither gender text is tapped. apiKey is
     * also written by profileTokenListener and deleteAccountListener and read by
     * profileLoadListener.
     */
    public String apiKey = "", username = "", gender = "male", birthday = "";
    /**
     * The sub profile being edited. While it is null, tapping save sends no request at all.
     * deleteAccountListener.onStart replaces it with the profile looked up from the repository.
     */
    public ProfileItem profile = null;
    public ProgressBar updateProgress;
    public ImageView characterImage, cancelImage, backgroundImage;
    /**
     * The password typed in the delete dialog. It is sent with the delete request, and
     * profileLoadListener then stores it as the saved user password.
     */
    public String password = "";
    /**
     * Created by deleteAccountListener.onStart. It is dismissed by whichever of the delete or
     * reload callbacks finishes, and dismissing a dialog that is already closed has no effect.
     */
    public ProgressDialog progressDialog;

    public ProfileEditFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here, before onCreateView runs, because every later listener
        // and callback goes through it to reach the shared bars and the progress bar.
        activity = (MainActivityEMAG) getActivity();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            this.getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_profile_change_emag, container, false);
        // All views are bound first, because the listeners, the background choice and the profile
        // request below use them straight away.
        characterContainer = (FrameLayout) view.findViewById(R.id.ll_character);
        secondPage = (LinearLayout) view.findViewById(R.id.ll_second_page);
        thirdPage = (FrameLayout) view.findViewById(R.id.ll_third_page);
        nextButton = (TextView) view.findViewById(R.id.btn_next_two);
        monthLayout = (RelativeLayout) view.findViewById(R.id.rl_month);
        dayLayout = (RelativeLayout) view.findViewById(R.id.rl_day);
        yearLayout = (RelativeLayout) view.findViewById(R.id.rl_year);
        monthText = (TextView) view.findViewById(R.id.text_month);
        dayText = (TextView) view.findViewById(R.id.text_day);
        yearText = (TextView) view.findViewById(R.id.text_year);
        characterList = (RecyclerView) view.findViewById(R.id.recycler_character);
        usernameField = (EditTextDarkWithImage) view.findViewById(R.id.et_view_username);
        maleText = (TextView) view.findViewById(R.id.text_male);
        femaleText = (TextView) view.findViewById(R.id.text_female);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        updateProgress = (ProgressBar) view.findViewById(R.id.progressBar_update);
        characterImage = (ImageView) view.findViewById(R.id.image_character);
        characterNameText = (TextView) view.findViewById(R.id.text_character_name);
        cancelImage = (ImageView) view.findViewById(R.id.image_cancel);
        deleteAccountText = (TextView) view.findViewById(R.id.text_delete_account);
        backgroundImage = (ImageView) view.findViewById(R.id.image_main_background);
        // Cancel leaves the screen through the activity's normal back handling.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        usernameField.setLogoAndHint(R.drawable.ic_edit_text_icon, activity.getString(R.string.str_username));
        // Tapping the shared top bar or the form background hides the soft keyboard that the
        // username field may have opened.
        activity.pageTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity, activity.pageTopView);
            }
        });
        secondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity, secondPage);
            }
        });

        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        dayLayout.setOnClickListener(this);
        characterContainer.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        deleteAccountText.setOnClickListener(this);
        // The background is chosen from the configuration at creation time. Later rotations on
        // tablets are handled in onConfigurationChanged.
        updateBackground(activity.getResources().getConfiguration());
        activity.pageTopView.showBackButton();
        AppClientHolder.getInstance().getClient().isSubscriptionActive();
        deleteAccountText.setVisibility(View.VISIBLE);

        UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
        if (userProfile != null) {
            // The account profile is requested with the session's API token in the query string.
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this load run alongside other
            // AsyncTasks instead of waiting behind them on the serial executor that execute()
            // uses. Without a session, no request is sent here.
            String url = "https://service.example/api/auth/profile?X-API-KEY=" + userProfile.apiToken;
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity, 11011, url, null, profileListener);
            apiRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both shared bars are set to the same color each time the fragment resumes.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one view id; clicks from views not listed here have no effect.
        if (v.getId() == R.id.btn_next_two) {
            boolean usernameCorrect = true;
            // Only the username is checked. An empty field gets an inline error and no request is
            // sent. The birthday parts are sent as whatever the three date texts show at that
            // moment.
            if (usernameField.inputField.getText().toString().length() <= 0) {
                usernameField.inputField.setError(activity.getString(R.string.login_enter_username));
                usernameCorrect = false;
            }

            if (usernameCorrect) {

                AppUtils.hideKeyboard(activity, nextButton);
                // A token counts as usable when it is non-empty and not the literal text "null".
                // With a usable token the update goes out directly. Otherwise profileTokenListener
                // fetches one first, and its onSuccess starts the same update request. Both use
                // execute(), so they run on AsyncTask's serial executor.
                if (profile != null && !TextUtils.isEmpty(profile.token) && !profile.token.equals("null")) {
                    ApiRequestTask apiRequestTask = new ApiRequestTask(activity, 11111, "https://service.example/api/auth/update_profile", null, updateProfileListener);
                    apiRequestTask.execute();
                } else {
                    // Without a profile token one is generated first, the update follows
                    if (profile != null) {
                        ApiRequestTask apiRequestTask = new ApiRequestTask(activity, 11111, "https://service.example/api/auth/generate_profile_token", null, profileTokenListener);
                        apiRequestTask.execute();
                    }

                }

            }
        } else if (v.getId() == R.id.ll_character) {
            // The overlay page holding the grid is shown before the list loads. characterListener
            // then fills characterItems and calls populateCharacters; on failure it hides the
            // overlay again.
            AppUtils.hideKeyboard(activity, characterContainer);
            thirdPage.setVisibility(View.VISIBLE);
            String charactersUrl = "https://admin.video.example/analytics/index.php/nand/listCastByType?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=actor";
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity, 11011, charactersUrl, null, characterListener);
            apiRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (v.getId() == R.id.text_male) {
            AppUtils.hideKeyboard(activity, secondPage);
            gender = "male";
            maleText.setSelected(true);
            femaleText.setSelected(false);
        } else if (v.getId() == R.id.text_female) {
            AppUtils.hideKeyboard(activity, secondPage);
            gender = "female";
            femaleText.setSelected(true);
            maleText.setSelected(false);
        } else if (v.getId() == R.id.rl_month) {
            // Months are built as two-digit strings, so 1 becomes "01" and 12 stays "12". This
            // keeps the month part of the birthday sent later at a fixed width.
            List<Object> items = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                String monthText = String.valueOf(i);
                if (i < 10) {
                    monthText = "0" + i;
                }
                items.add(monthText);
            }
            showDropDown(monthLayout, items);
        } else if (v.getId() == R.id.rl_day) {
            // Days run from "01" to "31", padded the same way as months. The list is the same
            // whichever month or year is shown.
            List<Object> items = new ArrayList<>();
            for (int i = 1; i <= 31; i++) {
                String dayText = String.valueOf(i);
                if (i < 10) {
                    dayText = "0" + i;
                }
                items.add(String.valueOf(dayText));
            }
            showDropDown(dayLayout, items);
        } else if (v.getId() == R.id.rl_year) {
            List<Object> items = new ArrayList<>();
            // Years run in ascending order from 1960 up to the year before the current calendar
            // year. The current year itself is excluded because of the i2 - 1 bound.
            Calendar calendar = Calendar.getInstance();
            int i1 = 1960;
            int i2 = calendar.get(Calendar.YEAR);
            for (int i = i1; i <= i2 - 1; i++) {
                items.add(String.valueOf(i));
            }
            showDropDown(yearLayout, items);
        } else if (v.getId() == R.id.text_delete_account) {
            // The typed password is stored in the field before it is checked. An empty entry stops
            // there without sending a request. Otherwise deleteAccountListener sends the password
            // together with the selected profile's id.
            AppDialogs.showPasswordDialog(activity, new AppDialogs.PasswordListener() {
                @Override
                public void onPasswordConfirmed(String password) {
                    ProfileEditFragment.this.password = password;
                    if (!TextUtils.isEmpty(password)) {
                        String url = "https://service.example/api/auth/delete_profile";
                        ApiRequestTask apiRequestTask = new ApiRequestTask(activity, 11111, url, null, deleteAccountListener);
                        apiRequestTask.execute();

                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets react to a configuration change. The grid is rebuilt so its span count
        // follows the new orientation, and the background image is switched. If characterItems is
        // still null, populateCharacters takes its empty branch and keeps the grid hidden.
        if (AppUtils.isTablet(activity)) {
            populateCharacters(characterItems);
            updateBackground(newConfig);
        }
    }

    /**
     * Opens a scrolling list under the anchor view and writes the chosen value into the text that
     * matches the anchor's id. Items that are not Strings write nothing; clicking one only closes
     * the popup.
     */
    public final void showDropDown(View view, List<Object> items) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        AppUtils.hideKeyboard(activity, view);
        LayoutInflater inflater = (LayoutInflater) (activity.getApplicationContext()).getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.layout_popup_emag, null);
        RecyclerView recyclerView = (RecyclerView) popupLayout.findViewById(R.id.recycler_popup);
        recyclerView.setBackgroundResource(R.drawable.bg_drop_down_birth_date_edit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The popup is as wide as the anchor and 240 dp tall, converted to pixels. It is created
        // focusable because the third argument is true.
        popupWindow = new PopupWindow(popupLayout, view.getWidth(), AppUtils.dpToPx(240), true);
        recyclerView.setAdapter(new PopupAdapter(activity, items, "", new PopupAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupAdapter.TextViewHolder holder, int position) {
                // The anchor's id decides which of the three date texts receives the value, so the
                // same method serves day, month and year.
                Object object = items.get(position);
                if (object instanceof String) {
                    String text = (String) object;
                    if (view.getId() == R.id.rl_day) {
                        dayText.setText(text);
                    } else if (view.getId() == R.id.rl_month) {
                        monthText.setText(text);
                    } else if (view.getId() == R.id.rl_year) {
                        yearText.setText(text);
                    }
                }

                popupWindow.dismiss();
            }
        }));
        // The anchor stays selected while its list is open. The dismiss listener clears the
        // selection whichever way the popup closes, including after an item click.
        view.setSelected(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setSelected(false);
            }
        });
        if (popupWindow != null)
            popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Handles the account profile load started in onCreateView. onResult parses the reply and
     * rewrites the stored data; onSuccess then shows the form again and, for a valid session,
     * starts ProfileLoadTask with this fragment.
     */
    public ApiRequestTask.TaskCallback profileListener = new ApiRequestTask.TaskCallback() {
        // Set to false in onResult when the server reports an unauthorized action. Nothing in this
        // listener sets it back to true, so from then on onSuccess shows the sign-in dialog
        // instead of loading.
        boolean sessionValid = true;

        @Override
        public void onStart() {
            // The form is hidden and the shared progress bar shown while the account loads. Both
            // onSuccess and onError reverse this.
            secondPage.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            secondPage.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // ProfileLoadTask starts only after onResult has replaced the stored sub profiles, so
            // it works from the refreshed table.
            if (sessionValid) {
                activity.pageTopView.updateUserPoints();
                new ProfileLoadTask(ProfileEditFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
            }

        }

        @Override
        public void onResult(String response) {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            // The stored sub profiles of the signed-in user are read before the table is cleared
            // below, so their tokens can be carried over. The lookup uses the session's id.
            List<ProfileItem> profileItems = SubProfileRepository.getInstance(activity).getSubProfilesByParent(userProfile.id);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("error")) {
                    jsonObject.getString("error");
                }

                // The message text is compared without regard to case. On a match, all thirteen
                // saved user keys are written as null in one commit, and the method returns
                // without reading any data.
                if (jsonObject.has("message") && jsonObject.getString("message").equalsIgnoreCase("This action is unauthorized.")) {
                    sessionValid = false;
                    // The stored session is no longer accepted: clear the saved user data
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
                    return;
                }
                if (jsonObject.has("data")) {
                    // The password and API token come from the current session, not from the
                    // reply, so they are written back unchanged.
                    UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();

                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String password = profile.password;
                    String apiKey = profile.apiToken;
                    String id = null;
                    String userName = null;
                    String userFullName = null;
                    String userEmail = null;
                    String imagePostfixUrl = null;
                    String imageUrl = null;
                    String countryName = null;
                    String address = null;
                    String birthday = null;
                    String birthdayDate = null;
                    String cityName = null;

                    // Every field is optional. A missing one leaves its local null, and that null
                    // is stored below. The JSON names reach the preference keys through these
                    // locals; for example, gender goes into imagePostfixUrl and then
                    // KEY_USER_GENDER, and phone goes into countryName and then KEY_USER_MOBILE.
                    if (jsonObject1.has("id")) {
                        id = jsonObject1.getString("id");
                    }
                    if (jsonObject1.has("username")) {
                        userName = jsonObject1.getString("username");
                    }
                    if (jsonObject1.has("name")) {
                        userFullName = jsonObject1.getString("name");
                    }
                    if (jsonObject1.has("email")) {
                        userEmail = jsonObject1.getString("email");
                    }
                    if (jsonObject1.has("gender")) {
                        imagePostfixUrl = jsonObject1.getString("gender");
                    }
                    if (jsonObject1.has("country")) {
                        imageUrl = jsonObject1.getString("country");
                    }
                    if (jsonObject1.has("phone")) {
                        countryName = jsonObject1.getString("phone");
                    }
                    if (jsonObject1.has("birthday")) {
                        birthday = jsonObject1.getString("birthday");
                    }
                    if (jsonObject1.has("phone_code")) {
                        address = jsonObject1.getString("phone_code");
                    }
                    if (jsonObject1.has("country_code")) {
                        birthdayDate = jsonObject1.getString("country_code");
                    }
                    if (jsonObject1.has("country_name")) {
                        cityName = jsonObject1.getString("country_name");
                    }
                    // The sub profile table is replaced only when profiles is a JSON array.
                    // Otherwise the stored sub profiles are left as they were.
                    if (jsonObject1.has("profiles") && (jsonObject1.get("profiles") instanceof JSONArray)) {
                        JSONArray profilesArray = jsonObject1.getJSONArray("profiles");
                        List<ProfileItem> items = new ArrayList<>();
                        for (int i = 0; i < profilesArray.length(); i++) {
                            ProfileItem subProfile = new ProfileItem();
                            JSONObject subProfileObject = profilesArray.getJSONObject(i);
                            if (subProfileObject.has("id")) {
                                subProfile.id = subProfileObject.getString("id");
                            }
                            if (subProfileObject.has("birthday")) {
                                subProfile.birthday = subProfileObject.getString("birthday");
                            }
                            if (subProfileObject.has("name")) {
                                subProfile.name = subProfileObject.getString("name");
                            }
                            // Keep the token already stored for the same sub profile
                            if (profileItems.size() > 0) {
                                // Example: if the stored profiles are id "7" with token "t1" and
                                // id "8", a reply profile with id "7" gets "t1", while one with id
                                // "9" keeps its default token. If an id appears more than once in
                                // storage, the last match wins.
                                for (int j = 0; j < profileItems.size(); j++) {
                                    ProfileItem item = profileItems.get(j);
                                    if (item.id.equals(subProfile.id)) {
                                        subProfile.token = item.token;
                                    }
                                }
                            }
                            if (subProfileObject.has("gender")) {
                                subProfile.gender = subProfileObject.getString("gender");
                            }
                            if (subProfileObject.has("channel_user_parent_id")) {
                                subProfile.parentId = subProfileObject.getString("channel_user_parent_id");
                            }
                            // character is read only when it is a JSON object. A null or any other
                            // value leaves the four character fields unset.
                            if (subProfileObject.has("character") && subProfileObject.get("character") instanceof JSONObject) {
                                JSONObject characterObject = subProfileObject.getJSONObject("character");
                                if (characterObject.has("fullname")) {
                                    subProfile.characterName = characterObject.getString("fullname");
                                }
                                if (characterObject.has("icon")) {
                                    subProfile.characterIcon = characterObject.getString("icon");
                                }
                                if (characterObject.has("thumbnail")) {
                                    subProfile.characterThumbnail = characterObject.getString("thumbnail");
                                }
                                if (characterObject.has("id")) {
                                    subProfile.characterId = characterObject.getString("id");
                                }
                            }
                            items.add(subProfile);
                        }
                        // Deleting before inserting makes the stored list exactly the reply's
                        // list, so sub profiles removed on the server also disappear locally.
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(items);
                    }

                    // All thirteen keys are written and committed together, overwriting earlier
                    // values. The session's API token goes under show_instruction_dialog, and the
                    // session password goes under user_password.
                    PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                    prefsStore.putSecureString(prefsStore.editor, "key_id", id);
                    prefsStore.putSecureString(prefsStore.editor, "key_app_type", userName);
                    prefsStore.putSecureString(prefsStore.editor, "key_private_access", userFullName);
                    prefsStore.putSecureString(prefsStore.editor, "is_login_shown", userEmail);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", imageUrl);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", countryName);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", imagePostfixUrl);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", birthday);
                    prefsStore.putSecureString(prefsStore.editor, "user_password", password);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", birthdayDate);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", address);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", cityName);
                    prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", apiKey);
                    prefsStore.editor.commit();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged. Any keys already written before
                // the failure stay as they are.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // On a failed request the form is still shown and ProfileLoadTask still starts,
            // working from whatever is already stored, while the error text appears as a toast.
            secondPage.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            new ProfileLoadTask(ProfileEditFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // The Accept header asks for a JSON reply. This is a GET with the key in the URL, so
            // the body is null.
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
     * Loads the actor list for the character overlay. It sends neither a body nor extra headers.
     */
    public ApiRequestTask.TaskCallback characterListener = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            // The grid and the shared error view are hidden while the list loads, so stale content
            // never shows under the progress bar.
            activity.progressBar.setVisibility(View.VISIBLE);
            characterList.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // populateCharacters hides the progress bar and then builds the grid or the empty
            // state from what onResult parsed.
            populateCharacters(characterItems);
        }

        @Override
        public void onResult(String response) {
            // The reply is turned into ContentItems here. In the grid, clicks on items that are
            // not Actor instances do nothing.
            characterItems = CatalogParser.parseActors(response, false);
        }

        @Override
        public void onError(String error) {
            // A failed load closes the overlay again so the form underneath can be used.
            thirdPage.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * Fetches a token for the sub profile being edited. On success it starts the update request
     * itself, so saving continues without a second tap.
     */
    public ApiRequestTask.TaskCallback profileTokenListener = new ApiRequestTask.TaskCallback() {
        // error uses the literal text "null" to mean no error. profileId is copied from profile in
        // onStart, so the body uses the id that was current when the request began.
        String error = "null", profileId;

        @Override
        public void onStart() {
            // error is reset on every start, because the same listener object is reused for each
            // save.
            error = "null";
            nextButton.setVisibility(View.GONE);
            updateProgress.setVisibility(View.VISIBLE);
            profileId = profile.id;
            // The token request is authorized with the account API token from the session. It is
            // kept in the fragment's apiKey field, which getRequestBody reads.
            apiKey = AppClientHolder.getInstance().getClient().getUserSession().apiToken;
        }

        @Override
        public void onSuccess() {
            // This runs after onResult, so error reflects the parsed reply. With no error the
            // update starts and keeps the button hidden; otherwise the button comes back and the
            // message is shown.
            if (error.equals("null")) {
                ApiRequestTask apiRequestTask = new ApiRequestTask(activity, 11111, "https://service.example/api/auth/update_profile", null, updateProfileListener);
                apiRequestTask.execute();
            } else {
                nextButton.setVisibility(View.VISIBLE);
                updateProgress.setVisibility(View.GONE);
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder formValues = new MultipartBody.Builder();
            formValues.setType(MultipartBody.FORM);
            // The form sends the sub profile id and the account key as multipart fields rather
            // than as headers.
            formValues.addFormDataPart("profile_id", profileId);
            formValues.addFormDataPart("X-API-KEY", apiKey);
            RequestBody formBody = formValues.build();
            return formBody;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public void onResult(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // An error key takes precedence. Otherwise a token under success and data is saved
                // both on profile and in the repository, matched by the profile's uid, so later
                // saves skip this step.
                if (jsonObject.has("error")) {
                    error = jsonObject.getString("error");
                } else {
                    if (jsonObject.has("success")) {
                        if (jsonObject.has("data")) {
                            ArrayList<ProfileItem> profileItems = new ArrayList<>();
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject.has("token")) {
                                String token = dataObject.getString("token");
                                profile.token = token;
                                dataObject.getString("token");
                                SubProfileRepository.getInstance(activity).updateSubProfileToken(profile.uid, token);
                            }
                        }
                    }
                }
                // Even without an error key, a reply that left the token empty or equal to the
                // text "null" counts as a failure. onSuccess then shows the no-data message
                // instead of starting an update with no key.
                if (error.equals("null") && (TextUtils.isEmpty(profile.token) || profile.token.equals("null"))) {
                    error = activity.getString(R.string.str_no_data_found);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is reported with the same no-data message, so onSuccess does not
                // go on to the update.
                error = activity.getString(R.string.str_no_data_found);
            }
        }

        @Override
        public void onError(String error) {
            // A failed request brings the save button back and hides the small progress bar, so
            // the user can try again.
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Sends the edited fields of the sub profile. On success it stores the returned profile and
     * asks the top bar to reload the character.
     */
    public ApiRequestTask.TaskCallback updateProfileListener = new ApiRequestTask.TaskCallback() {
        String error = "null", profileToken = "";

        @Override
        public void onStart() {
            // error is reset on every start, because the listener object is shared by all saves.
            error = "null";
            // INVISIBLE keeps the button's space in the layout while the request runs.
            nextButton.setVisibility(View.INVISIBLE);
            updateProgress.setVisibility(View.VISIBLE);
            username = usernameField.inputField.getText().toString();
            // The form is read here, so the values are fixed when the request starts. birthday
            // joins year, month and day with dashes: year text Y, month "05" and day "07" give
            // "Y-05-07". Texts the user never changed are joined as they are.
            birthday = yearText.getText().toString() + "-" + monthText.getText().toString() + "-" + dayText.getText().toString();
            // The sub profile's own token is sent as X-API-KEY, not the account key held in
            // apiKey.
            profileToken = profile.token;
        }

        @Override
        public void onSuccess() {
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            // With no error, the top bar reloads the character and a confirmation dialog is shown.
            // Otherwise the error text appears as a toast.
            if (error.equals("null")) {
                activity.pageTopView.loadCharacter();
                AppDialogs.showToastDialog(activity, activity.getString(R.string.str_updated_successfully));
            } else {
                nextButton.setVisibility(View.VISIBLE);
                updateProgress.setVisibility(View.GONE);
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder formValues = new MultipartBody.Builder();
            formValues.setType(MultipartBody.FORM);
            formValues.addFormDataPart("name", username);
            formValues.addFormDataPart("birthday", birthday);
            formValues.addFormDataPart("gender", gender);
            // character_id is sent only after a character has been picked in the grid.
            if (characterId != null) {
                formValues.addFormDataPart("character_id", characterId);
            }
            formValues.addFormDataPart("X-API-KEY", profileToken);
            RequestBody formBody = formValues.build();
            return formBody;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public void onResult(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When errors is present, only the first entry of an errors.email array becomes
                // the error text.
                if (jsonObject.has("errors")) {
                    JSONObject errorObject = jsonObject.getJSONObject("errors");
                    if (errorObject.has("email")) {
                        if (errorObject.get("email") instanceof JSONArray) {

                            if (errorObject.getJSONArray("email").length() > 0) {
                                error = (String) errorObject.getJSONArray("email").get(0);
                            }
                        }
                    }
                } else {
                    if (jsonObject.has("success")) {
                        // The returned profile replaces the stored one with the same uid. parentId
                        // is copied from the current profile, since this reply is not read for it.
                        if (jsonObject.has("data")) {
                            ArrayList<ProfileItem> profileItems = new ArrayList<>();
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            ProfileItem profileItem = new ProfileItem();
                            if (dataObject.has("id")) {
                                profileItem.id = dataObject.getString("id");
                            }
                            if (dataObject.has("birthday")) {
                                profileItem.birthday = dataObject.getString("birthday");
                            }
                            if (dataObject.has("name")) {
                                profileItem.name = dataObject.getString("name");
                            }
                            if (dataObject.has("gender")) {
                                profileItem.gender = dataObject.getString("gender");
                            }
                            if (dataObject.has("token")) {
                                String token = dataObject.getString("token");
                                profileItem.token = token;
                            }
                            profileItem.parentId = profile.parentId;
                            if (dataObject.has("character") && dataObject.get("character") instanceof JSONObject) {
                                JSONObject characterObject = dataObject.getJSONObject("character");
                                if (characterObject.has("fullname")) {
                                    profileItem.characterName = characterObject.getString("fullname");
                                }
                                if (characterObject.has("icon")) {
                                    profileItem.characterIcon = characterObject.getString("icon");
                                }
                                if (characterObject.has("thumbnail")) {
                                    profileItem.characterThumbnail = characterObject.getString("thumbnail");
                                }
                                if (characterObject.has("id")) {
                                    profileItem.characterId = characterObject.getString("id");
                                }
                            }
                            profileItems.add(profileItem);
                            // The repository update is keyed by the local uid, not by the server
                            // id parsed above.
                            SubProfileRepository.getInstance(activity).updateSubProfile(profile.uid, profileItem);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // A failed request restores the save button and hides the progress bar before the
            // error is shown.
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Deletes the selected sub profile after the password prompt. When the reply carries a success
     * message, it reloads the account through profileLoadListener.
     */
    public ApiRequestTask.TaskCallback deleteAccountListener = new ApiRequestTask.TaskCallback() {
        String error = "null", message = "null";
        String profileId = "";

        @Override
        public void onStart() {
            // The dialog cannot be cancelled, so the user waits until onSuccess or onError
            // dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.str_delete_account));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            error = "null";
            message = "null";
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            // The profile to delete is the one selected in preferences, looked up for the
            // signed-in user. This replaces the fragment's profile and sets the shared apiKey used
            // by this body and by the reload below. With no session, profileId and apiKey keep
            // their previous values.
            long selectedProfileId = AppClientHolder.getInstance().getClient().getSelectedProfileId();
            if (userProfile != null) {
                apiKey = userProfile.apiToken;
                profile = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(selectedProfileId), userProfile.id);
                profileId = profile.id;
            }
        }

        @Override
        public void onSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // message stays "null" unless the reply had a success key, so only a success reply
            // goes on to the reload. Any other reply shows the error text as a toast.
            if (message.equals("null")) {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            } else {
                // Reload the account so the stored profiles match the server
                String url = "https://service.example/api/auth/profile?X-API-KEY=" +
                        apiKey;
                ApiRequestTask profileLoadTask = new ApiRequestTask(activity, 11011, url, null, profileLoadListener);
                profileLoadTask.execute();
            }
        }

        @Override
        public void onResult(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // error takes precedence: if a reply has both keys, only the error is recorded.
                if (jsonObject.has("error")) {
                    error = jsonObject.getString("error");
                } else if (jsonObject.has("success")) {
                    message = jsonObject.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder formValues = new MultipartBody.Builder();
            formValues.setType(MultipartBody.FORM);
            // The password from the dialog, the sub profile id and the account key are sent as
            // multipart form fields.
            formValues.addFormDataPart("password", password);
            formValues.addFormDataPart("profile_id", profileId);
            formValues.addFormDataPart("X-API-KEY", apiKey);
            RequestBody formBody = formValues.build();
            return formBody;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };
    /**
     * Reloads the account after a deletion and rewrites the stored sub profiles and user keys in
     * the same way as profileListener. It then restarts the host activity.
     */
    public ApiRequestTask.TaskCallback profileLoadListener = new ApiRequestTask.TaskCallback() {
        String error = "null";

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            // The delete dialog may already be closed by deleteAccountListener.onSuccess;
            // dismissing it again has no effect.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Tablets start a fresh host activity with no extras, while phones pass req_frag 18.
            // In both cases the current activity finishes, which ends this fragment too.
            if (error.equals("null")) {
                if (AppUtils.isTablet(activity)) {
                    Intent toMain = new Intent(activity, MainActivityEMAG.class);
                    activity.startActivity(toMain);
                    activity.finish();
                } else {
                    Intent toSubProfile = new Intent(activity, MainActivityEMAG.class);
                    toSubProfile.putExtra("req_frag", 18);
                    activity.startActivity(toSubProfile);
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onResult(String response) {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            // The stored sub profiles are read before the table is cleared, so their tokens can be
            // carried over as in profileListener.
            List<ProfileItem> profileItems = SubProfileRepository.getInstance(activity).getSubProfilesByParent(userProfile.id);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("error")) {
                    // An error key sets error, but data, if present, is still parsed and stored.
                    // onSuccess then shows the error instead of navigating.
                    error = jsonObject.getString("error");
                }

                if (jsonObject.has("data")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // Unlike profileListener, the saved password is the one typed in the delete
                    // dialog, and the API key is the fragment's apiKey set by
                    // deleteAccountListener.onStart.
                    String password = ProfileEditFragment.this.password;
                    String apiKey = ProfileEditFragment.this.apiKey;
                    String id = null;
                    String userName = null;
                    String userFullName = null;
                    String userEmail = null;
                    String imagePostfixUrl = null;
                    String imageUrl = null;
                    String countryName = null;
                    String address = null;
                    String birthday = null;
                    String birthdayDate = null;
                    String cityName = null;

                    if (jsonObject1.has("id")) {
                        id = jsonObject1.getString("id");
                    }
                    if (jsonObject1.has("username")) {
                        userName = jsonObject1.getString("username");
                    }
                    if (jsonObject1.has("name")) {
                        userFullName = jsonObject1.getString("name");
                    }
                    if (jsonObject1.has("email")) {
                        userEmail = jsonObject1.getString("email");
                    }
                    if (jsonObject1.has("gender")) {
                        imagePostfixUrl = jsonObject1.getString("gender");
                    }
                    if (jsonObject1.has("country")) {
                        imageUrl = jsonObject1.getString("country");
                    }
                    if (jsonObject1.has("phone")) {
                        countryName = jsonObject1.getString("phone");
                    }
                    if (jsonObject1.has("birthday")) {
                        birthday = jsonObject1.getString("birthday");
                    }
                    if (jsonObject1.has("phone_code")) {
                        address = jsonObject1.getString("phone_code");
                    }
                    if (jsonObject1.has("country_code")) {
                        birthdayDate = jsonObject1.getString("country_code");
                    }
                    if (jsonObject1.has("country_name")) {
                        cityName = jsonObject1.getString("country_name");
                    }
                    // available_points is saved in its own commit, and only when it is non-empty
                    // and not the text "null". A missing value keeps the last saved points.
                    if (jsonObject1.has("available_points")) {
                        String rewardPts = jsonObject1.getString("available_points");
                        if (!TextUtils.isEmpty(rewardPts) && !rewardPts.equals("null")) {
                            PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                            prefsStore.putSecureString(prefsStore.editor, "user_available_points", rewardPts);
                            prefsStore.editor.commit();
                        }
                    }
                    // As in profileListener, the table is rebuilt only when profiles is an array,
                    // and existing tokens are kept by matching ids.
                    if (jsonObject1.has("profiles") && (jsonObject1.get("profiles") instanceof JSONArray)) {
                        JSONArray profilesArray = jsonObject1.getJSONArray("profiles");
                        List<ProfileItem> items = new ArrayList<>();
                        for (int i = 0; i < profilesArray.length(); i++) {
                            ProfileItem subProfile = new ProfileItem();
                            JSONObject subProfileObject = profilesArray.getJSONObject(i);
                            if (subProfileObject.has("id")) {
                                subProfile.id = subProfileObject.getString("id");
                            }
                            if (subProfileObject.has("birthday")) {
                                subProfile.birthday = subProfileObject.getString("birthday");
                            }
                            if (subProfileObject.has("name")) {
                                subProfile.name = subProfileObject.getString("name");
                            }
                            // Keep the token already stored for the same sub profile
                            if (profileItems.size() > 0) {
                                for (int j = 0; j < profileItems.size(); j++) {
                                    ProfileItem item = profileItems.get(j);
                                    if (item.id.equals(subProfile.id)) {
                                        subProfile.token = item.token;
                                    }
                                }
                            }
                            if (subProfileObject.has("gender")) {
                                subProfile.gender = subProfileObject.getString("gender");
                            }
                            if (subProfileObject.has("channel_user_parent_id")) {
                                subProfile.parentId = subProfileObject.getString("channel_user_parent_id");
                            }

                            if (subProfileObject.has("character") && subProfileObject.get("character") instanceof JSONObject) {
                                JSONObject characterObject = subProfileObject.getJSONObject("character");
                                if (characterObject.has("fullname")) {
                                    subProfile.characterName = characterObject.getString("fullname");
                                }
                                if (characterObject.has("icon")) {
                                    subProfile.characterIcon = characterObject.getString("icon");
                                }
                                if (characterObject.has("thumbnail")) {
                                    subProfile.characterThumbnail = characterObject.getString("thumbnail");
                                }
                                if (characterObject.has("id")) {
                                    subProfile.characterId = characterObject.getString("id");
                                }
                            }
                            items.add(subProfile);
                        }
                        // Delete followed by insert leaves exactly the reply's sub profiles, so
                        // the deleted one is gone from storage before the activity restarts.
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(items);
                    }

                    // The same thirteen keys as in profileListener are written and committed
                    // together.
                    PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                    prefsStore.putSecureString(prefsStore.editor, "key_id", id);
                    prefsStore.putSecureString(prefsStore.editor, "key_app_type", userName);
                    prefsStore.putSecureString(prefsStore.editor, "key_private_access", userFullName);
                    prefsStore.putSecureString(prefsStore.editor, "is_login_shown", userEmail);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", imageUrl);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", countryName);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", imagePostfixUrl);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", birthday);
                    prefsStore.putSecureString(prefsStore.editor, "user_password", password);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", birthdayDate);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", address);
                    prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", cityName);
                    prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", apiKey);
                    prefsStore.editor.commit();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // On failure the dialog is closed and the error shown. The activity is not restarted,
            // so the user stays on this screen.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };

    /**
     * Tablets get a landscape or a portrait image, following newConfig.orientation. Phones always
     * get a single image whatever the orientation.
     */
    public void updateBackground(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.ic_profile_background);
            } else {
                backgroundImage.setImageResource(R.drawable.ic_profile_background_portrait);
            }
        } else {
            backgroundImage.setImageResource(R.drawable.bg_with_logo);
        }
    }

    /**
     * Builds the character grid from contentItems, or shows the empty state when the list is null
     * or empty. The span count is 4 on a tablet in landscape, 3 on a tablet in portrait and 2 on a
     * phone. It is kept as a float for ProductAdapter and cast to int for the layout manager and
     * the decorations.
     */
    public final void populateCharacters(List<ContentItem> contentItems) {
        // The shared progress bar is hidden before either branch, since this is the end of the
        // character load.
        activity.progressBar.setVisibility(View.GONE);
        if (contentItems != null && contentItems.size() > 0) {
            characterList.setVisibility(View.VISIBLE);
            float spanCount = 3;
            if (AppUtils.isTablet(activity)) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    spanCount = 4;
                } else {
                    spanCount = 3;
                }
            } else {
                spanCount = 2;
            }
            ProductAdapter productAdapter = new ProductAdapter(activity, contentItems, spanCount, null, true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                    // Only Actor items react. A pick sets characterId for the next update, shows
                    // the name and image, and closes the overlay; nothing reaches the server until
                    // save is tapped.
                    if (item instanceof Actor) {
                        Actor character = (Actor) item;
                        characterId = character.id;
                        characterNameText.setText(character.title);
                        characterIconUrl = character.image;
                        String finalUrl = characterIconUrl != null && !characterIconUrl.contains("http") ? "https://cdn.video.example/analytics/" + characterIconUrl : characterIconUrl;
                        if (finalUrl != null && !finalUrl.contains("https") && finalUrl.contains("http")) {
                            finalUrl = finalUrl.replace("http", "https");

                        }
                        com.bumptech.glide.Glide.with(activity).load(finalUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(characterImage);
                        thirdPage.setVisibility(View.GONE);
                    }
                }
            });
            // getDimension returns pixels as a float, and the cast truncates it; for example, 12.6
            // becomes 12.
            int spacing = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            // The previous spaced decoration is removed before a new one is added, so the spacing
            // follows the new span count.
            if (gridSpacingDecoration != null) {
                characterList.removeItemDecoration(gridSpacingDecoration);
                characterList.addItemDecoration(new GridSpacingItemDecoration((int) spanCount, 0, false));
            }
            gridSpacingDecoration = new GridSpacingItemDecoration((int) spanCount, spacing, false);
            characterList.addItemDecoration(gridSpacingDecoration);
            // A new layout manager and adapter are set on every call, so the grid is rebuilt
            // completely, for example after a rotation.
            characterList.setLayoutManager(new GridLayoutManager(activity, (int) spanCount));
            characterList.setAdapter(productAdapter);
        } else {
            // Empty state: the grid, the progress bar and the error view are all hidden. The error
            // view's message is set to no data and its retry button hidden, so nothing offers a
            // reload from here.
            characterList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }
}
