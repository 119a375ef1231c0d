/*
 * Handles a fetched JSON response carrying a country code. It copies values into static fields of
 * MainActivityEMAG and MainActivityOTT and persists the code in PrefsStore. onDataReceived parses
 * the response and saves the code, while showContent saves whatever countryCode holds when it
 * runs. Neither headers nor a request body are supplied, and the constructor keeps no reference to
 * the activity.
 */
package app.splash;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.MyApplication;
import com.my.tv.universe.activities.SplashActivity;

import app.parser.AppUtils;
import app.ui.common.CachedFetchTask;
import app.prefs.PrefsStore;

import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeCallback implements CachedFetchTask.FetchCallback {

    /**
     * Stays null until onDataReceived finds a code; showContent called earlier would store null.
     */
    public String countryCode;

    public CountryCodeCallback(SplashActivity splashActivity) {}

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {
        PrefsStore prefsStore = MyApplication.getInstance().getPrefs();
        prefsStore.putSecureString(prefsStore.editor, "saved_country_code", countryCode);
        prefsStore.editor.commit();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onDataReceived(String data) {
        String.valueOf(data);
        int logLevel = AppUtils.logLevel;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Each level is checked with has, so missing keys are skipped; a key with the wrong
            // type throws JSONException, which is caught. {"geo":{"country":{"code":"FR"}}} sets
            // all three country fields and the preference to "FR".
            if (jsonObject.has("geo")) {
                JSONObject geo = jsonObject.getJSONObject("geo");
                if (geo.has("ip")) {
                    MainActivityEMAG.pendingMediaType = geo.getString("ip");
                }
                if (geo.has("country")) {
                    JSONObject country = geo.getJSONObject("country");
                    if (country.has("code")) {
                        countryCode = country.getString("code");
                        // These static fields remain visible to those activities until something
                        // overwrites them.
                        MainActivityOTT.pendingTitle = countryCode;
                        MainActivityEMAG.pendingMediaId = countryCode;

                        PrefsStore prefsStore = MyApplication.getInstance().getPrefs();
                        prefsStore.putSecureString(prefsStore.editor, "saved_country_code", countryCode);
                        prefsStore.editor.commit();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
