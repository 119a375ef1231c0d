/*
 * Click handler that closes the host fragment's activity when tapped, ending the whole screen
 * rather than going back one step.
 */
package app.profile;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {

    public final VideoPlayerFragment host;

    public BackClickListener2(VideoPlayerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.activity.finish();
    }
}
