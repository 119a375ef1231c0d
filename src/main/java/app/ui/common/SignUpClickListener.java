/*
 * Click listener that sends the user to this app's listing in an installed store app, and opens
 * the listing's web page instead when nothing handles the market: link.
 */
package app.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The forced-update dialog's button: opens this app's store page, or its web page where no store
 * app handles market: links.
 */
public class SignUpClickListener implements View.OnClickListener {
    public final Activity activity;

    public SignUpClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
