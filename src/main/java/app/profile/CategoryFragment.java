/*
 * Shows one catalogue section as a paged grid of content items. onCreate reads a section name, a
 * sort mode and a Parcelable filter from the arguments. When the filter is a Category2,
 * onCreateView shows its title and calls loadPage. loadPage runs an ApiRequestTask whose shared
 * callback, loadCallback, parses each reply by the filter's type into the items list. Page 1
 * builds a fresh adapter through showItems, while later pages append to the same list and only
 * notify the adapter. A running request is cancelled in onPause and reloaded in onResume.
 */
package app.profile;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;

import app.adapters.ProductAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.GridSpacingItemDecoration;
import app.model.Category2;
import app.parser.AppUtils;
import app.parser.CatalogParser;
import app.home.AppClientHolder;

import com.my.tv.emag.MainActivityEMAG;

import app.model.ContentItem;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM_SECTION_NAME = "param1";
    private static final String ARG_PARAM_RES_TYPE = "param2";

    public String sectionName;
    private static final String ARG_PARAM_RES_DATA_TYPE = "param3";
    public int sortMode;

    private static final String ARG_PARAM_FILTER_OBJECT = "param4";
    public Parcelable filterParam;

    /**
     * Holds every item loaded since the last page-1 load; onStart replaces it with a new list on
     * page 1 and onResult appends each parsed page to it.
     */
    public List<ContentItem> items;

    public MainActivityEMAG activity;

    public ImageView backgroundImage;
    public RecyclerView itemsList, categoryList;
    public TextView titleView;
    public ProductAdapter adapter;

    public NestedScrollView scrollView;
    public LinearLayout contentLayout;
    public FrameLayout pagingProgress;

    public GridSpacingItemDecoration itemDecoration;

    /**
     * The request in flight: loadPage cancels it before starting another, onPause cancels it, and
     * onResume reloads the current page if it was cancelled.
     */
    public AsyncTask<Void, Void, Integer> loadTask;

    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Set by onResult to true only when a page returned at least 30 items, the same limit that
     * loadPage puts in the request.
     */
    public boolean hasMorePages = false;
    /**
     * True while a page after the first is loading; onStart sets it, and onError clears it, as
     * does onSuccess when an adapter exists.
     */
    public boolean loadingMore = false;
    /**
     * The page most recently passed to loadPage, starting at 1; every callback branches on this
     * field, so page 1 means a full reload and any other value means an append.
     */
    public int page = 1;
    public String selectedFilter = "All";

    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast means this fragment only works inside MainActivityEMAG; any other host throws
        // ClassCastException here.
        activity = (MainActivityEMAG) getActivity();

        // Without arguments the fields keep their defaults, filterParam stays null, and
        // onCreateView then starts no request.
        if (getArguments() != null) {
            sectionName = getArguments().getString(ARG_PARAM_SECTION_NAME);
            getArguments().getString(ARG_PARAM_RES_TYPE);
            sortMode = getArguments().getInt(ARG_PARAM_RES_DATA_TYPE);
            filterParam = getArguments().getParcelable(ARG_PARAM_FILTER_OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_single_category, container, false);

        scrollView = view.findViewById(R.id.nested_scroll_view);
        itemsList = view.findViewById(R.id.recycler_main);
        categoryList = view.findViewById(R.id.recycler_category);
        contentLayout = view.findViewById(R.id.ll_parent);

        RelativeLayout contentLayout = view.findViewById(R.id.rl_parent);
        pagingProgress = view.findViewById(R.id.fl_paging_progress);

        titleView = view.findViewById(R.id.text_title);
        backgroundImage = view.findViewById(R.id.image_main_background);

        // The listener is added to the scroll view's tree observer here and removed again in
        // onDestroyView.
        scrollListener = new ScrollLoadListener2(CategoryFragment.this);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
        activity.pageTopView.showBackButton();

        updateBackground(activity.getResources().getConfiguration());

        categoryList.setVisibility(View.GONE);

        // Only a Category2 filter sets the title and starts a load; a null or other filter leaves
        // the grid empty with no request running.
        if (filterParam instanceof Category2) {
            Category2 filterObject = ((Category2) filterParam);

            titleView.setText(filterObject.title);
            loadPage(page);
        }

        return view;
    }

    /**
     * Only tablets change the image: landscape gets home_bg and any other orientation gets
     * home_vertical_bg, while phones keep the image from the layout.
     */
    public final void updateBackground (Configuration newConfig) {

        if(AppUtils.isTablet(activity)) {
            if(AppUtils.isTablet(activity)) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    backgroundImage.setImageResource(R.drawable.home_bg);
                } else {
                    backgroundImage.setImageResource(R.drawable.home_vertical_bg);
                }
            } else {

                backgroundImage.setImageResource(R.drawable.home_compact_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        // Cancelling a running request here is what lets onResume spot isCancelled and load the
        // same page again.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // The listener is removed only when the observer is still alive, because calling methods
        // on a dead ViewTreeObserver throws IllegalStateException.
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        if (scrollListener != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        super.onDestroyView();
    }
    @Override
    public void onResume() {
        // A request cancelled in onPause is restarted for the page that was loading, so returning
        // to the screen resumes where it stopped.
        if (loadTask != null && loadTask.isCancelled()) {
            loadPage(page);
        }
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(activity.getString(R.string.bottom_bar_home_emag));

        if(AppUtils.isTablet(activity)) {
            activity.tabletMoreMenuView.updateSelectedState();
        }

        activity.pageTopView.showBackButton();
        // On tablets the top bar's visibility is left as it is; phones always show it again.
        if (!AppUtils.isTablet(activity)) activity.pageTopView.setVisibility(View.VISIBLE);
        activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // On tablets the grid is rebuilt so the column count and spacing are set again; if no
        // reply has arrived yet, items is null and showItems shows the no-data message.
        if(AppUtils.isTablet(activity)) {
            updateBackground(newConfig);
            showItems(items);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores the page, builds the request URL for a Category2 filter and starts a new task. For
     * example, an analyticsId of 7 and page 2 add "7&p=2&limit=30" to the base address. For any
     * other filter the URL stays empty and the task is still started.
     */
    public final void loadPage(int page) {
        this.page = page;

        String requestUrl = "";

        if (filterParam instanceof Category2) {
            Category2 filterObject = ((Category2) filterParam);

            requestUrl = new StringBuilder("https://admin.backend.example/analytics/index.php/")
                    .append(((Category2) filterParam).analyticsId)
                    .append("&p=")
                    .append(page)
                    .append("&limit=")
                    .append(30)
                    .toString();
        }

        // Only one load runs at a time: a running task is cancelled before its replacement is
        // stored in loadTask.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        // execute returns the task itself, which is kept in loadTask so later calls and onPause
        // can cancel it.
        loadTask = new ApiRequestTask(activity, 11011, requestUrl, null, loadCallback).execute();
    }

    public ApiRequestTask.TaskCallback loadCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            // Page 1 is a fresh load: it hides the grid, shows the activity's progress bar, resets
            // hasMorePages and starts a new items list, so onResult never appends to data from an
            // earlier load.
            if (page == 1) {
                itemsList.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
                hasMorePages = false;
                items = new ArrayList<>();
            } else {
                pagingProgress.setVisibility(View.VISIBLE);
                loadingMore = true;
            }
        }

        // The request is sent with no extra headers and no body.
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onResult(String result) {
            // Each known filter type picks a parser. continue_reading uses parseItems2 with
            // "continue", bookmarks uses parsePrograms, custom_issue uses parseItems2 with
            // "custom_issue", and latest, most_read and by_year use parseItems2 with an empty
            // string. An unknown type returns without touching hasMorePages or items. A reply of
            // 30 items sets hasMorePages and appends all 30; 0 items clears it and returns before
            // appending.
            if(filterParam instanceof Category2) {
                Category2 filterObject = ((Category2) filterParam);
                List<ContentItem> result1;
                // a full page means more pages may follow
                if (filterObject.type.equals("continue_reading")) {
                    result1 = CatalogParser.parseItems2(result, "continue");
                    hasMorePages = result1.size() >= 30;
                    if (result1.size() <= 0) return;
                } else if (filterObject.type.equals("bookmarks")) {
                    result1 = CatalogParser.parsePrograms(result);
                    hasMorePages = result1.size() >= 30;
                    if (result1.size() <= 0) return;
                }  else if (filterObject.type.equals("latest")) {
                    result1 = CatalogParser.parseItems2(result, "");
                    hasMorePages = result1.size() >= 30;
                    if (result1.size() <= 0) return;
                } else if (filterObject.type.equals("most_read")) {
                    result1 = CatalogParser.parseItems2(result, "");
                    hasMorePages = result1.size() >= 30;
                    if (result1.size() <= 0) return;
                } else if (filterObject.type.equals("by_year")) {
                    result1 = CatalogParser.parseItems2(result, "");
                    hasMorePages = result1.size() >= 30;
                    if (result1.size() <= 0) return;
                } else if (filterObject.type.equals("custom_issue")) {
                    result1 = CatalogParser.parseItems2(result, "custom_issue");
                    hasMorePages = result1.size() >= 30;
                    if (result1.size() <= 0) return;
                } else {
                    return;
                }
                // Later pages extend the same list object that page 1 passed to showItems, and
                // onSuccess then only notifies the adapter.
                items.addAll(result1);
            }
        }

        @Override
        public void onError(String error) {
            // A failed first page replaces the content with the error view, and its retry button
            // reloads the same page. A failed later page only hides the paging spinner and keeps
            // the items already shown.
            if (page == 1) {
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                activity.errorView.messageText.setText(error);
                activity.errorView.retryButton.setVisibility(View.VISIBLE);
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPage(page);
                    }
                });
            } else {
                pagingProgress.setVisibility(View.GONE);
                loadingMore = false;
            }
        }

        @Override
        public void onSuccess() {
            // Page 1 builds the grid from items. Later pages hide the spinner, clear loadingMore
            // and refresh only when an adapter exists; otherwise both are left as they were.
            if (page == 1) {
                showItems(items);
            } else {
                if (adapter != null) {
                    pagingProgress.setVisibility(View.GONE);
                    loadingMore = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Always hides the activity's progress bar. A non-empty list gets a new ProductAdapter, a
     * spacing decoration and a GridLayoutManager with 3 columns on phones or 4 on tablets. A null
     * or empty list shows the no-data message with no retry button.
     */
    public final void showItems (List<ContentItem> items) {
        activity.progressBar.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {

            contentLayout.setVisibility(View.VISIBLE);
            itemsList.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);

            float cardColumnCount = 3f;

            if (AppUtils.isTablet(activity)) {
                cardColumnCount = 4f;
            }

            adapter = new ProductAdapter(activity, items, cardColumnCount, "", true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                    // A tapped card is opened through the dialog package's
                    // AppUtils.openContentItem, along with the activity's requestedFragment.
                    app.dialog.AppUtils.openContentItem(activity, item, activity.requestedFragment);
                }
            });
            // The float column count becomes the span count, so a tablet's 4f gives a grid of 4
            // spans.
            int spanCount = (int) cardColumnCount;
            int spacing = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            boolean includeEdge = false;

            if (itemDecoration != null) {
                itemsList.removeItemDecoration(itemDecoration);
                itemDecoration = new GridSpacingItemDecoration(spanCount, 0, includeEdge);
                itemsList.addItemDecoration(itemDecoration);
            }
            // Card spacing comes from the grid_card_bottom_margin dimension, and includeEdge is
            // false.
            itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
            itemsList.addItemDecoration(itemDecoration);
            itemsList.setLayoutManager(new GridLayoutManager(activity, spanCount));

            itemsList.setAdapter(adapter);
        } else {
            itemsList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }


}
