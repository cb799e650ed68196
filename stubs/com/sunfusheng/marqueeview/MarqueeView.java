// Stand-in for MarqueeView (com.sunfusheng.marqueeview): a ViewFlipper that cycles one line of text per item.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the texts one after another, every three seconds, with the given in/out animations.
 * Calling startWithList again replaces the texts.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    public void startWithList(List<? extends CharSequence> notices, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        if (notices == null || notices.isEmpty()) {
            return;
        }
        for (CharSequence notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF333333);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
