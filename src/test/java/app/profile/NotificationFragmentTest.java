/*
 * Checks the notification counts and the notifications screen (request 17) for a signed-in reader.
 * The home screen's top and bottom bars both show the unseen count, and the bell opens the list,
 * which groups notifications under date headers. Tapping a notification opens its issue (10) and
 * marks it seen, and delete removes it from the list and from the backend. The backend's state is
 * confirmed by calling its notification endpoints directly with the reader's API key, apart from
 * anything the app has cached.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/** The bell's count and the notifications screen (req 17). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        EmagScreens.freshStart();
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The reader's notifications as the stand-in now holds them (asked for directly, not by the app). */
    private JSONObject stored(String path) throws Exception {
        // The API key goes in the query string and matches the signed-in reader's token, and the
        // whole reply is read as UTF-8 JSON.
        try (InputStream in = new URL(server.url() + "/admin.example/index.php/endpoint/notifications_module/" + path
                + "?X-API-KEY=token-sara-501").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void bellCountsUnseenAndTheScreenGroupsOpensAndDeletes() throws Exception {
        EmagScreens.signIn("501", "token-sara-501", 7001);
        MainActivityEMAG home = EmagScreens.open(1, null);
        // Two of the three notifications are unseen.
        assertEquals("2", home.pageBottomView.notificationCountView.getText().toString());
        // The bottom bar and the top bar must show the same unseen count.
        assertEquals("2", home.pageTopView.notificationCountText.getText().toString());
        home.pageBottomView.bellButton.performClick();
        Intent bell = shadowOf(home).getNextStartedActivity();
        assertEquals(17, bell.getIntExtra("req_frag", 0));

        MainActivityEMAG activity = EmagScreens.open(bell);
        NotificationFragment screen = (NotificationFragment) activity.fragment;
        List<String> texts = AppRun.texts(screen.recyclerView);
        // Date headers and notification texts appear together because the list groups its items
        // under their day.
        assertTrue(texts.containsAll(Arrays.asList("05 Jun 2024", "13 Mar 2024", "06 Mar 2024", "صدر عدد الصيف من مجلة كريم")));
        // Adapter items are day groups, each holding its notifications in ll_sub_layout, so three
        // dates make three items.
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());

        // A tap opens the issue and marks the notification seen.
        ViewGroup firstDay = screen.recyclerView.getChildAt(0).findViewById(R.id.ll_sub_layout);
        firstDay.getChildAt(0).performClick();
        Intent issue = shadowOf(activity).getNextStartedActivity();
        assertEquals(10, issue.getIntExtra("req_frag", 0));
        // The first notification of the newest day links to issue 3003.
        assertEquals("3003", issue.getStringExtra("media_id"));
        AppRun.settle();
        // settle lets the mark-seen request finish, and the unseen count drops from 2 to 1.
        assertEquals("1", stored("notifications_count").getString("count"));

        // Delete removes it from the list and from the account.
        View delete = firstDay.getChildAt(0).findViewById(R.id.img_delete);
        delete.performClick();
        AppRun.settle();
        // Deleting the only notification of the first day removes its whole group, which leaves
        // two items.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertFalse(AppRun.texts(screen.recyclerView).contains("صدر عدد الصيف من مجلة كريم"));
        // The backend's list also shrinks, from three notifications to two.
        assertEquals(2, stored("list_notifications").getJSONArray("data").length());
    }
}
