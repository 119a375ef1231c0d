/*
 * Static helpers for the content screens. They cover a geo-restriction check over several content
 * models, and a router that turns a tapped item into a MainActivityOTT launch or shows a
 * not-allowed dialog through DialogHelper. They also cover Firebase screen-view and user-property
 * logging, external-app and share intents, and drawing of page-indicator dots. openContent calls
 * isAllowedInCountry only for ordinary MediaItem entries. logScreenView always ends by refreshing
 * user properties through setUserAnalytics. Apart from the static currentTag field, the only
 * shared state is the app-wide session reached through AppClientHolder.
 */
package app.ui.common;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;
import app.home.AppClientHolder;
import app.model.ContentListModel;
import app.model.EpisodeItem;
import app.model.LiveModel;
import app.model.MediaItem;
import app.model.MostViewedModel;
import app.model.VideoModel;
import app.util.UrlBuilder;
import app.model.ContentItem;
import app.model.UserProfile;

import java.util.Objects;

public class AppHelper {




    public static String currentTag= "";
    /**
     * Decides whether an item may play in the user's country. The item's own status and list are
     * used when both are filled; if either is empty, "null" or "none", the parent values are used
     * instead. "allowed" requires the country code to appear in the list, "not_allowed" requires
     * it to be absent, and any other status allows. The list test is a substring check: status
     * "not_allowed", list "AE,SA" and code "SA" give false.
     */
    public static boolean isAllowedInCountry(ContentItem number) {

        boolean status = false;
        String geoStatus = "";
        String geoCountries = "";
        String publicGeoStatus = "";
        String publicGeoCountries = "";
        String countryCode = "";
        if (number instanceof VideoModel) {
            geoStatus = ((VideoModel) number).geoStatus;
            geoCountries = ((VideoModel) number).geoArray;

            publicGeoStatus = ((VideoModel) number).parentGeoStatus;
            publicGeoCountries = ((VideoModel) number).parentGeoArray;
            countryCode = ((VideoModel) number).countryCode;

        } else if (number instanceof MediaItem) {
            geoStatus = ((MediaItem) number).geoStatus;
            geoCountries = ((MediaItem) number).geoCountries;
            // MediaItem and MostViewedModel carry no country code of their own, so the value held
            // in MainActivityOTT.pendingTitle is compared instead.
            countryCode  = MainActivityOTT.pendingTitle;

        } else if (number instanceof MostViewedModel) {
            geoStatus = ((MostViewedModel) number).geoStatus;
            geoCountries = ((MostViewedModel) number).geoCountries;
            countryCode  = MainActivityOTT.pendingTitle;

        }
        else if (number instanceof LiveModel) {
            // live items carry no geo restriction of their own
            Objects.requireNonNull((LiveModel) number);
            countryCode  = MainActivityOTT.pendingTitle;
        }


        String.valueOf(geoStatus);
        int logLevel = AppUtils.ENABLE_LOG;
        String.valueOf(geoCountries);
        String.valueOf(publicGeoStatus);
        String.valueOf(publicGeoCountries);
        String.valueOf(countryCode);
        // Only VideoModel fills the parent values, so a LiveModel, or a type matching no branch,
        // keeps every geo value empty and passes both blank checks to true.
        if (geoStatus == null || geoStatus.equals("") || geoStatus.equals("null") || geoStatus.equals("none")
                || geoCountries == null || geoCountries.equals("") || geoCountries.equals("null") || geoCountries.equals("none")
        ) {

            if (publicGeoStatus == null || publicGeoStatus.equals("") || publicGeoStatus.equals("null") || publicGeoStatus.equals("none")
                    || publicGeoCountries == null || publicGeoCountries.equals("") || publicGeoCountries.equals("null") || publicGeoCountries.equals("none")
            ) {
                status = true;
            } else {
                if (publicGeoStatus.equals("allowed")) {

                    status = publicGeoCountries.contains(countryCode);

                } else if (publicGeoStatus.equals("not_allowed")) {
                    status = !publicGeoCountries.contains(countryCode);

                } else {
                    status = true;
                }
            }

        } else {
            if (geoStatus.equals("allowed")) {


                status = geoCountries.contains(countryCode);


            } else if (geoStatus.equals("not_allowed")) {
                status = !geoCountries.contains(countryCode);

            } else {
                status = true;
            }
        }


        String.valueOf(status);
        return status;
    }
    /**
     * Routes a tapped item to MainActivityOTT with its id, the caller's dataType and a theme
     * value. ContentDetails, MostViewedModel and EpisodeItem always open with req_frag 11. A
     * MediaItem whose genre id is "62" opens with 11 as radio; any other MediaItem is geo-checked
     * and opens with req_frag 10 or shows the not-allowed dialog. Any other type does nothing.
     */
    public static void openContent(Context context, ContentItem data, int dataType) {

        if (data instanceof ContentListModel.ContentDetails) {
            String mediaId = ((ContentListModel.ContentDetails) data).id;

            Intent intent = new Intent(context, MainActivityOTT.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("data_type", dataType);
            intent.putExtra("theme_color", ((ContentListModel.ContentDetails) data).themeColor);

            intent.putExtra("req_frag", 11);
            context.startActivity(intent);

        }else if (data instanceof MostViewedModel) {
            String mediaId = ((MostViewedModel) data).id;
            Intent intent = new Intent(context, MainActivityOTT.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("req_frag", 11);
            intent.putExtra("data_type", dataType);
            intent.putExtra("theme_color", ((MostViewedModel) data).seriesImage);
            context.startActivity(intent);
        }
      else if (data instanceof EpisodeItem) {
            String mediaId = ((EpisodeItem) data).id;

            Intent intent = new Intent(context, MainActivityOTT.class);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("theme_color", ((EpisodeItem) data).themeColor);
            intent.putExtra("req_frag", 11);
            intent.putExtra("data_type", dataType);
            context.startActivity(intent);
        } else if (data instanceof MediaItem) {
            String mediaId = ((MediaItem) data).id;
            String.valueOf(mediaId);
            int logLevel = AppUtils.ENABLE_LOG;
            String.valueOf(((MediaItem) data).categoryId);
            // The radio branch skips the geo check and uses the fixed theme "blue".
            if (((MediaItem) data).genreId != null && ((MediaItem) data).genreId.equals("62")) {

                Intent intent = new Intent(context, MainActivityOTT.class);
                intent.putExtra("media_id", mediaId);
                intent.putExtra("is_radio", "yes");
                intent.putExtra("req_frag", 11);
                intent.putExtra("data_type", dataType);
                intent.putExtra("theme_color", "blue");
                context.startActivity(intent);

            } else {
                if (isAllowedInCountry((ContentItem) data)) {


                    Intent intent = new Intent(context, MainActivityOTT.class);
                    intent.putExtra("media_id", mediaId);
                    intent.putExtra("req_frag", 10);
                    intent.putExtra("data_type", dataType);
                    intent.putExtra("theme_color", ((MediaItem) data).themeColor);
                    context.startActivity(intent);
                } else {
                    DialogHelper.showNotAllowedDialog(context, context.getString(R.string.str_no_allow_in_your_country));

                }
            }

        }

    }

    /**
     * Sends the signed-in user's id, gender, country and selected profile id to Firebase as user
     * properties and sets the analytics user id; nothing is sent when there is no session. The
     * profile id becomes a string by concatenation, e.g. 42 becomes "42".
     */
    public static void setUserAnalytics(FirebaseAnalytics firebaseAnalytics) {
        UserProfile userProfile = AppClientHolder.getInstance(). getClient(). getUserSession();
        long profileId = AppClientHolder.getInstance(). getClient(). getSelectedProfileId();
        if (userProfile != null) {
            firebaseAnalytics.setUserProperty("UserId", userProfile.userId);
            firebaseAnalytics.setUserProperty("UserGender", userProfile.gender);
            firebaseAnalytics.setUserProperty("ProfileId", "" + profileId);
            firebaseAnalytics.setUserProperty("UserCountry", userProfile.country);
            firebaseAnalytics.setUserId(userProfile.userId);

        }
    }


    /**
     * Opens the URL with ACTION_VIEW restricted to the given package. Returns true once the
     * activity starts, and false on any exception, such as when no activity in that package
     * handles the URL.
     */
    public static boolean openExternalApp(Context context, String packageName, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.setPackage(packageName);
            context.startActivity(i);
            int logLevel = AppUtils.ENABLE_LOG;
            return true;
        } catch (Exception e) {
            int logLevel = AppUtils.ENABLE_LOG;
            return false;
        }
    }

    /**
     * ORs the subpixel and anti-alias flags into the current paint flags, so flags already set on
     * the view are kept.
     */
    public static void enableSmoothText(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }




    public static String getFacebookUrl(Context context, String pageUrl) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;

            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + pageUrl;
            } else {
                return "fb://page/" + pageUrl.substring(pageUrl.lastIndexOf("/") + 1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            return pageUrl; //normal web url
        }
    }


