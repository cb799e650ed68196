/*
 * Runs the order confirmation screen: it posts the cart ids it was started with to load the order
 * summary and the delivery options, then posts the final order. Affirmdata fills the address
 * block, the goods list and the brand, price and address id fields; Express fills listBeans;
 * initViewDialog lets the user pick one option into express_id; OrderCreate sends all of these.
 * Both loads rerun on every onResume, so coming back from the address picker refreshes the
 * summary. Submitting is allowed only after flag_adress is 1 and express_id is set. Network
 * callbacks run off the main thread and hand all UI work to runOnUiThread.
 */
package com.albevia.learningteaching.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.OrderAdapter;
import com.albevia.learningteaching.adapter.SubmitOrdersDialogAdapter;
import com.albevia.learningteaching.http.bean.ExpressVo;
import com.albevia.learningteaching.http.bean.GoodBean;
import com.albevia.learningteaching.http.bean.NormalBean;
import com.albevia.learningteaching.http.bean.ShopBean;
import com.albevia.learningteaching.http.bean.SubmitOrdersVo;
import com.albevia.learningteaching.http.bean.SubmitOrdersVoInfo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.MaxHeightRecyclerView;
import com.albevia.learningteaching.utils.ApiUrl;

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
 * Holds the order state shared between the three requests and the delivery dialog as instance
 * fields, so a later step reads what an earlier callback stored.
 */
public class SubmitOrders extends BaseActivity {

