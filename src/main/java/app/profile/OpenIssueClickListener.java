/*
 * Clears the shared static pendingPaymentStatus to "no" and opens MainActivityEMAG with req_frag
 * 20 and no data_type extra. It is attached to a view in a SubscriptionFragment.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.my.tv.emag.MainActivityEMAG;

public class OpenIssueClickListener implements View.OnClickListener {
    private final SubscriptionFragment owner;

    public OpenIssueClickListener(SubscriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SubscriptionFragment.pendingPaymentStatus = "no";
        Intent intent = new Intent(owner.activity, MainActivityEMAG.class);
        intent.putExtra("req_frag", 20);
        owner.activity.startActivity(intent);
    }

}
