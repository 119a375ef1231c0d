/*
 * Shows a grid of programs fetched page by page from a remote endpoint, in one of two modes chosen
 * by activity.requestedFragment. In mode 3 it first loads a category list, prepends an "All" entry
 * and shows a category row, then requests page 1 of programs. In mode 2 it requests page 1 at
 * once, with no category row. Each fetch goes through a CachedFetchTask whose callback switches
 * between spinner, grid and error view. page, genre, programList and loadTask are shared between
 * the callbacks, the lifecycle methods and the listeners built in onCreateView. Only one task is
 * kept at a time: a running one is cancelled before the next starts and on pause, and onResume
 * restarts it.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.ErrorView;

import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.model.ContentItem;
import app.home.cards.CategoryAdapter;
import app.home.cards.HomeAdapter;
import app.model.SectionModel;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.GridSpacingDecoration;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists programs, optionally filtered by a category.
 */
public class ProgramFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public MainActivityOTT activity;

    // UI
    public NestedScrollView nestedScroll;
    public RecyclerView mainRecycler;
    public RecyclerView categoryRecycler;
    public LinearLayout contentParent;
    public RelativeLayout rootLayout;
    public FrameLayout pagingProgressFrame;
    public ProgressBar progressBar;
    public ErrorView errorView;
    public TextView movieText;
    public ImageView backgroundImage;

    public ViewGroup filtersLayout;
    public EditText searchField;
    public ImageView searchIcon;
    public ViewGroup sortLayout;
    public TextView sortText;
    public ImageView arrowRight;
    public ImageView arrowLeft;
    public FrameLayout tabSubFrame;

    public static final int NO_ARG = 0;
    public CategoryAdapter categoryAdapter;
    public HomeAdapter programAdapter;
    public GridSpacingDecoration gridDecoration;
    /**
     * The single fetch in flight. loadFilledCategories and loadPrograms cancel it before starting
     * another, so a stale response cannot overwrite newer views.
     */
    public AsyncTask<Void, Void, Integer> loadTask;

    public ArrayList<SectionModel> categoryList;
    /**
     * Replaced by a new empty list when page 1 starts loading. Later pages append to it, and the
     * adapter is then notified.
     */
    public List<ContentItem> programList;

    public PopupWindow categoryPopup;

    /**
     * True from the start of a later-page load until that page is shown or fails.
     */
    public boolean loadingMore = false;
    public int page = 1;
    /**
     * Reset to false when page 1 starts, then set from the size of each response.
     */
    public boolean hasMore;
    /**
     * Starts as "All". After the first loadPrograms it holds "" for all categories, because "All"
     * is stored as an empty cat_id.
     */
    public String genre = "All";
    /**
     * Appended after "search=" in the mode 3 URL only.
     */
    public String orderSearch = "";
    /**
     * Appended after "order_new=" in the mode 3 URL. With this default the query ends in
     * "order_new=no&custom_order=yes".
     */
    public String orderSuffix = "no&custom_order=yes";

    public ProgramFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the hosting activity is MainActivityOTT. Any other host makes this cast throw.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_program, container, false);

        nestedScroll = v.findViewById(R.id.nested_scroll_view);
        mainRecycler = v.findViewById(R.id.recycler_main);
        categoryRecycler = v.findViewById(R.id.recycler_category);
        contentParent = v.findViewById(R.id.ll_parent);
        rootLayout = v.findViewById(R.id.rl_parent);
        pagingProgressFrame = v.findViewById(R.id.fl_paging_progress);
        progressBar = v.findViewById(R.id.progressBar);
        errorView = v.findViewById(R.id.error_view);
        movieText = v.findViewById(R.id.text_movie);
        backgroundImage = v.findViewById(R.id.image_main_background);

        filtersLayout = v.findViewById(R.id.rl_filters);
        searchField = v.findViewById(R.id.tv_search);
        searchIcon = v.findViewById(R.id.img_search);
        sortLayout = v.findViewById(R.id.rl_sort);
        sortText = v.findViewById(R.id.text_sort);
        arrowRight = v.findViewById(R.id.arrow_right);
        arrowLeft = v.findViewById(R.id.arrow_left);

        tabSubFrame = v.findViewById(R.id.fl_tab_sub);

        // Tablets show the search field directly. Phones show only the icon, whose listener is set
        // next.
        if (AppUtils.isTablet(activity)) {
            searchIcon.setVisibility(View.GONE);
            searchField.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            searchField.setVisibility(View.GONE);
        }
        searchIcon.setOnClickListener(new ShowSearchListener(this));


        searchField.addTextChangedListener(new SearchTextWatcher2(this));

        sortText.setText(activity.getString(R.string.str_program_dropdown_title));

        sortLayout.setOnClickListener(new SortClickListener(this));

        searchField.setOnEditorActionListener(new SearchEditorActionListener3(this));

        nestedScroll.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));

        arrowLeft.setOnClickListener(new ScrollPrevClickListener(this));
        arrowRight.setOnClickListener(new NextItemClickListener(this));

        // The top bar and the sub-tab frame both get a RefreshClickListener.
        activity.pageTopView.setOnClickListener(new RefreshClickListener(this));

        rootLayout.setOnClickListener(new RetryClickListener3(this));
        tabSubFrame.setOnClickListener(new RefreshClickListener(this));

        updateBackgroundImage(activity.getResources().getConfiguration());
        // Mode 3 starts with the category request, and mode 2 goes straight to program page 1. Any
        // other mode starts no fetch here.
        if (activity.requestedFragment == 3) {
            movieText.setVisibility(View.GONE);
            loadFilledCategories();
        } else if (activity.requestedFragment == 2) {
            movieText.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
            loadPrograms(1, genre);
        }

        return v;
    }


    /**
     * Requests the categories for mode 3. Its callback, firstCallback, ends by loading program
     * page 1.
     */
    public final void loadFilledCategories() {
        String url = "https://admin.ott.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&user_id=173&channel_id=" + "197" + "&genre_id=61";
        if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        // execute(new Void[0]) is the same as execute() with no parameters. The request carries no
        // extra headers or body.
        this.loadTask = new CachedFetchTask(this.activity, 11011, url, null, this.firstCallback).execute(new Void[0]);
    }

    public CachedFetchTask.FetchCallback firstCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // The whole content column is hidden while categories load, not just the grid.
            ProgramFragment.this.contentParent.setVisibility(View.GONE);
            ProgramFragment.this.progressBar.setVisibility(View.VISIBLE);
            ProgramFragment.this.errorView.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onDataReceived(String response) {
            // The parsed list may be null or empty, and both cases skip the "All" entry.
            ProgramFragment.this.categoryList = CatalogParser.parseCategories(response);
            if (ProgramFragment.this.categoryList != null && ProgramFragment.this.categoryList.size() > 0) {
                SectionModel sectionModel = new SectionModel();
                // The id "All" is the value loadPrograms turns into an empty cat_id, so picking
                // this entry requests every category.
                sectionModel.title = sectionModel.id = "All";
                // Only mode 3 fills the thumbnail and subtitle with the all-programs label.
                if (ProgramFragment.this.activity.requestedFragment == 3) {
                    sectionModel.thumbnail = ProgramFragment.this.activity.getString(R.string.str_all_program);
                    sectionModel.subtitle = ProgramFragment.this.activity.getString(R.string.str_all_program);
                    ProgramFragment.this.activity.getString(R.string.str_all_program);
                }
                // Inserted at index 0 so "All" is the first entry in the category row.
                ProgramFragment.this.categoryList.add(0, sectionModel);
            }
        }

        @Override
        public void showContent() {
            if (ProgramFragment.this.categoryList != null && ProgramFragment.this.categoryList.size() > 0) {
                ProgramFragment.this.categoryRecycler.setVisibility(View.VISIBLE);
                ProgramFragment.this.filtersLayout.setVisibility(View.VISIBLE);
                ProgramFragment.this.arrowLeft.setVisibility(View.VISIBLE);
                ProgramFragment.this.arrowRight.setVisibility(View.VISIBLE);
                ProgramFragment.this.categoryAdapter = new CategoryAdapter(ProgramFragment.this.activity, ProgramFragment.this.categoryList, new ProgramListCallback(ProgramFragment.this));
                // Tablets list categories vertically, and phones scroll them horizontally.
                if (AppUtils.isTablet(ProgramFragment.this.activity)) {
                    ProgramFragment.this.categoryRecycler.setLayoutManager(new LinearLayoutManager(ProgramFragment.this.activity));
                } else {
                    ProgramFragment.this.categoryRecycler.setLayoutManager(new LinearLayoutManager(ProgramFragment.this.activity, LinearLayoutManager.HORIZONTAL, false));
                }
                ProgramFragment.this.categoryRecycler.setAdapter(ProgramFragment.this.categoryAdapter);
            } else {
                ProgramFragment.this.categoryRecycler.setVisibility(View.GONE);
            }
            // Program page 1 is requested whether or not categories arrived, using the current
            // genre.
            ProgramFragment.this.loadPrograms(1, ProgramFragment.this.genre);
        }

        @Override
        public void showError(String message) {
            ProgramFragment.this.contentParent.setVisibility(View.GONE);
            ProgramFragment.this.progressBar.setVisibility(View.GONE);
            ProgramFragment.this.errorView.setVisibility(View.VISIBLE);
            // Errors here hide the whole content column. Retry repeats the category request, which
            // then reloads programs.
            ProgramFragment.this.errorView.messageText.setText(message);
            ProgramFragment.this.errorView.retryButton.setVisibility(View.VISIBLE);
            // The retry button gets key focus at once.
            ProgramFragment.this.errorView.retryButton.requestFocus();
            ProgramFragment.this.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgramFragment.this.loadFilledCategories();
                }
            });
        }
    };

    /**
     * pageNumber starts at 1. categoryId is a category id or "All". For example, (2, "All")
     * stores page 2 and genre "" and requests cat_id=&...&p=2&limit=30.
     */
    public final void loadPrograms(int pageNumber, String categoryId) {
        String url = "";
        this.page = pageNumber;
        // The local copy lets "All" be swapped for "" before it is stored in the field and placed
        // in the URL.
        String genre = categoryId;
        if (categoryId.equalsIgnoreCase("All")) {
            genre = "";
        }
        this.genre = genre;
        // Mode 3 uses genre_id=61 and adds the search and order parameters. For page 1, genre ""
        // and the default fields the URL contains
        // "cat_id=&genre_id=61&p=1&limit=30&...&search=&order_new=no&custom_order=yes".
        if (this.activity.requestedFragment == 3) {
            StringBuilder builder = new StringBuilder("https://admin.ott.example/analytics/index.php/endpoint/genres/shows_by_genre?key=YOUR_API_KEY&user_id=173&channel_id=");
            builder.append("197").append("&cat_id=").append(this.genre).append("&genre_id=61&p=");
            builder.append(pageNumber).append("&limit=").append(30).append("&is_radio=0&exclude_cat_id=&exclusive=&coming_soon=&need_count=&search=");
            builder.append(this.orderSearch);
            builder.append("&order_new=");
            builder.append(this.orderSuffix);
            url = builder.toString();
        } else if (this.activity.requestedFragment == 2) {
            StringBuilder builder = new StringBuilder("https://admin.ott.example/analytics/index.php/endpoint/genres/shows_by_genre?key=YOUR_API_KEY&user_id=173&channel_id=");
            builder.append("197").append("&cat_id=").append(this.genre).append("&genre_id=62&p=");
            builder.append(pageNumber);
            builder.append("&limit=");
            builder.append(30);
            url = builder.append("&is_radio=0&exclude_cat_id=&exclusive=&coming_soon=&need_count=yes").toString();
        }
        if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        // Pages share pageCallback. The callback reads the page field set above to tell a first
        // load from a later one.
        this.loadTask = new CachedFetchTask(this.activity, 11011, url, null, this.pageCallback).execute();
    }

    public CachedFetchTask.FetchCallback pageCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public void showLoading() {
            // Page 1 hides the grid behind the full spinner and starts a fresh list. A later page
            // keeps the grid and shows only the bottom paging spinner.
            if (ProgramFragment.this.page == 1) {
                ProgramFragment.this.mainRecycler.setVisibility(View.GONE);
                ProgramFragment.this.progressBar.setVisibility(View.VISIBLE);
                ProgramFragment.this.errorView.setVisibility(View.GONE);
                ProgramFragment.this.hasMore = false;
                ProgramFragment.this.programList = new ArrayList<>();
            } else {
                ProgramFragment.this.pagingProgressFrame.setVisibility(View.VISIBLE);
                ProgramFragment.this.loadingMore = true;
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

        @Override
        public void onDataReceived(String response) {
            // A full page of 30 means more pages may follow.
            ProgramFragment.this.hasMore = CatalogParser.parseFilteredShows(response).size() >= 30;
            // The response is parsed a second time. The items are appended to the list made by the
            // page-1 showLoading, so earlier pages stay in place.
            ProgramFragment.this.programList.addAll(CatalogParser.parseFilteredShows(response));
        }

        @Override
        public void showContent() {
            // Page 1 builds a new adapter and grid. A later page refreshes the existing adapter,
            // but only if one has been built.
            if (ProgramFragment.this.page == 1) {
                ProgramFragment programFragment = ProgramFragment.this;
                programFragment.showPrograms(programFragment.programList);
            } else if (ProgramFragment.this.programAdapter == null) {
            } else {
                ProgramFragment.this.pagingProgressFrame.setVisibility(View.GONE);
                ProgramFragment.this.loadingMore = false;
                ProgramFragment.this.programAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void showError(String message) {
            // A page-1 failure replaces the content with the error view. Retry restarts mode 2 at
            // page 1 of the current genre, and in any other mode it restarts from the categories.
            if (ProgramFragment.this.page == 1) {
                ProgramFragment.this.progressBar.setVisibility(View.GONE);
                ProgramFragment.this.errorView.setVisibility(View.VISIBLE);
                ProgramFragment.this.contentParent.setVisibility(View.GONE);
                ProgramFragment.this.errorView.messageText.setText(message);
                ProgramFragment.this.errorView.retryButton.setVisibility(View.VISIBLE);
                ProgramFragment.this.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ProgramFragment.this.activity.requestedFragment == 2) {
                            ProgramFragment.this.loadPrograms(1, ProgramFragment.this.genre);
                        } else {
                            ProgramFragment.this.loadFilledCategories();
                        }
                    }
                });
                return;
            }
            // A failed later page only hides the paging spinner. The items already loaded stay
            // visible and page keeps the failed number.
            ProgramFragment.this.pagingProgressFrame.setVisibility(View.GONE);
            ProgramFragment.this.loadingMore = false;
        }
    };

    /**
     * Builds the program grid from list. A null or empty list shows the no-data message with retry
     * hidden instead.
     */
    public final void showPrograms(List<ContentItem> list) {
        float f;
        this.progressBar.setVisibility(View.GONE);
        if (list == null || list.size() <= 0) {
            this.mainRecycler.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.messageText.setText(this.activity.getString(R.string.str_no_data_found));
            this.errorView.retryButton.setVisibility(View.GONE);
            return;
        }
        this.contentParent.setVisibility(View.VISIBLE);
        this.mainRecycler.setVisibility(View.VISIBLE);
        // Column count: mode 3 uses 3 on tablets and 2 on phones, and mode 2 uses 5 on tablets
        // (with side padding) and 2 on phones. Any other mode uses 2. Example: a tablet in mode 2
        // gets a 5-column GridLayoutManager.
        if (this.activity.requestedFragment == 3) {
            if (AppUtils.isTablet(this.activity)) {
                f = 3.0f;
                this.mainRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
            } else {
                f = 2.0f;
            }
        } else if (this.activity.requestedFragment != 2) {
            f = 2.0f;
        } else if (AppUtils.isTablet(this.activity)) {
            this.mainRecycler.setPadding((int) this.activity.getResources().getDimension(R.dimen.movies_list_lr_padding), 0, (int) this.activity.getResources().getDimension(R.dimen.movies_list_lr_padding), 0);
            f = 5.0f;
        } else {
            f = 2.0f;
        }
        this.programAdapter = new HomeAdapter(this.activity, list, f, null, true, new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                MainActivityOTT activity = ProgramFragment.this.activity;
                // The current mode is passed along with the tapped item, so the content opens for
                // that mode.
                AppHelper.openContent(activity, item, activity.requestedFragment);
            }
        });
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
        GridSpacingDecoration gridSpacingDecoration = this.gridDecoration;
        if (gridSpacingDecoration != null) {
            this.mainRecycler.removeItemDecoration(gridSpacingDecoration);
            this.mainRecycler.addItemDecoration(new GridSpacingDecoration((int) f, 0, false));
        }
        // Kept in the field so the next call can remove it before adding a new one for the new
        // column count.
        this.gridDecoration = new GridSpacingDecoration((int) f, dimension, false);
        this.mainRecycler.addItemDecoration(this.gridDecoration);
        // Column count f is truncated to int for the span count, which is exact because f is
        // always a whole number.
        this.mainRecycler.setLayoutManager(new GridLayoutManager(this.activity, (int) f));
        this.mainRecycler.setAdapter(this.programAdapter);
    }

    /**
     * Only tablets swap backgrounds. Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, and any
     * other value gets the portrait image.
     */
    public void updateBackgroundImage(Configuration configuration) {
        if (AppUtils.isTablet(this.activity)) {
            if (configuration.orientation == 2) {
                this.backgroundImage.setImageResource(R.drawable.ic_bg_landscape);
            } else {
                this.backgroundImage.setImageResource(R.drawable.ic_bg_portrait);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPause() {
        // cancel(true) leaves the task marked cancelled, and onResume uses that mark to restart
        // it.
        AsyncTask<Void, Void, Integer> asyncTask = this.loadTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts a fetch that onPause stopped.
        if (this.loadTask != null && this.loadTask.isCancelled()) {
            if (this.activity.requestedFragment == 3 && this.page == 1) {
                loadFilledCategories();
            } else {
                loadPrograms(this.page, this.genre);
            }
        }
        // Each resume re-applies the mode's colours and highlights its bottom-bar button. Mode 3
        // uses the audio colour on both bars, and mode 2 uses separate movie top and bottom
        // colours.
        if (this.activity.requestedFragment == 3) {
            this.rootLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_audio_top_bar));
            this.activity.pageBottomView.setSelected(this.activity.pageBottomView.programButton);
            this.activity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
            this.activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);
        } else if (this.activity.requestedFragment == 2) {
            this.rootLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_movie_top_bar));
            this.activity.pageBottomView.setSelected(this.activity.pageBottomView.moviesButton);
            this.activity.pageTopView.setTopBarBackgroundColor(R.color.color_movie_top_bar);
            this.activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_movie_bottom_bar);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateBackgroundImage(configuration);
        // On tablets the grid is rebuilt from the loaded list, so the column count and padding are
        // applied again.
        if (AppUtils.isTablet(this.activity)) {
            List<ContentItem> list = this.programList;
            if (list != null && list.size() > 0) {
                showPrograms(this.programList);
            }
        }
    }

    /**
     * Empties the program grid before page 1 of another category is requested.
     */
    public static void clearList(ProgramFragment fragment) {
        // Both checks are needed because the list and the adapter exist only after a program load
        // has started or finished.
        if (fragment.programList != null) {
            fragment.programList.clear();
        }
        if (fragment.programAdapter != null) {
            fragment.programAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the soft keyboard opened for the search field.
     */
    public static void hideSearchKeyboard(ProgramFragment fragment) {
        AppUtils.hideKeyboard(fragment.activity, fragment.searchField);
    }
}
