/*
 * A RelativeLayout that measures itself as a square whose side equals the width it is offered.
 * onMeasure first records the default width and then remeasures with both dimensions fixed to it.
 */
package com.albevia.learningteaching.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
        public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr)
        {
            super(context, attrs, defStyleAttr);
        }

        public SquareLayout(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public SquareLayout(Context context)
        {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY, but returns 0
            // for UNSPECIFIED, so an unbounded width gives a 0-by-0 square.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            // height follows the measured width, making the layout square
            int measureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // The same EXACTLY spec on both axes lays children out in the square, for example 400
            // by 400 for a 400-pixel width.
            super.onMeasure(measureSpec, measureSpec);
        }
    }
