/*
 * Shows the detail screen for one order: the id from the launching intent is posted with the
 * stored token to ApiUrl.ORDERINFO, and the JSON reply fills a header view placed in a
 * pull-to-refresh XListView. OkHttp runs the call on a background thread, and every UI change is
 * posted back with runOnUiThread. The reply text, status code and message are kept in fields that
 * the posted runnable reads. Pulling to refresh sends the same request again. On success, goods
 * and image adapters are attached to two RecyclerViews inside the header, and tapping an image
 * opens BigPicActivity with every image path.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout must contain base_title and xlistview; ButterKnife fills only those two fields, and
 * every other view comes from the inflated header.
 */
public class OrderThreeActivity extends BaseActivity {
    @BindView(R.id.base_title)
   BaseTitle baseTitle;
    //列表
    @BindView(R.id.xlistview)
    XListView mXListView;
    /**
     * Header text views, looked up by hand in initView from the inflated order_three layout; they
     * are null until initView has run.
     */
    private TextView name,phone,flag,adress,order_number_info,text_flag,order_number_two,
            order_pson,order_number_three,order_number_five,order_time,order_numbering,order_numbering_bezhu;
    /**
     * RecyclerView inside the header that shows the goods; it is separate from mXListView, the
     * outer list that holds the header.
     */
    private RecyclerView xlistview;
    /**
     * RecyclerView in the header for the order's images.
     */
    private RecyclerView recyclerView;
    /**
     * Decoded response body, written on the OkHttp thread and read again by the UI runnable, which
     * parses it a second time into OrderOneVo.
     */
    private String m_strRespose;
    /**
     * Set on the callback thread before the runnable that reads it is posted, so it holds the
     * status of the latest reply.
     */
    private int code;
    private String message;
    /**
     * Order id from the intent extras, sent as the id form field on every request, refreshes
     * included.
     */
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_three_listview);
        // Binding must come before initView, which uses baseTitle and mXListView.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        // getExtras() must not be null here, so the launching intent has to carry extras; if the
        // id key is missing, getInt returns 0 and order 0 is requested.
        id = getIntent().getExtras().getInt("id");
        baseTitle.setTitle("订单详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated with a null parent, so no container layout params are applied; the view is then
        // handed to the list as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.order_three, null);
        name = headerView.findViewById(R.id.name);
        phone = headerView.findViewById(R.id.phone);
        flag = headerView.findViewById(R.id.flag);
        adress = headerView.findViewById(R.id.adress);
        order_number_info = headerView.findViewById(R.id.order_number_info);
        text_flag = headerView.findViewById(R.id.text_flag);
        // The same id is bound to mXListView, but this lookup is limited to the header, so it
        // finds the header's own RecyclerView.
        xlistview = headerView.findViewById(R.id.xlistview);
        order_number_two = headerView.findViewById(R.id.order_number_two);
        order_pson = headerView.findViewById(R.id.order_pson);
        order_number_three = headerView.findViewById(R.id.order_number_three);
        order_number_five = headerView.findViewById(R.id.order_number_five);
        order_time = headerView.findViewById(R.id.order_time);
        order_numbering = headerView.findViewById(R.id.order_numbering);
        recyclerView = headerView.findViewById(R.id.recyclerView);
        order_numbering_bezhu = headerView.findViewById(R.id.order_numbering_bezhu);

        // The listener is set before the first load so that pull-to-refresh can call GetOrderInfo
        // again.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.addHeaderView(headerView);
        // First load; later loads come only from pull-to-refresh.
        GetOrderInfo();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same name to pair up.
        MobclickAgent.onPageStart("OrderThreeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span begun in onResume, using the same page name.
        MobclickAgent.onPageEnd("OrderThreeActivity");
    }

    /**
     * Builds a new OkHttpClient on each call and posts token and id as a form. It shows a wait
     * dialog that each outcome (network failure, parsed reply, unparsable reply) dismisses on the
     * UI thread. Called from initView and onRefresh.
     */
    private void GetOrderInfo() {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ORDERINFO)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // Shown before enqueue, so the dialog is already up when any callback tries to dismiss it.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp calls back off the main thread, so dialog, list and toast work is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Both list animations are stopped because the request may have come from
                        // a refresh.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // re-decode the body as UTF-8
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A missing "status_code" or "message" throws here, before the runnable is posted.
                // The catch below then dismisses the dialog and stops the list animations.
                try {
                    JSONObject json = new JSONObject(m_strRespose);
                    code = json.getInt("status_code");
                    message = json.getString("message");
                    // The runnable reads code, message and m_strRespose from the fields set just
                    // above, not from locals.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            // 0 fills the header, 10105 opens LoginActivity and closes this
                            // screen, and any other code shows the server message as a toast.
                            if (code == 0) {
                                // The same body is parsed again with fastjson; the chained getters
                                // below expect items, address, express and brand all to be
                                // present.
                                final OrderOneVo orderOneVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, OrderOneVo.class);

                                name.setText(orderOneVo.getItems().getAddress().getName());
                                phone.setText(orderOneVo.getItems().getAddress().getPhone());
                                // Province, city, area and street parts are joined with no
                                // separator.
                                adress.setText(orderOneVo.getItems().getAddress().getProvince_name()+
                                        orderOneVo.getItems().getAddress().getCity_name()+ orderOneVo.getItems().getAddress().getArea_name()+
                                        orderOneVo.getItems().getAddress().getAddress());
                                order_number_info.setText("单号:  "+orderOneVo.getItems().getOrder_number());
                                // Status arrives as a string and is parsed for each check; values
                                // 0 to 6 each set a fixed label. For example, "4" matches the
                                // fifth branch, and a value such as "7" leaves text_flag as it
                                // was.
                                if (Integer.valueOf(orderOneVo.getItems().getStatus())==0){
                                    text_flag.setText( "已下单待确认");
                                }else if (Integer.valueOf(orderOneVo.getItems().getStatus())==1){
                                    text_flag.setText( "已确认待付款");
                                }else if (Integer.valueOf(orderOneVo.getItems().getStatus())==2){
                                    text_flag.setText( "已付款待确认");
                                }else if (Integer.valueOf(orderOneVo.getItems().getStatus())==3){
                                    text_flag.setText( "已付款待发货");
                                }else if (Integer.valueOf(orderOneVo.getItems().getStatus())==4){
                                    text_flag.setText( "已发货待收货");
                                }else if (Integer.valueOf(orderOneVo.getItems().getStatus())==5){
                                    text_flag.setText( "已完成");
                                }else if (Integer.valueOf(orderOneVo.getItems().getStatus())==6){
                                    text_flag.setText( "已取消");
                                }
                                 order_number_three.setText(orderOneVo.getItems().getExpress_price());
                                order_number_two.setText( orderOneVo.getItems().getMoney());
                                order_pson.setText(orderOneVo.getItems().getExpress().getName());
                                // A null or empty pay time shows "--" instead of a blank.
                                if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())){
                                    order_numbering.setText("--");
                                }else{
                                    order_numbering.setText(orderOneVo.getItems().getPay_time());
                                }

                                order_time.setText(orderOneVo.getItems().getCreated_at());
                                order_numbering_bezhu.setText(orderOneVo.getItems().getContent());
                                order_number_five.setText(orderOneVo.getItems().getTotal_money());
                                OrderOneInfoAdapter orderOneInfoAdapter=new OrderOneInfoAdapter(
                                        OrderThreeActivity.this,orderOneVo.getItems().getGoods_list()
                                        , orderOneVo.getItems().getBrand().getName());
                                // The outer list gets no adapter; goods are shown through the
                                // header's RecyclerView instead.
                                mXListView.setAdapter(null);
                                // The goods adapter also receives the brand name along with the
                                // goods list.
                                xlistview.setAdapter(orderOneInfoAdapter);

                                OrderOneInfoImageAdapter infoImageAdapter =new OrderOneInfoImageAdapter(OrderThreeActivity.this,orderOneVo.getItems().getTencent_files());
                                recyclerView.setAdapter(infoImageAdapter);
                                // The listener captures this load's orderOneVo, so taps use the
                                // data that built this adapter.
                                infoImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The full path list is rebuilt on every tap so
                                        // BigPicActivity can page through all images, starting at
                                        // the tapped position.
                                        List<ImgPathM> strLst = new ArrayList<ImgPathM>();
                                        for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++){
                                            ImgPathM imgPathM = new ImgPathM();
                                            imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                            strLst.add(imgPathM);
                                        }
                                        Intent intent = new Intent();
                                        // The ArrayList goes in as a Serializable extra, so its
                                        // ImgPathM items must be serializable too for the intent
                                        // to be delivered.
                                        intent.putExtra("strLst", (Serializable) strLst);
                                        intent.putExtra("position", position);
                                        // The application context only resolves the target class;
                                        // startActivity is still called on this activity.
                                        intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else if (code == 10105) {
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
                                // finish removes this screen from the back stack, so leaving the
                                // login screen does not return here.
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // No toast is shown in this case; the header keeps whatever it showed before.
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
    /**
     * Refresh reloads the same order; load-more does nothing because the screen shows a single
     * record.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView mView) {
            GetOrderInfo();
        }

        @Override
        public void onLoadMore(XListView mView) {
        }
    };

}
