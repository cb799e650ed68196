/*
 * Searches one module's resources by keyword and lists them page by page. search() and the
 * XListView listener only set page (and keyword) and then call GetSearch. GetSearch posts token,
 * moduleid, keyword, page and page_size, then on the UI thread replaces or extends listBeans, the
 * list the adapter was built with, and toggles the empty view. A load more that fails at the
 * network level puts page back. Tapping a row opens TeachingArea with the row's id and this
 * screen's moduleid.
 */
package com.albevia.learningteaching.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.XuechengOneAdapter;
import com.albevia.learningteaching.http.bean.XuechengOneBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专区搜索：按名称搜索一个专区的资源（ApiUrl.URL_BASE_SEARCH），点击结果进资源详情。
 * 由三个专区的搜索按钮打开，String 型的 moduleid：1 教学，2 培训，3 运营。
 */
public class SearActivity extends BaseActivity {

    private ImageView imageBack;
    private EditText etSearch;
    private TextView textSearch;
    private XListView mXListView;
    private LinearLayout linearGone;

    /**
     * Read once in onCreate, then sent with every search and passed on to TeachingArea.
     */
    private String moduleid;
    /**
     * 当前结果对应的关键字，加载更多时沿用
     */
    private String keyword = "";
    private XuechengOneAdapter xuechengAdapter;
    private List<XuechengOneBean.DataBean> listBeans = new ArrayList<>();
    /**
     * The page the list last asked for: 1 after each new search or pull refresh, raised by one on
     * each load more.
     */
    private int page = 1;
    /**
     * Also the threshold for load more: a page with fewer rows than this turns load more off.
     */
    private int page_size = 15;
    /**
     * m_strRespose, code and message are written on OkHttp's callback thread and then read inside
     * the runnable posted to the UI thread.
     */
    private String m_strRespose;
    private int code;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sear);
        moduleid = getIntent().getStringExtra("moduleid");
        initView();
    }

    private void initView() {
        imageBack = (ImageView) findViewById(R.id.image_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        textSearch = (TextView) findViewById(R.id.text_search);
        mXListView = (XListView) findViewById(R.id.xlistview);
        linearGone = (LinearLayout) findViewById(R.id.linear_gone);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        //键盘上的搜索键
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        xuechengAdapter = new XuechengOneAdapter(listBeans);
        mXListView.setAdapter(xuechengAdapter);
        // Both pulls stay off until a search has succeeded, so there is nothing to refresh or
        // extend before a keyword exists.
        mXListView.setPullEnable(false);
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 是列表的刷新头
                Intent intent = new Intent(SearActivity.this, TeachingArea.class);
                // Index is position minus one: tapping the first result (position 1) opens
                // listBeans.get(0).
                intent.putExtra("id", listBeans.get(position - 1).getId());
                intent.putExtra("moduleid", moduleid);
                startActivity(intent);
            }
        });
    }

    /**
     * 用输入框的内容从第一页搜起
     */
    private void search() {
        String text = etSearch.getText().toString().trim();
        // Whitespace-only input trims to empty and only shows a toast; keyword, page and the list
        // stay as they were.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入搜索内容");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the search box's soft keyboard before the request starts.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        keyword = text;
        page = 1;
        GetSearch(page, page_size);
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            // A pull refresh repeats the stored keyword from the first page, which makes the
            // response replace the list.
            page = 1;
            GetSearch(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // The page is raised before the request; onFailure lowers it again if the call fails.
            page++;
            GetSearch(page, page_size);
        }
    };

    //搜索
    private void GetSearch(final int page, final int page_size) {
        // The parameters shadow the fields: inside the callbacks page is the page this request
        // asked for, and SearActivity.this.page is the field.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("moduleid", moduleid)
                .add("keyword", keyword)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_SEARCH)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // The wait dialog stays up until one of the three callback paths below dismisses it.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Rolls back only a load more: if page 3 was asked for and failed, the
                        // field returns to 2 and the next load more asks for 3 again; a failed
                        // page 1 leaves the field at 1.
                        if (page > 1) {
                            SearActivity.this.page = page - 1;
                        }
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body text is turned into ISO-8859-1 bytes and read again as UTF-8; both
                // charsets are required on every Java platform, so the catch is not expected to
                // run.
                try {
                    //转换编码
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject jsonObjectRespose = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when status_code or message is
                    // missing, which the catch below handles.
                    code = jsonObjectRespose.getInt("status_code");
                    message = jsonObjectRespose.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Both pull indicators are stopped whatever the status, since either a
                            // refresh or a load more may have started this request.
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            if (code == 0) {
                                // The same response text is parsed again with fastjson into the
                                // bean to read its rows.
                                XuechengOneBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, XuechengOneBean.class);
                                List<XuechengOneBean.DataBean> data = baseBean.getData();
                                // A missing data array counts as zero rows, which on page 1
                                // empties the list and shows the empty view.
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                // 第一页替换结果，之后的页追加
                                if (page == 1) {
                                    listBeans.clear();
                                }
                                listBeans.addAll(data);
                                xuechengAdapter.setData(listBeans);
                                if (listBeans.size() == 0) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                }
                                // 不满一页说明没有更多了
                                mXListView.setPullEnable(true);
                                // With page_size 15, a page of 15 rows keeps load more on and a
                                // page of 9 turns it off; after a full last page the next load
                                // more returns 0 rows and then turns it off.
                                mXListView.setPullLoadEnable(data.size() >= page_size);
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // Unparsable JSON only stops the dialog and the indicators; the list and page
                    // stay unchanged and no message is shown.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                        }
                    });
                }
            }
        });
    }
}
