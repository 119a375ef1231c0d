/*
 * On click, hides the soft keyboard through the utility helper, passing the plan fragment's
 * activity and its second-page view.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class MonthlyPlanClickListener implements View.OnClickListener {

    public final PlanFragment owner;

    public MonthlyPlanClickListener(PlanFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        AppUtils.hideKeyboard(owner.activity, owner.secondPage);
    }
}
