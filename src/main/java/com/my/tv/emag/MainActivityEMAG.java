/*
 * Reads a numeric page id and its parameters from the launching Intent, builds the matching
 * fragment with an arguments Bundle and places it in the fragment container. The layout changes
 * with the device: on tablets the app-switch bar and bottom bar are hidden, the top bar's menu and
 * cancel buttons drive a more-options panel, and the back key closes that panel before anything
 * else. Resuming refreshes the top view's character, both notification badges and the point
 * balance. Pausing cancels the running character task, and on tablets the bottom view's count
 * task, and resets the switch bar's offset. Activity results are passed on to the current fragment
 * only when it is one of four fragment types.
 */
package com.my.tv.emag;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.my.tv.emag.views.ErrorView;
import com.my.tv.emag.views.PageBottomView;
import com.my.tv.emag.views.PageTopView;
import com.my.tv.emag.views.TabletMoreMenuViewEmag;

import app.home.AppClientHolder;
import com.tvapp.main.core.SwitchEmagClickListener;
import com.tvapp.main.core.SwitchGameClickListener;
import com.tvapp.main.core.SwitchVodClickListener;
import com.tvapp.main.core.TopLeftClickListener;
import com.tvapp.main.core.TopRightClickListener;
import app.ui.base.BaseActivity;
import app.profile.AboutUsFragment;
import app.profile.CastFragment;
import app.profile.CategoryFragment;
import app.profile.CharacterDetailFragment;
import app.profile.ChooseProfileFragment;
import app.profile.ContactFragment;
import app.profile.EmagListFragment;
import app.profile.ForgotPasswordFragment;
import app.profile.FavouriteFragment;
import app.profile.HomeFragment;
import app.profile.InfoFragment;
import app.profile.LoginFragment;
import app.profile.MagazineFragment;
import app.profile.MoreMenuFragment;
import app.profile.MovieDetailFragment;
import app.profile.NotificationFragment;
import app.profile.PdfViewerFragment;
import app.profile.ProfileChangeFragment;
import app.profile.ProfileEditFragment;
import app.profile.ProfileFragment;
import app.profile.ListFragment;
import app.profile.ProgramFragment;
import app.profile.RegisterFragment;
import app.profile.SearchFragment;
import app.profile.SearchFragment2;
import app.profile.SubscriptionFragment2;
import app.profile.SubscriptionTokenFragment;
import app.profile.UserVerificationFragment;
import app.profile.VideoPlayerFragment;
import app.profile.WebViewFragment;
import app.parser.AppUtils;
import app.model.ProfileItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class MainActivityEMAG extends BaseActivity {
    /**
     * When true, onPause sets the switch bar back to a 102 dp downward offset and clears the flag,
     * so the reset happens once per translation.
     */
    public boolean switchBarTranslated = false;
    /**
     * Self reference assigned at the start of onCreate; every tablet check and Intent read below
     * goes through it, so it must be set before them.
     */
    public MainActivityEMAG activity;
    /**
     * The fragment chosen in onCreate. onBackPressed and onActivityResult branch on its runtime
     * type. It stays null when the requested id matches no branch, and then no transaction is
     * made.
     */
    public Fragment fragment;
    /**
     * Taken from the "req_frag" extra, which defaults to 1 (home page), so a bare Intent for this
     * activity opens the home page.
     */
    public int requestedFragment;
    /**
     * Set from the "from_notification" extra. It makes back relaunch the home page instead of
     * leaving the app.
     */
    public boolean fromNotification;
    public static int lastFragmentRequest = -1;
    public ErrorView errorView;
    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    public ProgressBar progressBar;
    public TabletMoreMenuViewEmag tabletMoreMenuView;
    public ProfileItem adController;

    public LinearLayout switchAppLayout;
    public ImageView switchVodButton, switchEmagButton, switchGameButton;

    public static String pendingMediaType = "", pendingMediaId = "";

    @Override
    public void onBackPressed() {
        // Order matters here: the tablet panel is closed first, then the home page exits, then a
        // notification-opened page goes home, and only then does the default back handling run.
        if(AppUtils.isTablet(activity)){
            // If the more options page is opened, close it and show the top page views
            if(tabletMoreMenuView.getVisibility() == View.VISIBLE){
                // Hiding the panel and swapping the cancel button back to the menu button undoes
                // the state the top bar's tablet listeners set up, and the return stops the back
                // press from reaching the page below.
                tabletMoreMenuView.setVisibility(View.GONE);
                pageTopView.menuButton.setVisibility(View.VISIBLE);
                pageTopView.cancelButton.setVisibility(View.GONE);
                return;
            }
        }

        if (fragment instanceof VideoPlayerFragment) {
            VideoPlayerFragment f = (VideoPlayerFragment) fragment;
            Objects.requireNonNull(f);
        }

        if (fragment instanceof EmagListFragment) {
            EmagListFragment f = (EmagListFragment) fragment;
            Objects.requireNonNull(f);
        }

        // This check comes before the notification check, so a home page opened from a
        // notification still exits instead of relaunching itself.
        if (fragment instanceof HomeFragment) {
            // finishAffinity also closes the activities below this one in the task that share its
            // affinity, so back from home leaves the app instead of returning to earlier screens.
            finishAffinity();
            return;
        }

        // Go to the home page if it was opened from a notification
        if(fromNotification){
            // Relaunches on the home page (id 1). The new Intent carries no "from_notification"
            // extra, so back from that home page exits normally.
            Intent intent = new Intent(activity, MainActivityEMAG.class);
            intent.putExtra("req_frag", 1);
            activity.startActivity(intent);
            // Finishing here keeps the notification-opened page from staying under the new home
            // page.
            finish();
            return;
        }

        // The first fragment is committed without being added to the back stack, so backing out of
        // it through this call finishes the activity.
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_emag);
        // A transparent window background means the activity layout alone paints the screen behind
        // the fragments.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity = this;
        getSupportFragmentManager();


        // Setup error view
        FrameLayout fragmentContainer = findViewById(R.id.fragment_container);
        errorView = findViewById(R.id.error_view);

        // Setup page top view
        pageTopView = findViewById(R.id.page_top_view);
        pageBottomView = findViewById(R.id.page_bottom_view);
        progressBar = findViewById(R.id.progressBar);
        FrameLayout videoContainer = findViewById(R.id.fl_full_screen_video);

        // Setup Tablet menu view
        tabletMoreMenuView = findViewById(R.id.tablet_menu_view);
        // Connects the tablet panel to the top bar, because opening and closing the panel also
        // toggles the top bar's menu and cancel buttons.
        tabletMoreMenuView.setPageTopView(pageTopView);

        // Setup switch app layout
        switchAppLayout = findViewById(R.id.ll_switch_app);
        switchVodButton = findViewById(R.id.btn_switch_vod);
        switchEmagButton = findViewById(R.id.btn_switch_emag);
        switchGameButton = findViewById(R.id.btn_switch_game);

        // Each switch button's listener gets this activity so it can start the target section from
        // here.
        switchVodButton.setOnClickListener(new SwitchVodClickListener(this));
        switchEmagButton.setOnClickListener(new SwitchEmagClickListener(this));
        switchGameButton.setOnClickListener(new SwitchGameClickListener(this));

        // On tablets the switch bar is never shown. The top bar's menu and cancel buttons take
        // over, and onBackPressed undoes their effect when the panel is visible.
        if(AppUtils.isTablet(activity)){
            switchAppLayout.setVisibility(View.GONE);
            pageTopView.menuButton.setOnClickListener(new TopLeftClickListener(this));
            pageTopView.cancelButton.setOnClickListener(new TopRightClickListener(this));
        }


        pageTopView.loadCharacter();


        fromNotification = activity.getIntent().getBooleanExtra("from_notification", false);
        // Every later extra feeds the chosen fragment. media_id goes in as param1, show_id, id,
        // issue_id or req_url; is_radio as param2, season_id, is_movie or file_name; theme_color
        // is used only by ids 10, 11 and 34. Missing string extras go into the Bundle as null.
        requestedFragment = activity.getIntent().getIntExtra("req_frag", 1);
        String media_id = activity.getIntent().getStringExtra("media_id");
        Parcelable parcelableModel = activity.getIntent().getParcelableExtra("parcebleModel");

        // -1 when absent. Only ids 10, 11, 18, 19, 27 and 36 pass it on.
        int dataType = activity.getIntent().getIntExtra("data_type", -1);

        // Example: req_frag 34 with media_id "5", is_radio "a.pdf" and theme_color "3" builds a
        // PdfViewerFragment with issue_id "5", file_name "a.pdf" and page_no "3".
        String mediaParam1 = activity.getIntent().getStringExtra("is_radio");
        String mediaParam2 = activity.getIntent().getStringExtra("theme_color");
        String pageTitle = "";
        // The ids below are the ones the buttons send: 15 info page, 17 notifications, 20 register,
        // 21 favourites, 22 forgot password, 26 verification, 28 account, 31 character detail.
        if (activity.requestedFragment == 1) {
            fragment = new HomeFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = " Home page";
        } else if (activity.requestedFragment == 2) {
            // Ids 2 and 16 build the same fragment with the same arguments and differ only in
            // title. The same holds for 6 and 8 (list pages) and for 30 and 35 (subscription
            // pages).
            fragment = new MovieDetailFragment();
            Bundle args = new Bundle();
            args.putString("show_id", media_id);
            args.putString("season_id", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Movies";
        } else if (activity.requestedFragment == 3) {
            fragment = new ProgramFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Programs";
        } else if (activity.requestedFragment == 4) {
            fragment = new MoreMenuFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 9) {
            fragment = new MagazineFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 14) {
            fragment = new ContactFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 8) {
            fragment = new EmagListFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Songs";
        } else if (activity.requestedFragment == 6) {
            fragment = new EmagListFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Videos";
        } else if (activity.requestedFragment == 7) {
            fragment = new CastFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Characters";
        } else if (activity.requestedFragment == 31) {
            fragment = new CharacterDetailFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 15) {
            fragment = new InfoFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 16) {
            fragment = new MovieDetailFragment();
            Bundle args = new Bundle();
            args.putString("show_id", media_id);
            args.putString("season_id", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Movie_detail";
        } else if (activity.requestedFragment == 17) {
            fragment = new NotificationFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 18) {
            // Id 18 depends on login state: with a user session it opens the profile page,
            // otherwise the login page, which also gets data_type.
            if(AppClientHolder.getInstance().getClient().getUserSession()!=null) {
                fragment = new ProfileFragment();
                Bundle args = new Bundle();
                args.putString("param1", media_id);
                args.putString("param2", mediaParam1);
                fragment.setArguments(args);
            }else {
                fragment = LoginFragment.newInstance(media_id, mediaParam1,dataType);
            }
        } else if (activity.requestedFragment == 19) {
            fragment = LoginFragment.newInstance(media_id, mediaParam1,dataType);
        } else if (activity.requestedFragment == 20) {
            fragment = new RegisterFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 12) {
            fragment = new SearchFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Search page";
        } else if (activity.requestedFragment == 21) {
            fragment = new FavouriteFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 22) {
            fragment = new ForgotPasswordFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 35) {
            fragment = new SubscriptionFragment2();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
            pageTitle = "Package Page";
        } else if (activity.requestedFragment == 30) {
            fragment = new SubscriptionFragment2();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 26) {
            fragment = new UserVerificationFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 13) {
            // The web page receives only the URL taken from media_id; is_radio is not passed.
            fragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("req_url", media_id);
            fragment.setArguments(args);
            pageTitle = "Magazine";
        } else if (activity.requestedFragment == 10) {
            // The list page gets all four inputs, including data_type and theme_color, under keys
            // of its own.
            fragment = new ListFragment();
            Bundle args = new Bundle();
            args.putString("show_id", media_id);
            args.putString("season_id", mediaParam1);
            args.putString("theme_color", mediaParam2);
            args.putInt("data_type", dataType);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 11) {
            fragment = new VideoPlayerFragment();
            Bundle args = new Bundle();
            args.putString("id", media_id);
            args.putString("is_movie", mediaParam1);
            args.putInt("data_type", dataType);
            args.putString("theme_color", mediaParam2);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 27) {
            fragment = new ChooseProfileFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            args.putInt("param3", dataType);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 29) {
            fragment = new ProfileChangeFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 28) {
            fragment = new ProfileEditFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 36) {
            fragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            args.putInt("param3", dataType);
            // The category page is the only one besides the PDF viewer that receives the
            // parcelable model, under "param4"; the PDF viewer gets it under "parceble".
            args.putParcelable("param4", parcelableModel);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 32) {
            fragment = new SearchFragment2();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 33) {
            fragment = new SubscriptionTokenFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 34) {
            fragment = new PdfViewerFragment();
            Bundle args = new Bundle();
            args.putString("file_name", mediaParam1);
            args.putString("issue_id", media_id);
            args.putString("page_no", mediaParam2);
            args.putParcelable("parceble", parcelableModel);
            fragment.setArguments(args);
        } else if (activity.requestedFragment == 37) {
            fragment = new AboutUsFragment();
            Bundle args = new Bundle();
            args.putString("param1", media_id);
            args.putString("param2", mediaParam1);
            fragment.setArguments(args);
        }

        if (fragment != null) {
            if (!TextUtils.isEmpty(pageTitle)) {
            }

            // Tagging with the class name lets the fragment be found later through
            // findFragmentByTag under that name.
            String tag = fragment.getClass().getName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // replace removes whatever is in the container first, so if onCreate runs again after
            // the activity is recreated, the restored fragment gives way to a fresh one built from
            // the same Intent.
            transaction.replace(R.id.fragment_container, fragment, tag);

            // The commit is asynchronous and not added to the back stack, which is why the default
            // back handling closes the activity instead of emptying the container.
            transaction.commit();
        }


        if(AppUtils.isTablet(activity)){
            // The bottom bar shows only on phones, in step with the switch bar, which is hidden on
            // tablets in the block above.
            pageBottomView.setVisibility(View.GONE);
        }else{
            pageBottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cancels only a task that is still RUNNING; passing true interrupts its worker thread so
        // it doesn't finish against a paused screen.
        if(pageTopView.characterTask != null && pageTopView.characterTask.getStatus() == AsyncTask.Status.RUNNING){
            pageTopView.characterTask.cancel(true);
        }
        // The bottom view's count task is cancelled here only on tablets.
        if(AppUtils.isTablet(activity))
        {
            if(pageBottomView.countTask != null && pageBottomView.countTask.getStatus() == AsyncTask.Status.RUNNING){
                pageBottomView.countTask.cancel(true);
            }

        }
        if (switchBarTranslated) {
            // dpToPx converts 102 dp to pixels for the current screen density, so the offset is
            // the same physical distance on every device.
            switchAppLayout.setTranslationY(AppUtils.dpToPx(102));
            switchBarTranslated = false;
        }


        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads the character and shows the user's available points
        pageTopView.loadCharacter();
        // The bells' badges show the unseen notifications (nothing is asked for a guest).
        pageTopView.getNotificationCount();
        // Both bars request their own badge count, so each shows the count independently.
        pageBottomView.getNotificationCount();
        String s;
        // The balance shows only with a user session. It is read with getSecureString and a
        // default of "0"; a stored literal "null" is also shown as "0", so a text of "null" never
        // reaches the screen.
        if(AppClientHolder.getInstance().getClient().getUserSession() != null){
            s = AppClientHolder.getInstance().getClient().getSecureString("user_available_points", "0");
            if(s.equals("null")){
                s = "0";
            }
            pageTopView.totalCoinText.setText(s);
        }else{
            // Guests get the coin counter hidden instead of a zero balance.
            pageTopView.totalCoinText.setVisibility(View.GONE);
        }

        // The views are refreshed before the superclass's onResume runs.
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first. The result is then handed directly to the current
        // fragment, but only for the subscription, token, list and home fragment types; any other
        // fragment gets nothing from this method.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment instanceof SubscriptionFragment2) {
            ((SubscriptionFragment2) fragment).onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof SubscriptionTokenFragment) {
            ((SubscriptionTokenFragment) fragment).onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof ListFragment) {
            ((ListFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }else if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }
}
