/*
 * Shows a contact form with name, email, phone and message fields, a category chooser and a send
 * button. onCreateView hands this fragment to ProfileMenuClickListener for the category row and to
 * ContactSubmitListener for the send button. sendCallback copies the typed values in onStart and
 * posts them as multipart form fields. It then reads an "error" or "success" message from the JSON
 * reply and shows it in a toast, restoring the send button after either outcome. A running
 * sendTask is cancelled in onPause.
 */
package app.profile;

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

import ae.admedia.majid.emag.R;

import app.dialog.ApiRequestTask;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFragment extends androidx.fragment.app.Fragment {

    private static final String ARG_PARAM_1 = "param1";
    private static final String ARG_PARAM_2 = "param2";

    public EditText nameField, emailField, phoneField, messageField;
    public TextView sendButton, categoryText;


    public ProgressBar progressBar;
    public AsyncTask<Void, Void, Integer> sendTask;

    public RelativeLayout categoryLayout;
    /**
     * PopupItemClickListener dismisses this after a pick, so it must be set before any popup item
     * can be chosen.
     */
    public PopupWindow categoryPopup;

    public ImageView backgroundImage;

    public MainActivityEMAG activity;

    public ContactFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast means this fragment only works inside MainActivityEMAG; any other host throws
        // ClassCastException here.
        activity = (MainActivityEMAG) getActivity();

        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM_1);
            getArguments().getString(ARG_PARAM_2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_us_emag, container, false);

        nameField = view.findViewById(R.id.et_name);
        emailField = view.findViewById(R.id.et_mail);
        phoneField = view.findViewById(R.id.et_mobile_number);
        messageField = view.findViewById(R.id.et_message);
        sendButton = view.findViewById(R.id.btn_send);
        progressBar = view.findViewById(R.id.progressBar);
        categoryLayout = view.findViewById(R.id.rl_category);
        categoryText = view.findViewById(R.id.text_category);
        backgroundImage = view.findViewById(R.id.image_main_background);

        // Long clicks are turned off on each field, so a long press does not start text selection,
        // and any click listener on the field is cleared.
        nameField.setLongClickable(false);
        nameField.setOnClickListener(null);
        emailField.setLongClickable(false);
        emailField.setOnClickListener(null);
        phoneField.setLongClickable(false);
        phoneField.setOnClickListener(null);
        messageField.setLongClickable(false);
        messageField.setOnClickListener(null);

        categoryLayout.setOnClickListener(new ProfileMenuClickListener(this));
        sendButton.setOnClickListener(new ContactSubmitListener(this));

        // Applies the background for the current orientation once the view exists;
        // onConfigurationChanged repeats this on each change.
        updateBackground(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();

        return view;
    }


    @Override
    public void onResume() {

        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_top_bar);

        super.onResume();
    }

    @Override
    public void onPause() {
        if (sendTask != null && sendTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendTask.cancel(true);
        }
        super.onPause();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateBackground(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    public void updateBackground (Configuration newConfig) {

        // Only tablets swap the image by orientation; phones keep the image set by the layout.
        if(AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131231891);
            } else {
                backgroundImage.setImageResource(2131231892);
            }
        }
    }



    public ApiRequestTask.TaskCallback sendCallback = new ApiRequestTask.TaskCallback() {

        // Stays empty when the reply is not valid JSON or has neither key, so onSuccess then shows
        // a toast with an empty string.
        String responseMessage = "";
        // A copy of the form taken in onStart; getRequestBody reads these fields, so a body built
        // before onStart would hold only empty strings.
        String name = "", email = "", phone = "", category = "", message = "";

        @Override
        public void onStart() {
            // The send button is swapped for the spinner, so the form cannot be sent again while
            // this request is pending.
            progressBar.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);

            name = nameField.getText().toString();
            email = emailField.getText().toString();
            phone = phoneField.getText().toString();
            category = categoryText.getText().toString();
            message = messageField.getText().toString();
        }

        public HashMap<String, String> getHeaders () {

            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // The category label's displayed text goes out as contact_type, alongside the four
            // typed fields.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("name", name);
            builder.addFormDataPart("email", email);
            builder.addFormDataPart("telephone", phone);
            builder.addFormDataPart("message", message);
            builder.addFormDataPart("contact_type", category);
            return builder.build();
        }

        @Override
        public void onResult(String result) {
            try {
                // When "error" is present its text is used even if "success" is also present; a
                // JSONException is printed and leaves responseMessage unchanged.
                JSONObject jsonResult = new JSONObject(result);
                // an error message takes precedence over a success message
                if (jsonResult.has("error")) {
                    responseMessage = jsonResult.getString("error");
                } else if (jsonResult.has("success")) {
                    responseMessage = jsonResult.getString("success");
                } else {
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // A failed request restores the send button and shows the error text, so the user can
            // send again.
            progressBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            // Restores the send button and shows whatever message onResult stored.
            progressBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, responseMessage, Toast.LENGTH_LONG).show();
        }
    };

}
