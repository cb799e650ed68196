/*
 * Lets the user add a new delivery address or edit an existing one, then posts it to the server.
 * initView reads the "flag" extra to pick the mode, fills the form from the intent extras in edit
 * mode, and wires up the region picker, the save button, the back button and the default switch.
 * The picker stores the chosen region ids in province, city and county; AddAdress falls back to
 * the ids from the extras when nothing was picked. The request runs on an OkHttp background
 * thread, and each UI change from its callbacks is posted back through runOnUiThread.
 */
package com.albevia.learningteaching.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.AddressBean;
import com.albevia.learningteaching.http.bean.CityInfo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.PickerTool;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
 * 新增或编辑收货地址
 */

public class AddressNew extends BaseActivity {



    /**
     * These fields are filled by ButterKnife.bind in onCreate before initView reads them, so each
     * id must exist in the adress_new layout with the declared view type.
     */
    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sxuan)
    TextView tvSxuan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.image_order)
    TextView imageOrder;
    @BindView(R.id.text_order)
    EditText textOrder;
    @BindView(R.id.relat_order)
    RelativeLayout relatOrder;
    @BindView(R.id.image_phone)
    TextView imagePhone;
    @BindView(R.id.text_phone)
    EditText textPhone;
    @BindView(R.id.relat_phone)
    RelativeLayout relatPhone;
    @BindView(R.id.image_adree)
    TextView imageAdree;
    @BindView(R.id.text_adree)
    TextView textAdree;
    @BindView(R.id.relat_adree)
    RelativeLayout relatAdree;
    @BindView(R.id.image_adree_info)
    TextView imageAdreeInfo;
    @BindView(R.id.text_adree_info)
    EditText textAdreeInfo;
    @BindView(R.id.relat_adree_info)
    RelativeLayout relatAdreeInfo;
    @BindView(R.id.image_flag)
    TextView imageFlag;
    @BindView(R.id.flag)
    ImageView flag;
    @BindView(R.id.relat_flag)
    RelativeLayout relatFlag;


    /**
     * Sent as the is_default form value; set from the extras in edit mode and flipped by each tap
     * on the flag image.
     */
    private int defaultFlag = 0; //是否默认：0 否，1 是
    /**
     * Compared with "0" both in initView and in AddAdress, so it must be set before the save
     * button can be used.
     */
    private String mode; //"0" 新增，其他 编辑

    /**
     * These copies of the extras are filled only in edit mode; in add mode they stay null.
     */
    private String id;
    private String name;
    private String phone;
    private String province_id; //省id
    private String province_name;//省名称
    private String city_id;      //市id
    private String city_name;    //市名称
    private String area_id;      //县id
    private String area_name;    //县(区 )名称
    private String address;      //详细地址
    private String is_default;   //是否默认
    // 地址弹框
    private int option1, option2, option3;
    /**
     * Holds only the picked region names, which are used for the address text; the ids go into
     * province, city and county instead.
     */
    private AddressBean mAddress;
    /**
     * These stay null until the picker reports a selection, and AddAdress checks province to
     * decide whether to use the ids from the extras.
     */
    private String province;
    private String city;
    private String county;

    /**
     * Written on the OkHttp callback thread and read inside the UI runnable, which is why they are
     * fields and not locals.
     */
    private String m_strRespose;
    private int code;
    private String message;









    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the views exist, and binding must finish before
        // initView touches any view.
        setContentView(R.layout.adress_new);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * 初始化UI
     */
    private void initView(){
        Intent intent = getIntent();
        // The launching intent must carry a "flag" string extra: "0" means add, and any other
        // value means edit.
        mode = intent.getExtras().getString("flag");
        if (mode.equals("0")){
            tvTitle.setText("添加新地址");
            defaultFlag = 0; //“关”
            flag.setImageResource(R.mipmap.guan);
        }else{
            tvTitle.setText("编辑地址");
            id = intent.getExtras().getString("id");
            name = intent.getExtras().getString("name");
            phone =  intent.getExtras().getString("phone");
            province_id = intent.getExtras().getString("province_id");
            province_name = intent.getExtras().getString("province_name");
            city_id = intent.getExtras().getString("city_id");
            city_name = intent.getExtras().getString("city_name");
            area_id = intent.getExtras().getString("area_id");
            area_name = intent.getExtras().getString("area_name");
            address = intent.getExtras().getString("address");
            is_default = intent.getExtras().getString("is_default");

            textOrder.setText(name);
            textPhone.setText(phone);
            // The three names are joined with no separator, so "A", "B" and "C" are shown as
            // "ABC".
            textAdree.setText(province_name + city_name + area_name);
            textAdreeInfo.setText(address);
            // Only "0" turns the switch off; "1" or any other value turns it on.
            if (is_default.equals("0")){
                defaultFlag = 0;  //“关”
                flag.setImageResource(R.mipmap.guan);
            }else {
                defaultFlag = 1; //“开”
                flag.setImageResource(R.mipmap.kai);
            }

        }

        mAddress = new AddressBean();

        // 地址
        textAdree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the picker.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

                PickerTool pickerTool = MainApplication.getPickerTool();
                // The last chosen indices are passed back in so the picker reopens at the previous
                // choice; on the first open all three are 0.
                pickerTool.showAddress(AddressNew.this, option1, option2, option3, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        option1 = options1;
                        option2 = options2;
                        option3 = options3;
                        // The picker lists are nested in parallel: provinces[i], citys[i][j] and
                        // area[i][j][k], so the same option indices select a matching province,
                        // city and county.
                        mAddress.province = MainApplication.getPickerTool().getProvinces().get(options1).getName();
                        mAddress.city = MainApplication.getPickerTool().getCitys().get(options1).get(options2).getName();
                        mAddress.county = MainApplication.getPickerTool().getArea().get(options1).get(options2).get(options3).getName();

                        // The server receives these ids, not the names shown on screen.
                        province = MainApplication.getPickerTool().getProvinces().get(options1).getId(); //获取选中地址id
                        city = MainApplication.getPickerTool().getCitys().get(options1).get(options2).getId();
                        county = MainApplication.getPickerTool().getArea().get(options1).get(options2).get(options3).getId();

                        textAdree.setText(mAddress.province + mAddress.city + mAddress.county);
                    }
                });
            }
        });

        // 保存
        tvSxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and stops
                // the save. The phone check only needs at least 11 characters: a 10-character
                // entry is rejected, while 11 or more pass. In add mode the region text stays
                // empty until a picker choice is made.
                if (TextUtils.isEmpty(textOrder.getText().toString())){
                    ToastUtil.showToast("收货人姓名不能为空");
                }else if(TextUtils.isEmpty(textPhone.getText().toString())){
                    ToastUtil.showToast("收货人手机号不能为空");
                }else if (textPhone.getText().toString().length()<11){
                    ToastUtil.showToast("收货人手机号不正确");
                }else if (TextUtils.isEmpty(textAdree.getText().toString())){
                    ToastUtil.showToast("地址不能为空");
                }else if(TextUtils.isEmpty(textAdreeInfo.getText().toString())){
                    ToastUtil.showToast("详细地址不能为空");
                }else {
                    AddAdress();
                }

            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image flips between 0 (guan image) and 1 (kai image).
                if (defaultFlag == 0){
                    flag.setImageResource(R.mipmap.kai);
                    defaultFlag = 1;
                }else {
                    flag.setImageResource(R.mipmap.guan);
                    defaultFlag = 0;
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause, so the analytics library can time
        // this screen.
        MobclickAgent.onPageStart("AddressNew");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddressNew");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 添加或编辑地址
     */
    private void AddAdress(){
        OkHttpClient okHttpClient = new OkHttpClient();
        // If the picker was never used, province is still empty, so the region ids from the extras
        // are sent. This way an unchanged region is sent back as it was when editing.
        if (TextUtils.isEmpty(province)){
            province = province_id;
            city = city_id;
            county = area_id;
        }
        FormBody requestBody = null;
        // The two bodies are the same except that edit mode adds "id"; the school code and token
        // are read from shared preferences each time.
        if (mode.equals("0")){
            requestBody = new FormBody.Builder()
                    .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(),"school_code","school_code"))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                    .add("name",textOrder.getText().toString())
                    .add("phone",textPhone.getText().toString())
                    .add("province_id",province)  //省id
                    .add("city_id",city)         //城市id
                    .add("area_id",county)        //县id
                    .add("address",textAdreeInfo.getText().toString())       //详细地址
                    .add("is_default",String.valueOf(defaultFlag))   //是否默认
                    .build();
        }else {
            requestBody = new FormBody.Builder()
                    .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(),"school_code","school_code"))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                    .add("name",textOrder.getText().toString())
                    .add("phone",textPhone.getText().toString())
                    .add("province_id",province)  //省id
                    .add("city_id",city)         //城市id
                    .add("area_id",county)        //县id
                    .add("address",textAdreeInfo.getText().toString())       //详细地址
                    .add("is_default",String.valueOf(defaultFlag))   //是否默认
                    .add("id",id)     //编辑地址id
                    .build();
        }

        // Both modes post to the same endpoint; the only difference in the request is whether the
        // id field is present.
        Request.Builder requestBuilder = new Request.Builder()
                .url(ApiUrl.ADRESSCREAT)
                .post(requestBody);

        final Call call = okHttpClient.newCall(requestBuilder.build());
        // The wait dialog is shown before the call is queued, and each callback path dismisses it.
        WaitDialog.show(this,"请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp runs its callbacks off the main thread, so the dialog and the toast are
                // handled on the UI thread.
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
                    // The body text is turned back into ISO-8859-1 bytes, and those bytes are
                    // decoded as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when a key is missing, and that
                    // lands in the catch below.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Code 0 shows the message and closes the screen; 10105 opens
                            // LoginActivity and closes this screen; any other code shows the
                            // message and keeps the form open for another try.
                            if (code == 0) { //成功
                                ToastUtil.showToast(message);
                                finish();
                            } else if(code == 10105){  //登录失效
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else { //失败
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // A parse failure still has to dismiss the dialog, and it shows the exception
                    // text.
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
