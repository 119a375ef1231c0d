/*
 * Runs a video detail screen that fetches a video's metadata, shows its title, artwork, related
 * items and theme colours, and plays it in a CustomExoPlayer with optional ads, watermark and an
 * up-next countdown. Data flows from CachedFetchTask callbacks into shared fields: mainCallback or
 * videoInfoCallback store contentList and videoInfo, bindVideoInfo turns videoInfo into views, and
 * setupPlayer reads videoInfo to start playback. While a video plays, Runnables on three Handlers
 * repeat the online heartbeat, the watching permission check and the up-next countdown. Firebase
 * and Adjust analytics are sent on playback events, and completion and resume positions are posted
 * when a video ends or the view is destroyed. The host must be a MainActivityOTT, because every
 * view outside the inflated layout is reached through it.
 */
package app.ui.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.ott.MainActivityOTT;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ae.admedia.majid.emag.R;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.home.cards.CategoryAdapter2;
import app.media.model.CastMediaInfo;
import app.model.AdsModel;
import app.model.ContentListModel;
import app.model.VideoModel;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Fragment whose public fields are read and written by the listener classes it creates, such as
 * PlayPauseCallback and TriggerClickListener, so a field here may change from outside this class.
 */
public class VideoDetailFragment extends Fragment {
    /**
     * Host activity, cast in onCreate; it provides the shared progress bar, error view, top and
     * bottom bars and the full-screen container that the player is moved into.
     */
    public MainActivityOTT activity;
    /**
     * Parsed metadata of the video on screen; it is null until videoInfoCallback parses a
     * response, and several methods return early when it is null.
     */
    public VideoModel videoInfo;
    /**
     * Show listing parsed by mainCallback; only its first child is used, to pick the video that
     * loadVideo fetches.
     */
    public ContentListModel contentList;
    public RelativeLayout rootLayout;
    public LinearLayout fullPlayerLayout;
    public ImageView backgroundLayer;
    public View dummyView1;
    public View dummyView2;
    public ImageView shareButton;
    public ProgressBar playerProgress;
    public TextView parentName;
    public TextView playingVideoName;
    public FrameLayout nextVideoFrame;
    public ImageView nextVideoPreview;
    public ProgressBar nextVideoProgress;
    public TextView nextVideoName;
    public TextView cancelNextText;
    public RecyclerView mainRecycler;
    public LinearLayout containerLayout;
    public FrameLayout smallScreenFrame;
    public CustomExoPlayer exoPlayer;
    public ViewGroup playerParent;
    public ProgressBar videoProgress;
    public TextView descriptionText;
    public LinearLayout recyclerContainer;
    public FrameLayout livePreviewFrame;
    public ImageView livePreviewImage;

    /**
     * Id of the video being shown. It starts as the fragment argument, is replaced by the first
     * child of a show in mainCallback and by the next video id in the countdown, and is the id
     * used by each retry button.
     */
    public String videoId;
    /**
     * Only the value "yes" makes onCreateView resolve a show first through loadShow; any other
     * value, or null, loads the id directly as a video.
     */
    public String isMovie;
    /**
     * Random 32-character id made anew by each loadVideo call, so every video played has its own
     * session in the heartbeat requests.
     */
    public String sessionId = "";
    public Handler playbackHandler = new Handler();
    /**
     * Fetch task shared by loadVideo and authRunnable; each of them cancels this task first if it
     * is still running, so a new call to either can cancel a fetch started by the other.
     */
    public AsyncTask<Void, Void, Integer> currentTask;
    /**
     * Set to the user session id in onCreateView and used only by loadShow; loadVideo builds a
     * local variable of the same name from the selected sub-profile.
     */
    public String channelUserId;

    /**
     * Argument that onResume uses to choose the highlighted bottom-bar button and the episodes
     * heading; it is also passed on when an item in the list is opened.
     */
    public int dataType;

    public Handler nextHandler = new Handler();
    /**
     * Set after the first completion report of a video so later completion events do not send it
     * again; onDestroyView reads it to choose between a full completion report and a resume
     * position only.
     */
    public boolean videoEnded = false;

    /**
     * User session read in onCreateView; when it is non-null, setupPlayer tracks the subscriber
     * event and bindVideoInfo and the countdown allow the next video.
     */
    public UserProfile subscription;
    /**
     * Heading used as the key under which bindVideoInfo stores related items; onResume sets it
     * from dataType.
     */
    public String episodesTitle = "";

    /**
     * Sections of the list shown below the player; a LinkedHashMap keeps sections in insertion
     * order, and loadVideo replaces it with an empty map for each new video.
     */
    public HashMap<String, List<ContentItem>> episodesByCategory;
    public CategoryAdapter2 episodeAdapter;
    public boolean isFullscreen = false;

    /**
     * Set by the countdown just before it loads the next video; while true, videoInfoCallback
     * shows only the small progress bar, and bindVideoInfo clears it and starts playback without a
     * tap.
     */
    public boolean hasNextVideo = false;

    /**
     * Theme name from the arguments, defaulting to "blue"; bindVideoInfo replaces it with the
     * theme of the loaded video.
     */
    public String themeColor = "";

    /**
     * Sends a Firebase event with the current video's video, show, season, category and channel
     * labels, and does nothing while no video is loaded.
     */
    public void sendAnalyticsEvent(String event) {
        if (videoInfo == null) {
            return;
        }
        String videoLabel = videoInfo.titleAr;
        // The episode number is added only when present and not the literal text "null"; for
        // episode 5 the label becomes the title, " - ", the localised string and " 5".
        if (!TextUtils.isEmpty(videoInfo.episodeNumber) && !videoInfo.episodeNumber.equals("null")) {
            videoLabel = videoLabel + " - " + activity.getString(R.string.str_ring) + " " + videoInfo.episodeNumber;
        }
        Bundle params = new Bundle();
        params.putString("Video", videoLabel);
        params.putString("Show", videoInfo.showName);
        // Share events are sent without the Season parameter; every other event name carries it.
        if (!event.equals("share")) {
            params.putString("Season", videoInfo.seasonName);
        }
        params.putString("Category", videoInfo.categoryLabel.trim());
        params.putString("Channel", "Storyland");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent(event, params);
        // Passed the same analytics instance after the event is logged, so user properties are
        // applied on every call.
        AppHelper.setUserAnalytics(analytics);
    }


    /**
     * Set when authRunnable first runs; onDestroyView sends the stop-watching request only when
     * this is true.
     */
    public boolean watchingStarted = false;
    /**
     * Runs authRunnable again 60 seconds after each permission answer that is not an INVALID_TOKEN
     * error.
     */
    public Handler authHandler = new Handler();
    /**
     * True until the first "allowed" answer; watchingAuthCallback calls setupPlayer only once, on
     * that answer, and later answers only recheck.
     */
    public boolean authPending = true;
    /**
     * When true, resumeCallback reports the full duration as the resume position instead of the
     * current position.
     */
    public boolean isSeeking = false;
    /**
     * Set once each progress event (complete_10 ... complete_90) of the current video is sent by the
     * player's ticker; loadVideo clears them for the next video.
     */
    public boolean sentComplete10, sentComplete20, sentComplete30, sentComplete40, sentComplete50,
            sentComplete60, sentComplete70, sentComplete80, sentComplete90;

