package app.catalog.parser;

import android.text.TextUtils;

import app.content.ContentItem;
import app.model.AdsModel;
import app.model.MostViewedModel;
import app.model.VideoModel;
import com.my.tv.ott.MainActivityOTT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns catalog API JSON into app models. It holds no state of its own, but parsing a media item
 * also writes the static MainActivityOTT.pendingTitle.
 */
public class CatalogParser {

    // ========================================================================
    // MediaItem / VideoModel Parsing
    // ========================================================================

    /**
     * الدالة الرئيسية: تحويل JSON String إلى VideoModel.
     *
     * عند فشل التحليل (JSONException) يُعيد ما تم تحليله حتى تلك اللحظة.
     * يدعم الحقول الأساسية، DRM، الإعلانات، الأجزاء المرتبطة، و player info.
     * يُستخدم themeColor كلون افتراضي عند غياب theme_color في parent.
     */
    public static VideoModel parseMediaItem(String responseText, String themeColor) {
        // Parsing stops at the first JSONException, so any field after the failing one keeps its
        // VideoModel default. Only JSONException is caught, so other runtime exceptions reach the
        // caller.
        VideoModel videoModel = null;
        try {
            // The model is created before parsing starts, so even invalid JSON returns an empty
            // model rather than null.
            videoModel = new VideoModel();
            JSONObject rootObject = new JSONObject(responseText);
            if (rootObject.has("id")) {
                String id = rootObject.getString("id");
                videoModel.setId(id);
            }
            if (rootObject.has("title")) {
                String title = rootObject.getString("title");
                videoModel.setTitle(title);
            }
            if (rootObject.has("title_en")) {
                String titleEn = rootObject.getString("title_en");
                videoModel.setTitleEn(titleEn);
            }
            if (rootObject.has("title_ar")) {
                String titleAr = rootObject.getString("title_ar");
                videoModel.setTitleAr(titleAr);
            }
            if (rootObject.has("description_en")) {
                rootObject.getString("description_en");
            }
            if (rootObject.has("description_ar")) {
                String descriptionAr = rootObject.getString("description_ar");
                videoModel.setDescriptionAr(descriptionAr);
            }
            if (rootObject.has("img")) {
                String img = rootObject.getString("img");
                videoModel.setImage(img);
            }
            if (rootObject.has("img_wide")) {
                String imgWide = rootObject.getString("img_wide");
                videoModel.setImgWide(imgWide);
            }
            if (rootObject.has("mediaURL")) {
                String mediaUrl = rootObject.getString("mediaURL");
                videoModel.setMediaUrl(mediaUrl);
            }
            JSONObject drmObject;
            // playbackURL takes two shapes. An object carries DRM data, and a plain string is the
            // stream URL itself.
            if (rootObject.has("playbackURL") && (rootObject.get("playbackURL") instanceof JSONObject)) {
                drmObject = rootObject.getJSONObject("playbackURL");
                if (drmObject.has("drm")) {
                    String drm = drmObject.getString("drm");
                    videoModel.setDrm(drm);
                }
                // In the object form, the playback URL is set only when drm is exactly "yes"
                // (case-sensitive), and then from dash_url. For any other drm value the playback
                // URL is left unset.
                if (videoModel.getDrm().equals("yes")) {
                    if (drmObject.has("widevine_key_url")) {
                        String widevineKey = drmObject.getString("widevine_key_url");
                        videoModel.setWidevineKeyUrl(widevineKey);
                    }
                    if (drmObject.has("dash_url")) {
                        String dashUrl = drmObject.getString("dash_url");
                        videoModel.setPlaybackUrl(dashUrl);
                    }
                }
            } else if (rootObject.has("playbackURL")) {
                String playbackUrl = rootObject.getString("playbackURL");
                videoModel.setPlaybackUrl(playbackUrl);
            }
            if (rootObject.has("category_id")) {
                videoModel.setCategoryId(rootObject.getString("category_id"));
            }
            if (rootObject.has("channel_id")) {
                videoModel.setChannelId(rootObject.getString("channel_id"));
            }
            if (rootObject.has("geo_status")) {
                videoModel.setGeoStatus(rootObject.getString("geo_status"));
            }
            if (rootObject.has("geo_countries")) {
                videoModel.setGeoCountries(rootObject.getString("geo_countries"));
            }
            if (rootObject.has("recorder_date")) {
                rootObject.getString("recorder_date");
            }
            if (rootObject.has("publish_time")) {
                rootObject.getString("publish_time");
            }
            if (rootObject.has("cat_id")) {
                rootObject.getString("cat_id");
            }
            if (rootObject.has("cat_en")) {
                rootObject.getString("cat_en");
            }
            if (rootObject.has("cat_ar")) {
                String catAr = rootObject.getString("cat_ar");
                videoModel.setCategoryName(catAr);
            }
            if (rootObject.has("premium")) {
                String premium = rootObject.getString("premium");
                videoModel.setPremium(premium);
            }
            if (rootObject.has("vip")) {
                String vip = rootObject.getString("vip");
                videoModel.setVip(vip);
            }
            if (rootObject.has("genre_id")) {
                videoModel.setGenreId(rootObject.getString("genre_id"));
            }
            if (rootObject.has("channel_title_ar")) {
                rootObject.getString("channel_title_ar");
            }
            // The all_fav_types entries are read but not kept. An entry that is not an object
            // still throws and ends parsing.
            if (rootObject.has("all_fav_types") && (rootObject.get("all_fav_types") instanceof JSONArray)) {
                JSONArray favsArray = rootObject.getJSONArray("all_fav_types");
                for (int i = 0; i < favsArray.length(); i++) {
                    JSONObject favObj = favsArray.getJSONObject(i);
                    if (favObj.has("fav_type")) {
                        favObj.getString("fav_type");
                    }
                }
            }
            // Only parts containing "ep-" are used, with their first three characters removed. For
            // example, "drama,ep-12" gives "12". With several matching parts, each setTags call
            // replaces the last, so the final match wins.
            if (rootObject.has("tags")) {
                String tags = rootObject.getString("tags");
                if (tags.contains(",")) {
                    String[] tagArray = tags.split(",");
                    for (int i = 0; i < tagArray.length; i++) {
                        if (tagArray[i].contains("ep-")) {
                            String tag = tagArray[i].substring(3);
                            String.valueOf(tag);
                            AppUtils.getInstance();
                            videoModel.setTags(tag);
                        }
                    }
                } else if (tags.contains("ep-")) {
                    String tag = tags.substring(3);
                    String.valueOf(tag);
                    AppUtils.getInstance();
                    videoModel.setTags(tag);
                }
            }
            // These defaults and parentCatId below are copied into every related item. The parent
            // and parent_cat blocks must therefore run before the related loop.
            String exclusive = "";
            String hideDates = "0";
            // The caller's colour is kept unchanged when there is no parent object. The "blue"
            // fallback below applies only when a parent is present.
            String themeColor2 = themeColor;
            if (rootObject.has("parent")) {
                AppUtils.getInstance();
                JSONObject parentObj = rootObject.getJSONObject("parent");
                if (parentObj.has("geo_status")) {
                    String parentGeoStatus = parentObj.getString("geo_status");
                    videoModel.setParentGeoStatus(parentGeoStatus);
                }
                if (parentObj.has("geo_countries")) {
                    String parentGeoCountries = parentObj.getString("geo_countries");
                    videoModel.setParentGeoCountries(parentGeoCountries);
                }
                if (parentObj.has("id")) {
                    parentObj.getString("id");
                }
                if (parentObj.has("title_ar")) {
                    String parentTitleAr = parentObj.getString("title_ar");
                    videoModel.setParentTitleAr(parentTitleAr);
                }
                if (parentObj.has("parent_id")) {
                    String parentId2 = parentObj.getString("parent_id");
                    videoModel.setParentId(parentId2);
                }
                if (parentObj.has("exclusive")) {
                    exclusive = parentObj.getString("exclusive");
                }
                // This runs after the root genre_id was stored, so a parent genre replaces the
                // item's own genre.
                if (parentObj.has("genre_id")) {
                    String parentGenreId = parentObj.getString("genre_id");
                    videoModel.setGenreId(parentGenreId);
                }
                if (parentObj.has("theme_color")) {
                    themeColor2 = parentObj.getString("theme_color");
                }
                // The theme_color field can arrive as the literal text "null" as well as empty.
                // Both fall back to "blue".
                if (TextUtils.isEmpty(themeColor2) || themeColor2.equalsIgnoreCase("null")) {
                    themeColor2 = "blue";
                }
                // Channel "62" always gets "blue", even when the parent sends its own theme_color.
                // This runs after the empty check, so it wins over both.
                if (videoModel.getChannelId().equals("62")) {
                    themeColor2 = "blue";
                }
                // This is read without a has() check. A parent object with no hide_dates throws,
                // which skips parent_cat, ads, related, next, tracking, resume_position and
                // player_info.
                hideDates = parentObj.getString("hide_dates");
            }
            String parentCatId = "";
            if (rootObject.has("parent_cat")) {
                AppUtils.getInstance();
                JSONObject parentCatObj = rootObject.getJSONObject("parent_cat");
                if (parentCatObj.has("title_ar")) {
                    String parentCatTitleAr = parentCatObj.getString("title_ar");
                    videoModel.setParentCatTitleAr(parentCatTitleAr);
                }
                if (parentCatObj.has("id")) {
                    parentCatId = parentCatObj.getString("id");
                }
            }
            // The ads block is only parsed when "ads" is a JSON object. Any other type skips all
            // ads without an error.
            if (rootObject.has("ads") && (rootObject.get("ads") instanceof JSONObject)) {
                JSONObject adsObject = rootObject.getJSONObject("ads");
                if (adsObject.has("preroll")) {
                    JSONArray prerollArray = adsObject.getJSONArray("preroll");
                    for (int i1 = 0; i1 < prerollArray.length(); i1++) {
                        JSONObject adItem = prerollArray.getJSONObject(i1);
                        AdsModel adsModel = new AdsModel();
                        if (adItem.has("id")) {
                            String id2 = adItem.getString("id");
                            adsModel.setId(id2);
                        }
                        if (adItem.has("ad_type")) {
                            String adType = adItem.getString("ad_type");
                            adsModel.setAdType(adType);
                        }
                        if (adItem.has("countries")) {
                            String adCountries = adItem.getString("countries");
                            adsModel.setCountries(adCountries);
                        }
                        // The ad's duration is stored through setOrder, and skip_timeout below
                        // through setMode.
                        if (adItem.has("duration")) {
                            int duration = adItem.getInt("duration");
                            adsModel.setOrder(duration);
                        }
                        // The digit check keeps a skip_timeout like "none" or "-1" from reaching
                        // getInt and throwing. Such an ad is still added, only without a mode.
                        if (adItem.has("skip_timeout") && TextUtils.isDigitsOnly(adItem.getString("skip_timeout"))) {
                            int skipTimeout = adItem.getInt("skip_timeout");
                            adsModel.setMode(skipTimeout);
                        }
                        if (adItem.has("link")) {
                            String lang = adItem.getString("link");
                            adsModel.setLang(lang);
                        }
                        // Local-server ads take their URL from m3u8. All other ad types take it
                        // from google_doubleclick.
                        if (adsModel.getAdType().equalsIgnoreCase("local_server")) {
                            if (adItem.has("m3u8")) {
                                String m3u8Url = adItem.getString("m3u8");
                                if (m3u8Url != null && !m3u8Url.contains("http")) {
                                    m3u8Url = "http://" + m3u8Url;
                                }
                                adsModel.setAdsUrl(m3u8Url);
                            }
                        } else if (adItem.has("google_doubleclick")) {
                            String googleUrl = adItem.getString("google_doubleclick");
                            adsModel.setAdsUrl(googleUrl);
                        }
                        // Each preroll is added even if it had no URL field, so the list length
                        // always equals the JSON array length.
                        videoModel.addPrerollAd(adsModel);
                    }
                }
                if (adsObject.has("midroll")) {
                    JSONArray midrollArray = adsObject.getJSONArray("midroll");
                    for (int i2 = 0; i2 < midrollArray.length(); i2++) {
                        JSONObject adItem2 = midrollArray.getJSONObject(i2);
                        AdsModel adsModel2 = new AdsModel();
                        if (adItem2.has("id")) {
                            String id3 = adItem2.getString("id");
                            adsModel2.setId(id3);
                        }
                        if (adItem2.has("ad_type")) {
                            String adType2 = adItem2.getString("ad_type");
                            adsModel2.setAdType(adType2);
                        }
                        if (adItem2.has("countries")) {
                            String adCountries2 = adItem2.getString("countries");
                            adsModel2.setCountries(adCountries2);
                        }
                        if (adItem2.has("duration")) {
                            int order = adItem2.getInt("duration");
                            adsModel2.setOrder(order);
                        }
                        if (adItem2.has("skip_timeout") && TextUtils.isDigitsOnly(adItem2.getString("skip_timeout"))) {
                            int mode = adItem2.getInt("skip_timeout");
                            adsModel2.setMode(mode);
                        }
                        if (adItem2.has("link")) {
                            String link2 = adItem2.getString("link");
                            adsModel2.setLang(link2);
                        }
                        if (adsModel2.getAdType().equalsIgnoreCase("local_server")) {
                            if (adItem2.has("m3u8")) {
                                String m3u8Url2 = adItem2.getString("m3u8");
                                adsModel2.setAdsUrl(m3u8Url2);
                            }
                        } else if (adItem2.has("google_doubleclick")) {
                            String googleUrl2 = adItem2.getString("google_doubleclick");
                            adsModel2.setAdsUrl(googleUrl2);
                        }
                        // Midrolls follow the same rules as prerolls, except for the URL prefix.
                        videoModel.addMidrollAd(adsModel2);
                    }
                }
                // Postroll entries are read field by field, but nothing is added to the model.
                if (adsObject.has("postroll")) {
                    JSONArray postrollArray = adsObject.getJSONArray("postroll");
                    for (int i3 = 0; i3 < postrollArray.length(); i3++) {
                        JSONObject adItem3 = postrollArray.getJSONObject(i3);
                        if (adItem3.has("id")) {
                            adItem3.getString("id");
                        }
                        String adType3 = adItem3.has("ad_type") ? adItem3.getString("ad_type") : "";
                        if (adItem3.has("countries")) {
                            adItem3.getString("countries");
                        }
                        if (adItem3.has("duration")) {
                            adItem3.getInt("duration");
                        }
                        if (adItem3.has("skip_timeout") && TextUtils.isDigitsOnly(adItem3.getString("skip_timeout"))) {
                            adItem3.getInt("skip_timeout");
                        }
                        if (adItem3.has("link")) {
                            adItem3.getString("link");
                        }
                        if (adType3.equalsIgnoreCase("local_server")) {
                            if (adItem3.has("m3u8")) {
                                adItem3.getString("m3u8");
                            }
                        } else if (adItem3.has("google_doubleclick")) {
                            adItem3.getString("google_doubleclick");
                        }
                    }
                }
            }
            // The related list is replaced only when "related" is a JSON array. If it is absent or
            // of another type, the model's existing list is kept.
            if (rootObject.has("related") && (rootObject.get("related") instanceof JSONArray)) {
                ArrayList<ContentItem> relatedList = new ArrayList<>();
                JSONArray relatedArray = rootObject.getJSONArray("related");
                for (int r = 0; r < relatedArray.length(); r++) {
                    JSONObject relItem = relatedArray.getJSONObject(r);
                    MostViewedModel.ContentDetails content = new MostViewedModel.ContentDetails();
                    content.setExclusive(exclusive);
                    content.setHideDates(hideDates);
                    content.setThemeColor(themeColor2);
                    // The video's own theme colour is set only inside this loop. An empty or
                    // missing related array leaves it unset on the model.
                    videoModel.setThemeColor(themeColor2);
                    // Category and channel come from this video, not from the related entry. A
                    // related entry's own category_id is stored separately through setCategoryId.
                    content.setVideoCategoryId(videoModel.getCategoryId());
                    content.setChannelId(videoModel.getChannelId());
                    content.setParentCategoryId(parentCatId);
                    if (relItem.has("id")) {
                        String contentId = relItem.getString("id");
                        content.setId(contentId);
                    }
                    if (relItem.has("url")) {
                        relItem.getString("url");
                    }
                    if (relItem.has("img")) {
                        String contentImage = relItem.getString("img");
                        content.setImage(contentImage);
                    }
                    if (relItem.has("img_wide")) {
                        relItem.getString("img_wide");
                    }
                    if (relItem.has("app_img")) {
                        relItem.getString("app_img");
                    }
                    if (relItem.has("title")) {
                        relItem.getString("title");
                    }
                    if (relItem.has("title_en")) {
                        String relTitleEn = relItem.getString("title_en");
                        content.setTitleEn(relTitleEn);
                    }
                    if (relItem.has("title_ar")) {
                        String relTitleAr = relItem.getString("title_ar");
                        content.setTitleAr(relTitleAr);
                    }
                    if (relItem.has("duration")) {
                        String duration3 = relItem.getString("duration");
                        content.setDuration(duration3);
                    }
                    if (relItem.has("category_id")) {
                        String cat = relItem.getString("category_id");
                        content.setCategoryId(cat);
                    }
                    if (relItem.has("completion_position")) {
                        relItem.getString("completion_position");
                    }
                    if (relItem.has("description_en")) {
                        relItem.getString("description_en");
                    }
                    if (relItem.has("description_ar")) {
                        relItem.getString("description_ar");
                    }
                    if (relItem.has("publish_time")) {
                        String relPublishTime = relItem.getString("publish_time");
                        content.setPublishTime(relPublishTime);
                    }
                    if (relItem.has("recorder_date")) {
                        String relRecorderDate = relItem.getString("recorder_date");
                        content.setRecorderDate(relRecorderDate);
                    }
                    if (relItem.has("premium")) {
                        String relPremium = relItem.getString("premium");
                        content.setPremium(relPremium);
                    }
                    if (relItem.has("subscription")) {
                        relItem.getString("subscription");
                    }
                    if (relItem.has("vip")) {
                        String relVip = relItem.getString("vip");
                        content.setVip(relVip);
                    }
                    // The tags2 value keeps the raw tags string and is used for the trailer check
                    // below. Unlike the video tags, every "ep-" part is kept here through addTag.
                    String tags2;
                    if (relItem.has("tags")) {
                        tags2 = relItem.getString("tags");
                        if (tags2.contains(",")) {
                            for (String part : tags2.split(",")) {
                                if (part.contains("ep-")) {
                                    String substring = part.substring(3);
                                    String.valueOf(substring);
                                    AppUtils.getInstance();
                                    content.addTag(substring);
                                }
                            }
                        } else if (tags2.contains("ep-")) {
                            String substring2 = tags2.substring(3);
                            String.valueOf(substring2);
                            AppUtils.getInstance();
                            content.addTag(substring2);
                        }
                    } else {
                        tags2 = "";
                    }
                    // This marks the entry that is the video being parsed, so the list can
                    // highlight it.
                    if (content.getId().equals(videoModel.getId())) {
                        content.setCurrent(true);
                    } else {
                        content.setCurrent(false);
                    }
                    // trailers are not listed among related items
                    if (!tags2.equals("Trailer")) {
                        relatedList.add(content);
                    }
                }
                videoModel.setRelatedList(relatedList);
            }
            if (rootObject.has("next") && (rootObject.get("next") instanceof JSONArray)) {
                JSONArray nextArray = rootObject.getJSONArray("next");
                // Only the first element of "next" supplies the next-video fields.
                if (nextArray.length() > 0) {
                    for (int nn = 0; nn < nextArray.length(); nn++) {
                        JSONObject nextObj = nextArray.getJSONObject(0);
                        if (nextObj.has("id")) {
                            String nextId = nextObj.getString("id");
                            videoModel.setNextVideoId(nextId);
                        }
                        if (nextObj.has("title_ar")) {
                            String nextTitleAr = nextObj.getString("title_ar");
                            videoModel.setNextTitleAr(nextTitleAr);
                        }
                        if (nextObj.has("img")) {
                            String nextImg = nextObj.getString("img");
                            // A relative image name gets the media base path added in front. For
                            // example, "a.jpg" becomes the base path followed by "a.jpg". Values
                            // that already contain "http" are kept as they are.
                            if (nextImg != null && !nextImg.contains("http")) {
                                nextImg = "https://media-cdn.example/analytics/" + nextImg;
                            }
                            videoModel.setNextImage(nextImg);
                        }
                    }
                }
            }
            if (rootObject.has("tracking")) {
                JSONObject trackObj = rootObject.getJSONObject("tracking");
                if (trackObj.has("ip")) {
                    String ip = trackObj.getString("ip");
                    videoModel.setIpAddress(ip);
                }
                if (trackObj.has("city")) {
                    String city = trackObj.getString("city");
                    videoModel.setCityName(city);
                }
                if (trackObj.has("country")) {
                    JSONObject countryObj = trackObj.getJSONObject("country");
                    if (countryObj.has("code")) {
                        String code = countryObj.getString("code");
                        videoModel.setCountryCode(code);
                        // The country code also goes into a static field on the main activity. It
                        // stays there after this model is gone and is overwritten by each parse
                        // that carries a code.
                        MainActivityOTT.pendingTitle = countryObj.getString("code");
                    }
                    if (countryObj.has("name")) {
                        String name = countryObj.getString("name");
                        videoModel.setCountryName(name);
                    }
                }
            }
            // The resume_position value must be an object. A bare number here throws and skips
            // player_info.
            if (rootObject.has("resume_position")) {
                AppUtils.getInstance();
                JSONObject resumeObj = rootObject.getJSONObject("resume_position");
                if (resumeObj.has("position")) {
                    // The position is stored as given, with no unit conversion.
                    int position = resumeObj.getInt("position");
                    videoModel.setResumePosition(position);
                }
            }
            // The player_info block is guarded by a type check, so a non-object value is ignored
            // instead of ending the parse.
            if (rootObject.has("player_info") && (rootObject.get("player_info") instanceof JSONObject)) {
                JSONObject playerInfo = rootObject.getJSONObject("player_info");
                if (playerInfo.has("logo")) {
                    String logo = playerInfo.getString("logo");
                    videoModel.setPlayerLogo(logo);
                }
                if (playerInfo.has("position")) {
                    String position2 = playerInfo.getString("position");
                    videoModel.setPlayerPosition(position2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoModel;
    }
}
