/*
 * Runs a live certificate search: each change to the search field posts the stored token and the
 * typed keyword to ApiUrl.DIPLOMALIST. On status 0 the returned items are shown in an XListView,
 * and tapping a row opens CertificateInquiryInfoActivity with that item's id. Requests can overlap
 * while the user types, so mLatestCall remembers the newest one, and older responses only close
 * the wait dialog without touching the list. Status 10105 opens LoginActivity and closes this
 * screen; other statuses show the server's message.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.CertificateAdapter;
import com.albevia.learningteaching.http.bean.RelatCertifcateVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;


public class CertificateInquiry extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.quxiao)
    TextView quxiao;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    @BindView(R.id.xlistview)
    XListView mXListView;

    /**
     * The items currently shown, kept so that a tapped row can be mapped to its id; it is replaced
     * together with the adapter.
     */
    private List<RelatCertifcateVo.ItemsBean> bean;
    /**
     * Written on the UI thread each time a request is queued and read on the UI thread when a
     * response lands. Typing "a" then "ab" queues two calls; if the "a" response arrives last, it
     * no longer matches and is ignored.
     */
    private Call mLatestCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A request goes out for every edit, including deleting the text down to an empty
                // keyword.
                GetMyinfoRelate(editable.toString());
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-to-refresh and load-more do nothing, so the list changes only through the search
        // field.
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
            }

            @Override
            public void onLoadMore(XListView xListView) {

            }
        });
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MainApplication.getInstance(), CertificateInquiryInfoActivity.class);
                // The tapped position is shifted down by one before indexing bean, so position 1
                // opens the details of item 0.
                intent.putExtra("id", bean.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name, so they pair up.
        MobclickAgent.onPageStart("CertificateInquiry");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificateInquiry");
        MobclickAgent.onPause(this);
    }


    private void GetMyinfoRelate(String keyword) {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("keyword", keyword)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.DIPLOMALIST)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        mLatestCall = call;
        // With fast typing, several requests can be pending at once, and each response dismisses
        // the dialog.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                CertificateInquiry.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // Maps each char back to one byte as ISO-8859-1 and decodes those bytes as
                    // UTF-8. The result is kept locally for the UI-thread lambda.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the lambda below may capture only an effectively
                // final local, and strRespose is reassigned.
                final String m_strRespose = strRespose;
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    // These are locals rather than fields, so each response keeps its own code and
                    // message inside its lambda even when responses overlap.
                    final int code = jsonObjectall.getInt("status_code");
                    final String message = jsonObjectall.getString("message");
                    CertificateInquiry.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        // The dialog is dismissed before this check, so a stale response still
                        // closes it.
                        if (call != mLatestCall) {
                            return;
                        }
                        if (code == 0) {
                            RelatCertifcateVo sc = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, RelatCertifcateVo.class);
                            // bean and the adapter receive the same list, so click positions line
                            // up with the rows shown.
                            bean = sc.getItems();
                            mXListView.setAdapter(new CertificateAdapter(sc.getItems()));
                        } else if (code == 10105) {
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    CertificateInquiry.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

}
