/*
 * Fragment that lists courseware in a pull-to-refresh list, fetched from ApiUrl.INFO.
 * ExaminationInfo runs on every resume and on each pull-down: it posts a form of values read from
 * shared preferences, and OkHttp delivers the reply on a background thread. Each outcome is posted
 * back to the fragment's root view so the list is touched on the UI thread; every posted task
 * first checks that the view binding still exists. Status 0 installs a fresh CoursewareAdapter,
 * status 10105 sends the user to login and closes the activity, and any other status or error is
 * shown as a toast.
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
import com.albevia.learningteaching.adapter.CoursewareAdapter;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Courseware extends BaseFragment implements CustomAdapt {

    private View view;
    /**
     * The request builds its own local form body instead of this field.
     */
    private RequestBody body;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls mXListView.
     */
    Unbinder unbinder;
    @BindView(R.id.xlistview)
    XListView mXListView;

    public static Courseware instance() {
        return new Courseware();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turned on before inflating so the layout can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        view = inflater.inflate(R.layout.coursewar, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Pull-down runs ExaminationInfo again; load-more does nothing, so the list is always the
        // full reply.
        mXListView.setXListViewListener(mOnIXListener);
    }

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
        MobclickAgent.onPageStart("我的");
        // The listener is set again here, then data is reloaded on every return to the page.
        // super.onResume also reports the page under TAG.
        initView();
        ExaminationInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Posts the courseware request and handles the reply asynchronously; nothing is returned and
     * no state is kept between calls. ltype is always "0" here.
     */
    private void ExaminationInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String ltype = "0";
        FormBody body;
        // When the stored type is "1" the form also carries the stored id; otherwise it is sent
        // without one.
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
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back off the UI thread, so list and toast work is posted to the
                // root view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The binding may have been cleared by onDestroyView before this runs.
                        if (mXListView == null) {
                            return;
                        }
                        // Both stop calls end whichever indicator is showing, refresh or
                        // load-more.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // 以 iso-8859-1 取回原始字节后按 utf-8 重新解码
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This reply's own text, status and message: the posted runnable parses the text
                // again later, this time into CoursewareVo, and another reply may come first.
                final String respose = strRespose;
                try {
                    // Only status_code and message are read here; a body missing either, or not
                    // JSON, goes to the JSONException branch and is shown as a toast.
                    JSONObject jsonResponse = new org.json.JSONObject(respose);
                    final int status = jsonResponse.getInt("status_code");
                    final String msg = jsonResponse.getString("message");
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
                                // The same text is parsed a second time into the typed
                                // CoursewareVo, and a new adapter replaces the old list each time.
                                CoursewareVo vo = com.alibaba.fastjson.JSONObject.parseObject(respose, CoursewareVo.class);
                                mXListView.setAdapter(new CoursewareAdapter(vo.getItems().getSubject_course(), getActivity(), vo.getItems().getParticipant_status()));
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

    @Override
    public boolean isBaseOnWidth() {
        // False makes the scaling library adapt this page by screen height rather than width.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 0;
    }
}
