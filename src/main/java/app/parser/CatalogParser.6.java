package app.parser;

import app.content.ContentItem;
import app.model.MediaItem;
import app.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class turns a two-level catalog response into lists of MediaItem grouped by inner key. Each
 * field is read with getString and copied only when its key is present, so an absent key leaves
 * that setter uncalled.
 */
public class CatalogParser {
    // Two-level JSON object: outer key -> inner key -> { "count", "data": [items] }
    public static HashMap<String, List<ContentItem>> parseGroupedItems2(String responseString) {
        // The result is keyed by the inner key alone, and the outer key is dropped. When two outer
        // objects hold the same inner key, only the list iterated last is kept in the map.
        HashMap<String, List<ContentItem>> parsedList = MapFactory.newHashMap();
        // One try covers the whole walk, so any JSONException stops parsing and the groups stored
        // so far are returned. A bad item late in the response still yields a partial map, and
        // text that fails at the start yields an empty one.
        try {
            // This throws when the text is not a JSON object, for example a top-level array. The
            // catch then returns an empty map.
            JSONObject jsonObject = new JSONObject(responseString);
            Iterator<?> levelOneKeys = jsonObject.keys();
            while (levelOneKeys.hasNext()) {
                String levelOneKey = (String) levelOneKeys.next();
                // Outer values that are not objects are skipped instead of failing the parse; this
                // covers arrays, strings, numbers and JSON null. A key taken from keys() is always
                // present, so the instanceof test does the filtering.
                if (!jsonObject.has(levelOneKey) || !(jsonObject.get(levelOneKey) instanceof JSONObject))
                    continue;
                JSONObject levelOneObject = jsonObject.getJSONObject(levelOneKey);
                Iterator<?> levelTwoKeys = levelOneObject.keys();
                while (levelTwoKeys.hasNext()) {
                    String levelTwoKey = (String) levelTwoKeys.next();
                    // The same rule applies one level down: only object values become groups.
                    if (!levelOneObject.has(levelTwoKey) || !(levelOneObject.get(levelTwoKey) instanceof JSONObject))
                        continue;
                    JSONObject secondObject = levelOneObject.getJSONObject(levelTwoKey);
                    // A group without a data array is skipped entirely, even when it has a count.
                    if (secondObject.has("data") && (secondObject.get("data")) instanceof JSONArray) {
                        JSONArray dataItemsArray = secondObject.getJSONArray("data");
                        // Items keep the order of the data array.
                        List<ContentItem> orderedList = new ArrayList<>();
                        for (int i = 0; i < dataItemsArray.length(); i++) {
                            // Every element of data must be an object. A string or number here
                            // throws and ends the whole parse, not just this group.
                            JSONObject item = dataItemsArray.getJSONObject(i);
                            // A new item is made per element. Only fields whose keys are present
                            // are set, and the rest keep whatever a new MediaItem starts with.
                            MediaItem contentItem = new MediaItem();

                            // count is read from the group, not the item, so every item in the
                            // same group gets the same value.
                            if (secondObject.has("count")) {
                                contentItem.setCount(secondObject.getString("count"));
                            }
                            if (item.has("id")) {
                                contentItem.setId(item.getString("id"));
                            }
                            if (item.has("source_id")) {
                                contentItem.setSourceId(item.getString("source_id"));
                            }
                            if (item.has("title")) {
                                contentItem.setTitle(item.getString("title"));
                            }
                            // This is read after title, so title_ar wins when both keys are
                            // present.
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
                            // Four keys write the image field, and the last one present wins: img,
                            // app_thumbnail, image, then img again. With all four present the item
                            // keeps img. With only app_thumbnail and image present it keeps image.
                            // app_thumbnail is used only when neither img nor image exists.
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
                            // This writes the same field as img and image; see the precedence note
                            // at the first img read.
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
                            // This overrides app_thumbnail and is itself overridden by the img
                            // read that follows.
                            if (item.has("image")) {
                                contentItem.setImage(item.getString("image"));
                            }
                            // This repeats the earlier img read so that img outranks app_thumbnail
                            // and image. Removing it would change which picture an item keeps.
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
                            if(contentItem.getActiveFlag()!=null&&contentItem.getActiveFlag().equals("yes"))
                            orderedList.add(contentItem);


                        }
                        // An empty group is left out of the map rather than stored as an empty
                        // list. This happens when data is an empty array or when every item is
                        // filtered out, and callers then see the key as absent.
                        if (orderedList.size() > 0) {
                            parsedList.put(levelTwoKey, orderedList);
                        }
                    }

                }

            }

        } catch (JSONException e) {
            // The error is only printed, and the caller gets no signal of it. A failed parse
            // cannot be told apart from an empty catalog.
            e.printStackTrace();

        }
        return parsedList;
    }



}
