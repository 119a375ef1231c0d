package app.parser;

import app.items.ListItem;
import app.model.ContentItem;
import app.model.MediaItem;
import app.model.Actor;
import app.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Static helpers that turn catalog JSON into model objects. Every method returns a list that is
 * never null. A JSONException is printed, not thrown, so callers cannot tell malformed input from
 * an empty catalog. Each key is read only when present, so an absent key leaves that field as the
 * new object had it.
 */
public class CatalogParser {
    private static final String KEY_ID = "id";
    private static final String KEY_URL = "url";
    private static final String KEY_IMG = "img";
    private static final String KEY_CAT_THUMB = "cat_thumb";
    private static final String KEY_CAT_COVER = "cat_cover";
    private static final String KEY_APP_IMG = "app_img";
    private static final String KEY_IMG_WIDE = "img_wide";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TITLE_AR = "title_ar";
    private static final String KEY_TITLE_EN = "title_en";
    private static final String KEY_DESC_AR = "description_ar";
    private static final String KEY_DESC_EN = "description_en";
    private static final String KEY_RECORDER_DATE = "recorder_date";
    private static final String KEY_META_KEYWORDS = "meta_keywords";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_STOP_TIME = "stop_time";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_ISLOCKED = "islocked";
    private static final String KEY_ISPAGE = "isPage";
    private static final String KEY_ISREADY = "isReady";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_BITRATES = "bitrates";
    private static final String KEY_STMIL = "smil";
    private static final String KEY_YOUTUBE_LINK = "youtube_link";
    private static final String KEY_YOUTUBE_VIEWS = "youtube_views";
    private static final String KEY_WOWZA_VIEWS = "wowza_views";
    private static final String KEY_TODAY_VIEWS = "today_views";
    private static final String KEY_PUBLISH_TIME = "publish_time";
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_VIP = "vip";
    private static final String KEY_VOD = "vod";
    private static final String KEY_CATCHUP = "catchup";
    private static final String KEY_EDITED = "edited";
    private static final String KEY_SMART_TV = "smartTV";
    private static final String KEY_PUBLISH = "publish";
    private static final String KEY_FEATURED = "featured";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_GEO_COUNTRIES = "geo_countries";
    private static final String KEY_GEO_STATUS = "geo_status";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_ORDER = "order";
    private static final String KEY_SCHEDULE = "schedule";
    private static final String KEY_ESCHEDULE = "eschedule";
    private static final String KEY_DELETED = "deleted";
    private static final String KEY_CREATE_TIME = "create_time";
    private static final String KEY_UPDATED_TIME = "update_time";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_GEO_ZONE = "geo_zone";
    private static final String KEY_PROTECTED = "protected";
    private static final String KEY_GENRE_ID = "genre_id";
    private static final String KEY_AUTOPLAY = "autoplay";
    private static final String KEY_EXTERNAL_URL = "external_url";
    private static final String KEY_AUTHOR_ID = "author_id";
    private static final String KEY_PRODUCTION_YEAR = "production_year";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_CREATED_BY = "created_by";
    private static final String KEY_REPORTER_ID = "reporter_id";
    private static final String KEY_SHUB_ID = "shub_id";
    private static final String KEY_GROUP_TAGS = "group_tags";
    private static final String KEY_FROM_FEATURED = "from_featured";
    private static final String KEY_TO_FEATURED = "to_featured";
    private static final String KEY_FEATURED_SCHEDULE = "featured_schedule";
    private static final String KEY_SUBTITLES = "subtitles";
    private static final String KEY_API = "api";
    private static final String KEY_MOBILE_APP = "mobile_app";
    private static final String KEY_MANGO_USER_ID = "mango_user_id";
    private static final String KEY_EXTERNAL_PLAYBACK = "external_playback";
    private static final String KEY_CAT_ID = "cat_id";
    private static final String KEY_CAT_EN = "cat_en";
    private static final String KEY_CAT_AR = "cat_ar";
    private static final String KEY_ATV_THUMBNAIL = "atv_thumbnail";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SHOW_TITLE_AR = "show_title_ar";
    private static final String KEY_SHOW_TITLE_EN = "show_title_en";
    private static final String KEY_SHOW_BASE_TITLE_AR = "show_base_title_ar";
    private static final String KEY_SHOW_BASE_TITLE_EN = "show_base_title_en";
    private static final String KEY_EXCLUSIVE = "exclusive";
    private static final String KEY_SUBSCRIPTION = "subscription";

