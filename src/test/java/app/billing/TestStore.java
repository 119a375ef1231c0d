/*
 * Replaces BillingClient.Builder.build() under Robolectric so that every client the app builds is
 * a stub whose callbacks run synchronously on the calling thread. Tests fill the static prices
 * map, read back queried and flowsLaunched, and call reset() first because these statics outlive a
 * single test. Acknowledge, consume, feature and price-change calls all answer
 * FEATURE_NOT_SUPPORTED. Purchase and history queries answer OK with empty lists.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Play store as a test plays it. The real billing client finds no store here and stays
 * unconnected; with this shadow of its builder the app gets a client that connects, prices the
 * products the test lists and counts the purchase flows started. It never reports a purchase: a
 * test that wants one hands it to the manager itself. Used with
 * {@code @Config(shadows = TestStore.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$")}.
 */
@Implements(className = "com.android.billingclient.api.BillingClient$Builder")
public class TestStore {
    /** Product id to {price in millionths, currency code}. */
    public static final Map<String, Object[]> prices = new HashMap<>();
    /** The product ids asked about, in order. */
    public static final List<String> queried = new ArrayList<>();
    /**
     * Number of launchBillingFlow calls since the last reset; no flow ever completes.
     */
    public static int flowsLaunched;

    /** Called by each test that uses the store: the lists are static and sandboxes are shared. */
    public static void reset() {
        // Without this, prices and queried ids from an earlier test leak into the next one.
        prices.clear();
        queried.clear();
        flowsLaunched = 0;
    }

    @Implementation
    public BillingClient build() {
        // No builder setting reaches the client, including any purchases listener, so nothing ever
        // delivers a purchase update.
        return new Client();
    }

    /**
     * The BillingResult carries only a response code; its debug message is left unset.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static BillingResult unsupported() {
        return result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /** The client the app gets: connected at once, answering from the test's price list. */
    private static class Client extends BillingClient {
        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Setup is reported as finished inside the call itself, so code that follows
            // startConnection already runs connected.
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            // Every requested id is recorded in queried, priced or not; only ids that have an
            // entry in prices produce a SkuDetails.
            List<SkuDetails> list = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                queried.add(sku);
                Object[] price = prices.get(sku);
                if (price != null) {
                    try {
                        // For prices.put("monthly", new Object[]{4990000L, "USD"}), the price text
                        // is "USD 4.99" (4990000 / 1e6), price_amount_micros is 4990000 and the
                        // currency code is USD. price[0] must be a Long, or the cast throws
                        // ClassCastException.
                        list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                                .put("title", sku).put("price", price[1] + " " + (Long) price[0] / 1e6)
                                .put("price_amount_micros", price[0]).put("price_currency_code", price[1]).toString()));
                    } catch (JSONException e) {
                        // Rethrows the checked JSONException unchecked so that the test stops.
                        throw new IllegalStateException(e);
                    }
                }
            }
            // A single OK reply carries every priced product; unknown ids are simply absent, and
            // an empty request gets an empty list.
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), list);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Counts the attempt and reports OK, but no purchase ever follows.
            flowsLaunched++;
            return result(BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
            // Acknowledgement always fails as unsupported, so app code that acknowledges purchases
            // takes its error path here.
            ackListener.onAcknowledgePurchaseResponse(unsupported());
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
            // Hands the token back with an unsupported result; nothing is consumed.
            consumeListener.onConsumeResponse(unsupported(), params.getPurchaseToken());
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return unsupported();
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            // This query and both async queries below return OK with no purchases, so the app
            // always sees an account that owns nothing.
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>());
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
            purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>());
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
            historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener confirmationListener) {
            confirmationListener.onPriceChangeConfirmationResult(unsupported());
        }
    }
}
