/*
 * On click, hides the soft keyboard through the utility helper, using the plan fragment's activity
 * and that activity's page-top view.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class OttActionClickListener implements View.OnClickListener {

    public final PlanFragment owner;

    public OttActionClickListener(PlanFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        AppUtils.hideKeyboard(owner.activity, owner.activity.pageTopView);
    }
}
