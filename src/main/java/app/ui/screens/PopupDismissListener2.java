/*
 * When the attached popup closes, clears the selected state of the owning registration fragment's
 * phoneLayout.
 */
package app.ui.screens;

import android.widget.PopupWindow;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final UserRegisterFragment owner;

    @Override
    public void onDismiss() {
        owner.phoneLayout.setSelected(false);

    }

    public PopupDismissListener2(UserRegisterFragment owner) {
        this.owner = owner;
    }
}
