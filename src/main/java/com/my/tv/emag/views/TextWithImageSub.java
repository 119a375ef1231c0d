/*
 * Composite view that inflates its own layout into itself in the constructor and exposes only the
 * text field, with smoothed text, for callers to fill.
 */
package com.my.tv.emag.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

public class TextWithImageSub extends RelativeLayout {
    public TextView textField;

    public TextWithImageSub(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and then added, so the inflated root becomes this layout's
        // single child.
        View myView = inflater.inflate(R.layout.layout_text_with_image_sub_emag, this, false);
        ImageView imageLogo = myView.findViewById(R.id.image_logo);
        textField = myView.findViewById(R.id.text_field);
        AppUtils.enableSmoothText(textField);
        addView(myView);
    }
}
