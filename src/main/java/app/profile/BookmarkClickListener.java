/*
 * Toggles the single bookmark in the PDF viewer. Tapping on the bookmarked page clears it, storing
 * -1. Tapping on any other page moves the bookmark there and calls trackContinueReading, but only
 * for a signed-in account; otherwise a sign-in dialog is shown.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.dialog.AppDialogs;

public class BookmarkClickListener implements View.OnClickListener {
    public final PdfViewerFragment fragment;
    public BookmarkClickListener(PdfViewerFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        if (fragment.currentPage == fragment.bookmarkedPage) {
            fragment.bookmarkedPage = -1;
            fragment.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_svg);
        } else {
            if (fragment.accountInfo != null) {
                fragment.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_svg_selected);
                // Only one page is kept, so a new bookmark replaces the previous page number.
                fragment.bookmarkedPage = fragment.currentPage;
                fragment.trackContinueReading();
            } else {
                AppDialogs.showNotSignInDialog(fragment.activity, fragment.activity.getString(R.string.str_no_sign_in));
            }
        }
    }
}
