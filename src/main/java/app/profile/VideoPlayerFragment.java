/*
 * Plays one video chosen by id and reports viewing stats to a remote analytics service. onCreate
 * reads the id from the arguments, and onCreateView sets up the player view and full-screen
 * layout. It then calls loadVideo, which starts an ApiRequestTask; videoCallback parses the JSON
 * reply into videoItem and, on success, playVideo starts playback. During playback
 * onlineStatusRunnable reposts itself every 60 seconds on the shared handler and, while the player
 * is playing, sends a form built by viewerCallback. onPause stops that chain, pauses the player,
 * cancels a running load and sends a completion report through completionCallback; onResume
 * reloads only if that load was cancelled.
 */
package app.profile;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.model.AdsModel;
import app.model.VideoModel;
import app.parser.AppUtils;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerFragment extends Fragment {


    /**
     * Read from the "id" argument in onCreate. It is reused by the retry buttons and by onResume
     * whenever they reload the same video.
     */
    public String videoId;
    /**
     * Stays 0 when there are no arguments, and Bundle.getInt also returns 0 when the key is
     * missing.
     */
    public int dataType = 0;
    /**
     * Cast in onCreate, so hosting this fragment in any other activity type throws
     * ClassCastException before a view exists.
     */
    public MainActivityEMAG activity;
    public CustomExoPlayer player;
    /**
     * Replaced on every loadVideo call. Every online-status ping for one load sends the same
     * session id, and a reload or retry starts a new one.
     */
    public String sessionId = "";
    /**
     * Carries the repeating onlineStatusRunnable; onPause removes its pending posts so no ping
     * runs while the fragment is paused.
     */
    public Handler handler = new Handler();
    /**
     * Read in onPause: while this is false, every pause sends a completion report.
     */
    public boolean completionReported = false;
    /**
     * Filled from the client's user session in onCreateView, after the player is set up.
     */
    public UserProfile channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        Bundle b = getArguments();
        if (b != null) {
            videoId = b.getString("id");
            dataType = getArguments().getInt("data_type");
            getArguments().getString("is_movie");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the player view, hides its compress/expand and audio-track buttons, sets the
        // full-screen layout for the device type, then starts loading the video. It returns the
        // inflated root.
        View v = inflater.inflate(R.layout.fragment_video_player_emag, container, false);

        RelativeLayout rl_parent = v.findViewById(R.id.rl_parent);
        player = v.findViewById(R.id.exoPlayer);
        player.compressExpandButton.setVisibility(View.GONE);
        player.audioTrackButton.setVisibility(View.GONE);
        player.setonCompleteListener(new PlayerCloseCallback(this));
        activity.pageTopView.showBackButton();
        player.initPlayer();
        // playVideo checks the same subscription flag again when it decides whether to pass an ad
        // URL.
        player.setUserSubscription(AppClientHolder.getInstance().getClient().isSubscriptionActive());
        // On tablets the fullscreen field flips on each run. On the first run it starts false, so
        // the first branch enters full screen and sets it true. If the view is created again on
        // the same instance, the else branch restores the top bar and the expand icon.
        if (AppUtils.isTablet(activity)) {
            if (!fullscreen) {
                fullscreen = true;
                player.compressExpandButton.setImageResource(R.drawable.ic_shrink_svg);
                // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared first;
                // otherwise the window would keep its decorations.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.pageTopView.setVisibility(View.GONE);
                player.backButton.setVisibility(View.VISIBLE);
                // The listener set later, after the if/else, replaces this one, because a view
                // holds a single click listener.
                player.backButton.setOnClickListener(new FinishOnClickListener(this));
            } else {
                fullscreen = false;
                player.compressExpandButton.setImageResource(R.drawable.ic_expand_svg);
                player.backButton.setVisibility(View.GONE);
                activity.pageTopView.setVisibility(View.VISIBLE);
            }
        } else {
            // Phones are forced into landscape and always go full screen, with both the top and
            // bottom bars hidden; the fullscreen field is left untouched here.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.compressExpandButton.setImageResource(R.drawable.ic_shrink_svg);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            player.backButton.setVisibility(View.VISIBLE);
            activity.pageTopView.setVisibility(View.GONE);
            activity.pageBottomView.setVisibility(View.GONE);
        }
        // Set for both device types after the layout branch, so this is the back-button listener
        // that stays in effect.
        player.backButton.setOnClickListener(new BackClickListener2(this));
        channel = AppClientHolder.getInstance().getClient().getUserSession();
        // The load runs asynchronously; the player stays hidden until videoCallback reports a
        // parsed video.
        loadVideo(videoId);
        // Static, so it holds the id last opened by any instance of this fragment.
        currentVideoId = videoId;
        return v;
    }

    /**
     * Builds the detail-request URL and starts the load. It first picks a sub-profile: the one
     * matching the selected profile id under the current user, otherwise the user's first
     * sub-profile, which also becomes the selected profile. Example: selected id 5 has no match
     * and the user's sub-profiles are 12 and 15, so 12 is used, the selected id becomes 12, and
     * the URL carries channel_userid=12. With no user session the value stays empty.
     */
    public final void loadVideo(String id) {
        sessionId = app.dialog.AppUtils.generateRandomId();
        long accountId = AppClientHolder.getInstance().getClient().getSelectedProfileId();
        UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
        ProfileItem subprofile = null;
        if (user != null) {
            subprofile = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(accountId), user.id);
            if (subprofile == null) {
                // Fall back to the first sub-profile of the current profile
                List<ProfileItem> response = SubProfileRepository.getInstance(activity).getSubProfilesByParent(user.id);
                if (response.size() > 0) {
                    subprofile = response.get(0);
                    // Long.parseLong throws NumberFormatException if the stored sub-profile id is
                    // not numeric.
                    AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(subprofile.id));
                }
            }
        }
        String url = "https://admin.videoplatform.example/analytics/index.php/nand/fullVideo?key=YOUR_API_KEY&user_id=173&id="
                + id + "&channel_userid=" + (subprofile != null ? subprofile.id : "") + "&channel_id=" + "197" + "&need_all_videos=yes";
        // A still-running earlier load is cancelled first, because every load shares videoCallback
        // and writes the same videoItem field.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // execute() returns the task itself; it is kept in loadTask so onPause, onResume and the
        // next loadVideo can check its status.
        loadTask = new ApiRequestTask(activity, 11011, url, null, videoCallback).execute();
    }

    @Override
    public void onPause() {
        // The pending status pings are removed first, so none fires while paused.
        handler.removeCallbacks(onlineStatusRunnable);
        if (player != null) {
            player.pausePlayer();
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The report is queued after the player is paused, so the position sent is where playback
        // stopped. Without a parsed video, completionCallback keeps its defaults or the values
        // from its previous report.
        if (!completionReported) sendCompletionRate();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads only when a load was cancelled, which is what onPause does to a load still
        // running. A load that finished is not repeated, and playback is not restarted here.
        super.onResume();
        if (loadTask != null && loadTask.isCancelled()) {
            loadVideo(videoId);
        }
    }

    /**
     * Drives the detail request. onStart shows the progress bar and stops any current playback,
     * onResult parses the reply into videoItem, and onSuccess either plays the video or shows the
     * error view.
     */
    public ApiRequestTask.TaskCallback videoCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            player.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
            if (player != null) {
                // Stopping here keeps the old stream from playing on while a reload or retry is in
                // progress.
                player.stopPlayer();
            }
        }

        @Override
        public void onSuccess() {
            // onResult stores null when parsing stops part-way, so the error branch is reached
            // whenever the response could not be fully parsed.
            if (videoItem != null) {
                player.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                playVideo();
            } else {
                player.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_error_unknown));
                // Retry calls loadVideo again, which also creates a new sessionId.
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadVideo(videoId);
                    }
                });
            }
        }

        @Override
        public RequestBody getRequestBody() {
            // Returns null for both the body and the headers; this request's parameters travel
            // only in the URL query.
            return null;
        }

        @Override
        public void onResult(String result) {
            // Builds a VideoModel from the reply. It stores id, title_ar, playbackURL, channel_id,
            // genre_id, the preroll ads and the tracking IP and country on the item. Every other
            // read still type-checks its value, so one bad value nulls the whole result. Example:
            // a preroll "duration" of "abc" makes getInt throw, item becomes null, and onSuccess
            // shows the error view.
            VideoModel item = null;
            try {
                item = new VideoModel();
                // Text that is not a JSON object, such as an array, throws JSONException here.
                JSONObject object = new JSONObject(result);
                if (object.has("id")) {
                    item.setId(object.getString("id"));
                }
                if (object.has("title")) {
                    object.getString("title");
                }
                if (object.has("title_en")) {
                    object.getString("title_en");
                }
                if (object.has("title_ar")) {
                    item.setTitleAr(object.getString("title_ar"));
                }
                if (object.has("description_en")) {
                    object.getString("description_en");
                }
                if (object.has("description_ar")) {
                    object.getString("description_ar");
                }
                if (object.has("img")) {
                    object.getString("img");
                }
                if (object.has("img_wide")) {
                    object.getString("img_wide");
                }
                if (object.has("mediaURL")) {
                    object.getString("mediaURL");
                }
                if (object.has("playbackURL")) {
                    item.setPlaybackUrl(object.getString("playbackURL"));
                }
                if (object.has("category_id")) {
                    object.getString("category_id");
                }
                if (object.has("channel_id")) {
                    item.setChannelId(object.getString("channel_id"));
                }
                if (object.has("geo_status")) {
                    object.getString("geo_status");
                }
                if (object.has("geo_countries")) {
                    object.getString("geo_countries");
                }
                if (object.has("recorder_date")) {
                    object.getString("recorder_date");
                }
                if (object.has("publish_time")) {
                    object.getString("publish_time");
                }
                if (object.has("cat_id")) {
                    object.getString("cat_id");
                }
                if (object.has("cat_en")) {
                    object.getString("cat_en");
                }
                if (object.has("cat_ar")) {
                    object.getString("cat_ar");
                }
                if (object.has("premium")) {
                    object.getString("premium");
                }
                if (object.has("genre_id")) {
                    item.setGenre(object.getString("genre_id"));
                }
                // The instanceof check skips an all_fav_types value that is not an array, instead
                // of letting getJSONArray throw.
                if (object.has("all_fav_types") && object.get("all_fav_types") instanceof JSONArray) {
                    JSONArray jsonArray = object.getJSONArray("all_fav_types");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("fav_type")) {
                            jsonObject.getString("fav_type");
                        }
                    }
                }
                if (object.has("tags")) {
                    String tags = object.getString("tags");
                    if (tags.contains(",")) {
                        String[] parts = tags.split(",");
                        for (int i = 0; i < parts.length; i++) {
                            if (parts[i].contains("ep-")) {
                                parts[i].substring(3);
                                AppUtils.isLoggable();
                            }
                        }
                    } else if (tags.contains("ep-")) {
                        tags.substring(3);
                        AppUtils.isLoggable();
                    }
                }
                // When present, "parent" must be an object; getJSONObject throws otherwise, and
                // that nulls the item.
                if (object.has("parent")) {
                    AppUtils.isLoggable();
                    JSONObject jsonObject = object.getJSONObject("parent");
                    if (jsonObject.has("geo_status")) {
                        jsonObject.getString("geo_status");
                    }
                    if (jsonObject.has("geo_countries")) {
                        jsonObject.getString("geo_countries");
                    }
                    if (jsonObject.has("id")) {
                        jsonObject.getString("id");
                    }
                    if (jsonObject.has("title_ar")) {
                        jsonObject.getString("title_ar");
                    }
                    if (jsonObject.has("parent_id")) {
                        jsonObject.getString("parent_id");
                    }
                    if (jsonObject.has("exclusive")) {
                        jsonObject.getString("exclusive");
                    }
                    if (jsonObject.has("genre_id")) {
                        // Runs after the top-level genre_id, so a parent genre overrides the
                        // video's own.
                        item.setGenre(jsonObject.getString("genre_id"));
                    }
                    if (jsonObject.has("theme_color")) {
                        jsonObject.getString("theme_color");
                    }
                    // A parent object without hide_dates goes on to ads, next, tracking and
                    // resume_position.
                    item.genre.equals("62");
                    if (jsonObject.has("hide_dates")) {
                        jsonObject.getString("hide_dates");
                    }
                }
                // The ads block is read only when it is a JSON object; each of preroll, midroll
                // and postroll must then be an array of objects.
                if (object.has("ads") && object.get("ads") instanceof JSONObject) {
                    JSONObject jsonObject = object.getJSONObject("ads");
                    if (jsonObject.has("preroll")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("preroll");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            AdsModel ad = new AdsModel();
                            if (jsonObject1.has("id")) {
                                ad.setId(jsonObject1.getString("id"));
                            }
                            if (jsonObject1.has("ad_type")) {
                                ad.setAdType(jsonObject1.getString("ad_type"));
                            }
                            if (jsonObject1.has("countries")) {
                                ad.setCountries(jsonObject1.getString("countries"));
                            }
                            if (jsonObject1.has("duration")) {
                                jsonObject1.getInt("duration");
                            }
                            // The digits-only check keeps a value such as "5s" from reaching
                            // getInt and failing the whole parse.
                            if (jsonObject1.has("skip_timeout")
                                    && TextUtils.isDigitsOnly(jsonObject1.getString("skip_timeout"))) {
                                jsonObject1.getInt("skip_timeout");
                            }
                            if (jsonObject1.has("link")) {
                                jsonObject1.getString("link");
                            }
                            // Local ads come as an m3u8 stream, others as a DoubleClick tag
                            if (ad.getAdType().equalsIgnoreCase("local_server")) {
                                if (jsonObject1.has("m3u8")) {
                                    // The ad URL is set only for a local_server ad that has an
                                    // m3u8 value, or for another type that has its tag key;
                                    // otherwise it stays as the AdsModel leaves it.
                                    ad.setAds_url(jsonObject1.getString("m3u8"));
                                }
                            } else if (jsonObject1.has("google_doubleclick")) {
                                ad.setAds_url(jsonObject1.getString("google_doubleclick"));
                            }
                            // setAds is called once for each preroll entry, in array order.
                            item.setAds(ad);
                        }
                    }
                    // Midroll entries pass the same type checks as preroll ones, so a malformed
                    // field here also fails the whole parse.
                    if (jsonObject.has("midroll")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("midroll");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String adType = "";
                            if (jsonObject1.has("id")) {
                                jsonObject1.getString("id");
                            }
                            if (jsonObject1.has("ad_type")) {
                                adType = jsonObject1.getString("ad_type");
                            }
                            if (jsonObject1.has("countries")) {
                                jsonObject1.getString("countries");
                            }
                            if (jsonObject1.has("duration")) {
                                jsonObject1.getInt("duration");
                            }
                            if (jsonObject1.has("skip_timeout")
                                    && TextUtils.isDigitsOnly(jsonObject1.getString("skip_timeout"))) {
                                jsonObject1.getInt("skip_timeout");
                            }
                            if (jsonObject1.has("link")) {
                                jsonObject1.getString("link");
                            }
                            if (adType.equalsIgnoreCase("local_server")) {
                                if (jsonObject1.has("m3u8")) {
                                    jsonObject1.getString("m3u8");
                                }
                            } else if (jsonObject1.has("google_doubleclick")) {
                                jsonObject1.getString("google_doubleclick");
                            }
                        }
                    }
                    // Postroll entries are checked the same way as midroll ones.
                    if (jsonObject.has("postroll")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("postroll");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String adType = "";
                            if (jsonObject1.has("id")) {
                                jsonObject1.getString("id");
                            }
                            if (jsonObject1.has("ad_type")) {
                                adType = jsonObject1.getString("ad_type");
                            }
                            if (jsonObject1.has("countries")) {
                                jsonObject1.getString("countries");
                            }
                            if (jsonObject1.has("duration")) {
                                jsonObject1.getInt("duration");
                            }
                            if (jsonObject1.has("skip_timeout")
                                    && TextUtils.isDigitsOnly(jsonObject1.getString("skip_timeout"))) {
                                jsonObject1.getInt("skip_timeout");
                            }
                            if (jsonObject1.has("link")) {
                                jsonObject1.getString("link");
                            }
                            if (adType.equalsIgnoreCase("local_server")) {
                                if (jsonObject1.has("m3u8")) {
                                    jsonObject1.getString("m3u8");
                                }
                            } else if (jsonObject1.has("google_doubleclick")) {
                                jsonObject1.getString("google_doubleclick");
                            }
                        }
                    }
                }
                // "next" is read only when it is an array with at least one element.
                if (object.has("next") && object.get("next") instanceof JSONArray) {
                    JSONArray jsonArray = object.getJSONArray("next");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.has("id")) {
                                jsonObject.getString("id");
                            }
                        }
                    }
                }
                if (object.has("tracking")) {
                    // "tracking" and its "country" must be objects; the country code stored here
                    // is what playVideo matches against the ad's country list.
                    JSONObject jsonObject = object.getJSONObject("tracking");
                    if (jsonObject.has("ip")) {
                        item.setIpAddress(jsonObject.getString("ip"));
                    }
                    if (jsonObject.has("city")) {
                        jsonObject.getString("city");
                    }
                    if (jsonObject.has("country")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("country");
                        if (jsonObject1.has("code")) {
                            item.setCountryCode(jsonObject1.getString("code"));
                            // The same code is also written to a static field on the main
                            // activity, where it stays after this fragment is gone.
                            MainActivityEMAG.pendingMediaId = jsonObject1.getString("code");
                        }
                        if (jsonObject1.has("name")) {
                            item.setCountryName(jsonObject1.getString("name"));
                        }
                    }
                }
                if (object.has("resume_position")) {
                    AppUtils.isLoggable();
                    // When present, "resume_position" must be an object, and its "position" must
                    // be an integer.
                    JSONObject jsonObject = object.getJSONObject("resume_position");
                    if (jsonObject.has("position")) {
                        jsonObject.getInt("position");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                item = null;
            }
            // This assignment sits outside the try; after a JSONException it stores null, so the
            // error view is shown instead.
            videoItem = item;
        }

        // Shows the error text supplied by the task, with the same retry behaviour as a parse
        // failure.
        @Override
        public void onError(String error) {
            player.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadVideo(videoId);
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * The most recently started detail load. It is null until onCreateView first calls loadVideo.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    /**
     * Written by videoCallback.onResult and read by onSuccess, playVideo and both report
     * callbacks. Null means no reply has been parsed yet or the last parse failed.
     */
    public VideoModel videoItem;

    private void playVideo() {
        // Starts playback of the parsed stream, passes an ad URL only when it applies, and begins
        // the online-status pings.
        if (videoItem != null) {
            player.setVisibility(View.VISIBLE);
            String url = videoItem.playbackUrl;
            // Upgrade plain http stream URLs to https
            if (url != null && !url.contains("https") && url.contains("http")) {
                url = url.replace("http", "https");
            }
            // Subscribers never get an ad URL. For others the ad URL is passed when the ad's
            // country list contains the viewer's code. Example: countries "US,GB" and code "GB"
            // match, so the ad plays.
            if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                // Play with the ad only when the ad URL targets the viewer's country
                if (videoItem.ads != null && videoItem.ads.countries != null && videoItem.countryCode != null
                        && videoItem.ads.countries.contains(videoItem.countryCode)) {
                    player.play(Uri.parse(url), null, videoItem.ads.adsUrl, "");
                } else {
                    player.play(Uri.parse(url), null, "", "");
                }
            } else {
                player.play(Uri.parse(url), null, "", "");
            }
            // Posted right away, so the first ping check happens at once and then every 60 seconds
            // until onPause removes it.
            handler.post(onlineStatusRunnable);
        }
    }

    /**
     * Read and flipped only in the tablet branch of onCreateView.
     */
    public boolean fullscreen = false;
    public static String currentVideoId;

    // Reports the online status every minute while the video is playing
    public Runnable onlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            String url = "https://admin.videoplatform.example/analytics/index.php/crosssitestats/UpdateOnline";
            // Checked on every tick, so a paused player sends nothing but the chain keeps
            // rescheduling itself.
            if (player.isPlaying()) {
                new ApiRequestTask(activity, 11111, url, null, viewerCallback).execute();
            }
            // Reposts itself on every run; the chain ends only when onPause removes this runnable
            // from the handler.
            handler.postDelayed(this, 60000L);
        }
    };

    /**
     * Builds the online-status form. onStart copies values from videoItem into these fields, and
     * getRequestBody then sends them with the fragment's sessionId. When videoItem is null, the
     * fields keep their earlier values.
     */
    public ApiRequestTask.TaskCallback viewerCallback = new ApiRequestTask.TaskCallback() {
        public String userId;
        public String channelId;
        public String videoId;
        public String channel_user_id = "";

        @Override
        public void onStart() {
            if (videoItem != null) {
                // Base64.DEFAULT ends its output with a newline, and that newline is sent as part
                // of the form value.
                userId = Base64.encodeToString("173".getBytes(), Base64.DEFAULT);
                String id = videoItem.channelId != null ? videoItem.channelId : "";
                // A null channel id becomes an empty string, and it is trimmed before encoding.
                byte[] textData = id.trim().getBytes();
                channelId = Base64.encodeToString(textData, Base64.DEFAULT);
                videoId = videoItem.id;
                // Both report forms take channel_user_id from the activity's adController and send
                // an empty string when it is absent.
                if (activity.adController != null) {
                    channel_user_id = activity.adController.id;
                } else {
                    channel_user_id = "";
                }
            }
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public RequestBody getRequestBody() {
            // Runs after onStart has copied the values, so the fields hold this video's ids.
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("userid", userId);
            formBuilder.addFormDataPart("browserOS", "Android");
            formBuilder.addFormDataPart("videoid", videoId);
            formBuilder.addFormDataPart("channelid", channelId);
            formBuilder.addFormDataPart("channel_user_id", channel_user_id);
            formBuilder.addFormDataPart("sessionid", sessionId);
            formBuilder.addFormDataPart("domain", "");
            formBuilder.addFormDataPart("device", "3");
            return formBuilder.build();
        }

        @Override
        public void onResult(String result) {
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Builds the completion report. Its fields start at zero, "no" or empty, and they keep the
     * previous report's values wherever videoItem has a null for them.
     */
    public ApiRequestTask.TaskCallback completionCallback = new ApiRequestTask.TaskCallback() {
        public String duration = "0";
        public String paused = "0";
        public String videoId = "";
        public String isCompleted = "no";
        public String channelId = "";
        public String country = "";
        public String ip = "";
        public String time = "";
        public String channel_user_id = "";

        @Override
        public void onStart() {
            if (videoItem != null) {
                // Integer division truncates the player's millisecond values to whole seconds,
                // despite the variable names. Example: 125400 ms and 121900 ms give 125 and 121;
                // only 4 seconds remain, so the report says "yes" and paused becomes "125".
                long timeInMillis = player.durationMs / 1_000L;
                long playedMillis = player.positionMs / 1_000L;
                duration = String.valueOf(timeInMillis);
                paused = String.valueOf(playedMillis);
                // Treat the video as completed when fewer than 5 seconds remain
                if ((timeInMillis - playedMillis) < 5) {
                    isCompleted = "yes";
                    paused = duration;
                } else {
                    isCompleted = "no";
                }
                if (activity.adController != null) {
                    channel_user_id = activity.adController.id;
                } else {
                    channel_user_id = "";
                }
                // Each fallback keeps the value from the previous report when the parsed video has
                // null for that field.
                videoId = videoItem.id != null ? videoItem.id : videoId;
                channelId = videoItem.channelId != null ? videoItem.channelId : channelId;
                country = videoItem.countryCode != null ? videoItem.countryCode : country;
                ip = videoItem.ipAddress != null ? videoItem.ipAddress : ip;
                long currentTime = System.currentTimeMillis();
                if (currentTime != -1L) {
                    Date date = new Date(currentTime);
                    // Formatted in the device's default time zone; Locale.US keeps the digits
                    // ASCII.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    time = format.format(date);
                } else {
                    time = null;
                }
            }
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public RequestBody getRequestBody() {
            // The form sends the values captured in onStart, together with fixed user, platform
            // and parent_url parts.
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("duration", duration);
            formBuilder.addFormDataPart("paused", paused);
            formBuilder.addFormDataPart("user_id", "173");
            formBuilder.addFormDataPart("parent_url", "");
            formBuilder.addFormDataPart("videoid", videoId);
            formBuilder.addFormDataPart("time", time);
            formBuilder.addFormDataPart("is_completed", String.valueOf(isCompleted));
            formBuilder.addFormDataPart("channel_userid", channel_user_id);
            formBuilder.addFormDataPart("channelid", channelId);
            formBuilder.addFormDataPart("platform", "Android");
            formBuilder.addFormDataPart("country", country);
            formBuilder.addFormDataPart("ip", ip);
            return formBuilder.build();
        }

        @Override
        public void onResult(String result) {
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Called only from onPause when completionReported is false. It uses the same request code as
     * the online-status task.
     */
    public final void sendCompletionRate() {
        new ApiRequestTask(activity, 11111,
                "https://admin.videoplatform.example/analytics/index.php/nand/?scope=player&action=completionrate&key=YOUR_API_KEY&user_id=173",
                null, completionCallback).execute();
    }

}
