/*
 * Shows a paged list of help entries fetched by POST from ApiUrl.USEHELP, with pull-to-refresh and
 * load-more through XListView. onResume and onRefresh set the shared page field to 1 and
 * onLoadMore increments it; GetUsehelp then sends token, status, page and page_size and moves back
 * to the UI thread to update the list. A page 1 response replaces listBeans, later pages append to
 * it, and load-more is turned off once the list size equals the server's total. A status_code of
 * 10105 opens LoginActivity and closes this screen; other non-zero codes, network failures and
 * unparseable JSON only show a toast.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.UsingHelpAdapter;
import com.albevia.learningteaching.http.bean.UsignHelpVo;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UsingHelpActivity extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;

    /**
     * Created on the first successful non-empty response and reused afterwards; it always wraps
     * listBeans.
     */
    private UsingHelpAdapter usingHelpAdapter;
    /**
     * One-based page number shared by the resume, refresh and load-more paths; the failure
     * callback compares it with the page it requested before rolling it back.
     */
    private int page = 1;
    /**
     * Number of items asked for per request, sent as page_size.
     */
    private int page_size = 15;
    private String m_strRespose;
    /**
     * Adapter data that gathers pages in order; it is cleared and refilled whenever a page 1
     * response arrives.
     */
    private List<UsignHelpVo.ItemsBean.ListBean> listBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usinghelp);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Only sets up the title bar and the list listener; the first request is made in onResume,
     * which runs after onCreate.
     */
    private void initView() {
        baseTitle.setTitle("使用帮助");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mXListView.setXListViewListener(mOnIXListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume calls here pair with the page end and pause calls in onPause.
        MobclickAgent.onPageStart("UsingHelpActivity");
        MobclickAgent.onResume(this);
        // This runs on every resume and reloads from the first page.
        page = 1;
        GetUsehelp(page, page_size);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UsingHelpActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    /**
     * The page parameter hides the field of the same name: the callbacks use this captured value
     * to choose between replacing and appending, and read the field through
     * UsingHelpActivity.this. Both callbacks run off the main thread, so every view update is
     * posted with runOnUiThread.
     */
    private void GetUsehelp(final int page, int page_size) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("status", "1")
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder().url(ApiUrl.USEHELP).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rollback happens only when the failed page is above 1 and the field
                        // still holds it, so a later reset to 1 is not overwritten; for example,
                        // load-more moves page from 2 to 3, the request fails, and page goes back
                        // to 2 so the next load-more asks for 3 again.
                        if (page > 1 && UsingHelpActivity.this.page == page) {
                            UsingHelpActivity.this.page = page - 1;
                        }
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respose = null;
                try {
                    // The body is read as a string, re-encoded as ISO-8859-1 bytes, and decoded
                    // again as UTF-8.
                    respose = new String(response.body().string()
                            .getBytes("iso-8859-1"), "utf-8");
                    m_strRespose = respose;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String strRespose = respose;

                try {
                    JSONObject json = new JSONObject(strRespose);
                    // code and message are read into locals on the OkHttp thread and then used
                    // inside the UI runnable below.
                    final int code = json.getInt("status_code");
                    final String message = json.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Pulling and load-more are turned back on before the status code is
                            // checked; a full last page switches load-more off again further down.
                            mXListView.stopRefresh();
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            if (code == 0) {
                                // The same body is parsed a second time with fastjson into typed
                                // beans; the org.json pass above only reads the status fields.
                                UsignHelpVo usingHelpVo = com.alibaba.fastjson.JSONObject.parseObject(strRespose, UsignHelpVo.class);
                                // An empty first page shows the empty-state layout and hides the
                                // list.
                                if (usingHelpVo.getItems().getList().size() == 0 && page == 1) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    if (usingHelpAdapter == null) {
                                        usingHelpAdapter = new UsingHelpAdapter(UsingHelpActivity.this, listBeans);
                                        mXListView.setAdapter(usingHelpAdapter);
                                    }
                                    // A page 1 response (from resume or refresh) replaces the
                                    // list; any other page is appended after the items already
                                    // shown.
                                    if (page == 1) {
                                        listBeans.clear();
                                        if (listBeans.size() == 0 || listBeans.size() != usingHelpVo.getItems().getTotal()) {
                                            for (int i = 0; i < usingHelpVo.getItems().getList().size(); i++) {
                                                listBeans.add(usingHelpVo.getItems().getList().get(i));
                                            }
                                        }
                                        usingHelpAdapter.setData(listBeans);
                                    } else {
                                        for (int i = 0; i < usingHelpVo.getItems().getList().size(); i++) {
                                            listBeans.add(usingHelpVo.getItems().getList().get(i));
                                        }
                                        usingHelpAdapter.setData(listBeans);
                                    }
                                    // Example with total 40 and page_size 15: after pages 1 and 2
                                    // the size is 30, so load-more stays on; page 3 adds 10, the
                                    // size reaches 40 and load-more is turned off.
                                    if (listBeans.size() == usingHelpVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                }
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    //下拉刷新和上啦加载更多
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xLisView) {
            // Setting page to 1 makes the response replace listBeans rather than append to it.
            page = 1;
            GetUsehelp(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // page advances before the request is sent and is rolled back if the request
            // fails.
            page = page + 1;
            GetUsehelp(page, page_size);
        }
    };

}
