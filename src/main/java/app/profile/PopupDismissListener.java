/*
 * Clears the phone-number row's selected state when the owner fragment's popup closes, however it
 * was dismissed.
 */
package app.profile;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ProfileChangeFragment owner;

    public PopupDismissListener(ProfileChangeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDismiss() {
        owner.phoneNumberLayout.setSelected(false);
    }
}
