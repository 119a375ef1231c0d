/*
 * Lets a signed-in account change its display name and its mobile number with a dialling country.
 * onCreateView fills the form from the stored session and wires the clicks. The phone row opens a
 * popup of countries, and closing the popup refreshes the flag and the dialling code. save checks
 * the typed values, copies them into fields, and starts an ApiRequestTask whose multipart body
 * comes from updateCallback. On success the callback writes the same fields into the preferences
 * and re-reads the session. name, mobile, phoneCode, countryCode and country are shared by the
 * form, the request body and the stored session, so save must set them before the task starts.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PopupAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.home.AppClientHolder;
import app.model.ContentModel;
import app.model.CountryItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.parser.FlagResolver;
import app.prefs.PrefsStore;
import app.ui.screens.UserRegisterFragment;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.emag.views.EditTextWithImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account settings (req 29): the signed-in account's name and mobile number with its country,
 * chosen from a flag list. Saving posts them to auth/update_profile with the account's key and
 * stores them in the session on success. A guest gets the sign-in dialog. It runs in either part's
 * host (MainActivityEMAG or MainActivityOTT, both open it as req 29); only their bars differ.
 */
public class ProfileChangeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once in onCreate from getActivity(). Every view method uses it for strings, toasts and
     * the host's bars.
     */
    public androidx.appcompat.app.AppCompatActivity activity;
    public RelativeLayout parentLayout;
    public LinearLayout firstPageLayout, phoneNumberLayout;
    public ImageView countryCodeImage, cancelImage;
    public TextView phoneCodeText, emailText, saveButton;
    public EditTextWithImage nameField;
    public EditText mobileField;
    public ProgressBar progressBar;
    public PopupWindow countryPopup;
    public UserProfile user;
    /**
     * Form state shared by the popup, validation, the request body and onSuccess. These fields
     * start as empty strings and never hold null: the session values fall back to "", and name and
     * mobile come from trimmed text. This is why the isEmpty checks and countryCode.toUpperCase()
     * never see null.
     */
    public String phoneCode = "", country = "", countryCode = "", name = "", mobile = "";

    public ProfileChangeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, which already needs activity for the hint text and the
        // host's back button.
        activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_change_emag, container, false);
        parentLayout = view.findViewById(R.id.rl_parent);
        firstPageLayout = view.findViewById(R.id.ll_first_page);
        phoneNumberLayout = view.findViewById(R.id.ll_phone_number);
        countryCodeImage = view.findViewById(R.id.image_country_code);
        phoneCodeText = view.findViewById(R.id.text_phone_code);
        emailText = view.findViewById(R.id.text_email);
        nameField = view.findViewById(R.id.et_view_name);
        mobileField = view.findViewById(R.id.et_mobile_number);
        saveButton = view.findViewById(R.id.btn_save);
        progressBar = view.findViewById(R.id.progressBar);
        cancelImage = view.findViewById(R.id.image_cancel);

        nameField.setLogoAndHint(R.drawable.ic_edit_text_icon, activity.getString(R.string.str_username));
        parentLayout.setOnClickListener(new ToolbarActionListener(this));
        firstPageLayout.setOnClickListener(new SecondaryActionListener(this));
        phoneNumberLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        showBackButton();

        // The form starts from the stored session; a guest has nothing to change.
        user = AppClientHolder.getInstance().getClient().getUserSession();
        if (user != null) {
            // The name field is seeded from privateAccess, and onSuccess writes the new name under
            // key_private_access before re-reading the session.
            nameField.inputField.setText(user.privateAccess);
            emailText.setText(user.loginShown);
            mobileField.setText(user.mobile);
            // Null session values become empty strings. With an empty phoneCode, showCountry shows
            // no "+" prefix and save refuses a non-empty mobile number until a country is picked.
            phoneCode = user.phoneCode != null ? user.phoneCode : "";
            countryCode = user.countryCode != null ? user.countryCode : "";
            country = user.countryName != null ? user.countryName : "";
            showCountry();
        } else {
            // Hiding the form leaves a guest nothing to edit. save still checks user again before
            // it posts anything.
            firstPageLayout.setVisibility(View.GONE);
            AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_service_available_only_logged_in_user));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bar colours are set again each time the fragment returns to
        // the foreground.
        colourBars();
    }

    /** The back button of the host's top bar. */
    public final void showBackButton() {
        // Any host that is not MainActivityOTT is cast to MainActivityEMAG. The fragment must
        // therefore only be shown by one of those two activities, or the cast throws.
        if (activity instanceof MainActivityOTT) {
            ((MainActivityOTT) activity).pageTopView.showBackButton();
        } else {
            ((MainActivityEMAG) activity).pageTopView.showBackButton();
        }
    }

    /** The host's top and bottom bars in the home colour. */
    public final void colourBars() {
        if (activity instanceof MainActivityOTT) {
            MainActivityOTT host = (MainActivityOTT) activity;
            host.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
            host.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);
        } else {
            MainActivityEMAG host = (MainActivityEMAG) activity;
            host.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
            host.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the phone row, the save button and the cancel icon use this listener. The parent
        // and first-page layouts have listeners of their own.
        if (id == R.id.ll_phone_number) {
            showCountryPopup();
        } else if (id == R.id.btn_save) {
            // The keyboard is closed before validating, so the input is final when save reads it.
            AppUtils.hideKeyboard(activity, parentLayout);
            save();
        } else if (id == R.id.image_cancel) {
            // Cancel leaves through the host's back handling. Nothing typed is stored.
            activity.onBackPressed();
        }
    }

    /** Shows the chosen country's flag and dialling code. */
    public final void showCountry() {
        countryCodeImage.setImageResource(FlagResolver.getFlagResource(countryCode));
        // The dialling code is shown with a plus sign only when one is set. For example, phoneCode
        // "44" shows "+44", while an empty phoneCode shows nothing.
        phoneCodeText.setText(TextUtils.isEmpty(phoneCode) ? "" : "+" + phoneCode);
    }

    /**
     * The countries of the registration form's table, as CountryItems; SelectionListener copies
     * the one picked into this form.
     */
    public final List<Object> loadCountries() {
        // A throwaway UserRegisterFragment is built only to read its country table. Each
        // ContentModel carries the name in name, the country code in type and the dialling code in
        // url. For example, a model with url "44" becomes an item with phoneCode "44" and prefix
        // "+44".
        List<Object> countries = new ArrayList<>();
        for (Object entry : new UserRegisterFragment().loadCountries()) {
            ContentModel model = (ContentModel) entry;
            CountryItem item = new CountryItem();
            item.name = model.name;
            item.code = model.type;
            item.phoneCode = model.url;
            item.prefix = "+" + model.url;
            countries.add(item);
        }
        return countries;
    }

    public final void showCountryPopup() {
        // A popup still open from an earlier tap is closed first, so at most one list hangs under
        // the row.
        if (countryPopup != null) {
            countryPopup.dismiss();
        }
        List<Object> countries = loadCountries();
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup_emag, null);
        RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
        recyclerPopup.setLayoutManager(new LinearLayoutManager(activity));
        recyclerPopup.setBackgroundColor(activity.getResources().getColor(R.color.bg_dropdown_common));
        // The popup is as wide as the phone row and 1/2.5 of the screen height; for example, 2000
        // px high gives an 800 px list. The final true makes the popup focusable.
        countryPopup = new PopupWindow(popupView, phoneNumberLayout.getWidth(), (int) (activity.getResources().getDisplayMetrics().heightPixels / 2.5f), true);
        // The adapter and SelectionListener are given the same list object.
        recyclerPopup.setAdapter(new PopupAdapter(activity, countries, "", new SelectionListener(this, countries)));
        phoneNumberLayout.setSelected(true);
        // Closing the list deselects its anchor and shows the dialling code SelectionListener set.
        PopupDismissListener deselect = new PopupDismissListener(this);
        countryPopup.setOnDismissListener(() -> {
            deselect.onDismiss();
            showCountry();
        });
        // Anchored straight below the phone row, with no offset.
        countryPopup.showAsDropDown(phoneNumberLayout, 0, 0);
    }

    /** Checks the form and posts it; the name may not be empty, the mobile number only digits. */
    public final void save() {
        // The guest check is repeated because updateCallback's request body reads user.apiToken.
        if (user == null) {
            AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_service_available_only_logged_in_user));
            return;
        }
        // The trimmed values are kept in fields because both the request body and onSuccess read
        // exactly these.
        name = nameField.inputField.getText().toString().trim();
        mobile = mobileField.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, activity.getString(R.string.login_enter_username), Toast.LENGTH_LONG).show();
            return;
        }
        // An empty mobile is accepted. A non-empty one must be digits only and needs a dialling
        // code. For example, "12 34" fails the digit test because only the ends are trimmed, and
        // "1234" with an empty phoneCode is refused.
        if (!TextUtils.isEmpty(mobile) && (!TextUtils.isDigitsOnly(mobile) || TextUtils.isEmpty(phoneCode))) {
            Toast.makeText(activity, activity.getString(R.string.login_enter_valid_number), Toast.LENGTH_LONG).show();
            return;
        }
        // Runs on the thread-pool executor, so the request does not wait behind other AsyncTasks
        // on the default serial one.
        new ApiRequestTask(activity, 11111, "https://magazine.example/api/auth/update_profile", null, updateCallback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public ApiRequestTask.TaskCallback updateCallback = new ApiRequestTask.TaskCallback() {
        // Server error for the current request, carried from onResult to onSuccess. onStart clears
        // it so a failure from an earlier save cannot block a later one.
        String error;

        @Override
        public void onStart() {
            error = null;
            // The save button is hidden while the request runs, so it cannot start a second
            // request.
            saveButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // A parsable reply without an "error" key counts as success. Text that is not JSON
                // becomes the generic unknown-error message.
                if (json.has("error")) {
                    error = json.getString("error");
                }
            } catch (JSONException e) {
                error = activity.getString(R.string.str_error_unknown);
            }
        }

        @Override
        public void onSuccess() {
            saveButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // onSuccess means the request completed. An error read in onResult still ends here,
            // with a toast and nothing stored.
            if (error != null) {
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                return;
            }
            // The session keeps the account's fields under these keys (see LoginFragment).
            PrefsStore prefs = AppClientHolder.getInstance().getClient();
            prefs.putSecureString(prefs.editor, "key_private_access", name);
            prefs.putSecureString(prefs.editor, "KEY_USER_MOBILE", mobile);
            prefs.putSecureString(prefs.editor, "KEY_USER_country_Code", countryCode);
            prefs.putSecureString(prefs.editor, "KEY_USER_phone_code", phoneCode);
            prefs.putSecureString(prefs.editor, "KEY_USER_country_name", country);
            // The edits are committed before the session is re-read into user, so a later save
            // starts from the new values.
            prefs.editor.commit();
            user = prefs.getUserSession();
            AppDialogs.showToastDialog(activity, activity.getString(R.string.str_updated_successfully));
        }

        @Override
        public void onError(String errorMessage) {
            saveButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A failed request only shows the task's message; the session is not touched.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            // The account key is sent as a form part, not as a header. A null apiToken is sent as
            // an empty part.
            form.addFormDataPart("X-API-KEY", user.apiToken != null ? user.apiToken : "");
            form.addFormDataPart("name", name);
            form.addFormDataPart("mobile", mobile);
            form.addFormDataPart("phone_code", phoneCode);
            // Only the sent value is upper-cased; for example, "ae" is posted as "AE". onSuccess
            // stores countryCode in the case it was picked.
            form.addFormDataPart("country_code", countryCode.toUpperCase());
            return form.build();
        }
    };
}
