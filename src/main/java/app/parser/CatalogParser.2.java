package app.parser;

import ae.admedia.majid.emag.R;

import android.content.Context;

import app.model.Actor;
import app.model.MediaItem;
import content.model.ContentItem;
import core.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogParser {
    // Turns a JSON catalog response into lists of programs, movies, series and authors,
    // keyed by their localized section title. On a parse error the sections read so far are returned.
    public static HashMap<String, List<ContentItem>> parseCatalog(Context context, String content) {
        // The map is created outside the try block so the catch branch can return the sections
        // already stored. The caller always gets a map, never null, and it is empty when nothing
        // parsed.
        HashMap<String, List<ContentItem>> map = MapFactory.newHashMap();
        try {
            // Input that is not a JSON object, including a top-level array or malformed text,
            // throws here and yields an empty map.
            JSONObject root = new JSONObject(content);
            // Checking the type first means a key holding null, an object or a string skips the
            // section instead of throwing. Calling getJSONArray on such a value would raise
            // JSONException and abort every later section.
            if (root.has("programs") && (root.get("programs") instanceof JSONArray)) {
                JSONArray programsArray = root.getJSONArray("programs");
                ArrayList programs = new ArrayList();
                for (int i = 0; i < programsArray.length(); i++) {
                    // A non-object element makes getJSONObject throw, which ends the whole parse.
                    // Items already parsed for this section are lost because the list is only put
                    // into the map after the loop. Later sections (movies, series, authors) are
                    // not read either.
                    JSONObject programJson = programsArray.getJSONObject(i);
                    MediaItem program = new MediaItem();
                    // Every program, movie and series built here is flagged as a search result.
                    // Author entries below are not.
                    program.setSearchResult(true);
                    // The total comes from the root object, not from the item, so every item in
                    // the section carries the same value. With "programs_total": 40 and three
                    // items, all three hold "40". The total is skipped when the key is absent.
                    if (root.has("programs_total")) {
                        // getString coerces numbers and booleans to their text, so a total sent as
                        // 40 is stored as "40". Every field below is read the same way.
                        program.setTotal(root.getString("programs_total"));
                    }
                    // Each key is optional; when it is missing the setter is not called and the
                    // field keeps whatever MediaItem holds by default. No item is rejected for
                    // missing fields, not even id.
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
                        // This reads the item's own "authors" field as text. If the server sends
                        // an array or object there, getString stores its JSON text. This is
                        // unrelated to the root-level "authors" section parsed at the end.
                        program.setAuthors(programJson.getString("authors"));
                    }
                    if (programJson.has("cover")) {
                        program.setCover(programJson.getString("cover"));
                    }
                    if (programJson.has("app_cover")) {
                        program.setAppCover(programJson.getString("app_cover"));
                    }
                    if (programJson.has("thumbnail")) {
                        program.setThumbnail(programJson.getString("thumbnail"));
                    }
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
                        program.setESchedule(programJson.getString("eschedule"));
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
                    // theme_color is read twice; the second read overwrites the first with the
                    // same value.
                    if (programJson.has("theme_color")) {
                        program.setThemeColor(programJson.getString("theme_color"));
                    }
                    // only items flagged "yes" are listed
                    if (program.getActive() != null && program.getActive().equals("yes")) {
                        programs.add(program);
                    }
                }
                // Empty sections are never stored, so a missing key means "no active items", not
                // an empty list. This also holds when every item was dropped by the active check.
                if (programs.size() > 0) {
                    // The key is a localized resource string, so it follows the Context's current
                    // locale. Callers must look sections up with the same getString call. If two
                    // of these strings were equal in some locale, a later section would replace
                    // the earlier one under that key.
                    map.put(context.getString(R.string.str_program), programs);
                }
            }
            // Movies are parsed only after programs finished without error. They read the same
            // keys as programs, except subscription, plus total_durations.
            if (root.has("movies") && (root.get("movies") instanceof JSONArray)) {
                JSONArray moviesArray = root.getJSONArray("movies");
                ArrayList movies = new ArrayList();
                for (int i = 0; i < moviesArray.length(); i++) {
                    JSONObject movieJson = moviesArray.getJSONObject(i);
                    MediaItem movie = new MediaItem();
                    movie.setSearchResult(true);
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
                        movie.setESchedule(movieJson.getString("eschedule"));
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
                    // total_durations is read only for movies. Programs and series built here
                    // never receive it.
                    if (movieJson.has("total_durations")) {
                        movie.setTotalDurations(movieJson.getString("total_durations"));
                    }
                    // The same case-sensitive "yes" check as for programs decides whether a movie
                    // is kept.
                    if (movie.getActive() != null && movie.getActive().equals("yes")) {
                        movies.add(movie);
                    }
                }
                if (movies.size() > 0) {
                    map.put(context.getString(R.string.str_movies), movies);
                }
            }
            // Series read the same keys as programs up to fav_type. exclusive, subscription,
            // theme_color and total_durations are not read for series.
            if (root.has("series") && (root.get("series") instanceof JSONArray)) {
                JSONArray seriesArray = root.getJSONArray("series");
                ArrayList seriesList = new ArrayList();
                for (int i = 0; i < seriesArray.length(); i++) {
                    JSONObject seriesJson = seriesArray.getJSONObject(i);
                    MediaItem series = new MediaItem();
                    series.setSearchResult(true);
                    // As with the other sections, series_total is copied from the root onto every
                    // series item.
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
                        series.setESchedule(seriesJson.getString("eschedule"));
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
                    // The same case-sensitive "yes" check decides whether a series is kept.
                    if (series.getActive() != null && series.getActive().equals("yes")) {
                        seriesList.add(series);
                    }
                }
                if (seriesList.size() > 0) {
                    map.put(context.getString(R.string.str_series), seriesList);
                }
            }
            // Authors are parsed last, so any JSONException in an earlier section means no authors
            // are returned.
            if (root.has("authors") && (root.get("authors") instanceof JSONArray)) {
                ArrayList authors = new ArrayList();
                JSONArray authorsArray = root.getJSONArray("authors");
                for (int i = 0; i < authorsArray.length(); i++) {
                    JSONObject authorJson = authorsArray.getJSONObject(i);
                    Actor actor = new Actor();
                    // authors_total is taken from the root and repeated on each Actor, as with the
                    // media totals.
                    if (root.has("authors_total")) {
                        actor.setTotal(root.getString("authors_total"));
                    }
                    if (authorJson.has("id")) {
                        actor.setId(authorJson.getString("id"));
                    }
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
                    if (authorJson.has("url")) {
                        actor.setUrl(authorJson.getString("url"));
                    }
                    // Unlike the media sections, authors have no active filter. Every author
                    // object is added, even one with no id or name.
                    authors.add(actor);
                }
                if (authors.size() > 0) {
                    map.put(context.getString(R.string.str_author), authors);
                }
            }
            // Sections are stored in parse order, but HashMap iteration order does not follow
            // insertion. Callers that need programs, movies, series, authors in that order must
            // impose it themselves.
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning the partly filled map hides the error from the caller. The only trace of
            // it is the stack trace printed above.
            return map;
        }
    }
}
