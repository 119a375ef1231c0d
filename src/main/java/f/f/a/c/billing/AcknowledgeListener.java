/*
 * Passed by BillingManager to acknowledgePurchase as the completion callback; the BillingManager
 * given to the constructor is not kept.
 */
package f.f.a.c.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public AcknowledgeListener(final BillingManager billingManager) {
    }

    // The acknowledgement result is not used.
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
