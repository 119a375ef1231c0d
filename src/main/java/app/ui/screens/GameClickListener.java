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
        // Throws NullPointerException if gameItem is null. The link travels as the "game_link"
        // extra of the broadcast.
        String gameLink = host.gameItem.gameLink;
        Intent intent = new Intent("ae.admedia.majid.emag_launch_game_game_page");
        intent.putExtra("game_link", host.gameItem.gameLink);
        e.r.a.a.a(host.activity).c(intent);
    }
}
