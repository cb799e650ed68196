/*
 * Shows the detail page of one order whose id arrives as an intent extra. onCreate sets the
 * layout, and initView binds the title bar and pull-to-refresh list, inflates a header holding
 * every detail field and three RecyclerViews, then starts the first fetch. GetOrderInfo posts the
 * stored token and the order id, and its OkHttp callback reads the reply off the main thread
 * before handing each view update to runOnUiThread. A status_code of 0 fills the header and
 * adapters, 10105 opens the login screen, and any other code shows the server message.
 * Pull-to-refresh repeats the same request.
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

/**
 * The fields code, m_strRespose and message are written on the network thread and read inside the
 * UI runnable that follows, so each response overwrites the values left by the one before.
 */
public class OrderFiveActivity extends BaseActivity {
    @BindView(R.id.xlistview)
    XListView mXListView;
    /**
     * These views sit in the inflated order_five header, not in the content view, so they are
     * found with findViewById on that header rather than bound by ButterKnife.
     */
    private TextView flag , name,phone,adress ,
    order_number_info,text_flag,order_number_two,order_pson, order_number_three,order_number_five, order_time,
            order_numbering,order_numbering_bezhu,order_fhuo_time,order_shipment_number,order_numbering_two,order_shipment_number_brand;
    /**
     * xlistview here is the goods RecyclerView inside the header, distinct from mXListView,
     * although both use the id R.id.xlistview in their own layouts.
     */
    private RecyclerView xlistview,rey_img_two,recyclerView;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    /**
     * id is the order id sent to the server; code holds the status_code of the latest response.
     */
    private int id,code;
    private String m_strRespose, message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_five_listview);
        initView();
    }

    private void initView() {
        // The launching intent must carry extras; getInt yields 0 when the "id" key is absent, and
        // that 0 is then sent as the order id.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        // Binding runs after setContentView and before the header is added, so the lookup of
        // R.id.xlistview in the decor view finds the outer XListView, not the header's
        // RecyclerView with the same id.
        ButterKnife.bind(this);
        baseTitle.setTitle("订单详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated with a null parent and attached later through addHeaderView.
        View view =LayoutInflater.from(OrderFiveActivity.this).inflate(R.layout.order_five,null);
        name=view.findViewById(R.id.name);
        phone=view.findViewById(R.id.phone);
        flag=view.findViewById(R.id.flag);
        adress=view.findViewById(R.id.adress);
        order_number_info=view.findViewById(R.id.order_number_info);
        text_flag=view.findViewById(R.id.text_flag);
        xlistview=view.findViewById(R.id.xlistview);
        order_number_two=view.findViewById(R.id.order_number_two);
        order_pson=view.findViewById(R.id.order_pson);
        order_number_three=view.findViewById(R.id.order_number_three);
        order_number_five=view.findViewById(R.id.order_number_five);
        order_time=view.findViewById(R.id.order_time);
        order_numbering=view.findViewById(R.id.order_numbering);
        recyclerView=view.findViewById(R.id.rey_img);
        order_numbering_bezhu=view.findViewById(R.id.order_numbering_bezhu);

        //已发货   订单
        order_fhuo_time=view.findViewById(R.id.order_fhuo_time);
        order_shipment_number=view.findViewById(R.id.order_shipment_number);
        rey_img_two=view.findViewById(R.id.rey_img_two);
        order_numbering_two=view.findViewById(R.id.order_numbering_two);
        order_shipment_number_brand=view.findViewById(R.id.order_shipment_number_brand);
        // The listener is set before the first fetch so that a later pull-down reaches onRefresh.
        mXListView.setXListViewListener(mOnIXListener);
        // All order content lives in this header; the outer list gets no rows of its own.
        mXListView.addHeaderView(view);
        GetOrderInfo();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderFiveActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFiveActivity");
    }


    /**
     * A pull-down reloads the whole order, while load-more does nothing.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView view) {
            GetOrderInfo();
        }
        @Override
        public void onLoadMore(XListView view) {
        }
    };
    private void GetOrderInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The form carries the stored token and the order id as decimal text, so an id of 42 is
        // sent as "42".
        RequestBody requestBody = new FormBody
                .Builder()
                .add("token",SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id",String.valueOf(id))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERINFO)
                .post(requestBody)
                .build();
        final Call call = okHttpClient.newCall(request);
        // Shown before enqueue; every completion path (network failure, JSON error, any status
        // code) dismisses it on the UI thread.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp runs callbacks on a background thread, so the dialog, list and toast
                // changes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Both stop calls run whichever action started the request, ending a
                        // pull-down spinner if one is showing.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is turned into ISO-8859-1 bytes and decoded again as UTF-8; the
                    // resulting text serves both the status check below and the later fastjson
                    // parse.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");//服务报文
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Only status_code and message are read here; a missing key or a malformed
                    // body throws JSONException, which the catch below handles.
                    JSONObject jSONObject = new JSONObject(m_strRespose);
                    code = jSONObject.getInt("status_code");
                    message = jSONObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            // Three outcomes: 0 renders the order, 10105 goes to LoginActivity and
                            // closes this screen, and any other code toasts the server message.
                            if (code == 0) {
                                // The same raw text is parsed a second time, with fastjson, into
                                // OrderOneVo for the typed fields.
                                final OrderOneVo orderOneVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, OrderOneVo.class);
                                name.setText(orderOneVo.getItems().getAddress().getName());
                                phone.setText(orderOneVo.getItems().getAddress().getPhone());
                                // Province, city, area and street are joined with no separator, so
                                // "P", "C", "A" and "12 Road" give "PCA12 Road".
                                adress.setText(orderOneVo.getItems().getAddress().getProvince_name()+orderOneVo.getItems().getAddress().getCity_name()
                                        + orderOneVo.getItems().getAddress().getArea_name() + orderOneVo.getItems().getAddress().getAddress());
                                order_number_info.setText("单号:  "+orderOneVo.getItems().getOrder_number());
                                // status is a string converted in each branch; values 0 to 6 map
                                // to labels running from placed-awaiting-confirmation through
                                // completed (5) and cancelled (6), and any other value leaves
                                // text_flag unchanged.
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
                                order_number_three.setText(orderOneVo.getItems().getExpress_price()); //配送费
                                order_number_two.setText(orderOneVo.getItems().getMoney());
                                order_pson.setText(orderOneVo.getItems().getExpress().getName());//配送服务
                                // An empty or null pay time shows "--" instead of a blank.
                                if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())) {// 支付信息
                                    order_numbering.setText("--");
                                } else {
                                    order_numbering.setText(orderOneVo.getItems().getPay_time());
                                }
                                order_time.setText(orderOneVo.getItems().getCreated_at());//订单时间
                                order_numbering_bezhu.setText(orderOneVo.getItems().getContent());//备注信息
                                order_number_five.setText(orderOneVo.getItems().getTotal_money());//总价格
                                //已发货 订单详情
                                order_fhuo_time.setText(orderOneVo.getItems().getDeliver_goods_time());//发货时间
                                order_shipment_number.setText(orderOneVo.getItems().getTracking_number());//物流单号
                                order_numbering_two.setText(orderOneVo.getItems().getAffirm_takedelivery_time());//物流确认收货时间
                                order_shipment_number_brand.setText(orderOneVo.getItems().getDeliver_express_info().getName());//物流

                                // The goods adapter also receives the brand name along with the
                                // goods list.
                                final OrderOneInfoAdapter orderOneInfoAdapter = new OrderOneInfoAdapter(OrderFiveActivity.this,
                                        orderOneVo.getItems().getGoods_list(),orderOneVo.getItems().getBrand().getName());
                                // The outer list gets no adapter, leaving the header as its only
                                // content; the goods go to the header's own RecyclerView.
                                mXListView.setAdapter(null);
                                xlistview.setAdapter(orderOneInfoAdapter);

                                // Order images and delivery images each get their own adapter and
                                // their own click handler.
                                final OrderOneInfoImageAdapter imageAdapter=new OrderOneInfoImageAdapter(OrderFiveActivity.this,orderOneVo.getItems().getTencent_files());
                                recyclerView.setAdapter(imageAdapter);

                                final OrderOneInfoPzheImageAdapter deliverImageAdapter=new OrderOneInfoPzheImageAdapter(OrderFiveActivity.this,orderOneVo.getItems().getDeliver_tencent_files());
                                rey_img_two.setAdapter(deliverImageAdapter);
                                deliverImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The list is rebuilt on each click from the full delivery
                                        // file list in the same order the adapter uses, so
                                        // position points at the tapped image; BigPicActivity
                                        // receives the paths as "strLst" and the start index as
                                        // "position".
                                        List<ImgPathM> list =new ArrayList<ImgPathM>();
                                        for (int i = 0;i<orderOneVo.getItems().getDeliver_tencent_files().size();i++){
                                            ImgPathM   imgPathM=new ImgPathM();
                                            imgPathM.setImgPath(orderOneVo.getItems().getDeliver_tencent_files().get(i).getFile().getPath());
                                            list.add(imgPathM);
                                        }
                                        //传一个数组过去
                                        Intent intent = new Intent();
                                        //传递参数
                                        intent.putExtra("strLst",(Serializable) list);
                                        intent.putExtra("position",position);
                                        intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Same steps as the delivery images, run over the order's
                                        // own file list.
                                        List<ImgPathM> list =new ArrayList<ImgPathM>();
                                        for (int i = 0;i<orderOneVo.getItems().getTencent_files().size();i++){
                                            ImgPathM   imgPathM=new ImgPathM();
                                            imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                            list.add(imgPathM);
                                        }
                                        //传一个数组过去
                                        Intent intent = new Intent();
                                        //传递参数
                                        intent.putExtra("strLst",(Serializable) list);
                                        intent.putExtra("position",position);
                                        intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                        startActivity(intent);
                                    }
                                });


                            } else if (code==10105){
                                // Code 10105 sends the user to log in again: LoginActivity opens
                                // and this screen finishes.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    // On a parse failure the exception is logged, and its message is toasted after
                    // the same dialog and spinner cleanup as a network failure.
                    e.printStackTrace();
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

}
