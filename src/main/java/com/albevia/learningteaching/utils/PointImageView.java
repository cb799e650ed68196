/*
 * An image view that draws a red badge over its top-right corner after the normal image. Three
 * setters hold the display state, and each calls invalidate so onDraw repaints with the new
 * values. onDraw draws nothing extra unless a message is flagged, then chooses between a small dot
 * and a rounded count badge according to the point mode. Paints and the badge rectangle are
 * created once and reused on every draw.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.albevia.learningteaching.R;

/**
 * 右上角带消息提示的图标。提示方式见 setPointMode，只有 setHaveMesage(true) 后才显示提示。
 */
public class PointImageView extends AppCompatImageView {

    /**
     * 不显示提示
     */
    public static final int POINT_MODE_NONE = 1;
    /**
     * 只显示一个红点
     */
    public static final int POINT_MODE_DOT = 2;
    /**
     * 显示带消息条数的红色圆标，超过99条显示"99+"
     */
    public static final int POINT_MODE_NUMBER = 3;

    private int mPointMode = POINT_MODE_NONE;
    private int mMessageNum = 0;
    private boolean mHaveMessage = false;
    /**
     * Badge fill; its colour is set in init because a resource colour needs the Context.
     */
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so that no object is allocated inside onDraw.
     */
    private final RectF mRect = new RectF();

    public PointImageView(Context context) {
        super(context);
        init();
    }

    public PointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPointPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff3434));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // A 9sp size is converted to pixels so the count follows the user's font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
    }

    /**
     * 提示方式：POINT_MODE_NONE(1) 不显示，POINT_MODE_DOT(2) 红点，POINT_MODE_NUMBER(3) 消息条数
     */
    public void setPointMode(int pointMode) {
        mPointMode = pointMode;
        invalidate();
    }

    public void setMessageNum(int messageNum) {
        mMessageNum = messageNum;
        invalidate();
    }

    /**
     * 是否显示提示
     */
    public void setHaveMesage(boolean haveMesage) {
        mHaveMessage = haveMesage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag is checked first, so a mode or count set alone shows nothing until
        // setHaveMesage(true).
        if (!mHaveMessage) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        if (mPointMode == POINT_MODE_DOT) {
            float radius = 4 * density;
            // The centre is one radius in from the right and top edges, so the dot touches both;
            // at density 2 the radius is 8px.
            canvas.drawCircle(getWidth() - radius, radius, radius, mPointPaint);
        } else if (mPointMode == POINT_MODE_NUMBER && mMessageNum > 0) {
            String text = mMessageNum > 99 ? "99+" : String.valueOf(mMessageNum);
            float height = 14 * density;
            // Short counts become a circle and longer ones a pill. At density 2 the height is
            // 28px; if "5" measures 10px, 10 + 12 = 22 is less than 28, so the width is 28, while
            // "99+" grows wider than it is tall.
            float width = Math.max(height, mTextPaint.measureText(text) + 6 * density);
            mRect.set(getWidth() - width, 0, getWidth(), height);
            canvas.drawRoundRect(mRect, height / 2, height / 2, mPointPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs sit centred in the badge.
            float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, mRect.centerX(), baseline, mTextPaint);
        }
    }
}
