/*
 * Builds the "more" screen of main-section items, info links, social buttons and three launcher
 * buttons, with every tap handled by one onClick. Section and info taps become a request code plus
 * an optional media id on an Intent that starts MainActivityEMAG. The Instagram, Twitter and
 * Facebook buttons first try their own app and otherwise fall back to code 13 with the web
 * address. The YouTube button starts a view intent directly, and the launcher buttons send local
 * broadcasts. highlightSelectedMenu selects the item whose label equals the stored
 * key_selected_main_menu name. On tablets, applyOrientationLayout moves the support links between
 * the portrait and landscape containers when the view is created and on each configuration change.
 */
package app.profile;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import app.dialog.AppDialogs;
import app.dialog.AppUtils;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.MenuItemViewEmag;
import com.my.tv.emag.views.PageTopView;

public class MoreMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreate and used by every later method for strings, the client views and intents.
     */
    public MainActivityEMAG mainActivity;

    public MoreMenuFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivityEMAG) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * These eleven items are the only views highlightSelectedMenu clears and selects.
     */
    public MenuItemViewEmag homeMenu, videoMenu, movieMenu, programMenu, musicMenu, characterMenu, magazineMenu, subscriptionMenu, favouriteMenu, searchMenu, folderMenu;
    public TextView advertiseTextView, privacyPolicyText, termsConditionText, aboutUsText;
    public ImageView instagramButton, twitterButton, facebookButton, youtubeButton;
    public FrameLayout portraitContainer, landscapeContainer;
    public LinearLayout supportLayout;
    public ImageView ottButton, emagButton, gameButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_emag, container, false);
        LinearLayout mainParent = (LinearLayout) view.findViewById(R.id.ll_more_menu_parent);

        favouriteMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_favourite);
        homeMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_home);
        videoMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_video);
        programMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_program);
        movieMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_movie);
        characterMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_character);
        musicMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_music);
        magazineMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_magazine);
        searchMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_search);
        subscriptionMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_subscription);
        folderMenu = (MenuItemViewEmag) view.findViewById(R.id.menu_folder);

        advertiseTextView = (TextView) view.findViewById(R.id.tv_adv_with_us);
        privacyPolicyText = (TextView) view.findViewById(R.id.tv_privacy_policy);
        termsConditionText = (TextView) view.findViewById(R.id.tv_terms_condition);
        aboutUsText = (TextView) view.findViewById(R.id.tv_about_us);

        instagramButton = (ImageView) view.findViewById(R.id.btn_insta);
        twitterButton = (ImageView) view.findViewById(R.id.btn_twitter);
        facebookButton = (ImageView) view.findViewById(R.id.btn_facebook);
        youtubeButton = (ImageView) view.findViewById(R.id.btn_youtube);

        portraitContainer = (FrameLayout) view.findViewById(R.id.fl_portrait);
        landscapeContainer = (FrameLayout) view.findViewById(R.id.fl_landscape);
        supportLayout = (LinearLayout) view.findViewById(R.id.ll_support);

        ottButton = (ImageView) view.findViewById(R.id.btn_ott);
        emagButton = (ImageView) view.findViewById(R.id.btn_emag);
        gameButton = (ImageView) view.findViewById(R.id.btn_game);

        // The folder item is hidden but still labelled and wired, so a stored folder label would
        // still select it.
        folderMenu.setVisibility(View.GONE);

        homeMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_home_emag), R.drawable.menu_home_svg);
        videoMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_video), R.drawable.menu_video_svg);
        programMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_program), R.drawable.ic_program_svg);
        movieMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_movie), R.drawable.ic_movie_svg);
        characterMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_character), R.drawable.ic_character_svg);
        musicMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_music), R.drawable.ic_music_svg);
        magazineMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_magazine_emag), R.drawable.menu_magazine_svg);
        searchMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_search), R.drawable.menu_search_svg);
        subscriptionMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_packages), R.drawable.ic_package_svg_emag_selected);
        folderMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_folder), R.drawable.menu_folder_svg);
        favouriteMenu.setTextAndIcon(mainActivity.getString(R.string.str_my_favourite), R.drawable.ic_my_list_white);

        homeMenu.setOnClickListener(this);
        videoMenu.setOnClickListener(this);
        programMenu.setOnClickListener(this);
        movieMenu.setOnClickListener(this);
        characterMenu.setOnClickListener(this);
        musicMenu.setOnClickListener(this);
        magazineMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);
        subscriptionMenu.setOnClickListener(this);
        folderMenu.setOnClickListener(this);
        favouriteMenu.setOnClickListener(this);

        advertiseTextView.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        termsConditionText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);

        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);

        ottButton.setOnClickListener(this);
        emagButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);

        // Runs once at creation so the list reflects the stored selection before any tap.
        highlightSelectedMenu();

        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.moreButton);

        // Tablets apply the current orientation right away, because onConfigurationChanged only
        // reports later changes.
        if (app.parser.AppUtils.isTablet(mainActivity)) {
            Configuration config = mainActivity.getResources().getConfiguration();
            applyOrientationLayout(config);
            // on tablets the top bar shows the cancel button instead of the navigation button
            PageTopView pageTopView = mainActivity.pageTopView;
            pageTopView.cancelButton.setVisibility(View.VISIBLE);
            pageTopView.menuButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // request code of the screen MainActivityEMAG opens; -1 opens nothing
        int requestedFragment = -1;
        // Stays null for main sections; the info links and the social fallbacks set it to a label
        // string or a web address.
        String mediaId = null;
        if(view.getId() == R.id.menu_home) {
            requestedFragment = 1;
        }
        else if(view.getId() == R.id.menu_favourite){
            // Favourites opens only with a user session; otherwise a dialog is shown and the code
            // stays -1, so no intent is sent.
            if(AppClientHolder.getInstance().getClient().getUserSession() != null){
                requestedFragment = 21;
            }
            else{
                AppDialogs.showNotSignInDialog(mainActivity, mainActivity.getString(R.string.str_service_available_only_logged_in_user));
            }
        }
        else if (view.getId() == R.id.menu_video) {
            requestedFragment = 6;
        } else if (view.getId() == R.id.menu_program) {
            requestedFragment = 3;
        } else if (view.getId() == R.id.menu_movie) {
            requestedFragment = 2;
        } else if (view.getId() == R.id.menu_character) {
            requestedFragment = 7;
        } else if (view.getId() == R.id.menu_music) {
            requestedFragment = 8;
        } else if (view.getId() == R.id.menu_magazine) {
            requestedFragment = 9;
        } else if (view.getId() == R.id.menu_search) {
            requestedFragment = 32;
        } else if (view.getId() == R.id.menu_subscription) {
            requestedFragment = 35;
        }  else if (view.getId() == R.id.tv_adv_with_us) {
            // The info links each set a media id string; privacy policy and terms both use code 15
            // and differ only in that string.
            requestedFragment = 14;
            mediaId = mainActivity.getString(R.string.menu_contact_us);
        } else if (view.getId() == R.id.tv_about_us) {
            requestedFragment = 37;
            mediaId = mainActivity.getString(R.string.menu_about_us);
        } else if (view.getId() == R.id.tv_privacy_policy) {
            requestedFragment = 15;
            mediaId = mainActivity.getString(R.string.menu_privacy_policy);
        } else if (view.getId() == R.id.tv_terms_condition) {
            requestedFragment = 15;
            mediaId = mainActivity.getString(R.string.menu_terms_condition);
        } else if(view.getId() == R.id.btn_insta){
            String webUrl = "https://www.instagram.com/examplechannel/";
            String packageName = "com.instagram.android";
            // If openUriInPackage returns false, the tap falls back to code 13 with the web
            // address as the media id.
            if(!AppUtils.openUriInPackage(mainActivity, packageName, webUrl)) {
                requestedFragment = 13;
                mediaId = webUrl;
            }
        } else if(view.getId() == R.id.btn_twitter){
            String webUrl = "https://twitter.com/ExampleChannel";
            String packageName = "com.twitter.android";
            if(!AppUtils.openUriInPackage(mainActivity, packageName, webUrl)){
                requestedFragment = 13;
                mediaId = webUrl;
            }
        } else if(view.getId() == R.id.btn_facebook){
            String webUrl = "https://www.facebook.com/ExampleChannel/";
            String packageName = "com.facebook.katana";
            AppUtils.getFacebookUrl(mainActivity, webUrl);
            // The app attempt uses a page URI, while the fallback still carries the plain web
            // address.
            if(!AppUtils.openUriInPackage(mainActivity, packageName, "fb://page/000000000000000")){
                requestedFragment = 13;
                mediaId = webUrl;
            }
        } else if(view.getId() == R.id.btn_youtube){
            String webUrl = "https://www.youtube.com/channel/UC0000000000000000000000";
            // YouTube leaves the code at -1, so the block below does not start MainActivityEMAG
            // for it.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            startActivity(appIntent);
        }  else if (view.getId() == R.id.btn_ott) {
            // The launcher buttons only broadcast an action, leaving the code at -1, so this
            // fragment starts no screen for them.
            sendLaunchBroadcast("com.example.studio.emag_launch_ott");
        } else if (view.getId() == R.id.btn_emag) {
            sendLaunchBroadcast("com.example.studio.emag_launch_emag");
        } else if (view.getId() == R.id.btn_game) {
            sendLaunchBroadcast("com.example.studio.emag_launch_game");
        }


        if(requestedFragment != -1){
            // The selection is recorded only for menu items whose code is not 13, 14 or 15. For
            // example, tapping movieMenu stores its title, re-highlights it, and then sends code
            // 2.
            if(view instanceof MenuItemViewEmag && requestedFragment != 14 &&  requestedFragment != 13 && requestedFragment != 15){
                String selectedMenuName = ((MenuItemViewEmag) view).titleText.getText().toString();
                AppClientHolder.getInstance().getClient().setSelectedMainMenu(selectedMenuName);
                highlightSelectedMenu();
            }

            // Each tap starts MainActivityEMAG again with the code and media id, and this activity
            // is not finished here.
            Intent intent = new Intent(mainActivity, MainActivityEMAG.class);
            intent.putExtra("req_frag", requestedFragment);
            intent.putExtra("media_id", mediaId);
            mainActivity.startActivity(intent);
        }
    }

    public final void highlightSelectedMenu(){
        // Everything is cleared first, so at most one item ends up selected.
        homeMenu.setSelected(false);
        videoMenu.setSelected(false);
        programMenu.setSelected(false);
        movieMenu.setSelected(false);
        characterMenu.setSelected(false);
        musicMenu.setSelected(false);
        magazineMenu.setSelected(false);
        searchMenu.setSelected(false);
        subscriptionMenu.setSelected(false);
        folderMenu.setSelected(false);
        favouriteMenu.setSelected(false);

        // When no name is stored, a fixed default label is used; a name that matches none of the
        // labels below leaves every item unselected.
        String selectedMenu = AppClientHolder.getInstance().getClient().getSecureString("key_selected_main_menu", "الرئيسية");
        RelativeLayout selectedView = null;
        // The name is compared with the labels in the current locale, and the first match wins.
        if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_home_emag))){
            selectedView = homeMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_video))){
            selectedView = videoMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_program))){
            selectedView = programMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_movie))){
            selectedView = movieMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_character))){
            selectedView = characterMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_music))){
            selectedView = musicMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_magazine_emag))){
            selectedView = magazineMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_search))){
            selectedView = searchMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_packages))){
            selectedView = subscriptionMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_folder))){
            selectedView = folderMenu;
        }
        else if(selectedMenu.equals(mainActivity.getString(R.string.str_my_favourite))){
            selectedView = favouriteMenu;
        }

        if(selectedView != null){
            selectedView.setSelected(true);
        }
    }

    public final void sendLaunchBroadcast(String action){
        // LocalBroadcastManager delivers this action only to receivers registered with it inside
        // this app process.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On phones a configuration change leaves the layout as inflated.
        if (app.parser.AppUtils.isTablet(mainActivity)) {
            applyOrientationLayout(newConfig);
        }
    }

    // moves the support links between the portrait and landscape containers
    public final void applyOrientationLayout(Configuration config){
        // The tablet check is repeated here, so a direct call on a phone does nothing.
        if (app.parser.AppUtils.isTablet(mainActivity)) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeContainer.setVisibility(View.VISIBLE);

                // The support layout has to be detached from its current parent before addView; it
                // is moved even when it already sits in the target container.
                ViewGroup supportParent = (ViewGroup) supportLayout.getParent();
                supportParent.removeView(supportLayout);
                landscapeContainer.addView(supportLayout);

                portraitContainer.setVisibility(View.GONE);
            } else {
                landscapeContainer.setVisibility(View.GONE);

                // The same detach-then-add step, this time into the portrait container, which is
                // shown afterwards.
                ViewGroup supportParent = (ViewGroup) supportLayout.getParent();
                supportParent.removeView(supportLayout);
                portraitContainer.addView(supportLayout);

                portraitContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
