/*
 * Handles taps on profile tiles in ProfilesFragment. The add tile opens profile creation, and any
 * other profile is selected both on the server and in the local client before the fragment's
 * nextScreen opens. Either way, the current activity finishes.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.home.AppClientHolder;
import app.home.cards.HomeAdapter;
import app.ui.common.CachedFetchTask;

import com.my.tv.ott.MainActivityOTT;

public class ProfileItemClickListener implements HomeAdapter.OnItemClickListener {
    public final ProfilesFragment profilesFragment;

    public ProfileItemClickListener(ProfilesFragment profileFragment) {
        this.profilesFragment = profileFragment;
    }

    @Override // app.home.cards.HomeAdapter.OnItemClickListener
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, ContentItem contentItem) {
        int value = AppUtils.value;
        // Items that are not a ProfileItem are ignored and do not finish the activity.
        if (contentItem instanceof ProfileItem) {
            ProfileItem profileItem = (ProfileItem) contentItem;
            if ("plus".equals(profileItem.type)) {
                Intent intent = new Intent(this.profilesFragment.activity, MainActivityOTT.class);
                intent.putExtra("req_frag", 20);
                intent.putExtra("is_radio", "create_new");
                this.profilesFragment.activity.startActivity(intent);
            } else {
                ProfilesFragment profileFragment = this.profilesFragment;
                // profileId is stored on the fragment before the request starts; the request runs
                // on the thread pool, and the new screen opens without waiting for its reply.
                profileFragment.profileId = profileItem.id;
                new CachedFetchTask(this.profilesFragment.activity, 11111, "https://app.example/api/auth/unregistered_profile_select", null, this.profilesFragment.profileSelectCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // Long.parseLong throws NumberFormatException if the id is not a decimal number,
                // before any new screen is started.
                AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(profileItem.id));
                Intent intent2 = new Intent(this.profilesFragment.activity, MainActivityOTT.class);
                intent2.putExtra("req_frag", this.profilesFragment.nextScreen);
                intent2.putExtra("media_id", this.profilesFragment.mediaId);
                this.profilesFragment.activity.startActivity(intent2);
            }
            this.profilesFragment.activity.finish();
        }
    }
}
