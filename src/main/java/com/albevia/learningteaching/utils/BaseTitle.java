/*
 * A reusable title bar view that inflates base_title into itself and offers setters for its centre
 * title and its two side text views. The color setters take color resource ids, which they resolve
 * through ResUtil. Several int setters ignore 0, so a caller can pass 0 to leave a value
 * unchanged. The text and icon setters also make the side view visible.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevia.learningteaching.R;

public class BaseTitle extends RelativeLayout {

    private RelativeLayout titleLayout;
    private TextView tv_title;
    private TextView tv_left, tv_right;
    private Context mContext;

    public BaseTitle(Context context) {
        super(context);
        initView(context);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Passing this as the root attaches the layout's children directly to this view, and the
     * returned view is this, so the lookups below search inside the bar. An id missing from the
     * layout leaves its field null, which most setters check for.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View actionbar = inflater.inflate(R.layout.base_title, this);
        titleLayout = (RelativeLayout) actionbar.findViewById(R.id.rl_title);
        tv_title = (TextView) actionbar.findViewById(R.id.tv_title);
        tv_left = (TextView) actionbar.findViewById(R.id.tv_left);
        tv_right = (TextView) actionbar.findViewById(R.id.tv_right);

    }

    public void setBgColor(int color) {
        if (titleLayout != null) {
            // Zero means no color, so the background is left as it is.
            if (color != 0) {
                titleLayout.setBackgroundColor(ResUtil.getColor(mContext, color));
            }
        }
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setTitle(int title) {
        if (tv_title != null) {
            // 0 is never a valid resource id, so it is skipped instead of being passed to setText.
            if (title != 0) {
                tv_title.setText(title);
            }
        }
    }

    public void setTitleColor(int color) {
        if (tv_title != null) {
            if (color != 0) {
                tv_title.setTextColor(ResUtil.getColor(mContext, color));
            }
        }
    }

    /**
     * Applies one color resource to both side views at once, and skips 0 the same way the other
     * color setters do.
     */
    public void setSildeTextColor(int color) {
        if (tv_left != null) {
            if (color != 0) {
                tv_left.setTextColor(ResUtil.getColor(mContext, color));
            }
        }
        if (tv_right != null) {
            if (color != 0) {
                tv_right.setTextColor(ResUtil.getColor(mContext, color));
            }
        }
    }

    public void setTitleGravity(int gravity) {
        tv_title.setGravity(gravity);
    }

    public void setLeftIcon(int id) {
        if (tv_left != null) {
            // setCompoundDrawables only draws a drawable that already has bounds, so the drawable
            // from ResUtil.getDrawable must have them set. The icon goes to the left of the text.
            tv_left.setCompoundDrawables(ResUtil.getDrawable(mContext, id), null, null, null);
            tv_left.setVisibility(VISIBLE);
        }
    }

    public void setLeftText(String text) {
        if (tv_left != null) {
            tv_left.setText(text);
            tv_left.setVisibility(VISIBLE);
        }
    }

    public void setLeftText(int text) {
        if (tv_left != null) {
            tv_left.setText(text);
            tv_left.setVisibility(VISIBLE);
        }
    }

    public void setLeftVisibility(int visibility) {
        if (tv_left != null) {
            tv_left.setVisibility(visibility);
        }
    }

    public void setRightVisibility(int visibility) {
        if (tv_right != null) {
            tv_right.setVisibility(visibility);
        }
    }

    public void setRightText(String text) {
        if (tv_right != null) {
            tv_right.setText(text);
            tv_right.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike the other color setters, this one takes a resolved color value, not a resource id,
     * and it does not skip 0. Passing 0 therefore makes the text transparent.
     */
    public void setRightTextColor(int color) {
        if (tv_right != null) {
            tv_right.setTextColor(color);
        }
    }

    public void setRightText(int text) {
        if (tv_right != null) {
            tv_right.setText(text);
            tv_right.setVisibility(VISIBLE);
        }
    }

    public void setRightIcon(int id) {
        if (tv_right != null) {
            // The icon goes in the top slot, above the right-hand text, not beside it.
            tv_right.setCompoundDrawables(null, ResUtil.getDrawable(mContext, id), null, null);
            tv_right.setVisibility(VISIBLE);
        }
    }

    public void setLeftOnClickListener(OnClickListener clickListener) {
        if (tv_left != null) {
            tv_left.setOnClickListener(clickListener);
        }

    }

    public void setRightOnClickListener(
            OnClickListener clickListener) {
        if (tv_right != null) {
            tv_right.setOnClickListener(clickListener);
        }

    }

    public void setTitleOnClickListener(OnClickListener clickListener) {
        if (tv_title != null) {
            tv_title.setOnClickListener(clickListener);
        }
    }

    /**
     * Returns the title TextView itself, for changes that the setters do not cover.
     */
    public TextView getTitle() {
        return tv_title;
    }


    /**
     * Any argument may be null to leave that side empty. As with the icon setters, each drawable
     * needs bounds before it will show.
     */
    public void setTitleDrwable(Drawable drawableLeft, Drawable drawableTop, Drawable drawableRight, Drawable drawableBottom) {
        if (tv_title != null) {
            tv_title.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
    }
}
