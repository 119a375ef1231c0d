/*
 * Checks the contact form's fields in a fixed order and sets an error on the first one that fails,
 * so only one error appears per click. The checks are name present, email present, email matching
 * the pattern, phone longer than 10 characters, and message present. Only when all pass does it
 * start an ApiRequestTask with the form's sendCallback, storing the task in form.sendTask.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.dialog.ApiRequestTask;

import app.util.UrlBuilder;

public class ContactSubmitListener implements View.OnClickListener {
    public final ContactFragment form;

    public ContactSubmitListener(ContactFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        boolean validated = false;

        if (UrlBuilder.textLength(form.nameField) <= 0) {

            form.nameField.setError(form.activity.getString(R.string.login_enter_username));

        } else if (UrlBuilder.textLength(form.emailField) <= 0) {

            form.emailField.setError(form.activity.getString(R.string.login_enter_email));

        } else {
            if (!UrlBuilder.matches(form.emailField, "[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {

                form.emailField.setError(form.activity.getString(R.string.login_enter_valid_email));

            } else if (UrlBuilder.textLength(form.phoneField) <= 10) {


                form.phoneField.setError(form.activity.getString(R.string.login_enter_valid_number));

            } else if (UrlBuilder.textLength(form.messageField) <= 0) {

                form.messageField.setError(form.activity.getString(R.string.login_enter_message));

            } else {
                validated = true;
            }
        }

        if (validated) {
            // A new task is created on every valid click, replacing the one held in sendTask.
            form.sendTask = new ApiRequestTask(form.activity, 11111, "https://magazine.example/api/contact_send?key=YOUR_API_KEY", null, form.sendCallback).execute();
        }
    }
}
