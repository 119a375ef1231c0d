/*
 * Holds a playlist's id, URL, title, description, image and slug plus a list of ContentItem
 * children, which may be any ContentItem subclass such as CastModel or ItemModel. The six strings
 * travel through a Parcel in an order shared by writeToParcel and the Parcel constructor; the
 * items list stays in memory only.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

import java.util.List;

public class PlaylistModel extends ContentItem implements Parcelable {
    public String id;
    public String url;
    public String title;
    public String description;
    public String image;
    public String slug;

    /**
     * Not parcelled, so it is null after createFromParcel; setItems stores the caller's list
     * reference as given.
     */
    public List<ContentItem> items;

    public PlaylistModel() {

    }

    /**
     * Order is id, title, description, image, url, slug, matching writeToParcel; url comes after
     * image here, not after id as in the field declarations.
     */
    public PlaylistModel(final Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readString();
        url = in.readString();
        slug = in.readString();
    }

    public static final Creator<PlaylistModel> CREATOR = new Creator<PlaylistModel>() {
        @Override
        public PlaylistModel createFromParcel(final Parcel in) {
            return new PlaylistModel(in);
        }

        @Override
        public PlaylistModel[] newArray(final int size) {
            return new PlaylistModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(slug);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setSlug(final String slug) {
        this.slug = slug;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setItems(final List<ContentItem> items) {
        this.items = items;
    }

    public String getImage() {
        return image;
    }
}
