/*
 * Logs a screen view through AppHelper with the given message. The screen is named by the simple
 * class name of the activity's current fragment as it is when run executes, not when the runnable
 * is built. That fragment must be non-null at that moment.
 */
package app.home;

import app.ui.common.AppHelper;

import com.my.tv.ott.MainActivityOTT;

public class LogScreenRunnable implements Runnable {
    public final MainActivityOTT activity;
    public final String message;

    public LogScreenRunnable(MainActivityOTT activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AppHelper.logScreenView(activity.activityContext, activity.currentFragment.getClass().getSimpleName(), message);
    }
}
