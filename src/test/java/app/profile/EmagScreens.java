/*
 * Test helper that opens the magazine activity under Robolectric the way its buttons do, with a
 * request code and a media id in the intent, and then waits for its background requests before a
 * test looks at the screen. freshStart clears the shared database instance and replaces the client
 * holder, so it must run before anything reads preferences. signIn writes a stored session into
 * those preferences and runs the splash screen to the end. Only then does it select a sub-profile
 * and store that profile's token in the sub-profile repository. dialogText reads the message from
 * whichever text view the latest dialog has.
 */
package app.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;
import com.my.tv.universe.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.database.AppDatabase;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.prefs.PrefsStore;

/** Starts the magazine part's screens the way its buttons do, for a guest or a signed-in reader. */
final class EmagScreens {
    private EmagScreens() {
    }

    /** Each test is a new start of the app: no database or stored settings left from the one before. */
    static void freshStart() {
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
    }

    /**
     * req_frag picks the screen the activity builds, for example 4 for the menu and 10 for an
     * issue in the tests that use it. media_id may be null when the screen needs no item.
     */
    static Intent intent(int req, String mediaId) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityEMAG.class)
                .putExtra("req_frag", req).putExtra("media_id", mediaId);
    }

    /** Builds the activity for intent and lets its requests finish. */
    static MainActivityEMAG open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its fragment exists
        // before settle waits on the requests that fragment sent.
        MainActivityEMAG activity = Robolectric.buildActivity(MainActivityEMAG.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    static MainActivityEMAG open(int req, String mediaId) throws InterruptedException {
        return open(intent(req, mediaId));
    }

    /**
     * A reader who signed in earlier: the stored session, then the app's start (which refreshes the
     * account and stores its sub-profiles), with profileId as the chosen sub-profile and the token
     * choosing it stored (the stand-in hands out "token-profile-<id>").
     */
    static void signIn(String userId, String token, long profileId) throws InterruptedException {
        PrefsStore prefs = AppClientHolder.getInstance().getClient();
        prefs.putSecureString(prefs.editor, "key_id", userId);
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", token);
        prefs.editor.commit();
        // The splash screen refreshes the account from the stored session, and waitForStart blocks
        // until the splash starts its next activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        AppRun.waitForStart(splash);
        // This takes the splash's started intent off the queue, so a later getNextStartedActivity
        // on another activity cannot pick it up by mistake.
        shadowOf(splash).getNextStartedActivity();
        // This runs after the splash because the lookup below needs the sub-profile row, stored by
        // the splash, for this profileId under userId.
        prefs.setSelectedProfileId(profileId);
        SubProfileRepository profiles = SubProfileRepository.getInstance(RuntimeEnvironment.getApplication());
        profiles.updateSubProfileToken(profiles.getSubProfile(String.valueOf(profileId), userId).uid, "token-profile-" + profileId);
    }

    /** The message of the dialog shown last (the app's sign-in / notice dialogs and toasts). */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.text_ins);
        // Sign-in and notice dialogs hold their message in text_ins. When that view is absent,
        // text_info is assumed to exist and is read instead.
        return text != null ? text.getText().toString() : ((TextView) dialog.findViewById(R.id.text_info)).getText().toString();
    }
}
