/*
 * Finishes a logout in two steps. In the background it deletes the current user's sub-profiles
 * from the local repository. Back on the main thread it nulls the stored account keys in one
 * commit, relaunches MainActivityEMAG with req_frag 1 and finishes the current activity.
 * ProfileFragment starts it from its logout button.
 */
package app.profile;

import android.content.Intent;
import android.os.AsyncTask;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.model.UserProfile;
import app.prefs.PrefsStore;

import com.my.tv.emag.MainActivityEMAG;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
    public final ProfileFragment fragment;

    public LogoutTask(ProfileFragment f) {
        fragment = f;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // With no session there is nothing to delete, and the task goes straight to onPostExecute.
        UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
        if(profile!=null) {
            SubProfileRepository repository = SubProfileRepository.getInstance(fragment.activity);
            repository.deleteSubProfilesByParent(profile.userId);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // These are the same thirteen keys that ProfileFragment's profile callback writes. All are
        // reset to null and committed together, so no part of the old account data is left behind.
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
        prefs.editor.commit();

        // The new MainActivityEMAG is started before finish() so a screen stays open. req_frag is
        // the same target-fragment code that ProfileFragment's menu buttons send.
        Intent intent = new Intent(fragment.activity, MainActivityEMAG.class);
        intent.putExtra("req_frag", 1);
        fragment.activity.startActivity(intent);
        fragment.activity.finish();
    }
}
