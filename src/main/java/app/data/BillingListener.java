package app.data;

/**
 * The store price of one plan of the magazine's package page. SkuDetailsPriceListener fills it
 * in (through DelegatingListener) from the store's answer; SubscriptionFragment2 shows it.
 */
public class BillingListener {
    /** The price as the store formats it, e.g. "$9.99". */
    public String price;
    /** The currency code, e.g. "USD". */
    public String priceDetail;
    /** The amount rounded to the currency's own decimals, e.g. "9.99". */
    public String priceAmount;
}
