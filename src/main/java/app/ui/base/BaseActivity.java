/*
 * Base class for screens that places each subclass layout inside a shared frame. onCreate sets the
 * orientation by device class and installs the base layout. The overridden setContentView(int)
 * then places the subclass layout into the sub_layout frame, so subclasses must call it after
 * super.onCreate.
 */
package app.ui.base;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.parser.AppUtils;
import app.presenter.ContextHolder;

public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity activity;
    public ContextHolder helper;
    public FrameLayout subLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int logLevel = AppUtils.logLevel;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // A color value of 0 is fully transparent, so the window draws no background behind the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        AppUtils.isTablet(activity);
        if (AppUtils.isTablet(activity)) {
            this.activity.setRequestedOrientation(10);
        } else {
            this.activity.setRequestedOrientation(1);
        }
        this.helper = new ContextHolder(this.activity);
        final View contentView = View.inflate(this.activity, R.layout.activity_base_emag, null);
        // The View overload is not overridden, so this call installs the base layout as the window
        // content; setContentView(int) below needs it to find sub_layout.
        setContentView(contentView);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.subLayout = findViewById(R.id.sub_layout);
        String.valueOf(subLayout);
        int logLevel = AppUtils.logLevel;
        final View view = inflater.inflate(layoutResID, null);
        // Clearing the frame first means each call replaces the previous screen content instead of
        // stacking on top of it.
        this.subLayout.removeAllViews();
        this.subLayout.addView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
