/*
 * Runs a cast session to a Connect SDK device as a foreground service. onStartCommand takes the
 * "videoMetaData" extra and passes it to playMedia2, which launches the media on the static
 * connectedDevice. When the launch succeeds, it records currentMedia, shows the ongoing
 * notification, broadcasts the metadata and starts a one-second position poll. Seek and volume
 * requests arrive as local broadcasts at controlReceiver and are forwarded to the device. The
 * static fields are shared with the static helpers and with the listener classes that receive this
 * service, and onDestroy stops playback, cancels the poll and disconnects.
 */
package com.my.tv.exoplayermodule.services;

import ae.admedia.majid.emag.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.TrackUtils;
import app.cast.service.AlbumArtTarget;
import app.cast.service.CastMessageHandler;
import app.cast.service.CastPlayStateListener;
import app.cast.service.CastSessionListener;
import app.cast.service.CastVolumeListener;
import app.cast.service.DurationUpdateListener;
import app.cast.service.MediaButtonReceiver;
import app.cast.service.PlaybackStatus;
import app.cast.service.PositionPollTask;
import app.cast.service.PositionUpdateListener;
import app.media.model.CastMediaInfo;
import app.media.model.MediaObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class CastService extends Service {

    /**
     * Null until a launch succeeds in playMedia2; showNotification and handleUnsupported do
     * nothing while it is null.
     */
    public static MediaObject currentMedia;
    public CastService serviceInstance;
    /**
     * Never assigned in this class; playMedia2 and controlReceiver act only when it is set, and
     * playMedia2 also requires it to report itself connected.
     */
    public static ConnectableDevice connectedDevice;
    /**
     * While this is null, the notification is posted with no tap action.
     */
    public static Intent contentIntent = null;
    public MediaControl mediaControl;
    public static Handler handler;




    public long duration = 0;
    public long position = 0;

    /**
     * Builds the custom notification for currentMedia and posts it through startForeground under
     * id 1111, so each later call replaces the same notification. It relies on onCreate having set
     * serviceInstance, and reads connectedDevice for the status text.
     */
    public static void showNotification(CastService context) {


        if (currentMedia != null) {


            NotificationManager notificationManager;

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            RemoteViews mRemoteViews = new RemoteViews(context.serviceInstance.getPackageName(), R.layout.custom_notification_cast);



            mRemoteViews.setTextViewText(R.id.textSongName, currentMedia.title);


            mRemoteViews.setImageViewUri(R.id.imageViewAlbumArt_custom, Uri.parse(currentMedia.imageUrl));

            // Loads the album art as a bitmap; the listener receives the result
            RequestManager requestManager = Glide.with(context.serviceInstance);
            RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap();
            bitmapRequest = bitmapRequest.load(currentMedia.imageUrl);
            // AlbumArtTarget gets the service together with these same remote views, the layout
            // this notification is given.
            AlbumArtTarget albumArtListener = new AlbumArtTarget(context, mRemoteViews);
            bitmapRequest = bitmapRequest.listener(albumArtListener);
            bitmapRequest.submit();

            mRemoteViews.setTextViewText(R.id.text_status,"Casting on " + connectedDevice.getFriendlyName());
            // The builder's channel id is the app_name string, which matches the channel created
            // below on Android O and later.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.serviceInstance, context.serviceInstance.getString(R.string.app_name));


            PendingIntent contentIntentC = null;
            if (contentIntent != null)
                contentIntentC =
                        PendingIntent.getActivity(context, 0,
                                contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            notificationBuilder.setChannelId(context.serviceInstance.getString(R.string.app_name));
            notificationBuilder.setCustomContentView(mRemoteViews);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setVibrate(null);
            notificationBuilder.setContentIntent(contentIntentC);
            Notification notification = notificationBuilder.build();

            Intent previous = new Intent("nxt.cast.previous");
            Intent delete = new Intent("nxt.cast.delete");
            Intent ic_notification_pause = new Intent("nxt.cast.ic_notification_pause");
            Intent next = new Intent("nxt.cast.next");
            Intent nextPlay = new Intent("nxt.cast.ic_notification_play");
            Intent home = new Intent("nxt.cast.home");

            // All three buttons use request code 0, but they stay separate PendingIntents because
            // their actions differ, and FLAG_UPDATE_CURRENT updates an existing one on every call.
            // They are sent as system broadcasts, which LocalBroadcastManager receivers such as
            // controlReceiver do not get.
            mRemoteViews.setOnClickPendingIntent(R.id.btnPlay,
                    PendingIntent.getBroadcast(context.serviceInstance, 0, nextPlay, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            mRemoteViews.setOnClickPendingIntent(R.id.btnPause,
                    PendingIntent.getBroadcast(context.serviceInstance, 0, ic_notification_pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            mRemoteViews.setOnClickPendingIntent(R.id.btnStop,
                    PendingIntent.getBroadcast(context.serviceInstance, 0, delete, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


            notification.contentView.setImageViewResource(R.id.btnPlay, R.drawable.ic_play_controller_svg);
            notification.contentView.setImageViewResource(R.id.btnPause, R.drawable.ic_pause_controller_svg);
            notification.contentView.setImageViewResource(R.id.btnStop, R.drawable.ic_stop_svg);

            if (PlaybackStatus.playing) {
                notification.contentView.setViewVisibility(R.id.btnPause, View.INVISIBLE);
                notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            } else {
                notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.btnPlay, View.INVISIBLE);
            }


            notification.contentView = mRemoteViews;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every call, with minimum importance and no vibration,
                // before startForeground posts the notification on it.
                NotificationChannel channel = new NotificationChannel(
                        context.serviceInstance.getString(R.string.app_name),
                        context.serviceInstance.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_MIN);
                channel.setVibrationPattern(null);
                channel.enableVibration(false);
                notificationBuilder.setChannelId(context.serviceInstance.getString(R.string.app_name));
                notificationManager.createNotificationChannel(channel);
            }
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;


      
            context.startForeground(1111, notification);
        }

    }

    public MediaButtonReceiver notificationReceiver;
    public Timer positionTimer;

    public MediaControl.PositionListener positionListener;
    public MediaControl.DurationListener durationListener;


    /**
     * Marks the current media as not seekable and announces it with an "nxt.cast.not_supported"
     * local broadcast that carries no parcelable. It does nothing before a launch has succeeded.
     */
    public static void handleUnsupported(CastService castService) {
        if (currentMedia != null) {
            currentMedia.seekable = false;
            castService.broadcast("nxt.cast.not_supported", null);
        }

    }

    /**
     * The first argument becomes the action, the second goes under the "duration" extra and the
     * third under "position"; for example, ("x", 120, 45) sends duration 120 and position 45.
     */
    public static void broadcastProgress(CastService castService, String duration, int time, int isUnknown) {
        Intent local = new Intent();
        local.setAction(duration);

        local.putExtra("duration", time);
        local.putExtra("position", isUnknown);

        LocalBroadcastManager.getInstance(castService.serviceInstance).sendBroadcast(local);
    }

    @Override
    public void onCreate() {

        // Set first because showNotification, broadcast and broadcastProgress all go through
        // serviceInstance.
        serviceInstance = this;
        notificationReceiver = new MediaButtonReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("nxt.cast.ic_notification_loading");
        intentFilter.addAction("nxt.cast.ic_notification_prepared");
        intentFilter.addAction("nxt.cast.ic_notification_error");
        intentFilter.addAction("nxt.cast.home");
        intentFilter.addAction("nxt.cast.ic_notification_play");
        intentFilter.addAction("nxt.cast.ic_notification_pause");
        intentFilter.addAction("nxt.cast.delete");
        intentFilter.addAction("nxt.cast.broadcastseekbar_change");
        intentFilter.addAction("nxt.cast.ic_volume_change");
        intentFilter.addAction("android.intent.action.MEDIA_BUTTON");

        // notificationReceiver is registered with the system, not exported on API 33 and later,
        // and controlReceiver with LocalBroadcastManager, both with this one filter.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(notificationReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(notificationReceiver, intentFilter);
        LocalBroadcastManager.getInstance(serviceInstance).registerReceiver(controlReceiver, intentFilter);
        super.onCreate();


    }



    @Override
    public void onDestroy() {
        // All teardown runs in one try block, so an exception in any step skips every step after
        // it, including unregistering the receivers; super.onDestroy still runs.
        try {
            // Local listeners hear the delete action before playback is stopped and the device is
            // disconnected.
            broadcast("nxt.cast.delete", null);

            TrackUtils.saveRecentDeviceId(this,"");
            // The poll timer is cancelled whether or not the device is still connected.
            if (positionTimer != null ) {
                positionTimer.cancel();
                positionTimer = null;
            }
            // stop is sent only while the device is still connected and a launch has supplied
            // mediaControl.
            if (isDeviceConnected()) {
                if (mediaControl != null) {
                    mediaControl.stop(null);

                }
            }
            if (connectedDevice != null)
                connectedDevice.disconnect();
            LocalBroadcastManager.getInstance(serviceInstance).unregisterReceiver(controlReceiver);
            unregisterReceiver(notificationReceiver);
        } catch (Exception ignored) {
            ignored.toString();
        }

        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent makes this line throw, and the catch below ignores it, so a start
            // without an intent plays nothing.
            CastMediaInfo videoObject = intent.getParcelableExtra("videoMetaData");
            if (videoObject != null) {
                playMedia2(videoObject);
                // The message handler is created only when metadata was supplied, right after the
                // launch request.
                handler = new Handler(new CastMessageHandler(this));
            }

        } catch (Exception ignored) {

        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service through start intents and local
        // broadcasts.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }



    /**
     * False when no device is set or when the device reports itself disconnected, and true
     * otherwise.
     */
    public Boolean isDeviceConnected() {

        boolean connected = true;

        if (connectedDevice == null || !connectedDevice.isConnected()) {
            connected = false;

        }

        return connected;
    }

    /**
     * The first argument is the action, and the parcelable, possibly null, goes under the
     * "parcelable" extra to LocalBroadcastManager receivers.
     */
    public final void broadcast(String duration, Parcelable parcelable) {
        Intent local = new Intent();
        local.setAction(duration);
        local.putExtra("parcelable", parcelable);
        LocalBroadcastManager.getInstance(serviceInstance).sendBroadcast(local);
    }

    public BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent broadcastIntent) {
            // Nothing is handled before a device exists, and only the seek and volume actions are
            // acted on; other actions in the shared filter fall through.
            if (broadcastIntent == null || broadcastIntent.getAction() == null ||
                    connectedDevice == null) return;


            String.valueOf(broadcastIntent.getAction());

            if (broadcastIntent.getAction().equals("nxt.cast.broadcastseekbar_change")) {
                int seek = broadcastIntent.getIntExtra("position", -1);
                if (seek != -1) {
                    // A device without the Seek capability gets a toast, while a capable device
                    // that has disconnected, or has no mediaControl yet, is skipped silently. The
                    // seek result goes to CastSessionListener.
                    if (connectedDevice != null && connectedDevice.hasCapability(MediaControl.Seek)) {
                        if (isDeviceConnected()) {
                            if (mediaControl != null)
                                mediaControl.seek(seek, new CastSessionListener(CastService.this));
                        }
                    } else {
                        Toast.makeText(serviceInstance,getString(R.string.not_compatible),Toast.LENGTH_SHORT).show();
                    }
                }
            }


            else if (broadcastIntent.getAction().equals("nxt.cast.ic_volume_change")) {

                // -1 marks a missing volume extra; any other value, for example 0.5, is passed to
                // the device's VolumeControl with no response listener, but only once a launch has
                // set mediaControl.
                float vol = broadcastIntent.getFloatExtra("volume", -1);
                String.valueOf(vol);

                if (vol != -1) {
                    if (isDeviceConnected() && mediaControl != null)
                        connectedDevice.getCapability(VolumeControl.class).setVolume(vol, null);
                }


            }

        }
    };


    public void playMedia2(CastMediaInfo cast) {
        isDeviceConnected();
        if (isDeviceConnected()) {
            Log.d("onSuccess123_", "onSuccess");

            MediaInfo mediaInfo = new MediaInfo.Builder(cast.mediaUrl, "video/*")
                    .setTitle(cast.title)
                    .setDescription(cast.subtitle)
                    .setIcon(cast.imageUrl)
                    .build();

            connectedDevice.getCapability(MediaPlayer.class).playMedia(mediaInfo, false, new CastServiceHolder() {

                @Override
                public void onSuccess(MediaPlayer.MediaLaunchObject object) {

                    // currentMedia is built first because showNotification and the metadata
                    // broadcast below both read it.
                    currentMedia = new MediaObject(cast.title, cast.subtitle, cast.imageUrl, "video/*",
                            cast.mediaUrl, connectedDevice.getFriendlyName(), cast.seekable);

                    currentMedia.canChangeVolume =   connectedDevice.hasCapability(VolumeControl.Volume_Set);

                    if(currentMedia.canChangeVolume){
                        connectedDevice.getCapability(VolumeControl.class).getVolume(new CastVolumeListener(this));
                    }

                    // update notification
                    showNotification(CastService.this);
                    mediaControl = object.mediaControl;


                    broadcast("nxt.cast.video_metadata", currentMedia);



                    if (mediaControl != null) {
                        // The play-state, position and duration listeners are set up only when the
                        // launch returned a MediaControl; without one, no poll starts.
                        mediaControl.subscribePlayState(new CastPlayStateListener(this));

                        positionListener = new PositionUpdateListener(CastService.this);

                        durationListener = new DurationUpdateListener(CastService.this);

                        // Any earlier poll is cancelled first, so a second launch never leaves two
                        // timers running.
                        if (positionTimer != null) {
                            positionTimer.cancel();
                            positionTimer = null;
                        }

                        positionTimer = new Timer();
                        // PositionPollTask runs on the timer's own thread, once at once and then
                        // every 1000 ms; positionListener and durationListener are already
                        // assigned before it is scheduled.
                        positionTimer.schedule(new PositionPollTask(CastService.this), 0, TimeUnit.SECONDS.toMillis(1));

                    }

                }

                @Override
                public void onError(ServiceCommandError error) {
                    // A failed launch stops the service, so onDestroy performs the usual teardown.
                    CastService.this.stopSelf();
                }
            });
        }
    }

    /**
     * The launch listener of playMedia2: the volume and play-state listeners it creates reach the
     * service through it.
     */
    public abstract class CastServiceHolder implements MediaPlayer.LaunchListener {
        /**
         * Captured when playMedia2 creates the listener, so it names the service that started the
         * launch.
         */
        public final CastService service = CastService.this;
    }

}
