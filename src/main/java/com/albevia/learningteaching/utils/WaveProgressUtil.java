/*
 * Custom View that draws a round progress gauge: a light disc, water clipped to the disc whose
 * surface height follows value / max, a ring outline, and the rounded percentage in the centre. A
 * self-reposting Runnable advances a phase that onDraw reads, so the sine-shaped surface moves
 * while the view is attached. The Runnable is posted on attach and removed on detach. The setters
 * only store and invalidate; clamping happens at draw time.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.albevia.learningteaching.R;

/**
 * 圆形水波进度：圆内的水位随进度升高，水面为流动的波浪，中间显示百分比
 */
public class WaveProgressUtil extends View {

    /**
     * 波浪每帧移动的间隔（毫秒）
     */
    private static final long FRAME_DELAY = 30;

    private float mMaxValue = 100;
    private float mValue = 0;
    /**
     * 波浪的相位，每帧增加使波浪流动
     */
    private float mPhase = 0;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    private final Path mWavePath = new Path();

    /**
     * Each tick adds 0.15 rad, so one full wave cycle takes about 2π / 0.15 ≈ 42 frames, roughly
     * 1.3 s at 30 ms per frame.
     */
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            mPhase += 0.15f;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WaveProgressUtil(Context context) {
        super(context);
        init();
    }

    public WaveProgressUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveProgressUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_f5f5f5));
        mWavePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_50cc94));
        mRingPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_1ea174));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        // Stroke width and text size are converted from dp and sp using the display metrics, so
        // they scale with screen density.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /**
     * 最大值（进度100%时的值）
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    /**
     * 当前值，超出 0 到最大值的部分按边界处理
     */
    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    /**
     * Maps the value into 0..1 and guards a zero or negative max. With max 100, value 40 gives
     * 0.4, value 150 gives 1 and value -5 gives 0.
     */
    private float getRatio() {
        if (mMaxValue <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, mValue / mMaxValue));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps at most one frame callback queued if the view is attached again
        // while one is still pending.
        removeCallbacks(mFrame);
        postDelayed(mFrame, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's stroke width is subtracted so the stroked outline stays inside the view. A
        // view too small for that draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mBgPaint);

        // 水波只画在圆内
        float ratio = getRatio();
        if (ratio > 0) {
            canvas.save();
            mCirclePath.reset();
            mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(mCirclePath);
            // Water surface y: ratio 0 sits at the bottom of the circle and ratio 1 at the top.
            // With cy 100 and radius 100, ratio 0.25 gives 100 + 100 - 50 = 150.
            float level = cy + radius - 2 * radius * ratio;
            // 满格时不再起伏
            float amplitude = ratio >= 1 ? 0 : radius * 0.08f;
            float waveLength = radius * 1.5f;
            float left = cx - radius;
            float right = cx + radius;
            mWavePath.reset();
            // The path starts at bottom-left, follows the sine curve in 4 px steps, drops to
            // bottom-right and closes. The clip trims everything outside the circle.
            mWavePath.moveTo(left, cy + radius);
            for (float x = left; x <= right; x += 4) {
                float y = level + amplitude * (float) Math.sin(2 * Math.PI * (x - left) / waveLength + mPhase);
                mWavePath.lineTo(x, y);
            }
            // Adds the exact right-edge point, because the 4 px stepping can stop short of right.
            mWavePath.lineTo(right, level + amplitude * (float) Math.sin(2 * Math.PI * (right - left) / waveLength + mPhase));
            mWavePath.lineTo(right, cy + radius);
            mWavePath.close();
            canvas.drawPath(mWavePath, mWavePaint);
            canvas.restore();
        }
        canvas.drawCircle(cx, cy, radius, mRingPaint);

        // Rounded from the clamped ratio, so value 33.6 of 100 shows "34%".
        String text = Math.round(ratio * 100) + "%";
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the midpoint of ascent and descent centres the glyphs
        // vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
