/*
 * Shows the signed-in participant's training reports in a pull-to-refresh list, with a dialog for
 * the detail of each. GetReporting runs on every onResume and on each pull. It posts the stored
 * token and, on status 0, copies the reports into listBean, creating PeportAdapter on the first
 * filled load and handing it the list after that. Tapping a row posts that report's id through
 * GetReportingDetail, and showDetail turns the returned item into text for an AlertDialog. Both
 * requests answer on OkHttp's background thread, share the fields m_strRespose, code and message,
 * and change views only inside runOnUiThread. Status 10105 leads to the login screen.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.PeportAdapter;
import com.albevia.learningteaching.http.bean.ReportingVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训报告. Lists the participant's score reports; tapping one loads its detail (total and the
 * score of each course) and shows it in a dialog.
 */
public class ReportActivityMain extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;

    /**
     * Shared by both requests; each UI runnable reads what its own callback just stored.
     */
    private String m_strRespose, message;
    private int code;
    /**
     * Null until the first reply that carries reports; from then on it is reused.
     */
    private PeportAdapter peportAdapter;
    /**
     * Backing list shared with peportAdapter; row position p (after the refresh header) is index
     * p - 1.
     */
    private List<ReportingVo.ItemsBean> listBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseTitle.setTitle("培训报告");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull to refresh is on and load more is off, so onLoadMore is left empty.
        xlistview.setPullEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // A pull reruns the list request; each of its callbacks stops the refresh header.
                GetReporting();
            }

            @Override
            public void onLoadMore(XListView xListView) {
            }
        });
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the first report row gives position 1, which reads listBean
                // index 0.
                GetReportingDetail(listBean.get(position - 1).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReportActivityMain");
        MobclickAgent.onResume(this);
        // This runs on every return to the screen, including the first one after onCreate, so the
        // list reloads each time.
        GetReporting();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportActivityMain");
        MobclickAgent.onPause(this);
    }

    /**
     * Posts the token; items is the array of reports.
     */
    private void GetReporting() {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.REPORTING)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        // The wait dialog is shown before the call is queued, and each callback branch dismisses
        // it.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                ReportActivityMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // The pull header is stopped on failure as well, so it does not keep
                        // spinning.
                        xlistview.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                try {
                    // The body text is turned back into ISO-8859-1 bytes, which are decoded as
                    // UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    // A missing status_code or message throws JSONException and leads to the catch
                    // branch.
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    ReportActivityMain.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        xlistview.stopRefresh();
                        if (code == 0) {
                            // fastjson maps the whole reply onto ReportingVo; its items are the
                            // report rows.
                            ReportingVo vo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, ReportingVo.class);
                            if (vo.getItems().size() == 0) {
                                linearGone.setVisibility(View.VISIBLE);
                                xlistview.setVisibility(View.GONE);
                            } else {
                                linearGone.setVisibility(View.GONE);
                                xlistview.setVisibility(View.VISIBLE);
                                // Clearing and refilling keeps the same list instance that the
                                // adapter already holds.
                                listBean.clear();
                                listBean.addAll(vo.getItems());
                                if (peportAdapter == null) {
                                    peportAdapter = new PeportAdapter(ReportActivityMain.this, listBean);
                                    xlistview.setAdapter(peportAdapter);
                                } else {
                                    // Later loads hand the adapter the same refilled list instead
                                    // of building a new adapter.
                                    peportAdapter.setData(listBean);
                                }
                            }
                        } else if (code == 10105) {
                            // Status 10105 swaps this screen for the login screen.
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ReportActivityMain.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        xlistview.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }

    /**
     * Posts the token and the report id; items is the report with total_score and score_list.
     */
    private void GetReportingDetail(int id) {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.REPORTINGDETAIL)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                ReportActivityMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                try {
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    ReportActivityMain.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        if (code == 0) {
                            // The detail's items object is read as the same ItemsBean type used
                            // for the list rows.
                            ReportingVo.ItemsBean detail = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose)
                                    .getObject("items", ReportingVo.ItemsBean.class);
                            showDetail(detail);
                        } else if (code == 10105) {
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ReportActivityMain.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }

    /**
     * One line per fact and one per course score, under the subject's name.
     */
    private void showDetail(ReportingVo.ItemsBean detail) {
        // Example message: the participant line, the time line, "总成绩：90", then one line per course
        // such as "Course A：45", then the result and graduation lines.
        StringBuilder text = new StringBuilder();
        text.append("参训人：").append(detail.getName());
        text.append("\n参训时间：").append(detail.getCompletion_start_time());
        text.append("\n总成绩：").append(detail.getTotal_score());
        // A report without score_list shows only the total, with no course lines.
        if (detail.getScore_list() != null) {
            for (ReportingVo.ItemsBean.ScoreListBean score : detail.getScore_list()) {
                text.append("\n").append(score.getName()).append("：").append(score.getScore());
            }
        }
        // Only the string "1" reads as qualified; any other value, null included, shows 不合格.
        text.append("\n结果：").append("1".equals(detail.getIs_qualified()) ? "合格" : "不合格");
        // The id text is parsed as an integer. Example: "5" shows 已获得 and "0" shows 未获得.
        text.append("\n毕业证：").append(Integer.valueOf(detail.getGraduation_card_id()) > 0 ? "已获得" : "未获得");
        // The dialog title is the subject's name, and the button has no listener, so tapping it
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(detail.getSubject().getName())
                .setMessage(text.toString())
                .setPositiveButton("确定", null)
                .show();
    }
}
