/*
 * Shows a forgot-password form with one email field, checks the address locally, then posts it
 * through ApiRequestTask. onCreateView finds the views and attaches the listeners, and onClick
 * validates the field before starting the task with the shared PasswordRequestCallback. The
 * callback's onStart disables the form and captures the email text, and getRequestBody sends
 * whatever onStart last captured, which is empty before any onStart. onResult turns the JSON reply
 * into errorMessage. onSuccess then either restarts MainActivityEMAG with the "email sent" text or
 * restores the form and shows the error.
 */
package app.profile;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;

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

import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;
import app.dialog.ApiRequestTask;
import app.dialog.AppUtils;
import app.util.UrlBuilder;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.EditTextWithImage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {
    public MainActivityEMAG mainActivity;
    public TextView sendButton;
    public ProgressBar progressBar;
    public EditTextWithImage emailField;
    public TextView pageNameText;
    public FrameLayout topViewContainer;
    public LinearLayout dataLayout;
    public ImageView cancelButton;



    public ForgotPasswordFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to MainActivityEMAG, because later code reads its
        // switchAppLayout, pageTopView and pageBottomView fields.
        mainActivity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_emag, container, false);
        emailField = (EditTextWithImage) view.findViewById(R.id.et_view_email);
        sendButton = (TextView) view.findViewById(R.id.btn_send);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        pageNameText = (TextView) view.findViewById(R.id.page_name);
        FrameLayout adLayout = (FrameLayout) view.findViewById(R.id.ad_view);
        dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
        topViewContainer = (FrameLayout) view.findViewById(R.id.fl_top_view);
        cancelButton = (ImageView) view.findViewById(R.id.image_cancel);

        cancelButton.setOnClickListener(new FinishClickListener3(this));
        AppUtils.enableSmoothText(sendButton);
        AppUtils.enableSmoothText(pageNameText);

        emailField.setLogoAndHint(-1, mainActivity.getString(R.string.str_email));
        topViewContainer.setOnClickListener(new PanelClickListener(this));
        dataLayout.setOnClickListener(new ForgotPasswordDataClickListener(this));
        sendButton.setOnClickListener(this);

        // Hides the activity's switchAppLayout while this form is shown; nothing in this class
        // makes it visible again.
        mainActivity.switchAppLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home button is marked and both bars are recoloured, then both bars are hidden, so
        // the form has no top or bottom bar each time it resumes.
        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.homeButton);
        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);

        mainActivity.pageBottomView.setVisibility(View.GONE);
        mainActivity.pageTopView.setVisibility(View.GONE);
    }



    /**
     * One callback instance serves every send from this fragment, so its email and errorMessage
     * fields carry over from one attempt to the next.
     */
    public ApiRequestTask.TaskCallback passwordRequestCallback = new PasswordRequestCallback();

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_send){
            boolean emailValid = true;
            // An empty field gets the "enter email" error and a non-empty field that fails the
            // pattern gets the "enter valid email" error; only a field that passes both checks
            // starts a request. Right after the @, the pattern requires a lowercase letter.
            if(UrlBuilder.textLength(emailField.inputField)>0){
                if(UrlBuilder.matches(emailField.inputField, "[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
                    emailValid = true;
                }
                else{
                    emailValid = false;
                    emailField.inputField.setError(mainActivity.getString(R.string.login_enter_valid_email));
                }
            }
            else{
                emailValid = false;
                emailField.inputField.setError(mainActivity.getString(R.string.login_enter_email));
            }
            if(emailValid) {
                // The keyboard is hidden first, then the request goes to the forgot-password
                // endpoint, with its headers and body supplied by passwordRequestCallback.
                app.parser.AppUtils.hideKeyboard(mainActivity, sendButton);
                ApiRequestTask apiRequestTask = new ApiRequestTask(mainActivity, 11111, "https://api.example/api/auth/forgot_password", null, passwordRequestCallback);
                apiRequestTask.execute();
            }
        }
    }

    /**
     * Drives the form through one request: onStart locks the form, onResult records the server's
     * verdict, and onSuccess or onError unlocks it or leaves the screen.
     */
    class PasswordRequestCallback implements ApiRequestTask.TaskCallback {
        public String errorMessage = null;
        public String email =  "";

        @Override
        public void onStart() {
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Focus moves to the progress bar so that the disabled email field no longer holds it.
            progressBar.requestFocus();
            emailField.setEnabled(false);

            // The address is read once, here, and getRequestBody builds the form from this copy.
            email = UrlBuilder.textOf(emailField.inputField);
        }



        @Override
        public void onResult(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // An "error" key stores its text and a "success" key clears it. A reply with
                // neither key, or one that fails to parse, leaves errorMessage as it was.
                if(jsonObject.has("error")){
                    errorMessage = jsonObject.getString("error");
                }
                else if(jsonObject.has("success")){
                    errorMessage = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String address) {
            // Restores the send button and the email field, then shows the given text as a long
            // toast.
            sendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            sendButton.requestFocus();
            emailField.setEnabled(true);

            Toast.makeText(mainActivity, address, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            // A null errorMessage starts a fresh MainActivityEMAG with request code 26 and the
            // "email sent" text under "media_id", then finishes the current activity.
            if(errorMessage == null){
                Intent intent = new Intent(mainActivity, MainActivityEMAG.class);
                intent.putExtra("media_id", mainActivity.getString(R.string.str_rest_password_email_sent));
                intent.putExtra("req_frag", 26);
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }
            else{
                // Same restore steps as onError, followed by the server's error text as a toast.
                sendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                sendButton.requestFocus();
                emailField.setEnabled(true);
                Toast.makeText(mainActivity, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Asks the server for a JSON reply, which onResult parses.
            return UrlBuilder.singleHeader("Accept", "application/json");
        }

        @Override
        public RequestBody getRequestBody() {
            // A multipart form with a single "email" part holding the address captured in onStart.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("email", email);

            return builder.build();
        }
    }
}
