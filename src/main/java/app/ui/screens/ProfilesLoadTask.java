/*
 * Builds the current user's sub-profile list off the main thread and shows it in the fragment's
 * horizontal profileRecycler. doInBackground fills items from SubProfileRepository. onPostExecute
 * then runs on the main thread, picks a column count from the host's requestedFragment and tablet
 * status, and binds a HomeAdapter whose taps go to ProfileItemClickListener. An empty result hides
 * the recycler.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.database.SubProfileRepository;
import app.home.cards.HomeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfilesLoadTask extends AsyncTask<Void, Void, Void> {
    public List<ContentItem> items = null;
    public final ProfilesFragment profilesFragment;

    public ProfilesLoadTask(ProfilesFragment profileFragment) {
        this.profilesFragment = profileFragment;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // With no current user, items stays empty, so onPostExecute hides the recycler.
        this.items = new ArrayList();
        if (this.profilesFragment.currentUser != null) {
            // The cast expects the repository to return an ArrayList, which is then reversed in
            // place.
            ArrayList<ContentItem> videosList = (ArrayList) SubProfileRepository.getInstance(this.profilesFragment.activity).getSubProfilesByParent(this.profilesFragment.currentUser.userId);
            Collections.reverse(videosList);
            // The add tile is appended only when at least one sub-profile exists: zero
            // sub-profiles leave the list empty with no tile, while two give three entries with
            // the tile last.
            if (videosList.size() > 0) {
                // trailing tile that opens profile creation
                ProfileItem profileItem = new ProfileItem();
                profileItem.type = "plus";
                profileItem.name = "plus";
                videosList.add(profileItem);
            }
            this.items.addAll(videosList);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        ProfilesFragment profileFragment = this.profilesFragment;
        List<ContentItem> movieList = this.items;
        if (movieList != null && movieList.size() > 0) {
            profileFragment.profileRecycler.setVisibility(View.VISIBLE);
            // Column count passed to HomeAdapter: 3 on a tablet when requestedFragment is 3, 5 on
            // a tablet when it is 2, otherwise 2, so a phone always gets 2.
            float columns = 2.0f;
            if (profileFragment.activity.requestedFragment == 3) {
                if (AppUtils.isTablet(profileFragment.activity)) {
                    profileFragment.profileRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                    columns = 3.0f;
                }
            } else if (profileFragment.activity.requestedFragment == 2 && AppUtils.isTablet(profileFragment.activity)) {
                columns = 5.0f;
                RecyclerView recyclerView = profileFragment.profileRecycler;
                int dimension = (int) profileFragment.activity.getResources().getDimension(R.dimen.movies_list_lr_padding);
                recyclerView.setPadding(dimension, 0, (int) profileFragment.activity.getResources().getDimension(R.dimen.movies_list_lr_padding), 0);
            }
            HomeAdapter homeAdapter = new HomeAdapter(profileFragment.activity, movieList, columns, null, false, new ProfileItemClickListener(profileFragment));
            // Orientation 0 is horizontal, so the profiles scroll sideways.
            profileFragment.profileRecycler.setLayoutManager(new LinearLayoutManager(profileFragment.activity, 0, false));
            profileFragment.profileRecycler.setAdapter(homeAdapter);
            return;
        }
        profileFragment.profileRecycler.setVisibility(View.GONE);
    }
}
