/*
 * A RelativeLayout that inflates a menu row with a title and an icon after its own inflation
 * finishes, then exposes setTextAndIcon to fill both.
 */
package com.my.tv.ott.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuItemView extends RelativeLayout {
    public TextView titleView;
    public ImageView iconView;
    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both views are assigned in onFinishInflate, so calling this before inflation completes
     * throws NullPointerException. iconId must be a drawable resource id.
     */
    public void setTextAndIcon(String title, int iconId) {
        titleView.setText(title);
        iconView.setImageResource(iconId);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View inflater = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_item_view, this, false);
        titleView = inflater.findViewById(R.id.text_menu_bar);
        iconView = inflater.findViewById(R.id.image_menu_bar);
        addView(inflater);
    }

}
