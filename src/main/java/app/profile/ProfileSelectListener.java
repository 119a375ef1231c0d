/*
 * Handles taps on profile entries from a ProductAdapter inside ProfileFragment, then finishes that
 * fragment's activity. A ProfileItem named "plus" opens MainActivityEMAG on screen 20 in
 * create_new mode. Any other profile is stored in profileFragment.profileId and sent to the
 * profile-select endpoint through profileSwitchCallback. It is then saved as the selected profile
 * id on the shared client, and MainActivityEMAG opens on screen 1. Taps on items that are not
 * ProfileItem do nothing.
 */
package app.profile;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppClientHolder;
import app.adapters.ProductAdapter;
import app.dialog.ApiRequestTask;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import app.model.ContentItem;
import app.model.ProfileItem;

public class ProfileSelectListener implements ProductAdapter.OnItemClickListener {

    public final ProfileFragment profileFragment;

    public ProfileSelectListener(ProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder model, int clickType, ContentItem item) {
        int devMode = AppUtils.DEV_MODE;
        if (item instanceof ProfileItem) {
            ProfileItem selectedItem = (ProfileItem) item;
            if ("plus".equals(selectedItem.name)) {
                Intent intent = new Intent(profileFragment.activity, MainActivityEMAG.class);
                intent.putExtra("req_frag", 20);
                intent.putExtra("is_radio", "create_new");
                profileFragment.activity.startActivity(intent);
            } else {
                profileFragment.profileId = selectedItem.id;

                // execute() returns at once, so the id is saved and the next screen opens without
                // waiting for the server's answer.
                new ApiRequestTask(profileFragment.activity, 11111, "https://publisher.example/api/auth/unregistered_profile_select", null, profileFragment.profileSwitchCallback).execute();
                // The id must parse as a decimal long, or parseLong throws NumberFormatException
                // before the new screen opens.
                AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(selectedItem.id));

                Intent intent = new Intent(profileFragment.activity, MainActivityEMAG.class);
                intent.putExtra("req_frag", 1);
                profileFragment.activity.startActivity(intent);
            }
            /** close activity*/
            profileFragment.activity.finish();
        }
    }
}
