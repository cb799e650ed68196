/*
 * Shows the details of one order. It reads the order id from the launching intent, posts it with
 * the stored token to the order-info endpoint, and fills a header view inside the pull-to-refresh
 * list from the parsed reply. OkHttp delivers replies on a background thread, so every view change
 * is posted back with runOnUiThread. A status code of 0 means success, 10105 leads to the login
 * screen, and any other code shows the server message. The go-play button posts the same id to the
 * take-delivery endpoint, and pulling to refresh repeats the info request.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.OrderOneInfoAdapter;
import com.albevia.learningteaching.adapter.OrderOneInfoImageAdapter;
import com.albevia.learningteaching.adapter.OrderOneInfoPzheImageAdapter;
import com.albevia.learningteaching.http.bean.ImgPathM;
import com.albevia.learningteaching.http.bean.OrderOneVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.view.xlistview.XListView.IXListViewListener;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFourActivity extends BaseActivity {
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    /**
     * These views live in the header inflated in initView, not in the content layout, so they are
     * found by hand on the header rather than bound by ButterKnife.
     */
    private TextView name, phone, flag, adress, order_number_info, text_flag, order_number_two, order_pson, order_number_three, order_number_five, order_time, order_numbering, order_numbering_bezhu, order_fhuo_time, order_shipment_number, order_shipment_number_brand;
    @BindView(R.id.go_play)
    TextView goPlay;
    /**
     * This xlistview is a RecyclerView inside the header that lists the goods; it is a different
     * view from mXListView even though both use the id R.id.xlistview.
     */
    private RecyclerView xlistview, recyclerView, rey_img_two;
    /**
     * Each callback keeps its own body, code and message in locals that its runnable reads on the
     * UI thread, so one request's response never replaces another's.
     */
    private int id, code;
    private String m_strRespose, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind so the three bound views exist. Binding
        // also runs before the header is added, so the R.id.xlistview lookup can only find the
        // activity's XListView and not the header's RecyclerView.
        setContentView(R.layout.order_four_listview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The caller must attach extras to the intent, because getExtras returns null without
        // them; a missing "id" key gives 0. This id is posted by both requests.
        id = getIntent().getExtras().getInt("id");
        baseTitle.setTitle("订单详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is inflated without a parent and becomes the list's only visible content,
        // since the list itself is given no row adapter.
        View header = LayoutInflater.from(this).inflate(R.layout.order_four, null);
        name = (TextView) header.findViewById(R.id.name);
        phone = (TextView) header.findViewById(R.id.phone);
        flag = (TextView) header.findViewById(R.id.flag);
        adress = (TextView) header.findViewById(R.id.adress);
        order_number_info = (TextView) header.findViewById(R.id.order_number_info);
        text_flag = (TextView) header.findViewById(R.id.text_flag);
        xlistview = (RecyclerView) header.findViewById(R.id.xlistview);
        order_number_two = (TextView) header.findViewById(R.id.order_number_two);
        order_pson = (TextView) header.findViewById(R.id.order_pson);
        order_number_three = (TextView) header.findViewById(R.id.order_number_three);
        order_number_five = (TextView) header.findViewById(R.id.order_number_five);
        order_time = (TextView) header.findViewById(R.id.order_time);
        order_numbering = (TextView) header.findViewById(R.id.order_numbering);
        recyclerView = (RecyclerView) header.findViewById(R.id.rey_img);
        order_numbering_bezhu = (TextView) header.findViewById(R.id.order_numbering_bezhu);
        order_fhuo_time = (TextView) header.findViewById(R.id.order_fhuo_time);
        order_shipment_number = (TextView) header.findViewById(R.id.order_shipment_number);
        rey_img_two = (RecyclerView) header.findViewById(R.id.rey_img_two);
        order_shipment_number_brand = (TextView) header.findViewById(R.id.order_shipment_number_brand);
        // mOnIXListener is a field initialised when the activity is constructed, so it is already
        // non-null here.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.addHeaderView(header);
        goPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetOrderTakeDelivery(id);
            }
        });
        // The header is attached before the request starts, so the views the reply fills already
        // exist.
        GetOrderInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd under the same page name so the analytics library can
        // time this screen.
        MobclickAgent.onPageStart("OrderFourActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFourActivity");
    }
    /**
     * 确认收货
     */
    private void GetOrderTakeDelivery(int id) {
        // Each request builds its own client, and nothing here cancels the call when the activity
        // finishes.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.TAKEDELIVERY)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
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
                    // The body text is turned back into ISO-8859-1 bytes and those bytes are
                    // decoded as UTF-8. If that charset is reported unsupported, strRespose stays
                    // null.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    // If status_code or message is missing, getInt or getString throws
                    // JSONException. The catch below only prints the stack trace, so the screen
                    // does not change.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // For example, code 0 shows the message and closes this screen. Code
                            // 10105 shows it, opens LoginActivity and closes this screen. Any
                            // other code only shows the message.
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                finish();
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void GetOrderInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ORDERINFO)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // The dialog is shown before enqueue, so it is up before any callback can dismiss it.
        WaitDialog.show(OrderFourActivity.this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Both indicators are stopped because the request may come from the first
                        // load or from a pull-to-refresh.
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
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The body is copied into a final local so the Runnable below can parse it again
                // on the UI thread.
                final String body = strRespose;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            if (code == 0) {
                                // The first JSONObject only read the status and message; the whole
                                // body is parsed again here with fastjson into the order bean.
                                final OrderOneVo orderOneVo = com.alibaba.fastjson.JSONObject.parseObject(body, OrderOneVo.class);
                                name.setText(orderOneVo.getItems().getAddress().getName());
                                phone.setText(orderOneVo.getItems().getAddress().getPhone());
                                // The address is built from province, city, area and street with
                                // no separators between them.
                                adress.setText(orderOneVo.getItems().getAddress().getProvince_name() + orderOneVo.getItems().getAddress().getCity_name() + orderOneVo.getItems().getAddress().getArea_name() + orderOneVo.getItems().getAddress().getAddress());
                                order_number_info.setText("单号:  " + orderOneVo.getItems().getOrder_number());
                                // The status is a string parsed to an int. For example "4" matches
                                // the fifth branch and shows shipped, awaiting receipt. A value
                                // outside 0 to 6 leaves text_flag as it was.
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
                                order_number_three.setText(orderOneVo.getItems().getExpress_price());
                                order_number_two.setText(orderOneVo.getItems().getMoney());
                                order_pson.setText(orderOneVo.getItems().getExpress().getName());
                                // An empty or null pay time shows "--" instead of a blank field.
                                if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())) {
                                    order_numbering.setText("--");
                                } else {
                                    order_numbering.setText(orderOneVo.getItems().getPay_time());
                                }
                                order_time.setText(orderOneVo.getItems().getCreated_at());
                                order_numbering_bezhu.setText(orderOneVo.getItems().getContent());
                                order_number_five.setText(orderOneVo.getItems().getTotal_money());
                                order_fhuo_time.setText(orderOneVo.getItems().getDeliver_goods_time());
                                order_shipment_number.setText(orderOneVo.getItems().getTracking_number());
                                order_shipment_number_brand.setText(orderOneVo.getItems().getDeliver_express_info().getName());
                                // The goods adapter gets the goods list and the brand name from
                                // the same order.
                                OrderOneInfoAdapter adapter = new OrderOneInfoAdapter(OrderFourActivity.this, orderOneVo.getItems().getGoods_list(), orderOneVo.getItems().getBrand().getName());
                                // The outer list gets no adapter, so only its header shows; the
                                // details go into the header's own RecyclerViews.
                                mXListView.setAdapter(null);
                                xlistview.setAdapter(adapter);
                                OrderOneInfoImageAdapter orderOneInfoImageAdapter = new OrderOneInfoImageAdapter(OrderFourActivity.this, orderOneVo.getItems().getTencent_files());
                                recyclerView.setAdapter(orderOneInfoImageAdapter);
                                OrderOneInfoPzheImageAdapter orderOneInfoPzheImageAdapter = new OrderOneInfoPzheImageAdapter(OrderFourActivity.this, orderOneVo.getItems().getDeliver_tencent_files());
                                rey_img_two.setAdapter(orderOneInfoPzheImageAdapter);
                                // Tapping a delivery image opens the full-size viewer for that
                                // image set. orderOneVo is final, so this listener reads the reply
                                // it was created from.
                                orderOneInfoPzheImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The path list is rebuilt from every delivery file on
                                        // each tap, so the position of the tapped item indexes
                                        // into it directly.
                                        List<ImgPathM> list = new ArrayList<ImgPathM>();
                                        for (int i = 0; i < orderOneVo.getItems().getDeliver_tencent_files().size(); i++) {
                                            ImgPathM imgPathModel1 = new ImgPathM();
                                            imgPathModel1.setImgPath(orderOneVo.getItems().getDeliver_tencent_files().get(i).getFile().getPath());
                                            list.add(imgPathModel1);
                                        }
                                        Intent intent1 = new Intent();
                                        // An ArrayList is passed as a Serializable extra under
                                        // "strLst", with the tapped index under "position".
                                        intent1.putExtra("strLst", (Serializable) list);
                                        intent1.putExtra("position", position);
                                        intent1.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                        startActivity(intent1);
                                    }
                                });
                                // Same as the delivery images above, but built from the order's
                                // own image files.
                                orderOneInfoImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        List<ImgPathM> list = new ArrayList<ImgPathM>();
                                        for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++) {
                                            ImgPathM imgPathModel1 = new ImgPathM();
                                            imgPathModel1.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                            list.add(imgPathModel1);
                                        }
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("strLst", (Serializable) list);
                                        intent1.putExtra("position", position);
                                        intent1.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                        startActivity(intent1);
                                    }
                                });
                            } else if (code == 10105) {
                                // Unlike the take-delivery reply, a 10105 here opens LoginActivity
                                // without a toast before closing this screen.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When parsing fails, the dialog and both indicators are still cleared, so the
                    // screen is not left with a spinner, and the parse error text is shown.
                    runOnUiThread(new Runnable() {
                        @Override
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

    /**
     * A pull-to-refresh repeats the whole info request, which builds new adapters for all three
     * RecyclerViews.
     */
    private IXListViewListener mOnIXListener = new IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            GetOrderInfo();
        }

        @Override
        public void onLoadMore(XListView xListView) {

        }
    };
}