    /**
     * Both theme colour constants name the same "theme_color" key, so categories and programs read
     * one field. Renaming one constant's value does not change the other.
     */
    private static final String KEY_THEME_COLOR_CAT = "theme_color";
    private static final String KEY_THEME_COLOR_PROGRAMS = "theme_color";

    //other keys
    private static final String KEY_SUPPLIER = "supplier";
    private static final String KEY_SYNAPSIS = "synapsis";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_YEAR = "year";
    private static final String KEY_FACEBOOK = "facebook";
    private static final String KEY_TWITTER = "twitter";
    private static final String KEY_INSTAGRAM = "instagram";
    private static final String KEY_YOUTUBE = "youtube";
    private static final String KEY_AUTHORS = "authors";
    private static final String KEY_SOURCE_ID = "source_id";
    private static final String KEY_COVER = "cover";
    private static final String KEY_APP_COVER = "app_cover";
    private static final String KEY_THUMBNAIL = "thumbnail";
    private static final String KEY_APP_THUMBNAIL = "app_thumbnail";
    private static final String KEY_SQUARE = "atv_square";
    private static final String KEY_ICON = "icon";
    private static final String KEY_APP_ICON = "app_icon";
    private static final String KEY_ICON_CAT = "icon_cat";
    private static final String KEY_BG = "bg";
    private static final String KEY_ISCHANNEL = "ischannel";
    private static final String KEY_DEFAULT_EVENT = "default_event";
    private static final String KEY_PUBLIC_EVENT = "public_event";
    private static final String KEY_ENDED = "ended";
    private static final String KEY_IS_RADIO = "is_radio";
    private static final String KEY_SYNC_CAT_ID = "sync_cat_id";
    private static final String KEY_SYNC_CAT_TYPE = "sync_cat_type";
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_PARENTAL_GUIDE = "parental_guide";
    private static final String KEY_DISPLAY_RESOLUTION = "display_resolution";
    private static final String KEY_SEASONS_COUNT = "seasons_count";
    private static final String KEY_CH_ID = "ch_id";
    private static final String KEY_FAVED_ID = "faved_id";
    private static final String KEY_FAV_TYPE = "fav_type";
    private static final String KEY_BREIF = "breif";
    private static final String KEY_PRICE = "price";
    private static final String KEY_ISSUE_DATE = "issue_date";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_EXTERNAL_LINK = "external_link";
    private static final String KEY_ITEM_PURCHASE_ID = "item_purchase_id";
    private static final String KEY_FULL_NAME = "fullname";
    private static final String KEY_FULL_NAME_EN = "fullname_en";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_DESCRIPTION_EN = "description_en";
    private static final String KEY_SHOWID = "showId";
    private static final String KEY_CAST_COLOR = "cast_color";


    /**
     * Reads a top-level array, or an object whose "data" key holds the array, into ContentItem
     * entries. parent_cat_id seeds each item's themeColor and stays unless the entry has its own
     * theme_color. Any other top-level value, such as a bare string or number, gives an empty
     * list. Entries are kept in source order and none are filtered out.
     */
    public static List<ListItem> parseItems(String jsonString, String parent_cat_id) {
        List<ListItem> items = new ArrayList<>();
        JSONArray dataArray = null;
        try {

            // Only the first token decides the shape. The string is then parsed again as that
            // type, so both parses see the same input.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                dataArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("data")) {
                    // getJSONArray throws when "data" holds something other than an array. The
                    // catch below then returns an empty list.
                    dataArray = jsonObject.getJSONArray("data");
                }
            }

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // getJSONObject throws when an array element is not an object, which stops the
                    // whole parse through the catch.
                    JSONObject data = dataArray.getJSONObject(i);

                    ContentItem item = new ContentItem();

                    // the given value is the fallback until "theme_color" overrides it
                    item.themeColor = parent_cat_id;
                    if (data.has(KEY_ID))
                        item.id = data.getString(KEY_ID);

                    if (data.has(KEY_URL))
                        data.getString(KEY_URL);

                    if (data.has(KEY_IMG))
                        item.image = data.getString(KEY_IMG);

                    if (data.has(KEY_CAT_THUMB))
                        data.getString(KEY_CAT_THUMB);


