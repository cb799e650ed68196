/*
 * Screen where the user types a new login password; the launching intent picks the mode and
 * carries the phone, code and inviter phone values. onCreate inflates the layout, binds views and
 * installs a space-blocking input filter, then initView reads the extras and sets the title,
 * heading and button text for the set, find or update mode. The eye icon toggles between masked
 * and plain text, and the confirm button checks the text with RequestTextUtils.passwordLegal. Two
 * EventBus subscribers close the screen on the main thread when a login or password-update success
 * event arrives.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.LoginSucceedEvent;
import com.albevia.learningteaching.event.UpdatePasswordSucceedEvent;
import com.albevia.learningteaching.utils.RequestTextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPasswordActivity extends BaseActivity {
    /**
     * Values for the int extra stored under KEY_TYPE; a value matched by none of initView's
     * branches, such as TYPE_THREE, keeps the default title and the layout's texts.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_FIND = 2;
    public static final int TYPE_UPDATE = 3;
    public static final int TYPE_THREE = 4;
    public static final String KEY_TYPE = "type";
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_set_title)
    TextView mTvSetTitle;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    /**
     * True while the password is masked; starts true to match the masking applied in initView.
     */
    private boolean mIsEye = true;
    private int mType;
    private String mStrPhone;
    private String mStrAuthCode;
    private String mStrInviterPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        // Runs before initView; setFilters replaces any filters the field already had, such as a
        // length limit from the layout.
        setEditTextInhibitInputSpace(mEtPassword);
        initView();
    }

    private void initView() {
        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Requires the intent to carry extras, since getExtras() is null otherwise and this line
        // throws; a missing string key just yields null.
        mStrPhone = getIntent().getExtras().getString("phone");
        mStrAuthCode = getIntent().getExtras().getString("auth_code");
        mStrInviterPhone = getIntent().getExtras().getString("inviter_phone");
        // getInt returns 0 for a missing key, which matches none of the three modes.
        mType = getIntent().getExtras().getInt(KEY_TYPE);
        if (mType == TYPE_SET) {
            setTitle(getString(R.string.set_password));
            mTvSetTitle.setText(getString(R.string.set_login_password));
            mBtnOk.setText(getString(R.string.affirm_register));
        } else if (mType == TYPE_FIND) {
            setTitle(getString(R.string.again_set_password));
            mTvSetTitle.setText(getString(R.string.again_set_login_password));
            mBtnOk.setText(getString(R.string.affirm_update));
        } else if (mType == TYPE_UPDATE) {
            setTitle(getString(R.string.again_set_password));
            mTvSetTitle.setText(getString(R.string.again_set_login_password));
            mBtnOk.setText(getString(R.string.affirm_update));
        }
    }

    @OnClick(R.id.iv_password_eye)
    public void passwordEye(ImageView iv) {
        mIsEye = !mIsEye;
        if (mIsEye) {
            iv.setImageResource(R.mipmap.icon_eye_closed);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.mipmap.icon_eye);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the display switch.
        CharSequence text = mEtPassword.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @OnClick(R.id.btn_ok)
    public void ok() {
        // Stops here when passwordLegal rejects the typed text.
        if (!RequestTextUtils.passwordLegal(mEtPassword.getText().toString())) {
            return;
        }
        if (mType == TYPE_SET) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceedEvent(LoginSucceedEvent event) {
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePasswordSucceedEvent(UpdatePasswordSucceedEvent event) {
        finish();
    }

    /*****************************
     * Edittext控件过滤特殊字符
     * @param editText 输入框对象
     *****************************/
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Returning null accepts an insertion unchanged and returning "" drops it; an insertion
        // holding any listed ASCII or full-width punctuation is dropped whole, e.g. pasting "a!"
        // adds nothing while "ab" is kept.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.find()) {
                    return null;
                } else {
                    return "";
                }
            }
        };
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    /*****************************
     * Edittext控件过滤空格
     * @param editText 输入框对象
     *****************************/
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Compares the whole inserted text with one space, so only a lone typed space is
                // dropped; a pasted "a b" passes unchanged.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
