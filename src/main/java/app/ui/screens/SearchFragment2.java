/*
 * Search screen. onCreateView binds the views, attaches the listener classes, puts the initial
 * query into the field and starts the category fetch. When categories arrive, categoryListener
 * builds the list with a leading All entry and, if an initial query exists, calls performSearch.
 * performSearch builds the search URL and runs CachedFetchTask with searchListener, which parses
 * the response into categorizedResults and renders it through showResults as a grouped list or a
 * no-result message. Category and search requests share searchTask and request code 11011, and the
 * error view and progress bar they use belong to the hosting activity.
 */
package app.ui.screens;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.ott.MainActivityOTT;

import ae.admedia.majid.emag.R;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.model.ContentItem;
import app.home.cards.CategoryAdapter2;
import app.model.SectionModel;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Search screen hosted by MainActivityOTT. It loads the category list, runs searches through
 * CachedFetchTask and shows results grouped by category. Only one request at a time is tracked, in
 * searchTask.
 */
public class SearchFragment2 extends Fragment {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Null when there are no arguments or no param1; it is also put into searchInput when the view
     * is built.
     */
    public String initialQuery;
    /**
     * Set in onCreate; it supplies the progress bar, error view and top and bottom bars that every
     * callback here changes.
     */
    public MainActivityOTT mainActivity;
    public RecyclerView resultsList;
    public LinearLayout liveSection;
    public RelativeLayout categoryLayout, parentLayout, dataLayout;
    public TextView categoryText, searchQueryText;
    public ImageView searchGlassesIcon, backgroundImage;
    public EditText searchInput;
    /**
     * Null until the category fetch returns; after a non-empty parse, index 0 is the All entry.
     */
    public ArrayList<SectionModel> categories;
    /**
     * Starts empty, and performSearch does nothing while this is empty; searchRunnable checks its
     * length before searching.
     */
    public String searchText = "";
    /**
     * Holds the category after normalisation, with "" for All, and is written only when a search
     * actually starts.
     */
    public String lastCategoryId = "";
    /**
     * An empty LinkedHashMap from onCreateView until a search response replaces it with the parsed
     * map.
     */
    public HashMap<String, List<ContentItem>> categorizedResults;
    /**
     * "All" is the label for no category filter. performSearch turns any id containing "All" into
     * an empty category_id.
     */
    public String selectedCategory = "All";
    /**
     * onDestroy removes pending searchRunnable posts from this handler.
     */
    public android.os.Handler handler = new Handler();
    /**
     * Category loads and searches share this field. A new request cancels the previous one only
     * while it is RUNNING, so a still-PENDING task is not cancelled.
     */
    public AsyncTask<Void, Void, Integer> searchTask;
    public PopupWindow categoryPopup;
    //Event Listener
    public CachedFetchTask.FetchCallback categoryListener = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // The live section stays hidden while categories load and on error, and only
            // showContent makes it visible.
            liveSection.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            mainActivity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {
            liveSection.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            // The literal text "null" is treated the same as no initial query.
            if (!TextUtils.isEmpty(initialQuery) && !initialQuery.equals("null")) {
                // Passes selectedCategory, which is "All" unless changed, so the first search
                // normally spans every category, starting at page 1.
                performSearch(SearchFragment2.this, 1, selectedCategory, initialQuery);
            }
        }

        @Override
        public void onDataReceived(String result) {
            // The parsed list replaces any earlier one, so a retried load rebuilds it and adds a
            // fresh All entry.
            categories = CatalogParser.parseCategories(result);

            // If parsing gives null or an empty list, no "All" entry is added.
            if (categories != null && categories.size() > 0) {
                // A made-up "All" entry goes at index 0, so the first popup choice clears the
                // category filter. Its subtitle is the text shown in categoryText when it is
                // picked.
                SectionModel section = new SectionModel();
                section.title = "All";
                section.id = "All";
                section.thumbnail = mainActivity.getString(R.string.str_categories);
                section.subtitle = mainActivity.getString(R.string.str_categories);
                String description = mainActivity.getString(R.string.str_categories);
                // Insertion at 0 shifts the parsed categories down by one, for example three
                // parsed entries become All followed by those three at indexes 1 to 3.
                categories.add(0, section);
            }
        }

