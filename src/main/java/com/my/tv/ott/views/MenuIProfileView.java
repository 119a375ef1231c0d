/*
 * A RelativeLayout that inflates a profile menu row once its own XML children are ready and
 * appends it, keeping the title text view so setTextAndSize can show a profile name.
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

public class MenuIProfileView extends RelativeLayout {
    public TextView titleView;

    public MenuIProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without attaching and then added by addView, so the row becomes the last child.
        // titleView stays null until this runs, so setTextAndSize called earlier throws
        // NullPointerException.
        View inflater = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_profile_view, this, false);
        titleView = inflater.findViewById(R.id.text_menu_bar);
        ImageView iconView = inflater.findViewById(R.id.image_menu_bar);
        addView(inflater);
    }

    public void setTextAndSize(String profileName) {
        titleView.setText(profileName);
    }
}
