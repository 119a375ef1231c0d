/*
 * Bottom-bar button that inflates an icon-and-label layout into itself once its own XML inflation
 * finishes, then exposes both child views for setTextAndIcon to fill. It makes itself focusable so
 * it can take key focus.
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

public class BottomBarSingleView extends RelativeLayout {

    public ImageView iconImage;
    public TextView titleText;

    public BottomBarSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fields stay null until onFinishInflate runs, so this may only be called after
     * inflation.
     */
    public void setTextAndIcon(String text,int id){

        titleText.setText(text);
        iconImage.setImageResource(id);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Passing false for attachToRoot returns the inflated layout itself rather than this view,
        // so its children can be looked up on it before it is added at the end.
        View root = inflater.inflate(R.layout.layout_bottom_bar_single_view_emag, this, false);

        titleText = (TextView) root.findViewById(R.id.text_bottom_bar);
        iconImage = (ImageView) root.findViewById(R.id.image_bottom_bar);
        setFocusable(true);
        addView(root);
    }
}
