/*
 * Click handler that sends an in-process local broadcast asking for the game page, carrying the
 * host's gameInfo code as the "game_link" extra.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;

import app.parser.AppUtils;

/** Broadcasts a request to open the game page with the game link. */
public class GameClickListener implements View.OnClickListener {
    public final HostFragment host;

    public GameClickListener(HostFragment host) {
        this.host = host;
    }

    @Override public void onClick(View v) {
        int debugLevel = AppUtils.debugLevel;
        // host.gameInfo must be set before any click, or reading its code throws
        // NullPointerException.
        String gameLink = host.gameInfo.code;
        Intent intent = new Intent("com.example.studio.emag_launch_game_game_page");
        intent.putExtra("game_link", host.gameInfo.code);
        // LocalBroadcastManager delivers only inside this app's process, so the click does nothing
        // unless a receiver for this action is registered there.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.activity).sendBroadcast(intent);
    }
}
