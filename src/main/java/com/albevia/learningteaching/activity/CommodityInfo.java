/*
 * Shows one product's details and lets the user pick a specification and add the product to the
 * shopping cart. onCreate binds the list, cart-bar and add-to-cart views, then initView inflates a
 * header layout holding the rest of the page and attaches it to the list. initView also reads the
 * product id from the intent and starts GetGoosInfo. GetGoosInfo posts that id to the server and,
 * on success, fills the header and picks a default specification. The chicui and color fields hold
 * the chosen specification and are updated by onSelected; the add-to-cart click sends them through
 * AddCar.
 */
package com.albevia.learningteaching.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.GoodInfoBannerAdapter;
import com.albevia.learningteaching.adapter.zengpinRevylerviewAdapter;
import com.albevia.learningteaching.http.bean.GoodsInfoVo;
import com.albevia.learningteaching.http.util.DisplayUtils;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.MyDividerItemDecoration;
import com.albevia.learningteaching.view.banner.Banner;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.weight.OnSelectedListener;
import com.albevia.learningteaching.weight.ShoppingSelectView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class CommodityInfo extends BaseActivity implements OnSelectedListener {

    @BindView(R.id.xlistview)
    XListView mXListView;
    /**
     * Found in the inflated header, not bound by ButterKnife, because the header is not part of
     * the content view when binding runs.
     */
    ShoppingSelectView shoppingSelect;
    @BindView(R.id.lin_two)
    LinearLayout linTwo;

    ImageView ivMessage;
    TextView textTile;
    TextView brandName;
    TextView categories;
    TextView orderNumber;
    TextView minNumber;
    TextView zengpin;
    RecyclerView zengpinRevylerview;
    Banner bannerView;
    WebView mWebView;

    private zengpinRevylerviewAdapter adapter;
    private GoodsInfoVo goodsInfoVo;

    /**
     * Written on the OkHttp callback thread and read later inside the Runnable posted to the UI
     * thread.
     */
    private String m_strRespose;
    private int code;
    private String message;
    private List<GoodsInfoVo.ItemsBean.TencentFilesBean> banner;
    private int id;
    /**
     * Empty until a specification is chosen by default or by the user; an empty chicui blocks the
     * add-to-cart request.
     */
    private String color = "";
    private String chicui = "";
    private GoodInfoBannerAdapter mBannerAdapter;
    /**
     * Set to 1 by pull-to-refresh and never reset, so every load after the first refresh clears
     * the selection view first.
     */
    private int type = 0;
    @BindView(R.id.car)
    TextView car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before binding, and binding must precede initView, which
        // uses mXListView, linTwo and car.
        setContentView(R.layout.commodity_info_listview);
        ButterKnife.bind(this);


        initView();
    }

    private void initView() {
        // The header views are looked up on this inflated view, since they are not yet attached to
        // the window.
        View view = LayoutInflater.from(this).inflate(R.layout.commodity_info, null);
        bannerView = (Banner) view.findViewById(R.id.banner);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        textTile = (TextView) view.findViewById(R.id.text_tile);
        brandName = (TextView) view.findViewById(R.id.brand_name);
        categories = (TextView) view.findViewById(R.id.categories);
        orderNumber = (TextView) view.findViewById(R.id.order_number);
        minNumber = (TextView) view.findViewById(R.id.min_number);
        shoppingSelect = (ShoppingSelectView) view.findViewById(R.id.shopping_select);
        zengpin = (TextView) view.findViewById(R.id.zengpin);
        zengpinRevylerview = (RecyclerView) view.findViewById(R.id.zengpin_revylerview);
        mWebView = (WebView) view.findViewById(R.id.web_view);

        mXListView.setXListViewListener(mOnIXListener);
        // The whole product page lives in this header, so pull-to-refresh on the list reloads it.
        mXListView.addHeaderView(view);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //设置js可以直接打开窗口，如window.open()
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setSupportZoom(true);//支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//启用内置缩放装置
        mWebView.getSettings().setUseWideViewPort(true); //是否使用viewport
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true); //自适应屏幕
        CookieManager.getInstance().setAcceptCookie(true);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The starting intent must carry extras, and getInt returns 0 when "id" is missing.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");

        shoppingSelect.setOnSelectedListener(this);

        mBannerAdapter = new GoodInfoBannerAdapter();
        bannerView.setAdapter(mBannerAdapter);

        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen specification name no request is sent.
                if (TextUtils.isEmpty(chicui)) {
                    ToastUtil.showToast("请选择规格");
                    return;
                }
                // Whenever the value contains a comma, its last character is dropped. For example,
                // "S,M," becomes "S,M". The trimmed value is stored back in the field.
                if (chicui.indexOf(",") != -1) {
                    chicui = chicui.substring(0, chicui.length() - 1);
                }
                if (color.indexOf(",") != -1) {
                    color = color.substring(0, color.length() - 1);
                }
                AddCar(String.valueOf(id), chicui, color);
            }
        });
        zengpinRevylerview.setLayoutManager(new LinearLayoutManager(this));
        // The divider thickness is 1 dp converted to pixels for this screen's density.
        zengpinRevylerview.addItemDecoration(new MyDividerItemDecoration(DisplayUtils.dip2px(this, 1)));
        linTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(CartActivity.class);
            }
        });
        // The first load runs with type still 0, so the selection view is not cleared.
        GetGoosInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计，进入页面（首页为例）
        MobclickAgent.onPageStart("首页");

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计，退出页面（首页为例）
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * Does nothing until a product has loaded with a non-null image list.
     */
    private void updateBannerData() {
        if (null != goodsInfoVo && goodsInfoVo.getItems().getTencent_files() != null) {
            mBannerAdapter.setData(goodsInfoVo.getItems().getTencent_files());
            bannerView.start();
        }
    }

    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xlistview) {
            // Marks later loads as refreshes so that old selection views are removed before new
            // data is set.
            type = 1;
            GetGoosInfo();
        }

        @Override
        public void onLoadMore(XListView xlistview) {

        }
    };

    private void GetGoosInfo() {
        // A new client is built for each request; the form carries the product id and the saved
        // token.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.GOODSINFO)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // The wait dialog is shown before the call is queued, and every callback path below
        // dismisses it.
        WaitDialog.show(CommodityInfo.this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on a background thread, so all view work is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Both indicators are stopped, so the list never stays in a loading state
                        // after a failure.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Re-encoding the decoded text as ISO-8859-1 and reading those bytes as UTF-8
                    // restores Chinese text only when the body was first decoded as ISO-8859-1
                    // while the bytes are UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // status_code 0 is success, and 10105 sends the user to login. Any other code
                    // shows the server message. A missing key throws JSONException, which is
                    // printed and closes the wait dialog and the refresh.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            if (code == 0) {
                                // The same response text is parsed a second time into the typed
                                // bean, and only after status_code 0 has been confirmed.
                                goodsInfoVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, GoodsInfoVo.class);
                                textTile.setText(goodsInfoVo.getItems().getName());
                                brandName.setText(goodsInfoVo.getItems().getBrand().getName());
                                categories.setText(goodsInfoVo.getItems().getClassify().getName());
                                orderNumber.setText(goodsInfoVo.getItems().getPrice());
                                // For a minimum order of 5, the text reads "/5件起订".
                                minNumber.setText("/" + goodsInfoVo.getItems().getMinimum_order() + "件起订");
                                adapter = new zengpinRevylerviewAdapter(goodsInfoVo.getItems().getComplimentary());
                                zengpinRevylerview.setAdapter(adapter);
                                mWebView.loadUrl(goodsInfoVo.getItems().getDetail_url());
                                banner = goodsInfoVo.getItems().getTencent_files();

                                updateBannerData();
                                // No item adapter is set; only the header view shows content.
                                mXListView.setAdapter(null);
                                if (type == 1) {
                                    // Without this, data from a refresh would be set on a
                                    // selection view that still holds the previous load's
                                    // children.
                                    shoppingSelect.removeAllViews();
                                }
                                shoppingSelect.setData(goodsInfoVo);
                                // The default selection is the first specification's name with its
                                // first attribute. It applies only when at least one specification
                                // exists and the first has at least one attribute; otherwise
                                // chicui keeps its old value.
                                if (!goodsInfoVo.getItems().getSpecifications().isEmpty()
                                        && goodsInfoVo.getItems().getSpecifications().get(0).getAttribute_arr().size() >= 1) {
                                    chicui = goodsInfoVo.getItems().getSpecifications().get(0).getName();
                                    color = goodsInfoVo.getItems().getSpecifications().get(0).getAttribute_arr().get(0);

                                }
                            } else if (code == 10105) {
                                // A 10105 status replaces this screen with the login screen.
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

    @Override
    public void onSelected(String name, String yanse, int position) {
        // Called by the selection view; the last choice overwrites both the default and any
        // earlier pick.
        chicui = name;
        color = yanse;
    }

    /**
     * Sends the chosen specification to the cart endpoint. Unlike GetGoosInfo it shows no wait
     * dialog and does not touch the list.
     */
    private void AddCar(String goods_id, String specifications_name, String specifications_attribute) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The school code and token come from saved preferences, together with the id passed in.
        RequestBody formBody = new FormBody.Builder()
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("goods_id", goods_id)
                .add("specifications_name", specifications_name)
                .add("specifications_attribute", specifications_attribute)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.SHOPCART)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strRespose = null;
                try {
                    // The response, code and message are kept in locals, so the fields used by
                    // GetGoosInfo are left untouched.
                    strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A success status only shows a toast; the page and the selection stay
                            // as they are.
                            if (code == 0) {
                                ToastUtil.showToast("添加成功");
                            }else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A malformed response only prints the stack trace, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
