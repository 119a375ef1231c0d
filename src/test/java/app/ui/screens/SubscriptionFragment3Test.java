/*
 * Opens the video package page, as screen 30 and as screen 33, to check how prices are shown and
 * how a purchase starts or is refused. In the first test the TestStore shadow stands in for the
 * billing client: it feeds prices in micros and counts launched purchase flows. In the second test
 * no shadow is set. The page then shows the store-unavailable text, and a purchase is pushed
 * straight into billingManager's listener to test the signature check. setUp and tearDown start
 * and leave a fresh account run around each test.
 */
package app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.AppRun;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ae.admedia.majid.emag.R;
import app.billing.TestStore;
import app.home.AppClientHolder;
import backend.BackendServer;

/** The video part's package page (30, and 33 from the menus), bought through Play Billing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscriptionFragment3Test {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        AccountRun.freshStart();
    }

    @After
    public void tearDown() {
        server.stop();
        AccountRun.leave();
    }

    private static SubscriptionFragment3 open(int screen) throws Exception {
        // Screens 30 and 33 both land on SubscriptionFragment3, so a single cast serves both.
        MainActivityOTT ott = AccountRun.open(screen);
        return (SubscriptionFragment3) ott.currentFragment;
    }

    private static List<String> dialogTexts() {
        // Collects the texts of the newest dialog's whole window.
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    @Config(shadows = TestStore.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$")
    public void plansShowTheStorePriceInTheCurrencysDecimalsAndATapStartsThePurchase() throws Exception {
        // The prices map and the flow counter are static, so they are cleared here or values from
        // other tests would leak in.
        TestStore.reset();
        AccountRun.logIn("sara@example.com", "secret123");
        // Prices are in micros: 9_990_000 / 1_000_000 gives 9.99, and 99_000_000 gives 99.00, both
        // shown with two decimals for USD.
        TestStore.prices.put(SubscriptionFragment3.MONTHLY_PRODUCT_ID, new Object[]{9_990_000L, "USD"});
        TestStore.prices.put(SubscriptionFragment3.yearlyPackageId, new Object[]{99_000_000L, "USD"});
        SubscriptionFragment3 page = open(30);

        assertEquals("9.99 USD", page.monthlyPriceText.getText().toString());
        assertEquals("99.00 USD", page.yearlyPriceText.getText().toString());

        page.monthlyButton.performClick();
        AppRun.settle();
        assertEquals(1, TestStore.flowsLaunched);
        // A tap on the monthly plan records "month" as the period before the purchase flow
        // launches.
        assertEquals("month", page.billingPeriod);

        // A currency without decimals shows none.
        TestStore.prices.put(SubscriptionFragment3.MONTHLY_PRODUCT_ID, new Object[]{1_200_000_000L, "JPY"});
        assertEquals("1200 JPY", open(33).monthlyPriceText.getText().toString());
    }

    @Test
    public void withoutAStoreATapSaysSoAndAPurchaseHandedToTheManagerIsRefusedByItsSignature() throws Exception {
        AccountRun.logIn("omar@example.com", "secret456");
        SubscriptionFragment3 page = open(30);
        AppRun.settle();
        // Without the shadow the store cannot connect, so once things settle the price view shows
        // the unavailable message instead of a price.
        assertEquals(page.getString(R.string.subscribe_store_unavailable), page.monthlyPriceText.getText().toString());

        page.monthlyButton.performClick();
        assertTrue(dialogTexts().contains(page.getString(R.string.subscribe_store_unavailable)));

        // The test's own purchase, as the store would report it; the signature check (with the
        // store key the code holds, a placeholder) refuses it.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + SubscriptionFragment3.MONTHLY_PRODUCT_ID
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "c2lnbmF0dXJl");
        // Response code 0 means OK. The refusal that follows therefore comes from the signature
        // check, not from the billing result.
        page.billingManager.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase));
        AppRun.settle();
        // After the refusal, nothing is reported, the client's subscription stays inactive, and
        // the plan button stays visible for another try.
        assertFalse(page.purchaseReported);
        assertFalse(AppClientHolder.getInstance().getClient().isSubscriptionActive());
        assertEquals(View.VISIBLE, page.monthlyButton.getVisibility());
    }
}
