/*
 * Wraps the Google Play Billing client for the subscription screen. Construction replaces any
 * previous static client, starts an asynchronous connection and tracks its state in connected.
 * Purchase results arrive at purchaseUpdateListener, which reports errors to the callback and
 * passes successful lists to handlePurchases. For each purchased item, handlePurchases checks the
 * signature, copies the SKU, token and plan price and text into the callback's
 * SubscriptionFragment2, fires one-time success events, and acknowledges the purchase. The
 * callback must be a SubscriptionFragment2.PremiumPurchaseCallback, because every use casts it to
 * that type.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.home.SecurityUtils;
import app.parser.AppUtils;
import app.profile.SubscriptionFragment2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.security.PublicKey;
import java.util.List;

public class BillingManager {
    /**
     * Static, so one client is shared by all managers and by BillingFlowLauncher, and each new
     * manager replaces it.
     */
    public static BillingClient billingClient;
    public PurchaseListener callback;
    public Activity activity;
    /**
     * Only the connection listener below changes this: true after setup returns OK and false after
     * a disconnect. SkuDetailsPriceListener ignores price replies while it is false.
     */
    public boolean connected = false;

    public BillingManager(Activity context,
                          String connectionPublicKey,
                          PurchaseListener callback){
        activity = context;
        this.callback = callback;
        // The previous shared client's connection is ended here, before the assignment below
        // overwrites the field.
        if(billingClient != null){
            billingClient.endConnection();
        }
        // Field initializers run before the constructor body, so purchaseUpdateListener is already
        // set at this point and the null check below does not throw for it.
        PurchasesUpdatedListener listener = purchaseUpdateListener;
        if (context == null) {
            final IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Please provide a valid Context.");
            throw illegalArgumentException;
        }
        else {
            if (listener == null) {
                final IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                throw illegalArgumentException2;
            }
            else {
                // enablePendingPurchases lets the library report purchases still awaiting payment.
                // These reach handlePurchases but are skipped there, because only the purchased
                // state is handled.
                BillingClient billingClient2 = BillingClient.newBuilder(context).enablePendingPurchases().setListener(listener).build();
                BillingManager.billingClient = billingClient2;
            }
        }
        final BillingManager thisManager = this;
        // startConnection returns at once and the outcome arrives later in this listener, so
        // connected stays false until setup finishes.
        BillingManager.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                int flag = AppUtils.NO_FLAGS;
                // Code 0 is BillingResponseCode.OK. Any other setup result leaves connected
                // unchanged.
                if (result.getResponseCode() == 0) {
                    thisManager.connected = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                final int flag_internal = AppUtils.NO_FLAGS;
                thisManager.connected = false;
            }
        });
    }

    /**
     * Registered with the client as its purchases-updated listener. A null result is ignored.
     */
    public PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        public void onPurchasesUpdated(final BillingResult result, final List<Purchase> list) {
            if (result != null) {
                final int responseCode = result.getResponseCode();
                final String message = result.getDebugMessage();
                int flag = AppUtils.NO_FLAGS;
                // OK with a null list returns without any action. A non-null list goes to
                // handlePurchases.
                if (responseCode == 0) {
                    if (list == null) {
                        return;
                    }
                    BillingManager.this.handlePurchases(list);
                }
                else if (responseCode == 1) {
                    // Code 1 is USER_CANCELED. The debug message is passed to the callback as an
                    // error.
                    if (BillingManager.this.callback != null) {
                        ((SubscriptionFragment2.PremiumPurchaseCallback)BillingManager.this.callback).onPurchaseError(message);
                    }
                }
                else if (responseCode != 7) {
                    // Code 7, ITEM_ALREADY_OWNED, is passed over silently. Code 6, ERROR, and
                    // every other code report the debug message to the callback through the same
                    // call.
                    if (responseCode != 6) {
                        if (BillingManager.this.callback != null) {
                            ((SubscriptionFragment2.PremiumPurchaseCallback)BillingManager.this.callback).onPurchaseError(message);
                        }
                    }
                    else {
                        if (BillingManager.this.callback != null) {
                            ((SubscriptionFragment2.PremiumPurchaseCallback)BillingManager.this.callback).onPurchaseError(message);
                        }
                    }
                }
            }
        }
    };

    /**
     * Walks the list in order and processes only entries in state 1, PURCHASED. A failed signature
     * check returns at once, so later entries in the list are neither handled nor acknowledged.
     */
    private void handlePurchases(final List<Purchase> list) {
        int i = 0;
        while (i < list.size()) {
            final Purchase purchase = list.get(i);
            // Purchases whose stored state is 4 count as state 2 and are skipped
            final int state = purchase.getPurchaseState();
            if (state == 1) {
                this.verifyPurchase(purchase);
                final int flag2 = AppUtils.NO_FLAGS;
                if (!this.verifyPurchase(purchase)) {
                    final String error = "Signature is not valid for " + purchase;
                    return;
                }
                if (BillingManager.this.callback != null) {
                    final SubscriptionFragment2.PremiumPurchaseCallback purchaseCallback =
                            (SubscriptionFragment2.PremiumPurchaseCallback)BillingManager.this.callback;
                    try {
                        purchase.getSkus().get(0);
                        purchase.getOrderId();
                        purchase.getPurchaseToken();
                        purchase.getPurchaseTime();
                        purchase.getDeveloperPayload();
                        // Stores the first SKU and the token on the fragment. The plan value and
                        // text come from the monthly or yearly fields, matched case-insensitively,
                        // and stay unchanged for any other SKU.
                        purchaseCallback.fragment.purchasedSku = (String) purchase.getSkus().get(0);
                        purchaseCallback.fragment.purchaseToken = purchase.getPurchaseToken();
                        SubscriptionFragment2 fragment = purchaseCallback.fragment;
                        fragment.purchaseJson = purchase.getOriginalJson();
                        if (fragment.purchasedSku.equalsIgnoreCase(SubscriptionFragment2.MONTHLY_SKU)) {
                            fragment = purchaseCallback.fragment;
                            fragment.planValue = fragment.monthlyValue;
                            fragment.planText = fragment.monthlyText;
                        } else if (purchaseCallback.fragment.purchasedSku.equalsIgnoreCase(SubscriptionFragment2.YEARLY_SKU)) {
                            fragment = purchaseCallback.fragment;
                            fragment.planValue = fragment.yearlyValue;
                            fragment.planText = fragment.yearlyText;
                        }
                        fragment = purchaseCallback.fragment;
                        // The success events are sent only once
                        if (!fragment.purchaseHandled) {
                            fragment.purchaseHandled = true;
                            // A SKU that is neither monthly nor yearly still triggers the Adjust
                            // event and premium activation, but logs no named event.
                            if (fragment.purchasedSku.equalsIgnoreCase(SubscriptionFragment2.MONTHLY_SKU)) {
                                purchaseCallback.fragment.logEvent("success_monthly_payment");
                            } else if (purchaseCallback.fragment.purchasedSku.equalsIgnoreCase(SubscriptionFragment2.YEARLY_SKU)) {
                                purchaseCallback.fragment.logEvent("success_yearly_payment");
                            }
                            Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
                            SubscriptionFragment2.onPremiumActivated(purchaseCallback.fragment);
                        }
                    } catch (Exception e) {
                        // failures while updating the screen are ignored
                    }
                }
                // Acknowledgement runs even when the callback is null or the screen update threw.
                // It is skipped for purchases that are already acknowledged.
                if (!purchase.isAcknowledged()) {
                    final String token = purchase.getPurchaseToken();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    final AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                    params.setPurchaseToken(token);
                    // The reply goes to AcknowledgeCallback, which does nothing with it.
                    billingClient.acknowledgePurchase(params.build(), new AcknowledgeCallback(this));
                }
            }
            ++i;
        }
    }

    /**
     * Returns true only when the original JSON and the signature are non-empty and
     * SecurityUtils.verify accepts them with the decoded public key. Missing data logs a warning
     * and returns false, and an IOException while building the key logs an error and returns
     * false.
     */
    public boolean verifyPurchase(final Purchase purchase) {
        final String signedData = purchase.getOriginalJson();
        final String signature = purchase.getSignature();
        if (!TextUtils.isEmpty((CharSequence)signedData) && !TextUtils.isEmpty((CharSequence)"YOUR_BASE64_PUBLIC_KEY") && !TextUtils.isEmpty((CharSequence)signature)) {
            try {
                final PublicKey decodePublicKey = SecurityUtils.generatePublicKey("YOUR_BASE64_PUBLIC_KEY");
                return SecurityUtils.verify(decodePublicKey, signedData, signature);
            }
            catch (IOException ex) {
                Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + ex.getMessage());
                return false;
            }
        }

        Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
        return false;
    }

    /**
     * Empty type; SkuDetailsPriceListener casts it to DelegatingListener before using it.
     */
    public interface SkuDetailsCallback {
    }

    /**
     * Empty type; BillingManager casts it to SubscriptionFragment2.PremiumPurchaseCallback
     * wherever it is used.
     */
    public interface PurchaseListener {
    }
}
