/*
 * Receives values requested by PositionPollTask's getPosition call, stores each one in the
 * service's duration field and broadcasts progress with the position and duration fields; errors
 * go to CastService.handleUnsupported.
 */
package app.cast.service;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.my.tv.exoplayermodule.services.CastService;

public class PositionUpdateListener implements MediaControl.PositionListener {

  public final CastService service;

  public PositionUpdateListener(CastService service) {
    this.service = service;
  }

  @Override
  public void onError(ServiceCommandError error) {
    CastService.handleUnsupported(service);
  }

  @Override
  public void onSuccess(Long value) {
    service.duration = value.longValue();
    // The int casts wrap any long value that lies outside int range.
    CastService.broadcastProgress(service, "nxt.cast.broadcastseekbar123", (int)service.position, (int)service.duration);
  }
}
