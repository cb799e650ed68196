/*
 * Hosts the app's bottom-tab screen: a ViewPager whose pages come from the inner FragmentAdapter,
 * with a tab strip bound to it that takes titles and normal and selected icons from that same
 * adapter. The stored "roleid" value decides the layout: when it reads "1" there are four pages
 * (HomeFragment, DiscoverFragment, InvestFragment, MyFragment), otherwise two (InvestFragment,
 * MyFragment). A static instance reference and the public page-switching methods let other code
 * move the pager back to its first page, as does an EventBus password-update event. Back presses
 * go through a two-second double-press check before the activity finishes and the process exits.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.UpdatePasswordSucceedEvent;
import com.albevia.learningteaching.fragment.DiscoverFragment;
import com.albevia.learningteaching.fragment.HomeFragment;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.utils.StatisticalUtil;
import com.albevia.learningteaching.utils.StatusBarUtil;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CustomAdapt so the screen-adaptation library reads its settings for this screen from
 * getSizeInDp and isBaseOnWidth below.
 */
public class MainActivity extends AppCompatActivity implements CustomAdapt {

    @BindView(R.id.vp_main)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mAdvancedPagerSlidingTabStrip;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always toasts.
     */
    private long mExitTime = 0;
    private InvestFragment mInvestFragment;
    private HomeFragment mHomeFragment;
    private DiscoverFragment mDiscoverFragment;
    private MyFragment mMyFragment;
    /**
     * Set to this activity in initView and cleared in onDestroy, so other code can reach
     * setCurrentItem or upMsg; it is null before the first initView and after the activity it
     * points to is destroyed.
     */
    public static MainActivity instance;
    /**
     * 底部导航栏显示的个数
     */
    private static final int VIEW_SIZE = 4;
    /**
     * Page count when the stored role is anything other than "1"; VIEW_SIZE is the count for role
     * "1".
     */
    private static final int VIEW_SIZE_FLAG = 2;
    /**
     * Page indexes shared by the adapter switches and the page-switching methods; VIEW_THIRD and
     * VIEW_FOUR exist as pages only in the four-page layout.
     */
    public static final int VIEW_FIRST = 0;
    public static final int VIEW_SECOND = 1;
    public static final int VIEW_THIRD = 2;
    public static final int VIEW_FOUR = 3;
    /**
     * Intent extra key; when its boolean is true, initView opens LoginActivity on top of this
     * screen.
     */
    public static final String KEY_IS_OPEN_LOGIN = "key_is_open_login";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to happen before initView, which uses mViewPager and the tab strip.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // This registration is what lets onUpdatePasswordSucceedEvent receive events; onDestroy
        // undoes it.
        EventBusUtil.registerEvent(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        instance = this;
        // getExtras returns null when the launching intent carried no extras, so this guards the
        // getBoolean call; a missing key reads as false.
        if (getIntent().getExtras() != null) {
            boolean isOpenLogin = getIntent().getExtras().getBoolean(KEY_IS_OPEN_LOGIN, false);
            if (isOpenLogin) {
                startActivity(new Intent(MainApplication.getInstance(), LoginActivity.class));
            }
        }
        String read = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
        if (read.equals("1")) {
            mViewPager.setOffscreenPageLimit(0);
        } else {
            mViewPager.setOffscreenPageLimit(0);
        }
        // The tab strip is attached only after the adapter is set on the pager, so it can take the
        // page count, titles and icons from the adapter through the pager.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter.notifyDataSetChanged();
        mAdvancedPagerSlidingTabStrip.setViewPager(mViewPager);
        mAdvancedPagerSlidingTabStrip.setOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(VIEW_FIRST);
    }

	
    /**
     * Runs on the main thread because it touches the pager; after a password change the pager
     * returns to page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePasswordSucceedEvent(UpdatePasswordSucceedEvent updatePasswordSucceedEvent){
        mViewPager.setCurrentItem(VIEW_FIRST);
    }

    /**
     * Public entry point, reached through instance, for moving the pager to a page index; valid
     * indexes run from 0 to getCount() minus one.
     */
    public void setCurrentItem(int num){
        mViewPager.setCurrentItem(num);
    }
	
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
	
    /**
     * 底部导航栏适配器
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter implements  AdvancedPagerSlidingTabStrip.IconTabProvider {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Returns the fragment for a position, creating it on first request and keeping it in a
         * field, so later calls for that position get the same instance. Every adapter method
         * repeats the role check and must map positions the same way: with role "1", position 2 is
         * the invest page; otherwise position 0 is. Positions outside the range return null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            String read = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
            if (read.equals("1")) {
                if (position >= VIEW_FIRST && position < VIEW_SIZE) {
                    switch (position) {
                        case VIEW_FIRST:
                            if (null == mHomeFragment) {
                                mHomeFragment = HomeFragment.instance();
                            }
                            fragment = mHomeFragment;
                            break;
                        case VIEW_SECOND:
                            if (null == mDiscoverFragment) {
                                mDiscoverFragment = DiscoverFragment.instance();
                            }
                            fragment = mDiscoverFragment;
                            break;
                        case VIEW_THIRD:
                            if (null == mInvestFragment) {
                                mInvestFragment = InvestFragment.instance();
                            }
                            fragment = mInvestFragment;
                            break;
                        case VIEW_FOUR:
                            if (null == mMyFragment) {
                                mMyFragment = MyFragment.instance();
                            }
                            fragment = mMyFragment;
                            break;
                        default:
                            fragment = null;
                            break;
                    }
                }
            } else {
                // Example: any role other than "1", position 1 → range check 0 ≤ 1 < 2 passes →
                // case VIEW_SECOND → MyFragment.
                if (position >= VIEW_FIRST && position < VIEW_SIZE_FLAG) {
                    switch (position) {
                        case VIEW_FIRST:
                            if (null == mInvestFragment) {
                                mInvestFragment = InvestFragment.instance();
                            }
                            fragment = mInvestFragment;
                            break;
                        case VIEW_SECOND:
                            if (null == mMyFragment) {
                                mMyFragment = MyFragment.instance();
                            }
                            fragment = mMyFragment;
                            break;
                        default:
                            fragment = null;
                            break;
                    }
                }
            }
            return fragment;
        }

        /**
         * Four pages for role "1", two for any other stored value; getItem, getPageTitle and both
         * icon methods map only indexes below this count.
         */
        @Override
        public int getCount() {
            int size = VIEW_SIZE;
            String read = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
            if (read.equals("1")) {
                size = VIEW_SIZE;
            } else {
                size = VIEW_SIZE_FLAG;
            }
            return size;
        }

