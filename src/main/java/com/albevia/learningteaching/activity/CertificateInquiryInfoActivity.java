/*
 * Shows one certificate's details. initView reads the certificate id from the intent, and
 * GetDiplomaInfo posts the saved token and that id with OkHttp while a wait dialog is shown. The
 * reply is parsed on OkHttp's worker thread into fields, and a runnable on the UI thread then
 * reads them to fill the four text lines, send the user to login, or show the server's message.
 */
package com.albevia.learningteaching.activity;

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
import com.albevia.learningteaching.http.bean.RelatCertifcateVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书详情. Opened from CertificateInquiry with the certificate's id in the int extra "id"; shows
 * its number, brand, holder and date of issue.
 */
public class CertificateInquiryInfoActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.text_brand)
    TextView textBrand;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_time)
    TextView textTime;

    /**
     * Written on OkHttp's worker thread in onResponse and read afterwards in the runnables it
     * posts to the UI thread.
     */
    private String m_strRespose, message;
    private int code;
    /**
     * Certificate id, 0 when the intent has no int extra "id"; GetDiplomaInfo sends it as text, so
     * a missing extra still posts id=0.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_info);
        // Binding must follow setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        initView();
        GetDiplomaInfo();
    }

    private void initView() {
        baseTitle.setTitle("证书详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // CertificateInquiry puts RelatCertifcateVo.ItemsBean.getId(), an int.
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onPageStart here is paired with the onPageEnd in onPause, so the analytics agent
        // sees one visit per time the page is in front.
        MobclickAgent.onPageStart("CertificateInquiryInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificateInquiryInfoActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Posts the token and the certificate id; items is one certificate object.
     */
    private void GetDiplomaInfo() {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.DIPLOMALISTINFO)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        // Shown before the call is queued; the failure callback and each branch of the reply
        // handling dismiss it on the UI thread.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on a worker thread, so the dialog and the toast are touched
                // only through runOnUiThread.
                CertificateInquiryInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                try {
                    // Turns the decoded text back into bytes, one per char (ISO-8859-1), and reads
                    // those bytes again as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when status_code or message is
                    // absent, which leads to the catch below and a toast of the parse error.
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    CertificateInquiryInfoActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        // Code 0 fills the details, 10105 opens LoginActivity and closes this
                        // screen, and any other code shows the server's message.
                        if (code == 0) {
                            // The same reply text is parsed a second time, with fastjson, to map
                            // its items object onto RelatCertifcateVo.ItemsBean; brand and holder
                            // come from its nested participants object.
                            RelatCertifcateVo.ItemsBean info = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose)
                                    .getObject("items", RelatCertifcateVo.ItemsBean.class);
                            textNumber.setText("编号：" + info.getNumber());
                            textBrand.setText("名称：" + info.getParticipants().getBrand().getName());
                            textName.setText("参训人：" + info.getParticipants().getName());
                            textTime.setText("发证时间：" + info.getCreated_at());
                        } else if (code == 10105) {
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Closes the wait dialog also when the reply is not the expected JSON
                    // envelope.
                    CertificateInquiryInfoActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }
}
