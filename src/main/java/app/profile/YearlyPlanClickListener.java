/*
 * Starts the yearly subscription purchase. It clears the fragment's paymentFailed flag, logs a
 * click event and records "year" as pendingPeriod. It then calls checkStoreAndPurchase with the
 * yearly package id, or shows a sign-in dialog when no user is set.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.dialog.AppDialogs;

public class YearlyPlanClickListener implements View.OnClickListener {
    public final SubscriptionFragment2 fragment;
    public YearlyPlanClickListener(SubscriptionFragment2 fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.paymentFailed = false; fragment.logFirebaseEvent("yearly_package_btn_click");
        // pendingPeriod is recorded even when the sign-in dialog is shown instead of a purchase.
        fragment.pendingPeriod = "year";
        if (fragment.currentUser != null) fragment.checkStoreAndPurchase(SubscriptionFragment2.yearlyPackageId);
        else AppDialogs.showNotSignInDialog(fragment.activity, fragment.activity.getString(R.string.str_no_sign_in));
    }
}
