/*
 * Adds an episode card's values to the base entry. The setters take reply keys, and several store
 * into inherited or differently named fields; the getters read those fields back under card-facing
 * names. Every value stays text, so callers compare strings instead of parsing numbers or
 * booleans.
 */
package app.model;

/**
 * The "latest episode" card of the video home screen, filled by HomeFragment from the episodes
 * reply. subtitle holds the category title, publishDay the "hide_dates" flag ("0" shows the air
 * date), and the flags keep the reply's text ("1" for set).
 */
public class EpisodeItem extends ContentItem {
    public String titleEn;
    public String publishTime;
    public String duration;
    public String premium;
    public String createTime;
    public String subtitle;
    public String publishDay;
    public String exclusive;
    public String vip;
    /**
     * Has no setter, so only a direct write fills it.
     */
    public String featured;
    public String episodeNumber;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the inherited title field, which base-class readers use; titleEn stays separate.
     */
    public void setTitleAr(String titleAr) {
        this.title = titleAr;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCatTitle(String catTitle) {
        this.subtitle = catTitle;
    }

    /**
     * No hideDates field exists here. The flag lands in publishDay, so readers of publishDay get
     * this flag and not a day.
     */
    public void setHideDates(String hideDates) {
        this.publishDay = hideDates;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    /**
     * The air date comes from publishTime as sent. createTime is a separate value, which
     * getCreatedAt returns.
     */
    public String getAirDate() {
        return publishTime;
    }

    public String getCreatedAt() {
        return createTime;
    }

    public String getPremiumFlag() {
        return premium;
    }

    public String getExclusiveFlag() {
        return exclusive;
    }
}
