/*
 * Pairs a BillingManager.SkuListener with the one Program object given at construction; Program is
 * a plain holder of three price strings: currency, micro-amount and display price.
 */
package app.ui.screens;

import f.f.a.c.billing.BillingManager;

/**
 * Holds the store price of one plan of the package page; SkuDetailsUpdater writes it into
 * program, and SubscriptionFragment3 shows it.
 */
public class ProgramListener implements BillingManager.SkuListener {
    /**
     * Final, so a listener always writes to the Program it was built with; for example a 9.99
     * price has the micro-amount "9990000".
     */
    public final Program program;

    public ProgramListener(Program program) {
        this.program = program;
    }

    /** One plan's price as the store reports it. */
    public static class Program {
        /** The currency code, e.g. "USD". */
        public String currency;
        /** The amount in millionths of the currency, as a decimal string. */
        public String priceMicros;
        /** The amount rounded to the currency's own decimals, e.g. "9.99". */
        public String price;
    }
}
