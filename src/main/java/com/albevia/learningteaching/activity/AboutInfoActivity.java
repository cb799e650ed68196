/*
 * Shows the "about us" text fetched from the server each time the screen comes to the foreground.
 * onResume starts analytics page timing and sends a POST with the token and type "2". The OkHttp
 * callback parses status_code and message on a background thread, then moves to the UI thread to
 * close the wait dialog. It then shows the text, sends the user to login on code 10105, or toasts
 * the server message. The raw response, code and message live in fields written by the network
 * thread and read by the UI runnable.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.AboutVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutInfoActivity extends BaseActivity{


    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.content)
    TextView content;

    /**
     * These fields are written inside the OkHttp callback and read later inside the runOnUiThread
     * runnable, so they carry state between the two threads.
     */
    private String m_strRespose;
    private int code;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ButterKnife.bind(this);
        initView();

    }

    private void initView(){

        baseTitle.setTitle("谦谦学屋介绍");
        baseTitle.setLeftIcon(R.drawable.btn_back);

        // The back icon only finishes this screen.
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutInfoActivity.this.finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutInfoActivity");
        MobclickAgent.onResume(this);
        // The request is made in onResume, so it runs again, with a new wait dialog, every time
        // the screen returns to the foreground.
        AboutInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutInfoActivity");
        MobclickAgent.onPause(this);
    }



    private void AboutInfo(){

        // A new client is built for every request, with nothing shared between calls.
        OkHttpClient mOkHttpClient = new OkHttpClient();

        //创建一个Request
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .add("type","2")
                .build();


        // The token is read from shared preferences under the key "token" and sent with type "2"
        // as form fields to ApiUrl.ABOUTUS.
        final Request request = new Request.Builder()
                .url(ApiUrl.ABOUTUS)
                .post(requestBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);

        // The dialog opens before the call is queued. Every callback path below dismisses it:
        // failure, parse error, and every status code.
        WaitDialog.show(this,"请稍候...");

        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp runs callbacks off the main thread, so the dialog and toast have to be
                // handled through runOnUiThread.
                AboutInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body text is turned back into ISO-8859-1 bytes and those bytes are
                    // decoded again as UTF-8 before parsing.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"),
                            "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(m_strRespose);
                    // Both keys are required. A missing key throws JSONException, which is logged
                    // and closes the wait dialog with a toast.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");

                    AboutInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if(code == 0){
                                // On code 0 the whole stored response is parsed a second time,
                                // with fastjson into AboutVo, and items.text is shown.
                                AboutVo aboutVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, AboutVo.class);
                                content.setText(aboutVo.getItems().getText());
                            }else if(code == 10105){
                                // Status 10105 opens the login screen and closes this one, so the
                                // user does not come back here.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                AboutInfoActivity.this.startActivity(intent);
                                AboutInfoActivity.this.finish();
                            }else{
                                // Any other status shows the server's message and leaves the
                                // content text unchanged.
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (final JSONException e) {
                    // A malformed body or a missing key lands here, and the user sees the parser's
                    // message.
                    e.printStackTrace();
                    AboutInfoActivity.this.runOnUiThread(new Runnable() {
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
}
