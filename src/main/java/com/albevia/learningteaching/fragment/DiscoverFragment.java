/*
 * Lists the user's trainings page by page in an XListView and opens the one the user taps.
 * onResume and pull-to-refresh load page 1; load-more raises page and loads the next one.
 * GetCourseList posts each reply to a main-thread Handler, which stops the list indicators, rolls
 * page back after a network failure or a non-zero status, and passes good data to showCourses.
 * showCourses replaces or extends listBeans, switches between the list and the empty view, decides
 * whether load-more stays on, and builds the adapter on the first good reply after each new view.
 * Status 10105 opens LoginActivity and finishes the host activity.
 */
package com.albevia.learningteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.activity.TeacherTrainingInfoOffline;
import com.albevia.learningteaching.adapter.DiscoverXListViewAdapter;
import com.albevia.learningteaching.http.bean.DiscoveVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.StatusBarCompat;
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
 * 师训：我的培训和课程。
 * Pages through the user's trainings and courses (status, diploma, study time). A row opens the
 * online training (TeacherTrainingInfo) or, for an offline one, TeacherTrainingInfoOffline.
 */
public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    private Unbinder unbinder;
    private View view;
    /**
     * page is the last page asked for. rollBackPage lowers it after a failed load-more.
     */
    private int page = 1;
    /**
     * Number of rows requested per page.
     */
    private int page_size = 15;
    /**
     * m_strRespose, code and message are written on OkHttp's callback thread. Each reply copies
     * them into final locals before posting, and only those copies are read on the main thread.
     */
    private String m_strRespose;
    private int code;
    private String message;
    private DiscoverXListViewAdapter mAdapter;
    /**
     * listBeans is a field and outlives the view, while mAdapter is reset for each new view. The
     * next page-1 reply clears the list.
     */
    private List<DiscoveVo.ItemsBean.CourseListBean> listBeans = new ArrayList<>();
    /**
     * Replies are handled here rather than through view.post, because the pager may drop this
     * fragment's view while a request is under way, and a detached view never runs its posts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DiscoverFragment instance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, view);
        initStatusBar(view);
        initView();
        return view;
    }

    private void initView() {
        // A new view gets a new adapter on the first reply.
        mAdapter = null;
        mXListView.setXListViewListener(mIXListViewListener);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header rows come first, and the load-more footer is not a row.
                int index = position - mXListView.getHeaderViewsCount();
                if (index >= 0 && index < listBeans.size()) {
                    openTraining(listBeans.get(index));
                }
            }
        });
    }

    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            // Refresh restarts paging from page 1, and showCourses then replaces the whole list.
            page = 1;
            GetCourseList(page, page_size);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // page is raised before the request goes out. rollBackPage lowers it again if this
            // load fails.
            page++;
            GetCourseList(page, page_size);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a training (or from login) reloads the first page, so status, diploma
        // and study time are current.
        page = 1;
        GetCourseList(page, page_size);
    }

    @Override
    public void onDestroyView() {
        // After unbind, the bound view fields are null. The reply handler checks for that before
        // it touches any view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * @param view 需要间距的View
     * @description 沉浸式状态栏
     */
    private void initStatusBar(View view) {
        View status_bar_view = view.findViewById(R.id.view_status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar_view.getLayoutParams();
        // The spacer is given the status bar's height so the content starts below the status bar.
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getContext());
        status_bar_view.setLayoutParams(layoutParams);
    }

    /**
     * 打开培训：线下培训只需要 id；线上培训带上培训详情页读取的全部参数
     */
    private void openTraining(DiscoveVo.ItemsBean.CourseListBean bean) {
        Intent intent = new Intent();
        // is_offline must be exactly the string 1 to open the offline screen. Any other value,
        // including null, opens the online screen.
        if ("1".equals(bean.getIs_offline())) {
            intent.setClass(getActivity(), TeacherTrainingInfoOffline.class);
            intent.putExtra("id", bean.getId());
        } else {
            intent.setClass(getActivity(), TeacherTrainingInfo.class);
            // id, type and Status are read with getInt, the others with getString.
            intent.putExtra("id", bean.getId());
            intent.putExtra("type", bean.getType());
            intent.putExtra("Status", bean.getStatus());
            intent.putExtra("subject_id", bean.getSubject_id());
            intent.putExtra("Training_id", bean.getTraining_id());
            intent.putExtra("Graduation_card_id", bean.getGraduation_card_id());
            intent.putExtra("Completion_time", bean.getCompletion_time());
            intent.putExtra("Is_qualified", bean.getIs_qualified());
            intent.putExtra("trainees_content", bean.getTrainees_content());
        }
        startActivity(intent);
    }

    /**
     * 我的培训课程列表
     */
    private void GetCourseList(final int page, int pageSize) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody build = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.COURSELIST)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        // The wait dialog is shown for every load, including refreshes and load-more.
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // This can run after the view is gone, so the list is null-checked.
                        // rollBackPage only touches the field page.
                        rollBackPage(page);
                        if (mXListView != null) {
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                        }
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // 以 iso-8859-1 取回原始字节后按 utf-8 重新解码
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    // Final copies are taken so the posted runnable reads this reply's values even
                    // if another reply overwrites the fields first.
                    final String body = m_strRespose;
                    final int status = code;
                    final String msg = message;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // The view may have gone while the request was under way; the next
                            // onCreateView and onResume load again.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            // page is rolled back for any non-zero status, before the branch that
                            // handles that status runs.
                            if (status != 0) {
                                rollBackPage(page);
                            }
                            if (status == 0) {
                                // fastjson maps the whole reply onto DiscoveVo. Its items node is
                                // passed on together with the page this request asked for, not the
                                // current value of the field.
                                DiscoveVo discoveVo = com.alibaba.fastjson.JSONObject.parseObject(body, DiscoveVo.class);
                                showCourses(page, discoveVo.getItems());
                            } else if (status == 10105) {
                                ToastUtil.showToast(msg);
                                startNewActivity(LoginActivity.class);
                                // getActivity() cannot be null here, because the check above
                                // returned early when it was.
                                getActivity().finish();
                            } else {
                                ToastUtil.showToast(msg);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error, only the dialog is closed.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * A page that did not load is asked for again by the next load-more.
     */
    private void rollBackPage(int failedPage) {
        // Example: load-more raised page to 3 and that load failed, so page goes back to 2. If a
        // later request has already moved page to 4, it is left alone, and page 1 is never
        // lowered.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /**
     * Page 1 replaces the list, later pages append. Load-more stays on until the list holds
     * items.total rows.
     */
    private void showCourses(int page, DiscoveVo.ItemsBean items) {
        List<DiscoveVo.ItemsBean.CourseListBean> course_list = items.getCourse_list();
        if (page == 1) {
            listBeans.clear();
        }
        if (course_list != null) {
            listBeans.addAll(course_list);
        }
        // With no rows at all, the list is hidden and the empty view is shown in its place.
        if (listBeans.size() == 0) {
            linearGone.setVisibility(View.VISIBLE);
            mXListView.setVisibility(View.GONE);
        } else {
            linearGone.setVisibility(View.GONE);
            mXListView.setVisibility(View.VISIBLE);
        }
        mXListView.setPullEnable(true);
        // An empty page also ends paging, whatever total says.
        if (listBeans.size() >= items.getTotal() || course_list == null || course_list.size() == 0) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        // The adapter is created once per view, because initView resets mAdapter to null, and it
        // is given listBeans itself. Later replies call setData with that same list.
        if (mAdapter == null) {
            mAdapter = new DiscoverXListViewAdapter(getActivity(), listBeans);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(listBeans);
        }
    }
}
