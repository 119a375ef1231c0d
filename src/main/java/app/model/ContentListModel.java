/*
 * Models a content section together with the entry types it can contain: link items, detailed
 * entries, an id-and-title info pair and seasons. State lives in public fields. Most setters write
 * the field of the same name. The show setters near the end, and the episode setters in
 * ContentDetails, write into fields with other names, and the matching getters read those same
 * fields back. The section setters and the show setters share fields such as type, image,
 * subtitle, extra, moreUrl, info and sectionId, so whichever of them runs last decides the value.
 * setItems and setChildren keep the caller's list, while setSeasons, setVideos and setAudios copy
 * their input into a new ArrayList.
 */
package app.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.model.ContentItem;

/**
 * Silences the lint check that asks for a CREATOR field on Parcelable classes.
 */
@SuppressLint("ParcelCreator")
public class ContentListModel extends ContentItem implements Parcelable {
    /**
     * This title and the image field below are declared here and hide the same-named fields
     * inherited from ContentItem, so code holding the object as a ContentItem reads the inherited
     * ones, not these.
     */
    public String title;
    /**
     * titleEn, moreText, subtitleEn and infoText start as empty strings, so reading them before
     * any setter runs gives "" rather than null; the other strings here start as null.
     */
    public String titleEn = "";
    public String type;
    public String image;

    public String moreText = "";
    /**
     * Kept as the text received; nothing here parses it, so it is never checked to be a number.
     */
    public String total;
    public String extra;
    public String subtitle;
    public String subtitleEn = "";
    public String infoText = "";
    public String moreUrl;
    /**
     * False until setHasMore(true) is called.
     */
    public boolean hasMore;
    public String sectionId;