                    if (data.has(KEY_CAT_COVER))
                        data.getString(KEY_CAT_COVER);

                    if (data.has(KEY_APP_IMG))
                        data.getString(KEY_APP_IMG);

                    if (data.has(KEY_IMG_WIDE))
                        data.getString(KEY_IMG_WIDE);

                    if (data.has(KEY_TITLE))
                        data.getString(KEY_TITLE);

                    if (data.has(KEY_TITLE_AR))
                        data.getString(KEY_TITLE_AR);

                    if (data.has(KEY_TITLE_EN))
                        data.getString(KEY_TITLE_EN);

                    if (data.has(KEY_DESC_AR))
                        data.getString(KEY_DESC_AR);

                    if (data.has(KEY_DESC_EN))
                        data.getString(KEY_DESC_EN);

                    if (data.has(KEY_RECORDER_DATE))
                        data.getString(KEY_RECORDER_DATE);

                    if (data.has(KEY_META_KEYWORDS))
                        data.getString(KEY_META_KEYWORDS);

                    if (data.has(KEY_FIRST_START))
                        data.getString(KEY_FIRST_START);

                    if (data.has(KEY_START_TIME))
                        data.getString(KEY_START_TIME);

                    if (data.has(KEY_STOP_TIME))
                        data.getString(KEY_STOP_TIME);

                    if (data.has(KEY_DURATION))
                        data.getString(KEY_DURATION);

                    if (data.has(KEY_ISLOCKED))
                        data.getString(KEY_ISLOCKED);

                    if (data.has(KEY_ISPAGE))
                        data.getString(KEY_ISPAGE);

                    if (data.has(KEY_ISREADY))
                        data.getString(KEY_ISREADY);

                    if (data.has(KEY_TAGS))
                        data.getString(KEY_TAGS);

                    if (data.has(KEY_PARENT_ID))
                        data.getString(KEY_PARENT_ID);

                    if (data.has(KEY_BITRATES))
                        data.getString(KEY_BITRATES);

                    if (data.has(KEY_STMIL))
                        data.getString(KEY_STMIL);

                    if (data.has(KEY_YOUTUBE_LINK))
                        data.getString(KEY_YOUTUBE_LINK);

                    if (data.has(KEY_YOUTUBE_VIEWS))
                        data.getString(KEY_YOUTUBE_VIEWS);

                    if (data.has(KEY_WOWZA_VIEWS))
                        data.getString(KEY_WOWZA_VIEWS);

                    if (data.has(KEY_TODAY_VIEWS))
                        data.getString(KEY_TODAY_VIEWS);

                    if (data.has(KEY_PUBLISH_TIME))
                        data.getString(KEY_PUBLISH_TIME);

                    // category_id is stored in supplierKey. No other key writes that field here.
                    if (data.has(KEY_CATEGORY_ID))
                        item.supplierKey = data.getString(KEY_CATEGORY_ID);

                    if (data.has(KEY_VIP))
                        data.getString(KEY_VIP);

                    if (data.has(KEY_VOD))
                        data.getString(KEY_VOD);

                    if (data.has(KEY_CATCHUP))
                        data.getString(KEY_CATCHUP);

                    if (data.has(KEY_EDITED))
                        data.getString(KEY_EDITED);

                    if (data.has(KEY_SMART_TV))
                        data.getString(KEY_SMART_TV);

                    if (data.has(KEY_PUBLISH))
                        data.getString(KEY_PUBLISH);

                    if (data.has(KEY_FEATURED))
                        data.getString(KEY_FEATURED);

                    if (data.has(KEY_PREMIUM))
                        data.getString(KEY_PREMIUM);

                    if (data.has(KEY_GEO_COUNTRIES))
                        data.getString(KEY_GEO_COUNTRIES);

                    if (data.has(KEY_GEO_STATUS))
                        data.getString(KEY_GEO_STATUS);

                    if (data.has(KEY_CHANNEL_ID))
                        data.getString(KEY_CHANNEL_ID);

                    if (data.has(KEY_ORDER))
                        data.getString(KEY_ORDER);

                    if (data.has(KEY_SCHEDULE))
                        data.getString(KEY_SCHEDULE);

                    if (data.has(KEY_ESCHEDULE))
                        data.getString(KEY_ESCHEDULE);

