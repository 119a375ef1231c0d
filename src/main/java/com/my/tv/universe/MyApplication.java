/*
 * Application object that sets up process-wide services and routes in-process launch broadcasts to
 * the right activity. onCreate stores itself in the static instance, creates the shared
 * AppClientHolder and registers launchReceiver for five actions. It then starts Adjust and adds
 * lifecycle callbacks that report each resume and pause. For each launch action except the landing
 * page, the receiver first writes the chosen section into the lazily made PrefsStore under
 * current_selected_app. It then starts the matching activity in a new task, using instance as the
 * context.
 */
package com.my.tv.universe;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.game.GameMainActivity;
import com.my.tv.ott.MainActivityOTT;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.home.AppClientHolder;
import app.parser.AppUtils;
import app.prefs.PrefsStore;

public class MyApplication extends Application {
    public static MyApplication instance;

    /**
     * Forwards every activity resume and pause to Adjust, so session tracking follows whichever
     * activity is in front. All other lifecycle events are ignored.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is set first because the receiver registration below uses it as its context, and
        // launchReceiver and getInstance read it later.
        instance = this;

        // Created only when absent, so an existing holder is kept.
        if (AppClientHolder.instance == null) {
            AppClientHolder.instance = new AppClientHolder(this);
        }

        // Register local broadcast receiver for the app launch actions
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.studio.emag_launch_ott");
        intentFilter.addAction("com.example.studio.emag_launch_emag");
        intentFilter.addAction("com.example.studio.emag_launch_game");
        intentFilter.addAction("com.example.studio.emaglanding_page");
        intentFilter.addAction("com.example.studio.emag_launch_game_game_page");
        LocalBroadcastManager.getInstance(instance).registerReceiver(launchReceiver, intentFilter);

        // Uses the production environment with verbose logging. setSendInBackground lets Adjust
        // send events while the app is in the background.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Change the log level.
        config.setLogLevel(LogLevel.VERBOSE);

        // Set background tracking.
        config.setSendInBackground(true);

        Adjust.onCreate(config);
        this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        Adjust.isEnabled();

        int debugLevel = AppUtils.debugLevel;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        int debugLevel = AppUtils.debugLevel;

        // Any exception thrown while unregistering is caught, so onTerminate still finishes.
        try {
            LocalBroadcastManager.getInstance(instance).unregisterReceiver(launchReceiver);
        } catch (Exception e) {
            String.valueOf(e);
        }
    }

    /**
     * Maps each action to a target. The ott and emag actions open their own main activities. The
     * game action opens MainActivityOTT with req_frag 38. The game page action opens
     * GameMainActivity and passes game_link through. The landing page action opens MainActivity
     * with req_frag 1 and leaves prefs untouched. Any other action returns before an activity is
     * started.
     */
    public BroadcastReceiver launchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int debugLevel = AppUtils.debugLevel;

            if (intent != null && intent.getAction() != null) {
                String.valueOf(intent.getAction());

                Intent i = null;

                if (intent.getAction().equals("com.example.studio.emag_launch_ott")) {
                    PrefsStore prefsStore = getInstance().getPrefs();
                    // The selection is committed before startActivity runs, so it is already
                    // stored when the target activity starts.
                    prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "ott");
                    prefsStore.editor.commit();

                    i = new Intent(instance, MainActivityOTT.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (intent.getAction().equals("com.example.studio.emag_launch_emag")) {
                    PrefsStore prefsStore = getInstance().getPrefs();
                    prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "emag");
                    prefsStore.editor.commit();

                    i = new Intent(instance, MainActivityEMAG.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (intent.getAction().equals("com.example.studio.emag_launch_game")) {
                    PrefsStore prefsStore = getInstance().getPrefs();
                    prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "game");
                    prefsStore.editor.commit();
                    i = new Intent(instance, MainActivityOTT.class);
                    i.putExtra("req_frag", ((int) 38));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (intent.getAction().equals("com.example.studio.emag_launch_game_game_page")) {
                    PrefsStore prefsStore = getInstance().getPrefs();
                    prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "game");
                    prefsStore.editor.commit();

                    // Unlike the other branches, this one adds no FLAG_ACTIVITY_CLEAR_TOP.
                    i = new Intent(instance, GameMainActivity.class);
                    String.valueOf(intent.getStringExtra("game_link"));
                    i.putExtra("game_link", intent.getStringExtra("game_link"));
                } else if (intent.getAction().equals("com.example.studio.emaglanding_page")) {

                    i = new Intent(instance, MainActivity.class);
                    i.putExtra("req_frag", ((int) 1));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    return;
                }

                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from the
                // Application context, not from an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
    };

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public PrefsStore prefs;

    /**
     * The PrefsStore is created on the first call and the same one is returned afterwards. There
     * is no locking here, unlike getInstance.
     */
    public PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore(this);
        }

        return prefs;
    }

}
