/*
 * Walks the app from the splash through the chooser to each of the chooser's three tiles, saving
 * every screen with AppRun.saveScreen. The only assert is that the splash starts something.
 */
package com.my.tv.universe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.my.tv.universe.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ae.admedia.majid.emag.R;
import backend.BackendServer;

/**
 * The start command (README): the stand-in backend, then the launcher activity and the screens
 * it opens, each saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * Builds whatever activity the intent names, lets it run for about 1 s through AppRun.settle,
     * then saves it under name. A null intent or component throws here.
     */
    private static Activity open(Intent intent, String name) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.settle();
        AppRun.saveScreen(activity, name);
        return activity;
    }

    @Test
    public void startApp() throws Exception {
        BackendServer server = new BackendServer().start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // Saved before any waiting, so the file shows the splash's first frame.
            AppRun.saveScreen(splash, "1-splash");
            Intent next = AppRun.waitForStart(splash);
            assertNotNull(next);
            Activity chooser = open(next, "2-chooser");

            // The files come out as 3-ll_vod, 3-ll_pdf and 3-ll_games from the tiles' resource
            // names. After each tile a new chooser is opened from the same intent and saved again
            // as 2-chooser, which replaces the earlier file.
            for (int tile : new int[]{R.id.ll_vod, R.id.ll_pdf, R.id.ll_games}) {
                chooser.findViewById(tile).performClick();
                Intent part = shadowOf(chooser).getNextStartedActivity();
                open(part, "3-" + chooser.getResources().getResourceEntryName(tile));
                chooser = open(next, "2-chooser");
            }
        } finally {
            // Stopped in finally so that a failed step does not leave the server running.
            server.stop();
        }
    }
}
