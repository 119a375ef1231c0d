package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ae.admedia.majid.emag.R;
import com.my.tv.emag.MainActivityEMAG;

import app.ui.screens.PendingLogin2;
import app.ui.screens.UserRegisterFragment;

/**
 * The magazine part's sign-up screen (req_frag 20): the video part's four-page UserRegisterFragment
 * on the MainActivityEMAG host. Only what differs for that host stands here: its shared views and
 * bars, its "register then subscribe" flag, the sign-up hand-off to its log-in screen, and the
 * keyboard listeners that name this class.
 */
public class RegisterFragment extends UserRegisterFragment {
    public MainActivityEMAG activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        cancelImage.setOnClickListener(new FinishClickListener(this));
        topBarFrame.setOnClickListener(new RefreshClickListener2(this));
        rootLayout.setOnClickListener(new RetryClickListener(this));
        firstPage.setOnClickListener(new PagingClickListener(this));
        secondPage.setOnClickListener(new ActionClickListener2(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.pageBottomView.setSelected(activity.pageBottomView.homeButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.pageBottomView.setVisibility(View.GONE);
        activity.pageTopView.setVisibility(View.GONE);
    }

    /**
     * A successful sign-up leaves the e-mail and password where the video part's log-in screen
     * reads them; this part's LoginFragment reads them from UserVerificationFragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (PendingLogin2.sessionKeyA != null) {
            UserVerificationFragment.DEFAULT_PARAM1 = PendingLogin2.sessionKeyA;
            UserVerificationFragment.DEFAULT_PARAM2 = PendingLogin2.sessionKeyB;
            PendingLogin2.sessionKeyA = PendingLogin2.sessionKeyB = null;
        }
    }

    @Override
    public String goSubscribe() { return SubscriptionFragment.pendingPaymentStatus; }

    @Override
    public ProgressBar hostProgressBar() { return activity.progressBar; }

    @Override
    public View hostErrorView() { return activity.errorView; }

    @Override
    public TextView hostErrorText() { return activity.errorView.messageText; }

    @Override
    public View hostRetryButton() { return activity.errorView.retryButton; }

    @Override
    public View hostSwitchLayout() { return activity.switchAppLayout; }
}
