/*
 * Shows the account verification screen and sends the verify and resend-code requests. onCreate
 * reads the target and status arguments. onCreateView wires the buttons, reports a tracking event
 * and clears every stored user key; when a status other than "yes" is given, it posts that status
 * as the verification token through verifyCallback. The resend button posts the target id through
 * resendCallback, or, when the target equals the reset-email-sent text, restarts the main activity
 * with req_frag 19, as the sign-in button does. Each callback keeps the reply's "error" value in
 * its own errorMessage and shows it once the request ends.
 */
package app.profile;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ae.admedia.majid.emag.R;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.my.tv.emag.MainActivityEMAG;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.home.AppClientHolder;
import app.dialog.ApiRequestTask;
import app.dialog.AppUtils;
import app.prefs.PrefsStore;

public class UserVerificationFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static String DEFAULT_PARAM1;
    public static String DEFAULT_PARAM2;

    /**
     * Taken from argument param1; it is posted as the id form field on resend and compared with a
     * display string to detect the reset case.
     */
    public String verificationTarget;
    /**
     * Taken from argument param2; when it is non-empty and not "yes", it is posted as the token
     * form field to the verify endpoint.
     */
    public String verificationStatus;

    public MainActivityEMAG hostActivity;
    public TextView infoText;
    public TextView headerText;
    public TextView signInButton;
    public ProgressBar progressBar;
    public TextView resendButton;
    public LinearLayout contentLayout;
    /**
     * Set when the target matches the reset-email text; the resend button then navigates to
     * sign-in instead of asking for a new code.
     */
    public boolean alreadyVerified = false;
    public ImageView cancelButton;

    public ApiRequestTask.TaskCallback resendCallback = new ApiRequestTask.TaskCallback() {
        // Holds the last reply's error. A reply with success clears it, while a reply with neither
        // key or with unparseable JSON leaves it as it was.
        String errorMessage = null;

        @Override
        public void onStart() {
            resendButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            String message = null;
            // With no recorded error the new-code confirmation is shown; otherwise the server's
            // error text is shown and focus goes back to the resend button.
            if (errorMessage == null) {
                resendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                message = hostActivity.getString(R.string.str_new_verification_code_sent);
            } else {
                resendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resendButton.requestFocus();
                message = errorMessage;
            }
            Toast.makeText(hostActivity, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResult(String result) {
            try {
                JSONObject responseJson = new JSONObject(result);
                if (responseJson.has("error")) {
                    errorMessage = responseJson.getString("error");
                } else {
                    if (responseJson.has("success")) {
                        errorMessage = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {
            resendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            resendButton.requestFocus();
            Toast.makeText(hostActivity, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // The form carries only the id field, filled from verificationTarget.
            bodyBuilder.addFormDataPart("id", verificationTarget);
            return bodyBuilder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };

    public ApiRequestTask.TaskCallback verifyCallback = new ApiRequestTask.TaskCallback() {
        // Works like the resend callback's field: an error reply sets it, a success reply clears
        // it, and any other reply leaves it unchanged.
        String errorMessage = null;

        @Override
        public void onStart() {
            contentLayout.setVisibility(View.GONE);
            hostActivity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            // Both branches reveal the content; an error also replaces the info text that
            // onCreateView set to the account-verified string.
            if (errorMessage == null) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                infoText.setText(errorMessage);
            }
            hostActivity.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onResult(String result) {
            try {
                JSONObject responseJson = new JSONObject(result);
                if (responseJson.has("error")) {
                    errorMessage = responseJson.getString("error");
                } else {
                    if (responseJson.has("success")) {
                        errorMessage = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {
            // A transport error shows the content again with the error as info text, but hides
            // resend.
            contentLayout.setVisibility(View.VISIBLE);
            hostActivity.progressBar.setVisibility(View.GONE);
            infoText.setText(message);
            resendButton.setVisibility(View.GONE);
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // verificationStatus doubles as the token posted to the verify endpoint.
            bodyBuilder.addFormDataPart("token", verificationStatus);
            return bodyBuilder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }
    };

    public UserVerificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a MainActivityEMAG host, and every bar, progress and navigation call
        // here goes through it.
        hostActivity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            verificationTarget = getArguments().getString(ARG_PARAM1);
            verificationStatus = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_verification_emag, container, false);
        infoText = (TextView) view.findViewById(R.id.text_info);
        signInButton = (TextView) view.findViewById(R.id.btn_sign_in);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        resendButton = (TextView) view.findViewById(R.id.btn_resend);
        FrameLayout adView = (FrameLayout) view.findViewById(R.id.ad_view);

        AppUtils.enableSmoothText(infoText);
        AppUtils.enableSmoothText(signInButton);
        AppUtils.enableSmoothText(resendButton);


        cancelButton = view.findViewById(R.id.image_cancel);
        contentLayout = view.findViewById(R.id.ll_parent);
        headerText = view.findViewById(R.id.text_header);

        cancelButton.setOnClickListener(new CloseClickListener(this));

        // The event is reported on every view creation, so coming back to this screen reports it
        // again.
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);

        signInButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        // The activity's switchAppLayout is hidden while this screen is shown; onResume also hides
        // the top and bottom bars.
        hostActivity.switchAppLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(verificationTarget)) {
            // The target is compared with a localized string, so the reset case matches only when
            // it arrives as exactly that text. In that case the resend button is relabelled for
            // sign-in and the sign-in button is hidden.
            if (verificationTarget.equals(hostActivity.getString(R.string.str_rest_password_email_sent))) {
                alreadyVerified = true;
                infoText.setText(verificationTarget);
                resendButton.setText(hostActivity.getString(R.string.user_sign_in));
                signInButton.setVisibility(View.GONE);
            }
        }
        // Every stored user key is nulled and committed before any request is made, so the local
        // session is cleared whatever the verification outcome.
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
        SharedPreferences.Editor editorPrefs = prefs.editor;
        editorPrefs.commit();

        // Any non-empty status shows the verified header and text and hides resend before the
        // request below. For "yes" nothing more happens, and any other value is posted as the
        // token.
        if (!TextUtils.isEmpty(verificationStatus)) {
            headerText.setVisibility(View.VISIBLE);
            infoText.setText(R.string.str_account_verified);
            resendButton.setVisibility(View.GONE);
            if (verificationStatus.equals("yes")) {
            } else if (!TextUtils.isEmpty(verificationStatus)) {
                String path = "https://api.example/api/auth/verify_user";
                // onStart hides the content until the reply arrives, and a server error then
                // replaces the verified text.
                new ApiRequestTask(hostActivity, 11111, path, null, verifyCallback).execute();
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home tab is selected and both bar colours are set even though both bars are hidden
        // right after for this screen.
        hostActivity.pageBottomView.setSelected(hostActivity.pageBottomView.homeButton);
        hostActivity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        hostActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
        hostActivity.pageBottomView.setVisibility(View.GONE);
        hostActivity.pageTopView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
            case R.id.btn_resend:
                // Resend asks for a code only when the target is non-empty; with an empty target
                // the button does nothing.
                if (!alreadyVerified) {
                    if (!TextUtils.isEmpty(verificationTarget)) {
                        String path = "https://api.example/api/auth/send_verification_code";
                        new ApiRequestTask(hostActivity, 11111, path, null, resendCallback).execute();
                    }
                } else {
                    // In the reset case the button acts like sign-in: a new main activity with
                    // req_frag 19 starts and this one finishes.
                    intent = new Intent(hostActivity, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 19);
                    hostActivity.startActivity(intent);
                    hostActivity.finish();
                }
                break;
            case R.id.btn_sign_in:
                // Finishing after startActivity removes the current activity, so going back does
                // not return to the verification screen.
                intent = new Intent(hostActivity, MainActivityEMAG.class);
                intent.putExtra("req_frag", 19);
                hostActivity.startActivity(intent);
                hostActivity.finish();
                break;
            default:
                break;
        }
    }
}
