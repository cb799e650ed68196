// Stand-in for CircleProgress (com.littlejie.circleprogress.WaveProgress): a circle filled with a wave up to value / max, with the value as text.
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The result screen sets the total score as max and the score as value: the circle fills to that
 * share with a wavy surface, and the value is written in the middle.
 */
public class WaveProgress extends View {

    private float maxValue = 100f;
    private float value;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3 * density);
        circlePaint.setColor(Color.parseColor("#50CC94"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#8050CC94"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        setLayerType(LAYER_TYPE_SOFTWARE, null); // clipPath on older hardware canvases
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * In this stub the value takes effect at once and the wave stands still, whereas the library's
     * WaveProgress animates toward a new value and keeps its waves moving.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = circlePaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float ratio = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;

        if (ratio > 0) {
            float level = cy + radius - 2 * radius * ratio;
            float amplitude = ratio < 1f ? radius / 12f : 0f;
            float waveLength = radius;
            wavePath.reset();
            wavePath.moveTo(cx - radius, cy + radius);
            wavePath.lineTo(cx - radius, level);
            for (float x = cx - radius; x <= cx + radius; x += 2) {
                float y = level + amplitude * (float) Math.sin(2 * Math.PI * (x - cx + radius) / waveLength);
                wavePath.lineTo(x, y);
            }
            wavePath.lineTo(cx + radius, cy + radius);
            wavePath.close();
            circlePath.reset();
            circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circlePath);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restore();
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);

        String text = format(value);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    private static String format(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf(v);
    }
}
