/*
 * Builds the exam list from one form POST. onCreateView binds the list and hooks pull-to-refresh,
 * and both onResume and onRefresh call ExaminationInfo. That method reads the id, subject, type
 * and token through SharedPrefenceUtil, posts them to ApiUrl.INFO and takes the reply on the
 * OkHttp worker thread, where it decodes the body and reads status_code and message. Each UI step
 * is then posted through the root view. It checks that mXListView is still bound and stops both
 * refresh indicators. It then sets a new ExaminationAdapter, returns to login or shows a toast.
 */
package com.albevia.learningteaching.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.adapter.ExaminationAdapter;
import com.albevia.learningteaching.http.bean.CoursewareVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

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
 * 考试：培训详情的考试页。
 * Lists each course's test papers with their state and score. The list is loaded from the same
 * subject info as the courseware tab, on every resume and on pull-to-refresh; a paper's button
 * opens the exam or the graded paper (see ExaminationAdapter).
 */
public class Examination extends BaseFragment implements CustomAdapt {

    /**
     * Root view from onCreateView; the reply callbacks post their UI work through it to reach the
     * main thread.
     */
    private View view;
    private String m_strRespose;
    private int code;
    private String message;
    /**
     * onDestroyView calls unbind on this, which nulls mXListView; the callbacks test that null to
     * drop a reply that lands after the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.xlistview)
    XListView mXListView;

    /**
     * Takes no arguments: everything the request needs is read from SharedPrefenceUtil at load
     * time.
     */
    public static Examination instance() {
        return new Examination();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_examination, container, false);
        // Binding has to come before initView, which dereferences mXListView.
        unbinder = ButterKnife.bind(this, view);
        // This AppCompat switch is static, so it affects vector loading for the whole process, not
        // just this layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initView();
        return view;
    }

    private void initView() {
        mXListView.setXListViewListener(mOnIXListener);
    }

    /**
     * Pull-to-refresh repeats the full load; onLoadMore does nothing, and each reply sets a new
     * adapter holding the whole list.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            ExaminationInfo();
        }

        @Override
        public void onLoadMore(XListView xListView) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("考试");
        // Reloads on every resume, so a paper just submitted or graded shows its new state.
        ExaminationInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("考试");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each call builds its own client and request, so a resume and a pull can overlap, and
     * whichever reply is handled last sets the list.
     */
    private void ExaminationInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String ltype = "0";
        FormBody body;
        // Same form as the courseware tab: the stored "id" is sent only when "type" is "1".
        if (SharedPrefenceUtil.read(getActivity(), "type", "type").equals("1")) {
            body = new FormBody.Builder()
                    .add("id", SharedPrefenceUtil.read(getActivity(), "id", "id"))
                    .add("subject_id", SharedPrefenceUtil.read(getActivity(), "subject_id", "subject_id"))
                    .add("type", SharedPrefenceUtil.read(getActivity(), "type", "type"))
                    .add("token", SharedPrefenceUtil.read(getActivity(), "token", "token"))
                    .add("ltype", ltype).build();
        } else {
            body = new FormBody.Builder()
                    .add("subject_id", SharedPrefenceUtil.read(getActivity(), "subject_id", "subject_id"))
                    .add("type", SharedPrefenceUtil.read(getActivity(), "type", "type"))
                    .add("token", SharedPrefenceUtil.read(getActivity(), "token", "token"))
                    .add("ltype", ltype).build();
        }
        Request request = new Request.Builder().url(ApiUrl.INFO).post(body).build();
        // OkHttp calls back on a worker thread, so the list and toasts are updated through view.post.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // A network failure keeps the current list; it only stops the indicators and
                // toasts the exception text.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mXListView == null) {
                            return;
                        }
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                // ISO-8859-1 and UTF-8 are charsets every Java platform must support, so this
                // catch is not expected to run.
                try {
                    // 以 iso-8859-1 取回原始字节后按 utf-8 重新解码
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                    m_strRespose = strRespose;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String respose = strRespose;
                try {
                    JSONObject jsonResponse = new JSONObject(respose);
                    // getInt and getString throw JSONException when either field is missing, which
                    // sends the reply to the catch branch below.
                    final int status = jsonResponse.getInt("status_code");
                    final String msg = jsonResponse.getString("message");
                    code = status;
                    message = msg;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been destroyed and unbound since the reply came.
                            if (mXListView == null) {
                                return;
                            }
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            if (status == 0) {
                                // The reply is parsed a second time, by fastjson into
                                // CoursewareVo; its items give the adapter both the course list
                                // and the participant status.
                                CoursewareVo vo = com.alibaba.fastjson.JSONObject.parseObject(respose, CoursewareVo.class);
                                mXListView.setAdapter(new ExaminationAdapter(vo.getItems().getSubject_course(), getActivity(), vo.getItems().getParticipant_status()));
                            } else if (status == 10105) {
                                ToastUtil.showToast(msg);
                                // 登陆认证问题
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            } else {
                                ToastUtil.showToast(msg);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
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
     * AutoSize scales this page against screen height rather than width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Returning 0 lets AutoSize use the design size configured for the whole app instead of one
     * for this page.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }
}
