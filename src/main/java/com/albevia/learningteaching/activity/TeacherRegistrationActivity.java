/*
 * Training sign-up form. onCreate takes training_id, type and subject_id from the intent, builds
 * five single-column pickers and then calls GetParams. Its answer shows the school name and
 * refills the position, education, take and fraction lists in place. Each picker's select listener
 * reads from the same list object it was built with and writes the chosen text into its TextView.
 * The ok button checks name, sex and ID number, then AddParticipants posts every field plus the
 * three training values to PARTICIPANTS and closes the screen on status 0. Both requests share the
 * response fields and send status 10105 to the login screen.
 */
package com.albevia.learningteaching.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;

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
 * 培训报名：填写报名信息后提交（ApiUrl.PARTICIPANTS）。
 * 职务、学历、带班情况、成绩等级的选项和校区名称来自 ApiUrl.LIST，性别固定为男/女。
 * 由首页的培训列表打开（只有未报名的培训），带 int 型的 training_id、type、subject_id。
 */
public class TeacherRegistrationActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_xiaoqu)
    TextView textXiaoqu;
    @BindView(R.id.xiaoqu_name)
    TextView xiaoquName;
    @BindView(R.id.text_name)
    EditText textName;
    /**
     * Shows the picked sex; only pvSex fills it, and it must be non-empty before submitting.
     */
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.image_one)
    ImageView imageOne;
    @BindView(R.id.relat_sex)
    RelativeLayout relatSex;
    @BindView(R.id.text_id_card)
    EditText textIdCard;
    @BindView(R.id.text_position)
    TextView textPosition;
    @BindView(R.id.image_two)
    ImageView imageTwo;
    @BindView(R.id.relat_position)
    RelativeLayout relatPosition;
    @BindView(R.id.text_phone)
    TextView textPhone;
    /**
     * Holds the stored phone, set in initView and sent as the "phone" value; it is a TextView, not
     * an input.
     */
    @BindView(R.id.xiaoqu_phone)
    TextView xiaoquPhone;
    @BindView(R.id.text_qq)
    EditText textQq;
    @BindView(R.id.text_wx)
    EditText textWx;
    @BindView(R.id.text_education)
    TextView textEducation;
    @BindView(R.id.image_three)
    ImageView imageThree;
    @BindView(R.id.relat_education)
    RelativeLayout relatEducation;
    /**
     * Sent as teaching_age; free text that may be left empty.
     */
    @BindView(R.id.text_age)
    EditText textAge;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.relat_age)
    RelativeLayout relatAge;
    /**
     * Sent as grade; free text that may be left empty.
     */
    @BindView(R.id.text_grade)
    EditText textGrade;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.relat_grade)
    RelativeLayout relatGrade;
    @BindView(R.id.text_take)
    TextView textTake;
    @BindView(R.id.image_four)
    ImageView imageFour;
    @BindView(R.id.relat_take)
    RelativeLayout relatTake;
    @BindView(R.id.text_fraction)
    TextView textFraction;
    @BindView(R.id.image_five)
    ImageView imageFive;
    @BindView(R.id.relat_fraction)
    RelativeLayout relatFraction;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.no_ok)
    TextView noOk;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.linear_one)
    LinearLayout linearOne;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.zhiw)
    TextView zhiw;
    @BindView(R.id.teacher_age)
    TextView teacherAge;
    @BindView(R.id.dai_teacher)
    TextView daiTeacher;
    @BindView(R.id.text_five)
    TextView textFive;

    /**
     * Written by both requests on OkHttp's callback thread and then read in the runnable each one
     * posts to the UI thread.
     */
    private String m_strRespose;
    private int code;
    private String message;

    /**
     * 首页带过来的培训
     */
    private int training_id;
    /**
     * type and subject_id are sent only with the submission; GetParams sends training_id alone.
     */
    private int type;
    private int subject_id;

    /**
     * 各选择器的选项。选择器显示时才读列表，所以选项接口晚到也能选到。
     */
    private List<String> sexItems = new ArrayList<>();
    private List<String> positionItems = new ArrayList<>();
    private List<String> educationItems = new ArrayList<>();
    private List<String> takeItems = new ArrayList<>();
    private List<String> fractionItems = new ArrayList<>();
    /**
     * Built in initView from the lists above, each bound to the TextView of its row.
     */
    private OptionsPickerView pvSex, pvPosition, pvEducation, pvTake, pvFraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_registration);
        ButterKnife.bind(this);
        // Missing extras become 0 and are then posted as the string "0".
        training_id = getIntent().getIntExtra("training_id", 0);
        type = getIntent().getIntExtra("type", 0);
        subject_id = getIntent().getIntExtra("subject_id", 0);
        // initView builds the pickers before GetParams starts, so the lists the response refills
        // are already the ones the select listeners read from.
        initView();
        //报名的选项
        GetParams();
    }

    private void initView() {
        baseTitle.setTitle("培训报名");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Comes from the stored phone, not from the server.
        xiaoquPhone.setText(SharedPrefenceUtil.read(MainApplication.getInstance(), "phone", ""));

        // Sex choices are fixed here; fillItems never touches sexItems, so they stay the same
        // after GetParams.
        sexItems.add("男");
        sexItems.add("女");
        pvSex = initOptionPicker(sexItems, textSex);
        pvPosition = initOptionPicker(positionItems, textPosition);
        pvEducation = initOptionPicker(educationItems, textEducation);
        pvTake = initOptionPicker(takeItems, textTake);
        // Until GetParams succeeds, the last four lists are empty.
        pvFraction = initOptionPicker(fractionItems, textFraction);

        relatSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(v, pvSex);
            }
        });
        relatPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(v, pvPosition);
            }
        });
        relatEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(v, pvEducation);
            }
        });
        relatTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(v, pvTake);
            }
        });
        relatFraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(v, pvFraction);
            }
        });
        //取消
        noOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交报名
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first gap: an empty name shows only the name
                // toast even when sex is also missing. Only these three fields are required, and
                // every other field may go out as an empty string.
                if (TextUtils.isEmpty(textName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                } else if (TextUtils.isEmpty(textSex.getText().toString())) {
                    ToastUtil.showToast("请选择性别");
                } else if (TextUtils.isEmpty(textIdCard.getText().toString().trim())) {
                    ToastUtil.showToast("请输入身份证号");
                } else {
                    AddParticipants();
                }
            }
        });
    }

    /**
     * 先收起键盘再弹出选择器
     */
    private void showPicker(View v, OptionsPickerView picker) {
        // Hides the soft keyboard of the window holding the tapped row, so an EditText that keeps
        // focus does not leave it open under the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        picker.show();
    }

    /**
     * 单列选择器，选中项的文字写进 target
     */
    private OptionsPickerView initOptionPicker(final List<String> items, final TextView target) {
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards an empty or shorter list: if the position options have not arrived, size
                // is 0 and index 0 fails the check, so the text stays unchanged.
                if (options1 < items.size()) {
                    target.setText(items.get(options1));
                }
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.color_f5f5f5))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.color_50cc94))
                .setSubmitColor(getResources().getColor(R.color.color_50cc94))
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isCenterLabel(false)
                .build();
        // Handed the same list object that fillItems later clears and refills.
        picker.setPicker(items);
        return picker;
    }

    /**
     * 报名选项：校区名称和各选择器的选项
     */
    private void GetParams() {
        // Each request makes its own OkHttpClient.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("training_id", String.valueOf(training_id))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.LIST)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // Stays up until one of the callback paths below dismisses it.
        WaitDialog.show(this, "请稍候...");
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
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body text's ISO-8859-1 bytes are read again as UTF-8; both charsets are
                // required on every Java platform, so the catch is not expected to run.
                try {
                    //转换编码
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A missing status_code or message, or a body that is not a JSON object, lands in
                // the catch below.
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // The same text is parsed again with fastjson to reach the nested
                                // items object.
                                com.alibaba.fastjson.JSONObject items = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose).getJSONObject("items");
                                xiaoquName.setText(items.getString("school_name"));
                                // Each array replaces its list's contents; a missing key gives
                                // null and leaves that list empty.
                                fillItems(positionItems, items.getJSONArray("position"));
                                fillItems(educationItems, items.getJSONArray("education"));
                                fillItems(takeItems, items.getJSONArray("take"));
                                fillItems(fractionItems, items.getJSONArray("fraction"));
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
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

    /**
     * 用返回的选项替换列表内容（选择器持有同一个列表）
     */
    private void fillItems(List<String> items, com.alibaba.fastjson.JSONArray array) {
        // Clearing first makes a second call replace rather than append: options [a, b] followed
        // by [c] leave just [c].
        items.clear();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                items.add(array.getString(i));
            }
        }
    }

    /**
     * 提交报名，成功后回到首页（首页 onResume 重新加载培训列表，这一项变为已报名）
     */
    private void AddParticipants() {
        // Unpicked fields go out as empty strings; EditText values are trimmed, while picker
        // values are sent as shown.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("training_id", String.valueOf(training_id))
                .add("type", String.valueOf(type))
                .add("subject_id", String.valueOf(subject_id))
                .add("name", textName.getText().toString().trim())
                .add("sex", textSex.getText().toString())
                .add("id_card", textIdCard.getText().toString().trim())
                .add("position", textPosition.getText().toString())
                .add("phone", xiaoquPhone.getText().toString())
                .add("qq", textQq.getText().toString().trim())
                .add("wx", textWx.getText().toString().trim())
                .add("education", textEducation.getText().toString())
                .add("teaching_age", textAge.getText().toString().trim())
                .add("grade", textGrade.getText().toString().trim())
                .add("take", textTake.getText().toString())
                .add("fraction", textFraction.getText().toString())
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.PARTICIPANTS)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // A network failure keeps the form and its entries, so the user can tap ok
                        // again.
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // Same re-decoding as in GetParams.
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
                            // Status 0 shows the server's message and closes the form.
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                finish();
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    // A body that is not the expected JSON shows the parse error text and keeps
                    // the form open.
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
}
