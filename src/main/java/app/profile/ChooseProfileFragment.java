/*
 * Shows a grid of selectable profiles and switches the app to the one the user taps. onCreateView
 * binds the views and starts a LoadItemsTask for this fragment, and showProfiles turns a list of
 * items into a grid whose column count depends on device type and orientation. Tapping the add
 * tile opens the main activity in profile-creation mode. Tapping any other profile stores its id
 * in selectedId, posts it through an ApiRequestTask whose profileCallback reads that field,
 * records the id on the shared client, and restarts the main activity. In both cases the current
 * activity is finished.
 */
package app.profile;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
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

import app.home.AppClientHolder;
import app.adapters.ProductAdapter;
import app.dialog.ApiRequestTask;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.ErrorView;

import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;

import app.util.UrlBuilder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseProfileFragment extends Fragment {

    /**
     * Argument keys read in onCreate: param1 carries the media id and param3 the request code.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    public String mediaId;
    /**
     * -1 means no request code; the click handler then sends 1 as req_frag. Bundle.getInt returns
     * 0 for a missing key, so -1 remains only when there are no arguments at all.
     */
    public int requestCode = -1;
    /**
     * Set by casting the host in onCreate, so the fragment must sit in the main activity class or
     * the cast throws ClassCastException.
     */
    public MainActivityEMAG activity;


    public ProductAdapter adapter;
    public UserProfile session;
    public RecyclerView profileList;
    public LinearLayout parentLayout;
    public RelativeLayout rootLayout;
    public ImageView closeButton;

    /**
     * Read by onConfigurationChanged to rebuild the grid; this class never assigns it, and
     * showProfiles treats null like an empty list.
     */
    public List<ContentItem> profiles = null;
    /**
     * Written by the click handler just before the select request starts, and read by
     * profileCallback when it builds the form body.
     */
    public String selectedId = "";

    public ChooseProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            mediaId = getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
            requestCode = getArguments().getInt(ARG_PARAM3);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_profile_emag, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);
        profileList = view.findViewById(R.id.recycler_main);
        RecyclerView categoryRecycler = view.findViewById(R.id.recycler_category);
        parentLayout = view.findViewById(R.id.ll_parent);
        rootLayout = view.findViewById(R.id.rl_parent);
        FrameLayout fl_paging_progress = view.findViewById(R.id.fl_paging_progress);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        ErrorView errorView = view.findViewById(R.id.error_view);
        TextView movieText = view.findViewById(R.id.text_movie);
        closeButton = view.findViewById(R.id.image_cancel);
        // The close button is hidden, but its listener is still attached in case it is shown.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new BackClickListener(this));

        // Hides the activity's shared app-switch layout while profiles are being chosen.
        activity.switchAppLayout.setVisibility(View.GONE);

        session = AppClientHolder.getInstance().getClient().getUserSession();

        LoadItemsTask loadItemsTask = new LoadItemsTask(this);
        // A new load starts on every view creation, so recreating the view reloads the list.
        loadItemsTask.execute();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Colors are set on the top and bottom bars before both are hidden, so they take effect if
        // the bars are shown again.
        rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_home_top_bar));
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setVisibility(View.GONE);
        activity.pageTopView.setVisibility(View.GONE);



    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String.valueOf(newConfig);


        // Only tablets rebuild, because only there does the column count change with orientation.
        if (AppUtils.isTablet(activity)) {
            showProfiles(profiles);

        }
    }


    public final void showProfiles(List<ContentItem> items) {
        // The activity's progress bar is hidden before either branch, so it clears whether or not
        // there is data.
        activity.progressBar.setVisibility(View.GONE);
        // A null or empty list shows the activity's error view with the no-data message and no
        // retry button.
        if (items == null || items.size() <= 0) {
            profileList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
        else {
            parentLayout.setVisibility(View.VISIBLE);
            profileList.setVisibility(View.VISIBLE);
            // Phones use 2 columns; tablets use 4 in landscape and 3 in portrait. The float goes
            // to the adapter, and the same value is cast to int for GridLayoutManager.
            float numOfColumns = 2.0f;
            if (AppUtils.isTablet(activity)) {
                int ori = activity.getResources().getConfiguration().orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    numOfColumns = 4.0f;
                }
                else {
                    numOfColumns = 3.0f;
                }
            }


            // A new adapter is built on each call and replaces the previous one on the list.
            adapter = new ProductAdapter(activity, items, numOfColumns, null, true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                    ProfileItem profile = null;
                    Intent i = null;
                    // Items that are not ProfileItem are ignored, so neither activity start nor
                    // finish happens.
                    if (item instanceof ProfileItem) {
                        profile = (ProfileItem) item;

                        // An item named "plus" is the add-profile tile; it opens screen 20 with
                        // the create_new flag instead of selecting a profile.
                        if ("plus".equals(profile.name)) {
                            i = new Intent(activity, MainActivityEMAG.class);
                            i.putExtra("req_frag", 20);
                            i.putExtra("is_radio", "create_new");
                        }
                        else {
                            selectedId = profile.id;
                            // The request runs asynchronously, so the code below runs without
                            // waiting for the server's answer.
                            ApiRequestTask task = new ApiRequestTask(activity, 11111, "https://magazine.example/api/auth/unregistered_profile_select", null, profileCallback);
                            task.execute();

                            // Long.parseLong throws NumberFormatException if the profile id is not
                            // a decimal number.
                            AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(profile.id));
                            i = new Intent(activity, MainActivityEMAG.class);

                            i.putExtra("media_id", mediaId);
                            // Example: with requestCode -1 the intent carries req_frag 1; with 5
                            // it carries 5.
                            i.putExtra("req_frag", (requestCode == -1)?1:requestCode);
                        }
                        // Runs for both branches: the new main activity starts and the current one
                        // is finished.
                        activity.startActivity(i);
                        activity.finish();
                    }
                }
            });

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(activity, (int)numOfColumns);
            profileList.setLayoutManager(mLayoutManager);
            profileList.setAdapter(adapter);

        }
    }

    /**
     * Supplies the select request's body and headers; apiKey is captured in onStart from the
     * current session and stays "" when there is no session.
     */
    public ApiRequestTask.TaskCallback profileCallback = new ApiRequestTask.TaskCallback() {
        String apiKey = "";
        @Override
        public void onStart() {
            UserProfile session = AppClientHolder.getInstance().getClient().getUserSession();
            if (session != null) {
                apiKey = session.apiToken;
            }

            String.valueOf(selectedId);
            String.valueOf(apiKey);
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onResult(String result) {
            String.valueOf(result);
            // Malformed JSON is caught and its stack trace printed; nothing is passed back to the
            // fragment.
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("error")) {

                    String error = jsonObject.getString("error");
                } else if (jsonObject.has("success")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("profile_id", selectedId);
            // The API key travels as a multipart form field beside profile_id, not as an HTTP
            // header.
            builder.addFormDataPart("X-API-KEY", apiKey);
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // The only header sent asks for a JSON response.
            return UrlBuilder.singleHeader("Accept", "application/json");
        }
    };
}
