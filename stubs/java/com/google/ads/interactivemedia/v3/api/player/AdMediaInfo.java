// Stand-in for the IMA SDK's AdMediaInfo: the media of one ad (named by the app's ad player).
package com.google.ads.interactivemedia.v3.api.player;

public final class AdMediaInfo {
}
