/*
 * Drives a screen for editing one sub-profile of the signed-in account and for deleting it. When
 * the view is created it fetches the account profile, replaces the stored sub-profiles and secure
 * preference values, and then fills the form. The user picks a name, a gender, a birth date from
 * dropdown popups and a character from a grid overlay. Next either sends the update directly or
 * first requests a profile token and then chains the update. Delete asks for a password, posts it,
 * reloads the account and restarts MainActivityOTT. Click handlers and each callback's showLoading
 * write the public fields, and getRequestBody reads them.
 */
package app.ui.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.home.cards.HomeAdapter;
import app.home.cards.PopupListAdapter;
import app.model.CastModel;
import app.prefs.PrefsStore;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import app.ui.common.GridSpacingDecoration;
import app.util.UrlBuilder;

import com.bumptech.glide.Glide;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.EditTextDarkWithImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the form views, and onClick branches on the view id. Each
 * network step is a CachedFetchTask paired with one of the FetchCallback fields below. Several
 * callbacks start the next task from showContent, which forms chains such as token then update, or
 * delete then account reload.
 */
public class PlanFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Host activity, cast in onCreate. The fragment drives the activity's progressBar, errorView,
     * pageTopView and pageBottomView directly, so it only works when attached to a
     * MainActivityOTT.
     */
    public MainActivityOTT activity;
    /**
     * Account API token. tokenCallback.showLoading and deleteCallback.showLoading copy it from the
     * session, and it is then sent as the X-API-KEY form field. loginCallback also writes it back
     * into preferences.
     */
    public String apiKey = "";
    /**
     * Filled from the username field in updateCallback.showLoading, just before the update request
     * body is built.
     */
    public String userName = "";
    /**
     * Sent with every update. It starts as "male" even though neither gender view is shown
     * selected until the user taps one.
     */
    public String gender = "male";
    /**
     * Id of the last tapped cast entry. It stays null until a character is picked, and in that
     * case the update leaves out character_id.
     */
    public String characterId;
    /**
     * Image path of the picked cast exactly as received, before the base URL and https changes
     * made for display.
     */
    public String characterIcon;


    /**
     * Tapping this opens the character overlay and starts the cast list fetch.
     */
    public FrameLayout characterLayout;
    /**
     * The form page. profileCallback hides it while the account profile loads and shows it again
     * on success or on error.
     */
    public LinearLayout secondPage;
    /**
     * Character picker overlay. It is shown when characterLayout is tapped, and hidden when a
     * character is picked or the cast fetch fails.
     */
    public FrameLayout thirdPage;
    public TextView nextButton;
    public RelativeLayout yearLayout;
    public RelativeLayout monthLayout;
    public RelativeLayout dayLayout;

    public TextView yearText;
    public TextView monthText;
    public TextView dayText;

    public RecyclerView characterRecycler;

    public EditTextDarkWithImage usernameField;
    public TextView maleText;
    public TextView femaleText;
    /**
     * Takes the place of the Next button while the token or update request runs.
     */
    public ProgressBar updateProgress;
    public ImageView characterImage;
    public TextView characterNameText;
    public ImageView backgroundImage;
    public ImageView cancelImage;
    /**
     * Built in updateCallback.showLoading by joining the year, month and day dropdown texts with
     * hyphens.
     */
    public String birthday = "";
    public ProgressDialog progressDialog;
    /**
     * Spacing decoration that showCharacters last attached to characterRecycler. It is kept so
     * that a later call can detach it.
     */
    public GridSpacingDecoration gridDecoration;
    /**
     * Password typed in the delete dialog. It is sent with the delete request, and after deletion
     * loginCallback saves it to preferences.
     */
    public String password = "";
    /**
     * Sub-profile being edited. It starts null and is assigned in deleteCallback.showLoading from
     * the repository. The token, update and delete steps read its id, uid, token and parentId.
     */
    public ProfileItem profile = null;
    public TextView deleteAccountText;
    /**
     * Cast list from the last characterCallback fetch. It is null until a fetch returns data, and
     * onConfigurationChanged reuses it to rebuild the grid.
     */
    public List<ContentItem> characters;


    /**
     * Fills the character grid from a parsed list. A null list only hides the activity progress
     * bar. An empty list hides the grid and puts the no-data message on the error view. Otherwise
     * a HomeAdapter is bound, with a column count chosen from the device type and the orientation.
     */
    public final void showCharacters(List<ContentItem> contentItems) {
        // Hide the activity's progress bar
        activity.progressBar.setVisibility(View.GONE);
        if (contentItems != null) {
            if (contentItems.size() > 0) {

                characterRecycler.setVisibility(View.VISIBLE);
                // Columns are 4 on a tablet in landscape, 3 on a tablet in portrait and 2 on a
                // phone. The same value is cast to int for the decoration and for the
                // GridLayoutManager span count, so 4.0f becomes 4.
                final float list = AppUtils.isTablet(activity) ? (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4.0f : 3.0f) : 2.0f;

                HomeAdapter adapter = new HomeAdapter(activity, contentItems, list, null, true, new HomeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, ContentItem content) {

                        // Only CastModel entries react to a tap. Any other ContentItem is ignored
                        // and the overlay stays open.
                        if (content instanceof CastModel) {
                            CastModel cast = (CastModel) content;
                            characterId = cast.id;
                            characterNameText.setText(cast.nameAr);
                            String imageURL = characterIcon = cast.imgUrl;
                            // A path without "http" is treated as relative and joined with the CDN
                            // base through UrlBuilder.buildUrl.
                            if (imageURL != null && !imageURL.contains("http"))
                                imageURL = UrlBuilder.buildUrl("https://cdn.videohost.example/analytics/", imageURL);
                            if (imageURL != null && !imageURL.contains("https") && imageURL.contains("http"))
                                imageURL = imageURL.replace("http", "https");
                            Glide.with(activity)
                                    .load(imageURL)
                                    .apply(AppUtils.buildParams(R.drawable.placeholder))
                                    .into(characterImage);
                            // Closing the overlay returns to the form, which now shows the chosen
                            // character's name and image.
                            thirdPage.setVisibility(View.GONE);
                        }

                    }

                });
                // Top spacing between cards, read from the dimension resources in pixels.
                int topMargin = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                // On a later call, for example after rotation, the decoration attached by the
                // previous call is detached first.
                if (gridDecoration != null) {
                    characterRecycler.removeItemDecoration(gridDecoration);
                    characterRecycler.addItemDecoration(new GridSpacingDecoration((int) list, 0, false));
                }
                gridDecoration = new GridSpacingDecoration((int) list, topMargin, false);
                characterRecycler.addItemDecoration(gridDecoration);
                // A new GridLayoutManager on every call lets the span count follow the current
                // column count.
                characterRecycler.setLayoutManager(new GridLayoutManager(activity, (int) list));
                characterRecycler.setAdapter(adapter);
            } else {
                // For an empty list the grid is hidden, and the error view gets the no-data text
                // with its retry button hidden.
                characterRecycler.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);

                activity.errorView.setVisibility(View.GONE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
                activity.errorView.retryButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity must return a MainActivityOTT here, otherwise the cast throws
        // ClassCastException. The rest of the fragment uses activity without null checks.
        this.activity = (MainActivityOTT) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the sub-profile layout and binds every view that the handlers and callbacks
        // use. Each lookup has to find its view, because listeners are set on these views directly
        // below.
        View mView = inflater.inflate(R.layout.fragment_sub_profile_change, container, false);
        characterLayout = (FrameLayout)mView.findViewById(R.id.ll_character);
        secondPage = (LinearLayout)mView.findViewById(R.id.ll_second_page);
        thirdPage = (FrameLayout)mView.findViewById(R.id.ll_third_page);
        nextButton = (TextView)mView.findViewById(R.id.btn_next_two);
        monthLayout = (RelativeLayout)mView.findViewById(R.id.rl_month);
        dayLayout = (RelativeLayout)mView.findViewById(R.id.rl_day);
        yearLayout = (RelativeLayout)mView.findViewById(R.id.rl_year);
        monthText = (TextView)mView.findViewById(R.id.text_month);
        dayText = (TextView)mView.findViewById(R.id.text_day);
        yearText = (TextView)mView.findViewById(R.id.text_year);
        characterRecycler = (RecyclerView)mView.findViewById(R.id.recycler_character);
        usernameField = (EditTextDarkWithImage) mView.findViewById(R.id.et_view_username);
        maleText = (TextView)mView.findViewById(R.id.text_male);
        femaleText = (TextView)mView.findViewById(R.id.text_female);
        ProgressBar progressBar = (ProgressBar)mView.findViewById(R.id.progressBar);
        updateProgress = (ProgressBar)mView.findViewById(R.id.progressBar_update);
        characterImage = (ImageView)mView.findViewById(R.id.image_character);
        characterNameText = (TextView)mView.findViewById(R.id.text_character_name);
        cancelImage = (ImageView)mView.findViewById(R.id.image_cancel);
        deleteAccountText = (TextView)mView.findViewById(R.id.text_delete_account);
        backgroundImage = (ImageView)mView.findViewById(R.id.image_main_background);


        cancelImage.setOnClickListener(new HideBannerClickListener(this));
        usernameField.setLogoAndHint(R.drawable.ic_edit_text_icon, activity.getString(R.string.str_username));


        activity.pageTopView.setOnClickListener(new OttActionClickListener(this));
        secondPage.setOnClickListener(new MonthlyPlanClickListener(this));
        // The fragment's own onClick handles these eight views and tells them apart by their ids.
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        dayLayout.setOnClickListener(this);
        characterLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        deleteAccountText.setOnClickListener(this);

        // Picks the tablet background for the starting orientation. onConfigurationChanged repeats
        // this on rotation.
        updateBackground(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();

        AppClientHolder.getInstance().getClient().isSubscriptionActive();
        deleteAccountText.setVisibility(View.VISIBLE);

        // Without a session no profile request is made. With a session, the account token goes
        // into the query string and profileCallback handles the response.
        UserProfile userSession = AppClientHolder.getInstance().getClient().getUserSession();
        if (userSession != null) {
            String url = UrlBuilder.builderOf("https://app.example/api/auth/profile?X-API-KEY=")
                    .append(userSession.apiToken)
                    .toString();
            CachedFetchTask task = new CachedFetchTask(activity, 11011, url, null, profileCallback);
            task.execute();
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The top and bottom bars belong to the activity, so this screen recolours them every time
        // it resumes.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
    }



    @Override
    public void onClick(View view) {
        // Branches on the id of the clicked view. Most branches hide the soft keyboard first, and
        // the dropdown branches do this inside showDropdown.
        int id = view.getId();
        if (id == R.id.btn_next_two) {
            boolean validate = true;

            // An empty username stops the submit and shows an inline error on the field. No other
            // field is checked before sending.
            if (UrlBuilder.textLength(usernameField.editText) <= 0) {
                validate = false;
                usernameField.editText.setError(activity.getString(R.string.login_enter_username));
            }

            if (validate) {
                AppUtils.hideKeyboard(activity, nextButton);

                // A profile with a token is updated directly, otherwise a token is generated first
                if (profile != null && !TextUtils.isEmpty(profile.token) && !profile.token.equals("null")) {
                    CachedFetchTask task = new CachedFetchTask(activity, 11111, "https://app.example/api/auth/update_profile", null, updateCallback);
                    task.execute();
                    return;
                }
                // Without a usable token, tokenCallback fetches one and then starts the same
                // update itself. If profile is null, neither branch runs and the click does
                // nothing more after hiding the keyboard.
                if (profile != null) {
                    CachedFetchTask task = new CachedFetchTask(activity, 11111, "https://app.example/api/auth/generate_profile_token", null, tokenCallback);
                    task.execute();
                    return;
                }
            }
        } else if (id == R.id.ll_character) {
            AppUtils.hideKeyboard(activity, characterLayout);
            // Shows the overlay at once. characterCallback fills the grid inside it when the cast
            // list arrives.
            thirdPage.setVisibility(View.VISIBLE);
            String url = "https://admin.videohost.example/analytics/index.php/nand/listCastByType?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=actor";
            CachedFetchTask task = new CachedFetchTask(activity, 11011, url, null, characterCallback);
            task.execute();

        } else if (id == R.id.text_male) {
            AppUtils.hideKeyboard(activity, secondPage);
            // Only the gender field changes. The selected state highlights one of the two options
            // and clears the other.
            gender = "male";
            maleText.setSelected(true);
            femaleText.setSelected(false);
        } else if (id == R.id.text_female) {
            AppUtils.hideKeyboard(activity, secondPage);
            gender = "female";
            femaleText.setSelected(true);
            maleText.setSelected(false);

        } else {
            if (id == R.id.rl_day) {
                // Offers days 1 to 31 for any month. Numbers below 10 get a "0" prefix, so 7
                // becomes "07", and the same padding is used for months.
                List<Object> days = new ArrayList<>();
                for (int i = 1; i <= 31; i++) {
                    String day = String.valueOf(i);
                    if (i < 10) {
                        day = UrlBuilder.buildUrl("0", i);
                    }
                    days.add(String.valueOf(day));
                }
                showDropdown(dayLayout, days);
            } else if (id == R.id.rl_month) {
                List<Object> months = new ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    String month = String.valueOf(i);
                    if (i < 10) {
                        month = UrlBuilder.buildUrl("0", i);
                    }
                    months.add(month);
                }
                showDropdown(monthLayout, months);
            } else if (id == R.id.rl_year) {
                List<Object> years = new ArrayList<>();
                // Years run from 1960 up to the year before the current one. If the current year
                // is Y, the list has Y - 1960 entries, with the newest last.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);

                for (int i = 1960; i <= currentYear - 1; i++) {
                    years.add(String.valueOf(i));
                }

                showDropdown(yearLayout, years);
            } else if (id == R.id.text_delete_account) {
                // The delete request starts only after a non-empty password is entered. An empty
                // entry is still stored in password, but nothing is sent.
                DialogHelper.showPasswordDialog(activity, new DialogHelper.PasswordConfirmListener() {
                    @Override
                    public void onPasswordEntered(String p) {
                        password = p;
                        if (!TextUtils.isEmpty(p)) {
                            CachedFetchTask task = new CachedFetchTask(activity, 11111, "https://app.example/api/auth/delete_profile", null, deleteCallback);
                            task.execute();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only tablets rebuild on a configuration change, because phones always use two columns
        // and keep the layout background. On a tablet the grid is rebuilt from the cached
        // characters, which only hides the progress bar if nothing has loaded yet.
        if (AppUtils.isTablet(activity)) {
            showCharacters(characters);
            updateBackground(newConfig);
        }

    }

    /**
     * The one open dropdown. showDropdown dismisses the previous one before it creates another.
     */
    public PopupWindow dropdownPopup;

    /**
     * Opens a list of options below the anchor. The chosen text goes into the day, month or year
     * field that matches the anchor's id.
     */
    public final void showDropdown(final View anchor, List<Object> options) {
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }
        AppUtils.hideKeyboard(activity, anchor);
        // inflate the popup layout
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.recycler_popup);
        listView.setBackgroundResource(R.drawable.bg_drop_down_recycler_blue);

        listView.setLayoutManager(new LinearLayoutManager(activity));


        // create the popup window
        int width = anchor.getWidth();
        int height = AbsListView.LayoutParams.WRAP_CONTENT;

        // The popup is as wide as the anchor and as tall as its content. Passing focusable true
        // lets it take focus, so a touch outside dismisses it.
        dropdownPopup = new PopupWindow(layout, width, height, true);
        PopupListAdapter adapter = new PopupListAdapter(activity, options, "", new PopupListAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.TextViewHolder viewHolder, int index) {
                // Options that are not Strings are ignored, but the popup is dismissed after every
                // tap.
                Object item = options.get(index);
                if (item instanceof String) {
                    if (anchor.getId() == R.id.rl_day) {
                        dayText.setText((String) item);
                    } else if (anchor.getId() == R.id.rl_month) {
                        monthText.setText((String) item);
                    } else if (anchor.getId() == R.id.rl_year) {
                        yearText.setText((String) item);
                    }
                }
                dropdownPopup.dismiss();
            }
        });
        listView.setAdapter(adapter);

        // Highlight the anchor
        anchor.setSelected(true);
        // The anchor stays highlighted while its popup is open. The dismiss listener clears the
        // highlight however the popup closes, including when a new dropdown replaces it.
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });

        // show the popup window

        if (dropdownPopup != null) {
            dropdownPopup.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Switches the background image to match the orientation, on tablets only. Phones keep the
     * layout's own background.
     */
    public void updateBackground(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.background_login_land);
            } else {
                backgroundImage.setImageResource(R.drawable.background_login_port);
            }
        }
    }


    /**
     * Handles the account profile fetch started in onCreateView. Its response updates the stored
     * sub-profiles and preferences before ProfileLoadTask fills the form.
     */
    public CachedFetchTask.FetchCallback profileCallback = new CachedFetchTask.FetchCallback() {

        // Cleared when the server answers unauthorized. This callback object is created once per
        // fragment, so the flag stays false for any later run.
        boolean sessionValid = true;

        @Override
        public void showLoading() {
            secondPage.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            secondPage.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // An unauthorized session ends here with the not-signed-in dialog instead of loading
            // the form.
            if (!sessionValid) {
                DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
                return;
            }
            // On success the top bar reloads its character, and ProfileLoadTask fills the form.
            activity.pageTopView.loadCharacter();
            new ProfileLoadTask(PlanFragment.this).execute();
        }

        @Override
        public void showError(String message) {
            secondPage.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // On error the form is still filled, as on success, and the message is then shown as a
            // toast.
            new ProfileLoadTask(PlanFragment.this).execute();
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }


        @Override
        public void onDataReceived(String response) {
            // Stored sub-profiles are read before parsing, so that each new entry can take over
            // the token already saved for the same id.
            UserProfile existingProfile = AppClientHolder.getInstance().getClient().getUserSession();
            List<ProfileItem> profiles = SubProfileRepository.getInstance(activity).getSubProfilesByParent(existingProfile.id);
            ArrayList<ProfileItem> subProfiles;
            try {
                JSONObject mainObject = new JSONObject(response);

                if (mainObject.has("error")) {
                    mainObject.getString("error");
                }

                if (mainObject.has("message")) {
                    String message = mainObject.getString("message");
                    // The comparison ignores case but needs the exact sentence. Every cleared key
                    // gets null, and the commit happens before the return, so the data section is
                    // skipped.
                    if (message.equalsIgnoreCase("This action is unauthorized.")) {
                        // The session is no longer valid: clear the stored user
                        sessionValid = false;
                        PrefsStore settings = AppClientHolder.getInstance().getClient();
                        settings.putSecureString(settings.editor, "key_id", null);
                        settings.putSecureString(settings.editor, "key_app_type", null);
                        settings.putSecureString(settings.editor, "key_private_access", null);
                        settings.putSecureString(settings.editor, "is_login_shown", null);
                        settings.putSecureString(settings.editor, "KEY_USER_COUNTRY", null);
                        settings.putSecureString(settings.editor, "KEY_USER_MOBILE", null);
                        settings.putSecureString(settings.editor, "KEY_USER_GENDER", null);
                        settings.putSecureString(settings.editor, "KEY_USER_BIRTH", null);
                        settings.putSecureString(settings.editor, "user_password", null);
                        settings.putSecureString(settings.editor, "KEY_USER_country_Code", null);
                        settings.putSecureString(settings.editor, "KEY_USER_phone_code", null);
                        settings.putSecureString(settings.editor, "KEY_USER_country_name", null);
                        settings.putSecureString(settings.editor, "show_instruction_dialog", null);
                        settings.editor.commit();
                        return;
                    }
                }
                // The password and API token come from the current session, not from the response.
                // Every other value is read from data, and a missing key is stored as null.
                if (mainObject.has("data")) {
                    UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                    JSONObject object = mainObject.getJSONObject("data");
                    String userPassword = userProfile.password;
                    String userApiKey = userProfile.apiToken;
                    String userId = object.has("id") ? object.getString("id") : null;
                    String userUsername = object.has("username") ? object.getString("username") : null;
                    String userFullName = object.has("name") ? object.getString("name") : null;
                    String userEmail = object.has("email") ? object.getString("email") : null;
                    String userGender = object.has("gender") ? object.getString("gender") : null;
                    String userCountry = object.has("country") ? object.getString("country") : null;
                    String userMobile = object.has("phone") ? object.getString("phone") : null;
                    String userBirthday = object.has("birthday") ? object.getString("birthday") : null;
                    String userPhoneCode = object.has("phone_code") ? object.getString("phone_code") : null;
                    String userCountryCode = object.has("country_code") ? object.getString("country_code") : null;
                    String userCountryName = object.has("country_name") ? object.getString("country_name") : null;

                    // Only an array under profiles replaces the stored sub-profiles. If the key is
                    // missing or holds another type, the repository is left as it was.
                    if (object.has("profiles") && object.get("profiles") instanceof JSONArray) {
                        JSONArray array = object.getJSONArray("profiles");

                        subProfiles = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            ProfileItem item = new ProfileItem();
                            JSONObject profileObject = array.getJSONObject(i);
                            if (profileObject.has("id")) {
                                item.id = profileObject.getString("id");
                            }

                            if (profileObject.has("birthday")) {
                                item.birthday = profileObject.getString("birthday");
                            }
                            if (profileObject.has("name")) {
                                item.name = profileObject.getString("name");
                            }

                            // Keep the token already stored for this profile
                            if (profiles.size() > 0) {
                                // A response entry with id "5" takes the token of a stored entry
                                // with id "5". Entries without a match get no token from the
                                // store.
                                for (int j = 0; j < profiles.size(); j++) {
                                    ProfileItem tempProfile = profiles.get(j);
                                    if (tempProfile.id.equals(item.id)) {
                                        item.token = tempProfile.token;
                                    }
                                }
                            }
                            if (profileObject.has("gender")) {
                                item.gender = profileObject.getString("gender");
                            }
                            if (profileObject.has("channel_user_parent_id")) {
                                item.parentId = profileObject.getString("channel_user_parent_id");
                            }

                            if (profileObject.has("character") && (profileObject.get("character") instanceof JSONObject)) {
                                JSONObject characterObject = profileObject.getJSONObject("character");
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
                            subProfiles.add(item);
                        }
                        // The delete runs only after the whole array has parsed, so a
                        // JSONException partway through the loop leaves the old stored list in
                        // place. After this step the store holds exactly the response's entries.
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(subProfiles);
                    }

                    // Preferences are written after the repository, under the same keys that the
                    // unauthorized branch clears. The API token is kept under
                    // show_instruction_dialog.
                    PrefsStore settings = AppClientHolder.getInstance().getClient();
                    settings.putSecureString(settings.editor, "key_id", userId);
                    settings.putSecureString(settings.editor, "key_app_type", userUsername);
                    settings.putSecureString(settings.editor, "key_private_access", userFullName);
                    settings.putSecureString(settings.editor, "is_login_shown", userEmail);
                    settings.putSecureString(settings.editor, "KEY_USER_COUNTRY", userCountry);
                    settings.putSecureString(settings.editor, "KEY_USER_MOBILE", userMobile);
                    settings.putSecureString(settings.editor, "KEY_USER_GENDER", userGender);
                    settings.putSecureString(settings.editor, "KEY_USER_BIRTH", userBirthday);
                    settings.putSecureString(settings.editor, "user_password", userPassword);
                    settings.putSecureString(settings.editor, "KEY_USER_country_Code", userCountryCode);
                    settings.putSecureString(settings.editor, "KEY_USER_phone_code", userPhoneCode);
                    settings.putSecureString(settings.editor, "KEY_USER_country_name", userCountryName);
                    settings.putSecureString(settings.editor, "show_instruction_dialog", userApiKey);
                    settings.editor.commit();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Handles the cast list fetch for the character overlay. The parsed list is kept in characters
     * and displayed by showCharacters.
     */
    public CachedFetchTask.FetchCallback characterCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // While loading, the grid and any earlier error view are hidden and the activity
            // progress bar is shown.
            activity.progressBar.setVisibility(View.VISIBLE);
            characterRecycler.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {
            showCharacters(characters);
        }

        @Override
        public void showError(String message) {
            // A failed fetch closes the overlay so the form can be used again.
            thirdPage.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // This request sends no extra headers, unlike the other requests here.
            return null;
        }


        @Override
        public void onDataReceived(String response) {
            // The list is stored in the characters field rather than shown here. showContent then
            // displays it.
            characters = CatalogParser.parseShows(response, false);
        }
    };
    /**
     * Gets a token for the edited sub-profile. When a token arrives, it starts the update request
     * with updateCallback.
     */
    public CachedFetchTask.FetchCallback tokenCallback = new CachedFetchTask.FetchCallback() {
        // The text "null" means there is no error so far. showLoading resets it, so a failure from
        // a previous run does not block this one.
        private String errorMessage = "null";
        private String profileId;

        @Override
        public void showLoading() {
            errorMessage = "null";
            nextButton.setVisibility(View.GONE);
            updateProgress.setVisibility(View.VISIBLE);
            // Snapshots the profile id for getRequestBody. profile must not be null here, which
            // onClick checks before it starts this task.
            profileId = profile.id;
            // X-API-KEY of the request: the signed-in account's token.
            UserProfile session = AppClientHolder.getInstance().getClient().getUserSession();
            if (session != null) apiKey = session.apiToken;
        }

        @Override
        public void showContent() {

            // With the new profile token, continue with the profile update
            if (errorMessage.equals("null")) {

                CachedFetchTask task = new CachedFetchTask(activity, 11111, "https://app.example/api/auth/update_profile", null, updateCallback);
                task.execute();
                return;
            }
            // On failure the Next button comes back and the stored error is shown.
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void showError(String message) {
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public RequestBody getRequestBody() {
            // Multipart form with the profile id and the account token as X-API-KEY, both taken in
            // showLoading.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("profile_id", profileId);
            builder.addFormDataPart("X-API-KEY", apiKey);
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }


        @Override
        public void onDataReceived(String response) {
            try {
                JSONObject mainObject = new JSONObject(response);
                ArrayList<ProfileItem> profiles;
                if (mainObject.has("error")) {
                    errorMessage = mainObject.getString("error");
                } else if (mainObject.has("success") && mainObject.has("data")) {
                    profiles = new ArrayList<>();
                    JSONObject object = mainObject.getJSONObject("data");
                    String token = "";
                    if (object.has("token")) {
                        token = object.getString("token");
                        // The token is set on the in-memory profile, which
                        // updateCallback.showLoading reads next. It is also saved in the
                        // repository under the profile's uid.
                        profile.token = token;
                        object.getString("token");
                        SubProfileRepository.getInstance(activity).updateSubProfileToken(profile.uid, token);
                    }
                }
                // A reply with neither an error nor a usable token still counts as a failure. This
                // stops showContent from chaining an update that would send an empty or "null"
                // token.
                if (errorMessage.equals("null") && (TextUtils.isEmpty(profile.token) || profile.token.equals("null"))) {
                    errorMessage = activity.getString(R.string.str_no_data_found);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A reply that is not valid JSON is reported with the no-data message.
                errorMessage = activity.getString(R.string.str_no_data_found);
            }
        }
    };
    /**
     * Sends the form values for the edited sub-profile and stores the profile returned by the
     * server in the repository.
     */
    public CachedFetchTask.FetchCallback updateCallback = new CachedFetchTask.FetchCallback() {
        private String errorMessage = "null";
        private String token = "";

        @Override
        public void showLoading() {
            errorMessage = "null";
            nextButton.setVisibility(View.INVISIBLE);
            updateProgress.setVisibility(View.VISIBLE);
            // Form values are read when the request starts. Year, month and day texts A, B and C
            // give the birthday "A-B-C". A dropdown that was never touched adds whatever text its
            // view already holds.
            userName = UrlBuilder.textOf(usernameField.editText);
            birthday = yearText.getText().toString() + "-" + monthText.getText().toString() + "-" + dayText.getText().toString();
            // The sub-profile's token, not the account token, authorises this request through the
            // X-API-KEY form field.
            token = profile.token;
        }

        @Override
        public void showContent() {
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            // Success shows a confirmation dialog and refreshes the character shown in the top
            // bar.
            if (errorMessage.equals("null")) {

                DialogHelper.showToastDialog(activity, activity.getString(R.string.str_updated_successfully));
                activity.pageTopView.loadCharacter();
                return;
            }
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void showError(String message) {
            nextButton.setVisibility(View.VISIBLE);
            updateProgress.setVisibility(View.GONE);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("name", userName);
            builder.addFormDataPart("birthday", birthday);
            builder.addFormDataPart("gender", gender);
            // character_id is only sent after a character has been picked on this screen.
            if (characterId != null) {
                builder.addFormDataPart("character_id", characterId);
            }
            builder.addFormDataPart("X-API-KEY", token);
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }


        @Override
        public void onDataReceived(String response) {
            try {
                JSONObject mainObject = new JSONObject(response);
                ArrayList<ProfileItem> profiles;
                // Only the first message under errors.email is used as errorMessage.
                if (mainObject.has("errors")) {
                    JSONObject errors = mainObject.getJSONObject("errors");
                    if (errors.has("email")) {
                        if (errors.get("email") instanceof JSONArray && errors.getJSONArray("email").length() > 0) {
                            errorMessage = (String) errors.getJSONArray("email").get(0);
                        }
                    }
                } else if (mainObject.has("success") && mainObject.has("data")) {
                    profiles = new ArrayList<>();
                    // This local profile shadows the field, so PlanFragment.this.profile is used
                    // below to reach the profile being edited.
                    ProfileItem profile = new ProfileItem();
                    JSONObject object = mainObject.getJSONObject("data");
                    if (object.has("id")) {
                        profile.id = object.getString("id");
                    }

                    if (object.has("birthday")) {
                        profile.birthday = object.getString("birthday");
                    }

                    if (object.has("name")) {
                        profile.name = object.getString("name");
                    }

                    if (object.has("gender")) {
                        profile.gender = object.getString("gender");
                    }

                    if (object.has("token")) {
                        profile.token = object.getString("token");
                    }

                    // parentId is not read from the reply. It is copied from the edited profile
                    // instead.
                    profile.parentId = PlanFragment.this.profile.parentId;

                    if (object.has("character") && object.get("character") instanceof JSONObject) {
                        JSONObject character = object.getJSONObject("character");
                        if (character.has("fullname")) {
                            profile.characterName = character.getString("fullname");
                        }

                        if (character.has("icon")) {
                            profile.characterIcon = character.getString("icon");
                        }

                        if (character.has("thumbnail")) {
                            profile.characterThumbnail = character.getString("thumbnail");
                        }

                        if (character.has("id")) {
                            profile.characterId = character.getString("id");
                        }
                    }

                    profiles.add(profile);
                    // The stored row with the edited profile's uid is overwritten with the reply's
                    // values.
                    SubProfileRepository.getInstance(activity).updateSubProfile(PlanFragment.this.profile.uid, profile);

                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    };


    /**
     * Deletes the currently selected sub-profile after the password is entered, then reloads the
     * account through loginCallback.
     */
    public CachedFetchTask.FetchCallback deleteCallback = new CachedFetchTask.FetchCallback() {
        private String errorMessage = "null";
        private String message = "null";
        private String profileId ="";

        @Override
        public void showLoading() {
            // A non-cancelable, indeterminate dialog blocks the screen until showContent or
            // showError dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.str_delete_account));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            errorMessage = "null";
            message = "null";
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            // The edited profile is reassigned here from the repository, looked up by the selected
            // profile id and the account id. profileId and apiKey are snapshotted for
            // getRequestBody, and without a session they keep their earlier values.
            long profile_id_local = AppClientHolder.getInstance().getClient().getSelectedProfileId();
            if (profile != null) {
                apiKey = profile.apiToken;
                PlanFragment.this.profile = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(profile_id_local), profile.id);
                profileId = PlanFragment.this.profile.id;
            }
        }

        @Override
        public void showContent() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // After deleting, reload the account with its remaining profiles
            if (!message.equals("null")) {
                // The account token is appended to the profile URL, as in onCreateView, and
                // loginCallback handles the reply.
                String url = UrlBuilder.appendAndBuild(UrlBuilder.builderOf("https://app.example/api/auth/profile?X-API-KEY="), apiKey);
                CachedFetchTask task = new CachedFetchTask(activity, 11011, url, null, loginCallback);
                task.execute();

                return;
            }
            // Without a success message, the stored error text is shown.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void showError(String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("password", password);
            builder.addFormDataPart("profile_id", profileId);
            builder.addFormDataPart("X-API-KEY", apiKey);
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }


        @Override
        public void onDataReceived(String response) {
            try {
                JSONObject mainObject = new JSONObject(response);

                if (mainObject.has("error")) {
                    errorMessage = mainObject.getString("error");
                } else if (mainObject.has("success")) {
                    message = mainObject.getString("message");

                }
            } catch (JSONException ex) {
                ex.printStackTrace();


            }

        }
    };
    /**
     * Handles the account reload after a deletion. It stores the remaining sub-profiles and the
     * account values, then restarts MainActivityOTT.
     */
    public CachedFetchTask.FetchCallback loginCallback = new CachedFetchTask.FetchCallback() {
        private String errorMessage = "null";

        // No loading UI of its own, because deleteCallback.showContent has already dismissed its
        // dialog before starting this task.
        @Override
        public void showLoading() {

        }

        @Override
        public void showContent() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On success the current activity finishes and a new MainActivityOTT starts. Phones
            // also pass req_frag 18, while tablets start it with no extra.
            if (errorMessage.equals("null")) {
                Intent intent;
                if (AppUtils.isTablet(activity)) {
                    intent = new Intent(activity, MainActivityOTT.class);
                    activity.startActivity(intent);
                    activity.finish();

                } else {
                    intent = new Intent(activity, MainActivityOTT.class);
                    intent.putExtra("req_frag", 18);
                    activity.startActivity(intent);
                    activity.finish();
                }

                return;
            }
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void showError(String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }


        @Override
        public void onDataReceived(String response) {
            ArrayList<ProfileItem> subProfiles;
            UserProfile existingProfile = AppClientHolder.getInstance().getClient().getUserSession();
            // Parses the reply the same way as profileCallback.onDataReceived, carrying stored
            // tokens over by id, but without the unauthorized check.
            List<ProfileItem> profiles = SubProfileRepository.getInstance(activity).getSubProfilesByParent(existingProfile.id);

            try {
                JSONObject mainObject = new JSONObject(response);
                if (mainObject.has("error")) {
                    errorMessage = mainObject.getString("error");
                }
                if (mainObject.has("data")) {
                    JSONObject object = mainObject.getJSONObject("data");
                    // Stores the password typed in the delete dialog and the apiKey snapshot from
                    // deleteCallback, instead of values from the session.
                    String userPassword = password;
                    String userApiKey = apiKey;
                    String userId = object.has("id") ? object.getString("id") : null;
                    String userUsername = object.has("username") ? object.getString("username") : null;
                    String userFullName = object.has("name") ? object.getString("name") : null;
                    String userEmail = object.has("email") ? object.getString("email") : null;
                    String userGender = object.has("gender") ? object.getString("gender") : null;
                    String userCountry = object.has("country") ? object.getString("country") : null;
                    String userMobile = object.has("phone") ? object.getString("phone") : null;
                    String userBirthday = object.has("birthday") ? object.getString("birthday") : null;
                    String userPhoneCode = object.has("phone_code") ? object.getString("phone_code") : null;
                    String userCountryCode = object.has("country_code") ? object.getString("country_code") : null;
                    String userCountryName = object.has("country_name") ? object.getString("country_name") : null;

                    if (object.has("profiles") && object.get("profiles") instanceof JSONArray) {
                        JSONArray array = object.getJSONArray("profiles");

                        subProfiles = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            ProfileItem item = new ProfileItem();
                            JSONObject profileObject = array.getJSONObject(i);
                            if (profileObject.has("id")) {
                                item.id = profileObject.getString("id");
                            }

                            if (profileObject.has("birthday")) {
                                item.birthday = profileObject.getString("birthday");
                            }
                            if (profileObject.has("name")) {
                                item.name = profileObject.getString("name");
                            }

                            // Keep the token already stored for this profile
                            if (profiles.size() > 0) {
                                for (int j = 0; j < profiles.size(); j++) {
                                    ProfileItem tempProfile = profiles.get(j);
                                    if (tempProfile.id.equals(item.id)) {
                                        item.token = tempProfile.token;
                                    }
                                }
                            }
                            if (profileObject.has("gender")) {
                                item.gender = profileObject.getString("gender");
                            }
                            if (profileObject.has("channel_user_parent_id")) {
                                item.parentId = profileObject.getString("channel_user_parent_id");
                            }

                            if (profileObject.has("character") && (profileObject.get("character") instanceof JSONObject)) {
                                JSONObject characterObject = profileObject.getJSONObject("character");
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
                            subProfiles.add(item);
                        }
                        // As in profileCallback, the stored list is replaced only after the whole
                        // array has parsed.
                        SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                        SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(subProfiles);
                    }

                    // Account values go to the same preference keys that profileCallback writes,
                    // and are committed together at the end.
                    PrefsStore settings = AppClientHolder.getInstance().getClient();
                    settings.putSecureString(settings.editor, "key_id", userId);
                    settings.putSecureString(settings.editor, "key_app_type", userUsername);
                    settings.putSecureString(settings.editor, "key_private_access", userFullName);
                    settings.putSecureString(settings.editor, "is_login_shown", userEmail);
                    settings.putSecureString(settings.editor, "KEY_USER_COUNTRY", userCountry);
                    settings.putSecureString(settings.editor, "KEY_USER_MOBILE", userMobile);
                    settings.putSecureString(settings.editor, "KEY_USER_GENDER", userGender);
                    settings.putSecureString(settings.editor, "KEY_USER_BIRTH", userBirthday);
                    settings.putSecureString(settings.editor, "user_password", userPassword);
                    settings.putSecureString(settings.editor, "KEY_USER_country_Code", userCountryCode);
                    settings.putSecureString(settings.editor, "KEY_USER_phone_code", userPhoneCode);
                    settings.putSecureString(settings.editor, "KEY_USER_country_name", userCountryName);
                    settings.putSecureString(settings.editor, "show_instruction_dialog", userApiKey);
                    settings.editor.commit();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    };

}
