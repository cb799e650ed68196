/*
 * Shows the user's practical-operation result for the current subject: a header row with the
 * qualification text, diploma notes and an apply button, above a list of subject courses. Each
 * resume and pull-to-refresh calls ExaminationInfo, whose response fills the header fields
 * captured in initView and sets a new PractcaAdapter on the list. The header's button calls
 * ApplyDiploma, which posts an application and reports the server's message. Request fields come
 * from values stored in shared preferences, and the network callbacks post back to the main thread
 * and skip list updates once the view has been unbound.
 */
package com.albevia.learningteaching.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.adapter.PractcaAdapter;
import com.albevia.learningteaching.http.bean.PractcalVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticalOperation extends BaseFragment implements CustomAdapt {

    @BindView(R.id.xlistview)
    XListView mXListView;
    private View view;
    Unbinder unbinder;
    /**
     * The last successful info payload; it is read only inside the response handler.
     */
    private PractcalVo.ItemsBean itemsBean;
    /**
     * Header views are kept as fields so the info response can fill them after initView returns.
     */
    private TextView shengqi;
    private TextView text_one;
    /**
     * Apply button in the header; hidden unless the info response says is_diploma is "1".
     */
    private TextView text_xiazai;

    public static PracticalOperation instance() {
        return new PracticalOperation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.proctiac, container, false);

        unbinder = ButterKnife.bind(this, view);
        // Sets AppCompat's global flag that allows vector drawables referenced from resources on
        // older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initView();
        return view;
    }

    private void initView() {
        // Inflated with no parent because it becomes the list header; the local name hides the
        // field that holds the fragment's root view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.proctiac_item, null);
        // Stored qualification flag: "0" means there is no overall practical score, "1" means
        // passed, and any other value is shown as failed.
        String is_qualified = SharedPrefenceUtil.read(getActivity(), "Is_qualified", "Is_qualified");
        TextView name = view.findViewById(R.id.text_chnengj);
        shengqi = view.findViewById(R.id.shengqi);
        text_xiazai = view.findViewById(R.id.text_xiazai);
        text_one = view.findViewById(R.id.text_one);
        text_xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyDiploma();
            }
        });
        // The text is set once here from the stored flag; later info responses do not change it.
        if (is_qualified.equals("0")) {
            name.setText("无实操总成绩");
        } else if (is_qualified.equals("1")) {
            name.setText("合格");
        } else {
            name.setText("不合格");
        }
        mXListView.setXListViewListener(mOnIXListener);
        // The header is added once per created view, before any adapter is set, so it sits above
        // the course rows.
        mXListView.addHeaderView(view);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView view) {
            // Pull-to-refresh reloads the whole info payload; there is no paging here, so
            // load-more does nothing.
            ExaminationInfo();
        }

        @Override
        public void onLoadMore(XListView view) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        // Reloads on every resume so the result and diploma state follow the server.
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
        // Unbinding clears mXListView, which the posted callbacks check before touching the list.
        unbinder.unbind();
    }

    private void ExaminationInfo() {
        OkHttpClient client = new OkHttpClient();
        RequestBody body;
        String type = SharedPrefenceUtil.read(getActivity(), "type", "type");
        // Type "1" adds the stored id and sends ltype "1"; any other type omits id and sends ltype
        // "0".
        if (type.equals("1")) {
            body = new FormBody.Builder()
                    .add("id", SharedPrefenceUtil.read(getActivity(), "id", "id"))
                    .add("subject_id", SharedPrefenceUtil.read(getActivity(), "subject_id", "subject_id"))
                    .add("type", SharedPrefenceUtil.read(getActivity(), "type", "type"))
                    .add("token", SharedPrefenceUtil.read(getActivity(), "token", "token"))
                    .add("ltype", "1")
                    .build();

        } else {
            body = new FormBody.Builder()
                    .add("subject_id", SharedPrefenceUtil.read(getActivity(), "subject_id", "subject_id"))
                    .add("type", SharedPrefenceUtil.read(getActivity(), "type", "type"))
                    .add("token", SharedPrefenceUtil.read(getActivity(), "token", "token"))
                    .add("ltype", "0")
                    .build();

        }

        final Request request = new Request.Builder()
                .url(ApiUrl.INFO)
                .post(body)//传递请求体
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // A failure only stops the list indicators and shows the exception message; the
                // header keeps its earlier contents.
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

                //子线程（非主线程）里面更新UI界面方式
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // Re-decodes the body as in OrderTwoFragment: each char becomes one byte via
                    // ISO-8859-1, and those bytes are read as UTF-8.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the posted Runnable can parse it again with
                // fastjson.
                final String respose = strRespose;
                try {
                    JSONObject jsonObject = new JSONObject(respose);
                    final int status = jsonObject.getInt("status_code");
                    final String msg = jsonObject.getString("message");
                    //主线程更新UI，否则会报错。
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been destroyed and unbound since the reply came.
                            if (mXListView == null) {
                                return;
                            }
                            // Both indicators are stopped whatever status came back.
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            if (status == 0) {

                                PractcalVo practcalVo = com.alibaba.fastjson.JSONObject.parseObject(respose, PractcalVo.class);
                                itemsBean = practcalVo.getItems();
                                // Only the exact string "1" shows the apply button; any other
                                // value hides it.
                                if (itemsBean.getIs_diploma().equals("1")) {
                                    text_xiazai.setVisibility(View.VISIBLE);
                                } else {
                                    text_xiazai.setVisibility(View.GONE);
                                }
                                shengqi.setText(itemsBean.getDiploma_content());
                                text_one.setText(itemsBean.getPractical_operation_text());
                                // A new adapter is set on every successful load, so the course
                                // rows are replaced rather than appended.
                                mXListView.setAdapter(new PractcaAdapter(practcalVo.getItems().getSubject_course(), getActivity(), practcalVo.getItems().getParticipant_status()));
                            } else if (status == 10105) {
                                ToastUtil.showToast(msg);
                                // Status 10105 sends the user to login and finishes the host
                                // activity.
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            } else {
                                ToastUtil.showToast(msg);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    // Parse errors are shown as a toast after the indicators stop.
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

    private void ApplyDiploma() {
        OkHttpClient client = new OkHttpClient();
        // Sends only the stored id and token; on success the server's message is shown as a toast.
        final RequestBody body = new FormBody.Builder()
                .add("id", SharedPrefenceUtil.read(getActivity(), "id", "id"))
                .add("token", SharedPrefenceUtil.read(getActivity(), "token", "token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.DIPLOMA)//请求接口。如果需要传参拼接到接口后面。
                .post(body)//传递请求体
                .build();
        final Call call = client.newCall(request);
        // The wait dialog is dismissed on the main thread in both the failure and the
        // response paths.
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

                //子线程（非主线程）里面更新UI界面方式
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    //主线程更新UI，否则会报错。
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                ToastUtil.showToast(message);
                            } else if (code == 10105) {
                                // On status 10105 the user is sent to login without a toast, and
                                // only while the fragment is still attached.
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (final JSONException e) {
                    e.printStackTrace();
                    view.post(new Runnable() {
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
    public boolean isBaseOnWidth() {
        // false makes AutoSize scale this screen by height.
        return false;
    }

    @Override
    public float getSizeInDp() {
        // 0 leaves AutoSize to use its global design size.
        return 0;
    }
}
