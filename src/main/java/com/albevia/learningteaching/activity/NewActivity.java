/*
 * Shows a paged list of news items fetched from the server and opens a tapped item's page in
 * H5Activity. GetNews posts source, token, page and page_size with OkHttp, parses the reply off
 * the main thread and then updates the views on the UI thread. listBean is the list the adapter
 * displays, and each successful reply either replaces it or appends to it. Pull-to-refresh resets
 * the page field to 1 and load-more increments it before the request, and rollBackPage undoes that
 * increment when the request fails or the server reports an error.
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
import com.albevia.learningteaching.adapter.HomeXListViewAdapter;
import com.albevia.learningteaching.http.bean.NewInfoBean;
import com.albevia.learningteaching.http.bean.ResOneBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivity extends BaseActivity {
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    private HomeXListViewAdapter xiaoxiAdapter;
    /**
     * Backing list handed to the adapter; a page-1 reply replaces its contents, later pages
     * append.
     */
    private List<NewInfoBean.ItemsBean.ListBean> listBean = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1; load-more increments it and rollBackPage
     * can decrement it.
     */
    private int page = 1;
    /**
     * Items asked for per page; whether everything is loaded is judged against the server's total,
     * not this size.
     */
    private int page_size = 15;
    private ResOneBean resOneBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseTitle.setTitle("新闻动态");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull and load-more gestures go to mOnIXListener, which adjusts page before calling
        // GetNews.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MainApplication.getInstance(), H5Activity.class);
                Bundle bun = new Bundle();
                // position 0 is the list header
                bun.putString("key_h5_url", listBean.get(position - 1).getUrl());
                bun.putString("key_h5_title", listBean.get(position - 1).getName());
                intent.putExtras(bun);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on resume only while nothing is loaded, so returning from H5Activity keeps the
        // pages already shown.
        if (listBean.isEmpty()) {
            GetNews(page, page_size);
        }
        MobclickAgent.onPageStart("NewActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewActivity");
    }

    /**
     * The parameters shadow the fields, so inside the callbacks page is the page this request
     * asked for, fixed when the call was made, while rollBackPage compares it against the field's
     * current value.
     */
    private void GetNews(int page, int page_size) {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("source", "1")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_NEW_LIST)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // The wait dialog opened here is dismissed on each path that reaches runOnUiThread below:
        // network failure, any status code, and a JSON error.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        rollBackPage(page);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // re-decode the body text as UTF-8
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    final String m_strRespose = strRespose;
                    JSONObject jsonObjectRespose = new JSONObject(m_strRespose);
                    // status_code and message are read with org.json first; the item list is
                    // parsed with fastjson only when the code is 0.
                    final int code = jsonObjectRespose.getInt("status_code");
                    final String message = jsonObjectRespose.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            // A status_code of 0 means success. Any other value toasts the
                            // server's message and leaves the list unchanged.
                            if (code == 0) {
                                mXListView.setPullEnable(true);
                                mXListView.setPullLoadEnable(true);
                                NewInfoBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, NewInfoBean.class);
                                // An empty item list in the reply shows linearGone and hides the
                                // list, whichever page was requested.
                                if (baseBean.getItems().getList().size() == 0) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    // The adapter is created once, on the first non-empty reply,
                                    // and shares listBean; later replies only call setData.
                                    if (xiaoxiAdapter == null) {
                                        xiaoxiAdapter = new HomeXListViewAdapter(NewActivity.this, listBean);
                                        mXListView.setAdapter(xiaoxiAdapter);
                                    }
                                    // A page-1 reply replaces the loaded items, so a refresh does
                                    // not repeat earlier pages.
                                    if (page == 1) {
                                        listBean.clear();
                                        if (listBean.size() == 0 || listBean.size() != baseBean.getItems().getTotal()) {
                                            for (int i = 0; i < baseBean.getItems().getList().size(); i++) {
                                                listBean.add(baseBean.getItems().getList().get(i));
                                            }
                                        }
                                        xiaoxiAdapter.setData(listBean);
                                    } else {
                                        for (int i = 0; i < baseBean.getItems().getList().size(); i++) {
                                            listBean.add(baseBean.getItems().getList().get(i));
                                        }
                                        xiaoxiAdapter.setData(listBean);
                                    }
                                    // Load-more stays on until the item count equals the server's
                                    // total. Example: total 32 with page_size 15 → 15 after page
                                    // 1, 30 after page 2, 32 after page 3, at which point
                                    // load-more is turned off.
                                    if (listBean.size() == baseBean.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(message);
                                rollBackPage(page);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            rollBackPage(page);
                        }
                    });
                }
            }
        });
    }

    /**
     * Undoes a load-more step for a failed page. Example: page is 3 and the request for 3 fails →
     * page becomes 2, so the next load-more asks for 3 again. Page 1 is never rolled back, and if
     * a refresh has already set page to 1, the condition fails and nothing changes.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page--;
        }
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            // Refresh always restarts from page 1, and the reply then replaces the list.
            page = 1;
            GetNews(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // The field is incremented before the request; rollBackPage reverts it if the request
            // does not succeed.
            page++;
            GetNews(page, page_size);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listBean.size() != 0 || listBean != null) {
            listBean.clear();
            System.gc();
        }
        finish();
    }
}
