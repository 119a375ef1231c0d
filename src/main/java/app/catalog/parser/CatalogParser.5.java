package app.catalog.parser;

import app.model.CastModel;
import app.model.LabelModel;
import app.model.MediaItem;
import app.common.content.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; each call builds a fresh result list and fresh model objects from the given
 * response text.
 */
public class CatalogParser {

    /**
     * Parses the "home_banners" array into one MediaItem per element, in response order. A missing
     * key or a non-array value gives an empty list. Any JSONException stops the parse: malformed
     * text, an element that is not an object, or a field getString cannot read. Banners built
     * before the failure are still returned and later ones are dropped, so callers cannot tell a
     * partial result from a complete one.
     */
    public static List<ContentItem> parseHomeBanners(String jsonResponse) {
        List<ContentItem> banners = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            if (jsonObj.has("home_banners")) {
                // getJSONArray would throw on an object or string here. This check makes a wrongly
                // typed "home_banners" give an empty list instead of reaching the catch.
                if (jsonObj.get("home_banners") instanceof JSONArray) {
                    JSONArray homeBanners = jsonObj.getJSONArray("home_banners");
                    for (int i = 0; i < homeBanners.length(); i++) {
                        JSONObject obj = homeBanners.getJSONObject(i);
                        MediaItem item = new MediaItem();
                        // Each field is copied only when its key is present, so absent keys leave
                        // MediaItem's own default in place. Every value is read as a string,
                        // numeric-looking ones such as "year" and "order" included, so the model
                        // keeps them as text.
                        if (obj.has("category_id")) item.setCategoryId(obj.getString("category_id"));
                        if (obj.has("img")) item.setImg(obj.getString("img"));
                        if (obj.has("source_id")) item.setSourceId(obj.getString("source_id"));
                        if (obj.has("title_ar")) item.setTitleAr(obj.getString("title_ar"));
                        if (obj.has("cat_title_ar")) item.setCatTitleAr(obj.getString("cat_title_ar"));
                        if (obj.has("title_en")) item.setTitleEn(obj.getString("title_en"));
                        if (obj.has("cat_description_ar")) item.setCatDescriptionAr(obj.getString("cat_description_ar"));
                        if (obj.has("description_en")) item.setDescriptionEn(obj.getString("description_en"));
                        if (obj.has("supplier")) item.setSupplier(obj.getString("supplier"));
                        if (obj.has("synapsis")) item.setSynapsis(obj.getString("synapsis"));
                        if (obj.has("alias")) item.setAlias(obj.getString("alias"));
                        if (obj.has("year")) item.setYear(obj.getString("year"));
                        if (obj.has("facebook")) item.setFacebook(obj.getString("facebook"));
                        if (obj.has("twitter")) item.setTwitter(obj.getString("twitter"));
                        if (obj.has("instagram")) item.setInstagram(obj.getString("instagram"));
                        if (obj.has("youtube")) item.setYoutube(obj.getString("youtube"));
                        if (obj.has("tags")) item.setTags(obj.getString("tags"));
                        if (obj.has("parent_id")) item.setParentId(obj.getString("parent_id"));
                        if (obj.has("authors")) item.setAuthors(obj.getString("authors"));
                        if (obj.has("cover")) item.setCover(obj.getString("cover"));
                        if (obj.has("app_cover")) item.setAppCover(obj.getString("app_cover"));
                        // The thumbnail set here is replaced further down whenever "img" is
                        // present, so "img" outranks "thumbnail".
                        if (obj.has("thumbnail")) item.setThumbnail(obj.getString("thumbnail"));
                        if (obj.has("app_thumbnail")) item.setAppThumbnail(obj.getString("app_thumbnail"));
                        if (obj.has("atv_thumbnail")) item.setAtvThumbnail(obj.getString("atv_thumbnail"));
                        if (obj.has("atv_square")) item.setAtvSquare(obj.getString("atv_square"));
                        // "img" also overrides the thumbnail
                        if (obj.has("img")) item.setThumbnail(obj.getString("img"));
                        if (obj.has("icon")) item.setIcon(obj.getString("icon"));
                        if (obj.has("app_icon")) item.setAppIcon(obj.getString("app_icon"));
                        if (obj.has("cat_icon")) item.setCatIcon(obj.getString("cat_icon"));
                        if (obj.has("bg")) item.setBg(obj.getString("bg"));
                        if (obj.has("ischannel")) item.setIsChannel(obj.getString("ischannel"));
                        if (obj.has("smartTV")) item.setSmartTv(obj.getString("smartTV"));
                        if (obj.has("publish")) item.setPublish(obj.getString("publish"));
                        if (obj.has("featured")) item.setFeatured(obj.getString("featured"));
                        if (obj.has("premium")) item.setPremium(obj.getString("premium"));
                        if (obj.has("geo_countries")) item.setGeoCountries(obj.getString("geo_countries"));
                        if (obj.has("geo_status")) item.setGeoStatus(obj.getString("geo_status"));
                        // "ch_id" further down writes the same channel id and wins when both keys
                        // are sent.
                        if (obj.has("channel_id")) item.setChannelId(obj.getString("channel_id"));
                        if (obj.has("order")) item.setOrder(obj.getString("order"));
                        if (obj.has("schedule")) item.setSchedule(obj.getString("schedule"));
                        if (obj.has("eschedule")) item.setESchedule(obj.getString("eschedule"));
                        if (obj.has("deleted")) item.setDeleted(obj.getString("deleted"));
                        if (obj.has("create_time")) item.setCreateTime(obj.getString("create_time"));
                        if (obj.has("update_time")) item.setUpdateTime(obj.getString("update_time"));
                        if (obj.has("user_id")) item.setUserId(obj.getString("user_id"));
                        if (obj.has("geo_zone")) item.setGeoZone(obj.getString("geo_zone"));
                        if (obj.has("player_id")) item.setPlayerId(obj.getString("player_id"));
                        if (obj.has("genre_id")) item.setGenreId(obj.getString("genre_id"));
                        if (obj.has("default_event")) item.setDefaultEvent(obj.getString("default_event"));
                        if (obj.has("public_event")) item.setPublicEvent(obj.getString("public_event"));
                        if (obj.has("meta_keywords")) item.setMetaKeywords(obj.getString("meta_keywords"));
                        if (obj.has("ended")) item.setEnded(obj.getString("ended"));
                        if (obj.has("production_year")) item.setProductionYear(obj.getString("production_year"));
                        if (obj.has("language")) item.setLanguage(obj.getString("language"));
                        if (obj.has("is_radio")) item.setIsRadio(obj.getString("is_radio"));
                        if (obj.has("sync_cat_id")) item.setSyncCatId(obj.getString("sync_cat_id"));
                        if (obj.has("sync_cat_type")) item.setSyncCatType(obj.getString("sync_cat_type"));
                        if (obj.has("group_id")) item.setGroupId(obj.getString("group_id"));
                        if (obj.has("parental_guide")) item.setParentalGuide(obj.getString("parental_guide"));
                        if (obj.has("display_resolution")) item.setDisplayResolution(obj.getString("display_resolution"));
                        if (obj.has("ch_id")) item.setChannelId(obj.getString("ch_id"));
                        if (obj.has("seasons_count")) item.setSeasonsCount(obj.getString("seasons_count"));
                        if (obj.has("faved_id")) item.setFavedId(obj.getString("faved_id"));
                        if (obj.has("fav_type")) item.setFavType(obj.getString("fav_type"));
                        if (obj.has("category_title_ar")) item.setCategoryTitleAr(obj.getString("category_title_ar"));
                        if (obj.has("cat_exclusive")) item.setCatExclusive(obj.getString("cat_exclusive"));
                        // "last_season.coming_soon" below overwrites this value when present, so
                        // the season flag takes priority over the category flag.
                        if (obj.has("cat_coming_soon")) item.setComingSoon(obj.getString("cat_coming_soon"));
                        // "season_count" and "seasons_count" are separate keys with separate
                        // setters, and neither fills in for the other.
                        if (obj.has("season_count")) {
                            item.setSeasonCount(obj.getString("season_count"));
                        }

                        if (obj.has("season_count_text")) {
                            item.setSeasonCountText(obj.getString("season_count_text"));
                        }

                        // The instanceof check skips a null or non-object "last_season" instead of
                        // throwing and losing every remaining banner.
                        if (obj.has("last_season") && obj.get("last_season") instanceof JSONObject) {
                            JSONObject lastSeason = obj.getJSONObject("last_season");
                            if (lastSeason.has("coming_soon")) {
                                item.setComingSoon(lastSeason.getString("coming_soon"));
                            }
                            // setCasts is called only when "casts" is an object; otherwise the
                            // item's casts stay untouched. Role arrays that are present but empty
                            // give an empty list.
                            if (lastSeason.has("casts") && lastSeason.get("casts") instanceof JSONObject) {
                                JSONObject casts = lastSeason.getJSONObject("casts");
                                // All roles are merged into one flat list in a fixed order: actor,
                                // autors, director, producer. No role is recorded on the
                                // CastModel, so the list does not show which role an entry came
                                // from.
                                List<CastModel> mCasts = new ArrayList<>();
                                if (casts.has("actor") && casts.get("actor") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("actor");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                // "autors" is matched exactly as spelled. This block and the ones
                                // around it differ only in the key they read.
                                if (casts.has("autors") && casts.get("autors") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("autors");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                if (casts.has("director") && casts.get("director") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("director");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                if (casts.has("producer") && casts.get("producer") instanceof JSONArray) {
                                    List<CastModel> actors = new ArrayList<>();
                                    JSONArray actorArray = casts.getJSONArray("producer");
                                    for (int ii = 0; ii < actorArray.length(); ii++) {
                                        JSONObject a = actorArray.getJSONObject(ii);
                                        CastModel actor = new CastModel();
                                        if (a.has("id")) actor.setId(a.getString("id"));
                                        if (a.has("fullname")) actor.setFullName(a.getString("fullname"));
                                        if (a.has("fullname_en")) actor.setFullNameEn(a.getString("fullname_en"));
                                        if (a.has("description")) actor.setDescription(a.getString("description"));
                                        if (a.has("description_en")) actor.setDescriptionEn(a.getString("description_en"));
                                        if (a.has("url")) actor.setUrl(a.getString("url"));
                                        actors.add(actor);
                                    }
                                    mCasts.addAll(actors);
                                }
                                item.setCasts(mCasts);
                            }
                        }
                        // "playback_url" comes in two shapes. As an object, its "dash_url" becomes
                        // the trailer URL and its "widevine_key_url" is stored alongside. As a
                        // plain value it is used directly as the trailer URL, and no key URL is
                        // set.
                        if (obj.has("trailer") && obj.get("trailer") instanceof JSONObject) {
                            JSONObject trailer = obj.getJSONObject("trailer");
                            if (trailer.has("playback_url") && trailer.get("playback_url") instanceof JSONObject) {
                                JSONObject obj1 = trailer.getJSONObject("playback_url");
                                if (obj1.has("widevine_key_url")) item.setWidevineKeyUrl(obj1.getString("widevine_key_url"));
                                if (obj1.has("dash_url")) item.setTrailerUrl(obj1.getString("dash_url"));
                            } else if (trailer.has("playback_url")) {
                                item.setTrailerUrl(trailer.getString("playback_url"));
                            }
                        }
                        if (obj.has("top10")) item.setTop10(obj.getString("top10"));
                        if (obj.has("top10_order")) item.setTop10Order(obj.getString("top10_order"));
                        if (obj.has("top10_in")) item.setTop10In(obj.getString("top10_in"));
                        // Labels are set only when "labels" is an array, and an empty array sets
                        // an empty list. A label element that is not an object throws and ends the
                        // whole parse.
                        if (obj.has("labels") && obj.get("labels") instanceof JSONArray) {
                            JSONArray arrayLabels = obj.getJSONArray("labels");
                            List<ContentItem> labels = new ArrayList<>();
                            for (int j = 0; j < arrayLabels.length(); j++) {
                                JSONObject obj2 = arrayLabels.getJSONObject(j);
                                LabelModel label = new LabelModel();
                                if (obj2.has("id")) label.setId(obj2.getString("id"));
                                if (obj2.has("user_id")) label.setUserId(obj2.getString("user_id"));
                                if (obj2.has("name")) label.setName(obj2.getString("name"));
                                if (obj2.has("image")) label.setImage(obj2.getString("image"));
                                AppUtils.refresh();
                                labels.add(label);
                            }
                            item.setLabels(labels);
                        }
                        // The item is added only after all its fields are read, so an exception
                        // part-way through drops that item rather than adding a half-filled one.
                        banners.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed and the method still returns normally with whatever was
            // parsed.
            e.printStackTrace();
        }
        // Never null; failure and absence both show up as a shorter or empty list.
        return banners;
    }

}
