/*
 * Test helpers that start the video part's account screens in MainActivityOTT. freshStart resets
 * the static AppDatabase, AppClientHolder and PendingLogin2 keys, so each test starts with no
 * stored state, and leave clears them again afterwards. open builds and settles the activity, and
 * logIn fills in the log-in screen (19) and returns the intent that it starts next. A test calls
 * freshStart first, then open or logIn, and calls leave in its teardown.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.database.AppDatabase;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;

/** Starts the video part's account screens as a fresh app start would, and signs in. */
final class AccountRun {
    private AccountRun() {
    }

    /** A fresh app start: no database, session or sign-up values left by a test before. */
    static PrefsStore freshStart() {
        // Dropping the database instance and building a new holder means getClient returns a
        // client made for this test, not one kept from an earlier test.
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
        // The two PendingLogin2 keys are static, so they would otherwise carry a half-finished
        // sign-in into the next test.
        PendingLogin2.sessionKeyA = null;
        PendingLogin2.sessionKeyB = null;
        return AppClientHolder.getInstance().getClient();
    }

    /** Leaves no session or database behind for the tests that follow (the holder is static). */
    static void leave() {
        // The holder is set to null rather than rebuilt, because the next test's freshStart makes
        // its own.
        AppClientHolder.instance = null;
        AppDatabase.instance = null;
        PendingLogin2.sessionKeyA = null;
        PendingLogin2.sessionKeyB = null;
    }

    /** MainActivityOTT started with this intent (as the app's buttons start it), settled. */
    static MainActivityOTT open(Intent intent) throws InterruptedException {
        MainActivityOTT activity = Robolectric.buildActivity(MainActivityOTT.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    static MainActivityOTT open(int screen) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class).putExtra("req_frag", screen));
    }

    /** Signs in through the log-in screen (19) and returns the intent it opens next. */
    static Intent logIn(String email, String password) throws InterruptedException {
        MainActivityOTT activity = open(19);
        // Screen 19 is expected to hold a LoginFragment; any other fragment makes this cast throw.
        LoginFragment login = (LoginFragment) activity.currentFragment;
        login.usernameInput.editText.setText(email);
        login.passwordInput.setText(password);
        login.signInButton.performClick();
        // waitForStart returns once the log-in screen has started another activity, which depends
        // on the server's answer.
        return AppRun.waitForStart(activity);
    }

    /** The first view below root that shows text, or null. */
    static View withText(View root, String text) {
        // A subtree with no text at all cannot contain the match, so it is skipped without walking
        // its children.
        if (AppRun.texts(root).isEmpty()) {
            return null;
        }
        // The match is exact and case-sensitive; a view is returned before its children are
        // searched, so the result is the first match in depth-first order.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
