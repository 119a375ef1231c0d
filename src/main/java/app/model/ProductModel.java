/*
 * Holds product fields as public strings, currency defaulting to empty; its @Override of the
 * Parcelable methods shows ContentItem's hierarchy declares them.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.model.ContentItem;

@SuppressLint("ParcelCreator")
public class ProductModel extends ContentItem {
    public String title;
    public String type;
    public String id;
    public String name;
    public String currency = "";
    public String code;
    public String isFree;

    public ProductModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
