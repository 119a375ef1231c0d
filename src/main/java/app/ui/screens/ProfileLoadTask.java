/*
 * Loads the selected sub-profile of the signed-in user off the main thread and then fills
 * PlanFragment's edit form from it. doInBackground looks the profile up by the selected profile id
 * and the session user's id, and stores the result directly in profileOwner.profile. onPostExecute
 * runs on the main thread, reads that field back and copies the character, name, birthday, gender
 * and avatar into the form views. Without a session user the lookup is skipped, and onPostExecute
 * works from whatever profile the fragment already holds; it does nothing if that profile is null.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.parser.AppUtils;
import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.home.AppClientHolder;

public class ProfileLoadTask extends AsyncTask {
    public final PlanFragment profileOwner;

    public ProfileLoadTask(PlanFragment profileOwner) {
        this.profileOwner = profileOwner;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // execute() on this raw task passes an Object[], which a cast to Void[] would refuse.
        Object[] voidArr = params;
        UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
        long userId = AppClientHolder.getInstance().getClient().getSelectedProfileId();
        // With no session user, profileOwner.profile keeps its earlier value.
        if (user != null) {
            PlanFragment profileChangeFragment = this.profileOwner;
            profileChangeFragment.profile = SubProfileRepository.getInstance(profileChangeFragment.activity).getSubProfile(String.valueOf(userId), user.id);
            ProfileItem loadedProfile = this.profileOwner.profile;
            int flag = AppUtils.appFlag;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        // Exceptions thrown while the views are being filled are caught and dropped. A failure
        // part-way therefore leaves the earlier fields filled and the rest unchanged.
        try {
            if (this.profileOwner.activity != null && this.profileOwner.profile != null) {
                this.profileOwner.secondPage.setVisibility(View.VISIBLE);
                this.profileOwner.characterId = this.profileOwner.profile.characterId;
                this.profileOwner.characterNameText.setText(this.profileOwner.profile.characterName);
                this.profileOwner.usernameField.editText.setText(this.profileOwner.profile.name);
                // birthday is stored as year-month-day
                String birthday = this.profileOwner.profile.birthday;
                // Exactly three dash-separated parts fill the year, month and day fields. Any
                // other shape leaves all three fields as they were.
                if (birthday != null && birthday.contains("-")) {
                    String[] dateParts = birthday.split("-");
                    if (dateParts.length == 3) {
                        this.profileOwner.dayText.setText(dateParts[2]);
                        this.profileOwner.monthText.setText(dateParts[1]);
                        this.profileOwner.yearText.setText(dateParts[0]);
                    }
                }
                PlanFragment profileChangeFragment = this.profileOwner;
                profileChangeFragment.gender = profileChangeFragment.profile.gender;
                // A null or empty gender defaults to male, for the stored value and the selection
                // below.
                if (TextUtils.isEmpty(this.profileOwner.gender)) {
                    this.profileOwner.gender = "male";
                }
                // Any value other than "male" selects female.
                if (this.profileOwner.gender.equals("male")) {
                    this.profileOwner.maleText.setSelected(true);
                    this.profileOwner.femaleText.setSelected(false);
                } else {
                    this.profileOwner.maleText.setSelected(false);
                    this.profileOwner.femaleText.setSelected(true);
                }
                PlanFragment profileChangeFragment2 = this.profileOwner;
                profileChangeFragment2.characterIcon = profileChangeFragment2.profile.characterIcon;
                String avatar = this.profileOwner.characterIcon;
                // relative paths are served from the CDN, and always over https
                if (avatar != null && !avatar.contains("http")) {
                    avatar = "https://cdn.videoplatform.example/analytics/" + avatar;
                }
                if (avatar != null && !avatar.contains("https") && avatar.contains("http")) {
                    avatar = avatar.replace("http", "https");
                }
                // Glide shows the placeholder drawable while the avatar loads into characterImage.
                com.bumptech.glide.Glide.with(this.profileOwner.activity).load(avatar).apply(AppUtils.buildParams(R.drawable.placeholder)).into(this.profileOwner.characterImage);
            }
        } catch (Exception e) {
        }
    }
}
