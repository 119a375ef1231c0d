/*
 * Lists the content for one character, grouped into sections, from a catalog request keyed by the
 * character id. onCreateView binds the views, shows the passed name and calls loadCharacter, which
 * builds the query and starts an ApiRequestTask. In apiCallback, onResult parses the response into
 * itemsMap with CatalogParser, and onSuccess hands it to showResults. showResults either builds a
 * HomeSectionAdapter or shows the activity's shared error view. onError offers a retry that calls
 * loadCharacter again. onPause and onResume cancel and restart the request, and on tablets a
 * configuration change rebuilds the list and swaps the background.
 */
package app.profile;

import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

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

import app.adapters.HomeSectionAdapter;
import app.dialog.ApiRequestTask;
import app.parser.AppUtils;
import app.parser.CatalogParser;

import com.my.tv.emag.MainActivityEMAG;

import app.model.ContentItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CharacterDetailFragment extends Fragment {

    public static final int DEFAULT_ID = 0;

    public String characterId, characterName;

    public MainActivityEMAG mainActivity;
    public AsyncTask<Void, Void, Integer> loadTask;
    /**
     * Replaced wholesale by each parsed response, so it may become null. onConfigurationChanged
     * reuses it to redraw without a new request.
     */
    public HashMap<String, List<ContentItem>> itemsMap;
    public RecyclerView recyclerView;
    public TextView nameText;
    public ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            characterId = getArguments().getString("param1");
            characterName = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_character_detail, container, false);

        recyclerView = view.findViewById(R.id.recycler_main);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.ll_parent);
        nameText = (TextView) view.findViewById(R.id.text_character);
        backgroundImage = view.findViewById(R.id.image_main_background);

        updateBackground(mainActivity.getResources().getConfiguration());

        mainActivity.pageTopView.showBackButton();
        itemsMap = new LinkedHashMap<>();

        // The name comes from the "param2" argument and is shown before any data loads.
        nameText.setText(characterName);

        loadCharacter();

        return view;
    }

    /**
     * Creates a new layout manager and adapter on every call, so calling it again after rotation
     * rebuilds the rows. A null or empty map shows the no-result message with the retry button
     * hidden.
     */
    public final void showResults(HashMap<String, List<ContentItem>> itemsMap) {
        mainActivity.progressBar.setVisibility(View.GONE);
        if (itemsMap != null && itemsMap.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            HomeSectionAdapter adapter = new HomeSectionAdapter(mainActivity, itemsMap, true, new HomeSectionAdapter.ItemClickListener() {
                @Override
                public void onItemClick(HomeSectionAdapter.CategoryViewHolder holder, RecyclerView.ViewHolder item, int categoryPosition, int position, ContentItem selectedItem) {
                    // Uses app.dialog.AppUtils, a different class from the imported
                    // app.parser.AppUtils, and passes the activity's requestedFragment along.
                    app.dialog.AppUtils.openContentItem(mainActivity, selectedItem, mainActivity.requestedFragment);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(mainActivity.getString(R.string.str_no_result));
            mainActivity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    public final void loadCharacter() {
        // characterId is appended as it is; if it is null, StringBuilder writes the text "null"
        // into the id parameter.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://admin.mangomolo.com/analytics/index.php/nand?key=YOUR_API_KEY")
                .append("&user_id=").append("YOUR_USER_ID")
                .append("&scope=").append("admc")
                .append("&action=majid_character")
                .append("&id=").append(characterId)
                .append("&page_videos=1&limit_videos=1000&need_videos=yes&need_shows=yes&need_fillers=yes&need_movies=yes&need_songs=yes&need_details=yes&need_count=yes");

        String url = urlBuilder.toString();

        // Cancels any request still running before starting a new one, so a retry does not overlap
        // an earlier load and loadTask always refers to the latest.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
        loadTask = new ApiRequestTask(mainActivity, 11011, url, null, apiCallback).execute();
    }
    public ApiRequestTask.TaskCallback apiCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onResult(String result) {
            // Only parses here; the views are updated later in onSuccess through showResults.
            itemsMap = CatalogParser.parseCatalog(mainActivity, result);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String error) {
            recyclerView.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.errorView.messageText.setText(error);
            mainActivity.errorView.retryButton.setVisibility(View.VISIBLE);
            // Each error replaces the click listener on the shared error view's retry button with
            // one that reloads this character.
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCharacter();
                }
            });
        }

        @Override
        public void onSuccess() {
            showResults(itemsMap);
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    @Override
    public void onPause() {
        // marks the lifecycle callback as handled
        super.onPause();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();
        // Only a request that was cancelled, for example by onPause, is restarted; completed
        // results are kept.
        if (loadTask != null && loadTask.isCancelled())
            loadCharacter();

        // Marks the character tab as selected in the bottom bar every time this fragment resumes.
        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.characterButton);

        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_audio_top_bar);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_audio_top_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On phones a configuration change does nothing here; on tablets an existing non-empty
        // result is re-rendered before the background is swapped.
        if (AppUtils.isTablet(mainActivity)) {
            if (itemsMap != null && itemsMap.size() > 0) {
                showResults(itemsMap);
            }
            updateBackground(newConfig);
        }
    }

    public void updateBackground(Configuration newConfig) {
        // Only tablets change the image, using one drawable for landscape and another for
        // portrait; phones keep the layout's own image.
        if (AppUtils.isTablet(mainActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131231894);
            } else {
                backgroundImage.setImageResource(2131231895);
            }
        }
    }
}
