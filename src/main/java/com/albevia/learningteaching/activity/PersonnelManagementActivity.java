/*
 * Shows a school's personnel as a paged, pull-to-refresh list, lets the user swipe-delete an entry
 * or open it for editing, and links to a screen for adding people. Every list load goes through
 * getPeopleList: onResume and pull-down reset the page to 1, and pull-up adds one to it. The
 * OkHttp callback then posts to the UI thread, which dismisses the wait dialog, stops the refresh
 * indicators and merges the items into the one list the adapter shows. The response text, status
 * code and message are fields that both network callbacks write on the OkHttp thread and then read
 * inside the posted runnables. Deleting removes the row locally at once and sends the request
 * through DelectInfo, which only reports the server's message.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.PersonAdapter;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
import com.albevia.learningteaching.http.bean.PersonBean;
import com.albevia.learningteaching.http.bean.Res1005Bean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.view.xlistview.SlideRecyclerView;
import com.albevia.learningteaching.view.xlistview.list.BaseRecyclerViewAdapter;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.Serializable;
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
 * 人员列表
 */
public class PersonnelManagementActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    SlideRecyclerView xlistview;
    @BindView(R.id.refresh_layout)
    XRefreshView xRefreshView;

    private PersonAdapter adapter;
    /**
     * Decoded body of the latest response from either request; the UI runnables read it from here
     * rather than taking it as a parameter.
     */
    private String m_strRespose;
    /**
     * Status of the latest response, written on the OkHttp thread and read in the runnable posted
     * to the UI thread.
     */
    private int code;
    private String message;

    /**
     * Set when a response's item count matches the current list size; onLoadMore checks it before
     * changing page, so once it is true pull-up sends no request.
     */
    private boolean noMoreData = false;
    /**
     * Page number sent to the server, starting at 1; onResume and onRefresh set it back to 1, and
     * onLoadMore adds one before each request.
     */
    private int page = 1;
    private PersonBean personBean;
    /**
     * The single list instance the adapter is built on; delete and item-click positions from the
     * adapter index straight into it.
     */
    private List<PersonBean.ItemsBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personne_list);
        // Binding must come before initView, because initView dereferences baseTitle, xlistview
        // and xRefreshView.
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        baseTitle.setTitle("人员列表");
        baseTitle.setRightText("添加");
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_50cc94));
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(AddPersonnelActivity.class);
            }
        });

        xlistview.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance(),
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(MainApplication.getInstance(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.divider_inset));
        xlistview.addItemDecoration(divider);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down always restarts at page 1, so its response replaces the list instead
                // of being appended.
                page = 1;
                getPeopleList(page);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With noMoreData set, the footer is stopped as failed and neither page nor the
                // list changes.
                if (noMoreData) {
                    xRefreshView.stopLoadMore(false);
                    return;
                }
                /* 加载更多添加分页 */
                page++;
                // The field is incremented before the call, so the first pull-up after a page-1
                // load requests page 2.
                getPeopleList(page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟：统计页面
        MobclickAgent.onPageStart("PersonnelManagementActivity");
        //友盟：统计时长
        MobclickAgent.onResume(this);
        // Reloads page 1 whenever the screen comes back to the foreground, so people added or
        // edited in the screens launched from here appear on return.
        page = 1;
        getPeopleList(page);
    }
    @Override
    public void onPause() {
        super.onPause();
        //友盟：统计页面结束
        MobclickAgent.onPageEnd("PersonnelManagementActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * 人员信息列表
     */
    private void getPeopleList(final int page) {
        // A new OkHttpClient is built for each call; the form carries school_code and token from
        // shared preferences, plus the page number as a string.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("page", String.valueOf(page))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_SCHOOLLIST)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // The dialog is shown before the call is enqueued; the failure path, the parsed-response
        // path and the JSON-error path each dismiss it on the UI thread.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on its own thread, so the dialog and view work is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Both indicators are stopped as failed, whichever gesture started the
                        // load.
                        xRefreshView.stopLoadMore(false);
                        xRefreshView.stopRefresh(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // The body string is converted back to ISO-8859-1 bytes and decoded again as
                    // UTF-8; Java always supports both charsets, so this catch is not reached.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // org.json is used here only to read the two status fields; fastjson parses
                    // the whole body again into PersonBean inside the UI runnable.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // If status_code or message is missing, the JSONException skips the whole UI
                    // runnable, and the catch below stops the wait dialog and the refresh indicators.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // The indicators end as successful before the status code is checked,
                            // so a nonzero code still finishes them as a success.
                            xRefreshView.stopLoadMore(true);
                            xRefreshView.stopRefresh(true);
                            personBean = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, PersonBean.class);
                            if (code == 0) {
                                // The adapter is created on the first code-0 response and wraps
                                // the same list object, so later edits to list reach it.
                                if(adapter==null){
                                    adapter = new PersonAdapter(PersonnelManagementActivity.this, list);
                                }
                                //列表条数与返回条数相同时视为没有更多数据
                                if (list.size() == personBean.getItems().size()) {
                                    xRefreshView.stopLoadMore(false);
                                    noMoreData = true;
                                }
                                // Page 1 replaces the list and later pages are appended to it.
                                // onResume and onRefresh reset the field to 1 first, so they
                                // replace the list.
                                if (page == 1) {
                                    list.clear();
                                    // Right after clear() the size is 0, so this condition holds
                                    // and every returned item is copied.
                                    if (list.size() == 0 || list.size() != personBean.getItems().size()) {
                                        for (int i = 0; i < personBean.getItems().size(); i++) {
                                            list.add(personBean.getItems().get(i));
                                        }
                                    }
                                    adapter.setData(list);
                                } else {
                                    for (int i = 0; i < personBean.getItems().size(); i++) {
                                        list.add(personBean.getItems().get(i));
                                    }
                                    adapter.setData(list);
                                }
                                // The adapter is attached once; both listeners are set again on
                                // every successful response.
                                if (xlistview.getAdapter() != adapter) {
                                    xlistview.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.setOnDeleteClickListener(new PersonAdapter.OnDeleteClickLister() {
                                    @Override
                                    public void onDeleteClick(View view, int position) {
                                        // The id is read before the row is removed; the row leaves
                                        // the list at once, whatever the server later answers.
                                        DelectInfo(String.valueOf(list.get(position).getId()));
                                        list.remove(position);
                                        adapter.notifyDataSetChanged();
                                        xlistview.closeMenu();
                                    }
                                });
                                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // The clicked ItemsBean itself goes to
                                        // UpdatePersonnelActivity as a Serializable extra under
                                        // the key "list".
                                        bundle.putSerializable("list", (Serializable) list.get(position));
                                        intent.putExtras(bundle);
                                        intent.setClass(MainApplication.getInstance(), UpdatePersonnelActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                            else if (code==10105){
                                // Status 10105 posts a logout event and closes this screen instead
                                // of showing the list.
                                EventBusUtil.post(new LogoutSucceedEvent());
                                finish();
                            }
                            else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            ToastUtil.showToast(e.getMessage());
                            xRefreshView.stopLoadMore(false);
                            xRefreshView.stopRefresh(false);
                        }
                    });
                }
            }
        });
    }
    /**
     * 人员信息删除
     */
    private void DelectInfo(String ID) {
        // Called from the row delete listener; it posts the person's id as user_id, along with the
        // stored token, to the delete endpoint on a new client.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("user_id", ID)
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_DELUSE)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // Overwrites the same code and message fields that the list request uses.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            Res1005Bean res1005Bean = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, Res1005Bean.class);
                            // The toast text is the message parsed into Res1005Bean, whatever the
                            // status code.
                            if (code == 0) {
                                ToastUtil.showToast(res1005Bean.getMessage());
                            } else {
                                ToastUtil.showToast(res1005Bean.getMessage());
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (list.size() != 0 || list != null) {
            list.clear();
            System.gc();
        }
        finish();
    }
}
