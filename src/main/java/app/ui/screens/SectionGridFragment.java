/*
 * Shows one home section's items in a two-column grid and pages through them from the server.
 * onCreate reads the section and data type from the arguments, and onCreateView builds the grid
 * and asks for the first page. A scroll listener asks for the next page whenever the grid can no
 * longer scroll down. loadNextPage and pageCallback share page, hasMore, items and loadTask:
 * onDataReceived parses a response into pageItems, and showContent appends them, moves page on and
 * decides whether another page may exist. A tap opens the item through AppHelper with the screen's
 * data type.
 */
package app.ui.screens;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ae.admedia.majid.emag.R;
import app.catalog.parser.CatalogParser;
import app.home.cards.HomeAdapter;
import app.model.ContentItem;
import app.model.PlaylistModel;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.GridSpacingDecoration;

/**
 * Screen 37, the "see all" of one home section: the section's items as a grid, requested from the
 * section's slug page by page as HomeFragment requests a section, the next page once the grid is
 * scrolled to its end.
 */
public class SectionGridFragment extends Fragment {

    /**
     * Both the page size asked of the server and the count a page must reach for another to be
     * asked for: a page of 12 keeps hasMore true, and a page of 11 ends the paging.
     */
    public static final int PAGE_SIZE = 12;
    public MainActivityOTT activity;
    public PlaylistModel section;
    /**
     * Passed to AppHelper.openContent for every tap; 1 when the arguments carry none.
     */
    public int dataType;
    public RecyclerView recyclerMain;
    public HomeAdapter adapter;
    /**
     * Given to the adapter. Pages are only ever appended here, and each append is followed by
     * notifyDataSetChanged.
     */
    public final List<ContentItem> items = new ArrayList<>();
    /**
     * Pages received so far. A request asks for page + 1, so the first request asks for p=1.
     */
    public int page = 0;
    /**
     * Cleared once a page comes back with fewer than PAGE_SIZE items or as null. From then on
     * loadNextPage returns at once.
     */
    public boolean hasMore = true;
    /**
     * The latest request. loadNextPage starts another one only after this one has finished.
     */
    public AsyncTask<Void, Void, Integer> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityOTT) getActivity();
        // The arguments must hold a "section" parcelable, because onCreateView and every request
        // read its title and slug.
        section = getArguments().getParcelable("section");
        dataType = getArguments().getInt("data_type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_grid, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(section.title);
        recyclerMain = view.findViewById(R.id.recycler_main);
        // Two columns and the spacing the home sections' grids use.
        recyclerMain.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerMain.addItemDecoration(new GridSpacingDecoration(2, (int) getResources().getDimension(R.dimen.grid_card_bottom_margin), false));
        // The adapter gets the section title and the list that pages are appended to. Each tap
        // hands the item and dataType to AppHelper.openContent.
        adapter = new HomeAdapter(activity, items, 2, section.title, true, new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                AppHelper.openContent(activity, item, dataType);
            }
        });
        recyclerMain.setAdapter(adapter);
        recyclerMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is fully in view, so every
                // scroll event at the end calls loadNextPage. The in-flight check there keeps this
                // to one request.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        // With page still 0, this first request asks for p=1.
        loadNextPage();
        return view;
    }

    /** Requests the next page unless one is on its way or the last page came back short. */
    public void loadNextPage() {
        // After a short page nothing more is asked for. While loadTask is pending or running, a
        // second call returns, so scroll events during a load do not fetch a page twice.
        if (!hasMore || (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }
        // The slug carries its own "?" query, as in HomeFragment.loadNextSection.
        String url = "https://admin.videoplatform.example/analytics/index.php/" + section.slug
                + "&p=" + (page + 1) + "&limit=" + PAGE_SIZE;
        // After two pages the url ends in "&p=3&limit=12". The task runs on the thread-pool
        // executor rather than AsyncTask's serial one, and its result goes to pageCallback.
        loadTask = new CachedFetchTask(activity, 11011, url, null, pageCallback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The section's type picks the parser, as in HomeFragment's section callback. */
    public static List<ContentItem> parse(String type, String response) {
        // Any type not named here falls through to parseFilteredShows.
        if ("resume_watching".equals(type)) {
            return CatalogParser.parseVideos(response, "blue");
        } else if ("most_in_country".equals(type)) {
            return CatalogParser.parseShows(response);
        } else if ("categories".equals(type) || "custom_categories".equals(type)) {
            // The parsed categories are copied into a new list of ContentItem, so every branch
            // returns the same list type.
            return new ArrayList<ContentItem>(CatalogParser.parseCategories(response));
        }
        return CatalogParser.parseFilteredShows(response);
    }

    public CachedFetchTask.FetchCallback pageCallback = new CachedFetchTask.FetchCallback() {
        // Holds the last parsed page between onDataReceived and showContent, and is replaced by
        // each response.
        List<ContentItem> pageItems;

        @Override
        public void showLoading() {
            // Hides an error left by an earlier failed request before the new one starts.
            activity.errorView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDataReceived(String response) {
            // The section's image field is the value that picks the parser.
            pageItems = parse(section.image, response);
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
            activity.progressBar.setVisibility(View.GONE);
            // page moves on only for a response that arrives, so a failed request is asked for
            // again with the same page number.
            page++;
            // A page of 12 items keeps paging on. A page of 5 items, or a null result, sets
            // hasMore false, and no further request is made.
            hasMore = pageItems != null && pageItems.size() >= PAGE_SIZE;
            if (pageItems != null) {
                items.addAll(pageItems);
                // The whole grid is redrawn after each append.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void showError(String errorMessage) {
            activity.progressBar.setVisibility(View.GONE);
            // A failed first page leaves nothing to show: the error view offers a retry. A failed
            // later page keeps the grid, and scrolling to its end again retries.
            if (items.isEmpty()) {
                activity.errorView.setVisibility(View.VISIBLE);
                activity.errorView.messageText.setText(errorMessage);
                // The retry calls loadNextPage. page has not moved on, so it asks again for the
                // page that failed.
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadNextPage();
                    }
                });
            }
        }
    };
}
