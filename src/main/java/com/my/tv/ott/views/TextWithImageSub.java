/*
 * Compound view that inflates a logo-and-text layout into itself at construction and lets callers
 * set an optional image and a text.
 */
package com.my.tv.ott.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.common.AppHelper;

public class TextWithImageSub extends RelativeLayout {

    public ImageView logoImage;
    public TextView textField;

    public TextWithImageSub(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated detached, then added as the only child at the end of the constructor.
        View view = inflater.inflate(R.layout.layout_text_with_image_sub, this, false);

        logoImage = (ImageView) view.findViewById(R.id.image_logo);
        textField = (TextView) view.findViewById(R.id.text_field);
        AppHelper.enableSmoothText(textField);
        this.addView(view);
    }

    public void setLogoAndText(int imageResourceId, String text) {
        // -1 hides the logo; any other value is used directly as a drawable resource id.
        if (imageResourceId != -1) {
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageResource(imageResourceId);
        } else {
            logoImage.setVisibility(View.GONE);
        }

        // Null or empty text leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(text)) {
            textField.setText(text);
        }

    }
}
