/*
 * Timer job that on each run asks the media control for position and duration through the
 * service's stored listeners; any exception goes to CastService.handleUnsupported.
 */
package app.cast.service;

import com.my.tv.exoplayermodule.services.CastService;

import java.util.TimerTask;

public class PositionPollTask extends TimerTask {

  public final CastService service;

  public PositionPollTask(CastService service) {
    this.service = service;
  }

  @Override
  public void run() {
    try {
      service.mediaControl.getPosition(service.positionListener);
      service.mediaControl.getDuration(service.durationListener);
      return;
    } catch (Exception exception) {
      CastService.handleUnsupported(service);
      return;
    }
  }
}
