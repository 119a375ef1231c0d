/*
 * Holds a list item's name, subtitle and URL, set one by one after the no-argument constructor. As
 * a ContentItem it can sit in lists typed to that base, such as PlaylistModel's items.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

@SuppressLint("ParcelCreator")
public class ItemModel extends ContentItem implements Parcelable {
    public String name;
    public String subtitle;
    public String url;

    public ItemModel() {

    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
