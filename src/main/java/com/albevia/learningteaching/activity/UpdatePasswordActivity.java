/*
 * Changes the login password for the phone number stored in shared preferences. The right title
 * action checks the old password, the new one and the confirmation, in that order, and only when
 * all three pass does it call UpdatePassword. That method posts them with type "update" to
 * ApiUrl.URL_BASE_PASSWORD. The OkHttp callback stores status_code and message in fields and
 * handles them on the UI thread. Status 0 posts UpdatePasswordSucceedEvent, which also closes a
 * TransactionPasswordActivity that receives it.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
import com.albevia.learningteaching.event.UpdatePasswordSucceedEvent;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.utils.RequestTextUtils;
import com.albevia.learningteaching.view.ClearableEditText;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_email)
    TextView textEmail;
    /**
     * Holds the new password: it is checked by passwordLegal and sent as password.
     */
    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.text_passpord)
    TextView textPasspord;
    /**
     * Confirmation field, compared with etPhone and sent as re_password.
     */
    @BindView(R.id.et_password)
    ClearableEditText etPassword;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_email_two)
    TextView textEmailTwo;
    /**
     * Old password field, sent as old_password.
     */
    @BindView(R.id.et_phone_two)
    ClearableEditText etPhoneTwo;
    /**
     * Set on the network thread and read by the runnable posted to the UI thread.
     */
    private int code;
    private String message;
    private String m_strRespose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseTitle.setTitle("修改密码");
        baseTitle.setRightText("提交");
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_666666));
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shows the phone read from preferences under "phone", the same value the request sends.
        textPhone.setText("手机号:                " + SharedPrefenceUtil.read(MainApplication.getInstance(), "phone", "phone"));

        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check returns at its first failure, so at most one message shows per tap
                // and no request is made.
                if (TextUtils.isEmpty(etPhoneTwo.getText().toString())) {
                    ToastUtil.showToast("原密码不能为空");
                    return;
                }
                if (!RequestTextUtils.passwordLegal(etPhone.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtil.showToast("确认密码不能为空");
                    return;
                }
                // String.equals is exact and case-sensitive: "abc123" against "Abc123" stops here
                // with a toast.
                if (!etPhone.getText().toString().equals(etPassword.getText().toString())) {
                    ToastUtil.showToast("两次新密码输入不一致");
                    return;
                }
                // Argument order is old, new, repeat, matching UpdatePassword's parameters.
                UpdatePassword(etPhoneTwo.getText().toString(), etPhone.getText().toString(), etPassword.getText().toString());
            }
        });
    }

    /**
     * A new OkHttpClient per call; the form carries the stored phone, not a token, plus all three
     * passwords.
     */
    private void UpdatePassword(String old_password, String new_password, String repeat_password) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("type", "update")
                .add("phone", SharedPrefenceUtil.read(MainApplication.getInstance(), "phone", "phone"))
                .add("password", new_password)
                .add("re_password", repeat_password)
                .add("old_password", old_password)
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_PASSWORD)
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // The wait dialog goes up before the call. Failure and every response dismiss it
        // on the UI thread.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                // OkHttp runs callbacks on a background thread, so dialog and toast work goes
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // The body is read once and its chars are re-encoded as ISO-8859-1 bytes, then
                    // decoded as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // Status 0 toasts, posts UpdatePasswordSucceedEvent and closes. Status 10105
                    // toasts, posts LogoutSucceedEvent and closes. Other codes only toast, so the
                    // form stays open for another try.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                EventBusUtil.post(new UpdatePasswordSucceedEvent());
                                finish();
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                EventBusUtil.post(new LogoutSucceedEvent());
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    // Invalid JSON, or a missing or mistyped key, lands here and shows the
                    // parser's message.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
