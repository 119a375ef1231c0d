/*
 * Inflates the more-menu layout into this view once it has been inflated from XML, finds its
 * items, sets their labels and icons, and routes every tap to one click handler. Each tap becomes
 * either a fragment code with an optional string extra, sent as a new MainActivityOTT intent, or
 * an external app, view intent or local broadcast. On tablets the support block is moved between
 * the portrait and landscape containers to match the current orientation. After any tap the menu
 * hides itself and, if setPageTopView was called, resets the top bar.
 */
package com.my.tv.ott.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.my.tv.ott.MainActivityOTT;

import app.home.AppClientHolder;
import app.ui.common.AppHelper;
import app.ui.common.DialogHelper;
import app.parser.AppUtils;

public class TabletMoreMenuView extends RelativeLayout implements View.OnClickListener {

    /**
     * Host activity, taken from the constructor's context and used for strings, resources, dialogs
     * and starting activities.
     */
    public MainActivityOTT mainActivity;
    /**
     * Stays null until setPageTopView is called; onClick checks for null before touching the top
     * bar.
     */
    public PageTopView pageTopView;

    public MenuItemView homeMenuItem;
    public MenuItemView videoMenuItem;
    public MenuItemView programMenuItem;
    public MenuItemView movieMenuItem;
    public MenuItemView characterMenuItem;
    public MenuItemView musicMenuItem;
    public MenuItemView magazineMenuItem;
    public MenuItemView searchMenuItem;
    public MenuItemView myListMenuItem;
    public MenuItemView subscriptionMenuItem;
    public TextView advWithUsText;
    public TextView aboutUsText;
    public TextView privacyPolicyText;
    public TextView termsConditionText;
    public LinearLayout supportLayout;
    public ImageView instaButton;
    public ImageView twitterButton;
    public ImageView facebookButton;
    public ImageView youtubeButton;

    /**
     * On tablets only one of these two containers is visible at a time, and it is the one that
     * holds supportLayout.
     */
    public ViewGroup portraitContainer;
    public ViewGroup landscapeContainer;

    public ImageView magazineLinkButton;

    public ImageView ottButton;
    public ImageView emagButton;
    public ImageView gameButton;