        /**
         * Titles come from string resources in the same order as getItem; a position out of range
         * yields null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            String read = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
            if (read.equals("1")) {
                if (position >= VIEW_FIRST && position < VIEW_SIZE) {
                    switch (position) {
                        case VIEW_FIRST:
                            title = getString(R.string.home);
                            break;
                        case VIEW_SECOND:
                            title = getString(R.string.discover);
                            break;
                        case VIEW_THIRD:
                            title = getString(R.string.invest);
                            break;
                        case VIEW_FOUR:
                            title = getString(R.string.my);
                            break;
                        default:
                            title = null;
                            break;
                    }
                }
            } else {
                if (position >= VIEW_FIRST && position < VIEW_SIZE_FLAG) {
                    switch (position) {
                        case VIEW_FIRST:
                            title = getString(R.string.invest);
                            break;
                        case VIEW_SECOND:
                            title = getString(R.string.my);
                            break;
                        default:
                            title = null;
                            break;
                    }
                }
            }
            return title;
        }

        /**
         * Icon for a tab that is not selected; indexes follow getItem's order, and an out-of-range
         * page yields 0 rather than a resource id.
         */
        @Override
        public Integer getPageIcon(int page) {
            Integer drawableId = 0;
            String read = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
            if (read.equals("1")) {
                if (page >= VIEW_FIRST && page < VIEW_SIZE) {
                    switch (page) {
                        case VIEW_FIRST:
                            drawableId = R.mipmap.shouye2;
                            break;
                        case VIEW_SECOND:
                            drawableId = R.mipmap.shixunhui;
                            break;
                        case VIEW_THIRD:
                            drawableId = R.mipmap.shangchenghui;
                            break;
                        case VIEW_FOUR:
                            drawableId = R.mipmap.wode;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                if (page >= VIEW_FIRST && page < VIEW_SIZE_FLAG) {
                    switch (page) {
                        case VIEW_FIRST:
                            drawableId = R.mipmap.shangchenghui;
                            break;
                        case VIEW_SECOND:
                            drawableId = R.mipmap.wode;
                            break;
                        default:
                            break;
                    }
                }
            }
            return drawableId;
        }

        /**
         * Same mapping as getPageIcon but with the icon shown while the tab is selected, so each
         * page has its own pair of icons.
         */
        @Override
        public Integer getPageSelectIcon(int page) {
            Integer drawableId = 0;
            String read = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
            if (read.equals("1")) {
                if (page >= VIEW_FIRST && page < VIEW_SIZE) {
                    switch (page) {
                        case VIEW_FIRST:
                            drawableId = R.mipmap.shouye;
                            break;
                        case VIEW_SECOND:
                            drawableId = R.mipmap.shixunlv;
                            break;
                        case VIEW_THIRD:
                            drawableId = R.mipmap.shangchenglan;
                            break;
                        case VIEW_FOUR:
                            drawableId = R.mipmap.wode2;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                if (page >= VIEW_FIRST && page < VIEW_SIZE_FLAG) {
                    switch (page) {
                        case VIEW_FIRST:
                            drawableId = R.mipmap.shangchenglan;
                            break;
                        case VIEW_SECOND:
                            drawableId = R.mipmap.wode2;
                            break;
                        default:
                            break;
                    }
                }
            }
            return drawableId;
        }

        /**
         * No icon bounds are supplied for any tab.
         */
        @Override
        public Rect getPageIconBounds(int position) {
            return null;
        }
    }

    /**
     * The back key never reaches super.onKeyDown; exit() decides whether to warn or close. Every
     * other key takes the default path.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 双击退出应用
     */
    public void exit() {
        // Example: first press at 10,000 ms with mExitTime 0 → gap 10,000 > 2000 → toast and
        // record 10,000; a second press at 11,500 → gap 1,500 → close. A press more than two
        // seconds after the last toast just toasts again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(MainApplication.getInstance(), getString(R.string.click_exit), Toast
                    .LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // finish alone would leave the process running; System.exit(0) ends it right after.
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics helpers are told about resume here and about pause in onPause, so each
        // resume is matched by a pause.
        StatisticalUtil.onResume(MainApplication.getInstance());
        MobclickAgent.onResume(MainApplication.getInstance());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalUtil.onPause(MainApplication.getInstance());
        MobclickAgent.onPause(MainApplication.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Unregister before the activity goes away so the bus no longer delivers events to it.
        EventBusUtil.unregisterEvent(this);
        // Clear the static reference only if it still points to this activity, so a newer
        // MainActivity that has already set itself is not wiped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        finish();
    }
	
    /**
     * Same effect as the password event: jump back to the first page.
     */
    public void upMsg() {
        mViewPager.setCurrentItem(VIEW_FIRST);
    }

    /**
     * Settings read by the screen-adaptation library through CustomAdapt: a size of 0 here, and
     * isBaseOnWidth returning false so adaptation is not based on width.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
