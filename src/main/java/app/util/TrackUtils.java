/*
 * Static helpers for media playback. They build a display label for a track format, save the most
 * recent device id in shared preferences, cancel a notification with a fixed id, and format a
 * millisecond duration as a clock string. None of them keep state between calls.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Locale;

public final class TrackUtils  {
    public static String getTrackLabel(Format f) {

        String.valueOf(f.sampleMimeType);

        String trackName;
        // A video track is labelled by its height alone, so 720 gives "720". An unknown height
        // (-1) gives an empty label, which ends up as "unknown".
        if (MimeTypes.isVideo(f.sampleMimeType)) {
            trackName =
                    (f.height == -1)
                            ? ""
                            : new StringBuilder()
                            .append(f.height)
                            .toString();
        } else if (MimeTypes.isAudio(f.sampleMimeType)) {
            // An audio track uses its format id, and a null id counts as empty.
            trackName = f.id == null ? "" : f.id;
            // When the id contains "stereo:", its first seven characters are cut, so
            // "stereo:English" becomes "English".
            if (trackName.contains("stereo:")) {
                trackName = trackName.substring(7);
            }
        } else {

                // Other tracks, such as text tracks, prefer the language and treat "und" as no
                // language. If there is none, they fall back to the label.
                trackName = (TextUtils.isEmpty(f.language) || "und".equals(f.language)) ? "" : f.language;
                trackName = (trackName.length() == 0) ? "" : trackName;

                trackName = TextUtils.isEmpty(trackName) ?
                        (TextUtils.isEmpty(f.label) ? "" : f.label) : trackName;

                // The first letter is upper-cased, so "en" becomes "En".
                trackName = (!TextUtils.isEmpty(trackName)) ? trackName.substring(0, 1).toUpperCase() + trackName.substring(1) :trackName;


        }
        // Any empty result from the branches above becomes "unknown".
        return (trackName.length() == 0) ? "unknown" : trackName;
    }

    public static void saveRecentDeviceId(Context context, String id){
        // Mode 0 is private mode. commit() below writes the value synchronously.
        SharedPreferences prefs = context.getSharedPreferences("MultiCast", 0);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString("recentDeviceId", id);
        prefsEditor.commit();
    }
    public static void cancelNotification(Context context){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels only the notification posted with id 800.
        manager.cancel(800);

    }
    public static String formatDuration(long durationInMs) {
        // Integer division drops the sub-second remainder.
        long duration = durationInMs / 1000;
        int hours = (int) (duration / 3600);
        int minutes = (int) (duration % 3600 / 60);
        int seconds = (int) (duration % 60);
        String time;

        // Hours appear only when they are nonzero. For example, 3,725,000 ms gives 01:02:05, and
        // 65,000 ms gives 01:05.
        if (hours == 0) {
            time = String.format(Locale.US, "%02d:%02d", minutes, seconds);
        } else {
            time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }

        return time;
    }


}
