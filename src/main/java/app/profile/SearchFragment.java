/*
 * Searches backend content, grouped by genre, from a query passed in the arguments or typed by the
 * user. startLiveSearch first fetches the category list through liveCallback. That response adds
 * an "All" entry and, once it succeeds with a query present, runs startSearch. startSearch fetches
 * results through searchCallback, and the parsed map is shown by showResults as a vertical list of
 * sections. Both requests share searchTask: each new request cancels a running one, onPause
 * cancels it, and onResume resends the cancelled request with its own URL and callback.
 */
package app.profile;

import okhttp3.RequestBody;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import app.adapters.HomeSectionAdapter;
import app.model.ContentItem;
import app.dialog.ApiRequestTask;
import app.dialog.ApiRequestTask.TaskCallback;
import app.model.Category;
import app.parser.AppUtils;
import app.parser.CatalogParser;

import com.my.tv.emag.MainActivityEMAG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchFragment extends Fragment {

    public static final int DEFAULT_VALUE = Integer.parseInt("0");
    /**
     * Set to an empty LinkedHashMap in onCreateView and replaced by each parsed search response;
     * onConfigurationChanged re-renders it on tablets.
     */
    private HashMap<String, List<ContentItem>> resultsByGenre;
    RecyclerView resultsRecycler;
    EditText searchInput;
    public MainActivityEMAG activity;
    /**
     * Shared by the category request and the search request, so starting either cancels whichever
     * is running.
     */
    public AsyncTask<Void, Void, Integer> searchTask;
    String searchQuery;
    /**
     * The search retry button repeats a search with these, and the category popup reuses
     * lastQuery.
     */
    String lastQuery = "", lastCategory = "";
    RelativeLayout categoryLayout;
    TextView categoryLabel;
    TextView searchQueryLabel;
    PopupWindow categoryPopup;
    private String selectedCategory = "All";
    /**
     * Categories from the last category response, with an "All" entry first when the list is
     * non-empty.
     */
    ArrayList<Category> categories;
    ImageView searchGlassesIcon;
    LinearLayout liveSection;
    ImageView backgroundImage;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            // The initial query comes from the "param1" argument; it may be null when no argument
            // is given.
            searchQuery = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_emag, container, false);
        resultsRecycler = view.findViewById(R.id.recycler_main);
        liveSection = view.findViewById(R.id.ll_live_section);
        searchInput = view.findViewById(R.id.tv_search);
        categoryLayout = view.findViewById(R.id.rl_category);
        categoryLabel = view.findViewById(R.id.text_category);
        searchQueryLabel = view.findViewById(R.id.tv_search_query);
        searchGlassesIcon = view.findViewById(R.id.img_search_glasses);
        backgroundImage = view.findViewById(R.id.image_main_background);

        // Each listener receives the fragment itself, so it can reach the package-level fields
        // declared above.
        categoryLayout.setOnClickListener(new DropdownClickListener(
                SearchFragment.this
        ));
        searchGlassesIcon.setOnClickListener(new SearchOpenListener(SearchFragment.this));

        searchInput.addTextChangedListener(new SearchTextWatcher2(SearchFragment.this));

        searchInput.setOnEditorActionListener(new SearchActionListener(SearchFragment.this));
        // The background is set on every device here; phones get a fixed image and tablets one for
        // their orientation.
        updateBackground(activity.getResources().getConfiguration());
        // Created before any request, so a rotation before the first response finds an empty map
        // and shows nothing.
        resultsByGenre = new LinkedHashMap<>();
        // Runs after the text watcher is attached, so that watcher also sees this prefill.
        searchInput.setText(searchQuery);
        // An empty query and the literal text "null" both count as no query; otherwise the
        // category request starts, and its success then runs the search.
        if (!TextUtils.isEmpty(searchQuery) && !searchQuery.equals("null")) {
            startLiveSearch();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here makes isCancelled true, which onResume uses to resend the same request.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground(newConfig);
        // Only tablets re-render the results; the map is reused, so no new request is sent.
        if (AppUtils.isTablet(activity)) {
            if (resultsByGenre != null && resultsByGenre.size() > 0)
                showResults(resultsByGenre);
        }
    }

    /**
     * An empty or null map shows the activity's error view with the no-result text and no retry;
     * otherwise each group becomes a section, and tapping an item opens it with the activity's
     * requestedFragment.
     */
    private void showResults(HashMap<String, List<ContentItem>> items) {
        activity.progressBar.setVisibility(View.GONE);
        if (items == null || items.size() <= 0) {
            resultsRecycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_result));
            activity.errorView.retryButton.setVisibility(View.GONE);
        } else {

            resultsRecycler.setVisibility(View.VISIBLE);
            HomeSectionAdapter categoryAdapter = new HomeSectionAdapter(activity, items, false, (viewHolder, category, contentPosition, subContentPosition, item) ->
                    app.dialog.AppUtils.openContentItem(activity, item, activity.requestedFragment));
            resultsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            resultsRecycler.setAdapter(categoryAdapter);

        }
    }

    private final TaskCallback liveCallback = new TaskCallback() {
        @Override
        public void onStart() {
            // The section is hidden while categories load and shown again only when the request
            // succeeds.
            liveSection.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            liveSection.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // The search waits for the category list and starts with selectedCategory, whose "All"
            // value startSearch turns into an empty category.
            if (!TextUtils.isEmpty(searchQuery) && !searchQuery.equals("null"))
                startSearch(1, selectedCategory, searchQuery);
        }

        @Override
        public void onResult(String result) {
            categories = CatalogParser.parseCategories(result);
            // The "All" entry is added only when at least one category was parsed, so an empty or
            // null response gets no entry.
            if (categories != null && categories.size() > 0) {
                Category allCategories = new Category();
                // The id "All" makes startSearch treat the pick as no category, because it checks
                // contains("All").
                allCategories.id = "All";
                allCategories.title = activity.getString(R.string.str_categories);
                allCategories.name = activity.getString(R.string.str_categories);
                String allCategoriesName = activity.getString(R.string.str_categories);
                categories.add(0, allCategories);
            }
        }

        @Override
        public void onError(String error) {
            liveSection.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            // Focus moves to the retry button so it can be pressed with a key straight away.
            activity.errorView.retryButton.requestFocus();
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reruns the category request, which runs the search again once it
                    // succeeds.
                    startLiveSearch();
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

    private final TaskCallback searchCallback = new TaskCallback() {
        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
            resultsRecycler.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            showResults(resultsByGenre);
        }

        @Override
        public void onResult(String result) {
            // onSuccess renders resultsByGenre, so it depends on this assignment running first.
            resultsByGenre = CatalogParser.parseGroupedItems2(result);
        }

        @Override
        public void onError(String error) {
            resultsRecycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries with the category and query remembered from the last search that was
                    // actually sent.
                    startSearch(1, lastCategory, lastQuery);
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

    /**
     * Fetches the categories for the channel_id in the URL through liveCallback, cancelling any
     * running request first.
     */
    private void startLiveSearch() {
        String requestUrl = "https://backend.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=" + "197";
        int taskId = 11011;
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
            searchTask.cancel(true);
        searchTask = new ApiRequestTask(activity, taskId, requestUrl, null, liveCallback).execute();
    }

    /**
     * Example: the category "All" becomes "" and "12" stays "12", since any id containing "All"
     * counts as no category; the page number p is not used here.
     */
    void startSearch(
            int p,
            String category,
            String query
    ) {
        String currentCategory = category.contains("All") ? "" : category;
        int searchTaskId = 11011;
        // Requires query to be non-empty. Otherwise nothing is sent and lastCategory is not
        // updated.
        if (TextUtils.isEmpty(query)) return;
        lastCategory = currentCategory;

        // Only the encoded query goes into the URL, so "rock & roll" is sent as
        // "rock%20%26%20roll"; the category is only kept in lastCategory.
        String requestUrl = "https://backend.example/analytics/index.php/endpoint/media_publisher/search?key=YOUR_API_KEY&user_id=YOUR_USER_ID&query=" + android.net.Uri.encode(query);
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
            searchTask.cancel(true);
        searchTask = new ApiRequestTask(activity, searchTaskId, requestUrl, null, searchCallback).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A category or search request cancelled in onPause is sent again with its own callback.
        if (searchTask != null && searchTask.isCancelled()) {
            // The cancelled task's url and callback decide what is resent, so a paused category
            // load resumes as a category load and a paused search resumes as a search.
            ApiRequestTask cancelled = (ApiRequestTask) searchTask;
            searchTask = new ApiRequestTask(activity, 11011, cancelled.url, null, cancelled.callback).execute();
        }
        // Records this screen's bottom-bar label as the selected main menu in the shared client.
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(activity.getString(R.string.bottom_bar_search));
        if (AppUtils.isTablet(activity)) {
            activity.tabletMoreMenuView.updateSelectedState();
        }
        AppUtils.isTablet(activity);
        // Marks magazineButton as selected and colours both bars pink on every resume.
        activity.pageBottomView.setSelected(activity.pageBottomView.magazineButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_top_pink);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_top_pink);
    }

    /**
     * Tablets pick the image by orientation; phones always get ipad_bg_2, whatever the
     * orientation.
     */
    public void updateBackground(Configuration newConfig) {

        // Set the background image based on device type and orientation
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.ipad_bg_3);
            } else {
                backgroundImage.setImageResource(R.drawable.ipad_bg_4);
            }
        } else {
            backgroundImage.setImageResource(R.drawable.ipad_bg_2);
        }
    }
}
