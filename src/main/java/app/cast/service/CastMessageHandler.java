/*
 * Turns action strings posted to CastService.handler into play or pause commands on the connected
 * device, and sets PlaybackStatus.playing to match.
 */
package app.cast.service;

import android.os.Handler;
import android.os.Message;

import com.my.tv.exoplayermodule.services.CastService;

public class CastMessageHandler implements Handler.Callback  {

  public final CastService service;

  public CastMessageHandler(CastService service) {
    this.service = service;
  }

  @Override
  public boolean handleMessage(Message message) {
    String action = (String) message.obj;
    // Without a connected device and media control, the action is dropped; an unknown action also
    // does nothing.
    if (CastService.connectedDevice != null && this.service.mediaControl != null) {
      if (action.equalsIgnoreCase("nxt.cast.ic_notification_play")) {
        PlaybackStatus.playing = false;
        this.service.mediaControl.play(null);
      } else if (action.equalsIgnoreCase("nxt.cast.ic_notification_pause")) {
        PlaybackStatus.playing = true;
        this.service.mediaControl.pause(null);
      }
    }
    return false;
  }
}
