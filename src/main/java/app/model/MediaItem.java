/*
 * Carries every field an entry can have and ships it between screens as one Parcel record.
 * writeToParcel writes inherited and own fields in one long fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back by position. Booleans travel as single
 * bytes and the three lists as Parcel value lists. Many setters write a field whose name differs
 * from their own, and a few write two fields at once. What a screen reads therefore depends on
 * which setters a parser called and in what order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One program, show, video, issue or section entry as the catalog parsers build it. Every value
 * stays the text the backend sent ("yes"/"no" flags, ids and dates as strings). The parsers of
 * app.parser write some fields directly and those of app.catalog.parser go through the setters;
 * a setter writes the field that holds its JSON key. Passed between screens as a Parcelable
 * ("parcebleModel").
 */
public class MediaItem extends ContentItem implements Parcelable {

    public String sourceId;
    public String description;
    public String descriptionEn;
    /**
     * Separate from the inherited supplierKey; setSupplier writes only this field.
     */
    public String supplier;
    public String synapsis;
    public String alias;
    public String year;
    public String facebook;
    public String twitter;
    public String instagram;
    public String youtube;
    public String tags;
    public String parentId;
    public String authors;
    /**
     * Separate from image. setThumbnail fills only this field, while setAppThumbnail fills image.
     */
    public String thumbnail;
    /**
     * Filled by setAtvThumbnail; atvSquareThumb is filled by setAtvSquare.
     */
    public String atvThumb;
    public String atvSquareThumb;
    public String icon;
    public String appIcon;
    public String iconCat;
    public String bg;
    /**
     * Distinct from ischannel below. setIsChannel and setIschannel each fill only their own field,
     * so the two can disagree.
     */
    public String isChannel;
    public String smartTv;
    public String publish;
    public String featured;
    public String premium;
    public String geoCountries;
    public String geoStatus;
    public String channelId;
    public String order;
    public String schedule;
    public String eschedule;
    public String deleted;
    public String createTime;
    public String updateTime;
    public String userId;
    public String geoZone;
    public String playerId;
    public String genreId;
    public String defaultEvent;
    public String publicEvent;
    public String metaKeywords;
    public String ended;
    public String productionYear;
    public String language;
    public String isRadio;
    public String syncCatId;
    public String syncCatType;
    public String groupId;
    public String parentalGuide;
    public String displayResolution;
    public String chId;
    /**
     * Distinct from seasonCount. setSeasonsCount and setSeasonCount each write only their own
     * field.
     */
    public String seasonsCount;
    public String favId;
    public String favType;
    public String brief;
    public String price;
    public String externalLink;
    public String itemPurchaseId;
    /**
     * Has no setter here, so only direct writes set it. It travels in the Parcel as one byte.
     */
    public boolean intro;
    /**
     * Starts empty, so readList in the Parcel constructor has a list to append into. Readers never
     * meet null unless setCasts passes one.
     */
    public List<CastModel> casts = new ArrayList<>();
    public String catDescriptionAr;
    public String catExclusive;
    public String catIcon;
    /**
     * Separate from categoryTitleAr. Each has its own setter, and neither copies into title.
     */
    public String catTitleAr;
    public String categoryId;
    public String categoryTitleAr;
    public String comingSoon;
    /**
     * Filled by setCount.
     */
    public String resultCount;
    /**
     * catExclusive is a separate field with its own setter; getExclusiveFlag reads only this one.
     */
    public String exclusive;
    public String forceRegister;
    public boolean fromResults;
    public String ischannel;
    public String issueImg;
    public String issueMonth;
    public String issuePage;
    public String issueYear;
    /**
     * Starts empty for the same reason as casts.
     */
    public List<ContentItem> labels = new ArrayList<>();
    public String playbackUrl;
    public boolean searchResult;
    public String seasonCount;
    public String seasonCountText;
    public String section;
    public boolean series;
    public String showId;
    public String subscription;
    public String titleEn;
    public String top10;
    public String top10In;
    public String top10Order;
    /**
     * Filled by both setTotal and setTotalItems; whichever runs last wins.
     */
    public String episodeCount;
    public String totalDurations;
    public String trailerUrl;
    public String vidDescriptionAr;
    public String vidDescriptionEn;
    public String vidId;
    public String vidImg;
    public String vidRecorderDate;
    public String vidTitleAr;
    public String vidTitleEn;
    public String vip;
    public String widevineKeyUrl;
    public String yearRange;
    /**
     * Filled by setCategoryType.
     */
    public String sectionType;
    /**
     * Written by setIssueDate.
     */
    public String date;
    /**
     * Filled by setGallery; it starts empty like the other lists.
     */
    public List<ContentItem> relatedItems = new ArrayList<>();
    public String extraInfo;
    /**
     * Set by setCover; secondaryImage is set by setAppCover.
     */
    public String primaryImage;
    public String secondaryImage;
    /**
     * Only setCategoryId fills it, at the same time as categoryId.
     */
    public String trailerId;
    /**
     * Only setTotalDurations fills it, with the same text as totalDurations.
     */
    public String durationText;
    /**
     * Has no setter here. It travels as the last byte of the record, just before subtitle.
     */
    public boolean selected;
    /**
     * Has no setter here; getSubtitle returns whatever was written directly.
     */
    public String subtitle;

