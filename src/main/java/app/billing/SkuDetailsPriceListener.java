/*
 * Copies the price of the first SKU in a details reply into a DelegatingListener's delegate: the
 * formatted price, the currency code, and the amount as a decimal string. Replies are ignored
 * while the manager is not connected, when the callback is null, or when the list is null or
 * empty.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.parser.AppUtils;
import app.profile.DelegatingListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.List;

public class SkuDetailsPriceListener implements SkuDetailsResponseListener {
    public final BillingManager manager;
    /**
     * Must be a DelegatingListener at run time, because it is cast to one before use.
     */
    public final BillingManager.SkuDetailsCallback callback;

    public SkuDetailsPriceListener(BillingManager manager, BillingManager.SkuDetailsCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list_) {
        int f = AppUtils.NO_FLAGS;
        if (manager.connected) {
            // Process the result.
            if(callback != null){
                DelegatingListener listener = (DelegatingListener)callback;
                if (list_ != null && list_.size() > 0) {
                    SkuDetails details = list_.get(0);
                    details.getSku();
                    details.getTitle();
                    details.getPrice();
                    details.getPriceAmountMicros();
                    details.getPriceCurrencyCode();
                    listener.delegate.price = details.getPrice();
                    // Holds only the currency code, for example "USD".
                    listener.delegate.priceDetail = "" + details.getPriceCurrencyCode();
                    // the amount is given in millionths
                    String amount;
                    try {
                        // Rounded to the currency's own decimals: 9990000 in USD is stored as "9.99",
                        // 10000000 in USD as "10.00", 1200000000 in JPY as "1200".
                        amount = BigDecimal.valueOf(details.getPriceAmountMicros(), 6).setScale(Currency.getInstance(details.getPriceCurrencyCode()).getDefaultFractionDigits(), RoundingMode.HALF_UP).toPlainString();
                    } catch (Exception e) {
                        // If the currency code is unknown to java.util.Currency, getInstance
                        // throws and the raw micros count is stored instead, so 9990000 stays
                        // "9990000".
                        amount = String.valueOf(details.getPriceAmountMicros());
                    }
                    listener.delegate.priceAmount = amount;
                }
            }
        }
    }
}
