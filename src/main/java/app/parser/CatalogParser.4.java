package app.parser;

import app.dialog.AppUtils;

import app.model.MediaItem;

import content.model.ContentItem;

import support.collect.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a catalog JSON response into lists of visible media items, grouped under one label per
 * section key.
 */
public class CatalogParser {
	
	/**
	 * Never returns null. Malformed JSON, a missing or non-object "data", or an empty section all
	 * give an empty map, and a parse error part way through gives the groups built before it.
	 */
	public static HashMap<String, List<ContentItem>> parseGroupedItems(String productsJson) {
		HashMap<String, List<ContentItem>> groupedItems = MapFactory.newHashMap();
		try {
			JSONObject itemJson = new JSONObject(productsJson);
			// Defaults to "" so the type checks below can call equals without a null check when
			// the response has no "type".
			String type = "";
			if(itemJson.has("type"))
				type = itemJson.getString("type");
			// A "data" value that is an array or a plain value is ignored, and the method returns
			// an empty map.
			if(itemJson.has("data") && itemJson.get("data") instanceof JSONObject) {
				JSONObject data = null;
				JSONObject jsonSectionsList = itemJson.getJSONObject("data");
				// a yearly view holds the sections directly, otherwise only the first section is read
				if(type.equals("yearly-view"))
					data = jsonSectionsList;
				else {
					// Only the first key returned by the iterator is used. Any further sections in
					// "data" are never read.
					Iterator<String> sectionsKeys = jsonSectionsList.keys();
					if (sectionsKeys.hasNext()) {
						String sectionKey = sectionsKeys.next();
						// If that first section is not a JSON object, this throws, and the catch
						// below returns the still empty map.
						data = jsonSectionsList.getJSONObject(sectionKey);
					}	
				}
				// An empty "data" object leaves data null, so nothing is grouped.
				if (data == null)
					return groupedItems;
				// Each key under the section becomes one group. An array value gives a list of
				// items, and an object value gives a list of one item.
				Iterator<String> keys = data.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (data.has(key)) {
						if (data.get(key) instanceof JSONArray) {
							JSONArray jsonMediaItems = data.getJSONArray(key);
							List<ContentItem> mediaItems = new ArrayList<ContentItem>();
							JSONObject jsonMediaItem;
							// An empty array adds nothing, and its key is then skipped by the size
							// check below.
							for (int i = 0; i < jsonMediaItems.length(); i++) {
								// Every element must be a JSON object. One other value throws and
								// ends the whole parse, so the groups for later keys are lost.
								jsonMediaItem = jsonMediaItems.getJSONObject(i);
								// A new item is built for every element. A field whose key is
								// absent keeps whatever value MediaItem starts with.
								MediaItem mediaItem = new MediaItem();
								if (jsonMediaItem.has("id"))
									mediaItem.setId(jsonMediaItem.getString("id"));
								if (jsonMediaItem.has("source_id"))
									mediaItem.setSourceId(jsonMediaItem.getString("source_id"));
								if (jsonMediaItem.has("title"))
									mediaItem.setTitle(jsonMediaItem.getString("title"));
								// When both "title" and "title_ar" are present, "title_ar" is set
								// second and replaces "title".
								if (jsonMediaItem.has("title_ar"))
									mediaItem.setTitle(jsonMediaItem.getString("title_ar"));
								if (jsonMediaItem.has("title_en"))
									mediaItem.setTitleEn(jsonMediaItem.getString("title_en"));
								if (jsonMediaItem.has("description_ar"))
									mediaItem.setDescriptionAr(jsonMediaItem.getString("description_ar"));
								if (jsonMediaItem.has("description_en"))
									mediaItem.setDescriptionEn(jsonMediaItem.getString("description_en"));
								if (jsonMediaItem.has("supplier"))
									mediaItem.setSupplier(jsonMediaItem.getString("supplier"));
								if (jsonMediaItem.has("synapsis"))
									mediaItem.setSynopsis(jsonMediaItem.getString("synapsis"));
								if (jsonMediaItem.has("alias"))
									mediaItem.setAlias(jsonMediaItem.getString("alias"));
								if (jsonMediaItem.has("year"))
									mediaItem.setYear(jsonMediaItem.getString("year"));
								if (jsonMediaItem.has("facebook"))
									mediaItem.setFacebook(jsonMediaItem.getString("facebook"));
								if (jsonMediaItem.has("twitter"))
									mediaItem.setTwitter(jsonMediaItem.getString("twitter"));
								if (jsonMediaItem.has("instagram"))
									mediaItem.setInstagram(jsonMediaItem.getString("instagram"));
								if (jsonMediaItem.has("youtube"))
									mediaItem.setYoutube(jsonMediaItem.getString("youtube"));
								if (jsonMediaItem.has("tags"))
									mediaItem.setTags(jsonMediaItem.getString("tags"));
								if (jsonMediaItem.has("parent_id"))
									mediaItem.setParentId(jsonMediaItem.getString("parent_id"));
								if (jsonMediaItem.has("authors"))
									mediaItem.setAuthors(jsonMediaItem.getString("authors"));
								// The image field is written from four keys in this order: "img",
								// "app_thumbnail", "image", then "img" again. The last present key
								// wins, so "img" beats "image", which beats "app_thumbnail". For
								// example {"app_thumbnail":"a","image":"b"} gives "b".
								if (jsonMediaItem.has("img"))
									mediaItem.setImage(jsonMediaItem.getString("img"));
								if (jsonMediaItem.has("cover"))
									mediaItem.setCover(jsonMediaItem.getString("cover"));
								if (jsonMediaItem.has("app_cover"))
									mediaItem.setAppCover(jsonMediaItem.getString("app_cover"));
								if (jsonMediaItem.has("thumbnail"))
									mediaItem.setThumbnail(jsonMediaItem.getString("thumbnail"));
								// This goes to the image field, not the thumbnail field, and it is
								// overwritten by "image" or "img" further down.
								if (jsonMediaItem.has("app_thumbnail"))
									mediaItem.setImage(jsonMediaItem.getString("app_thumbnail"));
								if (jsonMediaItem.has("atv_thumbnail"))
									mediaItem.setAtvThumbnail(jsonMediaItem.getString("atv_thumbnail"));
								if (jsonMediaItem.has("atv_square"))
									mediaItem.setAtvSquare(jsonMediaItem.getString("atv_square"));
								if (jsonMediaItem.has("icon"))
									mediaItem.setIcon(jsonMediaItem.getString("icon"));
								if (jsonMediaItem.has("app_icon"))
									mediaItem.setAppIcon(jsonMediaItem.getString("app_icon"));
										if (jsonMediaItem.has("icon_cat"))
									mediaItem.setIconCat(jsonMediaItem.getString("icon_cat"));
								if (jsonMediaItem.has("bg"))
									mediaItem.setBg(jsonMediaItem.getString("bg"));
								if (jsonMediaItem.has("ischannel"))
									mediaItem.setIsChannel(jsonMediaItem.getString("ischannel"));
								if (jsonMediaItem.has("smartTV"))
									mediaItem.setSmartTv(jsonMediaItem.getString("smartTV"));
								if (jsonMediaItem.has("publish"))
									mediaItem.setPublish(jsonMediaItem.getString("publish"));
								if (jsonMediaItem.has("featured"))
									mediaItem.setFeatured(jsonMediaItem.getString("featured"));
								if (jsonMediaItem.has("premium"))
									mediaItem.setPremium(jsonMediaItem.getString("premium"));
								if (jsonMediaItem.has("geo_countries"))
									mediaItem.setGeoCountries(jsonMediaItem.getString("geo_countries"));
								if (jsonMediaItem.has("geo_status"))
									mediaItem.setGeoStatus(jsonMediaItem.getString("geo_status"));
								if (jsonMediaItem.has("channel_id"))
									mediaItem.setChannelId(jsonMediaItem.getString("channel_id"));
								if (jsonMediaItem.has("order"))
									mediaItem.setOrder(jsonMediaItem.getString("order"));
								if (jsonMediaItem.has("schedule"))
									mediaItem.setSchedule(jsonMediaItem.getString("schedule"));
								if (jsonMediaItem.has("eschedule"))
									mediaItem.setEschedule(jsonMediaItem.getString("eschedule"));
								if (jsonMediaItem.has("deleted"))
									mediaItem.setDeleted(jsonMediaItem.getString("deleted"));
								if (jsonMediaItem.has("create_time"))
									mediaItem.setCreateTime(jsonMediaItem.getString("create_time"));
								if (jsonMediaItem.has("update_time"))
									mediaItem.setUpdateTime(jsonMediaItem.getString("update_time"));
								if (jsonMediaItem.has("user_id"))
									mediaItem.setUserId(jsonMediaItem.getString("user_id"));
								if (jsonMediaItem.has("geo_zone"))
									mediaItem.setGeoZone(jsonMediaItem.getString("geo_zone"));
								if (jsonMediaItem.has("player_id"))
									mediaItem.setPlayerId(jsonMediaItem.getString("player_id"));
								if (jsonMediaItem.has("genre_id"))
									mediaItem.setGenreId(jsonMediaItem.getString("genre_id"));
								if (jsonMediaItem.has("default_event"))
									mediaItem.setDefaultEvent(jsonMediaItem.getString("default_event"));
								if (jsonMediaItem.has("public_event"))
									mediaItem.setPublicEvent(jsonMediaItem.getString("public_event"));
								if (jsonMediaItem.has("meta_keywords"))
									mediaItem.setMetaKeywords(jsonMediaItem.getString("meta_keywords"));
								if (jsonMediaItem.has("ended"))
									mediaItem.setEnded(jsonMediaItem.getString("ended"));
								if (jsonMediaItem.has("production_year"))
									mediaItem.setProductionYear(jsonMediaItem.getString("production_year"));
								if (jsonMediaItem.has("language"))
									mediaItem.setLanguage(jsonMediaItem.getString("language"));
								if (jsonMediaItem.has("is_radio"))
									mediaItem.setIsRadio(jsonMediaItem.getString("is_radio"));
								if (jsonMediaItem.has("sync_cat_id"))
									mediaItem.setSyncCatId(jsonMediaItem.getString("sync_cat_id"));
								if (jsonMediaItem.has("sync_cat_type"))
									mediaItem.setSyncCatType(jsonMediaItem.getString("sync_cat_type"));
								if (jsonMediaItem.has("group_id"))
									mediaItem.setGroupId(jsonMediaItem.getString("group_id"));
								if (jsonMediaItem.has("parental_guide"))
									mediaItem.setParentalGuide(jsonMediaItem.getString("parental_guide"));
								if (jsonMediaItem.has("display_resolution"))
									mediaItem.setDisplayResolution(jsonMediaItem.getString("display_resolution"));
								if (jsonMediaItem.has("ch_id"))
									mediaItem.setChId(jsonMediaItem.getString("ch_id"));
								if (jsonMediaItem.has("seasons_count"))
									mediaItem.setSeasonsCount(jsonMediaItem.getString("seasons_count"));
								if (jsonMediaItem.has("faved_id"))
									mediaItem.setFavedId(jsonMediaItem.getString("faved_id"));
								if (jsonMediaItem.has("fav_type"))
									mediaItem.setFavType(jsonMediaItem.getString("fav_type"));
								if (jsonMediaItem.has("exclusive"))
									mediaItem.setExclusive(jsonMediaItem.getString("exclusive"));
								if (jsonMediaItem.has("coming_soon"))
									mediaItem.setComingSoon(jsonMediaItem.getString("coming_soon"));
                                if (jsonMediaItem.has("vip"))
									mediaItem.setVip(jsonMediaItem.getString("vip"));
								if (jsonMediaItem.has("total_durations"))
                                    mediaItem.setTotalDurations(jsonMediaItem.getString("total_durations"));
								if (jsonMediaItem.has("subscription"))
									mediaItem.setSubscription(jsonMediaItem.getString("subscription"));
								if (jsonMediaItem.has("theme_color"))
									mediaItem.setThemeColor(jsonMediaItem.getString("theme_color"));
								if (jsonMediaItem.has("issue_img"))
									mediaItem.setIssueImg(jsonMediaItem.getString("issue_img"));
								if (jsonMediaItem.has("breif"))
									mediaItem.setBrief(jsonMediaItem.getString("breif"));
								if (jsonMediaItem.has("price"))
									mediaItem.setPrice(jsonMediaItem.getString("price"));
								if (jsonMediaItem.has("issue_date"))
									mediaItem.setIssueDate(jsonMediaItem.getString("issue_date"));
								// Set after "app_thumbnail" so that it replaces that value, and
								// set before the second "img" check, which replaces it again.
								if (jsonMediaItem.has("image"))
									mediaItem.setImage(jsonMediaItem.getString("image"));
								// This repeats the earlier "img" read so that "img" outranks
								// "image" and "app_thumbnail". Removing either read changes which
								// value ends up in the image field.
								if (jsonMediaItem.has("img"))
									mediaItem.setImage(jsonMediaItem.getString("img"));
								if (jsonMediaItem.has("external_link"))
									mediaItem.setExternalLink(jsonMediaItem.getString("external_link"));
								//new video variables
                                if (jsonMediaItem.has("vid_id"))
                                    mediaItem.setVidId(jsonMediaItem.getString("vid_id"));
                                if (jsonMediaItem.has("vid_title_ar"))
                                    mediaItem.setVidTitleAr(jsonMediaItem.getString("vid_title_ar"));
                                if (jsonMediaItem.has("vid_title_en"))
                                    mediaItem.setVidTitleEn(jsonMediaItem.getString("vid_title_en"));
                                if (jsonMediaItem.has("vid_description_ar"))
                                    mediaItem.setVidDescriptionAr(jsonMediaItem.getString("vid_description_ar"));
                                if (jsonMediaItem.has("vid_description_en"))
                                    mediaItem.setVidDescriptionEn(jsonMediaItem.getString("vid_description_en"));
                                if (jsonMediaItem.has("vid_img"))
                                    mediaItem.setVidImg(jsonMediaItem.getString("vid_img"));
                                if (jsonMediaItem.has("vid_recorder_date"))
                                    mediaItem.setVidRecorderDate(jsonMediaItem.getString("vid_recorder_date"));
                                if (jsonMediaItem.has("playback_url"))
                                    mediaItem.setPlaybackUrl(jsonMediaItem.getString("playback_url"));
								if (jsonMediaItem.has("issue_year"))
									mediaItem.setIssueYear(jsonMediaItem.getString("issue_year"));
								if (jsonMediaItem.has("issue_month"))
									mediaItem.setIssueMonth(jsonMediaItem.getString("issue_month"));
								if (jsonMediaItem.has("year_range"))
									mediaItem.setYearRange(jsonMediaItem.getString("year_range"));
								// only items flagged "yes" are listed
								if (mediaItem.getVisibility() != null)
									if (mediaItem.getVisibility().equals("yes"))
										mediaItems.add(mediaItem);
							}
							// A group is only added when at least one item passed the visibility
							// check. So every key in the result maps to a non-empty list.
							if (mediaItems.size() > 0) {

								// For a yearly view the raw section key is the group label.
								// Otherwise the key goes through AppUtils.getArabicMonth.
								if(type.equals("yearly-view"))
									 groupedItems.put(key, mediaItems);
								else {
									// If two keys give the same label, the later put replaces the
									// earlier list in the HashMap.
									groupedItems.put(AppUtils.getArabicMonth(key), mediaItems);
								}

							}
						}else if (data.get(key) instanceof JSONObject) {
                            // A key whose value is a single object is read with the same field
                            // mapping as the array elements, including the same override order for
                            // the title and image fields.
                            List<ContentItem> mediaItems = new ArrayList<ContentItem>();
                            JSONObject jsonMedia = data.getJSONObject(key);
                            // A missing key leaves that field at the MediaItem default, just as in
                            // the array branch.
                            MediaItem mediaItem = new MediaItem();
                            if (jsonMedia.has("id"))
                                mediaItem.setId(jsonMedia.getString("id"));
                            if (jsonMedia.has("source_id"))
                                mediaItem.setSourceId(jsonMedia.getString("source_id"));
                            if (jsonMedia.has("title"))
                                mediaItem.setTitle(jsonMedia.getString("title"));
                            // As above, "title_ar" replaces "title" when both are present.
                            if (jsonMedia.has("title_ar"))
                                mediaItem.setTitle(jsonMedia.getString("title_ar"));
                            if (jsonMedia.has("title_en"))
                                mediaItem.setTitleEn(jsonMedia.getString("title_en"));
                            if (jsonMedia.has("description_ar"))
                                mediaItem.setDescriptionAr(jsonMedia.getString("description_ar"));
                            if (jsonMedia.has("description_en"))
                                mediaItem.setDescriptionEn(jsonMedia.getString("description_en"));
                            if (jsonMedia.has("supplier"))
                                mediaItem.setSupplier(jsonMedia.getString("supplier"));
                            if (jsonMedia.has("synapsis"))
                                mediaItem.setSynopsis(jsonMedia.getString("synapsis"));
                            if (jsonMedia.has("alias"))
                                mediaItem.setAlias(jsonMedia.getString("alias"));
                            if (jsonMedia.has("year"))
                                mediaItem.setYear(jsonMedia.getString("year"));
                            if (jsonMedia.has("facebook"))
                                mediaItem.setFacebook(jsonMedia.getString("facebook"));
                            if (jsonMedia.has("twitter"))
                                mediaItem.setTwitter(jsonMedia.getString("twitter"));
                            if (jsonMedia.has("instagram"))
                                mediaItem.setInstagram(jsonMedia.getString("instagram"));
                            if (jsonMedia.has("youtube"))
                                mediaItem.setYoutube(jsonMedia.getString("youtube"));
                            if (jsonMedia.has("tags"))
                                mediaItem.setTags(jsonMedia.getString("tags"));
                            if (jsonMedia.has("parent_id"))
                                mediaItem.setParentId(jsonMedia.getString("parent_id"));
                            if (jsonMedia.has("authors"))
                                mediaItem.setAuthors(jsonMedia.getString("authors"));
                            // The same precedence applies here: "img", then "app_thumbnail",
                            // "image" and "img" again, and the last present key wins.
                            if (jsonMedia.has("img"))
                                mediaItem.setImage(jsonMedia.getString("img"));
                            if (jsonMedia.has("cover"))
                                mediaItem.setCover(jsonMedia.getString("cover"));
                            if (jsonMedia.has("app_cover"))
                                mediaItem.setAppCover(jsonMedia.getString("app_cover"));
                            if (jsonMedia.has("thumbnail"))
                                mediaItem.setThumbnail(jsonMedia.getString("thumbnail"));
                            // Written to the image field and overwritten by "image" or "img" if
                            // present.
                            if (jsonMedia.has("app_thumbnail"))
                                mediaItem.setImage(jsonMedia.getString("app_thumbnail"));
                            if (jsonMedia.has("atv_thumbnail"))
                                mediaItem.setAtvThumbnail(jsonMedia.getString("atv_thumbnail"));
                            if (jsonMedia.has("atv_square"))
                                mediaItem.setAtvSquare(jsonMedia.getString("atv_square"));
                            if (jsonMedia.has("icon"))
                                mediaItem.setIcon(jsonMedia.getString("icon"));
                            if (jsonMedia.has("app_icon"))
                                mediaItem.setAppIcon(jsonMedia.getString("app_icon"));
                            if (jsonMedia.has("icon_cat"))
                                mediaItem.setIconCat(jsonMedia.getString("icon_cat"));
                            if (jsonMedia.has("bg"))
                                mediaItem.setBg(jsonMedia.getString("bg"));
                            if (jsonMedia.has("ischannel"))
                                mediaItem.setIsChannel(jsonMedia.getString("ischannel"));
                            if (jsonMedia.has("smartTV"))
                                mediaItem.setSmartTv(jsonMedia.getString("smartTV"));
                            if (jsonMedia.has("publish"))
                                mediaItem.setPublish(jsonMedia.getString("publish"));
                            if (jsonMedia.has("featured"))
                                mediaItem.setFeatured(jsonMedia.getString("featured"));
                            if (jsonMedia.has("premium"))
                                mediaItem.setPremium(jsonMedia.getString("premium"));
                            if (jsonMedia.has("geo_countries"))
                                mediaItem.setGeoCountries(jsonMedia.getString("geo_countries"));
                            if (jsonMedia.has("geo_status"))
                                mediaItem.setGeoStatus(jsonMedia.getString("geo_status"));
                            if (jsonMedia.has("channel_id"))
                                mediaItem.setChannelId(jsonMedia.getString("channel_id"));
                            if (jsonMedia.has("order"))
                                mediaItem.setOrder(jsonMedia.getString("order"));
                            if (jsonMedia.has("schedule"))
                                mediaItem.setSchedule(jsonMedia.getString("schedule"));
                            if (jsonMedia.has("eschedule"))
                                mediaItem.setEschedule(jsonMedia.getString("eschedule"));
                            if (jsonMedia.has("deleted"))
                                mediaItem.setDeleted(jsonMedia.getString("deleted"));
                            if (jsonMedia.has("create_time"))
                                mediaItem.setCreateTime(jsonMedia.getString("create_time"));
                            if (jsonMedia.has("update_time"))
                                mediaItem.setUpdateTime(jsonMedia.getString("update_time"));
                            if (jsonMedia.has("user_id"))
                                mediaItem.setUserId(jsonMedia.getString("user_id"));
                            if (jsonMedia.has("geo_zone"))
                                mediaItem.setGeoZone(jsonMedia.getString("geo_zone"));
                            if (jsonMedia.has("player_id"))
                                mediaItem.setPlayerId(jsonMedia.getString("player_id"));
                            if (jsonMedia.has("genre_id"))
                                mediaItem.setGenreId(jsonMedia.getString("genre_id"));
                            if (jsonMedia.has("default_event"))
                                mediaItem.setDefaultEvent(jsonMedia.getString("default_event"));
                            if (jsonMedia.has("public_event"))
                                mediaItem.setPublicEvent(jsonMedia.getString("public_event"));
                            if (jsonMedia.has("meta_keywords"))
                                mediaItem.setMetaKeywords(jsonMedia.getString("meta_keywords"));
                            if (jsonMedia.has("ended"))
                                mediaItem.setEnded(jsonMedia.getString("ended"));
                            if (jsonMedia.has("production_year"))
                                mediaItem.setProductionYear(jsonMedia.getString("production_year"));
                            if (jsonMedia.has("language"))
                                mediaItem.setLanguage(jsonMedia.getString("language"));
                            if (jsonMedia.has("is_radio"))
                                mediaItem.setIsRadio(jsonMedia.getString("is_radio"));
                            if (jsonMedia.has("sync_cat_id"))
                                mediaItem.setSyncCatId(jsonMedia.getString("sync_cat_id"));
                            if (jsonMedia.has("sync_cat_type"))
                                mediaItem.setSyncCatType(jsonMedia.getString("sync_cat_type"));
                            if (jsonMedia.has("group_id"))
                                mediaItem.setGroupId(jsonMedia.getString("group_id"));
                            if (jsonMedia.has("parental_guide"))
                                mediaItem.setParentalGuide(jsonMedia.getString("parental_guide"));
                            if (jsonMedia.has("display_resolution"))
                                mediaItem.setDisplayResolution(jsonMedia.getString("display_resolution"));
                            if (jsonMedia.has("ch_id"))
                                mediaItem.setChId(jsonMedia.getString("ch_id"));
                            if (jsonMedia.has("seasons_count"))
                                mediaItem.setSeasonsCount(jsonMedia.getString("seasons_count"));
                            if (jsonMedia.has("faved_id"))
                                mediaItem.setFavedId(jsonMedia.getString("faved_id"));
                            if (jsonMedia.has("fav_type"))
                                mediaItem.setFavType(jsonMedia.getString("fav_type"));
                            if (jsonMedia.has("exclusive"))
                                mediaItem.setExclusive(jsonMedia.getString("exclusive"));
                            if (jsonMedia.has("coming_soon"))
                                mediaItem.setComingSoon(jsonMedia.getString("coming_soon"));
                            if (jsonMedia.has("vip"))
                                mediaItem.setVip(jsonMedia.getString("vip"));
                            if (jsonMedia.has("total_durations"))
                                mediaItem.setTotalDurations(jsonMedia.getString("total_durations"));
                            if (jsonMedia.has("subscription"))
                                mediaItem.setSubscription(jsonMedia.getString("subscription"));
                            if (jsonMedia.has("theme_color"))
                                mediaItem.setThemeColor(jsonMedia.getString("theme_color"));
                            if (jsonMedia.has("issue_img"))
                                mediaItem.setIssueImg(jsonMedia.getString("issue_img"));
                            if (jsonMedia.has("breif"))
                                mediaItem.setBrief(jsonMedia.getString("breif"));
                            if (jsonMedia.has("price"))
                                mediaItem.setPrice(jsonMedia.getString("price"));
                            if (jsonMedia.has("issue_date"))
                                mediaItem.setIssueDate(jsonMedia.getString("issue_date"));
                            if (jsonMedia.has("image"))
                                mediaItem.setImage(jsonMedia.getString("image"));
                            // The second "img" read keeps "img" ahead of "image" and
                            // "app_thumbnail".
                            if (jsonMedia.has("img"))
                                mediaItem.setImage(jsonMedia.getString("img"));
                            if (jsonMedia.has("external_link"))
                                mediaItem.setExternalLink(jsonMedia.getString("external_link"));
                            //new video variables
                            if (jsonMedia.has("vid_id"))
                                mediaItem.setVidId(jsonMedia.getString("vid_id"));
                            if (jsonMedia.has("vid_title_ar"))
                                mediaItem.setVidTitleAr(jsonMedia.getString("vid_title_ar"));
                            if (jsonMedia.has("vid_title_en"))
                                mediaItem.setVidTitleEn(jsonMedia.getString("vid_title_en"));
                            if (jsonMedia.has("vid_description_ar"))
                                mediaItem.setVidDescriptionAr(jsonMedia.getString("vid_description_ar"));
                            if (jsonMedia.has("vid_description_en"))
                                mediaItem.setVidDescriptionEn(jsonMedia.getString("vid_description_en"));
                            if (jsonMedia.has("vid_img"))
                                mediaItem.setVidImg(jsonMedia.getString("vid_img"));
                            if (jsonMedia.has("vid_recorder_date"))
                                mediaItem.setVidRecorderDate(jsonMedia.getString("vid_recorder_date"));
                            if (jsonMedia.has("playback_url"))
                                mediaItem.setPlaybackUrl(jsonMedia.getString("playback_url"));
                            if (jsonMedia.has("issue_year"))
                                mediaItem.setIssueYear(jsonMedia.getString("issue_year"));
                            if (jsonMedia.has("issue_month"))
                                mediaItem.setIssueMonth(jsonMedia.getString("issue_month"));
                            if (jsonMedia.has("year_range"))
                                mediaItem.setYearRange(jsonMedia.getString("year_range"));
                            // only items flagged "yes" are listed
                            if (mediaItem.getVisibility() != null)
                                if (mediaItem.getVisibility().equals("yes")) {
                                	// The list holds at most one item in this branch.
                                	mediaItems.add(mediaItem);
								}


                            // Unlike the array branch, this always passes the key through
                            // AppUtils.getArabicMonth, also when the type is "yearly-view".
                            if (mediaItems.size() > 0) {
									// As with arrays, a label that is already present has its list
									// replaced, not merged.
									groupedItems.put(AppUtils.getArabicMonth(key), mediaItems);
									
                            }
                        }
					}
				}

			}
		} catch (JSONException e) {
			// The error is only printed. The map returned below keeps any groups completed before
			// the failing key, so callers cannot tell a partial result from a full one.
			e.printStackTrace();
		}
		// Returned on every path, so a failed parse looks the same as a response with no visible
		// items.
		return groupedItems;
	}

}
