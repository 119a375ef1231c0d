/*
 * Receives SKU details and opens the Play purchase screen for the first SKU in the list, using
 * BillingManager's activity and its static BillingClient. A BillingManager must be constructed and
 * its client connected first, since this class reads BillingManager.billingClient directly.
 */
package f.f.a.c.billing;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.parser.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFlowLauncher implements SkuDetailsResponseListener {

    public final BillingManager billingManager;

    public PurchaseFlowLauncher(final BillingManager billingManager) {
        this.billingManager = billingManager;
    }


    @Override
    public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
        if (AppUtils.version == 0) {
        }
        // The response code is not checked; a null or empty list does nothing, and with several
        // SKUs only index 0 is offered.
        if (skuDetailsList != null && skuDetailsList.size() > 0) {

            skuDetailsList.get(0);
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            SkuDetails details = skuDetailsList.get(0);
            ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
            skuDetailsParamsList.add(details);
            builder.setSkuDetails(skuDetailsParamsList.get(0));

            final BillingFlowParams flowParams = builder.build();

            // The value returned by launchBillingFlow is discarded; the outcome arrives later in
            // BillingManager.purchaseListener.
            BillingManager.billingClient.launchBillingFlow(this.billingManager.activity, flowParams);

        }

    }
}
