package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.LoginSucceedEvent;
import com.albevia.learningteaching.http.bean.Res1005Bean;
import com.albevia.learningteaching.http.providers.ProviderFactory;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.http.web.ErrorEnum;
import com.albevia.learningteaching.http.web.OnReceiveListener;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.utils.RequestTextUtils;
import com.albevia.learningteaching.view.ClearableEditText;

/**
 * 手机号+密码登录。登录成功后保存token、用户id、角色等，发送LoginSucceedEvent并进入首页；
 * 账号或密码错误时服务器返回空token和message，显示该message。
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    ClearableEditText mEtPhone;
    @BindView(R.id.et_password)
    ClearableEditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The login screen has its own header, and it is the root of the logged-out state, so
        // it cannot be swiped away.
        hideActionBar();
        setSwipeBackEnable(false);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.login_phone_empty));
            return;
        }
        // passwordLegal shows its own message when it refuses the text.
        if (!RequestTextUtils.passwordLegal(password)) {
            return;
        }
        mBtnLogin.setEnabled(false);
        WaitDialog.show(this, "请稍候...");
        // The brand chosen last time, if any; empty on the first login.
        String brandID = SharedPrefenceUtil.read(this, "brand", "");
        ProviderFactory.getServiceProvider().request1005(this, phone, password, brandID, new OnReceiveListener<Res1005Bean>() {
            @Override
            public void onSucceed(Res1005Bean resultData) {
                WaitDialog.dismiss();
                mBtnLogin.setEnabled(true);
                // A wrong account or password is answered with an empty token and a message.
                if (resultData == null || TextUtils.isEmpty(resultData.token)) {
                    if (resultData != null) {
                        ToastUtil.showToast(resultData.getMessage());
                    }
                    return;
                }
                loginSucceed(resultData);
            }

            @Override
            public void onError(ErrorEnum error) {
                WaitDialog.dismiss();
                mBtnLogin.setEnabled(true);
                ToastUtil.showToast(error.message);
            }
        });
    }

    private void loginSucceed(Res1005Bean bean) {
        SharedPrefenceUtil.write(this, "token", bean.token);
        SharedPrefenceUtil.write(this, "userId", bean.user_id);
        SharedPrefenceUtil.write(this, "roleid", bean.role_id);
        SharedPrefenceUtil.write(this, "school_code", bean.school_code);
        SharedPrefenceUtil.write(this, "brand", bean.brand);
        SharedPrefenceUtil.write(this, "phone", bean.phone);
        SharedPrefenceUtil.write(this, "name", bean.name);
        ToastUtil.showToast(getString(R.string.login_succeed));
        EventBusUtil.post(new LoginSucceedEvent());
        // The role decides the tabs, so a MainActivity left below this screen is replaced by a
        // new one rather than reused.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
