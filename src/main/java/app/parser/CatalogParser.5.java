package app.parser;

import app.model.Category;
import app.model.Category2;
import app.model.Gallery;
import app.model.MediaItem;
import common.content.ContentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns catalog JSON into Category2 lists. Every field is read with getString and stored as a
 * string, including numbers and flags. Absent keys are skipped, leaving the model's defaults.
 */
public class CatalogParser {

    /**
     * Parses a category list given either as a bare array, as {"data": [...]}
     * or as {"data": {"categories": [...]}}.
     */
    public static ArrayList<Category2> parseCategories2(String jsonString) {
        // Returned even on failure, so callers get a list, never null.
        ArrayList<Category2> categoryList = new ArrayList<>();
        try {
            JSONArray categories = null;

            // nextValue reads just the first token to decide whether the top level is an array or
            // an object. The full string is then parsed again in the matching branch.
            Object json = new JSONTokener(jsonString).nextValue();
            if (json instanceof JSONArray) {
                categories = new JSONArray(jsonString);

            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);

                // An object "data" without "categories" leaves the list null, which yields an
                // empty result rather than an error.
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("categories")) {
                        categories = data.getJSONArray("categories");
                    }
                } else if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                    categories = jsonObject.getJSONArray("data");

                }
            }
            // Null here means the input had none of the three accepted shapes, so an empty list is
            // returned.
            if (categories != null) {
                for (int i = 0; i < categories.length(); i++) {
                    // Every element must be a JSON object; anything else throws and ends the parse
                    // through the catch below.
                    JSONObject categoryJson = categories.getJSONObject(i);
                    Category2 category = new Category2();
                    // Category fields are optional; each setter runs only when its key is present.
                    if (categoryJson.has("id")) {
                        category.setId(categoryJson.getString("id"));
                    }
                    if (categoryJson.has("title_ar")) {
                        category.setTitleAr(categoryJson.getString("title_ar"));
                    }
                    if (categoryJson.has("title_en")) {
                        category.setTitleEn(categoryJson.getString("title_en"));
                    }
                    if (categoryJson.has("type")) {
                        category.setType(categoryJson.getString("type"));
                    }
                    if (categoryJson.has("api")) {
                        category.setApi(categoryJson.getString("api"));
                    }
                    if (categoryJson.has("load_more")) {
                        category.setLoadMore(categoryJson.getString("load_more"));
                    }
                    // "items" is used only when it is a JSON array. If it is missing or has any
                    // other type, setItems is never called for this category.
                    if (categoryJson.has("items") && categoryJson.get("items") instanceof JSONArray) {
                        JSONArray items = categoryJson.getJSONArray("items");
                        ArrayList<ContentItem> mediaItems = new ArrayList<>();

                        // The child-item shape depends on the category type. "custom_categories"
                        // (any letter case) yields nested Category entries with only id and
                        // titles. Every other type yields MediaItem entries. This check
                        // dereferences the type, so it relies on "type" having been set above.
                        if (category.getType().equalsIgnoreCase("custom_categories")) {

                            for (int j = 0; j < items.length(); j++) {
                                JSONObject itemJson = items.getJSONObject(j);
                                Category mediaItem = new Category();
                                if (itemJson.has("id")) {
                                    mediaItem.setId(itemJson.getString("id"));
                                }
                                if (itemJson.has("title_ar")) {
                                    mediaItem.setTitleAr(itemJson.getString("title_ar"));
                                }
                                if (itemJson.has("title_en")) {
                                    mediaItem.setTitleEn(itemJson.getString("title_en"));
                                }
                                if (itemJson.has("featured")) {
                                    itemJson.getString("featured");
                                }
                                if (itemJson.has("thumbnail")) {
                                    itemJson.getString("thumbnail");
                                }
                                // Nested categories in a "custom_categories" list are always kept;
                                // no active-flag filter applies to them.
                                mediaItems.add(mediaItem);
                            }

                        } else {
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject itemJson = items.getJSONObject(j);
                                MediaItem mediaItem = new MediaItem();
                                // Each item carries its parent category's type, so it can be
                                // handled without the Category2 it came from.
                                mediaItem.setCategoryType(category.getType());
                                if (itemJson.has("id")) {
                                    mediaItem.setId(itemJson.getString("id"));
                                }
                                if (itemJson.has("source_id")) {
                                    mediaItem.setSourceId(itemJson.getString("source_id"));
                                }
                                if (itemJson.has("title")) {
                                    mediaItem.setTitle(itemJson.getString("title"));
                                }
                                if (itemJson.has("title_ar")) {
                                    // "title_ar" is read after "title", so it wins when both are
                                    // present. "issue_title" further down overrides both.
                                    mediaItem.setTitle(itemJson.getString("title_ar"));
                                }
                                if (itemJson.has("title_en")) {
                                    mediaItem.setTitleEn(itemJson.getString("title_en"));
                                }
                                if (itemJson.has("description_ar")) {
                                    mediaItem.setDescriptionAr(itemJson.getString("description_ar"));
                                }
                                if (itemJson.has("description_en")) {
                                    mediaItem.setDescriptionEn(itemJson.getString("description_en"));
                                }
                                if (itemJson.has("supplier")) {
                                    mediaItem.setSupplier(itemJson.getString("supplier"));
                                }
                                if (itemJson.has("synapsis")) {
                                    mediaItem.setSynapsis(itemJson.getString("synapsis"));
                                }
                                if (itemJson.has("alias")) {
                                    mediaItem.setAlias(itemJson.getString("alias"));
                                }
                                if (itemJson.has("year")) {
                                    mediaItem.setYear(itemJson.getString("year"));

                                }
                                if (itemJson.has("facebook")) {
                                    mediaItem.setFacebook(itemJson.getString("facebook"));
                                }
                                if (itemJson.has("twitter")) {
                                    mediaItem.setTwitter(itemJson.getString("twitter"));
                                }
                                if (itemJson.has("instagram")) {
                                    mediaItem.setInstagram(itemJson.getString("instagram"));
                                }
                                if (itemJson.has("youtube")) {
                                    mediaItem.setYoutube(itemJson.getString("youtube"));
                                }
                                if (itemJson.has("tags")) {
                                    mediaItem.setTags(itemJson.getString("tags"));
                                }
                                if (itemJson.has("parent_id")) {
                                    mediaItem.setParentId(itemJson.getString("parent_id"));
                                }
                                if (itemJson.has("authors")) {
                                    mediaItem.setAuthors(itemJson.getString("authors"));
                                }
                                if (itemJson.has("img")) {
                                    mediaItem.setImage(itemJson.getString("img"));
                                }
                                if (itemJson.has("cover")) {
                                    mediaItem.setCover(itemJson.getString("cover"));

                                }
                                if (itemJson.has("app_cover")) {
                                    mediaItem.setAppCover(itemJson.getString("app_cover"));
                                }
                                if (itemJson.has("thumbnail")) {
                                    mediaItem.setThumbnail(itemJson.getString("thumbnail"));
                                }
                                if (itemJson.has("app_thumbnail")) {
                                    mediaItem.setImage(itemJson.getString("app_thumbnail"));
                                }
                                if (itemJson.has("atv_thumbnail")) {
                                    mediaItem.setAtvThumbnail(itemJson.getString("atv_thumbnail"));
                                }
                                if (itemJson.has("atv_square")) {
                                    mediaItem.setAtvSquare(itemJson.getString("atv_square"));
                                }
                                if (itemJson.has("icon")) {
                                    mediaItem.setIcon(itemJson.getString("icon"));
                                }
                                if (itemJson.has("app_icon")) {
                                    mediaItem.setAppIcon(itemJson.getString("app_icon"));
                                }
                                if (itemJson.has("icon_cat")) {
                                    mediaItem.setIconCat(itemJson.getString("icon_cat"));
                                }
                                if (itemJson.has("bg")) {
                                    mediaItem.setBg(itemJson.getString("bg"));
                                }
                                if (itemJson.has("ischannel")) {
                                    mediaItem.setIsChannel(itemJson.getString("ischannel"));
                                }
                                if (itemJson.has("smartTV")) {
                                    mediaItem.setSmartTv(itemJson.getString("smartTV"));
                                }
                                if (itemJson.has("publish")) {
                                    mediaItem.setPublish(itemJson.getString("publish"));
                                }
                                if (itemJson.has("featured")) {
                                    mediaItem.setFeatured(itemJson.getString("featured"));
                                }
                                if (itemJson.has("premium")) {
                                    mediaItem.setPremium(itemJson.getString("premium"));
                                }

                                if (itemJson.has("geo_countries")) {
                                    mediaItem.setGeoCountries(itemJson.getString("geo_countries"));
                                }
                                if (itemJson.has("geo_status")) {
                                    mediaItem.setGeoStatus(itemJson.getString("geo_status"));
                                }
                                if (itemJson.has("channel_id")) {
                                    mediaItem.setChannelId(itemJson.getString("channel_id"));
                                }
                                if (itemJson.has("order")) {
                                    mediaItem.setOrder(itemJson.getString("order"));
                                }
                                if (itemJson.has("schedule")) {
                                    mediaItem.setSchedule(itemJson.getString("schedule"));
                                }
                                if (itemJson.has("eschedule")) {
                                    mediaItem.setEschedule(itemJson.getString("eschedule"));
                                }
                                if (itemJson.has("deleted")) {
                                    mediaItem.setDeleted(itemJson.getString("deleted"));
                                }
                                if (itemJson.has("create_time")) {
                                    mediaItem.setCreateTime(itemJson.getString("create_time"));
                                }
                                if (itemJson.has("update_time")) {
                                    mediaItem.setUpdateTime(itemJson.getString("update_time"));
                                }
                                if (itemJson.has("user_id")) {
                                    mediaItem.setUserId(itemJson.getString("user_id"));
                                }
                                if (itemJson.has("geo_zone")) {
                                    mediaItem.setGeoZone(itemJson.getString("geo_zone"));
                                }
                                if (itemJson.has("player_id")) {
                                    mediaItem.setPlayerId(itemJson.getString("player_id"));
                                }
                                if (itemJson.has("genre_id")) {
                                    mediaItem.setGenreId(itemJson.getString("genre_id"));
                                }
                                if (itemJson.has("default_event")) {
                                    mediaItem.setDefaultEvent(itemJson.getString("default_event"));
                                }
                                if (itemJson.has("public_event")) {
                                    mediaItem.setPublicEvent(itemJson.getString("public_event"));
                                }
                                if (itemJson.has("meta_keywords")) {
                                    mediaItem.setMetaKeywords(itemJson.getString("meta_keywords"));
                                }
                                if (itemJson.has("ended")) {
                                    mediaItem.setEnded(itemJson.getString("ended"));
                                }
                                if (itemJson.has("production_year")) {
                                    mediaItem.setProductionYear(itemJson.getString("production_year"));

                                }
                                if (itemJson.has("language")) {
                                    mediaItem.setLanguage(itemJson.getString("language"));
                                }
                                if (itemJson.has("is_radio")) {
                                    mediaItem.setIsRadio(itemJson.getString("is_radio"));
                                }
                                if (itemJson.has("sync_cat_id")) {
                                    mediaItem.setSyncCatId(itemJson.getString("sync_cat_id"));
                                }
                                if (itemJson.has("sync_cat_type")) {
                                    mediaItem.setSyncCatType(itemJson.getString("sync_cat_type"));
                                }
                                if (itemJson.has("group_id")) {
                                    mediaItem.setGroupId(itemJson.getString("group_id"));
                                }
                                if (itemJson.has("parental_guide")) {
                                    mediaItem.setParentalGuide(itemJson.getString("parental_guide"));
                                }
                                if (itemJson.has("display_resolution")) {
                                    mediaItem.setDisplayResolution(itemJson.getString("display_resolution"));
                                }
                                if (itemJson.has("ch_id")) {
                                    mediaItem.setChId(itemJson.getString("ch_id"));
                                }
                                if (itemJson.has("seasons_count")) {
                                    mediaItem.setSeasonsCount(itemJson.getString("seasons_count"));
                                }
                                if (itemJson.has("faved_id")) {
                                    mediaItem.setFavedId(itemJson.getString("faved_id"));
                                }
                                if (itemJson.has("fav_type")) {
                                    mediaItem.setFavType(itemJson.getString("fav_type"));
                                }
                                if (itemJson.has("exclusive")) {
                                    mediaItem.setExclusive(itemJson.getString("exclusive"));
                                }
                                if (itemJson.has("coming_soon")) {
                                    mediaItem.setComingSoon(itemJson.getString("coming_soon"));
                                }


                                if (itemJson.has("vip")) {
                                    mediaItem.setVip(itemJson.getString("vip"));
                                }


                                if (itemJson.has("total_durations")) {
                                    mediaItem.setTotalDurations(itemJson.getString("total_durations"));
                                }


                                if (itemJson.has("subscription")) {
                                    mediaItem.setSubscription(itemJson.getString("subscription"));
                                }

                                if (itemJson.has("theme_color")) {
                                    mediaItem.setThemeColor(itemJson.getString("theme_color"));
                                }

                                if (itemJson.has("issue_img")) {
                                    mediaItem.setIssueImg(itemJson.getString("issue_img"));
                                }
                                if (itemJson.has("breif")) {
                                    mediaItem.setBrief(itemJson.getString("breif"));
                                }
                                if (itemJson.has("price")) {
                                    mediaItem.setPrice(itemJson.getString("price"));
                                }
                                if (itemJson.has("issue_date")) {
                                    mediaItem.setIssueDate(itemJson.getString("issue_date"));
                                }

                                // The image is written by four keys in this order: "img",
                                // "app_thumbnail", "image", "img". Because "img" is applied again
                                // here, it wins whenever present. Otherwise "image" beats
                                // "app_thumbnail".
                                if (itemJson.has("image")) {
                                    mediaItem.setImage(itemJson.getString("image"));
                                }
                                if (itemJson.has("img")) {
                                    mediaItem.setImage(itemJson.getString("img"));
                                }
                                if (itemJson.has("external_link")) {
                                    mediaItem.setExternalLink(itemJson.getString("external_link"));
                                }


                                if (itemJson.has("vid_id")) {
                                    mediaItem.setVidId(itemJson.getString("vid_id"));
                                }
                                if (itemJson.has("vid_title_ar")) {
                                    mediaItem.setVidTitleAr(itemJson.getString("vid_title_ar"));
                                }
                                if (itemJson.has("vid_title_en")) {
                                    mediaItem.setVidTitleEn(itemJson.getString("vid_title_en"));
                                }
                                if (itemJson.has("vid_description_ar")) {
                                    mediaItem.setVidDescriptionAr(itemJson.getString("vid_description_ar"));
                                }
                                if (itemJson.has("vid_description_en")) {
                                    mediaItem.setVidDescriptionEn(itemJson.getString("vid_description_en"));
                                }
                                if (itemJson.has("vid_img")) {
                                    mediaItem.setVidImg(itemJson.getString("vid_img"));
                                }
                                if (itemJson.has("vid_recorder_date")) {
                                    mediaItem.setVidRecorderDate(itemJson.getString("vid_recorder_date"));
                                }

                                if (itemJson.has("playback_url")) {
                                    mediaItem.setPlaybackUrl(itemJson.getString("playback_url"));
                                }


                                // "issue_id" replaces any "id" read earlier, so issue entries are
                                // identified by their issue id.
                                if (itemJson.has("issue_id")) {
                                    mediaItem.setId(itemJson.getString("issue_id"));
                                }
                                if (itemJson.has("issue_title")) {
                                    mediaItem.setTitle(itemJson.getString("issue_title"));

                                }
                                // "issue_breif" overrides "breif" when both appear. Both key
                                // spellings must match the payload as written.
                                if (itemJson.has("issue_breif")) {
                                    mediaItem.setBrief(itemJson.getString("issue_breif"));

                                }
                                if (itemJson.has("request_issue")) {
                                    itemJson.getString("request_issue");

                                }


                                if (itemJson.has("issue_page")) {
                                    mediaItem.setIssuePage(itemJson.getString("issue_page"));

                                }
                                if (itemJson.has("item_purchase_id")) {
                                    mediaItem.setItemPurchaseId(itemJson.getString("item_purchase_id"));

                                }


                                if (itemJson.has("force_register")) {
                                    mediaItem.setForceRegister(itemJson.getString("force_register"));

                                }


                                // The instanceof check lets a non-array "gallery" pass silently
                                // instead of throwing from getJSONArray.
                                if (itemJson.has("gallery") && itemJson.get("gallery") instanceof JSONArray) {
                                    JSONArray gallery = itemJson.getJSONArray("gallery");
                                    ArrayList<ContentItem> galleryImages = new ArrayList<>();
                                    // gallery images are collected in reverse order
                                    for (int k = gallery.length() - 1; k >= 0; k--) {
                                        JSONObject galleryJson = gallery.getJSONObject(k);
                                        Gallery.GalleryImage galleryImage = new Gallery.GalleryImage();
                                        if (galleryJson.has("id")) {
                                            galleryJson.getString("id");
                                        }
                                        if (galleryJson.has("issue_id")) {
                                            galleryJson.getString("issue_id");
                                        }
                                        if (galleryJson.has("image_url")) {
                                            galleryImage.setImageUrl(galleryJson.getString("image_url"));
                                        }
                                        if (galleryJson.has("image_order")) {
                                            galleryJson.getString("image_order");
                                        }
                                        galleryImages.add(galleryImage);
                                    }

                                    // The gallery is attached only when "gallery" is an array.
                                    // With three images a, b, c it is stored as c, b, a. Only
                                    // image_url is copied into each GalleryImage.
                                    mediaItem.setGallery(galleryImages);

                                }

                                // Items of non-"custom_categories" categories are kept only when
                                // the category type is "custom_issue" (any letter case) or the
                                // item's active flag is exactly "yes" (case-sensitive). Any other
                                // item is parsed in full and then dropped, so a category can end
                                // up with an empty item list.
                                if (category.getType().equalsIgnoreCase("custom_issue") ||
                                        (mediaItem.getActiveFlag() != null && mediaItem.getActiveFlag().equals("yes"))) {
                                    mediaItems.add(mediaItem);
                                }
                            }
                        }
                        // The list is set even when empty, so a category with an "items" array
                        // always has non-null items afterwards.
                        category.setItems(mediaItems);
                    }
                    categoryList.add(category);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryList;
    }

}
