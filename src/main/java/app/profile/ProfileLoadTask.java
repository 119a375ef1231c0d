/*
 * Loads the selected sub-profile off the main thread, then fills the host fragment's edit form
 * with it. doInBackground reads the session user and selected profile id from the shared client,
 * looks up the record and stores it in host.profile. onPostExecute then reads that same field on
 * the UI thread to set the character, name, birthday, gender and icon views. The host fragment
 * holds the shared state, and AsyncTask runs onPostExecute only after the lookup has finished.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.home.AppClientHolder;
import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.parser.AppUtils;

public class ProfileLoadTask extends AsyncTask<Void, Void, Void> {

    public final ProfileEditFragment host;


    public ProfileLoadTask(ProfileEditFragment host) {
        this.host = host;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        UserProfile userData = AppClientHolder.getInstance().getClient().getUserSession();
        long userId = AppClientHolder.getInstance().getClient().getSelectedProfileId();

        // Without a session, host.profile keeps its prior value, and onPostExecute returns early
        // if that is null.
        if (userData != null) {

            host.profile = SubProfileRepository.getInstance(host.activity)
                    .getSubProfile(String.valueOf(userId), userData.id);
            ProfileItem loaded = host.profile;
            int mode = AppUtils.DEV_MODE;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            if (host.activity == null) {
                return;
            }
            if (host.profile == null) {
                return;
            }
            host.secondPage.setVisibility(View.VISIBLE);
            ProfileItem item = host.profile;

            host.characterId = item.characterId;
            host.characterNameText.setText(item.characterName);

            host.usernameField.inputField.setText(item.name);

            String bd = item.birthday;
            // Birthday is split as year-month-day, so "1990-04-12" sets year 1990, month 04 and
            // day 12; any other shape leaves the date fields unchanged.
            if (bd != null && bd.contains("-")) {
                String[] t = bd.split("-");
                if (t.length == 3) {
                    host.dayText.setText(t[2]);
                    host.monthText.setText(t[1]);
                    host.yearText.setText(t[0]);
                }
            }

            host.gender = item.gender;
            // A null or empty gender becomes male, so exactly one of the two toggles ends up
            // selected.
            if (TextUtils.isEmpty(host.gender)) {
                host.gender = "male";
            }

            final String gender = host.gender;
            if (gender != null && gender.equals("male")) {
                host.maleText.setSelected(true);
                host.femaleText.setSelected(false);
            } else {
                host.maleText.setSelected(false);
                host.femaleText.setSelected(true);
            }

            host.characterIconUrl = item.characterIcon;

            // Relative paths are resolved against the image host; plain http is upgraded to https.
            String url = item.characterIcon;
            if (url != null) {
                // A value without "http", such as "icons/a.png", is treated as relative and gets
                // the image host prefixed.
                if (!url.contains("http")) {
                    url = "https://media.example/analytics/" + url;
                }
            }

            if (url != null) {
                if (!url.contains("https") && url.contains("http")) {
                    url = url.replace("http", "https");
                }
            }

            // Glide loads the resolved URL into the character image view, using request options
            // built from the placeholder drawable.
            com.bumptech.glide.Glide.with(host.activity).load(url)
                    .apply(AppUtils.buildParams(R.drawable.placeholder))
                    .into(host.characterImage);

        } catch (Exception ignored) {
        }
    }
}
