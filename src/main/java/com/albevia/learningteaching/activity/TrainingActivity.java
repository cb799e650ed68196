/*
 * Runs a screen with a title bar, two tabbed pages and a filter dialog pinned near the top.
 * onCreate shows the layout, binds views with ButterKnife and calls initView, which wires back,
 * search and filter buttons and the pager. The filter button calls initViewDialog, which builds a
 * new dialog and routes every tap in it to click. click collects integer codes in the shared list
 * and, on confirm or cancel, passes that list to the shown page, cast to ZoneFragment, through
 * filter. click uses dialog and option fields that only initViewDialog sets, so a dialog must have
 * been opened first.
 */
package com.albevia.learningteaching.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.TrainingOneFragment;
import com.albevia.learningteaching.fragment.TrainingTwoFragment;
import com.albevia.learningteaching.fragment.ZoneFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训专区
 */
public class TrainingActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.tv_sxuan)
    TextView tvSxuan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Set in initView from the same view ButterKnife binds to viewpager; click uses its current
     * item to find the page to filter.
     */
    private ViewPager viewPager;
    /**
     * Holds the two tab pages; click gets the shown one from it by pager index.
     */
    private FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind looks up the annotated fields, and
        // initView needs them bound.
        setContentView(R.layout.training);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Replaced on every initViewDialog call; click dismisses the latest one.
     */
    private Dialog dialog;
    /**
     * Screen size in pixels, read again at each dialog opening to size and place it.
     */
    private int width, height;
    /**
     * Raw list of Integer codes picked in the dialog (1 to 6 the grades, 7 to 10 the seasons).
     * Only cancel clears it, so picks persist
     * across confirm, back-press and reopening. Repeated taps add duplicates.
     */
    private List list = new ArrayList<>();
    /**
     * Rebound to newly inflated views at each opening, so highlight colours reset to the layout
     * while list may still hold older picks.
     */
    private TextView text_one, text_two, text_three, text_four, text_five, text_six, season_one, season_two, season_three, season_four;

    private void initView() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainingActivity.this.finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Search here uses moduleid "2"; the teaching screen sends "1".
                intent.putExtra("moduleid", "2");
                intent.setClass(MainApplication.getInstance(), SearActivity.class);
                startActivity(intent);
            }
        });
        tvSxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewDialog();
            }
        });


        // The order added sets page indices, so index 0 is the first title and getCurrentItem in
        // click refers back to these entries.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(MainApplication.getInstance())
                .add("培训录音", TrainingOneFragment.class)
                .add("培训视频", TrainingTwoFragment.class)
                .create());
        // No offscreen limit is set, so ViewPager keeps its default of one page on each side,
        // which with two pages keeps both alive.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // All three page-change callbacks do nothing.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 系统选择Dialog
     */

    public void initViewDialog() {
        WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.dialog_share_invite);
        // Inflated without a parent, so the root's own size attributes are ignored and the layout
        // params below decide the size.
        View localView = LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.textview_items, null);
        Window dialogwindow = dialog.getWindow();
        dialogwindow.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();
        lp.x = 0;
        // Offset and height are height/5.5 and height/4.8, truncated; a 1920-pixel-high screen
        // gives y 349 and height 400, with full screen width.
        lp.y = new Double(height / 5.5).intValue();
        lp.width = width;
        lp.height = new Double(height / 4.8).intValue();
        dialogwindow.setAttributes(lp);
        dialogwindow.setContentView(localView);
        // TOP gravity makes lp.y a distance down from the top edge.
        dialogwindow.setGravity(Gravity.TOP);
        // Back press closes the dialog without calling click, so list and the shown page stay as
        // they were.
        dialog.setCancelable(true);
        dialog.show();
        TextView exitTV = (TextView) dialogwindow.findViewById(R.id.text_diss);
        // Every button and option shares click, which distinguishes them by view id.
        exitTV.setOnClickListener(this::click);
        TextView text_ok = (TextView) dialogwindow.findViewById(R.id.text_ok);
        text_ok.setOnClickListener(this::click);
        text_one = (TextView) dialogwindow.findViewById(R.id.text_one);
        text_one.setOnClickListener(this::click);
        text_two = (TextView) dialogwindow.findViewById(R.id.text_two);
        text_two.setOnClickListener(this::click);
        text_three = (TextView) dialogwindow.findViewById(R.id.text_three);
        text_three.setOnClickListener(this::click);
        text_four = (TextView) dialogwindow.findViewById(R.id.text_four);
        text_four.setOnClickListener(this::click);
        text_five = (TextView) dialogwindow.findViewById(R.id.text_five);
        text_five.setOnClickListener(this::click);
        text_six = (TextView) dialogwindow.findViewById(R.id.text_six);
        text_six.setOnClickListener(this::click);
        season_one = (TextView) dialogwindow.findViewById(R.id.season_one);// 季节
        season_one.setOnClickListener(this::click);
        season_two = (TextView) dialogwindow.findViewById(R.id.season_two);// 季节
        season_two.setOnClickListener(this::click);
        season_three = (TextView) dialogwindow.findViewById(R.id.season_three);// 季节
        season_three.setOnClickListener(this::click);
        season_four = (TextView) dialogwindow.findViewById(R.id.season_four);// 季节
        season_four.setOnClickListener(this::click);
    }

    public void click(View view) {

        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.text_diss:
                // Cancel drops every pick and reloads the shown tab unfiltered before closing.
                list.clear();
                ((ZoneFragment) adapter.getPage(viewPager.getCurrentItem())).filter(list);
                dialog.dismiss();
                break;
            case R.id.text_ok:
                // Confirm reloads the shown tab with the picks, closes and keeps list for the next
                // dialog.
                if (list.size() > 0) {
                    ((ZoneFragment) adapter.getPage(viewPager.getCurrentItem())).filter(list);
                }
                // If nothing was picked, confirm only closes, and the page keeps the filter it
                // last received.
                dialog.dismiss();
                break;
            // Each tap colours the option and appends its code; picking text_three, then
            // season_four, then confirm passes [3, 10] to filter.
            case R.id.text_one:
                text_one.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(1);
                break;
            case R.id.text_two:
                text_two.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(2);
                break;
            case R.id.text_three:
                text_three.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(3);
                break;
            case R.id.text_four:
                text_four.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(4);
                break;
            case R.id.text_five:
                text_five.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(5);
                break;
            case R.id.text_six:
                text_six.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(6);
                break;
            case R.id.season_one:
                season_one.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(7);
                break;
            case R.id.season_two:
                season_two.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(8);
                break;
            case R.id.season_three:
                season_three.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(9);
                break;
            case R.id.season_four:
                season_four.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(10);
                break;
        }
    }

}
