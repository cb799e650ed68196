// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): a scrolling tab strip bound to a support ViewPager, with badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

/**
 * One tab per page of the bound ViewPager, titled with the adapter's page titles. Tapping a tab
 * shows its page and reports {@link OnTabSelectListener#onTabSelect} (or onTabReselect for the
 * current tab); swiping the pager moves the selection. Each tab has a {@link MsgView} badge.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = 0xFF50CC94;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    /**
     * Only page selection is followed, so the indicator jumps to the new tab. The library also
     * handles onPageScrolled and slides the indicator along with the swipe.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    /**
     * The attrs go only to the superclass. Colors, text size, padding and the indicator are fixed
     * in code, while the library reads them from its tl_* XML attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Builds one tab per page of the pager's adapter (which must be set) and follows the pager. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = vp.getAdapter();
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateSelection(vp.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        RelativeLayout tab = new RelativeLayout(getContext());
        int pad = (int) (12 * density);
        tab.setPadding(pad, 0, pad, 0);
        TextView titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(titleView, titleParams);
        MsgView badge = new MsgView(getContext());
        badge.setVisibility(GONE);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        badgeParams.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        tab.addView(badge, badgeParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Selects the tab and shows its page. */
    public void setCurrentTab(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateSelection(position);
    }

    private void updateSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    /** Shows the badge of the tab with this number. */
    public void showMsg(int position, int num) {
        MsgView badge = getMsgView(position);
        if (badge != null) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        MsgView badge = getMsgView(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    /** Badge offset from the title's top right corner, in dp: right by leftPadding, up by bottomPadding. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView badge = getMsgView(position);
        if (badge != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            params.leftMargin = (int) (leftPadding * density);
            badge.setLayoutParams(params);
            badge.setTranslationY(-bottomPadding * density);
        }
    }

    /** The badge of this tab, or null when there is no such tab. */
    public MsgView getMsgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (MsgView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            float inset = 12 * density;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - 2 * density, tab.getRight() - inset,
                    getHeight(), indicatorPaint);
        }
    }
}
