/*
 * Builds the more-menu screen. onCreateView inflates the layout, gives each menu entry its label
 * and icon, and sends every clickable view to this fragment's single onClick. onClick maps the
 * clicked view id to a numeric request code, sometimes with a string or web address, and starts
 * MainActivityOTT with them as the "req_frag" and "media_id" extras. The three launch buttons send
 * local broadcasts instead, and the social buttons try the native app first. On tablets the
 * support block moves between a portrait frame and a landscape frame as the orientation changes,
 * and onCreate must run first because every other method reads mainActivity.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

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
import android.widget.TextView;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.MenuItemView;

import app.parser.AppUtils;
import app.home.AppClientHolder;
import app.ui.common.AppHelper;
import app.ui.common.DialogHelper;

public class MoreFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    /**
     * Supplies the strings, the top and bottom bars, the resources, and the context for dialogs,
     * intents and broadcasts.
     */
    public MainActivityOTT mainActivity;


    public MenuItemView homeMenu;
    public MenuItemView videoMenu;
    public MenuItemView programMenu;
    public MenuItemView movieMenu;
    public MenuItemView characterMenu;
    public MenuItemView magazineMenu;
    public MenuItemView musicMenu;
    public MenuItemView searchMenu;
    public MenuItemView subscriptionMenu;
    public MenuItemView myListMenu;

    public ImageView majidEmagButton;
    public ImageView instaButton;
    public ImageView twitterButton;
    public ImageView facebookButton;
    public ImageView youtubeButton;

    public TextView advWithUsText;
    public TextView privacyPolicyText;
    public TextView termsConditionText;
    public TextView aboutUsText;

    /**
     * Tablet layout holders: supportLayout is reparented into whichever of the two frames matches
     * the current orientation, and the other frame is hidden.
     */
    public FrameLayout portraitFrame;
    public FrameLayout landscapeFrame;
    public LinearLayout supportLayout;
    /**
     * Launch buttons that send broadcasts instead of navigating.
     */
    public ImageView ottButton;
    public ImageView emagButton;
    public ImageView gameButton;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value of getActivity() is cast to MainActivityOTT. Any other type throws ClassCastException
        // here, and every later method depends on mainActivity being set.
        mainActivity = (MainActivityOTT) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            args.getString("param1");
            args.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        LinearLayout moreMenuParent = view.findViewById(R.id.ll_more_menu_parent);
        // Each id must exist in fragment_more. A missing one leaves its field null, and the setter
        // and listener calls below then throw NullPointerException.
        homeMenu = view.findViewById(R.id.menu_home);
        videoMenu = view.findViewById(R.id.menu_video);
        programMenu = view.findViewById(R.id.menu_program);
        movieMenu = view.findViewById(R.id.menu_movie);
        characterMenu = view.findViewById(R.id.menu_character);
        musicMenu = view.findViewById(R.id.menu_music);
        magazineMenu = view.findViewById(R.id.menu_magazine);
        searchMenu = view.findViewById(R.id.menu_search);
        subscriptionMenu = view.findViewById(R.id.menu_subscription);
        myListMenu = view.findViewById(R.id.menu_my_list);

        advWithUsText = view.findViewById(R.id.tv_adv_with_us);
        privacyPolicyText = view.findViewById(R.id.tv_privacy_policy);
        termsConditionText = view.findViewById(R.id.tv_terms_condition);
        aboutUsText = view.findViewById(R.id.tv_about_us);
        instaButton = view.findViewById(R.id.btn_insta);
        twitterButton = view.findViewById(R.id.btn_twitter);
        facebookButton = view.findViewById(R.id.btn_facebook);
        youtubeButton = view.findViewById(R.id.btn_youtube);
        majidEmagButton = view.findViewById(R.id.btn_majid_emag);

        portraitFrame = view.findViewById(R.id.fl_portrait);
        landscapeFrame = view.findViewById(R.id.fl_landscape);
        supportLayout = view.findViewById(R.id.ll_support);
        ottButton = view.findViewById(R.id.btn_ott);
        emagButton = view.findViewById(R.id.btn_emag);
        gameButton = view.findViewById(R.id.btn_game);

        // The menu entries reuse the bottom bar's string resources, read through the activity so
        // they follow its locale.
        homeMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_home), R.drawable.ic_home_svg);
        videoMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_video), R.drawable.ic_video_svg);
        programMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_program), R.drawable.ic_program_svg);
        movieMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_movie), R.drawable.ic_movie_svg);
        characterMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_character), R.drawable.ic_character_svg);
        musicMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_music), R.drawable.ic_music_svg);
        magazineMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_magazine), R.drawable.ic_magazine_svg);
        searchMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_search), R.drawable.ic_search_svg);
        subscriptionMenu.setTextAndIcon(mainActivity.getString(R.string.bottom_bar_subscription), R.drawable.ic_package_svg_ott);
        myListMenu.setTextAndIcon(mainActivity.getString(R.string.profile_my_list), R.drawable.ic_my_list_white);

        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id.
        homeMenu.setOnClickListener(this);
        videoMenu.setOnClickListener(this);
        programMenu.setOnClickListener(this);
        movieMenu.setOnClickListener(this);
        characterMenu.setOnClickListener(this);
        musicMenu.setOnClickListener(this);
        magazineMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);
        subscriptionMenu.setOnClickListener(this);
        myListMenu.setOnClickListener(this);

        advWithUsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        termsConditionText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);

        youtubeButton.setOnClickListener(this);
        majidEmagButton.setOnClickListener(this);

        ottButton.setOnClickListener(this);
        emagButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);

        // Marks the bottom bar's more button as selected while this screen is shown.
        mainActivity.pageBottomView.setSelected(mainActivity.pageBottomView.moreButton);

        // On tablets the support block is placed for the orientation at creation time, because
        // onConfigurationChanged only covers later changes. The top bar then shows back instead of
        // menu.
        if (AppUtils.isTablet(mainActivity)) {
            updateLayoutForOrientation(mainActivity.getResources().getConfiguration());
            mainActivity.pageTopView.backButton.setVisibility(View.VISIBLE);
            mainActivity.pageTopView.menuButton.setVisibility(View.GONE);
        }

        // My list is shown only when a user session exists, and onClick repeats the session check
        // at click time.
        if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
            myListMenu.setVisibility(View.VISIBLE);
        } else {
            myListMenu.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resolves the clicked view into a request code and an optional url, then opens
     * MainActivityOTT if a code was chosen. For example, tapping the privacy policy text gives
     * code 15 with the privacy policy string, so the intent carries req_frag=15 and that string as
     * media_id.
     */
    @Override
    public void onClick(View view) {
        int debugLevel = AppUtils.debugLevel;
        String url = null;
        // -1 means no navigation. Branches that show a dialog, hand off to an external app or send
        // a broadcast leave it at -1.
        int requestedFragment = -1;
        if (view.getId() == R.id.menu_home) {
            requestedFragment = 1;
        } else if (view.getId() == R.id.menu_video) {
            requestedFragment = 6;
        } else if (view.getId() == R.id.menu_program) {
            requestedFragment = 3;
        } else if (view.getId() == R.id.menu_movie) {
            requestedFragment = 2;
        } else if (view.getId() == R.id.menu_my_list) {
            // Without a session a sign-in dialog appears and the code stays -1, so no activity
            // starts.
            if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
                requestedFragment = 21;
            } else {
                DialogHelper.showNotSignedInDialog(mainActivity, mainActivity.getString(R.string.str_no_sign_in));
            }
        } else if (view.getId() == R.id.menu_character) {
            requestedFragment = 7;
        } else if (view.getId() == R.id.menu_music) {
            requestedFragment = 8;
        } else if (view.getId() == R.id.btn_majid_emag || view.getId() == R.id.menu_magazine) {
            requestedFragment = 9;
        } else if (view.getId() == R.id.menu_search) {
            requestedFragment = 32;
        } else if (view.getId() == R.id.menu_subscription) {
            requestedFragment = 33;
        } else if (view.getId() == R.id.tv_adv_with_us) {
            // These text links pass a string resource as media_id with their code. Privacy policy
            // and terms both use code 15 and differ only in that string.
            requestedFragment = 14;
            url = mainActivity.getString(R.string.menu_contact_us);
        } else if (view.getId() == R.id.tv_about_us) {
            requestedFragment = 35;
            url = mainActivity.getString(R.string.menu_about_us);
        } else if (view.getId() == R.id.tv_privacy_policy) {
            requestedFragment = 15;
            url = mainActivity.getString(R.string.menu_privacy_policy);
        } else if (view.getId() == R.id.tv_terms_condition) {
            requestedFragment = 15;
            url = mainActivity.getString(R.string.menu_terms_condition);
        } else if (view.getId() == R.id.btn_insta) {
            // A true result means the external app took the link. Otherwise code 13 is requested,
            // with the web address as media_id.
            if (AppHelper.openExternalApp(mainActivity, "com.instagram.android", "https://www.instagram.com/samplechannel/")) {
            } else {
                requestedFragment = 13;
                url = "https://www.instagram.com/samplechannel/";
            }
        } else if (view.getId() == R.id.btn_twitter) {
            if (AppHelper.openExternalApp(mainActivity, "com.twitter.android", "https://twitter.com/SampleChannel")) {
            } else {
                requestedFragment = 13;
                url = "https://twitter.com/SampleChannel";
            }
        } else if (view.getId() == R.id.btn_facebook) {
            String.valueOf(AppHelper.getFacebookUrl(mainActivity, "https://www.facebook.com/SampleChannel/"));
            // The native app is given a page link here, while the fallback passes the web address
            // instead.
            if (AppHelper.openExternalApp(mainActivity, "com.facebook.katana", "fb://page/100000000000001")) {
            } else {
                requestedFragment = 13;
                url = "https://www.facebook.com/SampleChannel/";
            }
        } else if (view.getId() == R.id.btn_youtube) {
            // This button always uses an ACTION_VIEW intent and lets the system pick a handler.
            // startActivity throws ActivityNotFoundException if no handler exists.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000001"));
            mainActivity.startActivity(browserIntent);
        } else if (view.getId() == R.id.btn_ott) {
            // These buttons only broadcast, and whatever receiver is registered for each action
            // decides what opens.
            sendLaunchBroadcast("com.example.studio.emag_launch_ott");
        } else if (view.getId() == R.id.btn_emag) {
            sendLaunchBroadcast("com.example.studio.emag_launch_emag");
        } else if (view.getId() == R.id.btn_game) {
            sendLaunchBroadcast("com.example.studio.emag_launch_game");
        }

        // media_id is null for codes whose branch set no url, for example menu_home with code 1.
        if (requestedFragment != -1) {
            Intent intent = new Intent(mainActivity, MainActivityOTT.class);
            intent.putExtra("req_frag", requestedFragment);
            intent.putExtra("media_id", url);
            mainActivity.startActivity(intent);
        }
    }


    /**
     * Android calls this only when the activity handles the change without being recreated. A
     * recreated activity instead goes through onCreateView, which does the same placement.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String.valueOf(newConfig);
        int debugLevel = AppUtils.debugLevel;
        if (AppUtils.isTablet(mainActivity)) {
            updateLayoutForOrientation(newConfig);
        }
    }

    /**
     * Moves supportLayout into the frame that matches the orientation and hides the other frame.
     * The view is detached from its current parent first, because addView throws
     * IllegalStateException for a view that already has one. supportLayout must therefore have a
     * parent when this runs, and calling again with the same orientation just re-adds it to the
     * same frame.
     */
    public final void updateLayoutForOrientation(Configuration config) {
        if (AppUtils.isTablet(mainActivity)) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
     * Sends a bare action intent through LocalBroadcastManager, so only receivers registered in
     * this process for that action see it.
     */
    public final void sendLaunchBroadcast(String action) {
        Intent intent = new Intent(action);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
    }
}
