// Stand-in for the IMA SDK's VideoProgressUpdate: an ad player's progress (named by the app's ad player).
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {
}
