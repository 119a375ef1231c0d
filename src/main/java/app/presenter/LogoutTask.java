/*
 * Logs the current user out in two phases. The background step deletes the signed-in user's
 * sub-profiles from SubProfileRepository. Then onPostExecute, which runs after it on the UI
 * thread, nulls a fixed set of stored account keys, commits them, opens MainActivityEMAG with
 * req_frag set to 1 and finishes the current activity. The keys are thus cleared only after the
 * deletion has returned.
 */
package app.presenter;

import android.content.Intent;
import android.os.AsyncTask;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.model.UserProfile;
import app.prefs.PrefsStore;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.PageTopView;

/**
 * The type Logout task.
 */
public class LogoutTask extends AsyncTask<Void, Void, Void> {

    /**
     * Supplies the activity used for the repository lookup, the new intent and the finish call.
     */
    public final PageTopView topView;

    /**
     * Instantiates a new Logout task.
     *
     * @param topView the top view
     */
    public LogoutTask(final PageTopView topView) {
        this.topView = topView;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        final UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
        // With no user session nothing is deleted, but the keys are still cleared and the activity
        // is still restarted.
        if (user != null) {
            SubProfileRepository repository = SubProfileRepository.getInstance(topView.activity);
            repository.deleteSubProfilesByParent(user.id);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);

        // After Complete work of background task, remove user auth data.
        PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
        prefsStore.putSecureString(prefsStore.editor, "key_id", null);
        prefsStore.putSecureString(prefsStore.editor, "key_app_type", null);
        prefsStore.putSecureString(prefsStore.editor, "key_private_access", null);
        prefsStore.putSecureString(prefsStore.editor, "is_login_shown", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_COUNTRY", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_MOBILE", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_GENDER", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_BIRTH", null);
        prefsStore.putSecureString(prefsStore.editor, "user_password", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_Code", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_phone_code", null);
        prefsStore.putSecureString(prefsStore.editor, "KEY_USER_country_name", null);
        prefsStore.putSecureString(prefsStore.editor, "show_instruction_dialog", null);
        // Commits the editor that was passed to each putSecureString call above, before the new
        // activity is started.
        prefsStore.editor.commit();

        Intent intent = new Intent(topView.activity, MainActivityEMAG.class);
        intent.putExtra("req_frag", 1);
        topView.activity.startActivity(intent);
        topView.activity.finish();
    }
}
