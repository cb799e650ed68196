/*
 * Unlocks the app with a stored drawn pattern or, when enabled, a fingerprint, and opens
 * MainActivity on success. The pattern listener compares the drawn pattern with the stored string
 * and counts misses in shared preferences. Five misses disable input, persist a lock-until
 * timestamp and start a TimeCount countdown that re-enables input. initView restores the remaining
 * attempts and any unexpired lock from preferences, so reopening the screen keeps the limit in
 * force. The password-login button wipes the pattern and fingerprint settings and the session
 * before handing over to MainActivity with a login flag.
 */
package com.albevia.learningteaching.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.orhanobut.logger.Logger;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.LoginSucceedEvent;
import com.albevia.learningteaching.http.providers.ProviderFactory;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.dialog.FingerprintIdentifyDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatternLockLoginActivity extends BaseActivity {


    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.patter_lock_view)
    PatternLockView mPatterLockView;

    private FingerprintIdentify mFingerprintIdentify;
    private FingerprintIdentifyDialog mFingerprintIdentifyDialog;
    private TimeCount mTimeCount;

    /**
     * Attempt budget shared by both methods. Pattern misses count down from it, every success
     * writes it back to preferences, and it is also the number of fingerprint tries passed to
     * startIdentify.
     */
    private static final int MAX_AVAILABLE_TIMES = 5;
    /**
     * In-memory count of pattern attempts left. It is mirrored to "key_pattern_lock_left_times"
     * after each change, and initView overwrites it from that key.
     */
    private int mTotalCount = MAX_AVAILABLE_TIMES;

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Patterns of fewer than 4 dots are rejected without using up an attempt. The drawing
            // is cleared a second later so the user still sees what was drawn.
            if(pattern.size() < 4){
                ToastUtil.showToast(getString(R.string.at_least_4_dot));
                mPatterLockView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPatterLockView.clearPattern();
                        }
                    }, 1000);
                return;
            }
            mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            // The stored value is compared by string equality with the
            // PatternLockUtils.patternToString form of the drawn dots.
            String pwd = SharedPrefenceUtil.read(mActivity, "key_pattern_lock_password","");
            if(pwd.equals(PatternLockUtils.patternToString(mPatterLockView,pattern))){
                // A correct pattern restores the persisted counter to 5, so the next unlock starts
                // with all attempts.
                SharedPrefenceUtil.write(mActivity, "key_pattern_lock_left_times", String.valueOf(MAX_AVAILABLE_TIMES));
                ToastUtil.showToast(getString(R.string.login_succeed));
                startNewActivity(MainActivity.class);
                finish();
            }else{
                // Example: starting from 5, the fifth wrong pattern brings the count to 0 and
                // triggers the lockout below. Every step is persisted, so reopening the activity
                // does not restore attempts.
                mTotalCount --;
                SharedPrefenceUtil.write(mActivity, "key_pattern_lock_left_times", String.valueOf(mTotalCount));
                mTvError.setVisibility(View.VISIBLE);
                mTvError.setText(getString(R.string.pattern_password_error_1) + mTotalCount + getString(R.string.pattern_password_error_2));
                mPatterLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);

                if(mTotalCount == 0){
                    mPatterLockView.setInputEnabled(false);
                    // The lock end is stored as absolute epoch milliseconds (now plus 30 s), so
                    // initView can work out the time left after the activity is recreated.
                    SharedPrefenceUtil.write(mActivity, "key_pattern_lock_until", String.valueOf(System.currentTimeMillis() + 30000));
                    // A 30 s countdown ticking each second; its ticks rewrite the error text and
                    // its finish re-enables input.
                    mTimeCount = new TimeCount(30000, 1000);
                    mTimeCount.start();
                }
            }
            // Runs for both match and mismatch, leaving the CORRECT or WRONG colouring visible for
            // one second before the dots are cleared.
            mPatterLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPatterLockView.clearPattern();
                }
            }, 1000);
        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        hideActionBar();
        setSwipeBackEnable(false);
        // If the "key_phone" extra is missing, getStringExtra returns null and the concatenation
        // shows "null".
        mTvPhone.setText(getString(R.string.welcome_back) + getIntent().getStringExtra("key_phone"));

        mTimeCount = new TimeCount(30000, 1000);

        mPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatterLockView.setDotAnimationDuration(150);
        mPatterLockView.setPathEndAnimationDuration(100);
        mPatterLockView.setInStealthMode(false);
        mPatterLockView.setTactileFeedbackEnabled(true);
        mPatterLockView.addPatternLockListener(mPatternLockViewListener);

        // Errors raised inside the fingerprint library are only logged.
        mFingerprintIdentify = new FingerprintIdentify(getApplicationContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                Logger.d(exception.getLocalizedMessage());
            }
        });

        mFingerprintIdentifyDialog = new FingerprintIdentifyDialog(this);
        // Cancelling and dismissing both stop the fingerprint scan, so the sensor is not left
        // listening after the dialog is gone.
        mFingerprintIdentifyDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFingerprintIdentify.cancelIdentify();
            }
        });
        mFingerprintIdentifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mFingerprintIdentify.cancelIdentify();
            }
        });

        // With no stored pattern, the "no pattern lock" message is shown and drawing is disabled,
        // leaving only fingerprint or password login.
        boolean isNull = TextUtils.isEmpty(SharedPrefenceUtil.read(mActivity, "key_pattern_lock_password", ""));
        mTvError.setVisibility(isNull ? View.VISIBLE : View.INVISIBLE);
        mTvError.setText(isNull ? getString(R.string.no_pattern_lock) : "");
        mPatterLockView.setInputEnabled(isNull ? false : true);

        // parseStored falls back to 5 when the key is missing or not a number.
        mTotalCount = (int) parseStored(SharedPrefenceUtil.read(mActivity, "key_pattern_lock_left_times", ""), MAX_AVAILABLE_TIMES);
        // Example: a lock stored as T+30000 and a reopen at T+12000 give lockRemaining 18000, so
        // an 18 s countdown starts instead of a fresh 30 s one.
        long lockRemaining = parseStored(SharedPrefenceUtil.read(mActivity, "key_pattern_lock_until", ""), 0) - System.currentTimeMillis();
        // A running lock is resumed only when a pattern exists; otherwise input stays disabled by
        // the branch above.
        if (!isNull && lockRemaining > 0) {
            mTvError.setVisibility(View.VISIBLE);
            mPatterLockView.setInputEnabled(false);
            mTimeCount = new TimeCount(lockRemaining, 1000);
            mTimeCount.start();
        } else if (mTotalCount <= 0) {
            mTotalCount = MAX_AVAILABLE_TIMES;
            SharedPrefenceUtil.write(mActivity, "key_pattern_lock_left_times", String.valueOf(mTotalCount));
        }

        // If fingerprint login is enabled, the prompt opens at once without waiting for a button
        // press.
        boolean isOpenFingerPrint = SharedPrefenceUtil.read(mActivity, "key_finger_print_password",false);
        if(isOpenFingerPrint){
            mFingerprintIdentifyDialog.show();
            openFingerPrint();
        }
    }

    @OnClick({R.id.tv_fingerprintidentify_login, R.id.tv_password_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fingerprintidentify_login:
                boolean isOpenFingerPrint = SharedPrefenceUtil.read(mActivity, "key_finger_print_password",false);
                if(isOpenFingerPrint){
                    mFingerprintIdentifyDialog.show();
                    openFingerPrint();
                }else{
                    ToastUtil.showToast(getString(R.string.no_fingerprint_identify));
                }
                break;
            case R.id.tv_password_login:
                // Password login gives up quick unlock. It invalidates the session, opens
                // MainActivity with "key_is_open_login" true, and wipes the fingerprint flag, the
                // pattern, the counter and the lock timestamp.
                ProviderFactory.getSessionProvider().deprecateSession(this);
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_open_login", true);
                startNewActivity(MainActivity.class,bundle);
                SharedPrefenceUtil.write(this, "key_finger_print_password",false);
                SharedPrefenceUtil.write(this, "key_pattern_lock_password","");
                SharedPrefenceUtil.remove(this, "key_pattern_lock_left_times");
                SharedPrefenceUtil.remove(this, "key_pattern_lock_until");
                finish();
                break;
        }
    }

    private void openFingerPrint() {
        // The library is given 5 tries. onNotMatch reports how many remain, and onFailed runs once
        // they are used up or the device is locked.
        mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                // A fingerprint success also resets the pattern counter, just as a correct pattern
                // does.
                SharedPrefenceUtil.write(mActivity, "key_pattern_lock_left_times", String.valueOf(MAX_AVAILABLE_TIMES));
                ToastUtil.showToast(getString(R.string.login_succeed));
                mFingerprintIdentifyDialog.dismiss();
                startNewActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                ToastUtil.showToast(getString(R.string.fingerprint_password_error_1) + availableTimes + getString(R.string.fingerprint_password_error_2));
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                ToastUtil.showToast(getString(R.string.error_upper_limit));
                mFingerprintIdentifyDialog.dismiss();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                mFingerprintIdentifyDialog.dismiss();
                ToastUtil.showToast(getString(R.string.error_upper_limit));
            }
        });
    }

    /**
     * Closes this screen when a LoginSucceedEvent is posted; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceedEvent(LoginSucceedEvent event) {
        finish();
    }

    /**
     * Returns defaultValue for any string that Long.parseLong rejects.
     */
    private static long parseStored(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Lockout countdown that shows the seconds left in mTvError and ends the lockout when it runs
     * out.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 17999 ms left shows as 17.
            mTvError.setText(getString(R.string.pattern_upper_limit_1) + millisUntilFinished / 1000 + getString(R.string.pattern_upper_limit_2));
        }

        @Override
        public void onFinish() {
            mTvError.setVisibility(View.INVISIBLE);
            mPatterLockView.setInputEnabled(true);
            mTotalCount = MAX_AVAILABLE_TIMES;
            SharedPrefenceUtil.write(mActivity, "key_pattern_lock_left_times", String.valueOf(mTotalCount));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops fingerprint listening and any running countdown, so their callbacks do not touch
        // the views of a destroyed activity.
        mFingerprintIdentify.cancelIdentify();
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
