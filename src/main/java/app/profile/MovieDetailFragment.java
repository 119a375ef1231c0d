/*
 * Shows a movie screen with a banner pager on top and a paged grid of shows below, plus a
 * drop-down that filters the grid by category. Loading runs as a chain of three requests through
 * the one shared loadTask field. onCreateView sends the banner request to mainCallback, whose
 * success or error starts loadCategories, whose success starts loadShows for page 1. Each new
 * request cancels one that is still running; onPause cancels the current one and onResume sends it
 * again with the same URL and callback. On tablets, an orientation change moves the pager between
 * a portrait and a landscape container and rebuilds the grid with a new column count.
 */
package app.profile;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.my.tv.emag.MainActivityEMAG;

import ae.admedia.majid.emag.R;
import app.adapters.BannerPagerAdapter;
import app.adapters.MoviePagerAdapter;
import app.adapters.PopupAdapter;
import app.adapters.ProductAdapter;
import app.dialog.ApiRequestTask;
import app.model.Category;
import app.model.MediaItem;
import app.parser.AppUtils;
import app.parser.CatalogParser;
import app.model.ContentItem;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the click listener for the season row; the view fields are set in onCreateView
 * and the callbacks below read them.
 */
public class MovieDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreate; its shared progress bar, error view and top and bottom bars
     * are driven from this fragment.
     */
    public MainActivityEMAG mediaActivity;

    public NestedScrollView nestedScrollView;
    /**
     * Built anew by populateGrid for each page 1; later pages only notify it.
     */
    public ProductAdapter gridAdapter;
    public RecyclerView recyclerView;
    public LinearLayout parentLayout;

    /**
     * Read from the "season_id" argument; null is replaced by an empty string in onCreateView.
     */
    public String seasonId = "";
    /**
     * True until the first page-1 shows request starts: that one uses the activity's progress bar,
     * while later page-1 reloads use the fragment's own progressBar.
     */
    public boolean firstLoad = true;

    /**
     * Grid data: replaced by a new empty list when a page-1 request starts and appended to by
     * every shows response, so the grid adapter sees later pages through the same list.
     */
    public List<ContentItem> items;
    /**
     * Category id for the shows request; loadShows stores "All" as an empty string.
     */
    public String selectedGenre = "All";

    /**
     * Categories for the drop-down, with an "All" entry put at index 0 whenever the response holds
     * any.
     */
    public ArrayList<Category> seasons;
    public ViewPager moviePager;
    public TabLayout tabLayout;
    public RelativeLayout seasonLayout;
    public TextView seasonTV;
    public ProgressBar progressBar;
    /**
     * The one request in flight; every load cancels a running task here before storing the new
     * one.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    public PopupWindow popupWindow;


    public FrameLayout pagingProgress;
    /**
     * True from the start of any page after the first until that page succeeds or fails.
     */
    public boolean isLoadingPage = false;
    /**
     * Set when the last shows response held 20 or more items.
     */
    public boolean hasMore;

    /**
     * Page of the current shows request, starting at 1; page 1 resets the grid and later pages
     * append to it.
     */
    public int currentPage = 1;
    public TextView watchNowBtn;
    public ImageView logoImage;
    /**
     * Banner items parsed by mainCallback and reversed in place before they reach the pager.
     */
    public List<ContentItem> pagerItems;
    public TextView mediaNameView;
    public int selectedIndex = 0;
    public FrameLayout moviePagerContainer;
    /**
     * Tablet hosts for moviePagerContainer; updateLayoutForOrientation shows one and hides the
     * other.
     */
    public FrameLayout portraitContainer;
    public FrameLayout landscapeContainer;
    public ImageView backgroundImage;

    // region Task Callback
    public ApiRequestTask.TaskCallback mainCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            // Hides the content until the category and shows requests finish; populateGrid makes
            // it visible again.
            mediaActivity.progressBar.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.GONE);
            mediaActivity.errorView.setVisibility(View.GONE);

        }

        @Override
        public void onSuccess() {
            ViewPager viewPager = moviePager;
            List<ContentItem> items = pagerItems;

            // Tablets get a MoviePagerAdapter and no title; phones get a BannerPagerAdapter and
            // the title of the shown item.
            if (AppUtils.isTablet(mediaActivity)) {

                if (items != null && items.size() > 0) {
                    // Reverses pagerItems in place and then opens the last page, so the item
                    // parsed first is still shown first: parsed [A, B, C] becomes [C, B, A], and
                    // page 2 shows A.
                    Collections.reverse(items);
                    viewPager.setVisibility(View.VISIBLE);
                    MoviePagerAdapter adapter = new MoviePagerAdapter(mediaActivity, items, "", new MenuItemCallback(MovieDetailFragment.this));

                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(items.size() - 1);
                } else {
                    // With no banners, the pager area, its dots and the watch button are hidden
                    // but keep their space, because they are set to INVISIBLE rather than GONE.
                    moviePagerContainer.setVisibility(View.INVISIBLE);
                    tabLayout.setVisibility(View.INVISIBLE);
                    watchNowBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                if (items != null && items.size() > 0) {
                    Collections.reverse(items);
                    BannerPagerAdapter adapter = new BannerPagerAdapter(mediaActivity, items, "", new ItemSelectListener(MovieDetailFragment.this));
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(items.size() - 1);
                    // items and pagerItems are the same list, so this binds the title of the page
                    // just selected.
                    bindTitle(pagerItems.get(items.size()-1));
                } else {
                    moviePagerContainer.setVisibility(View.INVISIBLE);
                    tabLayout.setVisibility(View.INVISIBLE);
                    watchNowBtn.setVisibility(View.INVISIBLE);
                }
            }

            loadCategories(MovieDetailFragment.this);
        }

        @Override
        public void onResult(String result) {
            // Only parses the response; the pager is built from this field in onSuccess.
            pagerItems = CatalogParser.parseItems2(result, "");
        }

        @Override
        public void onError(String msg) {
            // A failed banner request still moves on to the categories, so the grid can load
            // without banners.
            loadCategories(MovieDetailFragment.this);
            moviePagerContainer.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.INVISIBLE);
            watchNowBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    // endregion

    // region Category Callback
    public ApiRequestTask.TaskCallback categoryCallback = new ApiRequestTask.TaskCallback() {

        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            mediaActivity.progressBar.setVisibility(View.VISIBLE);
            mediaActivity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // Starts the first page with the current filter; on the first run selectedGenre is
            // "All", which loadShows sends as an empty category id.
            loadShows(MovieDetailFragment.this, 1, selectedGenre);
        }

        @Override
        public void onResult(String result) {

            // When the parsed list is non-empty, an "All movies" entry with id "All" goes to the
            // front; loadShows turns that id into an empty cat_id.
            seasons = CatalogParser.parseCategories(result);

            if (seasons != null && seasons.size() > 0) {
                Category cat = new Category();
                cat.id = "All";
                cat.title = mediaActivity.getString(R.string.str_all_movies);
                cat.name = mediaActivity.getString(R.string.str_all_movies);
                seasons.add(0, cat);
            }
        }

        @Override
        public void onError(String msg) {
            // A failure covers the screen with the activity's error view; its retry button
            // restarts from the categories, not from the banners.
            parentLayout.setVisibility(View.GONE);
            mediaActivity.progressBar.setVisibility(View.GONE);
            mediaActivity.errorView.setVisibility(View.VISIBLE);
            mediaActivity.errorView.messageText.setText(msg);
            mediaActivity.errorView.retryButton.setVisibility(View.VISIBLE);
            mediaActivity.errorView.retryButton.requestFocus();

            mediaActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories(MovieDetailFragment.this);
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    // endregion

    // region Media Callback
    public ApiRequestTask.TaskCallback showsCallback = new ApiRequestTask.TaskCallback() {

        @Override
        public void onStart() {

            // Page 1 starts a fresh list and clears hasMore; later pages keep the list and show
            // only the small paging spinner.
            if (currentPage == 1) {
                recyclerView.setVisibility(View.GONE);
                if (firstLoad) {
                    mediaActivity.progressBar.setVisibility(View.VISIBLE);
                    firstLoad = false;
                } else
                    progressBar.setVisibility(View.VISIBLE);

                mediaActivity.errorView.setVisibility(View.GONE);
                hasMore = false;
                // A new list, so populateGrid replaces the adapter built on the previous list when
                // this request succeeds.
                items = new ArrayList<>();
            } else {
                pagingProgress.setVisibility(View.VISIBLE);
                isLoadingPage = true;
            }
        }

        @Override
        public void onSuccess() {

            if (currentPage == 1) {
                // Page 1 builds a new adapter and layout manager; later pages only notify, because
                // the adapter holds the same items list that onResult appended to.
                populateGrid(items);
            } else {
                if (gridAdapter != null) {
                    pagingProgress.setVisibility(View.GONE);
                    isLoadingPage = false;
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResult(String result) {
            // a full page of 20 items means more pages may follow
            if (CatalogParser.parseItems2(result, "").size() >= 20)
                hasMore = true;
            else
                hasMore = false;
            // Parses the response a second time and appends the items; items must already exist,
            // which the page-1 onStart ensures.
            items.addAll(CatalogParser.parseItems2(result, ""));

        }

        @Override
        public void onError(String msg) {
            // Only a failed first page replaces the screen with the error view; a failed later
            // page just hides the paging spinner and clears isLoadingPage.
            if (currentPage == 1) {
                mediaActivity.progressBar.setVisibility(View.GONE);
                mediaActivity.errorView.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.GONE);
                mediaActivity.errorView.messageText.setText(msg);
                mediaActivity.errorView.retryButton.setVisibility(View.VISIBLE);
                mediaActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts from the categories, whose success loads page 1 again.
                        loadCategories(MovieDetailFragment.this);
                    }
                });

            } else {
                pagingProgress.setVisibility(View.GONE);
                isLoadingPage = false;
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };


    // endregion



    public MovieDetailFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is MainActivityEMAG; the callbacks and layout methods read
        // views and state from it.
        mediaActivity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            seasonId = getArguments().getString("season_id");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_movie_detail_emag, container, false);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        recyclerView = view.findViewById(R.id.recycler_main);
        parentLayout = view.findViewById(R.id.ll_parent);
        moviePager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        ImageView mediaImage = (ImageView) view.findViewById(R.id.img_media);
        TextView noDataView = view.findViewById(R.id.text_no_episode);
        seasonLayout = view.findViewById(R.id.rl_season);
        seasonTV = view.findViewById(R.id.text_season);
        progressBar = view.findViewById(R.id.progress_video);
        TextView firstRowNameView = view.findViewById(R.id.text_first_row_name);
        watchNowBtn = view.findViewById(R.id.tv_watch_now);
        logoImage = view.findViewById(R.id.image_logo);
        pagingProgress = view.findViewById(R.id.fl_paging_progress);
        noDataView = view.findViewById(R.id.text_no_episode);
        progressBar = view.findViewById(R.id.progress_video);
        moviePagerContainer = view.findViewById(R.id.ll_movie_pager);
        mediaNameView = view.findViewById(R.id.media_name);
        portraitContainer = view.findViewById(R.id.fl_portrait);
        landscapeContainer = view.findViewById(R.id.fl_landscape);
        backgroundImage = view.findViewById(R.id.image_main_background);

        // The tab dots follow the pager pages; page changes, the watch button and scrolling are
        // handled by small listener classes that receive this fragment.
        tabLayout.setupWithViewPager(moviePager, true);
        seasonLayout.setOnClickListener(this);
        moviePager.addOnPageChangeListener(new PageChangeListener(this));

        watchNowBtn.setOnClickListener(new CurrentItemClickListener(this));

        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener(this));


        // Puts the pager in the container that matches the current orientation before any data
        // arrives.
        updateLayoutForOrientation(mediaActivity.getResources().getConfiguration());

        if (seasonId == null)
            seasonId = "";

        String url = "https://admin.mangomolo.com/analytics/index.php/nand?key=YOUR_API_KEY&user_id=173&scope=admc&action=various_shows&genre_id=62&channel_id="
                + "197";

        // Only one request is kept in loadTask, so a running one is cancelled before the banner
        // request replaces it.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);

        // First link of the chain; mainCallback then starts the category request.
        loadTask = new ApiRequestTask(mediaActivity, 11011, url, null, mainCallback).execute();


        return view;


    }

    /**
     * Builds the paged shows URL for the given fragment and sends it to showsCallback. currentPage
     * is set before the request so the callback knows whether to reset or append. For example,
     * pageNumber 2 with catId "All" gives an empty cat_id, p=2 and limit=20.
     */
    public static void loadShows(MovieDetailFragment catalogFragmentEMAG, int pageNumber, String catId) {

        catalogFragmentEMAG.currentPage = pageNumber;
        String id = catId.equalsIgnoreCase("All") ? "" : catId;

        // Stores the mapped id, so after the first call selectedGenre holds "" rather than "All";
        // both map to an empty cat_id.
        catalogFragmentEMAG.selectedGenre = id;

        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("https://admin.mangomolo.com/analytics/index.php/endpoint/genres/shows_by_genre?key=YOUR_API_KEY&user_id=173&channel_id=")
                .append("197").append("&cat_id=").append(id).append("&genre_id=62&p=")
                .append(pageNumber).append("&limit=").append(20)
                .append("&ended=no&is_radio=0&exclude_cat_id=&exclusive=&coming_soon=&need_count=yes");

        String invokeUrl = urlBuilder.toString();


        if (catalogFragmentEMAG.loadTask != null && catalogFragmentEMAG.loadTask.getStatus() == AsyncTask.Status.RUNNING)
            catalogFragmentEMAG.loadTask.cancel(true);

        catalogFragmentEMAG.loadTask = new ApiRequestTask(catalogFragmentEMAG.mediaActivity, 11011, invokeUrl, null, catalogFragmentEMAG.showsCallback).execute();

    }

    /**
     * Sends the category request to categoryCallback, cancelling any running request; it is called
     * after the banner request and by both retry buttons.
     */
    public static void loadCategories(MovieDetailFragment catalogFragmentEMAG) {


        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("https://admin.mangomolo.com/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=173&channel_id=")
                .append("197").append("&genre_id=62");

        String invokeUrl = urlBuilder.toString();


        if (catalogFragmentEMAG.loadTask != null && catalogFragmentEMAG.loadTask.getStatus() == AsyncTask.Status.RUNNING)
            catalogFragmentEMAG.loadTask.cancel(true);

        catalogFragmentEMAG.loadTask = new ApiRequestTask(catalogFragmentEMAG.mediaActivity, 11011, invokeUrl, null, catalogFragmentEMAG.categoryCallback).execute();

    }

    @Override
    public void onPause() {
        // Cancels a running request before super.onPause(), so no callback continues after this point.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);


        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A banner, category or shows request cancelled in onPause is sent again with its own
        // callback, so the chain and the paging carry on from the step that was cut.
        if (loadTask != null && loadTask.isCancelled()) {
            ApiRequestTask cancelled = (ApiRequestTask) loadTask;
            loadTask = new ApiRequestTask(mediaActivity, 11011, cancelled.url, null, cancelled.callback).execute();
        }
        // Highlights the movies tab and applies the movie colours to the top and bottom bars each
        // time the fragment resumes.
        mediaActivity.pageBottomView.setSelected(mediaActivity.pageBottomView.moviesButton);
        mediaActivity.pageTopView.setTopBarBackgroundColor(R.color.color_movie_top_bar);
        mediaActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_movie_bottom_bar);


    }

    @Override
    public void onClick(View v) {

        // Only the season row is handled, and its drop-down opens only after categories have
        // loaded.
        switch (v.getId()) {
            case R.id.rl_season:
                if (seasons != null && seasons.size() > 0) {
                    ArrayList<Object> list = new ArrayList<>();
                    // Copied into a list of Object for the popup adapter; the picker listener
                    // receives the same copy.
                    list.addAll(seasons);
                    showPopupWindow(seasonLayout, list, new CategoryPickerListener(this, list));
                }
                break;
        }
    }

    /**
     * Replaces any open popup with a drop-down list that is as wide as the anchor and sits
     * directly under it.
     */
    private void showPopupWindow(final View anchorView, final ArrayList<Object> list, CategoryPickerListener callback) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater)
                mediaActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup_emag, null);

        RecyclerView lv = popupView.findViewById(R.id.recycler_popup);
        lv.setLayoutManager(new LinearLayoutManager(mediaActivity));
        lv.setBackgroundColor(mediaActivity.getResources().getColor(R.color.color_drop_down_blue_theme));
        // The last argument makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(popupView, anchorView.getWidth(), RecyclerView.LayoutParams.WRAP_CONTENT, true);
        lv.setAdapter(new PopupAdapter(mediaActivity, list, "", callback));
        // The anchor is marked selected while the list is open, and the dismiss listener is handed
        // the same anchor.
        anchorView.setSelected(true);
        popupWindow.setOnDismissListener(new ListPopupDismissListener(this, anchorView));
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Only tablets react, since only their column count and pager placement depend on
        // orientation; the grid is rebuilt from the current items so it gets 6 or 4 columns.
        if (AppUtils.isTablet(mediaActivity)) {


            if (items != null && items.size() > 0)
                populateGrid(items);

            updateLayoutForOrientation(newConfig);


        }
    }


    /**
     * On tablets, picks the background for the orientation and moves moviePagerContainer into the
     * landscape or portrait container, hiding the other; on phones the layout stays as inflated.
     */
    public final void updateLayoutForOrientation(Configuration newConfig) {

        if (AppUtils.isTablet(mediaActivity)) {


            if (AppUtils.isTablet(mediaActivity)) {

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    backgroundImage.setImageResource(R.drawable.img_device_background_landscape_new);
                } else
                    backgroundImage.setImageResource(R.drawable.img_device_background_portrait_new);
            }

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // A view can have only one parent, so the pager container is removed from its
                // current parent before it is added to the new container.
                landscapeContainer.setVisibility(View.VISIBLE);
                ((ViewGroup) moviePagerContainer.getParent()).removeView(moviePagerContainer);

                landscapeContainer.addView(moviePagerContainer);

                portraitContainer.setVisibility(View.GONE);

                // The tab dots sit at the bottom start of their container using the landscape
                // margin dimensions; the portrait branch uses the _portrait ones.
                FrameLayout.LayoutParams tabParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) mediaActivity.getResources().getDimension(R.dimen.tab_dot_height));
                tabParam.gravity = Gravity.BOTTOM | Gravity.START;

                tabParam.setMargins(0, 0, (int) mediaActivity.getResources().getDimension(R.dimen.movie_tab_dot_start_margin)
                        , (int) mediaActivity.getResources().getDimension(R.dimen.movie_tab_dot_bottom_margin));
                tabLayout.setLayoutParams(tabParam);

            } else {
                landscapeContainer.setVisibility(View.GONE);

                ((ViewGroup) moviePagerContainer.getParent()).removeView(moviePagerContainer);

                portraitContainer.addView(moviePagerContainer);

                portraitContainer.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams tabParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) mediaActivity.getResources().getDimension(R.dimen.tab_dot_height));
                tabParam.gravity = Gravity.BOTTOM | Gravity.START;

                tabParam.setMargins(0, 0, (int) mediaActivity.getResources().getDimension(R.dimen.movie_tab_dot_start_margin_portrait)
                        , (int) mediaActivity.getResources().getDimension(R.dimen.movie_tab_dot_bottom_margin_portrait));
                tabLayout.setLayoutParams(tabParam);

            }

        }
    }

    /**
     * On tablets the title row is hidden entirely; on phones only a MediaItem sets the name text,
     * and any other item leaves the previous text.
     */
    public final void bindTitle(ContentItem contentItem) {
        if (AppUtils.isTablet(mediaActivity)) {
            logoImage.setVisibility(View.GONE);
            watchNowBtn.setVisibility(View.GONE);
            mediaNameView.setVisibility(View.GONE);
        } else {
            if (contentItem instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) contentItem;
                String title = mediaItem.title;
                // A title that is empty or the literal text "null" falls back to titleEn.
                if (TextUtils.isEmpty(title) || title.equals("null"))
                    title = mediaItem.titleEn;
                mediaNameView.setText(title);
            }
        }
    }


    /**
     * Hides both spinners, then builds a fresh grid; for a null or empty list it shows the
     * activity's error view with the no-data message and no retry button.
     */
    public final void populateGrid(List<ContentItem> items) {


        mediaActivity.progressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (items != null && items.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);


            ProductAdapter.OnItemClickListener onItemClickListener = new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int position,
                                        ContentItem item) {
                    // Tapping a cell opens the item through the activity, passing its
                    // requestedFragment.
                    app.dialog.AppUtils.openContentItem(mediaActivity, item, mediaActivity.requestedFragment);
                }
            };


            // Columns are 2 on phones and, on tablets, 6 in landscape and 4 in portrait; the
            // adapter takes the float and the layout manager its int value.
            float columnCount = 2;
            if (AppUtils.isTablet(mediaActivity)) {
                if (mediaActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    columnCount = 6;
                else
                    columnCount = 4;
            }

            gridAdapter = new ProductAdapter(mediaActivity, items, columnCount, null, true, onItemClickListener);
            recyclerView.setLayoutManager(new GridLayoutManager(mediaActivity, (int) columnCount));
            recyclerView.setAdapter(gridAdapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            mediaActivity.progressBar.setVisibility(View.GONE);
            mediaActivity.errorView.setVisibility(View.VISIBLE);
            mediaActivity.errorView.messageText.setText(mediaActivity.getString(R.string.str_no_data_found));
            mediaActivity.errorView.retryButton.setVisibility(View.GONE);


        }
    }
}
