/*
 * Lists one column's resources page by page from a zone's list endpoint, using the url, type,
 * moduleId and pageName that a subclass hands to the constructor. onResume, pull-to-refresh,
 * load-more and filter all lead to GetList. GetList posts the token, type, page and filter codes,
 * then returns to the main thread through the root view to merge the reply into listBeans, the
 * list the adapter shares. page is shared state: callers set it before GetList, and rollBackPage
 * lowers it again when a later page fails. Views must be bound in onCreateView before any reply
 * arrives, and tapping a row opens TeachingArea.
 */
package com.albevia.learningteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.TeachingArea;
import com.albevia.learningteaching.adapter.XuechengOneAdapter;
import com.albevia.learningteaching.http.bean.XuechengOneBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.xlistview.XListView;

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

/**
 * 三个专区（教学、培训、运营）各栏的共同页面：分页列出这一栏的资源，下拉刷新、上拉加载，
 * 点击进资源详情（TeachingArea）。子类只给出接口、类别、专区和统计页名；
 * 专区页的 FragmentPagerItemAdapter 按子类创建，不带参数。
 */
public abstract class ZoneFragment extends BaseFragment {

    /**
     * Set by bindViews or by findViews; every reply handler checks it for null before touching any
     * view.
     */
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.iamge_cai)
    ImageView iamgeCai;
    /**
     * Empty-state panel, shown in place of the list when the loaded list has no rows.
     */
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    /**
     * Set in onCreateView and released in onDestroyView; it is Unbinder.EMPTY when findViews did
     * the binding.
     */
    Unbinder unbinder;

    /**
     * 这一专区的列表接口（main/teaching、main/train 或 main/operate）
     */
    private final String url;
    /**
     * 这一栏在专区列表接口里的类别
     */
    private final String type;
    /**
     * 资源所在的专区：1 教学，2 培训，3 运营（与搜索页的 moduleid 相同）
     */
    private final String moduleId;
    /**
     * 统计里的页名（这一栏的标题）
     */
    private final String pageName;

    /**
     * Created on the first non-empty reply and then kept, so a rebuilt list view is given the same
     * adapter and the same data.
     */
    private XuechengOneAdapter xuechengAdapter;
    /**
     * 已加载的所有页，适配器持有同一个列表
     */
    private List<XuechengOneBean.DataBean> listBeans = new ArrayList<>();
    /**
     * Page the next request asks for, starting at 1; load-more raises it before the request and
     * rollBackPage lowers it on failure.
     */
    private int page = 1;
    /**
     * Rows per page, sent as page_size; a reply with fewer rows than this turns load-more off.
     */
    private int page_size = 15;
    /**
     * 筛选框选中的年级（1–6）和季节（7–10）代码，空为不筛选
     */
    private List filter = new ArrayList<>();
    /**
     * 布局根，网络回调经它回到主线程
     */
    private View view;

    /**
     * Only subclasses call this; the four values stay fixed for the fragment's life and feed the
     * request, the detail intent and the analytics page name.
     */
    protected ZoneFragment(String url, String type, String moduleId, String pageName) {
        this.url = url;
        this.type = type;
        this.moduleId = moduleId;
        this.pageName = pageName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because the network callbacks post their UI work through it.
        view = inflater.inflate(R.layout.xuecheng_fragment, container, false);
        unbinder = bindViews(view);
        initView();
        return view;
    }

    /**
     * 取出布局里的三个视图：教学、培训各栏由各自的 _ViewBinding 绑定
     */
    protected Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * 没有 _ViewBinding 的栏（运营）改写 bindViews 为这里：直接按 id 找出三个视图
     */
    protected final Unbinder findViews(View view) {
        // Plain lookups by the same ids that the @BindView fields use, so the rest of the class
        // works unchanged.
        mXListView = view.findViewById(R.id.xlistview);
        iamgeCai = view.findViewById(R.id.iamge_cai);
        linearGone = view.findViewById(R.id.linear_gone);
        // There is nothing to release, so the unbind in onDestroyView does nothing for these
        // columns.
        return Unbinder.EMPTY;
    }

    private void initView() {
        // Pull and load-more gestures go to mOnIXListener, which calls GetList.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 是列表的刷新头
                Intent intent = new Intent(getActivity(), TeachingArea.class);
                // After the header, rows map onto listBeans one for one; for example, tapping
                // position 3 opens listBeans.get(2).
                intent.putExtra("id", listBeans.get(position - 1).getId());
                // The zone code goes with the id, so the detail page receives both extras.
                intent.putExtra("moduleid", moduleId);
                startActivity(intent);
            }
        });
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            // A refresh always restarts at page 1, so its reply replaces listBeans instead of
            // adding to it.
            page = 1;
            GetList(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // Raised before the request so that the reply is appended; if the request fails,
            // rollBackPage takes it back, for example from 3 to 2.
            page++;
            GetList(page, page_size);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到这一栏都从第一页重新加载（详情页里的下载会改变下载数）
        page = 1;
        GetList(page, page_size);
        // Paired with onPageEnd in onPause under the same pageName.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 按筛选框选中的代码从第一页重新加载这一栏，空列表为不筛选
     */
    public void filter(List codes) {
        // Copied, so later changes to the caller's list do not change the codes sent with later
        // pages.
        filter = new ArrayList<>(codes);
        page = 1;
        GetList(page, page_size);
    }

    //获取资源列表
    private void GetList(final int page, int page_size) {
        // A new OkHttpClient is built for every request.
        OkHttpClient client = new OkHttpClient();
        // 年级和季节各以逗号连接的代码发送
        StringBuilder grade = new StringBuilder();
        StringBuilder season = new StringBuilder();
        for (Object code : filter) {
            // Each code is cast to Integer: codes up to 6 go to grade and anything higher goes to
            // season. For example, a filter of [2, 5, 8] sends grade "2,5" and season "8", and an
            // empty filter sends both as empty text.
            StringBuilder to = (Integer) code <= 6 ? grade : season;
            to.append(to.length() > 0 ? "," : "").append(code);
        }
        // page here is the parameter, and the callbacks below capture it, so each reply is handled
        // by the page it asked for even if the field has moved on.
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("type", type)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .add("grade", grade.toString())
                .add("season", season.toString())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // Every outcome below (failure, reply or unparsable reply) dismisses this dialog on the
        // main thread.
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on a background thread, so all view and list work is posted to
                // the main thread through the root view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Done before the view check, so the page counter is corrected even when
                        // the views are gone.
                        rollBackPage(page);
                        ToastUtil.showToast(e.getMessage());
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
                    //转换编码
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String respose = strRespose;
                try {
                    // Only status_code and message are read here; a missing key or a body that is
                    // not JSON goes to the JSONException branch.
                    JSONObject jsonObject = new JSONObject(respose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Any non-zero status counts as a failed page for paging.
                            if (code != 0) {
                                rollBackPage(page);
                            }
                            if (mXListView == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            if (code == 0) {
                                // Only on success is the whole reply parsed a second time, with
                                // fastjson, into the bean.
                                XuechengOneBean xuechengOneBean = com.alibaba.fastjson.JSONObject.parseObject(respose, XuechengOneBean.class);
                                List<XuechengOneBean.DataBean> data = xuechengOneBean.getData();
                                // A missing data array is treated as an empty page.
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                // 第一页替换列表，之后的页追加
                                if (page == 1) {
                                    listBeans.clear();
                                }
                                listBeans.addAll(data);
                                // 第一页就没有数据时显示空状态
                                if (listBeans.size() == 0) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    if (xuechengAdapter == null) {
                                        xuechengAdapter = new XuechengOneAdapter(listBeans);
                                    }
                                    // 页面视图重建后的新列表还没有适配器
                                    if (mXListView.getAdapter() == null) {
                                        mXListView.setAdapter(xuechengAdapter);
                                    }
                                    // The adapter already holds listBeans; the same list is passed
                                    // to it again.
                                    xuechengAdapter.setData(listBeans);
                                }
                                // 不满一页说明没有更多了
                                mXListView.setPullEnable(true);
                                // With 15 rows per page, a page of 15 keeps load-more on, while a
                                // page of 9 or an empty later page turns it off.
                                mXListView.setPullLoadEnable(data.size() >= page_size);
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            } else {
                                // Other statuses only show the server's message, and the list
                                // keeps what it had.
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // A parse error shows the exception message and stops both pull indicators;
                    // page is left as it was.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (mXListView == null) {
                                return;
                            }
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
     * 没加载成功的页由下一次上拉重新请求（页码没被刷新等改过时才退回）
     */
    private void rollBackPage(int failedPage) {
        // For example, if page 3 fails while page is still 3, page becomes 2 and the next
        // load-more asks for 3 again. If a refresh has already set page to 1, or failedPage is 1,
        // nothing changes.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }
}
