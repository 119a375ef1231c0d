/*
 * Receives values requested by PositionPollTask's getDuration call, stores each one in the
 * service's position field and broadcasts progress with both stored fields; errors go to
 * CastService.handleUnsupported.
 */
package app.cast.service;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.my.tv.exoplayermodule.services.CastService;

public class DurationUpdateListener implements MediaControl.DurationListener {

  public final CastService service;

  public DurationUpdateListener(CastService service) {
    this.service = service;
  }

  @Override
  public void onError(final ServiceCommandError error) {
    CastService.handleUnsupported(service);
  }

  @Override
  public void onSuccess(final Long value) {
    service.position = value.longValue();
    // Both long fields are narrowed to int for the broadcast.
    CastService.broadcastProgress(service, "nxt.cast.broadcastseekbar123", (int)service.position, (int)service.duration);
  }
}
