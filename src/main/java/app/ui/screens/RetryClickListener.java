/*
 * Click handler that reruns SearchFragment.performSearch for the host fragment on each tap.
 */
package app.ui.screens;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final SearchFragment host;
    public RetryClickListener(SearchFragment fragment) { this.host = fragment; }
    @Override
    public void onClick(View view) {
        SearchFragment.performSearch(this.host);
    }
}
