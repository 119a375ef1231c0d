/*
 * Starts the monthly subscription purchase. It clears the fragment's paymentFailed flag, logs a
 * click event and records "month" as pendingPeriod. It then calls checkStoreAndPurchase with the
 * monthly package id, or shows a sign-in dialog when no user is set.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.dialog.AppDialogs;

public class MonthlyPlanClickListener implements View.OnClickListener {
    public final SubscriptionFragment2 fragment;
    public MonthlyPlanClickListener(SubscriptionFragment2 fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.paymentFailed = false; fragment.logFirebaseEvent("monthly_package_btn_click");
        // pendingPeriod is recorded even when the sign-in dialog is shown instead of a purchase.
        fragment.pendingPeriod = "month";
        if (fragment.currentUser != null) fragment.checkStoreAndPurchase(SubscriptionFragment2.monthlyPackageId);
        else AppDialogs.showNotSignInDialog(fragment.activity, fragment.activity.getString(R.string.str_no_sign_in));
    }
}
