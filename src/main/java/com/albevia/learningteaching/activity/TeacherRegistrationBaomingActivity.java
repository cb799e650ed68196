/*
 * Shows one teacher registration and lets it be audited. onCreate binds the views, then initView
 * reads the message id and audit state from the intent. GetAuditInfo then posts the token and that
 * id and fills the text views and subject list on the UI thread. The pass button calls AuditSubmit
 * with "2". The fail button opens a dialog whose ticked reasons, read from TeacherDialogAdapter's
 * static checks array, are joined and sent with "3". Both requests write the shared m_strRespose,
 * code and message fields on OkHttp's thread, then read them in a UI-thread runnable where
 * status_code 0 is success, 10105 opens LoginActivity and any other code is shown as a toast.
 */
package com.albevia.learningteaching.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.TeacherDialogAdapter;
import com.albevia.learningteaching.adapter.TeacherRegistAdapter;
import com.albevia.learningteaching.http.bean.MessageInfoVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名审核. Opened from a registration message with the message id (String extra "id") and its
 * audit state (String extra "Is_audit": 1 未审核, 2 已通过, 3 未通过). Shows the teacher's
 * registration; while it is 未审核 the principal can pass it, or fail it with ticked reasons.
 */
public class TeacherRegistrationBaomingActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_training)
    TextView textTraining;
    @BindView(R.id.text_xiaoqu)
    TextView textXiaoqu;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.text_id_card)
    TextView textIdCard;
    @BindView(R.id.text_position)
    TextView textPosition;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_education)
    TextView textEducation;
    @BindView(R.id.text_age)
    TextView textAge;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.linear_audit)
    LinearLayout linearAudit;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.no_ok)
    TextView noOk;

    /**
     * Shared by both requests: each response overwrites all three before its UI runnable reads
     * them, so only the latest response's values are ever shown.
     */
    private String m_strRespose, message;
    private int code;
    private String id;
    /**
     * Only "1" shows the audit buttons; every other value, including null when the extra is
     * absent, hides them.
     */
    private String isAudit;
    private Dialog dialog;
    /**
     * The reasons offered in the fail dialog, in TeacherDialogAdapter's order.
     */
    private List<String> reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_registration_baoming);
        // Binding has to come before initView and GetAuditInfo, since both touch the bound views.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because it posts the id read there; if the extra is absent,
        // String.valueOf turns the null id into the text "null".
        GetAuditInfo();
    }

    private void initView() {
        baseTitle.setTitle("报名详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getStringExtra("id");
        isAudit = getIntent().getStringExtra("Is_audit");
        // Comparing from the literal side lets a null extra fall through to the last branch
        // instead of throwing.
        if ("1".equals(isAudit)) {
            textStatus.setText("未审核");
            linearAudit.setVisibility(View.VISIBLE);
        } else if ("2".equals(isAudit)) {
            textStatus.setText("已通过");
            linearAudit.setVisibility(View.GONE);
        } else if ("3".equals(isAudit)) {
            textStatus.setText("未通过");
            linearAudit.setVisibility(View.GONE);
        } else {
            textStatus.setText("不审核");
            linearAudit.setVisibility(View.GONE);
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        // The order of this list is the index shared by the dialog's rows and the checks array, so
        // its order decides which reason each tick stands for.
        reasons = Arrays.asList(getResources().getStringArray(R.array.certs_audit_reasons));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing sends an empty content field, since content is always added to the form.
                AuditSubmit("2", "");
            }
        });
        noOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TeacherRegistrationBaomingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeacherRegistrationBaomingActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 不通过: the reasons with a checkbox each; confirm needs at least one ticked.
     */
    private void initViewDialog() {
        // A fresh dialog is built on every tap, and the field only keeps the latest one, which the
        // click handlers below dismiss.
        dialog = new Dialog(this, R.style.dialog_share_invite);
        View view = LayoutInflater.from(this).inflate(R.layout.baoming_dialog, null);
        dialog.setContentView(view);
        // The selection state is static in TeacherDialogAdapter: start it empty and sized to
        // these reasons.
        TeacherDialogAdapter.setChecks(new boolean[reasons.size()]);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(new TeacherDialogAdapter(reasons));
        view.findViewById(R.id.text_diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean[] checks = TeacherDialogAdapter.getChecks();
                List<String> chosen = new ArrayList<>();
                // Bounded by both lengths so neither array is indexed past its end. Example: with
                // four reasons and checks {true, false, true, false}, reasons 0 and 2 are chosen
                // and joined as "reason0,reason2".
                for (int i = 0; i < checks.length && i < reasons.size(); i++) {
                    if (checks[i]) {
                        chosen.add(reasons.get(i));
                    }
                }
                // With nothing ticked, the dialog stays open and no request is made.
                if (chosen.size() == 0) {
                    ToastUtil.showToast("请选择不通过的原因");
                    return;
                }
                // The dialog closes before the request starts; the request's outcome is reported
                // by toast or by closing the screen.
                dialog.dismiss();
                AuditSubmit("3", TextUtils.join(",", chosen));
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // Sized after show(). On a 1080-pixel-wide screen the width is (int)(1080 * 0.85) = 918
        // pixels, and the height wraps the content.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Posts the token and the message id; items is the registration (MessageInfoVo.ItemsBean).
     */
    private void GetAuditInfo() {
        // Each call builds its own OkHttpClient; nothing is shared between the two requests.
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.AUDITINFO)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        // Shown before enqueue, and each callback path below dismisses it on the UI thread.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp runs callbacks off the main thread, so all view and toast work is posted
                // with runOnUiThread.
                TeacherRegistrationBaomingActivity.this.runOnUiThread(new Runnable() {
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
                    // Each character of the body is turned back into one ISO-8859-1 byte, and
                    // those bytes are decoded as UTF-8. If that throws, m_strRespose keeps the
                    // value it held before.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // A missing status_code or message throws JSONException, which the catch below
                    // reports as a toast after dismissing the wait dialog.
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    TeacherRegistrationBaomingActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        if (code == 0) {
                            // The whole response is parsed a second time with fastjson into
                            // MessageInfoVo; its items hold the registration fields shown below.
                            MessageInfoVo vo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, MessageInfoVo.class);
                            MessageInfoVo.ItemsBean items = vo.getItems();
                            textTraining.setText(items.getTraining_name());
                            textXiaoqu.setText(items.getSchool_name());
                            textName.setText(items.getName());
                            textSex.setText(items.getSex());
                            textIdCard.setText(items.getId_card());
                            textPosition.setText(items.getPosition());
                            textPhone.setText(items.getPhone());
                            textEducation.setText(items.getEducation());
                            textAge.setText(items.getTeacher_age());
                            // The registration's subject list feeds the recycler, which was given
                            // its layout manager in initView.
                            recycler.setAdapter(new TeacherRegistAdapter(TeacherRegistrationBaomingActivity.this, items.getBasic_subject()));
                        } else if (code == 10105) {
                            // Code 10105 sends the user to the login screen and closes this one.
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception is caught here, so its message is toasted on the UI thread
                    // after the wait dialog closes.
                    TeacherRegistrationBaomingActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }

    /**
     * is_audit 2 passes the registration, 3 fails it with content holding the reasons joined by
     * ",". On success the message list shows the new state when this screen closes.
     */
    private void AuditSubmit(String is_audit, String content) {
        OkHttpClient client = new OkHttpClient();
        // Same token and id as GetAuditInfo, plus the decision: "2" or "3" with the joined
        // reasons, or an empty string when passing.
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .add("is_audit", is_audit)
                .add("content", content)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.AUDITSUBMIT)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                TeacherRegistrationBaomingActivity.this.runOnUiThread(new Runnable() {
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
                    TeacherRegistrationBaomingActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        // On success the server's message is toasted and the screen closes,
                        // returning to whatever opened it.
                        if (code == 0) {
                            ToastUtil.showToast(message);
                            finish();
                        } else if (code == 10105) {
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    TeacherRegistrationBaomingActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }
}
