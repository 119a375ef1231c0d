/*
 * Holds one video record as a large set of public string fields plus a long position, filled one
 * field per setter and printed in full by toString. Many field names begin with set (setTitle,
 * setTags, setVip and so on); these are ordinary data fields, and the setter without that prefix
 * writes each one. A few setters also write a second field besides their own, and setThemeColor
 * writes only the inherited themeColor. Some getters return a field other than their name
 * suggests, such as getAppImg, getTitleCaption and getUrlBase.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.ContentItem;

/**
 * Silences lint's request for a CREATOR field on this Parcelable.
 */
@SuppressLint("ParcelCreator")
public class MostViewedModel extends ContentItem implements Parcelable{



    /**
     * Declared here, id hides the id inherited from ContentItem: setId fills this one, and code
     * holding the object as a ContentItem reads the other.
     */
    public String id;
    public String url;
    public String img;
    public String appImg;
    public String imgWide;
    public String premium;
    /**
     * Written by setTitle(String); the inherited title field is filled by setTitleAr, not by
     * setTitle.
     */
    public String setTitle;
    public String titleEn;
    public String titleAr;
    public String recorderDate;
    public String metaKeywords;
    public String firstStart;
    /**
     * setStartTime and setStopTime are fields written by the setters of the same names, which
     * toString prints as start_time and stop_time.
     */
    public String setStartTime;
    public String setStopTime;
    public String duration;
    public String islocked;
    public String isPage;
    public String isReady;
    public String setTags;
    public String bitrates;
    public String setSmil;
    public String setYoutubeLink;
    public String setYoutubeViews;
    public String setWowzaViews;
    public String setTodayViews;
    public String descriptionEn;
    public String descriptionAr;
    public String publish;
    public String publishTime;
    public String categoryId;
    public String channelId;
    public String setSmartTv;
    public String featured;
    public String setVip;
    public String setVod;
    public String catchup;
    public String edited;
    public String order;
    public String schedule;
    public String eschedule;
    public String protected1;
    public String deleted;
    public String createTime;
    public String updateTime;
    public String setUserId;
    public String geoStatus;
    public String geoCountries;
    public String geoZone;
    public String autoplay;
    public String externalUrl;
    public String authorId;
    public String createdBy;
    public String reporterId;
    public String setShubId;
    public String genreId;
    public String groupTags;
    public String fromFeatured;
    public String setFeaturedSchedule;
    public String featuredSchedule;
    public String setSubtitles;
    public String api;
    public String language;
    public String productionYear;
    public String mobileApp;
    public String mangoUserId;
    public String externalPlayback;
    public String catId;
    public String catEn;
    public String catAr;
    /**
     * Starts at 0 until setPosition runs; getPosition returns it as a long.
     */
    public long position = 0;
    public String setParentId;

    /**
     * These are fields despite the get prefix. setShareUrlValue and setShareTextValue write them,
     * and getShareUrl and getShareText read them, returning "" rather than null until set.
     */
    public String getShareUrlValue = "";
    public String getShareTextValue = "";

    public MostViewedModel() {
    }

    public void setShareUrlValue(String getShareUrlValue) {
        this.getShareUrlValue = getShareUrlValue;
    }

    public void setShareTextValue(String getShareTextValue) {
        this.getShareTextValue = getShareTextValue;
    }

    public String getShareUrl() {
        return getShareUrlValue;
    }

    public String getShareText() {
        return getShareTextValue;
    }

    public String seriesId;

    public void setFeaturedScheduleValue(String setFeaturedSchedule) {
        // This fills the field setFeaturedSchedule, which toString prints as to_featured; the
        // method setFeaturedSchedule(String) fills featuredSchedule instead.
        this.setFeaturedSchedule = setFeaturedSchedule;
    }

    public String getDuration() {
        return duration;
    }

