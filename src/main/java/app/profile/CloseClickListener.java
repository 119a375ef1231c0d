/*
 * Closes the hostActivity of the given UserVerificationFragment when the view it is set on is
 * clicked.
 */
package app.profile;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	public final UserVerificationFragment host;

	public CloseClickListener(UserVerificationFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.finish();
	}
}
