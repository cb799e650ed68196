/*
 * Base screen for the app's activities. onCreate installs a shared layout with a status-bar
 * spacer, a title bar and a content frame, and each setContentView override adds the subclass's
 * view into that frame instead of replacing the window content. The same frame hosts load-failed
 * and no-data overlays, which are inflated on first use and shown by a posted bring-to-front step.
 * A progress dialog fragment is added, updated or removed by its tag. Lifecycle hooks wire
 * swipe-to-finish, event bus registration, push start-up and optional page statistics, and a back
 * press goes first to a selected fragment, then to the fragment back stack, then to the default.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.NullEvent;
import com.albevia.learningteaching.fragment.ProgressDialogFragment;
import com.albevia.learningteaching.utils.BackHandledFragment;
import com.albevia.learningteaching.utils.BackHandledInterface;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.utils.StatisticalUtil;
import com.albevia.learningteaching.utils.StatusBarCompat;
import com.albevia.learningteaching.utils.StatusBarUtil;
import com.albevia.learningteaching.view.swipeLayout.SwipeBackActivityBase;
import com.albevia.learningteaching.view.swipeLayout.SwipeBackActivityHelper;
import com.albevia.learningteaching.view.swipeLayout.SwipeBackLayout;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must call super.onCreate before their own setContentView, because the content frame
 * every override writes into is looked up there.
 */
