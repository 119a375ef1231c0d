/*
 * Connects to Google Play Billing, receives purchase updates, checks each purchase's signature,
 * reports success or errors to the screen's callback and acknowledges unacknowledged purchases.
 * The BillingClient is static, so each new BillingManager ends the previous connection and
 * replaces the client that PurchaseFlowLauncher also uses. connected is set asynchronously once
 * setup succeeds, and SkuDetailsUpdater reads it before writing prices. The sequence is:
 * construct, let the connection finish, launch a purchase, then purchaseListener routes the result
 * into processPurchases.
 */
package f.f.a.c.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import app.home.SecurityUtils;
import app.parser.AppUtils;
import app.ui.screens.SubscriptionFragment3;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.List;

public class BillingManager {
    /**
     * Called by BillingClient after each purchase flow. Code 0 (OK) with a list goes to
     * processPurchases; 7 (item already owned) is ignored; every other code, including 1 (user
     * cancelled) and 6 (error), passes the debug message to onError. The listener must also
     * implement SubscriptionFragment3.SubscriptionCallback, otherwise the cast throws
     * ClassCastException here.
     */
    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (AppUtils.version == 0) {
            }
            if (billingResult != null) {
                switch (billingResult.getResponseCode()) {
                    case 0:
                        if (purchases != null)
                            processPurchases(purchases);
                        break;
                    case 1:
                        if (listener != null)
                            ((SubscriptionFragment3.SubscriptionCallback) listener).onError(billingResult.getDebugMessage());
                        break;
                    case 7:
                        break;
                    case 6:
                        if (listener != null)
                            ((SubscriptionFragment3.SubscriptionCallback) listener).onError(billingResult.getDebugMessage());
                        break;
                    default:
                        if (listener != null)
                            ((SubscriptionFragment3.SubscriptionCallback) listener).onError(billingResult.getDebugMessage());
                }
            }

        }
    };
    /**
     * Written from the connection callbacks: false until setup reports code 0, and back to false
     * on disconnect.
     */
    public boolean connected = false;
    public Activity activity;
    public PurchaseListener listener;
    /**
     * Static and shared by every BillingManager and by PurchaseFlowLauncher; the client of the
     * most recently constructed manager replaces any earlier one.
     */
    public static BillingClient billingClient;

    public BillingManager(final Activity activity, final String email, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Closes the client left by an earlier BillingManager before the static field is replaced.
        if (billingClient != null)
            billingClient.endConnection();


        final PurchasesUpdatedListener finalPurchaseUpdateListener = purchaseListener;
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (finalPurchaseUpdateListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // enablePendingPurchases is required by this Billing Library's builder; the listener is
        // this instance's purchaseListener, so purchase updates come back here.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(finalPurchaseUpdateListener).build();
        // startConnection returns at once and the result arrives later in onBillingSetupFinished,
        // so callers cannot assume connected right after construction.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (AppUtils.version == 0) {
                }
                if (billingResult.getResponseCode() == 0) {
                    connected = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (AppUtils.version == 0) {
                }
                connected = false;
            }
        });
    }

    /**
     * Walks the purchases in order. A purchase that fails verification ends the loop with return,
     * so purchases after it in the same list are not handled.
     */
    private void processPurchases(final List<Purchase> purchases) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            // A raw state of 4 is a pending purchase; every other value counts as purchased (1).
            int state = purchase.getPurchaseState();
            // Only state 1 is reported and acknowledged; any other state is skipped on this pass.
            if (state == 1) {

                if (verifyPurchase(purchase)) {
                    if (verifyPurchase(purchase)) {
                        if (listener != null) {
                            // Exceptions from the callback, a failed cast included, are swallowed
                            // so the acknowledgement below still runs.
                            try {
                                ((SubscriptionFragment3.SubscriptionCallback) listener).onSuccess(purchase);
                            } catch (Exception e) {

                            }
                        }

                    }

                    // Acknowledgement follows onSuccess; a purchase already acknowledged is left
                    // alone.
                    if (!purchase.isAcknowledged()) {
                        String purchaseToken = purchase.getPurchaseToken();
                        if (purchaseToken == null) {
                            // This exception is not caught here, so it propagates out through
                            // purchaseListener.
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                        params.setPurchaseToken(purchaseToken);
                        // The local name shadows the listener field; the field itself is
                        // untouched.
                        AcknowledgeListener listener = new AcknowledgeListener(this);
                        billingClient.acknowledgePurchase(params.build(), listener);
                    }
                } else {
                    final String signature = "Signature is not valid for " + purchase;
                    return;
                }
            }

        }

    }

    // Checks the purchase data against its signature with the app's licence public key.
    public boolean verifyPurchase(final Purchase purchase) {
        String base64PublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Missing JSON, key or signature returns false before any key parsing.
        if (TextUtils.isEmpty(purchase.getOriginalJson()) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(purchase.getSignature())) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }

        // Only IOException is caught; other exceptions from key parsing or verification propagate
        // to the caller.
        try {
            return SecurityUtils.verify(SecurityUtils.generatePublicKey(base64PublicKey), purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
            return false;
        }
    }


    /**
     * Has no methods; callers cast the instance to the real callback type, so the object passed
     * must implement that type as well.
     */
    public interface PurchaseListener {

    }

    public interface SkuListener {

    }
}
