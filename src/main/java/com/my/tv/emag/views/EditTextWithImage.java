/*
 * Light-styled input field with an optional logo, inflated in the constructor so both public
 * fields are ready once the object exists. Text changes are reported to an InputWatcher, and
 * setLogoAndHint sets the logo and hint.
 */
package com.my.tv.emag.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dialog.AppUtils;
import app.presenter.InputWatcher;

public class EditTextWithImage extends RelativeLayout {

    public ImageView logoImage;

    public EditText inputField;

    public EditTextWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);

        View root = inflater.inflate(R.layout.layout_et_with_image_emag, this, false);

        logoImage = (ImageView) root.findViewById(R.id.image_logo);

        inputField = (EditText) root.findViewById(R.id.et_field);
        // The watcher receives this container, so it can reach both the logo and the field.
        inputField.addTextChangedListener(new InputWatcher(this));
        AppUtils.enableSmoothText(inputField);

        addView(root);
    }

    /**
     * The value -1 means no logo: the image is set to GONE and its space collapses. Otherwise the
     * resource is shown. The hint is replaced only when non-empty, so passing null keeps whatever
     * hint the layout set.
     */
    public void setLogoAndHint(int drawableId, String hint) {

        if (drawableId != -1) {
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageResource(drawableId);
        } else {
            logoImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hint)) {
            inputField.setHint(hint);
        }
    }
}
