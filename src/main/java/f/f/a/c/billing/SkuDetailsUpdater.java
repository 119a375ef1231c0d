package f.f.a.c.billing;

import com.android.billingclient.api.SkuDetails;

import f.b.a.a.g_2;
import f.b.a.a.j_2;
import app.parser.AppUtils;
import app.ui.screens.ProgramListener;

import java.util.List;

/**
 * Copies the currency and price of the first details entry onto the ProgramListener's program.
 */
public class SkuDetailsUpdater implements j_2 {

    public final BillingManager billingManager;
    public final BillingManager.SkuListener listener;

    public SkuDetailsUpdater(final BillingManager billingManager, BillingManager.SkuListener listener) {
        this.billingManager = billingManager;
        this.listener = listener;

    }


    @Override
    public void a(final g_2 billingResult, final List<SkuDetails> skuDetailsList) {

        if (AppUtils.version == 0) {
        }
        // Nothing is written unless the manager is connected and a listener is set. The listener
        // must be a ProgramListener.
        if (this.billingManager.connected && listener != null) {
            ProgramListener programListener = (ProgramListener) listener;
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                SkuDetails details = skuDetailsList.get(0);
                details.d();
                details.b.optString("title");
                details.c();
                details.b();
                details.a();

                programListener.program.currency = details.c();
                // The value from a() is stored as a decimal string.
                programListener.program.priceMicros = "" + details.a();
                // Rounded to whole units. A b() of 4990000 gives 4.99, which rounds to 5 and is
                // stored as "5.0".
                float price;
                try {
                    price = Math.round(details.b() / 1000000F);
                } catch (Exception e) {
                    price = details.b();
                }
                programListener.program.price = String.valueOf(price);
            }


        }
    }
}
