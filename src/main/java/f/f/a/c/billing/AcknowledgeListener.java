package f.f.a.c.billing;

import f.b.a.a.b;
import f.b.a.a.g_2;

/**
 * The billing manager argument is not kept and nothing here refers back to it.
 */
public class AcknowledgeListener implements b {

    public AcknowledgeListener(final BillingManager billingManager) {
    }

    // The acknowledgement result is not used.
    @Override
    public void a(g_2 billingResult) {
    }
}
