/*
 * Screen that collects an SMS code and a new transaction password for a user passed in as a
 * serialized Res1004Bean. onCreate binds the views, blocks spaces in the password field, then
 * fills the title and the phone hint from that bean. The send-code button is driven by the
 * TimeCount countdown, and the next button checks the typed code against mStrAuthCode and then the
 * password rules. The screen closes itself when an UpdatePasswordSucceedEvent is delivered on the
 * main thread.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.UpdatePasswordSucceedEvent;
import com.albevia.learningteaching.http.bean.Res1004Bean;
import com.albevia.learningteaching.utils.RequestTextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短信验证
 */
public class TransactionPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.et_auth_code)
    EditText mAuthCode;
    @BindView(R.id.tv_send_auth_code)
    TextView mSendAuthCode;
    /**
     * Extras key under which callers put the Res1004Bean that initView reads.
     */
    public static final String KEY_USER_INFO = "key_user_info";
    private TimeCount mTimeCount;
    /**
     * Expected code that next() compares the typed code against.
     */
    private String mStrAuthCode;
    private Res1004Bean mRes1004Bean;
    @BindView(R.id.text_tarnsaction)
    TextView textTarnsaction;
    @BindView(R.id.et_tarnsaction)
    EditText etTarnsaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_password);
        ButterKnife.bind(this);
        // Runs after bind so etTarnsaction is already set; setFilters replaces any filters the
        // field had, such as a maxLength from the layout.
        setEditTextInhibitInputSpace(etTarnsaction);
        initView();
    }

    private void initView() {
        mRes1004Bean = (Res1004Bean) getIntent().getExtras().getSerializable(KEY_USER_INFO);
        // TextUtils.isEmpty is true for null or "", so a user without a trade password gets the
        // set title and one with a password gets the update title.
        if (TextUtils.isEmpty(mRes1004Bean.trade_password)){
            setTitle(getString(R.string.shezhi_password_jiaoyi));
        }else {
            setTitle(getString(R.string.update_password_jiaoyi));
        }

        // 60,000 ms in 1,000 ms steps; constructing the timer does not start it.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        if (mRes1004Bean != null) {
            // The masked phone goes in as a hint, not as text, so it shows only while the field is
            // empty.
            mEtPhone.setHint(mRes1004Bean.cellphone_mask);
        }

    }


    @OnClick(R.id.tv_send_auth_code)
    public void sendAuthCode() {
        if (mRes1004Bean == null) {
            return;
        }
    }


    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and re-enables the button that onTick disabled.
            mSendAuthCode.setText(getString(R.string.send_auth_code));
            mSendAuthCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mSendAuthCode.setEnabled(false);
            // Integer division drops the fraction: 59,400 ms left shows 59 followed by the
            // time_send text.
            mSendAuthCode.setText(millisUntilFinished / 1000 + getString(R.string.time_send));
        }

    }

    //下一步
    @OnClick(R.id.btn_next)
    public void next() {
        // Checks run in order and return at the first failure, so the password is only checked
        // once the code passes.
        if (!RequestTextUtils.authCodeLegal(mAuthCode.getText().toString(), mStrAuthCode)) {
            return;
        }
        if (!RequestTextUtils.passwordLegal(etTarnsaction.getText().toString())) {
            return;
        }

    }


    /**
     * MAIN thread mode makes finish() run on the UI thread even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePasswordSucceedEvent(UpdatePasswordSucceedEvent event) {
        finish();
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Returning "" drops the insertion and null accepts it unchanged; the test is
                // equality with a one-char space, so "a b" inserted at once is kept.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


}
