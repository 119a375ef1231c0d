/*
 * Fetches the current profile's favourite shows from a web endpoint and shows the published ones
 * in a grid inside the host activity's page. loadFavourites picks the profile, builds the request
 * URL and starts a CachedFetchTask with the loadCallback object. That callback parses the response
 * into the shared shows field, and showContent hands that list to showShows, which sets the column
 * count and spacing and attaches the adapter. The lifecycle methods cancel a running fetch on
 * pause and start a new one on resume, and on tablets a configuration change rebuilds the grid and
 * swaps the background for the new orientation.
 */
package app.ui.screens;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.PageBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ae.admedia.majid.emag.R;
import app.parser.AppUtils;
import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.home.cards.HomeAdapter;
import app.model.ContentItem;
import app.model.MediaItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.GridSpacingDecoration;

/**
 * Lists the favourite shows of the current profile in a grid.
 */
public class FavouriteFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public RecyclerView recycler;
    /**
     * Tracks the one fetch this fragment started. loadFavourites and onPause cancel it while it
     * runs, and onResume starts loading again when it finds it cancelled.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    public MainActivityOTT activity;
    public LinearLayout parentLayout;
    public HomeAdapter adapter;
    /**
     * Written by onDataReceived and read by showContent and onConfigurationChanged. It stays null
     * until the first response has been parsed.
     */
    public List<ContentItem> shows;
    public ImageView backgroundImage;
    /**
     * Kept so that a later showShows call can remove the decoration it added before.
     */
    public GridSpacingDecoration spacingDecoration;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity. Every method below
        // uses this field for the shared top bar, bottom bar, progress bar and error view.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        recycler = view.findViewById(R.id.recycler_main);
        TextView tvHeaderName = view.findViewById(R.id.page_name);
        parentLayout = view.findViewById(R.id.ll_parent);
        backgroundImage = view.findViewById(R.id.image_main_background);
        // Applies the current orientation at once, so a tablet shows the right background before
        // any configuration change arrives.
        updateBackground(activity.getResources().getConfiguration());

        activity.pageTopView.showBackButton();
        // Loading starts each time the view is created, so returning to this screen fetches the
        // list again.
        loadFavourites();
        return view;
    }


    public final void loadFavourites() {
        // The profile picked in the top bar comes first. Only when none is selected does the code
        // look one up from the session.
        ProfileItem profile = activity.pageTopView.selectedProfile;
        if (profile == null) {
            UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
            long userId = AppClientHolder.getInstance().getClient().getSelectedProfileId();
            // The stored sub-profile is found by the selected profile id and the session user's
            // id. If that lookup also returns null, no request is made and the screen keeps its
            // current state.
            profile = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(userId), user.id);
        }
        if (profile != null) {
            // The profile token is the only credential sent, and it is sent as a query parameter
            // in the URL.
            String authHeader = profile.token;
            String completeUrl = "https://backend.example/analytics/index.php/endpoint/channel_users/favorite_shows?key=API_KEY&user_id=USER_ID&X-API-KEY="
                    + authHeader + "&fav_type=1&need_filter_by_type=yes";
            // Cancels an earlier fetch that is still running before a new one starts, for example
            // when retry is pressed while a load is in progress.
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }

            // execute returns the task itself, so the field always points to the newest fetch.
            loadTask = new CachedFetchTask(activity, 11011, completeUrl, null, loadCallback).execute();
        }
    }

    public CachedFetchTask.FetchCallback loadCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // Hides both the grid container and any earlier error message while the spinner shows.
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            // Reads the shows field, so it depends on onDataReceived having stored a list first. A
            // null or empty list makes showShows show the no-data message.
            showShows(shows);
        }

        @Override
        public void onDataReceived(String response) {
            // Each response builds a new list that replaces shows; items are never appended to an
            // earlier result.
            ArrayList<ContentItem> shows_ = new ArrayList<>();
            JSONArray jsArray = null;
            try {
                // nextValue is used only to find the top-level type, and the response is parsed
                // again inside the matching branch. A bare array such as [{...}] is read directly,
                // and an object is read only through an array under "data". Any other shape, such
                // as an object whose "data" is not an array, leaves jsArray null and yields an
                // empty list.
                Object json = new JSONTokener(response).nextValue();

                // detect if response is Json Array
                if (json instanceof JSONArray) {
                    jsArray = new JSONArray(response);
                }
                // detect if response is Json Object
                else if (json instanceof JSONObject) {
                    JSONObject root = new JSONObject(response);
                    // if data is present convert data to jsonarray and assign to root array
                    if (root.has("data") && root.get("data") instanceof JSONArray) {
                        jsArray = root.getJSONArray("data");
                    }
                }

                if (jsArray != null) {
                    for (int i = 0; i < jsArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, which ends the loop
                        // at that element.
                        JSONObject jsEpisode = jsArray.getJSONObject(i);
                        MediaItem show = new MediaItem();
                        // Every parsed show starts unselected.
                        show.selected = false;
                        // Every key is optional, and a missing key leaves that field unset.
                        // Android's getString turns numbers and booleans into text, so a numeric
                        // id such as 42 is stored as "42".
                        if (jsEpisode.has("id"))
                            show.setId(jsEpisode.getString("id"));

                        if (jsEpisode.has("source_id"))
                            show.setSourceId(jsEpisode.getString("source_id"));

                        if (jsEpisode.has("title_ar"))
                            show.setTitleAr(jsEpisode.getString("title_ar"));

                        if (jsEpisode.has("title_en"))
                            show.setTitleEn(jsEpisode.getString("title_en"));

                        if (jsEpisode.has("description_ar"))
                            show.setDescriptionAr(jsEpisode.getString("description_ar"));

                        if (jsEpisode.has("description_en"))
                            show.setDescriptionEn(jsEpisode.getString("description_en"));

                        if (jsEpisode.has("supplier"))
                            show.setSupplier(jsEpisode.getString("supplier"));

                        if (jsEpisode.has("synapsis"))
                            show.setSynapsis(jsEpisode.getString("synapsis"));

                        if (jsEpisode.has("alias"))
                            show.setAlias(jsEpisode.getString("alias"));

                        if (jsEpisode.has("year"))
                            show.setYear(jsEpisode.getString("year"));

                        if (jsEpisode.has("facebook"))
                            show.setFacebook(jsEpisode.getString("facebook"));

                        if (jsEpisode.has("twitter"))
                            show.setTwitter(jsEpisode.getString("twitter"));

                        if (jsEpisode.has("instagram"))
                            show.setInstagram(jsEpisode.getString("instagram"));

                        if (jsEpisode.has("youtube"))
                            show.setYoutube(jsEpisode.getString("youtube"));

                        if (jsEpisode.has("tags"))
                            show.setTags(jsEpisode.getString("tags"));

                        if (jsEpisode.has("parent_id"))
                            show.setParentId(jsEpisode.getString("parent_id"));

                        if (jsEpisode.has("authors"))
                            show.setAuthors(jsEpisode.getString("authors"));

                        // "img" fills the same field as "app_thumbnail"
                        if (jsEpisode.has("img"))
                            show.setAppThumbnail(jsEpisode.getString("img"));

                        if (jsEpisode.has("cover"))
                            show.setCover(jsEpisode.getString("cover"));

                        if (jsEpisode.has("app_cover"))
                            show.setAppCover(jsEpisode.getString("app_cover"));

                        if (jsEpisode.has("thumbnail"))
                            show.setThumbnail(jsEpisode.getString("thumbnail"));

                        // "img" and "app_thumbnail" fill the same field, and "app_thumbnail" is
                        // set later. When both keys are present, the "app_thumbnail" value wins.
                        if (jsEpisode.has("app_thumbnail"))
                            show.setAppThumbnail(jsEpisode.getString("app_thumbnail"));

                        if (jsEpisode.has("atv_thumbnail"))
                            show.setAtvThumbnail(jsEpisode.getString("atv_thumbnail"));

                        if (jsEpisode.has("atv_square"))
                            show.setAtvSquare(jsEpisode.getString("atv_square"));

                        if (jsEpisode.has("icon"))
                            show.setIcon(jsEpisode.getString("icon"));

                        if (jsEpisode.has("app_icon"))
                            show.setAppIcon(jsEpisode.getString("app_icon"));

                        if (jsEpisode.has("icon_cat"))
                            show.setIconCat(jsEpisode.getString("icon_cat"));

                        if (jsEpisode.has("bg"))
                            show.setBg(jsEpisode.getString("bg"));

                        if (jsEpisode.has("ischannel"))
                            show.setIschannel(jsEpisode.getString("ischannel"));

                        if (jsEpisode.has("smartTV"))
                            show.setSmartTv(jsEpisode.getString("smartTV"));

                        if (jsEpisode.has("publish"))
                            show.setPublish(jsEpisode.getString("publish"));

                        if (jsEpisode.has("featured"))
                            show.setFeatured(jsEpisode.getString("featured"));

                        if (jsEpisode.has("premium"))
                            show.setPremium(jsEpisode.getString("premium"));

                        if (jsEpisode.has("geo_countries"))
                            show.setGeoCountries(jsEpisode.getString("geo_countries"));

                        if (jsEpisode.has("geo_status"))
                            show.setGeoStatus(jsEpisode.getString("geo_status"));

                        if (jsEpisode.has("channel_id"))
                            show.setChannelId(jsEpisode.getString("channel_id"));

                        if (jsEpisode.has("order"))
                            show.setOrder(jsEpisode.getString("order"));

                        if (jsEpisode.has("schedule"))
                            show.setSchedule(jsEpisode.getString("schedule"));

                        if (jsEpisode.has("eschedule"))
                            show.setEschedule(jsEpisode.getString("eschedule"));

                        if (jsEpisode.has("deleted"))
                            show.setDeleted(jsEpisode.getString("deleted"));

                        if (jsEpisode.has("create_time"))
                            show.setCreateTime(jsEpisode.getString("create_time"));

                        if (jsEpisode.has("update_time"))
                            show.setUpdateTime(jsEpisode.getString("update_time"));

                        if (jsEpisode.has("user_id"))
                            show.setUserId(jsEpisode.getString("user_id"));

                        if (jsEpisode.has("geo_zone"))
                            show.setGeoZone(jsEpisode.getString("geo_zone"));

                        if (jsEpisode.has("player_id"))
                            show.setPlayerId(jsEpisode.getString("player_id"));

                        if (jsEpisode.has("genre_id"))
                            show.setGenreId(jsEpisode.getString("genre_id"));

                        if (jsEpisode.has("default_event"))
                            show.setDefaultEvent(jsEpisode.getString("default_event"));

                        if (jsEpisode.has("public_event"))
                            show.setPublicEvent(jsEpisode.getString("public_event"));

                        if (jsEpisode.has("meta_keywords"))
                            show.setMetaKeywords(jsEpisode.getString("meta_keywords"));

                        if (jsEpisode.has("ended"))
                            show.setEnded(jsEpisode.getString("ended"));

                        if (jsEpisode.has("production_year"))
                            show.setProductionYear(jsEpisode.getString("production_year"));

                        if (jsEpisode.has("language"))
                            show.setLanguage(jsEpisode.getString("language"));

                        if (jsEpisode.has("is_radio"))
                            show.setIsRadio(jsEpisode.getString("is_radio"));

                        if (jsEpisode.has("sync_cat_id"))
                            show.setSyncCatId(jsEpisode.getString("sync_cat_id"));

                        if (jsEpisode.has("sync_cat_type"))
                            show.setSyncCatType(jsEpisode.getString("sync_cat_type"));

                        if (jsEpisode.has("group_id"))
                            show.setGroupId(jsEpisode.getString("group_id"));

                        if (jsEpisode.has("parental_guide"))
                            show.setParentalGuide(jsEpisode.getString("parental_guide"));

                        if (jsEpisode.has("display_resolution"))
                            show.setDisplayResolution(jsEpisode.getString("display_resolution"));

                        if (jsEpisode.has("ch_id"))
                            show.setChId(jsEpisode.getString("ch_id"));
                        if (jsEpisode.has("seasons_count"))
                            show.setSeasonsCount(jsEpisode.getString("seasons_count"));
                        if (jsEpisode.has("faved_id"))
                            show.setFavedId(jsEpisode.getString("faved_id"));
                        if (jsEpisode.has("fav_type"))
                            show.setFavType(jsEpisode.getString("fav_type"));
                        if (jsEpisode.has("theme_color"))
                            show.setThemeColor(jsEpisode.getString("theme_color"));
                    // Only items whose publish value is exactly "yes" are kept. "no", "Yes" or a
                    // missing key drops the item, although it was fully parsed.
                    if (show.getPublish() != null && show.getPublish().equals("yes"))
                        shows_.add(show);

                    }
                }

            } catch (JSONException e) {
                // A parse error ends the loop, but items added before it are kept, because the
                // assignment below runs after the catch. For example, if the third element is not
                // an object, the first two are still shown if they are published.
                e.printStackTrace();
            }
            // Stores the result only; nothing is drawn here, and rendering waits for showContent.
            shows = shows_;

        }

        @Override
        public void showError(String message) {
            // Replaces the spinner with the shared error view and hides the grid, so only the
            // message and the retry button remain.
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            activity.errorView.messageText.setText(message);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            // Retry runs the whole load again, so the profile and token are read afresh each time.
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFavourites();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are supplied, so the token in the URL is the only credential sent.
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            // No request body is given to the task.
            return null;
        }
    };


    @Override
    public void onPause() {
        // Cancelling here marks the task as cancelled, and onResume uses that mark to decide
        // whether to reload.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only a fetch cut off by pausing is started again. A load that finished before the pause
        // keeps its shown list.
        if (loadTask != null && loadTask.isCancelled()) {
            loadFavourites();
        }
        PageBottomView bottomView = activity.pageBottomView;
        // Highlights the bottom bar's more button and recolours both bars each time this screen
        // returns to the foreground.
        bottomView.setSelected(bottomView.moreButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground(newConfig);
        // Only tablets rebuild the grid, because their column count depends on orientation. Phones
        // always use two columns, so they keep their grid.
        if (AppUtils.isTablet(activity)) {
            if (shows != null && shows.size() > 0) {
                showShows(shows);
            }
        }
    }

    /**
     * Builds a new adapter, layout manager and spacing on every call, so it can be called again
     * with the same list after a rotation.
     */
    public final void showShows(List<ContentItem> shows_) {
        activity.progressBar.setVisibility(View.GONE);
        if (shows_ != null && shows_.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            // Held as a float because HomeAdapter takes a float, and cast to int for the grid. A
            // phone gets 2 columns, a tablet in portrait 3, and a tablet in landscape 4.
            float colCount = 2;
            if (AppUtils.isTablet(activity)) {
                int currentOrientation = activity.getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    colCount = 4;
                } else {
                    colCount = 3;
                }
            }
            // getDimension returns pixels, and the cast drops the fraction, so 12.75px becomes 12.
            int topMargin = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            // On calls after the first, the earlier decoration is removed and a zero-margin
            // decoration for the new column count is added before the new decoration with margins.
            if (spacingDecoration != null) {
                recycler.removeItemDecoration(spacingDecoration);
                recycler.addItemDecoration(new GridSpacingDecoration((int) colCount, 0, false));
            }
            spacingDecoration = new GridSpacingDecoration((int) colCount, topMargin, false);
            recycler.addItemDecoration(spacingDecoration);
            // A click passes the tapped item and the activity's requested fragment to
            // AppHelper.openContent.
            adapter = new HomeAdapter(activity, shows_, colCount, null, true, new HomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                    AppHelper.openContent(activity, item,activity.requestedFragment);
                }
            });
            // The span count must match the column count that was passed to the adapter and to the
            // decoration.
            recycler.setLayoutManager(new GridLayoutManager(activity, (int) colCount));
            recycler.setAdapter(adapter);
        } else {
            // An empty or null list shows the no-data message without a retry button, unlike
            // showError.
            recycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }

    }

    public void updateBackground(Configuration newConfig) {
        // Only tablets change the image, choosing it by orientation. On phones the image set in
        // the layout stays.
        if (AppUtils.isTablet(activity)) {
            int currentOrientation = newConfig.orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.app_background_frame_abs);
            } else {
                backgroundImage.setImageResource(R.drawable.app_background_center_abs);
            }
        }
    }

}
