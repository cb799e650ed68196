/*
 * Shows a paged list of orders fetched from the order endpoint with status "1", and lets the user
 * cancel an order by tapping it. Each resume and each pull-to-refresh reloads page 1. Load-more
 * advances the page field before asking for the next page. GetOrder's callbacks move to the main
 * thread through view.post, then either replace or extend listBeans, which the single
 * OrderTwoAdapter shares. The page field is shared by the list listener, onResume, GetOrder's
 * rollback logic and the cancel callback, and mXListView is null after onDestroyView, which the UI
 * callbacks check before touching it. A successful load also reports to the host activity through
 * mCallback.
 */
package com.albevia.learningteaching.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.albevia.learningteaching.adapter.OrderTwoAdapter;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTwoFragment extends BaseFragment implements CustomAdapt {

    @BindView(R.id.xlistview)
    XListView mXListView;
    private View view;
    /**
     * Next page number to request, starting at 1; it moves ahead before a load-more request and is
     * rolled back by one if that request fails.
     */
    private int page = 1;
    /**
     * Rows per request; every caller passes this same value to GetOrder.
     */
    private int page_size = 15;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    Unbinder unbinder;
    /**
     * Rows gathered across all loaded pages; the adapter is handed this same list, and item clicks
     * index into it by position.
     */
    private List<OrderVo.ItemsBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Created on the first successful non-empty load and reused afterwards, so its status and text
     * arguments come from that first response only.
     */
    private OrderTwoAdapter oneAdapter;
    /**
     * The host activity, cast in onAttach; it is told onTest(1) after every successful order load.
     */
    private OrderOneFragment.onTestListener mCallback;


    public static OrderTwoFragment instance() {
        return new OrderTwoFragment();

    }

    public interface onTestListener {
        public void onTest(int id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that does not implement OrderOneFragment.onTestListener,
            // and the rethrow makes that a crash on attach rather than a later failure in the
            // response handler.
            mCallback = (OrderOneFragment.onTestListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_info, container, false);
        // Fills mXListView and linearGone through the generated binding; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mXListView.setXListViewListener(mOnIXListener);

    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView view) {
            // Refresh restarts from the first page; the response handler then clears listBeans
            // before refilling it.
            page = 1;
            GetOrder(page, page_size);

        }

        @Override
        public void onLoadMore(XListView view) {
            // The page is advanced before the request so the callback knows which page it fetched;
            // for example, with 15 rows shown, page goes from 1 to 2 and rows 16 to 30 are
            // requested.
            page++;
            GetOrder(page, page_size);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        // Every return to this screen reloads page 1, replacing whatever rows were cached.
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
        // Unbinding sets mXListView and linearGone to null, which is why the posted network
        // callbacks check mXListView before use.
        unbinder.unbind();
        super.onDestroyView();

    }

    /**
     * The page parameter hides the field: inside the callbacks, page is the number this request
     * asked for, while OrderTwoFragment.this.page is the current field, which may have moved on by
     * the time the reply arrives.
     */
    public void GetOrder(final int page, int page_size) {

        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("status", "1")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("source", "0")
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.ORDER)//请求接口。如果需要传参拼接到接口后面。
                .post(body)//传递请求体
                .build();
        final Call call = client.newCall(request);
        // Shown before enqueue and dismissed on the main thread in the failure, response and
        // parse-error paths.
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp runs this callback on a background thread, so UI work is posted to the
                // fragment's root view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Rolls back a failed load-more only if no newer refresh or load has
                        // changed the field. For example, if page 3 fails while the field is still
                        // 3, it becomes 2 and the next load-more asks for 3 again. If a refresh
                        // set it to 1 in the meantime, it stays 1.
                        if (page > 1 && OrderTwoFragment.this.page == page) {
                            OrderTwoFragment.this.page = page - 1;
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
                String strRespose = null;
                try {
                    // Turns the body text back into bytes, one per char, via ISO-8859-1 and
                    // decodes those bytes as UTF-8.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    final String json = strRespose;
                    //主线程更新UI，否则会报错。
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Same rollback rule as the failure path, applied when the server
                            // answers with a non-zero status.
                            if (code != 0 && page > 1 && OrderTwoFragment.this.page == page) {
                                OrderTwoFragment.this.page = page - 1;
                            }
                            // Stops here if the view was unbound or the fragment detached while
                            // the request was in flight.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code == 0) {
                                // Parsed with fastjson into typed beans; the org.json object above
                                // was used only to read status_code and message.
                                OrderVo orderVo = com.alibaba.fastjson.JSONObject.parseObject(json, OrderVo.class);
                                mCallback.onTest(1);
                                // An empty first page hides the list and shows the linear_gone
                                // view instead.
                                if (orderVo.getItems().getList().size() == 0 && page == 1) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    if (oneAdapter == null) {
                                        oneAdapter = new OrderTwoAdapter(getActivity(), orderVo.getItems().getStatus(), orderVo.getItems().getText(), listBeans);
                                    }
                                    // Page 1 replaces the cached rows, while later pages append to
                                    // them.
                                    if (page == 1) {
                                        listBeans.clear();
                                        if (listBeans.size() == 0 || listBeans.size() != orderVo.getItems().getTotal()) {
                                            for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                                listBeans.add(orderVo.getItems().getList().get(i));
                                            }
                                        }

                                        oneAdapter.setData(listBeans);
                                    } else {
                                        //上滑
                                        for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                            listBeans.add(orderVo.getItems().getList().get(i));
                                        }
                                        oneAdapter.setData(listBeans);
                                    }
                                    // Load-more is turned off once all rows are loaded. For
                                    // example, a total of 32 with 15 per page gives 15, 30, then
                                    // 32 rows; after the third page the sizes match, so load-more
                                    // stops.
                                    if (listBeans.size() == orderVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    if (page == 1) {
                                        // The adapter is set on the list only for the first page;
                                        // later pages rely on setData updating that same adapter.
                                        mXListView.setAdapter(oneAdapter);
                                    }

                                    // Registered again on each successful load; the listener reads
                                    // listBeans at click time, so it also sees rows appended
                                    // later.
                                    oneAdapter.setOnItemClickListener(new OrderTwoAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Clicking an item cancels that order. On success the
                                            // cancel callback reloads from page 1.
                                            GetOrderCancer(listBeans.get(position).getId());
                                        }
                                    });
                                }
                            } else if (code == 10105) {
                                // Status 10105 sends the user to the login screen and closes the
                                // host activity.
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
                    // On unparsable JSON or a missing status_code or message field, the spinner
                    // closes and both list indicators stop; the page field is not rolled back
                    // here.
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
     * 取消订单
     */
    private void GetOrderCancer(int id) {
        // Posts the order id with the token to the cancel endpoint; this method shows no wait
        // dialog of its own.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("source", "0")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERCANCEL)//请求接口。如果需要传参拼接到接口后面。
                .post(body)//传递请求体
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    //主线程更新UI，否则会报错。
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                // Resetting the field as well keeps later load-more requests
                                // counting from the freshly loaded first page.
                                page = 1;
                                GetOrder(page, page_size);

                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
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
                    // A body that is not valid JSON is only logged; the user sees nothing.
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean isBaseOnWidth() {
        // false makes AutoSize scale this screen from its height rather than its width.
        return false;
    }

    @Override
    public float getSizeInDp() {
        // 0 leaves AutoSize to use the global design size rather than a size specific to this
        // screen.
        return 0;
    }
}