        @Override
        public void showError(String message) {
            liveSection.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(message);
            mainActivity.errorView.retryButton.setVisibility(View.VISIBLE);
            // Focus moves to retry so it is already selected when the error appears.
            mainActivity.errorView.retryButton.requestFocus();
            // Each error sets its own listener on the shared retry button, replacing whichever
            // listener the search callback set last.
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry fetches the same category endpoint as onCreateView, so a
                    // successful retry runs the normal category path again, initial-query search
                    // included.
                    String url = String.format("https://admin.ott-platform.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=YOUR_CHANNEL_ID");

                    // A running request is cancelled so the retry is the only task held in
                    // searchTask.
                    if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
                        searchTask.cancel(true);
                    // Uses request code 11011, the same code performSearch uses.
                    searchTask = new CachedFetchTask(mainActivity, 11011, url, null, categoryListener).execute();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Both hooks return null, so this callback supplies no extra headers and no request
            // body for the category fetch.
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };
    /**
     * Callback for search requests. onResponse replaces categorizedResults and onComplete renders
     * it.
     */
    public CachedFetchTask.FetchCallback searchListener = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // Results and any earlier error are hidden before the new request, and the progress
            // bar stays until showResults or showError hides it.
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.GONE);

        }

        @Override
        public void showContent() {
            // showResults handles a null or empty map by showing the no-result message.
            showResults(categorizedResults);
        }

        @Override
        public void onDataReceived(String result) {
            // The parsed map replaces the previous results completely, so results never build up
            // across searches or pages.
            categorizedResults = CatalogParser.parseCatalog(mainActivity, result);
            categorizedResults.size();
        }

        @Override
        public void showError(String message) {
            // The error view and retry button are the activity's own and are shared with the
            // category callback.
            resultsList.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(message);
            mainActivity.errorView.retryButton.setVisibility(View.VISIBLE);
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the last search. lastCategoryId is already normalised, with ""
                    // meaning All, and searchText is the current typed text.
                    performSearch(SearchFragment2.this, 1, lastCategoryId, searchText);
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
     * Searches only when at least 2 characters are typed; shorter text shows a toast. This path
     * always searches all categories and logs a Firebase SEARCH event with the term.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The length includes spaces as typed, so " a" (a space then a letter) already passes,
            // while a lone "a" shows the toast.
            if(searchText.length()>=2){
                // Passing "All" becomes an empty category_id in performSearch, so this path
                // ignores whatever selectedCategory holds.
                performSearch(SearchFragment2.this, 1, "All", searchText);

                Bundle value = new Bundle();
                value.putString(FirebaseAnalytics.Param.SEARCH_TERM,searchText);

                //log the event
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH,value);
                AppHelper.setUserAnalytics(mFirebaseAnalytics);
            }else{
                // The message is the str_search_text_limit resource, shown as a long toast; no
                // request is made.
                Toast.makeText(mainActivity,mainActivity.getString(R.string.str_search_text_limit),Toast.LENGTH_LONG).show();
            }
        }
    };

    public SearchFragment2() {
        // Required empty public constructor
    }

    /**
     * Focus is cleared before the keyboard is hidden.
     */
    public static void hideKeyboard(SearchFragment2 fragment) {
        fragment.searchInput.clearFocus();
        AppUtils.hideKeyboard(fragment.mainActivity, fragment.searchInput);
    }

    /**
     * Static so the separate listener classes can start a search. It runs only when the fragment's
     * own searchText field is non-empty, while the query put in the URL is the searchText
     * argument.
     */
    public static void performSearch(SearchFragment2 fragment, int page, String categoryId, String searchText) {
        // The check uses contains, not equals. For example, "All" becomes "", which sends no
        // category filter.
        if(categoryId.contains("All"))
            categoryId = "";

        // When this check fails, nothing happens at all: lastCategoryId and searchTask stay as
        // they were and no loading view appears.
        if (!TextUtils.isEmpty(fragment.searchText)) {
            // Kept so the error retry repeats the same category.
            fragment.lastCategoryId = categoryId;
            // Asks for page "page" with limit=1000, so up to 1000 results come back in one
            // request.
            String url = "https://admin.ott-platform.example/analytics/index.php/nand?key=YOUR_API_KEY&user_id=YOUR_USER_ID&app_id=&query=" + Uri.encode(searchText) + "&p=" + page + "&limit=1000&scope=admc&action=search_result&channel_id=YOUR_CHANNEL_ID&category_id=" + categoryId + "&search_type=all&need_details=yes&need_count=yes&need_video=yes";

            // Only a RUNNING task is cancelled. cancel(true) may interrupt its worker thread.
            if (fragment.searchTask != null && fragment.searchTask.getStatus() == AsyncTask.Status.RUNNING)
                fragment.searchTask.cancel(true);

            // The returned task is kept so that the next search, a retry or onDestroy can cancel
            // it while it runs.
            fragment.searchTask = new CachedFetchTask(fragment.mainActivity,
                    11011, url, null, fragment.searchListener).execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to be hosted by MainActivityOTT, or it throws
        // ClassCastException.
        mainActivity = (MainActivityOTT) getActivity();

        // Without arguments initialQuery stays null, and the later setText(null) leaves the field
        // empty.
        if (getArguments() != null) {
            // "param1" carries the query to search for once categories are loaded.
            initialQuery = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_search, container, false);

        resultsList = root.findViewById(R.id.recycler_main);
        liveSection = root.findViewById(R.id.ll_live_section);
        searchInput = root.findViewById(R.id.tv_search);
        categoryLayout = root.findViewById(R.id.rl_category);
        categoryText = root.findViewById(R.id.text_category);
        searchQueryText = root.findViewById(R.id.tv_search_query);
        searchGlassesIcon = root.findViewById(R.id.img_search_glasses);
        backgroundImage = root.findViewById(R.id.image_main_background);
        parentLayout = root.findViewById(R.id.rl_parent);
        dataLayout = root.findViewById(R.id.rl_data);

        // Each listener class receives this fragment, so it sees the fragment's fields as they are
        // when the event fires.
        categoryLayout.setOnClickListener(new DropDownClickListener(this));
        searchGlassesIcon.setOnClickListener(new ShowSearchClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher3(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener4(this));
        // pageTopView belongs to the activity, and this class never removes the listener it sets
        // here.
        mainActivity.pageTopView.setOnClickListener(new MenuButtonClickListener(this));
        parentLayout.setOnClickListener(new MenuClickListener(this));
        dataLayout.setOnClickListener(new ReloadClickListener(this));

        mainActivity.pageTopView.showBackButton();

        // Sets the tablet background for the starting orientation; onConfigurationChanged keeps it
        // current after rotation.
        updateBackgroundForOrientation(mainActivity.getResources().getConfiguration());

        // Starts empty, so onConfigurationChanged does not re-render anything before the first
        // search.
        categorizedResults = new LinkedHashMap<String, List<ContentItem>>();
        // This runs after the text watcher is attached, so the watcher also receives the initial
        // query.
        searchInput.setText(initialQuery);
        // The category drop-down is filled from the categories the catalogue has.
        searchTask = new CachedFetchTask(mainActivity, 11011, "https://admin.ott-platform.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=YOUR_USER_ID&channel_id=YOUR_CHANNEL_ID", null, categoryListener).execute();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a queued search from running after destruction and cancels a request still in
        // flight.
        handler.removeCallbacks(searchRunnable);
        // Only a RUNNING task is cancelled here; a PENDING one is left as it is.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-applies the search tab and the bar colours on the shared activity chrome.
        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.searchButton);
        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_movie_bottom_bar);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateBackgroundForOrientation(newConfig);

        // Only tablets rebuild the result list after rotation, and only when there are results.
        if (AppUtils.isTablet(mainActivity) && categorizedResults != null && categorizedResults.size() > 0) {
            // Tablets get a new adapter and layout manager after rotation, while phones keep the
            // list they already show.
            showResults(categorizedResults);
        }
    }

    /**
     * Changes nothing on phones. Tablets get a separate drawable for each orientation.
     */
    public void updateBackgroundForOrientation(Configuration config) {
        if (AppUtils.isTablet(mainActivity)) {
            // Tablet background drawables for landscape and portrait
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131231891);
            } else {
                backgroundImage.setImageResource(2131231892);
            }
        }
    }

    //Populate recycler view with the results, or show the no-result message
    public final void showResults(HashMap<String, List<ContentItem>> categorizedResults) {
        // The progress bar is hidden first in both branches, for results and no-result alike.
        mainActivity.progressBar.setVisibility(View.GONE);

        // For example, a map with two keys is passed to the adapter with both its groups, while a
        // null or empty map takes the no-result branch.
        if (categorizedResults != null && categorizedResults.size() > 0) {
            resultsList.setVisibility(View.VISIBLE);

            // A new adapter is created on every call instead of updating the one already set.
            CategoryAdapter2 adapter = new CategoryAdapter2(
                    mainActivity,
                    categorizedResults,
                    true,
                    new CategoryAdapter2.CategoryClickListener() {
                        @Override
                        public void onItemClick(CategoryAdapter2.CategoryViewHolder holder,
                                                RecyclerView.ViewHolder vh,
                                                int categoryPosition,
                                                int contentPosition,
                                                ContentItem item) {
                            // Opens the tapped item in the context of
                            // mainActivity.requestedFragment.
                            AppHelper.openContent(mainActivity, item, mainActivity.requestedFragment);
                        }
                    }
            );
            resultsList.setLayoutManager(new LinearLayoutManager(mainActivity));
            resultsList.setAdapter(adapter);
        } else {
            resultsList.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            // The activity's errorView also serves as the no-result panel, showing the
            // str_no_result text.
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(mainActivity.getString(R.string.str_no_result));
            // Retry is hidden because an empty result is not a failure to retry.
            mainActivity.errorView.retryButton.setVisibility(View.GONE);
        }
    }
}
