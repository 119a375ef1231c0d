package app.parser;

import android.text.TextUtils;

import app.model.Gallery;
import app.model.MediaItem;
import core.content.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CatalogParser {

    // Accepts a bare array or an object wrapping it under "results", "results.categories",
    // "shows", "data", "data.shows" or "videos".
    public static List<ContentItem> parseItems2(String json, String section) {
        JSONArray response = null;
        ArrayList<ContentItem> list = new ArrayList<ContentItem>();
        boolean fromResults = false;
        try {

            // Reads only the first value to decide between array and object. Empty input throws
            // and yields an empty list. A bare string, number or boolean matches neither branch,
            // so the result is also empty.
            Object jsonObject = new JSONTokener(json).nextValue();
            if (jsonObject instanceof JSONArray) {
                response = new JSONArray(json);
            } else if (jsonObject instanceof JSONObject) {
                JSONObject obj = new JSONObject(json);
                // The wrappers are tried in this order and the first key found wins. An object
                // with both "results" and "shows" is read only through "results".
                if (obj.has("results")) {
                    if ((obj.get("results") instanceof JSONArray)) {
                        response = obj.getJSONArray("results");
                        // fromResults is true only for a top-level "results" array. Every item in
                        // the list carries the same flag.
                        fromResults = true;
                    } else {
                        // A "results" value that is neither an array nor an object makes
                        // getJSONObject throw, giving an empty list. An object without a
                        // "categories" array leaves response null, which also gives an empty list.
                        obj = obj.getJSONObject("results");
                        if (obj.has("categories") && (obj.get("categories") instanceof JSONArray)) {
                            response = obj.getJSONArray("categories");
                        }
                    }
                } else if (obj.has("shows")) {
                    // Unlike the other branches, this does not check the type first. A "shows"
                    // value that is not an array throws, and the whole result is empty.
                    response = obj.getJSONArray("shows");
                } else if (obj.has("data") && obj.get("data") instanceof JSONObject) {
                    obj = obj.getJSONObject("data");
                    // A "data" object without "shows" gives an empty list. The "data" array branch
                    // below is not tried in that case.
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
                    // Every element must be a JSON object. Any other element throws and ends the
                    // loop, keeping only the items already added.
                    JSONObject currentCategory = response.getJSONObject(i);

                    MediaItem catalogCategory = new MediaItem();
                    // The section is stored unchanged on every item, null included, and it is
                    // tested again in the filter at the end.
                    catalogCategory.setSection(section);
                    catalogCategory.setFromResults(fromResults);

                    if (currentCategory.has("id")) {
                        // getString turns any non-null value into text, so numeric ids arrive as
                        // strings, e.g. 42 becomes "42". A JSON null becomes the text "null".
                        catalogCategory.setId(currentCategory.getString("id"));
                    }
                    if (currentCategory.has("source_id")) {
                        catalogCategory.setSourceId(currentCategory.getString("source_id"));
                    }

                    // The title is set three times in order: "title", then "title_ar", then
                    // "issue_title". The last key present wins.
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

                    // The key "synapsis" must match the payload spelling exactly. Only the setter
                    // uses "Synopsis".
                    if (currentCategory.has("synapsis")) {
                        catalogCategory.setSynopsis(currentCategory.getString("synapsis"));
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

                    // The image is set four times. The order is "img", then "app_thumbnail", then
                    // "image", then "img" again. Whenever "img" exists it wins, because it is
                    // written last. Otherwise "image" beats "app_thumbnail".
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

                    if (currentCategory.has("issue_img")) {
                        catalogCategory.setIssueImg(currentCategory.getString("issue_img"));
                    }

                    // The key "breif" must match the payload spelling. "issue_breif" below
                    // overwrites this value when present.
                    if (currentCategory.has("breif")) {
                        catalogCategory.setBrief(currentCategory.getString("breif"));
                    }

                    if (currentCategory.has("price")) {
                        catalogCategory.setPrice(currentCategory.getString("price"));
                    }

                    if (currentCategory.has("issue_date")) {
                        catalogCategory.setIssueDate(currentCategory.getString("issue_date"));
                    }

                    if (currentCategory.has("image")) {
                        catalogCategory.setImage(currentCategory.getString("image"));
                    }

                    if (currentCategory.has("img")) {
                        catalogCategory.setImage(currentCategory.getString("img"));
                    }

                    if (currentCategory.has("external_link")) {
                        catalogCategory.setExternalLink(currentCategory.getString("external_link"));
                    }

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

                    // "issue_id" overwrites the id set from "id", so issue payloads are keyed by
                    // their issue id.
                    if (currentCategory.has("issue_id")) {
                        catalogCategory.setId(currentCategory.getString("issue_id"));
                    }

                    if (currentCategory.has("issue_title")) {
                        catalogCategory.setTitle(currentCategory.getString("issue_title"));
                    }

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
                    // The gallery is set only when "gallery" is an array. Any other value,
                    // including JSON null, leaves it unset.
                    if (currentCategory.has("gallery") && (currentCategory.get("gallery") instanceof JSONArray)) {
                        JSONArray jsonGallery = currentCategory.getJSONArray("gallery");
                        // The list is typed as ContentItem but holds GalleryImage objects. Only
                        // image_url is copied to each one.
                        ArrayList<ContentItem> galleryList = new ArrayList<>();

                        // Gallery entries are read in reverse order
                        for (int ll = jsonGallery.length() - 1; ll >= 0; ll--) {

                            // Each gallery element must be an object. Any other element throws out
                            // of the whole parse, not just the gallery.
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

                            // An entry without "image_url" still adds a GalleryImage with no URL.
                            // The gallery size therefore always equals the array length.
                            galleryList.add(galleryImage);
                        }
                        catalogCategory.setGallery(galleryList);
                    }

                    // An item is kept if any one of these holds: status is exactly "yes"; the
                    // title is non-empty and not the text "null" (what getString gives for a JSON
                    // null); or the section is "custom_issue", ignoring case. In the
                    // "custom_issue" section every item is kept. Elsewhere, an item without a
                    // usable title or a "yes" status is dropped without notice.
                    if ((catalogCategory.getStatus() != null && catalogCategory.getStatus().equals("yes")) || (!TextUtils.isEmpty(catalogCategory.getTitle()) && !catalogCategory.getTitle().equalsIgnoreCase("null")) || (!TextUtils.isEmpty(section) && section.equalsIgnoreCase("custom_issue")))
                        list.add(catalogCategory);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed. The caller cannot tell a failed parse from an empty
            // catalog.
            e.printStackTrace();
        }

        return list;
    }

}
