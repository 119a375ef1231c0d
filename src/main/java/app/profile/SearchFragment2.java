/*
 * Search entry screen: the user types a query and submits it from the keyboard or the search
 * button, each wired to a listener that is handed this fragment. submitSearch validates the text
 * and starts the main activity on the search-results screen with the query. onResume records
 * search as the selected main menu on the shared client, refreshes the tablet menu or the bottom
 * bar's selected button, and recolors both bars. The background image is chosen by device type and
 * orientation, once when the view is created and again on each configuration change.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;

import app.home.AppClientHolder;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

public class SearchFragment2 extends Fragment {


    public MainActivityEMAG mainActivity;

    public TextView searchButton;
    public EditText searchField;

    public ImageView backgroundView;

    public SearchFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be the main activity class, or this cast throws ClassCastException.
        mainActivity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_initial_emag, container, false);
        LinearLayout lliveSection = view.findViewById(R.id.ll_live_section);
        searchField = view.findViewById(R.id.tv_search);
        backgroundView = view.findViewById(R.id.image_main_background);
        searchButton = view.findViewById(R.id.btn_search);
        // Both listeners get this fragment, so they can reach its fields and submitSearch.
        searchField.setOnEditorActionListener(new SearchEditorActionListener2(this));
        searchButton.setOnClickListener(new RefreshClickListener(this));


        // Uses the activity's current configuration for the first background; later changes come
        // through onConfigurationChanged.
        updateBackground(mainActivity.getResources().getConfiguration());

        return view;
    }

    /**
     * Static and given the fragment explicitly, so it reads only frag's fields and the fragment's
     * views must already be created.
     */
    public static void submitSearch(SearchFragment2 frag) {
        String searchQuery = frag.searchField.getText().toString();
        // Length is not trimmed, so a query of only spaces is accepted; an empty field gets an
        // error instead.
        if (searchQuery.length() > 0) {
            AppUtils.hideKeyboard(frag.mainActivity, frag.searchField);
            Intent i = new Intent(frag.mainActivity, MainActivityEMAG.class);
            // Screen 12 receives the query through the media_id extra. The current activity is not
            // finished, so it stays beneath the new one.
            i.putExtra("req_frag", 12);
            i.putExtra("media_id", searchQuery);
            frag.mainActivity.startActivity(i);
        }
        else {
            frag.searchField.setError(frag.mainActivity.getString(R.string.enter_search_query));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppClientHolder.getInstance().getClient().setSelectedMainMenu(mainActivity.getString(R.string.bottom_bar_search));
        if (AppUtils.isTablet(mainActivity)) {
            // Tablets show a side menu whose selected item must be refreshed to match the menu
            // just recorded.
            mainActivity.tabletMoreMenuView.updateSelectedState();
        }
        AppUtils.isTablet(mainActivity);
        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.searchButton);
        mainActivity.pageTopView.setTopBarBackgroundColor(R.color.color_top_pink);
        mainActivity.pageBottomView.setBottomBarBackgroundColor(R.color.color_top_pink);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground(newConfig);
        String.valueOf(newConfig);
    }

    /**
     * Chooses one of three images: tablet landscape, tablet portrait, or a single image for all
     * phones, whatever their orientation.
     */
    public void updateBackground(Configuration newConfig) {
        if (AppUtils.isTablet(mainActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundView.setImageResource(R.drawable.emag_home_tablet_bg);
            }
            else {
                backgroundView.setImageResource(R.drawable.emag_home_tablet_bg_port);
            }
        }
        else {
            backgroundView.setImageResource(R.drawable.emag_home_bg);

        }
    }
}
