/*
 * Shows the details of one order, whose int id arrives as the "id" intent extra, and lets the user
 * cancel it. initView puts an inflated order_one header into the bound XListView; that header
 * holds the detail TextViews and a nested RecyclerView of goods. onResume and pull-to-refresh both
 * call GetOrderInfo, which posts the token and id to ApiUrl.ORDERINFO on an OkHttp background
 * thread and fills the header on the UI thread. The cancel button posts to ApiUrl.ORDERCANCEL
 * through GetOrderCancer and closes the screen on success. initView uses the ButterKnife-bound
 * views, so onCreate must bind them before calling it.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.OrderOneInfoAdapter;
import com.albevia.learningteaching.fragment.OrderOneFragment;
import com.albevia.learningteaching.http.bean.OrderOneVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;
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

/**
 * Header text is filled only from a response whose status_code is 0. Status 10105 from either
 * request opens LoginActivity and closes this screen.
 */
public class OrderOneActivity extends BaseActivity {

    /**
     * These three fields are assigned directly by OrderOneActivity_ViewBinding, which is in the
     * same package, so they cannot be made private.
     */
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    /**
     * Order id read from the launching intent in initView and sent by both GetOrderInfo and
     * GetOrderCancer.
     */
    private int id;
    /**
     * Each of these lives in the inflated order_one header, not in the content view, so initView
     * looks them up on that inflated view rather than through ButterKnife.
     */
    private TextView name, phone, flag, adress, order_number_info, text_flag, order_number_two, order_pson, order_numbering,
            order_time, order_numbering_bezhu;
    /**
     * Goods list inside the header. It shares the id R.id.xlistview with mXListView, but the two
     * are found in different view trees: this one in the header, mXListView in the window.
     */
    private RecyclerView xlistview;
    private OrderOneFragment.onTestListener mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, which searches the window's views,
        // and bind has to come before initView, which uses baseTitle, cancelOrder and mXListView.
        setContentView(R.layout.order_one_listview);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // The activity must be started with extras, since getExtras returns null when the intent
        // has none; getInt yields 0 when "id" is absent.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        baseTitle.setTitle("订单详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The click reads the id field set earlier in initView, so the cancel request targets the
        // order being shown.
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * 取消订单
                 */
                GetOrderCancer(id);
            }
        });

        // Inflated with no parent because XListView takes it as a header view below. The lookups
        // that follow must use this view, since it is not yet in the window when they run.
        View linearLayout = LayoutInflater.from(this).inflate(R.layout.order_one, null);
        name = (TextView) linearLayout.findViewById(R.id.name);
        phone = (TextView) linearLayout.findViewById(R.id.phone);
        flag = (TextView) linearLayout.findViewById(R.id.flag);
        adress = (TextView) linearLayout.findViewById(R.id.adress);
        order_number_info = (TextView) linearLayout.findViewById(R.id.order_number_info);
        text_flag = (TextView) linearLayout.findViewById(R.id.text_flag);
        order_number_two = (TextView) linearLayout.findViewById(R.id.order_number_two);
        order_pson = (TextView) linearLayout.findViewById(R.id.order_pson);
        order_numbering = (TextView) linearLayout.findViewById(R.id.order_numbering);
        order_time = (TextView) linearLayout.findViewById(R.id.order_time);
        order_numbering_bezhu = (TextView) linearLayout.findViewById(R.id.order_numbering_bezhu);
        xlistview = (RecyclerView) linearLayout.findViewById(R.id.xlistview);
        // Pull-to-refresh reloads the whole order through GetOrderInfo, the same call onResume
        // makes.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.addHeaderView(linearLayout);

    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            GetOrderInfo();
        }

        // Load-more does nothing; the whole order, goods included, comes from one GetOrderInfo
        // call.
        @Override
        public void onLoadMore(XListView xListView) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate. The order is fetched again every
        // time the screen returns to the foreground, for example after coming back from another
        // activity.
        GetOrderInfo();
        // Umeng page tracking; the name here must match the one passed to onPageEnd so the two
        // calls pair up.
        MobclickAgent.onPageStart("OrderOneActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderOneActivity");
    }


    /***
     * 获取数据
     */
    private void GetOrderInfo() {
        // A new client is built for every request, so nothing is shared between calls.
        final OkHttpClient client = new OkHttpClient();
        // Form fields are the stored login token and the order id as a decimal string; for
        // example, id 57 is sent as "57".
        RequestBody body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERINFO)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        // Shown before enqueueing. onFailure, the response Runnable and the JSONException catch
        // each dismiss it.
        WaitDialog.show(OrderOneActivity.this, "请稍候...");
        // OkHttp runs both callbacks on a background thread, so every view change below goes
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        WaitDialog.dismiss();
                        // Both indicators are stopped because the request may have been started
                        // either by onResume or by pull-to-refresh.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // The body string is turned back into ISO-8859-1 bytes and decoded as UTF-8,
                    // which recovers the text when the body was read as Latin-1.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    // strRespose is reassigned above, so it is not effectively final and cannot be
                    // used inside the Runnable; this final copy can.
                    final String respose = strRespose;
                    // If status_code or message is missing, this throws JSONException and only the
                    // wait dialog and refresh indicator are closed on the UI thread.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            // status_code 0 is success: the same body is parsed a second time,
                            // with fastjson, into OrderOneVo to fill the header.
                            if (code == 0) {
                                OrderOneVo orderOneVo = com.alibaba.fastjson.JSONObject.parseObject(respose, OrderOneVo.class);
                                name.setText(orderOneVo.getItems().getAddress().getName());
                                phone.setText(orderOneVo.getItems().getAddress().getPhone());
                                // The four address parts are joined without separators. For
                                // example, province "A", city "B", area "C" and street "12 Road"
                                // show as "ABC12 Road".
                                adress.setText(orderOneVo.getItems().getAddress().getProvince_name() + orderOneVo.getItems().getAddress().getCity_name() + orderOneVo.getItems().getAddress().getArea_name() + orderOneVo.getItems().getAddress().getAddress());
                                order_number_info.setText("单号:  " + orderOneVo.getItems().getOrder_number());
                                //订单状态：0已下单待确认；1已确认待付款；2已付款待确认；3已付款待发货；4已发货待收货；5已完成；6已取消
                                if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 0) {
                                    text_flag.setText("已下单待确认");
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 1) {
                                    text_flag.setText("已确认待付款");
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 2) {
                                    text_flag.setText("已付款待确认");
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 3) {
                                    text_flag.setText("已付款待发货");
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 4) {
                                    text_flag.setText("已发货待收货");
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 5) {
                                    text_flag.setText("已完成");
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 6) {
                                    text_flag.setText("已取消");
                                }

                                order_number_two.setText(orderOneVo.getItems().getMoney());
                                order_pson.setText(orderOneVo.getItems().getExpress().getName());
                                // order_numbering repeats the order number without the prefix used
                                // in order_number_info.
                                order_numbering.setText(orderOneVo.getItems().getOrder_number());
                                order_time.setText(orderOneVo.getItems().getCreated_at());
                                order_numbering_bezhu.setText(orderOneVo.getItems().getContent());

                                // Goods rows get the goods list and the brand name from the same
                                // response.
                                OrderOneInfoAdapter orderOneInfoAdapter = new OrderOneInfoAdapter(OrderOneActivity.this, orderOneVo.getItems().getGoods_list(), orderOneVo.getItems().getBrand().getName());
                                // The outer XListView gets no adapter of its own; the goods rows
                                // are shown by the nested RecyclerView in its header.
                                mXListView.setAdapter(null);
                                xlistview.setAdapter(orderOneInfoAdapter);
                            } else {
                                // Code 10105 opens LoginActivity, with the intent built from the
                                // application context, and finishes this screen instead of showing
                                // the message.
                                if (code == 10105) {
                                    Intent intent = new Intent();
                                    intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any other non-zero code shows the server's message as a
                                    // toast.
                                    ToastUtil.showToast(message);
                                }
                            }

                        }
                    });


                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    // Unlike onFailure, this path shows no toast, so the header keeps whatever it
                    // showed before.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                        }
                    });
                }

            }
        });

    }

    /***
     * 取消订单
     */
    private void GetOrderCancer(final int id) {
        // Cancel posts "source" as "0" along with the token and order id. Unlike GetOrderInfo, it
        // shows no wait dialog before enqueueing.
        final OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("source", "0")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERCANCEL)
                .post(body)
                .build();
        final Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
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
                    // Same ISO-8859-1 to UTF-8 re-decoding as in GetOrderInfo.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    // A body without status_code or message throws here, and the catch below shows
                    // the exception text instead.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the screen is finished rather than refreshed, which
                            // returns the user to whatever started it.
                            if (code == 0) {
                                ToastUtil.showToast("操作成功");
                                finish();
                            } else {
                                // For 10105 the server message is toasted first; then
                                // LoginActivity is started through BaseActivity's startNewActivity
                                // and this screen is finished.
                                if (code == 10105) {
                                    ToastUtil.showToast(message);
                                    startNewActivity(LoginActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.showToast(message);
                                }
                            }
                        }
                    });

                } catch (
                        final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }

            }
        });

    }
}
