/*
 * Wraps one private SharedPreferences file that holds session, subscription and menu settings,
 * some stored AES-encrypted as Base64 text. putSecureString encrypts and stages a value in the
 * shared editor, and getSecureString reads the stored text and passes it to SecurityUtils.decrypt.
 * Setters commit synchronously after each write, and getUserSession rebuilds a UserProfile field
 * by field from the encrypted keys.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.home.SecurityUtils;
import app.model.UserProfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PrefsStore {

    public SharedPreferences preferences;
    /**
     * One editor is reused for every write, and each setter commits it before returning.
     */
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("com.example.reader_default", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getDailyIssueCount() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        // When the key is missing, the unencrypted default (today as yyyy_MM_dd followed by _0)
        // still goes through decrypt, and if decrypt throws, an empty string comes back.
        String savedDate = getSecureString("current_date_issue_count", sdf.format(calendar.getTime()) + "_0");
        return savedDate;
    }

    public UserProfile getUserSession() {

        String userId = preferences.getString("key_id", null);

        // A missing key_id means there is no session, so null is returned before any decrypt runs.
        if (preferences.getString("key_id", null) == null) {
            return null;
        } else {
            UserProfile profile = new UserProfile();
            // id and userId both take the decrypted key_id value.
            profile.id = profile.userId = getSecureString("key_id", null);
            profile.appType = getSecureString("key_app_type", null);
            profile.privateAccess = getSecureString("key_private_access", null);
            profile.loginShown = getSecureString("is_login_shown", null);

            profile.mobile = getSecureString("KEY_USER_MOBILE", null);
            profile.country = getSecureString("KEY_USER_COUNTRY", null);
            profile.gender = getSecureString("KEY_USER_GENDER", null);

            profile.birth = getSecureString("KEY_USER_BIRTH", null);
            profile.password = getSecureString("user_password", null);

            // These three default to an empty string instead of null.
            profile.countryCode = getSecureString("KEY_USER_country_Code", "");
            profile.phoneCode = getSecureString("KEY_USER_phone_code", "");
            profile.countryName = getSecureString("KEY_USER_country_name", "");

            profile.apiToken = getSecureString("show_instruction_dialog", null);
            return profile;
        }
    }

    public void setSelectedProfileId(long id) {
        editor.putLong("current_selected_profile_id", id);
        editor.commit();
    }

    public long getSelectedProfileId() {
        // Defaults to 1 when no profile has been selected.
        return preferences.getLong("current_selected_profile_id", 1);
    }

    public void setSubscriptionPlan(String id) {
        putSecureString(editor, "current_subscription_plan", id);
        editor.commit();
    }

    public void setSubscriptionStatus(boolean isActive) {
        // Stored as a plain boolean, not through putSecureString.
        editor.putBoolean("current_subscription_status", isActive);
        editor.commit();
    }

    public boolean isSubscriptionActive() {
        return preferences.getBoolean("current_subscription_status", false);
    }

    public String getNotificationToken() {
        return getSecureString("current_notification_token", "");
    }

    public String getSelectedApp() {
        return getSecureString("current_selected_app", "ott");
    }

    public void setSelectedMainMenu(String selectedApp) {
        putSecureString(editor, "key_selected_main_menu", selectedApp);
        editor.commit();
    }

    public String getSecureString(String key, String defValue) {
        String value = preferences.getString(key, defValue);
        String deValue = "";

        try {
            // If decrypt throws, the exception is printed and the empty string set above is
            // returned in place of the default.
            deValue = SecurityUtils.decrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deValue;
    }

    public void setUserAvailablePoints(String availablePoints) {
        putSecureString(editor, "user_available_points", availablePoints);
        editor.commit();
    }

    public void putSecureString(SharedPreferences.Editor editor, String key, String value) {

        try {
            String encrypted;
            try {

                // AES needs a 16, 24 or 32 byte key and a 16-byte IV, and other lengths make init
                // throw, which sends control to the fallback below.
                SecretKeySpec skeySpec = new SecretKeySpec("AES_KEY_PLACEHOLDER_32_BYTES_000".getBytes(), "AES");
                Cipher cipher;
                cipher = Cipher.getInstance("AES");
                IvParameterSpec initializationVector = new IvParameterSpec("IV_PLACEHOLDER16".getBytes());

                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, initializationVector);
                // The ciphertext bytes become Base64 text for storage, getBytes uses the platform
                // charset, and a null value throws here and lands in the catch.
                encrypted = Base64.encodeToString(cipher.doFinal(value.getBytes()), Base64.DEFAULT);
            } catch (Exception exception) {
                // Falls back to the plain value when encryption fails
                encrypted = value;
            }

            // This only stages the write, and the calling setter commits the editor afterwards.
            editor.putString(key, encrypted);
        } catch (Exception e) {
            // Reached only if putString itself throws, in which case the raw value is staged
            // instead.
            editor.putString(key, value);
        }
    }
}