    public void setSmil(String setSmil) {
        this.setSmil = setSmil;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setStartTime(String setStartTime) {
        this.setStartTime = setStartTime;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setStopTime(String setStopTime) {
        this.setStopTime = setStopTime;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public void setSubtitles(String setSubtitles) {
        this.setSubtitles = setSubtitles;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setTags(String setTags) {
        this.setTags = setTags;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setTitle(String setTitle) {
        this.setTitle = setTitle;
    }

    public void setEdited(String edited) {
        this.edited = edited;
    }

    public void setTitleAr(String titleAr) {
        // titleAr keeps the value for toString's title_ar key.
        this.titleAr = titleAr;
        // The cards show the item's title (ContentItem.title) and fall back to altTitle.
        this.title = titleAr;
    }

    public void setTitleEn(String titleEn) {
        // titleEn is what toString prints; altTitle is this class's own field, declared further
        // down.
        this.titleEn = titleEn;
        this.altTitle = titleEn;
    }

    public void setEschedule(String eschedule) {
        this.eschedule = eschedule;
    }

    public void setFeaturedSchedule(String featuredSchedule) {
        // Writes featuredSchedule, printed as featured_schedule; compare setFeaturedScheduleValue.
        this.featuredSchedule = featuredSchedule;
    }

    public void setTodayViews(String setTodayViews) {
        this.setTodayViews = setTodayViews;
    }

    public void setExternalPlayback(String externalPlayback) {
        this.externalPlayback = externalPlayback;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String setUserId) {
        this.setUserId = setUserId;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setVip(String setVip) {
        this.setVip = setVip;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setVod(String setVod) {
        this.setVod = setVod;
    }

    public String getImgWide() {
        return imgWide;
    }


    public void setFirstStart(String firstStart) {
        this.firstStart = firstStart;
    }

    public void setYoutubeLink(String setYoutubeLink) {
        this.setYoutubeLink = setYoutubeLink;
    }

    public void setYoutubeViews(String setYoutubeViews) {
        this.setYoutubeViews = setYoutubeViews;
    }

    public void setWowzaViews(String setWowzaViews) {
        this.setWowzaViews = setWowzaViews;
    }

    public void setFromFeatured(String fromFeatured) {
        this.fromFeatured = fromFeatured;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setGeoCountries(String geoCountries) {
        this.geoCountries = geoCountries;
    }

    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

    public void setGeoZone(String geoZone) {
        this.geoZone = geoZone;
    }

    public void setGroupTags(String groupTags) {
        this.groupTags = groupTags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeriesDescription() {
        return seriesDescription;
    }

    public void setImg(String img) {
        // img keeps the value that toString prints.
        this.img = img;
        // The cards load the item's image (ContentItem.image).
        this.image = img;
    }

    public long getPosition() {
        return position;
    }

    public void setImgWide(String imgWide) {
        this.imgWide = imgWide;
    }

    public void setIsPage(String isPage) {
        this.isPage = isPage;
    }

    public void setIsReady(String isReady) {
        this.isReady = isReady;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitleCaption() {
        // Returns the premium field, the value setPremium stores, not any caption text.
        return premium;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public void setMangoUserId(String mangoUserId) {
        this.mangoUserId = mangoUserId;
    }

    public void setAtvThumbnail(String atvThumbnail) {
        // atvThumbnail is declared in this class, further down, and toString prints it.
        this.atvThumbnail = atvThumbnail;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public void setRecorderDate(String recorderDate) {
        this.recorderDate = recorderDate;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setMobileApp(String mobileApp) {
        this.mobileApp = mobileApp;
    }

    public void setAutoplay(String autoplay) {
        this.autoplay = autoplay;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setBitrates(String bitrates) {
        this.bitrates = bitrates;
    }

    public void setParentId(String setParentId) {
        // Writes the field setParentId, which toString prints as parent_id.
        this.setParentId = setParentId;
    }

    public String seriesTitle;

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setCatAr(String catAr) {
        this.catAr = catAr;
    }

    public void setCatEn(String catEn) {
        this.catEn = catEn;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    public void setProductionYear(String productionYear) {
        this.productionYear = productionYear;
    }

    public void setProtected1(String protected1) {
        this.protected1 = protected1;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setShubId(String setShubId) {
        this.setShubId = setShubId;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSmartTv(String setSmartTv) {
        this.setSmartTv = setSmartTv;
    }

    public void setSeriesDescription(String seriesDescription) {
        this.seriesDescription = seriesDescription;
    }

    public void setSeriesImage(String seriesImage) {
        this.seriesImage = seriesImage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public String toString() {
        // Builds one line listing fields under snake_case keys. Set-prefixed fields print under
        // the plain key, for example setTags as tags and setFeaturedSchedule as to_featured. The
        // title key prints the setTitle field, not the inherited title.
        return "MostViewedModel{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", app_img='" + appImg + '\'' +
                ", img_wide='" + imgWide + '\'' +
                ", title='" + setTitle + '\'' +
                ", title_en='" + titleEn + '\'' +
                ", title_ar='" + titleAr + '\'' +
                ", recorder_date='" + recorderDate + '\'' +
                ", meta_keywords='" + metaKeywords + '\'' +
                ", first_start='" + firstStart + '\'' +
                ", start_time='" + setStartTime + '\'' +
                ", stop_time='" + setStopTime + '\'' +
                ", duration='" + duration + '\'' +
                ", islocked='" + islocked + '\'' +
                ", isPage='" + isPage + '\'' +
                ", isReady='" + isReady + '\'' +
                ", tags='" + setTags + '\'' +
                ", bitrates='" + bitrates + '\'' +
                ", smil='" + setSmil + '\'' +
                ", youtube_link='" + setYoutubeLink + '\'' +
                ", youtube_views='" + setYoutubeViews + '\'' +
                ", wowza_views='" + setWowzaViews + '\'' +
                ", today_views='" + setTodayViews + '\'' +
                ", description_en='" + descriptionEn + '\'' +
                ", description_ar='" + descriptionAr + '\'' +
                ", publish='" + publish + '\'' +
                ", publish_time='" + publishTime + '\'' +
                ", category_id='" + categoryId + '\'' +
                ", channel_id='" + channelId + '\'' +
                ", smartTV='" + setSmartTv + '\'' +
                ", featured='" + featured + '\'' +
                ", premium='" + premium + '\'' +
                ", vip='" + setVip + '\'' +
                ", parental_control='" + null + '\'' +
                ", vod='" + setVod + '\'' +
                ", catchup='" + catchup + '\'' +
                ", edited='" + edited + '\'' +
                ", order='" + order + '\'' +
                ", schedule='" + schedule + '\'' +
                ", eschedule='" + eschedule + '\'' +
                ", protected1='" + protected1 + '\'' +
                ", deleted='" + deleted + '\'' +
                ", create_time='" + createTime + '\'' +
                ", update_time='" + updateTime + '\'' +
                ", user_id='" + setUserId + '\'' +
                ", geo_status='" + geoStatus + '\'' +
                ", geo_countries='" + geoCountries + '\'' +
                ", geo_zone='" + geoZone + '\'' +
                ", autoplay='" + autoplay + '\'' +
                ", external_url='" + externalUrl + '\'' +
                ", author_id='" + authorId + '\'' +
                ", created_by='" + createdBy + '\'' +
                ", reporter_id='" + reporterId + '\'' +
                ", shub_id='" + setShubId + '\'' +
                ", genre_id='" + genreId + '\'' +
                ", group_tags='" + groupTags + '\'' +
                ", from_featured='" + fromFeatured + '\'' +
                ", to_featured='" + setFeaturedSchedule + '\'' +
                ", featured_schedule='" + featuredSchedule + '\'' +
                ", subtitles='" + setSubtitles + '\'' +
                ", api='" + api + '\'' +
                ", language='" + language + '\'' +
                ", production_year='" + productionYear + '\'' +
                ", mobile_app='" + mobileApp + '\'' +
                ", mango_user_id='" + mangoUserId + '\'' +
                ", external_playback='" + externalPlayback + '\'' +
                ", cat_id='" + catId + '\'' +
                ", cat_en='" + catEn + '\'' +
                ", cat_ar='" + catAr + '\'' +
                ", parent_id='" + setParentId + '\'' +
                ", parent_title='" + null + '\'' +
                ", atv_thumbnail='" + atvThumbnail + '\'' +
                ", position=" + position +
                ", bcm_season_id='" + null + '\'' +
                ", bcm_season_show_id='" + null + '\'' +
                ", bcm_season_title_ar='" + null + '\'' +
                ", bcm_season_title_en='" + null + '\'' +
                ", bcm_season_description_ar='" + null + '\'' +
                ", bcm_season_description_en='" + null + '\'' +
                ", bcm_season_parent_id='" + null + '\'' +
                ", bcm_season_cover='" + null + '\'' +
                ", bcm_season_thumbnail='" + null + '\'' +
                ", bcm_season_icon='" + null + '\'' +
                ", bcm_season_icon_cat='" + null + '\'' +
                ", bcm_season_bg='" + null + '\'' +
                ", episodes_number='" + null + '\'' +
                '}';
    }


    public String seriesDescription;
    public String seriesImage;
    public String atvThumbnail;


    public String getUrlBase() {
        // Returns publishTime, the value from setPublishTime, under another name.
        return publishTime;
    }

    /**
     * Only setEpisodeNumber writes this, and getAppImg reads it.
     */
    public String episodeNumber;
    public String exclusive;
    public String showTitleAr;
    /**
     * Written by setToFeatured, but toString's to_featured key prints the setFeaturedSchedule
     * field, not this one.
     */
    public String toFeatured;
    /**
     * Filled by setTitleEn.
     */
    public String altTitle;

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public void setShowTitleAr(String showTitleAr) {
        this.showTitleAr = showTitleAr;
    }

    public void setToFeatured(String toFeatured) {
        this.toFeatured = toFeatured;
    }

    public void setThemeColor(String themeColor) {
        // themeColor is the inherited ContentItem field; this class declares none.
        this.themeColor = themeColor;
    }

    /** The episode number the cards show ("Episode n"), taken from the "ep-" tag. */
    public String getAppImg() {
        // Reads episodeNumber, so setAppImg does not change what this returns.
        return episodeNumber;
    }

    public String getVip() {
        // Returns the field setVip, written by setVip(String).
        return setVip;
    }
}
