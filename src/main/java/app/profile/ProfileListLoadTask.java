/*
 * Builds the sub-profile list for ProfileFragment's horizontal RecyclerView. The background step
 * reads the current profile's sub-profiles from the repository, reverses their order and appends a
 * "plus" entry. The main-thread step binds them through a ProductAdapter whose items-per-screen
 * depends on device type and the activity's requestedFragment. ProfileFragment starts it after
 * profileCallback has refreshed the stored sub-profiles.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ProductAdapter;
import app.database.SubProfileRepository;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileListLoadTask extends AsyncTask<Void, Void, Void> {
    public final ProfileFragment fragment;
    /**
     * Filled in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute after
     * doInBackground finishes, which hands the list across threads.
     */
    public List<ContentItem> items = null;

    public ProfileListLoadTask(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Starts empty, so without a current profile onPostExecute hides the list.
        items = new ArrayList<>();
        if (fragment.currentProfile != null) {
            SubProfileRepository repository = SubProfileRepository.getInstance(fragment.activity);
            List<ProfileItem> profileItems = repository.getSubProfilesByParent(fragment.currentProfile.userId);
            // Reverses the repository order in place, then appends the plus entry so it comes
            // last. For example, stored A, B, C is shown as C, B, A, plus. An empty result gets no
            // plus entry, and the list is then hidden.
            Collections.reverse(profileItems);
            if(profileItems.size()>0) {
                ProfileItem plusItem = new ProfileItem();
                plusItem.name = "plus";
                plusItem.characterIcon = "";
                profileItems.add(plusItem);
            }
            items.addAll(profileItems);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The profile list is only shown on phones
        if (!AppUtils.isTablet(fragment.activity)) {
            if (items != null && items.size() > 0) {
                fragment.profileRecycler.setVisibility(View.VISIBLE);
                MainActivityEMAG activity = fragment.activity;
                // requestedFragment sets the items per screen. A value of 3 gives three on tablets
                // with zero side padding and two on phones. A value of 2 on a tablet gives five
                // with the movies list padding. Any other value gives two.
                int layoutType = activity.requestedFragment;
                float itemsPerScreen;
                if (layoutType == 3) {
                    if (AppUtils.isTablet(activity)) {
                        fragment.profileRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                        itemsPerScreen = 3.0F;
                    } else {
                        itemsPerScreen = 2.0F;
                    }
                } else if (layoutType == 2 && AppUtils.isTablet(activity)) {
                    fragment.profileRecycler.setPadding((int) fragment.activity.getResources().getDimension(R.dimen.movies_list_lr_padding), 0,
                            (int) fragment.activity.getResources().getDimension(R.dimen.movies_list_lr_padding), 0);
                    itemsPerScreen = 5.0F;
                } else {
                    itemsPerScreen = 2.0F;
                }
                // Taps on list items go to a ProfileSelectListener that holds this fragment.
                ProductAdapter adapter = new ProductAdapter(fragment.activity, items, itemsPerScreen, null, false,
                        new ProfileSelectListener(fragment));
                fragment.profileRecycler.setLayoutManager(
                        new LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false));
                fragment.profileRecycler.setAdapter(adapter);
            } else {
                fragment.profileRecycler.setVisibility(View.GONE);
            }
        }
    }
}
