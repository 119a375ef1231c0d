/*
 * Shows the host MainActivityEMAG's video or music catalogue as a paged grid, with category, sort
 * and search controls. For videos, loadCategories fetches the categories first and its callback
 * then calls loadPage for page one; music goes straight to loadPage. loadPage and searchPage build
 * a request URL and run it through ApiRequestTask with listCallback, which parses the reply into
 * items, sets hasMore and either builds a new grid (page one) or refreshes the adapter (later
 * pages). currentTask is cancelled before each new request and in onPause, and a cancelled one is
 * sent again in onResume. Scroll, search, sort and category listeners are separate classes that
 * are handed this fragment.
 */
package app.profile;

import okhttp3.RequestBody;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;

import app.adapters.PopupAdapter;
import app.adapters.ProductAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.ApiRequestTask.TaskCallback;
import app.model.Category;
import app.parser.AppUtils;
import app.parser.CatalogParser;

import com.my.tv.emag.MainActivityEMAG;

import app.model.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmagListFragment extends Fragment {

    /**
     * Pages are counted from one: every first-page check compares currentPage with INITIAL_PAGE +
     * 1, that is 1.
     */
    public static final int INITIAL_PAGE = 0;
    /**
     * Handles list and search replies; onStart, onSuccess and onError each branch on whether
     * currentPage is page one.
     */
    public TaskCallback listCallback;
    public MainActivityEMAG activity;
    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    public RelativeLayout parentLayout;
    public FrameLayout pagingProgress;
    /**
     * True while a page after the first is loading; set in listCallback.onStart and cleared on a
     * later page's success or error.
     */
    public boolean isLoadingPage = false;
    /**
     * The page being requested; loadPage and searchPage store it before sending, so the callbacks
     * can tell page one from later pages.
     */
    public int currentPage = INITIAL_PAGE + 1;
    /**
     * Set when the last reply held at least 20 items, the page size every list and search URL asks
     * for; fewer items mean the end was reached.
     */
    public boolean hasMore;
    public ArrayList<Category> categories;
    /**
     * The request in flight; every loader cancels it if still running before replacing it, and
     * onResume sends it again if it was cancelled.
     */
    public AsyncTask<Void, Void, Integer> currentTask;
    /**
     * Handles the reply of loadCategories and, on success, loads page one of the list.
     */
    public TaskCallback categoryCallback;
    public TextView titleText;
    public RelativeLayout sortLayout;
    public TextView searchText;
    /**
     * Starts as "All"; loadPage turns any case of "All" into an empty string, which leaves the
     * category parameter of the URL blank.
     */
    public String categoryFilter = "All";
    public RelativeLayout categoryLayout;
    public TextView categoryText;
    public TextView sortText;
    public TextView musicSearchText;
    public FrameLayout videoSearchContainer;
    public FrameLayout musicSearchContainer;
    public ImageView backgroundImage;
    public View topTransparentView;
    /**
     * True from searchPage until the next loadPage; decides how listCallback.onResult parses a
     * reply.
     */
    public boolean isSearching = false;
    /**
     * While this is empty, searchPage only sets isSearching and sends nothing.
     */
    public String searchQuery = "";
    public NestedScrollView scrollView;
    /**
     * At most one drop-down is kept; showDropDownPopup dismisses the old one before making a new
     * one.
     */
    public PopupWindow popupWindow;
    public ImageView musicSearchIcon;
    public ImageView videoSearchIcon;
    /**
     * Rows of the list; a new list is made for page one and the rows of later pages are appended
     * to it.
     */
    public List<ContentItem> items;
    /**
     * Text of the chosen sort option; loadPage compares it with string resources to pick the order
     * parameters, so it must be set before loadPage runs.
     */
    public String sortLabel;
    /**
     * Colour name, "blue" for videos and "pink" for music, set by loadPage or searchPage and
     * passed to CatalogParser.parseItems for plain lists.
     */
    public String themeColor;

    public EmagListFragment() {
        this.listCallback = new TaskCallback() {
            @Override
            public void onStart() {
                // Page one starts from a cleared screen and a new list; later pages keep the grid
                // and only show the paging spinner.
                if (currentPage == INITIAL_PAGE + 1) {
                    recyclerView.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.errorView.setVisibility(View.GONE);
                    hasMore = false;
                    // A new list, so rows of an earlier category, sort or search are not mixed
                    // into the new result.
                    items = new ArrayList<>();
                } else {
                    pagingProgress.setVisibility(View.VISIBLE);
                    isLoadingPage = true;
                }
            }

            @Override
            public void onSuccess() {
                // Page one builds a new adapter and grid through displayItems; later pages only
                // notify the adapter, which was handed the items list on page one.
                if (currentPage == INITIAL_PAGE + 1) {
                    displayItems(items);
                } else {
                    // adapter is null until displayItems has built one from a non-empty first
                    // page.
                    if (adapter != null) {
                        pagingProgress.setVisibility(View.GONE);
                        isLoadingPage = false;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResult(String result) {
                // A search reply is a map of lists keyed by type heading; a plain list reply is
                // parsed straight into a list.
                if (isSearching) {

                    HashMap<String, List<ContentItem>> searchItemsHashMap = CatalogParser.parseGroupedItems2(result);

                    ArrayList<ContentItem> searchItems = new ArrayList<>();
                    // Search results are grouped under the videos or the songs heading
                    String targetType = activity.requestedFragment == 6 ?
                            "videos" :
                            "songs";
                    // This local list shadows the items field, so the field is reached as
                    // EmagListFragment.this.items below.
                    List<ContentItem> items = searchItemsHashMap.get(targetType);
                    if (items != null) {
                        searchItems.addAll(items);
                    }
                    // 20 is the limit sent in the URL, so a full page suggests more: 20 results
                    // set hasMore, 13 clear it.
                    if (searchItems.size() >= 20) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    EmagListFragment.this.items.addAll(searchItems);
                } else {
                    // This parse only counts the page for hasMore; the rows appended below come
                    // from parsing the same reply again.
                    ArrayList<ContentItem> downloadedItems = (ArrayList<ContentItem>) CatalogParser.parseItems(result, themeColor);
                    if (downloadedItems.size() >= 20) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    items.addAll(CatalogParser.parseItems(result, themeColor));
                }
            }

            @Override
            public void onError(String message) {
                // On page one the whole list area gives way to the error view; retry starts over
                // from loadCategories, whose success loads page one again.
                if (currentPage == INITIAL_PAGE + 1) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                    parentLayout.setVisibility(View.GONE);
                    activity.errorView.messageText.setText(message);
                    activity.errorView.retryButton.setVisibility(View.VISIBLE);
                    activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadCategories();
                        }
                    });
                } else {
                    // A failed later page only stops the spinner; currentPage still holds the
                    // failed page number and items keep the earlier rows.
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

        this.categoryCallback = new TaskCallback() {
            @Override
            public void onStart() {
                // Hides the list and shows the activity's progress bar while categories load.
                parentLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                // Passes the current categoryFilter, so a first load with "All" asks for every
                // category.
                loadPage(INITIAL_PAGE + 1, categoryFilter);
            }

            @Override
            public void onResult(String result) {
                // parseCategories may give null or an empty list; only a non-empty list gets the
                // leading entry with id "All", which loadPage maps to no filter.
                categories = CatalogParser.parseCategories(result);
                if (categories != null && categories.size() > 0) {
                    Category category = new Category();
                    category.id = "All";
                    category.title = activity.getString(R.string.str_all_categories);
                    category.name = activity.getString(R.string.str_all_categories);
                    activity.getString(R.string.str_all_categories);
                    categories.add(0, category);
                }
            }

            @Override
            public void onError(String message) {
                parentLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.errorView.messageText.setText(message);
                activity.errorView.retryButton.setVisibility(View.VISIBLE);
                // Focus moves to the retry button so it is the active control on the error view.
                activity.errorView.retryButton.requestFocus();
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadCategories();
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
    }


    /**
     * Loads one page of search results for previousFragment.searchQuery through listCallback.
     * isSearching is set before the empty-query check, so onResult parses grouped results until
     * loadPage runs again. The page number is stored before sending so the callbacks know whether
     * it is page one, and the query is encoded with Uri.encode. Only requestedFragment 6 (videos)
     * and 8 (songs) get a URL and a themeColor; any other value leaves url empty.
     */
    public static void searchPage(EmagListFragment previousFragment, int currentPage) {
        previousFragment.isSearching = true;
        if (TextUtils.isEmpty(previousFragment.searchQuery)) {
            return;
        }

        String url = "";
        previousFragment.currentPage = currentPage;

        String searchPartialUrl;
        if (previousFragment.activity.requestedFragment == 6) {
            previousFragment.themeColor = "blue";
            searchPartialUrl = "https://admin.example/analytics/index.php/nand?" +
                    "key=YOUR_API_KEY" +
                    "&user_id=YOUR_USER_ID&query=" + Uri.encode(previousFragment.searchQuery) + "" +
                    "&p=" + currentPage +
                    "&limit=" + 20 +
                    "&scope=admc&action=search_result" +
                    "&channel_id=" + "197" +
                    "&search_type=videos&genre_id=&need_count=yes&need_details=yes";
            url = searchPartialUrl;
        } else if (previousFragment.activity.requestedFragment == 8) {
            previousFragment.themeColor = "pink";
            searchPartialUrl = "https://admin.example/analytics/index.php/nand?" +
                    "key=YOUR_API_KEY" +
                    "&user_id=YOUR_USER_ID&query=" + Uri.encode(previousFragment.searchQuery) + "" +
                    "&p=" + currentPage +
                    "&limit=" + 20 +
                    "&scope=admc&action=search_result" +
                    "&channel_id=" + "197" +
                    "&search_type=songs&genre_id=64&need_count=yes&need_details=yes";
            url = searchPartialUrl;
        }

        // A request still running is cancelled first, so only the newest one is in flight.
        if (previousFragment.currentTask != null && previousFragment.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            previousFragment.currentTask.cancel(true);
        }
        previousFragment.currentTask = new ApiRequestTask(previousFragment.activity, 11011, url, null, previousFragment.listCallback).execute();
    }


    /**
     * Fetches the video categories; categoryCallback stores them and then loads page one. It is
     * also the retry action of both error views.
     */
    public final void loadCategories() {
        String partialUrl = "https://admin.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=";

        String url = partialUrl + "197" + "&genre_id=61";

        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        currentTask = new ApiRequestTask(activity, 11011, url, null, categoryCallback).execute();
    }

    /**
     * Loads one page of the plain list for the given category through listCallback and leaves
     * search mode. Example: page 2, category "All", sort label str_alphabatic, videos gives a
     * blank category_id, p=2, order_by=alphabet and order_type=asc.
     */
    public final void loadPage(int page, String categoryId) {

        String sortBy = "latest";
        String sortOrderBy = "";
        // Both latest labels give latest with a blank order type, the alphabetical label gives
        // alphabet ascending, and any other label keeps the latest default; sortLabel must not be
        // null here.
        if (sortLabel.equals(activity.getString(R.string.str_latest))) {
            sortBy = "latest";
        } else {
            if (sortLabel.equals(activity.getString(R.string.str_latest_songs))) {
                sortBy = "latest";
            } else {
                if (sortLabel.equals(activity.getString(R.string.str_alphabatic))) {
                    sortBy = "alphabet";
                    sortOrderBy = "asc";
                }
            }
        }

        String url = "";

        currentPage = page;
        // Stores the filter in URL form: "All" in any case becomes blank, any other id is kept as
        // given.
        categoryFilter = categoryId.equalsIgnoreCase("All") ? "" : categoryId;
        // Leaves search mode, so onResult parses the reply as a plain list.
        isSearching = false;

        // Videos send the category as category_id and ask for details; music sends it as cat_id
        // with extra listing filters. Any other requestedFragment leaves url empty.
        if (activity.requestedFragment == 6) {
            themeColor = "blue";

            String partialUrl = "https://admin.example/analytics/index.php/endpoint/genres/videos_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=";
            url = partialUrl + "197" + "&category_id=" + categoryFilter + "&genre_id=61&p=" + currentPage + "&need_details=yes&limit=" + 20 + "&order_by=" + sortBy + "&order_type=" + sortOrderBy;
        } else {
            if (activity.requestedFragment == 8) {
                themeColor = "pink";

                String partialUrl = "https://admin.example/analytics/index.php/endpoint/genres/videos_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=";
                url = partialUrl + "197" + "&cat_id=" + categoryFilter + "&genre_id=64&p=" + currentPage + "&limit=" + 20 + "&order_by=" + sortBy + "&order_type=" + sortOrderBy + "&ended=no&is_radio=0&exclude_cat_id=&exclusive=&coming_soon=&need_count=yes";
            }
        }

        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        currentTask = new ApiRequestTask(activity, 11011, url, null, listCallback).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivityEMAG, or the cast throws; every progress, error and bar
        // view used here is reached through it.
        activity = (MainActivityEMAG) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            final String ARG_PARAM1 = "param1";
            final String mParam1 =
                    bundle.getString(ARG_PARAM1);
            final String ARG_PARAM2 =
                    "param2";
            final String mParam2 =
                    bundle.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater
                .inflate(R.layout.fragment_video_emag,
                        container, false);

        scrollView = view.findViewById(R.id.nested_scroll_view);
        recyclerView = view.findViewById(R.id.recycler_main);
        parentLayout = view.findViewById(R.id.ll_parent);
        RelativeLayout rlParent = view.findViewById(R.id.rl_parent);
        pagingProgress = view.findViewById(R.id.fl_paging_progress);
        titleText = view.findViewById(R.id.text_title);
        searchText = view.findViewById(R.id.tv_search);
        categoryLayout = view.findViewById(R.id.rl_category);
        categoryText = view.findViewById(R.id.text_category);
        sortLayout = view.findViewById(R.id.rl_sort);
        sortText = view.findViewById(R.id.text_sort);
        musicSearchText = view.findViewById(R.id.tv_search_music);
        videoSearchContainer = view.findViewById(R.id.fl_search_video);
        videoSearchIcon = view.findViewById(R.id.img_search_video);
        musicSearchContainer = view.findViewById(R.id.fl_search_music);
        musicSearchIcon = view.findViewById(R.id.img_search_music);
        RelativeLayout rlTopDetail = view.findViewById(R.id.rl_top_detail);
        backgroundImage = view.findViewById(R.id.image_main_background);
        topTransparentView = view.findViewById(R.id.view_top_transparent);

        // Scroll changes of the nested scroll view go to BottomScrollListener, which is handed
        // this fragment.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new BottomScrollListener(this));

        // 6: videos, 8: music
        if (activity.requestedFragment == 6) {
            // Videos start sorted by latest, show the category button and load categories first;
            // the list follows from categoryCallback.
            sortLabel = activity.getString(R.string.str_latest);
            videoSearchContainer.setVisibility(View.VISIBLE);
            musicSearchContainer.setVisibility(View.GONE);
            titleText.setText(activity.getString(R.string.str_videos));
            searchText.setVisibility(View.VISIBLE);
            sortLayout.setBackgroundResource(R.drawable.bg_video_drop_down);
            categoryLayout.setBackgroundResource(R.drawable.bg_video_drop_down);
            videoSearchIcon.setBackgroundResource(R.drawable.bg_video_drop_down);
            searchText.setBackgroundResource(R.drawable.bg_video_drop_down);
            musicSearchText.setBackgroundResource(R.drawable.bg_video_drop_down);
            backgroundImage.setImageResource(R.drawable.emag_video_background);
            musicSearchText.setVisibility(View.GONE);
            // Tablets show the search text field, phones only the search icon.
            if (AppUtils.isTablet(activity)) {
                searchText.setVisibility(View.VISIBLE);
                videoSearchIcon.setVisibility(View.GONE);
            } else {
                searchText.setVisibility(View.GONE);
                videoSearchIcon.setVisibility(View.VISIBLE);
            }
            categoryLayout.setVisibility(View.VISIBLE);
            sortText.setText(activity.getString(R.string.str_latest));
            topTransparentView.setBackgroundResource(R.drawable.bg_shade_demo_test);
            loadCategories();
        }
        else {
            if (activity.requestedFragment == 8) {
                // Music starts sorted by latest songs, hides the category button and loads page
                // one directly without categories.
                sortLabel = activity.getString(R.string.str_latest_songs);
                titleText.setText(activity.getString(R.string.str_music));
                videoSearchContainer.setVisibility(View.GONE);
                musicSearchContainer.setVisibility(View.VISIBLE);
                sortLayout.setBackgroundResource(R.drawable.bg_audio_drop_down);
                categoryLayout.setBackgroundResource(R.drawable.bg_audio_drop_down);
                searchText.setBackgroundResource(R.drawable.bg_audio_drop_down);
                musicSearchText.setBackgroundResource(R.drawable.bg_audio_drop_down);
                musicSearchIcon.setBackgroundResource(R.drawable.bg_audio_drop_down);
                topTransparentView.setBackgroundResource(R.drawable.bg_shade_demo_test_audio);
                backgroundImage.setImageResource(R.drawable.emag_music_background);
                musicSearchText.setVisibility(View.GONE);
                musicSearchIcon.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                // From here searchText is the music field, so the text watcher and editor action
                // listener attached below go to the music search, not the video one.
                searchText = musicSearchText;
                if (AppUtils.isTablet(activity)) {
                    searchText.setVisibility(View.VISIBLE);
                    musicSearchIcon.setVisibility(View.GONE);
                } else {
                    searchText.setVisibility(View.GONE);
                    musicSearchIcon.setVisibility(View.VISIBLE);
                }
                sortText.setText(activity.getString(R.string.str_latest_songs));
                loadPage(INITIAL_PAGE + 1, categoryFilter);
            }
        }

        // Picks the tablet background for the current orientation; on phones the background set
        // above stays.
        updateBackground(activity.getResources().getConfiguration());

        categoryLayout.setOnClickListener(new ListClickListener(this));
        musicSearchIcon.setOnClickListener(new SearchShowListener(this));
        videoSearchIcon.setOnClickListener(new SearchFieldShowListener(this));
        sortLayout.setOnClickListener(new SortClickListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        return view;
    }

    @Override
    public void onPause() {
        // Cancel any running request.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A category, list or search request cancelled in onPause is sent again with its own
        // callback, so the list and the paging carry on from the request that was cut.
        if (currentTask != null && currentTask.isCancelled()) {
            // The cast holds for requests started in this class, all ApiRequestTask; its url and
            // callback rebuild the same request.
            ApiRequestTask cancelled = (ApiRequestTask) currentTask;
            currentTask = new ApiRequestTask(activity, 11011, cancelled.url, null, cancelled.callback).execute();
        }
        // Marks the bottom bar's more button and colours both bars for videos or music; other
        // values leave the bars as they are.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets change layout on rotation: the grid is rebuilt with 3 or 4 columns and the
        // background swapped. Phones keep 2 columns, so nothing is redone.
        if (AppUtils.isTablet(activity)) {
            if (items != null && items.size() > 0) {
                displayItems(items);
            }
            updateBackground(newConfig);
        }
    }

    /**
     * Shows a first page as a grid, or the no-data view when items is null or empty. Each call
     * makes a new ProductAdapter and GridLayoutManager, which is why rotation on a tablet calls it
     * again to re-lay the grid.
     */
    public final void displayItems(List<ContentItem> items) {
        activity.progressBar.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {

            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Videos and music use 4 columns on a landscape tablet, 3 on a portrait one and 2 on a
            // phone; requestedFragment 2 uses 5 on a tablet; anything else keeps 2. The float goes
            // to ProductAdapter and is cast to int for the grid.
            float targetCol = 2;
            if (activity.requestedFragment == 6 || activity.requestedFragment == 8) {
                if (AppUtils.isTablet(activity)) {
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        targetCol = 4;
                    } else {
                        targetCol = 3;
                    }
                } else {
                    targetCol = 2;
                }
            } else if (activity.requestedFragment == 2) {
                if (AppUtils.isTablet(activity)) {
                    targetCol = 5;
                }
            }

            adapter = new ProductAdapter(activity, items, targetCol, null, true,
                    new ProductAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int position,
                                                ContentItem contentItem) {
                            // A tap opens the item through app.dialog.AppUtils, not the
                            // app.parser.AppUtils imported above, passing the current
                            // requestedFragment.
                            app.dialog.AppUtils.openContentItem(activity, contentItem, activity.requestedFragment);
                        }
                    });
            recyclerView.setLayoutManager(new GridLayoutManager(activity, (int) targetCol));
            recyclerView.setAdapter(adapter);
        } else {
            // An empty reply shows the no-data message without a retry button.
            recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows items as a drop-down list under view. Any open popup is dismissed first so only one
     * stays. The popup takes the anchor's width, wraps its height and is focusable, the fourth
     * constructor argument, and its rows go through FilterItemBinder with the same items. The
     * anchor is set selected before showing, and PopupAnchorDeselectListener is handed the anchor
     * as the dismiss listener.
     */
    public static void showDropDownPopup(EmagListFragment previousFragment, View view, final List items) {

        if (previousFragment.popupWindow != null) {
            previousFragment.popupWindow.dismiss();
        }

        // The inflater comes from the application context; the popup background is then set per
        // section.
        LayoutInflater inflater = (LayoutInflater) previousFragment.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dropDownPopupView = inflater.inflate(R.layout.layout_popup_emag, null);
        RecyclerView recyclerPopup = dropDownPopupView.findViewById(R.id.recycler_popup);
        recyclerPopup.setLayoutManager(new LinearLayoutManager(previousFragment.activity));
        // Videos use the home top-bar colour and music its own drop-down colour; other sections
        // keep the layout's background.
        if (previousFragment.activity.requestedFragment == 6) {
            recyclerPopup.setBackgroundColor(previousFragment.activity.getResources().getColor(R.color.color_home_top_bar));
        }
        else if (previousFragment.activity.requestedFragment == 8) {
            recyclerPopup.setBackgroundColor(previousFragment.activity.getResources().getColor(R.color.drop_down_bg_music));
        }
        previousFragment.popupWindow = new PopupWindow(dropDownPopupView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recyclerPopup.setAdapter(new PopupAdapter(previousFragment.activity, items, "", new FilterItemBinder(previousFragment, items)));

        view.setSelected(true);
        previousFragment.popupWindow.setOnDismissListener(new PopupAnchorDeselectListener(previousFragment, view));
        if (previousFragment.popupWindow != null) {
            // Anchored directly below view with no offset.
            previousFragment.popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Picks the landscape or portrait background for videos or music, only on tablets; phones keep
     * the background from onCreateView. Called from onCreateView and from onConfigurationChanged
     * with the new configuration.
     */
    public void updateBackground(Configuration configuration) {
        if (AppUtils.isTablet(activity)) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (activity.requestedFragment == 6) {
                    backgroundImage.setImageResource(R.drawable.emag_video_background_landscape);
                }
                else if (activity.requestedFragment == 8) {
                    backgroundImage.setImageResource(R.drawable.emag_music_background_landscape);
                }
            } else {
                if (activity.requestedFragment == 6) {
                    backgroundImage.setImageResource(R.drawable.emag_video_background_portrait);
                }
                else if (activity.requestedFragment == 8) {
                    backgroundImage.setImageResource(R.drawable.emag_music_background_portrait);
                }
            }
        }
    }
}
