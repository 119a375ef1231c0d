/*
 * On confirm, builds an issue PDF download URL from the fragment's issueId and userToken and
 * starts the fragment's DownloadTask with a space-free file name. The dialog is always dismissed,
 * whether or not a download starts.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.parser.AppUtils;
import app.profile.PdfViewerFragment;

public class PdfDownloadClickListener implements View.OnClickListener {
    public final AppDialogs.ConfirmListener confirmListener;
    public final Dialog dialog;

    public PdfDownloadClickListener(AppDialogs.ConfirmListener listener, Dialog dialog) {
        this.confirmListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (confirmListener != null) {
            PdfViewerFragment.ConfirmHandler handler = (PdfViewerFragment.ConfirmHandler) confirmListener;
            // Without an issueId, or later without a fileName, nothing is downloaded, but the
            // dialog still closes.
            if (handler.fragment.issueId != null) {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append("https://admin.publisher.example/analytics/index.php/endpoint/mango_publisher/get_issue_pdf?key=");
                urlBuilder.append("YOUR_API_KEY");
                urlBuilder.append("&user_id=");
                urlBuilder.append("173");
                urlBuilder.append("&issue_id=");
                // The fragment's issueId and userToken are appended unencoded as the issue_id and
                // X-API-KEY query values.
                urlBuilder.append(handler.fragment.issueId);
                urlBuilder.append("&X-API-KEY=");
                urlBuilder.append(handler.fragment.userToken);
                String downloadUrl = urlBuilder.toString();
                int pubId = AppUtils.NO_FLAGS;
                if (!TextUtils.isEmpty(handler.fragment.fileName)) {
                    // Spaces become underscores, so "My Issue 3" is saved as "My_Issue_3".
                    String fileName = handler.fragment.fileName.replace(" ", "_");
                    String.valueOf(fileName);
                    // DownloadTask is an inner class of the fragment, hence the qualified creation
                    // through handler.fragment.
                    handler.fragment.new DownloadTask(fileName, downloadUrl).execute(new Void[0]);
                }
            }
        }
        dialog.dismiss();
    }
}
