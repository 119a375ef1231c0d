package app.parser;

import app.content.ContentItem;
import app.model.Gallery;
import app.model.MediaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the issue response into a Gallery model. Only the "data" object is read: the issue fields,
 * the "gallery" image array and the "related_issues" array.
 */
public class CatalogParser {

    // Parses one issue JSON document into a Gallery, with its gallery images and related issues.
    public static Gallery parseIssue(String strJSON) {
        // Created outside the try so that something is always returned. On a parse error the
        // caller gets whatever fields were set before the failure, or an empty Gallery if the
        // failure came first.
        Gallery mGallery = new Gallery();
        // One try covers the whole document. The first JSONException, for example a non-object
        // element in either array, stops parsing at that point. Every later field and list stays
        // unset.
        try {
            JSONObject jResponse = new JSONObject(strJSON);

            // Without "data" nothing is parsed and an empty Gallery is returned.
            if (jResponse.has("data")) {
                JSONObject jObject = jResponse.getJSONObject("data");

                // A missing "issue" does not stop parsing. The gallery images and related issues
                // are still read from "data".
                if (jObject.has("issue")) {
                    JSONObject jIssue = jObject.getJSONObject("issue");

                    String tmp = "";

                    // The id from "id" is provisional. It is overwritten further down when
                    // "issue_id" is present, so the order of these two blocks decides which key
                    // wins.
                    if (jIssue.has("id")) {
                        tmp = jIssue.getString("id");
                        mGallery.setId(tmp);
                    }

                    if (jIssue.has("user_id")) {
                        tmp = jIssue.getString("user_id");
                    }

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

                    if (jIssue.has("issue_date")) {
                        tmp = jIssue.getString("issue_date");
                        mGallery.setIssueDate(tmp);
                    }

                    if (jIssue.has("price")) {
                        tmp = jIssue.getString("price");
                        mGallery.setPrice(tmp);
                    }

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

                    // Runs after the "id" block on purpose, so "issue_id" takes precedence. If
                    // both keys are present the Gallery ends up with the "issue_id" value.
                    if (jIssue.has("issue_id")) {
                        tmp = jIssue.getString("issue_id");
                        mGallery.setId(tmp);
                    }

                    if (jIssue.has("fav_type")) {
                        tmp = jIssue.getString("fav_type");
                        mGallery.setFavType(tmp);
                    }

                    if (jIssue.has("issue_continue_reading_page")) {
                        tmp = jIssue.getString("issue_continue_reading_page");
                        mGallery.setContinueReadingPage(tmp);
                    }
                    if (jIssue.has("item_purchase_id")) {
                        tmp = jIssue.getString("item_purchase_id");
                        mGallery.setItemPurchaseId(tmp);
                    }
                    if (jIssue.has("force_register")) {
                        tmp = jIssue.getString("force_register");
                        mGallery.setForceRegister(tmp);
                    }

                }

                // The type check means a "gallery" value that is null, an object or a string is
                // skipped rather than throwing. A throw there would also lose "related_issues".
                if (jObject.has("gallery") && jObject.get("gallery") instanceof JSONArray) {
                    JSONArray jGallery = jObject.getJSONArray("gallery");

                    ArrayList<ContentItem> lGalleris = new ArrayList<ContentItem>();
                    // Walks the array from last to first, so the stored list is in reverse JSON
                    // order. For example, images [a, b, c] become [c, b, a]. "image_order" is not
                    // used to sort.
                    for (int lI = jGallery.length() - 1; lI >= 0; lI--) {
                        // Throws if an element is not a JSON object. Because setGalleries is
                        // called only after the loop, one bad element leaves the gallery list
                        // unset and skips related issues.
                        JSONObject jo = jGallery.getJSONObject(lI);
                        // Only the image URL is copied onto the item. An element without
                        // "image_url" still yields an Image with no URL.
                        Gallery.Image item = new Gallery.Image();

                        String tmp = "";

                        if (jo.has("id")) {
                            tmp = jo.getString("id");
                        }

                        if (jo.has("issue_id")) {
                            tmp = jo.getString("issue_id");
                        }

                        if (jo.has("image_url")) {
                            tmp = jo.getString("image_url");
                            item.setImageUrl(tmp);
                        }

                        if (jo.has("image_order")) {
                            tmp = jo.getString("image_order");
                        }

                        // Every element is kept, with no filtering, so the list length always
                        // equals the array length.
                        lGalleris.add(item);
                    }
                    // Set whenever "gallery" is an array, even an empty one. Here the Gallery gets
                    // an empty list. Related issues, below, are set only when non-empty.
                    mGallery.setGalleries(lGalleris);
                }

                // Same type guard as for "gallery": a non-array value is ignored instead of
                // aborting the parse.
                if (jObject.has("related_issues") && jObject.get("related_issues") instanceof JSONArray) {
                    JSONArray jArray = jObject.getJSONArray("related_issues");

                    ArrayList<ContentItem> lMediaItems = new ArrayList<ContentItem>();
                    // Forward order, so related issues keep the order they have in the JSON,
                    // unlike the gallery images.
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

                        // Only a fallback. When "title_ar" is also present it overwrites this
                        // value in the next block.
                        if (jo.has("title")) {
                            tmp = jo.getString("title");
                            item.setTitle(tmp);
                        }

                        // Writes the same title field as "title", so the Arabic title wins
                        // whenever both keys exist. The English title goes to its own field below.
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

                        // setImage is written by four keys in this loop: "img" here,
                        // "app_thumbnail", "image", and "img" again. The last one present wins.
                        // The result is "img" if present, else "image", else "app_thumbnail".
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

                        // Stored as the main image, not as a thumbnail. It survives only when
                        // neither "image" nor "img" is present.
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

                        // Read like every other field, but the publish value also decides below
                        // whether the item is kept at all.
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
                            item.setBreif(tmp);
                        }

                        if (jo.has("price")) {
                            tmp = jo.getString("price");
                            item.setPrice(tmp);
                        }

                        if (jo.has("issue_date")) {
                            tmp = jo.getString("issue_date");
                            item.setIssueDate(tmp);
                        }

                        // Overrides "app_thumbnail" but is itself overridden by "img" in the next
                        // block.
                        if (jo.has("image")) {
                            tmp = jo.getString("image");
                            item.setImage(tmp);
                        }

                        // Deliberately repeated after "image" so that "img" has the final say over
                        // the image. Moving or removing either "img" block changes that
                        // precedence.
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

                        // Only items whose publish value is exactly "yes" are kept. The match is
                        // case-sensitive, so "Yes" or "1" is dropped. Items with no "publish" key
                        // are dropped too, since the null check comes first.
                        if (item.getPublish() != null && item.getPublish().equals("yes")) {
                            lMediaItems.add(item);
                        }
                    }
                    // When nothing passes the filter, setRelatedIssues is never called and the
                    // Gallery keeps its existing related-issues value. Callers must handle that
                    // case as well as a non-empty list.
                    if (lMediaItems.size() > 0) {
                        mGallery.setRelatedIssues(lMediaItems);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed, never rethrown. A caller cannot tell malformed JSON from
            // a response that simply lacked these keys, except by inspecting the returned Gallery.
            e.printStackTrace();
        }
        // Never returns null: even malformed JSON, or JSON without "data", yields a Gallery
        // instance.
        return mGallery;
    }

}
