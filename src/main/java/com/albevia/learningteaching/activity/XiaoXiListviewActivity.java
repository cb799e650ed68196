/*
 * Shows the user's message list with pull-to-refresh and paging. Every resume or pull reloads page
 * 1, each load-more asks for the next page, and GetMessage posts the token, page and page size to
 * the message endpoint. The network callback runs off the main thread and posts all view changes
 * with runOnUiThread. The page field and listBean are shared state: listBean is the same list the
 * adapter shows, page 1 replaces its contents and later pages append to it. Tapping a row opens
 * either an order screen or a registration detail screen, chosen by the message type.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.XiaoxiAdapter;
import com.albevia.learningteaching.http.bean.MessageVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.StatisticalUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoXiListviewActivity extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    private XiaoxiAdapter xiaoxiAdapter;
    /**
     * Backing list handed to the adapter; it is filled in place and never replaced, so the adapter
     * keeps seeing the same object.
     */
    private List<MessageVo.ItemsBean.ListBean> listBean = new ArrayList<>();

    /**
     * Next page to request, starting at 1; raised by load-more and stepped back when that request
     * fails.
     */
    private int page = 1;
    private int page_size = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxi_listview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseTitle.setTitle("消息");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xlistview.setXListViewListener(mOnIXListener);
        // Rows are read at i-1, so list position 1 maps to listBean index 0. Type 3 opens the
        // order screen, and any other type opens the registration detail.
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转订单
                if (Integer.valueOf(listBean.get(i-1).getType())==3){
                    Intent intent1 = new Intent();
                    // id here is the referenced object's id parsed as an int, while message_id
                    // carries the message's own id; flag_id is always 1.
                    intent1.putExtra("id",Integer.valueOf(listBean.get(i-1).getObject_id()));
                    intent1.putExtra("message_id",listBean.get(i-1).getId());
                    intent1.putExtra("flag_id",1);
                    intent1.setClass(MainApplication.getInstance(),OrderTwoActivity.class);
                    startActivity(intent1);
                }else {
                    //跳转报名详情页
                    Intent intent2=new Intent();
                    // For non-order messages the message's own id is passed, as a string, together
                    // with its audit flag.
                    intent2.putExtra("id",String.valueOf(listBean.get(i-1).getId()));
                    intent2.putExtra("Is_audit",listBean.get(i-1).getIs_audit());
                    intent2.setClass(MainApplication.getInstance(),TeacherRegistrationBaomingActivity.class);
                    startActivity(intent2);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalUtil.onResume(this);
        MobclickAgent.onResume(this);
        // Reloads from page 1 every time the screen comes back to the foreground.
        page = 1;
        GetMessage(page, page_size);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalUtil.onPause(this);
        MobclickAgent.onPause(this);
    }

    /**
     * Pull and load-more both go through GetMessage; refresh resets to page 1, while load-more
     * advances the field before the call.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        /**
         * 刷新
         */
        @Override
        public void onRefresh(XListView xListView) {
            page = 1;
            GetMessage(page, page_size);
        }

        /**
         * 加载
         */
        @Override
        public void onLoadMore(XListView xListView) {
            // Incremented before the request; if it fails, onFailure steps it back so the next
            // load-more asks for the same page again.
            page++;
            GetMessage(page, page_size);
        }
    };



    /**
     * The parameter page shadows the field, so the inner callbacks see the page this request asked
     * for even if the field has moved on since.
     */
    private void GetMessage(int page, int pageSize) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().
                add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token")).add("page",String.valueOf(page))
                .add("page_size",String.valueOf(pageSize)).build();

        final Request request = new Request.Builder().
                url(ApiUrl.MESSAGE).
                post(formBody)
                .build();

        final Call call = client.newCall(request);
        // The wait dialog is shown once per call and dismissed in each of the three outcome paths
        // below: network failure, parsed response and unparseable JSON.
        WaitDialog.show(this,"请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on a worker thread, so every view update is posted to the UI
                // thread.
                XiaoXiListviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        xlistview.stopRefresh();
                        xlistview.stopLoadMore();
                        // Rolls back only for pages past 1, and only if no later refresh or
                        // load-more has changed the field. Example: load-more sets page to 3, the
                        // request fails, and page returns to 2.
                        if (page > 1 && XiaoXiListviewActivity.this.page == page) {
                            XiaoXiListviewActivity.this.page = page - 1;
                        }
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                String body = null;
                try {
                    // The response text is turned back into ISO-8859-1 bytes and decoded as UTF-8;
                    // if that encoding is unsupported, body stays null.
                    body = new String(
                            response
                                    .body().string()
                                    .getBytes("iso-8859-1"), "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String respose = body;

                try {
                    JSONObject mJSONResponse = new JSONObject(respose);
                    // code and message are locals of this response, read inside the posted
                    // Runnable.
                    final int code = mJSONResponse.getInt("status_code");
                    final String message = mJSONResponse.getString("message");

                    XiaoXiListviewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            xlistview.stopRefresh();
                            // Both pull directions are re-enabled before the result is examined;
                            // the total check below may switch load-more off again.
                            xlistview.setPullEnable(true);
                            xlistview.setPullLoadEnable(true);
                            if (code==0){
                                // The same text is parsed a second time, with fastjson, into
                                // MessageVo to get the item list and total.
                                MessageVo vo = com.alibaba.fastjson.JSONObject.parseObject(respose, MessageVo.class);
                                // A response with no items shows the linearGone placeholder and
                                // hides the list.
                                if (vo.getItems().getList().size()==0){
                                    linearGone.setVisibility(View.VISIBLE);
                                    xlistview.setVisibility(View.GONE);
                                }else {
                                    linearGone.setVisibility(View.GONE);
                                    xlistview.setVisibility(View.VISIBLE);

                                    // The adapter is built around listBean on the first non-empty
                                    // response and reused afterwards.
                                    if (xiaoxiAdapter==null){
                                        xiaoxiAdapter = new XiaoxiAdapter(XiaoXiListviewActivity.this,listBean);
                                    }
                                    // page is this request's page. Page 1 clears the list and
                                    // refills it from this response; later pages append to what is
                                    // already there.
                                    if (page==1){
                                        listBean.clear();
                                        if (listBean.size() == 0||listBean.size() != vo.getItems().getTotal()){
                                            for (int i = 0;i<vo.getItems().getList().size();i++){
                                                listBean.add(vo.getItems().getList().get(i));
                                            }
                                        }
                                        xiaoxiAdapter.setData(listBean);
                                    }else {
                                        for (int i = 0;i<vo.getItems().getList().size();i++){
                                            listBean.add(vo.getItems().getList().get(i));
                                        }
                                        xiaoxiAdapter.setData(listBean);
                                    }
                                    // Load-more is switched off once the loaded count equals the
                                    // server total. Example: total 40 with page size 15 gives 15,
                                    // 30, then 40 items, and after page 3 load-more stops.
                                    if(listBean.size() == vo.getItems().getTotal()){
                                        xlistview.setPullEnable(true);
                                        xlistview.setPullLoadEnable(false);
                                    }else {
                                        xlistview.setPullEnable(true);
                                        xlistview.setPullLoadEnable(true);
                                    }
                                    // Attached to the list view only once; later loads just call
                                    // setData on the same adapter.
                                    if (xlistview.getAdapter() == null) {
                                        xlistview.setAdapter(xiaoxiAdapter);
                                    }

                                }
                            }else if (code==10105){
                                // Status 10105 sends the user to the login screen and closes this
                                // one.
                                startNewActivity(LoginActivity.class);
                                finish();
                            }else {
                                // Any other status shows the server's message text.
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or lacks status_code or message, still dismisses
                    // the dialog and ends the refresh and load-more states.
                    XiaoXiListviewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            xlistview.stopRefresh();
                            xlistview.stopLoadMore();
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
