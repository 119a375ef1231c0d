/*
 * Drives the plan screen through asynchronous steps that share the fragment's fields. onCreateView
 * creates the BillingManager and polls waitForStore until the manager is connected; queryPrice
 * then fills each plan's ProgramListener through SkuDetailsUpdater and prints its price.
 * launchPurchase queries the product again and hands the store's answer to PurchaseFlowLauncher,
 * and the manager reports back through SubscriptionCallback. onSuccess logs the purchase and calls
 * checkAccess, whose accessCallback writes the backend's answer into the client and updates the
 * plan buttons.
 */
package app.ui.screens;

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
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.ott.MainActivityOTT;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.AppClientHolder;
import app.model.UserProfile;
import app.ui.common.AppHelper;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;
import f.f.a.c.billing.BillingManager;
import f.f.a.c.billing.PurchaseFlowLauncher;
import f.f.a.c.billing.SkuDetailsUpdater;

import okhttp3.RequestBody;

import static app.profile.SubscriptionFragment2.STORE_CHECKS;
import static app.profile.SubscriptionFragment2.STORE_CHECK_DELAY;
import static app.profile.SubscriptionFragment2.subscriptionParams;

/**
 * The package page of the video part (screens 30 and 33): PageFragment's monthly and yearly plans,
 * priced by the store and bought through Play Billing. The screen creates the billing manager,
 * asks the store for both prices once it is connected, and a plan tap starts the store's purchase
 * flow. A purchase the manager has verified is then checked with the backend, which decides the
 * stored subscription status.
 */
public class SubscriptionFragment3 extends PageFragment {
    /**
     * Store product ids of the two plans. The code names only the monthly one (SubscribeClickListener
     * compares with it); the yearly one follows the code's example.prod.* naming.
     */
    public static final String MONTHLY_PRODUCT_ID = "majid.ott.monthly.14";
    /**
     * onSuccess compares this id, ignoring case, with the purchased sku to choose the success
     * event.
     */
    public static final String yearlyPackageId = "example.prod.ott.yearly";

    /**
     * Set from activity in onCreate. SubscriptionCallback shows its dialogs through it.
     */
    public MainActivityOTT mainActivity;
    /** "month" or "year": the plan of the current purchase, set by the plan listeners. */
    public String billingPeriod = "";
    /** Set once a failure of the current purchase has been shown; each plan tap clears it. */
    public boolean paymentFailureReported = false;
    /** Set once the success of a purchase has been reported, so it is reported only once. */
    public boolean purchaseReported = false;

    /**
     * Built with the user's email, or null without a signed-in user. Its connected flag gates
     * waitForStore and launchPurchase, but the queries themselves go through the static
     * BillingManager.billingClient.
     */
    public BillingManager billingManager;
    public SubscriptionCallback subscriptionCallback;
    /**
     * SkuDetailsUpdater writes price and currency into each plan's Program. A null price means the
     * store gave none.
     */
    public ProgramListener monthlyPlan;
    public ProgramListener yearlyPlan;
    public TextView monthlyPriceText;
    public TextView yearlyPriceText;
    /**
     * Runs waitForStore's delayed rechecks on the main thread. onDestroy empties it.
     */
    public final Handler storeHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PageFragment's view supplies monthlyButton and yearlyButton, which are relabelled and
        // rewired here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        monthlyPriceText = view.findViewById(R.id.monthly_price);
        yearlyPriceText = view.findViewById(R.id.yearly_price);
        monthlyButton.setText(R.string.subscribe_monthly);
        yearlyButton.setText(R.string.subscribe_yearly);
        monthlyButton.setOnClickListener(new SubscribeMonthlyListener(this));
        yearlyButton.setOnClickListener(new YearlyPlanClickListener(this));
        // The placeholder stays until queryPrice answers or waitForStore gives up.
        monthlyPriceText.setText(R.string.subscribe_price_loading);
        yearlyPriceText.setText(R.string.subscribe_price_loading);

