// Stand-in for ZzHorizontalProgressBar (me.zhouzhuo.zzhorizontalprogressbar): a horizontal bar drawn from max and progress.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded track with a filled part for progress / max. The exam screens set max to the number
 * of questions and progress to the current one.
 */
public class ZzHorizontalProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#50CC94"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        if (max > 0 && progress > 0) {
            float ratio = Math.min(1f, (float) progress / max);
            rect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
