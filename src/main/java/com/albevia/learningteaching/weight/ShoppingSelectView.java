package com.albevia.learningteaching.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.GoodsInfoVo;

import java.util.List;

/**
 * 商品规格选择：每个规格一行标题（规格名），下面是可点选的规格值按钮，按钮排不下时自动换行。
 * 整个视图中同时只有一个规格值处于选中状态（加入购物车时只提交一个规格名和一个规格值）；
 * 设置数据后默认选中第一个规格的第一个值，点选其它值时回调 OnSelectedListener。
 */
public class ShoppingSelectView extends LinearLayout {

    private OnSelectedListener mListener;
    /**
     * 当前选中的规格值按钮
     */
    private TextView mSelectedView;

    public ShoppingSelectView(Context context) {
        super(context);
        init();
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 按商品详情中的规格列表生成选择项（追加在已有内容之后，刷新前需先 removeAllViews）
     */
    public void setData(GoodsInfoVo data) {
        if (data == null || data.getItems() == null || data.getItems().getSpecifications() == null) {
            return;
        }
        for (int i = 0; i < data.getItems().getSpecifications().size(); i++) {
            addSpecification(data.getItems().getSpecifications().get(i).getName(),
                    data.getItems().getSpecifications().get(i).getAttribute_arr());
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mSelectedView = null;
    }

    /**
     * 添加一个规格：规格名和它的所有规格值
     */
    protected void addSpecification(final String name, List<String> attributes) {
        TextView title = new TextView(getContext());
        title.setText(name);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(10);
        addView(title, titleParams);

        AttributeFlowLayout flowLayout = new AttributeFlowLayout(getContext(), dp(10), dp(8));
        LayoutParams flowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flowParams.topMargin = dp(8);
        addView(flowLayout, flowParams);

        if (attributes == null) {
            return;
        }
        for (int i = 0; i < attributes.size(); i++) {
            final String attribute = attributes.get(i);
            final int position = i;
            final TextView button = new TextView(getContext());
            button.setText(attribute);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setPadding(dp(12), dp(6), dp(12), dp(6));
            setChecked(button, false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(button);
                    if (mListener != null) {
                        mListener.onSelected(name, attribute, position);
                    }
                }
            });
            flowLayout.addView(button);
            // 默认选中第一个规格的第一个值，与调用方预先记下的选择一致
            if (mSelectedView == null) {
                select(button);
            }
        }
    }

    private void select(TextView button) {
        if (mSelectedView != null) {
            setChecked(mSelectedView, false);
        }
        mSelectedView = button;
        setChecked(button, true);
    }

    /**
     * 选中：白底深绿边框深绿字；未选中：浅灰底灰边框深灰字
     */
    private void setChecked(TextView button, boolean checked) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        int accent = ContextCompat.getColor(getContext(), R.color.color_1ea174);
        if (checked) {
            background.setColor(ContextCompat.getColor(getContext(), R.color.white));
            background.setStroke(dp(1), accent);
            button.setTextColor(accent);
        } else {
            background.setColor(ContextCompat.getColor(getContext(), R.color.color_f5f5f5));
            background.setStroke(dp(1), ContextCompat.getColor(getContext(), R.color.color_cccccc));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        button.setBackgroundDrawable(background);
        button.setSelected(checked);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 子视图从左到右排列，一行放不下时换到下一行
     */
    static class AttributeFlowLayout extends ViewGroup {

        private final int mHorizontalSpacing;
        private final int mVerticalSpacing;

        AttributeFlowLayout(Context context, int horizontalSpacing, int verticalSpacing) {
            super(context);
            mHorizontalSpacing = horizontalSpacing;
            mVerticalSpacing = verticalSpacing;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
            int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
            int lineWidth = 0;
            int lineHeight = 0;
            int usedWidth = 0;
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (lineWidth > 0 && !unbounded && lineWidth + mHorizontalSpacing + childWidth > maxWidth) {
                    height += lineHeight + mVerticalSpacing;
                    lineWidth = 0;
                    lineHeight = 0;
                }
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                usedWidth = Math.max(usedWidth, lineWidth);
            }
            height += lineHeight + getPaddingTop() + getPaddingBottom();
            int width = unbounded ? usedWidth + getPaddingLeft() + getPaddingRight() : widthSize;
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxRight = r - l - getPaddingRight();
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (x > getPaddingLeft() && x + childWidth > maxRight) {
                    x = getPaddingLeft();
                    y += lineHeight + mVerticalSpacing;
                    lineHeight = 0;
                }
                child.layout(x, y, x + childWidth, y + childHeight);
                x += childWidth + mHorizontalSpacing;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
    }
}
