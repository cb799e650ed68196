/*
 * Adds a title plus a wrapping button row for each specification, and keeps two lists in step by
 * spec order: the names, and the button currently chosen in each spec. Clicking a button moves the
 * choice within its own spec only. The click then rebuilds the comma-joined name and value strings
 * from every spec that has a choice, skipping specs without one. AttributeFlowLayout measures and
 * places the buttons line by line, wrapping when the next button would pass the available width.
 */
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择：每个规格一行标题（规格名），下面是可点选的规格值按钮，按钮排不下时自动换行。
 * 每个规格各有一个选中的规格值；设置数据后默认选中第一个规格的第一个值。点选规格值时回调
 * OnSelectedListener，报告已选的各规格名和各规格值，都以逗号连接并以逗号结尾（如"年级,包装,"
 * 和"大班,套装,"，调用方去掉末尾的逗号）。
 */
public class ShoppingSelectView extends LinearLayout {

    private OnSelectedListener mListener;
    /**
     * 各规格的规格名和当前选中的规格值按钮（未选为 null），按规格顺序
     */
    private final List<String> mNames = new ArrayList<>();
    /**
     * Same indexes as mNames; a null entry means that spec has no choice yet.
     */
    private final List<TextView> mSelectedViews = new ArrayList<>();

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
        // If any level is missing, nothing is added.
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
        // Both lists are cleared with the views, so spec indexes start again at 0 on the next
        // setData.
        super.removeAllViews();
        mNames.clear();
        mSelectedViews.clear();
    }

    /**
     * 添加一个规格：规格名和它的所有规格值
     */
    protected void addSpecification(final String name, List<String> attributes) {
        // Click listeners capture this index, so it stays valid only until removeAllViews clears
        // both lists.
        final int index = mNames.size();
        mNames.add(name);
        // A placeholder lets select call set(index) later.
        mSelectedViews.add(null);
        TextView title = new TextView(getContext());
        title.setText(name);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(10);
        addView(title, titleParams);

        // Buttons get 10dp horizontal and 8dp vertical spacing.
        AttributeFlowLayout flowLayout = new AttributeFlowLayout(getContext(), dp(10), dp(8));
        LayoutParams flowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flowParams.topMargin = dp(8);
        addView(flowLayout, flowParams);

        // A spec with null values keeps its title and an empty row. Its slot stays null, so it
        // never appears in the callback strings.
        if (attributes == null) {
            return;
        }
        for (int i = 0; i < attributes.size(); i++) {
            final int position = i;
            final TextView button = new TextView(getContext());
            button.setText(attributes.get(i));
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setPadding(dp(12), dp(6), dp(12), dp(6));
            setChecked(button, false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting first makes the just-clicked value part of the reported strings.
                    select(index, button);
                    if (mListener == null) {
                        return;
                    }
                    StringBuilder names = new StringBuilder();
                    StringBuilder values = new StringBuilder();
                    // E.g. with three specs where the second has no choice, names holds only the
                    // first and third, each followed by a comma.
                    for (int j = 0; j < mNames.size(); j++) {
                        if (mSelectedViews.get(j) != null) {
                            names.append(mNames.get(j)).append(',');
                            values.append(mSelectedViews.get(j).getText()).append(',');
                        }
                    }
                    // position is the button's index within its own spec, not across all specs.
                    mListener.onSelected(names.toString(), values.toString(), position);
                }
            });
            flowLayout.addView(button);
            // 默认选中第一个规格的第一个值，与调用方预先记下的选择一致
            if (index == 0 && i == 0) {
                // This default choice does not call the listener.
                select(index, button);
            }
        }
    }

    private void select(int index, TextView button) {
        // Unchecks the previous choice in the same spec only; other specs keep theirs.
        if (mSelectedViews.get(index) != null) {
            setChecked(mSelectedViews.get(index), false);
        }
        mSelectedViews.set(index, button);
        setChecked(button, true);
    }

    /**
     * 选中：白底深绿边框深绿字；未选中：浅灰底灰边框深灰字
     */
    private void setChecked(TextView button, boolean checked) {
        // A new drawable is made on each call, so buttons never share one background object.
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
        // Also sets the view's selected state to match.
        button.setSelected(checked);
    }

    private int dp(float value) {
        // The result is truncated to an int; e.g. 10dp at density 3 gives 30 px.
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
            // With an UNSPECIFIED width nothing wraps: all children sit on one line, and the width
            // comes from the content.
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
                // Spacing goes only between children, never before the first one on a line.
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                usedWidth = Math.max(usedWidth, lineWidth);
            }
            // The last line's height is added after the loop; with no visible children the height
            // is just the padding.
            height += lineHeight + getPaddingTop() + getPaddingBottom();
            // When bounded, the view takes the full given width whatever its content uses.
            int width = unbounded ? usedWidth + getPaddingLeft() + getPaddingRight() : widthSize;
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Measured from this view's own left edge, to match the local coordinates passed to
            // child.layout.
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
                // This matches onMeasure's wrap test when the view is laid out at its measured
                // width, so the lines agree with the measured height.
                if (x > getPaddingLeft() && x + childWidth > maxRight) {
                    x = getPaddingLeft();
                    y += lineHeight + mVerticalSpacing;
                    lineHeight = 0;
                }
                child.layout(x, y, x + childWidth, y + childHeight);
                // x keeps a trailing spacing after each child, and the wrap test above counts it
                // as the gap before the next child.
                x += childWidth + mHorizontalSpacing;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
    }
}
