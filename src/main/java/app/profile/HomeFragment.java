/*
 * Builds the home screen in two phases: a banner request fills a paged header, then a blocks
 * request yields sections that load one at a time into a vertical list. loadHome starts with
 * homeCallback; its success starts the blocks request with errorCallback, whose success calls
 * loadNextSection, and each section request's sectionCallback calls loadNextSection again until
 * sectionIndex passes the end of sections. The chain shares items, sections, sectionIndex,
 * currentSection and loadTask. Each place that starts a request first cancels a still-running
 * loadTask. Footer and social buttons route through onClick to other MainActivityEMAG screens or
 * outside apps.
 */
package app.profile;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.home.AppClientHolder;
import app.adapters.BannerPagerAdapter;
import app.adapters.HomeSectionAdapter2;
import app.dialog.ApiRequestTask;
import app.model.Category2;
import app.model.Gallery;
import app.model.MediaItem;
import app.parser.AppUtils;
import app.parser.CatalogParser;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.arclayout.ArcLayout;
import com.my.tv.emag.views.MaxHeightNestedScrollView;

import app.model.ContentItem;
import app.model.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the four footer texts and four social buttons wired in
 * onCreateView.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. It holds the last continue_reading item opened
     * from a cached file, and a later click on the same id sends this stored object instead of the
     * list's copy.
     */
    public static MediaItem lastMedia = null;
    /**
     * Sent as the X-API-KEY value of the blocks request. It is filled from
     * activity.adController.token when that controller exists and otherwise stays empty.
     */
    public String apiKey = "";


    public MainActivityEMAG activity;

    public RecyclerView recyclerMain;
    public ViewGroup llParent;
    /**
     * Banner items parsed by homeCallback.onResult; onSuccess reverses this list in place before
     * handing it to the pager.
     */
    public List<ContentItem> fetchedItems;
    public ViewPager viewPager;
    public LinearLayout tabContainer;
    public ArcLayout bottomArcLayout;
    public ImageView instaButton;
    public ImageView twitterButton;
    public ImageView facebookButton;
    public ImageView youtubeButton;

    public TabLayout tabLayout;
    public ImageView backgroundImage;
    /**
     * Sections shown by the list adapter. loadHome swaps in a fresh empty list, and sections are
     * appended as they load, so only non-empty ones appear.
     */
    public List<ContentItem> items;
    public HomeSectionAdapter2 sectionAdapter;
    public UserProfile navState;
    public int selectedIndex;
    public TextView aboutText, termsText, privacyText, advText;
    public Gallery pendingItem;
    public String pendingTitle;

    public ViewGroup llHomeVideos;
    public TextView mediaNameText;
    public TextView mediaDescText;
    public TextView trailerText;
    public MaxHeightNestedScrollView nestedScroll;

    /**
     * Block descriptors from the blocks request. errorCallback.onStart resets it to an empty list
     * before each such request, so blocks from an earlier load are not reused.
     */
    public ArrayList<Category2> sections;
    /**
     * The section whose request is in flight. sectionCallback.onResult parses into it, which works
     * because loadNextSection picks no other section until that callback continues the chain.
     */
    public Category2 currentSection;
    /**
     * Position in sections that loadNextSection examines next; loadHome resets it to 0.
     */
    public int sectionIndex = 0;
    /**
     * Paging spinner shown while sections load; refreshAdapter hides it.
     */
    public FrameLayout progressLayout;
    public ApiRequestTask.TaskCallback homeCallback, errorCallback, sectionCallback;
    /**
     * The single current request. Every place that starts a request cancels this task if it still
     * reports RUNNING, then replaces it.
     */
    public AsyncTask<Void, Void, Integer> loadTask;

    /**
     * Builds the three callbacks up front. They touch views and activity only when invoked, so
     * onCreate and onCreateView must set those fields before loadHome runs.
     */
    public HomeFragment() {
        new Handler();
        // Callback of the banner request that loadHome starts.
        homeCallback = new ApiRequestTask.TaskCallback() {
            @Override
            public void onStart() {
                llParent.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                llParent.setVisibility(View.VISIBLE);
                ViewPager vpPager = viewPager;

                if (fetchedItems != null && fetchedItems.size() > 0) {
                    // The list is reversed and then opened on its last page, so the first item of
                    // the response is the page shown, with the others to its left. For example,
                    // [a, b, c] becomes [c, b, a], and page 2 shows a.
                    Collections.reverse(fetchedItems);
                    vpPager.setVisibility(View.VISIBLE);
                    BannerPagerAdapter adapterHomeBanner = new BannerPagerAdapter(activity, fetchedItems, "", new MediaItemLauncher(HomeFragment.this));
                    vpPager.setAdapter(adapterHomeBanner);

                    vpPager.setCurrentItem(fetchedItems.size() - 1);
                    bindHeader(fetchedItems.get(fetchedItems.size() - 1));
                    // Draws one dot per banner in tabContainer, with the page just selected
                    // marked.
                    app.dialog.AppUtils.addTabDots(activity, tabContainer, fetchedItems.size(), vpPager.getCurrentItem(), (int) activity.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size), R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
                } else {
                    vpPager.setVisibility(View.GONE);
                }

                String.valueOf(activity.adController);
                int devMode = AppUtils.DEV_MODE;
                if (activity.adController != null) {
                    apiKey = activity.adController.token;
                    String.valueOf(apiKey);
                }
                String url = "https://admin.mangomolo.com/analytics/index.php/endpoint/issues_blocks/list_blocks?key=YOUR_API_KEY&user_id=YOUR_USER_ID&X-API-KEY=" + apiKey;
                // Cancels the banner task if it still reports RUNNING, before the blocks task
                // takes its place in loadTask.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
                    loadTask.cancel(true);

                // errorCallback handles this request: it parses the block list and, on success,
                // starts loadNextSection.
                loadTask = new ApiRequestTask(activity, 11011, url, null, errorCallback);
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onError(String error) {
                // A failed banner request shows the same error view, whose retry starts over.
                errorCallback.onError(error);
            }

            @Override
            public RequestBody getRequestBody() {
                return null;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onResult(String result) {
                // Stores the parsed banners in fetchedItems, which onSuccess then reads.
                fetchedItems = CatalogParser.parseItems2(result, "");
                int cpsz = fetchedItems.size();
                int devMode = AppUtils.DEV_MODE;
            }
        };
        // Callback of the blocks request: onStart clears sections, onResult parses them, and
        // onSuccess walks them with loadNextSection.
        errorCallback = new ApiRequestTask.TaskCallback() {
            @Override
            public void onStart() {
                activity.progressBar.setVisibility(View.GONE);
                // Swaps the full-page progress bar for the paging spinner, since the banner header
                // is already visible.
                progressLayout.setVisibility(View.VISIBLE);
                sections = new ArrayList<>();
            }

            @Override
            public void onSuccess() {
                loadNextSection();
            }

            @Override
            public void onError(String error) {
                llParent.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.messageText.setText(error);
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHome();
                    }
                });
            }

            @Override
            public RequestBody getRequestBody() {
                return null;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onResult(String result) {
                sections = CatalogParser.parseCategories2(result);
            }
        };
        // Callback of each section request. onSuccess and onError both call loadNextSection, so a
        // failing section is skipped and the chain still reaches its end.
        sectionCallback = new ApiRequestTask.TaskCallback() {
            @Override
            public void onStart() {
                activity.progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                loadNextSection();
            }

            @Override
            public void onError(String error) {
                // A failed section is never added to items; the list is refreshed before the walk
                // moves on.
                refreshAdapter();
                loadNextSection();
            }

            @Override
            public RequestBody getRequestBody() {
                return null;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onResult(String result) {
                // Picks a parser by currentSection.type. Any type not listed, or a parse that
                // yields nothing, leaves sectionItems null or empty, so the section is not added.
                if (currentSection != null) {
                    List<ContentItem> sectionItems = null;
                    if (currentSection.type.equals("continue_reading")) {
                        sectionItems = CatalogParser.parseItems2(result, "continue");
                    } else if (currentSection.type.equals("bookmarks")) {
                        sectionItems = CatalogParser.parsePrograms(result);
                    } else if (currentSection.type.equals("latest") || currentSection.type.equals("coming_soon_banner") || currentSection.type.equals("most_read")) {
                        sectionItems = CatalogParser.parseItems2(result, "");
                    } else if (currentSection.type.equals("categories")) {
                        // Category lists are copied into a new ArrayList of ContentItem;
                        // custom_categories uses the same parser.
                        sectionItems = new ArrayList<>(CatalogParser.parseCategories(result));
                    } else if (currentSection.type.equals("custom_categories")) {
                        sectionItems = new ArrayList<>(CatalogParser.parseCategories(result));
                    }

                    if (sectionItems != null && sectionItems.size() > 0) {
                        currentSection.contentItems = sectionItems;
                        // Like the items a section brings inline, each one keeps its block's type.
                        for (ContentItem sectionItem : sectionItems) {
                            if (sectionItem instanceof MediaItem) ((MediaItem) sectionItem).setCategoryType(currentSection.type);
                        }
                        // Sections are appended in request order. The adapter picks this one up on
                        // the next refreshAdapter, which every path through loadNextSection
                        // eventually reaches.
                        items.add(currentSection);
                    }
                }
            }
        };
    }

    /**
     * Starts a full reload: it empties items, rewinds sectionIndex, rebuilds the adapter on the
     * empty list and requests up to ten home banners with homeCallback. It is called from
     * onCreateView and from the error view's retry.
     */
    public final void loadHome() {
        int devMode = AppUtils.DEV_MODE;
        activity.progressBar.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        sectionIndex = 0;
        // showSections makes llParent visible, so the next line hides it again until the banner
        // request succeeds.
        showSections(items);
        llParent.setVisibility(View.GONE);

        AppUtils.isTablet(activity);

        // Cancels a task still running from an earlier load, such as a section request, so it does
        // not keep running beside the new chain.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
        String url = "https://admin.mangomolo.com/analytics/index.php/endpoint/mango_publisher/custom_issues_lists?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=home_banners&need_playback=yes&p=1&limit=10&need_video_data=no";

        loadTask = new ApiRequestTask(activity, 11011, url, null, homeCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Hides the paging spinner and points the adapter at the current items list. The adapter steps
     * are skipped until showSections has created it.
     */
    public final void refreshAdapter() {
        progressLayout.setVisibility(View.GONE);
        if (sectionAdapter != null) {
            sectionAdapter.items = items;
            int size = items.size();
            sectionAdapter.notifyItemRangeChanged(size, 1);
        }
    }

    /**
     * Acts only on tablets. It picks the landscape or portrait background and sizes llHomeVideos
     * to a 1440:618 ratio of the screen width; phones are left unchanged.
     */
    public final void adjustForOrientation(Configuration newConfig) {
        boolean isTablet = AppUtils.isTablet(activity);

        if (isTablet) {
            if (AppUtils.isTablet(activity)) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    backgroundImage.setImageResource(R.drawable.home_bg_tablet);
                } else {
                    backgroundImage.setImageResource(R.drawable.home_bg_tablet2);
                }
            }

            // Integer math truncates: a screen 2048 pixels wide gives 2048 * 618 / 1440 = 878.
            int height = (AppUtils.getScreenWidth(activity) * 618) / 1440;

            llHomeVideos.getLayoutParams().height = height;
        }
    }

    /**
     * Walks sections from sectionIndex until it finds one that needs a request, starts that
     * request and returns. Example with [A inline with 2 items, B with an endpoint, C with
     * neither]: A is added and the method recurses to B. It starts B's request, leaves
     * sectionIndex at 2 and returns. B's callback calls back in, C is skipped, sectionIndex
     * reaches 3 and the final refreshAdapter hides the spinner.
     */
    public final void loadNextSection() {
        int devMode = AppUtils.DEV_MODE;
        // A null sections list also counts as exhausted and ends the chain with a refresh.
        boolean available = sections != null && sectionIndex < sections.size();
        if (available) {
            currentSection = sections.get(sectionIndex);
            // A section whose items arrive inline needs no request. It is shown only when that
            // list is non-empty, and in either case the walk moves on.
            if (currentSection.contentItems != null) {
                if (currentSection.contentItems.size() > 0)
                    items.add(currentSection);

                refreshAdapter();
            } else if (!TextUtils.isEmpty(currentSection.endpoint) && !currentSection.endpoint.equals("null")) {
                refreshAdapter();
                // Every section request asks for page 1 with at most 12 items, appended to the
                // section's endpoint path.
                String endpoint = "&p=1&limit=" + 12;
                currentSection.type.equals("most_in_country");
                currentSection.type.equals("resume_watching");
                String url = "https://admin.mangomolo.com/analytics/index.php/" + currentSection.endpoint + endpoint;
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
                    loadTask.cancel(true);
                loadTask = new ApiRequestTask(activity, 11011, url, null, sectionCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Incremented only after the request starts. currentSection stays on this section
                // while sectionCallback handles the response, and the next call resumes at the
                // following entry.
                sectionIndex++;
                return;
            }
            // Reached for inline sections and sections without a usable endpoint; each such
            // section in a row adds one level of recursion.
            sectionIndex++;
            loadNextSection();
        } else {
            refreshAdapter();
        }
    }

    /**
     * Creates a new HomeSectionAdapter2 over the given list and attaches it with a vertical
     * LinearLayoutManager. A null list only hides the progress bar.
     */
    public final void showSections(List<ContentItem> items) {
        activity.progressBar.setVisibility(View.GONE);
        if (items != null) {
            llParent.setVisibility(View.VISIBLE);
            sectionAdapter = new HomeSectionAdapter2(activity, items, false, new HomeSectionAdapter2.ItemClickListener() {
                @Override
                public void onItemClick(HomeSectionAdapter2.GridViewHolder gridHolder, RecyclerView.ViewHolder model, int sectionPosition, int itemPosition, ContentItem item) {
                    // A media item from a continue_reading section opens straight into screen 34
                    // when a cache file named after its title exists. Every other click, or one
                    // with no cached file, goes to openContentItem.
                    if (item instanceof MediaItem) {
                        MediaItem gallery = (MediaItem) item;
                        if (!TextUtils.isEmpty(gallery.sectionType) && gallery.sectionType.equals("continue_reading")) {
                            String subTitle = gallery.title;
                            String.valueOf(subTitle);
                            int devMode = AppUtils.DEV_MODE;
                            if (!TextUtils.isEmpty(subTitle)) {
                                // The cache file name is the title with spaces turned into
                                // underscores, so "Spring Issue 2" becomes "Spring_Issue_2". The
                                // same name is passed under is_radio.
                                subTitle = subTitle.replace(" ", "_");
                                File file = new File(activity.getCacheDir(), subTitle);
                                String.valueOf(file.exists());
                                if (file.exists()) {
                                    Intent intent = new Intent(activity, MainActivityEMAG.class);
                                    intent.putExtra("req_frag", 34);
                                    intent.putExtra("media_id", gallery.id);
                                    intent.putExtra("is_radio", subTitle);
                                    String.valueOf(lastMedia);
                                    String emagName = null;
                                    // When the clicked id matches lastMedia, the stored object is
                                    // sent rather than the list's copy; lastMedia.id must be
                                    // non-null for this check.
                                    if (lastMedia != null && lastMedia.id.equals(gallery.id)) {
                                        intent.putExtra("parcebleModel", lastMedia);
                                        emagName = lastMedia.issuePage;
                                    } else {
                                        intent.putExtra("parcebleModel", gallery);
                                        emagName = gallery.issuePage;
                                    }

                                    intent.putExtra("theme_color", emagName);
                                    // Stored only after the intent is built, so the next click on
                                    // this id sends this object.
                                    lastMedia = gallery;
                                    activity.startActivity(intent);
                                    return;
                                }
                            }
                        }
                    }

                    app.dialog.AppUtils.openContentItem(activity, item, activity.requestedFragment);
                }
            });
            recyclerMain.setLayoutManager(new LinearLayoutManager(activity));
            recyclerMain.setAdapter(sectionAdapter);
            sectionAdapter.hostListener = new HomeSectionAdapter2.HostCallback() {
            };
        }
    }

    /**
     * Fills the header from a Gallery banner; other ContentItem kinds leave it untouched. The name
     * shows only on tablets, the trailer label only when a preview video URL exists, and the
     * scroll area only on tablets.
     */
    public final void bindHeader(ContentItem item) {
        if (item instanceof Gallery) {
            Gallery gallery = (Gallery) item;
            String emagImageUrl = gallery.emagImageUrl;
            String emagName = gallery.emagName;
            String emagPreviewVideoUrl = gallery.emagPreviewVideoUrl;

            if (!TextUtils.isEmpty(emagName)) {
                if (AppUtils.isTablet(activity))
                    mediaNameText.setVisibility(View.VISIBLE);
                else
                    mediaNameText.setVisibility(View.GONE);
                emagName = emagName.trim();
                mediaNameText.setText(emagName);
            } else {
                mediaNameText.setVisibility(View.GONE);
            }

            String emagDescription = null;
            if (!TextUtils.isEmpty(emagDescription)) {
                if (AppUtils.isTablet(activity))
                    mediaNameText.setVisibility(View.VISIBLE);
                else
                    mediaNameText.setVisibility(View.GONE);
                emagDescription = emagDescription.trim();
            } else {
                mediaDescText.setVisibility(View.GONE);
            }

            boolean hasPreviewVideo = !TextUtils.isEmpty(emagPreviewVideoUrl);

            if (hasPreviewVideo) {
                trailerText.setVisibility(View.VISIBLE);
            } else {
                trailerText.setVisibility(View.GONE);
            }

            if (AppUtils.isTablet(activity))
                nestedScroll.setVisibility(View.VISIBLE);
            else
                nestedScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the host to MainActivityEMAG, so the fragment must be attached to that activity or the
     * cast throws ClassCastException. The callbacks and loadHome all use this field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String mParam1 = arguments.getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home_emag, container, false);
        recyclerMain = v.findViewById(R.id.recycler_main);
        llParent = v.findViewById(R.id.ll_parent);
        viewPager = v.findViewById(R.id.viewPager);
        tabLayout = v.findViewById(R.id.tabLayout);

        llHomeVideos = v.findViewById(R.id.ll_home_videos);
        mediaNameText = v.findViewById(R.id.media_name);
        mediaDescText = v.findViewById(R.id.media_description);
        trailerText = v.findViewById(R.id.tv_trailer);
        nestedScroll = v.findViewById(R.id.nested_scroll);

        FrameLayout flPortrait = v.findViewById(R.id.fl_portrait);
        FrameLayout flLandscape = v.findViewById(R.id.fl_landscape);

        progressLayout = v.findViewById(R.id.fl_paging_progress);
        // Passing true makes the tabs follow adapter changes, which matters because homeCallback
        // sets the banner adapter later.
        tabLayout.setupWithViewPager(viewPager, true);

        backgroundImage = v.findViewById(R.id.image_main_background);
        tabContainer = v.findViewById(R.id.ll_tab);
        bottomArcLayout = v.findViewById(R.id.bottom_arc_layout);
        advText = v.findViewById(R.id.tv_adv_with_us);
        privacyText = v.findViewById(R.id.tv_privacy_policy);
        termsText = v.findViewById(R.id.tv_terms_condition);
        aboutText = v.findViewById(R.id.tv_about_us);
        instaButton = v.findViewById(R.id.btn_insta);
        twitterButton = v.findViewById(R.id.btn_twitter);
        facebookButton = v.findViewById(R.id.btn_facebook);
        youtubeButton = v.findViewById(R.id.btn_youtube);

        advText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);

        bottomArcLayout.setVisibility(View.GONE);

        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));

        // MediaItemClickListener, with this fragment as its host, handles clicks on the trailer
        // label.
        trailerText.setOnClickListener(new MediaItemClickListener(this));

        // On phones the pager spans the screen width at a 2520:1080 ratio. A 1080-pixel width
        // gives 1080 * 1080 / 2520 = 462 after truncation; tablets keep the layout's size.
        if (!AppUtils.isTablet(activity)) {

            int screenWidth = AppUtils.getScreenWidth(activity);

            viewPager.getLayoutParams().width = screenWidth;
            viewPager.getLayoutParams().height = screenWidth * 1080 / 2520;
        }

        adjustForOrientation(activity.getResources().getConfiguration());

        // Takes the current user session from the shared client before the first load.
        navState = AppClientHolder.getInstance().getClient().getUserSession();
        loadHome();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        int devMode = AppUtils.DEV_MODE;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume, marks home as the selected main menu, then syncs the tablet menu or the
        // phone top bar and colors both bars.
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(activity.getString(R.string.bottom_bar_home_emag));

        if (AppUtils.isTablet(activity))
            activity.tabletMoreMenuView.updateSelectedState();
        if (!AppUtils.isTablet(activity)) {
            activity.pageTopView.setVisibility(View.VISIBLE);
        }
        activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
    }

    @Override
    public void onClick(View v) {
        int devMode = AppUtils.DEV_MODE;
        int targetFragment = -1;
        String mediaId = null;

        if (v.getId() == R.id.tv_adv_with_us) {
            mediaId = activity.getString(R.string.menu_contact_us);
            targetFragment = 14;
        } else if (v.getId() == R.id.tv_about_us) {
            mediaId = activity.getString(R.string.menu_about_us);
            targetFragment = 15;
        } else if (v.getId() == R.id.tv_privacy_policy) {
            mediaId = activity.getString(R.string.menu_privacy_policy);
            targetFragment = 15;
        } else if (v.getId() == R.id.tv_terms_condition) {
            mediaId = activity.getString(R.string.menu_terms_condition);
            targetFragment = 15;
        } else if (v.getId() == R.id.btn_insta) {
            String action = "https://www.instagram.com/example_account/";
            String packageName = "com.instagram.android";

            // the app could not open the link: show it in fragment 13
            if (!app.dialog.AppUtils.openUriInPackage(activity, packageName, action)) {
                mediaId = action;
                targetFragment = 13;
            }

        } else if (v.getId() == R.id.btn_twitter) {
            String action = "https://twitter.com/example_account";
            String packageName = "com.twitter.android";

            if (!app.dialog.AppUtils.openUriInPackage(activity, packageName, action)) {
                mediaId = action;
                targetFragment = 13;
            }

        } else if (v.getId() == R.id.btn_facebook) {
            String action = "https://www.facebook.com/example_account/";
            String packageName = "com.facebook.katana";

            // The app gets the URL converted by getFacebookUrl, but the screen-13 fallback gets
            // the plain page URL.
            String url = app.dialog.AppUtils.getFacebookUrl(activity, action);
            String.valueOf(url);

            if (!app.dialog.AppUtils.openUriInPackage(activity, packageName, url)) {
                mediaId = action;
                targetFragment = 13;
            }

        } else if (v.getId() == R.id.btn_youtube) {
            // This branch opens a VIEW intent directly with no fallback screen, so targetFragment
            // stays -1.
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
            startActivity(viewIntent);
        }

        // -1 means an outside app already handled the click or no branch matched.
        if (targetFragment != -1) {
            Intent intent = new Intent(activity, MainActivityEMAG.class);
            intent.putExtra("req_frag", targetFragment);
            intent.putExtra("media_id", mediaId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String.valueOf(newConfig);
        int devMode = AppUtils.DEV_MODE;

        // Only tablets rebuild: the adapter is recreated over the same items list, and the
        // background and header height are recomputed for the new orientation.
        if (AppUtils.isTablet(activity)) {
            showSections(items);
            adjustForOrientation(newConfig);
        }
    }
}
