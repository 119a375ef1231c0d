/*
 * Receives SKU details and copies the first entry's currency code and price onto the program held
 * by the listener, which must be a ProgramListener. It acts only while BillingManager reports
 * connected and a listener exists. The price is stored twice: as raw micros and as a decimal
 * string rounded to the currency's usual number of fraction digits.
 */
package f.f.a.c.billing;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.parser.AppUtils;
import app.ui.screens.ProgramListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.List;

public class SkuDetailsUpdater implements SkuDetailsResponseListener {

    public final BillingManager billingManager;
    public final BillingManager.SkuListener listener;

    public SkuDetailsUpdater(final BillingManager billingManager, BillingManager.SkuListener listener) {
        this.billingManager = billingManager;
        this.listener = listener;

    }


    @Override
    public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {

        if (AppUtils.version == 0) {
        }
        if (this.billingManager.connected && listener != null) {
            // The SkuListener passed in must also be a ProgramListener, or this cast throws
            // ClassCastException.
            ProgramListener programListener = (ProgramListener) listener;
            // With several SKUs only index 0 is used; a null or empty list leaves program
            // untouched.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                SkuDetails details = skuDetailsList.get(0);
                details.getSku();
                details.getTitle();
                details.getPrice();
                details.getPriceAmountMicros();
                details.getPriceCurrencyCode();

                programListener.program.currency = details.getPriceCurrencyCode();
                // The amount in millionths, stored as a decimal string.
                programListener.program.priceMicros = "" + details.getPriceAmountMicros();
                // Rounded to the currency's own decimals: 4990000 in USD is stored as "4.99",
                // 500000000 in JPY as "500".
                String price;
                try {
                    price = BigDecimal.valueOf(details.getPriceAmountMicros(), 6).setScale(Currency.getInstance(details.getPriceCurrencyCode()).getDefaultFractionDigits(), RoundingMode.HALF_UP).toPlainString();
                } catch (Exception e) {
                    price = String.valueOf(details.getPriceAmountMicros());
                }
                programListener.program.price = price;
            }


        }
    }
}
