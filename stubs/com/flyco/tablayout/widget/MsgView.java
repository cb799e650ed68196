// Stand-in for FlycoTabLayout (com.flyco.tablayout.widget.MsgView): the round unread-count badge of a tab.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small white number on a rounded background; {@link #setBackgroundColor} keeps it rounded.
 */
public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(9 * density);
        background.setColor(0xFFF44336);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (background == null) {
            // Called from a super constructor, before the badge background exists.
            super.setBackgroundColor(color);
            return;
        }
        background.setColor(color);
        invalidate();
    }
}
