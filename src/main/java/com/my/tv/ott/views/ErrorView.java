/*
 * Shows an error message and a retry button. Both are inflated from a child layout in
 * onFinishInflate, so they exist only after XML inflation finishes. Callers set the message text
 * and attach a click listener to retryButton through these public fields.
 */
package com.my.tv.ott.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.common.AppHelper;

/**
 * Error message with a retry button, inflated from layout_error_view.
 */
public class ErrorView extends RelativeLayout {

    public TextView retryButton;
    public TextView messageText;

    public ErrorView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflated unattached and then added, which places the message and the button under this
        // layout. Until this runs, both fields are null.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_error_view, this, false);
        messageText = parent.findViewById(R.id.tv_error_msg);
        retryButton = parent.findViewById(R.id.btn_error_retry);

        AppHelper.enableSmoothText(messageText);
        AppHelper.enableSmoothText(retryButton);

        addView(parent);
    }

}
