/*
 * Feeds MyFirebaseMessagingService incoming messages and a new push token under Robolectric. For
 * each message it checks the notification the service posts: its title, its big picture and the
 * intent its tap opens. For the token it checks where the token is stored. A BackendServer runs
 * for each test.
 */
package com.my.tv.universe.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.RemoteMessage;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.AppClientHolder;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /**
     * Builds a message with a fixed title, an HTML body, one id under idKey and an optional
     * image_url. It then reads the notification posted under id 0, which is the latest one if the
     * same test delivered several.
     */
    private Notification deliver(String imageUrl, String idKey, String id) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("platform_173_34")
                .addData("title", "Something new").addData("body", "Tap to <b>see</b> it").addData(idKey, id);
        if (imageUrl != null) {
            message.addData("image_url", imageUrl);
        }
        service.onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Something new", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return notification;
    }

    private Intent deliver(String idKey, String id) {
        Notification notification = deliver("https://cdn.example/images/notification.png", idKey, id);
        // This overload expects the picture from the https address to be attached. It returns the
        // intent saved in the notification's content PendingIntent.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messagesPostNotificationsThatOpenTheirScreen() {
        Intent video = deliver("video_id", "77");
        assertEquals(MainActivityOTT.class.getName(), video.getComponent().getClassName());
        assertEquals(11, video.getIntExtra("req_frag", 0));
        assertEquals("77", video.getStringExtra("media_id"));

        Intent issue = deliver("issue_id", "9");
        assertEquals(MainActivityEMAG.class.getName(), issue.getComponent().getClassName());
        assertEquals(10, issue.getIntExtra("req_frag", 0));
        assertEquals("9", issue.getStringExtra("media_id"));
    }

    @Test
    public void plainHttpOrMissingPicturesStillNotify() {
        // With backend.url cleared, a plain-http address on port 1 and a message with no address
        // must each still post a notification, only without a picture.
        System.clearProperty("backend.url");
        assertNull(deliver("http://127.0.0.1:1/none.png", "show_id", "42").extras.get(Notification.EXTRA_PICTURE));
        assertNull(deliver(null, "show_id", "42").extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void newTokenIsStoredAndHandedToAdjust() {
        // The token is expected both in the app client and in Adjust's static pushToken field.
        service.onNewToken("push-token-1");
        assertEquals("push-token-1", AppClientHolder.getInstance().getClient().getNotificationToken());
        assertEquals("push-token-1", Adjust.pushToken);
    }
}
