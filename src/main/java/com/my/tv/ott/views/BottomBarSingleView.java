/*
 * Builds a focusable bottom-bar item. After XML inflation, onFinishInflate inflates a child layout
 * with a label and an icon, keeps references to both and attaches it. setContent then fills them.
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

/**
 * Bottom bar item showing a label and an icon, inflated from layout_bottom_bar_single_view.
 */
public class BottomBarSingleView extends RelativeLayout {

    public TextView text;
    public ImageView image;

    public BottomBarSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs onFinishInflate to have run first, because text and image are only assigned there.
     * Before that, both are null and this call throws.
     */
    public void setContent(String textContent, int drawable) {
        text.setText(textContent);
        image.setImageResource(drawable);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflated without attaching and then added with addView, so the child layout sits inside
        // this RelativeLayout as one extra level.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_bar_single_view, this, false);
        text = parent.findViewById(R.id.text_bottom_bar);
        image = parent.findViewById(R.id.image_bottom_bar);
        this.setFocusable(true);
        addView(parent);
    }
}
