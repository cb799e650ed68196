/*
 * Shows and edits one staff member passed in through the intent extra "list", and lets the user
 * change the email, the entry date and the quit status. On creation it fills the name, phone and
 * role from that object, wires the click handlers and then calls GetUserInfo. GetUserInfo posts
 * user_id and token and overwrites the email, date and `flag` with the server's values. The submit
 * button calls UpdateInfo, which posts those same values back and closes the screen when the
 * status is 0. Both requests run on OkHttp's background thread, store their results in shared
 * fields, and touch views and the wait dialog only inside runOnUiThread.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.PersonBean;
import com.albevia.learningteaching.http.bean.UpdatepersoBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.TimeUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePersonnelActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.text_password)
    TextView textPassword;
    @BindView(R.id.name_info)
    TextView nameInfo;
    @BindView(R.id.text_name_two)
    TextView textNameTwo;
    @BindView(R.id.text_name_zhiweu)
    TextView textNameZhiweu;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.text_phone_four)
    TextView textPhoneFour;
    @BindView(R.id.text_email)
    TextView textEmail;
    @BindView(R.id.name_email)
    TextView nameEmail;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.time_date)
    TextView timeDate;
    @BindView(R.id.image_type)
    ImageView imageType;
    @BindView(R.id.rel_email)
    RelativeLayout relEmail;
    /**
     * Holds the status_code of whichever reply was parsed last; it is written on the OkHttp thread
     * and read in the posted UI runnable.
     */
    private int code;
    private String message;
    /**
     * Holds the reply body after it is re-decoded; both requests use it, and GetUserInfo parses it
     * a second time on the UI thread.
     */
    private String m_strRespose;
    /**
     * Holds the date picker; it is rebuilt on each tap of the date field, and its own button
     * listeners refer back to this field.
     */
    private TimePickerView pvCustomLunar;
    private PersonBean.ItemsBean person;
    /**
     * Holds the quit state sent as is_quit: 0 shows the "在职" label and the kai icon, and 1 shows
     * "离职" and the guan icon.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personne_update);
        ButterKnife.bind(this);
        initView();

    }

    public void initView() {
        baseTitle.setTitle("人员信息");
        baseTitle.setRightText("提交");

        baseTitle.setRightTextColor(getResources().getColor(R.color.color_666666));
        baseTitle.setLeftIcon(R.drawable.btn_back);// 返回键
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entry date is required; an empty email is still submitted.
                if (TextUtils.isEmpty(timeDate.getText().toString())) {
                    ToastUtil.showToast("请选择入职时间");
                    return;
                }
                Log.i("logins",""+TimeUtil.toLong(timeDate.getText().toString(), "yyyy-MM-dd"));
                // The parsed date is divided by 1000 with integer division and sent as text, so a
                // value of 1500000000000 is sent as "1500000000".
                UpdateInfo(nameEmail.getText().toString(), TimeUtil.toLong(timeDate.getText().toString(), "yyyy-MM-dd") / 1000 + "");
            }
        });
        // The launching intent must carry a PersonBean.ItemsBean under "list"; every later use of
        // person depends on it.
        person = (PersonBean.ItemsBean) getIntent().getSerializableExtra("list");
        Log.i("logins",person.toString());
        name.setText(person.getName());
        nameInfo.setText(person.getPhone());
        textNameZhiweu.setText(person.getRoleinfo().getName());
        // Sets the first toggle state from the person's status; Integer.valueOf throws
        // NumberFormatException if the status is not numeric.
        flag = Integer.valueOf(person.getStatus());
        textPhoneFour.setText(person.getPhone());
        timeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built again on each tap so that it opens on the date currently
                // shown in the field.
                initLunarPicker();
                pvCustomLunar.show();
            }
        });
        imageType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the two states and keeps the icon, the label and `flag` in
                // step, using the same mapping that GetUserInfo applies.
                if (flag == 1) {
                    imageType.setImageResource(R.mipmap.kai);
                    textType.setText("在职");
                    flag = 0;

                } else {
                    imageType.setImageResource(R.mipmap.guan);
                    textType.setText("离职");
                    flag = 1;

                }
            }
        });
        relEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("email", nameEmail.getText().toString());
                // Opens the email editor with the current email and a flag of 1; its reply comes
                // back to onActivityResult under request code 200.
                i.putExtra("flag", 1);
                i.setClass(MainApplication.getInstance(), UpdateEmialActivity.class);
                startActivityForResult(i, 200);
            }
        });
        // Runs last because it needs person. Its reply overwrites the email, date and flag set
        // above.
        GetUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK reply replaces the email with the
        // extras' "result" string; data must not be null in that case.
        if(resultCode == RESULT_OK){
            String result = data.getExtras().getString("result");
            nameEmail.setText(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdatePersonnelActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePersonnelActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 时间选择器
     */
    private void initLunarPicker() {
        // Uses the current date unless the field already holds a yyyy-MM-dd date, which is then
        // parsed and used instead.
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        if (!TextUtils.isEmpty(timeDate.getText().toString())) {
            selectedDate.setTime(TimeUtil.toDate(timeDate.getText().toString(), "yyyy-MM-dd"));
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February: the range runs from 1 February
        // 1900 to 1 February 2069, at the current time of day.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 1, 1);

        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the date in the same yyyy-MM-dd pattern that TimeUtil.toDate and
                // TimeUtil.toLong parse.
                timeDate.setText(TimeUtil.format(date, "yyyy-MM-dd"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the chosen date to onTimeSelect above before
                                // the picker closes; the cancel icon only closes it, so the field
                                // keeps its text.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();


    }

    //  编辑人员信息
    private void UpdateInfo(String email, String entry_time) {
        // Each request builds its own OkHttpClient.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The token is read from shared preferences under the key "token", with "token" as the
        // default value.
        FormBody formBody = new FormBody
                .Builder()
                .add("user_id", String.valueOf(person.getId()))
                .add("is_quit", flag + "")
                .add("email", email)
                .add("entry_time", entry_time)
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_EDITUSER)
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // Shown before enqueue and dismissed on the UI thread in the failure and reply
        // paths.
        WaitDialog.show(UpdatePersonnelActivity.this, "请稍候...");
        // The callbacks run off the main thread, so every dialog and view change below is posted
        // with runOnUiThread.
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
                    // Encodes the body text back to bytes as ISO-8859-1, which maps each char
                    // below 256 to one byte, and then decodes those bytes as UTF-8; both charsets
                    // are standard in Java, so the catch is not expected to run.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, and the catch below shows that message instead.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Status 0 means success, so the toast is shown and the screen closes;
                            // any other status only shows the server message and keeps the screen
                            // open for another try.
                            if (code == 0) {
                                ToastUtil.showToast(message);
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

    //  查看人员信息
    private void GetUserInfo() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody
                .Builder()
                .add("user_id", String.valueOf(person.getId()))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_USERLIST)
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        WaitDialog.show(UpdatePersonnelActivity.this, "请稍候...");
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
                    // Decodes the body the same way as in UpdateInfo before the status check.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // Parses the whole reply again into UpdatepersoBean; its items
                                // object carries email, entry_time and is_quit.
                                UpdatepersoBean persoBean = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, UpdatepersoBean.class);
                                nameEmail.setText(persoBean.getItems().getEmail());
                                // An empty entry_time clears the field, so submitting stays
                                // blocked until a date is picked.
                                if (TextUtils.isEmpty(persoBean.getItems().getEntry_time())) {
                                    timeDate.setText("");

                                } else {
                                    timeDate.setText(persoBean.getItems().getEntry_time());
                                }
                                // Only the string "0" counts as employed and sets `flag` to 0; any
                                // other value counts as quit and sets it to 1.
                                if (persoBean.getItems().getIs_quit().equals("0")) {
                                    textType.setText("在职");
                                    imageType.setImageResource(R.mipmap.kai);
                                    flag = 0;
                                } else {
                                    textType.setText("离职");
                                    imageType.setImageResource(R.mipmap.guan);
                                    flag = 1;

                                }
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
