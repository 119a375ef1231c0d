/*
 * Shows the active profile's bookmarked issues or purchased issues as a grid of cards fetched from
 * a web API. onCreateView wires the two tab labels, sets the background and starts the bookmark
 * fetch. fetchBookmarks and fetchPurchasedIssues build a request URL from a token and run an
 * ApiRequestTask that reports to the shared callback. The callback stores parsed items in issues,
 * and showIssues turns them into the grid; on error, the activity's error view offers a retry. A
 * single fetchTask slot holds the in-flight request: it is cancelled before a new fetch, on pause,
 * and restarted on resume.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.SubProfileRepository;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.home.AppClientHolder;
import app.adapters.ProductAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.GridSpacingItemDecoration;
import app.parser.AppUtils;
import app.parser.CatalogParser;

import ae.admedia.majid.emag.R;

import com.my.tv.emag.MainActivityEMAG;

import java.util.HashMap;
import java.util.List;

/**
 * Displays user's favourites and purchased issues
 */
public class FavouriteFragment extends Fragment {
    /**
     * Host activity, cast in onCreate; its top bar, bottom bar, progress bar and error view are
     * all reached through this field.
     */
    public MainActivityEMAG activity;

    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    public LinearLayout parentLayout;
    /**
     * Shared by both fetch methods, so a new request from either replaces and cancels the other's
     * running one.
     */
    public AsyncTask<Void, Void, Integer> fetchTask;
    public TextView favouriteText;
    public TextView purchaseText;
    public ImageView backgroundImage;

    /**
     * Chooses what the error view's retry button repeats: purchased issues when true, bookmarks
     * otherwise.
     */
    public boolean purchaseSelected = false;

    /**
     * Last parsed response, kept so a tablet rotation can rebuild the grid without fetching again.
     */
    public List<ContentItem> issues;

    /**
     * Decoration added by the last showIssues call, remembered so a rebuild can remove it from the
     * RecyclerView.
     */
    public GridSpacingItemDecoration itemDecoration;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the host being MainActivityEMAG; onCreate runs before onCreateView, so the
        // views below can already use activity.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favourite_emag, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_main);
        parentLayout = rootView.findViewById(R.id.ll_parent);
        backgroundImage = rootView.findViewById(R.id.image_main_background);
        favouriteText = rootView.findViewById(R.id.text_favourite);
        purchaseText = rootView.findViewById(R.id.text_purchase);

        // Each listener gets the fragment itself so it can reach these fields.
        favouriteText.setOnClickListener(new TabClickListener(this));
        purchaseText.setOnClickListener(new SecondTabClickListener(this));

        updateBackground(activity.getResources().getConfiguration());
        activity.pageTopView.showBackButton();

        // The bookmarks tab starts selected to match the bookmark fetch started just below.
        favouriteText.setSelected(true);
        purchaseText.setSelected(false);

        fetchBookmarks();

