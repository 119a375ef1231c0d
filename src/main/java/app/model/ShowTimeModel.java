/*
 * Holds one schedule slot of a show as strings: its own id, the show id, the day, the show time
 * and a rerun value. Setters and two getters wrap the public fields, and toString prints all five
 * under snake_case keys.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

@SuppressLint("ParcelCreator")
public class ShowTimeModel extends ContentItem implements Parcelable {


    /**
     * Declared here, id hides the id inherited from ContentItem, so setId fills this one and code
     * holding the object as a ContentItem reads the other.
     */
    public String id;
    public String showId;
    public String day;
    public String showTime;
    public String rerun;

    public ShowTimeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDay() {
        return day;
    }


    public void setDay(String day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setRerun(String rerun) {
        this.rerun = rerun;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public String getRerun() {
        return rerun;
    }

    @Override
    public String toString() {
        return "ShowTimeModel{" +
                "id='" + id + '\'' +
                ", show_id='" + showId + '\'' +
                ", day='" + day + '\'' +
                ", show_time='" + showTime + '\'' +
                ", rerun='" + rerun + '\'' +
                '}';
    }
}
