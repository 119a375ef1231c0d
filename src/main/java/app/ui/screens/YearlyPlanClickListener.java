/*
 * Starts a yearly purchase. It records the period as "year", clears the payment-failure flag and
 * logs an analytics event before checking sign-in, so these run for signed-out users too, who see
 * a not-signed-in dialog instead of the purchase flow.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.ui.common.DialogHelper;

public class YearlyPlanClickListener implements View.OnClickListener {

    public final SubscriptionFragment3 subscription;

    public YearlyPlanClickListener(SubscriptionFragment3 parent) {

        this.subscription = parent;
    }

    @Override
    public void onClick(View view) {

        subscription.billingPeriod = "year";
        subscription.paymentFailureReported = false;
        subscription.logAnalyticsEvent("yearly_package_btn_click");

        if (subscription.currentUser != null) {

            subscription.launchPurchase(SubscriptionFragment3.yearlyPackageId);

        } else {

            DialogHelper.showNotSignedInDialog(subscription.mainActivity, subscription.mainActivity.getString(R.string.str_no_sign_in));
        }
    }
}
