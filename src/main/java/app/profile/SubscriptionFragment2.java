/*
 * Shows the monthly and yearly plans and buys them through Play Billing. onCreateView creates the
 * BillingManager with a PremiumPurchaseCallback and then calls waitForStore. waitForStore polls on
 * the main-thread handler until the manager reports a connection, then queryPrice fills each
 * plan's BillingListener and price text. A plan tap ends in checkStoreAndPurchase, which fetches
 * the plan's store details again and hands them to BillingFlowLauncher. After a verified purchase,
 * onPremiumActivated asks the backend for access, and accessCallback stores the answer and reports
 * it.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing.BillingFlowLauncher;
import app.billing.BillingManager;
import app.billing.SkuDetailsPriceListener;
import app.data.BillingListener;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.home.AppClientHolder;
import app.model.UserProfile;

import okhttp3.RequestBody;

/**
 * The magazine's package page (screens 30 and 35): the monthly and yearly plans with the prices
 * the store reports, bought through Play Billing. It keeps SubscriptionFragment's profile refresh
 * and background, creates the billing manager, asks the store for both prices once it is
 * connected, and a plan tap starts the store's purchase flow. A purchase the manager has verified
 * ends in onPremiumActivated, which asks the backend for the account's access and stores its
 * answer as the subscription status.
 */
public class SubscriptionFragment2 extends SubscriptionFragment {
    /**
     * Store product ids of the two plans. The code gives none for the magazine's plans; these
     * follow its example.prod.* naming (SubscribePlanClickListener). A plan without an id is shown
     * as not offered by the store.
     */
    public static final String MONTHLY_SKU = "example.prod.emag.monthly";
    public static final String YEARLY_SKU = "example.prod.emag.yearly";
    /**
     * Second names for the same two product ids.
     */
    public static final String monthlyPackageId = MONTHLY_SKU;
    public static final String yearlyPackageId = YEARLY_SKU;

    /** How often, and how long apart, the screen looks whether the store has connected. */
    public static final int STORE_CHECKS = 10;
    /**
     * Ten checks 500 ms apart give the store about five seconds to connect before the plans are
     * shown as unavailable.
     */
    public static final long STORE_CHECK_DELAY = 500;

    /** "month" or "year": the plan of the current purchase, set by the plan listeners. */
    public String pendingPeriod = "";
    /** Set once a failure of the current purchase has been shown; each plan tap clears it. */
    public boolean paymentFailed = false;
    /** Set once the success of a purchase has been reported, so it is reported only once. */
    public boolean purchaseHandled = false;

    /** The verified purchase, as the billing manager hands it over. */
    public String purchasedSku;
    public String purchaseToken;
    public String purchaseJson;

    /** Each plan's rounded amount and store-formatted price, and those of the plan bought. */
    public String monthlyValue, monthlyText, yearlyValue, yearlyText;
    public String planValue, planText;

