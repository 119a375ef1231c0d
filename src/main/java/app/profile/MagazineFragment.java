/*
 * Shows a magazine page with an HTML description, a store icon and an image gallery, and keeps a
 * portrait layout and a landscape layout that both get filled. onCreateView binds both layouts,
 * sizes the portrait pager and calls loadMagazine. loadMagazine runs an ApiRequestTask whose
 * callback parses the JSON in onResult into galleryUrls, playStoreLink and its own description and
 * icon fields, then binds them in onSuccess. dataLoaded, set by that callback, decides whether
 * updateLayout may swap layouts on a tablet rotation. A request still running at onPause is
 * cancelled and started again in onResume.
 */
package app.profile;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.emag.MainActivityEMAG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ae.admedia.majid.emag.R;
import app.adapters.MagazinePagerAdapter;
import app.dialog.ApiRequestTask;
import app.parser.AppUtils;

public class MagazineFragment extends Fragment {

    public MainActivityEMAG activity;
    /**
     * Holds the last started request, so loadMagazine and onPause can cancel it while it runs and
     * onResume can tell that it was cancelled.
     */
    public AsyncTask<Void,Void,Integer> loadTask;

    public ViewPager viewPager,landscapeViewPager;
    public TabLayout tabLayout,landscapeTabLayout;
    public TextView titleText,landscapeTitleText;
    public ImageView playStoreIcon,landscapePlayStoreIcon;
    public ImageView backgroundImage;

    public ViewGroup parentLayout,landscapeLayout;

    /**
     * Null until the first onResult. setupGallery hides a pager for null or empty input, so any
     * updateLayout call before data arrives hides the portrait pager on tablets.
     */
    public List<String> galleryUrls;
    /**
     * Filled from google_play_store.link in the response and left as it was when that key is
     * missing.
     */
    public String playStoreLink = "";
    /**
     * Set false in onStart and true in onSuccess. updateLayout swaps the portrait and landscape
     * layouts only while it is true.
     */
    public boolean dataLoaded = false;

    public MagazineFragment() {
        //required empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later code reaches the shared progressBar, errorView and bar views through this field,
        // so the host activity has to be a MainActivityEMAG or the cast throws.
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            String sParam1 = getArguments().getString("param1");
            String sParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_magazine_emag, container, false);

        //Bind views
        parentLayout  = view.findViewById(R.id.ll_parent);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        titleText = view.findViewById(R.id.text_magazine);
        playStoreIcon = view.findViewById(R.id.image_play_store_icon);
        backgroundImage = view.findViewById(R.id.image_main_background);
        tabLayout.setupWithViewPager(viewPager, true);

        landscapeLayout  = view.findViewById(R.id.ll_parent_landscape);
        landscapeViewPager = view.findViewById(R.id.viewPager_landscape);
        landscapeTabLayout = view.findViewById(R.id.tabLayout_landscape);
        landscapeTitleText = view.findViewById(R.id.text_magazine_landscape);
        landscapePlayStoreIcon = view.findViewById(R.id.image_play_store_icon_landscape);
        tabLayout.setupWithViewPager(viewPager, true);
        landscapeTabLayout.setupWithViewPager(landscapeViewPager, true);
        // On phones the landscape layout stays hidden and the pager is sized once here, to screen
        // width minus 60dp at a 1200:800 ratio.
        if(!AppUtils.isTablet(activity)){
            landscapeLayout.setVisibility(View.GONE);
            int padding = 60;
            int newWidth = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(padding);
            // The product is divided as int before widening to float, so the height is truncated.
            // For example, a width of 1001 gives 800800/1200 = 667.
            float height = (newWidth*800)/1200;

            viewPager.getLayoutParams().width = newWidth;
            viewPager.getLayoutParams().height = (int) height;
        }

        playStoreIcon.setOnClickListener(new OpenUrlClickListener(this));