    public MediaItem() {
    }

    /**
     * Reads by position in exactly writeToParcel's order, not in the base class order. The
     * inherited id, image, title, themeColor and mediaId are read at the spots where writeToParcel
     * puts them. Adding, removing or moving a field on one side without the other shifts every
     * later read onto the wrong field.
     */
    protected MediaItem(Parcel in) {
        id = in.readString();
        sourceId = in.readString();
        description = in.readString();
        descriptionEn = in.readString();
        supplier = in.readString();
        synapsis = in.readString();
        alias = in.readString();
        year = in.readString();
        facebook = in.readString();
        twitter = in.readString();
        instagram = in.readString();
        youtube = in.readString();
        tags = in.readString();
        parentId = in.readString();
        authors = in.readString();
        // The inherited image is read here, after authors, to match writeToParcel.
        image = in.readString();
        thumbnail = in.readString();
        atvThumb = in.readString();
        atvSquareThumb = in.readString();
        icon = in.readString();
        appIcon = in.readString();
        iconCat = in.readString();
        bg = in.readString();
        isChannel = in.readString();
        smartTv = in.readString();
        publish = in.readString();
        featured = in.readString();
        premium = in.readString();
        geoCountries = in.readString();
        geoStatus = in.readString();
        channelId = in.readString();
        order = in.readString();
        schedule = in.readString();
        eschedule = in.readString();
        deleted = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        userId = in.readString();
        geoZone = in.readString();
        playerId = in.readString();
        genreId = in.readString();
        defaultEvent = in.readString();
        publicEvent = in.readString();
        metaKeywords = in.readString();
        ended = in.readString();
        productionYear = in.readString();
        language = in.readString();
        isRadio = in.readString();
        syncCatId = in.readString();
        syncCatType = in.readString();
        groupId = in.readString();
        parentalGuide = in.readString();
        displayResolution = in.readString();
        chId = in.readString();
        seasonsCount = in.readString();
        favId = in.readString();
        favType = in.readString();
        themeColor = in.readString();
        brief = in.readString();
        price = in.readString();
        externalLink = in.readString();
        itemPurchaseId = in.readString();
        // One byte per boolean. writeToParcel writes 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        intro = in.readByte() != 0;
        // Appends into the existing casts list, so the list must be non-null here. The field
        // initializer runs before this body and guarantees that. Elements are rebuilt with the
        // loader of this object's class.
        in.readList(casts, getClass().getClassLoader());
        catDescriptionAr = in.readString();
        catExclusive = in.readString();
        catIcon = in.readString();
        catTitleAr = in.readString();
        categoryId = in.readString();
        categoryTitleAr = in.readString();
        comingSoon = in.readString();
        resultCount = in.readString();
        exclusive = in.readString();
        forceRegister = in.readString();
        // Second boolean byte in the record; searchResult, series and selected follow at their own
        // fixed spots.
        fromResults = in.readByte() != 0;
        ischannel = in.readString();
        issueImg = in.readString();
        issueMonth = in.readString();
        issuePage = in.readString();
        issueYear = in.readString();
        // Same append-into-an-initialized-list rule as for casts.
        in.readList(labels, getClass().getClassLoader());
        playbackUrl = in.readString();
        searchResult = in.readByte() != 0;
        seasonCount = in.readString();
        seasonCountText = in.readString();
        section = in.readString();
        series = in.readByte() != 0;
        showId = in.readString();
        subscription = in.readString();
        // title comes this late because writeToParcel writes it after subscription.
        title = in.readString();
        titleEn = in.readString();
        top10 = in.readString();
        top10In = in.readString();
        top10Order = in.readString();
        episodeCount = in.readString();
        totalDurations = in.readString();
        trailerUrl = in.readString();
        vidDescriptionAr = in.readString();
        vidDescriptionEn = in.readString();
        vidId = in.readString();
        vidImg = in.readString();
        vidRecorderDate = in.readString();
        vidTitleAr = in.readString();
        vidTitleEn = in.readString();
        vip = in.readString();
        widevineKeyUrl = in.readString();
        yearRange = in.readString();
        sectionType = in.readString();
        date = in.readString();
        // mediaId sits near the end, after date, mirroring writeToParcel.
        mediaId = in.readString();
        in.readList(relatedItems, getClass().getClassLoader());
        extraInfo = in.readString();
        primaryImage = in.readString();
        secondaryImage = in.readString();
        trailerId = in.readString();
        durationText = in.readString();
        selected = in.readByte() != 0;
        subtitle = in.readString();
    }

