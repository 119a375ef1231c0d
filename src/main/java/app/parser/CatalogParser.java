/*
 * Turns JSON text from catalog, category and issue responses into model objects, returned as
 * lists, as maps from a group name to a list, or as one Gallery. Most methods first find the array
 * to walk, either by testing whether the text opens with an array or an object and probing wrapper
 * keys such as "data", "results" or "shows", or by iterating nested object keys. They then build
 * one model object per element, copying a field only when its key is present. Several keep only
 * elements whose "publish" text is exactly "yes". Every method catches JSONException and returns
 * what it had gathered.
 */
package app.parser;

import app.model.ListItem;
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
import ae.admedia.majid.emag.R;
import android.content.Context;
import app.util.MapFactory;
import java.util.HashMap;
import android.text.TextUtils;
import app.model.Gallery;
import app.dialog.AppUtils;
import java.util.Iterator;
import app.model.Category2;

public class CatalogParser {
    /**
     * Field names read by parseItems, parsePrograms, parseActors and parseCategories. The methods
     * from parseCatalog onward spell the same names as string literals. Renaming a constant here
     * therefore changes only those first four parsers, and they can then disagree with the rest
     * about which response field they read.
     */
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
    /**
     * JSONObject key lookups are case-sensitive, so mixed-case names such as this one, smartTV and
     * showId must match the response exactly. A field sent as "ispage" would not be found by has
     * and would be skipped without any error.
     */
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
    /**
     * The only key in this file that is read with getInt rather than getString. Its read can
     * therefore fail on values that the string reads accept.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_SHOW_TITLE_AR = "show_title_ar";
    private static final String KEY_SHOW_TITLE_EN = "show_title_en";
    private static final String KEY_SHOW_BASE_TITLE_AR = "show_base_title_ar";
    private static final String KEY_SHOW_BASE_TITLE_EN = "show_base_title_en";
    private static final String KEY_EXCLUSIVE = "exclusive";
    private static final String KEY_SUBSCRIPTION = "subscription";

    /**
     * Both theme-colour constants hold the same text. parseItems and parsePrograms therefore read
     * one and the same response field, and changing only one constant would split them.
     */
    private static final String KEY_THEME_COLOR_CAT = "theme_color";
    private static final String KEY_THEME_COLOR_PROGRAMS = "theme_color";

    //other keys
    private static final String KEY_SUPPLIER = "supplier";
    /**
     * The same "synapsis" spelling appears in every parser here, both as this constant and as the
     * literal used by the later methods. The key has to match the response text exactly, so all of
     * them must change together.
     */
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
    /**
     * parsePrograms writes this key's value into item.image, not into a thumbnail field. It
     * therefore competes with img and image for that single field, and the order of the reads
     * decides which value survives.
     */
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
    /**
     * A key distinct from channel_id. parsePrograms keeps the two in separate fields, chId and
     * channelId, so an element may carry both values at once.
     */
    private static final String KEY_CH_ID = "ch_id";
    private static final String KEY_FAVED_ID = "faved_id";
    private static final String KEY_FAV_TYPE = "fav_type";
    /**
     * The key text is "breif". This is the same spelling the later parsers use as a literal.
     * Changing it here alone would make parsePrograms read a different field from the others.
     */
    private static final String KEY_BREIF = "breif";
    private static final String KEY_PRICE = "price";
    private static final String KEY_ISSUE_DATE = "issue_date";
    /**
     * The third and last writer of item.image in parsePrograms. Because it is read after img and
     * app_thumbnail, it wins over both whenever it is present.
     */
    private static final String KEY_IMAGE = "image";
    private static final String KEY_EXTERNAL_LINK = "external_link";
    private static final String KEY_ITEM_PURCHASE_ID = "item_purchase_id";
    /**
     * parseActors stores this value as the actor's title. parseCatalog instead passes the literal
     * "fullname" to setFullName.
     */
    private static final String KEY_FULL_NAME = "fullname";
    private static final String KEY_FULL_NAME_EN = "fullname_en";
    private static final String KEY_DESCRIPTION = "description";
    /**
     * Same text as KEY_DESC_EN. parseActors reads the English description through this constant,
     * while parseItems and parsePrograms use the other one.
     */
    private static final String KEY_DESCRIPTION_EN = "description_en";
    private static final String KEY_SHOWID = "showId";
    private static final String KEY_CAST_COLOR = "cast_color";


    /**
     * Builds one ContentItem per element of a top-level array, or of the array under "data" when
     * the text is an object; an object without "data" yields an empty list. Each item receives
     * only id (into both id and mediaId), img, category_id, cat_ar and theme_color, with
     * parent_cat_id as the themeColor default. There is no publish test here, so every well-formed
     * element is kept, in input order. A JSONException ends the walk, and the items built before
     * it are returned.
     */
    public static List<ContentItem> parseItems(String jsonString, String parent_cat_id) {
        List<ContentItem> items = new ArrayList<>();
        // Stays null for any top-level value that is neither an array nor an object holding
        // "data". A null here leads straight to the empty result.
        JSONArray dataArray = null;
        try {

            // nextValue only reads the first JSON value to learn its type; the whole text is then
            // parsed again into that type. Empty or malformed text throws JSONException at this
            // point, and the catch below turns that into an empty list.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                dataArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Only the presence of "data" is tested. A "data" value that is an object or a
                // string makes getJSONArray throw, so the call returns an empty list;
                // parsePrograms checks the type first and returns empty without the exception.
                if (jsonObject.has("data")) {
                    dataArray = jsonObject.getJSONArray("data");
                }
            }

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, for example a bare
                    // number. The loop stops there, and only the items from earlier elements are
                    // returned.
                    JSONObject data = dataArray.getJSONObject(i);

                    ContentItem item = new ContentItem();

                    // the given value is the fallback until "theme_color" overrides it
                    item.themeColor = parent_cat_id;
                    // getString on Android also accepts a JSON number and returns its text, so
                    // "id": 42 arrives as "42". The same string is stored in both id and mediaId.
                    if (data.has(KEY_ID))
                        item.id = item.mediaId = data.getString(KEY_ID);

                    if (data.has(KEY_URL))
                        data.getString(KEY_URL);

                    // img is the only key that this parser stores into item.image.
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

                    // The category id is kept in supplierKey. Code that needs the category of an
                    // item built by this parser must read it from that field.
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

                    // The item's title comes only from cat_ar; title, title_ar and title_en do not
                    // set it in this method. An element without cat_ar therefore keeps whatever
                    // title a new ContentItem starts with.
                    if (data.has(KEY_CAT_AR))
                        item.title = data.getString(KEY_CAT_AR);

                    if (data.has(KEY_ATV_THUMBNAIL))
                        data.getString(KEY_ATV_THUMBNAIL);

                    // getInt succeeds for numbers and for numeric text such as "3", but throws
                    // JSONException for text like "abc". That ends the whole parse, so this
                    // element and every later one are missing from the returned list.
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

                    // Example: parent_cat_id "12" with theme_color "#336699" leaves themeColor as
                    // "#336699". The same element without theme_color keeps "12".
                    if (data.has(KEY_THEME_COLOR_CAT))
                        item.themeColor = (data.getString(KEY_THEME_COLOR_CAT));

                    // The item is added only after every read above has run. An element whose
                    // reads throw is never added, and neither is anything after it.
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught. After the trace is printed, the list as filled so far
            // is returned; it is never null.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Builds MediaItem objects from the top-level array or from a "data" array and returns only
     * those whose publish value is exactly "yes". The comparison is case-sensitive, so "Yes" or
     * "1" is dropped. A "data" value of another type gives an empty list without an exception. The
     * list keeps input order.
     */
    public static List<ContentItem> parsePrograms(String jsonString) {

        List<ContentItem> programs = new ArrayList<>();
        // Null means no usable array was found, and the empty list is returned.
        JSONArray dataArray = null;
        try {
            // Reads only the first value to choose between the array and object forms. Empty or
            // malformed text throws here and is caught below.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                dataArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Both conditions are needed. Testing has alone would let an object or string
                // reach getJSONArray, which would throw.
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    dataArray = jsonObject.getJSONArray("data");
                }
            }

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // A non-object element throws here and stops the loop. Programs already added
                    // to the list are kept.
                    JSONObject data = dataArray.getJSONObject(i);

                    // Each MediaItem goes into a list typed as ContentItem, so callers see the
                    // base type and need a cast to reach MediaItem-only fields.
                    MediaItem item = new MediaItem();

                    // Set before any field is read, and no key in this parser changes it. Every
                    // returned program therefore has intro false.
                    item.intro = false;

                    // id and mediaId receive the same string, as in parseItems.
                    if (data.has(KEY_ID))
                        item.id = item.mediaId = data.getString(KEY_ID);

                    // source_id is stored apart from id, and neither value replaces the other in
                    // this parser.
                    if (data.has(KEY_SOURCE_ID))
                        item.sourceId = data.getString(KEY_SOURCE_ID);


                    if (data.has(KEY_TITLE))
                        item.title = data.getString(KEY_TITLE);

                    // When both title and title_ar are present, title_ar replaces the title read
                    // just above. This read has to stay after the title read to keep that
                    // precedence.
                    if (data.has(KEY_TITLE_AR))
                        item.title = (data.getString(KEY_TITLE_AR));

                    // title_en goes to its own field and takes no part in the title precedence
                    // above.
                    if (data.has(KEY_TITLE_EN))
                        item.titleEn = data.getString(KEY_TITLE_EN);

                    // The Arabic description fills description, while the English one goes to
                    // descriptionEn below. Neither read falls back to the other when a key is
                    // missing.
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

                    // item.image is written by three keys in this order: img, app_thumbnail,
                    // image; the last one present wins. Example: img "a.jpg" with image "b.jpg"
                    // leaves "b.jpg", while img alone leaves "a.jpg". Reordering these reads
                    // changes which value ends up in item.image.
                    if (data.has(KEY_IMG))
                        item.image = data.getString(KEY_IMG);

                    // cover and app_cover land in primaryImage and secondaryImage. These fields
                    // are separate from item.image, so the cover keys never compete with the three
                    // image keys.
                    if (data.has(KEY_COVER))
                        item.primaryImage = data.getString(KEY_COVER);

                    if (data.has(KEY_APP_COVER))
                        item.secondaryImage = data.getString(KEY_APP_COVER);

                    // thumbnail has its own field here, whereas app_thumbnail below writes
                    // item.image instead.
                    if (data.has(KEY_THUMBNAIL))
                        item.thumbnail = data.getString(KEY_THUMBNAIL);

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

                    // Flags such as ischannel, smartTV and featured are kept as the raw strings
                    // returned by getString. No boolean conversion happens here, so readers
                    // compare the text themselves.
                    if (data.has(KEY_ISCHANNEL))
                        item.isChannel = data.getString(KEY_ISCHANNEL);

                    if (data.has(KEY_SMART_TV))
                        item.smartTv = data.getString(KEY_SMART_TV);

                    // publish is stored as given and tested only after all other reads. A missing
                    // key leaves it null, which the final test treats the same as any value other
                    // than "yes".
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

                    // order is stored as text and not converted to a number here.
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

                    // ch_id is read into chId independently of channel_id above, so an element may
                    // carry both values.
                    if (data.has(KEY_CH_ID))
                        item.chId = data.getString(KEY_CH_ID);

                    if (data.has(KEY_SEASONS_COUNT))
                        item.seasonsCount = data.getString(KEY_SEASONS_COUNT);

                    // faved_id is stored in favId, and fav_type in favType just below.
                    if (data.has(KEY_FAVED_ID))
                        item.favId = data.getString(KEY_FAVED_ID);

                    if (data.has(KEY_FAV_TYPE))
                        item.favType = data.getString(KEY_FAV_TYPE);

                    // The same response key as in parseItems, read through the second constant
                    // that holds identical text.
                    if (data.has(KEY_THEME_COLOR_PROGRAMS))
                        item.themeColor = data.getString(KEY_THEME_COLOR_PROGRAMS);

                    // The value is stored in item.brief.
                    if (data.has(KEY_BREIF))
                        item.brief = data.getString(KEY_BREIF);

                    if (data.has(KEY_PRICE))
                        item.price = data.getString(KEY_PRICE);

                    // issue_date is stored in item.date.
                    if (data.has(KEY_ISSUE_DATE))
                        item.date = data.getString(KEY_ISSUE_DATE);

                    // The last writer of item.image, so image beats both app_thumbnail and img in
                    // this method. parseItems2 reads img once more after image, so there img has
                    // the last word instead.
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
            // The trace is printed, and the published programs found before the failing element
            // are returned.
            e.printStackTrace();
        }


