package f.f.a.c.billing;

import com.android.billingclient.api.SkuDetails;

import f.b.a.a.f_2;
import f.b.a.a.g_2;
import f.b.a.a.j_2;
import app.parser.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a purchase flow for the first returned entry only, through the static client of the most
 * recently created BillingManager.
 */
public class PurchaseFlowLauncher implements j_2 {

    public final BillingManager billingManager;

    public PurchaseFlowLauncher(final BillingManager billingManager) {
        this.billingManager = billingManager;
    }


    @Override
    public void a(final g_2 billingResult, final List<SkuDetails> skuDetailsList) {
        if (AppUtils.version == 0) {
        }
        // A null or empty list starts nothing.
        if (skuDetailsList != null && skuDetailsList.size() > 0) {

            skuDetailsList.get(0);
            f_2.a builder = new f_2.a();
            SkuDetails details = skuDetailsList.get(0);
            ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
            skuDetailsParamsList.add(details);
            builder.a = skuDetailsParamsList;

            final f_2 flowParams = builder.a();

            BillingManager.billingClient.c(this.billingManager.activity, flowParams);

        }

    }
}