    /**
     * Resets all per-video state, makes a new session id, resolves the sub-profile, then starts
     * the video metadata fetch; the response goes to videoInfoCallback, which leads to
     * bindVideoInfo.
     */
    public final void loadVideo(String id) {
        // A fresh map here means related items of the previous video do not stay in the list.
        this.episodesByCategory = new LinkedHashMap<>();
        // Each of the 32 characters is drawn from a 36-character alphabet of digits and lowercase
        // letters with SecureRandom.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(32);
        String charset = "0123456789qwertyuiopasdfghjklzxcvbnm";
        for (int i = 0; i < 32; i++) {
            sb.append(charset.charAt(random.nextInt(charset.length())));
        }
        final String userId = "173";
        sessionId = sb.toString();

        // All playback flags go back to false so nothing about the previous video carries over to
        // the new one.
        isLoaded = false;
        videoEnded = false;
        isPlayed = false;
        isPaused = false;
        isBuffering = false;
        isReady = false;
        isFailed = false;
        isCached = false;
        isRetried = false;
        isLoading = false;
        isSeeking = false;
        isSeeking = false;
        sentComplete10 = sentComplete20 = sentComplete30 = sentComplete40 = sentComplete50 = false;
        sentComplete60 = sentComplete70 = sentComplete80 = sentComplete90 = false;
        // Prefers the saved sub-profile of the signed-in user; when that id is not found, the
        // first sub-profile of the user is chosen and saved as the new selection for later calls.
        ProfileItem channel = null;
        long savedChannelId = AppClientHolder.getInstance().getClient().getSelectedProfileId();
        UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
        if (userProfile != null) {
            channel = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(savedChannelId), userProfile.id);
            if (channel == null) {
                ArrayList<ProfileItem> profiles = (ArrayList<ProfileItem>) SubProfileRepository.getInstance(activity).getSubProfilesByParent(userProfile.id);
                // With no sub-profiles the channel stays null and the request is sent with an
                // empty channel user id.
                if (profiles.size() > 0) {
                    channel = profiles.get(0);
                    AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(channel.id));
                }
            }
        }
        String channelUserId = "";
        if (channel != null) {
            channelUserId = channel.id;
        }
        final String runningAppId = "197";
        String url = "https://admin.videoplatform.example/analytics/index.php/nand/fullVideo?key=YOUR_API_KEY&user_id=" + userId + "&id=" + id + "&channel_userid=" + channelUserId + "&channel_id=" + runningAppId + "&need_all_videos=yes&need_channel_details=yes";

        // Only a task still running is cancelled; a finished task is simply replaced by the new
        // one.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        currentTask = new CachedFetchTask(activity, 11011, url, null, videoInfoCallback).execute();
    }

    /**
     * Playback state flags, all cleared together at the start of each loadVideo call.
     */
    public boolean isPlayed = false;
    public boolean isPaused = false;
    public boolean isBuffering = false;
    public boolean isReady = false;
    public boolean isFailed = false;
    public boolean isCached = false;
    public boolean isRetried = false;
    public boolean isLoading = false;

    /**
     * Starts playback of videoInfo: sends Adjust events, prepares the URL, attaches every player
     * listener, chooses the ad setup, plays, seeks to the resume point and starts the heartbeat
     * loop. It is called from bindVideoInfo after a countdown and from the subscription and
     * watching permission callbacks.
     */
    public final void setupPlayer() {
        if (videoInfo == null) {
            return;
        }
        // One heartbeat loop at a time: the one of the video played before stops here.
        playbackHandler.removeCallbacks(heartbeatRunnable);
        // One play event for every call, then exactly one of the subscriber or guest events,
        // chosen by whether a user session was found in onCreateView.
        Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN_PLAY"));
        if (subscription != null) {
            Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN_SUBSCRIBER"));
        } else {
            Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN_GUEST"));
        }

        // The preview image is hidden and the player shown before play, since both share the same
        // screen area.
        livePreviewFrame.setVisibility(View.GONE);
        exoPlayer.setVisibility(View.VISIBLE);

        String videoUrl = videoInfo.playbackUrl;

        {

            if (videoUrl != null && !videoUrl.contains("https")) {
                if (videoUrl.contains("http")) {
                    videoUrl = videoUrl.replace("http", "https");
                }
            }
        }

        // Runs when the player is ready: sends the start and play events and then shows or hides
        // the watermark.
        exoPlayer.setOnPreparedListener(new CustomExoPlayer.PreparedListener() {
            @Override
            public void onPrepared() {


                sendAnalyticsEvent("video_start");


                sendAnalyticsEvent("video_play");

                // A missing watermark or the literal text "null" hides the watermark layer.
                if (TextUtils.isEmpty(videoInfo.watermarkUrl) || videoInfo.watermarkUrl.equals("null")) {
                    exoPlayer.watermarkLayout.setVisibility(View.GONE);
                } else {
                    exoPlayer.watermarkLayout.setVisibility(View.VISIBLE);
                    String watermarkUrl = videoInfo.watermarkUrl;
                    if (watermarkUrl != null) {
                        // A relative watermark path is joined to the CDN base URL; a value already
                        // holding "http" is used as given.
                        if (!watermarkUrl.contains("http")) {
                            String imgBaseUrl = "https://cdn.videoplatform.example/analytics/";
                            watermarkUrl = imgBaseUrl + watermarkUrl;
                        }
                    }
                    Glide.with(activity)
                            .load(watermarkUrl)
                            .apply(AppUtils.buildParams(R.drawable.placeholder))
                            .into(exoPlayer.watermarkImage);
                    // Size and margins come from dimension resources; the five known position
                    // names each set a gravity, and any other name keeps the default gravity of
                    // the new params.
                    if (!TextUtils.isEmpty(videoInfo.watermarkPosition) && !videoInfo.watermarkPosition.equals("null")) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                (int) activity.getResources().getDimension(R.dimen.watermark_width), (int) activity.getResources().getDimension(R.dimen.watermark_height));
                        params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.watermark_margin_top), (int) activity.getResources().getDimension(R.dimen.watermark_margin_right), 0);
                        if (videoInfo.watermarkPosition.equals("top-right")) {
                            params.gravity = Gravity.START | Gravity.TOP;
                        } else if (videoInfo.watermarkPosition.equals("top-left")) {
                            params.gravity = Gravity.END | Gravity.TOP;
                        } else if (videoInfo.watermarkPosition.equals("bottom-right")) {
                            params.gravity = Gravity.START | Gravity.BOTTOM;
                        } else if (videoInfo.watermarkPosition.equals("bottom-left")) {
                            params.gravity = Gravity.END | Gravity.BOTTOM;
                        } else if (videoInfo.watermarkPosition.equals("middle")) {
                            params.gravity = Gravity.CENTER;
                        }
                        exoPlayer.watermarkLayout.setLayoutParams(params);
                    }

                }
            }
        });

        exoPlayer.setOnPlayPauseListener(new PlayPauseCallback(VideoDetailFragment.this) {
        });

        // Runs at the end of a video, either starting the up-next countdown or showing the preview
        // image.
        exoPlayer.setonCompleteListener(new CustomExoPlayer.CompleteListener() {
            @Override
            public void onComplete() {
                sendAnalyticsEvent("video_ended");
                // The completion report is sent once per video; loadVideo clears videoEnded for
                // the next one.
                if (!videoEnded) {
                    sendCompletion();
                    videoEnded = true;
                }
                // With a valid next id the player is paused and hidden, and the countdown starts
                // from 0 after 100 ms; 100 steps of 50 ms make it last about 5.1 seconds.
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.nextVideoId) && !videoInfo.nextVideoId.equalsIgnoreCase("null")) {
                    exoPlayer.pausePlayer();
                    exoPlayer.setVisibility(View.GONE);
                    nextCountdownValue = 0;
                    nextVideoFrame.setVisibility(View.VISIBLE);
                    nextVideoProgress.setMax(100);
                    nextHandler.postDelayed(nextCountdownRunnable, 100);

                } else {
                    // With no next video the player is stopped and the preview image takes its
                    // place so the user can start again.
                    exoPlayer.stopPlayer();
                    exoPlayer.setVisibility(View.GONE);
                    livePreviewFrame.setVisibility(View.VISIBLE);

                }

            }
        });

        exoPlayer.setOnPlaybackUpdateListener(new PlaybackUpdateCallback(VideoDetailFragment.this) {
            public boolean playbackStarted = true;
        });
        exoPlayer.setOnSkipBtnClickListener(new SkipIntroCallback(VideoDetailFragment.this) {
        });
        exoPlayer.setOnPlayerGestureListener(new GestureCallback(VideoDetailFragment.this) {
        });
        exoPlayer.setOnNextVideoLayoutListener(new NextVideoCallback(VideoDetailFragment.this) {
        });

        // The resume point is in seconds and is turned into ms below, as a long so long videos do
        // not overflow. Example: 90 s gives 90000.
        int resumeSeconds = videoInfo.resumeSeconds;
        // A resume point of -1 is read as 0, so playback starts from the beginning.
        if (resumeSeconds == -1) resumeSeconds = 0;

        // Ads from a non-local server are passed to the player when the viewer's country is targeted
        if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
            AdsModel adsConfig = videoInfo.adsConfig;
            if (adsConfig != null && adsConfig.adType != null && !adsConfig.adType.equals("local_server")
                    && adsConfig.countries != null && videoInfo.countryCode != null
                    && adsConfig.countries.contains(videoInfo.countryCode)) {
                // The ad URL is passed as the third argument; local_server ads are set up in
                // bindVideoInfo instead.
                exoPlayer.play(Uri.parse(videoUrl), null, videoInfo.adsConfig.adsUrl, videoInfo.drmUrl);
                // The player may still be null after play, so the seek is skipped then and
                // playback starts at 0.
                if (exoPlayer.player != null) {
                    exoPlayer.player.seekTo(resumeSeconds * 1000L);
                }
                // Returning here keeps the no-ad play call below from starting the video a second
                // time.
                playbackHandler.post(heartbeatRunnable);
                return;
            }
        }
        // Plays with an empty ad URL: used with an active subscription, for local_server ads, or
        // when the country is not targeted.
        exoPlayer.play(Uri.parse(videoUrl), null, "", videoInfo.drmUrl);

        if (exoPlayer.player != null) {
            exoPlayer.player.seekTo(resumeSeconds * 1000L);
        }
        playbackHandler.post(heartbeatRunnable);
    }

    /**
     * Callback for loadShow: parses the show listing and then loads the show's first video through
     * loadVideo.
     */
    public CachedFetchTask.FetchCallback mainCallback = new CachedFetchTask.FetchCallback() {
        public RequestBody getRequestBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }

        public void showLoading() {
            containerLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        // The retry button calls loadShow again with the current videoId.
        public void showError(String msg) {
            containerLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(msg);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    loadShow(videoId);
                }
            });
        }

        public void onDataReceived(String json) {
            contentList = CatalogParser.parseCategory(activity, json);
        }

        // The first child's id replaces videoId, so later retries fetch that video and not the
        // show; an empty or missing listing shows the no-data message and hides retry.
        public void showContent() {
            if (contentList != null && contentList.children != null && contentList.children.size() > 0) {
                String showId = ((ContentListModel.ContentDetails) contentList.children.get(0)).id;
                videoId = showId;
                loadVideo(showId);
            } else {
                containerLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
                activity.errorView.retryButton.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Callback for loadVideo: parses the video metadata and hands it to bindVideoInfo, or shows an
     * error with a retry that calls loadVideo.
     */
    public CachedFetchTask.FetchCallback videoInfoCallback = new CachedFetchTask.FetchCallback() {
        public RequestBody getRequestBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }

        // During an up-next load only the small progress bar is shown and the content stays
        // visible; otherwise the whole content is swapped for the activity's loader. The player is
        // stopped in both cases.
        public void showLoading() {
            if (hasNextVideo) {
                videoProgress.setVisibility(View.VISIBLE);
            } else {
                containerLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
            }
            if (exoPlayer != null) {
                exoPlayer.stopPlayer();
            }
        }

        public void showError(String msg) {
            containerLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(msg);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    loadVideo(videoId);
                }
            });
        }

        public void onDataReceived(String json) {
            // The theme colour is passed to the parser together with the response; a failed parse
            // leaves videoInfo null, which showContent reports as an unknown error.
            videoInfo = CatalogParser.parseMediaItem(json, themeColor);
        }

        public void showContent() {
            if (videoInfo != null) {
                containerLayout.setVisibility(View.VISIBLE);


                activity.progressBar.setVisibility(View.GONE);
                bindVideoInfo(videoInfo);
            } else {
                containerLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_error_unknown));
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        loadVideo(videoId);
                    }
                });
            }

        }
    };

    /**
     * Callback that checks the subscription answer: INVALID_TOKEN shows the changed-password
     * dialog, success "yes" starts playback, anything else shows the not-subscribed dialog.
     */
    public CachedFetchTask.FetchCallback subscriptionCallback = new CachedFetchTask.FetchCallback() {
        String success = "", error = "";

        public RequestBody getRequestBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }

        public void showLoading() {
            playerProgress.setVisibility(View.VISIBLE);
        }

        public void showError(String msg) {

        }

        // Reads the "success" and "error" strings from the JSON; a parse error is printed and
        // leaves the earlier values as they are.
        public void onDataReceived(String json) {
            try {
                JSONObject rootObj = new JSONObject(json);
                if (rootObj.has("success")) {
                    success = rootObj.getString("success");
                }
                if (rootObj.has("error")) {
                    error = rootObj.getString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public void showContent() {
            playerProgress.setVisibility(View.GONE);
            // The token error is checked first, so an INVALID_TOKEN answer never starts playback
            // even if "success" is "yes".
            if (!TextUtils.isEmpty(error) && error.equalsIgnoreCase("INVALID_TOKEN")) {
                DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
                return;
            }

            if (!TextUtils.isEmpty(success) && success.equalsIgnoreCase("yes")) {
                setupPlayer();
            } else {
                DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_not_subscribe));
            }
        }
    };

    /**
     * Fetches a show listing for showId with mainCallback; this task is not stored in currentTask,
     * so loadVideo and authRunnable do not cancel it.
     */
    public final void loadShow(String showId) {
        String url = "https://admin.videoplatform.example/analytics/index.php/plus/show?key=YOUR_API_KEY&user_id=173&show_id=" + showId + "&season=&need_avg_rating=&need_channels=&need_trailer=yes&need_count=yes&channel_userid=" + channelUserId + "&p=1&limit=10&filter_also_on_channel_id=" + "197";
        new CachedFetchTask(activity, 11011, url, null, mainCallback).execute();
    }

    /**
     * Reads the fragment arguments and allows rotation to any sensor orientation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityOTT) getActivity();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getString("id");
            dataType = args.getInt("data_type");
            isMovie = args.getString("is_movie");
            themeColor = args.getString("theme_color");
            // A missing theme or the literal text "null" falls back to "blue".
            if (TextUtils.isEmpty(themeColor) || themeColor.equalsIgnoreCase("null")) {
                themeColor = "blue";
            }
        }

    }

    /**
     * Inflates the layout, binds every view field, attaches click listeners, applies the theme,
     * initialises the player and starts the first fetch. Views must be bound before applyTheme and
     * the fetch because both touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean z = true;
        View rootView = inflater.inflate(R.layout.fragment_video_player, container, false);
        this.rootLayout = rootView.findViewById(R.id.rl_parent);
        this.shareButton = rootView.findViewById(R.id.btn_share1);
        this.playingVideoName = rootView.findViewById(R.id.text_playing_video_name);
        this.mainRecycler = rootView.findViewById(R.id.recycler_main);
        this.containerLayout = rootView.findViewById(R.id.ll_parent);
        this.exoPlayer = rootView.findViewById(R.id.exoPlayer);
        this.smallScreenFrame = rootView.findViewById(R.id.fl_small_screen_video);
        this.videoProgress = rootView.findViewById(R.id.progress_video);
        this.descriptionText = rootView.findViewById(R.id.text_description);
        this.recyclerContainer = rootView.findViewById(R.id.ll_recycler);
        this.livePreviewFrame = rootView.findViewById(R.id.frame_live_preview);
        this.livePreviewImage = rootView.findViewById(R.id.image_live_preview);
        this.playerProgress = rootView.findViewById(R.id.progressBar_player);
        this.parentName = rootView.findViewById(R.id.text_parent_name);
        this.fullPlayerLayout = rootView.findViewById(R.id.ll_full_player);
        this.backgroundLayer = rootView.findViewById(R.id.img_bg_layer);
        RecyclerView sideRecycler = rootView.findViewById(R.id.recycler_side_view);
        this.dummyView1 = rootView.findViewById(R.id.dummy_view1);
        this.dummyView2 = rootView.findViewById(R.id.dummy_view2);
        this.playerParent = rootView.findViewById(R.id.exoPlayer_parent);
        this.nextVideoFrame = rootView.findViewById(R.id.frame_next_video);
        this.nextVideoPreview = rootView.findViewById(R.id.image_preview_next);
        this.nextVideoProgress = rootView.findViewById(R.id.progressBar_next);
        this.nextVideoName = rootView.findViewById(R.id.text_video_name_next);
        this.cancelNextText = rootView.findViewById(R.id.text_cancel_next);
        this.nextVideoFrame.setOnClickListener(new TriggerClickListener(this));
        this.cancelNextText.setOnClickListener(new ControlsClickListener(this));
        this.livePreviewFrame.setOnClickListener(new VideoPlayClickListener(this));
        this.shareButton.setOnClickListener(new ShortenUrlClickListener(this));
        this.exoPlayer.compressExpandButton.setOnClickListener(new OrientationToggleListener(this));
        this.activity.pageTopView.showBackButton();
        // Sets the tablet spacer views for the orientation in effect at creation;
        // onConfigurationChanged updates them later.
        updateOrientationViews(this.activity.getResources().getConfiguration());
        applyTheme(themeColor);
        this.episodesByCategory = new LinkedHashMap<>();
        this.exoPlayer.initPlayer();
        UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
        this.subscription = profile;
        // z stays true only when a user session exists, and the player is told whether the user
        // counts as subscribed from that.
        if (profile != null) {
            this.channelUserId = profile.id;
        } else {
            z = false;
        }
        this.exoPlayer.setUserSubscription(z);
        // "yes" goes through the show listing first; any other value loads the id as a video.
        if (isMovie != null && isMovie.equals("yes")) {
            loadShow(videoId);
        } else {
            loadVideo(videoId);
        }
        // Static field, so the last opened id is visible to other code after this fragment goes.
        currentVideoId = videoId;

        return rootView;
    }

    /**
     * Stops the three repeating Runnables first so none runs against destroyed views, pauses the
     * player, cancels a running fetch, then sends the stop-watching and final position reports.
     */
    @Override
    public void onDestroyView() {
        nextHandler.removeCallbacks(nextCountdownRunnable);
        authHandler.removeCallbacks(authRunnable);
        playbackHandler.removeCallbacks(heartbeatRunnable);
        if (exoPlayer != null) {
            exoPlayer.pausePlayer();
        }
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        if (watchingStarted) {
            new CachedFetchTask(activity, 11111, "https://admin.videoplatform.example/analytics/index.php/endpoint/auth/stop_watching?key=YOUR_API_KEY&user_id=173", null, stopWatchingCallback).execute();
        }

        // A video that never ended gets a full completion report, which itself also sends the
        // resume position; an ended video only sends the resume position.
        if (!videoEnded) {
            sendCompletion();
        }else{
            sendResumePosition();
        }

        super.onDestroyView();
    }

    /**
     * Sets the episodes heading and highlights a bottom-bar button from dataType: 1 home, 3
     * programs, 6 more with the all-episodes heading, 8 more with the similar-songs heading, and
     * 16 movies with the default heading.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The default heading covers dataType values not listed below, including 16.
        episodesTitle = activity.getString(R.string.str_episodes);
        if (dataType == 1) {
            episodesTitle = activity.getString(R.string.str_episodes);
            activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
        } else if (dataType == 3) {
            episodesTitle = activity.getString(R.string.str_episodes);
            activity.pageBottomView.setSelected(activity.pageBottomView.programButton);
        } else if (dataType == 6) {
            episodesTitle = activity.getString(R.string.str_all_episodes);
            activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
        } else if (dataType == 8) {
            episodesTitle = activity.getString(R.string.str_similar_song);
            activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
        } else if (dataType == 16) {

            activity.pageBottomView.setSelected(activity.pageBottomView.moviesButton);
        }
    }

    /**
     * On phones the player moves between the full-screen container and its small frame; on tablets
     * the screen is rebound for the new layout instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AppUtils.isTablet(activity)) {
            // When auto-rotate is on in system settings, the requested orientation becomes
            // SCREEN_ORIENTATION_SENSOR after 5 seconds.
            if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0) == 1) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }, 5000);
            }
            // For orientation value 2 the player parent leaves its current parent before it is
            // added to the full-screen container, because a view cannot be added while it still
            // has a parent.
            if (newConfig.orientation == 2) {
                activity.fullScreenVideoContainer.setVisibility(View.VISIBLE);
                ((ViewGroup) playerParent.getParent()).removeView(playerParent);
                activity.fullScreenVideoContainer.addView(playerParent);
                exoPlayer.compressExpandButton.setImageResource(R.drawable.ic_shrink_svg);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(4098);
                exoPlayer.backButton.setVisibility(View.VISIBLE);
                activity.pageTopView.setVisibility(View.GONE);
                activity.pageBottomView.setVisibility(View.GONE);

            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                ((ViewGroup) playerParent.getParent()).removeView(playerParent);
                // The player parent goes back to the small frame of this fragment, undoing the
                // move above.
                smallScreenFrame.addView(playerParent);

                activity.fullScreenVideoContainer.setVisibility(View.GONE);
                exoPlayer.compressExpandButton.setImageResource(R.drawable.ic_expand_svg);
                exoPlayer.backButton.setVisibility(View.GONE);
                activity.pageTopView.setVisibility(View.VISIBLE);
                activity.pageBottomView.setVisibility(View.VISIBLE);

                // The list is refreshed 10 ms later, after the new layout has taken effect.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (episodeAdapter != null) {
                            episodeAdapter.notifyDataSetChanged();
                        }
                    }
                }, 10);
            }
        } else {
            // Rebinding puts the related items under the same heading key, which replaces the
            // earlier entry instead of adding a duplicate section.
            bindVideoInfo(videoInfo);
            updateOrientationViews(newConfig);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (episodeAdapter != null) {
                        episodeAdapter.notifyDataSetChanged();
                    }
                }
            }, 100);

        }

    }

    /**
     * On tablets, the two spacer views are shown in landscape and hidden in portrait; phones leave
     * them as they are.
     */
    public final void updateOrientationViews(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dummyView1.setVisibility(View.VISIBLE);
                dummyView2.setVisibility(View.VISIBLE);
            } else {
                dummyView1.setVisibility(View.GONE);
                dummyView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new adapter over the given sections and shows the list, or hides the list when
     * there is nothing to show.
     */
    public final void showEpisodes(HashMap<String, List<ContentItem>> episodes) {
        activity.progressBar.setVisibility(View.GONE);
        videoProgress.setVisibility(View.GONE);
        if (episodes != null && episodes.size() > 0) {
            containerLayout.setVisibility(View.VISIBLE);
            mainRecycler.setVisibility(View.VISIBLE);
            episodeAdapter = new CategoryAdapter2(activity, episodes, true, new CategoryAdapter2.CategoryClickListener() {
                public void onItemClick(CategoryAdapter2.CategoryViewHolder holder, RecyclerView.ViewHolder vh, int section, int itm, ContentItem item) {
                    // Opens the tapped item with this screen's dataType so the next screen keeps
                    // the same bottom-bar context.
                    AppHelper.openContent(activity, item, dataType);
                }
            });
            mainRecycler.setLayoutManager(new LinearLayoutManager(activity));
            mainRecycler.setAdapter(episodeAdapter);
            return;
        }

        mainRecycler.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
    }

    /**
     * Copies videoInfo into the views: title, show name, preview image, screen view analytics,
     * theme, ad settings, description or related list, next video and cast metadata. Any exception
     * ends binding at that point without a message, so later steps, including the autoplay at the
     * end, do not run.
     */
    @SuppressLint("Range")
    public final void bindVideoInfo(final VideoModel data) {
        try {
            if (data != null) {

                String mainTitle = data.titleAr.trim();
                // The title is "Episode" plus the number, except for genre "64", which shows the
                // main title instead.
                String title = activity.getString(R.string.str_episode) + " " + data.episodeNumber;
                if (!TextUtils.isEmpty(data.genre) && data.genre.equalsIgnoreCase("64")) {
                    title = mainTitle;
                }
                if (!TextUtils.isEmpty(title)) {
                    playingVideoName.setVisibility(View.VISIBLE);
                    playingVideoName.setText(title);
                } else {
                    playingVideoName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.showName) && !data.showName.equals("null")) {
                    parentName.setVisibility(View.VISIBLE);
                    parentName.setText(data.showName);
                } else {
                    parentName.setVisibility(View.GONE);
                }

                // Genre "64" hides the show name even when one is present.
                if (!TextUtils.isEmpty(data.genre) && data.genre.equalsIgnoreCase("64")) {
                    parentName.setVisibility(View.GONE);
                }
                String imgUrl = "";
                if (!TextUtils.isEmpty(data.imageUrl) && !data.imageUrl.equals("null")) {
                    imgUrl = data.imageUrl;
                }

                // A path without "http" is joined to the CDN base; "img/a.jpg" becomes the base
                // URL followed by "img/a.jpg".
                if (imgUrl != null) {
                    if (!imgUrl.contains("http")) {
                        String imgBaseUrl = "https://cdn.videoplatform.example/analytics/";
                        imgUrl = imgBaseUrl + imgUrl;
                    }
                }
                // Same upgrade as for the playback URL: "http" becomes "https" only when "https"
                // is not already in the URL.
                if (imgUrl != null) {
                    if (!imgUrl.contains("https")) {
                        if (imgUrl.contains("http")) {
                            imgUrl = imgUrl.replace("http", "https");
                        }
                    }
                }
                Glide.with(activity)
                        .load(imgUrl)
                        .apply(AppUtils.buildParams(R.drawable.placeholder))
                        .into(livePreviewImage);

                String trackTitle;
                // Genre "62" logs only the channel and show name; other genres also add the
                // trimmed season and the episode number.
                if (data.genre != null && data.genre.equals("62")) {
                    trackTitle = ("Storyland") + " - " + data.showName;
                } else {
                    trackTitle = ("Storyland") + " - " + data.showName + " - " + data.seasonName.trim() + " - " + data.episodeNumber;

                }
                AppHelper.logScreenView(activity, getClass().getSimpleName(), trackTitle);
                // The field always takes the video's value, but the theme is only reapplied when
                // that value is non-empty and not "null".
                themeColor = data.themeColor;
                if (!TextUtils.isEmpty(themeColor) && !themeColor.equals("null")) {
                    applyTheme(themeColor);
                }
                // The audio track button is shown only with an active subscription.
                if (AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                    exoPlayer.audioTrackButton.setVisibility(View.VISIBLE);
                } else {
                    exoPlayer.audioTrackButton.setVisibility(View.GONE);
                }

                // Local ad settings are handed to the player only without an active subscription
                // and only when the viewer's country is in their country list.
                if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                    AdsModel localAds = data.localAds;
                    if (localAds != null && localAds.countries != null && localAds.countries.contains(data.countryCode)) {
                        exoPlayer.contentUrl = localAds.adsUrl;
                        exoPlayer.adInterval = localAds.order;
                        exoPlayer.adIndex = localAds.mode;
                        exoPlayer.adTagAlt = localAds.lang;
                    }
                }
                // local_server ads are configured on player fields here; other ad types are passed
                // to play in setupPlayer.
                if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                    AdsModel adsConfig = data.adsConfig;
                    if (adsConfig != null && adsConfig.adType != null && adsConfig.adType.equals("local_server")) {
                        if (adsConfig.countries != null && adsConfig.countries.contains(data.countryCode)) {
                            exoPlayer.adTagUrl = adsConfig.adsUrl;
                            exoPlayer.skipIntroButtonUnused = adsConfig.order;
                            exoPlayer.adOffset = adsConfig.mode;
                            exoPlayer.adParam = adsConfig.lang;
                        }
                    }
                }


                // These two layout ids show the description instead of the related list; the
                // description hides itself when it is empty after trimming.
                if (data.layoutId != null && (data.layoutId.equals("212272") || data.layoutId.equals("212271"))) {
                    recyclerContainer.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.description.trim())) {
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionText.setText(data.description);
                    } else {
                        descriptionText.setVisibility(View.GONE);
                    }
                } else {
                    recyclerContainer.setVisibility(View.VISIBLE);
                    descriptionText.setVisibility(View.GONE);


                    // Related items are copied into a new list and stored under the current
                    // heading, replacing any earlier list with that heading.
                    if (data.relatedList != null && data.relatedList.size() > 0) {
                        ArrayList<ContentItem> items = new ArrayList<>();
                        items.addAll(data.relatedList);
                        episodesByCategory.put(episodesTitle, items);
                    }

                    if (episodesByCategory != null && episodesByCategory.size() > 0) {
                        showEpisodes(episodesByCategory);
                    }

                    // The up-next preview is filled in only for a signed-in user and a valid next
                    // id; otherwise the player's next-video view is cleared with nulls.
                    if (subscription != null && !TextUtils.isEmpty(data.nextVideoId) && !data.nextVideoId.equalsIgnoreCase("null")) {
                        exoPlayer.showNextVideo(data.nextVideoName, data.nextVideoImage);
                        nextVideoName.setText(data.nextVideoName);
                        Glide.with(activity)
                                .load(data.nextVideoImage)
                                .into(nextVideoPreview);
                    } else {
                        exoPlayer.showNextVideo(null, null);

                    }
                    if (exoPlayer != null) {
                        // Cast metadata carries an intent that brings back the main activity with
                        // CLEAR_TOP, so tapping the cast notification returns to the existing
                        // instance.
                        Intent intent = new Intent(activity, MainActivityOTT.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        exoPlayer.castMetaData = new CastMediaInfo(title,
                                "",
                                imgUrl,
                                "",
                                false,
                                intent);
                    }
                }
                // Set by the countdown, so the next video starts playing without a tap once it is
                // bound; the flag is cleared first so later rebinds do not start playback again.
                if (hasNextVideo) {
                    hasNextVideo = false;
                    setupPlayer();
                }
            }else{
                // With no data only the title view is hidden; other views keep what they showed.
                playingVideoName.setVisibility(View.GONE);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Manual full-screen switch driven by isFullscreen: it moves the player parent between the
     * small frame and the activity's full-screen container and toggles window flags and the top
     * bar.
     */
    public final void toggleFullscreen() {
        if (isFullscreen) {

            isFullscreen = false;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ((ViewGroup) playerParent.getParent()).removeView(playerParent);
            smallScreenFrame.addView(playerParent);
            activity.fullScreenVideoContainer.setVisibility(View.GONE);
            exoPlayer.compressExpandButton.setImageResource(R.drawable.ic_expand_svg);

            exoPlayer.backButton.setVisibility(View.GONE);
            activity.pageTopView.setVisibility(View.VISIBLE);
        } else {
            isFullscreen = true;
            activity.fullScreenVideoContainer.setVisibility(View.VISIBLE);
            ((ViewGroup) playerParent.getParent()).removeView(playerParent);
            activity.fullScreenVideoContainer.addView(playerParent);
            exoPlayer.compressExpandButton.setImageResource(R.drawable.ic_shrink_svg);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(4098);

            exoPlayer.backButton.setVisibility(View.VISIBLE);
            activity.pageTopView.setVisibility(View.GONE);
            // The back button returns to the small player only while full screen is on, so a late
            // tap after leaving full screen does nothing.
            exoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (isFullscreen) {
                        toggleFullscreen();
                    }
                }
            });
        }
    }

    /**
     * Sets top and bottom bar colours, the player background, the wave image and the share button
     * background for "blue", "green" or "red"; any other name, and null, gets the pink theme.
     */
    public final void applyTheme(String color) {
        if (color != null) {
            if (color.equals("blue")) {

                activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_blue);
                activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_blue);
                fullPlayerLayout.setBackgroundResource(R.drawable.player_bg_blue_svg);
                if (AppUtils.isTablet(activity)) {
                    // On tablets the wave image has separate assets for orientation value 2 and
                    // for the other orientations; phones use one asset.
                    if (activity.getResources().getConfiguration().orientation == 2) {
                        backgroundLayer.setImageResource(R.drawable.wave_fill_shape_blue_tab_land);
                    } else {
                        backgroundLayer.setImageResource(R.drawable.wave_fill_shape_blue_tab_port);
                    }
                } else {
                    backgroundLayer.setImageResource(R.drawable.wave_fill_shape_blue);
                }
                shareButton.setBackgroundResource(R.drawable.bg_favourite_blue);

            } else if (color.equals("green")) {

                activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_green);
                activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_green);
                fullPlayerLayout.setBackgroundResource(R.drawable.player_bg_green_svg);
                if (AppUtils.isTablet(activity)) {
                    if (activity.getResources().getConfiguration().orientation == 2) {
                        backgroundLayer.setImageResource(R.drawable.wave_fill_shape_green_tab_land);
                    } else {
                        backgroundLayer.setImageResource(R.drawable.wave_fill_shape_green_tab_port);
                    }
                } else {
                    backgroundLayer.setImageResource(R.drawable.wave_fill_shape_green);
                }
                shareButton.setBackgroundResource(R.drawable.bg_favourite_green);
            } else if (color.equals("red")) {

                activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_red);
                activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_red);
                fullPlayerLayout.setBackgroundResource(R.drawable.player_bg_red_svg);
                // The red theme colours the root layout and leaves the wave image as it was.
                rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.show_detail_color_theme_red));
                shareButton.setBackgroundResource(R.drawable.bg_favourite_red);

            } else {

                activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_pink);
                activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_pink);
                fullPlayerLayout.setBackgroundResource(R.drawable.player_bg_pink_svg);
                if (AppUtils.isTablet(activity)) {
                    if (activity.getResources().getConfiguration().orientation == 2) {
                        backgroundLayer.setImageResource(R.drawable.wave_fill_shape_pink_tab_land);
                    } else {
                        backgroundLayer.setImageResource(R.drawable.wave_fill_shape_pink_tab_port);
                    }
                } else {
                    backgroundLayer.setImageResource(R.drawable.wave_fill_shape_pink);
                }

                shareButton.setBackgroundResource(R.drawable.bg_favourite_pink);
            }
        } else {
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_pink);
            activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_pink);
            fullPlayerLayout.setBackgroundResource(R.drawable.player_bg_pink_svg);
            if (AppUtils.isTablet(activity)) {
                if (activity.getResources().getConfiguration().orientation == 2) {
                    backgroundLayer.setImageResource(R.drawable.wave_fill_shape_pink_tab_land);
                } else {
                    backgroundLayer.setImageResource(R.drawable.wave_fill_shape_pink_tab_port);
                }
            } else {
                backgroundLayer.setImageResource(R.drawable.wave_fill_shape_pink);
            }
            shareButton.setBackgroundResource(R.drawable.bg_favourite_pink);
        }
        shareButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }

    public static String currentVideoId;


    /**
     * Countdown progress from 0 to 100, one step per 50 ms tick; finishNextCountdown jumps it
     * straight to 100.
     */
    public int nextCountdownValue = 0;
    public boolean isLoaded = false;

    // Reports the session as online every 30 seconds while the video plays
    public Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The request is sent only while the player is playing, but the Runnable reschedules
            // itself either way, so the loop goes on through pauses until setupPlayer or
            // onDestroyView removes it.
            if (exoPlayer.isPlaying()) {
                new CachedFetchTask(activity, 11111, "https://admin.videoplatform.example/analytics/index.php/crosssitestats/UpdateOnline", null, watchingCallback).execute();
            }
            playbackHandler.postDelayed(heartbeatRunnable, 30000);
        }
    };

    /**
     * Heartbeat callback: showLoading gathers the current user, category, video and sub-profile
     * ids, and getRequestBody sends them with the session id as form fields.
     */
    public CachedFetchTask.FetchCallback watchingCallback = new CachedFetchTask.FetchCallback() {
        private String userId, channelId, videoId;
        private String channelUserId = "";

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            builder.addFormDataPart("userid", userId);
            builder.addFormDataPart("browserOS", "Android");
            builder.addFormDataPart("videoid", videoId);
            builder.addFormDataPart("channelid", channelId);
            builder.addFormDataPart("channel_user_id", channelUserId);
            builder.addFormDataPart("sessionid", sessionId);
            builder.addFormDataPart("domain", "");
            builder.addFormDataPart("device", "3");

            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            if (videoInfo == null) {
                return;
            }
            // The user id and category id are sent Base64 encoded; Base64.DEFAULT also wraps lines
            // and ends the output with a newline.
            userId = Base64.encodeToString("173".getBytes(), Base64.DEFAULT);
            String ch = videoInfo.categoryId == null ? "" : videoInfo.categoryId;
            channelId = Base64.encodeToString(ch.trim().getBytes(), Base64.DEFAULT);
            videoId = videoInfo.id;
            // The sub-profile comes from the top bar's selection, and an empty id is sent when
            // none is selected.
            ProfileItem itm = activity.pageTopView.selectedProfile;
            if (itm != null) {
                channelUserId = itm.id;
            } else {
                channelUserId = "";
            }
        }

        @Override
        public void showContent() {

        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void onDataReceived(String json) {

        }
    };

    /**
     * Posts the completion report and then the resume position, so each completion also updates
     * the resume point.
     */
    public final void sendCompletion() {
        String url = "https://admin.videoplatform.example/analytics/index.php/nand/?scope=player&action=completionrate&key=YOUR_API_KEY&user_id=173";
        new CachedFetchTask(activity, 11111, url, null, completionCallback).execute();
        sendResumePosition();
    }

    public final void sendResumePosition() {
        String url = "https://admin.videoplatform.example/analytics/index.php/nand/setResumePosition?key=YOUR_API_KEY&user_id=173";
        new CachedFetchTask(activity, 11111, url, null, resumeCallback).execute();

    }

    /**
     * Completion report callback: showLoading turns the player's duration and position into whole
     * seconds and decides whether the view counts as complete; getRequestBody posts these values.
     */
    public CachedFetchTask.FetchCallback completionCallback = new CachedFetchTask.FetchCallback() {
        String duration = "0";
        String paused = "0";
        String videoId = "";
        String isCompleted = "no";
        String channelId = "";
        String country = "";
        String ip = "";
        String time = "";
        String channelUserId = "";

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("duration", duration);
            builder.addFormDataPart("paused", paused);
            builder.addFormDataPart("user_id", "173");
            builder.addFormDataPart("parent_url", "");
            builder.addFormDataPart("videoid", videoId);
            builder.addFormDataPart("time", time);
            builder.addFormDataPart("is_completed", String.valueOf(isCompleted));
            builder.addFormDataPart("channel_userid", channelUserId);
            builder.addFormDataPart("channelid", channelId);
            builder.addFormDataPart("platform", "Android");
            builder.addFormDataPart("country", country);
            builder.addFormDataPart("ip", ip);

            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            if (videoInfo == null) {
                return;
            }
            // Milliseconds become whole seconds by integer division; 597800 ms gives 597.
            long totalSeconds = exoPlayer.durationMs / 1000;
            long currentSeconds = exoPlayer.positionMs / 1000;

            duration = String.valueOf(totalSeconds);
            paused = String.valueOf(currentSeconds);
            // Less than five seconds left counts as a completed view
            if ((totalSeconds - currentSeconds) < 5) {
                isCompleted = "yes";
                // A completed view reports the full duration as the stopping point; with 600 s
                // total and 597 s played, both duration and paused become "600".
                paused = duration;
            } else {
                isCompleted = "no";
            }
            ProfileItem itm = activity.pageTopView.selectedProfile;
            if (itm != null) {
                channelUserId = itm.id;
            } else {
                channelUserId = "";
            }
            // Id, category, country and IP are copied only when present, so a missing value keeps
            // the previous one or the empty default.
            if (videoInfo.id != null) {
                videoId = videoInfo.id;
            }
            if (videoInfo.categoryId != null) {
                channelId = videoInfo.categoryId;
            }
            if (videoInfo.countryName != null) {
                country = videoInfo.countryName;
            }
            if (videoInfo.ipAddress != null) {
                ip = videoInfo.ipAddress;
            }
            long timestamp = System.currentTimeMillis();
            String date = null;
            if (timestamp != -1) {
                Date dateValue = new Date(timestamp);
                // Locale.US keeps the digits ASCII whatever the device language; the time is
                // formatted in the device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                date = formatter.format(dateValue);
            }
            time = date;

        }

        @Override
        public void showContent() {
        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void onDataReceived(String json) {


        }
    };

    /**
     * Resume position callback: showLoading computes the position in seconds, and getRequestBody
     * posts it with the video and sub-profile ids.
     */
    public CachedFetchTask.FetchCallback resumeCallback = new CachedFetchTask.FetchCallback() {
        String duration;
        String position = "0";
        String videoId = "";
        String channelUserId = "";

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("position", position);
            builder.addFormDataPart("video_id", videoId);
            builder.addFormDataPart("channel_userid", channelUserId);


            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            if (videoInfo == null) {
                return;
            }
            long totalSeconds = exoPlayer.durationMs / 1000;
            long currentSeconds = exoPlayer.positionMs / 1000;

            duration = String.valueOf(totalSeconds);
            position = String.valueOf(currentSeconds);
            // Near the end, or while seeking, the full duration is reported so the video is not
            // offered for resuming; with 1200 s total and 1197 s played the position becomes
            // "1200".
            if (((totalSeconds - currentSeconds) < 5) || isSeeking) {
                position = duration;
            }
            if (isSeeking) {
                position = duration;
            }


            // The id is always taken from videoInfo here, unlike the completion report, which
            // keeps its previous value when the id is null.
            videoId = videoInfo.id;
            String termId = videoInfo.categoryId;
            String country = videoInfo.countryName;
            String ip = videoInfo.ipAddress;
            ProfileItem itm = activity.pageTopView.selectedProfile;
            if (itm != null) {
                channelUserId = itm.id;
            }

        }

        @Override
        public void showContent() {
        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void onDataReceived(String json) {


        }
    };

    /**
     * Ends the up-next countdown at once: the next video loads now, as when the countdown runs
     * out.
     */
    public static void finishNextCountdown(VideoDetailFragment fragment) {
        fragment.nextHandler.removeCallbacks(fragment.nextCountdownRunnable);
        // Setting the value to 100 makes the direct run below take the finishing branch instead of
        // one more tick.
        fragment.nextCountdownValue = 100;
        fragment.nextCountdownRunnable.run();
    }

    /**
     * One countdown tick: below 100 it advances by one and reposts itself after 50 ms; at 100 it
     * hides the up-next frame and either loads the next video or shows the preview image.
     */
    public Runnable nextCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (nextCountdownValue < 100) {
                nextCountdownValue += 1;
                nextVideoProgress.setProgress(nextCountdownValue);
                nextHandler.postDelayed(this, 50);
            } else {
                nextVideoFrame.setVisibility(View.GONE);
                nextHandler.removeCallbacks(this);
                exoPlayer.setVisibility(View.VISIBLE);
                // The next video is loaded only for a signed-in user with a valid next id;
                // hasNextVideo makes the load show the small progress bar and start playback in
                // bindVideoInfo.
                if (subscription != null
                        && videoInfo != null && !TextUtils.isEmpty(videoInfo.nextVideoId) && !videoInfo.nextVideoId.equalsIgnoreCase("null")) {
                    hasNextVideo = true;
                    videoId = videoInfo.nextVideoId;
                    loadVideo(videoId);
                } else {
                    exoPlayer.stopPlayer();
                    exoPlayer.setVisibility(View.GONE);
                    livePreviewFrame.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Callback of the periodic watching check: the session token is sent as a form field, and the
     * answer either starts or keeps playback, or pauses it and shows the user-limit dialog.
     */
    public CachedFetchTask.FetchCallback watchingAuthCallback = new CachedFetchTask.FetchCallback() {
        private String apiKey = "", allowed = "", error = "";

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            builder.addFormDataPart("X-API-KEY", apiKey);


            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            if (profile != null) {
                // With no user session the token stays as it was, which is empty on the first
                // request.
                apiKey = profile.apiToken;
            }
        }

        @Override
        public void showContent() {
            playerProgress.setVisibility(View.GONE);
            // INVALID_TOKEN returns before the next check is scheduled, so the periodic checks
            // stop after this dialog.
            if (error.equals("INVALID_TOKEN")) {
                DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
                return;
            }
            // The next check is scheduled 60 seconds ahead for every other answer, including
            // refusals.
            authHandler.postDelayed(authRunnable, 60000);
            if (allowed != null && allowed.equals("yes")) {
                if (authPending) {
                    authPending = false;
                    setupPlayer();
                }
            } else {
                // A refused answer pauses a playing video and shows the preview image; the dialog
                // appears whether or not the video was playing.
                if (exoPlayer != null && exoPlayer.isPlaying()) {
                    exoPlayer.pausePlayer();
                    exoPlayer.setVisibility(View.GONE);
                    livePreviewFrame.setVisibility(View.VISIBLE);
                }
                DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_user_limit_exceed_video));
            }
        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void onDataReceived(String json) {
            try {
                JSONObject rootObj = new JSONObject(json);
                if (rootObj.has("allowed")) {
                    allowed = rootObj.getString("allowed");
                }
                if (rootObj.has("error")) {
                    error = rootObj.getString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Callback of the stop-watching request sent from onDestroyView; it posts the session token
     * and parses the reply into locals that nothing else reads.
     */
    public CachedFetchTask.FetchCallback stopWatchingCallback = new CachedFetchTask.FetchCallback() {
        private String apiKey = "";

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            builder.addFormDataPart("X-API-KEY", apiKey);


            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            if (profile != null) {
                apiKey = profile.apiToken;
            }
        }

        @Override
        public void showContent() {

        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void onDataReceived(String json) {
            String allowed = "", error = "";

            try {
                JSONObject rootObj = new JSONObject(json);
                if (rootObj.has("allowed")) {
                    allowed = rootObj.getString("allowed");
                }
                if (rootObj.has("error")) {
                    error = rootObj.getString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    // Checks every minute whether this account may keep watching
    public Runnable authRunnable = new Runnable() {
        @Override
        public void run() {
            watchingStarted = true;
            String url = "https://admin.videoplatform.example/analytics/index.php/endpoint/auth/watching?key=YOUR_API_KEY&user_id=173";
            // Cancelling the shared currentTask here also ends a video metadata fetch started by
            // loadVideo if it is still running.
            if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                currentTask.cancel(true);
            }
            currentTask = new CachedFetchTask(activity, 11111, url, null, watchingAuthCallback).execute();
        }
    };

    /**
     * Share callback: showLoading builds a page URL from the video id and a slug of its title and
     * shows a progress dialog; the response supplies a short link that is shared together with the
     * title.
     */
    public CachedFetchTask.FetchCallback shareCallback = new CachedFetchTask.FetchCallback() {
        String videoId = "", baseUrl, shareUrl = "";


        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            builder.addFormDataPart("full_url", shareUrl);
            builder.addFormDataPart("video_id", videoId);
            builder.addFormDataPart("device", "Android");
            builder.addFormDataPart("platform", "App");


            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showLoading() {
            baseUrl = "https://storyland.example/";
            // Reads videoInfo without a null check, so this callback must only run after a video
            // is loaded.
            videoId = videoInfo.id;
            String imgTitle = videoInfo.titleAr;
            // Turns the title into a URL slug
            if (imgTitle != null) {
                imgTitle = imgTitle.trim();
                imgTitle = imgTitle.replace('\\', '-');
                imgTitle = imgTitle.replace('"', '\'');
                imgTitle = imgTitle.replace('%', ' ');
                imgTitle = imgTitle.replace('\'', ' ');
                imgTitle = imgTitle.replace('/', ' ');
                imgTitle = imgTitle.replace('!', ' ');
                imgTitle = imgTitle.replace('(', ' ');
                imgTitle = imgTitle.replace(')', ' ');
                imgTitle = imgTitle.replace('.', '-');
                imgTitle = imgTitle.replace('#', ' ');
                imgTitle = imgTitle.replace('*', ' ');
                imgTitle = imgTitle.replace('&', '-');
                imgTitle = imgTitle.replace('$', ' ');
                imgTitle = imgTitle.replace('+', '-');
                imgTitle = imgTitle.replace('=', ' ');
                imgTitle = imgTitle.replace(';', ' ');
                imgTitle = imgTitle.replace(':', ' ');
                imgTitle = imgTitle.replace('?', ' ');
                imgTitle = imgTitle.replace(',', ' ');
                imgTitle = imgTitle.replace('<', ' ');
                imgTitle = imgTitle.replace('>', ' ');
                // Spaces become hyphens last, so characters first mapped to spaces also end up as
                // hyphens; "Hello World!" becomes "Hello-World-".
                imgTitle = imgTitle.replace(' ', '-');
            }
            // The share URL is the base URL, "video/", the id, "/" and the slug, and it goes in
            // the full_url form field.
            shareUrl = (baseUrl + "video/" + videoId + "/" + imgTitle);
            sendAnalyticsEvent("share");
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("تحميل");

            progressDialog.show();

        }

        private String shareStatus = "";
        private String octaveShareUrl = "";
        ProgressDialog progressDialog;

        @Override
        public void showContent() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Sharing happens only when success is "yes" and a short link was found; any other
            // answer shows the unknown-error toast.
            if (shareStatus.equals("yes") && !TextUtils.isEmpty(octaveShareUrl)) {
                {
                    AppHelper.shareText(activity, octaveShareUrl + " " + videoInfo.titleAr, videoInfo.titleAr);
                    return;
                }

            }

            Toast.makeText(activity, activity.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
        }

        @Override
        public void showError(String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onDataReceived(String json) {
            // Reads "success" and data.full_shorten_link; a parse error is printed and the share
            // then fails with the toast, unless values from an earlier share are still held.
            try {
                JSONObject rootObj = new JSONObject(json);
                if (rootObj.has("success")) {
                    shareStatus = rootObj.getString("success");
                }
                if (rootObj.has("data")) {
                    JSONObject dataObj = rootObj.getJSONObject("data");
                    if (dataObj.has("full_shorten_link")) {
                        octaveShareUrl = dataObj.getString("full_shorten_link");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


}
