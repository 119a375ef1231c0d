package app.catalog.parser;

import android.text.TextUtils;

import app.items.ContentItem;
import app.model.ItemModel;
import app.model.LabelModel;
import app.model.MediaItem;
import app.model.MostViewedModel;
import app.model.PlaylistModel;
import app.model.SectionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no state; turns catalog section JSON into model lists through a single static method.
 */
public class CatalogParser {

    /**
     * Parses a catalog response into one PlaylistModel per section, in response order. It never
     * returns null. Malformed input gives an empty list. A failure part-way gives only the
     * sections finished before it.
     */
    public static ArrayList<PlaylistModel> parseSections2(String input) {

        ArrayList<PlaylistModel> tempPlaylists = new ArrayList<>();

        try{
            JSONArray data = null;
            // The response is either a bare array or an object holding the array under "data"
            Object value = new JSONTokener(input).nextValue();
            boolean isJson = (value instanceof JSONArray);
            if(isJson) {
                data = new JSONArray(input);
            }else if (value instanceof JSONObject) {
                // Two object shapes are accepted: {"data":{"categories":[...]}} and
                // {"data":[...]}. Any other object, including a "data" object without
                // "categories", leaves data null.
                if (new JSONObject(input).has("data") && new JSONObject(input).get("data") instanceof JSONObject && new JSONObject(input).getJSONObject("data").has("categories")) {
                    data = new JSONObject(input).getJSONObject("data").getJSONArray("categories");
                }else if(new JSONObject(input).has("data") && new JSONObject(input).get("data") instanceof JSONArray){
                    data = new JSONObject(input).getJSONArray("data");
                }else{
                    data = null;
                }
            }

            // A scalar top-level value or an object of another shape gives an empty list rather
            // than an exception. Unparseable text throws above and also ends in an empty list.
            if(data == null)
                return tempPlaylists;

            // Every element must be a JSON object. Any other element throws, which ends the parse
            // with only the sections added so far.
            for (int j = 0; j < data.length(); j++) {

                JSONObject nz = data.getJSONObject(j);
                PlaylistModel pl = new PlaylistModel();

                if (nz.has("id")) {
                    pl.setId(nz.getString("id"));
                }
                if (nz.has("title_ar")) {
                    // The keys map to differently named setters: title_ar goes to the title and
                    // title_en to the description. Further down, "api" goes to the slug and
                    // "load_more" goes to the url. Readers of PlaylistModel must use these getters
                    // for these keys.
                    pl.setTitle(nz.getString("title_ar"));
                }
                if (nz.has("title_en")) {
                    pl.setDescription(nz.getString("title_en"));
                }
                if (nz.has("type")) {
                    // The section "type" is stored through setImage, so pl.getImage() holds the
                    // section type, not a picture. The banner, "custom_categories" and
                    // "latest_videos_in_show" checks below all compare against this value,
                    // ignoring case.
                    pl.setImage(nz.getString("type"));
                }
                if (nz.has("api")) {
                    pl.setSlug(nz.getString("api"));
                }
                if (nz.has("load_more")) {
                    pl.setUrl(nz.getString("load_more"));
                }

                if(!TextUtils.isEmpty(pl.getImage())){
                    if(pl.getImage().equalsIgnoreCase("external_link_banner") || pl.getImage().equalsIgnoreCase("show_banner") || pl.getImage().equalsIgnoreCase("video_banner")){
                        // Only the three banner types read banner_detail, and only when it is an
                        // object. The result is a one-element item list holding the banner's type,
                        // external link and image.
                        if (nz.has("banner_detail") && nz.get("banner_detail") instanceof JSONObject) {
                            ArrayList<ContentItem> items = new ArrayList<>();
                            JSONObject JsonBanners = nz.getJSONObject("banner_detail");
                            ItemModel mi2 = new ItemModel();
                            if (JsonBanners.has("id")) {
                                JsonBanners.getString("id");
                            }
                            if (JsonBanners.has("title_ar")) {
                                JsonBanners.getString("title_ar");
                            }
                            if (JsonBanners.has("title_en")) {
                                JsonBanners.getString("title_en");
                            }
                            if (JsonBanners.has("type")) {
                                mi2.setType(JsonBanners.getString("type"));
                            }
                            if (JsonBanners.has("external_link")) {
                                mi2.setExternalLink(JsonBanners.getString("external_link"));
                            }
                            if (JsonBanners.has("image")) {
                                mi2.setImage(JsonBanners.getString("image"));
                            }
                            if (JsonBanners.has("created_at")) {
                                JsonBanners.getString("created_at");
                            }
                            items.add(mi2);
                            pl.setItems(items);
                        }
                    }
                }

                // last_season is used only when it is an object. Otherwise exclusive and showTitle
                // stay "" for every item of this section. Only the "latest_videos_in_show" branch
                // reads them.
                boolean hasLastSeason = (nz.has("last_season") && nz.get("last_season") instanceof JSONObject);
                String showTitle = "",exclusive = "";
                if (hasLastSeason) {
                    JSONObject JsonLastSeason = nz.getJSONObject("last_season");
                    if (JsonLastSeason.has("exclusive"))
                        exclusive = JsonLastSeason.getString("exclusive");
                    if (JsonLastSeason.has("show_title_ar"))
                        showTitle = JsonLastSeason.getString("show_title_ar");
                }

                // A section whose "items" is missing or not an array is still added. It keeps the
                // banner list if it got one, and otherwise has no item list set.
                if (nz.has("items") && nz.get("items") instanceof JSONArray) {
                    JSONArray Jsonitems = nz.getJSONArray("items");
                    ArrayList<ContentItem> items = new ArrayList<>();
                    if (pl.getImage().equalsIgnoreCase("custom_categories")) {
                        // custom_categories entries become SectionModel objects carrying only the
                        // id and the two titles.
                        for (int k = 0; k < Jsonitems.length(); k++) {
                            JSONObject jsonCatergory = Jsonitems.getJSONObject(k);
                            SectionModel mi = new SectionModel();
                            if (jsonCatergory.has("id")) {
                                mi.setId(jsonCatergory.getString("id"));
                            }
                            if (jsonCatergory.has("title_ar")) {
                                mi.setTitleAr(jsonCatergory.getString("title_ar"));
                            }
                            if (jsonCatergory.has("title_en")) {
                                mi.setTitleEn(jsonCatergory.getString("title_en"));
                            }
                            if (jsonCatergory.has("featured")) {
                                jsonCatergory.getString("featured");
                            }
                            if (jsonCatergory.has("thumbnail")) {
                                jsonCatergory.getString("thumbnail");
                            }
                            items.add(mi);
                        }
                    } else if (pl.getImage().equalsIgnoreCase("latest_videos_in_show")) {
                        for (int k = 0; k < Jsonitems.length(); k++) {
                            JSONObject jsonCatergory = Jsonitems.getJSONObject(k);
                            MostViewedModel mi = new MostViewedModel();
                            // Each item is tagged with the section type and gets the section's
                            // last_season show title. The rest of the fields come from the item
                            // object itself.
                            mi.setItemType("latest_videos_in_show");
                            if (nz.has("theme_color")) {
                                mi.setThemeColor(nz.getString("theme_color"));
                            }
                            mi.setLastSeasonShowTitle(showTitle);
                            if (jsonCatergory.has("id")) {
                                mi.setId(jsonCatergory.getString("id"));
                            }
                            if (jsonCatergory.has("url")) {
                                mi.setUrl(jsonCatergory.getString("url"));
                            }
                            if (jsonCatergory.has("img")) {
                                mi.setImg(jsonCatergory.getString("img"));
                            }
                            if (jsonCatergory.has("cat_thumb")) {
                                jsonCatergory.getString("cat_thumb");
                            }
                            if (jsonCatergory.has("cat_cover")) {
                                jsonCatergory.getString("cat_cover");
                            }
                            if (jsonCatergory.has("app_img")) {
                                mi.setAppImg(jsonCatergory.getString("app_img"));
                            }
                            if (jsonCatergory.has("img_wide")) {
                                mi.setImgWide(jsonCatergory.getString("img_wide"));
                            }
                            if (jsonCatergory.has("title")) {
                                mi.setTitle(jsonCatergory.getString("title"));
                            }
                            if (jsonCatergory.has("title_ar")) {
                                mi.setTitleAr(jsonCatergory.getString("title_ar"));
                            }
                            if (jsonCatergory.has("title_en")) {
                                mi.setTitleEn(jsonCatergory.getString("title_en"));
                            }
                            if (jsonCatergory.has("description_ar")) {
                                mi.setDescriptionAr(jsonCatergory.getString("description_ar"));
                            }
                            if (jsonCatergory.has("description_en")) {
                                mi.setDescriptionEn(jsonCatergory.getString("description_en"));
                            }
                            if (jsonCatergory.has("recorder_date")) {
                                mi.setRecorderDate(jsonCatergory.getString("recorder_date"));
                            }
                            if (jsonCatergory.has("meta_keywords")) {
                                mi.setMetaKeywords(jsonCatergory.getString("meta_keywords"));
                            }
                            if (jsonCatergory.has("first_start")) {
                                mi.setFirstStart(jsonCatergory.getString("first_start"));
                            }
                            if (jsonCatergory.has("start_time")) {
                                mi.setStartTime(jsonCatergory.getString("start_time"));
                            }
                            if (jsonCatergory.has("stop_time")) {
                                mi.setStopTime(jsonCatergory.getString("stop_time"));
                            }
                            if (jsonCatergory.has("duration")) {
                                mi.setDuration(jsonCatergory.getString("duration"));
                            }
                            if (jsonCatergory.has("islocked")) {
                                mi.setIsLocked(jsonCatergory.getString("islocked"));
                            }
                            if (jsonCatergory.has("isPage")) {
                                mi.setIsPage(jsonCatergory.getString("isPage"));
                            }
                            if (jsonCatergory.has("isReady")) {
                                mi.setIsReady(jsonCatergory.getString("isReady"));
                            }
                            if (jsonCatergory.has("tags")) {
                                mi.setTags(jsonCatergory.getString("tags"));
                            }
                            if (jsonCatergory.has("parent_id")) {
                                mi.setParentId(jsonCatergory.getString("parent_id"));
                            }
                            if (jsonCatergory.has("bitrates")) {
                                mi.setBitrates(jsonCatergory.getString("bitrates"));
                            }
                            if (jsonCatergory.has("smil")) {
                                mi.setSmil(jsonCatergory.getString("smil"));
                            }
                            if (jsonCatergory.has("youtube_link")) {
                                mi.setYoutubeLink(jsonCatergory.getString("youtube_link"));
                            }
                            if (jsonCatergory.has("youtube_views")) {
                                mi.setYoutubeViews(jsonCatergory.getString("youtube_views"));
                            }
                            if (jsonCatergory.has("wowza_views")) {
                                mi.setWowzaViews(jsonCatergory.getString("wowza_views"));
                            }
                            if (jsonCatergory.has("today_views")) {
                                mi.setTodayViews(jsonCatergory.getString("today_views"));
                            }
                            if (jsonCatergory.has("publish_time")) {
                                mi.setPublishTime(jsonCatergory.getString("publish_time"));
                            }
                            if (jsonCatergory.has("category_id")) {
                                mi.setCategoryId(jsonCatergory.getString("category_id"));
                            }
                            if (jsonCatergory.has("vip")) {
                                mi.setVip(jsonCatergory.getString("vip"));
                            }
                            if (jsonCatergory.has("vod")) {
                                mi.setVod(jsonCatergory.getString("vod"));
                            }
                            if (jsonCatergory.has("catchup")) {
                                mi.setCatchup(jsonCatergory.getString("catchup"));
                            }
                            if (jsonCatergory.has("edited")) {
                                mi.setEdited(jsonCatergory.getString("edited"));
                            }
                            if (jsonCatergory.has("smartTV")) {
                                mi.setSmartTV(jsonCatergory.getString("smartTV"));
                            }
                            if (jsonCatergory.has("publish")) {
                                mi.setPublish(jsonCatergory.getString("publish"));
                            }
                            if (jsonCatergory.has("featured")) {
                                mi.setFeatured(jsonCatergory.getString("featured"));
                            }
                            if (jsonCatergory.has("premium")) {
                                mi.setPremium(jsonCatergory.getString("premium"));
                            }
                            if (jsonCatergory.has("geo_countries")) {
                                mi.setGeoCountries(jsonCatergory.getString("geo_countries"));
                            }
                            if (jsonCatergory.has("geo_status")) {
                                mi.setGeoStatus(jsonCatergory.getString("geo_status"));
                            }
                            if (jsonCatergory.has("channel_id")) {
                                mi.setChannelId(jsonCatergory.getString("channel_id"));
                            }
                            if (jsonCatergory.has("order")) {
                                mi.setOrder(jsonCatergory.getString("order"));
                            }
                            if (jsonCatergory.has("schedule")) {
                                mi.setSchedule(jsonCatergory.getString("schedule"));
                            }
                            if (jsonCatergory.has("eschedule")) {
                                mi.setESchedule(jsonCatergory.getString("eschedule"));
                            }
                            if (jsonCatergory.has("deleted")) {
                                mi.setDeleted(jsonCatergory.getString("deleted"));
                            }
                            if (jsonCatergory.has("create_time")) {
                                mi.setCreateTime(jsonCatergory.getString("create_time"));
                            }
                            if (jsonCatergory.has("update_time")) {
                                mi.setUpdateTime(jsonCatergory.getString("update_time"));
                            }
                            if (jsonCatergory.has("user_id")) {
                                mi.setUserId(jsonCatergory.getString("user_id"));
                            }
                            if (jsonCatergory.has("geo_zone")) {
                                mi.setGeoZone(jsonCatergory.getString("geo_zone"));
                            }
                            if (jsonCatergory.has("protected")) {
                                mi.setProtected(jsonCatergory.getString("protected"));
                            }
                            if (jsonCatergory.has("genre_id")) {
                                mi.setGenreId(jsonCatergory.getString("genre_id"));
                            }
                            if (jsonCatergory.has("autoplay")) {
                                mi.setAutoplay(jsonCatergory.getString("autoplay"));
                            }
                            if (jsonCatergory.has("external_url")) {
                                mi.setExternalUrl(jsonCatergory.getString("external_url"));
                            }
                            if (jsonCatergory.has("meta_keywords")) {
                                mi.setMetaKeywords(jsonCatergory.getString("meta_keywords"));
                            }
                            if (jsonCatergory.has("author_id")) {
                                mi.setAuthorId(jsonCatergory.getString("author_id"));
                            }
                            if (jsonCatergory.has("production_year")) {
                                mi.setProductionYear(jsonCatergory.getString("production_year"));
                            }
                            if (jsonCatergory.has("language")) {
                                mi.setLanguage(jsonCatergory.getString("language"));
                            }
                            if (jsonCatergory.has("created_by")) {
                                mi.setCreatedBy(jsonCatergory.getString("created_by"));
                            }
                            if (jsonCatergory.has("reporter_id")) {
                                mi.setReporterId(jsonCatergory.getString("reporter_id"));
                            }
                            if (jsonCatergory.has("shub_id")) {
                                mi.setShubId(jsonCatergory.getString("shub_id"));
                            }
                            if (jsonCatergory.has("group_tags")) {
                                mi.setGroupTags(jsonCatergory.getString("group_tags"));
                            }
                            if (jsonCatergory.has("from_featured")) {
                                mi.setFromFeatured(jsonCatergory.getString("from_featured"));
                            }
                            if (jsonCatergory.has("to_featured")) {
                                mi.setToFeatured(jsonCatergory.getString("to_featured"));
                            }
                            if (jsonCatergory.has("featured_schedule")) {
                                mi.setFeaturedSchedule(jsonCatergory.getString("featured_schedule"));
                            }
                            if (jsonCatergory.has("subtitles")) {
                                mi.setSubtitles(jsonCatergory.getString("subtitles"));
                            }
                            if (jsonCatergory.has("api")) {
                                mi.setApi(jsonCatergory.getString("api"));
                            }
                            if (jsonCatergory.has("mobile_app")) {
                                mi.setMobileApp(jsonCatergory.getString("mobile_app"));
                            }
                            if (jsonCatergory.has("mango_user_id")) {
                                mi.setMangoUserId(jsonCatergory.getString("mango_user_id"));
                            }
                            if (jsonCatergory.has("external_playback")) {
                                mi.setExternalPlayback(jsonCatergory.getString("external_playback"));
                            }
                            if (jsonCatergory.has("cat_id")) {
                                mi.setCatId(jsonCatergory.getString("cat_id"));
                            }
                            if (jsonCatergory.has("cat_en")) {
                                mi.setCatEn(jsonCatergory.getString("cat_en"));
                            }
                            if (jsonCatergory.has("cat_ar")) {
                                mi.setCatAr(jsonCatergory.getString("cat_ar"));
                            }
                            if (jsonCatergory.has("atv_thumbnail")) {
                                mi.setAtvThumbnail(jsonCatergory.getString("atv_thumbnail"));
                            }
                            if (jsonCatergory.has("position")) {
                                // getInt throws JSONException when "position" is not numeric. That
                                // ends the whole parse: the current section and all later ones are
                                // dropped, and only sections already added are returned.
                                mi.setPosition(jsonCatergory.getInt("position"));
                            }
                            if (jsonCatergory.has("show_title_ar")) {
                                mi.setShowTitleAr(jsonCatergory.getString("show_title_ar"));
                            }
                            if (jsonCatergory.has("show_title_en")) {
                                jsonCatergory.getString("show_title_en");
                            }
                            if (jsonCatergory.has("show_base_title_ar")) {
                                jsonCatergory.getString("show_base_title_ar");
                            }
                            if (jsonCatergory.has("show_base_title_en")) {
                                jsonCatergory.getString("show_base_title_en");
                            }
                            if (jsonCatergory.has("exclusive")) {
                                mi.setExclusive(jsonCatergory.getString("exclusive"));
                            }
                            if (jsonCatergory.has("subscription")) {
                                jsonCatergory.getString("subscription");
                            }
                            // A theme_color on the item replaces the section-level theme_color set
                            // at the top of this loop.
                            if (jsonCatergory.has("theme_color")) {
                                mi.setThemeColor(jsonCatergory.getString("theme_color"));
                            }
                            // The episode number is taken from an "ep-" tag
                            if (jsonCatergory.has("tags")) {
                                String tags = jsonCatergory.getString("tags");
                                if (tags.contains(",")) {
                                    String[] tagsArray = tags.split(",");
                                    for (int v = 0; v < tagsArray.length; v++) {
                                        String tag = tagsArray[v];
                                        // The first three characters are cut whatever the tag's
                                        // position of "ep-", so the tag must begin with it;
                                        // "drama,ep-12" yields "12". When several tags match, the
                                        // last one sets the episode number.
                                        if (tag.contains("ep-")) {
                                            tag = tag.substring(3);
                                            String.valueOf(tag);
                                            DebugLog.log();
                                            mi.setEpisodeNumber(tag);
                                        }
                                    }
                                } else if (tags.contains("ep-")) {
                                    tags = tags.substring(3);
                                    String.valueOf(tags);
                                    DebugLog.log();
                                    mi.setEpisodeNumber(tags);
                                }
                            }
                            // This overwrites any "exclusive" read from the item itself. Every
                            // item in the section therefore carries the last_season value, or ""
                            // when the section has no last_season object.
                            mi.setExclusive(exclusive);
                            items.add(mi);
                        }
                    } else {
                        // Every other type, including the three banner types, parses its entries
                        // as MediaItem.
                        for (int k = 0; k < Jsonitems.length(); k++) {
                            JSONObject jsonitem = Jsonitems.getJSONObject(k);
                            MediaItem mi2 = new MediaItem();
                            if (jsonitem.has("id")) {
                                mi2.setId(jsonitem.getString("id"));
                            }
                            if (jsonitem.has("source_id")) {
                                mi2.setSourceId(jsonitem.getString("source_id"));
                            }
                            if (jsonitem.has("title_ar")) {
                                mi2.setTitleAr(jsonitem.getString("title_ar"));
                            }
                            if (jsonitem.has("title_en")) {
                                mi2.setTitleEn(jsonitem.getString("title_en"));
                            }
                            if (jsonitem.has("description_ar")) {
                                mi2.setDescriptionAr(jsonitem.getString("description_ar"));
                            }
                            if (jsonitem.has("description_en")) {
                                mi2.setDescriptionEn(jsonitem.getString("description_en"));
                            }
                            if (jsonitem.has("supplier")) {
                                mi2.setSupplier(jsonitem.getString("supplier"));
                            }
                            if (jsonitem.has("synapsis")) {
                                mi2.setSynapsis(jsonitem.getString("synapsis"));
                            }
                            if (jsonitem.has("alias")) {
                                mi2.setAlias(jsonitem.getString("alias"));
                            }
                            if (jsonitem.has("year")) {
                                mi2.setYear(jsonitem.getString("year"));
                            }
                            if (jsonitem.has("facebook")) {
                                mi2.setFacebook(jsonitem.getString("facebook"));
                            }
                            if (jsonitem.has("twitter")) {
                                mi2.setTwitter(jsonitem.getString("twitter"));
                            }
                            if (jsonitem.has("instagram")) {
                                mi2.setInstagram(jsonitem.getString("instagram"));
                            }
                            if (jsonitem.has("youtube")) {
                                mi2.setYoutube(jsonitem.getString("youtube"));
                            }
                            if (jsonitem.has("tags")) {
                                mi2.setTags(jsonitem.getString("tags"));
                            }
                            if (jsonitem.has("parent_id")) {
                                mi2.setParentId(jsonitem.getString("parent_id"));
                            }
                            if (jsonitem.has("authors")) {
                                mi2.setAuthors(jsonitem.getString("authors"));
                            }
                            if (jsonitem.has("img")) {
                                mi2.setImage(jsonitem.getString("img"));
                            }
                            if (jsonitem.has("cover")) {
                                mi2.setCover(jsonitem.getString("cover"));
                            }
                            if (jsonitem.has("app_cover")) {
                                mi2.setAppCover(jsonitem.getString("app_cover"));
                            }
                            if (jsonitem.has("thumbnail")) {
                                mi2.setThumbnail(jsonitem.getString("thumbnail"));
                            }
                            // app_thumbnail also goes through setImage, so when both keys are
                            // present it replaces the value taken from "img".
                            if (jsonitem.has("app_thumbnail")) {
                                mi2.setImage(jsonitem.getString("app_thumbnail"));
                            }
                            if (jsonitem.has("atv_thumbnail")) {
                                mi2.setAtvThumbnail(jsonitem.getString("atv_thumbnail"));
                            }
                            if (jsonitem.has("atv_square")) {
                                mi2.setAtvSquare(jsonitem.getString("atv_square"));
                            }
                            if (jsonitem.has("icon")) {
                                mi2.setIcon(jsonitem.getString("icon"));
                            }
                            if (jsonitem.has("app_icon")) {
                                mi2.setAppIcon(jsonitem.getString("app_icon"));
                            }
                            if (jsonitem.has("icon_cat")) {
                                mi2.setIconCat(jsonitem.getString("icon_cat"));
                            }
                            if (jsonitem.has("bg")) {
                                mi2.setBg(jsonitem.getString("bg"));
                            }
                            if (jsonitem.has("ischannel")) {
                                mi2.setIsChannel(jsonitem.getString("ischannel"));
                            }
                            if (jsonitem.has("smartTV")) {
                                mi2.setSmartTV(jsonitem.getString("smartTV"));
                            }
                            if (jsonitem.has("publish")) {
                                mi2.setPublish(jsonitem.getString("publish"));
                            }
                            if (jsonitem.has("featured")) {
                                mi2.setFeatured(jsonitem.getString("featured"));
                            }
                            if (jsonitem.has("premium")) {
                                mi2.setPremium(jsonitem.getString("premium"));
                            }
                            if (jsonitem.has("geo_countries")) {
                                mi2.setGeoCountries(jsonitem.getString("geo_countries"));
                            }
                            if (jsonitem.has("geo_status")) {
                                mi2.setGeoStatus(jsonitem.getString("geo_status"));
                            }
                            if (jsonitem.has("channel_id")) {
                                mi2.setChannelId(jsonitem.getString("channel_id"));
                            }
                            if (jsonitem.has("order")) {
                                mi2.setOrder(jsonitem.getString("order"));
                            }
                            if (jsonitem.has("schedule")) {
                                mi2.setSchedule(jsonitem.getString("schedule"));
                            }
                            if (jsonitem.has("eschedule")) {
                                mi2.setESchedule(jsonitem.getString("eschedule"));
                            }
                            if (jsonitem.has("deleted")) {
                                mi2.setDeleted(jsonitem.getString("deleted"));
                            }
                            if (jsonitem.has("create_time")) {
                                mi2.setCreateTime(jsonitem.getString("create_time"));
                            }
                            if (jsonitem.has("update_time")) {
                                mi2.setUpdateTime(jsonitem.getString("update_time"));
                            }
                            if (jsonitem.has("user_id")) {
                                mi2.setUserId(jsonitem.getString("user_id"));
                            }
                            if (jsonitem.has("geo_zone")) {
                                mi2.setGeoZone(jsonitem.getString("geo_zone"));
                            }
                            if (jsonitem.has("player_id")) {
                                mi2.setPlayerId(jsonitem.getString("player_id"));
                            }
                            if (jsonitem.has("genre_id")) {
                                mi2.setGenreId(jsonitem.getString("genre_id"));
                            }
                            if (jsonitem.has("default_event")) {
                                mi2.setDefaultEvent(jsonitem.getString("default_event"));
                            }
                            if (jsonitem.has("public_event")) {
                                mi2.setPublicEvent(jsonitem.getString("public_event"));
                            }
                            if (jsonitem.has("meta_keywords")) {
                                mi2.setMetaKeywords(jsonitem.getString("meta_keywords"));
                            }
                            if (jsonitem.has("ended")) {
                                mi2.setEnded(jsonitem.getString("ended"));
                            }
                            if (jsonitem.has("production_year")) {
                                mi2.setProductionYear(jsonitem.getString("production_year"));
                            }
                            if (jsonitem.has("language")) {
                                mi2.setLanguage(jsonitem.getString("language"));
                            }
                            if (jsonitem.has("is_radio")) {
                                mi2.setIsRadio(jsonitem.getString("is_radio"));
                            }
                            if (jsonitem.has("sync_cat_id")) {
                                mi2.setSyncCatId(jsonitem.getString("sync_cat_id"));
                            }
                            if (jsonitem.has("sync_cat_type")) {
                                mi2.setSyncCatType(jsonitem.getString("sync_cat_type"));
                            }
                            if (jsonitem.has("group_id")) {
                                mi2.setGroupId(jsonitem.getString("group_id"));
                            }
                            if (jsonitem.has("parental_guide")) {
                                mi2.setParentalGuide(jsonitem.getString("parental_guide"));
                            }
                            if (jsonitem.has("display_resolution")) {
                                mi2.setDisplayResolution(jsonitem.getString("display_resolution"));
                            }
                            if (jsonitem.has("ch_id")) {
                                mi2.setChId(jsonitem.getString("ch_id"));
                            }
                            if (jsonitem.has("seasons_count")) {
                                mi2.setSeasonsCount(jsonitem.getString("seasons_count"));
                            }
                            if (jsonitem.has("faved_id")) {
                                mi2.setFavedId(jsonitem.getString("faved_id"));
                            }
                            if (jsonitem.has("fav_type")) {
                                mi2.setFavType(jsonitem.getString("fav_type"));
                            }
                            if (jsonitem.has("exclusive")) {
                                mi2.setExclusive(jsonitem.getString("exclusive"));
                            }
                            if (jsonitem.has("coming_soon")) {
                                mi2.setComingSoon(jsonitem.getString("coming_soon"));
                            }
                            if (jsonitem.has("top10")) {
                                mi2.setTop10(jsonitem.getString("top10"));
                            }
                            if (jsonitem.has("top10_order")) {
                                mi2.setTop10Order(jsonitem.getString("top10_order"));
                            }
                            if (jsonitem.has("top10_in")) {
                                mi2.setTop10In(jsonitem.getString("top10_in"));
                            }
                            // Labels are kept only when "labels" is an array. Each entry must be
                            // an object, or the whole parse ends as in the outer loops.
                            if (jsonitem.has("labels") && jsonitem.get("labels") instanceof JSONArray) {
                                JSONArray labels = jsonitem.getJSONArray("labels");
                                ArrayList<ContentItem> labelModels = new ArrayList<>();
                                for (int l = 0; l < labels.length(); l++) {
                                    JSONObject jsonlables = labels.getJSONObject(l);
                                    LabelModel labelModel = new LabelModel();
                                    if (jsonlables.has("id")) {
                                        labelModel.setId(jsonlables.getString("id"));
                                    }
                                    if (jsonlables.has("user_id")) {
                                        labelModel.setUserId(jsonlables.getString("user_id"));
                                    }
                                    if (jsonlables.has("name")) {
                                        labelModel.setName(jsonlables.getString("name"));
                                    }
                                    if (jsonlables.has("image")) {
                                        labelModel.setImage(jsonlables.getString("image"));
                                    }
                                    DebugLog.log();
                                    labelModels.add(labelModel);
                                }
                                mi2.setLabels(labelModels);
                            }
                            // Only items flagged "yes" are listed
                            if (mi2.getDisplayFlag() != null) {
                                if (mi2.getDisplayFlag().equals("yes"))
                                    items.add(mi2);
                            }
                        }
                    }
                    // A banner section that also has an "items" array gets setItems called a
                    // second time here, with this list instead of the one-element banner list.
                    pl.setItems(items);
                }
                tempPlaylists.add(pl);
            }
        } catch (JSONException e) {
            // The exception is only printed. The caller receives the sections completed before the
            // failure, never null.
            e.printStackTrace();
        }
        return tempPlaylists;
    }
}
