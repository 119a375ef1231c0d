/*
 * Holds a section's title, subtitle, thumbnail and custom title. The language setters are aliases:
 * setTitleAr writes title and setTitleEn writes subtitle, so they overwrite what setTitle or
 * setSubtitle stored.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

@SuppressLint("ParcelCreator")
public class SectionModel extends ContentItem implements Parcelable {
    public String title;
    public String subtitle;
    public String thumbnail;


    public SectionModel() {

    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public String customTitle;

    public void setId(String id) {
        // id is not declared here, so this writes the field inherited from ContentItem.
        this.id = id;
    }

    /** The Arabic title is the one the chips show. */
    public void setTitleAr(String titleAr) {
        this.title = titleAr;
    }

    public void setTitleEn(String titleEn) {
        this.subtitle = titleEn;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }
}
