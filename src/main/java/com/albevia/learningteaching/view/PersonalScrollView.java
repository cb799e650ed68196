/*
 * Lets an image near the top of this scroll view grow while the user keeps dragging down once the
 * view is scrolled to 0, then animates it back when the finger lifts. onTouchEvent records the
 * image's measured size, layout size and side margins whenever no zoom or rebound is in progress,
 * so those saved values stay fixed for one gesture. The drag distance is scaled into a pixel
 * enlargement and applied by setZoom. replyView animates that enlargement back to zero through the
 * same setZoom, and restoreLayout then puts back the saved layout values. Nothing zooms until
 * setZoomView supplies an image.
 */
package com.albevia.learningteaching.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 顶部图片可下拉放大的ScrollView：滚动到顶部后继续下拉时放大图片，松手后图片回弹到原大小
 */
public class PersonalScrollView extends ScrollView {

    /**
     * Image being enlarged; while it is null, every touch goes straight to the ScrollView.
     */
    private ImageView zoomView;
    /**
     * 图片原始的宽高（像素）与布局参数
     */
    private int zoomViewWidth;
    private int zoomViewHeight;
    private int originalLayoutWidth;
    private int originalLayoutHeight;
    private int originalMarginLeft;
    private int originalMarginRight;
    /**
     * 开始下拉放大时手指的位置
     */
    private float firstPosition;
    /**
     * Set by the first downward drag at scroll position 0 and cleared on up or cancel; while it is
     * true the size record and firstPosition are not retaken.
     */
    private boolean isScaling = false;
    /**
     * 下拉距离换算为放大量的比率
     */
    private float mScaleRatio = 0.4f;
    /**
     * 回弹时长与放大量的比率（每像素的毫秒数）
     */
    private float mReplyRatio = 0.5f;
    /**
     * 最多放大为原大小的倍数
     */
    private int mScaleTimes = 2;
    /**
     * Rebound animation; while it runs the size record is not retaken, so a touch during the
     * rebound still measures against the unzoomed size.
     */
    private ValueAnimator mReplyAnimator;

    public PersonalScrollView(Context context) {
        super(context);
    }

    public PersonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(ImageView zoomView) {
        this.zoomView = zoomView;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    public void setmScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        // Record the sizes only when idle, because recording them while the image is enlarged
        // would store the enlarged size as the original.
        if (!isScaling && (mReplyAnimator == null || !mReplyAnimator.isRunning())) {
            // 记录图片未放大时的大小
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
            originalLayoutWidth = zoomView.getLayoutParams().width;
            originalLayoutHeight = zoomView.getLayoutParams().height;
            if (zoomView.getLayoutParams() instanceof MarginLayoutParams) {
                originalMarginLeft = ((MarginLayoutParams) zoomView.getLayoutParams()).leftMargin;
                originalMarginRight = ((MarginLayoutParams) zoomView.getLayoutParams()).rightMargin;
            }
        }
        // Before the first layout the measured size is 0, and setZoom divides by the width, so
        // zooming is skipped.
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isScaling) {
                    // The start point is captured again on every move while the view is at the top
                    // and not yet scaling, so the enlargement counts only from where the list
                    // reached the top.
                    if (getScrollY() == 0) {
                        firstPosition = ev.getY();
                    } else {
                        break;
                    }
                }
                // Example: a finger 100 px below firstPosition with a ratio of 0.4 gives an
                // enlargement of 40 px.
                int distance = (int) ((ev.getY() - firstPosition) * mScaleRatio);
                if (distance < 0) {
                    // 向上推，交给ScrollView滚动
                    break;
                }
                isScaling = true;
                setZoom(distance);
                // Consuming the move keeps the ScrollView from also scrolling it.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScaling) {
                    isScaling = false;
                    // The release still falls through to the ScrollView afterwards so it can end
                    // its own touch handling.
                    replyView();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按放大量（像素）设置图片大小，宽高等比放大，左右用负边距保持居中
     */
    private void setZoom(float zoom) {
        // Caps the width at mScaleTimes times the original: with a 400 px width and a factor of 2,
        // maxZoom is 400, so the width stops at 800 px.
        float maxZoom = zoomViewWidth * (mScaleTimes - 1);
        if (zoom > maxZoom) {
            zoom = maxZoom;
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.width = (int) (zoomViewWidth + zoom);
        // Height grows by the same factor as width: a 400x200 image with 40 px of zoom becomes 440
        // wide and 200 * 1.1 = 220 high.
        lp.height = (int) (zoomViewHeight * ((zoomViewWidth + zoom) / zoomViewWidth));
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            // Half the extra width comes off each side margin so the image grows evenly about its
            // original center; 40 extra px lowers each margin by 20.
            int margin = (lp.width - zoomViewWidth) / 2;
            mlp.setMargins(originalMarginLeft - margin, mlp.topMargin, originalMarginRight - margin, mlp.bottomMargin);
        }
        zoomView.setLayoutParams(lp);
    }

    /**
     * 松手后图片回弹到原大小
     */
    private void replyView() {
        // The current enlargement is read back from the layout width, so the rebound starts from
        // wherever the drag left it.
        float distance = zoomView.getLayoutParams().width - zoomViewWidth;
        if (distance <= 0) {
            restoreLayout();
            return;
        }
        // Duration scales with the distance: 200 px at a ratio of 0.5 takes 100 ms.
        mReplyAnimator = ValueAnimator.ofFloat(distance, 0f).setDuration((long) (distance * mReplyRatio));
        mReplyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        mReplyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the layout's original width and height values come back, which may be
                // values such as match_parent rather than the pixel sizes setZoom wrote.
                restoreLayout();
            }
        });
        mReplyAnimator.start();
    }

    /**
     * 恢复布局里原来的宽高设置（如 match_parent）
     */
    private void restoreLayout() {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.width = originalLayoutWidth;
        lp.height = originalLayoutHeight;
        // Margins are restored only for margin-capable params, the same case in which they were
        // recorded.
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            mlp.setMargins(originalMarginLeft, mlp.topMargin, originalMarginRight, mlp.bottomMargin);
        }
        zoomView.setLayoutParams(lp);
    }
}
