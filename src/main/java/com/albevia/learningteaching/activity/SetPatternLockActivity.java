/*
 * Screen that records a new pattern lock or, in the other mode, checks and removes the stored one,
 * chosen by the boolean extra KEY_PATTERN_LOCK_IS_OPEN. initView sets the titles, makes the second
 * PatternLockView display-only and attaches the listener to the input view. In set mode the first
 * complete pattern is held in mFirstPassword and echoed on the display view; a matching second
 * entry is written to shared preferences and the screen closes. In check mode, a pattern equal to
 * the stored one is replaced in preferences by an empty string before closing.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;

import java.util.List;

public class SetPatternLockActivity extends BaseActivity {
    /**
     * Preference key under which the pattern string is saved; KEY_PATTERN_LOCK_IS_OPEN is the
     * intent extra key that picks the mode.
     */
    public static final String KEY_PATTERN_LOCK_PASSWORD = "key_pattern_lock_password";
    public static final String KEY_PATTERN_LOCK_IS_OPEN = "key_pattern_lock_is_open";
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_set_title)
    TextView mTvSetTitle;
    @BindView(R.id.patter_lock_view)
    PatternLockView mPatterLockView;
    @BindView(R.id.patter_lock_view_show)
    PatternLockView mPatterLockViewShow;
    /**
     * Set mode only: the first accepted entry, held until a second entry matches it; it stays set
     * after a mismatch, so the user retries only the confirmation.
     */
    private String mFirstPassword;
    private boolean mIsOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pattern_lock);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getBoolean defaults to false when the key is absent, which selects check mode.
        mIsOpen = getIntent().getExtras().getBoolean(KEY_PATTERN_LOCK_IS_OPEN);
        showActionBar();
        setTitle(mIsOpen ? getString(R.string.set_pattern_password) : getString(R.string.check_pattern_password));
        mTvSetTitle.setText(mIsOpen ? getString(R.string.set_pattern) : getString(R.string.check_pattern));
        // Display-only copy that echoes the first entry while the user repeats it.
        mPatterLockViewShow.setInputEnabled(false);
        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatterLockView.setDotAnimationDuration(150);
        mPatterLockView.setPathEndAnimationDuration(100);
        mPatterLockView.setInStealthMode(false);
        mPatterLockView.setTactileFeedbackEnabled(true);
        mPatterLockView.setInputEnabled(true);
        mPatterLockView.addPatternLockListener(mPatternLockViewListener);
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Patterns under four dots are rejected: a 3-dot entry shows a toast, is wiped after
            // 1000 ms and returns before any state changes.
            if (pattern.size() < 4) {
                ToastUtil.showToast(getString(R.string.at_least_4_dot));
                mPatterLockView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPatterLockView.clearPattern();
                    }
                }, 1000L);
                return;
            }
            mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            if (mIsOpen) {
                // An empty mFirstPassword means this is the first of the two entries.
                if (TextUtils.isEmpty(mFirstPassword)) {
                    mTvSetTitle.setText(getString(R.string.again_set_pattern));
                    mFirstPassword = PatternLockUtils.patternToString(mPatterLockView, pattern);
                    mPatterLockViewShow.setPattern(PatternLockView.PatternViewMode.CORRECT, pattern);
                } else {
                    String nowPassword = PatternLockUtils.patternToString(mPatterLockView, pattern);
                    // On a match finish() is called, but the delayed clear below is still posted.
                    if (mFirstPassword.equals(nowPassword)) {
                        SharedPrefenceUtil.write(mActivity, KEY_PATTERN_LOCK_PASSWORD, mFirstPassword);
                        ToastUtil.showToast(getString(R.string.set_succeed));
                        mPatterLockView.clearPattern();
                        finish();
                    } else {
                        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        ToastUtil.showToast(getString(R.string.pattern_error));
                    }
                }
            } else {
                String nowPassword = PatternLockUtils.patternToString(mPatterLockView, pattern);
                // Reads the saved pattern string, with an empty string as the default when nothing
                // is stored.
                String oldPassword = SharedPrefenceUtil.read(mActivity, KEY_PATTERN_LOCK_PASSWORD, "");
                if (oldPassword.equals(nowPassword)) {
                    SharedPrefenceUtil.write(mActivity, KEY_PATTERN_LOCK_PASSWORD, "");
                    ToastUtil.showToast(getString(R.string.set_succeed));
                    mPatterLockView.clearPattern();
                    finish();
                } else {
                    mPatterLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    ToastUtil.showToast(getString(R.string.pattern_error2));
                }
            }
            // Each entry of four or more dots is wiped from the input view one second later, so a
            // WRONG mode set above stays visible for that second.
            mPatterLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPatterLockView.clearPattern();
                }
            }, 1000L);
        }

        @Override
        public void onCleared() {
        }
    };
}
