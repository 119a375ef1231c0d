package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class MonthlyPlanClickListener implements View.OnClickListener {

    public final ProfileChangeFragment2 owner;

    public MonthlyPlanClickListener(ProfileChangeFragment2 owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Passes the owner's secondPage to attachToTop, unlike the OTT action, which passes the
        // activity's page top view.
        AppUtils.attachToTop(owner.activity, owner.secondPage);
    }
}
