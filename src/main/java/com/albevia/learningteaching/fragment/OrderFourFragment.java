/*
 * Shows a paged list of orders, fetched with status field "4", in a pull-to-refresh XListView, and
 * lets a row tap send a receipt confirmation for that order. GetOrder posts the form through
 * OkHttp and returns to the UI thread with view.post. There it updates the shared page counter,
 * sets the list's pull state and fills listBeans, which the adapter shares. Resume, pull-down and
 * a confirmed receipt reload page 1, and pull-up loads the next page. The host activity must
 * implement OrderOneFragment.onTestListener, and it receives onTest(0) after each successful load.
 */
package com.albevia.learningteaching.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.adapter.OrderFourAdapter;
import com.albevia.learningteaching.http.bean.OrderVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomAdapt so that AndroidAutoSize uses the two sizing answers at the end of the
 * class.
 */
public class OrderFourFragment extends BaseFragment implements CustomAdapt {

    /**
     * Both views are bound in onCreateView and nulled by unbinder in onDestroyView. That is why
     * the posted callbacks check mXListView for null.
     */
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    Unbinder unbinder;
    /**
     * The root inflated view. Its post method is how the network callbacks in both requests reach
     * the UI thread.
     */
    private View view;
    /**
     * This is a 1-based page index. Refresh, onResume and a confirmed receipt reset it to 1, and
     * load-more increments it.
     */
    private int page=1;
    /**
     * Rows asked for per request. A total of 20 takes two requests, one of 15 rows and one of 5.
     */
    private int  page_size=15;
    /**
     * Created on the first successful response that is shown, using that response's status and
     * text values, and reused afterwards.
     */
    private OrderFourAdapter oneAdapter;
    /**
     * Holds every loaded row. The adapter is built over this list, and row taps look up the order
     * id in it by position.
     */
    private List<OrderVo.ItemsBean.ListBean> listBeans=new ArrayList<>();
    /**
     * Set in onAttach from the host activity and called with 0 after each successful order load.
     */
    private OrderOneFragment.onTestListener mCallback;
    public interface onTestListener {
        //定义的回调函数
        void onTest(int strs);
    }
    public static OrderFourFragment instance() {
        return new OrderFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_info, container,
                false);
        // Binding must come before initView, because initView uses mXListView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Fails at attach time with ClassCastException when the activity does not implement
     * OrderOneFragment.onTestListener, so mCallback is set whenever the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OrderOneFragment.onTestListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initView() {
        mXListView.setXListViewListener(mOnIXListener);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page start here pairs with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("我的");
        page = 1;
        GetOrder(page, page_size);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, but requests still in flight post to view afterwards.
        // Their runnables return early when mXListView is null.
        unbinder.unbind();
        super.onDestroyView();
    }
    /**
     * Sends one asynchronous page request. Inside the callbacks, the final parameter page is the
     * page being fetched, and it shadows the field, which is reached as
     * OrderFourFragment.this.page. The two can differ when another refresh, load-more or receipt
     * reload has run in the meantime.
     */
    public void GetOrder(final  int page,final int page_size){
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("status","4")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("source","0")
                .add("school_code",SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("page",String.valueOf(page))
                .add("page_size",String.valueOf(page_size))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ORDER)
                .post(formBody)
                .build();
        final Call call = okHttpClient.newCall(request);
        // Shown before enqueue and dismissed in each posted runnable of this request.
        WaitDialog.show(getActivity(), "请稍候...");
        // enqueue runs the callbacks on an OkHttp worker thread, so every UI change below is
        // wrapped in view.post.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Rolls back a failed load-more so the next pull-up asks for the same page
                        // again. For example, the field is 3 and request 3 fails, so the field
                        // becomes 2 and onLoadMore sends 3 again. If the field was reset to 1
                        // meanwhile, it no longer matches and is left alone.
                        if (page > 1 && OrderFourFragment.this.page == page) {
                            OrderFourFragment.this.page = page - 1;
                        }
                        if (mXListView == null) {
                            return;
                        }
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stays null if the re-decoding throws UnsupportedEncodingException.
                String strRespose = null;
                try {
                    //按 UTF-8 重新解码响应内容
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"),"utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    // Only status_code and message are read with org.json. The full payload is
                    // parsed into OrderVo with fastjson, and only for status 0.
                    final JSONObject jsonObjec = new JSONObject(strRespose);
                    // A missing status_code or message key throws JSONException, and then the
                    // catch below stops the indicators.
                    final int code = jsonObjec.getInt("status_code");
                    final String message=jsonObjec.getString("message");
                    final String json = strRespose;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Applies the same rollback as onFailure, here for any nonzero status.
                            if (code != 0 && page > 1 && OrderFourFragment.this.page == page) {
                                OrderFourFragment.this.page = page - 1;
                            }
                            // Also stops when the fragment is detached, because the branches below
                            // need the activity for the adapter and for starting LoginActivity.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            // Both pulls are switched on before the status is examined, so an
                            // error status leaves them enabled. On success, the total check below
                            // may turn pull-up off again.
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code == 0) {
                                final OrderVo orderVo= com.alibaba.fastjson.JSONObject.parseObject(json,OrderVo.class);
                                // Reports the successful load to the host activity before the rows
                                // are shown.
                                mCallback.onTest(0);
                                // An empty first page shows the empty-state layout and hides the
                                // list.
                                if(orderVo.getItems().getList().size()==0 && page==1){
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                }else{
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    if (oneAdapter == null) {
                                        oneAdapter = new OrderFourAdapter(getActivity(), orderVo.getItems().getStatus(),orderVo.getItems().getText(),listBeans);
                                    }

                                    // Here page is the requested page, so a page-1 response
                                    // replaces the rows and any later page appends to them. An
                                    // empty later page appends nothing and keeps the list visible.
                                    if(page==1) {
                                        listBeans.clear();
                                        // Right after clear the size is 0, so the first condition
                                        // holds and every row of the response is copied.
                                        if (listBeans.size() == 0||listBeans.size()!= orderVo.getItems().getTotal()) {
                                            for (int j = 0; j < orderVo.getItems().getList().size(); j++) {
                                                listBeans.add(orderVo.getItems().getList().get(j));
                                            }
                                        }
                                        oneAdapter.setData(listBeans);
                                    }else{
                                        for (int j = 0; j < orderVo.getItems().getList().size(); j++) {
                                            listBeans.add(orderVo.getItems().getList().get(j));
                                        }
                                        oneAdapter.setData(listBeans);
                                    }
                                    // Pull-up stays enabled until the accumulated row count equals
                                    // the server total. With a total of 20 and a page size of 15,
                                    // page 1 leaves 15 rows and keeps it on, while page 2 brings
                                    // 20 and turns it off.
                                    if(listBeans.size()== orderVo.getItems().getTotal()){
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    }else{
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    // Only a page-1 response puts the adapter on the list. Later
                                    // pages reach the screen through setData on the same adapter.
                                    if (page == 1) {
                                        mXListView.setAdapter(oneAdapter);
                                    }
                                    // The listener is replaced after every page; position
                                    // indexes the accumulated list the rows show.
                                    oneAdapter.setOnItemClickListener(new OrderFourAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            GetOrderTakeDelivery(listBeans.get(position).getId());
                                        }
                                    });
                                }
                            }else if(code==10105){
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            }else{
                                ToastUtil.showToast(message);
                            }

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (mXListView == null) {
                                return;
                            }
                            ToastUtil.showToast(e.getMessage());
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a receipt confirmation for the given order id. On status 0 it reloads from page 1.
     */
    private void GetOrderTakeDelivery(int id) {
        //确认收货
        OkHttpClient okHttpClient = new OkHttpClient();
        // Sends only the token and the order id, with no paging fields.
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.TAKEDELIVERY)
                .post(formBody)
                .build();
        final Call call = okHttpClient.newCall(request);
        // No wait dialog is shown for this request itself. On status 0, the GetOrder reload shows
        // one.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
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
                    //按 UTF-8 重新解码响应内容
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"),"utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    final JSONObject jsonObjec = new JSONObject(strRespose);
                    final int code = jsonObjec.getInt("status_code");
                    final String message = jsonObjec.getString("message");
                    // Posted so that the reload and the toasts run on the UI thread. Status 0
                    // restarts paging at 1, and GetOrder then rebuilds listBeans from the first
                    // page.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                page = 1;
                                GetOrder(page, page_size);
                            }else if(code==10105){
                                ToastUtil.showToast(message);
                                // Checked because the runnable may run after the fragment has left
                                // its activity.
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            }else{
                                ToastUtil.showToast(message);
                            }

                        }
                    });
                } catch (JSONException e) {
                    // Bad JSON is only printed, so the user sees no message and the list is not
                    // reloaded.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set on the list in initView. Refresh always restarts at page 1. Load-more advances the field
     * before the request, and GetOrder's failure paths undo that step.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView listView) {
            page=1;
            GetOrder(page,page_size);
        }

        @Override
        public void onLoadMore(XListView listView) {
            page++;
            GetOrder(page,page_size);
        }
    };

    /**
     * With isBaseOnWidth false, AndroidAutoSize scales by screen height, and a size of 0 leaves
     * the design size to the library's global setting.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