        return programs;

    }

    /**
     * Builds Actor items from text that must be a JSON array at the top. An object, even one with
     * a "data" array, throws at once and gives an empty list. There is no publish test, so every
     * well-formed element becomes an Actor. isGen picks the image source: the "url" key when true,
     * the "icon" key when false; the other key is ignored.
     */
    public static List<ContentItem> parseActors(String jsonString, boolean isGen) {
        List<ContentItem> items = new ArrayList<>();
        try {

            // Unlike the other list parsers, no shape detection is done here. The JSONArray
            // constructor throws on anything but an array, and the catch returns the empty list.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                Actor item = new Actor();

                // Only id is assigned here, while parseItems and parsePrograms also copy it into
                // mediaId.
                if (data.has(KEY_ID))
                    item.id = data.getString(KEY_ID);

                // fullname becomes title and fullname_en becomes title_en. The actor's name
                // therefore sits in the same title field that the other ContentItem types use.
                if (data.has(KEY_FULL_NAME))
                    item.title = data.getString(KEY_FULL_NAME);

                if (data.has(KEY_FULL_NAME_EN))
                    item.title_en = data.getString(KEY_FULL_NAME_EN);

                // Actors use the plain "description" key for the default text, not
                // "description_ar" as programs do.
                if (data.has(KEY_DESCRIPTION))
                    item.description = data.getString(KEY_DESCRIPTION);

                if (data.has(KEY_DESCRIPTION_EN))
                    item.description_en = data.getString(KEY_DESCRIPTION_EN);

                // Example: {"url":"u.png","icon":"i.png"} gives image "u.png" when isGen is true
                // and "i.png" when it is false. With isGen true and no url key, image is left
                // unset even if icon exists.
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

                // Added unconditionally, so the result has one actor per array element unless an
                // element throws.
                items.add(item);
            }
        } catch (JSONException e) {
            // After the trace is printed, the actors parsed before the failure are returned.
            e.printStackTrace();
        }
        return items;
    }


    /**
     * Builds Category objects from a bare array, from {"data": [...]}, or from {"data":
     * {"categories": [...]}}. A "data" object without "categories", or any other shape, gives an
     * empty list. Each category receives only its id, the Arabic title through setTitleAr, and
     * title_en. Every element is kept, in input order.
     */
    public static ArrayList<Category> parseCategories(String jsonString) {
        ArrayList<Category> categories = new ArrayList<>();

        JSONArray dataArray = null;
        try {
            // Reads only the first value to pick the form; empty or malformed text throws and the
            // list comes back empty.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                dataArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // The object form is tested first, and the array form only when "data" is not an
                // object. A "data" object never falls back to any other path, even when it lacks
                // "categories".
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    // A "categories" value that is not an array makes getJSONArray throw, and the
                    // empty list is returned.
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

                    if (data.has(KEY_ID))
                        item.id = data.getString(KEY_ID);

                    // The Arabic title goes through the setter, while the English title is written
                    // straight to the public field.
                    if (data.has(KEY_TITLE_AR))
                        item.setTitleAr(data.getString(KEY_TITLE_AR));

                    if (data.has(KEY_TITLE_EN))
                        item.title_en = data.getString(KEY_TITLE_EN);

                    if (data.has(KEY_FEATURED))
                        data.getString(KEY_FEATURED);


                    // Every category is kept; no publish or featured value is consulted when
                    // deciding what to return.
                    categories.add(item);
                }
            }

        } catch (
                JSONException e)

        {
            // The trace is printed and the categories read before the failure are returned.
            e.printStackTrace();
        }
        return categories;
    }

    // Turns a JSON catalog response into lists of programs, movies, series and authors,
    // keyed by their localized section title. On a parse error the sections read so far are returned.
    public static HashMap<String, List<ContentItem>> parseCatalog(Context context, String content) {
        // Sections are put only when they end with at least one item. A missing section name
        // therefore means the array was absent, was not an array, was empty, or had nothing
        // published.
        HashMap<String, List<ContentItem>> map = MapFactory.newHashMap();
        try {
            // The top level must be an object; an array or malformed text throws, and the empty
            // map is returned.
            JSONObject root = new JSONObject(content);
            // A "programs" value that is not an array is skipped without error, and parsing moves
            // on to movies.
            if (root.has("programs") && (root.get("programs") instanceof JSONArray)) {
                JSONArray programsArray = root.getJSONArray("programs");
                // A raw ArrayList is used so that it can be put into the map of List<ContentItem>.
                // Only MediaItem objects are added to it.
                ArrayList programs = new ArrayList();
                for (int i = 0; i < programsArray.length(); i++) {
                    JSONObject programJson = programsArray.getJSONObject(i);
                    MediaItem program = new MediaItem();
                    // Each item from this method is flagged as a search result before any field is
                    // read. No other parser in this file calls setSearchResult.
                    program.setSearchResult(true);
                    // The total lives on the root object, not on the element, and is copied onto
                    // every program. Example: programs_total "37" with five array entries gives
                    // five items, each with total "37".
                    if (root.has("programs_total")) {
                        program.setTotal(root.getString("programs_total"));
                    }
                    // This method uses setters rather than public fields and reads only title_ar
                    // and title_en for titles. A plain "title" key is ignored here.
                    if (programJson.has("id")) {
                        program.setId(programJson.getString("id"));
                    }
                    if (programJson.has("source_id")) {
                        program.setSourceId(programJson.getString("source_id"));
                    }
                    if (programJson.has("title_ar")) {
                        program.setTitleAr(programJson.getString("title_ar"));
                    }
                    if (programJson.has("title_en")) {
                        program.setTitleEn(programJson.getString("title_en"));
                    }
                    if (programJson.has("description_ar")) {
                        program.setDescriptionAr(programJson.getString("description_ar"));
                    }
                    if (programJson.has("description_en")) {
                        program.setDescriptionEn(programJson.getString("description_en"));
                    }
                    if (programJson.has("supplier")) {
                        program.setSupplier(programJson.getString("supplier"));
                    }
                    if (programJson.has("synapsis")) {
                        program.setSynapsis(programJson.getString("synapsis"));
                    }
                    if (programJson.has("alias")) {
                        program.setAlias(programJson.getString("alias"));
                    }
                    if (programJson.has("year")) {
                        program.setYear(programJson.getString("year"));
                    }
                    if (programJson.has("facebook")) {
                        program.setFacebook(programJson.getString("facebook"));
                    }
                    if (programJson.has("twitter")) {
                        program.setTwitter(programJson.getString("twitter"));
                    }
                    if (programJson.has("instagram")) {
                        program.setInstagram(programJson.getString("instagram"));
                    }
                    if (programJson.has("youtube")) {
                        program.setYoutube(programJson.getString("youtube"));
                    }
                    if (programJson.has("tags")) {
                        program.setTags(programJson.getString("tags"));
                    }
                    if (programJson.has("parent_id")) {
                        program.setParentId(programJson.getString("parent_id"));
                    }
                    if (programJson.has("authors")) {
                        program.setAuthors(programJson.getString("authors"));
                    }
                    // Images come through cover, app_cover, thumbnail, app_thumbnail,
                    // atv_thumbnail, atv_square and the icon keys. img and image are not read in
                    // this method, so setImage is never called here.
                    if (programJson.has("cover")) {
                        program.setCover(programJson.getString("cover"));
                    }
                    if (programJson.has("app_cover")) {
                        program.setAppCover(programJson.getString("app_cover"));
                    }
                    if (programJson.has("thumbnail")) {
                        program.setThumbnail(programJson.getString("thumbnail"));
                    }
                    // app_thumbnail goes through setAppThumbnail here. parseItems2 and the parsers
                    // after it route the same key to setImage instead.
                    if (programJson.has("app_thumbnail")) {
                        program.setAppThumbnail(programJson.getString("app_thumbnail"));
                    }
                    if (programJson.has("atv_thumbnail")) {
                        program.setAtvThumbnail(programJson.getString("atv_thumbnail"));
                    }
                    if (programJson.has("atv_square")) {
                        program.setAtvSquare(programJson.getString("atv_square"));
                    }
                    if (programJson.has("icon")) {
                        program.setIcon(programJson.getString("icon"));
                    }
                    if (programJson.has("app_icon")) {
                        program.setAppIcon(programJson.getString("app_icon"));
                    }
                    if (programJson.has("icon_cat")) {
                        program.setIconCat(programJson.getString("icon_cat"));
                    }
                    if (programJson.has("bg")) {
                        program.setBg(programJson.getString("bg"));
                    }
                    if (programJson.has("ischannel")) {
                        program.setIsChannel(programJson.getString("ischannel"));
                    }
                    if (programJson.has("smartTV")) {
                        program.setSmartTv(programJson.getString("smartTV"));
                    }
                    // Kept as text and tested only once all fields of the program have been read.
                    if (programJson.has("publish")) {
                        program.setPublish(programJson.getString("publish"));
                    }
                    if (programJson.has("featured")) {
                        program.setFeatured(programJson.getString("featured"));
                    }
                    if (programJson.has("premium")) {
                        program.setPremium(programJson.getString("premium"));
                    }
                    if (programJson.has("geo_countries")) {
                        program.setGeoCountries(programJson.getString("geo_countries"));
                    }
                    if (programJson.has("geo_status")) {
                        program.setGeoStatus(programJson.getString("geo_status"));
                    }
                    if (programJson.has("channel_id")) {
                        program.setChannelId(programJson.getString("channel_id"));
                    }
                    if (programJson.has("order")) {
                        program.setOrder(programJson.getString("order"));
                    }
                    if (programJson.has("schedule")) {
                        program.setSchedule(programJson.getString("schedule"));
                    }
                    if (programJson.has("eschedule")) {
                        program.setEschedule(programJson.getString("eschedule"));
                    }
                    if (programJson.has("deleted")) {
                        program.setDeleted(programJson.getString("deleted"));
                    }
                    if (programJson.has("create_time")) {
                        program.setCreateTime(programJson.getString("create_time"));
                    }
                    if (programJson.has("update_time")) {
                        program.setUpdateTime(programJson.getString("update_time"));
                    }
                    if (programJson.has("user_id")) {
                        program.setUserId(programJson.getString("user_id"));
                    }
                    if (programJson.has("geo_zone")) {
                        program.setGeoZone(programJson.getString("geo_zone"));
                    }
                    if (programJson.has("player_id")) {
                        program.setPlayerId(programJson.getString("player_id"));
                    }
                    if (programJson.has("genre_id")) {
                        program.setGenreId(programJson.getString("genre_id"));
                    }
                    if (programJson.has("default_event")) {
                        program.setDefaultEvent(programJson.getString("default_event"));
                    }
                    if (programJson.has("public_event")) {
                        program.setPublicEvent(programJson.getString("public_event"));
                    }
                    if (programJson.has("meta_keywords")) {
                        program.setMetaKeywords(programJson.getString("meta_keywords"));
                    }
                    if (programJson.has("ended")) {
                        program.setEnded(programJson.getString("ended"));
                    }
                    if (programJson.has("production_year")) {
                        program.setProductionYear(programJson.getString("production_year"));
                    }
                    if (programJson.has("language")) {
                        program.setLanguage(programJson.getString("language"));
                    }
                    if (programJson.has("is_radio")) {
                        program.setIsRadio(programJson.getString("is_radio"));
                    }
                    if (programJson.has("sync_cat_id")) {
                        program.setSyncCatId(programJson.getString("sync_cat_id"));
                    }
                    if (programJson.has("sync_cat_type")) {
                        program.setSyncCatType(programJson.getString("sync_cat_type"));
                    }
                    if (programJson.has("group_id")) {
                        program.setGroupId(programJson.getString("group_id"));
                    }
                    if (programJson.has("parental_guide")) {
                        program.setParentalGuide(programJson.getString("parental_guide"));
                    }
                    if (programJson.has("display_resolution")) {
                        program.setDisplayResolution(programJson.getString("display_resolution"));
                    }
                    if (programJson.has("ch_id")) {
                        program.setChId(programJson.getString("ch_id"));
                    }
                    if (programJson.has("seasons_count")) {
                        program.setSeasonsCount(programJson.getString("seasons_count"));
                    }
                    if (programJson.has("faved_id")) {
                        program.setFavedId(programJson.getString("faved_id"));
                    }
                    if (programJson.has("fav_type")) {
                        program.setFavType(programJson.getString("fav_type"));
                    }
                    if (programJson.has("exclusive")) {
                        program.setExclusive(programJson.getString("exclusive"));
                    }
                    if (programJson.has("subscription")) {
                        program.setSubscription(programJson.getString("subscription"));
                    }
                    if (programJson.has("theme_color")) {
                        program.setThemeColor(programJson.getString("theme_color"));
                    }
                    if (programJson.has("theme_color")) {
                        program.setThemeColor(programJson.getString("theme_color"));
                    }
                    // only items flagged "yes" are listed
                    if (program.getPublish() != null && program.getPublish().equals("yes")) {
                        programs.add(program);
                    }
                }
                // context.getString turns the resource id into the localized section name, so the
                // map keys change with the device language. Callers must look sections up with the
                // same resource strings. context must be non-null whenever a section has items.
                if (programs.size() > 0) {
                    map.put(context.getString(R.string.str_program), programs);
                }
            }
            // Movies follow the same steps as programs, but read total_durations and do not read
            // subscription. Otherwise the field list matches.
            if (root.has("movies") && (root.get("movies") instanceof JSONArray)) {
                JSONArray moviesArray = root.getJSONArray("movies");
                ArrayList movies = new ArrayList();
                for (int i = 0; i < moviesArray.length(); i++) {
                    JSONObject movieJson = moviesArray.getJSONObject(i);
                    MediaItem movie = new MediaItem();
                    movie.setSearchResult(true);
                    // movies_total from the root object is copied onto every movie, not only onto
                    // the first one.
                    if (root.has("movies_total")) {
                        movie.setTotal(root.getString("movies_total"));
                    }
                    if (movieJson.has("id")) {
                        movie.setId(movieJson.getString("id"));
                    }
                    if (movieJson.has("source_id")) {
                        movie.setSourceId(movieJson.getString("source_id"));
                    }
                    if (movieJson.has("title_ar")) {
                        movie.setTitleAr(movieJson.getString("title_ar"));
                    }
                    if (movieJson.has("title_en")) {
                        movie.setTitleEn(movieJson.getString("title_en"));
                    }
                    if (movieJson.has("description_ar")) {
                        movie.setDescriptionAr(movieJson.getString("description_ar"));
                    }
                    if (movieJson.has("description_en")) {
                        movie.setDescriptionEn(movieJson.getString("description_en"));
                    }
                    if (movieJson.has("supplier")) {
                        movie.setSupplier(movieJson.getString("supplier"));
                    }
                    if (movieJson.has("synapsis")) {
                        movie.setSynapsis(movieJson.getString("synapsis"));
                    }
                    if (movieJson.has("alias")) {
                        movie.setAlias(movieJson.getString("alias"));
                    }
                    if (movieJson.has("year")) {
                        movie.setYear(movieJson.getString("year"));
                    }
                    if (movieJson.has("facebook")) {
                        movie.setFacebook(movieJson.getString("facebook"));
                    }
                    if (movieJson.has("twitter")) {
                        movie.setTwitter(movieJson.getString("twitter"));
                    }
                    if (movieJson.has("instagram")) {
                        movie.setInstagram(movieJson.getString("instagram"));
                    }
                    if (movieJson.has("youtube")) {
                        movie.setYoutube(movieJson.getString("youtube"));
                    }
                    if (movieJson.has("tags")) {
                        movie.setTags(movieJson.getString("tags"));
                    }
                    if (movieJson.has("parent_id")) {
                        movie.setParentId(movieJson.getString("parent_id"));
                    }
                    if (movieJson.has("authors")) {
                        movie.setAuthors(movieJson.getString("authors"));
                    }
                    if (movieJson.has("cover")) {
                        movie.setCover(movieJson.getString("cover"));
                    }
                    if (movieJson.has("app_cover")) {
                        movie.setAppCover(movieJson.getString("app_cover"));
                    }
                    if (movieJson.has("thumbnail")) {
                        movie.setThumbnail(movieJson.getString("thumbnail"));
                    }
                    if (movieJson.has("app_thumbnail")) {
                        movie.setAppThumbnail(movieJson.getString("app_thumbnail"));
                    }
                    if (movieJson.has("atv_thumbnail")) {
                        movie.setAtvThumbnail(movieJson.getString("atv_thumbnail"));
                    }
                    if (movieJson.has("atv_square")) {
                        movie.setAtvSquare(movieJson.getString("atv_square"));
                    }
                    if (movieJson.has("icon")) {
                        movie.setIcon(movieJson.getString("icon"));
                    }
                    if (movieJson.has("app_icon")) {
                        movie.setAppIcon(movieJson.getString("app_icon"));
                    }
                    if (movieJson.has("icon_cat")) {
                        movie.setIconCat(movieJson.getString("icon_cat"));
                    }
                    if (movieJson.has("bg")) {
                        movie.setBg(movieJson.getString("bg"));
                    }
                    if (movieJson.has("ischannel")) {
                        movie.setIsChannel(movieJson.getString("ischannel"));
                    }
                    if (movieJson.has("smartTV")) {
                        movie.setSmartTv(movieJson.getString("smartTV"));
                    }
                    if (movieJson.has("publish")) {
                        movie.setPublish(movieJson.getString("publish"));
                    }
                    if (movieJson.has("featured")) {
                        movie.setFeatured(movieJson.getString("featured"));
                    }
                    if (movieJson.has("premium")) {
                        movie.setPremium(movieJson.getString("premium"));
                    }
                    if (movieJson.has("geo_countries")) {
                        movie.setGeoCountries(movieJson.getString("geo_countries"));
                    }
                    if (movieJson.has("geo_status")) {
                        movie.setGeoStatus(movieJson.getString("geo_status"));
                    }
                    if (movieJson.has("channel_id")) {
                        movie.setChannelId(movieJson.getString("channel_id"));
                    }
                    if (movieJson.has("order")) {
                        movie.setOrder(movieJson.getString("order"));
                    }
                    if (movieJson.has("schedule")) {
                        movie.setSchedule(movieJson.getString("schedule"));
                    }
                    if (movieJson.has("eschedule")) {
                        movie.setEschedule(movieJson.getString("eschedule"));
                    }
                    if (movieJson.has("deleted")) {
                        movie.setDeleted(movieJson.getString("deleted"));
                    }
                    if (movieJson.has("create_time")) {
                        movie.setCreateTime(movieJson.getString("create_time"));
                    }
                    if (movieJson.has("update_time")) {
                        movie.setUpdateTime(movieJson.getString("update_time"));
                    }
                    if (movieJson.has("user_id")) {
                        movie.setUserId(movieJson.getString("user_id"));
                    }
                    if (movieJson.has("geo_zone")) {
                        movie.setGeoZone(movieJson.getString("geo_zone"));
                    }
                    if (movieJson.has("player_id")) {
                        movie.setPlayerId(movieJson.getString("player_id"));
                    }
                    if (movieJson.has("genre_id")) {
                        movie.setGenreId(movieJson.getString("genre_id"));
                    }
                    if (movieJson.has("default_event")) {
                        movie.setDefaultEvent(movieJson.getString("default_event"));
                    }
                    if (movieJson.has("public_event")) {
                        movie.setPublicEvent(movieJson.getString("public_event"));
                    }
                    if (movieJson.has("meta_keywords")) {
                        movie.setMetaKeywords(movieJson.getString("meta_keywords"));
                    }
                    if (movieJson.has("ended")) {
                        movie.setEnded(movieJson.getString("ended"));
                    }
                    if (movieJson.has("production_year")) {
                        movie.setProductionYear(movieJson.getString("production_year"));
                    }
                    if (movieJson.has("language")) {
                        movie.setLanguage(movieJson.getString("language"));
                    }
                    if (movieJson.has("is_radio")) {
                        movie.setIsRadio(movieJson.getString("is_radio"));
                    }
                    if (movieJson.has("sync_cat_id")) {
                        movie.setSyncCatId(movieJson.getString("sync_cat_id"));
                    }
                    if (movieJson.has("sync_cat_type")) {
                        movie.setSyncCatType(movieJson.getString("sync_cat_type"));
                    }
                    if (movieJson.has("group_id")) {
                        movie.setGroupId(movieJson.getString("group_id"));
                    }
                    if (movieJson.has("parental_guide")) {
                        movie.setParentalGuide(movieJson.getString("parental_guide"));
                    }
                    if (movieJson.has("display_resolution")) {
                        movie.setDisplayResolution(movieJson.getString("display_resolution"));
                    }
                    if (movieJson.has("ch_id")) {
                        movie.setChId(movieJson.getString("ch_id"));
                    }
                    if (movieJson.has("seasons_count")) {
                        movie.setSeasonsCount(movieJson.getString("seasons_count"));
                    }
                    if (movieJson.has("faved_id")) {
                        movie.setFavedId(movieJson.getString("faved_id"));
                    }
                    if (movieJson.has("fav_type")) {
                        movie.setFavType(movieJson.getString("fav_type"));
                    }
                    if (movieJson.has("exclusive")) {
                        movie.setExclusive(movieJson.getString("exclusive"));
                    }
                    if (movieJson.has("theme_color")) {
                        movie.setThemeColor(movieJson.getString("theme_color"));
                    }
                    // Only the movies section of this method reads total_durations.
                    if (movieJson.has("total_durations")) {
                        movie.setTotalDurations(movieJson.getString("total_durations"));
                    }
                    // The same exact, case-sensitive "yes" test that programs use.
                    if (movie.getPublish() != null && movie.getPublish().equals("yes")) {
                        movies.add(movie);
                    }
                }
                if (movies.size() > 0) {
                    // Put under the localized movies title only when at least one movie passed the
                    // test.
                    map.put(context.getString(R.string.str_movies), movies);
                }
            }
            // Series read the shared field list but none of exclusive, subscription, theme_color
            // or total_durations. The array key is "series" and the total comes from series_total.
            if (root.has("series") && (root.get("series") instanceof JSONArray)) {
                JSONArray seriesArray = root.getJSONArray("series");
                ArrayList seriesList = new ArrayList();
                for (int i = 0; i < seriesArray.length(); i++) {
                    JSONObject seriesJson = seriesArray.getJSONObject(i);
                    MediaItem series = new MediaItem();
                    series.setSearchResult(true);
                    // series_total is copied onto every series item.
                    if (root.has("series_total")) {
                        series.setTotal(root.getString("series_total"));
                    }
                    if (seriesJson.has("id")) {
                        series.setId(seriesJson.getString("id"));
                    }
                    if (seriesJson.has("source_id")) {
                        series.setSourceId(seriesJson.getString("source_id"));
                    }
                    if (seriesJson.has("title_ar")) {
                        series.setTitleAr(seriesJson.getString("title_ar"));
                    }
                    if (seriesJson.has("title_en")) {
                        series.setTitleEn(seriesJson.getString("title_en"));
                    }
                    if (seriesJson.has("description_ar")) {
                        series.setDescriptionAr(seriesJson.getString("description_ar"));
                    }
                    if (seriesJson.has("description_en")) {
                        series.setDescriptionEn(seriesJson.getString("description_en"));
                    }
                    if (seriesJson.has("supplier")) {
                        series.setSupplier(seriesJson.getString("supplier"));
                    }
                    if (seriesJson.has("synapsis")) {
                        series.setSynapsis(seriesJson.getString("synapsis"));
                    }
                    if (seriesJson.has("alias")) {
                        series.setAlias(seriesJson.getString("alias"));
                    }
                    if (seriesJson.has("year")) {
                        series.setYear(seriesJson.getString("year"));
                    }
                    if (seriesJson.has("facebook")) {
                        series.setFacebook(seriesJson.getString("facebook"));
                    }
                    if (seriesJson.has("twitter")) {
                        series.setTwitter(seriesJson.getString("twitter"));
                    }
                    if (seriesJson.has("instagram")) {
                        series.setInstagram(seriesJson.getString("instagram"));
                    }
                    if (seriesJson.has("youtube")) {
                        series.setYoutube(seriesJson.getString("youtube"));
                    }
                    if (seriesJson.has("tags")) {
                        series.setTags(seriesJson.getString("tags"));
                    }
                    if (seriesJson.has("parent_id")) {
                        series.setParentId(seriesJson.getString("parent_id"));
                    }
                    if (seriesJson.has("authors")) {
                        series.setAuthors(seriesJson.getString("authors"));
                    }
                    if (seriesJson.has("cover")) {
                        series.setCover(seriesJson.getString("cover"));
                    }
                    if (seriesJson.has("app_cover")) {
                        series.setAppCover(seriesJson.getString("app_cover"));
                    }
                    if (seriesJson.has("thumbnail")) {
                        series.setThumbnail(seriesJson.getString("thumbnail"));
                    }
                    if (seriesJson.has("app_thumbnail")) {
                        series.setAppThumbnail(seriesJson.getString("app_thumbnail"));
                    }
                    if (seriesJson.has("atv_thumbnail")) {
                        series.setAtvThumbnail(seriesJson.getString("atv_thumbnail"));
                    }
                    if (seriesJson.has("atv_square")) {
                        series.setAtvSquare(seriesJson.getString("atv_square"));
                    }
                    if (seriesJson.has("icon")) {
                        series.setIcon(seriesJson.getString("icon"));
                    }
                    if (seriesJson.has("app_icon")) {
                        series.setAppIcon(seriesJson.getString("app_icon"));
                    }
                    if (seriesJson.has("icon_cat")) {
                        series.setIconCat(seriesJson.getString("icon_cat"));
                    }
                    if (seriesJson.has("bg")) {
                        series.setBg(seriesJson.getString("bg"));
                    }
                    if (seriesJson.has("ischannel")) {
                        series.setIsChannel(seriesJson.getString("ischannel"));
                    }
                    if (seriesJson.has("smartTV")) {
                        series.setSmartTv(seriesJson.getString("smartTV"));
                    }
                    if (seriesJson.has("publish")) {
                        series.setPublish(seriesJson.getString("publish"));
                    }
                    if (seriesJson.has("featured")) {
                        series.setFeatured(seriesJson.getString("featured"));
                    }
                    if (seriesJson.has("premium")) {
                        series.setPremium(seriesJson.getString("premium"));
                    }
                    if (seriesJson.has("geo_countries")) {
                        series.setGeoCountries(seriesJson.getString("geo_countries"));
                    }
                    if (seriesJson.has("geo_status")) {
                        series.setGeoStatus(seriesJson.getString("geo_status"));
                    }
                    if (seriesJson.has("channel_id")) {
                        series.setChannelId(seriesJson.getString("channel_id"));
                    }
                    if (seriesJson.has("order")) {
                        series.setOrder(seriesJson.getString("order"));
                    }
                    if (seriesJson.has("schedule")) {
                        series.setSchedule(seriesJson.getString("schedule"));
                    }
                    if (seriesJson.has("eschedule")) {
                        series.setEschedule(seriesJson.getString("eschedule"));
                    }
                    if (seriesJson.has("deleted")) {
                        series.setDeleted(seriesJson.getString("deleted"));
                    }
                    if (seriesJson.has("create_time")) {
                        series.setCreateTime(seriesJson.getString("create_time"));
                    }
                    if (seriesJson.has("update_time")) {
                        series.setUpdateTime(seriesJson.getString("update_time"));
                    }
                    if (seriesJson.has("user_id")) {
                        series.setUserId(seriesJson.getString("user_id"));
                    }
                    if (seriesJson.has("geo_zone")) {
                        series.setGeoZone(seriesJson.getString("geo_zone"));
                    }
                    if (seriesJson.has("player_id")) {
                        series.setPlayerId(seriesJson.getString("player_id"));
                    }
                    if (seriesJson.has("genre_id")) {
                        series.setGenreId(seriesJson.getString("genre_id"));
                    }
                    if (seriesJson.has("default_event")) {
                        series.setDefaultEvent(seriesJson.getString("default_event"));
                    }
                    if (seriesJson.has("public_event")) {
                        series.setPublicEvent(seriesJson.getString("public_event"));
                    }
                    if (seriesJson.has("meta_keywords")) {
                        series.setMetaKeywords(seriesJson.getString("meta_keywords"));
                    }
                    if (seriesJson.has("ended")) {
                        series.setEnded(seriesJson.getString("ended"));
                    }
                    if (seriesJson.has("production_year")) {
                        series.setProductionYear(seriesJson.getString("production_year"));
                    }
                    if (seriesJson.has("language")) {
                        series.setLanguage(seriesJson.getString("language"));
                    }
                    if (seriesJson.has("is_radio")) {
                        series.setIsRadio(seriesJson.getString("is_radio"));
                    }
                    if (seriesJson.has("sync_cat_id")) {
                        series.setSyncCatId(seriesJson.getString("sync_cat_id"));
                    }
                    if (seriesJson.has("sync_cat_type")) {
                        series.setSyncCatType(seriesJson.getString("sync_cat_type"));
                    }
                    if (seriesJson.has("group_id")) {
                        series.setGroupId(seriesJson.getString("group_id"));
                    }
                    if (seriesJson.has("parental_guide")) {
                        series.setParentalGuide(seriesJson.getString("parental_guide"));
                    }
                    if (seriesJson.has("display_resolution")) {
                        series.setDisplayResolution(seriesJson.getString("display_resolution"));
                    }
                    if (seriesJson.has("ch_id")) {
                        series.setChId(seriesJson.getString("ch_id"));
                    }
                    if (seriesJson.has("seasons_count")) {
                        series.setSeasonsCount(seriesJson.getString("seasons_count"));
                    }
                    if (seriesJson.has("faved_id")) {
                        series.setFavedId(seriesJson.getString("faved_id"));
                    }
                    if (seriesJson.has("fav_type")) {
                        series.setFavType(seriesJson.getString("fav_type"));
                    }
                    // Series use the same publish rule as programs and movies; any other value, or
                    // a missing key, drops the item.
                    if (series.getPublish() != null && series.getPublish().equals("yes")) {
                        seriesList.add(series);
                    }
                }
                if (seriesList.size() > 0) {
                    // Put under the localized series title only when the list is non-empty.
                    map.put(context.getString(R.string.str_series), seriesList);
                }
            }
            // Authors become Actor objects. Unlike the three sections above, they are kept without
            // any publish test and are not flagged as search results.
            if (root.has("authors") && (root.get("authors") instanceof JSONArray)) {
                ArrayList authors = new ArrayList();
                JSONArray authorsArray = root.getJSONArray("authors");
                for (int i = 0; i < authorsArray.length(); i++) {
                    JSONObject authorJson = authorsArray.getJSONObject(i);
                    Actor actor = new Actor();
                    // authors_total from the root goes onto every actor.
                    if (root.has("authors_total")) {
                        actor.setTotal(root.getString("authors_total"));
                    }
                    if (authorJson.has("id")) {
                        actor.setId(authorJson.getString("id"));
                    }
                    // fullname and fullname_en go through setFullName and setFullNameEn here,
                    // whereas parseActors writes title and title_en directly.
                    if (authorJson.has("fullname")) {
                        actor.setFullName(authorJson.getString("fullname"));
                    }
                    if (authorJson.has("fullname_en")) {
                        actor.setFullNameEn(authorJson.getString("fullname_en"));
                    }
                    if (authorJson.has("description")) {
                        actor.setDescription(authorJson.getString("description"));
                    }
                    if (authorJson.has("description_en")) {
                        actor.setDescriptionEn(authorJson.getString("description_en"));
                    }
                    // The image source is always "url" here; parseActors switches between url and
                    // icon according to isGen.
                    if (authorJson.has("url")) {
                        actor.setUrl(authorJson.getString("url"));
                    }
                    // Every well-formed author entry is added.
                    authors.add(actor);
                }
                if (authors.size() > 0) {
                    // Stored under the localized author title when at least one entry exists.
                    map.put(context.getString(R.string.str_author), authors);
                }
            }
            // Reached only when no JSONException occurred; the map then holds every non-empty
            // section.
            return map;
        } catch (JSONException e) {
            // Sections put before the failure stay in the map. The section whose loop threw is
            // lost entirely, because its list is only put after its loop ends. Example: if the
            // third movie entry is not an object, programs remain, while movies, series and
            // authors are missing.
            e.printStackTrace();
            return map;
        }
    }


    // Accepts a bare array or an object wrapping it under "results", "results.categories",
    // "shows", "data", "data.shows" or "videos".
    public static List<ContentItem> parseItems2(String json, String section) {
        // Remains null when no wrapper key matches, which leads to an empty list.
        JSONArray response = null;
        ArrayList<ContentItem> list = new ArrayList<ContentItem>();
        // Set only when the array came straight from a "results" array. Every item from this call
        // carries the same value through setFromResults.
        boolean fromResults = false;
        try {

            // The object branches are tried in this order, and the first match wins: "results",
            // "shows", "data" as an object, "data" as an array, "videos". Example: an object
            // holding both "shows" and "videos" is read from "shows".
            Object jsonObject = new JSONTokener(json).nextValue();
            if (jsonObject instanceof JSONArray) {
                response = new JSONArray(json);
            } else if (jsonObject instanceof JSONObject) {
                JSONObject obj = new JSONObject(json);
                // Any "results" key commits to this branch, even when its contents are unusable.
                // The other wrapper keys are then never tried.
                if (obj.has("results")) {
                    if ((obj.get("results") instanceof JSONArray)) {
                        response = obj.getJSONArray("results");
                        fromResults = true;
                    } else {
                        // A "results" value that is neither an array nor an object makes
                        // getJSONObject throw, ending in an empty list. The inner object must hold
                        // a "categories" array or nothing is read. fromResults stays false on this
                        // path.
                        obj = obj.getJSONObject("results");
                        if (obj.has("categories") && (obj.get("categories") instanceof JSONArray)) {
                            response = obj.getJSONArray("categories");
                        }
                    }
                } else if (obj.has("shows")) {
                    // Unlike the "data" and "videos" branches, "shows" is not type-checked. A
                    // non-array value throws, and the list comes back empty.
                    response = obj.getJSONArray("shows");
                } else if (obj.has("data") && obj.get("data") instanceof JSONObject) {
                    // Under an object "data", only its "shows" key is used, and getJSONArray
                    // throws if that value is not an array.
                    obj = obj.getJSONObject("data");
                    if (obj.has("shows")) {
                        response = obj.getJSONArray("shows");
                    }
                } else if (obj.has("data") && (obj.get("data") instanceof JSONArray)) {
                    response = obj.getJSONArray("data");
                } else if (obj.has("videos") && (obj.get("videos") instanceof JSONArray)) {
                    response = obj.getJSONArray("videos");
                }
            }

            if (response != null) {
                for (int i = 0; i < response.length(); i++) {
                    // A non-object element throws and stops the walk. Items admitted earlier are
                    // still returned.
                    JSONObject currentCategory = response.getJSONObject(i);

                    // Every element becomes a MediaItem tagged with the caller's section string.
                    // The same section string is consulted again in the admission test at the end.
                    MediaItem catalogCategory = new MediaItem();
                    catalogCategory.setSection(section);
                    catalogCategory.setFromResults(fromResults);

                    if (currentCategory.has("id")) {
                        catalogCategory.setId(currentCategory.getString("id"));
                    }
                    if (currentCategory.has("source_id")) {
                        catalogCategory.setSourceId(currentCategory.getString("source_id"));
                    }

                    // Title precedence, lowest to highest: title, then title_ar, then issue_title
                    // further down. Example: {"title":"A","title_ar":"B","issue_title":"C"} ends
                    // with title "C"; without issue_title it is "B".
                    if (currentCategory.has("title")) {
                        catalogCategory.setTitle(currentCategory.getString("title"));
                    }

                    if (currentCategory.has("title_ar")) {
                        catalogCategory.setTitle(currentCategory.getString("title_ar"));
                    }
                    if (currentCategory.has("title_en")) {
                        catalogCategory.setTitleEn(currentCategory.getString("title_en"));
                    }
                    if (currentCategory.has("description_ar")) {
                        catalogCategory.setDescriptionAr(currentCategory.getString("description_ar"));
                    }
                    if (currentCategory.has("description_en")) {
                        catalogCategory.setDescriptionEn(currentCategory.getString("description_en"));
                    }
                    if (currentCategory.has("supplier")) {
                        catalogCategory.setSupplier(currentCategory.getString("supplier"));
                    }

                    if (currentCategory.has("synapsis")) {
                        catalogCategory.setSynapsis(currentCategory.getString("synapsis"));
                    }
                    if (currentCategory.has("alias")) {
                        catalogCategory.setAlias(currentCategory.getString("alias"));
                    }
                    if (currentCategory.has("year")) {
                        catalogCategory.setYear(currentCategory.getString("year"));
                    }

                    if (currentCategory.has("facebook")) {
                        catalogCategory.setFacebook(currentCategory.getString("facebook"));
                    }
                    if (currentCategory.has("twitter")) {
                        catalogCategory.setTwitter(currentCategory.getString("twitter"));
                    }
                    if (currentCategory.has("instagram")) {
                        catalogCategory.setInstagram(currentCategory.getString("instagram"));
                    }
                    if (currentCategory.has("youtube")) {
                        catalogCategory.setYoutube(currentCategory.getString("youtube"));
                    }

                    if (currentCategory.has("tags")) {
                        catalogCategory.setTags(currentCategory.getString("tags"));
                    }
                    if (currentCategory.has("parent_id")) {
                        catalogCategory.setParentId(currentCategory.getString("parent_id"));
                    }
                    if (currentCategory.has("authors")) {
                        catalogCategory.setAuthors(currentCategory.getString("authors"));
                    }

                    // setImage is called for img, app_thumbnail, image and img again, in that
                    // order, so img beats image and image beats app_thumbnail. Example:
                    // app_thumbnail "t", image "i", img "g" gives "g"; without img it gives "i";
                    // with only app_thumbnail it gives "t".
                    if (currentCategory.has("img")) {
                        catalogCategory.setImage(currentCategory.getString("img"));
                    }
                    if (currentCategory.has("cover")) {
                        catalogCategory.setCover(currentCategory.getString("cover"));
                    }
                    if (currentCategory.has("app_cover")) {
                        catalogCategory.setAppCover(currentCategory.getString("app_cover"));
                    }

                    if (currentCategory.has("thumbnail")) {
                        catalogCategory.setThumbnail(currentCategory.getString("thumbnail"));
                    }
                    if (currentCategory.has("app_thumbnail")) {
                        catalogCategory.setImage(currentCategory.getString("app_thumbnail"));
                    }
                    if (currentCategory.has("atv_thumbnail")) {
                        catalogCategory.setAtvThumbnail(currentCategory.getString("atv_thumbnail"));
                    }
                    if (currentCategory.has("atv_square")) {
                        catalogCategory.setAtvSquare(currentCategory.getString("atv_square"));
                    }

                    if (currentCategory.has("icon")) {
                        catalogCategory.setIcon(currentCategory.getString("icon"));
                    }
                    if (currentCategory.has("app_icon")) {
                        catalogCategory.setAppIcon(currentCategory.getString("app_icon"));
                    }
                    if (currentCategory.has("icon_cat")) {
                        catalogCategory.setIconCat(currentCategory.getString("icon_cat"));
                    }

                    if (currentCategory.has("bg")) {
                        catalogCategory.setBg(currentCategory.getString("bg"));
                    }
                    if (currentCategory.has("ischannel")) {
                        catalogCategory.setIsChannel(currentCategory.getString("ischannel"));
                    }
                    if (currentCategory.has("smartTV")) {
                        catalogCategory.setSmartTv(currentCategory.getString("smartTV"));
                    }
                    // Kept as text, and used only in the admission test after all other reads.
                    if (currentCategory.has("publish")) {
                        catalogCategory.setPublish(currentCategory.getString("publish"));
                    }
                    if (currentCategory.has("featured")) {
                        catalogCategory.setFeatured(currentCategory.getString("featured"));
                    }
                    if (currentCategory.has("premium")) {
                        catalogCategory.setPremium(currentCategory.getString("premium"));
                    }
                    if (currentCategory.has("geo_countries")) {
                        catalogCategory.setGeoCountries(currentCategory.getString("geo_countries"));
                    }
                    if (currentCategory.has("geo_status")) {
                        catalogCategory.setGeoStatus(currentCategory.getString("geo_status"));
                    }
                    if (currentCategory.has("channel_id")) {
                        catalogCategory.setChannelId(currentCategory.getString("channel_id"));
                    }
                    if (currentCategory.has("order")) {
                        catalogCategory.setOrder(currentCategory.getString("order"));
                    }
                    if (currentCategory.has("schedule")) {
                        catalogCategory.setSchedule(currentCategory.getString("schedule"));
                    }
                    if (currentCategory.has("eschedule")) {
                        catalogCategory.setEschedule(currentCategory.getString("eschedule"));
                    }
                    if (currentCategory.has("deleted")) {
                        catalogCategory.setDeleted(currentCategory.getString("deleted"));
                    }
                    if (currentCategory.has("create_time")) {
                        catalogCategory.setCreateTime(currentCategory.getString("create_time"));
                    }
                    if (currentCategory.has("update_time")) {
                        catalogCategory.setUpdateTime(currentCategory.getString("update_time"));
                    }
                    if (currentCategory.has("user_id")) {
                        catalogCategory.setUserId(currentCategory.getString("user_id"));
                    }
                    if (currentCategory.has("geo_zone")) {
                        catalogCategory.setGeoZone(currentCategory.getString("geo_zone"));
                    }
                    if (currentCategory.has("player_id")) {
                        catalogCategory.setPlayerId(currentCategory.getString("player_id"));
                    }
                    if (currentCategory.has("genre_id")) {
                        catalogCategory.setGenreId(currentCategory.getString("genre_id"));
                    }
                    if (currentCategory.has("default_event")) {
                        catalogCategory.setDefaultEvent(currentCategory.getString("default_event"));
                    }
                    if (currentCategory.has("public_event")) {
                        catalogCategory.setPublicEvent(currentCategory.getString("public_event"));
                    }
                    if (currentCategory.has("meta_keywords")) {
                        catalogCategory.setMetaKeywords(currentCategory.getString("meta_keywords"));
                    }
                    if (currentCategory.has("ended")) {
                        catalogCategory.setEnded(currentCategory.getString("ended"));
                    }
                    if (currentCategory.has("production_year")) {
                        catalogCategory.setProductionYear(currentCategory.getString("production_year"));
                    }
                    if (currentCategory.has("language")) {
                        catalogCategory.setLanguage(currentCategory.getString("language"));
                    }
                    if (currentCategory.has("is_radio")) {
                        catalogCategory.setIsRadio(currentCategory.getString("is_radio"));
                    }
                    if (currentCategory.has("sync_cat_id")) {
                        catalogCategory.setSyncCatId(currentCategory.getString("sync_cat_id"));
                    }

                    if (currentCategory.has("sync_cat_type")) {
                        catalogCategory.setSyncCatType(currentCategory.getString("sync_cat_type"));
                    }
                    if (currentCategory.has("group_id")) {
                        catalogCategory.setGroupId(currentCategory.getString("group_id"));
                    }
                    if (currentCategory.has("parental_guide")) {
                        catalogCategory.setParentalGuide(currentCategory.getString("parental_guide"));
                    }
                    if (currentCategory.has("display_resolution")) {
                        catalogCategory.setDisplayResolution(currentCategory.getString("display_resolution"));
                    }
                    if (currentCategory.has("ch_id")) {
                        catalogCategory.setChId(currentCategory.getString("ch_id"));
                    }
                    if (currentCategory.has("seasons_count")) {
                        catalogCategory.setSeasonsCount(currentCategory.getString("seasons_count"));
                    }
                    if (currentCategory.has("faved_id")) {
                        catalogCategory.setFavedId(currentCategory.getString("faved_id"));
                    }
                    if (currentCategory.has("fav_type")) {
                        catalogCategory.setFavType(currentCategory.getString("fav_type"));
                    }

                    if (currentCategory.has("exclusive")) {
                        catalogCategory.setExclusive(currentCategory.getString("exclusive"));
                    }

                    // coming_soon and vip are read by this parser and the later MediaItem parsers,
                    // but not by parsePrograms or parseCatalog.
                    if (currentCategory.has("coming_soon")) {
                        catalogCategory.setComingSoon(currentCategory.getString("coming_soon"));
                    }

                    if (currentCategory.has("vip")) {
                        catalogCategory.setVip(currentCategory.getString("vip"));
                    }

                    if (currentCategory.has("total_durations")) {
                        catalogCategory.setTotalDurations(currentCategory.getString("total_durations"));
                    }

                    if (currentCategory.has("subscription")) {
                        catalogCategory.setSubscription(currentCategory.getString("subscription"));
                    }

                    if (currentCategory.has("theme_color")) {
                        catalogCategory.setThemeColor(currentCategory.getString("theme_color"));
                    }

                    // issue_img has its own setter and does not affect the image precedence
                    // described above.
                    if (currentCategory.has("issue_img")) {
                        catalogCategory.setIssueImg(currentCategory.getString("issue_img"));
                    }

                    if (currentCategory.has("breif")) {
                        catalogCategory.setBrief(currentCategory.getString("breif"));
                    }

                    if (currentCategory.has("price")) {
                        catalogCategory.setPrice(currentCategory.getString("price"));
                    }

                    if (currentCategory.has("issue_date")) {
                        catalogCategory.setIssueDate(currentCategory.getString("issue_date"));
                    }

                    // image replaces any app_thumbnail value, but the img read just below comes
                    // later and wins when both keys exist.
                    if (currentCategory.has("image")) {
                        catalogCategory.setImage(currentCategory.getString("image"));
                    }

                    // This second img read is what gives img precedence over image; without it,
                    // image would win for elements that carry both.
                    if (currentCategory.has("img")) {
                        catalogCategory.setImage(currentCategory.getString("img"));
                    }

                    if (currentCategory.has("external_link")) {
                        catalogCategory.setExternalLink(currentCategory.getString("external_link"));
                    }

                    // The vid_ keys fill a separate set of video fields and never touch id, title
                    // or image.
                    if (currentCategory.has("vid_id")) {
                        catalogCategory.setVidId(currentCategory.getString("vid_id"));
                    }

                    if (currentCategory.has("vid_title_ar")) {
                        catalogCategory.setVidTitleAr(currentCategory.getString("vid_title_ar"));
                    }

                    if (currentCategory.has("vid_title_en")) {
                        catalogCategory.setVidTitleEn(currentCategory.getString("vid_title_en"));
                    }

                    if (currentCategory.has("vid_description_ar")) {
                        catalogCategory.setVidDescriptionAr(currentCategory.getString("vid_description_ar"));
                    }

                    if (currentCategory.has("vid_description_en")) {
                        catalogCategory.setVidDescriptionEn(currentCategory.getString("vid_description_en"));
                    }

                    if (currentCategory.has("vid_img")) {
                        catalogCategory.setVidImg(currentCategory.getString("vid_img"));
                    }

                    if (currentCategory.has("vid_recorder_date")) {
                        catalogCategory.setVidRecorderDate(currentCategory.getString("vid_recorder_date"));
                    }

                    if (currentCategory.has("playback_url")) {
                        catalogCategory.setPlaybackUrl(currentCategory.getString("playback_url"));
                    }

                    // Read after id, so an element carrying both keys ends with the issue_id
                    // value. Example: id "5" and issue_id "9" give id "9".
                    if (currentCategory.has("issue_id")) {
                        catalogCategory.setId(currentCategory.getString("issue_id"));
                    }

                    // The last writer of the title, so it also decides the title part of the
                    // admission test below.
                    if (currentCategory.has("issue_title")) {
                        catalogCategory.setTitle(currentCategory.getString("issue_title"));
                    }

                    // Overrides the value read from "breif" above whenever both keys exist.
                    if (currentCategory.has("issue_breif")) {
                        catalogCategory.setBrief(currentCategory.getString("issue_breif"));
                    }

                    if (currentCategory.has("request_issue")) {
                        currentCategory.getString("request_issue");
                    }

                    if (currentCategory.has("issue_page")) {
                        catalogCategory.setIssuePage(currentCategory.getString("issue_page"));
                    }
                    if (currentCategory.has("item_purchase_id")) {
                        catalogCategory.setItemPurchaseId(currentCategory.getString("item_purchase_id"));
                    }
                    if (currentCategory.has("force_register")) {
                        catalogCategory.setForceRegister(currentCategory.getString("force_register"));
                    }
                    // Only an array value counts; any other type for "gallery" is ignored. Each
                    // entry yields a GalleryImage that carries only its image_url.
                    if (currentCategory.has("gallery") && (currentCategory.get("gallery") instanceof JSONArray)) {
                        JSONArray jsonGallery = currentCategory.getJSONArray("gallery");
                        ArrayList<ContentItem> galleryList = new ArrayList<>();

                        // Gallery entries are read in reverse order
                        for (int ll = jsonGallery.length() - 1; ll >= 0; ll--) {

                            // An entry that is not an object throws here and aborts the whole
                            // parse, not just this gallery.
                            JSONObject currentGallery = jsonGallery.getJSONObject(ll);
                            Gallery.GalleryImage galleryImage = new Gallery.GalleryImage();
                            if (currentGallery.has("id")) {
                                currentGallery.getString("id");
                            }

                            if (currentGallery.has("issue_id")) {
                                currentGallery.getString("issue_id");
                            }

                            if (currentGallery.has("image_url")) {
                                galleryImage.setImageUrl(currentGallery.getString("image_url"));
                            }

                            if (currentGallery.has("image_order")) {
                                currentGallery.getString("image_order");
                            }

                            // Entries without image_url are still added, as images with no URL.
                            // The list length therefore always equals the array length.
                            galleryList.add(galleryImage);
                        }
                        // Set even when the array is empty, in which case the item holds an empty
                        // gallery list.
                        catalogCategory.setGallery(galleryList);
                    }

                    // An item is kept when any of three conditions holds: publish is exactly
                    // "yes"; the title is non-empty and not the text "null" in any letter case; or
                    // section is "custom_issue", ignoring case. Android's getString turns a JSON
                    // null into "null", which the middle test rejects. Example: publish "no" with
                    // title "Issue 5" is kept, while publish "no" with no title in section
                    // "videos" is dropped.
                    if ((catalogCategory.getPublish() != null && catalogCategory.getPublish().equals("yes")) || (!TextUtils.isEmpty(catalogCategory.getTitle()) && !catalogCategory.getTitle().equalsIgnoreCase("null")) || (!TextUtils.isEmpty(section) && section.equalsIgnoreCase("custom_issue")))
                        list.add(catalogCategory);
                }
            }
        } catch (JSONException e) {
            // Items admitted before the failing element are returned.
            e.printStackTrace();
        }

        // Never null; the list is empty when the shape was not recognised or the first element
        // failed.
        return list;
    }


	
	/**
	 * Reads an object with an optional "type" and a "data" object. When type is "yearly-view",
	 * "data" itself holds the groups; otherwise only the first inner object given by key iteration
	 * is used. Each group key maps either to an array of items or to a single item object. Items
	 * whose publish is exactly "yes" are collected per key, and empty groups are left out.
	 */
	public static HashMap<String, List<ContentItem>> parseGroupedItems(String productsJson) {
		// Every early exit and the catch return this map, so callers get an empty map, never null,
		// when nothing usable is found.
		HashMap<String, List<ContentItem>> groupedItems = MapFactory.newHashMap();
		try {
			JSONObject itemJson = new JSONObject(productsJson);
			// Defaults to the empty string, so a response without "type" takes the non-yearly
			// path.
			String type = "";
			if(itemJson.has("type"))
				type = itemJson.getString("type");
			// A "data" value that is missing or not an object leaves the map empty, with no
			// exception.
			if(itemJson.has("data") && itemJson.get("data") instanceof JSONObject) {
				JSONObject data = null;
				// Depending on type, this object holds either the groups themselves or wrapper
				// sections that contain them.
				JSONObject jsonSectionsList = itemJson.getJSONObject("data");
				// a yearly view holds the sections directly, otherwise only the first section is read
				if(type.equals("yearly-view"))
					data = jsonSectionsList;
				else {
					// Only the first key the iterator returns is used; any further sections in
					// "data" are ignored.
					Iterator<String> sectionsKeys = jsonSectionsList.keys();
					if (sectionsKeys.hasNext()) {
						String sectionKey = sectionsKeys.next();
						// Throws when the first section value is not an object, so the empty map
						// is returned.
						data = jsonSectionsList.getJSONObject(sectionKey);
					}	
				}
				// Reached with null when "data" is an empty object on the non-yearly path.
				if (data == null)
					return groupedItems;
				Iterator<String> keys = data.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// has is always true for a key taken from the iterator. The type tests pick
					// between the array form and the single-object form, and values of any other
					// type are skipped.
					if (data.has(key)) {
						if (data.get(key) instanceof JSONArray) {
							JSONArray jsonMediaItems = data.getJSONArray(key);
							List<ContentItem> mediaItems = new ArrayList<ContentItem>();
							JSONObject jsonMediaItem;
							// Each array element becomes one MediaItem. A non-object element
							// throws and ends the whole parse, losing this group and all groups
							// not yet put.
							for (int i = 0; i < jsonMediaItems.length(); i++) {
								jsonMediaItem = jsonMediaItems.getJSONObject(i);
								MediaItem mediaItem = new MediaItem();
								if (jsonMediaItem.has("id"))
									mediaItem.setId(jsonMediaItem.getString("id"));
								if (jsonMediaItem.has("source_id"))
									mediaItem.setSourceId(jsonMediaItem.getString("source_id"));
								// title_ar overrides title when both exist; there is no
								// issue_title step in this method.
								if (jsonMediaItem.has("title"))
									mediaItem.setTitle(jsonMediaItem.getString("title"));
								if (jsonMediaItem.has("title_ar"))
									mediaItem.setTitle(jsonMediaItem.getString("title_ar"));
								if (jsonMediaItem.has("title_en"))
									mediaItem.setTitleEn(jsonMediaItem.getString("title_en"));
								if (jsonMediaItem.has("description_ar"))
									mediaItem.setDescriptionAr(jsonMediaItem.getString("description_ar"));
								if (jsonMediaItem.has("description_en"))
									mediaItem.setDescriptionEn(jsonMediaItem.getString("description_en"));
								if (jsonMediaItem.has("supplier"))
									mediaItem.setSupplier(jsonMediaItem.getString("supplier"));
								if (jsonMediaItem.has("synapsis"))
									mediaItem.setSynapsis(jsonMediaItem.getString("synapsis"));
								if (jsonMediaItem.has("alias"))
									mediaItem.setAlias(jsonMediaItem.getString("alias"));
								if (jsonMediaItem.has("year"))
									mediaItem.setYear(jsonMediaItem.getString("year"));
								if (jsonMediaItem.has("facebook"))
									mediaItem.setFacebook(jsonMediaItem.getString("facebook"));
								if (jsonMediaItem.has("twitter"))
									mediaItem.setTwitter(jsonMediaItem.getString("twitter"));
								if (jsonMediaItem.has("instagram"))
									mediaItem.setInstagram(jsonMediaItem.getString("instagram"));
								if (jsonMediaItem.has("youtube"))
									mediaItem.setYoutube(jsonMediaItem.getString("youtube"));
								if (jsonMediaItem.has("tags"))
									mediaItem.setTags(jsonMediaItem.getString("tags"));
								if (jsonMediaItem.has("parent_id"))
									mediaItem.setParentId(jsonMediaItem.getString("parent_id"));
								if (jsonMediaItem.has("authors"))
									mediaItem.setAuthors(jsonMediaItem.getString("authors"));
								// The image precedence is the same as in parseItems2: img beats
								// image, and image beats app_thumbnail, because img is read again
								// after image.
								if (jsonMediaItem.has("img"))
									mediaItem.setImage(jsonMediaItem.getString("img"));
								if (jsonMediaItem.has("cover"))
									mediaItem.setCover(jsonMediaItem.getString("cover"));
								if (jsonMediaItem.has("app_cover"))
									mediaItem.setAppCover(jsonMediaItem.getString("app_cover"));
								if (jsonMediaItem.has("thumbnail"))
									mediaItem.setThumbnail(jsonMediaItem.getString("thumbnail"));
								if (jsonMediaItem.has("app_thumbnail"))
									mediaItem.setImage(jsonMediaItem.getString("app_thumbnail"));
								if (jsonMediaItem.has("atv_thumbnail"))
									mediaItem.setAtvThumbnail(jsonMediaItem.getString("atv_thumbnail"));
								if (jsonMediaItem.has("atv_square"))
									mediaItem.setAtvSquare(jsonMediaItem.getString("atv_square"));
								if (jsonMediaItem.has("icon"))
									mediaItem.setIcon(jsonMediaItem.getString("icon"));
								if (jsonMediaItem.has("app_icon"))
									mediaItem.setAppIcon(jsonMediaItem.getString("app_icon"));
										if (jsonMediaItem.has("icon_cat"))
									mediaItem.setIconCat(jsonMediaItem.getString("icon_cat"));
								if (jsonMediaItem.has("bg"))
									mediaItem.setBg(jsonMediaItem.getString("bg"));
								if (jsonMediaItem.has("ischannel"))
									mediaItem.setIsChannel(jsonMediaItem.getString("ischannel"));
								if (jsonMediaItem.has("smartTV"))
									mediaItem.setSmartTv(jsonMediaItem.getString("smartTV"));
								if (jsonMediaItem.has("publish"))
									mediaItem.setPublish(jsonMediaItem.getString("publish"));
								if (jsonMediaItem.has("featured"))
									mediaItem.setFeatured(jsonMediaItem.getString("featured"));
								if (jsonMediaItem.has("premium"))
									mediaItem.setPremium(jsonMediaItem.getString("premium"));
								if (jsonMediaItem.has("geo_countries"))
									mediaItem.setGeoCountries(jsonMediaItem.getString("geo_countries"));
								if (jsonMediaItem.has("geo_status"))
									mediaItem.setGeoStatus(jsonMediaItem.getString("geo_status"));
								if (jsonMediaItem.has("channel_id"))
									mediaItem.setChannelId(jsonMediaItem.getString("channel_id"));
								if (jsonMediaItem.has("order"))
									mediaItem.setOrder(jsonMediaItem.getString("order"));
								if (jsonMediaItem.has("schedule"))
									mediaItem.setSchedule(jsonMediaItem.getString("schedule"));
								if (jsonMediaItem.has("eschedule"))
									mediaItem.setEschedule(jsonMediaItem.getString("eschedule"));
								if (jsonMediaItem.has("deleted"))
									mediaItem.setDeleted(jsonMediaItem.getString("deleted"));
								if (jsonMediaItem.has("create_time"))
									mediaItem.setCreateTime(jsonMediaItem.getString("create_time"));
								if (jsonMediaItem.has("update_time"))
									mediaItem.setUpdateTime(jsonMediaItem.getString("update_time"));
								if (jsonMediaItem.has("user_id"))
									mediaItem.setUserId(jsonMediaItem.getString("user_id"));
								if (jsonMediaItem.has("geo_zone"))
									mediaItem.setGeoZone(jsonMediaItem.getString("geo_zone"));
								if (jsonMediaItem.has("player_id"))
									mediaItem.setPlayerId(jsonMediaItem.getString("player_id"));
								if (jsonMediaItem.has("genre_id"))
									mediaItem.setGenreId(jsonMediaItem.getString("genre_id"));
								if (jsonMediaItem.has("default_event"))
									mediaItem.setDefaultEvent(jsonMediaItem.getString("default_event"));
								if (jsonMediaItem.has("public_event"))
									mediaItem.setPublicEvent(jsonMediaItem.getString("public_event"));
								if (jsonMediaItem.has("meta_keywords"))
									mediaItem.setMetaKeywords(jsonMediaItem.getString("meta_keywords"));
								if (jsonMediaItem.has("ended"))
									mediaItem.setEnded(jsonMediaItem.getString("ended"));
								if (jsonMediaItem.has("production_year"))
									mediaItem.setProductionYear(jsonMediaItem.getString("production_year"));
								if (jsonMediaItem.has("language"))
									mediaItem.setLanguage(jsonMediaItem.getString("language"));
								if (jsonMediaItem.has("is_radio"))
									mediaItem.setIsRadio(jsonMediaItem.getString("is_radio"));
								if (jsonMediaItem.has("sync_cat_id"))
									mediaItem.setSyncCatId(jsonMediaItem.getString("sync_cat_id"));
								if (jsonMediaItem.has("sync_cat_type"))
									mediaItem.setSyncCatType(jsonMediaItem.getString("sync_cat_type"));
								if (jsonMediaItem.has("group_id"))
									mediaItem.setGroupId(jsonMediaItem.getString("group_id"));
								if (jsonMediaItem.has("parental_guide"))
									mediaItem.setParentalGuide(jsonMediaItem.getString("parental_guide"));
								if (jsonMediaItem.has("display_resolution"))
									mediaItem.setDisplayResolution(jsonMediaItem.getString("display_resolution"));
								if (jsonMediaItem.has("ch_id"))
									mediaItem.setChId(jsonMediaItem.getString("ch_id"));
								if (jsonMediaItem.has("seasons_count"))
									mediaItem.setSeasonsCount(jsonMediaItem.getString("seasons_count"));
								if (jsonMediaItem.has("faved_id"))
									mediaItem.setFavedId(jsonMediaItem.getString("faved_id"));
								if (jsonMediaItem.has("fav_type"))
									mediaItem.setFavType(jsonMediaItem.getString("fav_type"));
								if (jsonMediaItem.has("exclusive"))
									mediaItem.setExclusive(jsonMediaItem.getString("exclusive"));
								if (jsonMediaItem.has("coming_soon"))
									mediaItem.setComingSoon(jsonMediaItem.getString("coming_soon"));
                                if (jsonMediaItem.has("vip"))
									mediaItem.setVip(jsonMediaItem.getString("vip"));
								if (jsonMediaItem.has("total_durations"))
                                    mediaItem.setTotalDurations(jsonMediaItem.getString("total_durations"));
								if (jsonMediaItem.has("subscription"))
									mediaItem.setSubscription(jsonMediaItem.getString("subscription"));
								if (jsonMediaItem.has("theme_color"))
									mediaItem.setThemeColor(jsonMediaItem.getString("theme_color"));
								if (jsonMediaItem.has("issue_img"))
									mediaItem.setIssueImg(jsonMediaItem.getString("issue_img"));
								if (jsonMediaItem.has("breif"))
									mediaItem.setBrief(jsonMediaItem.getString("breif"));
								if (jsonMediaItem.has("price"))
									mediaItem.setPrice(jsonMediaItem.getString("price"));
								if (jsonMediaItem.has("issue_date"))
									mediaItem.setIssueDate(jsonMediaItem.getString("issue_date"));
								if (jsonMediaItem.has("image"))
									mediaItem.setImage(jsonMediaItem.getString("image"));
								if (jsonMediaItem.has("img"))
									mediaItem.setImage(jsonMediaItem.getString("img"));
								if (jsonMediaItem.has("external_link"))
									mediaItem.setExternalLink(jsonMediaItem.getString("external_link"));
								//new video variables
                                if (jsonMediaItem.has("vid_id"))
                                    mediaItem.setVidId(jsonMediaItem.getString("vid_id"));
                                if (jsonMediaItem.has("vid_title_ar"))
                                    mediaItem.setVidTitleAr(jsonMediaItem.getString("vid_title_ar"));
                                if (jsonMediaItem.has("vid_title_en"))
                                    mediaItem.setVidTitleEn(jsonMediaItem.getString("vid_title_en"));
                                if (jsonMediaItem.has("vid_description_ar"))
                                    mediaItem.setVidDescriptionAr(jsonMediaItem.getString("vid_description_ar"));
                                if (jsonMediaItem.has("vid_description_en"))
                                    mediaItem.setVidDescriptionEn(jsonMediaItem.getString("vid_description_en"));
                                if (jsonMediaItem.has("vid_img"))
                                    mediaItem.setVidImg(jsonMediaItem.getString("vid_img"));
                                if (jsonMediaItem.has("vid_recorder_date"))
                                    mediaItem.setVidRecorderDate(jsonMediaItem.getString("vid_recorder_date"));
                                if (jsonMediaItem.has("playback_url"))
                                    mediaItem.setPlaybackUrl(jsonMediaItem.getString("playback_url"));
								// issue_year, issue_month and year_range are read only here, in
								// parseGroupedItems2, and for the related issues in parseIssue.
								if (jsonMediaItem.has("issue_year"))
									mediaItem.setIssueYear(jsonMediaItem.getString("issue_year"));
								if (jsonMediaItem.has("issue_month"))
									mediaItem.setIssueMonth(jsonMediaItem.getString("issue_month"));
								if (jsonMediaItem.has("year_range"))
									mediaItem.setYearRange(jsonMediaItem.getString("year_range"));
								// only items flagged "yes" are listed
								if (mediaItem.getPublish() != null)
									if (mediaItem.getPublish().equals("yes"))
										mediaItems.add(mediaItem);
							}
							// A group whose items are all unpublished adds no key to the map.
							if (mediaItems.size() > 0) {

								// In yearly-view mode, array groups keep their raw key.
								if(type.equals("yearly-view"))
									 groupedItems.put(key, mediaItems);
								else {
									// In any other mode, the key goes through
									// AppUtils.getArabicMonthPadded, and its result becomes the
									// map key.
									groupedItems.put(AppUtils.getArabicMonthPadded(key), mediaItems);
								}

							}
						}else if (data.get(key) instanceof JSONObject) {
                            // A single object produces a list of at most one item.
                            List<ContentItem> mediaItems = new ArrayList<ContentItem>();
                            JSONObject jsonMedia = data.getJSONObject(key);
                            // The same field list and the same precedence rules as the array
                            // branch apply.
                            MediaItem mediaItem = new MediaItem();
                            if (jsonMedia.has("id"))
                                mediaItem.setId(jsonMedia.getString("id"));
                            if (jsonMedia.has("source_id"))
                                mediaItem.setSourceId(jsonMedia.getString("source_id"));
                            if (jsonMedia.has("title"))
                                mediaItem.setTitle(jsonMedia.getString("title"));
                            if (jsonMedia.has("title_ar"))
                                mediaItem.setTitle(jsonMedia.getString("title_ar"));
                            if (jsonMedia.has("title_en"))
                                mediaItem.setTitleEn(jsonMedia.getString("title_en"));
                            if (jsonMedia.has("description_ar"))
                                mediaItem.setDescriptionAr(jsonMedia.getString("description_ar"));
                            if (jsonMedia.has("description_en"))
                                mediaItem.setDescriptionEn(jsonMedia.getString("description_en"));
                            if (jsonMedia.has("supplier"))
                                mediaItem.setSupplier(jsonMedia.getString("supplier"));
                            if (jsonMedia.has("synapsis"))
                                mediaItem.setSynapsis(jsonMedia.getString("synapsis"));
                            if (jsonMedia.has("alias"))
                                mediaItem.setAlias(jsonMedia.getString("alias"));
                            if (jsonMedia.has("year"))
                                mediaItem.setYear(jsonMedia.getString("year"));
                            if (jsonMedia.has("facebook"))
                                mediaItem.setFacebook(jsonMedia.getString("facebook"));
                            if (jsonMedia.has("twitter"))
                                mediaItem.setTwitter(jsonMedia.getString("twitter"));
                            if (jsonMedia.has("instagram"))
                                mediaItem.setInstagram(jsonMedia.getString("instagram"));
                            if (jsonMedia.has("youtube"))
                                mediaItem.setYoutube(jsonMedia.getString("youtube"));
                            if (jsonMedia.has("tags"))
                                mediaItem.setTags(jsonMedia.getString("tags"));
                            if (jsonMedia.has("parent_id"))
                                mediaItem.setParentId(jsonMedia.getString("parent_id"));
                            if (jsonMedia.has("authors"))
                                mediaItem.setAuthors(jsonMedia.getString("authors"));
                            if (jsonMedia.has("img"))
                                mediaItem.setImage(jsonMedia.getString("img"));
                            if (jsonMedia.has("cover"))
                                mediaItem.setCover(jsonMedia.getString("cover"));
                            if (jsonMedia.has("app_cover"))
                                mediaItem.setAppCover(jsonMedia.getString("app_cover"));
                            if (jsonMedia.has("thumbnail"))
                                mediaItem.setThumbnail(jsonMedia.getString("thumbnail"));
                            if (jsonMedia.has("app_thumbnail"))
                                mediaItem.setImage(jsonMedia.getString("app_thumbnail"));
                            if (jsonMedia.has("atv_thumbnail"))
                                mediaItem.setAtvThumbnail(jsonMedia.getString("atv_thumbnail"));
                            if (jsonMedia.has("atv_square"))
                                mediaItem.setAtvSquare(jsonMedia.getString("atv_square"));
                            if (jsonMedia.has("icon"))
                                mediaItem.setIcon(jsonMedia.getString("icon"));
                            if (jsonMedia.has("app_icon"))
                                mediaItem.setAppIcon(jsonMedia.getString("app_icon"));
                            if (jsonMedia.has("icon_cat"))
                                mediaItem.setIconCat(jsonMedia.getString("icon_cat"));
                            if (jsonMedia.has("bg"))
                                mediaItem.setBg(jsonMedia.getString("bg"));
                            if (jsonMedia.has("ischannel"))
                                mediaItem.setIsChannel(jsonMedia.getString("ischannel"));
                            if (jsonMedia.has("smartTV"))
                                mediaItem.setSmartTv(jsonMedia.getString("smartTV"));
                            if (jsonMedia.has("publish"))
                                mediaItem.setPublish(jsonMedia.getString("publish"));
                            if (jsonMedia.has("featured"))
                                mediaItem.setFeatured(jsonMedia.getString("featured"));
                            if (jsonMedia.has("premium"))
                                mediaItem.setPremium(jsonMedia.getString("premium"));
                            if (jsonMedia.has("geo_countries"))
                                mediaItem.setGeoCountries(jsonMedia.getString("geo_countries"));
                            if (jsonMedia.has("geo_status"))
                                mediaItem.setGeoStatus(jsonMedia.getString("geo_status"));
                            if (jsonMedia.has("channel_id"))
                                mediaItem.setChannelId(jsonMedia.getString("channel_id"));
                            if (jsonMedia.has("order"))
                                mediaItem.setOrder(jsonMedia.getString("order"));
                            if (jsonMedia.has("schedule"))
                                mediaItem.setSchedule(jsonMedia.getString("schedule"));
                            if (jsonMedia.has("eschedule"))
                                mediaItem.setEschedule(jsonMedia.getString("eschedule"));
                            if (jsonMedia.has("deleted"))
                                mediaItem.setDeleted(jsonMedia.getString("deleted"));
                            if (jsonMedia.has("create_time"))
                                mediaItem.setCreateTime(jsonMedia.getString("create_time"));
                            if (jsonMedia.has("update_time"))
                                mediaItem.setUpdateTime(jsonMedia.getString("update_time"));
                            if (jsonMedia.has("user_id"))
                                mediaItem.setUserId(jsonMedia.getString("user_id"));
                            if (jsonMedia.has("geo_zone"))
                                mediaItem.setGeoZone(jsonMedia.getString("geo_zone"));
                            if (jsonMedia.has("player_id"))
                                mediaItem.setPlayerId(jsonMedia.getString("player_id"));
                            if (jsonMedia.has("genre_id"))
                                mediaItem.setGenreId(jsonMedia.getString("genre_id"));
                            if (jsonMedia.has("default_event"))
                                mediaItem.setDefaultEvent(jsonMedia.getString("default_event"));
                            if (jsonMedia.has("public_event"))
                                mediaItem.setPublicEvent(jsonMedia.getString("public_event"));
                            if (jsonMedia.has("meta_keywords"))
                                mediaItem.setMetaKeywords(jsonMedia.getString("meta_keywords"));
                            if (jsonMedia.has("ended"))
                                mediaItem.setEnded(jsonMedia.getString("ended"));
                            if (jsonMedia.has("production_year"))
                                mediaItem.setProductionYear(jsonMedia.getString("production_year"));
                            if (jsonMedia.has("language"))
                                mediaItem.setLanguage(jsonMedia.getString("language"));
                            if (jsonMedia.has("is_radio"))
                                mediaItem.setIsRadio(jsonMedia.getString("is_radio"));
                            if (jsonMedia.has("sync_cat_id"))
                                mediaItem.setSyncCatId(jsonMedia.getString("sync_cat_id"));
                            if (jsonMedia.has("sync_cat_type"))
                                mediaItem.setSyncCatType(jsonMedia.getString("sync_cat_type"));
                            if (jsonMedia.has("group_id"))
                                mediaItem.setGroupId(jsonMedia.getString("group_id"));
                            if (jsonMedia.has("parental_guide"))
                                mediaItem.setParentalGuide(jsonMedia.getString("parental_guide"));
                            if (jsonMedia.has("display_resolution"))
                                mediaItem.setDisplayResolution(jsonMedia.getString("display_resolution"));
                            if (jsonMedia.has("ch_id"))
                                mediaItem.setChId(jsonMedia.getString("ch_id"));
                            if (jsonMedia.has("seasons_count"))
                                mediaItem.setSeasonsCount(jsonMedia.getString("seasons_count"));
                            if (jsonMedia.has("faved_id"))
                                mediaItem.setFavedId(jsonMedia.getString("faved_id"));
                            if (jsonMedia.has("fav_type"))
                                mediaItem.setFavType(jsonMedia.getString("fav_type"));
                            if (jsonMedia.has("exclusive"))
                                mediaItem.setExclusive(jsonMedia.getString("exclusive"));
                            if (jsonMedia.has("coming_soon"))
                                mediaItem.setComingSoon(jsonMedia.getString("coming_soon"));
                            if (jsonMedia.has("vip"))
                                mediaItem.setVip(jsonMedia.getString("vip"));
                            if (jsonMedia.has("total_durations"))
                                mediaItem.setTotalDurations(jsonMedia.getString("total_durations"));
                            if (jsonMedia.has("subscription"))
                                mediaItem.setSubscription(jsonMedia.getString("subscription"));
                            if (jsonMedia.has("theme_color"))
                                mediaItem.setThemeColor(jsonMedia.getString("theme_color"));
                            if (jsonMedia.has("issue_img"))
                                mediaItem.setIssueImg(jsonMedia.getString("issue_img"));
                            if (jsonMedia.has("breif"))
                                mediaItem.setBrief(jsonMedia.getString("breif"));
                            if (jsonMedia.has("price"))
                                mediaItem.setPrice(jsonMedia.getString("price"));
                            if (jsonMedia.has("issue_date"))
                                mediaItem.setIssueDate(jsonMedia.getString("issue_date"));
                            if (jsonMedia.has("image"))
                                mediaItem.setImage(jsonMedia.getString("image"));
                            if (jsonMedia.has("img"))
                                mediaItem.setImage(jsonMedia.getString("img"));
                            if (jsonMedia.has("external_link"))
                                mediaItem.setExternalLink(jsonMedia.getString("external_link"));
                            //new video variables
                            if (jsonMedia.has("vid_id"))
                                mediaItem.setVidId(jsonMedia.getString("vid_id"));
                            if (jsonMedia.has("vid_title_ar"))
                                mediaItem.setVidTitleAr(jsonMedia.getString("vid_title_ar"));
                            if (jsonMedia.has("vid_title_en"))
                                mediaItem.setVidTitleEn(jsonMedia.getString("vid_title_en"));
                            if (jsonMedia.has("vid_description_ar"))
                                mediaItem.setVidDescriptionAr(jsonMedia.getString("vid_description_ar"));
                            if (jsonMedia.has("vid_description_en"))
                                mediaItem.setVidDescriptionEn(jsonMedia.getString("vid_description_en"));
                            if (jsonMedia.has("vid_img"))
                                mediaItem.setVidImg(jsonMedia.getString("vid_img"));
                            if (jsonMedia.has("vid_recorder_date"))
                                mediaItem.setVidRecorderDate(jsonMedia.getString("vid_recorder_date"));
                            if (jsonMedia.has("playback_url"))
                                mediaItem.setPlaybackUrl(jsonMedia.getString("playback_url"));
                            if (jsonMedia.has("issue_year"))
                                mediaItem.setIssueYear(jsonMedia.getString("issue_year"));
                            if (jsonMedia.has("issue_month"))
                                mediaItem.setIssueMonth(jsonMedia.getString("issue_month"));
                            if (jsonMedia.has("year_range"))
                                mediaItem.setYearRange(jsonMedia.getString("year_range"));
                            // only items flagged "yes" are listed
                            if (mediaItem.getPublish() != null)
                                if (mediaItem.getPublish().equals("yes")) {
                                	mediaItems.add(mediaItem);
								}


                            // Single-object groups always use the getArabicMonthPadded key, even
                            // when type is "yearly-view"; only array groups keep the raw key in
                            // that mode.
                            if (mediaItems.size() > 0) {
									groupedItems.put(AppUtils.getArabicMonthPadded(key), mediaItems);
									
                            }
                        }
					}
				}

			}
		} catch (JSONException e) {
			// Groups put before the failure remain in the returned map.
			e.printStackTrace();
		}
		return groupedItems;
	}



    /**
     * Parses a category list given either as a bare array, as {"data": [...]}
     * or as {"data": {"categories": [...]}}.
     */
    public static ArrayList<Category2> parseCategories2(String jsonString) {
        // Every category element is kept, whatever its items turn out to be. The list follows
        // input order.
        ArrayList<Category2> categoryList = new ArrayList<>();
        try {
            JSONArray categories = null;

            // Reads only the first value to pick the form; empty or malformed text throws and
            // yields an empty list.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                categories = new JSONArray(jsonString);

            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);

                // The object form is checked first. A "data" object without "categories" leaves
                // categories null and the result empty.
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A "categories" value that is not an array throws, and the empty list is
                    // returned.
                    if (data.has("categories")) {
                        categories = data.getJSONArray("categories");
                    }
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    categories = jsonObject.getJSONArray("data");

                }
            }
            if (categories != null) {
                for (int i = 0; i < categories.length(); i++) {
                    // A non-object element throws and ends the parse; categories added earlier are
                    // returned.
                    JSONObject categoryJson = categories.getJSONObject(i);
                    Category2 category = new Category2();
                    if (categoryJson.has("id")) {
                        category.setId(categoryJson.getString("id"));
                    }
                    if (categoryJson.has("title_ar")) {
                        category.setTitleAr(categoryJson.getString("title_ar"));
                    }
                    if (categoryJson.has("title_en")) {
                        category.setTitleEn(categoryJson.getString("title_en"));
                    }
                    // The type value chosen here decides how items are built below. An element
                    // with an items array therefore relies on this key being present.
                    if (categoryJson.has("type")) {
                        category.setType(categoryJson.getString("type"));
                    }
                    // api and load_more are stored as text for callers to interpret.
                    if (categoryJson.has("api")) {
                        category.setApi(categoryJson.getString("api"));
                    }
                    if (categoryJson.has("load_more")) {
                        category.setLoadMore(categoryJson.getString("load_more"));
                    }
                    // setItems is called only when "items" is an array. Categories without one
                    // keep whatever items value a new Category2 starts with.
                    if (categoryJson.has("items") && categoryJson.get("items") instanceof JSONArray) {
                        JSONArray items = categoryJson.getJSONArray("items");
                        ArrayList<ContentItem> mediaItems = new ArrayList<>();

                        // Compared ignoring case, so "Custom_Categories" also takes this branch.
                        if (category.getType().equalsIgnoreCase("custom_categories")) {

                            for (int j = 0; j < items.length(); j++) {
                                JSONObject itemJson = items.getJSONObject(j);
                                // custom_categories items become Category objects that carry only
                                // id and the two titles. They are added without any publish test.
                                Category mediaItem = new Category();
                                if (itemJson.has("id")) {
                                    mediaItem.setId(itemJson.getString("id"));
                                }
                                if (itemJson.has("title_ar")) {
                                    mediaItem.setTitleAr(itemJson.getString("title_ar"));
                                }
                                if (itemJson.has("title_en")) {
                                    mediaItem.setTitleEn(itemJson.getString("title_en"));
                                }
                                if (itemJson.has("featured")) {
                                    itemJson.getString("featured");
                                }
                                if (itemJson.has("thumbnail")) {
                                    itemJson.getString("thumbnail");
                                }
                                // Every well-formed element of a custom_categories list is kept.
                                mediaItems.add(mediaItem);
                            }

                        } else {
                            // Every other type builds MediaItem objects with the full field list
                            // and the admission test below.
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject itemJson = items.getJSONObject(j);
                                MediaItem mediaItem = new MediaItem();
                                // Each item carries its parent category's type, so a reader can
                                // tell which list it came from.
                                mediaItem.setCategoryType(category.getType());
                                if (itemJson.has("id")) {
                                    mediaItem.setId(itemJson.getString("id"));
                                }
                                if (itemJson.has("source_id")) {
                                    mediaItem.setSourceId(itemJson.getString("source_id"));
                                }
                                // Title precedence is title, then title_ar, then issue_title
                                // further down, the last present key winning.
                                if (itemJson.has("title")) {
                                    mediaItem.setTitle(itemJson.getString("title"));
                                }
                                if (itemJson.has("title_ar")) {
                                    mediaItem.setTitle(itemJson.getString("title_ar"));
                                }
                                if (itemJson.has("title_en")) {
                                    mediaItem.setTitleEn(itemJson.getString("title_en"));
                                }
                                if (itemJson.has("description_ar")) {
                                    mediaItem.setDescriptionAr(itemJson.getString("description_ar"));
                                }
                                if (itemJson.has("description_en")) {
                                    mediaItem.setDescriptionEn(itemJson.getString("description_en"));
                                }
                                if (itemJson.has("supplier")) {
                                    mediaItem.setSupplier(itemJson.getString("supplier"));
                                }
                                if (itemJson.has("synapsis")) {
                                    mediaItem.setSynapsis(itemJson.getString("synapsis"));
                                }
                                if (itemJson.has("alias")) {
                                    mediaItem.setAlias(itemJson.getString("alias"));
                                }
                                if (itemJson.has("year")) {
                                    mediaItem.setYear(itemJson.getString("year"));

                                }
                                if (itemJson.has("facebook")) {
                                    mediaItem.setFacebook(itemJson.getString("facebook"));
                                }
                                if (itemJson.has("twitter")) {
                                    mediaItem.setTwitter(itemJson.getString("twitter"));
                                }
                                if (itemJson.has("instagram")) {
                                    mediaItem.setInstagram(itemJson.getString("instagram"));
                                }
                                if (itemJson.has("youtube")) {
                                    mediaItem.setYoutube(itemJson.getString("youtube"));
                                }
                                if (itemJson.has("tags")) {
                                    mediaItem.setTags(itemJson.getString("tags"));
                                }
                                if (itemJson.has("parent_id")) {
                                    mediaItem.setParentId(itemJson.getString("parent_id"));
                                }
                                if (itemJson.has("authors")) {
                                    mediaItem.setAuthors(itemJson.getString("authors"));
                                }
                                // Image precedence matches parseItems2: img beats image, and image
                                // beats app_thumbnail.
                                if (itemJson.has("img")) {
                                    mediaItem.setImage(itemJson.getString("img"));
                                }
                                if (itemJson.has("cover")) {
                                    mediaItem.setCover(itemJson.getString("cover"));

                                }
                                if (itemJson.has("app_cover")) {
                                    mediaItem.setAppCover(itemJson.getString("app_cover"));
                                }
                                if (itemJson.has("thumbnail")) {
                                    mediaItem.setThumbnail(itemJson.getString("thumbnail"));
                                }
                                if (itemJson.has("app_thumbnail")) {
                                    mediaItem.setImage(itemJson.getString("app_thumbnail"));
                                }
                                if (itemJson.has("atv_thumbnail")) {
                                    mediaItem.setAtvThumbnail(itemJson.getString("atv_thumbnail"));
                                }
                                if (itemJson.has("atv_square")) {
                                    mediaItem.setAtvSquare(itemJson.getString("atv_square"));
                                }
                                if (itemJson.has("icon")) {
                                    mediaItem.setIcon(itemJson.getString("icon"));
                                }
                                if (itemJson.has("app_icon")) {
                                    mediaItem.setAppIcon(itemJson.getString("app_icon"));
                                }
                                if (itemJson.has("icon_cat")) {
                                    mediaItem.setIconCat(itemJson.getString("icon_cat"));
                                }
                                if (itemJson.has("bg")) {
                                    mediaItem.setBg(itemJson.getString("bg"));
                                }
                                if (itemJson.has("ischannel")) {
                                    mediaItem.setIsChannel(itemJson.getString("ischannel"));
                                }
                                if (itemJson.has("smartTV")) {
                                    mediaItem.setSmartTv(itemJson.getString("smartTV"));
                                }
                                // Stored as text; the admission test below compares it with "yes".
                                if (itemJson.has("publish")) {
                                    mediaItem.setPublish(itemJson.getString("publish"));
                                }
                                if (itemJson.has("featured")) {
                                    mediaItem.setFeatured(itemJson.getString("featured"));
                                }
                                if (itemJson.has("premium")) {
                                    mediaItem.setPremium(itemJson.getString("premium"));
                                }

                                if (itemJson.has("geo_countries")) {
                                    mediaItem.setGeoCountries(itemJson.getString("geo_countries"));
                                }
                                if (itemJson.has("geo_status")) {
                                    mediaItem.setGeoStatus(itemJson.getString("geo_status"));
                                }
                                if (itemJson.has("channel_id")) {
                                    mediaItem.setChannelId(itemJson.getString("channel_id"));
                                }
                                if (itemJson.has("order")) {
                                    mediaItem.setOrder(itemJson.getString("order"));
                                }
                                if (itemJson.has("schedule")) {
                                    mediaItem.setSchedule(itemJson.getString("schedule"));
                                }
                                if (itemJson.has("eschedule")) {
                                    mediaItem.setEschedule(itemJson.getString("eschedule"));
                                }
                                if (itemJson.has("deleted")) {
                                    mediaItem.setDeleted(itemJson.getString("deleted"));
                                }
                                if (itemJson.has("create_time")) {
                                    mediaItem.setCreateTime(itemJson.getString("create_time"));
                                }
                                if (itemJson.has("update_time")) {
                                    mediaItem.setUpdateTime(itemJson.getString("update_time"));
                                }
                                if (itemJson.has("user_id")) {
                                    mediaItem.setUserId(itemJson.getString("user_id"));
                                }
                                if (itemJson.has("geo_zone")) {
                                    mediaItem.setGeoZone(itemJson.getString("geo_zone"));
                                }
                                if (itemJson.has("player_id")) {
                                    mediaItem.setPlayerId(itemJson.getString("player_id"));
                                }
                                if (itemJson.has("genre_id")) {
                                    mediaItem.setGenreId(itemJson.getString("genre_id"));
                                }
                                if (itemJson.has("default_event")) {
                                    mediaItem.setDefaultEvent(itemJson.getString("default_event"));
                                }
                                if (itemJson.has("public_event")) {
                                    mediaItem.setPublicEvent(itemJson.getString("public_event"));
                                }
                                if (itemJson.has("meta_keywords")) {
                                    mediaItem.setMetaKeywords(itemJson.getString("meta_keywords"));
                                }
                                if (itemJson.has("ended")) {
                                    mediaItem.setEnded(itemJson.getString("ended"));
                                }
                                if (itemJson.has("production_year")) {
                                    mediaItem.setProductionYear(itemJson.getString("production_year"));

                                }
                                if (itemJson.has("language")) {
                                    mediaItem.setLanguage(itemJson.getString("language"));
                                }
                                if (itemJson.has("is_radio")) {
                                    mediaItem.setIsRadio(itemJson.getString("is_radio"));
                                }
                                if (itemJson.has("sync_cat_id")) {
                                    mediaItem.setSyncCatId(itemJson.getString("sync_cat_id"));
                                }
                                if (itemJson.has("sync_cat_type")) {
                                    mediaItem.setSyncCatType(itemJson.getString("sync_cat_type"));
                                }
                                if (itemJson.has("group_id")) {
                                    mediaItem.setGroupId(itemJson.getString("group_id"));
                                }
                                if (itemJson.has("parental_guide")) {
                                    mediaItem.setParentalGuide(itemJson.getString("parental_guide"));
                                }
                                if (itemJson.has("display_resolution")) {
                                    mediaItem.setDisplayResolution(itemJson.getString("display_resolution"));
                                }
                                if (itemJson.has("ch_id")) {
                                    mediaItem.setChId(itemJson.getString("ch_id"));
                                }
                                if (itemJson.has("seasons_count")) {
                                    mediaItem.setSeasonsCount(itemJson.getString("seasons_count"));
                                }
                                if (itemJson.has("faved_id")) {
                                    mediaItem.setFavedId(itemJson.getString("faved_id"));
                                }
                                if (itemJson.has("fav_type")) {
                                    mediaItem.setFavType(itemJson.getString("fav_type"));
                                }
                                if (itemJson.has("exclusive")) {
                                    mediaItem.setExclusive(itemJson.getString("exclusive"));
                                }
                                if (itemJson.has("coming_soon")) {
                                    mediaItem.setComingSoon(itemJson.getString("coming_soon"));
                                }


                                if (itemJson.has("vip")) {
                                    mediaItem.setVip(itemJson.getString("vip"));
                                }


                                if (itemJson.has("total_durations")) {
                                    mediaItem.setTotalDurations(itemJson.getString("total_durations"));
                                }


                                if (itemJson.has("subscription")) {
                                    mediaItem.setSubscription(itemJson.getString("subscription"));
                                }

                                if (itemJson.has("theme_color")) {
                                    mediaItem.setThemeColor(itemJson.getString("theme_color"));
                                }

                                if (itemJson.has("issue_img")) {
                                    mediaItem.setIssueImg(itemJson.getString("issue_img"));
                                }
                                if (itemJson.has("breif")) {
                                    mediaItem.setBrief(itemJson.getString("breif"));
                                }
                                if (itemJson.has("price")) {
                                    mediaItem.setPrice(itemJson.getString("price"));
                                }
                                if (itemJson.has("issue_date")) {
                                    mediaItem.setIssueDate(itemJson.getString("issue_date"));
                                }

                                if (itemJson.has("image")) {
                                    mediaItem.setImage(itemJson.getString("image"));
                                }
                                if (itemJson.has("img")) {
                                    mediaItem.setImage(itemJson.getString("img"));
                                }
                                if (itemJson.has("external_link")) {
                                    mediaItem.setExternalLink(itemJson.getString("external_link"));
                                }


                                if (itemJson.has("vid_id")) {
                                    mediaItem.setVidId(itemJson.getString("vid_id"));
                                }
                                if (itemJson.has("vid_title_ar")) {
                                    mediaItem.setVidTitleAr(itemJson.getString("vid_title_ar"));
                                }
                                if (itemJson.has("vid_title_en")) {
                                    mediaItem.setVidTitleEn(itemJson.getString("vid_title_en"));
                                }
                                if (itemJson.has("vid_description_ar")) {
                                    mediaItem.setVidDescriptionAr(itemJson.getString("vid_description_ar"));
                                }
                                if (itemJson.has("vid_description_en")) {
                                    mediaItem.setVidDescriptionEn(itemJson.getString("vid_description_en"));
                                }
                                if (itemJson.has("vid_img")) {
                                    mediaItem.setVidImg(itemJson.getString("vid_img"));
                                }
                                if (itemJson.has("vid_recorder_date")) {
                                    mediaItem.setVidRecorderDate(itemJson.getString("vid_recorder_date"));
                                }

                                if (itemJson.has("playback_url")) {
                                    mediaItem.setPlaybackUrl(itemJson.getString("playback_url"));
                                }


                                // Read after id, so issue_id replaces id when both exist. Example:
                                // id "5" and issue_id "9" give "9".
                                if (itemJson.has("issue_id")) {
                                    mediaItem.setId(itemJson.getString("issue_id"));
                                }
                                // The last title writer, overriding both title and title_ar.
                                if (itemJson.has("issue_title")) {
                                    mediaItem.setTitle(itemJson.getString("issue_title"));

                                }
                                if (itemJson.has("issue_breif")) {
                                    mediaItem.setBrief(itemJson.getString("issue_breif"));

                                }
                                if (itemJson.has("request_issue")) {
                                    itemJson.getString("request_issue");

                                }


                                if (itemJson.has("issue_page")) {
                                    mediaItem.setIssuePage(itemJson.getString("issue_page"));

                                }
                                if (itemJson.has("item_purchase_id")) {
                                    mediaItem.setItemPurchaseId(itemJson.getString("item_purchase_id"));

                                }


                                if (itemJson.has("force_register")) {
                                    mediaItem.setForceRegister(itemJson.getString("force_register"));

                                }


                                // Only an array value counts. Each entry becomes a GalleryImage
                                // carrying its image_url, and the list is stored on the item even
                                // when empty.
                                if (itemJson.has("gallery") && itemJson.get("gallery") instanceof JSONArray) {
                                    JSONArray gallery = itemJson.getJSONArray("gallery");
                                    ArrayList<ContentItem> galleryImages = new ArrayList<>();
                                    // gallery images are collected in reverse order
                                    for (int k = gallery.length() - 1; k >= 0; k--) {
                                        // An entry that is not an object throws and aborts the
                                        // whole call, not only this gallery.
                                        JSONObject galleryJson = gallery.getJSONObject(k);
                                        Gallery.GalleryImage galleryImage = new Gallery.GalleryImage();
                                        if (galleryJson.has("id")) {
                                            galleryJson.getString("id");
                                        }
                                        if (galleryJson.has("issue_id")) {
                                            galleryJson.getString("issue_id");
                                        }
                                        if (galleryJson.has("image_url")) {
                                            galleryImage.setImageUrl(galleryJson.getString("image_url"));
                                        }
                                        if (galleryJson.has("image_order")) {
                                            galleryJson.getString("image_order");
                                        }
                                        // Added whether or not image_url was present, so the
                                        // gallery keeps one image per entry.
                                        galleryImages.add(galleryImage);
                                    }

                                    mediaItem.setGallery(galleryImages);

                                }

                                // Kept when the parent type is "custom_issue" in any letter case,
                                // or when publish is exactly "yes". Example: an unpublished item
                                // under type "custom_issue" is kept, while the same item under
                                // type "shows" is dropped.
                                if (category.getType().equalsIgnoreCase("custom_issue") ||
                                        (mediaItem.getPublish() != null && mediaItem.getPublish().equals("yes"))) {
                                    mediaItems.add(mediaItem);
                                }
                            }
                        }
                        // Set even when every item was dropped, leaving the category with an empty
                        // list.
                        category.setItems(mediaItems);
                    }
                    // Categories are added even when they have no items.
                    categoryList.add(category);
                }
            }

        } catch (JSONException e) {
            // Categories completed before the failure are returned; the one being built when it
            // failed is lost.
            e.printStackTrace();
        }
        return categoryList;
    }


    /**
     * This class turns a two-level catalog response into lists of MediaItem grouped by inner key. Each
     * field is read with getString and copied only when its key is present, so an absent key leaves
     * that setter uncalled.
     */
    // Two-level JSON object: outer key -> inner key -> { "count", "data": [items] }
    public static HashMap<String, List<ContentItem>> parseGroupedItems2(String responseString) {
        // Holds only non-empty groups and is returned as is when parsing fails.
        HashMap<String, List<ContentItem>> parsedList = MapFactory.newHashMap();
        try {
            // The top level must be an object; an array or malformed text throws, and the empty
            // map is returned.
            JSONObject jsonObject = new JSONObject(responseString);
            Iterator<?> levelOneKeys = jsonObject.keys();
            while (levelOneKeys.hasNext()) {
                String levelOneKey = (String) levelOneKeys.next();
                // Outer values that are not objects are skipped, so scalar fields beside the
                // groups do no harm.
                if (!jsonObject.has(levelOneKey) || !(jsonObject.get(levelOneKey) instanceof JSONObject))
                    continue;
                JSONObject levelOneObject = jsonObject.getJSONObject(levelOneKey);
                Iterator<?> levelTwoKeys = levelOneObject.keys();
                while (levelTwoKeys.hasNext()) {
                    String levelTwoKey = (String) levelTwoKeys.next();
                    // Inner values that are not objects are skipped the same way.
                    if (!levelOneObject.has(levelTwoKey) || !(levelOneObject.get(levelTwoKey) instanceof JSONObject))
                        continue;
                    JSONObject secondObject = levelOneObject.getJSONObject(levelTwoKey);
                    // A group without a "data" array is skipped silently, even when it has a
                    // "count".
                    if (secondObject.has("data") && (secondObject.get("data")) instanceof JSONArray) {
                        JSONArray dataItemsArray = secondObject.getJSONArray("data");
                        // Items are added in array order, and that order is kept in the map entry.
                        List<ContentItem> orderedList = new ArrayList<>();
                        for (int i = 0; i < dataItemsArray.length(); i++) {
                            JSONObject item = dataItemsArray.getJSONObject(i);
                            MediaItem contentItem = new MediaItem();

                            // The group's count is copied onto every item. Example: "count": "120"
                            // with a "data" array of ten entries gives ten items, each with count
                            // "120".
                            if (secondObject.has("count")) {
                                contentItem.setCount(secondObject.getString("count"));
                            }
                            if (item.has("id")) {
                                contentItem.setId(item.getString("id"));
                            }
                            if (item.has("source_id")) {
                                contentItem.setSourceId(item.getString("source_id"));
                            }
                            // title_ar overrides title when both exist.
                            if (item.has("title")) {
                                contentItem.setTitle(item.getString("title"));
                            }
                            if (item.has("title_ar")) {
                                contentItem.setTitle(item.getString("title_ar"));
                            }
                            if (item.has("title_en")) {
                                contentItem.setTitleEn(item.getString("title_en"));
                            }
                            if (item.has("description_ar")) {
                                contentItem.setDescriptionAr(item.getString("description_ar"));
                            }
                            if (item.has("description_en")) {
                                contentItem.setDescriptionEn(item.getString("description_en"));
                            }
                            if (item.has("supplier")) {
                                contentItem.setSupplier(item.getString("supplier"));
                            }
                            if (item.has("synapsis")) {
                                contentItem.setSynapsis(item.getString("synapsis"));
                            }
                            if (item.has("alias")) {
                                contentItem.setAlias(item.getString("alias"));
                            }
                            if (item.has("year")) {
                                contentItem.setYear(item.getString("year"));
                            }
                            if (item.has("facebook")) {
                                contentItem.setFacebook(item.getString("facebook"));
                            }
                            if (item.has("twitter")) {
                                contentItem.setTwitter(item.getString("twitter"));
                            }
                            if (item.has("instagram")) {
                                contentItem.setInstagram(item.getString("instagram"));
                            }
                            if (item.has("youtube")) {
                                contentItem.setYoutube(item.getString("youtube"));
                            }
                            if (item.has("tags")) {
                                contentItem.setTags(item.getString("tags"));
                            }
                            if (item.has("parent_id")) {
                                contentItem.setParentId(item.getString("parent_id"));
                            }
                            if (item.has("authors")) {
                                contentItem.setAuthors(item.getString("authors"));
                            }
                            // Image precedence is img over image over app_thumbnail, because img
                            // is read again after image.
                            if (item.has("img")) {
                                contentItem.setImage(item.getString("img"));
                            }
                            if (item.has("cover")) {
                                contentItem.setCover(item.getString("cover"));
                            }
                            if (item.has("app_cover")) {
                                contentItem.setAppCover(item.getString("app_cover"));
                            }
                            if (item.has("thumbnail")) {
                                contentItem.setThumbnail(item.getString("thumbnail"));
                            }
                            if (item.has("app_thumbnail")) {
                                contentItem.setImage(item.getString("app_thumbnail"));
                            }
                            if (item.has("atv_thumbnail")) {
                                contentItem.setAtvThumbnail(item.getString("atv_thumbnail"));
                            }
                            if (item.has("atv_square")) {
                                contentItem.setAtvSquare(item.getString("atv_square"));
                            }
                            if (item.has("icon")) {
                                contentItem.setIcon(item.getString("icon"));
                            }
                            if (item.has("app_icon")) {
                                contentItem.setAppIcon(item.getString("app_icon"));
                            }
                            if (item.has("icon_cat")) {
                                contentItem.setIconCat(item.getString("icon_cat"));
                            }
                            if (item.has("bg")) {
                                contentItem.setBg(item.getString("bg"));
                            }
                            if (item.has("ischannel")) {
                                contentItem.setIsChannel(item.getString("ischannel"));
                            }
                            if (item.has("smartTV")) {
                                contentItem.setSmartTv(item.getString("smartTV"));
                            }
                            // Stored as text and tested once all fields are read.
                            if (item.has("publish")) {
                                contentItem.setPublish(item.getString("publish"));
                            }
                            if (item.has("featured")) {
                                contentItem.setFeatured(item.getString("featured"));
                            }
                            if (item.has("premium")) {
                                contentItem.setPremium(item.getString("premium"));
                            }
                            if (item.has("geo_countries")) {
                                contentItem.setGeoCountries(item.getString("geo_countries"));
                            }
                            if (item.has("geo_status")) {
                                contentItem.setGeoStatus(item.getString("geo_status"));
                            }
                            if (item.has("channel_id")) {
                                contentItem.setChannelId(item.getString("channel_id"));
                            }
                            if (item.has("order")) {
                                contentItem.setOrder(item.getString("order"));
                            }
                            if (item.has("schedule")) {
                                contentItem.setSchedule(item.getString("schedule"));
                            }
                            if (item.has("eschedule")) {
                                contentItem.setEschedule(item.getString("eschedule"));
                            }
                            if (item.has("deleted")) {
                                contentItem.setDeleted(item.getString("deleted"));
                            }
                            if (item.has("create_time")) {
                                contentItem.setCreateTime(item.getString("create_time"));
                            }
                            if (item.has("update_time")) {
                                contentItem.setUpdateTime(item.getString("update_time"));
                            }
                            if (item.has("user_id")) {
                                contentItem.setUserId(item.getString("user_id"));
                            }
                            if (item.has("geo_zone")) {
                                contentItem.setGeoZone(item.getString("geo_zone"));
                            }
                            if (item.has("player_id")) {
                                contentItem.setPlayerId(item.getString("player_id"));
                            }
                            if (item.has("genre_id")) {
                                contentItem.setGenreId(item.getString("genre_id"));
                            }
                            if (item.has("default_event")) {
                                contentItem.setDefaultEvent(item.getString("default_event"));
                            }
                            if (item.has("public_event")) {
                                contentItem.setPublicEvent(item.getString("public_event"));
                            }
                            if (item.has("meta_keywords")) {
                                contentItem.setMetaKeywords(item.getString("meta_keywords"));
                            }
                            if (item.has("ended")) {
                                contentItem.setEnded(item.getString("ended"));
                            }
                            if (item.has("production_year")) {
                                contentItem.setProductionYear(item.getString("production_year"));
                            }
                            if (item.has("language")) {
                                contentItem.setLanguage(item.getString("language"));
                            }
                            if (item.has("is_radio")) {
                                contentItem.setIsRadio(item.getString("is_radio"));
                            }
                            if (item.has("sync_cat_id")) {
                                contentItem.setSyncCatId(item.getString("sync_cat_id"));
                            }
                            if (item.has("sync_cat_type")) {
                                contentItem.setSyncCatType(item.getString("sync_cat_type"));
                            }
                            if (item.has("group_id")) {
                                contentItem.setGroupId(item.getString("group_id"));
                            }
                            if (item.has("parental_guide")) {
                                contentItem.setParentalGuide(item.getString("parental_guide"));
                            }
                            if (item.has("display_resolution")) {
                                contentItem.setDisplayResolution(item.getString("display_resolution"));
                            }
                            if (item.has("ch_id")) {
                                contentItem.setChId(item.getString("ch_id"));
                            }
                            if (item.has("seasons_count")) {
                                contentItem.setSeasonsCount(item.getString("seasons_count"));
                            }
                            if (item.has("faved_id")) {
                                contentItem.setFavedId(item.getString("faved_id"));
                            }
                            if (item.has("fav_type")) {
                                contentItem.setFavType(item.getString("fav_type"));
                            }
                            if (item.has("exclusive")) {
                                contentItem.setExclusive(item.getString("exclusive"));
                            }
                            if (item.has("coming_soon")) {
                                contentItem.setComingSoon(item.getString("coming_soon"));
                            }
                            if (item.has("vip")) {
                                contentItem.setVip(item.getString("vip"));
                            }
                            if (item.has("total_durations")) {
                                contentItem.setTotalDurations(item.getString("total_durations"));
                            }
                            if (item.has("subscription")) {
                                contentItem.setSubscription(item.getString("subscription"));
                            }
                            if (item.has("theme_color")) {
                                contentItem.setThemeColor(item.getString("theme_color"));
                            }
                            if (item.has("issue_img")) {
                                contentItem.setIssueImg(item.getString("issue_img"));
                            }
                            if (item.has("breif")) {
                                contentItem.setBrief(item.getString("breif"));
                            }
                            if (item.has("price")) {
                                contentItem.setPrice(item.getString("price"));
                            }
                            if (item.has("issue_date")) {
                                contentItem.setIssueDate(item.getString("issue_date"));
                            }
                            if (item.has("image")) {
                                contentItem.setImage(item.getString("image"));
                            }
                            if (item.has("img")) {
                                contentItem.setImage(item.getString("img"));
                            }
                            if (item.has("external_link")) {
                                contentItem.setExternalLink(item.getString("external_link"));
                            }
                            if (item.has("vid_id")) {
                                contentItem.setVidId(item.getString("vid_id"));
                            }
                            if (item.has("vid_title_ar")) {
                                contentItem.setVidTitleAr(item.getString("vid_title_ar"));
                            }
                            if (item.has("vid_title_en")) {
                                contentItem.setVidTitleEn(item.getString("vid_title_en"));
                            }
                            if (item.has("vid_description_ar")) {
                                contentItem.setVidDescriptionAr(item.getString("vid_description_ar"));
                            }
                            if (item.has("vid_description_en")) {
                                contentItem.setVidDescriptionEn(item.getString("vid_description_en"));
                            }
                            if (item.has("vid_img")) {
                                contentItem.setVidImg(item.getString("vid_img"));
                            }
                            if (item.has("vid_recorder_date")) {
                                contentItem.setVidRecorderDate(item.getString("vid_recorder_date"));
                            }
                            if (item.has("playback_url")) {
                                contentItem.setPlaybackUrl(item.getString("playback_url"));
                            }
                            // issue_year, issue_month and year_range are read as text with no date
                            // parsing.
                            if (item.has("issue_year")) {
                                contentItem.setIssueYear(item.getString("issue_year"));
                            }
                            if (item.has("issue_month")) {
                                contentItem.setIssueMonth(item.getString("issue_month"));
                            }
                            if (item.has("year_range")) {
                                contentItem.setYearRange(item.getString("year_range"));
                            }


                            // Only items whose flag is "yes" are kept
                            if(contentItem.getPublish()!=null&&contentItem.getPublish().equals("yes"))
                            orderedList.add(contentItem);


                        }
                        // Groups are keyed by the inner key alone, and the outer key is dropped.
                        // Two outer objects with the same inner key leave only the one put last.
                        if (orderedList.size() > 0) {
                            parsedList.put(levelTwoKey, orderedList);
                        }
                    }

                }

            }

        } catch (JSONException e) {
            // Groups put before the failure remain; the group being read when it failed is lost.
            e.printStackTrace();

        }
        return parsedList;
    }





    // Parses one issue JSON document into a Gallery, with its gallery images and related issues.
    public static Gallery parseIssue(String strJSON) {
        // This Gallery is returned on every path, including failure, so callers receive an object
        // whose unset fields show what was missing.
        Gallery mGallery = new Gallery();
        try {
            // The top level must be an object; otherwise the empty Gallery is returned.
            JSONObject jResponse = new JSONObject(strJSON);

            // When present, "data" must be an object, or getJSONObject throws and the Gallery
            // stays empty.
            if (jResponse.has("data")) {
                JSONObject jObject = jResponse.getJSONObject("data");

                // An issue value that is not an object throws, which skips the gallery and related
                // issues as well.
                if (jObject.has("issue")) {
                    JSONObject jIssue = jObject.getJSONObject("issue");

                    // A scratch variable reused by every read in this block; only some of the
                    // reads pass it on to the Gallery.
                    String tmp = "";

                    // May be replaced by issue_id further down.
                    if (jIssue.has("id")) {
                        tmp = jIssue.getString("id");
                        mGallery.setId(tmp);
                    }

                    if (jIssue.has("user_id")) {
                        tmp = jIssue.getString("user_id");
                    }

                    // The title is stored only when the key is present.
                    String title = "";
                    if (jIssue.has("title")) {
                        title = jIssue.getString("title");
                        mGallery.setTitle(title);
                    }

                    if (jIssue.has("breif")) {
                        tmp = jIssue.getString("breif");
                    }

                    if (jIssue.has("publish")) {
                        tmp = jIssue.getString("publish");
                    }

                    // premium is copied to the Gallery as text.
                    if (jIssue.has("premium")) {
                        tmp = jIssue.getString("premium");
                        mGallery.setPremium(tmp);
                    }

                    if (jIssue.has("archive")) {
                        tmp = jIssue.getString("archive");
                    }

                    if (jIssue.has("created_at")) {
                        tmp = jIssue.getString("created_at");
                    }

                    if (jIssue.has("updated_at")) {
                        tmp = jIssue.getString("updated_at");
                    }

                    // issue_date and price are stored as text with no conversion.
                    if (jIssue.has("issue_date")) {
                        tmp = jIssue.getString("issue_date");
                        mGallery.setIssueDate(tmp);
                    }

                    if (jIssue.has("price")) {
                        tmp = jIssue.getString("price");
                        mGallery.setPrice(tmp);
                    }

                    // img is the only image key copied onto the Gallery.
                    if (jIssue.has("img")) {
                        tmp = jIssue.getString("img");
                        mGallery.setImage(tmp);
                    }

                    if (jIssue.has("favorite_count")) {
                        tmp = jIssue.getString("favorite_count");
                    }

                    if (jIssue.has("faved_id")) {
                        tmp = jIssue.getString("faved_id");
                    }

                    // Read after id, so issue_id wins when both exist. Example: id "5" and
                    // issue_id "9" give the Gallery id "9".
                    if (jIssue.has("issue_id")) {
                        tmp = jIssue.getString("issue_id");
                        mGallery.setId(tmp);
                    }

                    // fav_type is stored on the Gallery.
                    if (jIssue.has("fav_type")) {
                        tmp = jIssue.getString("fav_type");
                        mGallery.setFavType(tmp);
                    }

                    // The reading position is stored as text.
                    if (jIssue.has("issue_continue_reading_page")) {
                        tmp = jIssue.getString("issue_continue_reading_page");
                        mGallery.setContinueReadingPage(tmp);
                    }
                    if (jIssue.has("item_purchase_id")) {
                        tmp = jIssue.getString("item_purchase_id");
                        mGallery.setItemPurchaseId(tmp);
                    }
                    // force_register is copied as text, as in the list parsers.
                    if (jIssue.has("force_register")) {
                        tmp = jIssue.getString("force_register");
                        mGallery.setForceRegister(tmp);
                    }

                }

                // Gallery images are taken from the "data" object, not from "issue", and only when
                // the value is an array.
                if (jObject.has("gallery") && jObject.get("gallery") instanceof JSONArray) {
                    JSONArray jGallery = jObject.getJSONArray("gallery");

                    ArrayList<ContentItem> lGalleris = new ArrayList<ContentItem>();
                    // Walks backwards, so entries [p1, p2, p3] become the list [p3, p2, p1].
                    for (int lI = jGallery.length() - 1; lI >= 0; lI--) {
                        JSONObject jo = jGallery.getJSONObject(lI);
                        Gallery.GalleryImage item = new Gallery.GalleryImage();

                        String tmp = "";

                        if (jo.has("id")) {
                            tmp = jo.getString("id");
                        }

                        if (jo.has("issue_id")) {
                            tmp = jo.getString("issue_id");
                        }

                        if (jo.has("image_url")) {
                            tmp = jo.getString("image_url");
                            // Only image_url reaches the GalleryImage.
                            item.setImageUrl(tmp);
                        }

                        if (jo.has("image_order")) {
                            tmp = jo.getString("image_order");
                        }

                        // Entries without image_url are still added, so the list length matches
                        // the array.
                        lGalleris.add(item);
                    }
                    // Set even for an empty array, giving the Gallery an empty list.
                    mGallery.setGalleries(lGalleris);
                }

                // Related issues are built as MediaItem objects, in input order.
                if (jObject.has("related_issues") && jObject.get("related_issues") instanceof JSONArray) {
                    JSONArray jArray = jObject.getJSONArray("related_issues");

                    ArrayList<ContentItem> lMediaItems = new ArrayList<ContentItem>();
                    // A non-object entry throws and ends the whole parse; the related list is then
                    // never set.
                    for (int lI = 0; lI < jArray.length(); lI++) {
                        JSONObject jo = jArray.getJSONObject(lI);
                        MediaItem item = new MediaItem();
                        String tmp = "";

                        if (jo.has("id")) {
                            tmp = jo.getString("id");
                            item.setId(tmp);
                        }

                        if (jo.has("source_id")) {
                            tmp = jo.getString("source_id");
                            item.setSourceId(tmp);
                        }

                        // title_ar overrides title when both exist.
                        if (jo.has("title")) {
                            tmp = jo.getString("title");
                            item.setTitle(tmp);
                        }

                        if (jo.has("title_ar")) {
                            tmp = jo.getString("title_ar");
                            item.setTitle(tmp);
                        }

                        if (jo.has("title_en")) {
                            tmp = jo.getString("title_en");
                            item.setTitleEn(tmp);
                        }

                        if (jo.has("description_ar")) {
                            tmp = jo.getString("description_ar");
                            item.setDescriptionAr(tmp);
                        }

                        if (jo.has("description_en")) {
                            tmp = jo.getString("description_en");
                            item.setDescriptionEn(tmp);
                        }

                        if (jo.has("supplier")) {
                            tmp = jo.getString("supplier");
                            item.setSupplier(tmp);
                        }

                        if (jo.has("synapsis")) {
                            tmp = jo.getString("synapsis");
                            item.setSynapsis(tmp);
                        }

                        if (jo.has("alias")) {
                            tmp = jo.getString("alias");
                            item.setAlias(tmp);
                        }

                        if (jo.has("year")) {
                            tmp = jo.getString("year");
                            item.setYear(tmp);
                        }

                        if (jo.has("facebook")) {
                            tmp = jo.getString("facebook");
                            item.setFacebook(tmp);
                        }

                        if (jo.has("twitter")) {
                            tmp = jo.getString("twitter");
                            item.setTwitter(tmp);
                        }

                        if (jo.has("instagram")) {
                            tmp = jo.getString("instagram");
                            item.setInstagram(tmp);
                        }

                        if (jo.has("youtube")) {
                            tmp = jo.getString("youtube");
                            item.setYoutube(tmp);
                        }

                        if (jo.has("tags")) {
                            tmp = jo.getString("tags");
                            item.setTags(tmp);
                        }

                        if (jo.has("parent_id")) {
                            tmp = jo.getString("parent_id");
                            item.setParentId(tmp);
                        }

                        if (jo.has("authors")) {
                            tmp = jo.getString("authors");
                            item.setAuthors(tmp);
                        }

                        // Image precedence is img over image over app_thumbnail, because img is
                        // read again after image.
                        if (jo.has("img")) {
                            tmp = jo.getString("img");
                            item.setImage(tmp);
                        }

                        if (jo.has("cover")) {
                            tmp = jo.getString("cover");
                            item.setCover(tmp);
                        }

                        if (jo.has("app_cover")) {
                            tmp = jo.getString("app_cover");
                            item.setAppCover(tmp);
                        }

                        if (jo.has("thumbnail")) {
                            tmp = jo.getString("thumbnail");
                            item.setThumbnail(tmp);
                        }

                        if (jo.has("app_thumbnail")) {
                            tmp = jo.getString("app_thumbnail");
                            item.setImage(tmp);
                        }

                        if (jo.has("atv_thumbnail")) {
                            tmp = jo.getString("atv_thumbnail");
                            item.setAtvThumbnail(tmp);
                        }

                        if (jo.has("atv_square")) {
                            tmp = jo.getString("atv_square");
                            item.setAtvSquare(tmp);
                        }

                        if (jo.has("icon")) {
                            tmp = jo.getString("icon");
                            item.setIcon(tmp);
                        }

                        if (jo.has("app_icon")) {
                            tmp = jo.getString("app_icon");
                            item.setAppIcon(tmp);
                        }

                        if (jo.has("icon_cat")) {
                            tmp = jo.getString("icon_cat");
                            item.setIconCat(tmp);
                        }

                        if (jo.has("bg")) {
                            tmp = jo.getString("bg");
                            item.setBg(tmp);
                        }

                        if (jo.has("ischannel")) {
                            tmp = jo.getString("ischannel");
                            item.setIsChannel(tmp);
                        }

                        if (jo.has("smartTV")) {
                            tmp = jo.getString("smartTV");
                            item.setSmartTv(tmp);
                        }

                        // Stored as text for the admission test after all reads.
                        if (jo.has("publish")) {
                            tmp = jo.getString("publish");
                            item.setPublish(tmp);
                        }

                        if (jo.has("featured")) {
                            tmp = jo.getString("featured");
                            item.setFeatured(tmp);
                        }

                        if (jo.has("premium")) {
                            tmp = jo.getString("premium");
                            item.setPremium(tmp);
                        }

                        if (jo.has("geo_countries")) {
                            tmp = jo.getString("geo_countries");
                            item.setGeoCountries(tmp);
                        }

                        if (jo.has("geo_status")) {
                            tmp = jo.getString("geo_status");
                            item.setGeoStatus(tmp);
                        }

                        if (jo.has("channel_id")) {
                            tmp = jo.getString("channel_id");
                            item.setChannelId(tmp);
                        }

                        if (jo.has("order")) {
                            tmp = jo.getString("order");
                            item.setOrder(tmp);
                        }

                        if (jo.has("schedule")) {
                            tmp = jo.getString("schedule");
                            item.setSchedule(tmp);
                        }

                        if (jo.has("eschedule")) {
                            tmp = jo.getString("eschedule");
                            item.setEschedule(tmp);
                        }

                        if (jo.has("deleted")) {
                            tmp = jo.getString("deleted");
                            item.setDeleted(tmp);
                        }

                        if (jo.has("create_time")) {
                            tmp = jo.getString("create_time");
                            item.setCreateTime(tmp);
                        }

                        if (jo.has("update_time")) {
                            tmp = jo.getString("update_time");
                            item.setUpdateTime(tmp);
                        }

                        if (jo.has("user_id")) {
                            tmp = jo.getString("user_id");
                            item.setUserId(tmp);
                        }

                        if (jo.has("geo_zone")) {
                            tmp = jo.getString("geo_zone");
                            item.setGeoZone(tmp);
                        }

                        if (jo.has("player_id")) {
                            tmp = jo.getString("player_id");
                            item.setPlayerId(tmp);
                        }

                        if (jo.has("genre_id")) {
                            tmp = jo.getString("genre_id");
                            item.setGenreId(tmp);
                        }

                        if (jo.has("default_event")) {
                            tmp = jo.getString("default_event");
                            item.setDefaultEvent(tmp);
                        }

                        if (jo.has("public_event")) {
                            tmp = jo.getString("public_event");
                            item.setPublicEvent(tmp);
                        }

                        if (jo.has("meta_keywords")) {
                            tmp = jo.getString("meta_keywords");
                            item.setMetaKeywords(tmp);
                        }

                        if (jo.has("ended")) {
                            tmp = jo.getString("ended");
                            item.setEnded(tmp);
                        }

                        if (jo.has("production_year")) {
                            tmp = jo.getString("production_year");
                            item.setProductionYear(tmp);
                        }

                        if (jo.has("language")) {
                            tmp = jo.getString("language");
                            item.setLanguage(tmp);
                        }

                        if (jo.has("is_radio")) {
                            tmp = jo.getString("is_radio");
                            item.setIsRadio(tmp);
                        }

                        if (jo.has("sync_cat_id")) {
                            tmp = jo.getString("sync_cat_id");
                            item.setSyncCatId(tmp);
                        }

                        if (jo.has("sync_cat_type")) {
                            tmp = jo.getString("sync_cat_type");
                            item.setSyncCatType(tmp);
                        }

                        if (jo.has("group_id")) {
                            tmp = jo.getString("group_id");
                            item.setGroupId(tmp);
                        }

                        if (jo.has("parental_guide")) {
                            tmp = jo.getString("parental_guide");
                            item.setParentalGuide(tmp);
                        }

                        if (jo.has("display_resolution")) {
                            tmp = jo.getString("display_resolution");
                            item.setDisplayResolution(tmp);
                        }

                        if (jo.has("ch_id")) {
                            tmp = jo.getString("ch_id");
                            item.setChId(tmp);
                        }

                        if (jo.has("seasons_count")) {
                            tmp = jo.getString("seasons_count");
                            item.setSeasonsCount(tmp);
                        }

                        if (jo.has("faved_id")) {
                            tmp = jo.getString("faved_id");
                            item.setFavedId(tmp);
                        }

                        if (jo.has("fav_type")) {
                            tmp = jo.getString("fav_type");
                            item.setFavType(tmp);
                        }

                        if (jo.has("exclusive")) {
                            tmp = jo.getString("exclusive");
                            item.setExclusive(tmp);
                        }

                        if (jo.has("coming_soon")) {
                            tmp = jo.getString("coming_soon");
                            item.setComingSoon(tmp);
                        }

                        if (jo.has("vip")) {
                            tmp = jo.getString("vip");
                            item.setVip(tmp);
                        }

                        if (jo.has("total_durations")) {
                            tmp = jo.getString("total_durations");
                            item.setTotalDurations(tmp);
                        }

                        if (jo.has("subscription")) {
                            tmp = jo.getString("subscription");
                            item.setSubscription(tmp);
                        }

                        if (jo.has("theme_color")) {
                            tmp = jo.getString("theme_color");
                            item.setThemeColor(tmp);
                        }

                        if (jo.has("issue_img")) {
                            tmp = jo.getString("issue_img");
                            item.setIssueImg(tmp);
                        }

                        if (jo.has("breif")) {
                            tmp = jo.getString("breif");
                            item.setBrief(tmp);
                        }

                        if (jo.has("price")) {
                            tmp = jo.getString("price");
                            item.setPrice(tmp);
                        }

                        if (jo.has("issue_date")) {
                            tmp = jo.getString("issue_date");
                            item.setIssueDate(tmp);
                        }

                        if (jo.has("image")) {
                            tmp = jo.getString("image");
                            item.setImage(tmp);
                        }

                        if (jo.has("img")) {
                            tmp = jo.getString("img");
                            item.setImage(tmp);
                        }

                        if (jo.has("external_link")) {
                            tmp = jo.getString("external_link");
                            item.setExternalLink(tmp);
                        }

                        if (jo.has("vid_id")) {
                            tmp = jo.getString("vid_id");
                            item.setVidId(tmp);
                        }

                        if (jo.has("vid_title_ar")) {
                            tmp = jo.getString("vid_title_ar");
                            item.setVidTitleAr(tmp);
                        }

                        if (jo.has("vid_title_en")) {
                            tmp = jo.getString("vid_title_en");
                            item.setVidTitleEn(tmp);
                        }

                        if (jo.has("vid_description_ar")) {
                            tmp = jo.getString("vid_description_ar");
                            item.setVidDescriptionAr(tmp);
                        }

                        if (jo.has("vid_description_en")) {
                            tmp = jo.getString("vid_description_en");
                            item.setVidDescriptionEn(tmp);
                        }

                        if (jo.has("vid_img")) {
                            tmp = jo.getString("vid_img");
                            item.setVidImg(tmp);
                        }

                        if (jo.has("vid_recorder_date")) {
                            tmp = jo.getString("vid_recorder_date");
                            item.setVidRecorderDate(tmp);
                        }

                        if (jo.has("playback_url")) {
                            tmp = jo.getString("playback_url");
                            item.setPlaybackUrl(tmp);
                        }

                        if (jo.has("issue_year")) {
                            tmp = jo.getString("issue_year");
                            item.setIssueYear(tmp);
                        }

                        if (jo.has("issue_month")) {
                            tmp = jo.getString("issue_month");
                            item.setIssueMonth(tmp);
                        }

                        if (jo.has("year_range")) {
                            tmp = jo.getString("year_range");
                            item.setYearRange(tmp);
                        }

                        // Only items whose publish is exactly "yes" are kept.
                        if (item.getPublish() != null && item.getPublish().equals("yes")) {
                            lMediaItems.add(item);
                        }
                    }
                    // setRelatedIssues is not called at all when no related issue passed the test.
                    if (lMediaItems.size() > 0) {
                        mGallery.setRelatedIssues(lMediaItems);
                    }
                }
            }
        } catch (JSONException e) {
            // The Gallery is returned with whatever was set before the failure.
            e.printStackTrace();
        }
        return mGallery;
    }

}
