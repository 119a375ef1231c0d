package app.cast.service;

import java.util.ArrayList;

public class PlaybackStatus {

  // Cleared on play and set on pause.
  public static boolean playing;

  static {
    new ArrayList<>();
    // The flag is true when the class loads, so the first toggle sends play.
    playing = true;
  }

  public PlaybackStatus() {}

}