        return rootView;
    }

    @Override
    public void onPause() {
        // Only a still-running task is cancelled; onResume tests isCancelled, so a request cut off
        // here is reloaded, while a finished one is not.
        if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
            fetchTask.cancel(true);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fetchTask != null && fetchTask.isCancelled()) {
            fetchBookmarks();
        }
        // Menu selection and bar colours are applied again on every resume, not only on first
        // display.
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(activity.getString(R.string.str_my_favourite));
        activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String.valueOf(newConfig);

        updateBackground(newConfig);
        // Only tablets switch between 3 and 4 columns on rotation, so only they need the grid
        // rebuilt; phones keep 3.
        if (AppUtils.isTablet(activity) && issues != null && issues.size() > 0) {
            showIssues(issues);
        }
    }

    public final void fetchBookmarks() {

        // The top bar's profile is preferred; otherwise it is looked up by selected profile id and
        // session user id. With no session there is no profile, and nothing is fetched.
        ProfileItem profileItem = activity.pageTopView.character;
        if (profileItem == null) {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            long USER_ID = AppClientHolder.getInstance().getClient().getSelectedProfileId();
            SubProfileRepository profileRepository = SubProfileRepository.getInstance(activity);

            profileItem = userProfile != null ? profileRepository.getSubProfile(String.valueOf(USER_ID), userProfile.id) : null;
        }

        AppClientHolder.getInstance().getClient().getUserSession();
        if (profileItem != null) {
            // The profile's token goes last in the query, followed by fixed favourite-type
            // filters.
            String favourite_url = new StringBuilder("https://api.publisher.example/analytics/index.php/endpoint/publisher/bookmarks_issue?key=YOUR_API_KEY&user_id=YOUR_USER_ID&X-API-KEY=")
                    .append(profileItem.token)
                    .append("&fav_type=1&need_filter_by_type=yes")
                    .toString();

            // Cancelling first keeps fetchTask pointing at the newest request, so onPause and
            // onResume act on the current one.
            if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                fetchTask.cancel(true);
            }

            // execute() returns the task itself, which is stored for later cancellation.
            fetchTask = new ApiRequestTask(activity, 11011, favourite_url, null, callback).execute();
        }
    }

    /**
     * Static, so the fragment is passed in; unlike bookmarks, the URL uses the session's apiToken,
     * so only a signed-in session is required.
     */
    public static void fetchPurchasedIssues(FavouriteFragment fragment) {
        ProfileItem profileItem = fragment.activity.pageTopView.character;
        UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
        if (profileItem == null && userProfile != null) {
            long USER_ID = AppClientHolder.getInstance().getClient().getSelectedProfileId();
            SubProfileRepository profileRepository = SubProfileRepository.getInstance(fragment.activity);
            profileRepository.getSubProfile(String.valueOf(USER_ID), userProfile.id);
        }

        if (userProfile != null) {
            String purchased_issue_url = new StringBuilder("https://api.publisher.example/analytics/index.php/endpoint/publisher_plans/list_user_purchased_issues?key=YOUR_API_KEY&user_id=YOUR_USER_ID&X-API-KEY=")
                    .append(userProfile.apiToken)
                    .toString();

            if (fragment.fetchTask != null && fragment.fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.fetchTask.cancel(true);
            }

            fragment.fetchTask = new ApiRequestTask(fragment.activity,
                    11011,
                    purchased_issue_url, null, fragment.callback).execute();
        }
    }

    /**
     * One callback serves both fetches, so whichever response arrives writes issues and drives the
     * same views.
     */
    public ApiRequestTask.TaskCallback callback = new ApiRequestTask.TaskCallback() {
        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStart() {
            // While loading, the grid and any earlier error are hidden and only the progress bar
            // shows.
            recyclerView.setVisibility(View.GONE);

            activity.errorView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            // Displays what onResult stored; a null or empty parse leads showIssues to the no-data
            // message.
            showIssues(issues);
        }

        @Override
        public void onResult(String response) {
            // Each response replaces issues, so a later rotation redraws the most recent result.
            issues = CatalogParser.parseItems2(response, "");
        }

        @Override
        public void onError(String message) {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            activity.errorView.messageText.setText(message);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            // A fresh listener replaces the previous one on each error; purchaseSelected is read
            // at click time, not when the error occurred.
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (purchaseSelected) {
                        fetchPurchasedIssues(FavouriteFragment.this);
                    } else {
                        fetchBookmarks();
                    }
                }
            });
        }
    };

    public final void showIssues(List<ContentItem> data) {
        activity.progressBar.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Kept as a float because ProductAdapter takes one, and cast to int for the layout
            // manager and decoration. Tablet landscape gives 4 columns; tablet portrait and phones
            // give 3.
            float numberOfColumns = 3;
            if (AppUtils.isTablet(activity)) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    numberOfColumns = 4;
                }
            }

            // A new adapter on every call; tapping a card opens its item through openContentItem
            // with the activity's requested fragment.
            adapter = new ProductAdapter(activity, data, numberOfColumns, null, true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                    app.dialog.AppUtils.openContentItem(activity, item, activity.requestedFragment);
                }
            });

            // getDimension returns pixels as a float, truncated here to whole pixels for the
            // bottom spacing.
            int pixelOffset = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration((int) numberOfColumns, 0, false));
            }

            // Stored so the next showIssues call can remove it before adding its own.
            itemDecoration = new GridSpacingItemDecoration((int) numberOfColumns, pixelOffset, false);
            recyclerView.addItemDecoration(itemDecoration);
            // Span count matches the column count given to the adapter and decoration, so cards
            // size to the grid.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, (int) numberOfColumns));
            recyclerView.setAdapter(adapter);
        } else {
            // A null or empty list reuses the error view for a no-data message, with retry hidden.
            recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the background by device type and orientation; onCreateView passes the current
     * configuration, onConfigurationChanged the new one.
     */
    public void updateBackground(Configuration config) {
        if (AppUtils.isTablet(activity)) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.bg_home_tablet);
            } else {
                backgroundImage.setImageResource(R.drawable.bg_home_tablet_portrait);
            }
        } else {
            backgroundImage.setImageResource(R.drawable.bg_home_mobile);
        }
    }
}
