/*
 * Shows a subscription screen: it binds the layout, fills six feature rows and a paged carousel of
 * the same features, and refreshes the signed-in user's profile from the server. onCreateView
 * builds the views and then calls loadProfile, whose CachedFetchTask reports back through
 * loginCallback. That callback toggles parentLayout, the activity's progress bar and error view,
 * and rewrites stored preferences and the sub-profile table. plansCallback parses a plan list into
 * AdvantageModel entries; in this class it is started only from its own retry handler, and its
 * task is kept in profileTask so onPause and the next retry can cancel it. The views sit in public
 * fields shared by the callbacks and by the click-listener objects built with this fragment.
 */
package app.ui.screens;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.TextWithImageSub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ae.admedia.majid.emag.R;
import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.prefs.PrefsStore;
import app.util.UrlBuilder;
import app.home.AppClientHolder;
import app.home.cards.InfoPagerAdapter;
import app.home.cards.TabletInfoPagerAdapter;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import app.model.AdvantageModel;
import app.model.SubAdvantageModel;
import app.parser.AppUtils;
import androidx.fragment.app.Fragment;

public class PageFragment extends Fragment {

    public static final int requestCode = 0;

    /**
     * Root content container; both callbacks hide it while loading or failed, and only
     * loginCallback.showContent makes it visible again, and only when authorized.
     */
    public LinearLayout parentLayout;
    public LinearLayout monthlyLayout;
    public LinearLayout yearlyLayout;
    public ImageView backgroundImage;
    public TextView purchaseButton;
    public TextWithImageSub videoFormatField;
    public TextWithImageSub devicesField;
    public TextWithImageSub usersField;
    public TextWithImageSub adsField;
    public TabLayout tabLayout;

    public ViewPager viewPager;

    public TextWithImageSub moreDevicesField;
    public TextWithImageSub heartField;
    public TextView yearlyButton;
    public TextView monthlyButton;

    /**
     * Set in onCreate; the callbacks use its progressBar, errorView and top and bottom bars, so
     * they need onCreate to have run first.
     */
    public MainActivityOTT activity;

    public String firstParam = "";
    public String secondParam = "";

    public String pendingText = "";
    /**
     * Session user captured in onCreateView; null when nobody is signed in.
     */
    public UserProfile currentUser;
    public Bundle arguments;

    /**
     * Holds only the task started by plansCallback's retry; the task from loadProfile is never
     * stored here, so onPause cannot cancel that one.
     */
    public AsyncTask<Void, Void, Integer> profileTask;

    /**
     * Starts a profile fetch with request id 11011, passing the session's apiToken as the
     * X-API-KEY query parameter. With no session nothing is requested and no loading, content or
     * error state is shown.
     */
    public final void loadProfile() {
        UserProfile user =
                AppClientHolder.getInstance().getClient().getUserSession();
        if (user != null) {
            String url = "https://api.example/api/auth/profile?X-API-KEY=" + user.apiToken;
            int logLevel = AppUtils.logLevel;
            String.valueOf(url);
            // The task reference is dropped at once; results arrive only through loginCallback,
            // which is reused on every call, including retries.
            new CachedFetchTask(activity, 11011, url, null, loginCallback).execute(new Void[0]);
        }
    }