        monthlyPlan = new ProgramListener(new ProgramListener.Program());
        yearlyPlan = new ProgramListener(new ProgramListener.Program());
        subscriptionCallback = new SubscriptionCallback(this);
        // subscriptionCallback has to exist before the manager is built, because the manager is
        // handed it here.
        billingManager = new BillingManager(activity, currentUser != null ? currentUser.email : null, subscriptionCallback);
        // Starts the polling with STORE_CHECKS rechecks available.
        waitForStore(STORE_CHECKS);
        return view;
    }

    /**
     * Asks the store for both prices once the manager is connected. While the client is still
     * connecting it looks again a little later; a client that failed to connect (no store on the
     * device) leaves the plans without a purchasable price.
     */
    public void waitForStore(final int checksLeft) {
        // A delayed recheck can fire after the fragment has left; it must then not touch the
        // views.
        if (!isAdded()) {
            return;
        }
        if (billingManager.connected) {
            queryPrice(MONTHLY_PRODUCT_ID, monthlyPlan, monthlyPriceText);
            queryPrice(yearlyPackageId, yearlyPlan, yearlyPriceText);
            return;
        }
        int state = BillingManager.billingClient.getConnectionState();
        // CONNECTED also counts as worth waiting for, because prices are queried only once the
        // manager's own connected flag is set. With STORE_CHECKS at n, at most n rechecks run,
        // STORE_CHECK_DELAY apart, before the store is shown as unavailable.
        boolean connecting = state == BillingClient.ConnectionState.CONNECTING
                || state == BillingClient.ConnectionState.CONNECTED;
        if (connecting && checksLeft > 0) {
            storeHandler.postDelayed(() -> waitForStore(checksLeft - 1), STORE_CHECK_DELAY);
        } else {
            monthlyPriceText.setText(R.string.subscribe_store_unavailable);
            yearlyPriceText.setText(R.string.subscribe_store_unavailable);
        }
    }

    /** SkuDetailsUpdater writes the store's answer into the plan, which is then shown. */
    public void queryPrice(String productId, final ProgramListener plan, final TextView priceText) {
        // A null id shows the price as unavailable without asking the store.
        if (productId == null) {
            priceText.setText(R.string.subscribe_price_unavailable);
            return;
        }
        final SkuDetailsUpdater updater = new SkuDetailsUpdater(billingManager, plan);
        // The store's answer is moved to the UI thread before the plan or the views are touched.
        BillingManager.billingClient.querySkuDetailsAsync(subscriptionParams(productId), (result, list) ->
                activity.runOnUiThread(() -> {
                    // The plan is filled before the isAdded check, so it is updated even after the
                    // screen has gone.
                    updater.onSkuDetailsResponse(result, list);
                    if (!isAdded()) {
                        return;
                    }
                    if (plan.program.price != null) {
                        // A price of "9.99" with currency "USD" shows as "9.99 USD".
                        priceText.setText(plan.program.price + " " + plan.program.currency);
                    } else {
                        priceText.setText(R.string.subscribe_price_unavailable);
                    }
                }));
    }

    /**
     * Starts the store's purchase flow for the product. Without a connected store, or when the
     * store does not offer the product, the failure is shown instead.
     */
    public void launchPurchase(String productId) {
        // Both early failures go through subscriptionCallback.onError, so they too are shown at
        // most once per attempt.
        if (billingManager == null || !billingManager.connected) {
            subscriptionCallback.onError(getString(R.string.subscribe_store_unavailable));
            return;
        }
        if (productId == null) {
            subscriptionCallback.onError(getString(R.string.subscribe_price_unavailable));
            return;
        }
        final PurchaseFlowLauncher launcher = new PurchaseFlowLauncher(billingManager);
        BillingManager.billingClient.querySkuDetailsAsync(subscriptionParams(productId), (result, list) ->
                activity.runOnUiThread(() -> {
                    // A null or empty list means the store does not offer the product. The
                    // launcher is given only a non-empty list.
                    if (list == null || list.isEmpty()) {
                        subscriptionCallback.onError(getString(R.string.subscribe_price_unavailable));
                    } else {
                        launcher.onSkuDetailsResponse(result, list);
                    }
                }));
    }

    public void logAnalyticsEvent(String event) {
        Bundle params = new Bundle();
        // billingPeriod is the plan chosen last, and stays empty until a plan listener sets it.
        params.putString("Package", billingPeriod);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent(event, params);
        // The same analytics instance is passed to AppHelper.setUserAnalytics after every event.
        AppHelper.setUserAnalytics(analytics);
    }

    /**
     * Asks the backend whether the account now has access, and stores its answer as the
     * subscription status, as the login does. The request skips the response cache (type 11000 is
     * a plain GET), so an answer from before the purchase is not reused.
     */
    public void checkAccess() {
        // Without a session there is nothing to check, and no request is made.
        UserProfile user = AppClientHolder.getInstance().getClient().getUserSession();
        if (user == null) {
            return;
        }
        String url = "https://analytics.example/analytics/index.php/endpoint/subscriptions/check_user_access?key=YOUR_API_KEY&user_id=YOUR_USER_ID&type=live&X-API-KEY="
                + user.apiToken + "&id=" + "197";
        new CachedFetchTask(activity, 11000, url, null, accessCallback).execute();
    }

    public CachedFetchTask.FetchCallback accessCallback = new CachedFetchTask.FetchCallback() {
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onDataReceived(String response) {
            try {
                JSONObject root = new JSONObject(response);
                // Each field is written only when present, so a response without has_access leaves
                // the stored status unchanged.
                if (root.has("has_access")) {
                    AppClientHolder.getInstance().getClient().setSubscriptionStatus(root.getBoolean("has_access"));
                }
                // Only the first entry's active_until_formatted is stored as the plan. An empty
                // array, or an items that is not an array, is ignored.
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
                // Malformed JSON is only logged, and the stored status is left as it was.
                e.printStackTrace();
            }
        }

        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            activity.progressBar.setVisibility(View.GONE);
            // Reads the status onDataReceived has just stored. An active subscription hides both
            // plan buttons; otherwise the pending message is shown.
            if (AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                monthlyButton.setVisibility(View.GONE);
                yearlyButton.setVisibility(View.GONE);
                DialogHelper.showToastDialog(activity, getString(R.string.subscribe_active));
            } else {
                DialogHelper.showToastDialog(activity, getString(R.string.subscribe_pending));
            }
        }

        @Override
        public void showError(String message) {
            activity.progressBar.setVisibility(View.GONE);
            DialogHelper.showToastDialog(activity, message);
        }
    };

    @Override
    public void onDestroy() {
        // Clearing every message stops a waitForStore recheck that is still pending.
        storeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** What the billing manager reports back: a failed purchase, or one it has verified. */
    public static class SubscriptionCallback implements BillingManager.PurchaseListener {
        public final SubscriptionFragment3 fragment;

        public SubscriptionCallback(SubscriptionFragment3 fragment) {
            this.fragment = fragment;
        }

        /** Shows the failure once per purchase attempt. */
        public void onError(String message) {
            if (fragment.paymentFailureReported) {
                return;
            }
            fragment.paymentFailureReported = true;
            // Any billingPeriod other than "year", including an empty one, is logged as a monthly
            // failure. The event is logged even when the fragment is no longer added.
            fragment.logAnalyticsEvent("year".equals(fragment.billingPeriod) ? "failed_yearly_payment" : "failed_monthly_payment");
            if (fragment.isAdded()) {
                // An empty or null message falls back to the generic payment-failed text.
                DialogHelper.showToastDialog(fragment.mainActivity,
                        TextUtils.isEmpty(message) ? fragment.getString(R.string.subscribe_payment_failed) : message);
            }
        }

        /** Reached only for a purchase whose signature the manager has verified. */
        public void onSuccess(Purchase purchase) {
            // purchaseReported is not reset here, so one fragment instance logs one success event,
            // while checkAccess still runs for every verified purchase.
            if (!fragment.purchaseReported) {
                fragment.purchaseReported = true;
                // A purchase without skus gives an empty product. That product, like any id other
                // than the yearly one, logs a monthly success.
                String product = purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0);
                fragment.logAnalyticsEvent(yearlyPackageId != null && product.equalsIgnoreCase(yearlyPackageId) ? "success_yearly_payment" : "success_monthly_payment");
            }
            // checkAccess needs an added fragment, because its callback uses getString and the
            // activity's views.
            if (fragment.isAdded()) {
                fragment.checkAccess();
            }
        }
    }
}
