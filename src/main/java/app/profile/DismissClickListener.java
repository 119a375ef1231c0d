/*
 * Click handler that hides the profile edit fragment's third page by setting it to GONE.
 */
package app.profile;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ProfileEditFragment fragment;
    public DismissClickListener(ProfileEditFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.thirdPage.setVisibility(View.GONE);
    }
}
