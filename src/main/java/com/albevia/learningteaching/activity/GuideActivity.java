/*
 * Decides where the app opens. On a first launch it shows a pager of guide pages that ends with a
 * start button. On later launches it passes straight on to the gesture login, the main screen or
 * the login screen. The choice rests on KEY_IS_FIRST_LAUNCHER in shared preferences: start() sets
 * it to false, and goNext() then picks a screen from the stored token, gesture password and phone.
 * GuideAdapter builds page n from GUIDE_IMAGES[n] and GUIDE_TEXTS[n].
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

/**
 * 启动页。首次启动显示引导页，点击“立即体验”后记下已启动过并进入登录页；
 * 以后启动时：存有手势密码进入手势登录，存有token进入首页，否则进入登录页。
 */
public class GuideActivity extends BaseActivity {

    /**
     * Reads true until the guide has been passed once; MainApplication.backToLogin reads it too.
     */
    public static final String KEY_IS_FIRST_LAUNCHER = "key_is_first_launcher";

    /**
     * Filled by GuideActivity_ViewBinding when ButterKnife.bind runs; null on the launches that
     * skip the guide.
     */
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.btn_start)
    Button mBtnStart;

    /**
     * The two arrays are read at the same page index, and getCount uses only GUIDE_IMAGES, so they
     * must have the same length. With three entries, index 2 is the last page.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three};
    private static final int[] GUIDE_TEXTS = {R.string.guide_text_one, R.string.guide_text_two, R.string.guide_text_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read defaults to true while the key has never been written, so a fresh install shows
        // the guide.
        if (!SharedPrefenceUtil.read(this, KEY_IS_FIRST_LAUNCHER, true)) {
            goNext();
            finish();
            // Returning before setContentView means no layout is set and no views are bound on
            // this path.
            return;
        }
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        hideActionBar();
        setSwipeBackEnable(false);
        mVpGuide.setAdapter(new GuideAdapter());
        mVpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows only on the last page.
                mBtnStart.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The listener reports only later page changes, so the first page's state is set here.
        // With three images the button starts hidden; a single image would show it at once.
        mBtnStart.setVisibility(GUIDE_IMAGES.length == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_start)
    public void start() {
        // The flag is written before leaving, so the next launch goes through goNext instead of
        // the guide.
        SharedPrefenceUtil.write(this, KEY_IS_FIRST_LAUNCHER, false);
        startNewActivity(LoginActivity.class);
        finish();
    }

    /**
     * Only with a stored token (not empty and not the "0" written on logout): the gesture screen
     * when a gesture password is stored, else the main screen. Otherwise the login screen.
     */
    private void goNext() {
        String pattern = SharedPrefenceUtil.read(this, SetPatternLockActivity.KEY_PATTERN_LOCK_PASSWORD, "");
        String token = SharedPrefenceUtil.read(this, "token", "");
        // Examples: token "" gives false, token "0" gives false, any other non-empty token gives
        // true.
        boolean session = !TextUtils.isEmpty(token) && !"0".equals(token);
        if (session && !TextUtils.isEmpty(pattern)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_phone", SharedPrefenceUtil.read(this, "phone", ""));
            startNewActivity(PatternLockLoginActivity.class, bundle);
        } else if (session) {
            startNewActivity(MainActivity.class);
        } else {
            startNewActivity(LoginActivity.class);
        }
    }

    /**
     * 引导页适配器：每页一张图和一行文字
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is the page view itself, as returned by
            // instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, container, false);
            ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(GUIDE_IMAGES[position]);
            ((TextView) view.findViewById(R.id.tv_guide)).setText(GUIDE_TEXTS[position]);
            // The adapter must attach the page itself; destroyItem detaches the same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
