/*
 * Logs the user out in two phases. On a background thread it deletes the sub-profiles stored under
 * the current session's user. Then, on the main thread, it clears the saved account and login keys
 * and commits them. Finally it starts the main activity with a request value of 1 and finishes the
 * current activity. The PageTopView is used only for its activity, which serves as the context and
 * as the screen being replaced.
 */
package app.view.arc;

import android.content.Intent;
import android.os.AsyncTask;

import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.model.UserProfile;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.PageTopView;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
    public final PageTopView view;

    public LogoutTask(PageTopView pageTopView) {
        this.view = pageTopView;
    }

    @Override
    public Void doInBackground(Void... voidArr) {

        UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
        // With no active session there is nothing to delete, but the preference clearing in
        // onPostExecute still runs.
        if (profile != null) {
            SubProfileRepository.getInstance(view.mainActivity).deleteSubProfilesByParent(profile.id);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void voidR) {
        super.onPostExecute(voidR);

        PrefsStore client = AppClientHolder.getInstance().getClient();
        client.putSecureString(client.editor, "key_id", null);
        client.putSecureString(client.editor, "key_app_type", null);
        client.putSecureString(client.editor, "key_private_access", null);
        client.putSecureString(client.editor, "is_login_shown", null);
        client.putSecureString(client.editor, "KEY_USER_COUNTRY", null);
        client.putSecureString(client.editor, "KEY_USER_MOBILE", null);
        client.putSecureString(client.editor, "KEY_USER_GENDER", null);
        client.putSecureString(client.editor, "KEY_USER_BIRTH", null);
        client.putSecureString(client.editor, "user_password", null);
        client.putSecureString(client.editor, "KEY_USER_country_Code", null);
        client.putSecureString(client.editor, "KEY_USER_phone_code", null);
        client.putSecureString(client.editor, "KEY_USER_country_name", null);
        client.putSecureString(client.editor, "show_instruction_dialog", null);
        // All the cleared keys are saved in one commit before the new activity starts, so it
        // already sees the logged-out state.
        client.editor.commit();
        Intent intent = new Intent(view.mainActivity, MainActivityOTT.class);
        intent.putExtra("req_frag", 1);
        view.mainActivity.startActivity(intent);
        // Finishing after the start removes the logged-in screen, so back navigation cannot return
        // to it.
        view.mainActivity.finish();
    }
}
