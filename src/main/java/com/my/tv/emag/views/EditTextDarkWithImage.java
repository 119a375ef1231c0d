/*
 * Dark-styled input field with an optional logo. Its child layout is inflated in the constructor,
 * so both public fields are usable right after construction. Every text change goes to a
 * DarkInputWatcher, and setLogoAndHint sets the logo and hint.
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
import app.presenter.DarkInputWatcher;

public class EditTextDarkWithImage extends RelativeLayout {

    public EditText inputField;
    public ImageView logoImage;

    public EditTextDarkWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);

        View root = inflater.inflate(R.layout.layout_et_with_image_dark_emag, this, false);

        logoImage = (ImageView) root.findViewById(R.id.image_logo);

        inputField = (EditText) root.findViewById(R.id.et_field);
        // The watcher is given this whole container, not only the EditText.
        inputField.addTextChangedListener(new DarkInputWatcher(this));
        AppUtils.enableSmoothText(inputField);

        addView(root);
    }

    /**
     * A drawableId of -1 hides the logo with GONE, so it takes no space. Any other value is shown
     * as a drawable resource. A null or empty hint leaves the current hint as it is. For example,
     * setLogoAndHint(-1, "") removes the logo and keeps the hint from the layout.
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
