/*
 * Holds one ad entry (id, URL, order, countries, mode, type, language) filled through setters,
 * with a readable toString. Lint's ParcelCreator check is suppressed because no CREATOR is
 * declared.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class AdsModel implements Parcelable {
    public String id;
    public String ads_url;
    public String adsUrl;
    public int order;
    public String countries;
    public int mode;
    /**
     * Starts as an empty string, so getAdType returns non-null until setAdType is given null.
     */
    public String adType = "";
    public String lang;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String ad_type) {
        this.adType = ad_type;
    }

    public AdsModel() {

    }


    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps ads_url and adsUrl equal; assigning either public field directly breaks that pairing.
     */
    public void setAds_url(String ads_url) {
        this.ads_url = ads_url;
        this.adsUrl = ads_url;
    }


    public void setOrder(int order) {
        this.order = order;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLang(String lang) {
        this.lang = lang;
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
        // Prints id, URL, countries and type only; order, mode and language are left out.
        return "AdsModel{" +
                "id='" + id + '\'' +
                ", ads_url='" + ads_url + '\'' +
                ", countries='" + countries + '\'' +
                ", ad_type='" + adType + '\'' +
                '}';
    }
}
