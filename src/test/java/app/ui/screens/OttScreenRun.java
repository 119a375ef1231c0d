/*
 * Static helpers that open MainActivityOTT in Robolectric tests against a freshly reset app. Call
 * freshStart first. It drops the static database and replaces the static client holder, then
 * returns the PrefsStore that later steps write to. signIn fills that store and the sub-profile
 * table before any activity is built. intent and open then start a screen and block until its
 * progress bar is hidden, and typingPause plus loaded cover screens that wait on a delayed search.
 * leave must run in teardown, because the holder outlives each test.
 */
package app.ui.screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.model.ProfileItem;
import app.prefs.PrefsStore;

/** Opens MainActivityOTT on one screen, as the app's buttons do, and waits for its requests. */
final class OttScreenRun {
    private OttScreenRun() {
    }

    /** A fresh app start: no database or stored session left by a test before. */
    static PrefsStore freshStart() {
        // Clearing the static instance keeps the previous test's database object from being reused
        // by this test's app.
        AppDatabase.instance = null;
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
        return AppClientHolder.getInstance().getClient();
    }

    /** Leaves no session behind for the next test's app (the holder is static). */
    static void leave() {
        AppClientHolder.instance = null;
    }

    /** Signs account 501 (Sara, users.json) in as a sign-in stores it: the session and her sub-profiles. */
    static void signIn(PrefsStore prefs, long chosenProfile) {
        // The account id and the session token go through the store's secure writer, and commit
        // runs before any activity reads them.
        prefs.putSecureString(prefs.editor, "key_id", "501");
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", "token-sara-501");
        prefs.editor.commit();
        List<ProfileItem> profiles = new ArrayList<>();
        // Two sub-profiles, 7001 and 7002, both under parent 501, each with its own token of the
        // form token-profile-<id>.
        for (String id : new String[]{"7001", "7002"}) {
            ProfileItem profile = new ProfileItem();
            profile.id = id;
            profile.parentId = "501";
            profile.name = id.equals("7001") ? "Omar" : "Lina";
            profile.token = "token-profile-" + id;
            profiles.add(profile);
        }
        // The rows go straight into the repository's DAO, so the screen finds them without a
        // request.
        SubProfileRepository.getInstance(RuntimeEnvironment.getApplication()).database.subProfileDao().insertAll(profiles);
        // chosenProfile is stored as given; nothing checks it against the two ids inserted above.
        prefs.setSelectedProfileId(chosenProfile);
    }

    /**
     * req_frag picks the screen, for example 32 for search entry or 12 for results; media_id is
     * that screen's argument and may be null.
     */
    static Intent intent(int reqFrag, String mediaId) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class)
                .putExtra("req_frag", reqFrag).putExtra("media_id", mediaId);
    }

    /** Starts the activity with the intent and waits until the screen's loading has ended. */
    static MainActivityOTT open(Intent intent) throws InterruptedException {
        // setup() takes the activity through its start-up lifecycle; settle and loaded then cover
        // the work it started.
        MainActivityOTT ott = Robolectric.buildActivity(MainActivityOTT.class, intent).setup().get();
        AppRun.settle();
        loaded(ott);
        return ott;
    }

    /** Waits (up to 10 s) until the activity's progress bar is hidden again. */
    static void loaded(MainActivityOTT ott) throws InterruptedException {
        // The test is "not VISIBLE", so either INVISIBLE or GONE ends the wait.
        AppRun.until(() -> ott.progressBar.getVisibility() != View.VISIBLE);
    }

    /** Lets the app's one-second typing pause pass. */
    static void typingPause() {
        // Only the main looper's clock moves, so callers follow with loaded to wait for the
        // request the pause triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
