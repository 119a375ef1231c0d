/*
 * Holds a label with its id, owning user id, name and image, and carries all four through a
 * Parcel. writeToParcel and the Parcel constructor share the order id, userId, name, image, and
 * CREATOR lets Android rebuild instances from that stream.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

public class LabelModel extends ContentItem implements Parcelable {

    public String id;
    public String userId;
    public String name;
    public String image;

    public LabelModel() {

    }

    /**
     * Order must match writeToParcel; all four values are strings, so a mismatch would silently
     * swap them rather than fail.
     */
    public LabelModel(final Parcel in) {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        image = in.readString();
    }

    public static final Creator<LabelModel> CREATOR = new Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(final Parcel in) {
            return new LabelModel(in);
        }

        @Override
        public LabelModel[] newArray(final int size) {
            return new LabelModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(image);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Field labels follow the snake_case reply names, for example user_id for userId.
        return "LabelModel{" +
                "id='" + id + '\'' +
                ", user_id='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
