/*
 * Shows a password-reset form: the user enters an e-mail and taps send, and the address is
 * validated before a CachedFetchTask posts it to the forgot-password endpoint. The single
 * requestCallback object drives the round trip. showLoading swaps the send button for the spinner
 * and captures the address, and getRequestBody and getHeaders build the multipart request.
 * onDataReceived records any server error, and showContent or showError then either leaves for the
 * confirmation screen or restores the form. While resumed, the fragment hides the host activity's
 * top and bottom bars.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.parser.AppUtils;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.util.UrlBuilder;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.EditTextWithImage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Host activity, taken from getActivity in onCreate; every callback and listener here reaches
     * the activity through this field.
     */
    public MainActivityOTT activity;
    public ImageView cancelButton;
    public LinearLayout contentLayout;
    public EditTextWithImage emailInput;
    public TextView pageTitle;
    public ProgressBar progressBar;
    /**
     * One callback instance is reused for every send, so its errorMessage and email fields carry
     * over from one request to the next.
     */
    public CachedFetchTask.FetchCallback requestCallback = new CachedFetchTask.FetchCallback() {
        // Starts null and only becomes non-null when a response carries an "error" key, so a first
        // response with neither key counts as success.
        public String errorMessage = null;
        public String email = "";

        @Override // app.ui.common.CachedFetchTask.FetchCallback
        public void showLoading() {
            ForgotPasswordFragment.this.sendButton.setVisibility(View.GONE);
            ForgotPasswordFragment.this.progressBar.setVisibility(View.VISIBLE);
            ForgotPasswordFragment.this.progressBar.requestFocus();
            ForgotPasswordFragment.this.emailInput.setEnabled(false);
            // Captured here because getRequestBody reads this field; if the body were built before
            // showLoading ran, the empty initial value would be sent.
            this.email = UrlBuilder.textOf(ForgotPasswordFragment.this.emailInput.editText);
            int value = AppUtils.value;
        }

        @Override // app.ui.common.CachedFetchTask.FetchCallback
        public void onDataReceived(String str) {
            int value = AppUtils.value;
            try {
                // A body that is not valid JSON is only logged, leaving errorMessage as it was
                // after the previous request.
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("error")) {
                    this.errorMessage = jSONObject.getString("error");
                } else if (jSONObject.has("success")) {
                    this.errorMessage = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override // app.ui.common.CachedFetchTask.FetchCallback
        public void showError(String str) {
            // Puts the form back in its editable state, undoing showLoading, moves focus to the
            // send button and shows the message as a long toast.
            ForgotPasswordFragment.this.sendButton.setVisibility(View.VISIBLE);
            ForgotPasswordFragment.this.progressBar.setVisibility(View.GONE);
            ForgotPasswordFragment.this.sendButton.requestFocus();
            ForgotPasswordFragment.this.emailInput.setEnabled(true);
            Toast.makeText(ForgotPasswordFragment.this.activity, str, 1).show();
        }

        @Override // app.ui.common.CachedFetchTask.FetchCallback
        public void showContent() {
            int value = AppUtils.value;
            // On success the current activity is replaced by a fresh MainActivityOTT asked for
            // screen code 26, carrying the confirmation text in the media_id extra.
            if (this.errorMessage == null) {
                Intent intent = new Intent(ForgotPasswordFragment.this.activity, MainActivityOTT.class);
                intent.putExtra("media_id", ForgotPasswordFragment.this.activity.getString(ae.admedia.majid.emag.R.string.str_rest_password_email_sent));
                intent.putExtra("req_frag", 26);
                ForgotPasswordFragment.this.activity.startActivity(intent);
                ForgotPasswordFragment.this.activity.finish();
                return;
            }
            // On a server error the form is restored exactly as in showError, and the server's
            // message is shown instead.
            ForgotPasswordFragment.this.sendButton.setVisibility(View.VISIBLE);
            ForgotPasswordFragment.this.progressBar.setVisibility(View.GONE);
            ForgotPasswordFragment.this.sendButton.requestFocus();
            ForgotPasswordFragment.this.emailInput.setEnabled(true);
            Toast.makeText(ForgotPasswordFragment.this.activity, this.errorMessage, 1).show();
        }

        @Override // app.ui.common.CachedFetchTask.FetchCallback
        public okhttp3.RequestBody getRequestBody() {
            // form body carrying the entered e-mail address
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("email", this.email);
            return builder.build();
        }

        @Override // app.ui.common.CachedFetchTask.FetchCallback
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }
    };
    public TextView sendButton;
    public FrameLayout topLayout;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast means this fragment works only inside MainActivityOTT; any other host throws
        // ClassCastException here.
        this.activity = (MainActivityOTT) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(ae.admedia.majid.emag.R.layout.fragment_forgot_password, viewGroup, false);
        this.emailInput = (EditTextWithImage) inflate.findViewById(ae.admedia.majid.emag.R.id.et_view_email);
        this.sendButton = (TextView) inflate.findViewById(ae.admedia.majid.emag.R.id.btn_send);
        this.progressBar = (ProgressBar) inflate.findViewById(ae.admedia.majid.emag.R.id.progressBar);
        this.pageTitle = (TextView) inflate.findViewById(ae.admedia.majid.emag.R.id.page_name);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(ae.admedia.majid.emag.R.id.ad_view);
        this.contentLayout = (LinearLayout) inflate.findViewById(ae.admedia.majid.emag.R.id.ll_data);
        this.topLayout = (FrameLayout) inflate.findViewById(ae.admedia.majid.emag.R.id.fl_top_view);
        this.cancelButton = (ImageView) inflate.findViewById(ae.admedia.majid.emag.R.id.image_cancel);
        // Cancel and top-area taps go to helper listeners, a tap on the content area hides the
        // soft keyboard, and the send button routes to onClick below.
        this.cancelButton.setOnClickListener(new CloseOnClickListener(this));
        AppHelper.enableSmoothText(this.sendButton);
        AppHelper.enableSmoothText(this.pageTitle);
        this.emailInput.setLogoAndHint(-1, this.activity.getString(ae.admedia.majid.emag.R.string.str_email));
        this.topLayout.setOnClickListener(new HostActionClickListener(this));
        this.contentLayout.setOnClickListener(new HideKeyboardClickListener(this));
        this.sendButton.setOnClickListener(this);
        this.activity.switchAppLayout.setVisibility(View.GONE);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Both bars get their selection and colour set and are then hidden for this screen.
        this.activity.pageBottomView.setSelected(this.activity.pageBottomView.moreButton);
        this.activity.pageTopView.setTopBarBackgroundColor(ae.admedia.majid.emag.R.color.color_home_bottom_bar);
        this.activity.pageBottomView.setBottomBarBackgroundColor(ae.admedia.majid.emag.R.color.color_home_bottom_bar);
        this.activity.pageBottomView.setVisibility(View.GONE);
        this.activity.pageTopView.setVisibility(View.GONE);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // In this file only the send button has this fragment as its listener, so the id test
        // filters out any other view.
        if (view.getId() == ae.admedia.majid.emag.R.id.btn_send) {
            boolean valid = true;
            // An empty field and a malformed address each set an inline error on the EditText and
            // block the request; emptiness is checked first, so the pattern is never tested
            // against empty text.
            if (UrlBuilder.textLength(this.emailInput.editText) <= 0) {
                this.emailInput.editText.setError(this.activity.getString(ae.admedia.majid.emag.R.string.login_enter_email));
                valid = false;
            } else if (!UrlBuilder.matches(this.emailInput.editText, "[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
                this.emailInput.editText.setError(this.activity.getString(ae.admedia.majid.emag.R.string.login_enter_valid_email));
                valid = false;
            }
            if (valid) {
                // Hides the keyboard, then starts the request with code 11111 and this URL,
                // handing it requestCallback.
                AppUtils.hideKeyboard(this.activity, this.sendButton);
                new CachedFetchTask(this.activity, 11111, "https://app.example/api/auth/forgot_password", null, this.requestCallback).execute(new Void[0]);
            }
        }
    }
}
