package app.catalog.parser;

import app.content.ContentItem;
import app.model.ProductModel;
import app.model.MostViewedModel;
import app.model.CastModel;
import app.model.SectionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON response strings into model lists. No parser here throws on bad JSON: a JSONException
 * is printed and the items added before it are returned, so one bad element cuts the list short
 * instead of skipping only itself.
 */
public class CatalogParser {

    // === Shows (Cast Models) ===
    public static List<ContentItem> parseShows(String response, boolean isCast) {
        // Expects a bare JSON array of objects. An absent key leaves the matching CastModel field
        // untouched, so callers must cope with fields that were never set.
        List<ContentItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                CastModel item = new CastModel();

                if (obj.has("id"))          item.id = obj.getString("id");
                if (obj.has("fullname"))    item.nameAr = obj.getString("fullname");
                if (obj.has("fullname_en")) item.nameEn = obj.getString("fullname_en");
                if (obj.has("description")) item.descriptionAr = obj.getString("description");
                if (obj.has("description_en")) item.descriptionEn = obj.getString("description_en");

                // Image comes from "url" for cast entries, from "icon" otherwise
                if (isCast) {
                    // The isCast flag chooses which key supplies the image, and the other key is
                    // ignored even when it is present.
                    if (obj.has("url")) item.imgUrl = obj.getString("url");
                } else {
                    if (obj.has("icon")) item.imgUrl = obj.getString("icon");
                }

                if (obj.has("thumbnail"))   item.slug = obj.getString("thumbnail");

                if (obj.has("showId"))      item.showId = obj.getString("showId");
                if (obj.has("cast_color"))  item.coverUrl = obj.getString("cast_color");

                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // === Categories (MySection) ===
    // Handles {"data":[...]}, {"data":{"categories":[...]}}, or [...]
    public static ArrayList<SectionModel> parseCategories(String response) {
        // Accepts three shapes. Any other shape yields an empty list rather than an error,
        // including an object without "data" or a "data" object without "categories".
        ArrayList<SectionModel> list = new ArrayList<>();
        try {
            JSONArray array = null;
            // Response may be a bare array or a wrapping object
            Object val = new org.json.JSONTokener(response).nextValue();
            // nextValue reads only the leading JSON value to tell an array from an object. The
            // chosen branch then parses the whole string again.
            if (val instanceof JSONArray) {
                array = new JSONArray(response);
            } else if (val instanceof JSONObject) {
                JSONObject json = new JSONObject(response);
                // Handle {"data": {...}} format
                if (json.has("data") && json.get("data") instanceof JSONObject) {
                    JSONObject data = json.getJSONObject("data");
                    // If data has "categories" key, use that
                    if (data.has("categories")) array = data.getJSONArray("categories");
                } else if (json.has("data") && json.get("data") instanceof JSONArray) { // Handle {"data": [...]}
                    array = json.getJSONArray("data");
                }
            }

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws if an element is not an object, which ends the loop
                    // with only the sections read before it.
                    JSONObject obj = array.getJSONObject(i);
                    SectionModel item = new SectionModel();
                    if (obj.has("id"))          item.id = obj.getString("id");
                    if (obj.has("title_ar"))    item.titleAr = obj.getString("title_ar");
                    if (obj.has("title_en"))    item.titleEn = obj.getString("title_en");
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
        // Only the {"data":[...]} shape is read. A bare array fails the JSONObject constructor and
        // gives an empty list. A "data" value that is not an array also gives an empty list,
        // without an exception.
        List<ContentItem> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("data") && json.get("data") instanceof JSONArray) {
                JSONArray array = json.getJSONArray("data");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    ProductModel item = new ProductModel();
                    if (obj.has("id"))              item.id = obj.getString("id");
                    if (obj.has("title"))           item.title = obj.getString("title");
                    if (obj.has("description"))     item.description = obj.getString("description");
                    if (obj.has("image"))           item.image = obj.getString("image");
                    if (obj.has("publish"))         obj.getString("publish");
                    if (obj.has("coming_soon"))     item.comingSoon = obj.getString("coming_soon");
                    if (obj.has("app_link"))        item.appLink = obj.getString("app_link");
                    if (obj.has("web_link"))        obj.getString("web_link");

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
        // Accepts a bare array or an object holding "data". Each item starts with the caller's
        // themeColor.
        List<ContentItem> list = new ArrayList<>();
        try {
            JSONArray array = null;
            Object val = new org.json.JSONTokener(response).nextValue();
            if (val instanceof JSONArray) {
                array = new JSONArray(response);
            } else if (val instanceof JSONObject) {
                JSONObject json = new JSONObject(response);
                // Unlike parseCategories, a "data" value that is not an array throws here and
                // gives an empty list. An object with no "data" key gives an empty list too.
                if (json.has("data")) array = json.getJSONArray("data");
            }

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    MostViewedModel item = new MostViewedModel();
                    // Set before any key is read, so an item's own "theme_color" further down
                    // replaces this default.
                    item.setThemeColor(themeColor);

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
                    if (obj.has("islocked"))            item.setIsLocked(obj.getString("islocked"));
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
                    if (obj.has("protected"))           item.setProtected(obj.getString("protected"));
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
                    // getInt throws when "position" cannot be read as a number. That ends the loop
                    // and drops this item and every later one.
                    if (obj.has("position"))            item.setPosition(obj.getInt("position"));
                    if (obj.has("show_title_ar"))       item.setShowTitleAr(obj.getString("show_title_ar"));
                    if (obj.has("show_title_en"))       obj.getString("show_title_en");
                    // Runs after the "show_title_ar" line. When both keys exist, the item keeps
                    // the base title.
                    if (obj.has("show_base_title_ar"))  item.setShowTitleAr(obj.getString("show_base_title_ar"));
                    if (obj.has("show_base_title_en"))  obj.getString("show_base_title_en");
                    if (obj.has("exclusive"))           item.setExclusive(obj.getString("exclusive"));
                    if (obj.has("subscription"))        obj.getString("subscription");
                    
                    // Must stay after the caller's default is applied, or the per-item colour
                    // would be overwritten.
                    if (obj.has("theme_color"))         item.setThemeColor(obj.getString("theme_color"));

                    // Extract episode index from tags (e.g. "ep-5" -> "5")
                    if (obj.has("tags")) {
                        // The episode number is the text after the first three characters of a tag
                        // containing "ep-". For example, "ep-5" gives "5" and "drama,ep-12" gives
                        // "12". The offset of 3 matches the text after "ep-" only when the tag
                        // begins with it. Tags with no "ep-" leave the episode number unset.
                        String tags = obj.getString("tags");
                        // A single tag with no comma is handled by the else branch, because
                        // splitting is only done when a comma is present.
                        if (tags.contains(",")) {
                            String[] tag = tags.split(",");
                            for (int j = 0; j < tag.length; j++) {
                                // Every matching tag overwrites the previous one, so when several
                                // contain "ep-" the last one sets the episode number.
                                if (tag[j].contains("ep-")) {
                                    String epIndex = tag[j].substring(3);
                                     String.valueOf(epIndex); AppUtils.log();
                                    item.setEpisodeNumber(epIndex);
                                }
                            }
                        } else if (tags.contains("ep-")) {
                            String epIndex = tags.substring(3);
                             String.valueOf(epIndex); AppUtils.log();
                            item.setEpisodeNumber(epIndex);
                        }
                    }

                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
