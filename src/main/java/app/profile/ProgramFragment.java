/*
 * Lists magazine issues in two requests. loadIssues fetches the year filters, and filtersCallback
 * reverses them, shows them as a horizontal row and calls loadYear with the first one. loadYear
 * fetches that year's issues, and issuesCallback binds the grouped result to the main list. Both
 * requests share loadTask, so starting one cancels the other while it runs, and onPause cancels it
 * as well. Loading happens only when the activity's requestedFragment is 3. onResume uses that
 * same value to pick the selected bottom button and the bar colours.
 */
package app.profile;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.emag.MainActivityEMAG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import app.adapters.CategoryAdapter;
import app.adapters.HomeSectionAdapter;
import app.dialog.ApiRequestTask;
import app.model.Category;
import app.parser.AppUtils;
import app.parser.CatalogParser;
import app.model.ContentItem;

public class ProgramFragment extends Fragment {


    public LinearLayout parentLayout;
    public TextView movieTitleText;
    public ImageView backgroundImage;
    public RecyclerView categoryRecycler;

    public MainActivityEMAG activity;
    public RecyclerView mainRecycler;



    /**
     * Shared by the filter and year requests, so at most one of them is tracked at a time.
     */
    public AsyncTask<Void,Void,Integer> loadTask;
    /**
     * Set in onResult and reversed in onSuccess. After reversing, its first entry supplies the
     * default year.
     */
    public ArrayList<Category> filters;
    /**
     * Holds CatalogParser.parseGroupedItems output for the last issues response. onSuccess shows
     * the no-data message when it is null or empty.
     */
    public HashMap<String,List<ContentItem>> issuesByMonth;

    /**
     * Starts as "All" and is overwritten by the first filter's value, then by every loadYear call.
     */
    public String selectedYear = "All";

    public ProgramFragment() {
        //required empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            String sParam1 = getArguments().getString("param1");
            String sParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_program_emag, container, false);

        NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);
        mainRecycler = view.findViewById(R.id.recycler_main);
        categoryRecycler = view.findViewById(R.id.recycler_category);
        parentLayout = view.findViewById(R.id.ll_parent);
        RelativeLayout parentHolder = view.findViewById(R.id.rl_parent);
        FrameLayout holderProgress = view.findViewById(R.id.fl_paging_progress);
        movieTitleText = view.findViewById(R.id.text_movie);
        backgroundImage = (ImageView) view.findViewById(R.id.image_main_background);

        // The background is applied before any data arrives, so it shows behind the progress view.
        updateBackground(activity.getResources().getConfiguration());

        // Only requestedFragment 3 hides the movie title and starts loading. For any other value
        // the view stays without issue data.
        if(activity.requestedFragment == 3){
            movieTitleText.setVisibility(View.GONE);
            loadIssues();
        }


        return view;
    }

    /**
     * Entry point for the first load, for resume restarts and for every retry. The issues request
     * follows only after the filters succeed.
     */
    public final void loadIssues(){
        if((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
            loadTask.cancel(true);

        String loadUrl = "https://admin.video-platform.example/analytics/index.php/endpoint/publisher/list_issues_filters" +
                "?key=" + "YOUR_API_KEY" +
                "&user_id=" + "YOUR_USER_ID" +
                "&filters=" + "1";

        loadTask = new ApiRequestTask(activity, 11011, loadUrl, null, filtersCallback).execute();
    }

    public final void loadYear(String yearRange){
        // Recorded before the request is built, so selectedYear holds the last requested range
        // even if that request fails.
        selectedYear = yearRange;

        String loadUrl = "https://admin.video-platform.example/analytics/index.php/endpoint/publisher/list_issues_filters" +
                "?key=" + "YOUR_API_KEY" +
                "&user_id=" + "YOUR_USER_ID" +
                "&multi_issue_per_month=" + "yes" +
                "&limit=" + "" +
                "&filters=" + "1" + "&year_range=" + selectedYear;

        // This can cancel a filter request as well, since both requests store their task in
        // loadTask.
        if((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
            loadTask.cancel(true);

        loadTask = new ApiRequestTask(activity, 11011, loadUrl, null, issuesCallback).execute();
    }

    @Override
    public void onPause() {

        if((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
            loadTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks the magazine entry as the selected main menu on every resume, whatever
        // requestedFragment is.
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(activity.getString(R.string.bottom_bar_magazine_emag));

        if(AppUtils.isTablet(activity)){
            activity.tabletMoreMenuView.updateSelectedState();
        }

        // Restarts from the filter request, not the year request, and only for requestedFragment 3
        // after the last task was cancelled, such as by onPause.
        if((loadTask != null) && loadTask.isCancelled() && (activity.requestedFragment == 3)){
            loadIssues();
        }

        // 3 gets the magazine button and skin colours and 2 gets the movie ones. Other values
        // leave the bars as they are.
        if(activity.requestedFragment == 3){
            activity.pageBottomView.setSelected(activity.pageBottomView.magazineButton);
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_top_skin);
            activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_top_skin);

        } else if (activity.requestedFragment == 2){
            activity.pageBottomView.setSelected(activity.pageBottomView.moviesButton);
            activity.pageTopView.setTopBarBackgroundColor(R.color.color_movie_top_bar);
            activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_movie_bottom_bar);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String logMessage = String.valueOf(newConfig);
        updateBackground(newConfig);
    }

    /**
     * Tablets switch between the landscape and portrait backgrounds, and phones always get the
     * same image whatever the orientation.
     */
    public void updateBackground(Configuration configuration){
        if (AppUtils.isTablet(activity)) {
            //Tablet: background depends on the orientation
            backgroundImage.setImageResource((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ? R.drawable.bg_magazine_tab_emag : R.drawable.bg_magazine_tab_emag_portrait);
        } else {
            backgroundImage.setImageResource(R.drawable.bg_magazine_emag);
        }

    }

    /**
     * Handles the filter request. Success builds the year row and chains into loadYear, and
     * failure offers a retry through loadIssues.
     */
    public ApiRequestTask.TaskCallback filtersCallback = new ApiRequestTask.TaskCallback() {




        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // Reversing moves the last parsed filter to the front. For example, filters [a, b, c]
            // become [c, b, a], and c.value becomes selectedYear and is loaded first.
            Collections.reverse(filters);
            parentLayout.setVisibility(View.VISIBLE);
            if (filters != null && filters.size() > 0) {
                Category yearCategory = filters.get(0);
                selectedYear = yearCategory.value;
                List<Category> pageItems = filters;
                String logMessage = String.valueOf(pageItems);
                if (pageItems != null && pageItems.size() > 0) {
                    categoryRecycler.setVisibility(View.VISIBLE);
                    // The row gets a MoreMenuCallback bound to this fragment, and the horizontal
                    // manager lays the filters out as a single line.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, pageItems, new MoreMenuCallback(ProgramFragment.this));
                    categoryRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    categoryRecycler.setAdapter(categoryAdapter);
                } else {
                    categoryRecycler.setVisibility(View.GONE);
                }

                //Load the data once the filters are loaded
                loadYear(selectedYear);
            } else {
                // With no filters there is no year to load, so progress stops and the no-data text
                // shows with the retry button hidden.
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
                activity.errorView.retryButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResult(String result) {
            // A fresh list is always assigned at the end, so an unreadable response leaves filters
            // holding only the entries parsed before the error, often none.
            ArrayList<Category> parsedFilters = new ArrayList<>();
            try {
                JSONArray categories = null;

                // The body may be a bare array of filters or an object holding a filters array.
                // Any other shape leaves categories null and the list empty.
                Object json = new JSONTokener(result).nextValue();
                if (json instanceof JSONArray) {
                    categories = new JSONArray(result);

                } else if (json instanceof JSONObject) {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.has("filters") && jObj.get("filters") instanceof JSONArray) {
                        categories = jObj.getJSONArray("filters");
                    }
                }

                if (categories != null) {

                    for(int i = 0 ; i < categories.length(); i++){
                        // getJSONObject throws for a non-object entry, which ends the loop through
                        // the catch and keeps the filters parsed before it.
                        JSONObject categoryObj = categories.getJSONObject(i);
                        Category category = new Category();
                        // A missing value or label leaves that Category field unset.
                        if(categoryObj.has("value")){
                            category.value = categoryObj.getString("value");
                        }
                        if(categoryObj.has("label")){
                            category.label = categoryObj.getString("label");
                        }

                        parsedFilters.add(category);
                    }

                }

            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
            filters = parsedFilters;
        }

        @Override
        public void onError(String errorMessage) {
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(errorMessage);
            // Retry is made visible and given focus, and it starts again from the filter request.
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.requestFocus();
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadIssues();
                }
            });
        }

        @Override
        public HashMap<String,String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody(){
            return null;
        }
    };

    /**
     * Handles the year request. onResult stores the parsed groups, and onSuccess either binds them
     * or shows the no-data message.
     */
    public ApiRequestTask.TaskCallback issuesCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            // The main list is shown at start, while the filter row from the earlier request stays
            // in place.
            mainRecycler.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            HashMap<String,List<ContentItem>> data = issuesByMonth;
            activity.progressBar.setVisibility(View.GONE);
            if (data != null && data.size() > 0) {
                String logMessage = "Data Size to bind" + data.size();
                mainRecycler.setVisibility(View.VISIBLE);
                // Each load builds a new adapter from the whole map, passing false and a
                // MoreListItemClickListener bound to this fragment as they stand.
                HomeSectionAdapter mainAdapter = new HomeSectionAdapter(activity, data, false, new MoreListItemClickListener(ProgramFragment.this));

                mainRecycler.setLayoutManager(new LinearLayoutManager(activity));
                mainRecycler.setAdapter(mainAdapter);

            } else {
                // An empty or null result hides the list and shows the no-data text with no retry
                // button.
                mainRecycler.setVisibility(View.GONE);

                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
                activity.errorView.retryButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResult(String result) {
            // Replaces the previous groups on every response, so onSuccess only ever sees the
            // latest year.
            issuesByMonth = CatalogParser.parseGroupedItems(result);
        }

        @Override
        public void onError(String errorMessage) {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            // Hides the whole content, including the filter row, and the retry repeats both
            // requests through loadIssues instead of only this year's.
            parentLayout.setVisibility(View.GONE);

            activity.errorView.messageText.setText(errorMessage);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadIssues();
                }
            });
        }

        @Override
        public HashMap<String,String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody(){
            return null;
        }
    };



}
