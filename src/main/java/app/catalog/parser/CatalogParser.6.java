package app.catalog.parser;

import app.base.BaseItem;
import app.model.LabelModel;
import app.model.MediaItem;
import app.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the catalog JSON response into MediaItem lists grouped by section title. All methods are
 * static and keep no state between calls.
 */
public class CatalogParser {

    /**
     * Parse data section from given JSON string and returns a {@link HashMap}
     * @param JSONString the string to parse
     * @return a HashMap of title sections with array list of shows inside them
     */
    public static HashMap<String, ArrayList<MediaItem>> parseSections(String JSONString) {
        HashMap<String, ArrayList<MediaItem>> sections = MapFactory.newMap();
        // Any JSONException aborts the whole parse rather than just the current entry. Sections
        // already added stay in the map and are returned, so a malformed element can leave a
        // partial result with no signal to the caller beyond the printed trace.
        try {
            JSONObject rootObj = new JSONObject(JSONString);
            // If "data" is missing or is not an object, such as an array, nothing is parsed and
            // the map comes back empty.
            if (rootObj.has("data") && rootObj.get("data") instanceof JSONObject) {
                JSONObject showsObj = rootObj.getJSONObject("data");
                for (Iterator<String> iter = showsObj.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    // Entries under "data" that are not objects are skipped silently. The key
                    // itself is only used for lookup. The result is keyed by section_title, not by
                    // this key.
                    if (showsObj.has(key) && showsObj.get(key) instanceof JSONObject) {
                        JSONObject showObj = showsObj.getJSONObject(key);

                        if (showObj.has("show") && showObj.get("show") instanceof JSONObject) {
                            JSONObject sInfo = showObj.getJSONObject("show");
                            if (sInfo.has("title_ar")) {
                                String sTitle = sInfo.getString("title_ar");
                            }
                        }

                        // Sections without a section_title all share the empty-string key. Because
                        // put replaces the earlier value, two sections with the same title, or two
                        // untitled ones, keep only the list of whichever was iterated last.
                        String section_title = "";
                        if (showObj.has("section_title")) {
                            section_title = showObj.getString("section_title");
                        }

                        // A section whose "shows" is absent or not an array contributes nothing to
                        // the result.
                        if (showObj.has("shows") && showObj.get("shows") instanceof JSONArray) {
                            JSONArray jsonArray = showObj.getJSONArray("shows");
                            ArrayList<MediaItem> mediaItems = new ArrayList<>();

                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getJSONObject throws if an element of "shows" is not an
                                    // object. That exception ends the whole parse, not just this
                                    // section.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MediaItem item = new MediaItem();

                                    // Every field is optional. A missing key leaves the MediaItem
                                    // at its default value, and each present key is read with
                                    // getString.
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
                                    // Both "img" and "app_thumbnail" are written through setImage.
                                    // Since this line runs later, app_thumbnail replaces img
                                    // whenever both keys are present. Reordering these two blocks
                                    // would flip which one wins.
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
                                    // The publish value is kept as a string. It is compared below
                                    // against "yes" to decide whether the item is kept at all.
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
                                        // Labels are set only when "labels" is an array. Otherwise
                                        // setLabels is never called, and the item keeps whatever
                                        // default MediaItem gives it.
                                        JSONArray labels = jsonObject.getJSONArray("labels");
                                        ArrayList<BaseItem> labelsArray = new ArrayList<>();
                                        for (int l = 0; l < labels.length(); l++) {
                                            // A non-object entry in "labels" throws here and
                                            // aborts the entire parse, like a bad show entry.
                                            JSONObject labelObj = labels.getJSONObject(l);

                                            LabelModel labelModel = new LabelModel();
                                            if (labelObj.has("id"))
                                                labelModel.setId(labelObj.getString("id"));
                                            if (labelObj.has("user_id"))
                                                labelModel.setId(labelObj.getString("user_id"));
                                            if (labelObj.has("name"))
                                                labelModel.setId(labelObj.getString("name"));
                                            if (labelObj.has("image"))
                                                labelModel.setId(labelObj.getString("image"));

                                            // Every label object produces one LabelModel, even
                                            // when none of the expected keys are present.
                                            labelsArray.add(labelModel);
                                        }
                                        item.setLabels(labelsArray);
                                    }
                                    //endregion Labels

                                    if (item.getPublish() != null && item.getPublish().equals("yes"))
                                        mediaItems.add(item);
                                }
                            }

                            // An item is kept only when publish equals "yes" exactly,
                            // case-sensitive; a missing publish drops it. A section whose items
                            // are all unpublished, or whose shows array is empty, is left out, so
                            // every list in the result has at least one item.
                            if (mediaItems.size() > 0)
                                sections.put(section_title, mediaItems);
                        }

                    }
                }
            }

        } catch (JSONException e) {
            // The exception is only printed. The caller gets the partially filled map and cannot
            // tell a failed parse from an empty catalog.
            e.printStackTrace();
        }
        return sections;
    }

}
