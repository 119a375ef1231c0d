/*
 * Finishes a logout in two phases. On a background thread it deletes the stored sub-profiles that
 * belong to the signed-in user. Back on the main thread it clears the saved account preferences,
 * opens the main activity and finishes the current one. Both phases use the fragment's activity,
 * so it must be set before the task runs.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.AsyncTask;

import com.my.tv.ott.MainActivityOTT;

import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.model.UserProfile;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
    @Override
    public Void doInBackground(Void... voids) {
        // ── Clear subprofiles ────────────────────────────────────
        UserProfile session = AppClientHolder.getInstance().getClient().getUserSession();
        if (session != null) {
            // Only the current parent's sub-profiles are removed. With no session nothing is
            // deleted, but the preferences are still cleared afterwards.
            SubProfileRepository.getInstance(fragment.activity).deleteSubProfilesByParent(session.userId);
        }
        return null;
    }
    
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        // ── Clear all SharedPreferences ──────────────────────────
        PrefsStore prefs = AppClientHolder.getInstance().getClient();
        // All thirteen keys that ProfilesFragment fills from the profile response are set to null
        // here.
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
        // Every write above goes through the one shared editor and is saved only by this commit.
        prefs.editor.commit();
        
        // ── Navigate to home and finish ──────────────────────────
        Intent mainIntent = new Intent(fragment.activity, MainActivityOTT.class);
        // The new main activity receives screen code 1. Finishing the current activity afterwards
        // keeps it off the back stack.
        mainIntent.putExtra("req_frag", 1);
        fragment.activity.startActivity(mainIntent);
        fragment.activity.finish();
    }
    
    
    public final ProfilesFragment fragment ;
    public LogoutTask(final ProfilesFragment fragment) {
        this.fragment = fragment;
    }
}
