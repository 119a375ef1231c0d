/*
 * Handles the monthly package button. It sets the fragment's billing period to "month", clears its
 * payment-failure flag and logs the click. A signed-out user gets the not-signed-in dialog;
 * otherwise the purchase starts with MONTHLY_PRODUCT_ID.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.view.View;

import app.parser.AppUtils;
import app.ui.common.DialogHelper;

public class SubscribeMonthlyListener implements View.OnClickListener {
    public final SubscriptionFragment3 fragment;

    public SubscribeMonthlyListener(SubscriptionFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.billingPeriod = "month";
        this.fragment.paymentFailureReported = false;
        this.fragment.logAnalyticsEvent("monthly_package_btn_click");
        // billingPeriod and the failure flag are already updated even when the sign-in dialog
        // stops the purchase here.
        if (this.fragment.currentUser == null) {
            Activity activity = this.fragment.mainActivity;
            DialogHelper.showNotSignedInDialog(activity, activity.getString(R.string.str_no_sign_in));
            return;
        }
        String productId = SubscriptionFragment3.MONTHLY_PRODUCT_ID;
        int flag = AppUtils.appFlag;
        this.fragment.launchPurchase(productId);
    }
}
