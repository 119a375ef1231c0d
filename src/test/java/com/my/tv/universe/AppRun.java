package com.my.tv.universe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.my.tv.ott.MainActivityOTT;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ae.admedia.majid.emag.R;
import app.ui.screens.HomeFragment;

/** Runs the app's screens under Robolectric: waits for their requests, saves what they show. */
public final class AppRun {
    private AppRun() {
    }

    /** Lets the main looper run the replies of background requests until the activity starts another one. */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Opens the activity with its first requests held back, leaves it and comes back before any is
     * sent (a tap on home and back), then lets the requests run.
     */
    public static <T extends Activity> T leaveWhileLoadingAndReturn(Class<T> type, Intent intent) throws InterruptedException {
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screen.pause().resume();
        ShadowPausedAsyncTask.overrideExecutor(null);
        requests.runAll();
        settle();
        return screen.get();
    }

    /** Items in the screen's main list (R.id.recycler_main: movies, videos, characters or results). */
    public static int listCount(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_main)).getAdapter().getItemCount();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run for a while, for screens that stay where they are. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the home screen's chain of requests (banners, the blocks list, each block) to its end. */
    public static void settleHome(MainActivityOTT ott) throws InterruptedException {
        HomeFragment home = (HomeFragment) ott.currentFragment;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean chainDone = home.loadTask != null && home.loadTask.getStatus() == AsyncTask.Status.FINISHED
                    && home.sections != null && !home.sections.isEmpty() && home.sectionIndex >= home.sections.size();
            if (chainDone || ott.errorView.getVisibility() == View.VISIBLE) {
                break;
            }
            Thread.sleep(20);
        }
        settle();
    }

    /** The address that Glide was last asked to load into the view. */
    public static Object imageRequest(ImageView view) throws ReflectiveOperationException {
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(new DrawableImageViewTarget(view).getRequest());
    }

    /** The texts of the visible TextViews below view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of every row of a list, laid out tall enough to hold them all. */
    public static List<String> allTexts(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 5000);
        return texts(list);
    }

    /** Saves the activity's window as target/screens/NAME.png and its texts as NAME.txt. */
    public static void saveScreen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Files.write(new File(dir, name + ".txt").toPath(), String.join("\n", texts(root)).getBytes(StandardCharsets.UTF_8));
    }
}
