/*
 * Hosts one content screen at a time in fragment_container and swaps it by integer id through
 * showFragment, around shared views: the top bar, the bottom bar, the tablet menu and the
 * app-switch row. onCreate binds those views, reads the launching Intent's extras and shows the
 * requested screen, which is id 1 when no req_frag extra is given. currentFragment holds the
 * fragment most recently built, and onBackPressed and onActivityResult both consult it. A back
 * press first closes an open tablet menu, then lets a video screen leave fullscreen or landscape.
 * After that it exits the task from home, restarts at home when opened from a notification, or
 * uses the default behaviour. On tablets the app-switch row and the bottom bar are hidden, and the
 * top bar's menu and back buttons get their own click listeners.
 */
package com.my.tv.ott;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.my.tv.ott.views.ErrorView;
import com.my.tv.ott.views.PageBottomView;
import com.my.tv.ott.views.PageTopView;
import com.my.tv.ott.views.TabletMoreMenuView;

import app.util.UrlBuilder;
import app.home.AppClientHolder;
import app.home.EmagLaunchClickListener;
import app.home.GameLaunchClickListener;
import app.home.HideHomeClickListener;
import app.home.ShowHomeClickListener;
import app.home.LogScreenRunnable;
import app.home.MenuToggleClickListener;
import app.promo.activity.BaseActivity;
import app.parser.AppUtils;
import app.ui.common.AppHelper;
import app.ui.screens.SectionGridFragment;
import app.ui.screens.AboutFragment;
import app.ui.screens.CharacterDetailFragment;
import app.ui.screens.CharacterListFragment;
import app.ui.screens.ContactUsFragment;
import app.ui.screens.CustomTextFragment;
import app.ui.screens.FavouriteFragment;
import app.ui.screens.ForgotPasswordFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.screens.GameListFragment;
import app.ui.screens.HomeFragment;
import app.ui.screens.HostFragment;
import app.ui.screens.LoginFragment;
import app.ui.screens.SuggestionsFragment;
import app.ui.screens.MoreFragment;
import app.ui.screens.ListFragment;
import app.ui.screens.PendingLogin2;
import app.ui.screens.PlanFragment;
import app.ui.screens.ProfileChooserFragment;
import app.ui.screens.ProfilesFragment;
import app.ui.screens.ProgramFragment;
import app.ui.screens.SearchFragment;
import app.ui.screens.SearchFragment2;
import app.ui.screens.ShowDetailFragment;
import app.ui.screens.PageFragment;
import app.ui.screens.SubscriptionFragment3;
import app.ui.screens.UserRegisterFragment;
import app.ui.screens.MagazineFragment;
import app.ui.screens.VideoDetailFragment;
import app.ui.screens.WebFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class MainActivityOTT extends BaseActivity {
    /**
     * Static, so every instance of this activity shares it. It starts at -1 and nothing in this
     * class writes it.
     */
    public static int currentFragmentType = -1;

    @Override
    public void onBackPressed() {
        // On a tablet, an open more-menu takes the back press. The menu is hidden, the top bar
        // shows its menu button again in place of the back button, and the method returns so that
        // no screen is left.
        if (AppUtils.isTablet(activityContext) && tabletMoreMenuView.getVisibility() == View.VISIBLE) {
            tabletMoreMenuView.setVisibility(View.GONE);
            pageTopView.menuButton.setVisibility(View.VISIBLE);
            pageTopView.backButton.setVisibility(View.GONE);
            return;
        }
        // A video screen may take the press for its own state. On a tablet it leaves fullscreen if
        // it is in fullscreen. On a phone in landscape it is forced to sensor portrait. A phone
        // already in portrait, or a tablet not in fullscreen, leaves handled false and falls
        // through to the normal path.
        if (currentFragment instanceof VideoDetailFragment) {
            VideoDetailFragment videoPlayerFragment = (VideoDetailFragment) currentFragment;
            boolean handled = false;
            if (AppUtils.isTablet(videoPlayerFragment.activity)) {
                if (videoPlayerFragment.isFullscreen) {
                    videoPlayerFragment.toggleFullscreen();
                    handled = true;
                }
            } else {
                if (videoPlayerFragment.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoPlayerFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    handled = true;
                }
            }
            if (handled) return;
        }
        // media lists do no back handling of their own
        if (currentFragment instanceof SuggestionsFragment) {
            Objects.requireNonNull((SuggestionsFragment) currentFragment);
        }
        // Home is treated as the root. finishAffinity finishes this activity and those below it in
        // the task that share its affinity, so back from home leaves the app instead of showing an
        // earlier screen.
        if (currentFragment instanceof HomeFragment) {
            finishAffinity();
        } else {
            // A screen opened from a notification goes back by starting a new instance of this
            // activity with req_frag 1, which is home, and then finishing this one. It does not
            // use the default back handling.
            if (fromNotification) {
                Intent intent = new Intent(activityContext, MainActivityOTT.class);
                intent.putExtra("req_frag", 1);
                activityContext.startActivity(intent);
                finish();
            } else
                super.onBackPressed();
        }

    }

    public FrameLayout fullScreenVideoContainer;
    public LinearLayout switchAppLayout;
    public ImageView vodSwitchButton, emagSwitchButton, gameSwitchButton;
    public TabletMoreMenuView tabletMoreMenuView;
    /**
     * Refers to this activity itself. It is null until onCreate assigns it, so anything that reads
     * it before then sees null.
     */
    public MainActivityOTT activityContext;
    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    /**
     * The fragment most recently built by showFragment. It is null until the first call whose id
     * matches a case, and an unmatched id leaves it unchanged.
     */
    public Fragment currentFragment;
    public ErrorView errorView;
    /**
     * Copied from the from_notification extra, false when absent. onBackPressed decides between
     * restarting at home and default back handling from it.
     */
    public boolean fromNotification;
    public static String pendingTitle = "";
    public ProgressBar progressBar;
    /**
     * The screen id from the req_frag extra, defaulting to 1, which is home.
     */
    public int requestedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ott);
        // Colour value 0 is fully transparent, so the window paints no background of its own
        // behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Set before the isTablet checks below, because they pass this field and would otherwise
        // get null.
        activityContext = this;
        errorView = findViewById(R.id.error_view);
        pageTopView = findViewById(R.id.page_top_view);
        pageBottomView = findViewById(R.id.page_bottom_view);
        progressBar = findViewById(R.id.progressBar);
        fullScreenVideoContainer = findViewById(R.id.fl_full_screen_video);
        tabletMoreMenuView = findViewById(R.id.tablet_menu_view);
        switchAppLayout = findViewById(R.id.ll_switch_app);
        vodSwitchButton = findViewById(R.id.btn_switch_vod);
        emagSwitchButton = findViewById(R.id.btn_switch_emag);
        gameSwitchButton = findViewById(R.id.btn_switch_game);
        // Each app-switch button gets a listener constructed with this activity.
        vodSwitchButton.setOnClickListener(new MenuToggleClickListener(this));
        emagSwitchButton.setOnClickListener(new EmagLaunchClickListener(this));
        gameSwitchButton.setOnClickListener(new GameLaunchClickListener(this));
        tabletMoreMenuView.setPageTopView(pageTopView);
        pageTopView.loadCharacter();//this is initial, there will be another in on resume
        // The tablet-only setup hides the app-switch row and wires the top bar's menu and back
        // buttons. On phones those buttons keep whatever the layout and view give them.
        if (AppUtils.isTablet(activityContext)) {
            switchAppLayout.setVisibility(View.GONE);
            pageTopView.menuButton.setOnClickListener(new ShowHomeClickListener(this));
            pageTopView.backButton.setOnClickListener(new HideHomeClickListener(this));
        }

        // Missing extras fall back to defaults: from_notification becomes false, req_frag becomes
        // 1 and data_type becomes -1. The string extras read below are null when absent.
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        requestedFragment = getIntent().getIntExtra("req_frag", 1);

        String mediaId = getIntent().getStringExtra("media_id");
        Parcelable model = getIntent().getParcelableExtra("parcebleModel");
        int dataType = getIntent().getIntExtra("data_type", -1);
        String is_radio = getIntent().getStringExtra("is_radio");
        String theme_color = getIntent().getStringExtra("theme_color");

        // The Intent extras map onto showFragment's parameters: media_id becomes param1, is_radio
        // becomes param2 and theme_color becomes data6. For example, req_frag 11 with media_id "a"
        // and is_radio "b" opens a VideoDetailFragment whose arguments hold id "a" and is_movie
        // "b".
        showFragment(requestedFragment, mediaId, is_radio,theme_color, dataType);

        // Visibility is set in both branches, so the bottom bar shows on phones whatever its
        // layout default is.
        if (AppUtils.isTablet(activityContext))
            pageBottomView.setVisibility(View.GONE);
        else
            pageBottomView.setVisibility(View.VISIBLE);


        // Cleared every time the activity is created.
        AppHelper.currentTag = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The top bar's loadTask is cancelled, with interruption, only while its status is
        // RUNNING. A task that is still pending or already finished is left alone, and a null task
        // is skipped.
        if (pageTopView.loadTask != null && pageTopView.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            pageTopView.loadTask.cancel(true);
        }
        // When switchAppMoved is set, the app-switch row's Y translation is put back to 102dp,
        // converted to pixels. The flag is then cleared, so later pauses skip this until it is set
        // again.
        if (switchAppMoved) {
            switchAppLayout.setTranslationY(AppUtils.dpToPx(102));
            switchAppMoved = false;
        }
        super.onPause();
    }

    /**
     * Builds the fragment for fragmentId, gives it arguments and swaps it into fragment_container.
     * Most screens store the two strings as param1 and param2. Cases 2, 10 and 16 store them as
     * show_id and season_id instead, case 11 as id and is_movie, and case 13 keeps only param1, as
     * req_url. data6 is used only by cases 10 and 11, as theme_color. An id with no case leaves
     * currentFragment as it was, and that fragment, if any, goes through the replace below again.
     */
    public void showFragment(int fragmentId, String param1, String param2,String data6, int dataType) {
        // Stays empty for screens that set no title, which skips the delayed screen logging below.
        String title = "";
        // The ids are those the navigation views, the chooser and the notifications send: 4 the
        // more menu, 9 the magazine page, 14 contact, 15 the about/terms/privacy text chosen by
        // param1, 31 a character, 32 search, 35 about, 38 the games list and 39 one game.
        switch (fragmentId) {
            case 1:
                currentFragment = new HomeFragment();
                Bundle homeBundle = new Bundle();
                homeBundle.putString("param1", param1);
                homeBundle.putString("param2", param2);
                currentFragment.setArguments(homeBundle);
                // The leading space is kept, so the logged name for home starts with a space.
                title = " Home page";
                break;
            case 10:
                currentFragment = new ShowDetailFragment();
                // Starts from the Bundle that UrlBuilder.buildBundle returns for these keys and
                // values, then adds the theme colour and the data type.
                Bundle showDetailBundle =  UrlBuilder.buildBundle("show_id",param1,"season_id",param2);
                showDetailBundle.putString("theme_color", data6);
                showDetailBundle.putInt("data_type", dataType);
                currentFragment.setArguments(showDetailBundle);
                break;
            case 11:
                currentFragment = new VideoDetailFragment();
                Bundle videoDetailBundle = UrlBuilder.buildBundle("id", param1, "is_movie", param2);
                videoDetailBundle.putInt("data_type", dataType);
                videoDetailBundle.putString("theme_color", data6);
                currentFragment.setArguments(videoDetailBundle);
                break;
            // Ids 7 and 31 both pass param1 and param2 unchanged. Only 7 sets a title, so only the
            // list screen is logged.
            case 7:
                currentFragment = new CharacterListFragment();
                Bundle characterListBundle = new Bundle();
                characterListBundle.putString("param1", param1);
                characterListBundle.putString("param2", param2);
                currentFragment.setArguments(characterListBundle);
                title = "Characters";
                break;
            case 31:
                currentFragment = new CharacterDetailFragment();
                Bundle characterDetailBundle = new Bundle();
                characterDetailBundle.putString("param1", param1);
                characterDetailBundle.putString("param2", param2);
                currentFragment.setArguments(characterDetailBundle);
                break;
            case 16:
                // Ids 16 and 2 build the same ListFragment with the same argument keys and differ
                // only in the logged title.
                currentFragment = new ListFragment();


                Bundle movieDetailBundle = new Bundle();
                movieDetailBundle.putString("show_id", param1);
                movieDetailBundle.putString("season_id", param2);
                currentFragment.setArguments(movieDetailBundle);
                title = "Movie_detail";
                break;
            case 2:
                currentFragment = new ListFragment();
                Bundle movieBundle = new Bundle();
                movieBundle.putString("show_id", param1);
                movieBundle.putString("season_id", param2);
                currentFragment.setArguments(movieBundle);
                title = "Movies";
                break;
            case 12:
                currentFragment = new SearchFragment2();
                Bundle searchBundle = new Bundle();
                searchBundle.putString("param1", param1);
                searchBundle.putString("param2", param2);
                currentFragment.setArguments(searchBundle);
                title = "Search page";
                break;
            case 9:
                currentFragment = new MagazineFragment();
                Bundle gameListBundle = new Bundle();
                gameListBundle.putString("param1", param1);
                gameListBundle.putString("param2", param2);
                currentFragment.setArguments(gameListBundle);
                break;
            case 38:
                currentFragment = new GameListFragment();
                Bundle gameDetailBundle = new Bundle();
                gameDetailBundle.putString("param1", param1);
                // Ids 38 and 39 always pass an empty param2, whatever the caller gave.
                gameDetailBundle.putString("param2", "");
                currentFragment.setArguments(gameDetailBundle);
                break;
            case 39:
                currentFragment = new HostFragment();
                Bundle itemDetailBundle = new Bundle();
                itemDetailBundle.putString("param1", param1);
                itemDetailBundle.putString("param2", "");
                currentFragment.setArguments(itemDetailBundle);
                break;
            case 3:
                currentFragment = new ProgramFragment();
                Bundle programBundle = new Bundle();
                programBundle.putString("param1", param1);
                programBundle.putString("param2", param2);
                currentFragment.setArguments(programBundle);
                title = "Programs";
                break;
            case 13:
                currentFragment = new WebFragment();
                Bundle webBundle = new Bundle();
                webBundle.putString("req_url", param1);
                currentFragment.setArguments(webBundle);
                title = "Magazine";
                break;
            // Ids 8 and 6 both open a SuggestionsFragment with identical arguments. Only the
            // logged title, "Songs" or "Videos", tells them apart.
            case 8:
                Bundle mediaBundle = new Bundle();
                mediaBundle.putString("param1", param1);
                mediaBundle.putString("param2", param2);
                currentFragment = new SuggestionsFragment();
                currentFragment.setArguments(mediaBundle);
                title = "Songs";
                break;
            case 6:
                mediaBundle = new Bundle();
                mediaBundle.putString("param1", param1);
                mediaBundle.putString("param2", param2);
                currentFragment = new SuggestionsFragment();
                currentFragment.setArguments(mediaBundle);
                title = "Videos";
                break;

            case 4:
                currentFragment = new MoreFragment();
                Bundle moreBundle = new Bundle();
                moreBundle.putString("param1", param1);
                moreBundle.putString("param2", param2);
                currentFragment.setArguments(moreBundle);
                break;
            case 30:
                // Ids 30 and 33 build the same SubscriptionFragment3 with the same arguments and
                // title.
                currentFragment = new SubscriptionFragment3();
                Bundle packageBundle = new Bundle();
                packageBundle.putString("param1", param1);
                packageBundle.putString("param2", param2);
                currentFragment.setArguments(packageBundle);
                title = "Package Page";
                break;
            case 14:
                currentFragment = new ContactUsFragment();
                Bundle cotactUsBundle = new Bundle();
                cotactUsBundle.putString("param1", param1);
                cotactUsBundle.putString("param2", param2);
                currentFragment.setArguments(cotactUsBundle);
                break;
            case 33:
                currentFragment = new SubscriptionFragment3();
                Bundle allPackageBundle = new Bundle();
                allPackageBundle.putString("param1", param1);
                allPackageBundle.putString("param2", param2);
                currentFragment.setArguments(allPackageBundle);
                title = "Package Page";
                break;
            case 27:
                currentFragment = new ProfileChooserFragment();
                Bundle profileChooserBundle = UrlBuilder.buildBundle("param1", param1, "param2", param2);
                // The data type travels to the chooser as the int param3, next to the two strings.
                profileChooserBundle.putInt("param3", dataType);
                currentFragment.setArguments(profileChooserBundle);
                break;

            case 19:
                // LoginFragment.newInstance builds its own arguments from the two strings and the
                // data type.
                currentFragment = LoginFragment.newInstance(param1, param2, dataType);
                break;
            case 20:
                currentFragment = new UserRegisterFragment();
                Bundle registerBundle = new Bundle();
                registerBundle.putString("param1", param1);
                registerBundle.putString("param2", param2);
                currentFragment.setArguments(registerBundle);
                break;
            case 18:
                // Profiles open only when the shared client has a user session. With no session
                // the same arguments go to LoginFragment, exactly as id 19 would handle them.
                if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
                    currentFragment = new ProfilesFragment();
                    Bundle profileBundle = new Bundle();
                    profileBundle.putString("param1", param1);
                    profileBundle.putString("param2", param2);
                    currentFragment.setArguments(profileBundle);
                } else {
                    currentFragment = LoginFragment.newInstance(param1, param2, dataType);
                }
                break;
            case 21:
                currentFragment = new FavouriteFragment();
                Bundle favouriteBundle = new Bundle();
                favouriteBundle.putString("param1", param1);
                favouriteBundle.putString("param2", param2);
                currentFragment.setArguments(favouriteBundle);
                break;

            case 22:
                currentFragment = new ForgotPasswordFragment();
                Bundle forgetBundle = new Bundle();
                forgetBundle.putString("param1", param1);
                forgetBundle.putString("param2", param2);
                currentFragment.setArguments(forgetBundle);
                break;

            case 26:
                currentFragment = new PendingLogin2();
                Bundle changeProfile = new Bundle();
                changeProfile.putString("param1", param1);
                changeProfile.putString("param2", param2);
                currentFragment.setArguments(changeProfile);
                break;

            case 28:
                currentFragment = new PlanFragment();
                Bundle changePassword = new Bundle();
                changePassword.putString("param1", param1);
                changePassword.putString("param2", param2);
                currentFragment.setArguments(changePassword);
                break;

            case 29:
                currentFragment = new app.profile.ProfileChangeFragment();
                Bundle aboutContent = new Bundle();
                aboutContent.putString("param1", param1);
                aboutContent.putString("param2", param2);
                currentFragment.setArguments(aboutContent);
                break;

            case 15:
                currentFragment = new CustomTextFragment();
                Bundle customText = new Bundle();
                customText.putString("param1", param1);
                customText.putString("param2", param2);
                currentFragment.setArguments(customText);
                break;

            case 32:
                currentFragment = new SearchFragment();
                Bundle verification = new Bundle();
                verification.putString("param1", param1);
                verification.putString("param2", param2);
                currentFragment.setArguments(verification);
                break;


            case 35:
                currentFragment = new AboutFragment();
                Bundle searchFrag = new Bundle();
                searchFrag.putString("param1", param1);
                searchFrag.putString("param2", param2);
                currentFragment.setArguments(searchFrag);
                break;

            // A home section's "see all": the section's playlist, and the screen it came from.
            case 37:
                currentFragment = new SectionGridFragment();
                Bundle sectionBundle = new Bundle();
                // The section comes from this activity's own Intent extra parcebleModel rather
                // than from the method's arguments, so param1 and param2 are ignored here. When
                // the Intent has no such extra, the argument is null.
                sectionBundle.putParcelable("section", getIntent().getParcelableExtra("parcebleModel"));
                sectionBundle.putInt("data_type", dataType);
                currentFragment.setArguments(sectionBundle);
                break;
        }

        // Nothing is committed while currentFragment is null, which can only happen when no case
        // has ever matched.
        if (currentFragment != null) {
            if (!TextUtils.isEmpty(title)) {
                // The screen name is the title plus a fixed suffix, and LogScreenRunnable receives
                // it 2000 ms later. For example, id 2 posts "Movies" with that suffix. new
                // Handler() binds to the calling thread's Looper, so this method is expected to
                // run on a thread that has one, such as the main thread.
                String screenToCheck = title + " - ExampleApp";
                new Handler().postDelayed(new LogScreenRunnable(this, screenToCheck), 2000);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever is in fragment_container and tags the new fragment with its
            // class name. No back-stack entry is added, so the default back handling does not step
            // through earlier screens.
            fragmentTransaction.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // commit only schedules the transaction. Calling showFragment after the activity's
            // state has been saved makes commit throw IllegalStateException.
            fragmentTransaction.commit();

        }

    }

    /**
     * Nothing in this class sets this flag to true. onPause reads it and clears it after resetting
     * the row's translation.
     */
    public boolean switchAppMoved = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the current screen only when it is a PageFragment. Other screens get
        // nothing from this override beyond what super already delivers.
        if (currentFragment instanceof PageFragment) {
            ((PageFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the top bar reloads after each pause. That matches onPause
        // cancelling a load that is still running.
        pageTopView.loadCharacter();
        super.onResume();
    }

    /**
     * Sends an Intent that carries only the action name. Going through LocalBroadcastManager means
     * only receivers registered with it in this process get the Intent.
     */
    public void sendLocalBroadcast(String actionName) {
        Intent actionIntent = new Intent(actionName);
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(actionIntent);
    }
}
