/*
 * Background task that rebuilds the owner fragment's profile list from the sub-profiles stored
 * under the current session, then passes it to showProfiles on the UI thread. The list is reset
 * first, so with no session the view receives an empty list.
 */
package app.profile;

import android.os.AsyncTask;

import app.database.SubProfileRepository;
import app.model.ProfileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadItemsTask extends AsyncTask<Void, Void, Void> {

    public final ChooseProfileFragment owner;

    public LoadItemsTask(ChooseProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... voids) {
        owner.profiles = new ArrayList<>();
        if (owner.session != null) {
            SubProfileRepository repo = SubProfileRepository.getInstance(owner.activity);
            List<ProfileItem> subProfilesByParent = repo.getSubProfilesByParent(owner.session.id);
            // Reverses the order the repository returns, before the extra entry is added.
            Collections.reverse(subProfilesByParent);
            // The extra entry goes into this same list, which is copied below, so it always ends
            // up last, after the reversal.
            ArrayList<ProfileItem> arrayList = (ArrayList<ProfileItem>) subProfilesByParent;
            // The "plus" entry is added only when at least one sub-profile exists; an empty result
            // gives an empty list with no such entry.
            if (arrayList.size() > 0) {
                // Extra item appended after the existing profiles
                ProfileItem addItem = new ProfileItem();
                addItem.name = "plus";
                addItem.image = "";
                arrayList.add(addItem);
            }
            owner.profiles.addAll(subProfilesByParent);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
        owner.showProfiles(owner.profiles);
    }
}
