/*
 * Turns a SKU details query reply into a purchase screen. The first returned SkuDetails becomes
 * the flow parameters, and the flow opens over the manager's activity through the shared static
 * billing client.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.parser.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowLauncher implements SkuDetailsResponseListener {
    /**
     * Supplies the activity that hosts the purchase flow.
     */
    public final BillingManager manager;

    public BillingFlowLauncher(BillingManager manager){
        this.manager = manager;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        int flag = AppUtils.NO_FLAGS;
        // A null or empty list, as when the query fails, opens nothing. The response code itself
        // is not checked.
        if(skuDetailsList != null && skuDetailsList.size() > 0){
            skuDetailsList.get(0);
            final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            SkuDetails skuDetails = skuDetailsList.get(0);
            final ArrayList<SkuDetails> skuList = new ArrayList<SkuDetails>();
            skuList.add(skuDetails);
            builder.setSkuDetails(skuList.get(0));
            final BillingFlowParams params = builder.build();
            BillingManager.billingClient.launchBillingFlow(manager.activity, params);
        }
    }
}
