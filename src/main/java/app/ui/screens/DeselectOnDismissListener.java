/*
 * When the popup closes, the view it was given is cleared of its selected state; the fragment
 * argument is not kept.
 */
package app.ui.screens;

import android.view.View;
import android.widget.PopupWindow;

public class DeselectOnDismissListener implements PopupWindow.OnDismissListener
{
    public final View v;

    public DeselectOnDismissListener(ContactUsFragment fragment, View v)
    {
        this.v = v;
    }

    @Override
    public void onDismiss()
    {
        v.setSelected(false);
    }
}