                    if (data.has(KEY_DELETED))
                        data.getString(KEY_DELETED);

                    if (data.has(KEY_CREATE_TIME))
                        data.getString(KEY_CREATE_TIME);

                    if (data.has(KEY_UPDATED_TIME))
                        data.getString(KEY_UPDATED_TIME);

                    if (data.has(KEY_USER_ID))
                        data.getString(KEY_USER_ID);

                    if (data.has(KEY_GEO_ZONE))
                        data.getString(KEY_GEO_ZONE);

                    if (data.has(KEY_PROTECTED))
                        data.getString(KEY_PROTECTED);

                    if (data.has(KEY_GENRE_ID))
                        data.getString(KEY_GENRE_ID);

                    if (data.has(KEY_AUTOPLAY))
                        data.getString(KEY_AUTOPLAY);

                    if (data.has(KEY_EXTERNAL_URL))
                        data.getString(KEY_EXTERNAL_URL);

                    if (data.has(KEY_META_KEYWORDS))
                        data.getString(KEY_META_KEYWORDS);

                    if (data.has(KEY_AUTHOR_ID))
                        data.getString(KEY_AUTHOR_ID);

                    if (data.has(KEY_PRODUCTION_YEAR))
                        data.getString(KEY_PRODUCTION_YEAR);

                    if (data.has(KEY_LANGUAGE))
                        data.getString(KEY_LANGUAGE);

                    if (data.has(KEY_CREATED_BY))
                        data.getString(KEY_CREATED_BY);

                    if (data.has(KEY_REPORTER_ID))
                        data.getString(KEY_REPORTER_ID);

                    if (data.has(KEY_SHUB_ID))
                        data.getString(KEY_SHUB_ID);

                    if (data.has(KEY_GROUP_TAGS))
                        data.getString(KEY_GROUP_TAGS);

                    if (data.has(KEY_FROM_FEATURED))
                        data.getString(KEY_FROM_FEATURED);

                    if (data.has(KEY_TO_FEATURED))
                        data.getString(KEY_TO_FEATURED);

                    if (data.has(KEY_FEATURED_SCHEDULE))
                        data.getString(KEY_FEATURED_SCHEDULE);

                    if (data.has(KEY_SUBTITLES))
                        data.getString(KEY_SUBTITLES);

                    if (data.has(KEY_API))
                        data.getString(KEY_API);

                    if (data.has(KEY_MOBILE_APP))
                        data.getString(KEY_MOBILE_APP);

                    if (data.has(KEY_MANGO_USER_ID))
                        data.getString(KEY_MANGO_USER_ID);

                    if (data.has(KEY_EXTERNAL_PLAYBACK))
                        data.getString(KEY_EXTERNAL_PLAYBACK);

                    if (data.has(KEY_CAT_ID))
                        data.getString(KEY_CAT_ID);

                    if (data.has(KEY_CAT_EN))
                        data.getString(KEY_CAT_EN);

                    // The title comes only from cat_ar. The title, title_ar and title_en keys
                    // above do not set it.
                    if (data.has(KEY_CAT_AR))
                        item.title = data.getString(KEY_CAT_AR);

                    if (data.has(KEY_ATV_THUMBNAIL))
                        data.getString(KEY_ATV_THUMBNAIL);

                    if (data.has(KEY_POSITION))
                        data.getInt(KEY_POSITION);

                    if (data.has(KEY_SHOW_TITLE_AR))
                        data.getString(KEY_SHOW_TITLE_AR);

                    if (data.has(KEY_SHOW_TITLE_EN))
                        data.getString(KEY_SHOW_TITLE_EN);

                    if (data.has(KEY_SHOW_BASE_TITLE_AR))
                        data.getString(KEY_SHOW_BASE_TITLE_AR);

                    if (data.has(KEY_SHOW_BASE_TITLE_EN))
                        data.getString(KEY_SHOW_BASE_TITLE_EN);

                    if (data.has(KEY_EXCLUSIVE))
                        data.getString(KEY_EXCLUSIVE);

                    if (data.has(KEY_SUBSCRIPTION))
                        data.getString(KEY_SUBSCRIPTION);

                    if (data.has(KEY_THEME_COLOR_CAT))
                        item.themeColor = (data.getString(KEY_THEME_COLOR_CAT));

