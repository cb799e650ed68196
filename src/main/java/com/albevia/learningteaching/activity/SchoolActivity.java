/*
 * Shows the list of school campuses to switch between. On each resume it posts the stored token to
 * ApiUrl.URL_BASE_SCHOOLS, parses the reply into SchoolVo and gives its items to a
 * SchoolTwoAdapter on the RecyclerView. The adapter also gets the title bar, this activity, and
 * the school_code and cache_brand_infoID values read from shared preferences in initView, so
 * initView has to run before the first load. Status 10105 sends the user to LoginActivity, and any
 * other non-zero code only shows the server message.
 */
package com.albevia.learningteaching.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.SchoolTwoAdapter;
import com.albevia.learningteaching.http.bean.ResOneBean;
import com.albevia.learningteaching.http.bean.SchoolVo;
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

public class SchoolActivity extends BaseActivity {

    @BindView(R.id.xlistview)
    RecyclerView mXListView;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    private List<ResOneBean.NewsBean> news = new ArrayList<>();
    private ResOneBean.NewsBean bean = new ResOneBean.NewsBean();
    /**
     * Holds this activity so the UI-thread runnable can pass it to the adapter without a qualified
     * this.
     */
    private Activity activity;
    private int code;
    /**
     * m_strRespose, code and message are written on the OkHttp thread and read in the UI runnable;
     * school_code and cache_brand_infoID are set once in initView.
     */
    private String message, m_strRespose, school_code, cache_brand_infoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_list);
        // bind must follow setContentView so the RecyclerView and title exist, and initView must
        // follow bind because it uses baseTitle.
        ButterKnife.bind(this);
        activity = this;
        initView();
    }

    private void initView() {
        baseTitle.setTitle("校区切换");
        // The right-hand title text and its colour are set here, but no click listener for it is
        // attached in this class.
        baseTitle.setRightTextColor(this.getResources().getColor(R.color.color_666666));
        baseTitle.setRightText("提交");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both preference values are read once at creation, so changes made elsewhere while this
        // activity lives are not picked up by the reloads in onResume.
        school_code = SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code");
        cache_brand_infoID = SharedPrefenceUtil.read(MainApplication.getInstance(), "cache_brand_infoID", "cache_brand_infoID");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        // The campus list is requested again every time the screen comes to the front, each time
        // with a new wait dialog.
        GetSchool();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    /**
     * A refresh reloads the whole list through GetSchool; load-more has no action, since the
     * endpoint returns the list in one reply.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            GetSchool();
        }

        @Override
        public void onLoadMore(XListView xListView) {

        }
    };

    //校区数据
    private void GetSchool() {
        // Sends only the stored token, so the result depends on the logged-in session. A new
        // client is built per call, and the wait dialog is dismissed in every callback branch.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        RequestBody body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_SCHOOLS)
                .post(body)
                .build();
        Call mcall = mOkHttpClient.newCall(request);
        WaitDialog.show(SchoolActivity.this, "请稍候...");
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // onFailure runs on an OkHttp thread, so the dialog and toast are posted to the UI
                // thread.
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
                    // Re-reads the body's characters as ISO-8859-1 bytes and decodes them as
                    // UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                /*解析数据*/
                try {
                    // A missing status_code or message throws JSONException, which is logged,
                    // and the dialog is dismissed with a toast.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                SchoolVo schoolVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, SchoolVo.class);
                                // Each successful load sets a new adapter and replaces the
                                // previous one, so the list reflects only the latest reply. The
                                // stored preference values are passed in, and the adapter receives
                                // the title bar as well.
                                mXListView.setAdapter(new SchoolTwoAdapter(baseTitle, activity, schoolVo.getItems(), MainApplication.getInstance(), cache_brand_infoID, school_code));
                            } else if (code == 10105) {
                                // Status 10105 opens the login screen and closes this one without
                                // a toast.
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
                            WaitDialog.dismiss();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
