/*
 * Turns JSON responses from the catalog backend into the app's model objects: lists of shows,
 * sections, banners, videos and playlists, maps from a section title to its items, a VideoModel
 * for one playable video and a ContentListModel for a category page. All methods are static and
 * keep no state of their own; the one shared write is the viewer's country code, which
 * parseMediaItem copies into MainActivityOTT.pendingTitle. Each method wraps its whole parse in
 * one try block that catches only JSONException, prints it and returns whatever it had built by
 * then. Fields are copied only when their key exists, and several lists keep an entry only when
 * publish is exactly "yes", or drop entries tagged exactly "Trailer".
 */
package app.catalog.parser;

import app.model.ContentItem;
import app.model.ProductModel;
import app.model.MostViewedModel;
import app.model.CastModel;
import app.model.SectionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ae.admedia.majid.emag.R;
import android.content.Context;
import app.model.ContentListModel;
import app.model.MediaItem;
import app.util.MapFactory;
import java.util.HashMap;
import app.model.LabelModel;
import org.json.JSONTokener;
import android.text.TextUtils;
import app.model.AdsModel;
import app.model.VideoModel;
import com.my.tv.ott.MainActivityOTT;
import java.util.Iterator;
import app.model.ItemModel;
import app.model.PlaylistModel;
import app.model.ShowTimeModel;
import app.parser.AppUtils;

public class CatalogParser {

