/*
 * Turns media button presses and notification actions into messages on CastService.handler, where
 * CastMessageHandler plays or pauses, and stops CastService for the delete action. Each message
 * has what 0 and carries the action string as obj. Any exception while posting is swallowed.
 */
package app.cast.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.my.tv.exoplayermodule.services.CastService;

public class MediaButtonReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    if (intent.getAction().equals("android.intent.action.MEDIA_BUTTON")) {

      KeyEvent event = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
      // Only key-down events count, so a press and its release trigger one toggle rather than two.
      if (event.getAction() != KeyEvent.ACTION_DOWN) {
        return;
      }
      switch (event.getKeyCode()) {
        // Previous and next are only logged; no playback command follows.
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
          Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
          break;
        case KeyEvent.KEYCODE_MEDIA_NEXT:
          Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
          break;
        // The headset button shares the play/pause toggle, which picks play or pause from
        // PlaybackStatus.playing.
        case KeyEvent.KEYCODE_HEADSETHOOK:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
          // The flag is set while paused, so a set flag resumes playback.
          if (PlaybackStatus.playing) {
            try {
              CastService.handler.sendMessage(CastService.handler.obtainMessage(0, "nxt.cast.ic_notification_play"));
              return;
            }  catch (Exception e) {
              return;
            }
          }
          try{
          // Reached when the flag is clear; an exception here falls out of the switch and the
          // method ends.
          CastService.handler.sendMessage(CastService.handler.obtainMessage(0, "nxt.cast.ic_notification_pause"));
          return;
          } catch (Exception e) {

          }
      }
    }
    else if (intent.getAction().equals("nxt.cast.ic_notification_play")) {
      try{
        CastService.handler.sendMessage(CastService.handler.obtainMessage(0, "nxt.cast.ic_notification_play"));
        return;
      } catch (Exception e) {
        return;
      }
    }
    else if (intent.getAction().equals("nxt.cast.ic_notification_pause")) {
        try{
          CastService.handler.sendMessage(CastService.handler.obtainMessage(0, "nxt.cast.ic_notification_pause"));
          return;
        } catch (Exception e) {
          return;
        }
      }
    else if (intent.getAction().equals("nxt.cast.delete")) {
      context.stopService(new Intent(context, CastService.class));
    }
  }
}
