/*
 * Implements the tablet side menu: a RelativeLayout that, once inflated from XML, builds its
 * content from a second layout, labels the menu entries and routes the clicks of all its entries,
 * links and buttons through one onClick handler. Most entries turn their view id into a numeric
 * request code and, when one is chosen, relaunch MainActivityEMAG with that code and an optional
 * media id as extras, then hide the menu. The highlighted entry is kept in the shared client store
 * as the entry's label text, written in onClick and read back by updateSelectedState. On tablets
 * the support block moves between a portrait and a landscape frame whenever the orientation
 * changes.
 */
package com.my.tv.emag.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.tv.emag.MainActivityEMAG;

import app.home.AppClientHolder;
import app.dialog.AppDialogs;
import app.dialog.AppUtils;

public class TabletMoreMenuViewEmag extends RelativeLayout implements View.OnClickListener {


    public MainActivityEMAG mainActivity;

    public LinearLayout moreMenuParent;

    /**
     * Menu entry views, looked up in onFinishInflate; they are null until then, so
     * updateSelectedState must not run earlier.
     */
    public MenuItemViewEmag homeMenuItem;

    public MenuItemViewEmag favouriteMenuItem;

    public MenuItemViewEmag videoMenuItem;

    public MenuItemViewEmag programMenuItem;

    public MenuItemViewEmag movieMenuItem;

    public MenuItemViewEmag characterMenuItem;

    public MenuItemViewEmag musicMenuItem;

    public MenuItemViewEmag magazineMenuItem;

    public MenuItemViewEmag searchMenuItem;

    public MenuItemViewEmag packagesMenuItem;

    public MenuItemViewEmag folderMenuItem;

    public TextView advWithUsText;

    public TextView privacyPolicyText;

    public TextView termsConditionText;

    public TextView aboutUsText;

    public ImageView btnInsta;

    public ImageView btnTwitter;

    public ImageView btnFacebook;

    public ImageView btnYoutube;

    public ImageView btnOtt;

    public ImageView btnEmag;

    public ImageView btnGame;

    /**
     * Alternative hosts for supportLayout; updateLayoutForOrientation shows the one holding it and
     * hides the other.
     */
    public FrameLayout portraitFrame;

    public FrameLayout landscapeFrame;

    public LinearLayout supportLayout;

    /**
     * Optional; when set, onClick swaps its menu and cancel buttons back after the menu closes.
     */
    public PageTopView pageTopView;


