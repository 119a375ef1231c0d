/*
 * A text field with an optional leading icon, inflated from its own layout in the constructor.
 * Because of that, both references are ready as soon as the view exists. An ImageTextWatcher
 * receives this whole view on every text change. setLogoAndHint shows or hides the icon and sets
 * the placeholder.
 */
package com.my.tv.ott.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.common.AppHelper;
import app.view.arc.ImageTextWatcher;

public class EditTextWithImage extends RelativeLayout {
    public EditText editText;
    public ImageView logoImage;

    public EditTextWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        View parent = LayoutInflater.from(context).inflate(R.layout.layout_et_with_image, this, false);
        logoImage = parent.findViewById(R.id.image_logo);
        editText = parent.findViewById(R.id.et_field);
        // Passing the wrapper lets the watcher act on the icon as well as on the text.
        editText.addTextChangedListener(new ImageTextWatcher(this));
        AppHelper.enableSmoothText(editText);
        addView(parent);
    }

    /**
     * -1 means no icon, so the image is made GONE and takes no space. A null or empty hint leaves
     * the hint from the layout unchanged.
     */
    public void setLogoAndHint(int logo, String hint) {
        if (logo != -1) {
            logoImage.setVisibility(VISIBLE);
            logoImage.setImageResource(logo);
        } else {
            logoImage.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }
}
