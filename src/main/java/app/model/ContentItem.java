/*
 * Holds the six text fields that every list entry shares and moves them across a Parcel.
 * writeToParcel writes them in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every entry a list, pager or section shows. The parsers fill these fields on plain
 * entries (app.parser.CatalogParser.parseItems) and subclasses add their own. supplierKey holds
 * the entry's category id.
 */
public class ContentItem implements ListItem, Parcelable {
    public String id;
    public String mediaId;
    public String title;
    public String image;
    public String supplierKey;
    public String themeColor;

    public ContentItem() {
    }

    /**
     * Reads the six strings by position, so it must match writeToParcel field for field. A null
     * string written there reads back as null.
     */
    protected ContentItem(Parcel in) {
        id = in.readString();
        mediaId = in.readString();
        title = in.readString();
        image = in.readString();
        supplierKey = in.readString();
        themeColor = in.readString();
    }

    /**
     * Rebuilds a plain ContentItem. MediaItem declares its own CREATOR for its longer layout.
     */
    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(supplierKey);
        dest.writeString(themeColor);
    }
}