    public TabletMoreMenuViewEmag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MainActivityEMAG or this cast throws ClassCastException; the
        // activity supplies strings, dialogs and activity launches.
        mainActivity = (MainActivityEMAG) context;
    }

    /**
     * Clears every entry, then highlights the one whose label equals the stored selection. The
     * comparison uses the same string resources onFinishInflate gives each entry as its label, and
     * onClick stores the clicked entry's label, so a stored value that matches none of them leaves
     * nothing highlighted.
     */
    public void updateSelectedState() {

        homeMenuItem.setSelected(false);
        videoMenuItem.setSelected(false);
        programMenuItem.setSelected(false);
        movieMenuItem.setSelected(false);
        characterMenuItem.setSelected(false);
        musicMenuItem.setSelected(false);
        magazineMenuItem.setSelected(false);
        searchMenuItem.setSelected(false);
        packagesMenuItem.setSelected(false);
        folderMenuItem.setSelected(false);
        favouriteMenuItem.setSelected(false);

        // The second argument is the value returned when nothing has been stored under this key
        // yet.
        String selectedMenu = AppClientHolder.getInstance().getClient().getSecureString("key_selected_main_menu", "\u0627\u0644\u0631\u0626\u064a\u0633\u064a\u0629");

        if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_home_emag))) {
            homeMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_video))) {
            videoMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_program))) {
            programMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_movie))) {
            movieMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_character))) {
            characterMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_music))) {
            musicMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_magazine_emag))) {
            magazineMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_search))) {
            searchMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_packages))) {
            packagesMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.bottom_bar_folder))) {
            folderMenuItem.setSelected(true);
        } else if (selectedMenu.equals(mainActivity.getString(R.string.str_my_favourite))) {
            favouriteMenuItem.setSelected(true);
        }


    }

    @Override
    public void onClick(View v) {
        // The view id picks a request code for the relaunched activity; -1 means no relaunch.
        int i = v.getId();
        // These codes travel as the req_frag extra to MainActivityEMAG, which decides what each
        // one shows.
        final int REQ_HOME_FRAG = 1;
        final int REQ_MOVIE_FRAG = 2;
        final int REQ_VIDEO_FRAG = 6;
        final int REQ_PROGRAM_FRAG = 3;
        final int REQ_CHARACTER_FRAG = 7;
        final int REQ_MUSIC_FRAG = 8;
        final int REQ_MAGAZINE_FRAG = 9;
        final int REQ_PACKAGES_FRAG = 21;
        final int REQ_FOLDER_FRAG = 35;
        final int REQ_SEARCH_FRAG = 12;
        final int REQ_WEB_BROWSER_FRAG = 13;
        final int REQ_WEB_BROWSER_CONTACT = 14;
        // Privacy policy and terms share this code and are told apart only by the mediaId string.
        final int REQ_WEB_BROWSER_Terms = 15;
        final int REQ_WEB_BROWSER_ABOUT_US = 37;

        int reqFrag = -1;
        String mediaId = null;
        if (i == R.id.menu_home) {
            reqFrag = REQ_HOME_FRAG;
        } else if (i == R.id.menu_favourite) {
            // Needs a signed-in session; otherwise a dialog is shown and reqFrag stays -1, so
            // nothing is launched.
            if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
                reqFrag = REQ_PACKAGES_FRAG;
            } else {
                AppDialogs.showNotSignInDialog(mainActivity, mainActivity.getString(R.string.str_service_available_only_logged_in_user));
            }

        } else if (i == R.id.menu_video) {
            reqFrag = REQ_VIDEO_FRAG;
        } else if (i == R.id.menu_program) {
            reqFrag = REQ_PROGRAM_FRAG;
        } else if (i == R.id.menu_movie) {
            reqFrag = REQ_MOVIE_FRAG;
        } else if (i == R.id.menu_character) {
            reqFrag = REQ_CHARACTER_FRAG;
        } else if (i == R.id.menu_music) {
            reqFrag = REQ_MUSIC_FRAG;
        } else if (i == R.id.menu_magazine) {
            reqFrag = REQ_MAGAZINE_FRAG;
        } else if (i == R.id.menu_search) {
            reqFrag = REQ_SEARCH_FRAG;
        } else if (i == R.id.menu_subscription) {
            reqFrag = REQ_FOLDER_FRAG;

        } else if (i == R.id.tv_adv_with_us) {
            reqFrag = REQ_WEB_BROWSER_CONTACT;
            // For the text links mediaId carries a string resource rather than a media id.
            mediaId = mainActivity.getString(R.string.menu_contact_us);
        } else if (i == R.id.tv_about_us) {
            reqFrag = REQ_WEB_BROWSER_ABOUT_US;
            mediaId = mainActivity.getString(R.string.menu_about_us);
        } else if (i == R.id.tv_privacy_policy) {
            reqFrag = REQ_WEB_BROWSER_Terms;
            mediaId = mainActivity.getString(R.string.menu_privacy_policy);
        } else if (i == R.id.tv_terms_condition) {
            reqFrag = REQ_WEB_BROWSER_Terms;
            mediaId = mainActivity.getString(R.string.menu_terms_condition);
        } else if (i == R.id.btn_insta) {
            String x = "https://www.instagram.com/examplechannel/";
            // When openUriInPackage returns false, the URL goes to the in-app browser code as
            // mediaId; when it returns true, reqFrag stays -1 and no relaunch follows.
            if (!AppUtils.openUriInPackage(mainActivity, "com.instagram.android", x)) {
                reqFrag = REQ_WEB_BROWSER_FRAG;
                mediaId = x;
            }

        } else if (i == R.id.btn_twitter) {
            String x = "com.twitter.android";
            String y = "https://twitter.com/ExampleChannel";
            if (!AppUtils.openUriInPackage(mainActivity, x, y)) {
                reqFrag = REQ_WEB_BROWSER_FRAG;
                mediaId = y;
            }
        } else if (i == R.id.btn_facebook) {
            String x = AppUtils.getFacebookUrl(mainActivity, "https://www.facebook.com/ExampleChannel/");
            String y = "https://www.facebook.com/ExampleChannel/";
            // The app is asked for a page URI, while the fallback uses the plain web URL in y.
            if (!AppUtils.openUriInPackage(mainActivity, "com.facebook.katana", "fb://page/000000000000000")) {
                reqFrag = REQ_WEB_BROWSER_FRAG;
                mediaId = y;
            }
        } else if (i == R.id.btn_youtube) {
            // Opened straight away with ACTION_VIEW and no fallback; startActivity throws
            // ActivityNotFoundException if nothing handles it, and reqFrag stays -1.
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
            mainActivity.startActivity(myIntent);
        } else if (i == R.id.btn_ott) {
            // These three only broadcast within the process and leave reqFrag at -1, so the menu
            // stays open.
            sendLocalBroadcast("com.example.studio.emag_launch_ott");
        } else if (i == R.id.btn_emag) {
            sendLocalBroadcast("com.example.studio.emag_launch_emag");
        } else if (i == R.id.btn_game) {
            sendLocalBroadcast("com.example.studio.emag_launch_game");
        }


        if (reqFrag != -1) {
            // Only menu entry views change the stored selection; text links and icons relaunch
            // without moving the highlight, and web-browser codes are left out even for a menu
            // entry.
            if (v instanceof MenuItemViewEmag) {
                if (reqFrag != REQ_WEB_BROWSER_CONTACT
                        && reqFrag != REQ_WEB_BROWSER_FRAG
                        && reqFrag != REQ_WEB_BROWSER_Terms) {
                    // Stores the entry's displayed label, which updateSelectedState compares
                    // against the string resources.
                    AppClientHolder.getInstance().getClient().setSelectedMainMenu(((MenuItemViewEmag) v).titleText.getText().toString());
                    updateSelectedState();
                }

            }
            // mediaId is null for plain menu entries and carries a URL or string for the
            // web-browser codes.
            Intent i_intent = new Intent(mainActivity, MainActivityEMAG.class);
            i_intent.putExtra("req_frag", reqFrag);
            i_intent.putExtra("media_id", mediaId);
            mainActivity.startActivity(i_intent);
            // Closes the menu after navigating and, if a top bar is attached, shows its menu
            // button again in place of cancel.
            setVisibility(GONE);
            if (pageTopView != null) {
                pageTopView.menuButton.setVisibility(VISIBLE);
                pageTopView.cancelButton.setVisibility(GONE);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String.valueOf(newConfig);

        // Only tablets move the support block; other devices keep the inflated arrangement.
        if (app.parser.AppUtils.isTablet(mainActivity)) {
            updateLayoutForOrientation(newConfig);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, so the views can be looked up and wired first; the tree
        // becomes this layout's child at the end.
        View moreMenuItem = inflater.inflate(R.layout.fragment_more_emag, this, false);

        moreMenuParent = moreMenuItem.findViewById(R.id.ll_more_menu_parent);
        homeMenuItem = moreMenuItem.findViewById(R.id.menu_home);
        videoMenuItem = moreMenuItem.findViewById(R.id.menu_video);
        programMenuItem = moreMenuItem.findViewById(R.id.menu_program);
        movieMenuItem = moreMenuItem.findViewById(R.id.menu_movie);
        characterMenuItem = moreMenuItem.findViewById(R.id.menu_character);
        musicMenuItem = moreMenuItem.findViewById(R.id.menu_music);
        magazineMenuItem = moreMenuItem.findViewById(R.id.menu_magazine);
        searchMenuItem = moreMenuItem.findViewById(R.id.menu_search);
        packagesMenuItem = moreMenuItem.findViewById(R.id.menu_subscription);
        folderMenuItem = moreMenuItem.findViewById(R.id.menu_folder);

        advWithUsText = moreMenuItem.findViewById(R.id.tv_adv_with_us);
        privacyPolicyText = moreMenuItem.findViewById(R.id.tv_privacy_policy);
        termsConditionText = moreMenuItem.findViewById(R.id.tv_terms_condition);
        aboutUsText = moreMenuItem.findViewById(R.id.tv_about_us);

        btnInsta = moreMenuItem.findViewById(R.id.btn_insta);
        btnTwitter = moreMenuItem.findViewById(R.id.btn_twitter);
        btnFacebook = moreMenuItem.findViewById(R.id.btn_facebook);
        btnYoutube = moreMenuItem.findViewById(R.id.btn_youtube);

        portraitFrame = moreMenuItem.findViewById(R.id.fl_portrait);
        landscapeFrame = moreMenuItem.findViewById(R.id.fl_landscape);
        supportLayout = moreMenuItem.findViewById(R.id.ll_support);

        btnOtt = moreMenuItem.findViewById(R.id.btn_ott);
        btnEmag = moreMenuItem.findViewById(R.id.btn_emag);
        btnGame = moreMenuItem.findViewById(R.id.btn_game);


        favouriteMenuItem = moreMenuItem.findViewById(R.id.menu_favourite);

        // These labels are the strings updateSelectedState matches against, so each entry's label
        // and its comparison must use the same resource.
        homeMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_home_emag), R.drawable.menu_home_svg);
        videoMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_video), R.drawable.menu_video_svg);
        programMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_program), R.drawable.ic_program_svg);
        movieMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_movie), R.drawable.ic_movie_svg);
        characterMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_character), R.drawable.ic_character_svg);
        musicMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_music), R.drawable.ic_music_svg);
        magazineMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_magazine_emag), R.drawable.menu_magazine_svg);
        searchMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_search), R.drawable.menu_search_svg);
        packagesMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_packages), R.drawable.menu_packages_emag);
        folderMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_folder), R.drawable.menu_folder_svg);
        favouriteMenuItem.setTextAndIcon(mainActivity.getString(R.string.str_my_favourite), R.drawable.menu_favourite_emag);

        // All clickable children share this one listener, which tells them apart by view id.
        homeMenuItem.setOnClickListener(this);
        videoMenuItem.setOnClickListener(this);
        programMenuItem.setOnClickListener(this);
        movieMenuItem.setOnClickListener(this);
        characterMenuItem.setOnClickListener(this);
        musicMenuItem.setOnClickListener(this);
        magazineMenuItem.setOnClickListener(this);
        searchMenuItem.setOnClickListener(this);
        packagesMenuItem.setOnClickListener(this);
        folderMenuItem.setOnClickListener(this);
        favouriteMenuItem.setOnClickListener(this);

        advWithUsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        termsConditionText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);

        btnInsta.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnYoutube.setOnClickListener(this);
        btnOtt.setOnClickListener(this);
        btnEmag.setOnClickListener(this);
        btnGame.setOnClickListener(this);


        // Highlights the stored selection before the content is attached.
        updateSelectedState();
        addView(moreMenuItem);

        // Applies the current orientation at start, since onConfigurationChanged fires only on
        // later changes.
        if (app.parser.AppUtils.isTablet(mainActivity)) {
            updateLayoutForOrientation(mainActivity.getResources().getConfiguration());
        }
    }

    /**
     * Moves supportLayout into the frame for the given orientation, showing that frame and hiding
     * the other. The view is first removed from its current parent because ViewGroup.addView
     * throws IllegalStateException for a child that already has one, which also lets the method
     * run again with the same orientation.
     */
    public final void updateLayoutForOrientation(Configuration newConfig) {

        if (app.parser.AppUtils.isTablet(mainActivity)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeFrame.setVisibility(View.VISIBLE);
                ((ViewGroup) supportLayout.getParent()).removeView(supportLayout);
                landscapeFrame.addView(supportLayout);
                portraitFrame.setVisibility(View.GONE);
            } else {
                landscapeFrame.setVisibility(View.GONE);
                ((ViewGroup) supportLayout.getParent()).removeView(supportLayout);
                portraitFrame.addView(supportLayout);
                portraitFrame.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sends the bare action through LocalBroadcastManager, so only receivers registered with it in
     * this process get it.
     */
    public final void sendLocalBroadcast(String action) {
        Intent intentData = new Intent(action);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intentData);
    }

    public void setPageTopView(PageTopView pageTopView) {
        this.pageTopView = pageTopView;
    }
}
