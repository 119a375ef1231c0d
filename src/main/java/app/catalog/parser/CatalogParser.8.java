package app.catalog.parser;

import ae.admedia.majid.emag.R;

import android.content.Context;
import app.model.CastModel;
import app.model.ContentListModel;
import app.model.MediaItem;
import lib.content.ContentItem;
import lib.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one catalog response into display sections. Sections are read in a fixed order: programs,
 * videos, movies, songs, fillers, series, authors. A section's list goes into the map only after
 * its whole array has been read. A JSONException inside one section therefore drops that section
 * and every later one, while the sections already put stay in the map.
 */
public class CatalogParser {

    /**
     * Parses the "results" object of a catalog response into content lists keyed by their
     * localized section title. On malformed JSON the entries parsed so far are returned.
     */
    public static HashMap<String, List<ContentItem>> parseCatalog(Context context,
                                                                  String responseText) {
        // This map is returned on every path, so callers get an empty map rather than null for
        // unparsable text or a response without "results".
        HashMap<String, List<ContentItem>> map = MapFactory.createMap();
        try {
            // Throws JSONException for text that is not a JSON object, which jumps to the catch
            // below with nothing added.
            JSONObject mainObject = new JSONObject(responseText);
            // A response without "results" is not treated as an error; the map simply comes back
            // empty.
            if (mainObject.has("results")) {
                // getJSONObject throws if "results" holds anything other than an object, such as
                // an array or a string, which also ends in an empty map.
                JSONObject resultsObject = mainObject.getJSONObject("results");

                // The instanceof test lets "programs" arrive as a non-array value, such as an
                // empty object or false, without aborting the parse. The section is then left out
                // of the map.
                if (resultsObject.has("programs") && resultsObject.get
                        ("programs") instanceof JSONArray) {
                    JSONArray jsonArray = resultsObject.getJSONArray("programs");
                    ArrayList<ContentItem> programs = new ArrayList<>();
                    // An empty array runs no iterations and leaves the list empty, so the section
                    // is not added.
                    for (int index = 0; index < jsonArray.length(); index++) {

                        // Each element must be a JSON object. getJSONObject throws on anything
                        // else, which stops the parse here and loses this section and all that
                        // follow.
                        JSONObject singleObj = jsonArray.getJSONObject(index);
                        MediaItem modelSection = new MediaItem();
                        // Programs, movies and series all set this flag on the items they build.
                        // Videos, songs, fillers and authors do not.
                        modelSection.setSearchResult(true);

                        // The total is read from the results object, not from this element, so
                        // every item in the section carries the same server-side count. That count
                        // can differ from the size of the list built here, because inactive items
                        // are dropped below.
                        if (resultsObject.has("programs_total")) {
                            modelSection.setTotalItems(resultsObject.getString("programs_total"));
                        }

                        // Every field read is guarded by has() because getString throws
                        // JSONException for a missing key, and a single throw would end the whole
                        // parse.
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
                            modelSection.setESchedule(singleObj.getString("eschedule"));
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
                        // Only items whose active value equals "yes" exactly are kept. A null or
                        // any other text, including "Yes" or "YES", drops the item. The null check
                        // comes first so equals is never called on null.
                        if (modelSection.getActive() != null && modelSection.getActive().equals("yes")) {
                            programs.add(modelSection);
                        }
                    }
                    // An empty section is never put into the map, so a present key always maps to
                    // a non-empty list.
                    if (programs.size() > 0) {
                        // The key is the localized section title. The same response can therefore
                        // produce different keys when the app runs in different languages.
                        map.put(context.getString(R.string.str_program), programs);
                    }
                }

                // Videos are read only when the value is an array; any other type skips the
                // section without an exception.
                if (resultsObject.has("videos")) {
                    if (resultsObject.get("videos") instanceof JSONArray) {

                        JSONArray jsonArray = resultsObject.getJSONArray("videos");
                        ArrayList<ContentItem> videos = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {

                            // Same rule as for programs: an element that is not an object throws
                            // and ends the parse.
                            JSONObject singleObj = jsonArray.getJSONObject(index);

                            ContentListModel.ContentDetails modelSection = new ContentListModel
                                    .ContentDetails();

                            // As with programs, the section total from the results object is
                            // stamped on every item.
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

                            // tags starts empty so that an item with no "tags" field still passes
                            // the trailer check below and is kept.
                            String epNum = "";
                            String tags = "";
                            if (singleObj.has("tags")) {
                                tags = singleObj.getString("tags");

                                // Tags form a comma-separated list, and each token is checked on
                                // its own. When several tokens contain "ep-", each match
                                // overwrites the episode number, so the last one wins.
                                if (tags.contains(",")) {
                                    String[] latter_array = tags.split(",");
                                    for (int counter = 0; counter < latter_array.length;
                                         counter++) {
                                        if
                                        (latter_array[counter].contains("ep-")) {
                                            // substring(3) always cuts exactly three characters
                                            // from the front of the token. The result is the bare
                                            // number only when the token starts with "ep-"; for
                                            // example, "ep-12" gives "12".
                                            epNum = latter_array[counter].substring(3);
                                            epNum = String.valueOf(epNum);
                                            AppUtils.trace();
                                            modelSection.setEpisodeNumber(epNum);
                                        }
                                    }
                                } else {
                                    // Without a comma the whole tags string is treated as one
                                    // token, with the same three-character cut: "ep-7" gives "7".
                                    if (tags.contains("ep-")) {
                                        epNum = tags.substring(3);
                                        epNum = String.valueOf(epNum);
                                        AppUtils.trace();
                                        modelSection.setEpisodeNumber(epNum);
                                    }
                                }
                            }

                            //Do not add Trailers to the list
                            if (!tags.equals("Trailer")) {
                                // The check compares the whole tags string, so only an item whose
                                // tags are exactly "Trailer" is left out. "Trailer,ep-1" or
                                // "trailer" stays in the list.
                                videos.add(modelSection);
                            }
                        }
                        // Like every other section, videos are added only when at least one item
                        // survived the filter.
                        if (videos.size() > 0) {
                            map.put(context.getString(R.string.str_videos), videos);
                        }
                    }

                }
                // Movies use the same model and field set as programs, plus total_durations and
                // the nested "video" object.
                if (resultsObject.has("movies")) {
                    if (resultsObject.get("movies") instanceof JSONArray) {
                        AppUtils.trace();

                        JSONArray jsonArray = resultsObject.getJSONArray("movies");
                        ArrayList<ContentItem> movies = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {

                            // An element that is not an object throws here and ends the parse, as
                            // in the other sections.
                            JSONObject singleObj = jsonArray.getJSONObject(index);
                            MediaItem modelSection = new MediaItem();
                            modelSection.setSearchResult(true);

                            // The movies total is stamped on every movie, whether or not the movie
                            // passes the active check below.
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
                                modelSection.setESchedule(singleObj.getString("eschedule"));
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
                            if (singleObj.has("total_durations")) {
                                modelSection.setTotalDurations(singleObj.getString
                                        ("total_durations"));
                            }
                            // The nested "video" object is read after the top-level fields. A
                            // "premium" value inside it therefore replaces any top-level "premium"
                            // already set on the item. The vip value is read only from this nested
                            // object.
                            if (singleObj.has("video")) {
                                // A "video" value that is not an object is ignored instead of
                                // making getJSONObject throw.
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
                            // Same filter as programs: only items whose active value is exactly
                            // "yes" are collected.
                            if (modelSection.getActive() != null && modelSection.getActive().equals("yes")) {
                                movies.add(modelSection);
                            }
                        }
                        movies.size();
                        AppUtils.trace();

                    }

                }
                // Songs use the same model and field set as videos, including the episode number
                // taken from tags.
                if (resultsObject.has("songs")) {
                    if (resultsObject.get("songs") instanceof JSONArray) {
                        AppUtils.trace();
                        JSONArray jsonArray = resultsObject.getJSONArray("songs");
                        ArrayList<ContentItem> songs = new ArrayList<ContentItem>();
                        for (int index = 0; index < jsonArray.length(); index++) {

                            JSONObject singleObj = jsonArray.getJSONObject(index);

                            ContentListModel.ContentDetails modelSection = new ContentListModel
                                    .ContentDetails();

                            // The songs total is stamped on every song item.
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

                            // Here tags is local to this block, because songs do not test it after
                            // the episode lookup.
                            if (singleObj.has("tags")) {
                                String tags = singleObj.getString("tags");

                                // Same token rules as for videos: a comma splits the list, and the
                                // last token containing "ep-" sets the episode number.
                                if (tags.contains(",")) {
                                    String[] latter_array = tags.split(",");
                                    for (int counter = 0; counter < latter_array.length;
                                         counter++) {
                                        if
                                        (latter_array[counter].contains("ep-")) {
                                            // Cuts the first three characters of the token, so
                                            // "ep-3" gives "3".
                                            epNum = latter_array[counter].substring(3);
                                            epNum = String.valueOf(epNum);
                                            AppUtils.trace();
                                            modelSection.setEpisodeNumber(epNum);
                                        }
                                    }
                                } else {
                                    if (tags.contains("ep-")) {
                                        // Single-token case, with the same cut: "ep-9" gives "9".
                                        epNum = tags.substring(3);
                                        epNum = String.valueOf(epNum);
                                        AppUtils.trace();
                                        modelSection.setEpisodeNumber(epNum);
                                    }
                                }
                            }
                            // Songs have neither a trailer check nor an active check, so every
                            // element that parses becomes an entry.
                            songs.add(modelSection);
                            songs.size();
                            AppUtils.trace();
                        }
                        // Songs with no elements, or with an empty array, leave no key in the map.
                        if (songs.size() > 0) {
                            map.put(context.getString(R.string.str_songs), songs);
                        }
                    }

                }

                // Fillers use the same model and field set as videos and follow the same tag
                // rules.
                if (resultsObject.has("fillers")) {
                    if (resultsObject.get("fillers") instanceof JSONArray) {
                        JSONArray jsonArray = resultsObject.getJSONArray("fillers");
                        ArrayList<ContentItem> fillers = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject singleObj = jsonArray.getJSONObject(index);
                            ContentListModel.ContentDetails modelSection = new ContentListModel
                                    .ContentDetails();

                            // The fillers total is stamped on every filler item.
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
                            // An item with no "tags" field keeps the empty string here and so
                            // passes the trailer check.
                            if (singleObj.has("tags")) {
                                tags = singleObj.getString("tags");

                                // A comma splits the list. Each token containing "ep-" overwrites
                                // the episode number, so the last such token wins.
                                if (tags.contains(",")) {
                                    String[] latter_array = tags.split(",");
                                    for (int counter = 0; counter < latter_array.length;
                                         counter++) {
                                        if
                                        (latter_array[counter].contains("ep-")) {
                                            // Drops three characters from the token, so "ep-20"
                                            // gives "20".
                                            epNum = latter_array[counter].substring(3);
                                            epNum = String.valueOf(epNum);
                                            AppUtils.trace();
                                            modelSection.setEpisodeNumber(epNum);
                                        }
                                    }
                                } else {
                                    if (tags.contains("ep-")) {
                                        // Single-token case: "ep-5" gives "5".
                                        epNum = tags.substring(3);
                                        epNum = String.valueOf(epNum);
                                        AppUtils.trace();
                                        modelSection.setEpisodeNumber(epNum);
                                    }
                                }

                            }
                            //Do not add Trailers to the list
                            if (!tags.equals("Trailer")) {
                                // Only an item whose tags are exactly "Trailer" is left out. Any
                                // other tags value, including one that merely contains "Trailer",
                                // keeps the item.
                                fillers.add(modelSection);
                            }
                        }
                        // The fillers list is put under the str_filters title resource.
                        if (fillers.size() > 0) {
                            map.put(context.getString(R.string.str_filters), fillers);
                        }

                    }

                }

                // Series use the same model and field set as programs, except that "exclusive" is
                // not read.
                if (resultsObject.has("series")) {
                    if (resultsObject.get("series") instanceof JSONArray) {
                        JSONArray jsonArray = resultsObject.getJSONArray("series");
                        ArrayList<ContentItem> series = new ArrayList<ContentItem>();

                        for (int index = 0; index < jsonArray.length(); index++) {

                            // An element that is not an object throws here and ends the parse,
                            // losing series and authors.
                            JSONObject singleObj = jsonArray.getJSONObject(index);
                            MediaItem modelSection = new MediaItem();
                            modelSection.setSearchResult(true);

                            // The series total is stamped on every series item.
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
                                modelSection.setESchedule(singleObj.getString("eschedule"));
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

                            // Same filter as programs and movies: only items whose active value is
                            // exactly "yes" are kept.
                            if (modelSection.getActive() != null && modelSection.getActive().equals("yes")) {
                                series.add(modelSection);
                            }

                        }
                        // An empty series list, whether from an empty array or from every item
                        // failing the active check, adds no key.
                        if (series.size() > 0) {
                            map.put(context.getString(R.string.str_series), series);
                        }
                    }

                }

                // This "authors" array sits in the results object. It is a different field from
                // the per-item "authors" string stored on programs, movies and series.
                if (resultsObject.has("authors")) {
                    if (resultsObject.get("authors") instanceof JSONArray) {
                        ArrayList<ContentItem> authorsList = new ArrayList<>();

                        JSONArray jsonArray = resultsObject.getJSONArray("authors");

                        // Authors go through no active check and no trailer check, so every
                        // element that is an object becomes an entry.
                        for (int author = 0; author < jsonArray.length(); author++) {
                            JSONObject singleObj = jsonArray.getJSONObject(author);
                            CastModel castModel = new CastModel();

                            // The authors total is stamped on every cast entry, as in the other
                            // sections.
                            if (resultsObject.has("authors_total"))
                                castModel.setTotalItems(resultsObject.getString("authors_total"));
                            if (singleObj.has("id"))
                                castModel.setId(singleObj.getString("id"));

                            // The plain "fullname" and "description" fields go to setNameAr and
                            // setDescriptionAr. The "_en" fields go to setNameEn and
                            // setDescriptionEn.
                            if (singleObj.has("fullname"))
                                castModel.setNameAr(singleObj.getString("fullname"));

                            if (singleObj.has("fullname_en"))
                                castModel.setNameEn(singleObj.getString("fullname_en"));

                            if (singleObj.has("description"))
                                castModel.setDescriptionAr(singleObj.getString("description"));

                            if (singleObj.has("description_en"))
                                castModel.setDescriptionEn(singleObj.getString("description_en"));

                            // The author's "url" field is stored through setImgUrl.
                            if (singleObj.has("url"))
                                castModel.setImgUrl(singleObj.getString("url"));
                            authorsList.add(castModel);
                        }
                        // As with the other sections, authors are added only when the list is
                        // non-empty.
                        if (authorsList.size() > 0) {
                            map.put(context.getString(R.string.str_author), authorsList);
                        }

                    }
                }
            }
        } catch (JSONException je) {
            // Only JSONException is caught here. Any other exception thrown during parsing reaches
            // the caller instead of returning a partial map.
            AppUtils.trace();
            je.printStackTrace();
        }

        // Holds every section completed before any failure. It may be empty, but it is never null.
        return map;
    }
}
