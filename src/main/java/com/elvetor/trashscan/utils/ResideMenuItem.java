package com.elvetor.trashscan.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a ResideMenu: an icon and a title side by side.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, int title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(iconView);
        addView(titleView);
    }
}