    /**
     * Lets Android rebuild a MediaItem, not a plain ContentItem, from a Parcel. This static field
     * hides the base CREATOR for this class.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * 0 means the record holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go through writeList, which writes each element as a Parcel value. Every element
        // of casts, labels and relatedItems must be of a type Parcel can write, or the call
        // throws.
        dest.writeString(id);
        dest.writeString(sourceId);
        dest.writeString(description);
        dest.writeString(descriptionEn);
        dest.writeString(supplier);
        dest.writeString(synapsis);
        dest.writeString(alias);
        dest.writeString(year);
        dest.writeString(facebook);
        dest.writeString(twitter);
        dest.writeString(instagram);
        dest.writeString(youtube);
        dest.writeString(tags);
        dest.writeString(parentId);
        dest.writeString(authors);
        // image sits after authors here, not near the start as in ContentItem.writeToParcel. The
        // two layouts therefore cannot be read by each other's constructor.
        dest.writeString(image);
        dest.writeString(thumbnail);
        dest.writeString(atvThumb);
        dest.writeString(atvSquareThumb);
        dest.writeString(icon);
        dest.writeString(appIcon);
        dest.writeString(iconCat);
        dest.writeString(bg);
        dest.writeString(isChannel);
        dest.writeString(smartTv);
        dest.writeString(publish);
        dest.writeString(featured);
        dest.writeString(premium);
        dest.writeString(geoCountries);
        dest.writeString(geoStatus);
        dest.writeString(channelId);
        dest.writeString(order);
        dest.writeString(schedule);
        dest.writeString(eschedule);
        dest.writeString(deleted);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(userId);
        dest.writeString(geoZone);
        dest.writeString(playerId);
        dest.writeString(genreId);
        dest.writeString(defaultEvent);
        dest.writeString(publicEvent);
        dest.writeString(metaKeywords);
        dest.writeString(ended);
        dest.writeString(productionYear);
        dest.writeString(language);
        dest.writeString(isRadio);
        dest.writeString(syncCatId);
        dest.writeString(syncCatType);
        dest.writeString(groupId);
        dest.writeString(parentalGuide);
        dest.writeString(displayResolution);
        dest.writeString(chId);
        dest.writeString(seasonsCount);
        dest.writeString(favId);
        dest.writeString(favType);
        dest.writeString(themeColor);
        dest.writeString(brief);
        dest.writeString(price);
        dest.writeString(externalLink);
        dest.writeString(itemPurchaseId);
        dest.writeByte((byte) (intro ? 1 : 0));
        // A null casts list is written as a null marker. On reading, the existing empty list is
        // left as it is, so null comes back as an empty list after a round trip; labels and
        // relatedItems behave the same.
        dest.writeList(casts);
        dest.writeString(catDescriptionAr);
        dest.writeString(catExclusive);
        dest.writeString(catIcon);
        dest.writeString(catTitleAr);
        dest.writeString(categoryId);
        dest.writeString(categoryTitleAr);
        dest.writeString(comingSoon);
        dest.writeString(resultCount);
        dest.writeString(exclusive);
        dest.writeString(forceRegister);
        dest.writeByte((byte) (fromResults ? 1 : 0));
        dest.writeString(ischannel);
        dest.writeString(issueImg);
        dest.writeString(issueMonth);
        dest.writeString(issuePage);
        dest.writeString(issueYear);
        dest.writeList(labels);
        dest.writeString(playbackUrl);
        dest.writeByte((byte) (searchResult ? 1 : 0));
        dest.writeString(seasonCount);
        dest.writeString(seasonCountText);
        dest.writeString(section);
        dest.writeByte((byte) (series ? 1 : 0));
        dest.writeString(showId);
        dest.writeString(subscription);
        dest.writeString(title);
        dest.writeString(titleEn);
        dest.writeString(top10);
        dest.writeString(top10In);
        dest.writeString(top10Order);
        dest.writeString(episodeCount);
        dest.writeString(totalDurations);
        dest.writeString(trailerUrl);
        dest.writeString(vidDescriptionAr);
        dest.writeString(vidDescriptionEn);
        dest.writeString(vidId);
        dest.writeString(vidImg);
        dest.writeString(vidRecorderDate);
        dest.writeString(vidTitleAr);
        dest.writeString(vidTitleEn);
        dest.writeString(vip);
        dest.writeString(widevineKeyUrl);
        dest.writeString(yearRange);
        dest.writeString(sectionType);
        dest.writeString(date);
        dest.writeString(mediaId);
        dest.writeList(relatedItems);
        dest.writeString(extraInfo);
        dest.writeString(primaryImage);
        dest.writeString(secondaryImage);
        dest.writeString(trailerId);
        dest.writeString(durationText);
        dest.writeByte((byte) (selected ? 1 : 0));
        // subtitle is the last value on both sides, so a new field must be appended at the same
        // place in both methods.
        dest.writeString(subtitle);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Writes secondaryImage, while setCover writes primaryImage, so the two reply images never
     * overwrite each other.
     */
    public void setAppCover(String appCover) {
        this.secondaryImage = appCover;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Writes the inherited image, as do setImage and setImg. When one reply carries several of
     * these keys, the setter called last decides the image.
     */
    public void setAppThumbnail(String appThumbnail) {
        this.image = appThumbnail;
    }

    public void setAtvSquare(String atvSquareThumb) {
        this.atvSquareThumb = atvSquareThumb;
    }

    public void setAtvThumbnail(String atvThumb) {
        this.atvThumb = atvThumb;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later changes appear here. Passing
     * null replaces the empty default.
     */
    public void setCasts(List<CastModel> casts) {
        this.casts = casts;
    }

    public void setCatDescriptionAr(String catDescriptionAr) {
        this.catDescriptionAr = catDescriptionAr;
    }

    public void setCatExclusive(String catExclusive) {
        this.catExclusive = catExclusive;
    }

    public void setCatIcon(String catIcon) {
        this.catIcon = catIcon;
    }

    public void setCatTitleAr(String catTitleAr) {
        this.catTitleAr = catTitleAr;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // A home banner's category_id is the show its trailer text opens (CardPagerAdapter).
        this.trailerId = categoryId;
    }

    public void setCategoryTitleAr(String categoryTitleAr) {
        this.categoryTitleAr = categoryTitleAr;
    }

    /**
     * Stores into sectionType; no field named categoryType exists.
     */
    public void setCategoryType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    /**
     * channelId and chId are separate fields, each with its own setter.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setComingSoon(String comingSoon) {
        this.comingSoon = comingSoon;
    }

    /**
     * Stores into resultCount.
     */
    public void setCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setCover(String cover) {
        this.primaryImage = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultEvent(String defaultEvent) {
        this.defaultEvent = defaultEvent;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * Fills description, which getDescription returns; descriptionEn is kept apart.
     */
    public void setDescriptionAr(String description) {
        this.description = description;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDisplayResolution(String displayResolution) {
        this.displayResolution = displayResolution;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

    public void setEschedule(String eschedule) {
        this.eschedule = eschedule;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    /**
     * Writes only favType; unlike Gallery.setFavType, there is no second bookmark field here.
     */
    public void setFavType(String favType) {
        this.favType = favType;
    }

    /**
     * The setter's name differs from the field it fills, which is favId.
     */
    public void setFavedId(String favId) {
        this.favId = favId;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setForceRegister(String forceRegister) {
        this.forceRegister = forceRegister;
    }

    /**
     * Takes a real boolean, unlike the text flags.
     */
    public void setFromResults(boolean fromResults) {
        this.fromResults = fromResults;
    }

    /**
     * Fills relatedItems with the given list itself; there is no separate gallery field.
     */
    public void setGallery(List<ContentItem> gallery) {
        this.relatedItems = gallery;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconCat(String iconCat) {
        this.iconCat = iconCat;
    }

    /**
     * Both id and mediaId get the same text. A later direct change to id leaves mediaId with the
     * old value.
     */
    public void setId(String id) {
        this.id = id;
        // The screens open an item by its mediaId.
        this.mediaId = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImg(String image) {
        this.image = image;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setIsChannel(String isChannel) {
        this.isChannel = isChannel;
    }

    public void setIsRadio(String isRadio) {
        this.isRadio = isRadio;
    }

    public void setIschannel(String ischannel) {
        this.ischannel = ischannel;
    }

    /**
     * Writes date; issueMonth and issueYear stay separate fields with their own setters.
     */
    public void setIssueDate(String issueDate) {
        this.date = issueDate;
    }

    public void setIssueImg(String issueImg) {
        this.issueImg = issueImg;
    }

    public void setIssueMonth(String issueMonth) {
        this.issueMonth = issueMonth;
    }

    public void setIssuePage(String issuePage) {
        this.issuePage = issuePage;
    }

    public void setIssueYear(String issueYear) {
        this.issueYear = issueYear;
    }

    /**
     * Keeps the id text exactly as sent, with no check for empty or "null".
     */
    public void setItemPurchaseId(String itemPurchaseId) {
        this.itemPurchaseId = itemPurchaseId;
    }

    /**
     * Stores the given list reference, like setCasts.
     */
    public void setLabels(List<ContentItem> labels) {
        this.labels = labels;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentalGuide(String parentalGuide) {
        this.parentalGuide = parentalGuide;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductionYear(String productionYear) {
        this.productionYear = productionYear;
    }

    public void setPublicEvent(String publicEvent) {
        this.publicEvent = publicEvent;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setSearchResult(boolean searchResult) {
        this.searchResult = searchResult;
    }

    public void setSeasonCount(String seasonCount) {
        this.seasonCount = seasonCount;
    }

    public void setSeasonCountText(String seasonCountText) {
        this.seasonCountText = seasonCountText;
    }

    public void setSeasonsCount(String seasonsCount) {
        this.seasonsCount = seasonsCount;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSeries(boolean series) {
        this.series = series;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setSmartTv(String smartTv) {
        this.smartTv = smartTv;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSynapsis(String synapsis) {
        this.synapsis = synapsis;
    }

    public void setSyncCatId(String syncCatId) {
        this.syncCatId = syncCatId;
    }

    public void setSyncCatType(String syncCatType) {
        this.syncCatType = syncCatType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * setTitle and setTitleAr both write title, and whichever a parser calls last wins. titleEn is
     * set only through setTitleEn.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAr(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTop10(String top10) {
        this.top10 = top10;
    }

    public void setTop10In(String top10In) {
        this.top10In = top10In;
    }

    public void setTop10Order(String top10Order) {
        this.top10Order = top10Order;
    }

    /**
     * setTotal and setTotalItems both fill episodeCount, so a reply carrying both keys keeps the
     * value set last.
     */
    public void setTotal(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    /**
     * Both fields get identical text; no conversion or formatting happens here.
     */
    public void setTotalDurations(String totalDurations) {
        this.totalDurations = totalDurations;
        // The cards show it as the duration (seconds).
        this.durationText = totalDurations;
    }

    public void setTotalItems(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVidDescriptionAr(String vidDescriptionAr) {
        this.vidDescriptionAr = vidDescriptionAr;
    }

    public void setVidDescriptionEn(String vidDescriptionEn) {
        this.vidDescriptionEn = vidDescriptionEn;
    }

    /**
     * vidId, vidImg and the vid titles and descriptions are kept apart from id, image, title and
     * description. No setter copies between them.
     */
    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    public void setVidImg(String vidImg) {
        this.vidImg = vidImg;
    }

    public void setVidRecorderDate(String vidRecorderDate) {
        this.vidRecorderDate = vidRecorderDate;
    }

    public void setVidTitleAr(String vidTitleAr) {
        this.vidTitleAr = vidTitleAr;
    }

    public void setVidTitleEn(String vidTitleEn) {
        this.vidTitleEn = vidTitleEn;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWidevineKeyUrl(String widevineKeyUrl) {
        this.widevineKeyUrl = widevineKeyUrl;
    }

    /**
     * year, productionYear and yearRange are three separate fields, each set only by its own
     * setter.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public void setYearRange(String yearRange) {
        this.yearRange = yearRange;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw text stored by setExclusive, with no conversion to boolean.
     */
    public String getExclusiveFlag() {
        return exclusive;
    }

    /** The logo that the video home banner shows on tablets. */
    public String getImageUrl() {
        // Reads icon, which only setIcon fills; image and thumbnail are not consulted.
        return icon;
    }

    /**
     * Returns the raw premium text from setPremium, unconverted.
     */
    public String getPremiumFlag() {
        return premium;
    }

    public String getPublish() {
        return publish;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns title as last set by setTitle, setTitleAr or the Parcel read.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns titleEn, which stays null unless setTitleEn ran.
     */
    public String getTitleFallback() {
        return titleEn;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

}
