/*
 * Turns incoming push data messages into notifications that open the app when tapped, and stores
 * refreshed push tokens. onMessageReceived reads IDs from the data map and takes the first valid
 * one in the fixed order video, show, issue, game. That choice sets the request code and media ID
 * and saves which section the message belongs to. It then builds an intent for the activity of the
 * currently selected app. showNotification downloads the optional image, builds the notification
 * from the title and body fields and posts it. onNewToken stores the token and passes it to
 * Adjust.
 */
package com.my.tv.universe.services;

import ae.admedia.majid.emag.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import app.home.AppClientHolder;
import app.parser.AppUtils;
import app.prefs.PrefsStore;
import app.ui.common.ServerUrl;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import java.net.HttpURLConnection;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * onMessageReceived writes these and showNotification reads them, so each message overwrites
     * the previous values, with null when a key is missing.
     */
    public String gameId;
    public String showId, seasonId, videoId, title, body, issueId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        int debugLevel = AppUtils.debugLevel;
        String.valueOf(remoteMessage);

        String.valueOf(remoteMessage.getData());

        int notificationPayloadType = -1;
        String notificationPayloadTypeId = null;

        // Messages with an empty data map produce no notification.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            String channelId = data.get("channel_id");
            String categoryId = data.get("category_id");
            showId = data.get("show_id");
            seasonId = data.get("season_id");
            videoId = data.get("video_id");
            String audioId = data.get("audio_id");
            String newsId = data.get("news_id");
            title = data.get("title");
            body = data.get("body");
            issueId = data.get("issue_id");
            gameId = data.get("game_id");
            String imageUrl = data.get("image_url");


            // An ID counts only if it is non-empty and not the text "null" in any case. The first
            // match wins: with both video_id and show_id present, the video ID is used with code
            // 11. If nothing matches, the code stays -1 and the media ID stays null.
            if (!TextUtils.isEmpty(videoId) && !(videoId.equalsIgnoreCase("null"))) {
                notificationPayloadType = 11;
                notificationPayloadTypeId = videoId;
                PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "ott");
                prefsStore.editor.commit();
            } else if (!TextUtils.isEmpty(showId) && !(showId.equalsIgnoreCase("null"))) {
                notificationPayloadType = 10;
                notificationPayloadTypeId = showId;
                PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "ott");
                prefsStore.editor.commit();
            } else if (!TextUtils.isEmpty(issueId) && !(issueId.equalsIgnoreCase("null"))) {
                // Issue messages share code 10 with show messages. Because emag is saved as the
                // selected app, they are routed to MainActivityEMAG below.
                notificationPayloadType = 10;
                notificationPayloadTypeId = issueId;
                PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "emag");
                prefsStore.editor.commit();
            } else if (!TextUtils.isEmpty(gameId) && !(gameId.equalsIgnoreCase("null"))) {
                // A game message gets code 39 when a user session exists and the subscription is
                // active, and code 38 otherwise.
                if (AppClientHolder.getInstance().getClient().getUserSession() != null && AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                    notificationPayloadType = 39;
                } else {
                    notificationPayloadType = 38;
                }

                notificationPayloadTypeId = gameId;
                PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "game");
                prefsStore.editor.commit();
            }

            Intent smartIntent = null;

            // The selected app is read back after the write above, so a message with no valid ID
            // opens whichever app was selected before. Both game and the default case open
            // MainActivityOTT.
            String apps = AppClientHolder.getInstance().getClient().getSelectedApp();
            if (apps.equalsIgnoreCase("emag")) {
                smartIntent = new Intent(this, MainActivityEMAG.class);
            } else if (apps.equalsIgnoreCase("game")) {
                smartIntent = new Intent(this, MainActivityOTT.class);
            } else { // default
                smartIntent = new Intent(this, MainActivityOTT.class);
            }

            smartIntent.putExtra("media_id", notificationPayloadTypeId); //id
            // is_radio carries the season_id value unchanged, and it may be null.
            smartIntent.putExtra("is_radio", seasonId); //is_radio
            smartIntent.putExtra("req_frag", notificationPayloadType);//req_frag
            smartIntent.putExtra("data_type", 1); //data_type
            smartIntent.putExtra("from_notification", true); //from_notification
            smartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotification(smartIntent, imageUrl);
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        String.valueOf(refreshedToken);
        int debugLevel = AppUtils.debugLevel;

        PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
        prefsStore.putSecureString(prefsStore.editor, "current_notification_token", refreshedToken);
        prefsStore.editor.commit();

        Adjust.setPushToken(refreshedToken, this);
    }


    public final void showNotification(Intent intent, String image) {
        // The request code is 0 for every message, so with FLAG_UPDATE_CURRENT a newer
        // notification's extras replace an older pending one's for the same target activity.
        // FLAG_ONE_SHOT lets each PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);

        int debugLevel = AppUtils.debugLevel;

        Bitmap bitmap = null;

        // The image is fetched synchronously on the thread that called onMessageReceived. Any
        // IOException, including a malformed URL, leaves bitmap null, and the notification is then
        // shown without a big picture.
        try {
            URL url = new URL(ServerUrl.of(image));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            int level = AppUtils.debugLevel;
            bitmap = null;
        }

        NotificationCompat.BigPictureStyle bigPictureStyle = null;

        if (bitmap != null) {
            bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            // Html.fromHtml strips markup for the summary only. The content text below gets body
            // unchanged.
            bigPictureStyle.setSummaryText(body != null ? Html.fromHtml(body).toString() : null);
            bigPictureStyle.bigPicture(bitmap);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        if (bigPictureStyle != null) {
            notificationBuilder.setStyle(bigPictureStyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Because the ID is fixed at 0, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
