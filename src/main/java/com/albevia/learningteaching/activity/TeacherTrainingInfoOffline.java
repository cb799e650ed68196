/*
 * Lists the courses of one offline training once the device location is known. On each resume the
 * activity checks location permission, asking at most once per instance. When permission is held
 * it asks LatitudeLongitudeUtil for a position, and the callback stores longitude and latitude
 * before posting the training id and saved token to the server. The reply is parsed on OkHttp's
 * worker thread, and every view change is posted back to the UI thread. There a success code fills
 * the list, a login code sends the user to LoginActivity, and other codes show the server message.
 * The right title button shows the explanation text from the last successful reply in a dialog.
 */
package com.albevia.learningteaching.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.TeacherTrainingInfoOfflineAdapter;
import com.albevia.learningteaching.http.bean.TeacherTrainingInfoOfflineVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.LatitudeLongitudeUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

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
 * 线下培训
 */
public class TeacherTrainingInfoOffline extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    XListView mXListView;
    /**
     * Training id from the launching Intent, sent with each request.
     */
    private int id;
    /**
     * Decoded reply body: set on the worker thread, then parsed again into beans by the runnable
     * posted to the UI thread.
     */
    private String m_strRespose;
    /**
     * code and message are written on the worker thread and read later by the runnable on the UI
     * thread.
     */
    private int code;
    private String message;
    private Activity activity;
    private int width, height;
    private Dialog dialog;
    /**
     * Set by the location callback just before each request and then handed to the list adapter;
     * both stay null until the first position arrives.
     */
    private Double Longitude, Latitude;
    private TeacherTrainingInfoOfflineVo.ItemsBean bean;
    /**
     * Stays null until a reply with code 0 arrives, so a dialog opened before that shows empty
     * text.
     */
    private String training_explain;
    /**
     * The permission prompt pauses and resumes the activity, and without this flag each resume
     * after a denial would raise a new prompt.
     */
    private boolean permissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_training_offline);
        ButterKnife.bind(this);
        // Kept so the anonymous callbacks can pass the activity to the list adapter.
        activity = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // getExtras() is null when the Intent has no extras, so a bundle is required; a missing id
        // reads as 0.
        id = intent.getExtras().getInt("id");
        baseTitle.setTitle("线下培训课程名称");
        baseTitle.setRightText("培训说明");
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_333333));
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
                initViews();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TeacherTrainingInfoOffline");
        MobclickAgent.onResume(this);
        // Only API 23 and up reach the location and network steps, since runtime permission checks
        // exist only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测权限
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//没有权限
                //动态申请权限
                if (!permissionRequested) {
                    // The prompt is raised only when fine and coarse location are both denied, so
                    // a device holding coarse alone goes straight to getCurrentLocation.
                    permissionRequested = true;
                    // Asks for fine location only, under request code 100, which
                    // onRequestPermissionsResult checks for.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                }
            } else {
                // Runs on every resume once permission is held, so each return to the screen
                // fetches a new position and reloads the list.
                LatitudeLongitudeUtil.getCurrentLocation(MainApplication.getInstance(), callBack);

            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeacherTrainingInfoOffline");
        MobclickAgent.onPause(this);
    }

    //定义定位回调
    private LatitudeLongitudeUtil.LocationCallBack callBack = new LatitudeLongitudeUtil.LocationCallBack() {
        @Override
        public void onSuccess(Location location) {
            // The coordinates are stored before OfflineInfo runs, so the adapter built from the
            // reply receives this position.
            Longitude = location.getLongitude();
            Latitude = location.getLatitude();
            OfflineInfo();
        }

        @Override
        public void onFail(String erroInfo) {
            //当失败的时候回返回失败理由
            ToastUtil.showToast(erroInfo);
        }
    };

    /**
     * Posts the saved token and the training id as a form and handles the reply asynchronously on
     * a client created for this call.
     */
    private void OfflineInfo() {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token")).add("id", String.valueOf(id)).build();
        final Request request = new Request.Builder()
                .url(ApiUrl.OFFLINNEINFO)
                .post(formBody)
                .build();
        // The dialog is shown on the UI thread before enqueue, so it is already up before any
        // callback can dismiss it.
        final Call call = mOkHttpClient.newCall(request);
        // The wait dialog is dismissed in the failure path and after every reply.
        WaitDialog.show(this, "请稍候...");

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp calls back on a worker thread, so all view work is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新界面
                        WaitDialog.dismiss();
                        // Both the refresh indicator and the load-more indicator are cleared,
                        // whichever of them started the load.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Takes the text OkHttp decoded, turns each char back into one byte as
                    // ISO-8859-1, and decodes those bytes as UTF-8. string() consumes the body, so
                    // it can be read only once.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject(m_strRespose);
                    // Both keys are required. If either is missing, a JSONException is thrown,
                    // logged, and only the loading state is cleared.
                    code = object.getInt("status_code");
                    message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 更新界面
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            // Code 0 means success: the whole body is parsed again with fastjson
                            // into the bean, the explanation is kept for the dialog, and a new
                            // adapter replaces the list content.
                            if (code == 0) {
                                TeacherTrainingInfoOfflineVo baseVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, TeacherTrainingInfoOfflineVo.class);
                                training_explain = baseVo.getItems().getTraining_explain();
                                bean = baseVo.getItems();
                                mXListView.setAdapter(new TeacherTrainingInfoOfflineAdapter(activity, MainApplication.getInstance(), baseVo.getItems().getCourse_list(), bean.getId(), Longitude,Latitude));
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
                    e.printStackTrace();
                    // A malformed reply still clears the loading state here; otherwise the wait
                    // dialog would stay up.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each tap inflates a new dialog view, sets its heading to the training-notes label, and fills
     * the body with training_explain.
     */
    public void initViews() {

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

        dialog = new Dialog(TeacherTrainingInfoOffline.this, R.style.dialog_share_invite);
        View view = LayoutInflater.from(TeacherTrainingInfoOffline.this).inflate(
                R.layout.textview_dlag, null);
        TextView title = (TextView) view.findViewById(R.id.message);
        TextView titleText = (TextView) view.findViewById(R.id.text_one);
        titleText.setText("培训说明");
        Button button = (Button) view.findViewById(R.id.yes);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View V) {
                dialog.dismiss();
            }
        });
        title.setText(training_explain);
        Window dlalogWindow = dialog.getWindow();
        dlalogWindow.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams lp = dlalogWindow.getAttributes();
        // Anchored to the top and pushed 450 pixels down, and sized to the full screen width and
        // height as read above.
        lp.x = 0;
        lp.y = 450;
        lp.width = width;
        lp.height = height;
        dlalogWindow.setAttributes(lp);
        dlalogWindow.setContentView(view);
        dlalogWindow.setGravity(Gravity.TOP);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the code passed to requestPermissions in onResume; only the first result is
        // checked, which is the fine-location permission asked for.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LatitudeLongitudeUtil.getCurrentLocation(MainApplication.getInstance(), callBack);
            } else {
                // On this path no location is requested, so the list is not loaded.
                ToastUtil.showToast("权限没获取！！！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
