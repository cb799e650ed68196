/*
 * Settings screen that shows the stored phone and name and keeps three switches in step with
 * stored preferences. onResume sets each switch from its preference. A tap then hands off to
 * SetPatternLockActivity, runs fingerprint identification, or stores the push state and tells
 * PushAgent. The fingerprint flag is written true only from onSucceed, and the dialog's dismiss
 * listener resets the switch from the flag, so once the dialog closes the switch is on only if a
 * match was stored. The row click handler opens the password and about screens or logs out.
 */
package com.albevia.learningteaching.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.view.dialog.FingerprintIdentifyDialog;

/**
 * 设置：手势密码、指纹登录、消息推送开关，修改登录密码，关于我们，退出登录。
 * Started from MyFragment with the String extras "phone" and "emial".
 */
public class SetActivity extends BaseActivity {

    /**
     * Preference key of the fingerprint-login switch, read by PatternLockLoginActivity.
     */
    public static final String KEY_FINGER_PRINT_PASSWORD = "key_finger_print_password";
    /**
     * Preference key of the push switch; push is on until the user turns it off.
     */
    public static final String KEY_PUSH_IS_OPEN = "key_push_is_open";

    /**
     * Number of tries handed to startIdentify; onNotMatch is told how many remain.
     */
    private static final int MAX_AVAILABLE_TIMES = 5;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.switch_set_gesture_password)
    Switch mSwitchSetGesturePassword;
    @BindView(R.id.switch_set_fingerprint_password)
    Switch mSwitchSetFingerprintPassword;
    @BindView(R.id.switch_push)
    Switch mSwitchPush;
    @BindView(R.id.rl_my_bank_card)
    RelativeLayout rlMyBankCard;
    @BindView(R.id.image_three)
    ImageView imageThree;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.image_four)
    ImageView imageFour;
    @BindView(R.id.tv_bank_name_info)
    TextView tvBankNameInfo;
    @BindView(R.id.rl_my_id_card)
    RelativeLayout rlMyIdCard;
    @BindView(R.id.text_passpord)
    TextView textPasspord;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;

    /**
     * Created once in initView and used by openFingerPrint, both dialog listeners and onDestroy.
     */
    private FingerprintIdentify mFingerprintIdentify;
    private FingerprintIdentifyDialog mFingerprintIdentifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // ButterKnife.bind must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The base title bar, with its back arrow, carries the title of this screen.
        showActionBar();
        setTitle(getString(R.string.set_title));
        String phone = getIntent().getStringExtra("phone");
        // A missing or empty "phone" extra falls back to the stored phone.
        if (TextUtils.isEmpty(phone)) {
            phone = SharedPrefenceUtil.read(mActivity, "phone", "");
        }
        mTvPhone.setText(phone);
        mTvName.setText(SharedPrefenceUtil.read(mActivity, "name", ""));

        // Click listeners, not checked-change listeners, so setting the state in code starts
        // nothing. By the time onClick runs the switch already shows the new state.
        mSwitchSetGesturePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On: draw a new pattern twice. Off: draw the stored one, which removes it.
                Bundle bundle = new Bundle();
                bundle.putBoolean(SetPatternLockActivity.KEY_PATTERN_LOCK_IS_OPEN, mSwitchSetGesturePassword.isChecked());
                startNewActivity(SetPatternLockActivity.class, bundle);
            }
        });
        mSwitchSetFingerprintPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwitchSetFingerprintPassword.isChecked()) {
                    openFingerPrint();
                } else {
                    // Turning off needs no finger check; only the stored flag is cleared.
                    SharedPrefenceUtil.write(mActivity, KEY_FINGER_PRINT_PASSWORD, false);
                }
            }
        });
        mSwitchPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPush(mSwitchPush.isChecked());
            }
        });

        mFingerprintIdentify = new FingerprintIdentify(getApplicationContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                // Library errors are only logged; the screen does not react to them.
                Logger.d(exception.getLocalizedMessage());
            }
        });
        mFingerprintIdentifyDialog = new FingerprintIdentifyDialog(this);
        mFingerprintIdentifyDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFingerprintIdentify.cancelIdentify();
            }
        });
        // Runs on every close, also after onSucceed: there the flag was just written true, so the
        // switch stays on; after a cancel or the try limit the flag is still false and the switch
        // goes back off.
        mFingerprintIdentifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mFingerprintIdentify.cancelIdentify();
                // Cancelled or failed: the switch follows what is stored.
                mSwitchSetFingerprintPassword.setChecked(SharedPrefenceUtil.read(mActivity, KEY_FINGER_PRINT_PASSWORD, false));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SetPatternLockActivity may have stored, removed or left the pattern as it was.
        mSwitchSetGesturePassword.setChecked(!TextUtils.isEmpty(SharedPrefenceUtil.read(mActivity, SetPatternLockActivity.KEY_PATTERN_LOCK_PASSWORD, "")));
        // With nothing stored, fingerprint login shows as off.
        mSwitchSetFingerprintPassword.setChecked(SharedPrefenceUtil.read(mActivity, KEY_FINGER_PRINT_PASSWORD, false));
        mSwitchPush.setChecked(SharedPrefenceUtil.read(mActivity, KEY_PUSH_IS_OPEN, true));
    }

    /**
     * Fingerprint login is stored as on only after a finger has matched once.
     */
    private void openFingerPrint() {
        // Without usable fingerprint hardware the switch is turned back off at once; nothing is
        // written, so the stored flag keeps its old value.
        if (!mFingerprintIdentify.isFingerprintEnable()) {
            ToastUtil.showToast(getString(R.string.no_fingerprint_device));
            mSwitchSetFingerprintPassword.setChecked(false);
            return;
        }
        // The dialog is shown first so its cancel button can stop the identification started next.
        mFingerprintIdentifyDialog.show();
        mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                SharedPrefenceUtil.write(mActivity, KEY_FINGER_PRINT_PASSWORD, true);
                ToastUtil.showToast(getString(R.string.set_succeed));
                mFingerprintIdentifyDialog.dismiss();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                // The toast reads the first string, then the remaining count, then the second
                // string.
                ToastUtil.showToast(getString(R.string.fingerprint_password_error_1) + availableTimes + getString(R.string.fingerprint_password_error_2));
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                // Both failure paths only close the dialog; the dismiss listener then turns the
                // switch off because nothing was stored.
                ToastUtil.showToast(getString(R.string.error_upper_limit));
                mFingerprintIdentifyDialog.dismiss();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                ToastUtil.showToast(getString(R.string.error_upper_limit));
                mFingerprintIdentifyDialog.dismiss();
            }
        });
    }

    private void setPush(final boolean open) {
        // The preference is written before PushAgent answers and stays written even if onFailure
        // runs; both callbacks only log.
        SharedPrefenceUtil.write(mActivity, KEY_PUSH_IS_OPEN, open);
        IUmengCallback callback = new IUmengCallback() {
            @Override
            public void onSuccess() {
                Logger.d("push " + (open ? "enabled" : "disabled"));
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.d("push switch failed: " + s + " " + s1);
            }
        };
        if (open) {
            PushAgent.getInstance(this).enable(callback);
        } else {
            PushAgent.getInstance(this).disable(callback);
        }
    }

    @OnClick({R.id.rl_my_bank_card, R.id.tv_exit_login, R.id.rl_update_login_password, R.id.rl_update_trade_password, R.id.rl_feedback, R.id.rl_about})
    public void onViewClicked(View view) {
        // Only the login-password, about and logout rows do anything; the others fall through to
        // the empty break.
        switch (view.getId()) {
            case R.id.rl_update_login_password:
                startNewActivity(UpdatePasswordActivity.class);
                break;
            case R.id.rl_about:
                startNewActivity(AboutActivity.class);
                break;
            case R.id.tv_exit_login:
                // As the My tab does it: MyFragment hears the event, opens the login screen and
                // closes the main screen, and the token "0" marks the user as logged out.
                EventBusUtil.post(new LogoutSucceedEvent());
                SharedPrefenceUtil.write(mActivity, "token", "0");
                finish();
                break;
            // No screen in the app serves these rows.
            case R.id.rl_my_bank_card:
            case R.id.rl_update_trade_password:
            case R.id.rl_feedback:
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any identification still running when the screen goes away, for example if it
        // closes while the dialog is up.
        mFingerprintIdentify.cancelIdentify();
    }
}