                    // Every entry is added regardless of content, so an empty JSON object still
                    // yields an item whose themeColor is parent_cat_id.
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            // The catch sits outside the loop, so one bad entry ends the parse. Entries added
            // before it are returned and every later entry is dropped.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Accepts the same shapes as parseItems and builds MediaItem entries, keeping only published
     * ones. Unlike parseItems, a "data" value that is not an array is skipped without an
     * exception.
     */
    public static List<ListItem> parsePrograms(String jsonString) {

        List<ListItem> programs = new ArrayList<>();
        JSONArray dataArray = null;
        try {
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                dataArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // The instanceof check makes a "data" value that is not an array give an empty
                // list instead of a JSONException.
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    dataArray = jsonObject.getJSONArray("data");
                }
            }

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject data = dataArray.getJSONObject(i);

                    MediaItem item = new MediaItem();

                    // Every program parsed here gets intro set to false, since no JSON key feeds
                    // it.
                    item.intro = false;

                    if (data.has(KEY_ID))
                        item.id = data.getString(KEY_ID);

                    if (data.has(KEY_SOURCE_ID))
                        item.sourceId = data.getString(KEY_SOURCE_ID);


                    if (data.has(KEY_TITLE))
                        item.name = data.getString(KEY_TITLE);

                    // When both title and title_ar are present, title_ar replaces the name read
                    // just above. This read has to stay after the title read to keep that
                    // precedence.
                    if (data.has(KEY_TITLE_AR))
                        item.name = (data.getString(KEY_TITLE_AR));

                    if (data.has(KEY_TITLE_EN))
                        item.nameEn = data.getString(KEY_TITLE_EN);

                    if (data.has(KEY_DESC_AR))
                        item.description = data.getString(KEY_DESC_AR);


                    if (data.has(KEY_DESC_EN))
                        item.descriptionEn = data.getString(KEY_DESC_EN);


                    if (data.has(KEY_SUPPLIER))
                        item.supplier = data.getString(KEY_SUPPLIER);

                    if (data.has(KEY_SYNAPSIS))
                        item.synapsis = data.getString(KEY_SYNAPSIS);

                    if (data.has(KEY_ALIAS))
                        item.alias = data.getString(KEY_ALIAS);

                    if (data.has(KEY_YEAR))
                        item.year = data.getString(KEY_YEAR);

                    if (data.has(KEY_FACEBOOK))
                        item.facebook = data.getString(KEY_FACEBOOK);

                    if (data.has(KEY_TWITTER))
                        item.twitter = data.getString(KEY_TWITTER);

                    if (data.has(KEY_INSTAGRAM))
                        item.instagram = data.getString(KEY_INSTAGRAM);

                    if (data.has(KEY_YOUTUBE))
                        item.youtube = data.getString(KEY_YOUTUBE);

                    if (data.has(KEY_TAGS))
                        item.tags = data.getString(KEY_TAGS);

                    if (data.has(KEY_PARENT_ID))
                        item.parentId = data.getString(KEY_PARENT_ID);


                    if (data.has(KEY_AUTHORS))
                        item.authors = data.getString(KEY_AUTHORS);

                    if (data.has(KEY_IMG))
                        item.image = data.getString(KEY_IMG);

                    if (data.has(KEY_COVER))
                        item.cover = data.getString(KEY_COVER);

                    if (data.has(KEY_APP_COVER))
                        item.appCover = data.getString(KEY_APP_COVER);

                    if (data.has(KEY_THUMBNAIL))
                        item.thumbnail = data.getString(KEY_THUMBNAIL);

                    // Three keys write item.image, and the last one present wins: img, then
                    // app_thumbnail, then image. An entry with img and app_thumbnail but no image
                    // ends up with the app_thumbnail value. Reordering these blocks changes which
                    // picture is shown.
                    if (data.has(KEY_APP_THUMBNAIL))
                        item.image = data.getString(KEY_APP_THUMBNAIL);

                    if (data.has(KEY_ATV_THUMBNAIL))
                        item.atvThumb = data.getString(KEY_ATV_THUMBNAIL);

                    if (data.has(KEY_SQUARE))
                        item.atvSquareThumb = data.getString(KEY_SQUARE);

                    if (data.has(KEY_ICON))
                        item.icon = data.getString(KEY_ICON);

                    if (data.has(KEY_APP_ICON))
                        item.appIcon = data.getString(KEY_APP_ICON);

