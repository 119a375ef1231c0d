/*
 * Completion callback for a Play services task with no result; onComplete only reads whether the
 * task succeeded and changes no state, and the constructor ignores its activity.
 */
package app.splash;

import com.my.tv.universe.activities.SplashActivity;

import app.parser.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SplashTaskListener implements OnCompleteListener<Void> {

    public SplashTaskListener(SplashActivity splashActivity) {}

    @Override
    public void onComplete(Task<Void> task) {
        int logLevel = AppUtils.logLevel;
        String.valueOf(task.isSuccessful());
    }
}
