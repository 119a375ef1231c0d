/*
 * Callback contract with two no-argument notifications, onStart and onStop.
 */
package app.playback.control;

public interface PlaybackControlCallback {

  void onStart();
  
  void onStop();

}
