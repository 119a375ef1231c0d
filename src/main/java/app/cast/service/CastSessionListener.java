/*
 * Once the session request succeeds, gives the service fresh position and duration listeners,
 * which PositionPollTask passes to each poll; a failed request leaves the old fields untouched.
 */
package app.cast.service;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.my.tv.exoplayermodule.services.CastService;

public class CastSessionListener implements ResponseListener<Object> {

  public final CastService service;

  public CastSessionListener(CastService service) {
    this.service = service;
  }

  @Override
  public void onError(ServiceCommandError error) {
  }

  @Override
  public void onSuccess(final Object result) {
    service.positionListener = new PositionUpdateListener(service);
    service.durationListener = new DurationUpdateListener(service);
  }
}
