/*
 * Entry activity that fixes screen orientation by device type, inflates activity_main and fills
 * fragment_container based on the integer extra req_frag. Only code 1 produces a fragment, and 1
 * is also the default when the extra is absent. That fragment is an AppChooserFragment whose
 * param1 is the media_id extra and whose param2 is an empty string. Any other code leaves the
 * container empty.
 */
package com.my.tv.universe;

import ae.admedia.majid.emag.R;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import app.parser.AppUtils;
import app.chooser.AppChooserFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends AppCompatActivity {
    public MainActivity activityRef = null;
    public int requestedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRef = this;

        // Tablets may rotate with the sensor and run full screen. Every other device is locked to
        // portrait.
        if (AppUtils.isTablet(this)) {
            activityRef.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            activityRef.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activityRef.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);

        requestedFragment = (getIntent().getIntExtra("req_frag", 1));

        int debugLevel = AppUtils.debugLevel;

        // When the intent has no media_id extra this is null, and param1 then carries null.
        String selectMedia = getIntent().getStringExtra("media_id");

        Fragment fragment = null;
        switch (requestedFragment) {
            case 1: {
                fragment = new AppChooserFragment();
                Bundle args = new Bundle();
                args.putString("param1", selectMedia);
                args.putString("param2", "");
                fragment.setArguments(args);
                break;
            }

            default:
                break;
        }

        // put fragment into container
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment's class name is used as its tag, so findFragmentByTag can look it up
            // later. replace removes whatever the container already held.
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }

}
