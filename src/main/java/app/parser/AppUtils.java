package app.parser;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static final int NO_FLAGS = 0;

    // Build and log switches that the callers read into locals.
    public static int debugLevel, logLevel, ENABLE_LOG, flag, appFlag, DEV_MODE, DEBUG_MODE, APP_CODE, TAG, value, cardsVersion, version, mode;



    /**
     * Locale.US keeps digits and month names the same on every device language.
     */
    private final static SimpleDateFormat sdfAmerica = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);

    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    public static void init() {

    }

    /**
     * Returns inputDate unchanged when it is null or does not match inputFormat. A parse failure
     * is printed, not thrown.
     */
    public static String reformatDate(String inputDate, String inputFormat, String outputFormat) {
        String finalDate = inputDate;
        if (inputDate != null) {

            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.US);
            try {
                Date date = sdf.parse(inputDate);
                if (date != null) {
                    finalDate = new SimpleDateFormat(outputFormat, Locale.US).format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return finalDate;
    }

    /**
     * Uses the system display density and truncates, so 3dp at density 1.5 gives 4.5, returned as
     * 4.
     */
    public static  int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Unlike reformatDate, this formatter uses the device's default locale, so the output may
     * differ between devices.
     */
    public static String formatCurrentDate(String inputFormat) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        String strDate = sdf.format(calendar.getTime());
        return strDate;
    }

    /**
     * The context must be an Activity; any other context throws ClassCastException at the cast.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }


    /**
     * Any id other than -1 is used as both placeholder and error image.
     */
    public static RequestOptions buildParams(int resId) {

        RequestOptions params = new RequestOptions();
        // -1 means no resource is applied
        if (resId != -1) {

            params.placeholder(resId);
            params.error(resId);
        }

        return params;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), NO_FLAGS);
    }
    public static boolean isTablet(Context context) {
       return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static void showKeyboard(final Context context,final View view) {
        view.requestFocus();
        // The keyboard is shown only if the view accepts focus, and a null InputMethodManager is
        // skipped.
        if (view.requestFocus()) {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, NO_FLAGS);

        }
    }


    /**
     * Height of the window's display area in pixels; like getScreenWidth, the context must be an
     * Activity.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Full physical width of the display in pixels, system bars included.
     */
    public static int getRealPixelWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Full physical height of the display in pixels, system bars included.
     */
    public static int getRealPixelHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * True when logging is switched on through ENABLE_LOG.
     */
    public static boolean isLoggable() {
        return ENABLE_LOG != 0;
    }

    /**
     * Milliseconds since the epoch of date read with format, for example "2021-03-01 10:00:00"
     * with "yyyy-MM-dd HH:mm:ss". A date that does not match the format gives 0.
     */
    public static long parseTimestamp(String date, String format) {
        try {
            Date parsed = new SimpleDateFormat(format, Locale.US).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
