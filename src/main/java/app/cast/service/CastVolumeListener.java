/*
 * Stores the volume reported to this listener on the current media, or zero on error, and does
 * nothing while no media is set.
 */
package app.cast.service;

import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.my.tv.exoplayermodule.services.CastService;

public class CastVolumeListener implements VolumeControl.VolumeListener {

  public CastVolumeListener(CastService.CastServiceHolder holder) {}

  @Override
  public void onError(ServiceCommandError error) {
    if (CastService.currentMedia != null) {
      CastService.currentMedia.currentVolume = 0;
    }
  }

  @Override
  public void onSuccess(Float volume) {
    if (CastService.currentMedia != null) {
      // For example, 0.456 times 100 truncates to 45.
      CastService.currentMedia.currentVolume = (int) (volume * 100.0F);
    }
  }

}
