/*
 * On click, opens the host fragment's playStoreLink through an ACTION_VIEW intent; any exception,
 * such as no app being able to handle it, is swallowed.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenUrlClickListener implements View.OnClickListener {

    public final MagazineFragment host;

    public OpenUrlClickListener(MagazineFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host.playStoreLink)));
        } catch (Exception e) { }
    }
}
