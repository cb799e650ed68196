/*
 * Edits an email address typed into etPhone. The title bar's right action checks that the text is
 * non-empty and passes RequestTextUtils.isEmail. If the extras' flag is 1, the address goes back
 * to the caller as the "result" extra; otherwise UpdateEmail posts it with the stored token and
 * user_id. The OkHttp callback parses status_code and message into fields on the network thread
 * and reads them back in a runnable on the UI thread, which closes the screen on status 0 or 10105
 * and leaves it open otherwise.
 */
package com.albevia.learningteaching.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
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

public class UpdateEmialActivity extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    /**
     * Written by the OkHttp callback and read by the UI-thread runnable it posts.
     */
    private int code;
    private String message;
    private String m_strRespose;
    /**
     * 1 sends the address back through setResult; any other value, including 0 when the extra is
     * absent, sends it to the server.
     */
    private int flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_email);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        baseTitle.setTitle("修改邮箱");
        baseTitle.setRightText("确定");
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_666666));
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field stops here with a toast, before the format check runs.
                if (etPhone.getText().toString() == null || "".equals(etPhone.getText().toString())) {
                    ToastUtil.showToast("邮箱不能为空");
                    return;
                }
                if(!RequestTextUtils.isEmail(etPhone.getText().toString())){
                    ToastUtil.showToast("请输入正确的邮箱");
                    return;
                }
                if(flag==1){
                    Intent intent = new Intent();
                    intent.putExtra("result", etPhone.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    UpdateEmail(etPhone.getText().toString());
                }

            }
        });
        Intent intent = getIntent();
        if (intent.equals("") && intent.equals("")) {
        } else {
            // The prefilled address and flag come from extras; getInt yields 0 when "flag" is
            // absent.
            String email = intent.getExtras().getString("email");
            flag = intent.getExtras().getInt("flag");
            etPhone.setText(email);
        }


    }

    /**
     * Builds a new OkHttpClient per call and sends token, user_id and email as a form POST to
     * ApiUrl.URL_BASE_EMAIL.
     */
    private void UpdateEmail(String email) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("user_id", SharedPrefenceUtil.read(MainApplication.getInstance(), "userId", "userId"))
                .add("email", email)
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_EMAIL)
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // The dialog is shown before enqueue. onFailure and every response dismiss it.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                // OkHttp callbacks run off the UI thread, so dialog and toast work is posted back
                // with runOnUiThread.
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
                    // body().string() reads the whole body and can be called once; its chars
                    // become ISO-8859-1 bytes, one per char with '?' for chars above U+00FF, and
                    // those bytes are decoded as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, and the catch below turns that into a toast.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Status 0 toasts and closes; 10105 also posts LogoutSucceedEvent
                            // before closing; any other code only toasts, so the user can retry.
                            if (code == 0) {
                                ToastUtil.showToast(message);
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
