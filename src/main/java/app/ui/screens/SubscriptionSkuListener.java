/*
 * Holds an advantage model as a billing SKU listener. The constructor keeps only the advantage and
 * not the fragment passed in.
 */
package app.ui.screens;

import f.f.a.c.billing.BillingManager;
import app.model.AdvantageModel;

public class SubscriptionSkuListener implements BillingManager.SkuListener {
    public final AdvantageModel advantage;

    public SubscriptionSkuListener(SubscriptionFragment subscriptionFragment, AdvantageModel advantage) {
        this.advantage = advantage;
    }

}
