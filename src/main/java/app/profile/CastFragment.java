/*
 * Shows a grid of actors fetched from the backend and opens an actor's screen when one is tapped.
 * onCreateView binds the views and calls loadCast, which starts an ApiRequestTask with callback.
 * That callback parses the response into characters and then hands it to showCast, which builds
 * the grid. The single searchTask field is shared by every load: a new load cancels a running one,
 * onPause cancels it and onResume sends it again. On tablets, a configuration change rebuilds the
 * grid and swaps the background from the cached characters without a new request.
 */
package app.profile;

import okhttp3.RequestBody;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;
import app.adapters.ProductAdapter;
import app.model.ContentItem;
import app.dialog.ApiRequestTask;
import app.dialog.ApiRequestTask.TaskCallback;
import app.model.Actor;
import app.parser.AppUtils;
import app.parser.CatalogParser;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.ErrorView;

import java.util.HashMap;
import java.util.List;

public class CastFragment extends Fragment {

    /**
     * The grid's column count is set in showCast and changes with device type and orientation.
     */
    RecyclerView recycler;
    LinearLayout container;
    private MainActivityEMAG activity;
    /**
     * Holds the one request in flight; onResume checks isCancelled on it to decide whether to
     * reload.
     */
    private AsyncTask<Void, Void, Integer> searchTask;
    /**
     * Actors from the last response, kept so onConfigurationChanged can rebuild the grid without
     * fetching again.
     */
    List<ContentItem> characters;
    ProductAdapter adapter;
    RelativeLayout parentLayout;
    private String selectedCategory = "All";
    ImageView backgroundImage;

    public CastFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivityEMAG, since the progress bar, error view and top and bottom
        // bars used below all live on it; any other host fails this cast.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_character_emag, container, false);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        recycler = view.findViewById(R.id.recycler_main);
        RecyclerView recyclerSubCategory = view.findViewById(R.id.recycler_category);
        this.container = view.findViewById(R.id.ll_parent);
        parentLayout = view.findViewById(R.id.rl_parent);
        FrameLayout progressPaging = view.findViewById(R.id.fl_paging_progress);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        errorView = view.findViewById(R.id.error_view);
        TextView movieText = view.findViewById(R.id.text_movie);
        backgroundImage = view.findViewById(R.id.image_main_background);
        // Set before the first request so a tablet shows the image for its orientation while
        // loading; on phones this does nothing.
        updateBackground(activity.getResources().getConfiguration());
        // Runs each time the view is created; the response reaches showCast through callback.
        loadCast();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running task is cancelled, so onResume reloads only when a load was cut short.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
            searchTask.cancel(true);
    }

    /**
     * Starts the cast request, first cancelling any running one so only the newest response fills
     * characters.
     */
    private void loadCast() {
        int taskId = 11011;
        String url = "https://backend.example/analytics/index.php/nand/listCastByType?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=actor&need_shows=yes&p=1&limit=100&featured=";
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
            searchTask.cancel(true);
        // execute returns the task itself, which is kept so later calls can check its status and
        // cancel it.
        searchTask = new ApiRequestTask(activity, taskId, url, null, callback).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast list request cancelled in onPause is sent again.
        if (searchTask != null && searchTask.isCancelled()) {
            loadCast();
        }
        // Runs on every resume, so returning from another screen restores this screen's colours
        // and selected bottom button.
        parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_audio_top_bar));
        activity.pageBottomView.setSelected(activity.pageBottomView.characterButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets re-render, because phones always use 2 columns and keep the layout's
        // background.
        if (AppUtils.isTablet(activity)) {
            if (characters != null && characters.size() > 0)
                showCast(characters);
            updateBackground(newConfig);
        }
    }

    ErrorView errorView;

    /**
     * Shows either an empty message or the item grid, and always hides the activity's progress bar
     * first.
     */
    private void showCast(List<ContentItem> channels) {
        activity.progressBar.setVisibility(View.GONE);

        // An empty or null list uses the layout's own errorView with the no-data text and no
        // retry, while request errors use the activity's error view.
        if (channels == null || channels.size() <= 0) {
            recycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            errorView.retryButton.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            // Example: a tablet in landscape gets 4 columns, in portrait 3, and any phone 2; the
            // same value goes to the adapter and, as an int, to GridLayoutManager, so both agree.
            float column;
            if (AppUtils.isTablet(activity)) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    column = 4;
                } else column = 3;
            } else column = 2;

            adapter = new ProductAdapter(activity,
                    channels,
                    column,
                    null, true,
                    new ProductAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int contentIndex, ContentItem item) {
                            // Only Actor items open a screen; taps on other ContentItem types do
                            // nothing.
                            if (item instanceof Actor) {

                                Actor actor = ((Actor) item);
                                // Starts a new MainActivityEMAG carrying the actor id under
                                // media_id, its title under is_radio and req_frag set to 31.
                                Intent intent = new Intent(activity, MainActivityEMAG.class);
                                intent.putExtra("media_id", actor.id);
                                intent.putExtra("is_radio", actor.title);
                                intent.putExtra("req_frag", 31);
                                activity.startActivity(intent);
                            }
                        }
                    });

            recycler.setLayoutManager(new GridLayoutManager(activity, (int) column));
            recycler.setAdapter(adapter);

        }

    }

    /**
     * onSuccess reads characters, which onResult sets, so rendering depends on onResult running
     * before onSuccess.
     */
    private final TaskCallback callback = new TaskCallback() {
        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The grid container is hidden while loading and shown again by showCast when there
            // are items.
            container.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            showCast(characters);
        }

        @Override
        public void onResult(String result) {
            characters = CatalogParser.parseActors(result, true);
        }

        @Override
        public void onError(String error) {
            // The retry listener is set again on every error; pressing it calls loadCast, which
            // cancels any running request first.
            container.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCast();
                }
            });

        }

        // Headers and body are both null here; every parameter of this request is in the URL query
        // string.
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
     * Changes the image only on tablets, choosing it by orientation; on phones the image stays as
     * the layout declares it.
     */
    public void updateBackground(Configuration newConfig) {

        // Set the background image on tablets based on orientation
        if (AppUtils.isTablet(activity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131231894);
            } else {
                backgroundImage.setImageResource(2131231895);
            }
        }
    }
}