    public BillingManager billingManager;
    public PremiumPurchaseCallback purchaseCallback;
    public BillingListener monthlyPrice = new BillingListener();
    public BillingListener yearlyPrice = new BillingListener();
    public TextView monthlyPriceText, yearlyPriceText;
    public TextView monthlyButton, yearlyButton;
    /**
     * Bound to the main looper, so each retry of waitForStore runs on the UI thread and may set
     * the price texts.
     */
    public final Handler storeHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_package_emag, container, false);
        parentLayout = view.findViewById(R.id.ll_parent);
        backgroundImage = view.findViewById(R.id.image_main_background);
        monthlyPriceText = view.findViewById(R.id.monthly_price);
        yearlyPriceText = view.findViewById(R.id.yearly_price);
        monthlyButton = view.findViewById(R.id.btn_purchase_monthly);
        yearlyButton = view.findViewById(R.id.btn_purchase_yearly);

        monthlyButton.setOnClickListener(new MonthlyPlanClickListener(this));
        yearlyButton.setOnClickListener(new YearlyPlanClickListener(this));
        monthlyPriceText.setText(R.string.subscribe_price_loading);
        yearlyPriceText.setText(R.string.subscribe_price_loading);

        updateBackground(activity.getResources().getConfiguration());
        activity.pageTopView.showBackButton();
        // A guest gets a manager built with a null e-mail.
        currentUser = AppClientHolder.getInstance().getClient().getUserSession();

        purchaseCallback = new PremiumPurchaseCallback(this);
        billingManager = new BillingManager(activity, currentUser != null ? currentUser.email : null, purchaseCallback);
        // Polling starts only after billingManager exists, because waitForStore reads its
        // connected flag.
        waitForStore(STORE_CHECKS);

        loadProfile();
        return view;
    }

    /**
     * Asks the store for both prices once the manager is connected. While the client is still
     * connecting it looks again a little later; a client that failed to connect (no store on the
     * device) leaves the plans without a purchasable price.
     */
    public void waitForStore(final int checksLeft) {
        // Stops once the fragment is detached, so a retry still queued after leaving does nothing.
        if (!isAdded()) {
            return;
        }
        if (billingManager.connected) {
            queryPrice(MONTHLY_SKU, monthlyPrice, monthlyPriceText);
            queryPrice(YEARLY_SKU, yearlyPrice, yearlyPriceText);
            return;
        }
        // billingClient is the manager's static client. A client already CONNECTED is still waited
        // on, because only billingManager.connected starts the price queries.
        int state = BillingManager.billingClient.getConnectionState();
        boolean connecting = state == BillingClient.ConnectionState.CONNECTING
                || state == BillingClient.ConnectionState.CONNECTED;
        // Starting from 10, the eleventh look that still finds the client connecting gives up. A
        // DISCONNECTED or CLOSED client gives up at once.
        if (connecting && checksLeft > 0) {
            storeHandler.postDelayed(() -> waitForStore(checksLeft - 1), STORE_CHECK_DELAY);
        } else {
            monthlyPriceText.setText(R.string.subscribe_store_unavailable);
            yearlyPriceText.setText(R.string.subscribe_store_unavailable);
        }
    }

    public static SkuDetailsParams subscriptionParams(String sku) {
        // One subscription product per query, so each answer concerns a single plan.
        return SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku))
                .setType(BillingClient.SkuType.SUBS)
                .build();
    }

    /** SkuDetailsPriceListener writes the store's answer into the plan's price, which is shown. */
    public void queryPrice(final String sku, final BillingListener price, final TextView priceText) {
        // A plan without an id is marked unavailable and never queried.
        if (sku == null) {
            priceText.setText(R.string.subscribe_price_unavailable);
            return;
        }
        final SkuDetailsPriceListener listener = new SkuDetailsPriceListener(billingManager, new DelegatingListener(this, price));
        BillingManager.billingClient.querySkuDetailsAsync(subscriptionParams(sku), (result, list) ->
                activity.runOnUiThread(() -> {
                    listener.onSkuDetailsResponse(result, list);
                    // The plan's amount and price are kept even if the screen has gone; only the
                    // text update below needs the fragment attached.
                    if (sku.equals(MONTHLY_SKU)) {
                        monthlyValue = price.priceAmount;
                        monthlyText = price.price;
                    } else {
                        yearlyValue = price.priceAmount;
                        yearlyText = price.price;
                    }
                    if (!isAdded()) {
                        return;
                    }
                    if (price.priceAmount != null) {
                        // Amount and detail joined by a space: amount "9" with detail "per month"
                        // reads "9 per month".
                        priceText.setText(price.priceAmount + " " + price.priceDetail);
                    } else {
                        priceText.setText(R.string.subscribe_price_unavailable);
                    }
                }));
    }

    /**
     * Starts the store's purchase flow for the plan. Without a connected store, or when the store
     * does not offer the plan, the failure is shown instead.
     */
    public void checkStoreAndPurchase(String sku) {
        // The error goes through purchaseCallback, so the once-per-attempt rule and the failure
        // event also cover these early exits.
        if (billingManager == null || !billingManager.connected) {
            purchaseCallback.onPurchaseError(getString(R.string.subscribe_store_unavailable));
            return;
        }
        if (sku == null) {
            purchaseCallback.onPurchaseError(getString(R.string.subscribe_price_unavailable));
            return;
        }
        final BillingFlowLauncher launcher = new BillingFlowLauncher(billingManager);
        // queryPrice keeps only strings, so the store details are fetched again here for the
        // launcher.
        BillingManager.billingClient.querySkuDetailsAsync(subscriptionParams(sku), (result, list) ->
                activity.runOnUiThread(() -> {
                    // A null or empty answer means the store does not offer the plan, and no
                    // purchase flow starts.
                    if (list == null || list.isEmpty()) {
                        purchaseCallback.onPurchaseError(getString(R.string.subscribe_price_unavailable));
                    } else {
                        launcher.onSkuDetailsResponse(result, list);
                    }
                }));
    }

    public void logFirebaseEvent(String event) {
        Bundle params = new Bundle();
        // pendingPeriod is empty until a plan listener sets it, so an event can carry an empty
        // Package value.
        params.putString("Package", pendingPeriod);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent(event, params);
        // The user properties come from app.dialog.AppUtils, not from the app.parser class of the
        // same name.
        app.dialog.AppUtils.setAnalyticsUserProperties(analytics);
    }

    public void logEvent(String event) {
        logFirebaseEvent(event);
    }

    /**
     * After a verified purchase: asks the backend whether the account now has access, and stores
     * its answer as the subscription status, as the login does. The request skips the response
     * cache (type 11000 is a plain GET), so an answer from before the purchase is not reused.
     */
    public static void onPremiumActivated(SubscriptionFragment2 fragment) {
        UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
        if (user == null || !fragment.isAdded()) {
            return;
        }
        String url = "https://analytics.example/analytics/index.php/endpoint/subscriptions/check_user_access?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=live&X-API-KEY="
                + user.apiToken + "&id=" + "197";
        // execute() uses AsyncTask's default executor, unlike the profile save, which uses the
        // thread pool.
        new ApiRequestTask(fragment.activity, 11000, url, null, fragment.accessCallback).execute();
    }

    public ApiRequestTask.TaskCallback accessCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String response) {
            try {
                JSONObject root = new JSONObject(response);
                // Only a reply containing has_access changes the stored status; without it the
                // previous status stays.
                if (root.has("has_access")) {
                    AppClientHolder.getInstance().getClient().setSubscriptionStatus(root.getBoolean("has_access"));
                }
                // The first item's active_until_formatted becomes the stored plan text; any later
                // items are ignored.
                if (root.has("items") && root.get("items") instanceof JSONArray) {
                    JSONArray items = root.getJSONArray("items");
                    if (items.length() > 0) {
                        JSONObject item = items.getJSONObject(0);
                        if (item.has("active_until_formatted")) {
                            AppClientHolder.getInstance().getClient().setSubscriptionPlan(item.getString("active_until_formatted"));
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is only printed. The stored status keeps whatever it held, and
                // onSuccess reports from that.
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);
            // The decision reads the stored status, not the reply, so a status that was already
            // active also hides both plan buttons.
            if (AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                monthlyButton.setVisibility(View.GONE);
                yearlyButton.setVisibility(View.GONE);
                String message = getString(R.string.subscribe_active);
                // planText is appended in brackets when set; for example, planText "9.99" gives
                // the subscribe_active text followed by " (9.99)".
                AppDialogs.showToastDialog(activity, TextUtils.isEmpty(planText) ? message : message + " (" + planText + ")");
            } else {
                AppDialogs.showToastDialog(activity, getString(R.string.subscribe_pending));
            }
        }

        @Override
        public void onError(String message) {
            activity.progressBar.setVisibility(View.GONE);
            AppDialogs.showToastDialog(activity, message);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    @Override
    public void onDestroy() {
        // Queued store checks are dropped, so none of them runs after the fragment is destroyed.
        storeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** What the billing manager reports back; a verified purchase it writes into the fragment. */
    public static class PremiumPurchaseCallback implements BillingManager.PurchaseListener {
        /**
         * Every report reads or writes this fragment's fields directly.
         */
        public final SubscriptionFragment2 fragment;

        public PremiumPurchaseCallback(SubscriptionFragment2 fragment) {
            this.fragment = fragment;
        }

        /** Shows the failure once per purchase attempt. */
        public void onPurchaseError(String message) {
            // paymentFailed is cleared by each plan tap, so each attempt gets at most one failure
            // dialog and one failure event.
            if (fragment.paymentFailed) {
                return;
            }
            fragment.paymentFailed = true;
            // The event name follows pendingPeriod: "year" logs failed_yearly_payment, and
            // anything else, including an empty value, logs failed_monthly_payment.
            fragment.logFirebaseEvent("year".equals(fragment.pendingPeriod) ? "failed_yearly_payment" : "failed_monthly_payment");
            // The event is logged even when the fragment is detached; only the dialog needs it
            // attached.
            if (fragment.isAdded()) {
                AppDialogs.showToastDialog(fragment.activity,
                        TextUtils.isEmpty(message) ? fragment.getString(R.string.subscribe_payment_failed) : message);
            }
        }
    }
}
