/*
 * Builds a genre's movie page with three parts: a banner pager of featured items on top, a
 * category drop-down, and a paged grid of shows below. Loading is a chain of requests that share
 * the single loadTask field. onCreateView starts the banner request, whose callback then starts
 * the category request on success or error, and that callback's showContent requests page 1 of the
 * shows for categoryId. Each request first cancels any running loadTask, so starting one aborts
 * the previous one, and onPause and onResume cancel and re-send the current request. pageNumber
 * decides whether pagingCallback replaces the grid (page 1) or appends to it. On tablets the
 * banner container moves between portrait and landscape holders, and the grid's column count
 * follows the orientation.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.ott.MainActivityOTT;

import app.model.ContentItem;
import app.home.AppClientHolder;
import app.home.cards.CardPagerAdapter;
import app.home.cards.HomeAdapter;
import app.home.cards.MoviePagerAdapter;
import app.home.cards.PopupListAdapter;
import app.model.MediaItem;
import app.model.SectionModel;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ListFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Filled from the "season_id" argument in onCreate; onCreateView turns a null into "".
     */
    public String seasonId = "";
    public ImageView backgroundImage;
    public MainActivityOTT activity;
    /**
     * The only handle on an in-flight request. Banner, category and show requests all overwrite
     * it, so only the latest one can be cancelled in onPause or re-sent in onResume.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    /**
     * Starts as "All" for the first page-1 request. loadShows then stores its normalized value, so
     * afterwards this holds "" for all categories or a real category id.
     */
    public String categoryId = "All";

    /**
     * True only while a page above 1 is loading; pagingCallback sets it in showLoading and clears
     * it in showContent or showError.
     */
    public boolean isPaging = false;
    /**
     * Only the very first page-1 load uses the activity's full-screen progress bar; later page-1
     * loads, such as a category change, use this fragment's own progressBar.
     */
    public boolean firstLoad = true;
    /**
     * Written by loadShows before each request; every pagingCallback method reads it to choose
     * between a full reload and an append.
     */
    public int pageNumber = 1;
    public int pendingCount = 0;
    public boolean hasMorePages;

    /**
     * Grid contents across all pages loaded so far. It is replaced with a fresh list when page 1
     * starts loading, and each response is appended to it.
     */
    public List<ContentItem> loadedItems;
    /**
     * Banner items from the most recent banner response; showsCallback.showContent reverses this
     * list in place.
     */
    public List<ContentItem> mediaItems;
    /**
     * Categories for the drop-down, with a synthetic "All" entry at index 0 when the response was
     * not empty.
     */
    public ArrayList<SectionModel> seasons;

    /**
     * Kept so that the next showEpisodes call can remove this decoration before adding a new one.
     */
    public GridSpacingDecoration gridDecoration;
    public FrameLayout pagingProgress;
    public ProgressBar progressBar;
    public RelativeLayout seasonLayout;
    public PopupWindow seasonPopup;
    public TextView seasonText;

    public HomeAdapter gridAdapter;
    public RecyclerView mainRecycler;

    public NestedScrollView scrollView;
    public LinearLayout contentLayout;

    public ViewGroup moviePagerContainer2;
    public TextView mediaNameView;
    public FrameLayout portraitContainer;
    public FrameLayout landscapeContainer;

    /**
     * Receives the show-grid pages requested by loadShows. Every method branches on pageNumber:
     * page 1 is a full reload, and higher pages are appended.
     */
    public CachedFetchTask.FetchCallback pagingCallback = new CachedFetchTask.FetchCallback() {

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void showLoading() {
            // Page 1 hides the grid and starts a new empty list, because onDataReceived only
            // appends and would otherwise add to the old category's results.
            if (pageNumber == 1) {
                mainRecycler.setVisibility(View.GONE);
                if (firstLoad) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    firstLoad = false;
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                activity.errorView.setVisibility(View.GONE);
                hasMorePages = false;
                loadedItems = new ArrayList<>();
            } else {
                // Later pages keep the grid visible and only show the bottom paging spinner.
                pagingProgress.setVisibility(View.VISIBLE);
                isPaging = true;
            }
        }

        @Override
        public void showContent() {
            if (pageNumber == 1) {
                // showEpisodes builds a new grid adapter from this same loadedItems list. For
                // later pages the list is only extended and the adapter is notified, without a
                // rebuild.
                showEpisodes(loadedItems);
            } else if (gridAdapter != null) {
                pagingProgress.setVisibility(View.GONE);
                isPaging = false;
                gridAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDataReceived(String jsonString) {
            int size = CatalogParser.parseFilteredShows(jsonString).size();
            int pageSize = AppUtils.appFlag;
            // a full page (20 items) means more pages may follow
            hasMorePages = CatalogParser.parseFilteredShows(jsonString).size() < 20 ? false : true;
            // Worked example: page 1 returns 20 items, so loadedItems holds 20 and hasMorePages is
            // true; page 2 then returns 7, so loadedItems holds 27 and hasMorePages becomes false.
            loadedItems.addAll(CatalogParser.parseFilteredShows(jsonString));
        }

        @Override
        public void showError(String msg) {
            // A page-1 failure replaces the whole content area with the error view. Retry restarts
            // at loadCategories, so the categories are fetched again before page 1, rather than
            // re-running only this page.
            if (pageNumber == 1) {
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                activity.errorView.messageText.setText(msg);
                activity.errorView.retryButton.setVisibility(View.VISIBLE);
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadCategories(ListFragment.this);
                    }
                });
            } else {
                // A failure on a later page only hides the paging spinner; the items already
                // loaded stay on screen.
                pagingProgress.setVisibility(View.GONE);
                isPaging = false;
            }
        }
    };
    /**
     * Second step of the chain: it fills the category list and then hands over to loadShows.
     */
    public CachedFetchTask.FetchCallback categoriesCallback = new CachedFetchTask.FetchCallback() {

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void showLoading() {
            contentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {
            // Always requests page 1 with the remembered categoryId, so a reload through retry
            // keeps the category the user picked.
            loadShows(ListFragment.this, 1, categoryId);
        }

        @Override
        public void onDataReceived(String jsonString) {
            // A null or empty result leaves seasons without the "All" entry, and the season row in
            // onClick then opens no popup.
            seasons = CatalogParser.parseCategories(jsonString);
            if (seasons != null && seasons.size() > 0) {

                // The synthetic first entry uses the id "All", which loadShows turns into an empty
                // cat_id filter. Its subtitle is the text SeasonSelectHandler puts in the season
                // label when this entry is picked.
                SectionModel section = new SectionModel();
                section.title = section.id = "All";
                section.thumbnail = activity.getString(R.string.str_all_movies);
                section.subtitle = activity.getString(R.string.str_all_movies);

                activity.getString(R.string.str_all_movies);
                seasons.add(0, section);
            }
        }

        @Override
        public void showError(String msg) {
            contentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(msg);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.requestFocus();
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadCategories(ListFragment.this);
                }
            });
        }
    };
    /**
     * First step of the chain: it fills the banner pager and then moves on to the categories.
     */
    public CachedFetchTask.FetchCallback showsCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {
            int flag = AppUtils.appFlag;
            ViewPager viewPager = ListFragment.this.viewPager;

            // data is the same list object as mediaItems, so the in-place reverse below also
            // reorders mediaItems. That is why showTitle can read mediaItems at the same index.
            List<ContentItem> data = mediaItems;

            // Tablets use MoviePagerAdapter with a ListenerAdapter; phones use CardPagerAdapter
            // with a ShareCallback. The empty-data handling is the same in both branches.
            if (AppUtils.isTablet(activity)) {

                ViewPager viewPager2 = viewPager;
                // With nothing to show, the container, tab dots and watch-now button become
                // INVISIBLE, so they keep their space in the layout.
                if (data == null || data.size() <= 0) {
                    moviePagerContainer2.setVisibility(View.INVISIBLE);
                    tabLayout.setVisibility(View.INVISIBLE);
                    watchNowButton.setVisibility(View.INVISIBLE);
                } else {
                    // show the newest item last and select it
                    Collections.reverse(data);
                    viewPager2.setVisibility(View.VISIBLE);
                    MoviePagerAdapter adapter3 = new MoviePagerAdapter(activity, data, "", new ListenerAdapter(ListFragment.this));
                    viewPager2.setAdapter(adapter3);
                    // Worked example: the response [A, B, C] becomes [C, B, A], and index 2 is
                    // selected. That selects A, the first item of the response, and its title is
                    // shown.
                    viewPager2.setCurrentItem(data.size() - 1);
                    showTitle(mediaItems.get(data.size() - 1));
                }
            } else if (data == null || data.size() <= 0) {
                moviePagerContainer2.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.INVISIBLE);
                watchNowButton.setVisibility(View.INVISIBLE);
            } else {
                Collections.reverse(data);
                viewPager.setVisibility(View.VISIBLE);
                CardPagerAdapter adapter4 = new CardPagerAdapter(activity, data, "", new ShareCallback(ListFragment.this));
                viewPager.setAdapter(adapter4);
                viewPager.setCurrentItem(data.size() - 1);
                showTitle(mediaItems.get(data.size() - 1));
            }

            // The category request starts whether or not the banner list was empty, which
            // continues the chain.
            loadCategories(ListFragment.this);
        }

        @Override
        public void onDataReceived(String jsonString) {
            mediaItems = CatalogParser.parseFilteredShows(jsonString);
        }

        @Override
        public void showError(String msg) {
            int size = AppUtils.appFlag;
            // A failed banner request still moves on to the categories, so the grid can load
            // without a banner.
            loadCategories(ListFragment.this);

            moviePagerContainer2.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.INVISIBLE);
            watchNowButton.setVisibility(View.INVISIBLE);
        }
    };
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView watchNowButton;

    /**
     * Does nothing on phones. On tablets it swaps the background image and moves the banner
     * container to the holder that matches the orientation.
     */
    public final void applyLayoutForOrientation(final Configuration newConfig2) {
        // on tablets the pager moves between the landscape and the portrait container
        if (AppUtils.isTablet(activity)) {
            if (AppUtils.isTablet(activity)) {
                if (newConfig2.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    backgroundImage.setImageResource(2131231891);
                } else {
                    backgroundImage.setImageResource(2131231892);
                }
            }
            // A View can have only one parent, so the container is removed from the holder it is
            // in before being added to the other one; addView throws if the child still has a
            // parent.
            if (newConfig2.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeContainer.setVisibility(View.VISIBLE);
                ((ViewGroup) moviePagerContainer2.getParent()).removeView(moviePagerContainer2);
                landscapeContainer.addView(moviePagerContainer2);
                portraitContainer.setVisibility(View.GONE);
            } else {
                landscapeContainer.setVisibility(View.GONE);
                ((ViewGroup) moviePagerContainer2.getParent()).removeView(moviePagerContainer2);
                portraitContainer.addView(moviePagerContainer2);
                portraitContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the page and the normalized category on the fragment before sending the request,
     * because pagingCallback reads pageNumber when the response arrives.
     */
    public static void loadShows(ListFragment dataFragment, int pageNumber, String categoryId) {
        dataFragment.pageNumber = pageNumber;
        // "All" means no category filter
        if (categoryId.equalsIgnoreCase("All")) {
            categoryId = "";
        }
        dataFragment.categoryId = categoryId;
        // The limit of 20 matches the 20-item check in pagingCallback.onDataReceived. Worked
        // example: loadShows(f, 2, "All") sends cat_id= (empty) and p=2.
        String requestUrl = "https://admin.videoplatform.example/analytics/index.php/endpoint/genres/shows_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=";
        requestUrl += "YOUR_CHANNEL_ID";
        requestUrl += "&cat_id=" + categoryId;
        requestUrl += "&genre_id=62&p=" + pageNumber;
        requestUrl += "&limit=" + 20;
        requestUrl += "&ended=no&is_radio=0&exclude_cat_id=&exclusive=&coming_soon=&need_count=yes&&need_video=yes";
        int appFlag = AppUtils.appFlag;
        // cancel the previous request if it is still running
        if (dataFragment.loadTask != null && dataFragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataFragment.loadTask.cancel(true);
        }
        // The response goes to pagingCallback. All three requests in this class use request code
        // 11011.
        dataFragment.loadTask = new CachedFetchTask(dataFragment.activity, 11011, requestUrl, null, dataFragment.pagingCallback).execute();
    }

    /**
     * Fetches the categories for genre 62, the same genre the show and banner requests use.
     */
    public static void loadCategories(ListFragment dataFragment) {
        String requestUrl = "https://admin.videoplatform.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=";
        requestUrl += "YOUR_CHANNEL_ID";
        requestUrl += "&genre_id=62";
        int pageSize = AppUtils.appFlag;

        // if there's a previous request running we need to cancel it
        if (dataFragment.loadTask != null && dataFragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataFragment.loadTask.cancel(true);
        }
        // The response goes to categoriesCallback, whose showContent then calls loadShows for page
        // 1.
        dataFragment.loadTask = new CachedFetchTask(dataFragment.activity, 11011, requestUrl, null, dataFragment.categoriesCallback).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivityOTT; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (MainActivityOTT) getActivity();
        // Without getArguments(), seasonId keeps its initial "".
        if (getArguments() == null) {
            return;
        }
        getArguments().getString("show_id");
        // A missing "season_id" argument leaves null here; onCreateView replaces it with "".
        this.seasonId = getArguments().getString("season_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListFragment fragment2 = this;
        View view = inflater.inflate(R.layout.fragment_movie_detail, container, false);

        fragment2.scrollView = view.findViewById(R.id.nested_scroll_view);
        fragment2.mainRecycler = view.findViewById(R.id.recycler_main);
        fragment2.contentLayout = view.findViewById(R.id.ll_parent);

        fragment2.viewPager = view.findViewById(R.id.viewPager);
        fragment2.tabLayout = view.findViewById(R.id.tabLayout);

        ImageView imgMedia = view.findViewById(R.id.img_media);
        TextView noEpisodeText = view.findViewById(R.id.text_no_episode);
        fragment2.seasonLayout = view.findViewById(R.id.rl_season);
        fragment2.seasonText = view.findViewById(R.id.text_season);
        fragment2.progressBar = view.findViewById(R.id.progress_video);
        TextView textFirstRow = view.findViewById(R.id.text_first_row_name);
        fragment2.watchNowButton = (TextView) view.findViewById(R.id.tv_watch_now);
        ImageView imgVideoChannel = view.findViewById(R.id.image_logo);
        fragment2.pagingProgress = (FrameLayout) view.findViewById(R.id.fl_paging_progress);

        TextView textNoEpisode = (TextView) view.findViewById(R.id.text_no_episode);
        fragment2.progressBar = (ProgressBar) view.findViewById(R.id.progress_video);

        fragment2.moviePagerContainer2 = (ViewGroup) view.findViewById(R.id.ll_movie_pager);
        fragment2.mediaNameView = (TextView) view.findViewById(R.id.media_name);
        fragment2.portraitContainer = (FrameLayout) view.findViewById(R.id.fl_portrait);
        fragment2.landscapeContainer = (FrameLayout) view.findViewById(R.id.fl_landscape);
        fragment2.backgroundImage = (ImageView) view.findViewById(R.id.image_main_background);

        // With autoRefresh set to true, the tabs are rebuilt whenever the pager's adapter changes,
        // so they follow the adapter that showsCallback sets later.
        fragment2.tabLayout.setupWithViewPager(fragment2.viewPager, true);

        fragment2.seasonLayout.setOnClickListener(fragment2);
        fragment2.seasonText.setText(fragment2.activity.getString(R.string.movie_page_popup_text_default));
        // The page-change, watch-now and scroll listeners each receive this fragment and work on
        // its fields.
        fragment2.viewPager.addOnPageChangeListener(new PagerPageChangeListener(fragment2));

        fragment2.watchNowButton.setOnClickListener(new ItemClickListener(fragment2));

        fragment2.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener(fragment2));

        // Places the banner container for the current orientation before any data arrives; this
        // only has an effect on tablets.
        applyLayoutForOrientation(fragment2.activity.getResources().getConfiguration());

        new LinkedHashMap<>();
        if (fragment2.seasonId == null) {
            fragment2.seasonId = "";
        }
        AppClientHolder.getInstance().getClient().getUserSession();
        // The banner request begins the loading chain. Its response goes to showsCallback.
        String requestUrl = "https://admin.videoplatform.example/analytics/index.php/nand?key=YOUR_API_KEY&user_id=YOUR_USER_ID&scope=admc&action=various_shows&genre_id=62&channel_id=";
        requestUrl += "YOUR_CHANNEL_ID";
        int appFlag = AppUtils.appFlag;
        if (fragment2.loadTask != null && fragment2.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            fragment2.loadTask.cancel(true);
        }
        fragment2.loadTask = new CachedFetchTask(fragment2.activity, 11011, requestUrl, null, fragment2.showsCallback).execute();

        return view;
    }

    @Override
    public void onPause() {
        // Only a request that is still running is cancelled; onResume checks isCancelled to send
        // it again.
        AsyncTask<Void, Void, Integer> asyncTask = this.loadTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A banner, category or shows request cancelled in onPause is sent again with its own
        // callback, so the chain and the paging carry on from the step that was cut.
        if (loadTask != null && loadTask.isCancelled()) {
            CachedFetchTask cancelled = (CachedFetchTask) loadTask;
            loadTask = new CachedFetchTask(activity, 11011, cancelled.url, null, cancelled.callback).execute();
        }
        // Highlights the movies button and applies this page's top and bottom bar colours each
        // time the fragment resumes.
        this.activity.pageBottomView.setSelected(this.activity.pageBottomView.moviesButton);
        this.activity.pageTopView.setTopBarBackgroundColor(R.color.color_movie_top_bar);
        this.activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_movie_bottom_bar);
    }

    @Override
    public void onClick(View v) {
        int appFlag = AppUtils.appFlag;
        int resId = v.getId();
        // Only the season row is handled. Clicks from any other view are ignored.
        if (resId == R.id.rl_season) {

            if (this.seasons != null && this.seasons.size() > 0) {
                // The popup rows and SeasonSelectHandler share this copy, so the index the handler
                // receives always matches the row shown in this popup.
                List list = new ArrayList();
                list.addAll(this.seasons);
                RelativeLayout background = this.seasonLayout;
                PopupWindow popupWindow = this.seasonPopup;
                // Any popup that is still open is dismissed before it is replaced, so only one
                // popup is on screen at a time.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                LayoutInflater layoutInflater = (LayoutInflater) this.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.layout_popup, (ViewGroup) null);
                RecyclerView popupRecycler = popupView.findViewById(R.id.recycler_popup);
                popupRecycler.setLayoutManager(new LinearLayoutManager(this.activity));
                popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_dark_blue);
                // The popup is as wide as the season row. A height of -2 is WRAP_CONTENT, and
                // focusable true lets the popup take focus.
                this.seasonPopup = new PopupWindow(popupView, background.getWidth(), -2, true);
                PopupListAdapter.OnPopupItemClickListener listener = new SeasonSelectHandler(this, list);
                popupRecycler.setAdapter(new PopupListAdapter(this.activity, list, "", listener));
                // The row stays selected while the popup is open; PopupDismissListener3 receives
                // the row when the popup is dismissed.
                background.setSelected(true);
                this.seasonPopup.setOnDismissListener(new PopupDismissListener3(this, background));
                PopupWindow seasonPopup2 = this.seasonPopup;
                if (seasonPopup2 != null) {
                    seasonPopup2.showAsDropDown(background, 0, 0);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String newConfigstr = String.valueOf(newConfig);
        int appFlag = AppUtils.appFlag;
        // Tablets only: the grid is rebuilt so its column count follows the new orientation, and
        // then the banner container is moved.
        if (AppUtils.isTablet(this.activity)) {
            List<ContentItem> list = this.loadedItems;
            if (list != null && list.size() > 0) {
                showEpisodes(this.loadedItems);
            }
            applyLayoutForOrientation(newConfig);
        }
    }

    /**
     * An empty name, or the literal string "null", falls back to titleEn. Items that are not
     * a MediaItem leave the current title unchanged.
     */
    public final void showTitle(ContentItem contentItem) {
        if (contentItem instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) contentItem;
            String title = mediaItem.title;
            if (TextUtils.isEmpty(title) || title.equals("null")) {
                title = mediaItem.titleEn;
            }
            mediaNameView.setText(title);
        }
    }


    /**
     * Rebuilds the grid from scratch on each call, with a new adapter, decoration and
     * GridLayoutManager. An empty or null list shows the no-data error instead.
     */
    public final void showEpisodes(List<ContentItem> episodes) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        if (episodes != null && episodes.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            this.mainRecycler.setVisibility(View.VISIBLE);
            // Phones get 2 columns, and tablets get 6 in landscape or 4 in portrait. The float is
            // passed to HomeAdapter, and its int value is used for the layout manager and the
            // spacing.
            float columns = 2.0f;
            if (AppUtils.isTablet(this.activity)) {
                if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    columns = 6.0f;
                } else {
                    columns = 4.0f;
                }
            }

            this.gridAdapter = new HomeAdapter(this.activity, episodes, columns, null, true, new HomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int adapterPosition, ContentItem contentModel) {
                    // Tapping a card opens it through AppHelper.openContent, using the activity's
                    // requestedFragment.
                    AppHelper.openContent(activity, contentModel, activity.requestedFragment);
                }
            });
            int marginInPixels = (int) this.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            if (this.gridDecoration != null) {
                this.mainRecycler.removeItemDecoration(gridDecoration);
                this.mainRecycler.addItemDecoration(new GridSpacingDecoration((int) columns, 0, false));
            }
            // The new decoration is saved in gridDecoration so that the next rebuild can remove
            // it.
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration((int) columns, marginInPixels, false);
            this.gridDecoration = gridSpacingDecoration;
            this.mainRecycler.addItemDecoration(gridSpacingDecoration);
            this.mainRecycler.setLayoutManager(new GridLayoutManager(this.activity, (int) columns));
            this.mainRecycler.setAdapter(this.gridAdapter);
            return;
        }
        // No items: the error view shows the no-data message with the retry button hidden, because
        // a retry would return the same empty result.
        this.mainRecycler.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.errorView.messageText.setText(this.activity.getString(R.string.str_no_data_found));
        this.activity.errorView.retryButton.setVisibility(View.GONE);
    }
}
