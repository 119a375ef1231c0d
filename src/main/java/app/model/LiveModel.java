/*
 * A ContentItem subclass with no fields of its own: the constructor does nothing and writeToParcel
 * adds no data to the parcel. Lint's ParcelCreator check is suppressed since no CREATOR is
 * declared.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

@SuppressLint("ParcelCreator")
public class LiveModel extends ContentItem implements Parcelable {


    public LiveModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public String toString() {
        // Builds a fixed text in which every listed label is followed by the literal null, so the
        // output is identical for every instance and shows nothing of its state.
        return "LiveModel{" +
                "position='" + null + '\'' +
                ", id='" + null + '\'' +
                ", title_ar='" + null + '\'' +
                ", title_en='" + null + '\'' +
                ", description_ar='" + null + '\'' +
                ", description_en='" + null + '\'' +
                ", icon='" + null + '\'' +
                ", watermark='" + null + '\'' +
                ", cover='" + null + '\'' +
                ", thumbnail='" + null + '\'' +
                ", atv_thumbnail='" + null + '\'' +
                ", secondary_thumbnail='" + null + '\'' +
                ", live_icon='" + null + '\'' +
                ", catchup_icon='" + null + '\'' +
                ", transparent_logo='" + null + '\'' +
                ", AppName='" + null + '\'' +
                ", StreamName='" + null + '\'' +
                ", Live_StreamName='" + null + '\'' +
                ", Src_AppName='" + null + '\'' +
                ", Src_StreamName='" + null + '\'' +
                ", playbackURL='" + null + '\'' +
                ", geo_status='" + null + '\'' +
                ", geo_array='" + null + '\'' +
                ", isRadio='" + null + '\'' +
                ", catchup='" + null + '\'' +
                ", homeLivePlayer='" + null + '\'' +
                ", enable_live='" + null + '\'' +
                ", mEventList=" + null +
                ", mEpgList=" + null +
                '}';
    }
}