    /**
     * setItems stores the given list itself, so later changes the caller makes to that list show
     * up here; setSeasons instead copies into a fresh list.
     */
    public ArrayList<ContentItem> items;
    /**
     * Written by both setInfo and setTrailer, so after setTrailer it holds the trailer's id and
     * title.
     */
    public ContentInfo info;
    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
    }


    /**
     * sectionKey, sectionIcon and sectionName are each written by a section setter and by a show
     * picture setter (setAtvSquare, setAppCover, setThumbnail), and the later call wins; sortOrder
     * is written only by setSortOrder.
     */
    public String sectionKey;
    public String sortOrder;
    public String sectionIcon;
    public String sectionName;

    /**
     * setSectionUrl and setIcon both write this field; the later call wins.
     */
    public String sectionUrl;
    /**
     * setChildren keeps the given list itself, while setVideos stores a copy of its argument.
     */
    public ArrayList<ContentItem> children;

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public void setChildren(ArrayList<ContentItem> children) {
        this.children = children;
    }


    public String getSectionId() {
        // Same field that getDefaultSeason returns, so on a show object the two getters always
        // agree.
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors, which is what 0 means for
        // Parcelable.
        return 0;
    }

    public void setType(String type) {
        // Shares the type field with setCover; the later of the two calls decides it.
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }


    public void setSubtitle(String subtitle) {
        // Shares subtitle with setTitleAr; the later call wins.
        this.subtitle = subtitle;
    }


    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }


    public void setExtra(String extra) {
        // Shares extra with setFavType, so getFavType returns whatever either setter stored last.
        this.extra = extra;
    }

    public void setSubtitleEn(String subtitleEn) {
        this.subtitleEn = subtitleEn;
    }

    public void setInfo(ContentInfo info) {
        this.info = info;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setMoreUrl(String moreUrl) {
        // Shares moreUrl with setVideosCount, so after that call this field holds a count, not a
        // URL.
        this.moreUrl = moreUrl;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        // Shares image with setDescription, so getImage and getDescription always read the same
        // value.
        this.image = image;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public void setSectionIcon(String sectionIcon) {
        this.sectionIcon = sectionIcon;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }



    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * A link entry with its own image, title and url; its image and title hide the ContentItem
     * fields of the same names.
     */
    public static class LinkItem extends ContentItem implements Parcelable {
        public String image;
        public String title;
        public String url;

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * A detailed entry. The first fields map one-to-one to their setters and getters; the episode
     * fields further down are filled by setters whose names differ from the field they write, and
     * several setters share one field.
     */
    public static class ContentDetails extends ContentItem implements Parcelable {
        public String name;

        public String label;
        public String link;
        public String cover;
        public String thumb;
        public String icon;
        public String badge;
        public String kind;
        public String ref;
        public String path;
        public String extra;
        public String region;
        public String code;
        public String count;
        public String state;
        public String key;
        public String note;
        public String tag;
        public String getLink() {
            return link;
        }

        public String getSummary() {
            return summary;
        }

        public String getRank() {
            return rank;
        }

        public String getCount() {
            return count;
        }

        public String getRef() {
            return ref;
        }

        public String getPath() {
            return path;
        }

        public String getExtra() {
            return extra;
        }

        public String getThumb() {
            return thumb;
        }

        public String getIcon() {
            return icon;
        }

        public String getBadge() {
            return badge;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String summary;
        /**
         * rank alone among these strings starts as "", so getRank returns "" rather than null
         * before setRank runs; summary and the rest start as null.
         */
        public String rank = "";

        public String getRegion() {
            return region;
        }


        public void setKey(String key) {
            this.key = key;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setTag(String tag) {
            this.tag=tag;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * False until setEnabled(true) runs.
         */
        public boolean enabled;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
        // Filled by the catalog parsers for one episode or video; the getters are the names the
        // cards read.
        public String fullTitle;
        public String titleEn;
        public String subtitle;
        /**
         * Written by setShowTitleAr and read back by getPrefix.
         */
        public String seriesPrefix;
        /**
         * Three setters write this field (addTag, setEpisodeNumber and setEpisode), so the last
         * one called decides what getEpisodeNumber returns.
         */
        public String episodeNumber;
        /**
         * Stored as given by setDuration and returned unchanged by getDurationSeconds.
         */
        public String duration;
        public String categoryId;
        public String videoCategoryId;
        public String channelId;
        /**
         * Written by setParentId and setParentCategoryId and read back by getTypeId; the later
         * setter wins.
         */
        public String parentId;
        /**
         * Filled by setPublishTime and read by getPublishedAt.
         */
        public String publishedAt;
        /**
         * Filled by setRecorderDate and read by getPublishDay.
         */
        public String extraText;
        public String hideDates;
        public String premium;
        public String exclusive;
        public String colorStyle;
        public String featured;
        /**
         * Filled by setTotal or setTotalItems, whichever ran last.
         */
        public String episodeCount;
        /**
         * False until setCurrent(true); setCurrent(false) clears it again.
         */
        public boolean selected;
        public String favType;
        public String vip;

        public String getId() {
            // Returns the id inherited from ContentItem; setId below writes the same field.
            return id;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        /** The episode number from an "ep-" tag. */
        public void addTag(String tag) {
            // The tag is stored exactly as passed: if the caller hands in "ep-5", getEpisodeNumber
            // returns "ep-5", so any prefix has to be removed before this call.
            this.episodeNumber = tag;
        }

        /** Marks the entry that is the video now playing. */
        public void setCurrent(boolean current) {
            this.selected = current;
        }

        public void setFavType(String favType) {
            this.favType = favType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImg(String img) {
            // setImage and setImg both write the inherited image field; the later call wins.
            this.image = img;
        }

        public void setTitleAr(String titleAr) {
            // Stored in fullTitle, which getFullTitle returns.
            this.fullTitle = titleAr;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        public void setCatAr(String catAr) {
            // Stored in subtitle, next to titleEn.
            this.subtitle = catAr;
        }

        public void setShowTitleAr(String showTitleAr) {
            this.seriesPrefix = showTitleAr;
        }

        public void setEpisodeNumber(String episodeNumber) {
            this.episodeNumber = episodeNumber;
        }

        public void setEpisode(String episode) {
            this.episodeNumber = episode;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setVideoCategoryId(String videoCategoryId) {
            this.videoCategoryId = videoCategoryId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentCategoryId(String parentCategoryId) {
            this.parentId = parentCategoryId;
        }

        public void setPublishTime(String publishTime) {
            this.publishedAt = publishTime;
        }

        public void setRecorderDate(String recorderDate) {
            this.extraText = recorderDate;
        }

        public void setHideDates(String hideDates) {
            this.hideDates = hideDates;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public void setExclusive(String exclusive) {
            this.exclusive = exclusive;
        }

        public void setThemeColor(String themeColor) {
            // The colour is kept twice, in the inherited themeColor and in colorStyle, so readers
            // of either field get the same value.
            this.themeColor = themeColor;
            this.colorStyle = themeColor;
        }

        /** The section total, repeated on each entry. */
        public void setTotal(String total) {
            // Shares episodeCount with setTotalItems; the later call wins.
            this.episodeCount = total;
        }

        public void setTotalItems(String totalItems) {
            this.episodeCount = totalItems;
        }

        public String getFullTitle() {
            return fullTitle;
        }

        public String getPrefix() {
            return seriesPrefix;
        }

        public String getEpisodeNumber() {
            return episodeNumber;
        }

        public String getDurationSeconds() {
            // No conversion to seconds happens here; callers get whatever text setDuration stored.
            return duration;
        }

        public String getCategoryId() {
            return categoryId;
        }

        /** The parent category id. */
        public String getTypeId() {
            return parentId;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        /** The recorder date, "yyyy-MM-dd". */
        public String getPublishDay() {
            // Returned as stored; the format is not checked here.
            return extraText;
        }

        /** The "hide_dates" flag: "0" shows the date. */
        public String getSortFlag() {
            return hideDates;
        }

        public String getPrimaryFlag() {
            // Returns the premium value stored by setPremium.
            return premium;
        }

        public String getSecondaryFlag() {
            // Returns the exclusive value stored by setExclusive.
            return exclusive;
        }
    }


    /**
     * An id and title pair. It does not extend ContentItem, so it cannot be placed in items or
     * children; it reaches a section only through setInfo or setTrailer.
     */
    public static class ContentInfo implements Parcelable {
        public String title;
        public String id;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    // Filled by CatalogParser.parseCategory from a show reply. The show's texts and images go to
    // the fields the show screen reads: the description into image, the title into subtitle, the
    // logo (icon) into sectionUrl, the pictures into type (cover), sectionIcon (app_cover),
    // sectionName (thumbnail) and sectionKey (atv_square); the favourite flag into extra, the
    // default season id into sectionId, the seasons into items and the episodes into children.
    public String seasonTitle;
    /**
     * Written by setCategoriesNames, which stores the whole names text as one string.
     */
    public String category;
    /**
     * exclusive, parentId and genreId each have a setter of the same name; exclusive and parentId
     * also have getters, genreId does not.
     */
    public String exclusive;
    public String parentId;
    public String genreId;
    /**
     * False until setRadio(true).
     */
    public boolean radio;

    public void setId(String id) {
        // ContentListModel declares no id of its own, so this writes the id inherited from
        // ContentItem.
        this.id = id;
    }

    public void setTitleAr(String titleAr) {
        this.subtitle = titleAr;
    }

    public void setDescription(String description) {
        this.image = description;
    }

    public String getDescription() {
        // Reads image, so a later setImage also changes what this returns.
        return image;
    }

    public void setCover(String cover) {
        this.type = cover;
    }

    public void setAppCover(String appCover) {
        this.sectionIcon = appCover;
    }

    public void setThumbnail(String thumbnail) {
        this.sectionName = thumbnail;
    }

    public void setAtvSquare(String atvSquare) {
        this.sectionKey = atvSquare;
    }

    public void setIcon(String icon) {
        this.sectionUrl = icon;
    }

    public void setDefaultSeason(String defaultSeason) {
        this.sectionId = defaultSeason;
    }

    public String getDefaultSeason() {
        return sectionId;
    }

    public void setDefaultSeasonTitle(String defaultSeasonTitle) {
        this.seasonTitle = defaultSeasonTitle;
    }

    public void setFavType(String favType) {
        this.extra = favType;
    }

    public String getFavType() {
        return extra;
    }

    public void setThemeColor(String themeColor) {
        // themeColor is inherited from ContentItem; this class only wraps it.
        this.themeColor = themeColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public String getExclusive() {
        return exclusive;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setCategoriesNames(String categoriesNames) {
        this.category = categoriesNames;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setVideosCount(String videosCount) {
        this.moreUrl = videosCount;
    }

    public void setSeasons(List<SeasonItem> seasons) {
        // Copies the seasons into a new list, which also widens the element type from SeasonItem
        // to ContentItem. Later edits to the argument list do not reach items, and a null argument
        // throws NullPointerException from the ArrayList constructor.
        this.items = new ArrayList<ContentItem>(seasons);
    }

    public void setVideos(List<ContentItem> videos) {
        // Copies like setSeasons, so a null list throws here too.
        this.children = new ArrayList<>(videos);
    }

    /** The show's audio entries (songs), kept apart from its videos. */
    public ArrayList<ContentItem> audios;

    public void setAudios(List<ContentItem> audios) {
        // Same copy as setVideos, but into audios, a list that neither items nor children shares.
        this.audios = new ArrayList<>(audios);
    }

    public void setTrailer(ContentInfo trailer) {
        // Same field as setInfo; the later call wins.
        this.info = trailer;
    }

    /**
     * One season of a show: its id, title and "hide_dates" flag.
     */
    public static class SeasonItem extends ContentItem {
        /**
         * Only hideDates is declared here; id and title are the inherited ContentItem fields that
         * the getters and setters below use.
         */
        public String hideDates;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setHideDates(String hideDates) {
            this.hideDates = hideDates;
        }

        public String getHideDates() {
            return hideDates;
        }
    }
}
