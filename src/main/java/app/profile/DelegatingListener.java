/*
 * Holds the BillingListener passed at construction in a public final field; the owner argument is
 * not kept.
 */
package app.profile;

import app.billing.BillingManager;
import app.data.BillingListener;

public class DelegatingListener implements BillingManager.SkuDetailsCallback  {
    public final BillingListener delegate;

    public DelegatingListener(SubscriptionFragment2 owner, BillingListener result) {
        delegate = result;
    }
}
