/*
 * Lists the content linked to one character, whose id and name come from the "param1" and "param2"
 * arguments. loadCharacter builds a query URL and runs CachedFetchTask. The callback parses the
 * response into charactersByShow off the UI thread, and showResults then fills the RecyclerView
 * with a CategoryAdapter2 or shows a no-result message. Failures show the activity's error view
 * with a retry button that calls loadCharacter again, and a fetch cancelled in onPause is
 * restarted in onResume.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils;
import app.catalog.parser.CatalogParser;
import app.model.ContentItem;
import app.home.cards.CategoryAdapter2;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;

import com.my.tv.ott.MainActivityOTT;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CharacterDetailFragment extends androidx.fragment.app.Fragment {

    public static final int DEFAULT_ID = 0;

    public String characterId;
    public String characterName;
    public MainActivityOTT mainActivity;
    public AsyncTask<Void, Void, Integer> loadTask;

    public RecyclerView recyclerView;
    /**
     * Replaced by the parser's result on each load; onConfigurationChanged reuses it to rebuild
     * the list without a new request.
     */
    public HashMap<String, List<ContentItem>> charactersByShow;
    public TextView characterTitle;
    public ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivityOTT) getActivity();

        if (getArguments() != null) {
            characterId = getArguments().getString("param1");
            characterName = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_character_detail, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_main);
        LinearLayout parentLayout = rootView.findViewById(R.id.ll_parent);
        characterTitle = rootView.findViewById(R.id.text_character);

        backgroundImage = rootView.findViewById(R.id.image_main_background);
        Configuration configuration = mainActivity.getResources().getConfiguration();

        updateBackground(configuration);

        mainActivity.pageTopView.showBackButton();

        charactersByShow = new LinkedHashMap<>();
        characterTitle.setText(characterName);

        loadCharacter();

        return rootView;
    }



    public final void loadCharacter() {

        // characterId is appended as given after "id=". Because the URL contains
        // "limit_videos=1000", CachedFetchTask never stores this response, though a fresh stored
        // entry for the same URL would still be read.
        StringBuilder url = new StringBuilder("https://admin.videoplatform.example/analytics/index.php/nand?key=YOUR_API_KEY&user_id=YOUR_USER_ID&scope=admc&action=majid_character&id=");
        url.append(characterId);
        url.append("&page_videos=1");
        url.append("&limit_videos=1000");
        url.append("&need_videos=yes");
        url.append("&need_shows=yes");
        url.append("&need_fillers=yes");
        url.append("&need_movies=yes");
        url.append("&need_songs=yes");
        url.append("&need_details=yes");
        url.append("&need_count=yes");


        String.valueOf(url);

        // A load still running is cancelled, so only the new task's onPostExecute updates the
        // views.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new CachedFetchTask(mainActivity, 11011, url.toString(), null, loadCallback).execute();

    }

    /**
     * Field initializers run at construction, so this callback exists before onCreateView first
     * calls loadCharacter.
     */
    public CachedFetchTask.FetchCallback loadCallback = new CachedFetchTask.FetchCallback() {

        @Override
        public void showLoading() {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onDataReceived(final String jsonString) {

            // Runs on the background thread, so only the field is set here; views change later in
            // showContent.
            charactersByShow = CatalogParser.parseCategories(mainActivity, jsonString);

        }

        @Override
        public void showContent() {
            // Reached after a cache hit or a successful response; a parsed map that is null or
            // empty is shown as the no-result state, not as an error.
            showResults(charactersByShow);

        }

        @Override
        public void showError(String error) {
            recyclerView.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(error);
            mainActivity.errorView.retryButton.setVisibility(View.VISIBLE);
            // The retry button reruns the whole load, including the cancel-before-start check.
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadCharacter();
                }
            });
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        String screenName = "Kidsmag - " + characterName;
        AppHelper.logScreenView(mainActivity, getClass().getSimpleName(), screenName);

        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.characterButton);
        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);

        // Only a task cancelled in onPause triggers a reload; a finished or failed task is left as
        // it is.
        if (loadTask != null && loadTask.isCancelled()) {
            loadCharacter();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String.valueOf(newConfig);
        // Only tablets react: the list is rebuilt with a new adapter and the background is swapped
        // for the new orientation.
        if (AppUtils.isTablet(mainActivity)) {
            if (charactersByShow != null && charactersByShow.size() > 0) {
                showResults(charactersByShow);
            }
            updateBackground(newConfig);
        }
    }

    public final void showResults(HashMap<String, List<ContentItem>> categoryItemList) {
        mainActivity.progressBar.setVisibility(View.GONE);
        if (categoryItemList != null && categoryItemList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            CategoryAdapter2 adapter = new CategoryAdapter2(mainActivity, categoryItemList, true, new CategoryAdapter2.CategoryClickListener() {
                @Override
                public void onItemClick(CategoryAdapter2.CategoryViewHolder itemHolder, RecyclerView.ViewHolder viewholder, int categoryIndex, int itemIndex, ContentItem item) {
                    // Tapping any item opens it through AppHelper.openContent with the activity's
                    // requestedFragment.
                    AppHelper.openContent(mainActivity, item, mainActivity.requestedFragment);
                }
            });

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mainActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(mainActivity.getString(R.string.str_no_result));
            // Unlike showError, this state hides the retry button.
            mainActivity.errorView.retryButton.setVisibility(View.GONE);

        }
    }

    /**
     * Phones keep the layout's own background; tablets get the landscape or portrait image.
     */
    public void updateBackground(Configuration newConfig) {

        if (AppUtils.isTablet(mainActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(R.drawable.subscribe_landscape);
            } else {
                backgroundImage.setImageResource(R.drawable.subscribe_portrait);
            }
        }

    }
}
