/*
 * Runs the parent's sign-up flow on the MainActivityEMAG host. onCreate swaps in
 * characterCallback, so the character page is parsed with CatalogParser.parseActors and drawn by
 * showActors. showActors runs again when a tablet rotates. The host* overrides point the parent at
 * the host's shared progress bar, error view and switch layout instead of views of its own.
 * onPause must run after a successful sign-up for the log-in screen to find the credentials.
 */
package app.profile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.admedia.majid.emag.R;
import com.my.tv.emag.MainActivityEMAG;

import java.util.HashMap;

import app.adapters.ProductAdapter;
import app.dialog.GridSpacingItemDecoration;
import app.model.Actor;
import app.model.ContentItem;
import app.parser.AppUtils;
import app.parser.CatalogParser;
import app.ui.common.CachedFetchTask;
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
    public GridSpacingItemDecoration characterSpacing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host comes from the parent. The cast fails unless this screen runs on MainActivityEMAG.
        activity = (MainActivityEMAG) host;
        // Page three lists this part's characters (Actor, as ProfileEditFragment lists them)
        // in its own ProductAdapter, which marks the picked card on screen 20.
        characterCallback = new CachedFetchTask.FetchCallback() {
            @Override
            public void showLoading() {
                activity.progressBar.setVisibility(View.VISIBLE);
                characterRecycler.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onDataReceived(String data) {
                // Only parses here; drawing waits for showContent, so characters can be null or
                // empty when showActors runs.
                characters = CatalogParser.parseActors(data, false);
            }

            @Override
            public void showContent() {
                showActors();
            }

            @Override
            public void showError(String message) {
                // After an error the grid stays hidden, as showLoading left it; only the progress
                // bar goes.
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public okhttp3.RequestBody getRequestBody() {
                return null;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }
        };
    }

    /** The character grid: 2 columns on phones, 3 or 4 on tablets by orientation. */
    public void showActors() {
        activity.progressBar.setVisibility(View.GONE);
        // An empty or failed parse sets the host's no-data text and keeps the grid hidden without
        // building an adapter.
        if (characters == null || characters.isEmpty()) {
            characterRecycler.setVisibility(View.GONE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            return;
        }
        characterRecycler.setVisibility(View.VISIBLE);
        subProfileButton.setVisibility(View.VISIBLE);
        // A phone always gets 2 columns; a tablet gets 4 in landscape and 3 in portrait. The one
        // span value feeds the adapter, the spacing and the layout manager, so all three agree.
        int span = !AppUtils.isTablet(activity) ? 2
                : activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 3;
        ProductAdapter adapter = new ProductAdapter(activity, characters, span, null, true, new ProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                // Only Actor items set the parent's characterId and characterImageUrl; any other
                // item type leaves the choice unchanged.
                if (item instanceof Actor) {
                    characterId = item.id;
                    characterImageUrl = item.image;
                }
            }
        });
        // The previous spacing is removed first. Otherwise each redraw, such as one after a
        // rotation, would add another decoration to the same grid.
        if (characterSpacing != null) {
            characterRecycler.removeItemDecoration(characterSpacing);
        }
        characterSpacing = new GridSpacingItemDecoration(span, (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin), false);
        characterRecycler.addItemDecoration(characterSpacing);
        characterRecycler.setLayoutManager(new GridLayoutManager(activity, span));
        characterRecycler.setAdapter(adapter);
    }

    /** Tablets redraw the grid for the new column count (the video part's grid is not used here). */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a tablet's span depends on orientation, so phones skip the redraw.
        if (AppUtils.isTablet(activity)) {
            showActors();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates and finds the views first. The listeners set below then replace
        // whatever the parent set on those views.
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
        // Home is selected and both bars are coloured even though they are hidden next. That state
        // stays on the bars after this screen.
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
        // Moved only when a sign-up left credentials. Clearing both makes the hand-off happen
        // once, so a second pause cannot overwrite them with null.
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