public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase,
        CustomAdapt, View.OnClickListener, BackHandledInterface {
    /**
     * 标题栏
     */
    protected BaseTitle mBaseTitle;
    /**
     * Resolved at runtime, so each subclass gets its own simple class name rather than
     * BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    private SwipeBackActivityHelper mSwipeHelper;
    /**
     * Set to this in onCreate and null before that.
     */
    protected BaseActivity mActivity;
    /** 请求加载失败页面 */
    private View mLoadFailedView;
    /** 请求加载空数据页面 */
    private View mNoDataView;
    /** 布局容器 */
    private FrameLayout mContentView;
    /** 是否进行页面统计 */
    private boolean mIsStatistical = true;

    // Fragment返回
    private BackHandledFragment mBackHandedFragment;


    protected void startNewActivity(Class<?> newActivity){
        startNewActivity(newActivity, null);
    }

    /**
     * Builds an explicit intent to the given class; a null bundle adds no extras.
     */
    protected void startNewActivity(Class<?> newActivity, Bundle data){
        Intent intent = new Intent();
        intent.setClass(this,newActivity);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 禁止横屏
        // super.setContentView installs the base layout directly, because this class's own
        // overrides add into mContentView, which is still null at this point.
        super.setContentView(R.layout.base_layout);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Needs the base layout in place, since it sizes a view found in it.
        initStatusBar();
        // Created here and completed in onPostCreate; getSwipeBackLayout and the swipe methods
        // depend on it existing.
        mSwipeHelper = new SwipeBackActivityHelper(this);
        mSwipeHelper.onActivityCreate();
        mActivity = this;

        // Paired with the unregister in onDestroy, so each instance registers once for its
        // lifetime.
        EventBusUtil.registerEvent(this);
        PushAgent.getInstance(this).onAppStart();

        // Both methods search only the base layout, because subclass content is added after
        // super.onCreate returns; initTitleView is protected so subclasses can restyle the title.
        initView();
        initTitleView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeHelper.onPostCreate();
    }

    private void initView() {
        mContentView = findViewById(R.id.base_content_fl);
        // The left icon and right text route through mBaseClickListener; the right text also
        // triggers onReload.
        findViewById(R.id.base_left_iv).setOnClickListener(mBaseClickListener);
        findViewById(R.id.base_right_tv).setOnClickListener(mBaseClickListener);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so layout params declared on the root tag are not applied; the
        // View overload then adds it at full size.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at index 0, so overlays appended later, such as the load-failed and no-data
        // views, stay above it in drawing order.
        mContentView.addView(view, 0, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Once the frame holds three or more children, the bottom one is removed before inserting.
        // For example, with content plus both overlays present, the view at index 0 is dropped.
        // The single-argument overloads do not apply this limit.
        int COUNT_VIEW = 3;
        if (mContentView.getChildCount() >= COUNT_VIEW) {
            mContentView.removeViewAt(0);
        }
        mContentView.addView(view, 0, params);
    }

    public TextView getTitleView() {
        return (TextView) findViewById(R.id.base_title_tv);
    }

    /**
     * 标题栏按钮及重新加载按钮点击监听（右侧文本点击后同样会重新加载）
     */
    private View.OnClickListener mBaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.base_left_iv) {
                onLeftImageViewClick();
            } else if (vId == R.id.reload) {
                onReload();
            } else if (vId == R.id.base_right_tv) {
                // The right text runs its own handler and then also retries, the same as the
                // reload button.
                onRightTextViewClick();
                onReload();
            }
        }
    };

    /**
     * 显示标题栏
     */
    public void showActionBar() {
        findViewById(R.id.head_rl).setVisibility(View.VISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题栏
     */
    public void hideActionBar() {
        findViewById(R.id.head_rl).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
    }

    /**
     * 设置标题栏背景色
     *
     * @param color color值
     */
    public void setActionBarBackground(@ColorInt int color) {
        findViewById(R.id.head_rl).setBackgroundColor(color);
    }

    public void hideLeftImageView() {
        ((ImageView) findViewById(R.id.base_left_iv)).setVisibility(View.GONE);
    }

    public ImageView showLeftImageView(int resId) {
        ImageView imageView = (ImageView) findViewById(R.id.base_left_iv);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        return imageView;
    }

    public void setTitle(String str) {
        TextView textView = (TextView) findViewById(R.id.base_title_tv);
        textView.setText(str);
    }

    /**
     * 设置标题栏颜色
     *
     * @param color color值
     */
    public void setTitleTextColor(@ColorInt int color) {
        TextView textView = (TextView) findViewById(R.id.base_title_tv);
        textView.setTextColor(color);
    }

    @Override
    public void setTitle(int resId) {
        // An empty resource string leaves the current title unchanged, whereas the String overload
        // sets whatever it is given, empty or not.
        String title = getString(resId);
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) findViewById(R.id.base_title_tv);
            textView.setText(title);
        }
    }

    /**
     * 初始化加载失败视图
     */
    protected void initLoadFailedView(FrameLayout frameLayout) {
        // Inflated without a parent and appended to the given frame, so it sits above content
        // inserted at index 0; its reload button shares mBaseClickListener.
        mLoadFailedView = LayoutInflater.from(this).inflate(R.layout.base_load_failed, null);
        mLoadFailedView.findViewById(R.id.reload).setOnClickListener(mBaseClickListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(mLoadFailedView, params);
    }

    /**
     * 显示加载失败视图
     */
    protected void visibleLoadFailedView() {
        // The Handler binds to the calling thread's looper, so the call needs a looper thread,
        // normally the main thread, and the change runs on a later loop pass. bringToFront lifts
        // the overlay above siblings added after it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadFailedView != null) {
                    mLoadFailedView.bringToFront();
                    mLoadFailedView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示加载失败视图
     */
    public void showLoadFailedView() {
        // The value -1 means no inner container, so the overlay goes into the whole content frame.
        showLoadFailedView(-1);
    }

    public void showLoadFailedView(int id) {
        // Only the first call picks a parent; later calls reuse the existing overlay whatever id
        // they pass. The id must name a FrameLayout inside the content frame or the cast fails,
        // and an id that is not found falls back to mContentView.
        if (mLoadFailedView == null) {
            FrameLayout parent = null;
            if (id != -1) {
                parent = (FrameLayout) mContentView.findViewById(id);
            }
            initLoadFailedView(parent == null ? mContentView : parent);
        }
        visibleLoadFailedView();
    }

    /**
     * 隐藏加载失败视图
     */
    public void dismissLoadFailedView() {
        // Does nothing before the overlay has been inflated.
        if (mLoadFailedView != null)
            mLoadFailedView.setVisibility(View.GONE);
    }

    /**
     * 重新加载(重载此方法需要先调用super的方法隐藏加载失败视图)
     */
    public void onReload() {
        dismissLoadFailedView();
    }

    /**
     * 初始化加载无数据视图
     */
    protected void initNodataView(FrameLayout frameLayout) {
        // Unlike the load-failed view, this overlay gets no click listener.
        mNoDataView = LayoutInflater.from(this).inflate(R.layout.base_no_data, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(mNoDataView, params);
    }

    /**
     * 显示无数据视图
     */
    protected void visibleNodataView() {
        // Same posted bring-to-front step as visibleLoadFailedView, with the same looper
        // requirement.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mNoDataView != null) {
                    mNoDataView.bringToFront();
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void showNodataView() {
        showNodataView(-1);
    }

    public void showNodataView(String msg) {
        // The overlay is inflated synchronously when missing, so mNoDataView is non-null for the
        // text lookup below, even though visibility is applied later by the posted task. A null or
        // empty msg keeps the layout's default text.
        showNodataView(-1);
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_content);
            textView.setText(msg);
        }
    }

    public void showNodataView(int id) {
        // Same rules as showLoadFailedView: the parent is chosen only on first inflation and must
        // be a FrameLayout.
        if (mNoDataView == null) {
            FrameLayout parent = null;
            if (id != -1) {
                parent = (FrameLayout) mContentView.findViewById(id);
            }
            initNodataView(parent == null ? mContentView : parent);
        }
        visibleNodataView();
    }

    public void dismissNodataView() {
        if (mNoDataView != null)
            mNoDataView.setVisibility(View.GONE);
    }

    /**
     * 返回上一个页面
     */
    protected void onLeftImageViewClick() {
        finish();
    }

    /**
     * 标题栏右侧文本点击事件
     */
    protected void onRightTextViewClick() {

    }

    /**
     * 显示dialog
     *
     * @param resid 文本资源id
     */
    protected void showProgressDialog(int resid) {
        showProgressDialog(getString(resid));
    }

    /**
     * 显示dialog
     *
     * @param msg String
     */
    protected void showProgressDialog(String msg) {
        ProgressDialogFragment dialog = null;
        // The fixed tag "dialog" is how show and dismiss find the same fragment, so any fragment
        // under that tag must be a ProgressDialogFragment for the cast to hold.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment == null) {
            dialog = null;
        } else {
            dialog = (ProgressDialogFragment) fragment;
        }

        if (dialog == null) {
            dialog = ProgressDialogFragment.newInstance(msg);
            // Not cancelable by the user, so it stays until dismissProgressDialog removes it.
            dialog.setCancelable(false);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.add(dialog, "dialog");
            // commitAllowingStateLoss does not throw after onSaveInstanceState; an add committed
            // then may be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        } else {
            // A dialog already present under the tag is reused and only its message changes.
            dialog.setMessage(msg);
        }

    }

    /**
     * 消除dialog
     */
    protected void dismissProgressDialog() {
        // Does nothing when no fragment carries the tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            DialogFragment dialog = (DialogFragment) fragment;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(dialog)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示右侧事件
     *
     * @param title String 标题
     * @return TextView 文本类
     */
    public TextView showRightTextView(String title) {
        // Returned so callers can adjust it further; a click on it still runs onRightTextViewClick
        // and then onReload.
        TextView textView = (TextView) findViewById(R.id.base_right_tv);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * 取消右侧事件
     */
    public void hideRightTextView() {
        TextView textView = (TextView) findViewById(R.id.base_right_tv);
        textView.setVisibility(View.GONE);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate has created the helper.
        return mSwipeHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    private void initStatusBar() {
        View statusView = findViewById(R.id.view_status_bar);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Gives the placeholder view the status-bar height reported by StatusBarCompat, so the
        // title bar starts below the status bar.
        layoutParams.height = StatusBarCompat.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);
    }

    public void setIsStatistical(boolean statistical) {
        // Takes effect at the next onResume or onPause, so call it in onCreate to keep a screen
        // out of the statistics entirely.
        mIsStatistical = statistical;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsStatistical)
            StatisticalUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsStatistical)
            StatisticalUtil.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NullEvent event) {

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, ending the registration made in onCreate.
        EventBusUtil.unregisterEvent(this);
        super.onDestroy();
    }

    /**
     * 设置标题的子类，基本的样式已经设置，子类有特殊要求时可以重写
     */
    protected void initTitleView() {
        mBaseTitle = (BaseTitle) findViewById(R.id.base_title);
        if (mBaseTitle != null) {
            mBaseTitle.setTitleColor(R.color.color_333333);
            mBaseTitle.setBgColor(R.color.white);
            mBaseTitle.setTitle(R.string.app_name);
            mBaseTitle.setLeftIcon(R.drawable.ic_back_black);
            // Both sides report to onClick below, which acts only on tv_left.
            mBaseTitle.setLeftOnClickListener(this);
            mBaseTitle.setRightOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Calls the overridden onBackPressed, so fragment and back-stack handling still
                // apply.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {


        if (isBackPressed())
            super.onBackPressed();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandedFragment) {
        // Replaces any earlier selection; passing null restores plain back behaviour.
        this.mBackHandedFragment = backHandedFragment;
    }

    protected boolean isBackPressed() {
        // Returns true only when no selected fragment consumes the press and the back stack is
        // empty, so the default back runs. Otherwise, one entry is popped and false is returned.
        // For example, with two entries the first two presses pop them and the third finishes.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                return true;
            } else {
                getSupportFragmentManager().popBackStack();

            }
        }

        return false;
    }

    @Override
    public float getSizeInDp() {
        // With 0 here and isBaseOnWidth false, AutoSize falls back to the global design height
        // from its configuration.
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
