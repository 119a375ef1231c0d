/*
 * Opens a full-screen dialog that pages through the banner items, starting at the clicked banner.
 * It copies the items, fills the dialog's pager with a dialog-mode BannerPagerAdapter and a no-op
 * result listener, keeps a row of tab dots in step with the pager, and closes the dialog from its
 * parent frame or the cancel image.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.home.cards.BannerPagerAdapter;
import app.ui.common.AppHelper;
import app.ui.common.DialogDismissListener;
import app.ui.common.DialogCancelListener;
import app.ui.common.NoOpResultListener;
import app.ui.common.TabDotPageListener;
import app.parser.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerDialogOpener implements BannerPagerAdapter.OnBannerClickListener {
    public final MagazineFragment host;
    public final List items;

    public PagerDialogOpener(MagazineFragment host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onItemClick(int position, String url) {
        // The dialog works on its own copy of the list, so later changes to items do not reach an
        // open dialog, though the elements themselves are shared.
        final List tempImageList = new ArrayList();
        tempImageList.addAll(items);

        androidx.appcompat.app.AppCompatActivity activity = host.activity;
        final Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_pager);

        ViewPager pager = dialog.findViewById(R.id.viewPager);
        LinearLayout llTab = dialog.findViewById(R.id.ll_tab);
        FrameLayout flDialog = dialog.findViewById(R.id.fl_dialog_parent);
        ImageView imgCancel = dialog.findViewById(R.id.img_cancel);

        AppUtils.getRealPixelWidth(activity);
        AppUtils.getRealPixelHeight(activity);

        int screenWidth = pager.getLayoutParams().width;
        int screenHeight = pager.getLayoutParams().height;

        // Passes the same list, dot row and pager to the page listener that tracks the dots.
        pager.addOnPageChangeListener(new TabDotPageListener(tempImageList, activity, llTab, pager));

        // Taps on the dialog's parent frame cancel it, while the cancel image set below dismisses
        // it.
        flDialog.setOnClickListener(new DialogCancelListener(dialog));

        pager.setAdapter(new BannerPagerAdapter(activity, tempImageList, "dialog", new NoOpResultListener()));

        // The position is set before the dots are built, so the current item passed in matches the
        // clicked banner; clicking position 2 of 5 items builds five dots with the third one
        // passed as current.
        pager.setCurrentItem(position);
        AppHelper.setupTabDots(activity, llTab, tempImageList.size(),
                pager.getCurrentItem(), (int) activity.getResources().getDimension(R.dimen.pager_custom_tab_dot_size),
                (int) activity.getResources().getDimension(R.dimen.pager_custom_tab_dot_size_selected),
                R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
        imgCancel.setOnClickListener(new DialogDismissListener(dialog));

        // Stretches the dialog window to fill the screen in both directions before it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }
}
