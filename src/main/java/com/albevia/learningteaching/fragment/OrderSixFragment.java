/*
 * Shows one status's orders page by page: onResume, pull-to-refresh and load-more all call
 * GetOrder, which posts a form request and handles the reply on the main thread through view.post.
 * Replies fill the listBeans list, which the adapter holds and displays, while the page field
 * tracks the last page asked for and is stepped back when a later page fails. Each reply with
 * status code 0 notifies the host activity through mCallback, and status code 10105 sends the user
 * to LoginActivity. onDestroyView's unbinding nulls mXListView, which every reply handler checks
 * before it touches the list.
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
import com.albevia.learningteaching.adapter.OrderSexAdapter;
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
 * Lists orders requested with status "6", 15 per page, in a pull-to-refresh XListView. linearGone
 * takes the list's place when the first page has no items.
 */
public class OrderSixFragment extends BaseFragment implements CustomAdapt {
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound views.
     */
    Unbinder unbinder;
    /**
     * Inflated root, kept so network callbacks can post their UI work to it.
     */
    private View view;
    /**
     * Last page requested, starting at 1; load-more raises it before sending, and a failed later
     * page lowers it again.
     */
    private int page = 1;
    private int page_size = 15;
    /**
     * Every item loaded so far; the adapter is given this same list object, so clearing or
     * appending here changes what it shows once setData is called.
     */
    private List<OrderVo.ItemsBean.ListBean> listBeans = new ArrayList<>();
    private OrderSexAdapter oneAdapter;
    public interface onTestListener{
        void onTest(int index);
    }
    /**
     * Host activity, cast in onAttach to OrderOneFragment.onTestListener; success replies call it
     * without a null check.
     */
    private OrderOneFragment.onTestListener mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 这个方法确保了绑定上下文后系统会调用它
        try {
            mCallback = (OrderOneFragment.onTestListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement" +
                    " OnHeadlineSelectedListener");
        }
    }

    /**
     * Factory with no arguments and no Bundle; the status and page size are fixed in code.
     */
    public static OrderSixFragment instance() {
        return new OrderSixFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is stored in the field before binding so later callbacks can post to
        // it.
        view = inflater.inflate(R.layout.order_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Routes the list's pull-down and pull-up gestures to mOnIXListener.
     */
    private void initView() {
        mXListView.setXListViewListener(mOnIXListener);
    }

    /**
     * Reloads on every resume, from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name string for Umeng page
        // statistics.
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
        // Unbinding nulls mXListView and linearGone, so replies arriving afterwards return early
        // at their null checks.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * AutoSize hooks: 0 leaves the design size to the library's configured default, and false
     * makes height rather than width the base dimension.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    /**
     * onRefresh restarts at page 1; onLoadMore advances page before asking, and GetOrder's failure
     * paths undo that advance.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            page = 1;
            GetOrder(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            ++page;
            GetOrder(page, page_size);
        }
    };

    /**
     * The page parameter is final and shadows the field, so each callback knows which page it
     * asked for even if a refresh or load-more has changed the field since. Example: field at 2,
     * load-more sets 3 and sends page 3; if that fails while the field is still 3, it goes back to
     * 2 and the next load-more sends page 3 again.
     */
    public void GetOrder(final int page, int page_size) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // token and school_code are read from SharedPrefenceUtil at each call, so a new login
        // takes effect on the next request; source is always 0.
        FormBody requestBody = new FormBody.Builder()
                .add("status", "6")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("source", "0")
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder().url(ApiUrl.ORDER).post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        // Shown for each request and dismissed first thing in each posted runnable below.
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on a background thread, so UI work is posted to the main
                // thread through the root view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Steps back only when no refresh or newer load-more has changed the field
                        // since this request; page 1 has nothing to step back to.
                        if (page > 1 && OrderSixFragment.this.page == page) {
                            OrderSixFragment.this.page = page - 1;
                        }
                        // Placed after the rollback so the counter is corrected even when the view
                        // is already gone.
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
                // The body as OkHttp decoded it is turned back into bytes, one per char, with
                // ISO-8859-1, and those bytes are then read as UTF-8.
                try {
                    //取得json数据
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    final JSONObject json = new JSONObject(strRespose);
                    // code and message are kept for this reply alone so the posted runnable can
                    // read them. A missing key throws JSONException, and the catch below stops the
                    // indicators.
                    final int code = json.getInt("status_code");
                    final String message = json.getString("message");
                    // Keeps the decoded text so fastjson can parse it into OrderVo on the main
                    // thread.
                    final String body = strRespose;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Same rollback as onFailure for any non-zero status code, placed
                            // before the null check so it still happens after the view is gone.
                            if (code != 0 && page > 1 && OrderSixFragment.this.page == page) {
                                OrderSixFragment.this.page = page - 1;
                            }
                            // getActivity() is null once the fragment is detached, and the code
                            // below needs a Context for the adapter and for login.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            // Both pulls are re-enabled first; the total check below may turn
                            // load-more off again.
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code == 0) {
                                OrderVo orderVo = com.alibaba.fastjson.JSONObject.parseObject(body, OrderVo.class);
                                // The host is told index 0 on each successful reply, before the
                                // empty check.
                                mCallback.onTest(0);
                                // Only an empty first page shows the empty state; an empty later
                                // page keeps the list and appends nothing.
                                if (orderVo.getItems().getList().size() == 0 && page == 1) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    // Created once from the first non-empty successful reply's
                                    // status and text; later replies reuse it with the same
                                    // listBeans.
                                    if (oneAdapter==null){
                                        oneAdapter = new OrderSexAdapter(getActivity(),orderVo.getItems().getStatus(),orderVo.getItems().getText(),listBeans);
                                    }
                                    if (page == 1) {
                                        listBeans.clear();
                                        // Right after clear() the size is 0, so this copy runs for
                                        // every first page.
                                        if (listBeans.size() == 0 || listBeans.size() != orderVo.getItems().getTotal()) {
                                            for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                                listBeans.add(orderVo.getItems().getList().get(i));
                                            }
                                        }
                                        oneAdapter.setData(listBeans);
                                    } else {
                                        // Later pages append, so items already shown keep their
                                        // positions.
                                        for (int i = 0; i < orderVo.getItems().getList().size(); i++) {
                                            listBeans.add(orderVo.getItems().getList().get(i));
                                        }
                                        oneAdapter.setData(listBeans);
                                    }
                                    // Load-more stays on until the loaded count equals total.
                                    // Example: total 32 at 15 per page gives 15, then 30, then 32
                                    // after page 3, when load-more turns off.
                                    if (listBeans.size() == orderVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    // Set again only for a non-empty first page, so an append
                                    // keeps the scroll position.
                                    if (page == 1) {
                                        mXListView.setAdapter(oneAdapter);
                                    }
                                }
                            }else if (code == 10105) {
                                // 10105 shows the server's message, opens LoginActivity and closes
                                // the host activity.
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            } else{
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks status_code or message; page is
                    // left unchanged here, unlike the other failure paths.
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


}
