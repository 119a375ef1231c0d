/*
 * Tests the magazine part's paid paths against BackendServer. The first test installs TestStore as
 * the shadow of the billing client and seeds its prices, so the subscription page shows store
 * prices and can launch a purchase flow. The other tests run with no store: buying is refused with
 * a dialog, and access to a paid issue follows only the subscription flag that the backend reports
 * at log-in. dialogTexts reads every text in the latest dialog's window, and AccountRun.logIn
 * switches the signed-in account partway through a test.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.universe.AppRun;

import java.io.File;
import java.nio.file.Files;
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

/** The magazine part's purchases: the package page (30, 35), the token packages (33), points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscriptionFragment2Test {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        AccountRun.newStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> dialogTexts() {
        // Collects texts from the whole decor view, so a message is found wherever the dialog's
        // layout places it.
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    @Config(shadows = TestStore.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$")
    public void packagePageShowsBothPlansWithTheirStorePricesAndATapStartsThePurchase() throws Exception {
        // reset clears prices and counters left by other tests.
        TestStore.reset();
        // Prices are given in micros with a currency, as Play Billing reports them: 4_990_000
        // shows as "4.99 USD" and 49_900_000 as "49.90 USD".
        TestStore.prices.put(SubscriptionFragment2.MONTHLY_SKU, new Object[]{4_990_000L, "USD"});
        TestStore.prices.put(SubscriptionFragment2.YEARLY_SKU, new Object[]{49_900_000L, "USD"});
        AccountRun.logIn("omar@example.com", "secret456");
        MainActivityEMAG activity = AccountRun.open(35);
        SubscriptionFragment2 page = AccountRun.screen(activity);
        // settle lets the billing connection and the price queries finish before the page is read.
        AppRun.settle();

        assertTrue(page.billingManager.connected);
        List<String> texts = AppRun.texts(page.getView());
        assertEquals(page.getString(R.string.subscribe_monthly), page.monthlyButton.getText().toString());
        assertEquals(page.getString(R.string.subscribe_yearly), page.yearlyButton.getText().toString());
        assertTrue(texts.contains("4.99 USD"));
        assertTrue(texts.contains("49.90 USD"));
        page.yearlyButton.performClick();
        AppRun.settle();
        // Exactly one purchase flow is launched, and pendingPeriod records that the pending
        // purchase is the yearly plan.
        assertEquals(1, TestStore.flowsLaunched);
        assertEquals("year", page.pendingPeriod);
    }

    @Test
    public void withoutAStoreBuyingIsRefusedAndOnlyTheBackendsSubscriptionOpensPaidIssues() throws Exception {
        AccountRun.logIn("omar@example.com", "secret456");
        // Without the TestStore shadow the billing manager cannot connect, so the monthly button
        // shows the store-unavailable text instead of launching a flow.
        MainActivityEMAG activity = AccountRun.open(30);
        SubscriptionFragment2 page = AccountRun.screen(activity);
        AppRun.settle();
        page.monthlyButton.performClick();
        assertTrue(dialogTexts().contains(page.getString(R.string.subscribe_store_unavailable)));

        // The test's own purchase, as the store would report it: the signature check (against the
        // placeholder store key the code holds) refuses it, so nothing is unlocked.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"monthly\",\"purchaseTime\":1,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "c2lnbmF0dXJl");
        // Calls the manager's purchase listener directly with response code 0 (OK), the path the
        // store's own callback would take.
        page.billingManager.purchaseUpdateListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase));
        // The refused purchase leaves purchasedSku, purchaseHandled and the client's subscription
        // flag unchanged.
        assertNull(page.purchasedSku);
        assertFalse(page.purchaseHandled);
        assertFalse(AppClientHolder.getInstance().getClient().isSubscriptionActive());

        // Paid issue 3002, already downloaded: Omar is asked to subscribe; Sara, whose
        // subscription the backend reports at log-in, reads it.
        File pdf = new File(activity.getCacheDir(), "كريم_-_عدد_العلوم");
        // The cached file's name is what later reaches the reader intent, showing that the detail
        // screen found this copy.
        Files.copy(BackendServer.DATA.resolve("issue.pdf"), pdf.toPath());
        MainActivityEMAG detail = EmagScreens.open(10, "3002");
        ((ListFragment) detail.fragment).downloadButton.performClick();
        assertEquals(detail.getString(R.string.str_not_subscribe_emag), EmagScreens.dialogText());

        AccountRun.logIn("sara@example.com", "secret123");
        // Logging in as the second account sets the client's subscription flag from the backend's
        // log-in reply.
        assertTrue(AppClientHolder.getInstance().getClient().isSubscriptionActive());
        detail = EmagScreens.open(10, "3002");
        ((ListFragment) detail.fragment).downloadButton.performClick();
        Intent reader = shadowOf(detail).getNextStartedActivity();
        // 34 is the reader screen; it gets the cached file name in the extra "is_radio".
        assertEquals(34, reader.getIntExtra("req_frag", 0));
        assertEquals(pdf.getName(), reader.getStringExtra("is_radio"));
    }

    @Test
    public void tokenPackagesAskAGuestToSignIn() throws Exception {
        // No logIn call after newStart, so this account screen runs as a guest.
        MainActivityEMAG activity = AccountRun.open(33);
        SubscriptionTokenFragment tokens = AccountRun.screen(activity);
        // The packages are shown to a guest; the sign-in demand comes only when a package is
        // tapped.
        assertEquals(View.VISIBLE, tokens.contentLayout.getVisibility());

        tokens.hundredButton.performClick();
        assertEquals(activity.getString(R.string.str_no_sign_in), EmagScreens.dialogText());
        // The dialog's sign-up button starts the account screen instead of buying.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign_up).performClick();
        // 18: the account screen, which is the log-in for a guest.
        assertEquals(18, shadowOf(activity).getNextStartedActivity().getIntExtra("req_frag", 0));
    }

    @Test
    public void pointsThatDoNotCoverThePriceBuyNothing() throws Exception {
        // Omar has 3 points; issue 3002 costs 5.
        AccountRun.logIn("omar@example.com", "secret456");
        MainActivityEMAG activity = EmagScreens.open(10, "3002");
        ListFragment detail = (ListFragment) activity.fragment;

        // The cart button opens the purchase dialog; choosing the token option and then
        // btn_purchase sends a points purchase of the issue.
        detail.addToCartButton.performClick();
        View purchase = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        purchase.findViewById(R.id.ll_purchase_with_token).performClick();
        purchase.findViewById(R.id.btn_purchase).performClick();
        AppRun.settle();

        assertEquals(activity.getString(R.string.str_not_enough_token), EmagScreens.dialogText());
        // The points balance is still 3, and getOrDefault covers a user with no purchases yet, so
        // 3002 is absent either way.
        assertEquals("3", server.userByToken("token-omar-502").getString("available_points"));
        assertFalse(server.magazine.purchased.getOrDefault("502", Collections.emptySet()).contains("3002"));
        // No reader or other activity was started by the refused purchase.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
