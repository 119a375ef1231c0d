/*
 * On click, if a listener was given, casts it to PdfViewerFragment.ConfirmHandler and finishes
 * that fragment's activity, then always dismisses the dialog. Any other ConfirmListener
 * implementation throws ClassCastException.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.profile.PdfViewerFragment;

public class FinishActivityClickListener implements View.OnClickListener {
    public final AppDialogs.ConfirmListener confirmListener;
    public final Dialog dialog;

    public FinishActivityClickListener(AppDialogs.ConfirmListener listener, Dialog dialog) {
        this.confirmListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (confirmListener != null) {
            ((PdfViewerFragment.ConfirmHandler) confirmListener)
                    .fragment.activity.finish();
        }
        dialog.dismiss();
    }
}
