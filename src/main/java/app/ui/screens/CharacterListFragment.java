/*
 * Shows a grid of actor cards fetched from a remote list endpoint, and starts a new
 * MainActivityOTT for the cast entry tapped. loadCharacters starts a CachedFetchTask whose
 * callback object, requestCallback, drives the screen: showLoading hides the content and shows the
 * activity's progress bar, onDataReceived parses the response into items, showContent renders
 * items through showCharacters, and showError shows a message with a retry that calls
 * loadCharacters again. The task is cancelled in onPause and restarted in onResume if it was
 * cancelled. On tablets, rotation re-renders the grid with a new column count and swaps the
 * background image.
 */
package app.ui.screens;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;

import app.model.ContentItem;
import app.home.cards.HomeAdapter;
import app.ui.common.CachedFetchTask;
import app.ui.common.GridSpacingDecoration;
import app.model.CastModel;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.ErrorView;
import com.my.tv.ott.views.PageBottomView;

import androidx.fragment.app.Fragment;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;

public class CharacterListFragment extends Fragment {
    /**
     * Replaced by each non-empty showCharacters call, so it matches the latest list and column
     * count.
     */
    public HomeAdapter adapter;
    public MainActivityOTT activity;
    public ImageView backgroundImage;
    public String category = "All";
    public ErrorView errorView;
    /**
     * Last list parsed by onDataReceived; onConfigurationChanged re-renders from it, and null or
     * empty means there is nothing to show.
     */
    public List<ContentItem> items;
    /**
     * Current fetch, kept so a running one can be cancelled before a new one starts or when the
     * fragment pauses.
     */
    public AsyncTask<Void, Void, Integer> loadTask;
    public LinearLayout parentLayout;
    public RecyclerView recyclerMain;
    public RelativeLayout rootLayout;
    /**
     * Spacing decoration added by the last showCharacters call, kept so the next call can remove
     * it before adding one for the new column count.
     */
    public GridSpacingDecoration spacingDecoration;

