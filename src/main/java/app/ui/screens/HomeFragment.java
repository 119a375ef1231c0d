/*
 * Builds a home screen with a rotating banner pager on top and a vertical list of content rows
 * below, filled from a chain of network fetches. Control runs from loadBanner to bannerCallback,
 * whose showContent fills the pager, starts the auto-scroll and requests the section list through
 * sectionsCallback. That callback starts loadNextSection, which walks the sections by
 * sectionIndex: ready sections go straight into contentItems, and others are fetched one at a time
 * through contentCallback, which resumes the walk when it finishes or fails. The walk shares
 * contentItems, sectionIndex, currentSection and loadTask, while the pager listener and
 * autoScrollTask share bannerItems and bannerPosition. onCreateView must bind the views and set
 * countryCode before loadBanner runs, because every callback touches them.
 */
package app.ui.screens;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.MaxHeightNestedScrollView;

import ae.admedia.majid.emag.R;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.home.AppClientHolder;
import app.home.cards.BannerAdapter;
import app.home.cards.CardPagerAdapter;
import app.model.EpisodeItem;
import app.model.MediaItem;
import app.model.PlaylistModel;
import app.ui.common.CachedFetchTask;
import app.model.ContentItem;
import app.model.UserProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must be a MainActivityOTT, since onCreate casts to it and every callback
 * reaches the activity's progress bar, error view and top and bottom bars through that reference.
 */
public class HomeFragment extends Fragment {

