/*
 * Shows a paged list of orders requested with status 0, loading 15 per page from ApiUrl.ORDER, and
 * lets a tapped row cancel that order through ApiUrl.ORDERCANCEL. onResume, pull-to-refresh and a
 * successful cancel each reset page to 1 and call GetOrder, while load-more increments page first.
 * GetOrder posts every result back through view.post, so listBeans, the adapter and the list
 * controls are changed on the UI thread. A first page replaces listBeans, later pages append to
 * it, and load-more turns off once listBeans holds the server's total. The host activity must
 * implement onTestListener and gets onTest(0) after each successful load.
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
import com.albevia.learningteaching.adapter.OrderOneAdapter;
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
 * Implementing CustomAdapt lets the AndroidAutoSize library ask this fragment for its own scaling
 * settings through getSizeInDp and isBaseOnWidth.
 */
public class OrderOneFragment extends BaseFragment implements CustomAdapt {

    /**
     * Set in onAttach from the host activity; GetOrder calls it with 0 after each successful
     * reply.
     */
    private onTestListener mCallback;

    /**
     * Created on the first non-empty successful reply and reused afterwards; it is given listBeans
     * itself, so later appends and setData calls work on that one list.
     */
    private OrderOneAdapter oneAdapter;

    Unbinder unbinder;

    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;

    /**
     * Next page to request, starting at 1. Refresh and resume reset it to 1, load-more increments
     * it before the request, and a failed request for a later page steps it back.
     */
    private int page = 1;
    private int page_size = 15;

    /**
     * Rows shown so far across all loaded pages; the item click handler indexes into it by adapter
     * position.
     */
    private List<OrderVo.ItemsBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    /**
     * Callback the host activity must implement; onAttach enforces this by casting.
     */
    public interface onTestListener {
        void onTest(int mI);
    }

    public static OrderOneFragment instance() {
        return new OrderOneFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement onTestListener fails here at attach time, so mCallback is
        // set before any request can complete.
        try {
            mCallback = (OrderOneFragment.onTestListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_info, container, false);
        // Binding must happen before initView, which uses mXListView; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mXListView.setXListViewListener(mOnIXListener);
    }

    /**
     * Both handlers update the page field before calling GetOrder, so the counter already holds
     * the requested page when the reply arrives.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            page = 1;
            GetOrder(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // Example: with pages 1 and 2 loaded, page becomes 3 here; if that request fails, the
            // failure handler sets it back to 2 and the next load-more asks for 3 again.
            page += 1;
            GetOrder(page, page_size);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page, which replaces listBeans.
        page = 1;
        GetOrder(page, page_size);
        // Starts Umeng page timing under the same name that onPause ends, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart("我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mXListView and linearGone to null, which the network callbacks check so
        // that replies arriving after the view is gone return early.
        unbinder.unbind();
    }

    //获取我的订单
    public void GetOrder(int page, int page_size) {
        // Builds a new client per call and POSTs the stored token and school_code with status 0,
        // source 0 and the page values. The parameters page and page_size shadow the fields, so
        // every callback below sees the page this request asked for.
        OkHttpClient client = new OkHttpClient();
        //发送请求数据
        FormBody formBody = new FormBody.Builder()
                .add("status", "0")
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
        // The failure callback and every reply dismiss this dialog.
        WaitDialog.show(getActivity(), "请稍候...");
        // Callbacks run on an OkHttp background thread, so every UI change is posted to the
        // fragment's root view.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Here page is the requested page and OrderOneFragment.this.page the
                        // current counter; the rollback applies only to pages after the first and
                        // only if no newer refresh or load-more has moved the counter since.
                        if (page > 1 && OrderOneFragment.this.page == page) {
                            OrderOneFragment.this.page = page - 1;
                        }
                        // The rollback above runs even when the view is gone; only the list calls
                        // are skipped.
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
                    // Reads the body as a string, turns its characters back into ISO-8859-1 bytes
                    // and decodes those bytes as UTF-8.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    // getInt and getString throw JSONException when the key is missing, and then
                    // the catch below stops the indicators.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    final String json = strRespose;
                    // The parsed values are held in final locals so the posted runnable can read
                    // them on the UI thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Any non-zero status_code rolls back a later page the same way a
                            // network failure does.
                            if (code != 0 && page > 1 && OrderOneFragment.this.page == page) {
                                OrderOneFragment.this.page = page - 1;
                            }
                            // getActivity is checked as well because the success path builds the
                            // adapter with it and the 10105 path finishes it.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            // Pull and load-more are re-enabled for every reply; the success path
                            // below narrows load-more once all rows are present.
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code == 0) {
                                // The whole reply is parsed a second time with fastjson into
                                // OrderVo; the status and text of its items reach the adapter only
                                // when it is first created.
                                final OrderVo orderVo = com.alibaba.fastjson.JSONObject.parseObject(json, OrderVo.class);
                                // The host is told 0 on every successful reply, an empty first
                                // page included.
                                mCallback.onTest(0);
                                // An empty first page hides the list and shows linearGone instead.
                                if (orderVo.getItems().getList().size() == 0 && page == 1) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    if (oneAdapter == null) {
                                        oneAdapter = new OrderOneAdapter(getActivity(), orderVo.getItems().getStatus(), orderVo.getItems().getText(), listBeans);
                                    }
                                    // After the clear, listBeans is empty, so the first branch
                                    // copies this page's rows in as the whole list.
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
                                        // Later pages append in reply order, so earlier rows keep
                                        // their positions.
                                        for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                            listBeans.add(orderVo.getItems().getList().get(i));
                                        }
                                        oneAdapter.setData(listBeans);
                                    }
                                    // Example: total 32 with page_size 15 gives 15, 30 and then 32
                                    // rows; only after the third page does the size equal the
                                    // total and load-more turn off.
                                    if (listBeans.size() == orderVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    // The adapter is set again only for page 1; its click listener
                                    // on every non-empty reply.
                                    if (page == 1) {
                                        // Setting the adapter only on page 1 leaves later pages to
                                        // reach the list through setData alone.
                                        mXListView.setAdapter(oneAdapter);
                                    }
                                    oneAdapter.setOnItemClickListener(new OrderOneAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // position indexes the whole adapter list, not only the latest page
                                            GetOrderCancer(listBeans.get(position).getId());
                                        }
                                    });
                                }
                            } else if (code == 10105) {
                                // status_code 10105 shows the server message, opens LoginActivity
                                // and finishes the current activity.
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
                    // A reply that is not JSON or lacks status_code or message ends here; the
                    // dialog is dismissed and both indicators stopped, but page keeps its value.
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

    //取消订单
    private void GetOrderCancer(int id) {
        // Posts the tapped order's id with the stored token and source 0 to ApiUrl.ORDERCANCEL; a
        // success reloads the list, other codes only show the server message.
        OkHttpClient client = new OkHttpClient();
        //发送请求数据
        FormBody formBody = new FormBody.Builder()
                .add("source", "0")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ORDERCANCEL)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String strRespose = null;
                try {
                    // Same ISO-8859-1 to UTF-8 re-decoding as in GetOrder.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    // Posted to the UI thread because a success starts GetOrder, which shows a
                    // dialog and changes the list.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                // Reloads from page 1, so the reply replaces listBeans.
                                page = 1;
                                GetOrder(page, page_size);
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                // Unlike GetOrder, this path checks getActivity, so a reply after
                                // detach shows only the toast.
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no message and the list is
                    // not reloaded.
                    e.printStackTrace();
                }
            }
        });
    }

}
