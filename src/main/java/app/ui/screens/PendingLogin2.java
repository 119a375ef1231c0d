/*
 * Shows an account-verification screen whose mode is set by two string arguments. onCreate reads
 * "param1" into userId and "param2" into token. onCreateView wires the views and clears a fixed
 * set of stored user keys. It then either switches to a return-to-sign-in layout or, when a token
 * is present, posts it to the verify endpoint. The resend button posts userId through
 * resendListener, or restarts the activity in sign-in mode. Each callback object fills its own
 * result field in onDataReceived, and showContent reads that field afterwards to choose between a
 * success view and an error message.
 */
package app.ui.screens;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.my.tv.ott.MainActivityOTT;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PendingLogin2 extends Fragment implements View.OnClickListener {

    /**
     * Both are null when no arguments were supplied. userId may also hold the localized
     * reset-password message instead of an id, which onCreateView checks for.
     */
    public String userId, token;
    /**
     * When true, the resend button restarts the activity like the sign-in button instead of
     * requesting a new verification code.
     */
    public boolean returnToSignIn = false;
    public static String sessionKeyA, sessionKeyB;
    public ImageView cancelIcon;
    public TextView infoText, headerText;
    public TextView signInButton, resendButton;

    /**
     * Assigned in onCreate. The later view setup, resume and callback code all dereference it, so
     * the fragment needs a MainActivityOTT host.
     */
    public MainActivityOTT mainActivity;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;

    public PendingLogin2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mainActivity = (MainActivityOTT) getActivity();

        if (getArguments() != null) {
            userId = getArguments().getString("param1");
            token = getArguments().getString("param2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_verification, container, false);
        infoText = root.findViewById(R.id.text_info);
        signInButton = root.findViewById(R.id.btn_sign_in);
        progressBar = root.findViewById(R.id.progressBar);
        resendButton = root.findViewById(R.id.btn_resend);
        FrameLayout adArea = root.findViewById(R.id.ad_view);

        AppHelper.enableSmoothText(infoText);
        AppHelper.enableSmoothText(signInButton);
        AppHelper.enableSmoothText(resendButton);

        cancelIcon = root.findViewById(R.id.image_cancel);
        contentLayout = root.findViewById(R.id.ll_parent);
        headerText = root.findViewById(R.id.text_header);

        cancelIcon.setOnClickListener(new CloseClickListener(this));

        Adjust.trackEvent(new AdjustEvent("YOUR_EVENT_TOKEN"));

        signInButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        mainActivity.switchAppLayout.setVisibility(View.GONE);

        // If userId equals the reset-email message, that message is shown as the info text, resend
        // is relabeled as sign in, and the sign-in button is hidden. resendButton then acts as the
        // only way back to sign-in.
        if (!TextUtils.isEmpty(userId) && userId.equals(mainActivity.getString(R.string.str_rest_password_email_sent))) {
            returnToSignIn = true;
            infoText.setText(userId);
            resendButton.setText(mainActivity.getString(R.string.user_sign_in));
            signInButton.setVisibility(View.GONE);
        }

        // Writes null for each listed key through the client's shared editor, then commits once,
        // so every clear is applied as a single batch.
        PrefsStore c = AppClientHolder.getInstance().getClient();
        c.putSecureString(c.editor, "key_id", null);
        c.putSecureString(c.editor, "key_app_type", null);
        c.putSecureString(c.editor, "key_private_access", null);
        c.putSecureString(c.editor, "is_login_shown", null);
        c.putSecureString(c.editor, "KEY_USER_COUNTRY", null);
        c.putSecureString(c.editor, "KEY_USER_MOBILE", null);
        c.putSecureString(c.editor, "KEY_USER_GENDER", null);
        c.putSecureString(c.editor, "KEY_USER_BIRTH", null);
        c.putSecureString(c.editor, "user_password", null);
        c.putSecureString(c.editor, "KEY_USER_country_Code", null);
        c.putSecureString(c.editor, "KEY_USER_phone_code", null);
        c.putSecureString(c.editor, "KEY_USER_country_name", null);
        c.putSecureString(c.editor, "show_instruction_dialog", null);
        c.editor.commit();

        // A non-empty token always shows the verified header and text and hides resend. The value
        // "yes" stops there without a request. Any other value, for example "abc", is sent as the
        // form field token=abc, and tokenListener may then replace the text with an error.
        if (!TextUtils.isEmpty(token)) {
            headerText.setVisibility(View.VISIBLE);
            infoText.setText(R.string.str_account_verified);
            resendButton.setVisibility(View.GONE);
            if (!token.equals("yes")) {
                if (!TextUtils.isEmpty(token)) {
                    String url = "https://www.magazine.example/api/auth/verify_user";
                    new CachedFetchTask(mainActivity, 11111, url, null, tokenListener)
                            .execute();
                }
            }
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the top and bottom bars are hidden again even if another screen
        // showed them. The more button is marked selected before the bottom bar is hidden.
        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.moreButton);
        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
        mainActivity.pageBottomView.setVisibility(View.GONE);
        mainActivity.pageTopView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both branches that leave the screen start a fresh MainActivityOTT with req_frag 19 and
        // finish the current one, so Back does not return to this screen.
        switch (view.getId()) {
            case R.id.btn_resend:
                if (!returnToSignIn) {
                    // With an empty userId the click does nothing and gives no feedback.
                    if (!TextUtils.isEmpty(userId)) {
                        String url = "https://www.magazine.example/api/auth/send_verification_code";
                        new CachedFetchTask(mainActivity, 11111, url, null, resendListener)
                                .execute();
                    }
                } else {
                    intent = new Intent(mainActivity, MainActivityOTT.class);
                    intent.putExtra("req_frag", 19);
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                }
                break;
            case R.id.btn_sign_in:
                intent = new Intent(mainActivity, MainActivityOTT.class);
                intent.putExtra("req_frag", 19);
                mainActivity.startActivity(intent);
                mainActivity.finish();
                break;
        }
    }

    /**
     * The result field is shared state between onDataReceived and showContent. It starts null and
     * is only overwritten when a response has an "error" or "success" key, so any other response
     * keeps the value from the previous call.
     */
    public CachedFetchTask.FetchCallback resendListener = new CachedFetchTask.FetchCallback() {
        public String result = null;

        @Override
        public void showLoading() {
            resendButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            // A null result means success, or a response that set nothing, and shows the code-sent
            // toast. Otherwise the server's error text is shown.
            if (result == null) {
                resendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.str_new_verification_code_sent), Toast.LENGTH_LONG).show();
            } else {
                resendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resendButton.requestFocus();
                Toast.makeText(mainActivity, result, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDataReceived(String result) {
            // "error" is checked before "success", so a body containing both counts as an error. A
            // JSON parse failure is only logged and leaves result unchanged.
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("error")) {
                    this.result = json.getString("error");
                } else if (json.has("success")) {
                    this.result = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String message) {
            // Restores the button and removes the spinner, matching showContent, then shows the
            // task's failure message as a toast.
            resendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            resendButton.requestFocus();
            Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            // Sends userId as the multipart form field "id". This is reached only when userId is
            // non-empty.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("id", userId)
                    .build();
            return requestBody;
        }

    };

    /**
     * Uses the activity's progress bar, not the fragment's, and hides the whole content layout
     * while the verify request runs.
     */
    public CachedFetchTask.FetchCallback tokenListener = new CachedFetchTask.FetchCallback() {
        public String result = null;

        @Override
        public void showLoading() {
            contentLayout.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            // A null result keeps the verified text set in onCreateView. An error replaces it with
            // the server's message.
            if (result == null) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                infoText.setText(result);
            }
            mainActivity.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onDataReceived(String result) {
            try {
                JSONObject json = new JSONObject(result);

                if (json.has("error")) {
                    this.result = json.getString("error");
                } else if (json.has("success")) {
                    this.result = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
            public void showError(String message) {
            // Unlike the resend flow, a failure is shown inline in infoText and resend stays
            // hidden, so no retry button is available here.
            contentLayout.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
            infoText.setText(message);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            // Sends the token argument as the single multipart form field "token".
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", token)
                    .build();
            return requestBody;
        }
    };
}
