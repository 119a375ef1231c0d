/*
 * Loads a magazine page from a fixed URL with CachedFetchTask and shows its HTML description, a
 * swipeable gallery of image URLs with dot indicators, and an icon that opens the store listing.
 * loadMagazine starts the request and keeps the task in loadTask. onPause cancels that task if it
 * is running, and onResume starts a new load if it was cancelled. requestCallback parses the
 * response into descriptionText and galleryUrls, and showContent then builds the pager from them.
 * On phones the pager is sized once in onCreateView. On tablets, updateLayout resizes it, swaps
 * the orientation background and redraws the dots on each configuration change.
 */
package app.ui.screens;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;
import app.home.cards.BannerPagerAdapter;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineFragment extends androidx.fragment.app.Fragment {

    public ViewPager pager;
    public MainActivityOTT activity;
    public TabLayout tabLayout = null;
    public TextView titleText = null;
    public ImageView playStoreIcon = null;
    public ViewGroup contentView;
    public static final int DEFAULT_INDEX = 0;
    /**
     * The pager index to reopen. -1 means none is set, and in that case showContent opens the last
     * gallery item.
     */
    public int selectedPage = -1;
    public LinearLayout tabDotLayout;
    /**
     * Filled by onDataReceived and null until the first response is parsed; updateLayout checks
     * for null before drawing dots.
     */
    public List<String> galleryUrls;
    public ImageView backgroundImage;
    /**
     * Holds the last task started by loadMagazine, so the lifecycle methods can cancel it or start
     * a new load.
     */
    public AsyncTask<Void, Void, Integer> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(ae.admedia.majid.emag.R.layout.fragment_magazine,
                container, false);
        contentView = (ViewGroup) rootView.findViewById(ae.admedia.majid.emag.R.id.ll_parent);
        pager = (ViewPager) rootView.findViewById(ae.admedia.majid.emag.R.id.viewPager);
        tabLayout = (TabLayout) rootView.findViewById(ae.admedia.majid.emag.R.id.tabLayout);
        titleText =  (TextView) rootView.findViewById(ae.admedia.majid.emag.R.id.text_magazine);
        playStoreIcon = (ImageView) rootView.findViewById(ae.admedia.majid.emag.R.id.image_play_store_icon);
        backgroundImage = (ImageView) rootView.findViewById(ae.admedia.majid.emag.R.id.image_main_background);
        tabDotLayout = (LinearLayout) rootView.findViewById(ae.admedia.majid.emag.R.id.ll_tab);

        // With autoRefresh set to true, the TabLayout rebuilds its tabs whenever the pager's
        // adapter changes, so setting the adapter later in showContent updates the tabs.
        tabLayout.setupWithViewPager(pager, true);
        pager.addOnPageChangeListener(new TabDotsPageListener(this));

        // Phones get a 3:2 pager sized from the screen width. For example, a width of 1080 gives
        // 1080 * 800 / 1200 = 720 high. The result is exact for widths that are multiples of 3;
        // other widths round down.
        if (!AppUtils.isTablet(activity)) {
            int parentWidth = AppUtils.getScreenWidth(activity);
            pager.getLayoutParams().width = parentWidth;
            pager.getLayoutParams().height = parentWidth * 800 / 1200;
        }

        // The store icon opens the magazine app or its store page through OpenPlayStoreListener.
        playStoreIcon.setOnClickListener(new OpenPlayStoreListener(this));

        // Does nothing on phones. On tablets it sizes the pager and picks the background for the
        // current orientation.
        updateLayout(activity.getResources().getConfiguration());

        // Every newly created view starts a fresh request.
        loadMagazine();
        return rootView;
    }

    @Override
    public void onPause() {
        // A running request is stopped when the fragment pauses. onResume then sees isCancelled
        // and starts the load again.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled in onPause is started again here.
        if (loadTask != null && loadTask.isCancelled()) {
            loadMagazine();
        }
        // On phones the bottom bar's more button is marked as selected; tablets leave the bar's
        // selection alone.
        if(!AppUtils.isTablet(activity))
            activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
        // The shared bars switch to the pink theme colour every time this screen is resumed.
        activity.pageTopView.setTopBarBackgroundColor(ae.admedia.majid.emag.R.color.color_theme_pink);
        activity.pageBottomView.setBottomBarBackgroundColor(ae.admedia.majid.emag.R.color.color_theme_pink);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Phones keep the size set in onCreateView; only tablets recompute the layout on rotation.
        if (AppUtils.isTablet(activity)) {
            updateLayout(newConfig);
        }
    }

    public final void loadMagazine() {
        String baseUrl =
                "https://publisher.example/api/magazine";

        // A running earlier task is asked to stop, so that only the newest task is held in
        // loadTask.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // execute() returns the same task, so loadTask refers to the request now in flight.
        loadTask = new CachedFetchTask(activity, 11011, baseUrl, null, requestCallback).execute();
    }

    public CachedFetchTask.FetchCallback requestCallback = new CachedFetchTask.FetchCallback() {
        // Kept across loads, so a response without a description leaves the previous text in
        // place.
        String descriptionText = "";
        @Override
        public void showLoading() {
            // Hides the content and any earlier error while the activity's shared progress bar is
            // shown.
            contentView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {
            contentView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);

            // The description is HTML, so tags in it become formatting in the title.
            titleText.setText(Html.fromHtml(descriptionText));
            playStoreIcon.setImageResource(ae.admedia.majid.emag.R.drawable.ic_google_play_svg);

            ViewPager viewPager = pager;
            List<String> thumbnailUrls = galleryUrls;

            // When there are no gallery URLs the pager is hidden and the dots are not redrawn.
            if (thumbnailUrls != null && thumbnailUrls.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                viewPager.setAdapter(new BannerPagerAdapter(activity,
                        thumbnailUrls, "",
                        new PagerDialogOpener(MagazineFragment.this, thumbnailUrls)));

                // Without a saved page, the last list item opens. onDataReceived reverses the
                // array, so this is the response's first entry: a gallery [a, b, c] becomes [c, b,
                // a], and index 2 shows a.
                int itemIndex = selectedPage == -1 ? thumbnailUrls.size() - 1 : selectedPage;
                viewPager.setCurrentItem(itemIndex);

                // One dot is drawn per URL with the current page marked, using the normal and
                // selected sizes and drawables.
                AppHelper.setupTabDots(activity, tabDotLayout,
                        galleryUrls.size(), viewPager.getCurrentItem(),
                        (int) activity.getResources()
                                .getDimension(ae.admedia.majid.emag.R.dimen.pager_custom_tab_dot_size),
                        (int) activity.getResources()
                                .getDimension(ae.admedia.majid.emag.R.dimen.pager_custom_tab_dot_size_selected),
                        ae.admedia.majid.emag.R.drawable.tab_dot_custom,
                        ae.admedia.majid.emag.R.drawable.selected_tab_three);
            } else {
                viewPager.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDataReceived(String response) {
            // A new list is made on every response, so a repeated load replaces the gallery
            // instead of adding to it.
            galleryUrls = new ArrayList<>();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.has("description")) {
                    descriptionText = jsonResponse.getString("description");
                }

                if (jsonResponse.has("gallery")) {
                    Object object = jsonResponse.get("gallery");
                    // A gallery value that is not an array is ignored, and the list stays empty.
                    if (object instanceof JSONArray) {
                        JSONArray galleryArray = jsonResponse.getJSONArray("gallery");
                        // Newest entries come last in the response; list them first.
                        for (int index = galleryArray.length() - 1; index >= 0; index--) {
                            galleryUrls.add(galleryArray.getString(index));
                        }
                    }
                }

                if (jsonResponse.has("google_play_store")) {
                    Object object = jsonResponse.get("google_play_store");
                    if (object instanceof JSONObject) {
                        JSONObject googlePlayStore = jsonResponse.getJSONObject("google_play_store");
                        if (googlePlayStore.has("link")) {
                            String link = googlePlayStore.getString("link");
                        }
                        if (googlePlayStore.has("icon")) {
                            String icon = googlePlayStore.getString("icon");
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is only logged. Whatever was parsed before it stays, so the
                // gallery may be partial.
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String errorMessage) {
            // Shows the activity's error view with the given message. Its retry button calls
            // loadMagazine again, which replaces loadTask with a new task.
            contentView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);

            activity.errorView.messageText.setText(errorMessage);
            activity.errorView.retryButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMagazine();
                        }
                    }
            );
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Both hooks return null, so this screen adds no headers and no body of its own.
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }
    };

    public final void updateLayout(Configuration configuration) {
        // Phones return here; the rest of the method runs on tablets only.
        if (!AppUtils.isTablet(activity)) {
            return;
        }

        if (AppUtils.isTablet(activity)) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // landscape background drawable
                backgroundImage.setImageResource(2131231897);
            } else {
                // portrait background drawable
                backgroundImage.setImageResource(2131231898);
            }
        }

        int orientation = configuration.orientation;
        int screenWidth = AppUtils.getScreenWidth(activity);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.width = screenWidth;
        // Uses the same 3:2 ratio as on phones, recomputed because the screen width changes with
        // orientation. For example, a width of 1920 gives a height of 1280.
        params.height = screenWidth * 800 / 1200;

        // Restores the saved page after the resize. If selectedPage is -1, the pager keeps
        // whatever page it is on.
        if (pager != null && selectedPage != -1) {
            pager.setCurrentItem(selectedPage);
        }

        // Dots are redrawn only after a response has been parsed, because galleryUrls is null
        // before that.
        if (galleryUrls != null) {
            AppHelper.setupTabDots(activity, tabDotLayout, galleryUrls.size(),
                    pager.getCurrentItem(),
                    (int) activity.getResources()
                            .getDimension(ae.admedia.majid.emag.R.dimen.pager_custom_tab_dot_size),
                    (int) activity.getResources()
                            .getDimension(ae.admedia.majid.emag.R.dimen.pager_custom_tab_dot_size_selected),
                    ae.admedia.majid.emag.R.drawable.tab_dot_custom,
                    ae.admedia.majid.emag.R.drawable.selected_tab_three);
        }
    }

}
