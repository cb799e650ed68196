// Stand-in for AdvancedPagerSlidingTabStrip (com.lhh.apst.library): a bottom tab strip with icons, bound to a support ViewPager.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of the pager's adapter: its icon above its title. When the adapter is an
 * IconTabProvider, the selected tab shows getPageSelectIcon and the others getPageIcon (0 or null
 * means no icon). A click selects the page; the pager's page events are passed on to the listener
 * given with setOnPageChangeListener.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    public interface IconTabProvider {
        Integer getPageIcon(int position);

        Integer getPageSelectIcon(int position);

        Rect getPageIconBounds(int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#50CC94");
    private static final int COLOR_NORMAL = Color.parseColor("#888888");

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    };

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty strip in this stub, whereas strips built on
        // PagerSlidingTabStrip throw IllegalStateException in that case.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(createTab(adapter, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    private View createTab(PagerAdapter adapter, final int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        int size = dp(24);
        int width = size;
        int height = size;
        if (adapter instanceof IconTabProvider) {
            Rect bounds = ((IconTabProvider) adapter).getPageIconBounds(position);
            if (bounds != null && bounds.width() > 0 && bounds.height() > 0) {
                width = bounds.width();
                height = bounds.height();
            }
        }
        tab.addView(icon, new LayoutParams(width, height));

        TextView title = new TextView(context);
        CharSequence text = adapter.getPageTitle(position);
        title.setText(text == null ? "" : text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position, false);
                }
            }
        });
        return tab;
    }

    /**
     * Only the title colour and the icon mark the selected tab here: this stub draws no sliding
     * indicator or underline and reads no XML attributes, unlike the library's strip.
     */
    private void updateSelection(int selected) {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            boolean isSelected = i == selected;
            tab.setSelected(isSelected);
            title.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
            Integer res = null;
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                res = isSelected ? provider.getPageSelectIcon(i) : provider.getPageIcon(i);
            }
            if (res == null || res == 0) {
                icon.setImageDrawable(null);
                icon.setVisibility(GONE);
            } else {
                icon.setImageResource(res);
                icon.setVisibility(VISIBLE);
            }
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
