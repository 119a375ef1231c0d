/*
 * Holds the data for one playable video: titles, images, stream and licence URLs, geo lists, ad
 * configurations, related videos, the next video and a resume position. State lives in public
 * fields. Most setters write their own field, but a block of setters near the end writes fields
 * with other names. Several pairs of setters share one field, so the later of two such calls wins.
 * toString prints a subset of the fields with snake_case keys.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.model.ContentItem;

@SuppressLint("ParcelCreator")
public class VideoModel extends ContentItem implements Parcelable {

    /**
     * id and title are declared here and hide the ContentItem fields of the same names; setId and
     * setTitle fill these, and code holding the object as a ContentItem reads the inherited ones.
     */
    public String id;

    public String title;
    public String channelId;
    public String categoryId;
    public String titleAr;
    public String imgWide;
    /**
     * mediaUrl starts null while playbackUrl below starts as "", so a check for a missing URL
     * needs both a null test and an empty test.
     */
    public String mediaUrl; // for media url

    public String channelName;
    public String playlist;
    public String series;
    public String year;
    public String genre;
    public String description;
    public String geoStatus;
    public String geoArray;
    public String cover;
    public String poster;
    /**
     * viewCount starts at 0 and sessionId at "" until their setters run.
     */
    public int viewCount = 0;
    public String sessionId = "";
    public String titleEn;
    public String ipAddress;
    public String userAgent;
    public String countryName;
    public String countryCode;
    public String cityName;
    public String nextVideoId;
    public String fullTitle;
    public String playbackUrl = ""; // for media url
    public String duration;

    public String thumbUrl;
    public String sourceUrl;

    /**
     * parentAds and ads are set by setParentAds and setAds; the preroll and midroll ads go to
     * adsConfig and localAds further down.
     */
    public AdsModel parentAds;
    public AdsModel ads;
    public String parentGeoStatus;
    public String parentGeoArray;

    public String subtitle;
    public String rating;
    public String timeZone;

    // Related videos list
    public ArrayList<ContentItem> relatedList;

    public VideoModel() {

    }

    public void setNextVideoId(String nextVideoId) {
        this.nextVideoId = nextVideoId;
    }


    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }


    public void setParentGeoArray(String parentGeoArray) {
        this.parentGeoArray = parentGeoArray;
    }

    public void setParentGeoStatus(String parentGeoStatus) {
        this.parentGeoStatus = parentGeoStatus;
    }


    public void setFullTitle(String fullTitle) {
        this.fullTitle = fullTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }


    public void setAds(AdsModel ads) {
        this.ads = ads;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRelatedList(ArrayList<ContentItem> relatedList) {
        this.relatedList = relatedList;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setYear(String year) {
        this.year = year;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgWide(String imgWide) {
        this.imgWide = imgWide;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getPlaylist() {
        return playlist;
    }



    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getDescription() {
        return description;
    }


    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setGeoArray(String geoArray) {
        this.geoArray = geoArray;
    }

    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setParentAds(AdsModel parentAds) {
        this.parentAds = parentAds;
    }



    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public String toString() {
        // Prints ids, titles, URLs, location and geo fields; the related list is printed through
        // ArrayList's toString, which calls each entry's toString in turn.
        return "VideoModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", title_en='" + titleEn + '\'' +
                ", title_ar='" + titleAr + '\'' +
                ", img_wide='" + imgWide + '\'' +
                ", channel_id='" + channelId + '\'' +
                ", category_id='" + categoryId + '\'' +
                ", preroll_ad_url='" + null + '\'' +
                ", midroll_ad_url='" + null + '\'' +
                ", postroll_ad_url='" + null + '\'' +
                ", mediaURL='" + mediaUrl + '\'' +
                ", playbackURL='" + playbackUrl + '\'' +
                ", ip_address='" + ipAddress + '\'' +
                ", country_name='" + countryName + '\'' +
                ", country_code='" + countryCode + '\'' +
                ", city_name='" + cityName + '\'' +
                ", next_video_id='" + nextVideoId + '\'' +
                ", geo_status=" + geoStatus +
                ", geo_array=" + geoArray +
                ", parent_geo_status=" + parentGeoStatus +
                ", parent_geo_array=" + parentGeoArray +
                ", relatedList=" + relatedList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Filled by CatalogParser.parseMediaItem from the fullVideo reply; the names are the ones the
    // video screen reads.
    public String drm;
    public String drmUrl;
    public String imageUrl;
    public String categoryLabel;
    public String isPremium;
    public String nnbIsAvod;
    public String episodeNumber;
    public String showName;
    public String seasonName;
    public String parentId;
    public String nextVideoName;
    public String nextVideoImage;
    public String watermarkUrl;
    public String watermarkPosition;
    /**
     * Starts at -1, which no count of watched seconds can be, so readers can tell an unset
     * position from 0.
     */
    public int resumeSeconds = -1;
    public AdsModel adsConfig;
    public AdsModel localAds;
    public String layoutId;

    public void setDescriptionAr(String descriptionAr) {
        // Writes description, the same field as setDescription; the later call wins.
        this.description = descriptionAr;
    }

    public void setImage(String image) {
        // Writes imageUrl; ContentItem's image field is not set by this.
        this.imageUrl = image;
    }

    public void setDrm(String drm) {
        this.drm = drm;
    }

    public String getDrm() {
        return drm;
    }

    /** The licence URL handed to the player with the DASH stream. */
    public void setWidevineKeyUrl(String widevineKeyUrl) {
        this.drmUrl = widevineKeyUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setGeoCountries(String geoCountries) {
        // Shares geoArray with setGeoArray; toString prints it as geo_array.
        this.geoArray = geoCountries;
    }

    public void setParentGeoCountries(String parentGeoCountries) {
        // Shares parentGeoArray with setParentGeoArray.
        this.parentGeoArray = parentGeoCountries;
    }

    public void setCategoryName(String categoryName) {
        // Stored in categoryLabel.
        this.categoryLabel = categoryName;
    }

    public void setPremium(String premium) {
        // Stored in isPremium.
        this.isPremium = premium;
    }

    public void setVip(String vip) {
        // Stored in nnbIsAvod.
        this.nnbIsAvod = vip;
    }

    public void setGenreId(String genreId) {
        // Shares genre with setGenre, so genre holds whichever of the two values was stored last.
        this.genre = genreId;
    }

    /** The episode number taken from the video's "ep-" tag. */
    public void setTags(String tag) {
        // Stored as passed, so a tag given as "ep-3" stays "ep-3".
        this.episodeNumber = tag;
    }

    public void setParentTitleAr(String parentTitleAr) {
        // Stored in showName.
        this.showName = parentTitleAr;
    }

    public void setParentCatTitleAr(String parentCatTitleAr) {
        // Stored in seasonName.
        this.seasonName = parentCatTitleAr;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setThemeColor(String themeColor) {
        // themeColor is inherited from ContentItem.
        this.themeColor = themeColor;
    }

    public void addPrerollAd(AdsModel ad) {
        // Despite the add name this replaces: a second call overwrites adsConfig, so only the last
        // preroll ad is kept.
        this.adsConfig = ad;
    }

    public void addMidrollAd(AdsModel ad) {
        // Likewise for the midroll ad, which replaces localAds.
        this.localAds = ad;
    }

    public void setNextTitleAr(String nextTitleAr) {
        // Stored in nextVideoName, beside nextVideoId and nextVideoImage.
        this.nextVideoName = nextTitleAr;
    }

    public void setNextImage(String nextImage) {
        this.nextVideoImage = nextImage;
    }

    /** Seconds already watched. */
    public void setResumePosition(int resumePosition) {
        this.resumeSeconds = resumePosition;
    }

    public void setPlayerLogo(String playerLogo) {
        // Stored in watermarkUrl; setPlayerPosition fills watermarkPosition.
        this.watermarkUrl = playerLogo;
    }

    public void setPlayerPosition(String playerPosition) {
        this.watermarkPosition = playerPosition;
    }
}
