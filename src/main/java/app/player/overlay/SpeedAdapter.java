/*
 * Handles a pick in the playback speed popup. The chosen label becomes the speed button's text
 * and, when it is one of four known labels, the matching ExoPlayer playback speed is applied. The
 * popup is then dismissed.
 */
package app.player.overlay;

import app.popup.PopupAdapter;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import com.google.android.exoplayer2.PlaybackParameters;

import java.util.List;

public class SpeedAdapter implements PopupAdapter.ItemClickListener {
    public final CustomExoPlayer player;
    public final List items;

    public SpeedAdapter(CustomExoPlayer player, List items) {
        this.player = player;
        this.items = items;
    }

    @Override
    public void onItemSelected(PopupAdapter.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            String speed = (String) item;
            player.videoSpeedButton.setText(speed);
            String.valueOf(speed);

            // Labels are compared ignoring case, so "1.5X" sets speed 1.5; a label other than
            // 0.5x, 1.0x, 1.5x or 2.0x changes the button text but leaves the speed unchanged.
            if (speed.equalsIgnoreCase("0.5x")) {
                player.player.setPlaybackParameters(new PlaybackParameters(0.5F));
            } else if (speed.equalsIgnoreCase("1.0x")) {
                player.player.setPlaybackParameters(new PlaybackParameters(1.0F));
            } else if (speed.equalsIgnoreCase("1.5x")) {
                player.player.setPlaybackParameters(new PlaybackParameters(1.5F));
            } else if (speed.equalsIgnoreCase("2.0x")) {
                player.player.setPlaybackParameters(new PlaybackParameters(2.0F));
            }
        }

        // Runs for every selection, so a non-String item only closes the popup.
        player.popupWindow.dismiss();
    }
}
