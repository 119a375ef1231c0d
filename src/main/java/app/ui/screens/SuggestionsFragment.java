/*
 * Shows a grid of videos or songs for the tab in activity.requestedFragment (6 titled videos, 8
 * titled music), with category and sort drop-downs, search and page-by-page loading. Category,
 * video and search requests all share the loadTask field, so starting one cancels any request
 * still running, and onPause/onResume cancel and resend it. For tab 6, onCreateView loads
 * categories first and categoryCallback then loads page 1 of videos; tab 8 loads videos directly.
 * videoCallback replaces or appends to items depending on page, and showItems builds the grid with
 * a column count chosen by device, orientation and tab.
 */
package app.ui.screens;

import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;

import com.my.tv.ott.MainActivityOTT;

import app.home.cards.HomeAdapter;
import app.home.cards.PopupListAdapter;
import app.model.SectionModel;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.model.ContentItem;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuggestionsFragment extends androidx.fragment.app.Fragment {

    /**
     * Index where the synthetic "All" entry is inserted into categories, so it is always the first
     * choice.
     */
    public static final int DEFAULT_POSITION = 0;
    public MainActivityOTT activity;
    public PopupWindow sortPopup;
    public TextView titleView;
    public RelativeLayout parentLayout;
    public RelativeLayout rootLayout;
    public TextView searchView;
    public RelativeLayout categoryLayout;
    public TextView categoryText;
    public RelativeLayout sortLayout;
    public TextView sortText;
    public RecyclerView recyclerView;
    public HomeAdapter gridAdapter;
    public NestedScrollView scrollView;
    /**
     * The single request slot for this screen; whichever request was started last is the one held
     * here.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    /**
     * True only while a page after the first is being fetched; set and cleared by videoCallback.
     */
    public boolean loading = false;
    /**
     * Set from the last response: true when it returned a full page of 30 items.
     */
    public boolean hasMore;
    /**
     * Page most recently requested; videoCallback uses page == 1 to tell a fresh list from an
     * appended page.
     */
    public int page = 1;
    public FrameLayout pagingProgress;
    /**
     * "All" is a sentinel that loadVideos turns into an empty category id, so after the first load
     * this field holds "".
     */
    public String categoryId = "All";
    /**
     * Stays null until videoCallback starts a first page, then grows as later pages are appended.
     */
    public List<ContentItem> items;
    public String sortKey;
    /**
     * Selects how videoCallback parses a response: search results map versus plain video list.
     */
    public boolean searching = false;
    public String searchQuery = "";
    /**
     * Kept so a rebuilt grid can remove the previous spacing decoration instead of stacking
     * another.
     */
    public GridSpacingDecoration spacingDecoration = null;
    public ArrayList<SectionModel> categories;
    /**
     * Passed to CatalogParser when parsing videos; set to "blue" for tab 6 and "pink" for tab 8.
     */
    public String genreColor;
    public TextView searchMusicLabel;
    public FrameLayout searchVideoLayout;
    public ImageView searchVideoIcon;
    public FrameLayout searchMusicLayout;
    public ImageView searchMusicIcon;
    public RelativeLayout topDetailLayout;
    public ImageView backgroundImage;
    public View topTransparentView;

    /**
     * On success the parsed category list gains an "All" entry and page 1 of videos is requested;
     * on failure the retry button runs the whole category load again.
     */
    public CachedFetchTask.FetchCallback categoryCallback =
            new CachedFetchTask.FetchCallback() {

                @Override
                public void showLoading() {

                    // The whole content area is hidden while the activity's shared progress bar
                    // stands in for it.
                    parentLayout.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.errorView.setVisibility(View.GONE);
                }

                @Override
                public void showContent() {

                    // On the first load categoryId is still "All", so page 1 is requested with no
                    // category filter.
                    loadVideos(1, categoryId);
                }

                @Override
                public void showError(String message) {

                    parentLayout.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.errorView.messageText.setText(message);
                    activity.errorView.retryButton.setVisibility(View.VISIBLE);
                    // Focus goes to the retry button so a key press can retry without moving focus
                    // first.
                    activity.errorView.retryButton.requestFocus();
                    activity.errorView.retryButton.setOnClickListener(
                            v -> loadCategories());
                }

                @Override
                public HashMap<String, String> getHeaders() {

                    return null;
                }

                @Override
                public okhttp3.RequestBody getRequestBody() {

                    return null;
                }

                @Override
                public void onDataReceived(String data) {

                    categories = CatalogParser.parseCategories(data);
                    // The "All" entry is added only when at least one category was parsed; a null
                    // or empty result leaves categories without it.
                    if (categories != null && categories.size() > 0) {
                        SectionModel category = new SectionModel();
                        // Id and title are both the sentinel "All", which loadVideos maps to an
                        // empty category id; the visible texts use the localized label.
                        category.title = category.id = "All";
                        category.thumbnail = activity.getString(R.string.str_all_categories);
                        category.subtitle = activity.getString(R.string.str_all_categories);
                        String name = activity.getString(R.string.str_all_categories);
                        categories.add(DEFAULT_POSITION, category);
                    }
                }
            };
    /**
     * Page 1 replaces the list and builds a new grid; later pages append to items and refresh the
     * existing adapter, with pagingProgress and loading marking a page in flight.
     */
    public CachedFetchTask.FetchCallback videoCallback =
            new CachedFetchTask.FetchCallback() {

                @Override
                public void showLoading() {

                    // A first page starts from an empty list and clears hasMore until the response
                    // shows another page may exist.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        activity.progressBar.setVisibility(View.VISIBLE);
                        activity.errorView.setVisibility(View.GONE);
                        hasMore = false;
                        items = new ArrayList<>();
                    } else {
                        // Later pages keep the current grid on screen and only show the small
                        // paging spinner.
                        pagingProgress.setVisibility(View.VISIBLE);
                        loading = true;
                    }
                }

                @Override
                public void showContent() {

                    if (page == 1) {
                        // Builds a fresh grid from items, or shows the no-data message when the
                        // list is empty.
                        showItems(items);
                    } else {
                        // Later pages only refresh an adapter that already exists; the spinner and
                        // loading flag are reset inside this check.
                        if (gridAdapter != null) {
                            pagingProgress.setVisibility(View.GONE);
                            loading = false;
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void showError(String message) {

                    // A failed first page replaces the screen with the error view, and retry
                    // restarts from the category request; a failed later page just hides the
                    // spinner and clears loading, keeping the items already shown.
                    if (page == 1) {
                        activity.progressBar.setVisibility(View.GONE);
                        activity.errorView.setVisibility(View.VISIBLE);
                        parentLayout.setVisibility(View.GONE);
                        activity.errorView.messageText.setText(message);
                        activity.errorView.retryButton.setVisibility(View.VISIBLE);
                        activity.errorView.retryButton.setOnClickListener(
                                v -> loadCategories());
                    } else {
                        pagingProgress.setVisibility(View.GONE);
                        loading = false;
                    }
                }

                @Override
                public HashMap<String, String> getHeaders() {

                    return null;
                }

                @Override
                public okhttp3.RequestBody getRequestBody() {

                    return null;
                }

                @Override
                public void onDataReceived(String data) {

                    // Search results come back as a map keyed by localized section name; tab 6
                    // takes the videos section, every other tab the songs section, and a missing
                    // section adds nothing.
                    if (searching) {
                        HashMap<String, List<ContentItem>> itemsMap =
                                CatalogParser.parseCatalog(activity, data);
                        List<ContentItem> items = new ArrayList<>();
                        List<ContentItem> videos = itemsMap.get(
                                activity.getString(activity.requestedFragment == 6
                                        ? R.string.str_videos
                                        : R.string.str_songs));
                        if (videos != null) {
                            items.addAll(videos);
                        }
                        // Requests ask for 30 per page, so a full page hints at more: 30 results
                        // sets hasMore, 12 results clears it.
                        if (items.size() >= 30) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // Qualified with the outer class because the local items list above
                        // shadows the field; this appends to the list started on page 1.
                        SuggestionsFragment.this.items.addAll(items);
                    } else {
                        // Browse results are parsed as a plain video list, tagged with the
                        // genreColor set by loadVideos for the current tab.
                        ArrayList<ContentItem> items1 =
                                (ArrayList<ContentItem>) CatalogParser.parseVideos(data, genreColor);
                        items1.size();
                        if (CatalogParser.parseVideos(data, genreColor)
                                .size() >= 30) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        items.addAll(
                                CatalogParser.parseVideos(data, genreColor));
                    }
                }
            };

    /**
     * Any open drop-down is dismissed first, so only one popup shows at a time; the new popup has
     * the anchor's width, takes focus, and binds its rows with SuggestionBinder over the same
     * list.
     */
    public static void showDropDownPopup(SuggestionsFragment fragment, View anchor, List list) {

        if (fragment.sortPopup != null) {
            fragment.sortPopup.dismiss();
        }
        View popupView = ((LayoutInflater) fragment.activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_popup, null);
        RecyclerView popupRecycler = popupView.findViewById(R.id.recycler_popup);
        popupRecycler.setLayoutManager(new LinearLayoutManager(fragment.activity));
        // Tab 6 gets a blue list background and tab 8 a green one; other tabs keep the layout's
        // own background.
        if (fragment.activity.requestedFragment == 6) {
            popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_blue);
        } else if (fragment.activity.requestedFragment == 8) {
            popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_green);
        }
        fragment.sortPopup = new PopupWindow(popupView, anchor.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupRecycler.setAdapter(new PopupListAdapter(fragment.activity, list, "",
                new SuggestionBinder(fragment, list)));
        // The anchor stays selected while the popup is open; the dismiss listener receives the
        // same anchor.
        anchor.setSelected(true);
        fragment.sortPopup.setOnDismissListener(new ResetSelectionOnDismiss(fragment, anchor));
        if (fragment.sortPopup != null) {
            fragment.sortPopup.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Hides the soft keyboard at once and runs ClearFocusRunnable one second later on the calling
     * thread's looper.
     */
    public static void closeKeyboard(SuggestionsFragment fragment, View view) {

        AppUtils.hideKeyboard(fragment.activity, view);
        new Handler().postDelayed(new ClearFocusRunnable(fragment), 1000L);
    }

    // Requests one page of search results for the current tab.
    public static void searchContent(SuggestionsFragment fragment, int pageNumber) {

        // Set before the empty-query check, so even an ignored empty search switches videoCallback
        // to search parsing.
        fragment.searching = true;
        if (!TextUtils.isEmpty(fragment.searchQuery)) {
            // Stored so videoCallback can tell the first page of results from an appended one.
            fragment.page = pageNumber;
            String url;
            String channelId = "197";
            // Tab 6 searches videos and tab 8 searches songs in genre 64; Uri.encode keeps the
            // query from breaking the URL, e.g. "a&b" is sent as "a%26b".
            if (fragment.activity.requestedFragment == 6) {
                fragment.genreColor = "blue";
                url = "https://admin.mangomolo.com/analytics/index.php/nand?key=YOUR_API_KEY&user_id=173&query="
                        + android.net.Uri.encode(fragment.searchQuery) + "&p=" + pageNumber + "&limit=" + 30
                        + "&scope=admc&action=search_result&channel_id=" + channelId
                        + "&search_type=videos&genre_id=&need_count=yes&need_details=yes";
            } else if (fragment.activity.requestedFragment != 8) {
                url = "";
            } else {
                fragment.genreColor = "pink";
                url = "https://admin.mangomolo.com/analytics/index.php/nand?key=YOUR_API_KEY&user_id=173&query="
                        + android.net.Uri.encode(fragment.searchQuery) + "&p=" + pageNumber + "&limit=" + 30
                        + "&scope=admc&action=search_result&channel_id=" + channelId
                        + "&search_type=songs&genre_id=64&need_count=yes&need_details=yes";
            }
            // A running request is cancelled before the new one starts, leaving only the newest
            // request in loadTask.
            if (fragment.loadTask != null
                    && fragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.loadTask.cancel(true);
            }
            // execute returns the task itself, so loadTask can later be checked or cancelled by
            // onPause, onResume and the next request.
            fragment.loadTask = new CachedFetchTask(fragment.activity, 11011, url, null,
                    fragment.videoCallback).execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The host must be a MainActivityOTT; any other activity makes this cast throw.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    public final void showItems(List<ContentItem> items) {

        activity.progressBar.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Phones always get 2 columns; tablets get 4 in landscape and 3 in portrait on tabs 6
            // and 8, or 5 on tab 2.
            float spanCount = 2;
            if (activity.requestedFragment == 6
                    || activity.requestedFragment == 8) {
                if (AppUtils.isTablet(activity)) {
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        spanCount = 4;
                    } else {
                        spanCount = 3;
                    }
                }
            } else if (activity.requestedFragment == 2) {
                if (AppUtils.isTablet(activity)) {
                    spanCount = 5;
                }
            }

            // Each card click opens its item through AppHelper for the current tab.
            gridAdapter = new HomeAdapter(activity, items, spanCount, null, true,
                    (holder, position, contentItem) ->
                            AppHelper.openContent(activity, contentItem,
                                    activity.requestedFragment));

            // getDimension returns pixels as a float, truncated here to a whole pixel margin.
            int bottomMargin =
                    (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            if (spacingDecoration != null) {
                recyclerView.removeItemDecoration(spacingDecoration);
                spacingDecoration = new GridSpacingDecoration((int) spanCount, 0, false);
                recyclerView.addItemDecoration(spacingDecoration);
            }
            // The decoration is built with the same column count as the layout manager, so spacing
            // follows the grid's columns.
            spacingDecoration =
                    new GridSpacingDecoration((int) spanCount, bottomMargin, false);
            recyclerView.addItemDecoration(spacingDecoration);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, (int) spanCount));
            recyclerView.setAdapter(gridAdapter);
        } else {
            // A null or empty list shows the no-data message with retry hidden.
            recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Categories are always fetched for channel 197 and genre 61; a successful response continues
     * to loadVideos through categoryCallback.
     */
    public final void loadCategories() {

        String url;
        String channelId = "197";
        url = "https://admin.mangomolo.com/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=173&channel_id="
                + channelId + "&genre_id=61";

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new CachedFetchTask(activity, 11011, url, null, categoryCallback).execute();
    }

    /**
     * Maps the sort label to query values: the latest and latest-songs labels give order_by=latest
     * with an empty order_type, the alphabetical label gives alphabet/asc, and any other label
     * falls back to latest.
     */
    public final void loadVideos(int pageNumber, String categoryId) {

        String sortBy = "";
        String sortBy1 = "latest";
        if (sortKey.equals(activity.getString(R.string.str_latest))) {
            sortBy1 = "latest";
        } else if (sortKey.equals(activity.getString(R.string.str_latest_songs))) {
            sortBy1 = "latest";
        } else if (sortKey.equals(activity.getString(R.string.str_alphabatic))) {
            sortBy1 = "alphabet";
            sortBy = "asc";
        }
        page = pageNumber;
        // "All" in any letter case becomes an empty id, which is also what this.categoryId keeps,
        // so later pages reuse the unfiltered request.
        if (categoryId.equalsIgnoreCase("All")) {
            categoryId = "";
        }
        // Marks this as a browse request so videoCallback parses a plain video list rather than
        // search results.
        searching = false;
        this.categoryId = categoryId;
        String url = "";
        String channelId = "197";
        // Tab 6 filters by category_id in genre 61; tab 8 uses cat_id in genre 64 with extra
        // filters; any other tab leaves the URL empty.
        if (activity.requestedFragment == 6) {
            genreColor = "blue";
            url = "https://admin.mangomolo.com/analytics/index.php/endpoint/genres/videos_by_genre?key=YOUR_API_KEY&user_id=173&channel_id="
                    + channelId + "&category_id=" + categoryId + "&genre_id=61&p=" + pageNumber
                    + "&need_details=yes&limit=" + 30 + "&order_by=" + sortBy1
                    + "&order_type=" + sortBy;
        } else if (activity.requestedFragment == 8) {
            genreColor = "pink";
            url = "https://admin.mangomolo.com/analytics/index.php/endpoint/genres/videos_by_genre?key=YOUR_API_KEY&user_id=173&channel_id="
                    + channelId + "&cat_id=" + categoryId + "&genre_id=64&p=" + pageNumber
                    + "&limit=" + 30 + "&order_by=" + sortBy1 + "&order_type=" + sortBy
                    + "&ended=no&is_radio=0&exclude_cat_id=&exclusive=&coming_soon=&need_count=yes";
        }
        // Cancelling first keeps a single request in flight, as in the other load methods.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask =
                new CachedFetchTask(activity, 11011, url, null, videoCallback).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        scrollView = view.findViewById(R.id.nested_scroll_view);
        recyclerView = view.findViewById(R.id.recycler_main);
        parentLayout = view.findViewById(R.id.ll_parent);
        rootLayout = view.findViewById(R.id.rl_parent);
        pagingProgress = view.findViewById(R.id.fl_paging_progress);
        titleView = view.findViewById(R.id.text_title);
        searchView = view.findViewById(R.id.tv_search);
        categoryLayout = view.findViewById(R.id.rl_category);
        categoryText = view.findViewById(R.id.text_category);
        sortLayout = view.findViewById(R.id.rl_sort);
        sortText = view.findViewById(R.id.text_sort);
        searchMusicLabel = view.findViewById(R.id.tv_search_music);
        searchVideoLayout = view.findViewById(R.id.fl_search_video);
        searchVideoIcon = view.findViewById(R.id.img_search_video);
        searchMusicLayout = view.findViewById(R.id.fl_search_music);
        searchMusicIcon = view.findViewById(R.id.img_search_music);
        topDetailLayout = view.findViewById(R.id.rl_top_detail);
        backgroundImage = view.findViewById(R.id.image_main_background);
        topTransparentView = view.findViewById(R.id.view_top_transparent);
        // ScrollPaginationListener is told of every scroll change of the nested scroll view that
        // holds the grid.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPaginationListener(this));
        if (activity.requestedFragment == 6) {
            sortKey = activity.getString(R.string.str_latest);
            searchVideoLayout.setVisibility(View.VISIBLE);
            searchMusicLayout.setVisibility(View.GONE);
            titleView.setText(activity.getString(R.string.str_videos));
            searchView.setVisibility(View.VISIBLE);
            sortLayout.setBackgroundResource(R.drawable.bg_video_drop_down);
            categoryLayout.setBackgroundResource(R.drawable.bg_video_drop_down);
            searchVideoIcon.setBackgroundResource(R.drawable.bg_video_drop_down);
            searchView.setBackgroundResource(R.drawable.bg_video_drop_down);
            searchMusicLabel.setBackgroundResource(R.drawable.bg_video_drop_down);
            backgroundImage.setImageResource(2131231887);
            searchMusicLabel.setVisibility(View.GONE);
            // Tablets show the text search field, phones show only the search icon.
            if (AppUtils.isTablet(activity)) {
                searchView.setVisibility(View.VISIBLE);
                searchVideoIcon.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.GONE);
                searchVideoIcon.setVisibility(View.VISIBLE);
            }
            categoryLayout.setVisibility(View.VISIBLE);
            sortText.setText(activity.getString(R.string.str_latest));
            topTransparentView.setBackgroundResource(R.drawable.bg_shade_demo_test);
            // Only categories are requested here; page 1 of videos follows from categoryCallback
            // once they arrive.
            loadCategories();
        } else if (activity.requestedFragment == 8) {
            sortKey = activity.getString(R.string.str_latest_songs);
            titleView.setText(activity.getString(R.string.str_music));
            searchVideoLayout.setVisibility(View.GONE);
            searchMusicLayout.setVisibility(View.VISIBLE);
            sortLayout.setBackgroundResource(R.drawable.bg_audio_drop_down);
            categoryLayout.setBackgroundResource(R.drawable.bg_audio_drop_down);
            searchView.setBackgroundResource(R.drawable.bg_audio_drop_down);
            searchMusicLabel.setBackgroundResource(R.drawable.bg_audio_drop_down);
            searchMusicIcon.setBackgroundResource(R.drawable.bg_audio_drop_down);
            topTransparentView.setBackgroundResource(R.drawable.bg_shade_demo_test_audio);
            backgroundImage.setImageResource(2131231893);
            searchMusicLabel.setVisibility(View.GONE);
            searchMusicIcon.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.GONE);
            // From here searchView points at the music label, so on tab 8 the text watcher and
            // editor listener set below attach to it and the original search field stays hidden.
            searchView = searchMusicLabel;
            if (AppUtils.isTablet(activity)) {
                searchView.setVisibility(View.VISIBLE);
                searchMusicIcon.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.GONE);
                searchMusicIcon.setVisibility(View.VISIBLE);
            }
            sortText.setText(activity.getString(R.string.str_program_dropdown_title));
            // Music has no category list, so page 1 is requested directly with the "All" sentinel.
            loadVideos(1, categoryId);
        }

        // On tablets this replaces the image chosen above with one for the current orientation;
        // phones keep it.
        updateBackgroundImage(activity.getResources().getConfiguration());
        categoryLayout.setOnClickListener(new ListOpenClickListener(this));
        searchMusicIcon.setOnClickListener(new SearchOpenClickListener(this));
        searchVideoIcon.setOnClickListener(new SwitchOpenClickListener(this));
        sortLayout.setOnClickListener(new SortOptionsClickListener(this));
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener2(this));
        activity.pageTopView.setOnClickListener(new SelectorClickListener(this));
        rootLayout.setOnClickListener(new AltSelectorClickListener(this));
        topDetailLayout.setOnClickListener(new ButtonOnClickListener(this));
        return view;
    }

    /**
     * The cancelled task is left in loadTask so onResume can find it and send its request again.
     */
    @Override
    public void onPause() {

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // A category or video request cancelled in onPause is sent again with its own callback,
        // so the list and the paging carry on from the request that was cut.
        if (loadTask != null && loadTask.isCancelled()) {
            CachedFetchTask cancelled = (CachedFetchTask) loadTask;
            loadTask = new CachedFetchTask(activity, 11011, cancelled.url, null, cancelled.callback).execute();
        }
        // Each time this screen resumes it recolours the activity's top and bottom bars for its
        // tab and marks the more button as selected.
        if (activity.requestedFragment == 6) {
            activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_top_bar);
            activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_top_bar);
        } else if (activity.requestedFragment == 8) {
            activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
            activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);
        }
    }

    /**
     * Only tablets rebuild the grid, because phones use 2 columns in every orientation; the
     * current items are reused without a new request.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (AppUtils.isTablet(activity)) {
            if (items != null && items.size() > 0) {
                showItems(items);
            }
            updateBackgroundImage(newConfig);
        }
    }

    /**
     * Phones return early and keep the image set in onCreateView; tablets pick an image by
     * orientation and tab, and other tabs keep the current image.
     */
    public void updateBackgroundImage(Configuration configuration) {

        if (!AppUtils.isTablet(activity)) {
            return;
        }
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.requestedFragment == 6) {
                backgroundImage.setImageResource(2131231888);
            } else if (activity.requestedFragment == 8) {
                backgroundImage.setImageResource(2131231894);
            }
        } else {
            if (activity.requestedFragment == 6) {
                backgroundImage.setImageResource(2131231889);
            } else if (activity.requestedFragment == 8) {
                backgroundImage.setImageResource(2131231895);
            }
        }
    }
}
