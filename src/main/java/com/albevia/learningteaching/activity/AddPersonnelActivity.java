/*
 * Form for adding a staff member. It takes a username, a real name, an optional email, a position
 * picked from a server-supplied role list, and an entry date from a date picker. initView sends
 * the role-list request, builds both pickers and wires up the title bar. The submit button
 * validates the fields in order, then AddUserInfo posts the form, using the role_id set by the
 * position picker, and closes the screen on success. Role objects and role names are kept in two
 * parallel lists that share indices between GetRoleList's callback and the picker's select
 * listener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.MobleListVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.RequestTextUtils;
import com.albevia.learningteaching.utils.TimeUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class AddPersonnelActivity extends BaseActivity{

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.name_two)
    EditText nameTwo;
    @BindView(R.id.name_phone)
    EditText namePhone;
    @BindView(R.id.text_passpord)
    EditText textPasspord;
    @BindView(R.id.name_position)
    TextView namePosition;
    @BindView(R.id.time_date)
    TextView timeDate;
    @BindView(R.id.name_email)
    EditText nameEmail;

    /**
     * Role objects from the server. Entry i matches entry i in cardItems, and the picker's
     * selected index is read back from this list.
     */
    private List<MobleListVo.ItemsBean>  cardItem = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private String m_strRespose;
    private int code;
    private String message;
    /**
     * Role names used as the option picker's data. initOptionPicker hands this list object to the
     * picker, and GetRoleList later adds names to the same object in place.
     */
    private List cardItems = new ArrayList();
    /**
     * Stays 0 until a position is picked. It is then set from the chosen role and sent as role_id.
     */
    private int role_id;
    private TimePickerView pvCustomLunar;
    private String nameEmailContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personne_add);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){

        // The role request is asynchronous, and its result is posted to the UI thread. The pickers
        // built next therefore start out with the name list still empty.
        GetRoleList();

        initOptionPicker();
        initLunarPicker();

        baseTitle.setTitle("填写信息");
        baseTitle.setRightText("提交");
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_666666));
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPersonnelActivity.this.finish();
            }
        });


        timeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the picker opens so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                pvCustomLunar.show();

            }
        });
        namePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Picking a position sets both the visible text and role_id.
                pvOptions.show();
            }
        });
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks stop at the first failure and show a toast. The order is username, real
                // name, email format (only when email is filled in), position, then entry date.
                if(TextUtils.isEmpty(name.getText().toString())){
                    ToastUtil.showToast("用户名不能为空");
                    return;
                }

                if(TextUtils.isEmpty(nameTwo.getText().toString())){
                    ToastUtil.showToast("真实姓名不能为空");
                    return;
                }

                if (!TextUtils.isEmpty(nameEmail.getText().toString())){
                    if(! RequestTextUtils.isEmail(nameEmail.getText().toString())){
                        ToastUtil.showToast("邮箱格式不正确");
                        return;
                    }
                }

                if(TextUtils.isEmpty(namePosition.getText().toString())){
                    ToastUtil.showToast("职务不能为空");
                    return;
                }

                if(TextUtils.isEmpty(timeDate.getText().toString())){
                    ToastUtil.showToast("请选择入职日期");
                    return;
                }

                // A blank email is sent as an empty string, so the email field is always present
                // in the form.
                if(TextUtils.isEmpty(nameEmail.getText().toString())){
                    nameEmailContent = "";
                }else{
                    nameEmailContent = nameEmail.getText().toString();
                }

                // The name field is passed first and name_two second. AddUserInfo posts the
                // first as phone and the second as name.
                AddUserInfo(name.getText().toString(),nameTwo.getText().toString(),
                        nameEmailContent,timeDate.getText().toString());

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddPersonnelActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddPersonnelActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Builds a date picker showing year, month and day with hour, minute and second hidden,
     * opening on today. The picked date is written into the entry-date field as yyyy-MM-dd text,
     * and that text is submitted as is.
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February. The allowed range therefore
        // runs from 1 February 1900 to 1 February 2069.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 1, 1);

        //时间选择器
        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeDate.setText(TimeUtil.format(date,"yyyy-MM-dd"));

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to onTimeSelect, which fills
                                // in the date field. Cancel only dismisses, so the field keeps its
                                // old value.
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


    /**
     * Sends the form to ApiUrl.URL_BASE_ADDUSER. role_id is turned into a string by concatenation,
     * so an unset role is sent as "0". school_code and token are read from shared preferences.
     */
    private void AddUserInfo(String phone ,String realName,String email,String timeDate){

        OkHttpClient mOkHttpClient = new OkHttpClient();

        //创建一个Request
        RequestBody requestBody = new FormBody.Builder()
                .add("name",realName)
                .add("phone",phone)
                .add("email",email)
                .add("type","2")
                .add("role_id",role_id + "")
                .add("entry_time",timeDate)
                .add("school_code",
                        SharedPrefenceUtil.read(MainApplication.getInstance(),"school_code","school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .build();


        final Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_ADDUSER)
                .post(requestBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);

        // Every callback path closes this dialog, whether the request fails, the body cannot be
        // parsed, or any status comes back.
        WaitDialog.show(this,"请稍候...");

        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                AddPersonnelActivity.this.runOnUiThread(new Runnable() {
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
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"),
                            "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");


                    AddPersonnelActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // On status 0 the server's message is shown and the form closes. Any
                            // other status shows the message and keeps the form open so the user
                            // can correct it.
                            if(code == 0){

                                ToastUtil.showToast(message);
                                AddPersonnelActivity.this.finish();

                            }else{
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (final JSONException e) {
                    e.printStackTrace();
                    AddPersonnelActivity.this.runOnUiThread(new Runnable() {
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
     * Builds the position picker. The selected first-level index is looked up in cardItem, which
     * works because cardItems was filled in the same order.
     */
    private void initOptionPicker() {//条件选择器初始化

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= cardItem.size()) {
                    return;
                }
                namePosition.setText(cardItem.get(options1).getName());
                role_id = cardItem.get(options1).getId();
            }
        })
                .setTitleText("")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0,1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.color_f5f5f5))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.color_50cc94))
                .setSubmitColor(getResources().getColor(R.color.color_50cc94))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // The picker receives the list object itself. At this point it is still empty because the
        // role response has not been handled yet.
        pvOptions.setPicker(cardItems);//添加数据

    }
    /**
     * Fetches the roles the user can assign by posting the token to ApiUrl.MOBILELIST. It is
     * called only from initView, once per screen.
     */
    private void GetRoleList(){

        OkHttpClient mOkHttpClient = new OkHttpClient();

        //创建一个Request
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .build();


        final Request request = new Request.Builder()
                .url(ApiUrl.MOBILELIST)
                .post(requestBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);

        // This dialog appears as the screen opens, while the form is still being set up.
        WaitDialog.show(this,"请稍候...");

        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                AddPersonnelActivity.this.runOnUiThread(new Runnable() {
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
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"),
                            "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");


                    AddPersonnelActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if(code == 0){
                                MobleListVo mobleListVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, MobleListVo.class);
                                // cardItem is replaced with the server's list, and each name is
                                // then appended to cardItems in the same order. Index i in the
                                // picker therefore maps to cardItem.get(i).
                                cardItem =  mobleListVo.getItems();
                                for (int i = 0;i < cardItem.size();i++){

                                    cardItems.add(cardItem.get(i).getName());

                                }


                            }else{
                                // Other statuses leave both lists as they were, so the position
                                // picker has nothing to choose from.
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (final JSONException e) {
                    e.printStackTrace();
                    AddPersonnelActivity.this.runOnUiThread(new Runnable() {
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
        if(cardItem !=null|| cardItem.size()!=0){
            // Both role lists are emptied when the screen is destroyed.
            cardItem.clear();
        }
        if(cardItems !=null|| cardItems.size()!=0) {
            cardItems.clear();
        }
        System.gc();
        this.finish();
    }
}
