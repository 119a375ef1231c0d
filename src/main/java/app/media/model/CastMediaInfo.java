/*
 * Carries cast details between components as a Parcelable. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them: title, subtitle, imageUrl, mediaUrl, the
 * seekable byte, then the intent. CREATOR routes unparcelling through that constructor.
 */
package app.media.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player hands CastService for a cast: the titles and artwork shown in the cast
 * notification, the address of the media the TV plays, whether it can be sought, and the intent a
 * tap on the notification opens.
 */
public class CastMediaInfo implements Parcelable {

  public String title;
  public String subtitle;
  public String imageUrl;
  /**
   * Filled by CustomExoPlayer.startCasting with the address the player was given.
   */
  public String mediaUrl;
  public boolean seekable;
  public Intent contentIntent;

  public CastMediaInfo(String title, String subtitle, String imageUrl, String mediaUrl, boolean seekable, Intent contentIntent) {
    this.title = title;
    this.subtitle = subtitle;
    this.imageUrl = imageUrl;
    this.mediaUrl = mediaUrl;
    this.seekable = seekable;
    this.contentIntent = contentIntent;
  }

  public CastMediaInfo(Parcel in) {
    title = in.readString();
    subtitle = in.readString();
    imageUrl = in.readString();
    mediaUrl = in.readString();
    // seekable travels as a single byte, 1 for true and 0 for false, and any non-zero byte reads
    // back as true.
    seekable = in.readByte() != 0;
    // The Intent class loader is passed so the nested Intent can be rebuilt; a null contentIntent
    // written by writeParcelable reads back as null.
    contentIntent = in.readParcelable(Intent.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(imageUrl);
    dest.writeString(mediaUrl);
    dest.writeByte((byte) (seekable ? 1 : 0));
    dest.writeParcelable(contentIntent, flags);
  }

  public static final Parcelable.Creator<CastMediaInfo> CREATOR = new Parcelable.Creator<CastMediaInfo>() {
    @Override
    public CastMediaInfo createFromParcel(Parcel in) {
      return new CastMediaInfo(in);
    }

    @Override
    public CastMediaInfo[] newArray(int size) {
      return new CastMediaInfo[size];
    }
  };
}