    /**
     * Start value for sectionIndex, restored on every banner load.
     */
    public static final int ZERO_INDEX = 0 ;
    /**
     * Set in onCreate, so it is non-null before onCreateView and the fetch callbacks use it.
     */
    public MainActivityOTT activity;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public RecyclerView recyclerMain;
    /**
     * Single slot for the fetch in flight; each new request cancels it only while it is still
     * RUNNING, then overwrites the reference.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    /**
     * Section list from the section-list endpoint, replaced by an empty list when that fetch
     * starts and walked in order by loadNextSection.
     */
    public ArrayList<PlaylistModel> sections;
    /**
     * Token of the selected profile, sent as the X-API-KEY query parameter; it keeps its previous
     * value, initially empty, when no profile is selected.
     */
    public String key = "";
    public ViewPager viewPager;
    /**
     * Rows shown in recyclerMain; loadBanner creates a fresh list, and it grows as sections
     * resolve, sharing one instance with the adapter.
     */
    public List<ContentItem> contentItems;
    /**
     * Parsed banners, reversed in place before display; read by the page listener and by
     * autoScrollTask.
     */
    public List<ContentItem> bannerItems;
    /**
     * Index of the last selected pager page; autoScrollTask steps it down.
     */
    public int bannerPosition;
    public TabLayout tabLayout;
    /**
     * Runs autoScrollTask on the thread that constructed the fragment, with a 5000 ms delay
     * between steps.
     */
    public Handler handler = new Handler();
    public ViewGroup llParent;
    /**
     * Upper-cased country from the user session, or empty when the session has none.
     */
    public String countryCode = "";
    public UserProfile userConfig;
    public ViewGroup homeVideosContainer;
    public TextView mediaNameView;
    public TextView mediaDescriptionView;
    public TextView trailerView;
    public BannerAdapter contentAdapter;
    public ImageView backgroundImage;
    public ImageView logoImage;
    public FrameLayout progressContainer;
    public MaxHeightNestedScrollView nestedScroll;
    public FrameLayout portraitContainer;
    public FrameLayout landscapeContainer;
    /**
     * Section whose fetch is in flight; contentCallback parses its response into this object.
     */
    public PlaylistModel currentSection;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Handles the banner fetch; its showContent also starts the section-list request, so sections
     * load only after the banner fetch reports content.
     */
    public CachedFetchTask.FetchCallback bannerCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // Hides the whole content area until banners are ready.
            llParent.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onDataReceived(String response) {
            // Only stores the parsed list; the pager and panel are updated later in showContent.
            List<ContentItem> list = CatalogParser.parseHomeBanners(response);
            bannerItems = list;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showContent() {
            llParent.setVisibility(View.VISIBLE);
            ViewPager viewPager = HomeFragment.this.viewPager;
            List<ContentItem> list = bannerItems;
            if (list != null && list.size() > 0) {
                // Reverses in place so the pager opens on the last page and auto-scroll steps
                // backward: banners [A, B, C] become [C, B, A], the pager starts at index 2
                // showing A, then auto-scroll shows B and C before wrapping back to A.
                Collections.reverse(list);
                viewPager.setVisibility(View.VISIBLE);
                CardPagerAdapter adapter = new CardPagerAdapter(activity, list, "", new NoOpItemClickListener(HomeFragment.this));
                viewPager.setAdapter(adapter);

                // After the reversal, the last index holds the first banner the server returned.
                viewPager.setCurrentItem(list.size() - 1);

                ContentItem item = list.get(list.size() - 1);
                // Fills the text and logo panel for the starting page directly.
                bindMediaItem(item);

                // Removing before posting keeps one auto-scroll chain; a reload without it would
                // stack runnables and advance the pager twice per interval.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 5000);

            } else {
                viewPager.setVisibility(View.GONE);
            }
            // Re-reads the profile token so the section request carries the current key.
            if (activity.pageTopView.selectedProfile != null) {
                String apiKey = activity.pageTopView.selectedProfile.token;
                key = apiKey;
            }

            String url = "https://admin.videoplatform.example/analytics/index.php/endpoint/blocks/list_blocks";

            // Asks for the first page of up to 12 section blocks filtered by countryCode, with key
            // as the X-API-KEY parameter.
            String key_url = url + "?key=YOUR_API_KEY&user_id=YOUR_USER_ID"
                    + "&p=1&limit=12&country_code="+countryCode+"&fav_type=1&genre_id=&X-API-KEY=" + key;
            // Cancels a still-running earlier fetch so loadTask always refers to the latest
            // request.
            if (loadTask != null && AsyncTask.Status.RUNNING == loadTask.getStatus()) {
                loadTask.cancel(true);
            }
            // The thread-pool executor runs this task in parallel rather than on AsyncTask's
            // default serial queue.
            loadTask = new CachedFetchTask(activity, 11011, key_url, null, sectionsCallback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void showError(String errorMessage) {

            // Shows the activity's error view with the message; retry restarts the whole chain
            // from loadBanner.
            llParent.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(errorMessage);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadBanner();
                }
            });

        }
    };

    /**
     * Entry point and retry target: it clears the rows, rewinds the section walk and fetches the
     * banners, whose callback then triggers the rest of the chain.
     */
    public final void loadBanner() {
        boolean isTablet = AppUtils.isTablet(activity);

        activity.progressBar.setVisibility(View.VISIBLE);

        // A fresh list and a new adapter drop the rows of any earlier load, and resetting
        // sectionIndex restarts the walk at the first section.
        contentItems = new ArrayList<>();
        sectionIndex = ZERO_INDEX;
        showContent(contentItems);
        llParent.setVisibility(View.GONE);

        String type = "home_banner";
        // Tablets request "home_banner", phones "home_banner_mobile".
        if (!isTablet) {
            type = type + "_mobile";
        }

        if (activity.pageTopView.selectedProfile != null) {
            String apiKey = activity.pageTopView.selectedProfile.token;
            key = apiKey;
        }

        String url =  "https://admin.videoplatform.example/analytics/index.php/endpoint/dynamic_content/home_banner";
        // Requests banners with trailer, playback, category, channel, label, top-10, full-info and
        // cast data, filtered by countryCode and sent with key.
        url = url +
                "?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=" + type +
                "&genre_id=&need_trailer=yes&need_playback=yes" +
                "&need_category=yes&need_channel=yes&need_labels=yes&need_top_10=yes&need_full_info=yes" +
                "&need_cast=yes" + "&X-API-KEY=" + key + "&country_code="+ countryCode +"&is_genre_id_null=yes&is_channel_id_null=yes";

        if (loadTask != null && AsyncTask.Status.RUNNING == loadTask.getStatus()) {
            loadTask.cancel(true);
        }
        // Unlike the section and content fetches, this one uses execute(), AsyncTask's default
        // serial executor.
        loadTask = new CachedFetchTask(activity, 11011, url, null, bannerCallback)
                .execute();
    }

    /**
     * Handles the section-list fetch; showContent begins the per-section walk.
     */
    public CachedFetchTask.FetchCallback sectionsCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            // Clears the list at fetch start so sections from an earlier load are not walked
            // again.
            sections = new ArrayList<>();
        }

        @Override
        public void onDataReceived(String response) {
            // A null result is tolerated, since loadNextSection checks sections for null before
            // walking.
            ArrayList<PlaylistModel> items = CatalogParser.parseSections2(response);
            sections = items;

        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showContent() {
            loadNextSection();
        }

        @Override
        public void showError(String errorMessage) {

            llParent.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(errorMessage);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadBanner();
                }
            });


        }
    };


    /**
     * Hides the paging spinner and points the adapter at contentItems; it does nothing else when
     * no adapter exists yet.
     */
    public final void refreshAdapter() {
        progressContainer.setVisibility(View.GONE);
        if (contentAdapter != null) {
            int itemCount = contentItems.size();
            contentAdapter.items = contentItems;
            contentAdapter.notifyItemRangeChanged(itemCount, 1);
        }
    }

    /**
     * The index starts from zero on each banner load, then grows, and walks sections in the order
     * the section list returned them.
     */
    public int sectionIndex = ZERO_INDEX;

    // Walks through the sections one at a time; sections without items are fetched from their slug.
    public final void loadNextSection() {
        // Sections with an items list are added if non-empty and skipped if empty; sections
        // without one are fetched by slug, and the walk pauses until contentCallback calls back.
        // Example: S0 with 2 items is added; S1 with null items and slug "x" is fetched with the
        // index moved to 2; the callback adds S1 and resumes; S2 with an empty list is skipped;
        // index 3 ends the walk.
        if (sections != null && sectionIndex < sections.size()) {
            currentSection = sections.get(sectionIndex);
            List<ContentItem> sectionItems = currentSection.items;
            if (sectionItems != null) {
                if (sectionItems.size() > 0)
                    contentItems.add(currentSection);

                refreshAdapter();
            } else {
                // The literal string "null" counts as a missing slug, like an empty one.
                if (!TextUtils.isEmpty(currentSection.slug) && !currentSection.slug.equals("null")) {
                    refreshAdapter();
                    int pageSize = 12;
                    if (currentSection.image.equals("most_in_country"))
                    {

                    }
                    String pagenation = "&p=" + 1 + "&limit=" + pageSize;

                    // The slug is appended to the base path, asking for page 1 with up to 12
                    // items.
                    String url = "https://admin.videoplatform.example/analytics/index.php/"+currentSection.slug + pagenation;
                    if (currentSection.image.equals("resume_watching")) 
                    {

                    }

                    // Cancels a running fetch before starting this one, so only one section
                    // request is in flight.
                    if (loadTask != null && AsyncTask.Status.RUNNING == loadTask.getStatus()) {
                        loadTask.cancel(true);
                    }
                    loadTask = new CachedFetchTask(activity, 11011, url, null, contentCallback)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Advancing before returning makes the resumed walk start at the next section,
                    // whether contentCallback reports content or an error.
                    sectionIndex++;
                    return;
                }
            }
            // Reached for sections that already carry items, or that lack a usable slug; the
            // recursion depth equals the run of consecutive such sections.
            sectionIndex++;
            loadNextSection();
        } else {
            // Past the last section, a final refresh hides the paging spinner.
            refreshAdapter();
        }
    }

    /**
     * Parses one section's response according to currentSection.image, which acts as the section
     * type, then resumes the walk.
     */
    public CachedFetchTask.FetchCallback contentCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);

        }

        @Override
        public void onDataReceived(String response) {
            // Without a current section the response is ignored and the walk simply resumes in
            // showContent.
            if (currentSection != null) {

                List<ContentItem> items = null;
                if (currentSection.image.equals("resume_watching")) {
                    items = CatalogParser.parseVideos(response, "blue");
                } else if (currentSection.image.equals("favorite_carousel")) {
                    items = CatalogParser.parseFilteredShows(response);
                } else if (currentSection.image.equals("latest_episode")) {
                    // Episodes are built inline from the JSON array, and each field is copied only
                    // when its key is present.
                    List<ContentItem> items1 = new ArrayList<ContentItem>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            EpisodeItem episode = new EpisodeItem();
                            if (jsonObject.has("id")) {
                                String id = jsonObject.getString("id");
                                episode.setId(id);
                            }
                            if (jsonObject.has("title_ar")) {
                                String title_ar = jsonObject.getString("title_ar");
                                episode.setTitleAr(title_ar);
                            }
                            if (jsonObject.has("title_en")) {
                                String title_en = jsonObject.getString("title_en");
                                episode.setTitleEn(title_en);
                            }
                            if (jsonObject.has("today_views")) {
                                String today_views = jsonObject.getString("today_views");
                            }
                            if (jsonObject.has("img")) {
                                String img = jsonObject.getString("img");
                                episode.setImage(img);

                            }
                            if (jsonObject.has("publish_time")) {
                                String publish_time = jsonObject.getString("publish_time");
                                episode.setPublishTime(publish_time);
                            }
                            if (jsonObject.has("first_start")) {
                                String first_start = jsonObject.getString("first_start");
                            }
                            if (jsonObject.has("start_time")) {
                                String start_time = jsonObject.getString("start_time");
                            }
                            if (jsonObject.has("stop_time")) {
                                String stop_time = jsonObject.getString("stop_time");
                            }
                            if (jsonObject.has("duration")) {
                                String duration = jsonObject.getString("duration");
                                episode.setDuration(duration);
                            }
                            if (jsonObject.has("premium")) {
                                String premium = jsonObject.getString("premium");
                                episode.setPremium(premium);
                            }
                            if (jsonObject.has("create_time")) {
                                String create_time = jsonObject.getString("create_time");
                                episode.setCreateTime(create_time);
                            }
                            if (jsonObject.has("parent_title")) {
                                String parent_title = jsonObject.getString("parent_title");
                            }
                            if (jsonObject.has("parent_title_en")) {
                                String parent_title_en = jsonObject.getString("parent_title_en");
                            }
                            if (jsonObject.has("cat_cover")) {
                                String cat_cover = jsonObject.getString("cat_cover");
                            }
                            if (jsonObject.has("cat_thumbnail")) {
                                String cat_thumbnail = jsonObject.getString("cat_thumbnail");
                            }
                            if (jsonObject.has("cat_id")) {
                                String cat_id = jsonObject.getString("cat_id");
                            }
                            if (jsonObject.has("cat_title")) {
                                String cat_title = jsonObject.getString("cat_title");
                                episode.setCatTitle(cat_title);
                            }
                            if (jsonObject.has("cat_title_en")) {
                                String cat_title_en = jsonObject.getString("cat_title_en");
                            }
                            if (jsonObject.has("cat_description_en")) {
                                String cat_description_en = jsonObject.getString("cat_description_en");
                            }
                            if (jsonObject.has("cat_description_ar")) {
                                String cat_description_ar = jsonObject.getString("cat_description_ar");
                            }
                            if (jsonObject.has("atv_thumbnail")) {
                                String atv_thumbnail = jsonObject.getString("atv_thumbnail");
                            }
                            if (jsonObject.has("hide_dates")) {
                                String hide_dates = "0";
                                episode.setHideDates(hide_dates);
                            }
                            if (jsonObject.has("exclusive")) {
                                String exclusive = jsonObject.getString("exclusive");
                                episode.setExclusive(exclusive);
                            }
                            if (jsonObject.has("vip")) {
                                String vip = jsonObject.getString("vip");
                                episode.setVip(vip);
                            }
                            if (jsonObject.has("subscription")) {
                                String subscription = jsonObject.getString("subscription");
                            }
                            if (jsonObject.has("theme_color")) {
                                String theme_color = jsonObject.getString("theme_color");
                                episode.setThemeColor(theme_color);

                            }
                            // The episode number comes from a tag containing "ep-", with its first
                            // three characters cut off: "drama,ep-12" splits to ["drama", "ep-12"]
                            // and gives "12", and a lone "ep-5" gives "5". When several tags
                            // match, the last one wins.
                            if (jsonObject.has("tags")) {
                                String tags = jsonObject.getString("tags");
                                if (tags.contains(",")) {
                                    String[] split = tags.split(",");
                                    for (int k = 0; k < split.length; k++) {
                                        if (split[k].contains("ep-")) {
                                            String episode_number = split[k].substring(3);
                                            episode.setEpisodeNumber(episode_number);
                                        }
                                    }


                                } else {
                                    if (tags.contains("ep-")) {
                                        String episode_number = tags.substring(3);
                                        episode.setEpisodeNumber(episode_number);
                                    }
                                }
                            }
                            items1.add(episode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    items = items1;
                } else if (currentSection.image.equals("most_watched") || currentSection.image.equals("films")
                        || currentSection.image.equals("plays") || currentSection.image.equals("original_content")) {
                    items = CatalogParser.parseFilteredShows(response);
                } else if (currentSection.image.equals("most_in_country")) {
                    items = CatalogParser.parseShows(response);
                } else if (currentSection.image.equals("categories")) {
                    items = new ArrayList<>();
                    Collection<? extends ContentItem> ss = CatalogParser.parseCategories(response);
                    items.addAll(ss);
                } else if (currentSection.image.equals("custom_categories")) {
                    items = new ArrayList<>();
                    Collection<? extends ContentItem> ss = CatalogParser.parseCategories(response);
                    items.addAll(ss);
                } else if (currentSection.image.equals("recommendation_module")) {
                    // Each key of the parsed map becomes its own row, appended directly to
                    // contentItems with the current section's image, slug and url. items stays
                    // null, so the section itself is not added, and row order follows the HashMap
                    // key order.
                    HashMap<String, List<ContentItem>> sections = (HashMap) CatalogParser.parseSections(response);
                    List<String> ssss = new ArrayList<>(sections.keySet());
                    for (int j = 0; j < ssss.size(); j++) {
                        PlaylistModel playlistModel = new PlaylistModel();
                        playlistModel.title = ssss.get(j);
                        playlistModel.description = ssss.get(j);
                        playlistModel.image = currentSection.image;
                        playlistModel.slug = currentSection.slug;
                        playlistModel.url = currentSection.url;
                        playlistModel.items = sections.get(ssss.get(j));
                        contentItems.add(playlistModel);

                    }


                }
                // Only a non-empty result adds the section, so empty or unrecognized sections do
                // not appear.
                if (items != null && items.size() > 0) {
                    currentSection.items = items;
                    contentItems.add(currentSection);
                }
            }
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void showContent() {
            // Resumes the walk at the index loadNextSection already advanced to.
            loadNextSection();
        }

        @Override
        public void showError(String errorMessage) {

            // A failed section fetch is skipped: the list is refreshed and the walk continues with
            // the next section.
            refreshAdapter();
            loadNextSection();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the hosting activity is not a MainActivityOTT.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds all views and the pager listener, lays out for the current orientation and reads
        // the country before loadBanner runs, since its callbacks use all of these.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerMain = view.findViewById(R.id.recycler_main);
        llParent = view.findViewById(R.id.ll_parent);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        homeVideosContainer = view.findViewById(R.id.ll_home_videos);
        mediaNameView = view.findViewById(R.id.media_name);
        mediaDescriptionView = view.findViewById(R.id.media_description);
        trailerView = view.findViewById(R.id.tv_trailer);
        nestedScroll = view.findViewById(R.id.nested_scroll);
        portraitContainer = view.findViewById(R.id.fl_portrait);
        landscapeContainer = view.findViewById(R.id.fl_landscape);
        progressContainer = view.findViewById(R.id.fl_paging_progress);


        // With autoRefresh set to true, the tabs rebuild whenever the adapter set in
        // bannerCallback changes.
        tabLayout.setupWithViewPager(viewPager, true);

        backgroundImage = view.findViewById(R.id.image_main_background);
        logoImage = view.findViewById(R.id.image_logo);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Tracks manual swipes too, so auto-scroll continues from the page the user left.
                bannerPosition = i;
                // An index equal to the banner count binds the last banner; in-range indices bind
                // their own banner, and larger ones change nothing.
                if (bannerItems.size() == i) {
                    bindMediaItem(bannerItems.get(bannerItems.size() - 1));
                    if (i == 0 && viewPager.getAdapter().getCount() > i) {
                        viewPager.setCurrentItem(bannerItems.size() - 1);
                    }
                } else if (bannerItems.size() > i) {
                    bindMediaItem(bannerItems.get(i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Opens the current media when the trailer label is tapped.
        trailerView.setOnClickListener(new OpenMediaClickListener(this));

        // Moves the video block into the frame for the current orientation before any content
        // loads.
        applyOrientation(activity.getResources().getConfiguration());

        // An empty or "null" session country gives an empty code, and "ae" becomes "AE"; without a
        // session, countryCode keeps its empty default.
        userConfig = AppClientHolder.getInstance()
                .getClient().getUserSession();
        if (userConfig != null) {
            String country = userConfig.country;
            if (!TextUtils.isEmpty(country)
                    && !country.equalsIgnoreCase("null")) {
                countryCode = country.toUpperCase();
            } else {
                countryCode = "";
            }
        }
        loadBanner();

        return view;
    }

    /**
     * Tablet only: picks the background for the orientation and moves homeVideosContainer into the
     * landscape or portrait frame. The view is first removed from its current parent, because
     * Android refuses to add a view that still has one.
     */
    public final void applyOrientation(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (AppUtils.isTablet(activity)) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    backgroundImage.setImageResource(R.drawable.home_back_landscape_tv);
                } else {
                    backgroundImage.setImageResource(R.drawable.home_back_potrate_tv);
                }
            }
            int height = AppUtils.getScreenHeight(activity);
            // 2 is the value of Configuration.ORIENTATION_LANDSCAPE, the same test as above.
            if (newConfig.orientation == 2) {
                landscapeContainer.setVisibility(View.VISIBLE);
                ViewGroup parent = ((ViewGroup) homeVideosContainer.getParent());
                parent.removeView(homeVideosContainer);
                landscapeContainer.addView(homeVideosContainer);
                portraitContainer.setVisibility(View.GONE);

            } else {
                landscapeContainer.setVisibility(View.GONE);
                ViewGroup parent = ((ViewGroup) homeVideosContainer.getParent());
                parent.removeView(homeVideosContainer);
                portraitContainer.addView(homeVideosContainer);
                portraitContainer.setVisibility(View.VISIBLE);
            }
            // Scales the pager height by 618/1440 of the screen height, multiplying first so
            // integer division loses little: a height of 1080 gives 667440 / 1440 = 463.
            int h = height * 618 / 1440;
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = h;
        }
    }


    /**
     * Restarts auto-scroll only once banners exist, removing any pending run first to avoid two
     * chains, and sets the home colors on the activity bars; phones also hide the top bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerItems != null) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 5000);
        }

        if (AppUtils.isTablet(activity)) {
            activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        } else {
            activity.pageTopView.setVisibility(View.GONE);
            activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        }

        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);

    }

    @Override
    public void onPause() {
        // Stops auto-scroll while the fragment is paused; onResume posts it again.
        handler.removeCallbacks(autoScrollTask);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablet only: rebuilds the list adapter over the same contentItems, then re-applies the
        // orientation layout.
        if (AppUtils.isTablet(activity)) {
            showContent(contentItems);
            applyOrientation(newConfig);
        }
    }

    // Auto start of viewpager
    public Runnable autoScrollTask = new Runnable() {
        // Steps one page backward every 5000 ms and wraps from 0 to the last index, so with 3
        // banners it shows 2, 1, 0, 2. At 0 only the pager moves, and the page listener updates
        // bannerPosition. The task reposts itself until it is removed from the handler.
        public void run() {
            if (bannerItems != null) {
                if (bannerPosition == 0) {
                    viewPager.setCurrentItem(bannerItems.size() - 1);
                } else {
                    --bannerPosition;
                    viewPager.setCurrentItem(bannerPosition);
                }
                handler.postDelayed(this, 5000);
            }
        }
    };

    /**
     * The new adapter shares the given list, so rows appended to contentItems later appear after
     * refreshAdapter. A null list instead shows a "no data" error with the retry button hidden.
     */
    public final void showContent(List<ContentItem> contentItems) {
        activity.progressBar.setVisibility(View.GONE);
        if (contentItems != null) {
            contentAdapter = new BannerAdapter(activity, contentItems, false, new BannerAdapter.BannerClickListener() {
            });
            recyclerMain.setLayoutManager(new LinearLayoutManager(activity));
            recyclerMain.setAdapter(contentAdapter);
        }
        else {
            llParent.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only a MediaItem fills the panel: the name view is always hidden, the description is
     * trimmed, and the trailer label shows when a trailer URL exists. Other item types leave the
     * panel unchanged, and any exception is caught and dropped, which leaves the panel as far as
     * it got.
     */
    public final void bindMediaItem(ContentItem blockItem) {
        try {

            if (blockItem instanceof MediaItem) {
                MediaItem itemSnippet = (MediaItem) blockItem;
                String actors = itemSnippet.getSubtitle();
                String description = itemSnippet.getDescription();
                String trailer = itemSnippet.getTrailerUrl();
                mediaNameView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(description)) {
                    mediaDescriptionView.setVisibility(View.VISIBLE);
                    mediaDescriptionView.setText(description.trim());
                } else {
                    mediaDescriptionView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(trailer))
                    trailerView.setVisibility(View.VISIBLE);
                else
                    trailerView.setVisibility(View.GONE);

                // The scrolling text area and the logo appear only on tablets.
                if (AppUtils.isTablet(activity)) {
                    nestedScroll.setVisibility(View.VISIBLE);
                } else {
                    nestedScroll.setVisibility(View.GONE);
                }
                if (AppUtils.isTablet(activity)) {
                    if (TextUtils.isEmpty(itemSnippet.getImageUrl()) || itemSnippet.getImageUrl().equals("null")) {
                        logoImage.setVisibility(View.GONE);
                    } else {
                        logoImage.setVisibility(View.VISIBLE);
                        String imageUrl = itemSnippet.getImageUrl();
                        // A URL without "http" counts as relative and gets the CDN base prefix.
                        if (imageUrl != null && !imageUrl.contains("http")) {
                            imageUrl = "https://cdn.videoplatform.example/analytics/" + imageUrl;
                        }
                        // Glide loads the logo with the placeholder options built by
                        // AppUtils.buildParams.
                        Glide.with(activity).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder))
                                .into(logoImage);
                    }
                }
            }
        } catch (Exception e) {
        }

    }
}
