/*
 * Shows a paged grid of games fetched 30 at a time, with app-switch buttons that differ between
 * phone and tablet layouts. loadGames records the requested page and starts a CachedFetchTask
 * whose callback checks page: page 1 resets items and redraws the whole grid through showGames,
 * while later pages show a footer spinner and append to the same list. hasMore and loadingMore
 * record whether the last page was full and whether an append is in progress. The task is
 * cancelled in onPause and the same page reloaded in onResume, and when opened from a notification
 * the screen prompts users who are not signed in or not subscribed.
 */
package app.ui.screens;

import android.content.res.ColorStateList;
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
import app.model.UserProfile;
import app.home.AppClientHolder;
import app.home.cards.GameAdapter;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import app.ui.common.GridSpacingDecoration;
import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.ErrorView;

import androidx.fragment.app.Fragment;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public GameAdapter adapter;
    public MainActivityOTT activity;
    public ImageView backgroundImage;
    public ErrorView errorView;
    /**
     * Games gathered across pages; showLoading replaces it with an empty list when page 1 starts,
     * and onDataReceived appends each page to it.
     */
    public List<ContentItem> items;
    public AsyncTask<Void, Void, Integer> loadTask;
    public FrameLayout loadingLayout;
    public LinearLayout mobileSwitchLayout;
    public NestedScrollView scrollView;
    public UserProfile session;
    public GridSpacingDecoration spacingDecoration;
    public LinearLayout tabletSwitchLayout;
    public LinearLayout parentLayout;
    public RecyclerView recyclerMain;
    public ProgressBar progressBar;
    /**
     * True when the last page came back full (30 or more entries), meaning another page may exist.
     */
    public boolean hasMore;
    /**
     * True while a page after the first is loading; set in showLoading and cleared in showContent
     * or showError.
     */
    public boolean loadingMore = false;
    /**
     * Page of the latest request, starting at 1; every callback hook uses it to tell a full reload
     * from an append.
     */
    public int page = 1;

    public final void loadGames(int page) {
        // The page is stored before the task starts because the callbacks read it instead of
        // receiving it. For example loadGames(2) asks for p=2 with limit 30, and the results are
        // appended rather than replacing the grid.
        this.page = page;
        int appCode = AppUtils.APP_CODE;
        AsyncTask<Void, Void, Integer> asyncTask = this.loadTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new CachedFetchTask(this.activity, 11011,
                "https://api.example/analytics/index.php/endpoint/games/list_games?key=YOUR_API_KEY&user_id=173&p=" + page + "&limit=30",
                null, this.requestCallback).execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = (MainActivityOTT) getActivity();
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_game_list, viewGroup, false);
        this.scrollView = (NestedScrollView) inflate.findViewById(R.id.nested_scroll_view);
        this.recyclerMain = (RecyclerView) inflate.findViewById(R.id.recycler_main);
        this.parentLayout = (LinearLayout) inflate.findViewById(R.id.ll_parent);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_parent);
        this.loadingLayout = (FrameLayout) inflate.findViewById(R.id.fl_paging_progress);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.errorView = (ErrorView) inflate.findViewById(R.id.error_view);
        TextView textView = (TextView) inflate.findViewById(R.id.text_movie);
        this.backgroundImage = (ImageView) inflate.findViewById(R.id.image_main_background);
        this.mobileSwitchLayout = (LinearLayout) inflate.findViewById(R.id.ll_switch_app_mobile);
        this.tabletSwitchLayout = (LinearLayout) inflate.findViewById(R.id.ll_switch_app_tablet_game);
        // Registered on the view tree observer, so it is called on every scroll change of the
        // nested scroll view.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener2(this));
        // Tablets show the tablet switch row with the game button preselected and tinted; phones
        // show the mobile row, whose three listeners each receive the game button.
        if (AppUtils.isTablet(this.activity)) {
            this.mobileSwitchLayout.setVisibility(View.GONE);
            this.tabletSwitchLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.btn_switch_vod_tablet_game);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.btn_switch_emag_tablet_game);
            ImageView imageView3 = (ImageView) inflate.findViewById(R.id.btn_switch_game_tablet_game);
            imageView3.setSelected(true);
            imageView3.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.color_home_top_bar_game)));
            imageView.setOnClickListener(new LaunchAppClickListener2(this));
            imageView2.setOnClickListener(new LaunchAppClickListener3(this));
            imageView3.setOnClickListener(new NoOpClickListener4(this));
        } else {
            this.mobileSwitchLayout.setVisibility(View.VISIBLE);
            this.tabletSwitchLayout.setVisibility(View.GONE);
            ImageView imageView4 = (ImageView) inflate.findViewById(R.id.btn_switch_vod);
            ImageView imageView5 = (ImageView) inflate.findViewById(R.id.btn_switch_emag);
            ImageView imageView6 = (ImageView) inflate.findViewById(R.id.btn_switch_game);
            imageView6.setOnClickListener(new BarToggleListener(this, imageView6));
            imageView5.setOnClickListener(new LaunchAppClickListener(this, imageView6));
            imageView4.setOnClickListener(new OttLaunchClickListener(this, imageView6));
        }
        // The activity's shared top bar, bottom bar and switch layout are hidden while this screen
        // is shown.
        this.activity.pageTopView.setVisibility(View.GONE);
        this.activity.pageBottomView.setVisibility(View.GONE);
        this.activity.switchAppLayout.setVisibility(View.GONE);
        Configuration configuration = this.activity.getResources().getConfiguration();
        if (AppUtils.isTablet(this.activity)) {
            // Same background in both orientations
            int orientation = configuration.orientation;
            this.backgroundImage.setImageResource(2131231399);
        }
        // The session is read before the load and the dialogs below; null means no signed-in user.
        this.session = AppClientHolder.getInstance().getClient().getUserSession();
        loadGames(1);
        // Only when the activity was opened from a notification: a missing session prompts the
        // user to log in, and a signed-in user without an active subscription is asked to
        // subscribe, both through the same dialog helper with different messages.
        if (this.activity.fromNotification) {
            if (this.session == null) {
                DialogHelper.showNotSignedInDialog(this.activity, this.activity.getString(R.string.str_login_to_play_game));
            } else if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                MainActivityOTT mainActivityOTT = this.activity;
                DialogHelper.showNotSignedInDialog(mainActivityOTT, mainActivityOTT.getString(R.string.str_subscribe_to_play_game));
            }
        }
        return inflate;
    }

    @Override
    public void onPause() {
        AsyncTask<Void, Void, Integer> asyncTask = this.loadTask;
        // Only a RUNNING task is cancelled, and that cancelled state is what onResume later tests.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled on pause is retried for the page it was on, so paging continues instead
        // of restarting at 1.
        if (this.loadTask != null && this.loadTask.isCancelled()) {
            loadGames(this.page);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        String.valueOf(configuration);
        int appCode = AppUtils.APP_CODE;
        // On tablets the background is reset and, if data is loaded, the grid is rebuilt so the
        // column count follows the new orientation.
        if (AppUtils.isTablet(this.activity)) {
            int orientation = configuration.orientation;
            this.backgroundImage.setImageResource(2131231399);
        }
        if (AppUtils.isTablet(this.activity)) {
            List<ContentItem> list = this.items;
            if (list != null && list.size() > 0) {
                showGames(this.items);
            }
        }
    }

    public final void showGames(List<ContentItem> list) {
        this.progressBar.setVisibility(View.GONE);
        if (list == null || list.size() <= 0) {
            this.recyclerMain.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.messageText.setText(this.activity.getString(R.string.str_no_data_found));
            this.errorView.retryButton.setVisibility(View.GONE);
            return;
        }
        this.parentLayout.setVisibility(View.VISIBLE);
        this.recyclerMain.setVisibility(View.VISIBLE);
        // Columns: phones 1; tablets 2 in portrait and 3 in landscape (orientation 2 is
        // landscape).
        float f = 1.0f;
        if (AppUtils.isTablet(this.activity)) {
            int i = this.activity.getResources().getConfiguration().orientation;
            f = 2.0f;
            if (i == 2) {
                f = 3.0f;
            }
        }
        this.adapter = new GameAdapter(this.activity, list, f, null, true, new GameAdapter.GameListener() {
        });
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
        GridSpacingDecoration gridSpacingDecoration = this.spacingDecoration;
        if (gridSpacingDecoration != null) {
            this.recyclerMain.removeItemDecoration(gridSpacingDecoration);
            this.recyclerMain.addItemDecoration(new GridSpacingDecoration((int) f, 0, false));
        }
        // Stored so the next rebuild removes this decoration before adding its own.
        GridSpacingDecoration gridSpacingDecoration2 = new GridSpacingDecoration((int) f, dimension, false);
        this.spacingDecoration = gridSpacingDecoration2;
        this.recyclerMain.addItemDecoration(gridSpacingDecoration2);
        this.recyclerMain.setLayoutManager(new GridLayoutManager(this.activity, (int) f));
        this.recyclerMain.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View view) {
    }

    public CachedFetchTask.FetchCallback requestCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void showLoading() {
            // Page 1 hides the grid and error, shows the main spinner, and starts a new empty
            // items list with hasMore cleared; later pages keep the grid and only show the paging
            // footer.
            if (GameListFragment.this.page == 1) {
                GameListFragment.this.recyclerMain.setVisibility(View.GONE);
                GameListFragment.this.progressBar.setVisibility(View.VISIBLE);
                GameListFragment.this.errorView.setVisibility(View.GONE);
                GameListFragment.this.hasMore = false;
                GameListFragment.this.items = new ArrayList<>();
            } else {
                GameListFragment.this.loadingLayout.setVisibility(View.VISIBLE);
                GameListFragment.this.loadingMore = true;
            }
        }

        @Override
        public void showContent() {
            // Page 1 rebuilds adapter and grid from items; later pages hide the footer and notify
            // the existing adapter, whose new entries were appended in onDataReceived.
            if (GameListFragment.this.page == 1) {
                GameListFragment gameListFragment = GameListFragment.this;
                gameListFragment.showGames(gameListFragment.items);
            } else if (GameListFragment.this.adapter != null) {
                GameListFragment.this.loadingLayout.setVisibility(View.GONE);
                GameListFragment.this.loadingMore = false;
                GameListFragment.this.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDataReceived(String str) {
            ((ArrayList) CatalogParser.parseBanners(str)).size();
            int appCode = AppUtils.APP_CODE;
            // A full page means more may follow: 30 parsed entries give hasMore true, 12 give
            // false.
            GameListFragment.this.hasMore = ((ArrayList) CatalogParser.parseBanners(str)).size() >= 30;
            // Appended, not replaced, so this needs the list that showLoading created for page 1.
            GameListFragment.this.items.addAll(CatalogParser.parseBanners(str));
        }

        @Override
        public void showError(String str) {
            // A first-page failure replaces the grid with the error view and a visible retry
            // button that restarts from page 1.
            if (GameListFragment.this.page == 1) {
                GameListFragment.this.progressBar.setVisibility(View.GONE);
                GameListFragment.this.errorView.setVisibility(View.VISIBLE);
                GameListFragment.this.parentLayout.setVisibility(View.GONE);
                GameListFragment.this.errorView.messageText.setText(str);
                GameListFragment.this.errorView.retryButton.setVisibility(View.VISIBLE);
                GameListFragment.this.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameListFragment gameListFragment = GameListFragment.this;
                        int state = GameListFragment.DEFAULT_STATE;
                        gameListFragment.loadGames(1);
                    }
                });
                return;
            }
            // A later-page failure only hides the footer and clears loadingMore; pages already
            // shown stay, and page keeps the value that failed.
            GameListFragment.this.loadingLayout.setVisibility(View.GONE);
            GameListFragment.this.loadingMore = false;
        }
    };
}