                    if (data.has(KEY_ICON_CAT))
                        item.iconCat = data.getString(KEY_ICON_CAT);

                    if (data.has(KEY_BG))
                        item.bg = data.getString(KEY_BG);

                    if (data.has(KEY_ISCHANNEL))
                        item.isChannel = data.getString(KEY_ISCHANNEL);

                    if (data.has(KEY_SMART_TV))
                        item.smartTv = data.getString(KEY_SMART_TV);

                    if (data.has(KEY_PUBLISH))
                        item.publish = data.getString(KEY_PUBLISH);

                    if (data.has(KEY_FEATURED))
                        item.featured = data.getString(KEY_FEATURED);

                    if (data.has(KEY_PREMIUM))
                        item.premium = data.getString(KEY_PREMIUM);

                    if (data.has(KEY_GEO_COUNTRIES))
                        item.geoCountries = data.getString(KEY_GEO_COUNTRIES);

                    if (data.has(KEY_GEO_STATUS))
                        item.geoStatus = data.getString(KEY_GEO_STATUS);

                    if (data.has(KEY_CHANNEL_ID))
                        item.channelId = data.getString(KEY_CHANNEL_ID);

                    if (data.has(KEY_ORDER))
                        item.order = data.getString(KEY_ORDER);

                    if (data.has(KEY_SCHEDULE))
                        item.schedule = data.getString(KEY_SCHEDULE);

                    if (data.has(KEY_ESCHEDULE))
                        item.eschedule = data.getString(KEY_ESCHEDULE);

                    if (data.has(KEY_DELETED))
                        item.deleted = data.getString(KEY_DELETED);

                    if (data.has(KEY_CREATE_TIME))
                        item.createTime = data.getString(KEY_CREATE_TIME);

                    if (data.has(KEY_UPDATED_TIME))
                        item.updateTime = data.getString(KEY_UPDATED_TIME);

                    if (data.has(KEY_USER_ID))
                        item.userId = data.getString(KEY_USER_ID);

                    if (data.has(KEY_GEO_ZONE))
                        item.geoZone = data.getString(KEY_GEO_ZONE);

                    if (data.has(KEY_PLAYER_ID))
                        item.playerId = data.getString(KEY_PLAYER_ID);

                    if (data.has(KEY_GENRE_ID))
                        item.genreId = data.getString(KEY_GENRE_ID);

                    if (data.has(KEY_DEFAULT_EVENT))
                        item.defaultEvent = data.getString(KEY_DEFAULT_EVENT);

                    if (data.has(KEY_PUBLIC_EVENT))
                        item.publicEvent = data.getString(KEY_PUBLIC_EVENT);

                    if (data.has(KEY_META_KEYWORDS))
                        item.metaKeywords = data.getString(KEY_META_KEYWORDS);

                    if (data.has(KEY_ENDED))
                        item.ended = data.getString(KEY_ENDED);

                    if (data.has(KEY_PRODUCTION_YEAR))
                        item.productionYear = data.getString(KEY_PRODUCTION_YEAR);

                    if (data.has(KEY_LANGUAGE))
                        item.language = data.getString(KEY_LANGUAGE);

                    if (data.has(KEY_IS_RADIO))
                        item.isRadio = data.getString(KEY_IS_RADIO);

                    if (data.has(KEY_SYNC_CAT_ID))
                        item.syncCatId = data.getString(KEY_SYNC_CAT_ID);

                    if (data.has(KEY_SYNC_CAT_TYPE))
                        item.syncCatType = data.getString(KEY_SYNC_CAT_TYPE);

                    if (data.has(KEY_GROUP_ID))
                        item.groupId = data.getString(KEY_GROUP_ID);

                    if (data.has(KEY_PARENTAL_GUIDE))
                        item.parentalGuide = data.getString(KEY_PARENTAL_GUIDE);

                    if (data.has(KEY_DISPLAY_RESOLUTION))
                        item.displayResolution = data.getString(KEY_DISPLAY_RESOLUTION);

                    if (data.has(KEY_CH_ID))
                        item.chId = data.getString(KEY_CH_ID);

                    if (data.has(KEY_SEASONS_COUNT))
                        item.seasonsCount = data.getString(KEY_SEASONS_COUNT);

                    if (data.has(KEY_FAVED_ID))
                        item.favId = data.getString(KEY_FAVED_ID);