    // === Shows (Cast Models) ===
    public static List<ContentItem> parseShows(String response, boolean isCast) {
        // Builds one CastModel per element of a bare JSON array and returns them in array order,
        // typed as ContentItem. The root has to be an array: an object root makes the JSONArray
        // constructor throw, and the catch then returns the still-empty list. For example
        // "[{"id":"7","fullname":"X"}]" yields one item with id "7" and nameAr "X", while
        // "{"data":[]}" yields an empty list.
        List<ContentItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object. In "[{"id":"1"},5]" the
                // number at index 1 ends the loop, but the item built from index 0 was already
                // added and is still returned.
                JSONObject obj = array.getJSONObject(i);

                CastModel item = new CastModel();

                // Each copy is guarded by has(), so an absent key leaves that CastModel field as
                // the constructor set it. The names cross languages: fullname fills nameAr and
                // fullname_en fills nameEn, and description fills descriptionAr beside
                // description_en for descriptionEn. Values go through getString, which on
                // Android's org.json turns numbers into text and a JSON null into the text "null".
                if (obj.has("id"))          item.id = obj.getString("id");
                if (obj.has("fullname"))    item.nameAr = obj.getString("fullname");
                if (obj.has("fullname_en")) item.nameEn = obj.getString("fullname_en");
                if (obj.has("description")) item.descriptionAr = obj.getString("description");
                if (obj.has("description_en")) item.descriptionEn = obj.getString("description_en");

                // Image comes from "url" for cast entries, from "icon" otherwise
                if (isCast) {
                    if (obj.has("url")) item.imgUrl = obj.getString("url");
                } else {
                    if (obj.has("icon")) item.imgUrl = obj.getString("icon");
                }

                // These keys land in fields with unrelated names: "thumbnail" is kept in slug, and
                // below it "cast_color" is kept in coverUrl. Code that reads this list must use
                // those field names to get these values.
                if (obj.has("thumbnail"))   item.slug = obj.getString("thumbnail");

                if (obj.has("showId"))      item.showId = obj.getString("showId");
                if (obj.has("cast_color"))  item.coverUrl = obj.getString("cast_color");

                // Every element becomes an item. Nothing here filters on publish or any other
                // flag, unlike the MediaItem section parsers further down.
                list.add(item);
            }
        } catch (JSONException e) {
            // Only JSONException is caught: the trace is printed and the list built so far is
            // returned, so a caller cannot tell a truncated parse from a short response. Other
            // runtime exceptions thrown by the model setters still propagate to the caller.
            e.printStackTrace();
        }
        return list;
    }

    // === Categories (MySection) ===
    // Handles {"data":[...]}, {"data":{"categories":[...]}}, or [...]
    public static ArrayList<SectionModel> parseCategories(String response) {
        // Any shape other than the three listed above leaves array null and returns an empty list
        // without an exception, for example {"data":{}} or {"items":[...]}. When "data" is an
        // object it must hold "categories"; no other key inside it is tried.
        ArrayList<SectionModel> list = new ArrayList<>();
        try {
            JSONArray array = null;
            // Response may be a bare array or a wrapping object
            Object val = new org.json.JSONTokener(response).nextValue();
            // The tokener reads only the first JSON value to learn whether the root is an array or
            // an object, and the chosen constructor then parses the whole string again. A root
            // that is neither, such as a bare string or number, falls through both branches and
            // yields an empty list.
            if (val instanceof JSONArray) {
                array = new JSONArray(response);
            } else if (val instanceof JSONObject) {
                JSONObject json = new JSONObject(response);
                // Handle {"data": {...}} format
                if (json.has("data") && json.get("data") instanceof JSONObject) {
                    // getJSONArray throws if "categories" exists but is not an array, which ends
                    // the parse with an empty list.
                    JSONObject data = json.getJSONObject("data");
                    // If data has "categories" key, use that
                    if (data.has("categories")) array = data.getJSONArray("categories");
                } else if (json.has("data") && json.get("data") instanceof JSONArray) { // Handle {"data": [...]}
                    array = json.getJSONArray("data");
                }
            }

            // array is still null for every unrecognised shape, and this check turns that case
            // into an empty result.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be an object; the first non-object element stops the loop,
                    // and the sections added before it are kept.
                    JSONObject obj = array.getJSONObject(i);
                    SectionModel item = new SectionModel();
                    // Only id and the two titles reach the SectionModel: id is assigned to the
                    // field directly while the titles go through setters. Elements are kept in
                    // array order, with no filtering on any flag.
                    if (obj.has("id"))          item.id = obj.getString("id");
                    if (obj.has("title_ar"))    item.setTitleAr(obj.getString("title_ar"));
                    if (obj.has("title_en"))    item.setTitleEn(obj.getString("title_en"));
                    if (obj.has("featured"))    obj.getString("featured");
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // === Banners (ContentItem) ===
    public static List<ContentItem> parseBanners(String response) {
        // Reads banners only from an object root whose "data" is an array. A bare-array root makes
        // the JSONObject constructor throw, and a missing or non-array "data" skips the loop; both
        // cases return an empty list.
        List<ContentItem> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("data") && json.get("data") instanceof JSONArray) {
                JSONArray array = json.getJSONArray("data");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    ProductModel item = new ProductModel();
                    // The JSON keys map to ProductModel fields under other names: title goes to
                    // name, description to title, image to type, coming_soon to currency and
                    // app_link to code, with is_free kept as isFree. Readers of these banners have
                    // to use those field names to find each value.
                    if (obj.has("id"))              item.id = obj.getString("id");
                    if (obj.has("title"))           item.name = obj.getString("title");
                    if (obj.has("description"))     item.title = obj.getString("description");
                    if (obj.has("image"))           item.type = obj.getString("image");
                    if (obj.has("publish"))         obj.getString("publish");
                    if (obj.has("coming_soon"))     item.currency = obj.getString("coming_soon");
                    if (obj.has("app_link"))        item.code = obj.getString("app_link");
                    if (obj.has("web_link"))        obj.getString("web_link");
                    // GameAdapter gates a tap on this flag ("no" needs a subscription).
                    if (obj.has("is_free"))         item.isFree = obj.getString("is_free");

                    // Every banner is added whatever its is_free or coming_soon value; those flags
                    // are only stored on the item.
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // === Videos / Episodes (MostViewedModel) ===
    public static List<ContentItem> parseVideos(String response, String themeColor) {
        // Accepts a bare array or an object that holds the items under "data". Here "data" is read
        // with getJSONArray, so {"data":{}} throws and returns an empty list through the catch. An
        // object root with no "data" key leaves the array null and also returns an empty list.
        List<ContentItem> list = new ArrayList<>();
        try {
            JSONArray array = null;
            Object val = new org.json.JSONTokener(response).nextValue();
            if (val instanceof JSONArray) {
                array = new JSONArray(response);
            } else if (val instanceof JSONObject) {
                JSONObject json = new JSONObject(response);
                if (json.has("data")) array = json.getJSONArray("data");
            }

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    MostViewedModel item = new MostViewedModel();
                    // The caller's themeColor is set before any key is read, so it acts as a
                    // default. An item's own "theme_color", copied near the end of the loop,
                    // replaces it, and the argument survives only on items that lack that key.
                    item.setThemeColor(themeColor);

                    // From here each present key is copied into its matching setter with
                    // getString, so a numeric value such as an id of 42 arrives as the text "42".
                    // An entry with none of these keys still produces an item that carries only
                    // the theme colour.
                    if (obj.has("id"))                  item.setId(obj.getString("id"));
                    if (obj.has("url"))                 item.setUrl(obj.getString("url"));
                    if (obj.has("img"))                 item.setImg(obj.getString("img"));
                    if (obj.has("cat_thumb"))           obj.getString("cat_thumb");
                    if (obj.has("cat_cover"))           obj.getString("cat_cover");
                    if (obj.has("app_img"))             item.setAppImg(obj.getString("app_img"));
                    if (obj.has("img_wide"))            item.setImgWide(obj.getString("img_wide"));
                    if (obj.has("title"))               item.setTitle(obj.getString("title"));
                    if (obj.has("title_ar"))            item.setTitleAr(obj.getString("title_ar"));
                    if (obj.has("title_en"))            item.setTitleEn(obj.getString("title_en"));
                    if (obj.has("description_ar"))      item.setDescriptionAr(obj.getString("description_ar"));
                    if (obj.has("description_en"))      item.setDescriptionEn(obj.getString("description_en"));
                    if (obj.has("recorder_date"))       item.setRecorderDate(obj.getString("recorder_date"));
                    if (obj.has("meta_keywords"))       item.setMetaKeywords(obj.getString("meta_keywords"));
                    if (obj.has("first_start"))         item.setFirstStart(obj.getString("first_start"));
                    if (obj.has("start_time"))          item.setStartTime(obj.getString("start_time"));
                    if (obj.has("stop_time"))           item.setStopTime(obj.getString("stop_time"));
                    if (obj.has("duration"))            item.setDuration(obj.getString("duration"));
                    // Flags such as islocked, isPage, isReady, vip, premium and featured stay as
                    // text. Nothing here converts them to booleans, so code that reads them
                    // compares the strings itself.
                    if (obj.has("islocked"))            item.setIslocked(obj.getString("islocked"));
                    if (obj.has("isPage"))              item.setIsPage(obj.getString("isPage"));
                    if (obj.has("isReady"))             item.setIsReady(obj.getString("isReady"));
                    if (obj.has("tags"))                item.setTags(obj.getString("tags"));
                    if (obj.has("parent_id"))           item.setParentId(obj.getString("parent_id"));
                    if (obj.has("bitrates"))            item.setBitrates(obj.getString("bitrates"));
                    if (obj.has("smil"))                item.setSmil(obj.getString("smil"));
                    if (obj.has("youtube_link"))        item.setYoutubeLink(obj.getString("youtube_link"));
                    if (obj.has("youtube_views"))       item.setYoutubeViews(obj.getString("youtube_views"));
                    if (obj.has("wowza_views"))         item.setWowzaViews(obj.getString("wowza_views"));
                    if (obj.has("today_views"))         item.setTodayViews(obj.getString("today_views"));
                    if (obj.has("publish_time"))        item.setPublishTime(obj.getString("publish_time"));
                    if (obj.has("category_id"))         item.setCategoryId(obj.getString("category_id"));
                    if (obj.has("vip"))                 item.setVip(obj.getString("vip"));
                    if (obj.has("vod"))                 item.setVod(obj.getString("vod"));
                    if (obj.has("catchup"))             item.setCatchup(obj.getString("catchup"));
                    if (obj.has("edited"))              item.setEdited(obj.getString("edited"));
                    if (obj.has("smartTV"))             item.setSmartTv(obj.getString("smartTV"));
                    if (obj.has("publish"))             item.setPublish(obj.getString("publish"));
                    if (obj.has("featured"))            item.setFeatured(obj.getString("featured"));
                    if (obj.has("premium"))             item.setPremium(obj.getString("premium"));
                    // geo_countries, geo_status and geo_zone are copied as raw text; this parser
                    // does no list splitting and no country check.
                    if (obj.has("geo_countries"))       item.setGeoCountries(obj.getString("geo_countries"));
                    if (obj.has("geo_status"))          item.setGeoStatus(obj.getString("geo_status"));
                    if (obj.has("channel_id"))          item.setChannelId(obj.getString("channel_id"));
                    if (obj.has("order"))               item.setOrder(obj.getString("order"));
                    if (obj.has("schedule"))            item.setSchedule(obj.getString("schedule"));
                    if (obj.has("eschedule"))           item.setEschedule(obj.getString("eschedule"));
                    if (obj.has("deleted"))             item.setDeleted(obj.getString("deleted"));
                    if (obj.has("create_time"))         item.setCreateTime(obj.getString("create_time"));
                    if (obj.has("update_time"))         item.setUpdateTime(obj.getString("update_time"));
                    if (obj.has("user_id"))             item.setUserId(obj.getString("user_id"));
                    if (obj.has("geo_zone"))            item.setGeoZone(obj.getString("geo_zone"));
                    if (obj.has("protected"))           item.setProtected1(obj.getString("protected"));
                    if (obj.has("genre_id"))            item.setGenreId(obj.getString("genre_id"));
                    if (obj.has("autoplay"))            item.setAutoplay(obj.getString("autoplay"));
                    if (obj.has("external_url"))        item.setExternalUrl(obj.getString("external_url"));
                    if (obj.has("meta_keywords"))       item.setMetaKeywords(obj.getString("meta_keywords"));
                    if (obj.has("author_id"))           item.setAuthorId(obj.getString("author_id"));
                    if (obj.has("production_year"))     item.setProductionYear(obj.getString("production_year"));
                    if (obj.has("language"))            item.setLanguage(obj.getString("language"));
                    if (obj.has("created_by"))          item.setCreatedBy(obj.getString("created_by"));
                    if (obj.has("reporter_id"))         item.setReporterId(obj.getString("reporter_id"));
                    if (obj.has("shub_id"))             item.setShubId(obj.getString("shub_id"));
                    if (obj.has("group_tags"))          item.setGroupTags(obj.getString("group_tags"));
                    if (obj.has("from_featured"))       item.setFromFeatured(obj.getString("from_featured"));
                    if (obj.has("to_featured"))         item.setToFeatured(obj.getString("to_featured"));
                    if (obj.has("featured_schedule"))   item.setFeaturedSchedule(obj.getString("featured_schedule"));
                    if (obj.has("subtitles"))           item.setSubtitles(obj.getString("subtitles"));
                    if (obj.has("api"))                 item.setApi(obj.getString("api"));
                    if (obj.has("mobile_app"))          item.setMobileApp(obj.getString("mobile_app"));
                    if (obj.has("mango_user_id"))       item.setMangoUserId(obj.getString("mango_user_id"));
                    if (obj.has("external_playback"))   item.setExternalPlayback(obj.getString("external_playback"));
                    if (obj.has("cat_id"))              item.setCatId(obj.getString("cat_id"));
                    if (obj.has("cat_en"))              item.setCatEn(obj.getString("cat_en"));
                    if (obj.has("cat_ar"))              item.setCatAr(obj.getString("cat_ar"));
                    if (obj.has("atv_thumbnail"))       item.setAtvThumbnail(obj.getString("atv_thumbnail"));
                    // position is the one value read with getInt. Android's org.json accepts a
                    // number or numeric text such as "3"; anything that cannot be read as an int
                    // throws, which ends the parse for this element and every later one.
                    if (obj.has("position"))            item.setPosition(obj.getInt("position"));
                    if (obj.has("show_title_ar"))       item.setShowTitleAr(obj.getString("show_title_ar"));
                    if (obj.has("show_title_en"))       obj.getString("show_title_en");
                    // show_base_title_ar is written through the same setShowTitleAr after
                    // show_title_ar, so when both keys are present the base title is the one that
                    // remains.
                    if (obj.has("show_base_title_ar"))  item.setShowTitleAr(obj.getString("show_base_title_ar"));
                    if (obj.has("show_base_title_en"))  obj.getString("show_base_title_en");
                    if (obj.has("exclusive"))           item.setExclusive(obj.getString("exclusive"));
                    if (obj.has("subscription"))        obj.getString("subscription");
                    
                    // Applied after all the other fields, this replaces the themeColor default
                    // that was set when the item was created.
                    if (obj.has("theme_color"))         item.setThemeColor(obj.getString("theme_color"));

                    // Extract episode index from tags (e.g. "ep-5" -> "5")
                    if (obj.has("tags")) {
                        String tags = obj.getString("tags");
                        // For a comma list each part is tested: with "drama,ep-7" only "ep-7"
                        // matches and the episode number becomes "7". If several parts match, each
                        // one calls setEpisodeNumber again, so "ep-1,ep-2" leaves "2". A list with
                        // no "ep-" part leaves the episode number unset.
                        if (tags.contains(",")) {
                            String[] tag = tags.split(",");
                            for (int j = 0; j < tag.length; j++) {
                                if (tag[j].contains("ep-")) {
                                    String epIndex = tag[j].substring(3);
                                     String.valueOf(epIndex); AppUtils.init();
                                    item.setEpisodeNumber(epIndex);
                                }
                            }
                        } else if (tags.contains("ep-")) {
                            // A tags value without commas is used whole, so "ep-3" gives "3".
                            String epIndex = tags.substring(3);
                             String.valueOf(epIndex); AppUtils.init();
                            item.setEpisodeNumber(epIndex);
                        }
                    }

                    // Every element is added, trailers and unpublished entries included; this
                    // parser has neither the publish filter nor the "Trailer" check used by the
                    // section parsers.
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }



    public static HashMap<String, List<ContentItem>> parseCategories(final Context pContext, String pResponse) {
        // Builds a map from a section title to that section's items, reading up to seven top-level
        // arrays: programs, videos, movies, songs, fillers, series and authors. The titles are
        // string resources resolved through pContext, so the keys follow the device language and
        // callers must look them up with the same getString calls. A section gets a key only when
        // at least one item survives its filter, so an absent key stands for an empty section.
        HashMap<String, List<ContentItem>> lResultsMap = MapFactory.newHashMap();

        try {
            // The root must be an object; a bare array throws here and the empty map is returned.
            JSONObject jsonObject = new JSONObject(pResponse);
            // itemList and index are reused by the programs, videos, movies and songs blocks. Each
            // block assigns a new list before filling it, so no section carries items over from an
            // earlier one.
            List<ContentItem> itemList;
            JSONArray programsArray;
            int index;
            // The type check sits in the same condition as has(), so a "programs" value that is
            // not an array skips the block silently.
            if(jsonObject.has("programs") && jsonObject.get("programs") instanceof JSONArray) {
                programsArray = jsonObject.getJSONArray("programs");
                itemList = new ArrayList<>();
                for(index = 0; index < programsArray.length(); ++index) {
                    JSONObject programJson = programsArray.getJSONObject(index);
                    MediaItem item = new MediaItem();
                    // Program items are flagged with setSeries(true), as are the movie and series
                    // items further down.
                    item.setSeries(true);

                    // The total is read from the root object, not from the program, so every
                    // program item carries the same "programs_total" value.
                    if(jsonObject.has("programs_total")) {
                        item.setTotal(jsonObject.getString("programs_total"));
                    }

                    // The remaining keys map one to one onto MediaItem setters of the same name,
                    // and each is copied only when present.
                    if(programJson.has("id")) {
                        item.setId(programJson.getString("id"));
                    }

                    if(programJson.has("source_id")) {
                       item.setSourceId(programJson.getString("source_id"));
                    }

                    if(programJson.has("title_ar")) {
                       item.setTitleAr(programJson.getString("title_ar"));
                    }

                    if(programJson.has("title_en")) {
                       item.setTitleEn(programJson.getString("title_en"));
                    }

                    if(programJson.has("description_ar")) {
                       item.setDescriptionAr(programJson.getString("description_ar"));
                    }

                    if(programJson.has("description_en")) {
                       item.setDescriptionEn(programJson.getString("description_en"));
                    }

                    if(programJson.has("supplier")) {
                       item.setSupplier(programJson.getString("supplier"));
                    }

                    if(programJson.has("synapsis")) {
                       item.setSynapsis(programJson.getString("synapsis"));
                    }

                    if(programJson.has("alias")) {
                       item.setAlias(programJson.getString("alias"));
                    }

                    if(programJson.has("year")) {
                       item.setYear(programJson.getString("year"));
                    }

                    if(programJson.has("facebook")) {
                       item.setFacebook(programJson.getString("facebook"));
                    }

                    if(programJson.has("twitter")) {
                       item.setTwitter(programJson.getString("twitter"));
                    }

                    if(programJson.has("instagram")) {
                       item.setInstagram(programJson.getString("instagram"));
                    }

                    if(programJson.has("youtube")) {
                       item.setYoutube(programJson.getString("youtube"));
                    }

                    if(programJson.has("tags")) {
                       item.setTags(programJson.getString("tags"));
                    }

                    if(programJson.has("parent_id")) {
                       item.setParentId(programJson.getString("parent_id"));
                    }

                    if(programJson.has("authors")) {
                       item.setAuthors(programJson.getString("authors"));
                    }

                    // cover, app_cover, thumbnail, app_thumbnail, atv_thumbnail, atv_square, icon,
                    // app_icon, icon_cat and bg each have their own setter in this block, so no
                    // image key overrides another here.
                    if(programJson.has("cover")) {
                       item.setCover(programJson.getString("cover"));
                    }

                    if(programJson.has("app_cover")) {
                       item.setAppCover(programJson.getString("app_cover"));
                    }

                    if(programJson.has("thumbnail")) {
                       item.setThumbnail(programJson.getString("thumbnail"));
                    }

                    if(programJson.has("app_thumbnail")) {
                       item.setAppThumbnail(programJson.getString("app_thumbnail"));
                    }

                    if(programJson.has("atv_thumbnail")) {
                       item.setAtvThumbnail(programJson.getString("atv_thumbnail"));
                    }

                    if(programJson.has("atv_square")) {
                       item.setAtvSquare(programJson.getString("atv_square"));
                    }

                    if(programJson.has("icon")) {
                       item.setIcon(programJson.getString("icon"));
                    }

                    if(programJson.has("app_icon")) {
                       item.setAppIcon(programJson.getString("app_icon"));
                    }

                    if(programJson.has("icon_cat")) {
                       item.setIconCat(programJson.getString("icon_cat"));
                    }

                    if(programJson.has("bg")) {
                       item.setBg(programJson.getString("bg"));
                    }

                    if(programJson.has("ischannel")) {
                       item.setIsChannel(programJson.getString("ischannel"));
                    }

                    if(programJson.has("smartTV")) {
                       item.setSmartTv(programJson.getString("smartTV"));
                    }

                    // publish is stored like any other field, but its value decides below whether
                    // the program is kept at all.
                    if(programJson.has("publish")) {
                       item.setPublish(programJson.getString("publish"));
                    }

                    if(programJson.has("featured")) {
                       item.setFeatured(programJson.getString("featured"));
                    }

                    if(programJson.has("premium")) {
                       item.setPremium(programJson.getString("premium"));
                    }

                    if(programJson.has("geo_countries")) {
                       item.setGeoCountries(programJson.getString("geo_countries"));
                    }

                    if(programJson.has("geo_status")) {
                       item.setGeoStatus(programJson.getString("geo_status"));
                    }

                    if(programJson.has("channel_id")) {
                       item.setChannelId(programJson.getString("channel_id"));
                    }

                    if(programJson.has("order")) {
                       item.setOrder(programJson.getString("order"));
                    }

                    if(programJson.has("schedule")) {
                       item.setSchedule(programJson.getString("schedule"));
                    }

                    if(programJson.has("eschedule")) {
                       item.setEschedule(programJson.getString("eschedule"));
                    }

                    if(programJson.has("deleted")) {
                       item.setDeleted(programJson.getString("deleted"));
                    }

                    if(programJson.has("create_time")) {
                       item.setCreateTime(programJson.getString("create_time"));
                    }

                    if(programJson.has("update_time")) {
                       item.setUpdateTime(programJson.getString("update_time"));
                    }

                    if(programJson.has("user_id")) {
                       item.setUserId(programJson.getString("user_id"));
                    }

                    if(programJson.has("geo_zone")) {
                       item.setGeoZone(programJson.getString("geo_zone"));
                    }

                    if(programJson.has("player_id")) {
                       item.setPlayerId(programJson.getString("player_id"));
                    }

                    if(programJson.has("genre_id")) {
                       item.setGenreId(programJson.getString("genre_id"));
                    }

                    if(programJson.has("default_event")) {
                       item.setDefaultEvent(programJson.getString("default_event"));
                    }

                    if(programJson.has("public_event")) {
                       item.setPublicEvent(programJson.getString("public_event"));
                    }

                    if(programJson.has("meta_keywords")) {
                       item.setMetaKeywords(programJson.getString("meta_keywords"));
                    }

                    if(programJson.has("ended")) {
                       item.setEnded(programJson.getString("ended"));
                    }

                    if(programJson.has("production_year")) {
                       item.setProductionYear(programJson.getString("production_year"));
                    }

                    if(programJson.has("language")) {
                       item.setLanguage(programJson.getString("language"));
                    }

                    if(programJson.has("is_radio")) {
                       item.setIsRadio(programJson.getString("is_radio"));
                    }

                    if(programJson.has("sync_cat_id")) {
                       item.setSyncCatId(programJson.getString("sync_cat_id"));
                    }

                    if(programJson.has("sync_cat_type")) {
                       item.setSyncCatType(programJson.getString("sync_cat_type"));
                    }

                    if(programJson.has("group_id")) {
                       item.setGroupId(programJson.getString("group_id"));
                    }

                    if(programJson.has("parental_guide")) {
                       item.setParentalGuide(programJson.getString("parental_guide"));
                    }

                    if(programJson.has("display_resolution")) {
                       item.setDisplayResolution(programJson.getString("display_resolution"));
                    }

                    if(programJson.has("ch_id")) {
                       item.setChId(programJson.getString("ch_id"));
                    }

                    if(programJson.has("seasons_count")) {
                       item.setSeasonsCount(programJson.getString("seasons_count"));
                    }

                    if(programJson.has("faved_id")) {
                       item.setFavedId(programJson.getString("faved_id"));
                    }

                    if(programJson.has("fav_type")) {
                       item.setFavType(programJson.getString("fav_type"));
                    }

                    if(programJson.has("exclusive")) {
                        item.setExclusive(programJson.getString("exclusive"));
                    }

                    if(programJson.has("subscription")) {
                        String subs = programJson.getString("subscription");
                    }

                    if(programJson.has("theme_color")) {
                        item.setThemeColor(programJson.getString("theme_color"));
                    }

                    if(programJson.has("theme_color")){
                        item.setThemeColor(programJson.getString("theme_color"));
                    }

                    // The program is kept only when publish equals "yes" exactly: "Yes", "1" or a
                    // missing key all drop it, even though every field was already parsed.
                    if(item.getPublish() != null && item.getPublish().equals("yes")) {
                        itemList.add(item);
                    }
                }

                // An empty list is never stored, so a get with the programs title returns null
                // rather than an empty list when nothing was published.
                if(itemList.size() > 0) {
                    lResultsMap.put(pContext.getString(R.string.str_program), itemList);
                }
            }

            // Videos are stored as ContentListModel.ContentDetails, not MediaItem, so the list
            // under the videos title holds a different item type from programs and movies even
            // though every list is typed as ContentItem.
            if(jsonObject.has("videos")) {
                if(jsonObject.get("videos") instanceof JSONArray) {
                    JSONArray videosItems = jsonObject.getJSONArray("videos");
                    itemList = new ArrayList<>();
                    for(index = 0; index < videosItems.length(); ++index) {
                        JSONObject itemJson = videosItems.getJSONObject(index);

                        ContentListModel.ContentDetails lObject = new ContentListModel.ContentDetails();

                        // The root-level "videos_total" count is copied onto each video item
                        // through setTotal.
                        if(jsonObject.has("videos_total")) {
                            lObject.setTotal(jsonObject.getString("videos_total"));
                        }

                        if(itemJson.has("id")) {
                            lObject.setId(itemJson.getString("id"));
                        }

                        if(itemJson.has("url")) {
                            String imgUrl = itemJson.getString("url");
                        }

                        // Of the image keys only "img" is stored, through setImage.
                        if(itemJson.has("img")) {
                            lObject.setImage(itemJson.getString("img"));
                        }

                        if(itemJson.has("img_wide")) {
                            String imgWideUrl = itemJson.getString("img_wide");
                        }

                        if(itemJson.has("app_img")) {
                            String imgApp = itemJson.getString("app_img");
                        }

                        if(itemJson.has("title")) {
                            String title = itemJson.getString("title");
                        }

                        if(itemJson.has("title_en")) {
                           lObject.setTitleEn(itemJson.getString("title_en"));
                        }

                        if(itemJson.has("title_ar")) {
                           lObject.setTitleAr(itemJson.getString("title_ar"));
                        }

                        if(itemJson.has("duration")) {
                           lObject.setDuration(itemJson.getString("duration"));
                        }

                        if(itemJson.has("category_id")) {
                           lObject.setCategoryId(itemJson.getString("category_id"));
                        }

                        if(itemJson.has("completion_position")) {
                            String completionPosition = itemJson.getString("completion_position");
                        }

                        if(itemJson.has("description_en")) {
                            String descriptionEn = itemJson.getString("description_en");
                        }

                        if(itemJson.has("description_ar")) {
                            String descriptionAr = itemJson.getString("description_ar");
                        }

                        if(itemJson.has("publish_time")) {
                           lObject.setPublishTime(itemJson.getString("publish_time"));
                        }

                        if(itemJson.has("recorder_date")) {
                           lObject.setRecorderDate(itemJson.getString("recorder_date"));
                        }

                        if(itemJson.has("cat_id")) {
                            String catId = itemJson.getString("cat_id");
                        }

                        if(itemJson.has("cat_en")) {
                            String catEn = itemJson.getString("cat_en");
                        }

                        if(itemJson.has("cat_ar")) {
                           lObject.setCatAr(itemJson.getString("cat_ar"));
                        }

                        if(itemJson.has("create_time")) {
                            String createTime = itemJson.getString("create_time");
                        }

                        if(itemJson.has("exclusive")) {
                            lObject.setExclusive(itemJson.getString("exclusive"));
                        }

                        if(itemJson.has("theme_color")) {
                            lObject.setThemeColor(itemJson.getString("theme_color"));
                        }

                        if(itemJson.has("hide_dates")) {
                            lObject.setHideDates("0");
                        }

                        if(itemJson.has("show_title_ar")) {
                           lObject.setShowTitleAr(itemJson.getString("show_title_ar"));
                        }

                        if(itemJson.has("show_title_en")) {
                            String showTitleEn = itemJson.getString("show_title_en");
                        }

                        // tags defaults to the empty string, so a video without a tags key passes
                        // the trailer test below and is kept.
                        String tags = "";
                        if (itemJson.has("tags")) {
                            tags = itemJson.getString("tags");

                            // the episode number follows the three-character "ep-" tag prefix
                            if (tags.contains(",")) {
                                // For "ep-4,hd" the split gives "ep-4" and "hd"; only the first
                                // matches, and the episode becomes "4". Each matching part calls
                                // setEpisode again, so the last matching part decides.
                                String[] tagSplit = tags.split(",");
                                for (int j = 0; j < tagSplit.length; j++) {
                                    if (tagSplit[j].contains("ep-")) {
                                        String episodeNumber = tagSplit[j].substring(3);
                                        String.valueOf(episodeNumber);
                                        AppUtils.init();
                                        lObject.setEpisode(episodeNumber);
                                    }
                                }
                            } else if (tags.contains("ep-")) {
                                String episodeNumber = tags.substring(3);
                                String.valueOf(episodeNumber);
                                AppUtils.init();
                                lObject.setEpisode(episodeNumber);
                            }
                        }

                        // The test compares the whole tags string, so only an entry whose tags are
                        // exactly "Trailer" is dropped; "Trailer,ep-1" or "trailer" stays in the
                        // list.
                        if(!tags.equals("Trailer")) {
                            itemList.add(lObject);
                        }
                    }

                    // Stored under the videos title only when at least one non-trailer video
                    // remains.
                    if(itemList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_videos), itemList);
                    }
                }
            }

            // Movies use the same MediaItem mapping as programs plus total_durations, and the same
            // exact "yes" publish filter.
            if(jsonObject.has("movies")) {
                if(jsonObject.get("movies") instanceof JSONArray) {
                    JSONArray videosItems = jsonObject.getJSONArray("movies");
                    itemList = new ArrayList<>();
                    for(index = 0; index < videosItems.length(); ++index) {
                        JSONObject itemJson = videosItems.getJSONObject(index);

                        MediaItem item = new MediaItem();
                        item.setSeries(true);

                        // movies_total is read from the root, so every movie item shares one
                        // total.
                        if(jsonObject.has("movies_total")) {
                            item.setTotal(jsonObject.getString("movies_total"));
                        }

                        if(itemJson.has("id")) {
                            item.setId(itemJson.getString("id"));
                        }

                        if(itemJson.has("source_id")) {
                           item.setSourceId(itemJson.getString("source_id"));
                        }

                        if(itemJson.has("title_ar")) {
                           item.setTitleAr(itemJson.getString("title_ar"));
                        }

                        if(itemJson.has("title_en")) {
                           item.setTitleEn(itemJson.getString("title_en"));
                        }

                        if(itemJson.has("description_ar")) {
                           item.setDescriptionAr(itemJson.getString("description_ar"));
                        }

                        if(itemJson.has("description_en")) {
                           item.setDescriptionEn(itemJson.getString("description_en"));
                        }

                        if(itemJson.has("supplier")) {
                           item.setSupplier(itemJson.getString("supplier"));
                        }

                        if(itemJson.has("synapsis")) {
                           item.setSynapsis(itemJson.getString("synapsis"));
                        }

                        if(itemJson.has("alias")) {
                           item.setAlias(itemJson.getString("alias"));
                        }

                        if(itemJson.has("year")) {
                           item.setYear(itemJson.getString("year"));
                        }

                        if(itemJson.has("facebook")) {
                           item.setFacebook(itemJson.getString("facebook"));
                        }

                        if(itemJson.has("twitter")) {
                           item.setTwitter(itemJson.getString("twitter"));
                        }

                        if(itemJson.has("instagram")) {
                           item.setInstagram(itemJson.getString("instagram"));
                        }

                        if(itemJson.has("youtube")) {
                           item.setYoutube(itemJson.getString("youtube"));
                        }

                        if(itemJson.has("tags")) {
                           item.setTags(itemJson.getString("tags"));
                        }

                        if(itemJson.has("parent_id")) {
                           item.setParentId(itemJson.getString("parent_id"));
                        }

                        if(itemJson.has("authors")) {
                           item.setAuthors(itemJson.getString("authors"));
                        }

                        if(itemJson.has("cover")) {
                           item.setCover(itemJson.getString("cover"));
                        }

                        if(itemJson.has("app_cover")) {
                           item.setAppCover(itemJson.getString("app_cover"));
                        }

                        if(itemJson.has("thumbnail")) {
                           item.setThumbnail(itemJson.getString("thumbnail"));
                        }

                        if(itemJson.has("app_thumbnail")) {
                           item.setAppThumbnail(itemJson.getString("app_thumbnail"));
                        }

                        if(itemJson.has("atv_thumbnail")) {
                           item.setAtvThumbnail(itemJson.getString("atv_thumbnail"));
                        }

                        if(itemJson.has("atv_square")) {
                           item.setAtvSquare(itemJson.getString("atv_square"));
                        }

                        if(itemJson.has("icon")) {
                           item.setIcon(itemJson.getString("icon"));
                        }

                        if(itemJson.has("app_icon")) {
                           item.setAppIcon(itemJson.getString("app_icon"));
                        }

                        if(itemJson.has("icon_cat")) {
                           item.setIconCat(itemJson.getString("icon_cat"));
                        }

                        if(itemJson.has("bg")) {
                           item.setBg(itemJson.getString("bg"));
                        }

                        if(itemJson.has("ischannel")) {
                           item.setIsChannel(itemJson.getString("ischannel"));
                        }

                        if(itemJson.has("smartTV")) {
                           item.setSmartTv(itemJson.getString("smartTV"));
                        }

                        if(itemJson.has("publish")) {
                           item.setPublish(itemJson.getString("publish"));
                        }

                        if(itemJson.has("featured")) {
                           item.setFeatured(itemJson.getString("featured"));
                        }

                        if(itemJson.has("premium")) {
                           item.setPremium(itemJson.getString("premium"));
                        }

                        if(itemJson.has("geo_countries")) {
                           item.setGeoCountries(itemJson.getString("geo_countries"));
                        }

                        if(itemJson.has("geo_status")) {
                           item.setGeoStatus(itemJson.getString("geo_status"));
                        }

                        if(itemJson.has("channel_id")) {
                           item.setChannelId(itemJson.getString("channel_id"));
                        }

                        if(itemJson.has("order")) {
                           item.setOrder(itemJson.getString("order"));
                        }

                        if(itemJson.has("schedule")) {
                           item.setSchedule(itemJson.getString("schedule"));
                        }

                        if(itemJson.has("eschedule")) {
                           item.setEschedule(itemJson.getString("eschedule"));
                        }

                        if(itemJson.has("deleted")) {
                           item.setDeleted(itemJson.getString("deleted"));
                        }

                        if(itemJson.has("create_time")) {
                           item.setCreateTime(itemJson.getString("create_time"));
                        }

                        if(itemJson.has("update_time")) {
                           item.setUpdateTime(itemJson.getString("update_time"));
                        }

                        if(itemJson.has("user_id")) {
                           item.setUserId(itemJson.getString("user_id"));
                        }

                        if(itemJson.has("geo_zone")) {
                           item.setGeoZone(itemJson.getString("geo_zone"));
                        }

                        if(itemJson.has("player_id")) {
                           item.setPlayerId(itemJson.getString("player_id"));
                        }

                        if(itemJson.has("genre_id")) {
                           item.setGenreId(itemJson.getString("genre_id"));
                        }

                        if(itemJson.has("default_event")) {
                           item.setDefaultEvent(itemJson.getString("default_event"));
                        }

                        if(itemJson.has("public_event")) {
                           item.setPublicEvent(itemJson.getString("public_event"));
                        }

                        if(itemJson.has("meta_keywords")) {
                           item.setMetaKeywords(itemJson.getString("meta_keywords"));
                        }

                        if(itemJson.has("ended")) {
                           item.setEnded(itemJson.getString("ended"));
                        }

                        if(itemJson.has("production_year")) {
                           item.setProductionYear(itemJson.getString("production_year"));
                        }

                        if(itemJson.has("language")) {
                           item.setLanguage(itemJson.getString("language"));
                        }

                        if(itemJson.has("is_radio")) {
                           item.setIsRadio(itemJson.getString("is_radio"));
                        }

                        if(itemJson.has("sync_cat_id")) {
                           item.setSyncCatId(itemJson.getString("sync_cat_id"));
                        }

                        if(itemJson.has("sync_cat_type")) {
                           item.setSyncCatType(itemJson.getString("sync_cat_type"));
                        }

                        if(itemJson.has("group_id")) {
                           item.setGroupId(itemJson.getString("group_id"));
                        }

                        if(itemJson.has("parental_guide")) {
                           item.setParentalGuide(itemJson.getString("parental_guide"));
                        }

                        if(itemJson.has("display_resolution")) {
                           item.setDisplayResolution(itemJson.getString("display_resolution"));
                        }

                        if(itemJson.has("ch_id")) {
                           item.setChId(itemJson.getString("ch_id"));
                        }

                        if(itemJson.has("seasons_count")) {
                           item.setSeasonsCount(itemJson.getString("seasons_count"));
                        }

                        if(itemJson.has("faved_id")) {
                           item.setFavedId(itemJson.getString("faved_id"));
                        }

                        if(itemJson.has("fav_type")) {
                           item.setFavType(itemJson.getString("fav_type"));
                        }

                        if(itemJson.has("exclusive")) {
                           item.setExclusive(itemJson.getString("exclusive"));
                        }

                        if(itemJson.has("theme_color")) {
                           item.setThemeColor(itemJson.getString("theme_color"));
                        }

                        // total_durations is the one key that movies read and programs do not.
                        if(itemJson.has("total_durations")) {
                           item.setTotalDurations(itemJson.getString("total_durations"));
                        }

                        // Same exact "yes" check as for programs: an unpublished movie is dropped
                        // after being fully parsed.
                        if(item.getPublish() != null && item.getPublish().equals("yes")) {
                            itemList.add(item);
                        }
                    }

                    // No key is stored for movies when none is published.
                    if(itemList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_movies), itemList);
                    }
                }
            }

            // Songs are read exactly like videos: ContentDetails items with the root "songs_total"
            // count, the "ep-" episode extraction and the exact "Trailer" exclusion, stored under
            // the songs title.
            if(jsonObject.has("songs")) {
                if(jsonObject.get("songs") instanceof JSONArray) {
                    JSONArray videosItems = jsonObject.getJSONArray("songs");
                    itemList = new ArrayList<>();
                    for(index = 0; index < videosItems.length(); ++index) {
                        JSONObject itemJson = videosItems.getJSONObject(index);

                        ContentListModel.ContentDetails lObject = new ContentListModel.ContentDetails();

                        if(jsonObject.has("songs_total")) {
                            lObject.setTotal(jsonObject.getString("songs_total"));
                        }

                        if(itemJson.has("id")) {
                            lObject.setId(itemJson.getString("id"));
                        }

                        if(itemJson.has("url")) {
                            String imgUrl = itemJson.getString("url");
                        }

                        if(itemJson.has("img")) {
                            lObject.setImage(itemJson.getString("img"));
                        }

                        if(itemJson.has("img_wide")) {
                            String imgWideUrl = itemJson.getString("img_wide");
                        }

                        if(itemJson.has("app_img")) {
                            String imgApp = itemJson.getString("app_img");
                        }

                        if(itemJson.has("title")) {
                            String title = itemJson.getString("title");
                        }

                        if(itemJson.has("title_en")) {
                           lObject.setTitleEn(itemJson.getString("title_en"));
                        }

                        if(itemJson.has("title_ar")) {
                           lObject.setTitleAr(itemJson.getString("title_ar"));
                        }

                        if(itemJson.has("duration")) {
                           lObject.setDuration(itemJson.getString("duration"));
                        }

                        if(itemJson.has("category_id")) {
                           lObject.setCategoryId(itemJson.getString("category_id"));
                        }

                        if(itemJson.has("completion_position")) {
                            String completionPosition = itemJson.getString("completion_position");
                        }

                        if(itemJson.has("description_en")) {
                            String descriptionEn = itemJson.getString("description_en");
                        }

                        if(itemJson.has("description_ar")) {
                            String descriptionAr = itemJson.getString("description_ar");
                        }

                        if(itemJson.has("publish_time")) {
                           lObject.setPublishTime(itemJson.getString("publish_time"));
                        }

                        if(itemJson.has("recorder_date")) {
                           lObject.setRecorderDate(itemJson.getString("recorder_date"));
                        }

                        if(itemJson.has("cat_id")) {
                            String catId = itemJson.getString("cat_id");
                        }

                        if(itemJson.has("cat_en")) {
                            String catEn = itemJson.getString("cat_en");
                        }

                        if(itemJson.has("cat_ar")) {
                           lObject.setCatAr(itemJson.getString("cat_ar"));
                        }

                        if(itemJson.has("create_time")) {
                            String createTime = itemJson.getString("create_time");
                        }

                        if(itemJson.has("exclusive")) {
                            lObject.setExclusive(itemJson.getString("exclusive"));
                        }

                        if(itemJson.has("theme_color")) {
                            lObject.setThemeColor(itemJson.getString("theme_color"));
                        }

                        if(itemJson.has("hide_dates")) {
                            lObject.setHideDates("0");
                        }

                        // As in the videos block, an absent tags key leaves "" here and the song
                        // is kept.
                        String tags = "";
                        if (itemJson.has("tags")) {
                            tags = itemJson.getString("tags");

                            if (tags.contains(",")) {
                                String[] tagSplit = tags.split(",");
                                for (int j = 0; j < tagSplit.length; j++) {
                                    if (tagSplit[j].contains("ep-")) {
                                        String episodeNumber = tagSplit[j].substring(3);
                                        String.valueOf(episodeNumber);
                                        AppUtils.init();
                                        lObject.setEpisode(episodeNumber);
                                    }
                                }
                            } else if (tags.contains("ep-")) {
                                String episodeNumber = tags.substring(3);
                                String.valueOf(episodeNumber);
                                AppUtils.init();
                                lObject.setEpisode(episodeNumber);
                            }
                        }

                        // Only tags equal to "Trailer" exclude a song; a tag list that merely
                        // contains the word does not.
                        if(!tags.equals("Trailer")) {
                            itemList.add(lObject);
                        }
                    }

                    if(itemList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_songs), itemList);
                    }
                }
            }

            // Fillers follow the video pattern with their own list variable and the root
            // "fillers_total" count, and are stored under the title read from the str_filters
            // resource.
            if(jsonObject.has("fillers")) {
                if(jsonObject.get("fillers") instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.getJSONArray("fillers");
                    List<ContentItem> fillersList = new ArrayList<ContentItem>();
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject fillerJson = jsonArray.getJSONObject(i);

                        ContentListModel.ContentDetails lObject = new ContentListModel.ContentDetails();

                        if(jsonObject.has("fillers_total")) {
                            lObject.setTotal(jsonObject.getString("fillers_total"));
                        }

                        if(fillerJson.has("id")) {
                            lObject.setId(fillerJson.getString("id"));
                        }

                        if(fillerJson.has("url")) {
                            String imgUrl = fillerJson.getString("url");
                        }

                        if(fillerJson.has("img")) {
                            lObject.setImage(fillerJson.getString("img"));
                        }

                        if(fillerJson.has("img_wide")) {
                            String imgWideUrl = fillerJson.getString("img_wide");
                        }

                        if(fillerJson.has("app_img")) {
                            String imgApp = fillerJson.getString("app_img");
                        }

                        if(fillerJson.has("title")) {
                            String title = fillerJson.getString("title");
                        }

                        if(fillerJson.has("title_en")) {
                           lObject.setTitleEn(fillerJson.getString("title_en"));
                        }

                        if(fillerJson.has("title_ar")) {
                           lObject.setTitleAr(fillerJson.getString("title_ar"));
                        }

                        if(fillerJson.has("duration")) {
                           lObject.setDuration(fillerJson.getString("duration"));
                        }

                        if(fillerJson.has("category_id")) {
                           lObject.setCategoryId(fillerJson.getString("category_id"));
                        }

                        if(fillerJson.has("completion_position")) {
                            String completionPosition = fillerJson.getString("completion_position");
                        }

                        if(fillerJson.has("description_en")) {
                            String descriptionEn = fillerJson.getString("description_en");
                        }

                        if(fillerJson.has("description_ar")) {
                            String descriptionAr = fillerJson.getString("description_ar");
                        }

                        if(fillerJson.has("publish_time")) {
                           lObject.setPublishTime(fillerJson.getString("publish_time"));
                        }

                        if(fillerJson.has("recorder_date")) {
                           lObject.setRecorderDate(fillerJson.getString("recorder_date"));
                        }

                        if(fillerJson.has("cat_id")) {
                            String catId = fillerJson.getString("cat_id");
                        }

                        if(fillerJson.has("cat_en")) {
                            String catEn = fillerJson.getString("cat_en");
                        }

                        if(fillerJson.has("cat_ar")) {
                           lObject.setCatAr(fillerJson.getString("cat_ar"));
                        }

                        if(fillerJson.has("create_time")) {
                            String createTime = fillerJson.getString("create_time");
                        }

                        if(fillerJson.has("exclusive")) {
                            lObject.setExclusive(fillerJson.getString("exclusive"));
                        }

                        if(fillerJson.has("theme_color")) {
                            lObject.setThemeColor(fillerJson.getString("theme_color"));
                        }

                        if(fillerJson.has("hide_dates")) {
                            lObject.setHideDates("0");
                        }

                        // tags defaults to "", so fillers without tags pass the trailer test.
                        String tags = "";
                        if(fillerJson.has("tags")) {
                            tags = fillerJson.getString("tags");

                            if(tags.contains(",")) {
                                String[] tagSplit = tags.split(",");
                                for (int j = 0; j < tagSplit.length; j++) {
                                    if (tagSplit[j].contains("ep-")) {
                                        String episodeNumber = tagSplit[j].substring(3);
                                        String.valueOf(episodeNumber);
                                        AppUtils.init();
                                        lObject.setEpisode(episodeNumber);
                                    }
                                }
                            }
                        }

                        // Only an exact "Trailer" tags value excludes the filler.
                        if(!tags.equals("Trailer")) {
                            fillersList.add(lObject);
                        }
                    }

                    // An empty fillers list leaves no key.
                    if(fillersList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_filters), fillersList);
                    }
                }
            }

            // Series entries become MediaItems flagged with setSeries(true), carry the root
            // "series_total" and are kept only when publish is exactly "yes". Unlike programs and
            // movies, this block reads no exclusive or theme_color.
            if(jsonObject.has("series")) {
                if(jsonObject.get("series") instanceof JSONArray) {
                    JSONArray seriesArray = jsonObject.getJSONArray("series");
                    List<ContentItem> seriesList = new ArrayList<ContentItem>();
                    for(int i = 0; i < seriesArray.length(); i++) {
                        JSONObject seriesJson = seriesArray.getJSONObject(i);
                        MediaItem lContentItem = new MediaItem();
                        lContentItem.setSeries(true);

                        if(jsonObject.has("series_total")) {
                            lContentItem.setTotal(jsonObject.getString("series_total"));
                        }

                        if(seriesJson.has("id")) {
                            lContentItem.setId(seriesJson.getString("id"));
                        }

                        if(seriesJson.has("source_id")) {
                           lContentItem.setSourceId(seriesJson.getString("source_id"));
                        }

                        if(seriesJson.has("title_ar")) {
                           lContentItem.setTitleAr(seriesJson.getString("title_ar"));
                        }

                        if(seriesJson.has("title_en")) {
                           lContentItem.setTitleEn(seriesJson.getString("title_en"));
                        }

                        if(seriesJson.has("description_ar")) {
                           lContentItem.setDescriptionAr(seriesJson.getString("description_ar"));
                        }

                        if(seriesJson.has("description_en")) {
                           lContentItem.setDescriptionEn(seriesJson.getString("description_en"));
                        }

                        if(seriesJson.has("supplier")) {
                           lContentItem.setSupplier(seriesJson.getString("supplier"));
                        }

                        if(seriesJson.has("synapsis")) {
                           lContentItem.setSynapsis(seriesJson.getString("synapsis"));
                        }

                        if(seriesJson.has("alias")) {
                           lContentItem.setAlias(seriesJson.getString("alias"));
                        }

                        if(seriesJson.has("year")) {
                           lContentItem.setYear(seriesJson.getString("year"));
                        }

                        if(seriesJson.has("facebook")) {
                           lContentItem.setFacebook(seriesJson.getString("facebook"));
                        }

                        if(seriesJson.has("twitter")) {
                           lContentItem.setTwitter(seriesJson.getString("twitter"));
                        }

                        if(seriesJson.has("instagram")) {
                           lContentItem.setInstagram(seriesJson.getString("instagram"));
                        }

                        if(seriesJson.has("youtube")) {
                           lContentItem.setYoutube(seriesJson.getString("youtube"));
                        }

                        if(seriesJson.has("tags")) {
                           lContentItem.setTags(seriesJson.getString("tags"));
                        }

                        if(seriesJson.has("parent_id")) {
                           lContentItem.setParentId(seriesJson.getString("parent_id"));
                        }

                        if(seriesJson.has("authors")) {
                           lContentItem.setAuthors(seriesJson.getString("authors"));
                        }

                        if(seriesJson.has("cover")) {
                           lContentItem.setCover(seriesJson.getString("cover"));
                        }

                        if(seriesJson.has("app_cover")) {
                           lContentItem.setAppCover(seriesJson.getString("app_cover"));
                        }

                        if(seriesJson.has("thumbnail")) {
                           lContentItem.setThumbnail(seriesJson.getString("thumbnail"));
                        }

                        if(seriesJson.has("app_thumbnail")) {
                           lContentItem.setAppThumbnail(seriesJson.getString("app_thumbnail"));
                        }

                        if(seriesJson.has("atv_thumbnail")) {
                           lContentItem.setAtvThumbnail(seriesJson.getString("atv_thumbnail"));
                        }

                        if(seriesJson.has("atv_square")) {
                           lContentItem.setAtvSquare(seriesJson.getString("atv_square"));
                        }

                        if(seriesJson.has("icon")) {
                           lContentItem.setIcon(seriesJson.getString("icon"));
                        }

                        if(seriesJson.has("app_icon")) {
                           lContentItem.setAppIcon(seriesJson.getString("app_icon"));
                        }

                        if(seriesJson.has("icon_cat")) {
                           lContentItem.setIconCat(seriesJson.getString("icon_cat"));
                        }

                        if(seriesJson.has("bg")) {
                           lContentItem.setBg(seriesJson.getString("bg"));
                        }

                        if(seriesJson.has("ischannel")) {
                           lContentItem.setIsChannel(seriesJson.getString("ischannel"));
                        }

                        if(seriesJson.has("smartTV")) {
                           lContentItem.setSmartTv(seriesJson.getString("smartTV"));
                        }

                        if(seriesJson.has("publish")) {
                           lContentItem.setPublish(seriesJson.getString("publish"));
                        }

                        if(seriesJson.has("featured")) {
                           lContentItem.setFeatured(seriesJson.getString("featured"));
                        }

                        if(seriesJson.has("premium")) {
                           lContentItem.setPremium(seriesJson.getString("premium"));
                        }

                        if(seriesJson.has("geo_countries")) {
                           lContentItem.setGeoCountries(seriesJson.getString("geo_countries"));
                        }

                        if(seriesJson.has("geo_status")) {
                           lContentItem.setGeoStatus(seriesJson.getString("geo_status"));
                        }

                        if(seriesJson.has("channel_id")) {
                           lContentItem.setChannelId(seriesJson.getString("channel_id"));
                        }

                        if(seriesJson.has("order")) {
                           lContentItem.setOrder(seriesJson.getString("order"));
                        }

                        if(seriesJson.has("schedule")) {
                           lContentItem.setSchedule(seriesJson.getString("schedule"));
                        }

                        if(seriesJson.has("eschedule")) {
                           lContentItem.setEschedule(seriesJson.getString("eschedule"));
                        }

                        if(seriesJson.has("deleted")) {
                           lContentItem.setDeleted(seriesJson.getString("deleted"));
                        }

                        if(seriesJson.has("create_time")) {
                           lContentItem.setCreateTime(seriesJson.getString("create_time"));
                        }

                        if(seriesJson.has("update_time")) {
                           lContentItem.setUpdateTime(seriesJson.getString("update_time"));
                        }

                        if(seriesJson.has("user_id")) {
                           lContentItem.setUserId(seriesJson.getString("user_id"));
                        }

                        if(seriesJson.has("geo_zone")) {
                           lContentItem.setGeoZone(seriesJson.getString("geo_zone"));
                        }

                        if(seriesJson.has("player_id")) {
                           lContentItem.setPlayerId(seriesJson.getString("player_id"));
                        }

                        if(seriesJson.has("genre_id")) {
                           lContentItem.setGenreId(seriesJson.getString("genre_id"));
                        }

                        if(seriesJson.has("default_event")) {
                           lContentItem.setDefaultEvent(seriesJson.getString("default_event"));
                        }

                        if(seriesJson.has("public_event")) {
                           lContentItem.setPublicEvent(seriesJson.getString("public_event"));
                        }

                        if(seriesJson.has("meta_keywords")) {
                           lContentItem.setMetaKeywords(seriesJson.getString("meta_keywords"));
                        }

                        if(seriesJson.has("ended")) {
                           lContentItem.setEnded(seriesJson.getString("ended"));
                        }

                        if(seriesJson.has("production_year")) {
                           lContentItem.setProductionYear(seriesJson.getString("production_year"));
                        }

                        if(seriesJson.has("language")) {
                           lContentItem.setLanguage(seriesJson.getString("language"));
                        }

                        if(seriesJson.has("is_radio")) {
                           lContentItem.setIsRadio(seriesJson.getString("is_radio"));
                        }

                        if(seriesJson.has("sync_cat_id")) {
                           lContentItem.setSyncCatId(seriesJson.getString("sync_cat_id"));
                        }

                        if(seriesJson.has("sync_cat_type")) {
                           lContentItem.setSyncCatType(seriesJson.getString("sync_cat_type"));
                        }

                        if(seriesJson.has("group_id")) {
                           lContentItem.setGroupId(seriesJson.getString("group_id"));
                        }

                        if(seriesJson.has("parental_guide")) {
                           lContentItem.setParentalGuide(seriesJson.getString("parental_guide"));
                        }

                        if(seriesJson.has("display_resolution")) {
                           lContentItem.setDisplayResolution(seriesJson.getString("display_resolution"));
                        }

                        if(seriesJson.has("ch_id")) {
                           lContentItem.setChId(seriesJson.getString("ch_id"));
                        }

                        if(seriesJson.has("seasons_count")) {
                           lContentItem.setSeasonsCount(seriesJson.getString("seasons_count"));
                        }

                        if(seriesJson.has("faved_id")) {
                           lContentItem.setFavedId(seriesJson.getString("faved_id"));
                        }

                        if(seriesJson.has("fav_type")) {
                           lContentItem.setFavType(seriesJson.getString("fav_type"));
                        }

                        if(lContentItem.getPublish() != null && lContentItem.getPublish().equals("yes")) {
                            seriesList.add(lContentItem);
                        }
                    }

                    // No key is stored for series when none is published.
                    if(seriesList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_series), seriesList);
                    }
                }
            }

            // Authors become CastModels and are not filtered: every element of the array is added.
            // Their shared count comes from the root "authors_total" through setTotalItems, where
            // the other sections in this method use setTotal.
            if(jsonObject.has("authors")) {
                if(jsonObject.get("authors") instanceof JSONArray) {
                    List<ContentItem> lList = new ArrayList<ContentItem>();
                    JSONArray authorsArray = jsonObject.getJSONArray("authors");

                    for(int i = 0; i < authorsArray.length(); i++) {
                        JSONObject authorJson = authorsArray.getJSONObject(i);
                        CastModel lAuthorModel = new CastModel();

                        if(jsonObject.has("authors_total")) {
                            lAuthorModel.setTotalItems(jsonObject.getString("authors_total"));
                        }

                        if(authorJson.has("id")) {
                            lAuthorModel.setId(authorJson.getString("id"));
                        }

                        // As in parseShows for cast entries, fullname is the Arabic name,
                        // description the Arabic description and "url" the image.
                        if(authorJson.has("fullname")) {
                            lAuthorModel.setNameAr(authorJson.getString("fullname"));
                        }

                        if(authorJson.has("fullname_en")) {
                            lAuthorModel.setNameEn(authorJson.getString("fullname_en"));
                        }

                        if(authorJson.has("description")) {
                            lAuthorModel.setDescriptionAr(authorJson.getString("description"));
                        }

                        if(authorJson.has("description_en")) {
                            lAuthorModel.setDescriptionEn(authorJson.getString("description_en"));
                        }

                        if(authorJson.has("url")) {
                            lAuthorModel.setImgUrl(authorJson.getString("url"));
                        }

                        lList.add(lAuthorModel);
                    }

                    // An empty authors array leaves no key.
                    if(lList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_author), lList);
                    }
                }
            }
        } catch (JSONException pJSONException) {
            // A JSONException in a later section still returns every section already put into the
            // map, because each section is stored as soon as its own loop finishes; the failing
            // section and all those after it are missing.
            pJSONException.printStackTrace();
        }

        return lResultsMap;
    }


    // Parses the shows like parseShows, but keeps only the items whose flag is "yes"
    public static List<ContentItem> parseFilteredShows(String jsonString) {
        // The root is resolved in a fixed order: a bare array; then "results" as an array, or as
        // an object holding a "categories" array; then "shows"; then "data" as an object holding
        // "shows"; then "data" as an array; then a "videos" array. The first key found wins even
        // if later ones exist, so {"results":{},"shows":[...]} yields nothing, because "results"
        // is taken and has no categories.
        List<ContentItem> shows = new ArrayList<>();
        try {
            // Determine if the root is a JSONArray or a JSONObject
            Object json = new JSONTokener(jsonString).nextValue();
            JSONArray showsArray = null;
            // Set only when the items come from a "results" array
            boolean isSearch = false;

            if (json instanceof JSONArray) {
                // Root is a JSONArray, directly wrap it
                showsArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                // Root is a JSONObject, look for the array under the known keys
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("results")) {
                    if (jsonObject.get("results") instanceof JSONArray) {
                        showsArray = jsonObject.getJSONArray("results");
                        // Only items from a "results" array are flagged as search results; items
                        // reached through "results.categories" or any other key keep the flag
                        // false.
                        isSearch = true;
                    } else {
                        // If "results" is neither an array nor an object, getJSONObject throws and
                        // the method returns an empty list.
                        JSONObject jResults = jsonObject.getJSONObject("results");
                        if (jResults.has("categories")) {
                            if (jResults.get("categories") instanceof JSONArray) {
                                showsArray = jResults.getJSONArray("categories");
                            }
                        }
                    }
                } else if (jsonObject.has("shows")) {
                    // "shows" is read without a type check, so a non-array value throws and ends
                    // the parse with an empty list. The same holds for "shows" inside a "data"
                    // object, while the "data" array and "videos" branches check the type first.
                    showsArray = jsonObject.getJSONArray("shows");
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject.has("shows")) {
                        showsArray = dataObject.getJSONArray("shows");
                    }
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    showsArray = jsonObject.getJSONArray("data");
                } else if (jsonObject.has("videos") && jsonObject.get("videos") instanceof JSONArray) {
                    showsArray = jsonObject.getJSONArray("videos");
                }
            }

            // showsArray is still null for an unmatched shape, which returns the empty list.
            if (showsArray != null) {
                for (int i = 0; i < showsArray.length(); i++) {
                    JSONObject show = showsArray.getJSONObject(i);

                    MediaItem mediaItem = new MediaItem();

                    // Every item gets the search flag computed above, so one response yields items
                    // that are either all flagged or all unflagged.
                    mediaItem.setSearchResult(isSearch);


                    if (show.has("id")) {
                        mediaItem.setId(show.getString("id"));
                    }
                    if (show.has("source_id")) {
                        mediaItem.setSourceId(show.getString("source_id"));
                    }
                    if (show.has("title_ar")) {
                        mediaItem.setTitleAr(show.getString("title_ar"));
                    }
                    if (show.has("title_en")) {
                        mediaItem.setTitleEn(show.getString("title_en"));
                    }
                    if (show.has("description_ar")) {
                        mediaItem.setDescriptionAr(show.getString("description_ar"));
                    }
                    if (show.has("description_en")) {
                        mediaItem.setDescriptionEn(show.getString("description_en"));
                    }
                    if (show.has("supplier")) {
                        mediaItem.setSupplier(show.getString("supplier"));
                    }
                    if (show.has("synapsis")) {
                        mediaItem.setSynapsis(show.getString("synapsis"));
                    }
                    if (show.has("alias")) {
                        mediaItem.setAlias(show.getString("alias"));
                    }
                    if (show.has("year")) {
                        mediaItem.setYear(show.getString("year"));
                    }
                    if (show.has("facebook")) {
                        mediaItem.setFacebook(show.getString("facebook"));
                    }
                    if (show.has("twitter")) {
                        mediaItem.setTwitter(show.getString("twitter"));
                    }
                    if (show.has("instagram")) {
                        mediaItem.setInstagram(show.getString("instagram"));
                    }
                    if (show.has("youtube")) {
                        mediaItem.setYoutube(show.getString("youtube"));
                    }
                    if (show.has("tags")) {
                        mediaItem.setTags(show.getString("tags"));
                    }
                    if (show.has("parent_id")) {
                        mediaItem.setParentId(show.getString("parent_id"));
                    }
                    if (show.has("authors")) {
                        mediaItem.setAuthors(show.getString("authors"));
                    }
                    // img and app_thumbnail both go through setImage, and app_thumbnail is copied
                    // later, so when both keys exist the app thumbnail is the image that remains;
                    // thumbnail keeps its own setter.
                    if (show.has("img")) {
                        mediaItem.setImage(show.getString("img"));
                    }
                    if (show.has("cover")) {
                        mediaItem.setCover(show.getString("cover"));
                    }
                    if (show.has("app_cover")) {
                        mediaItem.setAppCover(show.getString("app_cover"));
                    }
                    if (show.has("thumbnail")) {
                        mediaItem.setThumbnail(show.getString("thumbnail"));
                    }
                    if (show.has("app_thumbnail")) {
                        mediaItem.setImage(show.getString("app_thumbnail"));
                    }
                    if (show.has("atv_thumbnail")) {
                        mediaItem.setAtvThumbnail(show.getString("atv_thumbnail"));
                    }
                    if (show.has("atv_square")) {
                        mediaItem.setAtvSquare(show.getString("atv_square"));
                    }
                    if (show.has("icon")) {
                        mediaItem.setIcon(show.getString("icon"));
                    }
                    if (show.has("app_icon")) {
                        mediaItem.setAppIcon(show.getString("app_icon"));
                    }
                    if (show.has("icon_cat")) {
                        mediaItem.setIconCat(show.getString("icon_cat"));
                    }
                    if (show.has("bg")) {
                        mediaItem.setBg(show.getString("bg"));
                    }
                    if (show.has("ischannel")) {
                        mediaItem.setIsChannel(show.getString("ischannel"));
                    }
                    if (show.has("smartTV")) {
                        mediaItem.setSmartTv(show.getString("smartTV"));
                    }
                    // publish is copied here but checked only at the end of the loop, after the
                    // nested "video" object has been read.
                    if (show.has("publish")) {
                        mediaItem.setPublish(show.getString("publish"));
                    }

                    if (show.has("featured")) {
                        mediaItem.setFeatured(show.getString("featured"));
                    }
                    if (show.has("premium")) {
                        mediaItem.setPremium(show.getString("premium"));
                    }
                    if (show.has("geo_countries")) {
                        mediaItem.setGeoCountries(show.getString("geo_countries"));
                    }
                    if (show.has("geo_status")) {
                        mediaItem.setGeoStatus(show.getString("geo_status"));
                    }
                    if (show.has("channel_id")) {
                        mediaItem.setChannelId(show.getString("channel_id"));
                    }
                    if (show.has("order")) {
                        mediaItem.setOrder(show.getString("order"));
                    }
                    if (show.has("schedule")) {
                        mediaItem.setSchedule(show.getString("schedule"));
                    }
                    if (show.has("eschedule")) {
                        mediaItem.setEschedule(show.getString("eschedule"));
                    }
                    if (show.has("deleted")) {
                        mediaItem.setDeleted(show.getString("deleted"));
                    }
                    if (show.has("create_time")) {
                        mediaItem.setCreateTime(show.getString("create_time"));
                    }
                    if (show.has("update_time")) {
                        mediaItem.setUpdateTime(show.getString("update_time"));
                    }
                    if (show.has("user_id")) {
                        mediaItem.setUserId(show.getString("user_id"));
                    }
                    if (show.has("geo_zone")) {
                        mediaItem.setGeoZone(show.getString("geo_zone"));
                    }
                    if (show.has("player_id")) {
                        mediaItem.setPlayerId(show.getString("player_id"));
                    }
                    if (show.has("genre_id")) {
                        mediaItem.setGenreId(show.getString("genre_id"));
                    }
                    if (show.has("default_event")) {
                        mediaItem.setDefaultEvent(show.getString("default_event"));
                    }
                    if (show.has("public_event")) {
                        mediaItem.setPublicEvent(show.getString("public_event"));
                    }
                    if (show.has("meta_keywords")) {
                        mediaItem.setMetaKeywords(show.getString("meta_keywords"));
                    }
                    if (show.has("ended")) {
                        mediaItem.setEnded(show.getString("ended"));
                    }
                    if (show.has("production_year")) {
                        mediaItem.setProductionYear(show.getString("production_year"));
                    }
                    if (show.has("language")) {
                        mediaItem.setLanguage(show.getString("language"));
                    }
                    if (show.has("is_radio")) {
                        mediaItem.setIsRadio(show.getString("is_radio"));
                    }
                    if (show.has("sync_cat_id")) {
                        mediaItem.setSyncCatId(show.getString("sync_cat_id"));
                    }
                    if (show.has("sync_cat_type")) {
                        mediaItem.setSyncCatType(show.getString("sync_cat_type"));
                    }
                    if (show.has("group_id")) {
                        mediaItem.setGroupId(show.getString("group_id"));
                    }
                    if (show.has("parental_guide")) {
                        mediaItem.setParentalGuide(show.getString("parental_guide"));
                    }
                    if (show.has("display_resolution")) {
                        mediaItem.setDisplayResolution(show.getString("display_resolution"));
                    }
                    if (show.has("ch_id")) {
                        mediaItem.setChId(show.getString("ch_id"));
                    }
                    if (show.has("seasons_count")) {
                        mediaItem.setSeasonsCount(show.getString("seasons_count"));
                    }
                    if (show.has("faved_id")) {
                        mediaItem.setFavedId(show.getString("faved_id"));
                    }
                    if (show.has("fav_type")) {
                        mediaItem.setFavType(show.getString("fav_type"));
                    }
                    if (show.has("exclusive")) {
                        mediaItem.setExclusive(show.getString("exclusive"));
                    }
                    if (show.has("coming_soon")) {
                        show.getString("coming_soon");
                    }
                    // The vip and premium values read at this level can both be replaced by the
                    // nested "video" object below.
                    if (show.has("vip")) {
                        mediaItem.setVip(show.getString("vip"));
                    }
                    if (show.has("total_durations")) {
                        mediaItem.setTotalDurations(show.getString("total_durations"));
                    }
                    if (show.has("subscription")) {
                        show.getString("subscription");
                    }
                    if (show.has("theme_color")) {
                        mediaItem.setThemeColor(show.getString("theme_color"));
                    }
                    if (show.has("video")) {
                        // The nested video overrides the premium and vip values
                        JSONObject vObject = show.getJSONObject("video");
                        // getJSONObject above throws when "video" is not an object, which ends the
                        // whole parse; parseCatalog instead ignores a non-object value.
                        if (vObject.has("premium")) {
                            mediaItem.setPremium(vObject.getString("premium"));
                        }

                        if (vObject.has("vip")) {
                            mediaItem.setVip(vObject.getString("vip"));
                        }
                    }
                    // Only shows whose publish is exactly "yes" are added; a show without the key
                    // is dropped.
                    if (mediaItem.getPublish() != null && mediaItem.getPublish().equals("yes"))
                        shows.add(mediaItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shows;
    }

    public static List<ContentItem> parseShows(String jsonString) {
        // Resolves the root through the same keys, in the same order, as parseFilteredShows, but
        // adds every element without a publish check. It also reads coming_soon, the top10 fields
        // and labels, and does not read vip, total_durations, theme_color or the nested "video"
        // override.
        List<ContentItem> shows = new ArrayList<>();
        try {
            // Determine if the root is a JSONArray or a JSONObject
            Object json = new JSONTokener(jsonString).nextValue();
            JSONArray showsArray = null;
            // Set only when the items come from a "results" array
            boolean isSearch = false;

            if (json instanceof JSONArray) {
                // Root is a JSONArray, directly wrap it
                showsArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                // Root is a JSONObject, look for the array under the known keys
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("results")) {
                    if (jsonObject.get("results") instanceof JSONArray) {
                        showsArray = jsonObject.getJSONArray("results");
                        // As in parseFilteredShows, only a "results" array marks items as search
                        // results.
                        isSearch = true;
                    } else {
                        JSONObject jResults = jsonObject.getJSONObject("results");
                        if (jResults.has("categories")) {
                            if (jResults.get("categories") instanceof JSONArray) {
                                showsArray = jResults.getJSONArray("categories");
                            }
                        }
                    }
                } else if (jsonObject.has("shows")) {
                    // No type check on "shows" here either; a non-array value ends the parse with
                    // an empty list.
                    showsArray = jsonObject.getJSONArray("shows");
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject.has("shows")) {
                        showsArray = dataObject.getJSONArray("shows");
                    }
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    showsArray = jsonObject.getJSONArray("data");
                } else if (jsonObject.has("videos") && jsonObject.get("videos") instanceof JSONArray) {
                    showsArray = jsonObject.getJSONArray("videos");
                }
            }

            if (showsArray != null) {
                for (int i = 0; i < showsArray.length(); i++) {
                    JSONObject show = showsArray.getJSONObject(i);

                    MediaItem mediaItem = new MediaItem();

                    mediaItem.setSearchResult(isSearch);


                    if (show.has("id")) {
                        mediaItem.setId(show.getString("id"));
                    }
                    if (show.has("source_id")) {
                        mediaItem.setSourceId(show.getString("source_id"));
                    }
                    if (show.has("title_ar")) {
                        mediaItem.setTitleAr(show.getString("title_ar"));
                    }
                    if (show.has("title_en")) {
                        mediaItem.setTitleEn(show.getString("title_en"));
                    }
                    if (show.has("description_ar")) {
                        mediaItem.setDescriptionAr(show.getString("description_ar"));
                    }
                    if (show.has("description_en")) {
                        mediaItem.setDescriptionEn(show.getString("description_en"));
                    }
                    if (show.has("supplier")) {
                        mediaItem.setSupplier(show.getString("supplier"));
                    }
                    if (show.has("synapsis")) {
                        mediaItem.setSynapsis(show.getString("synapsis"));
                    }
                    if (show.has("alias")) {
                        mediaItem.setAlias(show.getString("alias"));
                    }
                    if (show.has("year")) {
                        mediaItem.setYear(show.getString("year"));
                    }
                    if (show.has("facebook")) {
                        mediaItem.setFacebook(show.getString("facebook"));
                    }
                    if (show.has("twitter")) {
                        mediaItem.setTwitter(show.getString("twitter"));
                    }
                    if (show.has("instagram")) {
                        mediaItem.setInstagram(show.getString("instagram"));
                    }
                    if (show.has("youtube")) {
                        mediaItem.setYoutube(show.getString("youtube"));
                    }
                    if (show.has("tags")) {
                        mediaItem.setTags(show.getString("tags"));
                    }
                    if (show.has("parent_id")) {
                        mediaItem.setParentId(show.getString("parent_id"));
                    }
                    if (show.has("authors")) {
                        mediaItem.setAuthors(show.getString("authors"));
                    }
                    if (show.has("img")) {
                        mediaItem.setImage(show.getString("img"));
                    }
                    if (show.has("cover")) {
                        mediaItem.setCover(show.getString("cover"));
                    }
                    if (show.has("app_cover")) {
                        mediaItem.setAppCover(show.getString("app_cover"));
                    }
                    if (show.has("thumbnail")) {
                        mediaItem.setThumbnail(show.getString("thumbnail"));
                    }
                    // app_thumbnail again replaces img in the image field when both are present.
                    if (show.has("app_thumbnail")) {
                        mediaItem.setImage(show.getString("app_thumbnail"));
                    }
                    if (show.has("atv_thumbnail")) {
                        mediaItem.setAtvThumbnail(show.getString("atv_thumbnail"));
                    }
                    if (show.has("atv_square")) {
                        mediaItem.setAtvSquare(show.getString("atv_square"));
                    }
                    if (show.has("icon")) {
                        mediaItem.setIcon(show.getString("icon"));
                    }
                    if (show.has("app_icon")) {
                        mediaItem.setAppIcon(show.getString("app_icon"));
                    }
                    if (show.has("icon_cat")) {
                        mediaItem.setIconCat(show.getString("icon_cat"));
                    }
                    if (show.has("bg")) {
                        mediaItem.setBg(show.getString("bg"));
                    }
                    if (show.has("ischannel")) {
                        mediaItem.setIsChannel(show.getString("ischannel"));
                    }
                    if (show.has("smartTV")) {
                        mediaItem.setSmartTv(show.getString("smartTV"));
                    }
                    if (show.has("publish")) {
                        mediaItem.setPublish(show.getString("publish"));
                    }

                    if (show.has("featured")) {
                        mediaItem.setFeatured(show.getString("featured"));
                    }
                    if (show.has("premium")) {
                        mediaItem.setPremium(show.getString("premium"));
                    }
                    if (show.has("geo_countries")) {
                        mediaItem.setGeoCountries(show.getString("geo_countries"));
                    }
                    if (show.has("geo_status")) {
                        mediaItem.setGeoStatus(show.getString("geo_status"));
                    }
                    if (show.has("channel_id")) {
                        mediaItem.setChannelId(show.getString("channel_id"));
                    }
                    if (show.has("order")) {
                        mediaItem.setOrder(show.getString("order"));
                    }
                    if (show.has("schedule")) {
                        mediaItem.setSchedule(show.getString("schedule"));
                    }
                    if (show.has("eschedule")) {
                        mediaItem.setEschedule(show.getString("eschedule"));
                    }
                    if (show.has("deleted")) {
                        mediaItem.setDeleted(show.getString("deleted"));
                    }
                    if (show.has("create_time")) {
                        mediaItem.setCreateTime(show.getString("create_time"));
                    }
                    if (show.has("update_time")) {
                        mediaItem.setUpdateTime(show.getString("update_time"));
                    }
                    if (show.has("user_id")) {
                        mediaItem.setUserId(show.getString("user_id"));
                    }
                    if (show.has("geo_zone")) {
                        mediaItem.setGeoZone(show.getString("geo_zone"));
                    }
                    if (show.has("player_id")) {
                        mediaItem.setPlayerId(show.getString("player_id"));
                    }
                    if (show.has("genre_id")) {
                        mediaItem.setGenreId(show.getString("genre_id"));
                    }
                    if (show.has("default_event")) {
                        mediaItem.setDefaultEvent(show.getString("default_event"));
                    }
                    if (show.has("public_event")) {
                        mediaItem.setPublicEvent(show.getString("public_event"));
                    }
                    if (show.has("meta_keywords")) {
                        mediaItem.setMetaKeywords(show.getString("meta_keywords"));
                    }
                    if (show.has("ended")) {
                        mediaItem.setEnded(show.getString("ended"));
                    }
                    if (show.has("production_year")) {
                        mediaItem.setProductionYear(show.getString("production_year"));
                    }
                    if (show.has("language")) {
                        mediaItem.setLanguage(show.getString("language"));
                    }
                    if (show.has("is_radio")) {
                        mediaItem.setIsRadio(show.getString("is_radio"));
                    }
                    if (show.has("sync_cat_id")) {
                        mediaItem.setSyncCatId(show.getString("sync_cat_id"));
                    }
                    if (show.has("sync_cat_type")) {
                        mediaItem.setSyncCatType(show.getString("sync_cat_type"));
                    }
                    if (show.has("group_id")) {
                        mediaItem.setGroupId(show.getString("group_id"));
                    }
                    if (show.has("parental_guide")) {
                        mediaItem.setParentalGuide(show.getString("parental_guide"));
                    }
                    if (show.has("display_resolution")) {
                        mediaItem.setDisplayResolution(show.getString("display_resolution"));
                    }
                    if (show.has("ch_id")) {
                        mediaItem.setChId(show.getString("ch_id"));
                    }
                    if (show.has("seasons_count")) {
                        mediaItem.setSeasonsCount(show.getString("seasons_count"));
                    }
                    if (show.has("faved_id")) {
                        mediaItem.setFavedId(show.getString("faved_id"));
                    }
                    if (show.has("fav_type")) {
                        mediaItem.setFavType(show.getString("fav_type"));
                    }
                    if (show.has("exclusive")) {
                        mediaItem.setExclusive(show.getString("exclusive"));
                    }
                    // coming_soon and the top10, top10_order and top10_in values are kept as text.
                    if (show.has("coming_soon")) {
                        mediaItem.setComingSoon(show.getString("coming_soon"));
                    }
                    if (show.has("top10")) {
                        mediaItem.setTop10(show.getString("top10"));
                    }
                    if (show.has("top10_order")) {
                        mediaItem.setTop10Order(show.getString("top10_order"));
                    }
                    if (show.has("top10_in")) {
                        mediaItem.setTop10In(show.getString("top10_in"));
                    }

                    // Labels are read only when "labels" is an array. Each element must be an
                    // object and becomes a LabelModel with id, user_id, name and image, kept in
                    // array order. An empty array still sets an empty label list, while a missing
                    // key leaves the labels untouched.
                    if (show.has("labels") && show.get("labels") instanceof JSONArray)
                    {
                        JSONArray labels = show.getJSONArray("labels");

                        List<ContentItem> labelsList = new ArrayList<>();
                        for (int j = 0; j < labels.length(); j++) {
                            JSONObject showLabel = labels.getJSONObject(j);

                            LabelModel labelModel = new LabelModel();
                            if (showLabel.has("id")) {
                                labelModel.setId(showLabel.getString("id"));
                            }
                            if (showLabel.has("user_id")) {
                                labelModel.setUserId(showLabel.getString("user_id"));
                            }
                            if (showLabel.has("name")) {
                                labelModel.setName(showLabel.getString("name"));
                            }

                            if (showLabel.has("image")) {
                                labelModel.setImage(showLabel.getString("image"));
                            }

                            labelsList.add(labelModel);

                        }
                        mediaItem.setLabels(labelsList);
                    }

                    // Every show is added, published or not.
                    shows.add(mediaItem);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shows;
    }



    // ========================================================================
    // MediaItem / VideoModel Parsing
    // ========================================================================

    /**
     * الدالة الرئيسية: تحويل JSON String إلى VideoModel.
     *
     * عند فشل التحليل (JSONException) يُعيد ما تم تحليله حتى تلك اللحظة.
     * يدعم الحقول الأساسية، DRM، الإعلانات، الأجزاء المرتبطة، و player info.
     * يُستخدم themeColor كلون افتراضي عند غياب theme_color في parent.
     */
    public static VideoModel parseMediaItem(String responseText, String themeColor) {
        // videoModel is created as the first statement of the try, before the JSONObject
        // constructor can fail, so even unparseable text returns a non-null, empty model rather
        // than null.
        VideoModel videoModel = null;
        try {
            videoModel = new VideoModel();
            // The root must be an object with the video's own fields at the top level. The nested
            // parent, parent_cat, ads, related, next, tracking, resume_position and player_info
            // values are read afterwards, in that order.
            JSONObject rootObject = new JSONObject(responseText);
            if (rootObject.has("id")) {
                String id = rootObject.getString("id");
                videoModel.setId(id);
            }
            if (rootObject.has("title")) {
                String title = rootObject.getString("title");
                videoModel.setTitle(title);
            }
            if (rootObject.has("title_en")) {
                String titleEn = rootObject.getString("title_en");
                videoModel.setTitleEn(titleEn);
            }
            if (rootObject.has("title_ar")) {
                String titleAr = rootObject.getString("title_ar");
                videoModel.setTitleAr(titleAr);
            }
            if (rootObject.has("description_en")) {
                rootObject.getString("description_en");
            }
            if (rootObject.has("description_ar")) {
                String descriptionAr = rootObject.getString("description_ar");
                videoModel.setDescriptionAr(descriptionAr);
            }
            if (rootObject.has("img")) {
                String img = rootObject.getString("img");
                videoModel.setImage(img);
            }
            if (rootObject.has("img_wide")) {
                String imgWide = rootObject.getString("img_wide");
                videoModel.setImgWide(imgWide);
            }
            // mediaURL keeps its camel-case key and goes to setMediaUrl independently of the
            // playback URL below.
            if (rootObject.has("mediaURL")) {
                String mediaUrl = rootObject.getString("mediaURL");
                videoModel.setMediaUrl(mediaUrl);
            }
            JSONObject drmObject;
            // playbackURL comes in two shapes. As an object it carries a "drm" flag, and only when
            // that flag is "yes" are widevine_key_url and dash_url read, with dash_url becoming
            // the playback URL. Any other value is read with getString and becomes the playback
            // URL directly. For an object whose drm is "no", the playback URL stays unset.
            if (rootObject.has("playbackURL") && (rootObject.get("playbackURL") instanceof JSONObject)) {
                drmObject = rootObject.getJSONObject("playbackURL");
                if (drmObject.has("drm")) {
                    String drm = drmObject.getString("drm");
                    videoModel.setDrm(drm);
                }
                if (videoModel.getDrm().equals("yes")) {
                    if (drmObject.has("widevine_key_url")) {
                        String widevineKey = drmObject.getString("widevine_key_url");
                        videoModel.setWidevineKeyUrl(widevineKey);
                    }
                    if (drmObject.has("dash_url")) {
                        String dashUrl = drmObject.getString("dash_url");
                        videoModel.setPlaybackUrl(dashUrl);
                    }
                }
            } else if (rootObject.has("playbackURL")) {
                // The string form carries no DRM data and is stored as it is.
                String playbackUrl = rootObject.getString("playbackURL");
                videoModel.setPlaybackUrl(playbackUrl);
            }
            // category_id and channel_id are stored before the related block, which copies them
            // onto each related item.
            if (rootObject.has("category_id")) {
                videoModel.setCategoryId(rootObject.getString("category_id"));
            }
            if (rootObject.has("channel_id")) {
                videoModel.setChannelId(rootObject.getString("channel_id"));
            }
            // The video's own geo_status and geo_countries are kept apart from the parent's
            // values, which have separate setters below.
            if (rootObject.has("geo_status")) {
                videoModel.setGeoStatus(rootObject.getString("geo_status"));
            }
            if (rootObject.has("geo_countries")) {
                videoModel.setGeoCountries(rootObject.getString("geo_countries"));
            }
            if (rootObject.has("recorder_date")) {
                rootObject.getString("recorder_date");
            }
            if (rootObject.has("publish_time")) {
                rootObject.getString("publish_time");
            }
            if (rootObject.has("cat_id")) {
                rootObject.getString("cat_id");
            }
            if (rootObject.has("cat_en")) {
                rootObject.getString("cat_en");
            }
            if (rootObject.has("cat_ar")) {
                // The Arabic category title becomes the category name.
                String catAr = rootObject.getString("cat_ar");
                videoModel.setCategoryName(catAr);
            }
            // premium and vip are stored as text for the video itself; related items take their
            // own premium and vip values below.
            if (rootObject.has("premium")) {
                String premium = rootObject.getString("premium");
                videoModel.setPremium(premium);
            }
            if (rootObject.has("vip")) {
                String vip = rootObject.getString("vip");
                videoModel.setVip(vip);
            }
            // This genre_id can be replaced by the parent's genre_id further down.
            if (rootObject.has("genre_id")) {
                videoModel.setGenreId(rootObject.getString("genre_id"));
            }
            if (rootObject.has("channel_title_ar")) {
                rootObject.getString("channel_title_ar");
            }
            if (rootObject.has("all_fav_types") && (rootObject.get("all_fav_types") instanceof JSONArray)) {
                JSONArray favsArray = rootObject.getJSONArray("all_fav_types");
                for (int i = 0; i < favsArray.length(); i++) {
                    JSONObject favObj = favsArray.getJSONObject(i);
                    if (favObj.has("fav_type")) {
                        favObj.getString("fav_type");
                    }
                }
            }
            // For the video itself the episode number is stored through setTags: only the text
            // after "ep-" is kept, so "news,ep-9" stores "9". Tags with no "ep-" part leave the
            // tags field unset, and when several parts match the last one remains.
            if (rootObject.has("tags")) {
                String tags = rootObject.getString("tags");
                if (tags.contains(",")) {
                    String[] tagArray = tags.split(",");
                    for (int i = 0; i < tagArray.length; i++) {
                        if (tagArray[i].contains("ep-")) {
                            String tag = tagArray[i].substring(3);
                            String.valueOf(tag);
                            AppUtils.init();
                            videoModel.setTags(tag);
                        }
                    }
                } else if (tags.contains("ep-")) {
                    String tag = tags.substring(3);
                    String.valueOf(tag);
                    AppUtils.init();
                    videoModel.setTags(tag);
                }
            }
            // These locals gather values from "parent" that are stamped on every related item:
            // exclusive starts as "", hideDates as "0" and themeColor2 as the caller's themeColor.
            String exclusive = "";
            String hideDates = "0";
            String themeColor2 = themeColor;
            // Without a "parent" object the related items get exclusive "", hideDates "0" and the
            // caller's themeColor unchanged, since the blue fallback below runs only inside this
            // branch.
            if (rootObject.has("parent")) {
                AppUtils.init();
                JSONObject parentObj = rootObject.getJSONObject("parent");
                // The parent's geo values go to dedicated parent setters and leave the video's own
                // geo values intact.
                if (parentObj.has("geo_status")) {
                    String parentGeoStatus = parentObj.getString("geo_status");
                    videoModel.setParentGeoStatus(parentGeoStatus);
                }
                if (parentObj.has("geo_countries")) {
                    String parentGeoCountries = parentObj.getString("geo_countries");
                    videoModel.setParentGeoCountries(parentGeoCountries);
                }
                if (parentObj.has("id")) {
                    parentObj.getString("id");
                }
                if (parentObj.has("title_ar")) {
                    String parentTitleAr = parentObj.getString("title_ar");
                    videoModel.setParentTitleAr(parentTitleAr);
                }
                // The parent_id found inside the parent object becomes the video's parent id.
                if (parentObj.has("parent_id")) {
                    String parentId2 = parentObj.getString("parent_id");
                    videoModel.setParentId(parentId2);
                }
                // The parent's exclusive flag is not stored on the video; it only reaches the
                // related items.
                if (parentObj.has("exclusive")) {
                    exclusive = parentObj.getString("exclusive");
                }
                // The parent's genre_id replaces the genre id read from the root, because it is
                // applied later.
                if (parentObj.has("genre_id")) {
                    String parentGenreId = parentObj.getString("genre_id");
                    videoModel.setGenreId(parentGenreId);
                }
                if (parentObj.has("theme_color")) {
                    themeColor2 = parentObj.getString("theme_color");
                }
                // Once the parent colour has been taken, an empty value or the text "null" (a JSON
                // null read through getString) falls back to "blue": theme_color "" gives "blue",
                // while "red" stays "red".
                if (TextUtils.isEmpty(themeColor2) || themeColor2.equalsIgnoreCase("null")) {
                    themeColor2 = "blue";
                }
                // A channel id of "62" forces "blue" whatever colour the parent or the caller
                // gave.
                if (videoModel.getChannelId().equals("62")) {
                    themeColor2 = "blue";
                }
                // A parent object with no hide_dates keeps the default of "0".
                if (parentObj.has("hide_dates")) {
                    hideDates = parentObj.getString("hide_dates");
                }
            }
            // parentCatId stays "" when there is no parent_cat object, and that value is copied to
            // every related item.
            String parentCatId = "";
            if (rootObject.has("parent_cat")) {
                AppUtils.init();
                JSONObject parentCatObj = rootObject.getJSONObject("parent_cat");
                // Only the parent category's Arabic title is stored on the video; its id is kept
                // for the related items.
                if (parentCatObj.has("title_ar")) {
                    String parentCatTitleAr = parentCatObj.getString("title_ar");
                    videoModel.setParentCatTitleAr(parentCatTitleAr);
                }
                if (parentCatObj.has("id")) {
                    parentCatId = parentCatObj.getString("id");
                }
            }
            // Ads are read only when "ads" is an object. Its preroll and midroll arrays each give
            // AdsModels in array order, added through addPrerollAd and addMidrollAd. A preroll or
            // midroll value that is not an array throws and ends the parse, leaving the fields
            // read so far.
            if (rootObject.has("ads") && (rootObject.get("ads") instanceof JSONObject)) {
                JSONObject adsObject = rootObject.getJSONObject("ads");
                if (adsObject.has("preroll")) {
                    JSONArray prerollArray = adsObject.getJSONArray("preroll");
                    for (int i1 = 0; i1 < prerollArray.length(); i1++) {
                        // Each ad entry must be an object. An exception here loses the remaining
                        // ads and every later block, though ads already added stay on the model.
                        JSONObject adItem = prerollArray.getJSONObject(i1);
                        AdsModel adsModel = new AdsModel();
                        if (adItem.has("id")) {
                            String id2 = adItem.getString("id");
                            adsModel.setId(id2);
                        }
                        if (adItem.has("ad_type")) {
                            String adType = adItem.getString("ad_type");
                            adsModel.setAdType(adType);
                        }
                        if (adItem.has("countries")) {
                            String adCountries = adItem.getString("countries");
                            adsModel.setCountries(adCountries);
                        }
                        // The ad's duration is read with getInt and stored through setOrder;
                        // further down, skip_timeout goes to setMode and link to setLang. These
                        // are the setter names through which the ad model holds those values.
                        if (adItem.has("duration")) {
                            int duration = adItem.getInt("duration");
                            adsModel.setOrder(duration);
                        }
                        // skip_timeout is read only when its text is all digits, so "5" becomes
                        // mode 5, while "-1" or "5s" leaves the mode unset instead of throwing.
                        if (adItem.has("skip_timeout") && TextUtils.isDigitsOnly(adItem.getString("skip_timeout"))) {
                            int skipTimeout = adItem.getInt("skip_timeout");
                            adsModel.setMode(skipTimeout);
                        }
                        if (adItem.has("link")) {
                            String lang = adItem.getString("link");
                            adsModel.setLang(lang);
                        }
                        // local_server ads, matched in any letter case, take their URL from
                        // "m3u8". Every other ad type takes it from "google_doubleclick" when that
                        // key exists, and otherwise has no URL.
                        if (adsModel.getAdType().equalsIgnoreCase("local_server")) {
                            if (adItem.has("m3u8")) {
                                String m3u8Url = adItem.getString("m3u8");
                                if (m3u8Url != null && !m3u8Url.contains("http")) {
                                    m3u8Url = "http://" + m3u8Url;
                                }
                                adsModel.setAds_url(m3u8Url);
                            }
                        } else if (adItem.has("google_doubleclick")) {
                            String googleUrl = adItem.getString("google_doubleclick");
                            adsModel.setAds_url(googleUrl);
                        }
                        // The ad is added even when it ended up with no URL.
                        videoModel.addPrerollAd(adsModel);
                    }
                }
                if (adsObject.has("midroll")) {
                    JSONArray midrollArray = adsObject.getJSONArray("midroll");
                    for (int i2 = 0; i2 < midrollArray.length(); i2++) {
                        JSONObject adItem2 = midrollArray.getJSONObject(i2);
                        AdsModel adsModel2 = new AdsModel();
                        if (adItem2.has("id")) {
                            String id3 = adItem2.getString("id");
                            adsModel2.setId(id3);
                        }
                        if (adItem2.has("ad_type")) {
                            String adType2 = adItem2.getString("ad_type");
                            adsModel2.setAdType(adType2);
                        }
                        if (adItem2.has("countries")) {
                            String adCountries2 = adItem2.getString("countries");
                            adsModel2.setCountries(adCountries2);
                        }
                        if (adItem2.has("duration")) {
                            int order = adItem2.getInt("duration");
                            adsModel2.setOrder(order);
                        }
                        if (adItem2.has("skip_timeout") && TextUtils.isDigitsOnly(adItem2.getString("skip_timeout"))) {
                            int mode = adItem2.getInt("skip_timeout");
                            adsModel2.setMode(mode);
                        }
                        if (adItem2.has("link")) {
                            String link2 = adItem2.getString("link");
                            adsModel2.setLang(link2);
                        }
                        if (adsModel2.getAdType().equalsIgnoreCase("local_server")) {
                            if (adItem2.has("m3u8")) {
                                String m3u8Url2 = adItem2.getString("m3u8");
                                adsModel2.setAds_url(m3u8Url2);
                            }
                        } else if (adItem2.has("google_doubleclick")) {
                            String googleUrl2 = adItem2.getString("google_doubleclick");
                            adsModel2.setAds_url(googleUrl2);
                        }
                        // Apart from that prefix, midroll ads follow the preroll mapping.
                        videoModel.addMidrollAd(adsModel2);
                    }
                }
                if (adsObject.has("postroll")) {
                    JSONArray postrollArray = adsObject.getJSONArray("postroll");
                    for (int i3 = 0; i3 < postrollArray.length(); i3++) {
                        JSONObject adItem3 = postrollArray.getJSONObject(i3);
                        if (adItem3.has("id")) {
                            adItem3.getString("id");
                        }
                        String adType3 = adItem3.has("ad_type") ? adItem3.getString("ad_type") : "";
                        if (adItem3.has("countries")) {
                            adItem3.getString("countries");
                        }
                        if (adItem3.has("duration")) {
                            adItem3.getInt("duration");
                        }
                        if (adItem3.has("skip_timeout") && TextUtils.isDigitsOnly(adItem3.getString("skip_timeout"))) {
                            adItem3.getInt("skip_timeout");
                        }
                        if (adItem3.has("link")) {
                            adItem3.getString("link");
                        }
                        if (adType3.equalsIgnoreCase("local_server")) {
                            if (adItem3.has("m3u8")) {
                                adItem3.getString("m3u8");
                            }
                        } else if (adItem3.has("google_doubleclick")) {
                            adItem3.getString("google_doubleclick");
                        }
                    }
                }
            }
            // Related entries become ContentDetails stamped with the parent-derived exclusive,
            // hideDates and theme colour, the video's category and channel ids, and the parent
            // category id. All of these were read above, which is why this block comes after them.
            if (rootObject.has("related") && (rootObject.get("related") instanceof JSONArray)) {
                ArrayList<ContentItem> relatedList = new ArrayList<>();
                JSONArray relatedArray = rootObject.getJSONArray("related");
                for (int r = 0; r < relatedArray.length(); r++) {
                    // Each related entry must be an object. A non-object entry ends the parse
                    // before setRelatedList runs, so the video keeps no related list at all.
                    JSONObject relItem = relatedArray.getJSONObject(r);
                    ContentListModel.ContentDetails content = new ContentListModel.ContentDetails();
                    content.setExclusive(exclusive);
                    content.setHideDates(hideDates);
                    content.setThemeColor(themeColor2);
                    // The video's own theme colour is set here, inside the loop, so it is set only
                    // when "related" is an array with at least one element.
                    videoModel.setThemeColor(themeColor2);
                    content.setVideoCategoryId(videoModel.getCategoryId());
                    content.setChannelId(videoModel.getChannelId());
                    content.setParentCategoryId(parentCatId);
                    if (relItem.has("id")) {
                        String contentId = relItem.getString("id");
                        content.setId(contentId);
                    }
                    if (relItem.has("url")) {
                        relItem.getString("url");
                    }
                    if (relItem.has("img")) {
                        String contentImage = relItem.getString("img");
                        content.setImage(contentImage);
                    }
                    if (relItem.has("img_wide")) {
                        relItem.getString("img_wide");
                    }
                    if (relItem.has("app_img")) {
                        relItem.getString("app_img");
                    }
                    if (relItem.has("title")) {
                        relItem.getString("title");
                    }
                    if (relItem.has("title_en")) {
                        String relTitleEn = relItem.getString("title_en");
                        content.setTitleEn(relTitleEn);
                    }
                    if (relItem.has("title_ar")) {
                        String relTitleAr = relItem.getString("title_ar");
                        content.setTitleAr(relTitleAr);
                    }
                    if (relItem.has("duration")) {
                        String duration3 = relItem.getString("duration");
                        content.setDuration(duration3);
                    }
                    if (relItem.has("category_id")) {
                        String cat = relItem.getString("category_id");
                        content.setCategoryId(cat);
                    }
                    if (relItem.has("completion_position")) {
                        relItem.getString("completion_position");
                    }
                    if (relItem.has("description_en")) {
                        relItem.getString("description_en");
                    }
                    if (relItem.has("description_ar")) {
                        relItem.getString("description_ar");
                    }
                    if (relItem.has("publish_time")) {
                        String relPublishTime = relItem.getString("publish_time");
                        content.setPublishTime(relPublishTime);
                    }
                    if (relItem.has("recorder_date")) {
                        String relRecorderDate = relItem.getString("recorder_date");
                        content.setRecorderDate(relRecorderDate);
                    }
                    // A related item's premium and vip come from its own entry, independent of the
                    // playing video's values.
                    if (relItem.has("premium")) {
                        String relPremium = relItem.getString("premium");
                        content.setPremium(relPremium);
                    }
                    if (relItem.has("subscription")) {
                        relItem.getString("subscription");
                    }
                    if (relItem.has("vip")) {
                        String relVip = relItem.getString("vip");
                        content.setVip(relVip);
                    }
                    // tags2 keeps the raw tags text for the trailer check, while addTag receives
                    // each episode number: "ep-2,ep-3" adds "2" and then "3", unlike the single
                    // setter used for the video itself.
                    String tags2;
                    if (relItem.has("tags")) {
                        tags2 = relItem.getString("tags");
                        if (tags2.contains(",")) {
                            for (String part : tags2.split(",")) {
                                if (part.contains("ep-")) {
                                    String substring = part.substring(3);
                                    String.valueOf(substring);
                                    AppUtils.init();
                                    content.addTag(substring);
                                }
                            }
                        } else if (tags2.contains("ep-")) {
                            String substring2 = tags2.substring(3);
                            String.valueOf(substring2);
                            AppUtils.init();
                            content.addTag(substring2);
                        }
                    } else {
                        // An entry without tags gets "" here, which passes the trailer check.
                        tags2 = "";
                    }
                    // The related entry whose id equals the playing video's id, compared as
                    // strings, is flagged current; every other entry is explicitly flagged not
                    // current.
                    if (content.getId().equals(videoModel.getId())) {
                        content.setCurrent(true);
                    } else {
                        content.setCurrent(false);
                    }
                    // trailers are not listed among related items
                    if (!tags2.equals("Trailer")) {
                        relatedList.add(content);
                    }
                }
                // The related list is set only when "related" is an array; an empty array still
                // sets an empty list.
                videoModel.setRelatedList(relatedList);
            }
            // Only a non-empty "next" array is read, and its first element supplies the next
            // video's id, Arabic title and image.
            if (rootObject.has("next") && (rootObject.get("next") instanceof JSONArray)) {
                JSONArray nextArray = rootObject.getJSONArray("next");
                if (nextArray.length() > 0) {
                    for (int nn = 0; nn < nextArray.length(); nn++) {
                        JSONObject nextObj = nextArray.getJSONObject(0);
                        if (nextObj.has("id")) {
                            String nextId = nextObj.getString("id");
                            videoModel.setNextVideoId(nextId);
                        }
                        if (nextObj.has("title_ar")) {
                            String nextTitleAr = nextObj.getString("title_ar");
                            videoModel.setNextTitleAr(nextTitleAr);
                        }
                        if (nextObj.has("img")) {
                            String nextImg = nextObj.getString("img");
                            // An image value without "http" gets a fixed host prefix, so the
                            // next-video image is stored as an absolute address; one that already
                            // contains "http" is kept as sent.
                            if (nextImg != null && !nextImg.contains("http")) {
                                nextImg = "https://media-cdn.example/analytics/" + nextImg;
                            }
                            videoModel.setNextImage(nextImg);
                        }
                    }
                }
            }
            // tracking must be an object when present. Its ip and city are stored as text, and its
            // country is a nested object with a code and a name.
            if (rootObject.has("tracking")) {
                JSONObject trackObj = rootObject.getJSONObject("tracking");
                if (trackObj.has("ip")) {
                    String ip = trackObj.getString("ip");
                    videoModel.setIpAddress(ip);
                }
                if (trackObj.has("city")) {
                    String city = trackObj.getString("city");
                    videoModel.setCityName(city);
                }
                if (trackObj.has("country")) {
                    // country is read with getJSONObject, so a country given as plain text throws
                    // and ends the parse after ip and city were stored.
                    JSONObject countryObj = trackObj.getJSONObject("country");
                    if (countryObj.has("code")) {
                        String code = countryObj.getString("code");
                        videoModel.setCountryCode(code);
                        // The country code is also written to the static
                        // MainActivityOTT.pendingTitle, which the whole app shares and which the
                        // next parse carrying a tracking country overwrites.
                        MainActivityOTT.pendingTitle = countryObj.getString("code");
                    }
                    if (countryObj.has("name")) {
                        String name = countryObj.getString("name");
                        videoModel.setCountryName(name);
                    }
                }
            }
            // resume_position must be an object; its position is read with getInt and stored as
            // the resume point.
            if (rootObject.has("resume_position")) {
                AppUtils.init();
                JSONObject resumeObj = rootObject.getJSONObject("resume_position");
                if (resumeObj.has("position")) {
                    int position = resumeObj.getInt("position");
                    videoModel.setResumePosition(position);
                }
            }
            // player_info is read only when it is an object; its logo and position are kept as
            // text.
            if (rootObject.has("player_info") && (rootObject.get("player_info") instanceof JSONObject)) {
                JSONObject playerInfo = rootObject.getJSONObject("player_info");
                if (playerInfo.has("logo")) {
                    String logo = playerInfo.getString("logo");
                    videoModel.setPlayerLogo(logo);
                }
                if (playerInfo.has("position")) {
                    String position2 = playerInfo.getString("position");
                    videoModel.setPlayerPosition(position2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoModel;
    }


    public static List<ContentItem> parseHomeBanners(String jsonResponse) {
        // Reads the "home_banners" array of an object root into MediaItems, adding every element
        // with no publish filter. Besides the usual show fields it attaches the last season's
        // cast, trailer playback data, the top10 fields and labels. A bare-array root or a
        // non-array "home_banners" returns an empty list.
        List<ContentItem> banners = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            if (jsonObj.has("home_banners")) {
                if (jsonObj.get("home_banners") instanceof JSONArray) {
                    JSONArray homeBanners = jsonObj.getJSONArray("home_banners");
                    for (int i = 0; i < homeBanners.length(); i++) {
                        JSONObject obj = homeBanners.getJSONObject(i);
                        MediaItem item = new MediaItem();
                        // img is applied twice: here through setImg, and further down through
                        // setThumbnail, where it replaces any thumbnail value.
                        if (obj.has("category_id")) item.setCategoryId(obj.getString("category_id"));
                        if (obj.has("img")) item.setImg(obj.getString("img"));
                        if (obj.has("source_id")) item.setSourceId(obj.getString("source_id"));
                        if (obj.has("title_ar")) item.setTitleAr(obj.getString("title_ar"));
                        // Category-level keys have their own setters: cat_title_ar,
                        // cat_description_ar, cat_icon, category_title_ar and cat_exclusive. The
                        // banner's Arabic description comes only from cat_description_ar.
                        if (obj.has("cat_title_ar")) item.setCatTitleAr(obj.getString("cat_title_ar"));
                        if (obj.has("title_en")) item.setTitleEn(obj.getString("title_en"));
                        if (obj.has("cat_description_ar")) item.setCatDescriptionAr(obj.getString("cat_description_ar"));
                        if (obj.has("description_en")) item.setDescriptionEn(obj.getString("description_en"));
                        if (obj.has("supplier")) item.setSupplier(obj.getString("supplier"));
                        if (obj.has("synapsis")) item.setSynapsis(obj.getString("synapsis"));
                        if (obj.has("alias")) item.setAlias(obj.getString("alias"));
                        if (obj.has("year")) item.setYear(obj.getString("year"));
                        if (obj.has("facebook")) item.setFacebook(obj.getString("facebook"));
                        if (obj.has("twitter")) item.setTwitter(obj.getString("twitter"));
                        if (obj.has("instagram")) item.setInstagram(obj.getString("instagram"));
                        if (obj.has("youtube")) item.setYoutube(obj.getString("youtube"));
                        if (obj.has("tags")) item.setTags(obj.getString("tags"));
                        if (obj.has("parent_id")) item.setParentId(obj.getString("parent_id"));
                        if (obj.has("authors")) item.setAuthors(obj.getString("authors"));
                        if (obj.has("cover")) item.setCover(obj.getString("cover"));
                        if (obj.has("app_cover")) item.setAppCover(obj.getString("app_cover"));
                        if (obj.has("thumbnail")) item.setThumbnail(obj.getString("thumbnail"));
                        if (obj.has("app_thumbnail")) item.setAppThumbnail(obj.getString("app_thumbnail"));
                        if (obj.has("atv_thumbnail")) item.setAtvThumbnail(obj.getString("atv_thumbnail"));
                        if (obj.has("atv_square")) item.setAtvSquare(obj.getString("atv_square"));
                        // "img" also overrides the thumbnail
                        if (obj.has("img")) item.setThumbnail(obj.getString("img"));
                        if (obj.has("icon")) item.setIcon(obj.getString("icon"));
                        if (obj.has("app_icon")) item.setAppIcon(obj.getString("app_icon"));
                        if (obj.has("cat_icon")) item.setCatIcon(obj.getString("cat_icon"));
                        if (obj.has("bg")) item.setBg(obj.getString("bg"));
                        if (obj.has("ischannel")) item.setIsChannel(obj.getString("ischannel"));
                        if (obj.has("smartTV")) item.setSmartTv(obj.getString("smartTV"));
                        if (obj.has("publish")) item.setPublish(obj.getString("publish"));
                        if (obj.has("featured")) item.setFeatured(obj.getString("featured"));
                        if (obj.has("premium")) item.setPremium(obj.getString("premium"));
                        if (obj.has("geo_countries")) item.setGeoCountries(obj.getString("geo_countries"));
                        if (obj.has("geo_status")) item.setGeoStatus(obj.getString("geo_status"));
                        if (obj.has("channel_id")) item.setChannelId(obj.getString("channel_id"));
                        if (obj.has("order")) item.setOrder(obj.getString("order"));
                        if (obj.has("schedule")) item.setSchedule(obj.getString("schedule"));
                        if (obj.has("eschedule")) item.setEschedule(obj.getString("eschedule"));
                        if (obj.has("deleted")) item.setDeleted(obj.getString("deleted"));
                        if (obj.has("create_time")) item.setCreateTime(obj.getString("create_time"));
                        if (obj.has("update_time")) item.setUpdateTime(obj.getString("update_time"));
                        if (obj.has("user_id")) item.setUserId(obj.getString("user_id"));
                        if (obj.has("geo_zone")) item.setGeoZone(obj.getString("geo_zone"));
                        if (obj.has("player_id")) item.setPlayerId(obj.getString("player_id"));
                        if (obj.has("genre_id")) item.setGenreId(obj.getString("genre_id"));
                        if (obj.has("default_event")) item.setDefaultEvent(obj.getString("default_event"));
                        if (obj.has("public_event")) item.setPublicEvent(obj.getString("public_event"));
                        if (obj.has("meta_keywords")) item.setMetaKeywords(obj.getString("meta_keywords"));
                        if (obj.has("ended")) item.setEnded(obj.getString("ended"));
                        if (obj.has("production_year")) item.setProductionYear(obj.getString("production_year"));
                        if (obj.has("language")) item.setLanguage(obj.getString("language"));
                        if (obj.has("is_radio")) item.setIsRadio(obj.getString("is_radio"));
                        if (obj.has("sync_cat_id")) item.setSyncCatId(obj.getString("sync_cat_id"));
                        if (obj.has("sync_cat_type")) item.setSyncCatType(obj.getString("sync_cat_type"));
                        if (obj.has("group_id")) item.setGroupId(obj.getString("group_id"));
                        if (obj.has("parental_guide")) item.setParentalGuide(obj.getString("parental_guide"));
                        if (obj.has("display_resolution")) item.setDisplayResolution(obj.getString("display_resolution"));
                        // ch_id is written through setChannelId after channel_id, so when both
                        // exist the ch_id value remains.
                        if (obj.has("ch_id")) item.setChannelId(obj.getString("ch_id"));
                        if (obj.has("seasons_count")) item.setSeasonsCount(obj.getString("seasons_count"));
                        if (obj.has("faved_id")) item.setFavedId(obj.getString("faved_id"));
                        if (obj.has("fav_type")) item.setFavType(obj.getString("fav_type"));
                        if (obj.has("category_title_ar")) item.setCategoryTitleAr(obj.getString("category_title_ar"));
                        if (obj.has("cat_exclusive")) item.setCatExclusive(obj.getString("cat_exclusive"));
                        // cat_coming_soon sets the coming-soon value first, and a coming_soon
                        // inside last_season below replaces it.
                        if (obj.has("cat_coming_soon")) item.setComingSoon(obj.getString("cat_coming_soon"));
                        // season_count and season_count_text are both kept as text; seasons_count
                        // above is a separate key with its own setter.
                        if (obj.has("season_count")) {
                            item.setSeasonCount(obj.getString("season_count"));
                        }

                        if (obj.has("season_count_text")) {
                            item.setSeasonCountText(obj.getString("season_count_text"));
                        }

                        // last_season is read only when it is an object; otherwise the banner
                        // keeps the cat_coming_soon value and gets no cast.
                        if (obj.has("last_season") && obj.get("last_season") instanceof JSONObject) {
                            JSONObject lastSeason = obj.getJSONObject("last_season");
                            if (lastSeason.has("coming_soon")) {
                                item.setComingSoon(lastSeason.getString("coming_soon"));
                            }
                            // The four cast groups are flattened into one list in a fixed order:
                            // "actor", then "autors", then "director", then "producer", with no
                            // role recorded on each CastModel. A last_season without a "casts"
                            // object sets no cast list, while an empty casts object sets an empty
                            // one.
                            if (lastSeason.has("casts") && lastSeason.get("casts") instanceof JSONObject) {
                                JSONObject casts = lastSeason.getJSONObject("casts");
                                List<CastModel> mCasts = new ArrayList<>();
                                if (casts.has("actor") && casts.get("actor") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("actor");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        // Cast entries here use setFullName and setFullNameEn,
                                        // where parseShows and the authors sections use nameAr and
                                        // nameEn; "url" is the person's image.
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                if (casts.has("autors") && casts.get("autors") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("autors");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                if (casts.has("director") && casts.get("director") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("director");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                if (casts.has("producer") && casts.get("producer") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("producer");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                item.setCasts(mCasts);
                            }
                        }
                        // A trailer whose playback_url is an object supplies the DRM key URL and
                        // uses dash_url as the trailer URL. A playback_url of any other kind is
                        // used as the trailer URL directly, with no key URL.
                        if (obj.has("trailer") && obj.get("trailer") instanceof JSONObject) {
                            JSONObject trailer = obj.getJSONObject("trailer");
                            if (trailer.has("playback_url") && trailer.get("playback_url") instanceof JSONObject) {
                                JSONObject obj1 = trailer.getJSONObject("playback_url");
                                if (obj1.has("widevine_key_url")) item.setWidevineKeyUrl(obj1.getString("widevine_key_url"));
                                if (obj1.has("dash_url")) item.setTrailerUrl(obj1.getString("dash_url"));
                            } else if (trailer.has("playback_url")) {
                                item.setTrailerUrl(trailer.getString("playback_url"));
                            }
                        }
                        if (obj.has("top10")) item.setTop10(obj.getString("top10"));
                        if (obj.has("top10_order")) item.setTop10Order(obj.getString("top10_order"));
                        if (obj.has("top10_in")) item.setTop10In(obj.getString("top10_in"));
                        // Labels are attached only when "labels" is an array, each element
                        // becoming a LabelModel in array order.
                        if (obj.has("labels") && obj.get("labels") instanceof JSONArray) {
                            JSONArray arrayLabels = obj.getJSONArray("labels");
                            List<ContentItem> labels = new ArrayList<>();
                            for (int j = 0; j < arrayLabels.length(); j++) {
                                JSONObject obj2 = arrayLabels.getJSONObject(j);
                                LabelModel label = new LabelModel();
                                if (obj2.has("id")) label.setId(obj2.getString("id"));
                                if (obj2.has("user_id")) label.setUserId(obj2.getString("user_id"));
                                if (obj2.has("name")) label.setName(obj2.getString("name"));
                                if (obj2.has("image")) label.setImage(obj2.getString("image"));
                                AppUtils.init();
                                labels.add(label);
                            }
                            item.setLabels(labels);
                        }
                        // Every banner is added, whatever its publish value.
                        banners.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return banners;
    }



    /**
     * Parse data section from given JSON string and returns a {@link HashMap}
     * @param JSONString the string to parse
     * @return a HashMap of title sections with array list of shows inside them
     */
    public static HashMap<String, ArrayList<MediaItem>> parseSections(String JSONString) {
        // The keys of the "data" object are ignored; each value supplies its own section_title,
        // which becomes the map key. Two sections with the same title overwrite one another, the
        // one iterated later winning, and a missing title maps under the empty string. The result
        // is a HashMap, so it carries no section order.
        HashMap<String, ArrayList<MediaItem>> sections = MapFactory.newHashMap();
        try {
            JSONObject rootObj = new JSONObject(JSONString);
            // A missing or non-object "data" returns the empty map without an exception.
            if (rootObj.has("data") && rootObj.get("data") instanceof JSONObject) {
                JSONObject showsObj = rootObj.getJSONObject("data");
                for (Iterator<String> iter = showsObj.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    // Values under "data" that are not objects are skipped.
                    if (showsObj.has(key) && showsObj.get(key) instanceof JSONObject) {
                        JSONObject showObj = showsObj.getJSONObject(key);

                        if (showObj.has("show") && showObj.get("show") instanceof JSONObject) {
                            JSONObject sInfo = showObj.getJSONObject("show");
                            if (sInfo.has("title_ar")) {
                                String sTitle = sInfo.getString("title_ar");
                            }
                        }

                        String section_title = "";
                        if (showObj.has("section_title")) {
                            section_title = showObj.getString("section_title");
                        }

                        // A section whose "shows" is missing or not an array gets no entry.
                        if (showObj.has("shows") && showObj.get("shows") instanceof JSONArray) {
                            JSONArray jsonArray = showObj.getJSONArray("shows");
                            ArrayList<MediaItem> mediaItems = new ArrayList<>();

                            if (jsonArray != null) {
                                // Each show must be an object; a non-object element ends the whole
                                // parse, keeping the sections stored so far.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MediaItem item = new MediaItem();

                                    if (jsonObject.has("id"))
                                        item.setId(jsonObject.getString("id"));
                                    if (jsonObject.has("source_id"))
                                        item.setSourceId(jsonObject.getString("source_id"));
                                    if (jsonObject.has("title_ar"))
                                        item.setTitleAr(jsonObject.getString("title_ar"));
                                    if (jsonObject.has("title_en"))
                                        item.setTitleEn(jsonObject.getString("title_en"));
                                    if (jsonObject.has("description_ar"))
                                        item.setDescriptionAr(jsonObject.getString("description_ar"));
                                    if (jsonObject.has("description_en"))
                                        item.setDescriptionEn(jsonObject.getString("description_en"));
                                    if (jsonObject.has("supplier"))
                                        item.setSupplier(jsonObject.getString("supplier"));
                                    if (jsonObject.has("synapsis"))
                                        item.setSynapsis(jsonObject.getString("synapsis"));
                                    if (jsonObject.has("alias"))
                                        item.setAlias(jsonObject.getString("alias"));
                                    if (jsonObject.has("year"))
                                        item.setYear(jsonObject.getString("year"));
                                    //region Social networks
                                    if (jsonObject.has("facebook"))
                                        item.setFacebook(jsonObject.getString("facebook"));
                                    if (jsonObject.has("twitter"))
                                        item.setTwitter(jsonObject.getString("twitter"));
                                    if (jsonObject.has("instagram"))
                                        item.setInstagram(jsonObject.getString("instagram"));
                                    if (jsonObject.has("youtube"))
                                        item.setYoutube(jsonObject.getString("youtube"));

                                    //endregion Social networks
                                    if (jsonObject.has("tags"))
                                        item.setTags(jsonObject.getString("tags"));
                                    if (jsonObject.has("parent_id"))
                                        item.setParentId(jsonObject.getString("parent_id"));
                                    if (jsonObject.has("authors"))
                                        item.setAuthors(jsonObject.getString("authors"));
                                    if (jsonObject.has("img"))
                                        item.setImage(jsonObject.getString("img"));
                                    if (jsonObject.has("cover"))
                                        item.setCover(jsonObject.getString("cover"));
                                    if (jsonObject.has("app_cover"))
                                        item.setAppCover(jsonObject.getString("app_cover"));
                                    if (jsonObject.has("thumbnail"))
                                        item.setThumbnail(jsonObject.getString("thumbnail"));
                                    // app_thumbnail is copied after img through setImage and
                                    // replaces it when both exist.
                                    if (jsonObject.has("app_thumbnail"))
                                        item.setImage(jsonObject.getString("app_thumbnail"));
                                    if (jsonObject.has("atv_thumbnail"))
                                        item.setAtvThumbnail(jsonObject.getString("atv_thumbnail"));
                                    if (jsonObject.has("atv_square"))
                                        item.setAtvSquare(jsonObject.getString("atv_square"));
                                    if (jsonObject.has("icon"))
                                        item.setIcon(jsonObject.getString("icon"));
                                    if (jsonObject.has("app_icon"))
                                        item.setAppIcon(jsonObject.getString("app_icon"));
                                    if (jsonObject.has("icon_cat"))
                                        item.setIconCat(jsonObject.getString("icon_cat"));
                                    if (jsonObject.has("bg"))
                                        item.setBg(jsonObject.getString("bg"));
                                    if (jsonObject.has("ischannel"))
                                        item.setIsChannel(jsonObject.getString("ischannel"));
                                    if (jsonObject.has("smartTV"))
                                        item.setSmartTv(jsonObject.getString("smartTV"));
                                    if (jsonObject.has("publish"))
                                        item.setPublish(jsonObject.getString("publish"));
                                    if (jsonObject.has("featured"))
                                        item.setFeatured(jsonObject.getString("featured"));
                                    if (jsonObject.has("premium"))
                                        item.setPremium(jsonObject.getString("premium"));
                                    if (jsonObject.has("geo_countries"))
                                        item.setGeoCountries(jsonObject.getString("geo_countries"));
                                    if (jsonObject.has("geo_status"))
                                        item.setGeoStatus(jsonObject.getString("geo_status"));
                                    if (jsonObject.has("channel_id"))
                                        item.setChannelId(jsonObject.getString("channel_id"));
                                    if (jsonObject.has("order"))
                                        item.setOrder(jsonObject.getString("order"));
                                    if (jsonObject.has("schedule"))
                                        item.setSchedule(jsonObject.getString("schedule"));
                                    if (jsonObject.has("eschedule"))
                                        item.setEschedule(jsonObject.getString("eschedule"));
                                    if (jsonObject.has("deleted"))
                                        item.setDeleted(jsonObject.getString("deleted"));
                                    if (jsonObject.has("create_time"))
                                        item.setCreateTime(jsonObject.getString("create_time"));
                                    if (jsonObject.has("update_time"))
                                        item.setUpdateTime(jsonObject.getString("update_time"));
                                    if (jsonObject.has("user_id"))
                                        item.setUserId(jsonObject.getString("user_id"));
                                    if (jsonObject.has("geo_zone"))
                                        item.setGeoZone(jsonObject.getString("geo_zone"));
                                    if (jsonObject.has("player_id"))
                                        item.setPlayerId(jsonObject.getString("player_id"));
                                    if (jsonObject.has("genre_id"))
                                        item.setGenreId(jsonObject.getString("genre_id"));
                                    if (jsonObject.has("default_event"))
                                        item.setDefaultEvent(jsonObject.getString("default_event"));
                                    if (jsonObject.has("public_event"))
                                        item.setPublicEvent(jsonObject.getString("public_event"));
                                    if (jsonObject.has("meta_keywords"))
                                        item.setMetaKeywords(jsonObject.getString("meta_keywords"));
                                    if (jsonObject.has("ended"))
                                        item.setEnded(jsonObject.getString("ended"));
                                    if (jsonObject.has("production_year"))
                                        item.setProductionYear(jsonObject.getString("production_year"));
                                    if (jsonObject.has("language"))
                                        item.setLanguage(jsonObject.getString("language"));
                                    if (jsonObject.has("is_radio"))
                                        item.setIsRadio(jsonObject.getString("is_radio"));
                                    if (jsonObject.has("sync_cat_id"))
                                        item.setSyncCatId(jsonObject.getString("sync_cat_id"));
                                    if (jsonObject.has("sync_cat_type"))
                                        item.setSyncCatType(jsonObject.getString("sync_cat_type"));
                                    if (jsonObject.has("group_id"))
                                        item.setGroupId(jsonObject.getString("group_id"));
                                    if (jsonObject.has("parental_guide"))
                                        item.setParentalGuide(jsonObject.getString("parental_guide"));
                                    if (jsonObject.has("display_resolution"))
                                        item.setDisplayResolution(jsonObject.getString("display_resolution"));
                                    if (jsonObject.has("ch_id"))
                                        item.setChId(jsonObject.getString("ch_id"));
                                    if (jsonObject.has("seasons_count"))
                                        item.setSeasonsCount(jsonObject.getString("seasons_count"));
                                    if (jsonObject.has("faved_id"))
                                        item.setFavedId(jsonObject.getString("faved_id"));
                                    if (jsonObject.has("fav_type"))
                                        item.setFavType(jsonObject.getString("fav_type"));
                                    if (jsonObject.has("exclusive"))
                                        item.setExclusive(jsonObject.getString("exclusive"));
                                    if (jsonObject.has("coming_soon"))
                                        item.setComingSoon(jsonObject.getString("coming_soon"));
                                    if (jsonObject.has("top10"))
                                        item.setTop10(jsonObject.getString("top10"));
                                    if (jsonObject.has("top10_order"))
                                        item.setTop10Order(jsonObject.getString("top10_order"));
                                    if (jsonObject.has("top10_in"))
                                        item.setTop10In(jsonObject.getString("top10_in"));

                                    //region labels
                                    if (jsonObject.has("labels") && jsonObject.get("labels") instanceof JSONArray) {
                                        JSONArray labels = jsonObject.getJSONArray("labels");
                                        ArrayList<ContentItem> labelsArray = new ArrayList<>();
                                        for (int l = 0; l < labels.length(); l++) {
                                            JSONObject labelObj = labels.getJSONObject(l);

                                            LabelModel labelModel = new LabelModel();
                                            if (labelObj.has("id"))
                                                labelModel.setId(labelObj.getString("id"));
                                            if (labelObj.has("user_id"))
                                                labelModel.setUserId(labelObj.getString("user_id"));
                                            if (labelObj.has("name"))
                                                labelModel.setName(labelObj.getString("name"));
                                            if (labelObj.has("image"))
                                                labelModel.setImage(labelObj.getString("image"));

                                            labelsArray.add(labelModel);
                                        }
                                        item.setLabels(labelsArray);
                                    }
                                    //endregion Labels

                                    if (item.getPublish() != null && item.getPublish().equals("yes"))
                                        mediaItems.add(item);
                                }
                            }

                            // A section with no show whose publish is exactly "yes" gets no entry.
                            if (mediaItems.size() > 0)
                                sections.put(section_title, mediaItems);
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sections;
    }



    public static ArrayList<PlaylistModel> parseSections2(String input) {

        // Reads playlist rows: each element of the resolved array becomes a PlaylistModel whose
        // "type" value, stored through setImage, decides how its "items" are parsed. Every row is
        // added, with or without items, so the output keeps the response's order and length.
        ArrayList<PlaylistModel> tempPlaylists = new ArrayList<>();

        try{
            JSONArray data = null;
            // The response is either a bare array or an object holding the array under "data"
            Object value = new JSONTokener(input).nextValue();
            boolean isJson = (value instanceof JSONArray);
            if(isJson) {
                data = new JSONArray(input);
            }else if (value instanceof JSONObject) {
                // With an object root, "data.categories" is preferred when "data" is an object
                // holding that key; otherwise a "data" array is used. A "data" object without
                // "categories" leaves data null and returns the empty list. Each test builds a
                // fresh JSONObject from the input, and the result is the same as reading one
                // parsed object.
                if (new JSONObject(input).has("data") && new JSONObject(input).get("data") instanceof JSONObject && new JSONObject(input).getJSONObject("data").has("categories")) {
                    data = new JSONObject(input).getJSONObject("data").getJSONArray("categories");
                }else if(new JSONObject(input).has("data") && new JSONObject(input).get("data") instanceof JSONArray){
                    data = new JSONObject(input).getJSONArray("data");
                }else{
                    data = null;
                }
            }

            // An unrecognised shape returns the empty list here without printing anything.
            if(data == null)
                return tempPlaylists;

            for (int j = 0; j < data.length(); j++) {

                // Each row must be an object; a non-object row ends the parse, keeping the rows
                // added so far.
                JSONObject nz = data.getJSONObject(j);
                PlaylistModel pl = new PlaylistModel();

                // Row keys are stored under other names: title_ar as title, title_en as
                // description, type as image, api as slug and load_more as url. The branches below
                // read the type back through getImage.
                if (nz.has("id")) {
                    pl.setId(nz.getString("id"));
                }
                if (nz.has("title_ar")) {
                    pl.setTitle(nz.getString("title_ar"));
                }
                if (nz.has("title_en")) {
                    pl.setDescription(nz.getString("title_en"));
                }
                if (nz.has("type")) {
                    pl.setImage(nz.getString("type"));
                }
                if (nz.has("api")) {
                    pl.setSlug(nz.getString("api"));
                }
                if (nz.has("load_more")) {
                    pl.setUrl(nz.getString("load_more"));
                }

                // Banner rows, whose type is external_link_banner, show_banner or video_banner in
                // any letter case, take one ItemModel from a "banner_detail" object: its type as
                // name, external_link as subtitle and image as url. If the row also has an "items"
                // array, the list set here is replaced below.
                if(!TextUtils.isEmpty(pl.getImage())){
                    if(pl.getImage().equalsIgnoreCase("external_link_banner") || pl.getImage().equalsIgnoreCase("show_banner") || pl.getImage().equalsIgnoreCase("video_banner")){
                        // banner_detail must be an object; any other value leaves the row without
                        // a banner item.
                        if (nz.has("banner_detail") && nz.get("banner_detail") instanceof JSONObject) {
                            ArrayList<ContentItem> items = new ArrayList<>();
                            JSONObject JsonBanners = nz.getJSONObject("banner_detail");
                            ItemModel mi2 = new ItemModel();
                            if (JsonBanners.has("id")) {
                                JsonBanners.getString("id");
                            }
                            if (JsonBanners.has("title_ar")) {
                                JsonBanners.getString("title_ar");
                            }
                            if (JsonBanners.has("title_en")) {
                                JsonBanners.getString("title_en");
                            }
                            if (JsonBanners.has("type")) {
                                mi2.setName(JsonBanners.getString("type"));
                            }
                            if (JsonBanners.has("external_link")) {
                                mi2.setSubtitle(JsonBanners.getString("external_link"));
                            }
                            if (JsonBanners.has("image")) {
                                mi2.setUrl(JsonBanners.getString("image"));
                            }
                            if (JsonBanners.has("created_at")) {
                                JsonBanners.getString("created_at");
                            }
                            items.add(mi2);
                            pl.setItems(items);
                        }
                    }
                }

                // For a row with a last_season object, its exclusive flag and its Arabic show
                // title are applied to each item of a latest_videos_in_show row; without one, both
                // stay "". The other item branches do not use these two values.
                boolean hasLastSeason = (nz.has("last_season") && nz.get("last_season") instanceof JSONObject);
                String showTitle = "",exclusive = "";
                if (hasLastSeason) {
                    JSONObject JsonLastSeason = nz.getJSONObject("last_season");
                    if (JsonLastSeason.has("exclusive"))
                        exclusive = JsonLastSeason.getString("exclusive");
                    if (JsonLastSeason.has("show_title_ar"))
                        showTitle = JsonLastSeason.getString("show_title_ar");
                }

                // Items are parsed only when "items" is an array, and the row type, compared
                // case-insensitively, picks the element type: custom_categories gives
                // SectionModels, latest_videos_in_show gives MostViewedModels, and any other type
                // gives published MediaItems.
                if (nz.has("items") && nz.get("items") instanceof JSONArray) {
                    JSONArray Jsonitems = nz.getJSONArray("items");
                    ArrayList<ContentItem> items = new ArrayList<>();
                    if (pl.getImage().equalsIgnoreCase("custom_categories")) {
                        for (int k = 0; k < Jsonitems.length(); k++) {
                            JSONObject jsonCatergory = Jsonitems.getJSONObject(k);
                            // Category items keep only the id and the two titles.
                            SectionModel mi = new SectionModel();
                            if (jsonCatergory.has("id")) {
                                mi.setId(jsonCatergory.getString("id"));
                            }
                            if (jsonCatergory.has("title_ar")) {
                                mi.setTitleAr(jsonCatergory.getString("title_ar"));
                            }
                            if (jsonCatergory.has("title_en")) {
                                mi.setTitleEn(jsonCatergory.getString("title_en"));
                            }
                            if (jsonCatergory.has("featured")) {
                                jsonCatergory.getString("featured");
                            }
                            if (jsonCatergory.has("thumbnail")) {
                                jsonCatergory.getString("thumbnail");
                            }
                            items.add(mi);
                        }
                    } else if (pl.getImage().equalsIgnoreCase("latest_videos_in_show")) {
                        for (int k = 0; k < Jsonitems.length(); k++) {
                            JSONObject jsonCatergory = Jsonitems.getJSONObject(k);
                            MostViewedModel mi = new MostViewedModel();
                            // Each item is marked with the literal "latest_videos_in_show" through
                            // setShareUrlValue and gets the last season's show title through
                            // setShareTextValue.
                            mi.setShareUrlValue("latest_videos_in_show");
                            // The row's theme_color is applied first; an item's own theme_color
                            // further down replaces it.
                            if (nz.has("theme_color")) {
                                mi.setThemeColor(nz.getString("theme_color"));
                            }
                            mi.setShareTextValue(showTitle);
                            if (jsonCatergory.has("id")) {
                                mi.setId(jsonCatergory.getString("id"));
                            }
                            if (jsonCatergory.has("url")) {
                                mi.setUrl(jsonCatergory.getString("url"));
                            }
                            if (jsonCatergory.has("img")) {
                                mi.setImg(jsonCatergory.getString("img"));
                            }
                            if (jsonCatergory.has("cat_thumb")) {
                                jsonCatergory.getString("cat_thumb");
                            }
                            if (jsonCatergory.has("cat_cover")) {
                                jsonCatergory.getString("cat_cover");
                            }
                            if (jsonCatergory.has("app_img")) {
                                mi.setAppImg(jsonCatergory.getString("app_img"));
                            }
                            if (jsonCatergory.has("img_wide")) {
                                mi.setImgWide(jsonCatergory.getString("img_wide"));
                            }
                            if (jsonCatergory.has("title")) {
                                mi.setTitle(jsonCatergory.getString("title"));
                            }
                            if (jsonCatergory.has("title_ar")) {
                                mi.setTitleAr(jsonCatergory.getString("title_ar"));
                            }
                            if (jsonCatergory.has("title_en")) {
                                mi.setTitleEn(jsonCatergory.getString("title_en"));
                            }
                            if (jsonCatergory.has("description_ar")) {
                                mi.setDescriptionAr(jsonCatergory.getString("description_ar"));
                            }
                            if (jsonCatergory.has("description_en")) {
                                mi.setDescriptionEn(jsonCatergory.getString("description_en"));
                            }
                            if (jsonCatergory.has("recorder_date")) {
                                mi.setRecorderDate(jsonCatergory.getString("recorder_date"));
                            }
                            if (jsonCatergory.has("meta_keywords")) {
                                mi.setMetaKeywords(jsonCatergory.getString("meta_keywords"));
                            }
                            if (jsonCatergory.has("first_start")) {
                                mi.setFirstStart(jsonCatergory.getString("first_start"));
                            }
                            if (jsonCatergory.has("start_time")) {
                                mi.setStartTime(jsonCatergory.getString("start_time"));
                            }
                            if (jsonCatergory.has("stop_time")) {
                                mi.setStopTime(jsonCatergory.getString("stop_time"));
                            }
                            if (jsonCatergory.has("duration")) {
                                mi.setDuration(jsonCatergory.getString("duration"));
                            }
                            if (jsonCatergory.has("islocked")) {
                                mi.setIslocked(jsonCatergory.getString("islocked"));
                            }
                            if (jsonCatergory.has("isPage")) {
                                mi.setIsPage(jsonCatergory.getString("isPage"));
                            }
                            if (jsonCatergory.has("isReady")) {
                                mi.setIsReady(jsonCatergory.getString("isReady"));
                            }
                            if (jsonCatergory.has("tags")) {
                                mi.setTags(jsonCatergory.getString("tags"));
                            }
                            if (jsonCatergory.has("parent_id")) {
                                mi.setParentId(jsonCatergory.getString("parent_id"));
                            }
                            if (jsonCatergory.has("bitrates")) {
                                mi.setBitrates(jsonCatergory.getString("bitrates"));
                            }
                            if (jsonCatergory.has("smil")) {
                                mi.setSmil(jsonCatergory.getString("smil"));
                            }
                            if (jsonCatergory.has("youtube_link")) {
                                mi.setYoutubeLink(jsonCatergory.getString("youtube_link"));
                            }
                            if (jsonCatergory.has("youtube_views")) {
                                mi.setYoutubeViews(jsonCatergory.getString("youtube_views"));
                            }
                            if (jsonCatergory.has("wowza_views")) {
                                mi.setWowzaViews(jsonCatergory.getString("wowza_views"));
                            }
                            if (jsonCatergory.has("today_views")) {
                                mi.setTodayViews(jsonCatergory.getString("today_views"));
                            }
                            if (jsonCatergory.has("publish_time")) {
                                mi.setPublishTime(jsonCatergory.getString("publish_time"));
                            }
                            if (jsonCatergory.has("category_id")) {
                                mi.setCategoryId(jsonCatergory.getString("category_id"));
                            }
                            if (jsonCatergory.has("vip")) {
                                mi.setVip(jsonCatergory.getString("vip"));
                            }
                            if (jsonCatergory.has("vod")) {
                                mi.setVod(jsonCatergory.getString("vod"));
                            }
                            if (jsonCatergory.has("catchup")) {
                                mi.setCatchup(jsonCatergory.getString("catchup"));
                            }
                            if (jsonCatergory.has("edited")) {
                                mi.setEdited(jsonCatergory.getString("edited"));
                            }
                            if (jsonCatergory.has("smartTV")) {
                                mi.setSmartTv(jsonCatergory.getString("smartTV"));
                            }
                            if (jsonCatergory.has("publish")) {
                                mi.setPublish(jsonCatergory.getString("publish"));
                            }
                            if (jsonCatergory.has("featured")) {
                                mi.setFeatured(jsonCatergory.getString("featured"));
                            }
                            if (jsonCatergory.has("premium")) {
                                mi.setPremium(jsonCatergory.getString("premium"));
                            }
                            if (jsonCatergory.has("geo_countries")) {
                                mi.setGeoCountries(jsonCatergory.getString("geo_countries"));
                            }
                            if (jsonCatergory.has("geo_status")) {
                                mi.setGeoStatus(jsonCatergory.getString("geo_status"));
                            }
                            if (jsonCatergory.has("channel_id")) {
                                mi.setChannelId(jsonCatergory.getString("channel_id"));
                            }
                            if (jsonCatergory.has("order")) {
                                mi.setOrder(jsonCatergory.getString("order"));
                            }
                            if (jsonCatergory.has("schedule")) {
                                mi.setSchedule(jsonCatergory.getString("schedule"));
                            }
                            if (jsonCatergory.has("eschedule")) {
                                mi.setEschedule(jsonCatergory.getString("eschedule"));
                            }
                            if (jsonCatergory.has("deleted")) {
                                mi.setDeleted(jsonCatergory.getString("deleted"));
                            }
                            if (jsonCatergory.has("create_time")) {
                                mi.setCreateTime(jsonCatergory.getString("create_time"));
                            }
                            if (jsonCatergory.has("update_time")) {
                                mi.setUpdateTime(jsonCatergory.getString("update_time"));
                            }
                            if (jsonCatergory.has("user_id")) {
                                mi.setUserId(jsonCatergory.getString("user_id"));
                            }
                            if (jsonCatergory.has("geo_zone")) {
                                mi.setGeoZone(jsonCatergory.getString("geo_zone"));
                            }
                            if (jsonCatergory.has("protected")) {
                                mi.setProtected1(jsonCatergory.getString("protected"));
                            }
                            if (jsonCatergory.has("genre_id")) {
                                mi.setGenreId(jsonCatergory.getString("genre_id"));
                            }
                            if (jsonCatergory.has("autoplay")) {
                                mi.setAutoplay(jsonCatergory.getString("autoplay"));
                            }
                            if (jsonCatergory.has("external_url")) {
                                mi.setExternalUrl(jsonCatergory.getString("external_url"));
                            }
                            if (jsonCatergory.has("meta_keywords")) {
                                mi.setMetaKeywords(jsonCatergory.getString("meta_keywords"));
                            }
                            if (jsonCatergory.has("author_id")) {
                                mi.setAuthorId(jsonCatergory.getString("author_id"));
                            }
                            if (jsonCatergory.has("production_year")) {
                                mi.setProductionYear(jsonCatergory.getString("production_year"));
                            }
                            if (jsonCatergory.has("language")) {
                                mi.setLanguage(jsonCatergory.getString("language"));
                            }
                            if (jsonCatergory.has("created_by")) {
                                mi.setCreatedBy(jsonCatergory.getString("created_by"));
                            }
                            if (jsonCatergory.has("reporter_id")) {
                                mi.setReporterId(jsonCatergory.getString("reporter_id"));
                            }
                            if (jsonCatergory.has("shub_id")) {
                                mi.setShubId(jsonCatergory.getString("shub_id"));
                            }
                            if (jsonCatergory.has("group_tags")) {
                                mi.setGroupTags(jsonCatergory.getString("group_tags"));
                            }
                            if (jsonCatergory.has("from_featured")) {
                                mi.setFromFeatured(jsonCatergory.getString("from_featured"));
                            }
                            if (jsonCatergory.has("to_featured")) {
                                mi.setToFeatured(jsonCatergory.getString("to_featured"));
                            }
                            if (jsonCatergory.has("featured_schedule")) {
                                mi.setFeaturedSchedule(jsonCatergory.getString("featured_schedule"));
                            }
                            if (jsonCatergory.has("subtitles")) {
                                mi.setSubtitles(jsonCatergory.getString("subtitles"));
                            }
                            if (jsonCatergory.has("api")) {
                                mi.setApi(jsonCatergory.getString("api"));
                            }
                            if (jsonCatergory.has("mobile_app")) {
                                mi.setMobileApp(jsonCatergory.getString("mobile_app"));
                            }
                            if (jsonCatergory.has("mango_user_id")) {
                                mi.setMangoUserId(jsonCatergory.getString("mango_user_id"));
                            }
                            if (jsonCatergory.has("external_playback")) {
                                mi.setExternalPlayback(jsonCatergory.getString("external_playback"));
                            }
                            if (jsonCatergory.has("cat_id")) {
                                mi.setCatId(jsonCatergory.getString("cat_id"));
                            }
                            if (jsonCatergory.has("cat_en")) {
                                mi.setCatEn(jsonCatergory.getString("cat_en"));
                            }
                            if (jsonCatergory.has("cat_ar")) {
                                mi.setCatAr(jsonCatergory.getString("cat_ar"));
                            }
                            if (jsonCatergory.has("atv_thumbnail")) {
                                mi.setAtvThumbnail(jsonCatergory.getString("atv_thumbnail"));
                            }
                            // position is read with getInt; a value that cannot be read as an int
                            // ends the parse.
                            if (jsonCatergory.has("position")) {
                                mi.setPosition(jsonCatergory.getInt("position"));
                            }
                            if (jsonCatergory.has("show_title_ar")) {
                                mi.setShowTitleAr(jsonCatergory.getString("show_title_ar"));
                            }
                            if (jsonCatergory.has("show_title_en")) {
                                jsonCatergory.getString("show_title_en");
                            }
                            if (jsonCatergory.has("show_base_title_ar")) {
                                jsonCatergory.getString("show_base_title_ar");
                            }
                            if (jsonCatergory.has("show_base_title_en")) {
                                jsonCatergory.getString("show_base_title_en");
                            }
                            if (jsonCatergory.has("exclusive")) {
                                mi.setExclusive(jsonCatergory.getString("exclusive"));
                            }
                            if (jsonCatergory.has("subscription")) {
                                jsonCatergory.getString("subscription");
                            }
                            if (jsonCatergory.has("theme_color")) {
                                mi.setThemeColor(jsonCatergory.getString("theme_color"));
                            }
                            // The episode number is taken from an "ep-" tag
                            if (jsonCatergory.has("tags")) {
                                String tags = jsonCatergory.getString("tags");
                                // With "ep-6,promo" the matching part gives episode "6"; a single
                                // tag "ep-6" gives the same, and in a list the last matching part
                                // wins.
                                if (tags.contains(",")) {
                                    String[] tagsArray = tags.split(",");
                                    for (int v = 0; v < tagsArray.length; v++) {
                                        String tag = tagsArray[v];
                                        if (tag.contains("ep-")) {
                                            tag = tag.substring(3);
                                            String.valueOf(tag);
                                            AppUtils.init();
                                            mi.setEpisodeNumber(tag);
                                        }
                                    }
                                } else if (tags.contains("ep-")) {
                                    tags = tags.substring(3);
                                    String.valueOf(tags);
                                    AppUtils.init();
                                    mi.setEpisodeNumber(tags);
                                }
                            }
                            // The last season's exclusive replaces whatever exclusive the item
                            // carried, including "" when the row had no last_season, so a per-item
                            // exclusive never survives in this branch.
                            mi.setExclusive(exclusive);
                            // Items in this branch are not filtered on publish or on a "Trailer"
                            // tag.
                            items.add(mi);
                        }
                    } else {
                        for (int k = 0; k < Jsonitems.length(); k++) {
                            JSONObject jsonitem = Jsonitems.getJSONObject(k);
                            // Default items use the same show mapping as parseShows(String),
                            // including the top10 fields and labels.
                            MediaItem mi2 = new MediaItem();
                            if (jsonitem.has("id")) {
                                mi2.setId(jsonitem.getString("id"));
                            }
                            if (jsonitem.has("source_id")) {
                                mi2.setSourceId(jsonitem.getString("source_id"));
                            }
                            if (jsonitem.has("title_ar")) {
                                mi2.setTitleAr(jsonitem.getString("title_ar"));
                            }
                            if (jsonitem.has("title_en")) {
                                mi2.setTitleEn(jsonitem.getString("title_en"));
                            }
                            if (jsonitem.has("description_ar")) {
                                mi2.setDescriptionAr(jsonitem.getString("description_ar"));
                            }
                            if (jsonitem.has("description_en")) {
                                mi2.setDescriptionEn(jsonitem.getString("description_en"));
                            }
                            if (jsonitem.has("supplier")) {
                                mi2.setSupplier(jsonitem.getString("supplier"));
                            }
                            if (jsonitem.has("synapsis")) {
                                mi2.setSynapsis(jsonitem.getString("synapsis"));
                            }
                            if (jsonitem.has("alias")) {
                                mi2.setAlias(jsonitem.getString("alias"));
                            }
                            if (jsonitem.has("year")) {
                                mi2.setYear(jsonitem.getString("year"));
                            }
                            if (jsonitem.has("facebook")) {
                                mi2.setFacebook(jsonitem.getString("facebook"));
                            }
                            if (jsonitem.has("twitter")) {
                                mi2.setTwitter(jsonitem.getString("twitter"));
                            }
                            if (jsonitem.has("instagram")) {
                                mi2.setInstagram(jsonitem.getString("instagram"));
                            }
                            if (jsonitem.has("youtube")) {
                                mi2.setYoutube(jsonitem.getString("youtube"));
                            }
                            if (jsonitem.has("tags")) {
                                mi2.setTags(jsonitem.getString("tags"));
                            }
                            if (jsonitem.has("parent_id")) {
                                mi2.setParentId(jsonitem.getString("parent_id"));
                            }
                            if (jsonitem.has("authors")) {
                                mi2.setAuthors(jsonitem.getString("authors"));
                            }
                            if (jsonitem.has("img")) {
                                mi2.setImage(jsonitem.getString("img"));
                            }
                            if (jsonitem.has("cover")) {
                                mi2.setCover(jsonitem.getString("cover"));
                            }
                            if (jsonitem.has("app_cover")) {
                                mi2.setAppCover(jsonitem.getString("app_cover"));
                            }
                            if (jsonitem.has("thumbnail")) {
                                mi2.setThumbnail(jsonitem.getString("thumbnail"));
                            }
                            if (jsonitem.has("app_thumbnail")) {
                                // app_thumbnail replaces img in the image field when both exist.
                                mi2.setImage(jsonitem.getString("app_thumbnail"));
                            }
                            if (jsonitem.has("atv_thumbnail")) {
                                mi2.setAtvThumbnail(jsonitem.getString("atv_thumbnail"));
                            }
                            if (jsonitem.has("atv_square")) {
                                mi2.setAtvSquare(jsonitem.getString("atv_square"));
                            }
                            if (jsonitem.has("icon")) {
                                mi2.setIcon(jsonitem.getString("icon"));
                            }
                            if (jsonitem.has("app_icon")) {
                                mi2.setAppIcon(jsonitem.getString("app_icon"));
                            }
                            if (jsonitem.has("icon_cat")) {
                                mi2.setIconCat(jsonitem.getString("icon_cat"));
                            }
                            if (jsonitem.has("bg")) {
                                mi2.setBg(jsonitem.getString("bg"));
                            }
                            if (jsonitem.has("ischannel")) {
                                mi2.setIsChannel(jsonitem.getString("ischannel"));
                            }
                            if (jsonitem.has("smartTV")) {
                                mi2.setSmartTv(jsonitem.getString("smartTV"));
                            }
                            if (jsonitem.has("publish")) {
                                mi2.setPublish(jsonitem.getString("publish"));
                            }
                            if (jsonitem.has("featured")) {
                                mi2.setFeatured(jsonitem.getString("featured"));
                            }
                            if (jsonitem.has("premium")) {
                                mi2.setPremium(jsonitem.getString("premium"));
                            }
                            if (jsonitem.has("geo_countries")) {
                                mi2.setGeoCountries(jsonitem.getString("geo_countries"));
                            }
                            if (jsonitem.has("geo_status")) {
                                mi2.setGeoStatus(jsonitem.getString("geo_status"));
                            }
                            if (jsonitem.has("channel_id")) {
                                mi2.setChannelId(jsonitem.getString("channel_id"));
                            }
                            if (jsonitem.has("order")) {
                                mi2.setOrder(jsonitem.getString("order"));
                            }
                            if (jsonitem.has("schedule")) {
                                mi2.setSchedule(jsonitem.getString("schedule"));
                            }
                            if (jsonitem.has("eschedule")) {
                                mi2.setEschedule(jsonitem.getString("eschedule"));
                            }
                            if (jsonitem.has("deleted")) {
                                mi2.setDeleted(jsonitem.getString("deleted"));
                            }
                            if (jsonitem.has("create_time")) {
                                mi2.setCreateTime(jsonitem.getString("create_time"));
                            }
                            if (jsonitem.has("update_time")) {
                                mi2.setUpdateTime(jsonitem.getString("update_time"));
                            }
                            if (jsonitem.has("user_id")) {
                                mi2.setUserId(jsonitem.getString("user_id"));
                            }
                            if (jsonitem.has("geo_zone")) {
                                mi2.setGeoZone(jsonitem.getString("geo_zone"));
                            }
                            if (jsonitem.has("player_id")) {
                                mi2.setPlayerId(jsonitem.getString("player_id"));
                            }
                            if (jsonitem.has("genre_id")) {
                                mi2.setGenreId(jsonitem.getString("genre_id"));
                            }
                            if (jsonitem.has("default_event")) {
                                mi2.setDefaultEvent(jsonitem.getString("default_event"));
                            }
                            if (jsonitem.has("public_event")) {
                                mi2.setPublicEvent(jsonitem.getString("public_event"));
                            }
                            if (jsonitem.has("meta_keywords")) {
                                mi2.setMetaKeywords(jsonitem.getString("meta_keywords"));
                            }
                            if (jsonitem.has("ended")) {
                                mi2.setEnded(jsonitem.getString("ended"));
                            }
                            if (jsonitem.has("production_year")) {
                                mi2.setProductionYear(jsonitem.getString("production_year"));
                            }
                            if (jsonitem.has("language")) {
                                mi2.setLanguage(jsonitem.getString("language"));
                            }
                            if (jsonitem.has("is_radio")) {
                                mi2.setIsRadio(jsonitem.getString("is_radio"));
                            }
                            if (jsonitem.has("sync_cat_id")) {
                                mi2.setSyncCatId(jsonitem.getString("sync_cat_id"));
                            }
                            if (jsonitem.has("sync_cat_type")) {
                                mi2.setSyncCatType(jsonitem.getString("sync_cat_type"));
                            }
                            if (jsonitem.has("group_id")) {
                                mi2.setGroupId(jsonitem.getString("group_id"));
                            }
                            if (jsonitem.has("parental_guide")) {
                                mi2.setParentalGuide(jsonitem.getString("parental_guide"));
                            }
                            if (jsonitem.has("display_resolution")) {
                                mi2.setDisplayResolution(jsonitem.getString("display_resolution"));
                            }
                            if (jsonitem.has("ch_id")) {
                                mi2.setChId(jsonitem.getString("ch_id"));
                            }
                            if (jsonitem.has("seasons_count")) {
                                mi2.setSeasonsCount(jsonitem.getString("seasons_count"));
                            }
                            if (jsonitem.has("faved_id")) {
                                mi2.setFavedId(jsonitem.getString("faved_id"));
                            }
                            if (jsonitem.has("fav_type")) {
                                mi2.setFavType(jsonitem.getString("fav_type"));
                            }
                            if (jsonitem.has("exclusive")) {
                                mi2.setExclusive(jsonitem.getString("exclusive"));
                            }
                            if (jsonitem.has("coming_soon")) {
                                mi2.setComingSoon(jsonitem.getString("coming_soon"));
                            }
                            if (jsonitem.has("top10")) {
                                mi2.setTop10(jsonitem.getString("top10"));
                            }
                            if (jsonitem.has("top10_order")) {
                                mi2.setTop10Order(jsonitem.getString("top10_order"));
                            }
                            if (jsonitem.has("top10_in")) {
                                mi2.setTop10In(jsonitem.getString("top10_in"));
                            }
                            if (jsonitem.has("labels") && jsonitem.get("labels") instanceof JSONArray) {
                                JSONArray labels = jsonitem.getJSONArray("labels");
                                ArrayList<ContentItem> labelModels = new ArrayList<>();
                                for (int l = 0; l < labels.length(); l++) {
                                    JSONObject jsonlables = labels.getJSONObject(l);
                                    LabelModel labelModel = new LabelModel();
                                    if (jsonlables.has("id")) {
                                        labelModel.setId(jsonlables.getString("id"));
                                    }
                                    if (jsonlables.has("user_id")) {
                                        labelModel.setUserId(jsonlables.getString("user_id"));
                                    }
                                    if (jsonlables.has("name")) {
                                        labelModel.setName(jsonlables.getString("name"));
                                    }
                                    if (jsonlables.has("image")) {
                                        labelModel.setImage(jsonlables.getString("image"));
                                    }
                                    AppUtils.init();
                                    labelModels.add(labelModel);
                                }
                                mi2.setLabels(labelModels);
                            }
                            // Only items flagged "yes" are listed
                            if (mi2.getPublish() != null) {
                                if (mi2.getPublish().equals("yes"))
                                    items.add(mi2);
                            }
                        }
                    }
                    // This list replaces any banner list set earlier for the same row; a row
                    // without an "items" array keeps that banner list, or has no items at all.
                    pl.setItems(items);
                }
                // The row is added even when it has no items.
                tempPlaylists.add(pl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempPlaylists;
    }


    /**
     * Parses the "results" object of a catalog response into content lists keyed by their
     * localized section title. On malformed JSON the entries parsed so far are returned.
     */
    public static HashMap<String, List<ContentItem>> parseCatalog(Context context,
                                                                  String responseText) {
        // Mirrors the section handling of parseCategories(Context, String), but reads the arrays
        // from the nested "results" object, marks MediaItems as search results and stores counts
        // through setTotalItems. Here songs keep trailer-tagged entries, while videos and fillers
        // drop them. A root without "results" returns the empty map, and a non-object "results"
        // throws and returns it too.
        HashMap<String, List<ContentItem>> map = MapFactory.newHashMap();
        try {
            JSONObject mainObject = new JSONObject(responseText);
            if (mainObject.has("results")) {
                JSONObject resultsObject = mainObject.getJSONObject("results");

                // A non-array "programs" value is skipped silently.
                if (resultsObject.has("programs") && resultsObject.get
                        ("programs") instanceof JSONArray) {
                    JSONArray jsonArray = resultsObject.getJSONArray("programs");
                    ArrayList<ContentItem> programs = new ArrayList<>();
                    for (int index = 0; index < jsonArray.length(); index++) {

                        JSONObject singleObj = jsonArray.getJSONObject(index);
                        MediaItem modelSection = new MediaItem();
                        // Each program is flagged as a search result before its fields are read.
                        modelSection.setSearchResult(true);

                        if (resultsObject.has("programs_total")) {
                            // The programs_total count comes from the results object and is shared
                            // by every program item.
                            modelSection.setTotalItems(resultsObject.getString("programs_total"));
                        }

                        if (singleObj.has("id")) {
                            modelSection.setId(singleObj.getString("id"));
                        }
                        if (singleObj.has("source_id")) {
                            modelSection.setSourceId(singleObj.getString("source_id"));
                        }
                        if (singleObj.has("title_ar")) {
                            modelSection.setTitleAr(singleObj.getString("title_ar"));
                        }
                        if (singleObj.has("title_en")) {
                            modelSection.setTitleEn(singleObj.getString("title_en"));
                        }
                        if (singleObj.has("description_ar")) {
                            modelSection.setDescriptionAr(singleObj.getString("description_ar"));
                        }
                        if (singleObj.has("description_en")) {
                            modelSection.setDescriptionEn(singleObj.getString("description_en"));
                        }
                        if (singleObj.has("supplier")) {
                            modelSection.setSupplier(singleObj.getString("supplier"));
                        }
                        if (singleObj.has("synapsis")) {
                            modelSection.setSynapsis(singleObj.getString("synapsis"));
                        }
                        if (singleObj.has("alias")) {
                            modelSection.setAlias(singleObj.getString("alias"));
                        }
                        if (singleObj.has("year")) {
                            modelSection.setYear(singleObj.getString("year"));
                        }
                        if (singleObj.has("facebook")) {
                            modelSection.setFacebook(singleObj.getString("facebook"));
                        }
                        if (singleObj.has("twitter")) {
                            modelSection.setTwitter(singleObj.getString("twitter"));
                        }
                        if (singleObj.has("instagram")) {
                            modelSection.setInstagram(singleObj.getString("instagram"));
                        }
                        if (singleObj.has("youtube")) {
                            modelSection.setYoutube(singleObj.getString("youtube"));
                        }
                        if (singleObj.has("tags")) {
                            modelSection.setTags(singleObj.getString("tags"));
                        }
                        if (singleObj.has("parent_id")) {
                            modelSection.setParentId(singleObj.getString("parent_id"));
                        }
                        if (singleObj.has("authors")) {
                            modelSection.setAuthors(singleObj.getString("authors"));
                        }
                        if (singleObj.has("cover")) {
                            modelSection.setCover(singleObj.getString("cover"));
                        }
                        if (singleObj.has("app_cover")) {
                            modelSection.setAppCover(singleObj.getString("app_cover"));
                        }
                        if (singleObj.has("thumbnail")) {
                            modelSection.setThumbnail(singleObj.getString("thumbnail"));
                        }
                        if (singleObj.has("app_thumbnail")) {
                            modelSection.setAppThumbnail(singleObj.getString("app_thumbnail"));
                        }
                        if (singleObj.has("atv_thumbnail")) {
                            modelSection.setAtvThumbnail(singleObj.getString("atv_thumbnail"));
                        }
                        if (singleObj.has("atv_square")) {
                            modelSection.setAtvSquare(singleObj.getString("atv_square"));
                        }
                        if (singleObj.has("icon")) {
                            modelSection.setIcon(singleObj.getString("icon"));
                        }
                        if (singleObj.has("app_icon")) {
                            modelSection.setAppIcon(singleObj.getString("app_icon"));
                        }
                        if (singleObj.has("icon_cat")) {
                            modelSection.setIconCat(singleObj.getString("icon_cat"));
                        }
                        if (singleObj.has("bg")) {
                            modelSection.setBg(singleObj.getString("bg"));
                        }
                        if (singleObj.has("ischannel")) {
                            modelSection.setIsChannel(singleObj.getString("ischannel"));
                        }
                        if (singleObj.has("smartTV")) {
                            modelSection.setSmartTv(singleObj.getString("smartTV"));
                        }
                        if (singleObj.has("publish")) {
                            modelSection.setPublish(singleObj.getString("publish"));
                        }
                        if (singleObj.has("featured")) {
                            modelSection.setFeatured(singleObj.getString("featured"));
                        }
                        if (singleObj.has("premium")) {
                            modelSection.setPremium(singleObj.getString("premium"));
                        }
                        if (singleObj.has("geo_countries")) {
                            modelSection.setGeoCountries(singleObj.getString("geo_countries"));
                        }
                        if (singleObj.has("geo_status")) {
                            modelSection.setGeoStatus(singleObj.getString("geo_status"));
                        }
                        if (singleObj.has("channel_id")) {
                            modelSection.setChannelId(singleObj.getString("channel_id"));
                        }
                        if (singleObj.has("order")) {
                            modelSection.setOrder(singleObj.getString("order"));
                        }
                        if (singleObj.has("schedule")) {
                            modelSection.setSchedule(singleObj.getString("schedule"));
                        }
                        if (singleObj.has("eschedule")) {
                            modelSection.setEschedule(singleObj.getString("eschedule"));
                        }
                        if (singleObj.has("deleted")) {
                            modelSection.setDeleted(singleObj.getString("deleted"));
                        }
                        if (singleObj.has("create_time")) {
                            modelSection.setCreateTime(singleObj.getString("create_time"));
                        }
                        if (singleObj.has("update_time")) {
                            modelSection.setUpdateTime(singleObj.getString("update_time"));
                        }
                        if (singleObj.has("user_id")) {
                            modelSection.setUserId(singleObj.getString("user_id"));
                        }
                        if (singleObj.has("geo_zone")) {
                            modelSection.setGeoZone(singleObj.getString("geo_zone"));
                        }
                        if (singleObj.has("player_id")) {
                            modelSection.setPlayerId(singleObj.getString("player_id"));
                        }
                        if (singleObj.has("genre_id")) {
                            modelSection.setGenreId(singleObj.getString("genre_id"));
                        }
                        if (singleObj.has("default_event")) {
                            modelSection.setDefaultEvent(singleObj.getString("default_event"));
                        }
                        if (singleObj.has("public_event")) {
                            modelSection.setPublicEvent(singleObj.getString("public_event"));
                        }
                        if (singleObj.has("meta_keywords")) {
                            modelSection.setMetaKeywords(singleObj.getString("meta_keywords"));
                        }
                        if (singleObj.has("ended")) {
                            modelSection.setEnded(singleObj.getString("ended"));
                        }
                        if (singleObj.has("production_year")) {
                            modelSection.setProductionYear(singleObj.getString("production_year"));
                        }
                        if (singleObj.has("language")) {
                            modelSection.setLanguage(singleObj.getString("language"));
                        }
                        if (singleObj.has("is_radio")) {
                            modelSection.setIsRadio(singleObj.getString("is_radio"));
                        }
                        if (singleObj.has("sync_cat_id")) {
                            modelSection.setSyncCatId(singleObj.getString("sync_cat_id"));
                        }
                        if (singleObj.has("sync_cat_type")) {
                            modelSection.setSyncCatType(singleObj.getString("sync_cat_type"));
                        }
                        if (singleObj.has("group_id")) {
                            modelSection.setGroupId(singleObj.getString("group_id"));
                        }
                        if (singleObj.has("parental_guide")) {
                            modelSection.setParentalGuide(singleObj.getString("parental_guide"));
                        }
                        if (singleObj.has("display_resolution")) {
                            modelSection.setDisplayResolution(singleObj.getString
                                    ("display_resolution"));
                        }
                        if (singleObj.has("ch_id")) {
                            modelSection.setChId(singleObj.getString("ch_id"));
                        }
                        if (singleObj.has("seasons_count")) {
                            modelSection.setSeasonsCount(singleObj.getString("seasons_count"));
                        }
                        if (singleObj.has("faved_id")) {
                            modelSection.setFavedId(singleObj.getString("faved_id"));
                        }
                        if (singleObj.has("fav_type")) {
                            modelSection.setFavType(singleObj.getString("fav_type"));
                        }
                        if (singleObj.has("exclusive")) {
                            modelSection.setExclusive(singleObj.getString("exclusive"));
                        }
                        if (singleObj.has("subscription")) {
                            singleObj.getString("subscription");
                        }
                        if (singleObj.has("theme_color")) {
                            modelSection.setThemeColor(singleObj.getString("theme_color"));
                        }
                        // Only programs whose publish is exactly "yes" are kept.
                        if (modelSection.getPublish() != null && modelSection.getPublish().equals("yes")) {
                            programs.add(modelSection);
                        }
                    }
                    // No key is stored when no program is published.
                    if (programs.size() > 0) {
                        map.put(context.getString(R.string.str_program), programs);
                    }
                }

                if (resultsObject.has("videos")) {
                    if (resultsObject.get("videos") instanceof JSONArray) {

                        JSONArray jsonArray = resultsObject.getJSONArray("videos");
                        ArrayList<ContentItem> videos = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {

                            JSONObject singleObj = jsonArray.getJSONObject(index);

                            // Videos become ContentDetails. In this method img goes through
                            // setImg, where parseCategories(Context, String) uses setImage, and
                            // the count goes through setTotalItems.
                            ContentListModel.ContentDetails modelSection = new ContentListModel
                                    .ContentDetails();

                            if (resultsObject.has("videos_total"))
                                modelSection.setTotalItems(resultsObject.getString("videos_total"));

                            if (singleObj.has("id"))
                                modelSection.setId(singleObj.getString("id"));

                            if (singleObj.has("url"))
                                singleObj.getString("url");

                            if (singleObj.has("img"))
                                modelSection.setImg(singleObj.getString("img"));

                            if (singleObj.has("img_wide"))
                                singleObj.getString("img_wide");

                            if (singleObj.has("app_img"))
                                singleObj.getString("app_img");

                            if (singleObj.has("title"))
                                singleObj.getString("title");

                            if (singleObj.has("title_en"))
                                modelSection.setTitleEn(singleObj.getString("title_en"));

                            if (singleObj.has("title_ar"))
                                modelSection.setTitleAr(singleObj.getString("title_ar"));

                            if (singleObj.has("duration"))
                                modelSection.setDuration(singleObj.getString("duration"));

                            if (singleObj.has("category_id"))
                                modelSection.setCategoryId(singleObj.getString("category_id"));

                            if (singleObj.has("completion_position"))
                                singleObj.getString("completion_position");

                            if (singleObj.has("description_en"))
                                singleObj.getString("description_en");

                            if (singleObj.has("description_ar"))
                                singleObj.getString("description_ar");

                            if (singleObj.has("publish_time"))
                                modelSection.setPublishTime(singleObj.getString("publish_time"));

                            if (singleObj.has("recorder_date"))
                                modelSection.setRecorderDate(singleObj.getString("recorder_date"));

                            if (singleObj.has("cat_id"))
                                singleObj.getString("cat_id");

                            if (singleObj.has("cat_en"))
                                singleObj.getString("cat_en");

                            if (singleObj.has("cat_ar"))
                                modelSection.setCatAr(singleObj.getString("cat_ar"));

                            if (singleObj.has("create_time"))
                                singleObj.getString("create_time");

                            if (singleObj.has("exclusive"))
                                modelSection.setExclusive(singleObj.getString("exclusive"));

                            if (singleObj.has("theme_color"))
                                modelSection.setThemeColor(singleObj.getString("theme_color"));

                            if (singleObj.has("hide_dates"))
                                modelSection.setHideDates("0");

                            if (singleObj.has("show_title_ar"))
                                modelSection.setShowTitleAr(singleObj.getString("show_title_ar"));

                            if (singleObj.has("show_title_en"))
                                singleObj.getString("show_title_en");

                            // epNum holds the last extracted episode number and tags the raw text;
                            // both start as "", so an untagged video passes the trailer test.
                            String epNum = "";
                            String tags = "";
                            if (singleObj.has("tags")) {
                                tags = singleObj.getString("tags");

                                // In a comma list every part containing "ep-" sets the episode
                                // number again, so the last such part wins: "hd,ep-8" gives "8".
                                if (tags.contains(",")) {
                                    String[] latter_array = tags.split(",");
                                    for (int counter = 0; counter < latter_array.length;
                                         counter++) {
                                        if
                                        (latter_array[counter].contains("ep-")) {
                                            epNum = latter_array[counter].substring(3);
                                            epNum = String.valueOf(epNum);
                                            AppUtils.init();
                                            modelSection.setEpisodeNumber(epNum);
                                        }
                                    }
                                } else {
                                    if (tags.contains("ep-")) {
                                        epNum = tags.substring(3);
                                        epNum = String.valueOf(epNum);
                                        AppUtils.init();
                                        modelSection.setEpisodeNumber(epNum);
                                    }
                                }
                            }

                            //Do not add Trailers to the list
                            if (!tags.equals("Trailer")) {
                                videos.add(modelSection);
                            }
                        }
                        // An empty videos list leaves no key.
                        if (videos.size() > 0) {
                            map.put(context.getString(R.string.str_videos), videos);
                        }
                    }

                }
                if (resultsObject.has("movies")) {
                    if (resultsObject.get("movies") instanceof JSONArray) {
                        AppUtils.init();

                        JSONArray jsonArray = resultsObject.getJSONArray("movies");
                        ArrayList<ContentItem> movies = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {

                            JSONObject singleObj = jsonArray.getJSONObject(index);
                            MediaItem modelSection = new MediaItem();
                            modelSection.setSearchResult(true);

                            // movies_total from the results object is copied onto every movie.
                            if (resultsObject.has("movies_total")) {
                                modelSection.setTotalItems(resultsObject.getString
                                        ("movies_total"));
                            }

                            if (singleObj.has("id")) {
                                modelSection.setId(singleObj.getString("id"));
                            }
                            if (singleObj.has("source_id")) {
                                modelSection.setSourceId(singleObj.getString("source_id"));
                            }
                            if (singleObj.has("title_ar")) {
                                modelSection.setTitleAr(singleObj.getString("title_ar"));
                            }
                            if (singleObj.has("title_en")) {
                                modelSection.setTitleEn(singleObj.getString("title_en"));
                            }
                            if (singleObj.has("description_ar")) {
                                modelSection.setDescriptionAr(singleObj.getString
                                        ("description_ar"));
                            }
                            if (singleObj.has("description_en")) {
                                modelSection.setDescriptionEn(singleObj.getString
                                        ("description_en"));
                            }
                            if (singleObj.has("supplier")) {
                                modelSection.setSupplier(singleObj.getString("supplier"));
                            }
                            if (singleObj.has("synapsis")) {
                                modelSection.setSynapsis(singleObj.getString("synapsis"));
                            }
                            if (singleObj.has("alias")) {
                                modelSection.setAlias(singleObj.getString("alias"));
                            }
                            if (singleObj.has("year")) {
                                modelSection.setYear(singleObj.getString("year"));
                            }
                            if (singleObj.has("facebook")) {
                                modelSection.setFacebook(singleObj.getString("facebook"));
                            }
                            if (singleObj.has("twitter")) {
                                modelSection.setTwitter(singleObj.getString("twitter"));
                            }
                            if (singleObj.has("instagram")) {
                                modelSection.setInstagram(singleObj.getString("instagram"));
                            }
                            if (singleObj.has("youtube")) {
                                modelSection.setYoutube(singleObj.getString("youtube"));
                            }
                            if (singleObj.has("tags")) {
                                modelSection.setTags(singleObj.getString("tags"));
                            }
                            if (singleObj.has("parent_id")) {
                                modelSection.setParentId(singleObj.getString("parent_id"));
                            }
                            if (singleObj.has("authors")) {
                                modelSection.setAuthors(singleObj.getString("authors"));
                            }
                            if (singleObj.has("cover")) {
                                modelSection.setCover(singleObj.getString("cover"));
                            }
                            if (singleObj.has("app_cover")) {
                                modelSection.setAppCover(singleObj.getString("app_cover"));
                            }
                            if (singleObj.has("thumbnail")) {
                                modelSection.setThumbnail(singleObj.getString("thumbnail"));
                            }
                            if (singleObj.has("app_thumbnail")) {
                                modelSection.setAppThumbnail(singleObj.getString
                                        ("app_thumbnail"));
                            }
                            if (singleObj.has("atv_thumbnail")) {
                                modelSection.setAtvThumbnail(singleObj.getString
                                        ("atv_thumbnail"));
                            }
                            if (singleObj.has("atv_square")) {
                                modelSection.setAtvSquare(singleObj.getString("atv_square"));
                            }
                            if (singleObj.has("icon")) {
                                modelSection.setIcon(singleObj.getString("icon"));
                            }
                            if (singleObj.has("app_icon")) {
                                modelSection.setAppIcon(singleObj.getString("app_icon"));
                            }
                            if (singleObj.has("icon_cat")) {
                                modelSection.setIconCat(singleObj.getString("icon_cat"));
                            }
                            if (singleObj.has("bg")) {
                                modelSection.setBg(singleObj.getString("bg"));
                            }
                            if (singleObj.has("ischannel")) {
                                modelSection.setIsChannel(singleObj.getString("ischannel"));
                            }
                            if (singleObj.has("smartTV")) {
                                modelSection.setSmartTv(singleObj.getString("smartTV"));
                            }
                            if (singleObj.has("publish")) {
                                modelSection.setPublish(singleObj.getString("publish"));
                            }
                            if (singleObj.has("featured")) {
                                modelSection.setFeatured(singleObj.getString("featured"));
                            }
                            if (singleObj.has("premium")) {
                                modelSection.setPremium(singleObj.getString("premium"));
                            }
                            if (singleObj.has("geo_countries")) {
                                modelSection.setGeoCountries(singleObj.getString
                                        ("geo_countries"));
                            }
                            if (singleObj.has("geo_status")) {
                                modelSection.setGeoStatus(singleObj.getString("geo_status"));
                            }
                            if (singleObj.has("channel_id")) {
                                modelSection.setChannelId(singleObj.getString("channel_id"));
                            }
                            if (singleObj.has("order")) {
                                modelSection.setOrder(singleObj.getString("order"));
                            }
                            if (singleObj.has("schedule")) {
                                modelSection.setSchedule(singleObj.getString("schedule"));
                            }
                            if (singleObj.has("eschedule")) {
                                modelSection.setEschedule(singleObj.getString("eschedule"));
                            }
                            if (singleObj.has("deleted")) {
                                modelSection.setDeleted(singleObj.getString("deleted"));
                            }
                            if (singleObj.has("create_time")) {
                                modelSection.setCreateTime(singleObj.getString("create_time"));
                            }
                            if (singleObj.has("update_time")) {
                                modelSection.setUpdateTime(singleObj.getString("update_time"));
                            }
                            if (singleObj.has("user_id")) {
                                modelSection.setUserId(singleObj.getString("user_id"));
                            }
                            if (singleObj.has("geo_zone")) {
                                modelSection.setGeoZone(singleObj.getString("geo_zone"));
                            }
                            if (singleObj.has("player_id")) {
                                modelSection.setPlayerId(singleObj.getString("player_id"));
                            }
                            if (singleObj.has("genre_id")) {
                                modelSection.setGenreId(singleObj.getString("genre_id"));
                            }
                            if (singleObj.has("default_event")) {
                                modelSection.setDefaultEvent(singleObj.getString
                                        ("default_event"));
                            }
                            if (singleObj.has("public_event")) {
                                modelSection.setPublicEvent(singleObj.getString
                                        ("public_event"));
                            }
                            if (singleObj.has("meta_keywords")) {
                                modelSection.setMetaKeywords(singleObj.getString
                                        ("meta_keywords"));
                            }
                            if (singleObj.has("ended")) {
                                modelSection.setEnded(singleObj.getString("ended"));
                            }
                            if (singleObj.has("production_year")) {
                                modelSection.setProductionYear(singleObj.getString
                                        ("production_year"));
                            }
                            if (singleObj.has("language")) {
                                modelSection.setLanguage(singleObj.getString("language"));
                            }
                            if (singleObj.has("is_radio")) {
                                modelSection.setIsRadio(singleObj.getString("is_radio"));
                            }
                            if (singleObj.has("sync_cat_id")) {
                                modelSection.setSyncCatId(singleObj.getString("sync_cat_id"));
                            }
                            if (singleObj.has("sync_cat_type")) {
                                modelSection.setSyncCatType(singleObj.getString
                                        ("sync_cat_type"));
                            }
                            if (singleObj.has("group_id")) {
                                modelSection.setGroupId(singleObj.getString("group_id"));
                            }
                            if (singleObj.has("parental_guide")) {
                                modelSection.setParentalGuide(singleObj.getString
                                        ("parental_guide"));
                            }
                            if (singleObj.has("display_resolution")) {
                                modelSection.setDisplayResolution(singleObj.getString
                                        ("display_resolution"));
                            }
                            if (singleObj.has("ch_id")) {
                                modelSection.setChId(singleObj.getString("ch_id"));
                            }
                            if (singleObj.has("seasons_count")) {
                                modelSection.setSeasonsCount(singleObj.getString
                                        ("seasons_count"));
                            }
                            if (singleObj.has("faved_id")) {
                                modelSection.setFavedId(singleObj.getString("faved_id"));
                            }
                            if (singleObj.has("fav_type")) {
                                modelSection.setFavType(singleObj.getString("fav_type"));
                            }
                            if (singleObj.has("exclusive")) {
                                modelSection.setExclusive(singleObj.getString("exclusive"));
                            }
                            if (singleObj.has("theme_color")) {
                                modelSection.setThemeColor(singleObj.getString("theme_color"));
                            }
                            // total_durations is kept as text.
                            if (singleObj.has("total_durations")) {
                                modelSection.setTotalDurations(singleObj.getString
                                        ("total_durations"));
                            }
                            // A nested "video" object replaces the premium and vip values read
                            // above. A "video" value that is not an object is ignored here,
                            // whereas parseFilteredShows throws on one.
                            if (singleObj.has("video")) {
                                if (singleObj.get("video") instanceof JSONObject) {
                                    JSONObject playerObj = singleObj.getJSONObject("video");
                                    if (playerObj.has("premium")) {
                                        modelSection.setPremium(playerObj.
                                                getString("premium"));
                                    }
                                    if (playerObj.has("vip")) {
                                        modelSection.setVip(playerObj.
                                                getString("vip"));
                                    }
                                }
                            }
                            // Movies are kept only when publish is exactly "yes".
                            if (modelSection.getPublish() != null && modelSection.getPublish().equals("yes")) {
                                movies.add(modelSection);
                            }
                        }
                        if (movies.size() > 0) map.put(context.getString(R.string.str_movies), movies);
                        AppUtils.init();

                    }

                }
                // Songs follow the videos mapping, but every element is added: this block has no
                // trailer check, so a song tagged "Trailer" stays in the list.
                if (resultsObject.has("songs")) {
                    if (resultsObject.get("songs") instanceof JSONArray) {
                        AppUtils.init();
                        JSONArray jsonArray = resultsObject.getJSONArray("songs");
                        ArrayList<ContentItem> songs = new ArrayList<ContentItem>();
                        for (int index = 0; index < jsonArray.length(); index++) {

                            JSONObject singleObj = jsonArray.getJSONObject(index);

                            ContentListModel.ContentDetails modelSection = new ContentListModel
                                    .ContentDetails();

                            // songs_total from the results object is copied onto every song.
                            if (resultsObject.has("songs_total"))
                                modelSection.setTotalItems(resultsObject.getString("songs_total"));

                            if (singleObj.has("id"))
                                modelSection.setId(singleObj.getString("id"));

                            if (singleObj.has("url"))
                                singleObj.getString("url");

                            if (singleObj.has("img"))
                                modelSection.setImg(singleObj.getString("img"));

                            if (singleObj.has("img_wide"))
                                singleObj.getString("img_wide");

                            if (singleObj.has("app_img"))
                                singleObj.getString("app_img");

                            if (singleObj.has("title"))
                                singleObj.getString("title");

                            if (singleObj.has("title_en"))
                                modelSection.setTitleEn(singleObj.getString("title_en"));

                            if (singleObj.has("title_ar"))
                                modelSection.setTitleAr(singleObj.getString("title_ar"));

                            if (singleObj.has("duration"))
                                modelSection.setDuration(singleObj.getString("duration"));

                            if (singleObj.has("category_id"))
                                modelSection.setCategoryId(singleObj.getString("category_id"));

                            if (singleObj.has("completion_position"))
                                singleObj.getString("completion_position");

                            if (singleObj.has("description_en"))
                                singleObj.getString("description_en");

                            if (singleObj.has("description_ar"))
                                singleObj.getString("description_ar");

                            if (singleObj.has("publish_time"))
                                modelSection.setPublishTime(singleObj.getString("publish_time"));

                            if (singleObj.has("recorder_date"))
                                modelSection.setRecorderDate(singleObj.getString("recorder_date"));

                            if (singleObj.has("cat_id"))
                                singleObj.getString("cat_id");

                            if (singleObj.has("cat_en"))
                                singleObj.getString("cat_en");

                            if (singleObj.has("cat_ar"))
                                modelSection.setCatAr(singleObj.getString("cat_ar"));

                            if (singleObj.has("create_time"))
                                singleObj.getString("create_time");

                            if (singleObj.has("exclusive"))
                                modelSection.setExclusive(singleObj.getString("exclusive"));

                            if (singleObj.has("theme_color"))
                                modelSection.setThemeColor(singleObj.getString("theme_color"));

                            if (singleObj.has("hide_dates"))
                                modelSection.setHideDates("0");

                            if (singleObj.has("show_title_ar"))
                                modelSection.setShowTitleAr(singleObj.getString("show_title_ar"));

                            if (singleObj.has("show_title_en"))
                                singleObj.getString("show_title_en");

                            String epNum = "";

                            if (singleObj.has("tags")) {
                                String tags = singleObj.getString("tags");

                                if (tags.contains(",")) {
                                    String[] latter_array = tags.split(",");
                                    for (int counter = 0; counter < latter_array.length;
                                         counter++) {
                                        if
                                        (latter_array[counter].contains("ep-")) {
                                            epNum = latter_array[counter].substring(3);
                                            epNum = String.valueOf(epNum);
                                            AppUtils.init();
                                            modelSection.setEpisodeNumber(epNum);
                                        }
                                    }
                                } else {
                                    if (tags.contains("ep-")) {
                                        epNum = tags.substring(3);
                                        epNum = String.valueOf(epNum);
                                        AppUtils.init();
                                        modelSection.setEpisodeNumber(epNum);
                                    }
                                }
                            }
                            songs.add(modelSection);
                            songs.size();
                            AppUtils.init();
                        }
                        if (songs.size() > 0) {
                            map.put(context.getString(R.string.str_songs), songs);
                        }
                    }

                }

                // Fillers use the video mapping and its exact "Trailer" exclusion, and both comma
                // lists and a single "ep-" tag are scanned for the episode number.
                if (resultsObject.has("fillers")) {
                    if (resultsObject.get("fillers") instanceof JSONArray) {
                        JSONArray jsonArray = resultsObject.getJSONArray("fillers");
                        ArrayList<ContentItem> fillers = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject singleObj = jsonArray.getJSONObject(index);
                            ContentListModel.ContentDetails modelSection = new ContentListModel
                                    .ContentDetails();

                            if (resultsObject.has("fillers_total"))
                                modelSection.setTotalItems(resultsObject.getString("fillers_total"));

                            if (singleObj.has("id"))
                                modelSection.setId(singleObj.getString("id"));

                            if (singleObj.has("url"))
                                singleObj.getString("url");

                            if (singleObj.has("img"))
                                modelSection.setImg(singleObj.getString("img"));

                            if (singleObj.has("img_wide"))
                                singleObj.getString("img_wide");

                            if (singleObj.has("app_img"))
                                singleObj.getString("app_img");

                            if (singleObj.has("title"))
                                singleObj.getString("title");

                            if (singleObj.has("title_en"))
                                modelSection.setTitleEn(singleObj.getString("title_en"));

                            if (singleObj.has("title_ar"))
                                modelSection.setTitleAr(singleObj.getString("title_ar"));

                            if (singleObj.has("duration"))
                                modelSection.setDuration(singleObj.getString("duration"));

                            if (singleObj.has("category_id"))
                                modelSection.setCategoryId(singleObj.getString("category_id"));

                            if (singleObj.has("completion_position"))
                                singleObj.getString("completion_position");

                            if (singleObj.has("description_en"))
                                singleObj.getString("description_en");

                            if (singleObj.has("description_ar"))
                                singleObj.getString("description_ar");

                            if (singleObj.has("publish_time"))
                                modelSection.setPublishTime(singleObj.getString("publish_time"));

                            if (singleObj.has("recorder_date"))
                                modelSection.setRecorderDate(singleObj.getString("recorder_date"));

                            if (singleObj.has("cat_id"))
                                singleObj.getString("cat_id");

                            if (singleObj.has("cat_en"))
                                singleObj.getString("cat_en");

                            if (singleObj.has("cat_ar"))
                                modelSection.setCatAr(singleObj.getString("cat_ar"));

                            if (singleObj.has("create_time"))
                                singleObj.getString("create_time");

                            if (singleObj.has("exclusive"))
                                modelSection.setExclusive(singleObj.getString("exclusive"));

                            if (singleObj.has("theme_color"))
                                modelSection.setThemeColor(singleObj.getString("theme_color"));

                            if (singleObj.has("hide_dates"))
                                modelSection.setHideDates("0");

                            if (singleObj.has("show_title_ar"))
                                modelSection.setShowTitleAr(singleObj.getString("show_title_ar"));

                            if (singleObj.has("show_title_en"))
                                singleObj.getString("show_title_en");

                            String epNum = "";
                            String tags = "";
                            if (singleObj.has("tags")) {
                                tags = singleObj.getString("tags");

                                if (tags.contains(",")) {
                                    String[] latter_array = tags.split(",");
                                    for (int counter = 0; counter < latter_array.length;
                                         counter++) {
                                        if
                                        (latter_array[counter].contains("ep-")) {
                                            epNum = latter_array[counter].substring(3);
                                            epNum = String.valueOf(epNum);
                                            AppUtils.init();
                                            modelSection.setEpisodeNumber(epNum);
                                        }
                                    }
                                } else {
                                    if (tags.contains("ep-")) {
                                        epNum = tags.substring(3);
                                        epNum = String.valueOf(epNum);
                                        AppUtils.init();
                                        modelSection.setEpisodeNumber(epNum);
                                    }
                                }

                            }
                            //Do not add Trailers to the list
                            if (!tags.equals("Trailer")) {
                                fillers.add(modelSection);
                            }
                        }
                        // Stored under the str_filters title only when at least one filler
                        // remains.
                        if (fillers.size() > 0) {
                            map.put(context.getString(R.string.str_filters), fillers);
                        }

                    }

                }

                // Series items are flagged as search results, share the results-level
                // "series_total" and are kept only when published; this block reads no exclusive
                // or total_durations.
                if (resultsObject.has("series")) {
                    if (resultsObject.get("series") instanceof JSONArray) {
                        JSONArray jsonArray = resultsObject.getJSONArray("series");
                        ArrayList<ContentItem> series = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {

                            JSONObject singleObj = jsonArray.getJSONObject(index);
                            MediaItem modelSection = new MediaItem();
                            modelSection.setSearchResult(true);

                            if (resultsObject.has("series_total")) {
                                modelSection.setTotalItems(resultsObject.getString
                                        ("series_total"));
                            }

                            if (singleObj.has("id")) {
                                modelSection.setId(singleObj.getString("id"));
                            }
                            if (singleObj.has("source_id")) {
                                modelSection.setSourceId(singleObj.getString("source_id"));
                            }
                            if (singleObj.has("title_ar")) {
                                modelSection.setTitleAr(singleObj.getString("title_ar"));
                            }
                            if (singleObj.has("title_en")) {
                                modelSection.setTitleEn(singleObj.getString("title_en"));
                            }
                            if (singleObj.has("description_ar")) {
                                modelSection.setDescriptionAr(singleObj.getString
                                        ("description_ar"));
                            }
                            if (singleObj.has("description_en")) {
                                modelSection.setDescriptionEn(singleObj.getString
                                        ("description_en"));
                            }
                            if (singleObj.has("supplier")) {
                                modelSection.setSupplier(singleObj.getString("supplier"));
                            }
                            if (singleObj.has("synapsis")) {
                                modelSection.setSynapsis(singleObj.getString("synapsis"));
                            }
                            if (singleObj.has("alias")) {
                                modelSection.setAlias(singleObj.getString("alias"));
                            }
                            if (singleObj.has("year")) {
                                modelSection.setYear(singleObj.getString("year"));
                            }
                            if (singleObj.has("facebook")) {
                                modelSection.setFacebook(singleObj.getString("facebook"));
                            }
                            if (singleObj.has("twitter")) {
                                modelSection.setTwitter(singleObj.getString("twitter"));
                            }
                            if (singleObj.has("instagram")) {
                                modelSection.setInstagram(singleObj.getString("instagram"));
                            }
                            if (singleObj.has("youtube")) {
                                modelSection.setYoutube(singleObj.getString("youtube"));
                            }
                            if (singleObj.has("tags")) {
                                modelSection.setTags(singleObj.getString("tags"));
                            }
                            if (singleObj.has("parent_id")) {
                                modelSection.setParentId(singleObj.getString("parent_id"));
                            }
                            if (singleObj.has("authors")) {
                                modelSection.setAuthors(singleObj.getString("authors"));
                            }
                            if (singleObj.has("cover")) {
                                modelSection.setCover(singleObj.getString("cover"));
                            }
                            if (singleObj.has("app_cover")) {
                                modelSection.setAppCover(singleObj.getString("app_cover"));
                            }
                            if (singleObj.has("thumbnail")) {
                                modelSection.setThumbnail(singleObj.getString("thumbnail"));
                            }
                            if (singleObj.has("app_thumbnail")) {
                                modelSection.setAppThumbnail(singleObj.getString
                                        ("app_thumbnail"));
                            }
                            if (singleObj.has("atv_thumbnail")) {
                                modelSection.setAtvThumbnail(singleObj.getString
                                        ("atv_thumbnail"));
                            }
                            if (singleObj.has("atv_square")) {
                                modelSection.setAtvSquare(singleObj.getString("atv_square"));
                            }
                            if (singleObj.has("icon")) {
                                modelSection.setIcon(singleObj.getString("icon"));
                            }
                            if (singleObj.has("app_icon")) {
                                modelSection.setAppIcon(singleObj.getString("app_icon"));
                            }
                            if (singleObj.has("icon_cat")) {
                                modelSection.setIconCat(singleObj.getString("icon_cat"));
                            }
                            if (singleObj.has("bg")) {
                                modelSection.setBg(singleObj.getString("bg"));
                            }
                            if (singleObj.has("ischannel")) {
                                modelSection.setIsChannel(singleObj.getString("ischannel"));
                            }
                            if (singleObj.has("smartTV")) {
                                modelSection.setSmartTv(singleObj.getString("smartTV"));
                            }
                            if (singleObj.has("publish")) {
                                modelSection.setPublish(singleObj.getString("publish"));
                            }
                            if (singleObj.has("featured")) {
                                modelSection.setFeatured(singleObj.getString("featured"));
                            }
                            if (singleObj.has("premium")) {
                                modelSection.setPremium(singleObj.getString("premium"));
                            }
                            if (singleObj.has("geo_countries")) {
                                modelSection.setGeoCountries(singleObj.getString
                                        ("geo_countries"));
                            }
                            if (singleObj.has("geo_status")) {
                                modelSection.setGeoStatus(singleObj.getString("geo_status"));
                            }
                            if (singleObj.has("channel_id")) {
                                modelSection.setChannelId(singleObj.getString("channel_id"));
                            }
                            if (singleObj.has("order")) {
                                modelSection.setOrder(singleObj.getString("order"));
                            }
                            if (singleObj.has("schedule")) {
                                modelSection.setSchedule(singleObj.getString("schedule"));
                            }
                            if (singleObj.has("eschedule")) {
                                modelSection.setEschedule(singleObj.getString("eschedule"));
                            }
                            if (singleObj.has("deleted")) {
                                modelSection.setDeleted(singleObj.getString("deleted"));
                            }
                            if (singleObj.has("create_time")) {
                                modelSection.setCreateTime(singleObj.getString("create_time"));
                            }
                            if (singleObj.has("update_time")) {
                                modelSection.setUpdateTime(singleObj.getString("update_time"));
                            }
                            if (singleObj.has("user_id")) {
                                modelSection.setUserId(singleObj.getString("user_id"));
                            }
                            if (singleObj.has("geo_zone")) {
                                modelSection.setGeoZone(singleObj.getString("geo_zone"));
                            }
                            if (singleObj.has("player_id")) {
                                modelSection.setPlayerId(singleObj.getString("player_id"));
                            }
                            if (singleObj.has("genre_id")) {
                                modelSection.setGenreId(singleObj.getString("genre_id"));
                            }
                            if (singleObj.has("default_event")) {
                                modelSection.setDefaultEvent(singleObj.getString
                                        ("default_event"));
                            }
                            if (singleObj.has("public_event")) {
                                modelSection.setPublicEvent(singleObj.getString
                                        ("public_event"));
                            }
                            if (singleObj.has("meta_keywords")) {
                                modelSection.setMetaKeywords(singleObj.getString
                                        ("meta_keywords"));
                            }
                            if (singleObj.has("ended")) {
                                modelSection.setEnded(singleObj.getString("ended"));
                            }
                            if (singleObj.has("production_year")) {
                                modelSection.setProductionYear(singleObj.getString
                                        ("production_year"));
                            }
                            if (singleObj.has("language")) {
                                modelSection.setLanguage(singleObj.getString("language"));
                            }
                            if (singleObj.has("is_radio")) {
                                modelSection.setIsRadio(singleObj.getString("is_radio"));
                            }
                            if (singleObj.has("sync_cat_id")) {
                                modelSection.setSyncCatId(singleObj.getString("sync_cat_id"));
                            }
                            if (singleObj.has("sync_cat_type")) {
                                modelSection.setSyncCatType(singleObj.getString
                                        ("sync_cat_type"));
                            }
                            if (singleObj.has("group_id")) {
                                modelSection.setGroupId(singleObj.getString("group_id"));
                            }
                            if (singleObj.has("parental_guide")) {
                                modelSection.setParentalGuide(singleObj.getString
                                        ("parental_guide"));
                            }
                            if (singleObj.has("display_resolution")) {
                                modelSection.setDisplayResolution(singleObj.getString
                                        ("display_resolution"));
                            }
                            if (singleObj.has("ch_id")) {
                                modelSection.setChId(singleObj.getString("ch_id"));
                            }
                            if (singleObj.has("seasons_count")) {
                                modelSection.setSeasonsCount(singleObj.getString
                                        ("seasons_count"));
                            }
                            if (singleObj.has("faved_id")) {
                                modelSection.setFavedId(singleObj.getString("faved_id"));
                            }
                            if (singleObj.has("fav_type")) {
                                modelSection.setFavType(singleObj.getString("fav_type"));
                            }
                            if (singleObj.has("theme_color")) {
                                modelSection.setThemeColor(singleObj.getString("theme_color"));
                            }

                            if (modelSection.getPublish() != null && modelSection.getPublish().equals("yes")) {
                                series.add(modelSection);
                            }

                        }
                        if (series.size() > 0) {
                            map.put(context.getString(R.string.str_series), series);
                        }
                    }

                }

                // Authors become CastModels and are all kept, with the results-level
                // "authors_total" copied onto each.
                if (resultsObject.has("authors")) {
                    if (resultsObject.get("authors") instanceof JSONArray) {
                        ArrayList<ContentItem> authorsList = new ArrayList<>();

                        JSONArray jsonArray = resultsObject.getJSONArray("authors");

                        for (int author = 0; author < jsonArray.length(); author++) {
                            JSONObject singleObj = jsonArray.getJSONObject(author);
                            CastModel castModel = new CastModel();

                            if (resultsObject.has("authors_total"))
                                castModel.setTotalItems(resultsObject.getString("authors_total"));
                            if (singleObj.has("id"))
                                castModel.setId(singleObj.getString("id"));

                            if (singleObj.has("fullname"))
                                castModel.setNameAr(singleObj.getString("fullname"));

                            if (singleObj.has("fullname_en"))
                                castModel.setNameEn(singleObj.getString("fullname_en"));

                            if (singleObj.has("description"))
                                castModel.setDescriptionAr(singleObj.getString("description"));

                            if (singleObj.has("description_en"))
                                castModel.setDescriptionEn(singleObj.getString("description_en"));

                            // The author's image comes from "url".
                            if (singleObj.has("url"))
                                castModel.setImgUrl(singleObj.getString("url"));
                            authorsList.add(castModel);
                        }
                        if (authorsList.size() > 0) {
                            map.put(context.getString(R.string.str_author), authorsList);
                        }

                    }
                }
            }
        } catch (JSONException je) {
            AppUtils.init();
            je.printStackTrace();
        }

        // On a JSONException the sections stored before the failure are returned; the failing
        // section and the later ones are absent.
        return map;
    }

    // parseCategory reads a category JSON payload into a ContentListModel,
    // including its seasons, videos, audio and trailer.

    public static ContentListModel parseCategory(Context context, String data) {

        // The "cat" object supplies identity, images and flags, while the root supplies
        // default_season, videos_count and the arrays. The seasons block has to run before the
        // videos block, because each video looks up its hide_dates value by category id in
        // seasonMap, which the seasons loop fills.
        ContentListModel responseModel = new ContentListModel();

        // seasonMap links a season id to that season's hide_dates text. The seasons loop fills it
        // and the videos loop reads it, so a video's date flag follows its season.
        HashMap<String, String> seasonMap = MapFactory.newHashMap();

        try {
            // The root must be an object; an array or malformed text returns the new, empty model.
            JSONObject jObj = new JSONObject(data);

            // Everything taken from "cat", including default_season and the theme-colour default,
            // is read only inside this branch; without "cat" those values stay unset.
            if (jObj.has("cat")) {

                JSONObject catObj = jObj.getJSONObject("cat");

                if (catObj.has("id")) {
                    responseModel.setId(catObj.getString("id"));
                }
                if (catObj.has("title_ar")) {
                    // The Arabic title and description are trimmed, so " Show " becomes "Show";
                    // other values are stored as sent.
                    responseModel.setTitleAr(catObj.getString("title_ar").trim());
                }
                if (catObj.has("title_en")) {
                    String titleEn = catObj.getString("title_en");
                }
                if (catObj.has("description_ar")) {
                    responseModel.setDescription(catObj.getString("description_ar").trim());
                }
                if (catObj.has("description_en")) {
                    String description_en = catObj.getString("description_en");
                }
                if (catObj.has("cover")) {
                    responseModel.setCover(catObj.getString("cover"));
                }
                if (catObj.has("app_cover")) {
                    responseModel.setAppCover(catObj.getString("app_cover"));
                }
                if (catObj.has("icon")) {
                    responseModel.setIcon(catObj.getString("icon"));
                }
                if (catObj.has("thumbnail")) {
                    responseModel.setThumbnail(catObj.getString("thumbnail"));
                }
                if (catObj.has("app_thumbnail")) {
                    String app_thumbnail = catObj.getString("app_thumbnail");
                }
                if (catObj.has("atv_thumbnail")) {
                    String atv_thumbnail = catObj.getString("atv_thumbnail");
                }
                if (catObj.has("atv_square")) {
                    responseModel.setAtvSquare(catObj.getString("atv_square"));
                }
                if (catObj.has("production_year")) {
                    String production_year = catObj.getString("production_year");
                }
                if (catObj.has("faved_id")) {
                    String faved_id = catObj.getString("faved_id");
                }
                if (catObj.has("parental_guide")) {
                    String parental_guide = catObj.getString("parental_guide");
                }
                if (catObj.has("display_resolution")) {
                    String display_resolution = catObj.getString("display_resolution");
                }
                if (catObj.has("ratings_avg")) {
                    String ratings_avg = catObj.getString("ratings_avg");
                }
                if (catObj.has("has_subtitle")) {
                    String has_subtitle = catObj.getString("has_subtitle");
                }
                // default_season sits on the root, not on "cat", but it is read only when "cat"
                // exists, because this check is inside that branch.
                if (jObj.has("default_season")) {
                    responseModel.setDefaultSeason(jObj.getString("default_season"));
                }
                if (jObj.has("trailer")) {
                    String trailer = jObj.getString("trailer");
                }
                if (jObj.has("videos_count")) {
                    String videosCount = jObj.getString("videos_count");
                }
                if (catObj.has("parent_id")) {
                    responseModel.setParentId(catObj.getString("parent_id"));
                }
                if (catObj.has("fav_type")) {
                    responseModel.setFavType(catObj.getString("fav_type"));
                }
                if (catObj.has("hide_latest")) {
                    String hide_latest = catObj.getString("hide_latest");
                }
                if (catObj.has("hide_dates")) {
                    String hide_dates = catObj.getString("hide_dates");
                }
                // The theme_color, exclusive and parent_id read here are also copied onto every
                // video further down.
                if (catObj.has("theme_color")) {
                    responseModel.setThemeColor(catObj.getString("theme_color"));
                }
                if (catObj.has("exclusive")) {
                    responseModel.setExclusive(catObj.getString("exclusive"));
                }
                if (catObj.has("genre_id")) {
                    responseModel.setGenreId(catObj.getString("genre_id"));
                }
                if (catObj.has("categories_names")) {
                    responseModel.setCategoriesNames(catObj.getString("categories_names"));
                }
                if (catObj.has("channel_title")) {
                    String channel_title = catObj.getString("channel_title");
                }

                // set default color
                if (TextUtils.isEmpty(responseModel.getThemeColor()) || responseModel.getThemeColor().equalsIgnoreCase("null")) {
                    // An absent theme_color, an empty one or the text "null" ends up as "blue";
                    // any other value is kept as sent.
                    responseModel.setThemeColor("blue");
                }

                // Only the string "1" marks the category as radio. A JSON number 1 is not a String
                // instance, and "0" or a missing key also leave radio unset.
                if (catObj.has("is_radio")) {
                    if (catObj.get("is_radio") instanceof String) {
                        if (catObj.getString("is_radio").equals("1")) {
                            responseModel.setRadio(true);
                        }
                    }
                }

                if (catObj.has("show_times")) {
                    if (catObj.get("show_times") instanceof JSONArray) {
                        JSONArray arrayTmie = catObj.getJSONArray("show_times");

                        HashMap<String, HashMap<String, List<ShowTimeModel>>> showTimesMap = MapFactory.newHashMap();
                        for (int i = 0; i < arrayTmie.length(); i++) {

                            JSONObject timeObj = arrayTmie.getJSONObject(i);

                            ShowTimeModel showTimeModel = new ShowTimeModel();

                            if (timeObj.has("id")) {
                                showTimeModel.setId(timeObj.getString("id"));
                            }

                            if (timeObj.has("show_id")) {
                                showTimeModel.setShowId(timeObj.getString("show_id"));
                            }

                            if (timeObj.has("day")) {
                                showTimeModel.setDay(timeObj.getString("day"));
                            }

                            if (timeObj.has("show_time")) {
                                showTimeModel.setShowTime(timeObj.getString("show_time"));
                            }

                            if (timeObj.has("rerun")) {
                                showTimeModel.setRerun(timeObj.getString("rerun"));
                            }

                            //// sort data as first time and rerun as above day ,localize first time and rerun at key
                            if (showTimeModel.getRerun() != null) {

                                if (showTimeModel.getRerun().equals("0")) {

                                    if (showTimesMap.containsKey(context.getString(R.string.str_first_time))) {

                                        HashMap<String, List<ShowTimeModel>> dayList = showTimesMap.get(context.getString(R.string.str_first_time));

                                        if (dayList != null) {

                                            if (dayList.containsKey(showTimeModel.getDay())) {

                                                List<ShowTimeModel> timeList = dayList.get(showTimeModel.getDay());

                                                if (timeList == null) {
                                                    continue;
                                                }

                                                timeList.add(showTimeModel);
                                            } else {
                                                List<ShowTimeModel> timeList = new ArrayList<>();
                                                timeList.add(showTimeModel);
                                                dayList.put(showTimeModel.getDay(), timeList);
                                            }
                                        }

                                    } else {
                                        // add data
                                        List<ShowTimeModel> showTimeList = new ArrayList<>();
                                        showTimeList.add(showTimeModel);
                                        HashMap<String, List<ShowTimeModel>> dayList = MapFactory.newHashMap();
                                        dayList.put(showTimeModel.getDay(), showTimeList);
                                        showTimesMap.put(context.getString(R.string.str_first_time), dayList);

                                    }
                                } else if (showTimeModel.getRerun().equals("1")) {

                                    if (showTimesMap.containsKey(context.getString(R.string.str_rerun_time))) {

                                        HashMap<String, List<ShowTimeModel>> dayList = showTimesMap.get(context.getString(R.string.str_rerun_time));

                                        if (dayList != null) {

                                            if (dayList.containsKey(showTimeModel.getDay())) {

                                                List<ShowTimeModel> timeList = dayList.get(showTimeModel.getDay());

                                                if (timeList == null) {
                                                    continue;
                                                }

                                                timeList.add(showTimeModel);
                                            } else {
                                                List<ShowTimeModel> timeList = new ArrayList<>();
                                                timeList.add(showTimeModel);
                                                dayList.put(showTimeModel.getDay(), timeList);
                                            }
                                        }

                                    } else {
                                        // add data
                                        List<ShowTimeModel> showTimeList = new ArrayList<>();
                                        showTimeList.add(showTimeModel);
                                        HashMap<String, List<ShowTimeModel>> dayList = MapFactory.newHashMap();
                                        dayList.put(showTimeModel.getDay(), showTimeList);
                                        showTimesMap.put(context.getString(R.string.str_rerun_time), dayList);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // videos_count is stored from the root whether or not "cat" exists.
            if (jObj.has("videos_count")) {
                String videosCount = jObj.getString("videos_count");
                responseModel.setVideosCount(videosCount);
            }

            // seasons is read with getJSONArray, so a non-array value throws and the videos, audio
            // and trailer blocks after it are never reached.
            if (jObj.has("seasons")) {
                JSONArray seasonsArray = jObj.getJSONArray("seasons");

                List<ContentListModel.SeasonItem> items = new ArrayList<>();

                for (int i = 0; i < seasonsArray.length(); i++) {
                    JSONObject seObj = seasonsArray.getJSONObject(i);

                    ContentListModel.SeasonItem seasonItem = new ContentListModel.SeasonItem();

                    if (seObj.has("id")) {
                        seasonItem.setId(seObj.getString("id"));
                    }

                    if (seObj.has("title_en")) {
                        String title_en = seObj.getString("title_en");
                    }
                    if (seObj.has("title_ar")) {
                        seasonItem.setTitle(seObj.getString("title_ar"));
                    }

                    if (seObj.has("title_ar")) {
                        seasonItem.setTitle(seObj.getString("title_ar"));
                    }

                    if (seObj.has("hide_dates")) {
                        seasonItem.setHideDates(seObj.getString("hide_dates"));
                    }

                    if (seObj.has("show_time_shortcut")) {
                        String show_time_shortcut = seObj.getString("show_time_shortcut");
                    }

                    // The season whose id equals default_season gives its title to
                    // defaultSeasonTitle: for default_season "14" and a season
                    // {"id":"14","title_ar":"S2"}, the title becomes "S2". That season's trimmed
                    // description_ar is also used when the category had no usable description,
                    // meaning one that is empty or the text "null".
                    if (responseModel.getDefaultSeason() != null) {
                        if (responseModel.getDefaultSeason().equals(seasonItem.getId())) {
                            responseModel.setDefaultSeasonTitle(seasonItem.getTitle());

                            if (TextUtils.isEmpty(responseModel.getDescription()) || "null".equals(responseModel.getDescription())) {
                                if (seObj.has("description_ar"))
                                    responseModel.setDescription(seObj.getString("description_ar").trim());
                            }
                        }
                    }


                    items.add(seasonItem);

                    // A duplicated season id keeps the hide_dates of the later season.
                    seasonMap.put(seasonItem.getId(), seasonItem.getHideDates());
                }
                // The seasons list keeps the response order.
                responseModel.setSeasons(items);
            }

            if (jObj.has("videos")) {
                // videos must also be an array, or the parse ends here.
                JSONArray videoArray = jObj.getJSONArray("videos");

                List<ContentItem> videosList = new ArrayList<>();
                String tagId = "";
                String episodeNumber;
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject vObj = videoArray.getJSONObject(i);

                    ContentListModel.ContentDetails videoItem = new ContentListModel.ContentDetails();

                    // Each video starts with the category's exclusive flag, theme colour and
                    // parent id; its own "exclusive" below replaces the category value.
                    videoItem.setExclusive(responseModel.getExclusive());
                    videoItem.setThemeColor(responseModel.getThemeColor());
                    videoItem.setParentId(responseModel.getParentId());

                    if (vObj.has("id")) {
                        videoItem.setId(vObj.getString("id"));
                    }
                    if (vObj.has("url")) {
                        String url = vObj.getString("url");
                    }
                    if (vObj.has("img")) {
                        videoItem.setImage(vObj.getString("img"));
                    }
                    if (vObj.has("img_wide")) {
                        String img_wide = vObj.getString("img_wide");
                    }
                    if (vObj.has("app_img")) {
                        String app_img = vObj.getString("app_img");
                    }
                    if (vObj.has("title")) {
                        String title = vObj.getString("title");
                    }
                    if (vObj.has("title_en")) {
                        videoItem.setTitleEn(vObj.getString("title_en"));
                    }
                    if (vObj.has("title_ar")) {
                        videoItem.setTitleAr(vObj.getString("title_ar"));
                    }
                    if (vObj.has("duration")) {
                        videoItem.setDuration(vObj.getString("duration"));
                    }
                    if (vObj.has("category_id")) {
                        videoItem.setCategoryId(vObj.getString("category_id"));
                    }
                    if (vObj.has("completion_position")) {
                        String completion_position = vObj.getString("completion_position");
                    }
                    if (vObj.has("description_en")) {
                        String description_en = vObj.getString("description_en");
                    }
                    if (vObj.has("description_ar")) {
                        String description_ar = vObj.getString("description_ar");
                    }
                    if (vObj.has("publish_time")) {
                        videoItem.setPublishTime(vObj.getString("publish_time"));
                    }
                    if (vObj.has("recorder_date")) {
                        videoItem.setRecorderDate(vObj.getString("recorder_date"));
                    }
                    if (vObj.has("premium")) {
                        videoItem.setPremium(vObj.getString("premium"));
                    }
                    if (vObj.has("exclusive")) {
                        videoItem.setExclusive(vObj.getString("exclusive"));
                    }

                    // Every video shares the category's fav_type.
                    videoItem.setFavType(responseModel.getFavType());

                    // hideDates comes from the season whose id equals the video's category_id: a
                    // season {"id":"12","hide_dates":"1"} gives a video with category_id "12" the
                    // value "1", while a video whose category matches no season gets null from the
                    // map.
                    videoItem.setHideDates(seasonMap.get(videoItem.getCategoryId()));

                    if (vObj.has("all_fav_types")) {
                        if (vObj.get("all_fav_types") instanceof JSONArray) {

                            JSONArray arrayTypes = vObj.getJSONArray("all_fav_types");

                            for (int j = 0; j < arrayTypes.length(); j++) {

                                JSONObject subtypObj = arrayTypes.getJSONObject(j);

                                if (subtypObj.has("fav_type")) {
                                    String fav_type = subtypObj.getString("fav_type");

                                }
                            }
                        }
                    }

                    if (vObj.has("tags")) {
                        tagId = vObj.getString("tags");

                        if (tagId.contains(",")) {
                            String[] v = tagId.split(",");
                            for (int k = 0; k < v.length; k++) {
                                if (v[k].contains("ep-")) {
                                    // strip the "ep-" prefix, e.g. ep-11 -> 11
                                    episodeNumber = v[k].substring(3);

                                    String.valueOf(episodeNumber);

                                    AppUtils.init();

                                    videoItem.setEpisodeNumber(episodeNumber);
                                }

                            }
                        }

                    }

                    //// check from tag not add trailer as video item
                    if (!tagId.equals("Trailer")) {
                        videosList.add(videoItem);
                    }


                }

                // The videos list is set even when it is empty.
                responseModel.setVideos(videosList);
            }

            // Audio entries are ContentDetails with id, image, titles, duration, category and
            // publish time. Unlike videos, they inherit nothing from the category and are kept
            // without a trailer check.
            if (jObj.has("audio")) {
                JSONArray audioes = jObj.getJSONArray("audio");

                List<ContentItem> audiosList = new ArrayList<>();

                for (int i = 0; i < audioes.length(); i++) {
                    JSONObject vObj = audioes.getJSONObject(i);

                    ContentListModel.ContentDetails videoItem = new ContentListModel.ContentDetails();

                    if (vObj.has("id")) {
                        videoItem.setId(vObj.getString("id"));
                    }
                    if (vObj.has("url")) {
                        String url = vObj.getString("url");
                    }
                    if (vObj.has("img")) {
                        videoItem.setImage(vObj.getString("img"));
                    }
                    if (vObj.has("img_wide")) {
                        String img_wide = vObj.getString("img_wide");
                    }
                    if (vObj.has("app_img")) {
                        String app_img = vObj.getString("app_img");
                    }
                    if (vObj.has("title")) {
                        String title = vObj.getString("title");
                    }
                    if (vObj.has("title_en")) {
                        videoItem.setTitleEn(vObj.getString("title_en"));
                    }
                    if (vObj.has("title_ar")) {
                        videoItem.setTitleAr(vObj.getString("title_ar"));
                    }
                    if (vObj.has("duration")) {
                        videoItem.setDuration(vObj.getString("duration"));
                    }
                    if (vObj.has("category_id")) {
                        videoItem.setCategoryId(vObj.getString("category_id"));
                    }
                    if (vObj.has("completion_position")) {
                        String completion_position = vObj.getString("completion_position");
                    }
                    if (vObj.has("description_en")) {
                        String description_en = vObj.getString("description_en");
                    }
                    if (vObj.has("description_ar")) {
                        String description_ar = vObj.getString("description_ar");
                    }
                    if (vObj.has("publish_time")) {
                        videoItem.setPublishTime(vObj.getString("publish_time"));
                    }

                    audiosList.add(videoItem);
                }

                // Audio entries get their own list, so a payload carrying both "videos" and "audio"
                // keeps the video list parsed above.
                responseModel.setAudios(audiosList);
            }

            if (jObj.has("cast")) {
                if (jObj.get("cast") instanceof JSONObject) {
                    JSONObject catObj = jObj.getJSONObject("cast");

                    if (catObj.has("actors")) {
                        if (catObj.get("actors") instanceof JSONArray) {

                            List<CastModel> actorsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("actors");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                actorsList.add(castModel);
                            }
                        }
                    }

                    if (catObj.has("autors")) {
                        if (catObj.get("autors") instanceof JSONArray) {

                            List<CastModel> autorsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("autors");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                autorsList.add(castModel);
                            }
                        }
                    }

                    if (catObj.has("director")) {
                        if (catObj.get("director") instanceof JSONArray) {

                            List<CastModel> directorsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("director");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                directorsList.add(castModel);
                            }
                        }
                    }

                    if (catObj.has("producer")) {
                        if (catObj.get("producer") instanceof JSONArray) {

                            List<CastModel> producedsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("producer");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                producedsList.add(castModel);
                            }
                        }
                    }
                }
            }

            if (jObj.has("also")) {
                if (jObj.get("also") instanceof JSONArray) {
                    JSONArray arrayCats = jObj.getJSONArray("also");

                    List<MediaItem> itemsList = new ArrayList<>();

                    for (int i = 0; i < arrayCats.length(); i++) {
                        JSONObject catObj = arrayCats.getJSONObject(i);

                        MediaItem mediaItem = new MediaItem();

                        if (catObj.has("id")) {
                            mediaItem.setId(catObj.getString("id"));
                        }
                        if (catObj.has("source_id")) {
                            mediaItem.setSourceId(catObj.getString("source_id"));
                        }
                        if (catObj.has("title_ar")) {
                            mediaItem.setTitleAr("");
                        }
                        if (catObj.has("title_en")) {
                            String title_en = catObj.getString("title_en");
                            mediaItem.setTitleEn(title_en);
                        }
                        if (catObj.has("description_ar")) {
                            mediaItem.setDescriptionAr(catObj.getString("description_ar"));
                        }
                        if (catObj.has("description_en")) mediaItem.setDescriptionEn(catObj.getString("description_en"));
                        if (catObj.has("supplier")) mediaItem.setSupplier(catObj.getString("supplier"));
                        if (catObj.has("synapsis")) mediaItem.setSynapsis(catObj.getString("synapsis"));
                        if (catObj.has("alias")) mediaItem.setAlias(catObj.getString("alias"));
                        if (catObj.has("year")) mediaItem.setYear(catObj.getString("year"));
                        if (catObj.has("facebook")) mediaItem.setFacebook(catObj.getString("facebook"));
                        if (catObj.has("twitter")) mediaItem.setTwitter(catObj.getString("twitter"));
                        if (catObj.has("instagram")) mediaItem.setInstagram(catObj.getString("instagram"));
                        if (catObj.has("youtube")) mediaItem.setYoutube(catObj.getString("youtube"));
                        if (catObj.has("tags")) mediaItem.setTags(catObj.getString("tags"));
                        if (catObj.has("parent_id")) mediaItem.setParentId(catObj.getString("parent_id"));
                        if (catObj.has("authors")) mediaItem.setAuthors(catObj.getString("authors"));
                        if (catObj.has("cover")) mediaItem.setCover(catObj.getString("cover"));
                        if (catObj.has("app_cover")) mediaItem.setAppCover(catObj.getString("app_cover"));
                        if (catObj.has("thumbnail")) mediaItem.setThumbnail(catObj.getString("thumbnail"));
                        if (catObj.has("app_thumbnail")) mediaItem.setAppThumbnail(catObj.getString("app_thumbnail"));
                        if (catObj.has("atv_thumbnail")) mediaItem.setAtvThumbnail(catObj.getString("atv_thumbnail"));
                        if (catObj.has("atv_square")) mediaItem.setAtvSquare(catObj.getString("atv_square"));
                        if (catObj.has("icon")) mediaItem.setIcon(catObj.getString("icon"));
                        if (catObj.has("app_icon")) mediaItem.setAppIcon(catObj.getString("app_icon"));
                        if (catObj.has("icon_cat")) mediaItem.setIconCat(catObj.getString("icon_cat"));
                        if (catObj.has("bg")) mediaItem.setBg(catObj.getString("bg"));
                        if (catObj.has("ischannel")) mediaItem.setIsChannel(catObj.getString("ischannel"));
                        if (catObj.has("smartTV")) mediaItem.setSmartTv(catObj.getString("smartTV"));
                        if (catObj.has("publish")) mediaItem.setPublish(catObj.getString("publish"));
                        if (catObj.has("featured")) mediaItem.setFeatured(catObj.getString("featured"));
                        if (catObj.has("premium")) mediaItem.setPremium(catObj.getString("premium"));
                        if (catObj.has("geo_countries"))
                            mediaItem.setGeoCountries(catObj.getString("geo_countries"));
                        if (catObj.has("geo_status")) mediaItem.setGeoStatus(catObj.getString("geo_status"));
                        if (catObj.has("channel_id")) mediaItem.setChannelId(catObj.getString("channel_id"));
                        if (catObj.has("order")) mediaItem.setOrder(catObj.getString("order"));
                        if (catObj.has("schedule")) mediaItem.setSchedule(catObj.getString("schedule"));
                        if (catObj.has("eschedule")) mediaItem.setEschedule(catObj.getString("eschedule"));
                        if (catObj.has("deleted")) mediaItem.setDeleted(catObj.getString("deleted"));
                        if (catObj.has("create_time")) mediaItem.setCreateTime(catObj.getString("create_time"));
                        if (catObj.has("update_time")) mediaItem.setUpdateTime(catObj.getString("update_time"));
                        if (catObj.has("user_id")) mediaItem.setUserId(catObj.getString("user_id"));
                        if (catObj.has("geo_zone")) mediaItem.setGeoZone(catObj.getString("geo_zone"));
                        if (catObj.has("player_id")) mediaItem.setPlayerId(catObj.getString("player_id"));
                        if (catObj.has("genre_id")) mediaItem.setGenreId(catObj.getString("genre_id"));
                        if (catObj.has("default_event")) mediaItem.setDefaultEvent(catObj.getString("default_event"));
                        if (catObj.has("public_event"))
                            mediaItem.setPublicEvent(catObj.getString("public_event"));
                        if (catObj.has("meta_keywords"))
                            mediaItem.setMetaKeywords(catObj.getString("meta_keywords"));
                        if (catObj.has("ended")) mediaItem.setEnded(catObj.getString("ended"));
                        if (catObj.has("production_year"))
                            mediaItem.setProductionYear(catObj.getString("production_year"));
                        if (catObj.has("language")) mediaItem.setLanguage(catObj.getString("language"));
                        if (catObj.has("is_radio")) mediaItem.setIsRadio(catObj.getString("is_radio"));
                        if (catObj.has("sync_cat_id")) mediaItem.setSyncCatId(catObj.getString("sync_cat_id"));
                        if (catObj.has("sync_cat_type"))
                            mediaItem.setSyncCatType(catObj.getString("sync_cat_type"));
                        if (catObj.has("group_id")) mediaItem.setGroupId(catObj.getString("group_id"));
                        if (catObj.has("parental_guide"))
                            mediaItem.setParentalGuide(catObj.getString("parental_guide"));
                        if (catObj.has("display_resolution"))
                            mediaItem.setDisplayResolution(catObj.getString("display_resolution"));
                        if (catObj.has("ch_id")) mediaItem.setChId(catObj.getString("ch_id"));
                        if (catObj.has("seasons_count"))
                            mediaItem.setSeasonsCount(catObj.getString("seasons_count"));
                        if (catObj.has("faved_id")) mediaItem.setFavedId(catObj.getString("faved_id"));
                        if (catObj.has("fav_type")) mediaItem.setFavType(catObj.getString("fav_type"));

                        if (mediaItem.getPublish() != null && mediaItem.getPublish().equals("yes")) {
                            itemsList.add(mediaItem);
                        }
                    }
                }
            }

            // Only a trailer given as an object is set on the model, and only its id reaches the
            // ContentInfo; a trailer given as a string leaves the model's trailer unset.
            if (jObj.has("trailer")) {
                if (jObj.get("trailer") instanceof JSONObject) {

                    JSONObject obj = jObj.getJSONObject("trailer");

                    ContentListModel.ContentInfo contentInfo = new ContentListModel.ContentInfo();

                    if (obj.has("id")) {
                        contentInfo.setId(obj.getString("id"));
                    }
                    if (obj.has("url")) {
                        String url = obj.getString("url");
                    }
                    if (obj.has("img")) {
                        String img = obj.getString("img");
                    }
                    if (obj.has("img_wide")) {
                        String img_wide = obj.getString("img_wide");
                    }
                    if (obj.has("app_img")) {
                        String app_img = obj.getString("app_img");
                    }
                    if (obj.has("title")) {
                        String title = obj.getString("title");
                    }
                    if (obj.has("title_en")) {
                        String title_en = obj.getString("title_en");
                    }
                    if (obj.has("title_ar")) {
                        String title_ar = obj.getString("title_ar");
                    }

                    responseModel.setTrailer(contentInfo);
                }
            }

            if (jObj.has("all_group_tags")) {
                if (jObj.get("all_group_tags") instanceof JSONArray) {

                    JSONArray array = jObj.getJSONArray("all_group_tags");

                    List<SectionModel> sectionList = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject sObj = array.getJSONObject(i);

                        SectionModel sectionModel = new SectionModel();

                        if (sObj.has("id")) {
                            sectionModel.setId(sObj.getString("id"));
                        }
                        if (sObj.has("title")) {
                            sectionModel.setTitle(sObj.getString("title"));
                        }
                        if (sObj.has("custom_title")) {
                            sectionModel.setCustomTitle(sObj.getString("custom_title"));
                        }
                        if (sObj.has("featured")) {
                            String featured = sObj.getString("featured");
                        }

                        sectionList.add(sectionModel);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the model holds whatever was set before the failing read.
        return responseModel;
    }
}
