/*
 * Profile chooser that reuses ProfilesFragment's loading and tap handling but uses its own layout
 * and shows the profiles as a grid. onCreate reads the media id and target screen from the
 * arguments. onCreateView binds the recycler, parent layout and close button, and hides the app
 * switcher. onResume lets the parent start loading, then hides both bars. loadProfile either jumps
 * straight to the target screen when there are no profiles, or lets the parent fill the list and
 * sets the grid.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;

/**
 * Screen 27 of the video part: the account's sub-profiles on a page of their own, opened after
 * log-in and from the top bar's "choose profile". It is the profile menu's strip (ProfilesFragment
 * with ProfilesLoadTask and ProfileItemClickListener) shown as a grid: a tap stores the chosen
 * profile, tells the backend (unregistered_profile_select) and opens the requested screen (param3,
 * home when none) with param1; the plus tile opens screen 20 to add one. The magazine part's twin
 * is app.profile.ChooseProfileFragment.
 */
public class ProfileChooserFragment extends ProfilesFragment {

    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaId = getArguments().getString("param1");
            // -1 (no data_type) means home.
            int requested = getArguments().getInt("param3", -1);
            // A missing param3 gives -1, which maps to screen 1, while for example param3 = 27
            // stays 27; without any arguments, mediaId and nextScreen keep their inherited values.
            nextScreen = requested == -1 ? 1 : requested;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_profile, container, false);
        profileRecycler = view.findViewById(R.id.recycler_main);
        parentLayout = view.findViewById(R.id.ll_parent);
        closeButton = view.findViewById(R.id.image_cancel);
        closeButton.setOnClickListener(new FinishClickListener(this));
        // Closing is offered only when a screen lies below this one; after log-in the previous
        // screen has finished, and a choice is the way on.
        closeButton.setVisibility(activity.isTaskRoot() ? View.GONE : View.VISIBLE);
        // The activity's app-switch strip is hidden while this screen shows, and this class never
        // shows it again.
        activity.switchAppLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        // Reads the session and calls loadProfile.
        super.onResume();
        activity.pageBottomView.setVisibility(View.GONE);
        activity.pageTopView.setVisibility(View.GONE);
    }

    /**
     * The sub-profiles stored at log-in, from the local table (nothing is fetched again), in a grid
     * of 2 columns (tablets 3, or 4 in landscape). Without any the requested screen opens at once.
     */
    @Override
    public void loadProfile() {
        new ProfilesLoadTask(this) {
            @Override
            public void onPostExecute(Void unused) {
                // An empty list means no stored sub-profiles, so the target screen opens with the
                // same req_frag and media_id extras, and finish drops this chooser so back does
                // not return to it.
                if (items.isEmpty()) {
                    Intent intent = new Intent(activity, MainActivityOTT.class);
                    intent.putExtra("req_frag", nextScreen);
                    intent.putExtra("media_id", mediaId);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                // The parent's onPostExecute runs only for a non-empty list; setLayoutManager
                // comes after it, so the grid is the manager left on profileRecycler.
                super.onPostExecute(unused);
                parentLayout.setVisibility(View.VISIBLE);
                // A phone gets 2 columns; a tablet gets 4 in landscape and 3 in portrait or any
                // other orientation value.
                int columns = !AppUtils.isTablet(activity) ? 2
                        : activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 3;
                profileRecycler.setLayoutManager(new GridLayoutManager(activity, columns));
            }
        }.execute();
    }
}
