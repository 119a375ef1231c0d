/*
 * Helpers shared by the account-screen tests. open builds MainActivityEMAG through Robolectric
 * with a req_frag extra that picks the screen, screen reads the fragment it added, and until pumps
 * the main looper so replies of background requests reach the screens. newStart must run before a
 * test opens any screen, so that no database or preference store is left from an earlier test;
 * logIn drives the real log-in form, while signIn writes a session straight into the preference
 * store. started builds on until to wait for the next activity the app launches.
 */
package app.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.my.tv.emag.MainActivityEMAG;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.database.AppDatabase;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;

/** Starts the magazine part's account screens as their buttons do, and waits for their requests. */
final class AccountRun {
    private AccountRun() {
    }

    static MainActivityEMAG open(Intent intent) {
        // setup takes the activity through create, start and resume, so its fragment is in place
        // when this returns.
        return Robolectric.buildActivity(MainActivityEMAG.class, intent).setup().get();
    }

    static MainActivityEMAG open(int reqFrag) {
        // The screen is chosen only by the req_frag extra on an intent aimed at MainActivityEMAG.
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class).putExtra("req_frag", reqFrag));
    }

    /** The screen's fragment, once the activity has added it. */
    @SuppressWarnings("unchecked")
    static <T> T screen(MainActivityEMAG activity) {
        return (T) activity.fragment;
    }

    /** Runs the main looper (and so the replies of background requests) until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 20 ms, about eight seconds; if done never holds the loop simply
        // ends and the caller's own assertion fails. The sleep gives background threads time to
        // post their replies.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs whatever the final round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, waiting for it; each is taken once. */
    static Intent started(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda hand out the intent it found; getNextStartedActivity
        // removes the intent from the queue, which is why each one is taken once.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A new start of the app: no database or preference store left from the test before (the
     * app keeps both in static fields). Returns the store the app's screens use.
     */
    static PrefsStore newStart() {
        // Both statics are reset before any screen opens; otherwise values stored by the previous
        // test would still be seen.
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
        return AppClientHolder.getInstance().getClient();
    }

    /** Logs in on the log-in screen (req 19); returns the screen it opens (the chooser, 27). */
    static Intent logIn(String email, String password) throws InterruptedException {
        MainActivityEMAG activity = open(19);
        LoginFragment login = screen(activity);
        login.usernameField.inputField.setText(email);
        login.passwordField.setText(password);
        login.signInButton.performClick();
        // Waits for the started activity, because the chooser is only opened after the log-in
        // request's reply arrives.
        return started(activity);
    }

    /** The session LoginFragment stores for an account of the stand-in (users.json). */
    static PrefsStore signIn(String id, String token, String password) {
        PrefsStore prefs = AppClientHolder.getInstance().getClient();
        // Writes under the same keys LoginFragment uses, through the store's editor, and commits
        // all three at once at the end.
        prefs.putSecureString(prefs.editor, "key_id", id);
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", token);
        prefs.putSecureString(prefs.editor, "user_password", password);
        prefs.editor.commit();
        return prefs;
    }
}
