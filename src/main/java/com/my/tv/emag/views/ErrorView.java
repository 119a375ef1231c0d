/*
 * Error panel holding a message and a retry label, both TextViews, inflated into this layout after
 * its own XML inflation finishes. They are public fields so callers can set the text and attach
 * click handling.
 */
package com.my.tv.emag.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

public class ErrorView extends RelativeLayout {

    public TextView messageText;
    public TextView retryButton;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View root = inflater.inflate(R.layout.layout_error_view_emag, this, false);

        // Both fields are null until onFinishInflate has run, so callers must wait until the view
        // is inflated.
        messageText = (TextView) root.findViewById(R.id.tv_error_msg);
        retryButton = (TextView) root.findViewById(R.id.btn_error_retry);

        AppUtils.enableSmoothText(messageText);
        AppUtils.enableSmoothText(retryButton);

        addView(root);
    }
}
