/*
 * Menu row with an icon and a label, inflated into this layout after its XML inflation completes.
 * setTextAndIcon then fills both views.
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

public class MenuItemViewEmag extends RelativeLayout {

    public ImageView iconImage;
    public TextView titleText;

    public MenuItemViewEmag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both views are assigned in onFinishInflate, so calling this earlier throws a
     * NullPointerException.
     */
    public void setTextAndIcon(String text,int id){

        titleText.setText(text);
        iconImage.setImageResource(id);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The layout is inflated without attaching, so the lookups below run on the inflated root
        // before addView places it.
        View root = inflater.inflate(R.layout.layout_menu_item_view_emag, this, false);

        titleText = (TextView) root.findViewById(R.id.text_menu_bar);
        iconImage = (ImageView) root.findViewById(R.id.image_menu_bar);

        addView(root);
    }
}
