package app.ui.screens;

import android.view.View;

/**
 * Compares the pending product id with the monthly package; the result is not used.
 */
public class SubscribeClickListener implements View.OnClickListener {
    public final PageFragment page;

    public SubscribeClickListener(PageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException when pendingText is null.
        page.pendingText.equals("majid.ott.monthly.14");
    }
}
