/*
 * Receives the billing library's reply to the acknowledgement request that BillingManager sends
 * for each new, unacknowledged purchase.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    /**
     * The manager argument is not kept.
     */
    public AcknowledgeCallback(BillingManager manager) {}

    // The acknowledgement result is not used
    @Override
    public void onAcknowledgePurchaseResponse(final BillingResult result) {
    }
}