        // This runs before the request starts, so tablets get the background that matches the
        // orientation at once, while galleryUrls is still null on first creation.
        updateLayout(activity.getResources().getConfiguration());
        //Request data from API
        loadMagazine();
        return view;
    }

    /**
     * Cancels a request that is still running before starting a new one, so two callbacks never
     * fill the shared fields at the same time. loadCallback handles every stage of the new
     * request.
     */
    public final void loadMagazine(){
        if((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
            loadTask.cancel(true);

        String magazineUrl = "https://publisher.example/api/magazine";
        loadTask = new ApiRequestTask(activity, 11011, magazineUrl, null, loadCallback).execute();
    }

    @Override
    public void onPause() {
        // Only a running task is cancelled. onResume checks isCancelled to decide whether to
        // request again.
        if((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
            loadTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a request that was cancelled, such as one stopped in onPause. A finished
        // request is not repeated.
        if (loadTask != null && loadTask.isCancelled()) {
            loadMagazine();
        }


        // Phones mark the more button in the bottom bar. Both bars get the pink theme on every
        // resume.
        if (!AppUtils.isTablet(activity)) {
            activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);
        }
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_theme_pink);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_theme_pink);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String logMessage = String.valueOf(newConfig);

        // Only tablets react to rotation here. Phones keep the pager size set in onCreateView.
        if (AppUtils.isTablet(activity)) {
            updateLayout(newConfig);
        }
    }

    /**
     * On tablets, picks the background for the orientation and shows the matching layout once data
     * is loaded. In portrait it also resizes the portrait pager, and in every case it rebuilds
     * that pager's gallery. Phones are left unchanged.
     */
    public final void updateLayout(Configuration configuration){
        if (AppUtils.isTablet(activity)) {

            if(AppUtils.isTablet(activity))
                //Update the orientation sensitive images
                backgroundImage.setImageResource((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ? R.drawable.background_two : R.drawable.background_three);

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Before onSuccess has run, the visibility set by onStart stays as it is, so
                // rotating during a load does not reveal an unfilled layout.
                if (dataLoaded) {
                    parentLayout.setVisibility(View.GONE);
                    landscapeLayout.setVisibility(View.VISIBLE);

                }
            } else {
                if (dataLoaded) {
                    parentLayout.setVisibility(View.VISIBLE);
                    landscapeLayout.setVisibility(View.GONE);

                }
                // Example: on a 1280px-wide screen where dpToPx(200) gives 400, the width is 880
                // and the height is 880*800/1200 = 586.
                int padding = 200;
                int newWidth = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(padding);
                float height = (newWidth*800)/1200;
                viewPager.getLayoutParams().width = newWidth;
                viewPager.getLayoutParams().height = (int) height;
            }

            // Only the portrait pager is rebuilt here. The landscape pager keeps the adapter it
            // got in onSuccess.
            setupGallery(viewPager, galleryUrls);

        }

    }

    /**
     * onStart hides the content and shows progress, onResult parses the body, and onSuccess binds
     * it. onError shows the shared error view with a retry that calls loadMagazine again.
     */
    public ApiRequestTask.TaskCallback loadCallback = new ApiRequestTask.TaskCallback() {
        // Kept in the callback object and only overwritten when the key is present, so a later
        // response without description or icon keeps the earlier value.
        private String description = "";
        private String iconUrl = "";
        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
            dataLoaded = false;
        }

        @Override
        public void onSuccess() {
            dataLoaded = true;
            // Mirrors updateLayout: a tablet in landscape shows the landscape layout, and every
            // other case shows the portrait one.
            if(AppUtils.isTablet(activity) && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                parentLayout.setVisibility(View.GONE);
                landscapeLayout.setVisibility(View.VISIBLE);
            }else{
                parentLayout.setVisibility(View.VISIBLE);
                landscapeLayout.setVisibility(View.GONE);
            }
            activity.progressBar.setVisibility(View.GONE);

            // Both titles get the same HTML so that whichever layout is visible shows the
            // description.
            titleText.setText(Html.fromHtml(description));
            landscapeTitleText.setText(Html.fromHtml(description));

            com.bumptech.glide.Glide.with(activity).load(iconUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(playStoreIcon);
            com.bumptech.glide.Glide.with(activity).load(iconUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(landscapePlayStoreIcon);

            // Each pager gets its own reversed copy from setupGallery, and galleryUrls keeps its
            // order.
            setupGallery(viewPager,galleryUrls);
            setupGallery(landscapeViewPager,galleryUrls);

        }

        @Override
        public void onResult(String result) {
            // A fresh list replaces the old one before parsing. A response without a gallery array
            // leaves it empty, and setupGallery then hides both pagers.
            galleryUrls = new ArrayList<>();
            try {
                JSONObject jObj = new JSONObject(result);

                if (jObj.has("description")) {
                    description = jObj.getString("description");
                }

                // A gallery value that is not an array is skipped instead of failing the parse.
                if (jObj.has("gallery") && jObj.get("gallery") instanceof JSONArray) {
                    JSONArray gallery = jObj.getJSONArray("gallery");
                    for (int i = 0; i < gallery.length(); i++) {
                        galleryUrls.add(gallery.getString(i));
                    }
                }

                if(jObj.has("google_play_store") && jObj.get("google_play_store") instanceof JSONObject){
                    JSONObject googlePlayStore = jObj.getJSONObject("google_play_store");
                    if(googlePlayStore.has("link"))
                        playStoreLink = googlePlayStore.getString("link");

                    if(googlePlayStore.has("icon"))
                        iconUrl = googlePlayStore.getString("icon");
                }

            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMessage) {
            parentLayout.setVisibility(View.GONE);

            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(errorMessage);
            // Each error replaces the earlier listener on the shared retry button with one that
            // reloads this fragment.
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMagazine();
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
     * A null or empty list hides the pager. Otherwise the pager gets a reversed copy and opens on
     * its last page, which is the original first item: [a, b, c] becomes [c, b, a], and index 2
     * shows a. The list itself keeps its order, so every call opens on the same image.
     */
    public final void setupGallery(ViewPager pageHolder,List<String> items){
        if(items != null && items.size() > 0) {
            //Reverse a copy of the list and start on its last page
            items = new ArrayList<>(items);
            Collections.reverse(items);
            pageHolder.setVisibility(View.VISIBLE);
            MagazinePagerAdapter galleryAdapter = new MagazinePagerAdapter(activity,items, "", new MagazinePagerAdapter.PagerCallback() {
            });
            pageHolder.setAdapter(galleryAdapter);
            pageHolder.setCurrentItem(items.size()-1);
        }else{
            pageHolder.setVisibility(View.GONE);
        }
    }
}
