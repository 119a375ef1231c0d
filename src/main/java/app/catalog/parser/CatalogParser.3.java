package app.catalog.parser;

import app.content.ContentItem;
import app.model.LabelModel;
import app.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stateless static helpers that turn catalog JSON into lists of MediaItem. Both methods accept the
 * same root shapes and search the same keys in the same order, so a change to one lookup chain
 * usually belongs in both.
 */
public class CatalogParser {

    // Parses the shows like parseShows, but keeps only the items whose flag is "yes"
    public static List<ContentItem> parseFilteredShows(String jsonString) {
        // Besides the active-flag filter, this method reads vip, total_durations, theme_color and
        // the nested "video" object. It does not read top10, top10_order, top10_in or labels,
        // which parseShows does.
        List<ContentItem> shows = new ArrayList<>();
        try {
            // Determine if the root is a JSONArray or a JSONObject
            Object json = new JSONTokener(jsonString).nextValue();
            JSONArray showsArray = null;
            // Set only when the items come from a "results" array
            boolean isSearch = false;

            // A root that is a bare string, number, boolean or null is neither type. It leaves
            // showsArray null and gives an empty list. The string is parsed a second time below to
            // build the typed value.
            if (json instanceof JSONArray) {
                // Root is a JSONArray, directly wrap it
                showsArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                // Root is a JSONObject, look for the array under the known keys
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("results")) {
                    // The "results" key takes precedence over every other key. When it is present
                    // but holds neither an array nor an object with a "categories" array,
                    // showsArray stays null. The "shows", "data" and "videos" keys are then never
                    // tried, and the result is empty.
                    if (jsonObject.get("results") instanceof JSONArray) {
                        showsArray = jsonObject.getJSONArray("results");
                        isSearch = true;
                    } else {
                        // A "results" value that is neither array nor object makes getJSONObject
                        // throw, and the catch returns an empty list.
                        JSONObject jResults = jsonObject.getJSONObject("results");
                        if (jResults.has("categories")) {
                            if (jResults.get("categories") instanceof JSONArray) {
                                // Category lists leave isSearch false, so only a top-level
                                // "results" array marks items as search results.
                                showsArray = jResults.getJSONArray("categories");
                            }
                        }
                    }
                } else if (jsonObject.has("shows")) {
                    // Unlike the later branches, "shows" is not type-checked first, so a non-array
                    // value throws and yields an empty list.
                    showsArray = jsonObject.getJSONArray("shows");
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    // A "data" object wins over the array branch below. If it has no "shows" key,
                    // the later branches are skipped and the list stays empty.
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
                    // Every element must be a JSON object. Any other element throws and stops the
                    // loop, and the items already collected are returned.
                    JSONObject show = showsArray.getJSONObject(i);

                    // Each element gets a fresh item. An absent key leaves its setter uncalled, so
                    // that field keeps whatever a new MediaItem starts with.
                    MediaItem mediaItem = new MediaItem();

                    // All items from one call share this flag, because isSearch is decided once
                    // for the whole array.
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
                    if (show.has("app_thumbnail")) {
                        // Both img and app_thumbnail go to setImage. When both keys exist, the
                        // app_thumbnail value is kept because it is written later, so reordering
                        // these blocks changes which image the item holds.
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
                        mediaItem.setESchedule(show.getString("eschedule"));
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
                    // A "video" value that is not an object makes getJSONObject throw, which ends
                    // the parse of every remaining show.
                    if (show.has("video")) {
                        // The nested video overrides the premium and vip values
                        JSONObject vObject = show.getJSONObject("video");
                        // These writes must stay after the top-level premium and vip reads,
                        // because the value written last wins. A show with premium both at the top
                        // and inside video ends up with the nested value.
                        if (vObject.has("premium")) {
                            mediaItem.setPremium(vObject.getString("premium"));
                        }

                        if (vObject.has("vip")) {
                            mediaItem.setVip(vObject.getString("vip"));
                        }
                    }
                    // An item is kept only when getActiveFlag() returns exactly "yes", compared
                    // case-sensitively. A null flag or any other value drops it, so the list can
                    // be empty even when every element parses.
                    if (mediaItem.getActiveFlag() != null && mediaItem.getActiveFlag().equals("yes"))
                        shows.add(mediaItem);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught. Because shows is filled as the loop runs, a failure
            // partway returns the items added before it, and the caller cannot tell that partial
            // list from a complete one.
            e.printStackTrace();
        }
        // Never null. Unrecognised or malformed input gives an empty list.
        return shows;
    }

    /**
     * Parses shows from any of the root shapes handled below and returns every element in input
     * order, with no active-flag filter. Returns an empty list, never null, when no array is found
     * or parsing fails at the first element.
     */
    public static List<ContentItem> parseShows(String jsonString) {
        List<ContentItem> shows = new ArrayList<>();
        try {
            // Determine if the root is a JSONArray or a JSONObject
            Object json = new JSONTokener(jsonString).nextValue();
            JSONArray showsArray = null;
            // Set only when the items come from a "results" array
            boolean isSearch = false;

            // Same root handling as parseFilteredShows. A scalar root leaves showsArray null and
            // returns an empty list.
            if (json instanceof JSONArray) {
                // Root is a JSONArray, directly wrap it
                showsArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                // Root is a JSONObject, look for the array under the known keys
                JSONObject jsonObject = new JSONObject(jsonString);
                // "results" is checked first, and when it yields no array, no other key is tried.
                if (jsonObject.has("results")) {
                    if (jsonObject.get("results") instanceof JSONArray) {
                        showsArray = jsonObject.getJSONArray("results");
                        isSearch = true;
                    } else {
                        // A "results" value that is neither array nor object throws here and ends
                        // with an empty list.
                        JSONObject jResults = jsonObject.getJSONObject("results");
                        if (jResults.has("categories")) {
                            if (jResults.get("categories") instanceof JSONArray) {
                                // Category lists keep isSearch false.
                                showsArray = jResults.getJSONArray("categories");
                            }
                        }
                    }
                } else if (jsonObject.has("shows")) {
                    // Not type-checked, so a non-array "shows" value throws.
                    showsArray = jsonObject.getJSONArray("shows");
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    // A "data" object without "shows" leaves the list empty, and the array and
                    // "videos" branches are not tried.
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
                    // A non-object element throws and ends the loop with the items gathered so
                    // far.
                    JSONObject show = showsArray.getJSONObject(i);

                    // Absent keys leave their setters uncalled, so those fields keep MediaItem's
                    // initial values.
                    MediaItem mediaItem = new MediaItem();

                    // One flag for the whole array, decided before the loop.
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
                    if (show.has("app_thumbnail")) {
                        // As in parseFilteredShows, app_thumbnail is written after img and
                        // replaces it when both are present.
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
                    // Here premium and vip come only from top-level keys, because this method
                    // reads no nested "video" object.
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
                        mediaItem.setESchedule(show.getString("eschedule"));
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

                    // Labels are read only when the value is an array. Any other type, or a
                    // missing key, leaves setLabels uncalled, so the item keeps MediaItem's
                    // initial labels rather than an empty list.
                    if (show.has("labels") && show.get("labels") instanceof JSONArray)
                    {
                        JSONArray labels = show.getJSONArray("labels");

                        // An empty labels array still results in setLabels with an empty list.
                        List<ContentItem> labelsList = new ArrayList<>();
                        for (int j = 0; j < labels.length(); j++) {
                            // Each label must be a JSON object. Any other element throws and ends
                            // the parse of this show and all later ones, not just this label.
                            JSONObject showLabel = labels.getJSONObject(j);

                            LabelModel labelModel = new LabelModel();
                            if (showLabel.has("id")) {
                                labelModel.setValue(showLabel.getString("id"));
                            }
                            if (showLabel.has("user_id")) {
                                labelModel.setValue(showLabel.getString("user_id"));
                            }
                            if (showLabel.has("name")) {
                                labelModel.setValue(showLabel.getString("name"));
                            }

                            if (showLabel.has("image")) {
                                labelModel.setValue(showLabel.getString("image"));
                            }

                            // A label is added even when none of its keys are present, so the list
                            // length always equals the array length.
                            labelsList.add(labelModel);

                        }
                        mediaItem.setLabels(labelsList);
                    }

                    // Added unconditionally, unlike the filtered variant, so the output length
                    // matches the number of elements parsed.
                    shows.add(mediaItem);

                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught. A failure partway returns the shows added before it.
            e.printStackTrace();
        }
        return shows;
    }

}
