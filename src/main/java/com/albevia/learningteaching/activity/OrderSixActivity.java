/*
 * Shows the details of one order, identified by the "id" intent extra, with no cancel action.
 * Compared with OrderOneActivity, it shows the cancel time in place of a second order number, and
 * adds express price and total money. initView places an inflated order_six header, holding the
 * detail TextViews and a nested goods RecyclerView, into the bound XListView. onResume and
 * pull-to-refresh both run GetOrderInfo, which posts the token and id to ApiUrl.ORDERINFO and
 * fills the header on the UI thread. The response text, status code and message are kept in fields
 * that the OkHttp thread writes and the posted Runnable reads.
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

public class OrderSixActivity extends BaseActivity {
    /**
     * Assigned directly by OrderSixActivity_ViewBinding in the same package, so these fields
     * cannot be private.
     */
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView mXListView;

    /**
     * Order id read from the launching intent in initView and sent with every GetOrderInfo
     * request.
     */
    private int id;
    /**
     * All of these live in the order_six header inflated in initView, not in the content view, so
     * they are looked up on that inflated view.
     */
    private TextView flag, name, phone, adress, order_number_info, text_flag, order_numbering, order_pson, order_time, order_number_two, order_number_three, order_number_five, order_numbering_bezhu;
    /**
     * Goods list inside the header. It shares the id R.id.xlistview with mXListView, but it is
     * found in the header while mXListView is found in the window.
     */
    private RecyclerView xlistview;
    /**
     * Written by onResponse on the OkHttp thread and read by the Runnable it posts. The Runnable
     * sees the values current when it runs, not when it was posted.
     */
    private String m_strRespose, message;
    /**
     * status_code of the latest response: 0 fills the header, 10105 opens LoginActivity, and any
     * other value shows message.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView uses
        // baseTitle and mXListView.
        setContentView(R.layout.order_six_listview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras, since getExtras returns null without them;
        // getInt yields 0 when "id" is missing.
        id = bundle.getInt("id");
        baseTitle.setTitle("订单详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflated with no parent because XListView adds it as a header below, so the lookups must
        // go through this view.
        View linearLayout = LayoutInflater.from(this).inflate(R.layout.order_six, null);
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
        xlistview = (RecyclerView) linearLayout.findViewById(R.id.xlistview);
        order_number_three = (TextView) linearLayout.findViewById(R.id.order_number_three);
        order_number_five = (TextView) linearLayout.findViewById(R.id.order_number_five);
        order_numbering_bezhu = (TextView) linearLayout.findViewById(R.id.order_numbering_bezhu);
        // Pull-to-refresh reloads the order with the same GetOrderInfo call that onResume makes.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.addHeaderView(linearLayout);
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            GetOrderInfo();
        }

        @Override
        public void onLoadMore(XListView xListView) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and the order is reloaded each time
        // the screen comes back to the foreground.
        GetOrderInfo();
        // Umeng page tracking; the name must match the one passed to onPageEnd.
        MobclickAgent.onPageStart("OrderSixActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderSixActivity");
    }


    /***
     * 获取数据
     */
    private void GetOrderInfo() {
        final OkHttpClient client = new OkHttpClient();
        // Form fields are the stored login token and the order id as a decimal string, e.g. 57
        // becomes "57".
        RequestBody body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERINFO)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        // Shown before enqueueing; onFailure, the response Runnable and the JSONException catch
        // each dismiss it.
        WaitDialog.show(OrderSixActivity.this,"请稍候...");
        // Both callbacks run on an OkHttp background thread, so view updates go through
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        WaitDialog.dismiss();
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Re-decodes text that was read as Latin-1 into UTF-8 and stores it in the
                    // field for the Runnable.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Because the Runnable reads fields rather than locals, no final copies are
                    // needed here.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // A missing status_code or message throws here; the catch below then
                    // dismisses the dialog, stops the list and shows the error.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            if (code == 0) {
                                // On success the stored body is parsed again, with fastjson, into
                                // OrderOneVo.
                                OrderOneVo orderOneVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, OrderOneVo.class);
                                name.setText(orderOneVo.getItems().getAddress().getName());
                                phone.setText(orderOneVo.getItems().getAddress().getPhone());
                                // Address parts are joined with no separator; for example, "A",
                                // "B", "C" and "12 Road" give "ABC12 Road".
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
                                // Here order_numbering shows the cancel time, where
                                // OrderOneActivity shows the order number.
                                order_numbering.setText(orderOneVo.getItems().getCancel_time());
                                order_time.setText(orderOneVo.getItems().getCreated_at());
                                // Express price and total money are shown exactly as the response
                                // gives them, with no formatting.
                                order_number_three.setText(orderOneVo.getItems().getExpress_price());
                                order_number_five.setText(orderOneVo.getItems().getTotal_money());
                                order_numbering_bezhu.setText(orderOneVo.getItems().getContent());

                                OrderOneInfoAdapter orderOneInfoAdapter = new OrderOneInfoAdapter(OrderSixActivity.this, orderOneVo.getItems().getGoods_list(), orderOneVo.getItems().getBrand().getName());
                                // The outer list gets no adapter; goods rows come from the nested
                                // RecyclerView in its header.
                                mXListView.setAdapter(null);
                                xlistview.setAdapter(orderOneInfoAdapter);
                            } else {
                                // Code 10105 opens LoginActivity and finishes this screen without
                                // showing the message.
                                if (code == 10105) {
                                    Intent intent = new Intent();
                                    intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(message);
                                }
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