    /**
     * Logs a "screen_view" event with the given name and class, then re-sends user properties so
     * each screen view goes out with the current user and profile set.
     */
    public static void logScreenView(Context context, String screenClass, String screenName) {
        Bundle bundle = UrlBuilder.buildBundle(
                "screen_name", screenName,
                "screen_class", screenClass);
        FirebaseAnalytics mFireBaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFireBaseAnalytics.logEvent("screen_view", bundle);

        setUserAnalytics(mFireBaseAnalytics);


    }
    /**
     * Rebuilds the indicator row from scratch, with pos dots. The dot at index currentPos gets
     * selectedDrawable and a sizeSelected square; the rest get dotDrawable and a size square, all
     * with the same start margin. With pos 4 and currentPos 2, dots 0, 1 and 3 are small and dot 2
     * is large; a currentPos outside 0..pos-1 highlights none. Any exception stops the loop and is
     * only printed.
     */
    public static void setupTabDots(Context context, LinearLayout linearLayout, int pos, int currentPos, int size, int sizeSelected, int dotDrawable, int selectedDrawable) {
        try {
            linearLayout.removeAllViews();
            for (int i = 0; i < pos; i++) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View dot = layoutInflater.inflate(R.layout.tab_dot, null);
                ImageView dotImg = (ImageView) dot.findViewById(R.id.dot_white);
                LinearLayout.LayoutParams params;
                if (currentPos == i) { //current position
                    dotImg.setBackgroundResource(selectedDrawable);
                    params = new LinearLayout.LayoutParams(sizeSelected, sizeSelected);
                    params.setMarginStart((int) context.getResources().getDimension(R.dimen.custom_tab_dot_margin));
                } else {  //Not current position
                    dotImg.setBackgroundResource(dotDrawable);
                    params = new LinearLayout.LayoutParams(size, size);
                    params.setMarginStart((int) context.getResources().getDimension(R.dimen.custom_tab_dot_margin));
                }
                linearLayout.addView(dotImg, params); // add the dot to the tab


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends plain text through the system chooser titled "Share with", with subject in EXTRA_TITLE
     * and body in EXTRA_TEXT.
     */
    public static void shareText(Context context,String body, String subject) {
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        myIntent.putExtra(android.content.Intent.EXTRA_TITLE, subject);

         myIntent.putExtra(Intent.EXTRA_TEXT, body);
         context.startActivity(Intent.createChooser(myIntent, "Share with"));
    }
}
