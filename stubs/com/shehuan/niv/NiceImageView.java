// Stand-in for NiceImageView (com.shehuan.niv.NiceImageView): an ImageView clipped to rounded corners or a circle.
package com.shehuan.niv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.albevia.learningteaching.R;

/**
 * Layout attributes: {@code app:niv_is_circle} (clip to the inscribed circle) and
 * {@code app:niv_corner_radius} (rounded corners; default 4dp).
 */
public class NiceImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private boolean isCircle;
    private float cornerRadius;

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        isCircle = a.getBoolean(R.styleable.NiceImageView_niv_is_circle, false);
        cornerRadius = a.getDimension(R.styleable.NiceImageView_niv_corner_radius, 4 * density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clip.reset();
        if (isCircle) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
