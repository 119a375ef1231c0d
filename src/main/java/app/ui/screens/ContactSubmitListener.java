/*
 * Checks the contact form fields of a ContactUsFragment on click and, if all pass, starts a
 * CachedFetchTask that sends the contact request to the fragment's requestCallback. The checks run
 * in a fixed order and stop at the first failing field, so each click marks at most one field with
 * an error.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.ui.common.CachedFetchTask;
import app.util.UrlBuilder;

public class ContactSubmitListener implements View.OnClickListener {
    public final ContactUsFragment owner;

    @Override
    public void onClick(View v) {
        ContactUsFragment fragment = owner;
        // becomes true only once every field has passed validation
        boolean isError = false;

        if (UrlBuilder.textLength(fragment.nameField) <= 0) {
            fragment.nameField.setError(owner.mainActivity.getString(R.string.login_enter_username));
        } else if (UrlBuilder.textLength(fragment.emailField) <= 0) {
            fragment.emailField.setError(owner.mainActivity.getString(R.string.login_enter_email));
        } else if (!UrlBuilder.matches(fragment.emailField, "[a-zA-Z0-9._-]+@[a-z]+.+[a-z]")) {
            fragment.emailField.setError(owner.mainActivity.getString(R.string.login_enter_valid_email));
        } else if (UrlBuilder.textLength(fragment.phoneField) <= 10) {
            fragment.phoneField.setError(owner.mainActivity.getString(R.string.login_enter_valid_number));
        } else if (UrlBuilder.textLength(fragment.messageField) <= 0) {
            fragment.messageField.setError(owner.mainActivity.getString(R.string.login_enter_message));
        } else {
            isError = true;
        }
        if (isError) {
            // The running task is kept in owner.loadTask, and 11111 is passed as the task's
            // numeric code.
            owner.loadTask = new CachedFetchTask(owner.mainActivity,
                    11111,
                    "https://magazine.example/api/contact_send?key=YOUR_API_KEY",
                    null,
                    owner.requestCallback).execute();
        }
    }

    public ContactSubmitListener(ContactUsFragment context) {
        this.owner = context;
    }
}