                    if (data.has(KEY_FAV_TYPE))
                        item.favType = data.getString(KEY_FAV_TYPE);

                    if (data.has(KEY_THEME_COLOR_PROGRAMS))
                        item.themeColor = data.getString(KEY_THEME_COLOR_PROGRAMS);

                    if (data.has(KEY_BREIF))
                        item.brief = data.getString(KEY_BREIF);

                    if (data.has(KEY_PRICE))
                        item.price = data.getString(KEY_PRICE);

                    if (data.has(KEY_ISSUE_DATE))
                        item.issueDate = data.getString(KEY_ISSUE_DATE);

                    if (data.has(KEY_IMAGE))
                        item.image = data.getString(KEY_IMAGE);

                    if (data.has(KEY_EXTERNAL_LINK))
                        item.externalLink = data.getString(KEY_EXTERNAL_LINK);

                    if (data.has(KEY_ITEM_PURCHASE_ID))
                        item.itemPurchaseId = data.getString(KEY_ITEM_PURCHASE_ID);


                    // only published programs are listed
                    if (item.publish != null && item.publish.equals("yes"))
                        programs.add(item);

                }
            }
        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }


        // Entries whose publish is missing or not exactly "yes" (case-sensitive) are left out.
        // This list can therefore be shorter than the source array, or empty even for valid input.
        return programs;

    }

    /**
     * Builds Actor entries from a top-level array. The name and description keys differ from the
     * program keys (fullname, description). Nothing is filtered, so every element that parses is
     * returned in source order.
     */
    public static List<ListItem> parseActors(String jsonString, boolean isGen) {
        List<ListItem> items = new ArrayList<>();
        try {

            // Only a bare top-level array is accepted here. A response wrapped as an object
            // throws, and an empty list is returned.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                Actor item = new Actor();

                if (data.has(KEY_ID))
                    item.id = data.getString(KEY_ID);

                if (data.has(KEY_FULL_NAME))
                    item.title = data.getString(KEY_FULL_NAME);

                if (data.has(KEY_FULL_NAME_EN))
                    item.title_en = data.getString(KEY_FULL_NAME_EN);

                if (data.has(KEY_DESCRIPTION))
                    item.description = data.getString(KEY_DESCRIPTION);

                if (data.has(KEY_DESCRIPTION_EN))
                    item.description_en = data.getString(KEY_DESCRIPTION_EN);

                // isGen picks the picture source: the url key when true, the icon key otherwise.
                // The other key is ignored even when present.
                if (isGen) {
                    if (data.has(KEY_URL))
                        item.image = data.getString(KEY_URL);
                } else {
                    if (data.has(KEY_ICON))
                        item.image = data.getString(KEY_ICON);
                }
                if (data.has(KEY_SHOWID))
                    item.showId = data.getString(KEY_SHOWID);

                if (data.has(KEY_CAST_COLOR))
                    item.cast_color = data.getString(KEY_CAST_COLOR);

                // Actors are added whether or not any key was found, so an empty object still
                // produces an entry.
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


    /**
     * Builds Category entries. Only id and the two titles are copied, and every parsed entry is
     * kept in source order.
     */
    public static ArrayList<Category> parseCategories(String jsonString) {
        ArrayList<Category> categories = new ArrayList<>();

        JSONArray dataArray = null;
        try {
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                dataArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Two response shapes are read. Either "data" is an object holding a "categories"
                // array, or "data" is the array itself. A "data" object without "categories"
                // leaves dataArray null and the result empty.
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    if (object.has("categories")) {
                        dataArray = object.getJSONArray("categories");
                    }
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    dataArray = jsonObject.getJSONArray("data");
                }
            }


            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject data = dataArray.getJSONObject(i);

                    Category item = new Category();

                    // A category without an id key is still added, with id left as the new object
                    // had it.
                    if (data.has(KEY_ID))
                        item.id = data.getString(KEY_ID);

                    if (data.has(KEY_TITLE_AR))
                        item.title_ar = data.getString(KEY_TITLE_AR);

                    if (data.has(KEY_TITLE_EN))
                        item.title_en = data.getString(KEY_TITLE_EN);

                    if (data.has(KEY_FEATURED))
                        data.getString(KEY_FEATURED);


                    categories.add(item);
                }
            }

        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }
        return categories;
    }
}
