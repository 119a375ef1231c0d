package app.catalog.parser;

import ae.admedia.majid.emag.R;

import android.content.Context;
import app.content.ContentItem;
import app.model.CastModel;
import app.model.ContentListModel;
import app.model.MediaItem;
import app.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper that turns a catalog JSON response into ContentItem lists. It holds no fields,
 * so parseCategories can be called from any thread for which the passed Context may resolve
 * strings.
 */
public class CatalogParser {

    /**
     * Parses one catalog response into lists keyed by category label. The map may hold programs,
     * videos, movies, songs, fillers, series and authors. Each key is the string resolved from the
     * context's resources at call time, so the key text follows the current locale, and callers
     * must look entries up through the same resources. A section gets a key only if at least one
     * item survives its filter. Unparseable input yields an empty map, and a failure part way
     * through yields whatever sections were finished before it. Items are added in array order.
     */
    public static HashMap<String, List<ContentItem>> parseCategories(final Context pContext, String pResponse) {
        // Filled in section order, one put per non-empty section. Callers should not rely on
        // iteration order.
        HashMap<String, List<ContentItem>> lResultsMap = MapFactory.newMap();

        try {
            // Throws JSONException for a null, empty or non-object response, which the catch below
            // turns into an empty map.
            JSONObject jsonObject = new JSONObject(pResponse);
            List<ContentItem> itemList;
            JSONArray programsArray;
            int index;
            // A key that is present but not an array, such as an object or a string, is skipped
            // without error, and that section gets no map entry. The other sections follow the
            // same rule through nested checks.
            if(jsonObject.has("programs") && jsonObject.get("programs") instanceof JSONArray) {
                programsArray = jsonObject.getJSONArray("programs");
                itemList = new ArrayList<>();
                for(index = 0; index < programsArray.length(); ++index) {
                    // getJSONObject throws if an element is not an object. That aborts this
                    // section and every section after it, not just this element.
                    JSONObject programJson = programsArray.getJSONObject(index);
                    MediaItem item = new MediaItem();
                    // Program entries are built as MediaItem with the series flag set. Movies
                    // below are flagged the same way, so the flag does not tell programs, movies
                    // and series apart. Only the map key does.
                    item.setSeries(true);

                    // The section total is read from the top-level object, not from the program
                    // entry, so every item in this list carries the same total value.
                    if(jsonObject.has("programs_total")) {
                        item.setTotal(jsonObject.getString("programs_total"));
                    }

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
                       item.setIschannel(programJson.getString("ischannel"));
                    }

                    if(programJson.has("smartTV")) {
                       item.setSmartTv(programJson.getString("smartTV"));
                    }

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
                       item.setRadio(programJson.getString("is_radio"));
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

                    // Only entries whose publish value is exactly "yes" are kept. The match is
                    // case-sensitive, so "Yes" or "1" are dropped. An entry with no publish key
                    // leaves the value unset and is dropped as well.
                    if(item.getPublish() != null && item.getPublish().equals("yes")) {
                        itemList.add(item);
                    }
                }

                // An empty array, or one where nothing passed the publish filter, adds no key.
                // Callers see a missing key rather than an empty list.
                if(itemList.size() > 0) {
                    // The key is a localized resource string, so this entry can only be found with
                    // a key resolved the same way. If two of the label resources resolve to the
                    // same text, the later section's put replaces the earlier list.
                    lResultsMap.put(pContext.getString(R.string.str_program), itemList);
                }
            }

            // Videos, songs and fillers are built as ContentListModel.ContentDetails rather than
            // MediaItem. They are kept unless their tags mark them as a trailer, and they have no
            // publish filter.
            if(jsonObject.has("videos")) {
                if(jsonObject.get("videos") instanceof JSONArray) {
                    JSONArray videosItems = jsonObject.getJSONArray("videos");
                    // The shared itemList is replaced here rather than cleared. The programs list
                    // already stored in the map keeps its items.
                    itemList = new ArrayList<>();
                    for(index = 0; index < videosItems.length(); ++index) {
                        JSONObject itemJson = videosItems.getJSONObject(index);

                        // A new model per element, so fields left unset here keep that class's
                        // defaults rather than values from a previous item.
                        ContentListModel.ContentDetails lObject = new ContentListModel.ContentDetails();

                        // As with programs, the total comes from the top-level "videos_total" and
                        // is copied onto every video item.
                        if(jsonObject.has("videos_total")) {
                            lObject.setTotal(jsonObject.getString("videos_total"));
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

                        // Only the presence of hide_dates is checked. Its value is never read, and
                        // whenever the key exists the stored value is always "0".
                        if(itemJson.has("hide_dates")) {
                            lObject.setHideDates("0");
                        }

                        if(itemJson.has("show_title_ar")) {
                           lObject.setShowTitleAr(itemJson.getString("show_title_ar"));
                        }

                        if(itemJson.has("show_title_en")) {
                            String showTitleEn = itemJson.getString("show_title_en");
                        }

                        // The empty default means an item without tags gets no episode and still
                        // passes the trailer check below.
                        String tags = "";
                        if (itemJson.has("tags")) {
                            tags = itemJson.getString("tags");

                            // the episode number follows the three-character "ep-" tag prefix
                            if (tags.contains(",")) {
                                // split keeps inner empty tokens, so "a,,ep-3" still reaches
                                // "ep-3". Trailing empty tokens are dropped by split, which does
                                // not matter here.
                                String[] tagSplit = tags.split(",");
                                for (int j = 0; j < tagSplit.length; j++) {
                                    if (tagSplit[j].contains("ep-")) {
                                        // The cut is by position, not at the match: contains()
                                        // finds "ep-" anywhere in the token, but text is always
                                        // dropped from index 3. "ep-12" gives "12", but a token
                                        // with a leading space such as " ep-4" gives "-4". Tokens
                                        // are not trimmed after the split, so episode tags must
                                        // come straight after a comma. When several tokens carry
                                        // the marker, each call overwrites the last, so
                                        // "ep-1,ep-2" ends with episode "2".
                                        String episodeNumber = tagSplit[j].substring(3);
                                        String.valueOf(episodeNumber);
                                        DebugLog.log();
                                        lObject.setEpisode(episodeNumber);
                                    }
                                }
                            } else if (tags.contains("ep-")) {
                                // This is the no-comma case, where the whole tags value is one
                                // token. "ep-7" gives "7". The same positional cut applies, so the
                                // value must start with "ep-" to yield a clean number.
                                String episodeNumber = tags.substring(3);
                                String.valueOf(episodeNumber);
                                DebugLog.log();
                                lObject.setEpisode(episodeNumber);
                            }
                        }

                        // The match is against the whole tags string, exact and case-sensitive.
                        // "Trailer" alone is dropped, but "Trailer,ep-2" or "trailer" are kept. An
                        // item with no tags key keeps the empty default and is always kept.
                        if(!tags.equals("Trailer")) {
                            itemList.add(lObject);
                        }
                    }

                    if(itemList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_videos), itemList);
                    }
                }
            }

