package app.ui.screens;

import android.view.View;

/**
 * Finishes the activity when the close button is tapped.
 */
public class CloseOnClickListener implements View.OnClickListener { public final ForgotPasswordFragment fragment;
    public CloseOnClickListener(final ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    @Override
    public void onClick(View v) { fragment.activity.finish(); }
}
