/*
 * Test helpers that start the video part's browsing screens in MainActivityOTT and work them.
 * freshStart and finish reset the static AppDatabase and AppClientHolder around each test. signIn
 * writes a session straight into the holder's PrefsStore, without using the log-in screen, so it
 * must come after freshStart and before open. popupRows and scrollToEnd lay out the drop-down and
 * report the scroll by hand, because Robolectric draws no frames. gridCount reads the main grid's
 * adapter size.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ae.admedia.majid.emag.R;
import app.database.AppDatabase;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.model.ProfileItem;
import app.prefs.PrefsStore;

/** Starts the video part's browsing screens as the app's buttons start them, and works them. */
final class BrowseRun {
    private BrowseRun() {
    }

    /** A fresh app start: no database or stored session left by a test before. */
    static void freshStart() {
        AppDatabase.instance = null;
        // A new holder gives getClient a store made for this test; signIn writes into that store.
        AppClientHolder.instance = new AppClientHolder(RuntimeEnvironment.getApplication());
    }

    /** Leaves no session behind: the next test's app start makes its own store. */
    static void finish() {
        AppClientHolder.instance = null;
    }

    /** MainActivityOTT started with req_frag (and media_id when given), settled. */
    static MainActivityOTT open(int screen, String mediaId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityOTT.class).putExtra("req_frag", screen);
        // media_id is added only when given, so screens that check whether it is present find it
        // absent.
        if (mediaId != null) {
            intent.putExtra("media_id", mediaId);
        }
        return open(intent);
    }

    static MainActivityOTT open(Intent intent) throws InterruptedException {
        MainActivityOTT activity = Robolectric.buildActivity(MainActivityOTT.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    /** Signs the account in as a sign-in stores it, with one sub-profile chosen. */
    static void signIn(String userId, String token, boolean subscribed, String profileId) {
        PrefsStore prefs = AppClientHolder.getInstance().getClient();
        // The user id goes under "key_id" and the token under "show_instruction_dialog", the keys
        // sign-in writes; commit stores both before any activity starts.
        prefs.putSecureString(prefs.editor, "key_id", userId);
        prefs.putSecureString(prefs.editor, "show_instruction_dialog", token);
        prefs.editor.commit();
        prefs.setSubscriptionStatus(subscribed);
        // With no profileId, the account is signed in with no sub-profile chosen.
        if (profileId != null) {
            ProfileItem profile = new ProfileItem();
            profile.id = profileId;
            profile.parentId = userId;
            profile.name = "Omar";
            profile.token = "token-profile-" + profileId;
            List<ProfileItem> profiles = new ArrayList<>();
            profiles.add(profile);
            // The one profile is inserted through the Room DAO, so screens that read sub-profiles
            // find it under parent userId.
            SubProfileRepository.getInstance(RuntimeEnvironment.getApplication()).database.subProfileDao().insertAll(profiles);
            // profileId must be numeric, since it is stored as a long; a value such as "abc"
            // throws NumberFormatException here.
            prefs.setSelectedProfileId(Long.parseLong(profileId));
        }
    }

    /** The rows of an open drop-down, laid out so they can be tapped. */
    static RecyclerView popupRows(PopupWindow popup) {
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_popup);
        // A popup is not laid out by a drawn window in Robolectric, so its rows are measured at
        // 720 px wide and at most 2000 px tall, then laid out, which creates child views that can
        // be tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, 2000);
        return rows;
    }

    /** Scrolls to the bottom as a finger would, then lets the next page's reply arrive. */
    static void scrollToEnd(NestedScrollView scroll) throws Exception {
        // Scrolling by the content's full height reaches the bottom, because NestedScrollView
        // clamps the offset to its scroll range.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The window's draw pass tells the scroll listeners; Robolectric draws no frames here.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        AppRun.settle();
    }

    /** Items in the adapter of the grid R.id.recycler_main. */
    static int gridCount(MainActivityOTT activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_main);
        // The grid has no adapter until its first reply arrives, so that case counts as 0.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }
}
