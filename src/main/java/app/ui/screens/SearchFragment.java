/*
 * Shows the search screen and turns a typed query into a new MainActivityOTT launch that carries
 * the query. The keyboard's search action and the search button both go through performSearch,
 * which checks the length first. Tapping the background hides the keyboard. On resume it marks the
 * bottom bar's search tab and recolours the top and bottom bars. On tablets the background image
 * is chosen by orientation, both at creation and on each configuration change.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.parser.AppUtils;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.PageBottomView;

public class SearchFragment extends Fragment {
    public MainActivityOTT activity;
    public EditText searchField;
    public ImageView backgroundImage;
    public RelativeLayout parentLayout;
    public TextView searchButton;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";



    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the hosting activity is a MainActivityOTT. onCreateView and the
        // lifecycle methods use its pageTopView and pageBottomView, so they rely on this field
        // being set here.
        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_initial, container, false);

        LinearLayout linearLayout = view.findViewById(R.id.ll_live_section);
        searchField = view.findViewById(R.id.tv_search);
        backgroundImage = view.findViewById(R.id.image_main_background);
        searchButton = view.findViewById(R.id.btn_search);
        parentLayout = view.findViewById(R.id.rl_parent);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled and consumed by returning true; other
                // actions return false, so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(SearchFragment.this);
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch(SearchFragment.this);
            }
        });

        // Replaces the shared top bar's click listener with one that does nothing.
        activity.pageTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity, searchField);
            }
        });
        updateBackgroundImage(activity.getResources().getConfiguration());
        return view;
    }

    /**
     * Static, and takes the fragment explicitly. A query of at least 2 characters hides the
     * keyboard and starts MainActivityOTT with req_frag 12 and the query as media_id. For example,
     * "a" gets the length error on the field and "ab" is searched. The text is not trimmed, so two
     * spaces also pass.
     */
    public static void performSearch(SearchFragment searchFragment) {
        String searchStr = searchFragment.searchField.getText().toString();
        if (searchStr.length() >= 2) {
            AppUtils.hideKeyboard(searchFragment.activity, searchFragment.searchField);
            Intent intent = new Intent(searchFragment.activity, MainActivityOTT.class);
            intent.putExtra("req_frag", 12);
            intent.putExtra("media_id", searchStr);
            searchFragment.activity.startActivity(intent);
        } else {
            searchFragment.searchField.setError(searchFragment.activity.getString(R.string.str_search_limit));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Marks the search button as selected in the shared bottom bar before applying this
        // screen's bar colours.
        PageBottomView pageBottomView = activity.pageBottomView;
        pageBottomView.setSelected(pageBottomView.searchButton);

        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_movie_bottom_bar);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackgroundImage(newConfig);
    }

    /**
     * Only tablets get a replacement image, picked by orientation; on other devices the image from
     * the layout is left unchanged.
     */
    public void updateBackgroundImage(Configuration config) {
        boolean isTab = AppUtils.isTablet(activity);
        if (isTab) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131231891);
            } else {
                backgroundImage.setImageResource(2131231892);
            }
        }
    }
}
