/*
 * Menu row showing a label, inflated into this layout once its own XML inflation finishes.
 * setTextAndSize sets only the label text.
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

public class MenuIProfileView extends RelativeLayout {
    public TextView titleText;

    public MenuIProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * titleText is null until onFinishInflate has run, so call this only after inflation.
     */
    public void setTextAndSize(String text){
        titleText.setText(text);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View root = inflater.inflate(R.layout.layout_menu_profile_view_emag, this, false);

        titleText = (TextView) root.findViewById(R.id.text_menu_bar);
        ImageView menuImage = (ImageView) root.findViewById(R.id.image_menu_bar);

        addView(root);
    }
}
