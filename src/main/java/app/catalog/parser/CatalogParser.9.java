package app.catalog.parser;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.text.TextUtils;
import app.model.CastModel;
import app.model.ContentListModel;
import app.model.MediaItem;
import app.model.SectionModel;
import app.model.ShowTimeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// parseCategory reads a category JSON payload into a ContentListModel,
// including its seasons, videos, audio and trailer.
public class CatalogParser {

    /**
     * Builds a ContentListModel from a category payload. A key that is absent leaves the matching
     * field unset. The context is only used to resolve the localized show-time labels.
     */
    public static ContentListModel parseCategory(Context context, String data) {

        ContentListModel responseModel = new ContentListModel();

        // Maps season id to that season's hide_dates. The seasons loop fills it and the videos
        // loop reads it, so seasons must stay parsed before videos. A video whose category_id
        // matches no season gets null.
        HashMap<String, String> seasonMap = f.e.a.f.a.E();

        try {
            // Malformed data throws JSONException here, so an empty model is returned.
            JSONObject jObj = new JSONObject(data);

            // Everything up to the end of this block requires "cat": the category fields,
            // default_season, the theme colour default, radio and show times.
            if (jObj.has("cat")) {

                JSONObject catObj = jObj.getJSONObject("cat");

                if (catObj.has("id")) {
                    // getString also accepts numbers and returns their text, so an id of 42 is
                    // stored as "42".
                    responseModel.setId(catObj.getString("id"));
                }
                if (catObj.has("title_ar")) {
                    // Arabic title and description are trimmed. The other string fields are stored
                    // as sent.
                    responseModel.setTitleAr(catObj.getString("title_ar").trim());
                }
                if (catObj.has("title_en")) {
                    String titleEn = catObj.getString("title_en");
                }
                if (catObj.has("description_ar")) {
                    responseModel.setDescription(catObj.getString("description_ar").trim());
                }
                if (catObj.has("description_en")) {
                    String description_en = catObj.getString("description_en");
                }
                if (catObj.has("cover")) {
                    responseModel.setCover(catObj.getString("cover"));
                }
                if (catObj.has("app_cover")) {
                    responseModel.setAppCover(catObj.getString("app_cover"));
                }
                if (catObj.has("icon")) {
                    responseModel.setIcon(catObj.getString("icon"));
                }
                if (catObj.has("thumbnail")) {
                    responseModel.setThumbnail(catObj.getString("thumbnail"));
                }
                if (catObj.has("app_thumbnail")) {
                    String app_thumbnail = catObj.getString("app_thumbnail");
                }
                if (catObj.has("atv_thumbnail")) {
                    String atv_thumbnail = catObj.getString("atv_thumbnail");
                }
                if (catObj.has("atv_square")) {
                    responseModel.setAtvSquare(catObj.getString("atv_square"));
                }
                if (catObj.has("production_year")) {
                    String production_year = catObj.getString("production_year");
                }
                if (catObj.has("faved_id")) {
                    String faved_id = catObj.getString("faved_id");
                }
                if (catObj.has("parental_guide")) {
                    String parental_guide = catObj.getString("parental_guide");
                }
                if (catObj.has("display_resolution")) {
                    String display_resolution = catObj.getString("display_resolution");
                }
                if (catObj.has("ratings_avg")) {
                    String ratings_avg = catObj.getString("ratings_avg");
                }
                if (catObj.has("has_subtitle")) {
                    String has_subtitle = catObj.getString("has_subtitle");
                }
                // default_season, trailer and videos_count are top-level keys. They are read here
                // only when "cat" exists. default_season must be set before the seasons loop,
                // which compares each season id against it.
                if (jObj.has("default_season")) {
                    responseModel.setDefaultSeason(jObj.getString("default_season"));
                }
                if (jObj.has("trailer")) {
                    String trailer = jObj.getString("trailer");
                }
                if (jObj.has("videos_count")) {
                    String videosCount = jObj.getString("videos_count");
                }
                if (catObj.has("parent_id")) {
                    responseModel.setParentId(catObj.getString("parent_id"));
                }
                if (catObj.has("fav_type")) {
                    responseModel.setFavType(catObj.getString("fav_type"));
                }
                if (catObj.has("hide_latest")) {
                    String hide_latest = catObj.getString("hide_latest");
                }
                if (catObj.has("hide_dates")) {
                    String hide_dates = catObj.getString("hide_dates");
                }
                if (catObj.has("theme_color")) {
                    responseModel.setThemeColor(catObj.getString("theme_color"));
                }
                if (catObj.has("exclusive")) {
                    responseModel.setExclusive(catObj.getString("exclusive"));
                }
                if (catObj.has("genre_id")) {
                    responseModel.setGenreId(catObj.getString("genre_id"));
                }
                if (catObj.has("categories_names")) {
                    responseModel.setCategoriesNames(catObj.getString("categories_names"));
                }
                if (catObj.has("channel_title")) {
                    String channel_title = catObj.getString("channel_title");
                }

                // set default color
                if (TextUtils.isEmpty(responseModel.getThemeColor()) || responseModel.getThemeColor().equalsIgnoreCase("null")) {
                    responseModel.setThemeColor("blue");
                }

                if (catObj.has("is_radio")) {
                    // Radio is set only when is_radio is a JSON string equal to "1". A numeric 1
                    // fails the instanceof check and leaves radio false.
                    if (catObj.get("is_radio") instanceof String) {
                        if (catObj.getString("is_radio").equals("1")) {
                            responseModel.setRadio(true);
                        }
                    }
                }

                // Show times are grouped first by a localized label and then by day. Rerun "0"
                // goes under the first-time label and "1" under the rerun label. Entries with no
                // rerun or any other value are dropped. For example, {Sat,"0"}, {Sat,"0"},
                // {Sun,"1"} gives {first:{Sat:[a,b]}, rerun:{Sun:[c]}}.
                if (catObj.has("show_times")) {
                    if (catObj.get("show_times") instanceof JSONArray) {
                        JSONArray arrayTmie = catObj.getJSONArray("show_times");

                        HashMap<String, HashMap<String, List<ShowTimeModel>>> showTimesMap = f.e.a.f.a.E();
                        for (int i = 0; i < arrayTmie.length(); i++) {

                            JSONObject timeObj = arrayTmie.getJSONObject(i);

                            ShowTimeModel showTimeModel = new ShowTimeModel();

                            if (timeObj.has("id")) {
                                showTimeModel.setId(timeObj.getString("id"));
                            }

                            if (timeObj.has("show_id")) {
                                showTimeModel.setShowId(timeObj.getString("show_id"));
                            }

                            if (timeObj.has("day")) {
                                showTimeModel.setDay(timeObj.getString("day"));
                            }

                            if (timeObj.has("show_time")) {
                                showTimeModel.setShowTime(timeObj.getString("show_time"));
                            }

                            if (timeObj.has("rerun")) {
                                showTimeModel.setRerun(timeObj.getString("rerun"));
                            }

                            //// sort data as first time and rerun as above day ,localize first time and rerun at key
                            if (showTimeModel.getRerun() != null) {

                                if (showTimeModel.getRerun().equals("0")) {

                                    // The outer key is the resource text for the current locale,
                                    // so the keys change with the device language. If both
                                    // resources resolve to the same text, first-time and rerun
                                    // entries merge under one key.
                                    if (showTimesMap.containsKey(context.getString(R.string.str_first_time))) {

                                        HashMap<String, List<ShowTimeModel>> dayList = showTimesMap.get(context.getString(R.string.str_first_time));

                                        if (dayList != null) {

                                            // An entry without "day" has a null day. A HashMap
                                            // accepts null as a key, so such entries are grouped
                                            // together under null.
                                            if (dayList.containsKey(showTimeModel.getDay())) {

                                                List<ShowTimeModel> timeList = dayList.get(showTimeModel.getDay());

                                                // If a day key maps to null, this show time is
                                                // skipped rather than given a new list.
                                                if (timeList == null) {
                                                    continue;
                                                }

                                                timeList.add(showTimeModel);
                                            } else {
                                                List<ShowTimeModel> timeList = new ArrayList<>();
                                                timeList.add(showTimeModel);
                                                dayList.put(showTimeModel.getDay(), timeList);
                                            }
                                        }

                                    } else {
                                        // add data
                                        List<ShowTimeModel> showTimeList = new ArrayList<>();
                                        showTimeList.add(showTimeModel);
                                        HashMap<String, List<ShowTimeModel>> dayList = f.e.a.f.a.E();
                                        dayList.put(showTimeModel.getDay(), showTimeList);
                                        showTimesMap.put(context.getString(R.string.str_first_time), dayList);

                                    }
                                } else if (showTimeModel.getRerun().equals("1")) {

                                    // Same grouping as the first-time branch, keyed by the rerun
                                    // label.
                                    if (showTimesMap.containsKey(context.getString(R.string.str_rerun_time))) {

                                        HashMap<String, List<ShowTimeModel>> dayList = showTimesMap.get(context.getString(R.string.str_rerun_time));

                                        if (dayList != null) {

                                            if (dayList.containsKey(showTimeModel.getDay())) {

                                                List<ShowTimeModel> timeList = dayList.get(showTimeModel.getDay());

                                                if (timeList == null) {
                                                    continue;
                                                }

                                                timeList.add(showTimeModel);
                                            } else {
                                                List<ShowTimeModel> timeList = new ArrayList<>();
                                                timeList.add(showTimeModel);
                                                dayList.put(showTimeModel.getDay(), timeList);
                                            }
                                        }

                                    } else {
                                        // add data
                                        List<ShowTimeModel> showTimeList = new ArrayList<>();
                                        showTimeList.add(showTimeModel);
                                        HashMap<String, List<ShowTimeModel>> dayList = f.e.a.f.a.E();
                                        dayList.put(showTimeModel.getDay(), showTimeList);
                                        showTimesMap.put(context.getString(R.string.str_rerun_time), dayList);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Read outside the "cat" block, so videos_count is set even when the payload has no
            // "cat".
            if (jObj.has("videos_count")) {
                String videosCount = jObj.getString("videos_count");
                responseModel.setVideosCount(videosCount);
            }

            // Unlike the later blocks, seasons, videos and audio are not checked with instanceof.
            // A non-array value makes getJSONArray throw, which ends parsing.
            if (jObj.has("seasons")) {
                JSONArray seasonsArray = jObj.getJSONArray("seasons");

                List<ContentListModel.ContentItem> items = new ArrayList<>();

                for (int i = 0; i < seasonsArray.length(); i++) {
                    // An element that is not an object makes getJSONObject throw, which ends
                    // parsing of this and every later section.
                    JSONObject seObj = seasonsArray.getJSONObject(i);

                    ContentListModel.ContentItem seasonItem = new ContentListModel.ContentItem();

                    if (seObj.has("id")) {
                        seasonItem.setId(seObj.getString("id"));
                    }

                    if (seObj.has("title_en")) {
                        String title_en = seObj.getString("title_en");
                    }
                    if (seObj.has("title_ar")) {
                        seasonItem.setTitle(seObj.getString("title_ar"));
                    }

                    if (seObj.has("title_ar")) {
                        seasonItem.setTitle(seObj.getString("title_ar"));
                    }

                    if (seObj.has("hide_dates")) {
                        seasonItem.setHideDates(seObj.getString("hide_dates"));
                    }

                    if (seObj.has("show_time_shortcut")) {
                        String show_time_shortcut = seObj.getString("show_time_shortcut");
                    }

                    // Only the season whose id equals default_season supplies the default title.
                    // If several seasons share that id, the last one's title wins.
                    if (responseModel.getDefaultSeason() != null) {
                        if (responseModel.getDefaultSeason().equals(seasonItem.getId())) {
                            responseModel.setDefaultSeasonTitle(seasonItem.getTitle());

                            // The season description is a fallback. It applies only when the
                            // category description is empty or "null". Once a non-empty value is
                            // set, later matching seasons no longer replace it.
                            if (TextUtils.isEmpty(responseModel.getDescription()) || "null".equals(responseModel.getDescription())) {
                                if (seObj.has("description_ar"))
                                    responseModel.setDescription(seObj.getString("description_ar").trim());
                            }
                        }
                    }


                    items.add(seasonItem);

                    // A season without "id" is stored under the null key. A repeated id overwrites
                    // the earlier hide_dates, so videos see the last season's value.
                    seasonMap.put(seasonItem.getId(), seasonItem.getHideDates());
                }
                responseModel.setSeasons(items);
            }

            if (jObj.has("videos")) {
                JSONArray videoArray = jObj.getJSONArray("videos");

                List<f.g.c.a> videosList = new ArrayList<>();
                // tagId is declared outside the loop and only reassigned when a video has "tags".
                // A video without tags is therefore checked against the previous video's tags in
                // the Trailer test below, and the first such video is checked against "".
                String tagId = "";
                String episodeNumber;
                for (int i = 0; i < videoArray.length(); i++) {
                    // Each video is built fresh, but tagId keeps the value from the previous
                    // video. episodeNumber is only used when set on this video.
                    JSONObject vObj = videoArray.getJSONObject(i);

                    ContentListModel.ContentDetails videoItem = new ContentListModel.ContentDetails();

                    // Category-level values are copied first so that per-video keys read below can
                    // override them. "exclusive" is read again from the video itself.
                    videoItem.setExclusive(responseModel.getExclusive());
                    videoItem.setThemeColor(responseModel.getThemeColor());
                    videoItem.setParentId(responseModel.getParentId());

                    if (vObj.has("id")) {
                        videoItem.setId(vObj.getString("id"));
                    }
                    if (vObj.has("url")) {
                        String url = vObj.getString("url");
                    }
                    if (vObj.has("img")) {
                        videoItem.setImage(vObj.getString("img"));
                    }
                    if (vObj.has("img_wide")) {
                        String img_wide = vObj.getString("img_wide");
                    }
                    if (vObj.has("app_img")) {
                        String app_img = vObj.getString("app_img");
                    }
                    if (vObj.has("title")) {
                        String title = vObj.getString("title");
                    }
                    if (vObj.has("title_en")) {
                        videoItem.setTitleEn(vObj.getString("title_en"));
                    }
                    if (vObj.has("title_ar")) {
                        videoItem.setTitleAr(vObj.getString("title_ar"));
                    }
                    if (vObj.has("duration")) {
                        videoItem.setDuration(vObj.getString("duration"));
                    }
                    if (vObj.has("category_id")) {
                        videoItem.setCategoryId(vObj.getString("category_id"));
                    }
                    if (vObj.has("completion_position")) {
                        String completion_position = vObj.getString("completion_position");
                    }
                    if (vObj.has("description_en")) {
                        String description_en = vObj.getString("description_en");
                    }
                    if (vObj.has("description_ar")) {
                        String description_ar = vObj.getString("description_ar");
                    }
                    if (vObj.has("publish_time")) {
                        videoItem.setPublishTime(vObj.getString("publish_time"));
                    }
                    if (vObj.has("recorder_date")) {
                        videoItem.setRecorderDate(vObj.getString("recorder_date"));
                    }
                    if (vObj.has("premium")) {
                        videoItem.setPremium(vObj.getString("premium"));
                    }
                    if (vObj.has("exclusive")) {
                        videoItem.setExclusive(vObj.getString("exclusive"));
                    }

                    // fav_type always comes from the category, even when the video lists its own
                    // types.
                    videoItem.setFavType(responseModel.getFavType());

                    // This lookup relies on seasonMap already being filled from "seasons". A
                    // category_id with no matching season id gives null, and so does a video with
                    // no category_id, unless a season without an id was stored under the null key.
                    videoItem.setHideDates(seasonMap.get(videoItem.getCategoryId()));

                    if (vObj.has("all_fav_types")) {
                        if (vObj.get("all_fav_types") instanceof JSONArray) {

                            JSONArray arrayTypes = vObj.getJSONArray("all_fav_types");

                            for (int j = 0; j < arrayTypes.length(); j++) {

                                JSONObject subtypObj = arrayTypes.getJSONObject(j);

                                if (subtypObj.has("fav_type")) {
                                    String fav_type = subtypObj.getString("fav_type");

                                }
                            }
                        }
                    }

                    if (vObj.has("tags")) {
                        tagId = vObj.getString("tags");

                        // An episode number is only taken when the tags contain a comma. A lone
                        // "ep-5" sets nothing. Every part containing "ep-" is handled, so the last
                        // one wins: "drama,ep-3,ep-4" gives "4".
                        if (tagId.contains(",")) {
                            String[] v = tagId.split(",");
                            for (int k = 0; k < v.length; k++) {
                                if (v[k].contains("ep-")) {
                                    // strip the "ep-" prefix, e.g. ep-11 -> 11
                                    episodeNumber = v[k].substring(3);

                                    String.valueOf(episodeNumber);

                                    AppUtils.getInstance();

                                    videoItem.setEpisodeNumber(episodeNumber);
                                }

                            }
                        }

                    }

                    //// check from tag not add trailer as video item
                    if (!tagId.equals("Trailer")) {
                        // Only a tags value exactly equal to "Trailer", case-sensitive, is left
                        // out. A combined value such as "Trailer,ep-1" is still added.
                        videosList.add(videoItem);
                    }


                }

                responseModel.setVideos(videosList);
            }

            if (jObj.has("audio")) {
                JSONArray audioes = jObj.getJSONArray("audio");

                List<f.g.c.a> audiosList = new ArrayList<>();

                for (int i = 0; i < audioes.length(); i++) {
                    JSONObject vObj = audioes.getJSONObject(i);

                    // Audio items do not get the category's exclusive flag, theme colour, parent
                    // id, fav type or hide dates. They also skip the Trailer filter that videos
                    // get.
                    ContentListModel.ContentDetails videoItem = new ContentListModel.ContentDetails();

                    if (vObj.has("id")) {
                        videoItem.setId(vObj.getString("id"));
                    }
                    if (vObj.has("url")) {
                        String url = vObj.getString("url");
                    }
                    if (vObj.has("img")) {
                        videoItem.setImage(vObj.getString("img"));
                    }
                    if (vObj.has("img_wide")) {
                        String img_wide = vObj.getString("img_wide");
                    }
                    if (vObj.has("app_img")) {
                        String app_img = vObj.getString("app_img");
                    }
                    if (vObj.has("title")) {
                        String title = vObj.getString("title");
                    }
                    if (vObj.has("title_en")) {
                        videoItem.setTitleEn(vObj.getString("title_en"));
                    }
                    if (vObj.has("title_ar")) {
                        videoItem.setTitleAr(vObj.getString("title_ar"));
                    }
                    if (vObj.has("duration")) {
                        videoItem.setDuration(vObj.getString("duration"));
                    }
                    if (vObj.has("category_id")) {
                        videoItem.setCategoryId(vObj.getString("category_id"));
                    }
                    if (vObj.has("completion_position")) {
                        String completion_position = vObj.getString("completion_position");
                    }
                    if (vObj.has("description_en")) {
                        String description_en = vObj.getString("description_en");
                    }
                    if (vObj.has("description_ar")) {
                        String description_ar = vObj.getString("description_ar");
                    }
                    if (vObj.has("publish_time")) {
                        videoItem.setPublishTime(vObj.getString("publish_time"));
                    }

                    audiosList.add(videoItem);
                }

                // Audio entries go through the same setVideos setter. When a payload carries both
                // "videos" and "audio", the audio list replaces the video list parsed above.
                responseModel.setVideos(audiosList);
            }

            if (jObj.has("cast")) {
                // Cast is read only when it is an object, and each role only when it is an array.
                // Other shapes are ignored without an exception.
                if (jObj.get("cast") instanceof JSONObject) {
                    JSONObject catObj = jObj.getJSONObject("cast");

                    if (catObj.has("actors")) {
                        if (catObj.get("actors") instanceof JSONArray) {

                            List<CastModel> actorsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("actors");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                actorsList.add(castModel);
                            }
                        }
                    }

                    if (catObj.has("autors")) {
                        if (catObj.get("autors") instanceof JSONArray) {

                            List<CastModel> autorsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("autors");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                autorsList.add(castModel);
                            }
                        }
                    }

                    if (catObj.has("director")) {
                        if (catObj.get("director") instanceof JSONArray) {

                            List<CastModel> directorsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("director");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                directorsList.add(castModel);
                            }
                        }
                    }

                    if (catObj.has("producer")) {
                        if (catObj.get("producer") instanceof JSONArray) {

                            List<CastModel> producedsList = new ArrayList<>();

                            JSONArray cactors = catObj.getJSONArray("producer");
                            for (int i = 0; i < cactors.length(); i++) {
                                JSONObject vObj = cactors.getJSONObject(i);

                                CastModel castModel = new CastModel();

                                if (vObj.has("id")) {
                                    castModel.setId(vObj.getString("id"));
                                }
                                if (vObj.has("fullname")) {
                                    castModel.setFullName(vObj.getString("fullname"));
                                }
                                if (vObj.has("fullname_en")) {
                                    castModel.setFullNameEn(vObj.getString("fullname_en"));
                                }
                                if (vObj.has("description")) {
                                    castModel.setDescription(vObj.getString("description"));
                                }

                                if (vObj.has("description_en")) {
                                    castModel.setDescriptionEn(vObj.getString("description_en"));
                                }

                                if (vObj.has("url")) {
                                    castModel.setUrl(vObj.getString("url"));
                                }

                                producedsList.add(castModel);
                            }
                        }
                    }
                }
            }

            if (jObj.has("also")) {
                // "also" is ignored unless it is an array. Items are kept only when their visible
                // flag equals "yes".
                if (jObj.get("also") instanceof JSONArray) {
                    JSONArray arrayCats = jObj.getJSONArray("also");

                    List<MediaItem> itemsList = new ArrayList<>();

                    for (int i = 0; i < arrayCats.length(); i++) {
                        JSONObject catObj = arrayCats.getJSONObject(i);

                        MediaItem mediaItem = new MediaItem();

                        if (catObj.has("id")) {
                            mediaItem.setId(catObj.getString("id"));
                        }
                        if (catObj.has("source_id")) {
                            mediaItem.setSourceId(catObj.getString("source_id"));
                        }
                        if (catObj.has("title_ar")) {
                            mediaItem.setTitleAr("");
                        }
                        if (catObj.has("title_en")) {
                            String title_en = catObj.getString("title_en");
                            mediaItem.setTitleEn(title_en);
                        }
                        if (catObj.has("description_ar")) {
                            mediaItem.setDescriptionAr(catObj.getString("description_ar"));
                        }
                        if (catObj.has("description_en")) mediaItem.setDescriptionEn(catObj.getString("description_en"));
                        if (catObj.has("supplier")) mediaItem.setSupplier(catObj.getString("supplier"));
                        if (catObj.has("synapsis")) mediaItem.setSynapsis(catObj.getString("synapsis"));
                        if (catObj.has("alias")) mediaItem.setAlias(catObj.getString("alias"));
                        if (catObj.has("year")) mediaItem.setYear(catObj.getString("year"));
                        if (catObj.has("facebook")) mediaItem.setFacebook(catObj.getString("facebook"));
                        if (catObj.has("twitter")) mediaItem.setTwitter(catObj.getString("twitter"));
                        if (catObj.has("instagram")) mediaItem.setInstagram(catObj.getString("instagram"));
                        if (catObj.has("youtube")) mediaItem.setYoutube(catObj.getString("youtube"));
                        if (catObj.has("tags")) mediaItem.setTags(catObj.getString("tags"));
                        if (catObj.has("parent_id")) mediaItem.setParentId(catObj.getString("parent_id"));
                        if (catObj.has("authors")) mediaItem.setAuthors(catObj.getString("authors"));
                        if (catObj.has("cover")) mediaItem.setCover(catObj.getString("cover"));
                        if (catObj.has("app_cover")) mediaItem.setAppCover(catObj.getString("app_cover"));
                        if (catObj.has("thumbnail")) mediaItem.setThumbnail(catObj.getString("thumbnail"));
                        if (catObj.has("app_thumbnail")) mediaItem.setAppThumbnail(catObj.getString("app_thumbnail"));
                        if (catObj.has("atv_thumbnail")) mediaItem.setAtvThumbnail(catObj.getString("atv_thumbnail"));
                        if (catObj.has("atv_square")) mediaItem.setAtvSquare(catObj.getString("atv_square"));
                        if (catObj.has("icon")) mediaItem.setIcon(catObj.getString("icon"));
                        if (catObj.has("app_icon")) mediaItem.setAppIcon(catObj.getString("app_icon"));
                        if (catObj.has("icon_cat")) mediaItem.setIconCat(catObj.getString("icon_cat"));
                        if (catObj.has("bg")) mediaItem.setBg(catObj.getString("bg"));
                        if (catObj.has("ischannel")) mediaItem.setIsChannel(catObj.getString("ischannel"));
                        if (catObj.has("smartTV")) mediaItem.setSmartTv(catObj.getString("smartTV"));
                        if (catObj.has("publish")) mediaItem.setPublish(catObj.getString("publish"));
                        if (catObj.has("featured")) mediaItem.setFeatured(catObj.getString("featured"));
                        if (catObj.has("premium")) mediaItem.setPremium(catObj.getString("premium"));
                        if (catObj.has("geo_countries"))
                            mediaItem.setGeoCountries(catObj.getString("geo_countries"));
                        if (catObj.has("geo_status")) mediaItem.setGeoStatus(catObj.getString("geo_status"));
                        if (catObj.has("channel_id")) mediaItem.setChannelId(catObj.getString("channel_id"));
                        if (catObj.has("order")) mediaItem.setOrder(catObj.getString("order"));
                        if (catObj.has("schedule")) mediaItem.setSchedule(catObj.getString("schedule"));
                        if (catObj.has("eschedule")) mediaItem.setESchedule(catObj.getString("eschedule"));
                        if (catObj.has("deleted")) mediaItem.setDeleted(catObj.getString("deleted"));
                        if (catObj.has("create_time")) mediaItem.setCreateTime(catObj.getString("create_time"));
                        if (catObj.has("update_time")) mediaItem.setUpdateTime(catObj.getString("update_time"));
                        if (catObj.has("user_id")) mediaItem.setUserId(catObj.getString("user_id"));
                        if (catObj.has("geo_zone")) mediaItem.setGeoZone(catObj.getString("geo_zone"));
                        if (catObj.has("player_id")) mediaItem.setPlayerId(catObj.getString("player_id"));
                        if (catObj.has("genre_id")) mediaItem.setGenreId(catObj.getString("genre_id"));
                        if (catObj.has("default_event")) mediaItem.setDefaultEvent(catObj.getString("default_event"));
                        if (catObj.has("public_event"))
                            mediaItem.setPublicEvent(catObj.getString("public_event"));
                        if (catObj.has("meta_keywords"))
                            mediaItem.setMetaKeywords(catObj.getString("meta_keywords"));
                        if (catObj.has("ended")) mediaItem.setEnded(catObj.getString("ended"));
                        if (catObj.has("production_year"))
                            mediaItem.setProductionYear(catObj.getString("production_year"));
                        if (catObj.has("language")) mediaItem.setLanguage(catObj.getString("language"));
                        if (catObj.has("is_radio")) mediaItem.setIsRadio(catObj.getString("is_radio"));
                        if (catObj.has("sync_cat_id")) mediaItem.setSyncCatId(catObj.getString("sync_cat_id"));
                        if (catObj.has("sync_cat_type"))
                            mediaItem.setSyncCatType(catObj.getString("sync_cat_type"));
                        if (catObj.has("group_id")) mediaItem.setGroupId(catObj.getString("group_id"));
                        if (catObj.has("parental_guide"))
                            mediaItem.setParentalGuide(catObj.getString("parental_guide"));
                        if (catObj.has("display_resolution"))
                            mediaItem.setDisplayResolution(catObj.getString("display_resolution"));
                        if (catObj.has("ch_id")) mediaItem.setChId(catObj.getString("ch_id"));
                        if (catObj.has("seasons_count"))
                            mediaItem.setSeasonsCount(catObj.getString("seasons_count"));
                        if (catObj.has("faved_id")) mediaItem.setFavedId(catObj.getString("faved_id"));
                        if (catObj.has("fav_type")) mediaItem.setFavType(catObj.getString("fav_type"));

                        if (mediaItem.getVisibleFlag() != null && mediaItem.getVisibleFlag().equals("yes")) {
                            itemsList.add(mediaItem);
                        }
                    }
                }
            }

            if (jObj.has("trailer")) {
                // The trailer is set only when it is a JSON object. A string or array leaves the
                // model's trailer unset, and only the id is copied into it.
                if (jObj.get("trailer") instanceof JSONObject) {

                    JSONObject obj = jObj.getJSONObject("trailer");

                    ContentListModel.ContentInfo contentInfo = new ContentListModel.ContentInfo();

                    if (obj.has("id")) {
                        contentInfo.setId(obj.getString("id"));
                    }
                    if (obj.has("url")) {
                        String url = obj.getString("url");
                    }
                    if (obj.has("img")) {
                        String img = obj.getString("img");
                    }
                    if (obj.has("img_wide")) {
                        String img_wide = obj.getString("img_wide");
                    }
                    if (obj.has("app_img")) {
                        String app_img = obj.getString("app_img");
                    }
                    if (obj.has("title")) {
                        String title = obj.getString("title");
                    }
                    if (obj.has("title_en")) {
                        String title_en = obj.getString("title_en");
                    }
                    if (obj.has("title_ar")) {
                        String title_ar = obj.getString("title_ar");
                    }

                    responseModel.setTrailer(contentInfo);
                }
            }

            if (jObj.has("all_group_tags")) {
                // Sections are read only when all_group_tags is an array. Any other shape is
                // skipped without an exception.
                if (jObj.get("all_group_tags") instanceof JSONArray) {

                    JSONArray array = jObj.getJSONArray("all_group_tags");

                    List<SectionModel> sectionList = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject sObj = array.getJSONObject(i);

                        SectionModel sectionModel = new SectionModel();

                        if (sObj.has("id")) {
                            sectionModel.setId(sObj.getString("id"));
                        }
                        if (sObj.has("title")) {
                            sectionModel.setTitle(sObj.getString("title"));
                        }
                        if (sObj.has("custom_title")) {
                            sectionModel.setCustomTitle(sObj.getString("custom_title"));
                        }
                        if (sObj.has("featured")) {
                            String featured = sObj.getString("featured");
                        }

                        sectionList.add(sectionModel);
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException anywhere is only logged, and the partly filled model is still
            // returned, never null. Parsing stops at the failing field, so every later section is
            // skipped: if "seasons" is present but not an array, the videos, audio and trailer are
            // never read.
            e.printStackTrace();
        }

        return responseModel;
    }
}
