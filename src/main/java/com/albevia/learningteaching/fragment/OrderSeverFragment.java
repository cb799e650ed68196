/*
 * Shows the same paged order list as OrderOneFragment but requests status 2 and reports onTest(3)
 * to the host after each successful load. It shares that fragment's layout, paging and reply
 * handling: onResume and refresh reset page to 1, load-more increments it, results are posted to
 * the UI thread, page 1 replaces listBeans and later pages append to it. No item click listener is
 * set here, so it sends no cancel requests. The host activity must implement
 * OrderOneFragment.onTestListener.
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
import com.albevia.learningteaching.adapter.OrderServerAdapter;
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

public class OrderSeverFragment extends BaseFragment implements CustomAdapt {

    /**
     * Typed as OrderOneFragment's listener, so one host interface serves both fragments; set in
     * onAttach.
     */
    private OrderOneFragment.onTestListener mCallback;


    /**
     * Built on the first non-empty successful reply around listBeans and reused after that.
     */
    private OrderServerAdapter oneAdapter;

    Unbinder unbinder;

    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;

    /**
     * Page counter starting at 1, shared by refresh, load-more and the failure rollback.
     */
    private int page = 1;
    private int page_size = 15;

    private List<OrderVo.ItemsBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        // Makes AutoSize scale this page against screen height rather than width.
        return false;
    }

    public interface onTestListener {
        void onTest(int mI);
    }

    public static OrderSeverFragment instance() {
        return new OrderSeverFragment();
    }

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_info, container, false);
        // Bound before initView so mXListView exists when its listener is set.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OrderOneFragment.onTestListener or attaching throws.
            mCallback = (OrderOneFragment.onTestListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initView() {
        mXListView.setXListViewListener(mOnIXListener);
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            page = 1;
            GetOrder(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // Incremented before the request; a failed later page is stepped back in the
            // callbacks.
            page += 1;
            GetOrder(page, page_size);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        // Reloads from the first page, which replaces listBeans.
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
        // Unbinding nulls the bound views, which the callbacks test before touching the list.
        unbinder.unbind();
        super.onDestroyView();
    }

    //获取我的订单
    public void GetOrder(int page, int page_size) {
        // Same request as OrderOneFragment.GetOrder except for status 2; the page parameter
        // shadows the field, so the callbacks see the requested page.
        OkHttpClient client = new OkHttpClient();
        //发送请求数据
        FormBody formBody = new FormBody.Builder()
                .add("status", "2")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("source", "0")
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ORDER)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Rolls back only a later page whose counter has not moved since: page 3
                        // failing while the field is still 3 leaves it at 2.
                        if (page > 1 && OrderSeverFragment.this.page == page) {
                            OrderSeverFragment.this.page = page - 1;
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
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String strRespose = null;
                try {
                    // Re-decodes the body: its characters become ISO-8859-1 bytes, which are read
                    // again as UTF-8.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    final String json = strRespose;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // A non-zero status_code rolls back a later page as a network failure
                            // does.
                            if (code != 0 && page > 1 && OrderSeverFragment.this.page == page) {
                                OrderSeverFragment.this.page = page - 1;
                            }
                            // Replies after the view or activity is gone stop here, after the
                            // dialog and page counter are handled.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code == 0) {
                                // Parsed again with fastjson; the adapter takes status and text
                                // only when it is first created.
                                final OrderVo orderVo = com.alibaba.fastjson.JSONObject.parseObject(json, OrderVo.class);
                                // The host is told 3 after each successful reply.
                                mCallback.onTest(3);
                                // An empty first page hides the list and shows linearGone.
                                if (orderVo.getItems().getList().size() == 0 && page == 1) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    if (oneAdapter == null) {
                                        oneAdapter = new OrderServerAdapter(getActivity(), orderVo.getItems().getStatus(), orderVo.getItems().getText(), listBeans);
                                    }
                                    // After the clear the list is empty, so page 1's rows become
                                    // the whole list.
                                    if (page == 1) {
                                        listBeans.clear();
                                        if (listBeans.size() == 0) {
                                            for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                                listBeans.add(orderVo.getItems().getList().get(i));
                                            }
                                        } else if (listBeans.size() != orderVo.getItems().getTotal()) {
                                            for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                                listBeans.add(orderVo.getItems().getList().get(i));
                                            }
                                        }
                                        oneAdapter.setData(listBeans);
                                    } else {
                                        for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                            listBeans.add(orderVo.getItems().getList().get(i));
                                        }
                                        oneAdapter.setData(listBeans);
                                    }
                                    // Load-more stays on until listBeans reaches the server total;
                                    // total 20 with page_size 15 turns it off after page 2.
                                    if (listBeans.size() == orderVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    if (page == 1) {
                                        // Only page 1 sets the adapter; later pages reach it
                                        // through setData.
                                        mXListView.setAdapter(oneAdapter);
                                    }
                                }
                            } else if (code == 10105) {
                                // status_code 10105 shows the message, opens LoginActivity and
                                // finishes the activity.
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable replies dismiss the dialog and stop both indicators without
                    // rolling back page.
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

}
