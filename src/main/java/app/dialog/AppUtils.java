/*
 * Static helpers that share no state: they convert server times and month numbers for display,
 * build intents that open the main activity or another package, and make small changes to views
 * and analytics. Methods that start activities, inflate views or query packages need a live
 * Context.
 */
package app.dialog;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.emag.MainActivityEMAG;

import app.home.AppClientHolder;
import app.model.ListItem;
import app.model.UserProfile;
import app.model.BlankContentItem;
import app.model.ContentItem;
import app.model.MediaItem;
// DeviceUtils is app.parser.AppUtils, named in full below since this class is AppUtils too.

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class AppUtils {
    /**
     * Reads the string as wall-clock time in GMT+3 and formats it again in the device's default
     * zone with the same pattern. For example, 12:00:00 in GMT+3 becomes 09:00:00 on a device set
     * to UTC, and the date part shifts too when the change crosses midnight. Input that cannot be
     * parsed returns an empty string.
     */
    public static String convertToLocalTime(String date) {
        String dateTime = "";
        SimpleDateFormat prettyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        prettyDate.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        try {
            Date dd = prettyDate.parse(date);
            String timeZone = String.valueOf(TimeZone.getDefault().getID());
            int logLevel = app.parser.AppUtils.logLevel;
            // Switching the zone on the same formatter is what does the conversion, because the
            // parsed Date is an absolute instant.
            prettyDate.setTimeZone(TimeZone.getDefault());
            dateTime = prettyDate.format(dd);
            String.valueOf(dateTime);
        } catch (ParseException e) {
            String.valueOf(e);
            int logLevel = app.parser.AppUtils.logLevel;
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Maps the unpadded month numbers "1" to "12" to their Arabic names. Padded forms such as
     * "01", and any other key, return null. The map is rebuilt on every call.
     */
    public static String getArabicMonth(String month) {
        HashMap<String, String> monthPairs = new LinkedHashMap<>();
        monthPairs.put("1", "يناير");
        monthPairs.put("2", "فبراير");
        monthPairs.put("3", "مارس");
        monthPairs.put("4", "أبريل");
        monthPairs.put("5", "مايو");
        monthPairs.put("6", "يونيو");
        monthPairs.put("7", "يوليو");
        monthPairs.put("8", "أغسطس");
        monthPairs.put("9", "سبتمبر");
        monthPairs.put("10", "أكتوبر");
        monthPairs.put("11", "نوفمبر");
        monthPairs.put("12", "ديسمبر");
        return monthPairs.get(month);
    }

    /**
     * Uses the same names keyed by two-digit months "01" to "12"; here "1" returns null, so the
     * caller must pick the method that matches its input format.
     */
    public static String getArabicMonthPadded(String month) {
        HashMap<String, String> monthPairs = new LinkedHashMap<>();
        monthPairs.put("01", "يناير");
        monthPairs.put("02", "فبراير");
        monthPairs.put("03", "مارس");
        monthPairs.put("04", "أبريل");
        monthPairs.put("05", "مايو");
        monthPairs.put("06", "يونيو");
        monthPairs.put("07", "يوليو");
        monthPairs.put("08", "أغسطس");
        monthPairs.put("09", "سبتمبر");
        monthPairs.put("10", "أكتوبر");
        monthPairs.put("11", "نوفمبر");
        monthPairs.put("12", "ديسمبر");
        return monthPairs.get(month);
    }

    /**
     * Opens MainActivityEMAG for a list item. Because the first branch excludes MediaItem, media
     * items reach the last branch even if they are also ContentItems, and that branch adds
     * is_radio and a different req_frag code. A BlankContentItem sends a null media id and theme
     * color. An item of any other type starts nothing.
     */
    public static void openContentItem(Context context, ListItem item, int type) {
        if (item instanceof ContentItem && !(item instanceof MediaItem)) {
            ContentItem contentItem = (ContentItem) item;
            String mediaId = contentItem.mediaId;
            Intent intent = new Intent(context, MainActivityEMAG.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 11);
            intent.putExtra("data_type", type);
            intent.putExtra("theme_color", contentItem.themeColor);
            context.startActivity(intent);
        } else if (item instanceof BlankContentItem) {
            BlankContentItem blankContentItem = (BlankContentItem) item;

            String mediaId = null;
            String themeColor = null;
            Intent intent = new Intent(context, MainActivityEMAG.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("theme_color", themeColor);
            intent.putExtra("req_frag", 11);
            intent.putExtra("data_type", type);
            context.startActivity(intent);
        } else if (item instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) item;
            String mediaId = mediaItem.mediaId;
            Intent intent = new Intent(context, MainActivityEMAG.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("is_radio", mediaItem.isRadio);
            intent.putExtra("req_frag", 10);
            intent.putExtra("data_type", type);
            context.startActivity(intent);
        }
    }

    /**
     * Copies the signed-in profile's id, gender and country, plus the selected profile id, into
     * analytics user properties, and sets the analytics user id. When the session profile is null,
     * no analytics call is made.
     */
    public static void setAnalyticsUserProperties(FirebaseAnalytics mFirebaseAnalytics) {
        UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
        long currentType = AppClientHolder.getInstance().getClient().getSelectedProfileId();
        String userID;
        String gender;
        String currentAccountType;
        String country;
        if (profile != null) {
            userID = profile.userId;
            mFirebaseAnalytics.setUserProperty("UserId", userID);
            gender = profile.gender;
            mFirebaseAnalytics.setUserProperty("UserGender", gender);
            // String concatenation turns the long id into its decimal text, so 3 becomes "3".
            currentAccountType = "" + currentType;
            mFirebaseAnalytics.setUserProperty("ProfileId", currentAccountType);

            country = profile.country;
            mFirebaseAnalytics.setUserProperty("UserCountry", country);
            mFirebaseAnalytics.setUserId(profile.userId);
            return;
        }
    }

    public static void enableSmoothText(TextView textView) {
        // The new flags are ORed into the existing ones, so any other paint flags already on the
        // view are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Builds a 32-character string where each character is drawn on its own from the 36 digits and
     * lowercase letters, giving 36^32 possible ids; the result is not checked for uniqueness.
     */
    public static String generateRandomId() {
        final String key = "0123456789qwertyuiopasdfghjklzxcvbnm";
        Random rand = new Random();
        int length = 32;
        StringBuilder res = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            int randIndex = rand.nextInt(key.length());
            res.append(key.charAt(randIndex));
        }
        return res.toString();
    }

    /**
     * Returns a deep link when the package named below is installed. Versions at or above the
     * threshold code get a link that wraps the whole URL. Older versions get a page link built
     * from the text after the last '/'. If the package is not installed, the URL is returned
     * unchanged.
     */
    public static String getFacebookUrl(Context context, String originalUrl) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + originalUrl;
            } else {
                // With no '/' in the URL, lastIndexOf gives -1, so substring(0) keeps the whole
                // URL as the id; a trailing '/' gives an empty id.
                int facebookUserIdIndex = originalUrl.lastIndexOf("/");
                String facebookUserId = originalUrl.substring(facebookUserIdIndex + 1);
                return "fb://page/" + facebookUserId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return originalUrl;
        }

    }

    /**
     * Rebuilds ln with count dots. The dot at currentPos gets innerBackground and is 20 px wider
     * and taller than size; the others get outerBackground at size. All dots share the same start
     * margin. A currentPos outside 0 to count-1 highlights none, and a count of 0 leaves ln empty.
     * Any exception is printed and ends the loop, keeping the dots already added.
     */
    public static void addTabDots(Context context, LinearLayout ln, int count, int currentPos, int size, int outerBackground, int innerBackground) {
        try {
            ln.removeAllViews();
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams layoutParams = null;
                View view = LayoutInflater.from(context).inflate(R.layout.tab_dot_emag, null);
                ImageView dot = view.findViewById(R.id.dot_white);

                if (currentPos == i) {
                    dot.setBackgroundResource(innerBackground);
                    layoutParams = new LinearLayout.LayoutParams(size + 20, size + 20);
                    layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.custom_tab_dot_margin));
                } else {
                    dot.setBackgroundResource(outerBackground);
                    layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.custom_tab_dot_margin));
                }

                ln.addView(dot, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if startActivity did not throw. False means no activity in that package
     * accepted the URI, or the call failed some other way; the exception is discarded.
     */
    public static boolean openUriInPackage(Context context, String packageName, String url) {
        boolean found = false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.setPackage(packageName);
            context.startActivity(i);
            found = true;
        } catch (Exception e) {
        }
        return (found);
    }
}