            // Movies use the same MediaItem field mapping and publish filter as programs. They
            // also read total_durations, which programs and series do not.
            if(jsonObject.has("movies")) {
                if(jsonObject.get("movies") instanceof JSONArray) {
                    JSONArray videosItems = jsonObject.getJSONArray("movies");
                    // A fresh list per section, so the earlier lists already stored in the map are
                    // not affected.
                    itemList = new ArrayList<>();
                    for(index = 0; index < videosItems.length(); ++index) {
                        JSONObject itemJson = videosItems.getJSONObject(index);

                        MediaItem item = new MediaItem();
                        item.setSeries(true);

                        // The same top-level "movies_total" is copied onto every movie item.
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
                           item.setIschannel(itemJson.getString("ischannel"));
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
                           item.setRadio(itemJson.getString("is_radio"));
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

                        if(itemJson.has("total_durations")) {
                           item.setTotalDurations(itemJson.getString("total_durations"));
                        }

                        // The publish gate is the same as for programs: exact "yes", or the movie
                        // is left out.
                        if(item.getPublish() != null && item.getPublish().equals("yes")) {
                            itemList.add(item);
                        }
                    }

                    // No "movies" key is added when no movie passed the publish filter.
                    if(itemList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_movies), itemList);
                    }
                }
            }

            // Songs are parsed like videos, with the same ContentDetails fields, episode
            // extraction and trailer rule. Only the total key and the map label differ.
            if(jsonObject.has("songs")) {
                if(jsonObject.get("songs") instanceof JSONArray) {
                    JSONArray videosItems = jsonObject.getJSONArray("songs");
                    itemList = new ArrayList<>();
                    for(index = 0; index < videosItems.length(); ++index) {
                        JSONObject itemJson = videosItems.getJSONObject(index);

                        ContentListModel.ContentDetails lObject = new ContentListModel.ContentDetails();

                        // The top-level "songs_total" is copied onto each song item.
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

                        // The value of hide_dates is ignored. Presence alone stores "0".
                        if(itemJson.has("hide_dates")) {
                            lObject.setHideDates("0");
                        }

                        String tags = "";
                        if (itemJson.has("tags")) {
                            tags = itemJson.getString("tags");

                            // The rule matches videos: the last token containing "ep-" sets the
                            // episode, cut at index 3, so "pop,ep-9" gives "9".
                            if (tags.contains(",")) {
                                String[] tagSplit = tags.split(",");
                                for (int j = 0; j < tagSplit.length; j++) {
                                    if (tagSplit[j].contains("ep-")) {
                                        String episodeNumber = tagSplit[j].substring(3);
                                        String.valueOf(episodeNumber);
                                        DebugLog.log();
                                        lObject.setEpisode(episodeNumber);
                                    }
                                }
                            } else if (tags.contains("ep-")) {
                                // A single tag such as "ep-5" gives "5". It must start with "ep-"
                                // for the cut at index 3 to land on the number.
                                String episodeNumber = tags.substring(3);
                                String.valueOf(episodeNumber);
                                DebugLog.log();
                                lObject.setEpisode(episodeNumber);
                            }
                        }

                        // Only a tags value that is exactly "Trailer" is excluded. Mixed tag lists
                        // and items without tags stay in the list.
                        if(!tags.equals("Trailer")) {
                            itemList.add(lObject);
                        }
                    }

                    if(itemList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_songs), itemList);
                    }
                }
            }

            // Fillers are read like videos but collected in their own list. They are stored under
            // the str_filters label.
            if(jsonObject.has("fillers")) {
                if(jsonObject.get("fillers") instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.getJSONArray("fillers");
                    // A separate list for fillers. An empty result adds no key.
                    List<ContentItem> fillersList = new ArrayList<ContentItem>();
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject fillerJson = jsonArray.getJSONObject(i);

                        ContentListModel.ContentDetails lObject = new ContentListModel.ContentDetails();

                        // The top-level "fillers_total" is copied onto each filler item.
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

                        // As elsewhere, only the presence of hide_dates matters, and the stored
                        // value is always "0".
                        if(fillerJson.has("hide_dates")) {
                            lObject.setHideDates("0");
                        }

                        String tags = "";
                        if(fillerJson.has("tags")) {
                            tags = fillerJson.getString("tags");

                            // Fillers have only the comma branch. A tags value with no comma, such
                            // as a bare "ep-7", sets no episode here, though videos and songs
                            // would set "7" for the same input.
                            if(tags.contains(",")) {
                                String[] tagSplit = tags.split(",");
                                for (int j = 0; j < tagSplit.length; j++) {
                                    if (tagSplit[j].contains("ep-")) {
                                        String episodeNumber = tagSplit[j].substring(3);
                                        String.valueOf(episodeNumber);
                                        DebugLog.log();
                                        lObject.setEpisode(episodeNumber);
                                    }
                                }
                            }
                        }

                        // The trailer rule is the same as for videos and songs: only a tags value
                        // exactly equal to "Trailer" is left out, and an item without tags is
                        // kept.
                        if(!tags.equals("Trailer")) {
                            fillersList.add(lObject);
                        }
                    }

                    if(fillersList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_filters), fillersList);
                    }
                }
            }

            // Series entries use the MediaItem mapping and the publish filter. They read neither
            // exclusive nor theme_color, so those stay unset on series items.
            if(jsonObject.has("series")) {
                if(jsonObject.get("series") instanceof JSONArray) {
                    JSONArray seriesArray = jsonObject.getJSONArray("series");
                    // Series collect into their own list. Nothing here touches the shared itemList
                    // used by earlier sections.
                    List<ContentItem> seriesList = new ArrayList<ContentItem>();
                    for(int i = 0; i < seriesArray.length(); i++) {
                        JSONObject seriesJson = seriesArray.getJSONObject(i);
                        MediaItem lContentItem = new MediaItem();
                        lContentItem.setSeries(true);

                        // The top-level "series_total" is copied onto each series item.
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
                           lContentItem.setIschannel(seriesJson.getString("ischannel"));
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
                           lContentItem.setRadio(seriesJson.getString("is_radio"));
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

                        // Only series whose publish value is exactly "yes" are kept. A missing
                        // publish key drops the entry.
                        if(lContentItem.getPublish() != null && lContentItem.getPublish().equals("yes")) {
                            seriesList.add(lContentItem);
                        }
                    }

                    // An empty or fully unpublished series array adds no key.
                    if(seriesList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_series), seriesList);
                    }
                }
            }

            // Authors are parsed into CastModel with no publish or tag filter. Every object in the
            // array is kept, even one with none of the known keys.
            if(jsonObject.has("authors")) {
                if(jsonObject.get("authors") instanceof JSONArray) {
                    List<ContentItem> lList = new ArrayList<ContentItem>();
                    JSONArray authorsArray = jsonObject.getJSONArray("authors");

                    for(int i = 0; i < authorsArray.length(); i++) {
                        JSONObject authorJson = authorsArray.getJSONObject(i);
                        CastModel lAuthorModel = new CastModel();

                        // The top-level "authors_total" goes into setTotalItems on each author,
                        // which is a different setter from the setTotal used for media items.
                        if(jsonObject.has("authors_total")) {
                            lAuthorModel.setTotalItems(jsonObject.getString("authors_total"));
                        }

                        if(authorJson.has("id")) {
                            lAuthorModel.setId(authorJson.getString("id"));
                        }

                        if(authorJson.has("fullname")) {
                            // The plain "fullname" and "description" keys are stored as the Arabic
                            // fields. Only the "_en" keys fill the English ones.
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

                        // The author's "url" is stored as the image URL.
                        if(authorJson.has("url")) {
                            lAuthorModel.setImgUrl(authorJson.getString("url"));
                        }

                        // The author is added unconditionally, so the list length always equals
                        // the array length unless an element fails to parse.
                        lList.add(lAuthorModel);
                    }

                    // The key is added only if the authors array had at least one element.
                    if(lList.size() > 0) {
                        lResultsMap.put(pContext.getString(R.string.str_author), lList);
                    }
                }
            }
        } catch (JSONException pJSONException) {
            // Any JSONException ends the whole parse here, not just the current item. This
            // includes malformed input, an array element that is not an object, or a failed
            // getString. Sections already put into the map stay, and later sections are never
            // read. Callers can therefore get a partial map with no sign of the failure beyond the
            // printed stack trace.
            pJSONException.printStackTrace();
        }

        // The map is never null. On any failure it holds only the sections completed before the
        // exception.
        return lResultsMap;
    }
}
