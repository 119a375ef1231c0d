/*
 * Holds a cast entry with Arabic and English names and descriptions, image and cover URLs, and a
 * slug, and can be passed between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR ties them together when Android
 * unparcels. The second group of setters maps differently named reply keys onto the same fields as
 * the primary setters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

public class CastModel extends ContentItem implements Parcelable {

    public String id;
    public String nameAr;
    public String nameEn;
    public String descriptionAr;
    public String descriptionEn;
    public String imgUrl;
    public String coverUrl;
    /**
     * totalItems and showId are not written to the parcel, so an unparcelled copy has them null.
     */
    public String totalItems;
    public String showId;
    public String slug;


    public CastModel() {


    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; slug comes before coverUrl in
     * both, and moving either line on one side only would swap their values.
     */
    public CastModel(final Parcel in) {
        id = in.readString();
        nameAr = in.readString();
        nameEn = in.readString();
        descriptionAr = in.readString();
        descriptionEn = in.readString();
        imgUrl = in.readString();
        slug = in.readString();
        coverUrl = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size typed arrays.
     */
    public static final Creator<CastModel> CREATOR = new Creator<CastModel>() {
        @Override
        public CastModel createFromParcel(final Parcel in) {
            return new CastModel(in);
        }

        @Override
        public CastModel[] newArray(final int size) {
            return new CastModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(nameAr);
        dest.writeString(nameEn);
        dest.writeString(descriptionAr);
        dest.writeString(descriptionEn);
        dest.writeString(imgUrl);
        dest.writeString(slug);
        dest.writeString(coverUrl);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setNameAr(final String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(final String nameEn) {
        this.nameEn = nameEn;
    }

    public void setDescriptionAr(final String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public void setDescriptionEn(final String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setImgUrl(final String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTotalItems(final String totalItems) {
        this.totalItems = totalItems;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String toString() {
        // Labels follow the reply-key names; slug and coverUrl are not shown.
        return "CastModel{" +
                "id='" + id + '\'' +
                ", fullname_ar='" + nameAr + '\'' +
                ", fullname_en='" + nameEn + '\'' +
                ", description_ar='" + descriptionAr + '\'' +
                ", description_en='" + descriptionEn + '\'' +
                ", img_url='" + imgUrl + '\'' +
                ", total_items='" + totalItems + '\'' +
                ", showId='" + showId + '\'' +
                '}';
    }

    // The catalog replies name these keys fullname, fullname_en, description and url.
    public void setFullName(final String fullName) {
        // Shares nameAr with setNameAr, so whichever of the two runs last decides the value.
        this.nameAr = fullName;
    }

    public void setFullNameEn(final String fullNameEn) {
        this.nameEn = fullNameEn;
    }

    public void setDescription(final String description) {
        this.descriptionAr = description;
    }

    public void setUrl(final String url) {
        // Same field as setImgUrl; coverUrl has no setter here and only arrives through the parcel
        // or direct assignment.
        this.imgUrl = url;
    }
}
