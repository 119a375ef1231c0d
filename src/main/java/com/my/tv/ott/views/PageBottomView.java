/*
 * A bottom navigation bar with six buttons that sends the user to another screen of
 * MainActivityOTT. onFinishInflate inflates the bar, finds each button, gives it a label and icon,
 * and registers this view as their click listener. On a click, onClick first highlights the tapped
 * button through setSelected, maps its id to a fragment code and starts MainActivityOTT with that
 * code in the "req_frag" extra. It compares the code with the activity's requestedFragment to
 * decide whether the current activity also closes. The hosting context must be a MainActivityOTT,
 * because the constructor casts it.
 */
package com.my.tv.ott.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;

public class PageBottomView extends RelativeLayout implements View.OnClickListener {
    public BottomBarSingleView moreButton;
    public FrameLayout parentLayout;
    public BottomBarSingleView programButton;
    public BottomBarSingleView searchButton;
    public BottomBarSingleView moviesButton;
    public BottomBarSingleView homeButton;
    public BottomBarSingleView characterButton;
    public MainActivityOTT mainActivity;

    @Override
    public void onClick(View v) {
        // Highlighting happens before navigation, so the tapped button is marked even when its id
        // maps to no fragment.
        setSelected(v);
        // Read before the new activity starts, so the comparison below uses the fragment this
        // activity was opened for.
        int requestedFragment = mainActivity.requestedFragment;
        int nextFragment = -1;
        int id = v.getId();
        // Fragment codes: home 1, movies 2, program 3, more 4, character 7, search 32. Any other
        // id leaves -1, and nothing is started.
        if (id == R.id.btn_home) {
            nextFragment = 1;
        } else if (id == R.id.btn_program) {
            nextFragment = 3;
        } else if (id == R.id.btn_search) {
            nextFragment = 32;
        } else if (id == R.id.btn_movies) {

            nextFragment = 2;
        } else if (id == R.id.btn_more) {
            nextFragment = 4;
        } else if (id == R.id.btn_character) {
            nextFragment = 7;
        }
        // Open the chosen fragment; close this screen if it already shows that fragment
        if (nextFragment != -1) {
            int logLevel = AppUtils.logLevel;
            Intent intent = new Intent(mainActivity, MainActivityOTT.class);
            intent.putExtra("req_frag", nextFragment);
            mainActivity.startActivity(intent);
            // Example: this activity was opened with fragment 3 and the user taps program.
            // nextFragment is also 3, so a fresh copy starts and this one finishes. Tapping home
            // instead gives 1, and the old activity stays on the stack.
            if (requestedFragment == nextFragment) {
                mainActivity.finish();
            }
        }
    }

    /**
     * An overload that takes a View, separate from View.setSelected(boolean). It clears all six
     * buttons and then marks only the given view. Passing null leaves none selected.
     */
    public void setSelected(View selectView) {
        int logLevel = AppUtils.logLevel;
        programButton.setSelected(false);
        searchButton.setSelected(false);
        moviesButton.setSelected(false);
        moreButton.setSelected(false);
        homeButton.setSelected(false);
        characterButton.setSelected(false);
        if (selectView != null) {
            selectView.setSelected(true);
        }
    }

    public PageBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ClassCastException is thrown here if the view is inflated with any context that is not
        // a MainActivityOTT instance.
        mainActivity = (MainActivityOTT) context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The bar is inflated without attaching and added at the end, so the button fields are
        // null until onFinishInflate has run.
        View inflater = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_view, this, false);
        parentLayout = inflater.findViewById(R.id.bottom_parent_layout);
        homeButton = inflater.findViewById(R.id.btn_home);
        searchButton = inflater.findViewById(R.id.btn_search);
        programButton = inflater.findViewById(R.id.btn_program);
        moviesButton = inflater.findViewById(R.id.btn_movies);
        moreButton = inflater.findViewById(R.id.btn_more);
        characterButton = inflater.findViewById(R.id.btn_character);
        homeButton.setOnClickListener(this);
        programButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        characterButton.setOnClickListener(this);
        homeButton.setContent(mainActivity.getString(R.string.bottom_bar_home), R.drawable.ic_home_svg);
        programButton.setContent(mainActivity.getString(R.string.bottom_bar_program), R.drawable.ic_program_svg);
        searchButton.setContent(mainActivity.getString(R.string.bottom_bar_search), R.drawable.ic_search_svg);
        characterButton.setContent(mainActivity.getString(R.string.bottom_bar_character), R.drawable.ic_character_svg);
        moviesButton.setContent(mainActivity.getString(R.string.bottom_bar_movie), R.drawable.ic_movie_svg);
        moreButton.setContent(mainActivity.getString(R.string.bottom_bar_more), R.drawable.ic_menu_svg);
        // Only the search icon has its padding cleared. The other five keep the padding the layout
        // gives them.
        searchButton.image.setPadding(0, 0, 0, 0);
        addView(inflater);
    }

    /**
     * Expects a color resource id, not a packed color value. getColor resolves the id, so a raw
     * color passed here fails the resource lookup.
     */
    public void setBottomBarBackgroundColor(int requestColorId) {
        parentLayout.setBackgroundColor(mainActivity.getResources().getColor(requestColorId));
    }
}