    public final void loadCharacters() {
        int appCode = AppUtils.APP_CODE;
        // Only a task still RUNNING is cancelled; a finished one is just replaced by the new task
        // below.
        AsyncTask<Void, Void, Integer> asyncTask = this.loadTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        // Request code 11011 and requestCallback are handed to CachedFetchTask; the query asks for
        // one page of up to 100 actors together with their shows.
        this.loadTask = new CachedFetchTask(this.activity, 11011,
                "https://api.example/analytics/index.php/nand/listCastByType?key=YOUR_API_KEY&user_id=173&type=actor&need_shows=yes&p=1&limit=100&featured=",
                null, this.requestCallback).execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getActivity() is cast, so the host must be a MainActivityOTT; every later method reads
        // bars, the progress bar and the error view from it.
        this.activity = (MainActivityOTT) getActivity();
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_character, viewGroup, false);
        NestedScrollView nestedScrollView = (NestedScrollView) inflate.findViewById(R.id.nested_scroll_view);
        this.recyclerMain = (RecyclerView) inflate.findViewById(R.id.recycler_main);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_category);
        this.parentLayout = (LinearLayout) inflate.findViewById(R.id.ll_parent);
        this.rootLayout = (RelativeLayout) inflate.findViewById(R.id.rl_parent);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl_paging_progress);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.errorView = (ErrorView) inflate.findViewById(R.id.error_view);
        TextView textView = (TextView) inflate.findViewById(R.id.text_movie);
        this.backgroundImage = (ImageView) inflate.findViewById(R.id.image_main_background);
        // The background is chosen from the current configuration before the first load, so
        // tablets show the right image before any data arrives.
        updateBackground(this.activity.getResources().getConfiguration());
        // A fresh load starts every time the view is created.
        loadCharacters();
        return inflate;
    }

    @Override
    public void onPause() {
        // Only a RUNNING task is cancelled here, and that cancelled state is what onResume tests,
        // so a task that already finished is not fetched again on resume.
        AsyncTask<Void, Void, Integer> asyncTask = this.loadTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's shared top and bottom bars are recoloured on every resume, with the
        // character button marked selected, so they match this screen.
        this.rootLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_audio_top_bar));
        PageBottomView pageBottomView = this.activity.pageBottomView;
        pageBottomView.setSelected(pageBottomView.characterButton);
        this.activity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
        this.activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);
        // A load cancelled in onPause is started again here.
        if (this.loadTask != null && this.loadTask.isCancelled()) {
            loadCharacters();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        String.valueOf(configuration);
        int appCode = AppUtils.APP_CODE;
        // Only tablets react, because only their column count and background depend on
        // orientation; phones always use two columns and keep the same background.
        if (AppUtils.isTablet(this.activity)) {
            List<ContentItem> list = this.items;
            // A null or empty list is skipped so that rotating before data arrives does not show
            // the "no data" message.
            if (list != null && list.size() > 0) {
                showCharacters(this.items);
            }
            updateBackground(configuration);
        }
    }

    public final void showCharacters(List<ContentItem> list) {
        this.activity.progressBar.setVisibility(View.GONE);
        // A null or empty result hides the grid and shows the fragment's error view with a "no
        // data" text and no retry button.
        if (list == null || list.size() <= 0) {
            this.recyclerMain.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.messageText.setText(this.activity.getString(R.string.str_no_data_found));
            this.errorView.retryButton.setVisibility(View.GONE);
            return;
        }
        this.parentLayout.setVisibility(View.VISIBLE);
        this.recyclerMain.setVisibility(View.VISIBLE);
        boolean isTablet = AppUtils.isTablet(this.activity);
        // Columns: phones 2; tablets 3 in portrait and 4 in landscape (orientation 2 is
        // Configuration.ORIENTATION_LANDSCAPE). The same float goes to the adapter and, cast to
        // int, to the grid.
        float f = 2.0f;
        if (isTablet) {
            int i = this.activity.getResources().getConfiguration().orientation;
            f = 3.0f;
            if (i == 2) {
                f = 4.0f;
            }
        }
        this.adapter = new HomeAdapter(this.activity, list, f, null, true, new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i2, ContentItem contentItem) {
                int appCode = AppUtils.APP_CODE;
                // Only CastModel entries start anything; other item types are ignored. The new
                // MainActivityOTT launch carries the cast id as media_id and request fragment code
                // 31.
                if (contentItem instanceof CastModel) {
                    CastModel castModel = (CastModel) contentItem;
                    Intent intent = new Intent(CharacterListFragment.this.activity, MainActivityOTT.class);
                    intent.putExtra("media_id", castModel.id);
                    intent.putExtra("is_radio", castModel.nameAr);
                    intent.putExtra("req_frag", 31);
                    CharacterListFragment.this.activity.startActivity(intent);
                }
            }
        });
        // The bottom spacing between cards comes from the grid_card_bottom_margin dimension,
        // truncated to whole pixels.
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
        GridSpacingDecoration gridSpacingDecoration = this.spacingDecoration;
        if (gridSpacingDecoration != null) {
            this.recyclerMain.removeItemDecoration(gridSpacingDecoration);
            this.recyclerMain.addItemDecoration(new GridSpacingDecoration((int) f, 0, false));
        }
        GridSpacingDecoration gridSpacingDecoration2 = new GridSpacingDecoration((int) f, dimension, false);
        // Remembered so the next render removes this exact decoration instead of stacking another
        // one with the same spacing.
        this.spacingDecoration = gridSpacingDecoration2;
        this.recyclerMain.addItemDecoration(gridSpacingDecoration2);
        // Layout manager and adapter are replaced together so the grid's column count and the
        // adapter's column value stay in step.
        this.recyclerMain.setLayoutManager(new GridLayoutManager(this.activity, (int) f));
        this.recyclerMain.setAdapter(this.adapter);
    }

    public void updateBackground(Configuration configuration) {
        if (AppUtils.isTablet(this.activity)) {
            // Tablets pick one image in landscape and another in portrait; phones leave the image
            // unchanged.
            if (configuration.orientation == 2) {
                this.backgroundImage.setImageResource(R.drawable.side_menu_back_2048);
            } else {
                this.backgroundImage.setImageResource(R.drawable.side_menu_back_high_up);
            }
        }
    }

    /**
     * Hooks that CachedFetchTask calls for this screen's request; showContent relies on
     * onDataReceived having stored the parsed list in items first.
     */
    public CachedFetchTask.FetchCallback requestCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            CharacterListFragment.this.activity.progressBar.setVisibility(View.VISIBLE);
            CharacterListFragment.this.parentLayout.setVisibility(View.GONE);
            CharacterListFragment.this.activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are supplied, and getRequestBody below supplies no body.
            return null;
        }

        @Override
        public void showContent() {
            CharacterListFragment characterListFragment = CharacterListFragment.this;
            characterListFragment.showCharacters(characterListFragment.items);
        }

        @Override
        public void onDataReceived(String str) {
            // The whole response replaces items rather than adding to it, parsed with the second
            // parser argument set to true.
            CharacterListFragment.this.items = CatalogParser.parseShows(str, true);
        }

        @Override
        public void showError(String str) {
            // Failure hides the grid, shows the activity's error view with the given message, and
            // wires its retry button to run the same load again.
            CharacterListFragment.this.parentLayout.setVisibility(View.GONE);
            CharacterListFragment.this.activity.errorView.setVisibility(View.VISIBLE);
            CharacterListFragment.this.activity.progressBar.setVisibility(View.GONE);
            CharacterListFragment.this.activity.errorView.messageText.setText(str);
            CharacterListFragment.this.activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CharacterListFragment characterListFragment = CharacterListFragment.this;
                    String category = characterListFragment.category;
                    characterListFragment.loadCharacters();
                }
            });
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };
}
