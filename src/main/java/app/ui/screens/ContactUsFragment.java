/*
 * Shows a contact form with name, email, phone, message and a category picked from a popup, and
 * submits it as a multipart form through CachedFetchTask. The views are bound in onCreateView and
 * kept in public fields that the listeners in this package use. For example,
 * CategorySelectListener writes the chosen category into categoryText and closes categoryPopup.
 * requestCallback copies the field text when loading starts, builds the request body from that
 * copy, and reports the server's error or success text in a toast. On tablets the background
 * picture follows the orientation.
 */
package app.ui.screens;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;
import app.ui.common.CachedFetchTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends androidx.fragment.app.Fragment {
    public MainActivityOTT mainActivity;
    public ImageView backgroundImage;
    public RelativeLayout categoryLayout;
    public ProgressBar progressBar;
    public PopupWindow categoryPopup;
    public TextView categoryText;
    public TextView sendButton;
    public EditText nameField;
    public EditText emailField;
    public EditText phoneField;
    public EditText messageField;
    /**
     * onPause cancels this task only while it is running. A null, finished or never-started task
     * is left alone.
     */
    public AsyncTask<Void, Void, Integer> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                ae.admedia.majid.emag.R.layout.fragment_contact_us,
                container, false);

        nameField =
                (EditText) rootView.findViewById(ae.admedia.majid.emag.R.id.et_name);
        emailField =
                (EditText) rootView.findViewById(ae.admedia.majid.emag.R.id.et_mail);
        phoneField =
                (EditText) rootView.findViewById(ae.admedia.majid.emag.R.id.et_mobile_number);
        messageField =
                (EditText) rootView.findViewById(ae.admedia.majid.emag.R.id.et_message);
        sendButton =
                (TextView) rootView.findViewById(ae.admedia.majid.emag.R.id.btn_send);
        progressBar =
                (ProgressBar) rootView.findViewById(ae.admedia.majid.emag.R.id.progressBar);

        categoryLayout =
                (RelativeLayout) rootView.findViewById(ae.admedia.majid.emag.R.id.rl_category);
        categoryText =
                (TextView) rootView.findViewById(ae.admedia.majid.emag.R.id.text_category);
        backgroundImage =
                (ImageView) rootView.findViewById(ae.admedia.majid.emag.R.id.image_main_background);

        // Long press is turned off on each of the four inputs, so holding a field does not open
        // the text selection menu.
        nameField.setLongClickable(false);
        nameField.setOnClickListener(null);

        emailField.setLongClickable(false);
        emailField.setOnClickListener(null);

        phoneField.setLongClickable(false);
        phoneField.setOnClickListener(null);

        messageField.setLongClickable(false);
        messageField.setOnClickListener(null);

        // The category row and the send button get listeners built with this fragment, so they can
        // reach its public fields.
        categoryLayout.setOnClickListener(new FeedbackMenuClickListener(this));

        sendButton.setOnClickListener(new ContactSubmitListener(this));

        // Sets the orientation background once at creation. onConfigurationChanged repeats this on
        // later rotations.
        updateBackgroundImage(mainActivity.getResources().getConfiguration());

        // Turns on the back button in the activity's top bar for this screen.
        mainActivity.pageTopView.showBackButton();

        return rootView;
    }

    @Override
    public void onPause() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(true) also allows the worker thread to be interrupted if it is still working.
            loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both activity bars are reset to the home colour on every resume, because other screens
        // such as MagazineFragment recolour these same bars.
        mainActivity.pageTopView.setTopBarBackgroundColor(ae.admedia.majid.emag.R.color.color_home_top_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(ae.admedia.majid.emag.R.color.color_home_top_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackgroundImage(newConfig);
    }

    /**
     * Only tablets switch the background; phones keep the image from the layout. Landscape picks
     * one drawable, and every other orientation value, including undefined, picks the portrait
     * one.
     */
    public void updateBackgroundImage(Configuration configuration) {
        if (AppUtils.isTablet(mainActivity)) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // landscape background drawable
                backgroundImage.setImageResource(2131231891);
            } else {
                // portrait background drawable
                backgroundImage.setImageResource(2131231892);
            }
        }
    }

    /**
     * One callback instance lives as long as the fragment, so its string fields keep their values
     * from one submission to the next.
     */
    public CachedFetchTask.FetchCallback requestCallback = new CachedFetchTask.FetchCallback() {
        String responseMessage = "";
        String nameValue = "";
        String emailValue = "";
        String phoneValue = "";
        String messageValue = "";
        String contactTypeValue = "";

        @Override
        public void showLoading() {
            // Hiding the send button stops a second tap while the request runs. The text of every
            // input is then copied, so the body does not read the views later.
            progressBar.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);

            nameValue = nameField.getText().toString();
            emailValue = emailField.getText().toString();
            phoneValue = phoneField.getText().toString();
            messageValue = messageField.getText().toString();
            contactTypeValue = categoryText.getText().toString();
        }

        @Override
        public void showContent() {
            // Restores the button and toasts responseMessage. If the response had neither key,
            // this is the message from an earlier send, or empty on the first send.
            progressBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);

            Toast.makeText(mainActivity, responseMessage, Toast.LENGTH_LONG).show();

        }

        @Override
        public void onDataReceived(String response) {
            // An error key wins when both keys are present. With neither key the method returns
            // and responseMessage is unchanged, and a parse failure is logged and also leaves it
            // unchanged. Example: a response whose success value is Sent sets responseMessage to
            // Sent.
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.has("error")) {
                    responseMessage = jsonResponse.getString("error");
                } else {
                    if (!jsonResponse.has("success")) return;
                    responseMessage = jsonResponse.getString("success");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String errorMessage) {
            // On failure the button comes back so the user can send again, and the given message
            // is toasted instead of responseMessage.
            progressBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);

            Toast.makeText(mainActivity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // This screen supplies no extra headers for the request.
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            // Each part uses the copy made by the latest showLoading call. Before any such call,
            // all five values are empty strings.
            okhttp3.MultipartBody.Builder multipartBuilder =
                    new okhttp3.MultipartBody.Builder();

            multipartBuilder.setType(okhttp3.MultipartBody.FORM);

            // Form fields of the contact request (Strings):
            multipartBuilder.addFormDataPart("name", nameValue);
            multipartBuilder.addFormDataPart("email", emailValue);
            multipartBuilder.addFormDataPart("telephone", phoneValue);
            multipartBuilder.addFormDataPart("message", messageValue);
            // contact_type carries the category label exactly as categoryText shows it, whatever
            // text that is.
            multipartBuilder.addFormDataPart("contact_type", contactTypeValue);

            return multipartBuilder.build();
        }
    };

}
