/*
 * Runs a screen with a title bar, five tabbed content pages and a filter dialog pinned near the
 * top. onCreate shows the layout, binds its views with ButterKnife and calls initView, which wires
 * the back, search and filter buttons and builds the pager. The filter button calls
 * initViewDialog, which builds a new dialog and sends every option and button tap to click. click
 * appends integer codes to the shared list. On confirm or cancel it hands that list, through
 * filter, to the page now shown, cast to ZoneFragment. click reads the dialog and option fields
 * that only initViewDialog assigns, so a dialog must have been opened first.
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
import com.albevia.learningteaching.fragment.XuechengFiveFragment;
import com.albevia.learningteaching.fragment.XuechengFourFragment;
import com.albevia.learningteaching.fragment.XuechengOneFragment;
import com.albevia.learningteaching.fragment.XuechengThreeFragment;
import com.albevia.learningteaching.fragment.XuechengTwoFragment;
import com.albevia.learningteaching.fragment.ZoneFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *教学专区
 */
public class TeachingAreaActivity extends BaseActivity {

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
     * Assigned in initView from the same R.id.viewpager view that ButterKnife puts in viewpager;
     * click reads its current item to choose the page to filter.
     */
    public ViewPager viewPager;
    /**
     * Holds the five tab pages in the order added in initView; click fetches the shown page from
     * it by pager index.
     */
    private FragmentPagerItemAdapter adapter;
    ImageView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the annotated fields
        // up in it, and initView uses those bound fields.
        setContentView(R.layout.teaching);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Replaced by a new Dialog on every initViewDialog call; click dismisses whichever one was
     * built last.
     */
    private Dialog dialog;
    /**
     * Display size in pixels, read again at each dialog opening and used only to size and place
     * that dialog.
     */
    private int width, height;
    /**
     * Raw list of Integer codes picked in the dialog: 1 to 6 the grades, 7 to 10 the seasons. It
     * outlives each dialog: only the cancel button clears it, so picks survive confirming,
     * back-press dismissal and reopening. Repeated taps on one item add its value again.
     */
    private List list = new ArrayList<>();
    /**
     * Rebound to freshly inflated views at every dialog opening, so their highlight colour starts
     * from the layout each time while list can still hold earlier picks.
     */
    private TextView text_one, text_two, text_three, text_four, text_five, text_six, season_one, season_two, season_three, season_four;
    public int falg = 0; // 教学标识符

    private void initView() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeachingAreaActivity.this.finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The search screen gets moduleid "1" here, while the training screen sends "2".
                intent.putExtra("moduleid", "1");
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
        // Each tab title is paired with a fragment class, and the order added fixes each page's
        // index, so getCurrentItem in click maps back to these entries.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(MainApplication.getInstance())
                .add("教学视频", XuechengOneFragment.class)
                .add("公共课", XuechengTwoFragment.class)
                .add("教案课件", XuechengThreeFragment.class)
                .add("数学试卷", XuechengFourFragment.class)
                .add("专题库", XuechengFiveFragment.class)
                .create());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // SmartTabLayout passes the pager's page events on to this listener; all three callbacks
        // do nothing.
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
        WindowManager windowManager = (WindowManager) MainApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.dialog_share_invite);
        // Inflated with no parent, so the layout root's own size attributes are not applied; the
        // window's layout params below set the size.
        View localView = LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.textview_items, null);
        Window dialogwindow = dialog.getWindow();
        dialogwindow.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();
        lp.x = 0;
        // The window sits height/5.5 below the top and is height/4.8 tall, both truncated to int;
        // on a screen 1920 pixels high, y is 349 and height is 400, with width the full screen
        // width.
        lp.y = new Double(height / 5.5).intValue();
        lp.width = width;
        lp.height = new Double(height / 4.8).intValue();
        dialogwindow.setAttributes(lp);
        dialogwindow.setContentView(localView);
        // With TOP gravity, lp.y counts downward from the top edge of the screen.
        dialogwindow.setGravity(Gravity.TOP);
        // Back press closes the dialog without reaching click, so list keeps its picks and filter
        // is not called.
        dialog.setCancelable(true);
        dialog.show();
        // Lookups go through the dialog window, which holds localView since setContentView above.
        TextView exitTV = (TextView) dialogwindow.findViewById(R.id.text_diss);
        // Both buttons and all ten options share click, which tells them apart by view id.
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

//  点击事件
    public void click(View view) {

        // Any id not listed here falls through and does nothing.
        switch (view.getId()) {
            case R.id.text_diss:
                // Cancel drops every pick and reloads the shown tab unfiltered before closing.
                list.clear();
                ((ZoneFragment) adapter.getPage(viewPager.getCurrentItem())).filter(list);
                dialog.dismiss();
                break;
            case R.id.text_ok:
                // Confirm reloads the shown tab with the picks, closes the dialog and keeps list,
                // so picks carry into the next dialog.
                if (list.size() > 0) {
                    ((ZoneFragment) adapter.getPage(viewPager.getCurrentItem())).filter(list);
                }
                // With an empty list, confirm only closes the dialog, so the shown page keeps
                // whatever filter last gave it.
                dialog.dismiss();
                break;
            // Each option tap colours its text and appends its code; tapping text_two, then
            // season_one, then confirm passes [2, 7] to filter.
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
