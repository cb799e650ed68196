/*
 * Shows one teacher training as tabbed pages with a notice dialog. initView runs once from
 * onCreate, after the layout is set and the views are bound. It reads the training's values from
 * the launching Intent, copies most of them into shared preferences, wires the title bar, and
 * builds two or three tab pages depending on type. The right title button opens a top-anchored
 * dialog holding trainees_content, which is kept only in a field. onResume and onPause report page
 * start and end to the analytics library in matching pairs.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.Courseware;
import com.albevia.learningteaching.fragment.Examination;
import com.albevia.learningteaching.fragment.PracticalOperation;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.utils.BaseTitle;

/**
 * 教师 培训详情
 */
public class TeacherTrainingInfo extends BaseActivity {

    /**
     * initView fills this with findViewById, so it refers to the same view as the bound viewpager
     * field below; unlike the bound fields it is public.
     */
    public ViewPager viewPager;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private int type;
    private int id;
    /**
     * Each holds a string extra from the Intent and is null when its key is absent.
     */
    private String subject_id, Completion_time, Is_qualified, Graduation_card_id, Training_id,trainees_content;
    private Dialog dialog;
    private WindowManager windowManager;
    private int width, height;
    /**
     * Like type and id, this reads as 0 when the Intent lacks the key.
     */
    private int Status;
    private FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachtraining_info);
        // Must run before initView, which calls methods on baseTitle straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with a bundle.
        id = intent.getExtras().getInt("id");
        type = intent.getExtras().getInt("type");
        subject_id = intent.getExtras().getString("subject_id");
        Completion_time = intent.getExtras().getString("Completion_time");
        Is_qualified = intent.getExtras().getString("Is_qualified");
        Graduation_card_id = intent.getExtras().getString("Graduation_card_id");
        Status = intent.getExtras().getInt("Status");
        Training_id = intent.getExtras().getString("Training_id");
        trainees_content = intent.getExtras().getString("trainees_content");

        // Each value is stored as text under the same key as its extra and replaces whatever the
        // last opened training stored. A missing string extra goes through String.valueOf(Object)
        // and is stored as the four letters "null", not as an empty value.
        SharedPrefenceUtil.write(MainApplication.getInstance(), "id", String.valueOf(id));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "type", String.valueOf(type));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "subject_id", String.valueOf(subject_id));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "Completion_time", String.valueOf(Completion_time));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "Is_qualified", String.valueOf(Is_qualified));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "Graduation_card_id", String.valueOf(Graduation_card_id));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "Status", String.valueOf(Status));
        SharedPrefenceUtil.write(MainApplication.getInstance(), "Training_id", String.valueOf(Training_id));

        baseTitle.setTitle("师训");
        baseTitle.setRightText("参训须知");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_333333));
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
        // type 0 gives two tabs, courseware and exam; any other value, such as 1, adds a third
        // practical-operation tab.
        if (type == 0) {
            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(MainApplication.getInstance())
                    .add("课件", Courseware.class)
                    .add("考试", Examination.class)
                    .create());
        } else {
            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(MainApplication.getInstance())
                    .add("课件", Courseware.class)
                    .add("考试", Examination.class)
                    .add("实操", PracticalOperation.class)
                    .create());
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        //给ViewPager设置适配器
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab strip takes its page count and titles from the adapter already set on the pager,
        // so setAdapter must come first.
        viewPagerTab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics library pairs this page name with the one given to onPageEnd in onPause,
        // so the two strings must match.
        MobclickAgent.onPageStart("TeacherTrainingInfo");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeacherTrainingInfo");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Each tap of the right title button builds a new dialog from a freshly inflated layout and
     * shows it. The notice text is trainees_content as read in initView.
     */
    public void initViews() {

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // Display size in pixels; the height is stored but only the width is used to size the
        // dialog.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

        dialog = new Dialog(TeacherTrainingInfo.this, R.style.dialog_share_invite);
        View view = LayoutInflater.from(TeacherTrainingInfo.this).inflate(
                R.layout.textview_dlag, null);
        TextView title = (TextView) view.findViewById(R.id.message);
        Button button = (Button) view.findViewById(R.id.yes);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View V) {
                dialog.dismiss();
            }
        });
        title.setText(trainees_content);
        Window dlalogWindow = dialog.getWindow();
        dlalogWindow.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams lp = dlalogWindow.getAttributes();
        // With top gravity, y moves the window 450 pixels down from the top of the screen. The
        // window spans the full screen width and is 500 pixels tall whatever the text length.
        lp.x = 0;
        lp.y = 450;
        lp.width = width;
        lp.height = 500;
        dlalogWindow.setAttributes(lp);
        dlalogWindow.setContentView(view);
        dlalogWindow.setGravity(Gravity.TOP);
        // Lets the back key close the dialog as well as the button.
        dialog.setCancelable(true);
        dialog.show();
    }

}
