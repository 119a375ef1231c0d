/*
 * Describes one media item (titles, image and media addresses, MIME type, device name, seek and
 * volume flags, volume) and moves it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order, or every later field is
 * misread.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("all") public class MediaObject implements Parcelable {

  public String title;
  public String subtitle;
  public String imageUrl;
  public String mimeType;
  public String mediaUrl;
  public String connectedDeviceName = "";
  public Boolean seekable = true;
  public int currentVolume;
  public Boolean canChangeVolume = true;

  /**
   * This constructor leaves currentVolume at 0 and canChangeVolume at true.
   */
  public MediaObject(String title, String subtitle, String imageUrl, String mimeType, String mediaUrl, String currentlyConnectedDeviceName, boolean isSeekable) {
    this.title = title;
    this.subtitle = subtitle;
    this.imageUrl = imageUrl;
    this.mimeType = mimeType;
    this.mediaUrl = mediaUrl;
    this.connectedDeviceName = currentlyConnectedDeviceName;
    this.seekable = isSeekable;
  }

  public MediaObject(Parcel in) {
    title = ((String) in.readString());
    subtitle = ((String) in.readString());
    imageUrl = ((String) in.readString());
    mimeType = ((String) in.readString());
    mediaUrl = ((String) in.readString());
    byte seekable = in.readByte();
    // Byte 0 restores null, 1 restores true and any other value gives false, matching the 0/1/2
    // encoding that writeToParcel uses.
    this.seekable = seekable == 0 ? null : seekable == 1;
    currentVolume = ((int) in.readInt());
    byte canChangeVolume = in.readByte();
    this.canChangeVolume = canChangeVolume == 0 ? null : canChangeVolume == 1;
    // The device name comes last in the parcel rather than in declaration order, mirroring
    // writeToParcel.
    connectedDeviceName = ((String) in.readString());
  }

  @Override
  public int describeContents() {
    // Zero, because no file descriptors are written.
    return (0);
  }

  @Override
  public String toString() {
    return (new StringBuilder(("MediaObject{title='")))
      .append(title).append(('\'')).append((", subtitle='"))
      .append(subtitle).append(('\'')).append((", image='"))
      .append(imageUrl).append(('\'')).append((", mime='"))
      .append(mimeType).append(('\'')).append((", url='"))
      .append(mediaUrl).append(('\'')).append((", currentlyConnectedDeviceName='"))
      .append(connectedDeviceName).append(('\'')).append((", isSeekable="))
      .append(seekable)
      .append((", currentVolume=")).append(currentVolume)
      .append((", canChangeVolume=")).append(canChangeVolume)
      .append((('}')))
      .toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(imageUrl);
    dest.writeString(mimeType);
    dest.writeString(mediaUrl);
    // Each Boolean object is written as a byte: 0 for null, 1 for true, 2 for false; for example,
    // seekable false writes 2 and is read back as false.
    dest.writeByte((byte) (seekable == null ? 0 : seekable ? 1 : 2));
    dest.writeInt(currentVolume);
    dest.writeByte((byte) (canChangeVolume == null ? 0 : canChangeVolume ? 1 : 2));
    dest.writeString(connectedDeviceName);
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild objects from a parcel.
   */
  public static final Parcelable.Creator<MediaObject> CREATOR = new Parcelable.Creator() {

    @Override
    public Object createFromParcel(Parcel in) {
      return new MediaObject(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new MediaObject[size];
    }
  };
}
