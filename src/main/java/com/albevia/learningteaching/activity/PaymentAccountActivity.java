/*
 * Shows a paged list of payment accounts fetched from the server with OkHttp form posts. onResume
 * and pull-to-refresh reload page 1, and load-more requests the next page. The response callback
 * switches to the UI thread to merge rows into listBeans, which PaymentAdapter displays. It then
 * turns load-more on or off by comparing the list size with the server's total. Status 10105 sends
 * the user to LoginActivity; other non-zero statuses appear as toasts.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.PaymentAdapter;
import com.albevia.learningteaching.http.bean.PaymentVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAccountActivity extends BaseActivity {
    /**
     * Current 1-based page. It is advanced before a load-more request and rolled back by onFailure
     * if that request fails.
     */
    private int page = 1;
    private int page_size = 15;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    private PaymentAdapter paymentAdapter;
    /**
     * Rows accumulated across pages; cleared when page 1 arrives.
     */
    private List<PaymentVo.ItemsBean.ListBean> listBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_account);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseTitle.setTitle("付款账户信息");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXListView.setXListViewListener(mOnIXListener);
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            page = 1;
            GetMentaccount(page,page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            page++;
            GetMentaccount(page,page_size);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PaymentAccountActivity"); //统计页面
        MobclickAgent.onResume(this);
        // Every return to the screen reloads from page 1, dropping any pages appended earlier.
        page = 1;
        GetMentaccount(page,page_size);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaymentAccountActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The page parameter shadows the field; the callbacks compare the two to decide on a rollback.
     * A new OkHttpClient is built for every call.
     */
    private void GetMentaccount(final int page, int page_size){
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .add("status", "1")
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.PAYMENTACCOUNT)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: load-more sets page to 3. If that call fails while the field is
                        // still 3, it drops back to 2, so the next load-more asks for page 3
                        // again. A failure on page 1, or after a newer request changed the field,
                        // leaves it alone.
                        if (page > 1 && PaymentAccountActivity.this.page == page) {
                            PaymentAccountActivity.this.page = page - 1;
                        }
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // The body is read as a string, turned into bytes as ISO-8859-1 and decoded
                    // again as UTF-8 before parsing.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String respose = strRespose;
                try {
                    JSONObject jsonObject = new JSONObject(respose);
                    // Both keys are required; a missing one throws JSONException, which the
                    // handler below turns into a toast.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mXListView.stopRefresh();
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code==0){
                                final PaymentVo paymentVo = com.alibaba.fastjson.JSONObject.parseObject(respose, PaymentVo.class);
                                // An empty first page shows the linearGone placeholder instead of
                                // the list. An empty later page takes the else branch and simply
                                // appends nothing.
                                if (paymentVo.getItems().getList().size()==0 && page == 1){
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                }else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    // The adapter is created once and shares listBeans.
                                    if (paymentAdapter == null){
                                        paymentAdapter = new PaymentAdapter(PaymentAccountActivity.this, listBeans);
                                    }
                                    if (page == 1) {
                                        listBeans.clear();
                                        // After the clear the size is 0, so the rows of page 1 are
                                        // always copied.
                                        if (listBeans.size() == 0
                                                || listBeans.size() != paymentVo.getItems().getTotal()) {
                                            for (int i = 0; i < paymentVo.getItems().getList().size(); i++) {
                                                listBeans.add(paymentVo.getItems().getList().get(i));
                                            }
                                        }
                                        paymentAdapter.setData(listBeans);
                                    } else {
                                        for (int i = 0; i < paymentVo.getItems().getList().size(); i++) {
                                            listBeans.add(paymentVo.getItems().getList().get(i));
                                        }
                                        paymentAdapter.setData(listBeans);
                                    }
                                    // Example: with total 32 and page_size 15, the list holds 30
                                    // after page 2, so load-more stays on. After page 3 it holds
                                    // 32, equal to total, so load-more is turned off.
                                    if (listBeans.size() == paymentVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    }else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    // The adapter is attached only for page 1; later pages update
                                    // through setData.
                                    if (page == 1) {
                                        mXListView.setAdapter(paymentAdapter);
                                    }
                                }

                            }else if(code == 10105){
                                // Status 10105 shows the server message, opens LoginActivity and
                                // closes this screen.
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            }else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unparsable JSON stops both loading indicators and shows the parser's
                            // message.
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
