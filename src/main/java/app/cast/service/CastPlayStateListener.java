/*
 * Reacts to play-state reports from the device's media control by mapping each state ordinal to a
 * broadcast action. For the play and pause cases it also updates PlaybackStatus.playing and shows
 * the notification; at the end of playback it clears CastService.currentMedia.
 */
package app.cast.service;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.my.tv.exoplayermodule.services.CastService;

public class CastPlayStateListener implements MediaControl.PlayStateListener {

  public final CastService.CastServiceHolder owner;

  public CastPlayStateListener(CastService.CastServiceHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onError(final ServiceCommandError error) {
  }

  @Override
  public void onSuccess(final MediaControl.PlayStateStatus status) {
    // Ordinals follow the declaration order of MediaControl.PlayStateStatus.
    int state = (status.ordinal());
    // Ordinal 0 and any ordinal above 5 have no effect. 1 broadcasts idle, 2 and 3 set the flag
    // and show the notification, 4 broadcasts loading and 5 broadcasts delete.
    if(state != 0) {
      if(state != 1) {
        if(state != 2) {
          if(state == 3) {
            PlaybackStatus.playing = true;
            owner.service.broadcast("nxt.cast.ic_notification_pause", null);
            CastService.showNotification(owner.service);
          }  else if(state != 4) {
            if( state == 5) {
              owner.service.broadcast("nxt.cast.delete", null);
              CastService.currentMedia = null;
            }
          } else
            owner.service.broadcast("nxt.cast.ic_notification_loading", null);
        } else {
          PlaybackStatus.playing = false;
          owner.service.broadcast("nxt.cast.ic_notification_play", null);
          CastService.showNotification(owner.service);
        }
      } else
        owner.service.broadcast("nxt.cast.idle", null);
    }
  }



}