    /**
     * Callback for the profile fetch. Its authorized flag, starting true, decides in showContent
     * whether the content or a not-signed-in dialog appears; onDataReceived sets it false on an
     * unauthorized reply.
     */
    public CachedFetchTask.FetchCallback loginCallback = new CachedFetchTask.FetchCallback() {
        public boolean authorized = true;
        @Override
        public void showLoading() {
            // Content and error view are hidden behind the progress bar while the request runs.
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {
            activity.progressBar.setVisibility(View.GONE);
            // A reply without the unauthorized message leaves the flag true, so the content is
            // shown and the top view reloads its character.
            if (authorized) {
                parentLayout.setVisibility(View.VISIBLE);
                activity.pageTopView.loadCharacter();
            } else {
                DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
            }
        }

        @Override
        public void showError(String errorMessage) {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(errorMessage);
            // Retry calls loadProfile again with this same callback instance, so the authorized
            // flag carries over between attempts.
            activity.errorView.retryButton.setOnClickListener(view -> loadProfile());
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Only an Accept header asking for JSON is sent; the key is already in the query
            // string and getRequestBody returns null, so no body is sent.
            return UrlBuilder.singleHeader("Accept", "application/json");
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onDataReceived(String json) {
            String.valueOf(json);
            int logLevel = AppUtils.logLevel;
            UserProfile user =
                    AppClientHolder.getInstance().getClient().getUserSession();
            // Saved sub-profiles of this user are read before parsing so their tokens can be
            // carried into the rebuilt list below.
            List<ProfileItem> profileNamesList = SubProfileRepository.getInstance(activity).getSubProfilesByParent(user.id);
            try {
                JSONObject root = new JSONObject(json);
                if (root.has("error")) {
                    root.getString("error");
                }
                if (root.has("message")) {
                    String error = root.getString("message");
                    // Only this exact text, ignoring case, counts as unauthorized; any other
                    // message falls through to the data handling, and message is checked before
                    // data when a reply has both.
                    if (error.equalsIgnoreCase("This action is unauthorized.")) {
                        // The session is no longer valid: clear the stored user data.
                        authorized = false;
                        // Writes null to the same thirteen keys the success path fills, commits
                        // once, and returns before data is read, so the sub-profile table stays as
                        // it was.
                        PrefsStore prefManager = AppClientHolder.getInstance().getClient();
                        prefManager.putSecureString(prefManager.editor, "key_id", null);
                        prefManager.putSecureString(prefManager.editor, "key_app_type", null);
                        prefManager.putSecureString(prefManager.editor, "key_private_access", null);
                        prefManager.putSecureString(prefManager.editor, "is_login_shown", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_COUNTRY", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_MOBILE", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_GENDER", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_BIRTH", null);
                        prefManager.putSecureString(prefManager.editor, "user_password", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_country_Code", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_phone_code", null);
                        prefManager.putSecureString(prefManager.editor, "KEY_USER_country_name", null);
                        prefManager.putSecureString(prefManager.editor, "show_instruction_dialog", null);
                        prefManager.editor.commit();
                        return;
                    }
                }
                if (root.has("data")) {
                    UserProfile userData =
                            AppClientHolder.getInstance().getClient().getUserSession();
                    // A data value that is not an object makes getJSONObject throw, and the catch
                    // below then skips every preference write.
                    JSONObject jsonData = root.getJSONObject("data");
                    // Password and token are not taken from the reply; they come from the current
                    // session, so the write below stores the session's own values again.
                    String user_password = userData.password;
                    String show_instruction_dialog = userData.apiToken;
                    // Each field missing from data becomes null, and that null is written for its
                    // key; for example, a reply without phone stores null under KEY_USER_MOBILE.
                    String id = jsonData.has("id") ? jsonData.getString("id") : null;
                    String app_type = jsonData.has("username") ? jsonData.getString("username") : null;
                    String private_access = jsonData.has("name") ? jsonData.getString("name") : null;
                    String is_login_shown = jsonData.has("email") ? jsonData.getString("email") : null;
                    String user_gender = jsonData.has("gender") ? jsonData.getString("gender") : null;
                    String user_country = jsonData.has("country") ? jsonData.getString("country") : null;
                    String user_mobile = jsonData.has("phone") ? jsonData.getString("phone") : null;
                    String user_birth = jsonData.has("birthday") ? jsonData.getString("birthday") : null;
                    String user_country_code = jsonData.has("phone_code") ? jsonData.getString("phone_code") : null;
                    String country_code = jsonData.has("country_code") ? jsonData.getString("country_code") : null;
                    String country_name = jsonData.has("country_name") ? jsonData.getString("country_name") : null;

                    // Sub-profiles are replaced only when profiles is a JSON array; a missing or
                    // non-array value leaves the stored rows alone, while an empty array clears
                    // the table and inserts nothing.
                    if (jsonData.has("profiles")) {
                        if (jsonData.get("profiles") instanceof JSONArray) {
                            JSONArray profilesArray = jsonData.getJSONArray("profiles");
                            List<ProfileItem> newProfileNamesList = new ArrayList<>();
                            for (int y = 0; y < profilesArray.length(); y++) {
                                ProfileItem profileNames = new ProfileItem();
                                JSONObject profileData = profilesArray.getJSONObject(y);
                                if (profileData.has("id")) {
                                    profileNames.id = profileData.getString("id");
                                }
                                if (profileData.has("birthday")) {
                                    profileNames.birthday = profileData.getString("birthday");
                                }
                                if (profileData.has("name")) {
                                    profileNames.name = profileData.getString("name");
                                }
                                // Keep the locally saved state of profiles that already exist.
                                if (profileNamesList.size() > 0) {
                                    for (int s = 0; s < profileNamesList.size(); s++) {
                                        ProfileItem savedProfileNames = profileNamesList.get(s);
                                        if (savedProfileNames.id.equals(profileNames.id)) {
                                            profileNames.token = savedProfileNames.token;
                                        }
                                    }
                                }
                                if (profileData.has("gender")) {
                                    profileNames.gender = profileData.getString("gender");
                                }
                                if (profileData.has("channel_user_parent_id")) {
                                    profileNames.parentId = profileData.getString("channel_user_parent_id");
                                }
                                // The character block is read only when it is a JSON object, so
                                // another type there is ignored rather than throwing.
                                if (profileData.has("character") && profileData.get("character") instanceof JSONObject) {
                                    JSONObject jsonObjectRole = profileData.getJSONObject("character");
                                    if (jsonObjectRole.has("fullname")) {
                                        profileNames.characterName = jsonObjectRole.getString("fullname");
                                    }
                                    if (jsonObjectRole.has("icon")) {
                                        profileNames.characterIcon = jsonObjectRole.getString("icon");
                                    }
                                    if (jsonObjectRole.has("thumbnail")) {
                                        profileNames.characterThumbnail = jsonObjectRole.getString("thumbnail");
                                    }
                                    if (jsonObjectRole.has("id")) {
                                        profileNames.characterId = jsonObjectRole.getString("id");
                                    }
                                }
                                String.valueOf(profileNames);
                                newProfileNamesList.add(profileNames);
                            }
                            // Delete and insert run only after the whole array parsed, so a
                            // JSONException in any element keeps the old rows and also skips the
                            // preference writes below.
                            SubProfileRepository.getInstance(activity).deleteAllSubProfiles();
                            SubProfileRepository.getInstance(activity).database.subProfileDao().insertAll(newProfileNamesList);
                        }
                    }
                    PrefsStore prefManager = AppClientHolder.getInstance().getClient();
                    // Stored key names differ from the reply fields: id goes to key_id, username
                    // to key_app_type, name to key_private_access, email to is_login_shown,
                    // country_code to KEY_USER_country_Code and phone_code to KEY_USER_phone_code.
                    prefManager.putSecureString(prefManager.editor, "key_id", id);
                    prefManager.putSecureString(prefManager.editor, "key_app_type", app_type);
                    prefManager.putSecureString(prefManager.editor, "key_private_access", private_access);
                    prefManager.putSecureString(prefManager.editor, "is_login_shown", is_login_shown);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_COUNTRY", user_country);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_MOBILE", user_mobile);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_GENDER", user_gender);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_BIRTH", user_birth);
                    prefManager.putSecureString(prefManager.editor, "user_password", user_password);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_country_Code", country_code);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_phone_code", user_country_code);
                    prefManager.putSecureString(prefManager.editor, "KEY_USER_country_name", country_name);
                    prefManager.putSecureString(prefManager.editor, "show_instruction_dialog", show_instruction_dialog);

                    // All thirteen values are committed together, after the profiles table has
                    // been updated.
                    prefManager.editor.commit();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; no error view or dialog is shown from here.
                e.printStackTrace();
            }
        }
    };
    /**
     * Callback for the plan-list request; items is replaced by a new list on each reply.
     */
    public CachedFetchTask.FetchCallback plansCallback = new CachedFetchTask.FetchCallback() {
        public List<AdvantageModel> items;

        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {

        }

        @Override
        public void showError(String errorMessage) {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(errorMessage);
            activity.errorView.retryButton.setOnClickListener(view -> {
                int logLevel = AppUtils.logLevel;
                // A still-running earlier plans request is cancelled with interruption before the
                // new task replaces it in profileTask, so retries from here never leave two such
                // requests running.
                if (profileTask != null && profileTask.getStatus() == AsyncTask.Status.RUNNING) {
                    profileTask.cancel(true);
                }
                profileTask = new CachedFetchTask(activity, 11011,
                        "https://admin.vendor.example/analytics/index.php/endpoint/subscriptions/list_available_plans?key=YOUR_API_KEY&user_id=173",
                        null, plansCallback).execute(new Void[0]);
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No headers and no body; the key and user id travel in the query string.
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onDataReceived(String json) {
            // items is recreated before parsing, so a failed parse leaves it empty or partly
            // filled rather than holding the previous reply.
            items = new ArrayList<>();
            try {
                JSONObject root = new JSONObject(json);
                if (root.has("data")) {
                    if (root.get("data") instanceof JSONArray) {
                        JSONArray data = root.getJSONArray("data");
                        for (int x = 0; x < data.length(); x++) {
                            JSONObject plan = data.getJSONObject(x);
                            AdvantageModel planModel = new AdvantageModel();
                            // Absent id or name fields default to empty strings instead of
                            // throwing.
                            String id = plan.has("id") ? plan.getString("id") : "";
                            String name_ar = plan.has("name_ar") ? plan.getString("name_ar") : "";
                            String name_en = plan.has("name_en") ? plan.getString("name_en") : "";
                            if (plan.has("providers")) {
                                if (plan.get("providers") instanceof JSONArray) {
                                    JSONArray providers = plan.getJSONArray("providers");
                                    for (int y = 0; y < providers.length(); y++) {
                                        JSONObject provider = providers.getJSONObject(y);
                                        // A provider whose prices is missing or not an array adds
                                        // nothing.
                                        if (provider.has("prices") && provider.get("prices") instanceof JSONArray) {
                                            JSONArray pricesArray = provider.getJSONArray("prices");
                                            for (int z = 0; z < pricesArray.length(); z++) {
                                                JSONObject prices = pricesArray.getJSONObject(z);
                                                String pricing = prices.has("price") ? prices.getString("price") : "";
                                                String currency = prices.has("currency") ? prices.getString("currency") : "";
                                                // One entry is added per price object across all
                                                // providers; a plan with two providers of three
                                                // prices each adds six entries.
                                                items.add(planModel);
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity; every later use of
        // activity depends on this assignment.
        activity = (MainActivityOTT) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            args.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription_old, container, false);

        NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);
        parentLayout = view.findViewById(R.id.ll_parent);
        monthlyLayout = view.findViewById(R.id.ll_monthly_subscription);
        yearlyLayout = view.findViewById(R.id.ll_yearly_subscription);
        TextView monthlyPrice = view.findViewById(R.id.monthly_price);
        TextView yearlyPrice = view.findViewById(R.id.yearly_price);
        backgroundImage = view.findViewById(R.id.image_main_background);
        purchaseButton = view.findViewById(R.id.text_btn_purchase);
        videoFormatField = view.findViewById(R.id.field_video_format_2);
        devicesField = view.findViewById(R.id.field_number_of_devices_2);
        usersField = view.findViewById(R.id.field_number_of_user_2);
        adsField = view.findViewById(R.id.field_ads_2);
        moreDevicesField = view.findViewById(R.id.field_more_devices);
        heartField = view.findViewById(R.id.field_heart);
        yearlyButton = view.findViewById(R.id.btn_purchase_yearly);
        monthlyButton = view.findViewById(R.id.btn_purchase_monthly);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        // Linking before an adapter exists is enough: the tabs are rebuilt when setAdapter runs
        // below, and true also keeps them in step with later data changes of the adapter.
        tabLayout.setupWithViewPager(viewPager, true);


        // Each feature row gets an icon and a fixed label; the same six label and icon pairs feed
        // the carousel below.
        moreDevicesField.setLogoAndText(R.drawable.ic_sub_devices_2_white,
                "\u0639\u0631\u0636 \u0645\u062a\u0632\u0627\u0645\u0646 \u0639\u0644\u0649 \u0639\u062f\u062f \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0645\u0646 \u0627\u0644\u0623\u062c\u0647\u0632\u0629");
        heartField.setLogoAndText(R.drawable.ic_sub_heart_2_white,
                "\u0639\u0631\u0636 \u062a\u0644\u0642\u0627\u0626\u064a \u0644\u0644\u062d\u0644\u0642\u0629 \u0627\u0644\u062a\u0627\u0644\u064a\u0629");
        usersField.setLogoAndText(R.drawable.ic_multiple_users_old_subscription,
                "\u0639\u062f\u062f \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0645\u0646 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645\u064a\u0646");
        adsField.setLogoAndText(R.drawable.ic_movie_subscription_old,
                "\u0645\u062d\u062a\u0648\u0649 \u0627\u0644\u0645\u0646\u0635\u0629 \u0627\u0644\u0645\u0645\u064a\u0632");
        devicesField.setLogoAndText(R.drawable.ic_block_ads,
                "\u0645\u062d\u062a\u0648\u0649 \u062f\u0648\u0646 \u0625\u0639\u0644\u0627\u0646\u0627\u062a");
        videoFormatField.setLogoAndText(R.drawable.ic_sub_format_2_white,
                "\u062f\u0642\u0629 \u0648\u0636\u0648\u062d \u0639\u0627\u0644\u064a\u0629 (1080p)");

        // LinkedHashMap keeps insertion order, which fixes the page order on phones and which
        // labels land in each half on tablets; each label maps to its icon resource.
        HashMap<String, Integer> titles = new LinkedHashMap<>();
        titles.put("\u0639\u0631\u0636 \u062a\u0644\u0642\u0627\u0626\u064a \u0644\u0644\u062d\u0644\u0642\u0629 \u0627\u0644\u062a\u0627\u0644\u064a\u0629",
                R.drawable.ic_sub_heart_2_white);
        titles.put("\u0639\u0631\u0636 \u0645\u062a\u0632\u0627\u0645\u0646 \u0639\u0644\u0649 \u0639\u062f\u062f \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0645\u0646 \u0627\u0644\u0623\u062c\u0647\u0632\u0629",
                R.drawable.ic_sub_devices_2_white);
        titles.put("\u0639\u062f\u062f \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0645\u0646 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645\u064a\u0646",
                R.drawable.ic_multiple_users_old_subscription);
        titles.put("\u0645\u062d\u062a\u0648\u0649 \u0627\u0644\u0645\u0646\u0635\u0629 \u0627\u0644\u0645\u0645\u064a\u0632",
                R.drawable.ic_movie_subscription_old);
        titles.put("\u0645\u062d\u062a\u0648\u0649 \u062f\u0648\u0646 \u0625\u0639\u0644\u0627\u0646\u0627\u062a",
                R.drawable.ic_block_ads);
        titles.put("\u062f\u0642\u0629 \u0648\u0636\u0648\u062d \u0639\u0627\u0644\u064a\u0629 (1080p)",
                R.drawable.ic_sub_format_2_white);
        // On phones one adapter receives all six entries and the pager opens on item titles.size()
        // - 1, which is 5 here.
        if (!AppUtils.isTablet(activity)) {
            ViewPager pager = viewPager;
            if (titles.size() > 0) {
                pager.setVisibility(View.VISIBLE);
                InfoPagerAdapter adapter = new InfoPagerAdapter(activity, titles, "", new AdapterCallbackImpl(this));
                pager.setAdapter(adapter);
                pager.setCurrentItem(titles.size() - 1);
            }
        } else {
            // On tablets the advantages are split into two pages of three items each.
            List<String> keysList = new ArrayList<>(titles.keySet());
            ArrayList<List<SubAdvantageModel>> itemsList = new ArrayList<>();
            List<SubAdvantageModel> singleList = null;
            // With six keys size / 2 is 3: x = 0 to 2 fill the first list, reversed and added at x
            // = 2, and x = 3 to 5 fill a second list, reversed and added at x = 5, giving pages of
            // key indexes [2, 1, 0] and [5, 4, 3].
            for (int x = 0; x < keysList.size(); x++) {

                if (x < keysList.size() / 2) {
                    if (x == 0)
                        singleList = new ArrayList<>();
                    SubAdvantageModel model = new SubAdvantageModel();
                    model.title = keysList.get(x);
                    model.image = titles.get(keysList.get(x));
                    int logLevel = AppUtils.logLevel;
                    singleList.add(model);

                    if (x == keysList.size() / 2 - 1) {
                        Collections.reverse(singleList);
                        itemsList.add(singleList);
                    }
                } else {
                    // The second list is started at the fixed index 3, which matches size / 2 for
                    // the six entries put above.
                    if (x == 3)
                        singleList = new ArrayList<>();

                    SubAdvantageModel model = new SubAdvantageModel();
                    model.title = keysList.get(x);
                    model.image = titles.get(keysList.get(x));
                    int logLevel = AppUtils.logLevel;
                    singleList.add(model);

                    if (x == keysList.size() - 1) {
                        Collections.reverse(singleList);
                        itemsList.add(singleList);
                    }
                }

            }
            if (itemsList.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                TabletInfoPagerAdapter adapter = new TabletInfoPagerAdapter(activity, itemsList, "", new EmptyCallback(this));
                viewPager.setAdapter(adapter);
                // titles.size() - 1 is 5 here while itemsList holds two lists; ViewPager clamps an
                // index past its page count to its last page.
                viewPager.setCurrentItem(titles.size() - 1);
            }
        }
        // All six rows' label views are set to white through the same helper.
        TextView textField = usersField.textField;
        UrlBuilder.setTextColorRes(activity, R.color.white, textField);
        textField = devicesField.textField;
        UrlBuilder.setTextColorRes(activity, R.color.white, textField);
        textField = adsField.textField;
        UrlBuilder.setTextColorRes(activity, R.color.white, textField);
        textField = videoFormatField.textField;
        UrlBuilder.setTextColorRes(activity, R.color.white, textField);
        textField = heartField.textField;
        UrlBuilder.setTextColorRes(activity, R.color.white, textField);
        textField = moreDevicesField.textField;
        UrlBuilder.setTextColorRes(activity, R.color.white, textField);


        // The five tap targets each get a listener constructed with this fragment.
        monthlyLayout.setOnClickListener(new EmptyClickListener(this));
        yearlyLayout.setOnClickListener(new NoOpClickListener(this));
        purchaseButton.setOnClickListener(new SubscribeClickListener(this));
        monthlyButton.setOnClickListener(new NoOpClickListener2(this));
        yearlyButton.setOnClickListener(new EmptyClickListener2(this));
        AppUtils.isTablet(activity);

        // Sets the tablet background for the orientation current at creation; later rotations
        // reach it through onConfigurationChanged.
        updateImageForOrientation(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();
        currentUser = AppClientHolder.getInstance().getClient().getUserSession();

        // arguments carries x_api_key only when a session exists; otherwise it stays an empty
        // bundle.
        arguments = new Bundle();
        if (currentUser != null) {
            arguments.putString("x_api_key", currentUser.apiToken);
        }
        String show_instruction_dialog = currentUser != null ? currentUser.apiToken : null;
        // The profile fetch starts every time the view is created, so each return to this screen
        // refreshes the stored profile and sub-profiles.
        loadProfile();

        return view;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity survives a configuration change, re-picking the background for
        // the new orientation.
        updateImageForOrientation(newConfig);
    }

    /**
     * Only tablets swap the background: landscape gets the landscape image and any other
     * orientation value gets the portrait one, while phones keep whatever the layout set.
     */
    public void updateImageForOrientation(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            int orientation
                    = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource((R.drawable.landscape_movie_subscription_background));
            } else {
                backgroundImage.setImageResource((R.drawable.portrait_movie_subscription_background));
            }
        }
    }


    @Override
    public void onPause() {
        // Cancelling with interruption stops a plans request still running when the screen is
        // paused; onResume does not start it again.
        if (profileTask != null && profileTask.getStatus() == AsyncTask.Status.RUNNING) {
            profileTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Bar colors are reapplied on each resume, so this screen's colors replace any set by
        // another screen in the meantime.
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
