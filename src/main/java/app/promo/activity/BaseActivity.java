/*
 * Base activity that gives subclasses a shared window setup: a transparent background, a fixed
 * portrait orientation on phones, free rotation on tablets, and a common base layout. Subclasses
 * call setContentView with a layout id after super.onCreate, and the override places that layout
 * inside the base layout's sub_layout frame instead of replacing the whole screen.
 */
package app.promo.activity;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.parser.AppUtils;
import app.view.arc.ContextHolder;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public ContextHolder activityHelper;
    public FrameLayout subLayout;
    public BaseActivity activity;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if(AppUtils.flag ==1){
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the dispatcher, so any registered back callbacks run first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppUtils.isTablet(activity);

        // Tablets follow the sensor in every orientation, while other devices stay in portrait.
        if(AppUtils.isTablet(activity)){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Initialize activity
        activityHelper = new ContextHolder(activity);
        @SuppressLint("InflateParams") final View rootView = View.inflate(activity, R.layout.activity_base, null);
        // rootView is a View, so this calls the framework overload and not the int override below.
        setContentView(rootView);


    }


    @Override
    public void setContentView(int subLayoutResID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        subLayout = findViewById(R.id.sub_layout);
        String.valueOf(subLayout);

        // Inflate stub
        View subView = inflater.inflate(subLayoutResID, null);

        // Clearing first keeps only the newest sub layout in the frame when this is called more
        // than once.
        subLayout.removeAllViews();
        subLayout.addView(subView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
