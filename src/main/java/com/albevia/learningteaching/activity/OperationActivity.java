/*
 * Shows three tabbed pages in a view pager under a title bar whose buttons close the screen, open
 * a search screen and open a filter dialog. The filter dialog is a top-anchored window of grade
 * and season options. Each tap tints the option and appends its integer code to the shared list.
 * Confirm or cancel hands that list to the current page, cast to ZoneFragment, through its filter
 * method. click depends on adapter and viewPager from initView and on the option fields that
 * initViewDialog fills, so initView must run before the dialog can be used.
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
import com.albevia.learningteaching.fragment.OpeartionOneFragment;
import com.albevia.learningteaching.fragment.OpeartionTreeFragment;
import com.albevia.learningteaching.fragment.OpeartionTwoFragment;
import com.albevia.learningteaching.fragment.ZoneFragment;

import java.util.ArrayList;
import java.util.List;

public class OperationActivity extends BaseActivity {


    /**
     * Holds the three pages, built once in initView. click reads the page at the current position
     * back through getPage to pass it the filter choices.
     */
    private FragmentPagerItemAdapter adapter;
    /**
     * Filled in initView by findViewById with the same id as the bound viewpager field. click
     * reads this field, not viewpager.
     */
    private ViewPager viewPager;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Wires the three title-bar buttons, then builds the pager and its tab strip. It runs once per
     * onCreate.
     */
    private void initView() {
        //返回
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //搜索
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The module id is passed as the string "3", not as an int extra.
                intent.putExtra("moduleid", "3");
                intent.setClass(MainApplication.getInstance(), SearActivity.class);
                startActivity(intent);
            }
        });
        //筛选
        tvSxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initViewDialog();
            }
        });
        // Tab order follows the add calls, so positions 0, 1 and 2 are the one, two and tree
        // fragments, and getPage uses the same indices.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(MainApplication.getInstance())
                .add("市场招生", OpeartionOneFragment.class)
                .add("教学服务", OpeartionTwoFragment.class)
                .add("校区管理", OpeartionTreeFragment.class)
                .create());


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        // The tab strip is looked up again by id instead of using the bound viewpagertab field. It
        // is tied to viewPager so tab taps and swipes stay in sync.
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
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

    TextView text_diss;
    TextView text_ok;
    //选项
    TextView text_one, text_two, text_three, text_four,season_one, season_two,season_three,season_four,
            text_five, text_six;
    /**
     * Replaced on every initViewDialog call. The dismiss calls in click act on whichever dialog
     * was opened last.
     */
    private Dialog dialog;
    private WindowManager manager;
    private int width, height;
    /**
     * Holds the choices as Integers: 1 to 6 the grades, 7 to 10 the seasons. Every tap appends, so
     * tapping the same option twice stores it twice. Only the cancel button empties the list.
     */
    private List list = new ArrayList();


    /**
     * 筛选
     */
    public void initViewDialog() {
        // Each call builds a new Dialog and inflates a new layout, so every option starts in its
        // layout colour. The list is not cleared here, so codes kept by an earlier confirm are
        // still in it and are sent again on the next confirm.
        manager = (WindowManager)

                MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

        // Width and height are the default display's size in pixels, read again on each opening.
        width = manager.getDefaultDisplay().getWidth();

        height = manager.getDefaultDisplay().getHeight();


        // 弹窗需要 Activity 的窗口令牌
        dialog = new Dialog(this, R.style.dialog_share_invite);

        LayoutInflater inflater = LayoutInflater.from(MainApplication.getInstance());

        View view = inflater.inflate(

                R.layout.textview_items, null);

        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.dialog_no_login_animation);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;

        // Distance from the top edge, because gravity is TOP. On a 1920-pixel-high screen, 1920 /
        // 5.5 = 349.09, which intValue truncates to 349 pixels. The height below works out to 1920
        // / 4.8 = 400 pixels.
        wl.y = new Double(height / 5.5).intValue();

        // The dialog spans the full display width.
        wl.width = width;

        wl.height = new Double(height / 4.8).intValue();

        // The layout params must be written back to the window for the position and size to take
        // effect.
        window.setAttributes(wl);

        window.setContentView(view);

        window.setGravity(Gravity.TOP);

        dialog.setCancelable(true);

        // The option views are looked up after show() through the dialog window, whose content
        // view was set above. Each lookup replaces the field from the previous opening.
        dialog.show();
        // 取消
        text_diss = (TextView) window.findViewById(R.id.text_diss);
        // Every button in the dialog shares the click method through a method reference, and click
        // tells them apart by view id.
        text_diss.setOnClickListener(this::click);
        // 确定
        text_ok = (TextView) window.findViewById(R.id.text_ok);
        text_ok.setOnClickListener(this::click);
        //第一个数据
        text_one = (TextView) window.findViewById(R.id.text_one);
        text_one.setOnClickListener(this::click);
        //二个
        text_two = (TextView) window.findViewById(R.id.text_two);
        text_two.setOnClickListener(this::click);
        //  三个
        text_three = (TextView) window.findViewById(R.id.text_three);
        text_three.setOnClickListener(this::click);
        // 四个
        text_four = (TextView) window.findViewById(R.id.text_four);
        text_four.setOnClickListener(this::click);
        // 五个
        text_five = (TextView) window.findViewById(R.id.text_five);
        text_five.setOnClickListener(this::click);
        // 六个
        text_six = (TextView) window.findViewById(R.id.text_six);
        text_six.setOnClickListener(this::click);
        //一季度
        season_one = (TextView) window.findViewById(R.id.season_one);
        season_one.setOnClickListener(this::click);
        //二季度
        season_two = (TextView) window.findViewById(R.id.season_two);
        season_two.setOnClickListener(this::click);
        //三季度
        season_three = (TextView) window.findViewById(R.id.season_three);
        season_three.setOnClickListener(this::click);
        //四季度
        season_four = (TextView) window.findViewById(R.id.season_four);
        season_four.setOnClickListener(this::click);

    }

    /**
     * 筛选弹窗点击
     */
    public void click(View v) {

        // A tap on an option tints it and appends its code. Nothing removes a single code or
        // resets a colour, so the cancel button is the only way to drop choices.
        switch (v.getId()) {

            case R.id.text_diss:
                list.clear();
                // Cancel throws away the choices and reloads the shown tab unfiltered before
                // closing. Confirm reloads it with the choices, closes and keeps them.
                ((ZoneFragment) adapter.getPage(viewPager.getCurrentItem())).filter(list);
                dialog.dismiss();

                break;

            case R.id.text_ok:
                // Confirm with no choices skips filter, so the page keeps its current content and
                // the dialog simply closes.
                if (list.size() > 0) {
                    ((ZoneFragment) adapter.getPage(viewPager.getCurrentItem())).filter(list);
                }
                dialog.dismiss();

                break;

            // Grade options append 1 to 6 in order. For example, tapping the second and then the
            // fifth option leaves the list as [2, 5].
            case R.id.text_one://第一个点击

                text_one.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(1);
                break;
            case R.id.text_two://第二个点击

                text_two.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(2);
                break;
            case R.id.text_three://第三个点击

                text_three.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(3);
                break;
            case R.id.text_four://第四个点击

                text_four.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(4);
                break;
            case R.id.text_five://第五个点击

                text_five.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(5);
                break;
            case R.id.text_six://第六个点击

                text_six.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(6);
                break;
                //一季度
            case R.id.season_one:
                season_one.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(7);
                break;
                //二季度
            case R.id.season_two:
                season_two.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(8);
                break;
                //三季度
            case R.id.season_three:
                season_three.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(9);
                break;
                //四季度
            case R.id.season_four:
                season_four.setTextColor(getResources().getColor(R.color.color_1d2088));
                list.add(10);
                break;

        }
    }
}