    public TabletMoreMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if this view is inflated with any context that is not
        // a MainActivityOTT instance.
        mainActivity = (MainActivityOTT) context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false so the child views can be looked up on the returned
        // tree; the tree is added to this view further down.
        View view = inflater.inflate(R.layout.fragment_more, this, false);

        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_more_menu_parent);

        homeMenuItem = (MenuItemView) view.findViewById(R.id.menu_home);
        videoMenuItem = (MenuItemView) view.findViewById(R.id.menu_video);
        programMenuItem = (MenuItemView) view.findViewById(R.id.menu_program);
        movieMenuItem = (MenuItemView) view.findViewById(R.id.menu_movie);
        characterMenuItem = (MenuItemView) view.findViewById(R.id.menu_character);
        musicMenuItem = (MenuItemView) view.findViewById(R.id.menu_music);
        magazineMenuItem = (MenuItemView) view.findViewById(R.id.menu_magazine);
        searchMenuItem = (MenuItemView) view.findViewById(R.id.menu_search);
        subscriptionMenuItem = (MenuItemView) view.findViewById(R.id.menu_subscription);
        myListMenuItem = (MenuItemView) view.findViewById(R.id.menu_my_list);

        advWithUsText = (TextView) view.findViewById(R.id.tv_adv_with_us);
        privacyPolicyText = (TextView) view.findViewById(R.id.tv_privacy_policy);
        termsConditionText = (TextView) view.findViewById(R.id.tv_terms_condition);
        aboutUsText = (TextView) view.findViewById(R.id.tv_about_us);

        instaButton = (ImageView) view.findViewById(R.id.btn_insta);
        twitterButton = (ImageView) view.findViewById(R.id.btn_twitter);
        facebookButton = (ImageView) view.findViewById(R.id.btn_facebook);
        youtubeButton = (ImageView) view.findViewById(R.id.btn_youtube);

        magazineLinkButton = (ImageView) view.findViewById(R.id.btn_majid_emag);

        portraitContainer = (ViewGroup) view.findViewById(R.id.fl_portrait);
        landscapeContainer = (ViewGroup) view.findViewById(R.id.fl_landscape);
        supportLayout = (LinearLayout) view.findViewById(R.id.ll_support);

        ottButton = (ImageView) view.findViewById(R.id.btn_ott);
        emagButton = (ImageView) view.findViewById(R.id.btn_emag);
        gameButton = (ImageView) view.findViewById(R.id.btn_game);

        // Each item's label comes from a string resource and its icon from a drawable.
        homeMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_home), R.drawable.ic_home_svg);
        videoMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_video), R.drawable.ic_video_svg);
        programMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_program), R.drawable.ic_program_svg);
        movieMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_movie), R.drawable.ic_movie_svg);
        characterMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_character), R.drawable.ic_character_svg);
        musicMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_music), R.drawable.ic_music_svg);
        magazineMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_magazine), R.drawable.ic_magazine_svg);
        searchMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_search), R.drawable.ic_search_svg);
        subscriptionMenuItem.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_subscription), R.drawable.ic_package_svg_ott);
        myListMenuItem.setTextAndIcon(mainActivity.getString(R.string.profile_my_list), R.drawable.ic_my_list_white);


        // Every item, link and button shares this view's onClick, which tells them apart by view
        // id.
        homeMenuItem.setOnClickListener(this);
        videoMenuItem.setOnClickListener(this);
        programMenuItem.setOnClickListener(this);
        movieMenuItem.setOnClickListener(this);
        characterMenuItem.setOnClickListener(this);
        musicMenuItem.setOnClickListener(this);
        magazineMenuItem.setOnClickListener(this);
        searchMenuItem.setOnClickListener(this);
        subscriptionMenuItem.setOnClickListener(this);
        myListMenuItem.setOnClickListener(this);


        advWithUsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        termsConditionText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);

        instaButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);

        magazineLinkButton.setOnClickListener(this);

        ottButton.setOnClickListener(this);
        emagButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);

        this.addView(view);
        // On phones supportLayout stays where the layout file places it, and both containers keep
        // their layout visibility.
        if (AppUtils.isTablet(mainActivity)) {
            layoutForOrientation(mainActivity.getResources().getConfiguration());
        }

        // Visibility reflects the session only at inflation time, so onClick checks the session
        // again before opening the list.
        if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
            myListMenuItem.setVisibility(View.VISIBLE);
        } else {
            myListMenuItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int logLevel = AppUtils.logLevel;
        // Repeats the tablet relayout so the support block follows each rotation.
        if (AppUtils.isTablet(mainActivity)) {
            layoutForOrientation(newConfig);
        }
    }

    public final void layoutForOrientation(Configuration configuration) {
        if (AppUtils.isTablet(mainActivity)) {
            // The parent is whichever container currently holds the block, or its place in the
            // layout file on the first call; it must be removed first, because ViewGroup.addView
            // throws IllegalStateException for a child that already has a parent.
            ViewGroup parent = (ViewGroup) supportLayout.getParent();
            // Any orientation other than landscape, including undefined, takes the portrait
            // branch.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeContainer.setVisibility(View.VISIBLE);
                parent.removeView(supportLayout);
                landscapeContainer.addView(supportLayout);
                portraitContainer.setVisibility(View.GONE);
            } else {
                landscapeContainer.setVisibility(View.GONE);
                parent.removeView(supportLayout);
                portraitContainer.addView(supportLayout);
                portraitContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int logLevel = AppUtils.logLevel;
        // fragment codes passed to MainActivityOTT as "req_frag"; -1 means no navigation
        int targetCategoryID = -1;
        // Sent as the "media_id" extra; it stays null for plain section items.
        String mediaId = null;

        int id = v.getId();
        // Maps the tapped view id to a fragment code; for example, tapping the video item sets 6,
        // so an intent with req_frag 6 and a null media_id is started below.
        if (id == R.id.menu_home) {
            targetCategoryID = 1;
        } else if (id == R.id.menu_video) {
            targetCategoryID = 6;
        } else if (id == R.id.menu_program) {
            targetCategoryID = 3;
        } else if (id == R.id.menu_movie) {
            targetCategoryID = 2;
        } else if (id == R.id.menu_my_list) {
            // The session is checked at tap time; without one the not-signed-in dialog is shown,
            // the code stays -1, nothing is launched and the menu still hides.
            if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
                targetCategoryID = 21;
            } else {
                DialogHelper.showNotSignedInDialog(mainActivity, mainActivity.getString(R.string.str_no_sign_in));
                targetCategoryID = -1;
            }
        } else if (id == R.id.menu_character) {
            targetCategoryID = 7;
        } else if (id == R.id.menu_music) {
            targetCategoryID = 8;
        } else if (id == R.id.menu_subscription) {
            targetCategoryID = 33;
        } else if (id == R.id.btn_majid_emag || id == R.id.menu_magazine) {
            targetCategoryID = 9;
            mediaId = "https://emag.example/magazine";
        } else if (id == R.id.menu_search) {
            targetCategoryID = 32;
        } else if (id == R.id.tv_adv_with_us) {
            targetCategoryID = 14;
            mediaId = mainActivity.getString(R.string.menu_contact_us);
        } else if (id == R.id.tv_about_us) {
            targetCategoryID = 35;
            mediaId = mainActivity.getString(R.string.menu_about_us);
        } else if (id == R.id.tv_privacy_policy) {
            targetCategoryID = 15;
            mediaId = mainActivity.getString(R.string.menu_privacy_policy);
        } else if (id == R.id.tv_terms_condition) {
            targetCategoryID = 15;
            mediaId = mainActivity.getString(R.string.menu_terms_condition);
        } else if (id == R.id.btn_insta) {
            // When openExternalApp returns false, the menu falls back to in-app code 13 with the
            // web address as media_id; when it returns true the code stays -1 and no intent is
            // sent.
            if (!AppHelper.openExternalApp(mainActivity, "com.instagram.android", "https://www.instagram.com/example_channel/")) {
                targetCategoryID = 13;
                mediaId = "https://www.instagram.com/example_channel/";
            }

        } else if (id == R.id.btn_twitter) {
            if (!AppHelper.openExternalApp(mainActivity, "com.twitter.android", "https://twitter.com/example_channel")) {
                targetCategoryID = 13;
                mediaId = "https://twitter.com/example_channel";
            }

        } else if (id == R.id.btn_facebook) {
            String facebook_fb_url = AppHelper.getFacebookUrl(mainActivity, "https://www.facebook.com/ExampleChannel/");
            // The app is tried with an app-specific URI, while the fallback passes the web page
            // address.
            if (!AppHelper.openExternalApp(mainActivity, "com.facebook.katana", "fb://page/000000000000000")) {
                targetCategoryID = 13;
                mediaId = "https://www.facebook.com/ExampleChannel/";
            }

        } else if (id == R.id.btn_youtube) {
            // Opens the channel through a plain view intent with no in-app fallback, so the code
            // stays -1.
            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
            mainActivity.startActivity(intent1);
        } else if (id == R.id.btn_ott) {
            // These three buttons only send a local broadcast and leave the code at -1, so no
            // MainActivityOTT intent is started.
            sendLaunchBroadcast("com.example.studio.emag_launch_ott");
        } else if (id == R.id.btn_emag) {
            sendLaunchBroadcast("com.example.studio.emag_launch_emag");
        } else if (id == R.id.btn_game) {
            sendLaunchBroadcast("com.example.studio.emag_launch_game");
        }

        // Starts a fresh MainActivityOTT intent carrying the code under "req_frag" and the extra
        // under "media_id".
        if (targetCategoryID != -1) {

            Intent intent = new Intent(mainActivity, MainActivityOTT.class);
            intent.putExtra("req_frag", targetCategoryID);
            intent.putExtra("media_id", mediaId);
            mainActivity.startActivity(intent);
        }


        // Runs after every tap, including ids that match no branch and the not-signed-in case.
        this.setVisibility(View.GONE);

        if (pageTopView != null) {
            // A stored value of -1 leaves the background as it is; any other value is passed
            // directly as the color int.
            if (MainActivityOTT.currentFragmentType != -1) {
                pageTopView.parentLayout.setBackgroundColor(MainActivityOTT.currentFragmentType);
            }
            // Returning to the normal top bar state hides the back button and shows the menu
            // button.
            pageTopView.backButton.setVisibility(View.GONE);
            pageTopView.menuButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds an intent with only an action and no extras, sent through LocalBroadcastManager so
     * only receivers registered in this app process get it.
     */
    public final void sendLaunchBroadcast(String action) {
        Intent ottIntent = new Intent(action);
        LocalBroadcastManager.getInstance(mainActivity)
                .sendBroadcast(ottIntent);
    }

    /**
     * Without this call onClick hides the menu but leaves the top bar unchanged.
     */
    public void setPageTopView(PageTopView pageTopView) {
        this.pageTopView = pageTopView;
    }
}
