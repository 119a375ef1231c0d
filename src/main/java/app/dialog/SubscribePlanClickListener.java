/*
 * On click, maps the issue price to a store plan id. When points redemption is chosen and a token
 * exists, it sends a POST through ApiRequestTask with the fragment's purchaseCallback. The dialog
 * is always dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.parser.AppUtils;
import app.profile.ListFragment;

public class SubscribePlanClickListener implements View.OnClickListener {
    public final AppDialogs.PlanListener planListener;
    public final boolean[] withPoints;
    public final Dialog dialog;

    public SubscribePlanClickListener(AppDialogs.PlanListener listener, boolean[] usePoints, Dialog dialog) {
        this.planListener = listener;
        this.withPoints = usePoints;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (planListener != null) {
            // The flag is read at click time, so toggles made before the tap take effect.
            boolean useRedeem = withPoints[0];
            ListFragment.PlanListenerImpl impl = (ListFragment.PlanListenerImpl) planListener;
            // Map the plan price to its store product id
            if (!TextUtils.isEmpty(impl.fragment.issue.price)) {
                // Only exact price strings "5", "10" and "15" are mapped; any other value, such as
                // "5.0", leaves planId unchanged.
                if (impl.fragment.issue.price.equals("5")) {
                    impl.fragment.planId = "example.prod.5";
                } else if (impl.fragment.issue.price.equals("10")) {
                    impl.fragment.planId = "example.prod.10";
                } else if (impl.fragment.issue.price.equals("15")) {
                    impl.fragment.planId = "example.prod.15";
                }
            }
            // Redemption needs both the flag and a non-null token on the activity's adController;
            // without either, only planId is set.
            if (useRedeem && impl.fragment.activity.adController.token != null) {
                int pubId = AppUtils.NO_FLAGS;
                // requestCode 11111 makes ApiRequestTask send a POST; the null view means no
                // progress indicator, and purchaseCallback supplies body, headers and result
                // handling.
                new ApiRequestTask(
                        impl.fragment.activity,
                        11111,
                        "https://admin.publisher.example/analytics/index.php/endpoint/mango_publisher_plans/" +
                                "subscribe_with_points?key=YOUR_API_KEY&user_id=173",
                        null,
                        impl.fragment.purchaseCallback
                ).execute(new Void[0]);
            }
        }
        dialog.dismiss();
    }
}