    /**
     * Written on the OkHttp callback thread in OrderCreate and read inside the runOnUiThread block
     * that follows, so they hold the latest order response.
     */
    private int code;
    private String message;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.xlistview)
    RecyclerView recyclerView;
    @BindView(R.id.confirm_receipt)
    Button confirmReceipt;
    /**
     * Cart ids from the launching Intent; the same list is sent as a JSON array both when loading
     * the summary and when creating the order.
     */
    private ArrayList list;
    @BindView(R.id.relate_delivery)
    RelativeLayout relateDelivery;
    private OrderAdapter cartAdapter;
    /**
     * Raw body of the last summary response, reparsed on the UI thread into submitOrdersVo.
     */
    private String m_strRespose;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.flag)
    TextView flag;
    @BindView(R.id.relate_adress)
    RelativeLayout relateAdress;
    private SubmitOrdersVo submitOrdersVo;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_one)
    TextView orderOne;
    @BindView(R.id.order_three)
    TextView orderThree;
    @BindView(R.id.order_number_two)
    TextView orderNumberTwo;
    @BindView(R.id.weizhi)
    ImageView weizhi;
    @BindView(R.id.adree_two)
    RelativeLayout adreeTwo;
    @BindView(R.id.beizhu)
    EditText beizhu;
    /**
     * These three are set only by a successful summary load and are read by OrderCreate;
     * total_price is sent back as the server gave it.
     */
    private int brand_id;
    private String total_price;
    private int address_id;
    @BindView(R.id.text_adree)
    TextView textAdree;
    @BindView(R.id.image_adree)
    TextView imageAdree;
    @BindView(R.id.iamge_jianto)
    ImageView iamgeJianto;
    /**
     * Delivery options from the last Express call; the dialog adapter is built from whatever this
     * holds when the dialog opens.
     */
    private List<ExpressVo.ItemsBean.ListBean> listBeans;
    /**
     * 1 when the summary has a default address, 0 otherwise; the submit button refuses to order
     * while it is 0.
     */
    private int flag_adress;
    /**
     * Set only by the dialog's confirm button, from the first id the adapter reports as selected.
     */
    private String express_id;
    private String m_strRespose_two;
    private Dialog dialog;
    private int width;
    private int height;
    private String m_strRespose_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submint_order);
        // Binding must come after setContentView so the @BindView ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // May be null if the Intent has no such extra; it is still serialized into both requests.
        list = getIntent().getStringArrayListExtra("list");
        baseTitle.setTitle("确认订单");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        confirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: first an address must exist, then a delivery option must be
                // chosen; only then is the order posted.
                if (flag_adress == 0) {
                    ToastUtil.showToast("地址不能为空");
                } else {
                    if (TextUtils.isEmpty(express_id)) {
                        ToastUtil.showToast("请选择配送方式");
                    } else {
                        OrderCreate();
                    }
                }
            }
        });
        relateDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, which the remark field may have opened, before the
                // bottom dialog appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                // Shows the delivery picker built from the options loaded most recently.
                initViewDialog();
            }
        });
        adreeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown only when there is no default address; opens the add-address screen with
                // the string extra "0" and expects no result, relying on onResume to reload the
                // summary.
                Intent intent = new Intent();
                intent.setClass(SubmitOrders.this, AddressNew.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        });
        relateAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the address list with int extra 1 for a result; the chosen address comes
                // back through onActivityResult.
                intent.putExtra("flag", 1);
                intent.setClass(MainApplication.getInstance(), AddressActivity.class);
                startActivityForResult(intent, 200);

            }
        });
    }

    /**
     * 0 means show the server's default address, 1 means show the address picked in
     * AddressActivity; once set to 1 it is never reset here.
     */
    private int xuan_flag = 0;
    private String id;
    private String City_name;
    private String Province_name;
    private String Area_name;
    private String Name;
    private String Phone;
    private String Address;
    private String Is_default;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            id = data.getExtras().getString("id");
            City_name = data.getExtras().getString("City_name");
            Province_name = data.getExtras().getString("Province_name");
            Area_name = data.getExtras().getString("Area_name");
            Name = data.getExtras().getString("Name");
            Phone = data.getExtras().getString("Phone");
            Address = data.getExtras().getString("Address");
            Is_default = data.getExtras().getString("Is_default");
            // Makes the next summary load show the picked address instead of the default.
            xuan_flag = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, including the first one after onCreate and every
        // return from another screen.
        Affirmdata();
        Express();
        MobclickAgent.onPageStart("SubmitOrders");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SubmitOrders");
    }

    /**
     * 获取确认订单数据
     */
    private void Affirmdata() {
        // Posts the cart ids and token, then on status 0 rebuilds the address block, the goods
        // rows and the totals.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("shopcart_ids", JSON.toJSONString(list))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.AFFIRMDATA)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        WaitDialog.show(SubmitOrders.this, "请稍候...");
        call.enqueue(new Callback() {

            //请求失败执行的方法
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });

            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // Takes the body as OkHttp decoded it, turns each character back into one
                    // ISO-8859-1 byte, and decodes those bytes as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // The body is first read with org.json just for status_code and message; the
                    // full object is mapped with fastjson only on success.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // The whole response is mapped again into SubmitOrdersVo so the UI
                                // code can use typed getters.
                                submitOrdersVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, SubmitOrdersVo.class);

                                // A missing default address shows the add-address row and hides
                                // the address card, and sets flag_adress to 0 so submit is
                                // blocked.
                                if (submitOrdersVo.getItems().getDefault_address() == null || submitOrdersVo.getItems().getDefault_address().equals("")) {
                                    adreeTwo.setVisibility(View.VISIBLE);
                                    relateAdress.setVisibility(View.GONE);
                                    flag_adress = 0;
                                } else {
                                    flag_adress = 1;
                                    adreeTwo.setVisibility(View.GONE);
                                    relateAdress.setVisibility(View.VISIBLE);
                                    // With no address picked yet, the card and address_id come
                                    // from the server's default address; otherwise from the values
                                    // returned by AddressActivity.
                                    if (xuan_flag == 0) {
                                        name.setText(submitOrdersVo.getItems().getDefault_address().getName());
                                        phone.setText(submitOrdersVo.getItems().getDefault_address().getPhone());
                                        address_id = submitOrdersVo.getItems().getDefault_address().getId();
                                        // The tag view is shown only when the default flag is the
                                        // string "1".
                                        if (submitOrdersVo.getItems().getDefault_address().getIs_default().equals("1")) {
                                            flag.setVisibility(View.VISIBLE);
                                        } else {
                                            flag.setVisibility(View.GONE);
                                        }
                                        adress.setText(submitOrdersVo.getItems().getDefault_address().getProvince_name() + submitOrdersVo.getItems().getDefault_address().getCity_name() + submitOrdersVo.getItems().getDefault_address().getArea_name() + submitOrdersVo.getItems().getDefault_address().getAddress());
                                    } else {
                                        name.setText(Name);
                                        phone.setText(Phone);
                                        // The picked id arrives as a string and is parsed to int
                                        // for the order request, for example "15" becomes 15.
                                        address_id = Integer.valueOf(id);
                                        if (Is_default.equals("1")) {
                                            flag.setVisibility(View.VISIBLE);
                                        } else {
                                            flag.setVisibility(View.GONE);
                                        }
                                        // Parts are joined with no separator, so province "A",
                                        // city "B", area "C" and street "D" display as "ABCD".
                                        adress.setText(Province_name + City_name + Area_name + Address);

                                    }


                                }


                                // This local list shadows the cart id field of the same name; the
                                // field keeps the ids for OrderCreate.
                                ArrayList list = new ArrayList();
                                ArrayList<GoodBean> arrayList = new ArrayList<>();
                                NormalBean normalHolderBean = new NormalBean();
                                // Row order for the adapter is fixed: one NormalBean header, one
                                // ShopBean row with item type 1, then one GoodBean with item type
                                // 2 per goods entry; three goods give five rows.
                                normalHolderBean.setMarkdownNumber(6);
                                list.add(normalHolderBean);

                                ShopBean shopBean = new ShopBean();
                                shopBean.setShop_name(submitOrdersVo.getItems().getBrand().getName());
                                shopBean.setItemType(1);
                                list.add(shopBean);
                                brand_id = submitOrdersVo.getItems().getBrand().getId();
                                total_price = submitOrdersVo.getItems().getTotal_price();
                                //将返回的数据进行遍历
                                for (int i = 0; i < submitOrdersVo.getItems().getGoods_list().size(); i++) {
                                    GoodBean goodsBean = new GoodBean();
                                    goodsBean.setGoods_name(submitOrdersVo.getItems().getGoods_list().get(i).getGoods().getName());
                                    goodsBean.setItemType(2);
                                    goodsBean.setItemId(submitOrdersVo.getItems().getGoods_list().get(i).getGoods().getId());
                                    // The price string is parsed to a double, for example "12.50"
                                    // becomes 12.5.
                                    goodsBean.setGoods_price(Double.valueOf(submitOrdersVo.getItems().getGoods_list().get(i).getGoods().getPrice()));
                                    goodsBean.setGroupId(submitOrdersVo.getItems().getGoods_list().get(i).getId());
                                    goodsBean.setName(submitOrdersVo.getItems().getBrand().getName());
                                    goodsBean.setGoodsname_two(submitOrdersVo.getItems().getGoods_list().get(i).getGoods().getClassify().getName());
                                    goodsBean.setSpecifications_name(submitOrdersVo.getItems().getGoods_list().get(i).getSpecifications_name());
                                    goodsBean.setSpecifications_attribute(submitOrdersVo.getItems().getGoods_list().get(i).getSpecifications_attribute());
                                    goodsBean.setNumber(submitOrdersVo.getItems().getGoods_list().get(i).getNumber());
                                    // Uses the path of the first file in the goods' file list as
                                    // the row image.
                                    goodsBean.setPath(submitOrdersVo.getItems().getGoods_list().get(i).getGoods().getTencent_files().get(0).getFile().getPath());
                                    list.add(goodsBean);
                                }

                                // A new adapter is created on each load, so a reload replaces all
                                // rows rather than appending.
                                cartAdapter = new OrderAdapter(SubmitOrders.this, list);
                                recyclerView.setAdapter(cartAdapter);
                                // The count from the response is placed between fixed text, so 4
                                // gives the string 共4件.
                                orderNumber.setText("共" + submitOrdersVo.getItems().getNumber() + "件");
                                orderNumberTwo.setText(submitOrdersVo.getItems().getTotal_price());
                            } else if (code == 10105) {
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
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
     * 获取配送方式列表
     */
    private void Express() {
        // Loads delivery options into listBeans; nothing is shown until the user opens the picker
        // dialog.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("status", "1")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("page_size", "1000")
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.EXPRESS)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        WaitDialog.show(SubmitOrders.this, "请稍候...");
        call.enqueue(new Callback() {

            //请求失败执行的方法
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    m_strRespose_two = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose_two);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // On status 0 only listBeans is replaced; an option chosen earlier
                                // keeps its express_id.
                                ExpressVo expressVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose_two, ExpressVo.class);
                                listBeans = expressVo.getItems().getList();
                            } else if (code == 10105) {
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }

                        }
                    });
                } catch (JSONException e) {
                    // A parse failure here only prints the stack trace.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 弹出配送方式选择框
     */
    public void initViewDialog() {
        // Screen width and height are read into fields before the dialog is built.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        // The dialog uses the same style for its theme and its window animations.
        dialog = new Dialog(this, R.style.main_menu_animstyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.submit_order_listview, null);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, height fitted to content, anchored at the bottom, and dismissable
        // with back or an outside tap.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        window.setContentView(inflate);
        window.setGravity(Gravity.BOTTOM);

        dialog.setCancelable(true);
        dialog.show();

        MaxHeightRecyclerView listView = inflate.findViewById(R.id.xlistview);
        // The adapter is built from listBeans as it stands when the dialog opens.
        final SubmitOrdersDialogAdapter dialogAdapter = new SubmitOrdersDialogAdapter(this, listBeans);
        listView.setAdapter(dialogAdapter);

        TextView no_ok = inflate.findViewById(R.id.no_ok);
        TextView ok = inflate.findViewById(R.id.ok);

        // Cancel closes the dialog and leaves express_id and the label unchanged.
        no_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first id in the adapter's selection list is used; an empty selection
                // shows a toast and keeps the dialog open.
                ArrayList<String> arrayList = dialogAdapter.getArrayList();
                if (arrayList.size() == 0) {
                    ToastUtil.showToast("请选择配送方式");
                } else {
                    express_id = arrayList.get(0);
                    // The label shows the name the adapter reports for the chosen option.
                    textAdree.setText(dialogAdapter.getName_kdi());
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Posts the final order built from fields set by the summary load, the dialog and the remark
     * box, then routes by status.
     */
    private void OrderCreate() {
        OkHttpClient client = new OkHttpClient();
        String beizhu_text;
        // An empty remark is sent as an empty string in the content parameter.
        if (TextUtils.isEmpty(beizhu.getText().toString())) {
            beizhu_text = "";
        } else {
            beizhu_text = beizhu.getText().toString();
        }
        // brand and address_id are sent as decimal strings, for example 12 becomes "12";
        // shopcart_ids is the same JSON array sent by Affirmdata.
        RequestBody formBody = new FormBody.Builder()
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("brand", String.valueOf(brand_id))
                .add("shopcart_ids", JSON.toJSONString(list))
                .add("total_price", total_price)
                .add("address_id", String.valueOf(address_id))
                .add("express_id", express_id)
                .add("content", beizhu_text)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ORDERCREATE)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        WaitDialog.show(SubmitOrders.this, "请稍候...");
        call.enqueue(new Callback() {

            //请求失败执行的方法
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    m_strRespose_three = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose_three);
                    // Unlike the other two requests, status and message go into the instance
                    // fields that the UI runnable then reads.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                SubmitOrdersVoInfo submitOrdersVoInfo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose_three, SubmitOrdersVoInfo.class);
                                // goods_change 1 means the server reported changed goods: the
                                // summary is reloaded and the server's text is shown, and the user
                                // stays here to submit again.
                                if (submitOrdersVoInfo.getItems().getGoods_change() == 1) {
                                    Affirmdata();
                                    ToastUtil.showToast(submitOrdersVoInfo.getItems().getGoods_change_text());
                                } else {
                                    ToastUtil.showToast("提交成功");
                                    // Any other goods_change value counts as success: a toast,
                                    // then the order list screen opens and this one finishes.
                                    Intent intent = new Intent();
                                    intent.setClass(MainApplication.getInstance(), OrderAllActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (code == 10105) {
                                // The token is treated as needing a new login: LoginActivity opens
                                // and this screen closes.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                startActivity(intent);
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


}
