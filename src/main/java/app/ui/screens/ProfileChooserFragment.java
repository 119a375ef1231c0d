package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;

import app.database.SubProfileRepository;
import app.home.AppClientHolder;
import app.home.cards.HomeAdapter;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.ui.common.CachedFetchTask;
import app.util.UrlBuilder;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen 27 of the video part: the grid of the account's sub-profiles, opened after log-in, from
 * the top bar's "select profile" and from the app chooser. Picking one stores it as the selected
 * profile and opens the requested screen (home when none was requested); the plus tile opens
 * screen 20 to create a new one. The magazine part's twin is app.profile.ChooseProfileFragment.
 */
public class ProfileChooserFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    public String mediaId;
    /**
     * The screen to open once a profile is chosen; -1 (no data_type) means home, screen 1.
     */
    public int requestCode = -1;
    public MainActivityOTT activity;

    public UserProfile session;
    public RecyclerView profileList;
    public LinearLayout parentLayout;
    public RelativeLayout rootLayout;
    public ImageView closeButton;

    public List<ContentItem> profiles = null;
    public ProfileItem selectedProfile;
    public String selectedId = "";

    public ProfileChooserFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivityOTT, or this cast throws ClassCastException.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            mediaId = getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
            requestCode = getArguments().getInt(ARG_PARAM3, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_profile, container, false);
        profileList = view.findViewById(R.id.recycler_main);
        parentLayout = view.findViewById(R.id.ll_parent);
        rootLayout = view.findViewById(R.id.rl_parent);
        closeButton = view.findViewById(R.id.image_cancel);
        closeButton.setOnClickListener(new FinishClickListener(this));
        // Closing is offered only when a screen lies below this one; after log-in or from the app
        // chooser the previous screen has finished, and a choice is the way on.
        closeButton.setVisibility(activity.isTaskRoot() ? View.GONE : View.VISIBLE);

        activity.switchAppLayout.setVisibility(View.GONE);

        session = AppClientHolder.getInstance().getClient().getUserSession();
        loadProfiles();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_home_top_bar));
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_bottom_bar);
        activity.pageBottomView.setVisibility(View.GONE);
        activity.pageTopView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets change their column count with the orientation.
        if (AppUtils.isTablet(activity) && profiles != null) {
            showProfiles(profiles);
        }
    }

    /**
     * Reads the signed-in account's sub-profiles from the local table off the UI thread, in the
     * reverse of the stored order, with the plus tile last when at least one exists.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadProfiles() {
        activity.progressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, List<ContentItem>>() {
            @Override
            protected List<ContentItem> doInBackground(Void... voids) {
                List<ContentItem> items = new ArrayList<>();
                if (session != null) {
                    List<ProfileItem> subProfiles = SubProfileRepository.getInstance(activity).getSubProfilesByParent(session.userId);
                    Collections.reverse(subProfiles);
                    items.addAll(subProfiles);
                    if (items.size() > 0) {
                        ProfileItem plusItem = new ProfileItem();
                        plusItem.type = "plus";
                        plusItem.name = "plus";
                        items.add(plusItem);
                    }
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<ContentItem> items) {
                super.onPostExecute(items);
                profiles = items;
                showProfiles(items);
            }
        }.execute();
    }

    public final void showProfiles(List<ContentItem> items) {
        activity.progressBar.setVisibility(View.GONE);
        // No session or no sub-profile: there is nothing to choose, so the requested screen opens
        // as it is.
        if (items == null || items.size() <= 0) {
            openNextScreen();
            return;
        }
        parentLayout.setVisibility(View.VISIBLE);
        // Columns: 2 on phones, 3 on tablets in portrait, 4 in landscape.
        float numOfColumns = 2.0f;
        if (AppUtils.isTablet(activity)) {
            numOfColumns = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4.0f : 3.0f;
        }
        HomeAdapter adapter = new HomeAdapter(activity, items, numOfColumns, null, true, new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, ContentItem item) {
                if (item instanceof ProfileItem) {
                    onProfileClick((ProfileItem) item);
                }
            }
        });
        profileList.setLayoutManager(new GridLayoutManager(activity, (int) numOfColumns));
        profileList.setAdapter(adapter);
    }

    /**
     * The plus tile opens screen 20 in create mode. Any other tile becomes the selected profile:
     * the backend is told, and a profile without a token gets one before the next screen opens.
     */
    public final void onProfileClick(ProfileItem profile) {
        if ("plus".equals(profile.type)) {
            Intent intent = new Intent(activity, MainActivityOTT.class);
            intent.putExtra("req_frag", 20);
            intent.putExtra("is_radio", "create_new");
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        selectedProfile = profile;
        // Set before the requests start, since their bodies read it.
        selectedId = profile.id;
        new CachedFetchTask(activity, 11111, "https://app.example/api/auth/unregistered_profile_select", null, profileSelectCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The id must be numeric or Long.parseLong throws.
        AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(profile.id));
        if (TextUtils.isEmpty(profile.token) || profile.token.equals("null")) {
            new CachedFetchTask(activity, 11111, "https://app.example/api/auth/generate_profile_token", null, profileTokenCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        openNextScreen();
    }

    /**
     * Opens the requested screen (home when none) with the media id it came with, in place of this
     * one.
     */
    public final void openNextScreen() {
        Intent intent = new Intent(activity, MainActivityOTT.class);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("req_frag", (requestCode == -1) ? 1 : requestCode);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Tells the backend which sub-profile is in use; the reply changes no state here.
     */
    public CachedFetchTask.FetchCallback profileSelectCallback = new CachedFetchTask.FetchCallback() {
        private String apiKey = "";

        @Override
        public void showLoading() {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                apiKey = userProfile.apiToken;
            }
        }

        @Override
        public void showContent() {
        }

        @Override
        public void onDataReceived(String body) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("error")) {
                    json.getString("error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("profile_id", selectedId);
            builder.addFormDataPart("X-API-KEY", apiKey);
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }
    };

    /**
     * Fetches a token for the chosen sub-profile and stores it in the local table, where the top
     * bar's selected profile (and the screens' X-API-KEY) reads it. The next screen opens either
     * way; without a token the screens send the key they had before.
     */
    public CachedFetchTask.FetchCallback profileTokenCallback = new CachedFetchTask.FetchCallback() {
        private String apiKey = "";

        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.VISIBLE);
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null) {
                apiKey = userProfile.apiToken;
            }
        }

        @Override
        public void showContent() {
            activity.progressBar.setVisibility(View.GONE);
            openNextScreen();
        }

        @Override
        public void onDataReceived(String body) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("success") && json.has("data")) {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("token")) {
                        selectedProfile.token = data.getString("token");
                        SubProfileRepository.getInstance(activity).updateSubProfileToken(selectedProfile.uid, selectedProfile.token);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showError(String msg) {
            activity.progressBar.setVisibility(View.GONE);
            openNextScreen();
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("profile_id", selectedId);
            builder.addFormDataPart("X-API-KEY", apiKey);
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return UrlBuilder.singleHeader("Accept", "application/json");
        }
    };
}
