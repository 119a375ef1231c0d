/*
 * Hides the host PlanFragment's thirdPage view on every click, setting it GONE so it frees its
 * layout space.
 */
package app.ui.screens;

import android.view.View;

public class HideBannerClickListener implements View.OnClickListener {
    public final PlanFragment host;

    public HideBannerClickListener(PlanFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.thirdPage.setVisibility(View.GONE);
    }
}
