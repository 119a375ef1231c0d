/*
 * A parcelable section model built on ContentItem and filled by the parser through its setters.
 * The Parcel constructor and writeToParcel must keep the same field order after the superclass
 * part: titleEn, type, endpoint, showMore, analyticsId, then items. contentItems is not parcelled,
 * so a section rebuilt from a Parcel has it null until it is set again.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-screen section of the magazine part: its type picks how the screen loads it, endpoint
 * (the "api" key) is the path its items are fetched from, showMore ("load_more") is "1" when a
 * "more" link shows. items holds what the section reply carried inline; contentItems what the
 * screen loaded for it later.
 */
public class Category2 extends ContentItem implements Parcelable {
    public String titleEn;
    public String type;
    public String endpoint;
    public String showMore;
    public String analyticsId;
    public ArrayList<ContentItem> items = new ArrayList<>();
    public List<ContentItem> contentItems;

    public Category2() {
    }

    protected Category2(Parcel in) {
        super(in);
        titleEn = in.readString();
        type = in.readString();
        endpoint = in.readString();
        showMore = in.readString();
        analyticsId = in.readString();
        // readList appends into the list already created by the field initialiser, using this
        // object's class loader to rebuild the ContentItem elements.
        in.readList(items, getClass().getClassLoader());
    }

    public static final Creator<Category2> CREATOR = new Creator<Category2>() {
        @Override
        public Category2 createFromParcel(Parcel in) {
            return new Category2(in);
        }

        @Override
        public Category2[] newArray(int size) {
            return new Category2[size];
        }
    };

    /** Same order as the Parcel constructor; contentItems is reloaded by the screen, not sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(titleEn);
        dest.writeString(type);
        dest.writeString(endpoint);
        dest.writeString(showMore);
        dest.writeString(analyticsId);
        dest.writeList(items);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitleAr(String titleAr) {
        this.title = titleAr;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setApi(String api) {
        // The same api string becomes both endpoint and analyticsId; no other setter here sets
        // analyticsId.
        this.endpoint = api;
        this.analyticsId = api;
    }

    public void setLoadMore(String loadMore) {
        this.showMore = loadMore;
    }

    public void setItems(ArrayList<ContentItem> items) {
        // The list is stored, not copied, so items and contentItems share one list and a change
        // made through either shows in both.
        this.items = items;
        // Inline items need no request: the home screen shows them as the section's content.
        this.contentItems = items;
    }
}
