package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.parser.AppUtils;
import app.profile.DelegatingListener;

import java.util.List;

public class SkuDetailsPriceListener implements SkuDetailsResponseListener {
    public final BillingManager manager;
    public final BillingManager.SkuDetailsCallback callback;

    public SkuDetailsPriceListener(BillingManager manager, BillingManager.SkuDetailsCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list_) {
        int f = AppUtils.NO_FLAGS;
        // Results that arrive while the manager is disconnected are dropped, and the result code
        // is not checked.
        if (manager.connected) {
            // Process the result.
            if(callback != null){
                // callback must be a DelegatingListener, and only the first entry of the list is
                // used.
                DelegatingListener listener = (DelegatingListener)callback;
                if (list_ != null && list_.size() > 0) {
                    SkuDetails details = list_.get(0);
                    details.d();
                    details.b.optString("title");
                    details.c();
                    details.b();
                    details.a();
                    listener.plan.price = details.c();
                    listener.plan.priceDetail = "" + details.a();
                    // the amount is given in millionths
                    float amount;
                    try {
                        // For example, 9990000 / 1E06 is 9.99, which rounds to 10 and is stored as
                        // "10.0".
                        amount = Math.round(details.b() / 1E06F);
                    } catch (Exception e) {
                        amount = details.b();
                    }
                    listener.plan.priceAmount = String.valueOf(amount);
                }
            }
        }
    }
}
