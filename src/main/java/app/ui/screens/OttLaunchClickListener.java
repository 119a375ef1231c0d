/*
 * Phone game-switch handler that deselects the game button, shifts the mobile switch row down by
 * 102 dp converted to pixels, and sends the emag_launch_ott local broadcast through the host
 * activity.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;

import app.parser.AppUtils;

public class OttLaunchClickListener implements View.OnClickListener {
    public final GameListFragment fragment;
    public final ImageView switchButton;

    public OttLaunchClickListener(GameListFragment gameListFragment, ImageView imageView) {
        this.fragment = gameListFragment;
        this.switchButton = imageView;
    }

    @Override
    public void onClick(View view) {
        this.switchButton.setSelected(false);
        this.fragment.mobileSwitchLayout.setTranslationY(AppUtils.dpToPx(102));
        this.fragment.activity.sendLocalBroadcast("com.example.studio.emag_launch_ott");
    }
}
