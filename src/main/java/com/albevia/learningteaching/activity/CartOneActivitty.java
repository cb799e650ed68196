/*
 * Shows the shopping cart for one brand inside a fragment. It posts the stored token, school code
 * and brand to the cart endpoint, turns the reply into adapter rows (a spacer row, one brand
 * header, then one row per cart entry) and shows them in a swipe-to-delete list. Every check
 * change reruns calculate, which rebuilds the selected cart ids, the item count and the price
 * text. The submit button then either removes the checked rows or sends those ids and the shown
 * total to the order-confirmation endpoint. Network replies arrive off the UI thread, so each one
 * is posted back through the inflated root view before any widget is touched.
 */
package com.albevia.learningteaching.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.kongzue.dialog.v2.WaitDialog;
import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.listener.CartOnCheckChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.CartlistAdapter;
import com.albevia.learningteaching.fragment.BaseFragment;
import com.albevia.learningteaching.http.bean.GoodBean;
import com.albevia.learningteaching.http.bean.NormalBean;
import com.albevia.learningteaching.http.bean.ShopBean;
import com.albevia.learningteaching.http.bean.ShopCartVo;
import com.albevia.learningteaching.http.bean.SubmitOrdersInfoVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.SlideRecyclerView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车一页面
 */
public class CartOneActivitty  extends BaseFragment implements CustomAdapt{
    /**
     * Root view inflated in onCreateView. Every network callback posts its UI work to this view so
     * that the work runs on the main thread.
     */
    private View view;
    /**
     * Set in onCreateView and released in onDestroyView. After the release, ButterKnife sets the
     * bound widget fields below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.xlistview_two)
    SlideRecyclerView xlistview;
    @BindView(R.id.refresh_layout)
    XRefreshView xRefreshView;
    @BindView(R.id.relate_one)
    RelativeLayout relateOne;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.order_number_two)
    TextView orderNumberTwo;
    @BindView(R.id.order_one)
    TextView orderOne;
    @BindView(R.id.order_three)
    TextView orderThree;
    @BindView(R.id.confirm_receipt)
    Button confirmReceipt;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    @BindView(R.id.lin_two)
    LinearLayout linTwo;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.empty)
    TextView empty;
    private BaseTitle baseTitle;
    private boolean noMoreData = false;
    /**
     * Replaced by a new adapter on every successful cart load. The click handlers and calculate
     * always reach the current one through this field.
     */
    private CartlistAdapter cartAdapter;
    /**
     * Picks the branch in submitEvent: delete the checked rows when true, confirm an order when
     * false.
     */
    private boolean isEditing;
    private Context ctxt;
    //选中个数
    private int totalCheckedCount;
    //总个数
    private int totalCount;
    //总价格
    private double totalPrice;
    /**
     * The last cart reply that parsed with status 0, kept as a fastjson object.
     */
    private ShopCartVo shopCartVo;
    /**
     * Sum of the quantities of the checked goods, while totalCheckedCount counts checked rows. Two
     * checked rows with quantities 2 and 3 give totalCheckedCount 2 and totalCountZo 5.
     */
    private int totalCountZo;
    /**
     * Read from the "gc_id" argument in initView.
     */
    private String gc_id;
    private int currentPage;
    /**
     * Brand sent as the "brand" form field by GetShopCart. It starts as the "id" argument.
     */
    private String id;
    /**
     * When non-empty, GetShopCart copies it into id before each request, so it takes the place of
     * the argument brand from then on.
     */
    private String barnd_ids;
    private int page = 1;
    /**
     * Group ids of the checked cart rows, as strings and without duplicates. calculate rebuilds
     * the list, submitEvent checks it for emptiness, Affirmdata posts it as a JSON array and
     * passes it to SubmitOrders.
     */
    private ArrayList<String> shopcart_ids = new ArrayList<>();
    // 监听fragment传来的点击事件
    private OnClickActivityListener mOnClickActivityListener;

    /**
     * 获得实例
     */
    public static CartOneActivitty getiniturl(String gc_id, String id, int currentPage) {
        // Packs the three values into the fragment arguments under the keys "gc_id", "id" and "b".
        // initView reads them back with the same keys, so the two must stay in step.
        CartOneActivitty f = new CartOneActivitty();
        Bundle args = new Bundle();
        args.putString("gc_id", gc_id);
        args.putString("id", id);
        args.putInt("b", currentPage);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs when a child fragment attaches. If that child implements OnClickActivityListener,
        // it becomes the listener that RemoveCart notifies on success; if the cast fails, the
        // exception is swallowed and the previous listener stays in place.
        try {
            // 将其转换成我们的接口
            mOnClickActivityListener = (OnClickActivityListener) fragment;
        } catch (Exception e) {
        }
        super.onAttachFragment(fragment);
    }
    // 创建一个接口来传递我们的点击事件
    public interface OnClickActivityListener {
        void onClickActivity();
    }

    /**
     * 获得一个实例
     */
    public static CartOneActivitty instance() {
        // initView reads its arguments, so this page is the first one, of the stored brand.
        return getiniturl("0", SharedPrefenceUtil.read(MainApplication.getInstance(), "brand", "brand"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.cart_gowuche, container, false);
        // Binding has to come before initView, because initView configures the bound list, refresh
        // layout and button.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Requires arguments to be set, as getiniturl does. A fragment built without them fails
        // here with a null pointer.
        gc_id = getArguments().getString("gc_id");
        id = getArguments().getString("id");
        currentPage = getArguments().getInt("b");

        // Vertical list with an inset divider drawable between rows.
        xlistview.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(MainApplication.getInstance(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.divider_inset));
        xlistview.addItemDecoration(divider);
        // Keeps the refresh header pinned for 1000 ms and turns off every load-more path, so
        // pull-down refresh is the only gesture the layout reacts to.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(false);
        xRefreshView.enablePullUpWhenLoadCompleted(false);
        xRefreshView.setMoveFootWhenDisablePullLoadMore(false);
        //提交
        confirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvent();
            }
        });

        // Pull-down refresh reloads the whole cart. onLoadMore stays empty because load-more is
        // disabled above.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                GetShopCart();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    /**
     * Blocks both actions while shopcart_ids is empty, showing a toast instead. Since shopcart_ids
     * is filled only by calculate, a selection made before the first check-change callback counts
     * as empty.
     */
    private void submitEvent() {
        if (isEditing) {
            if (shopcart_ids.size() == 0) {
                ToastUtil.showToast("请勾选你要删除的商品");
            } else {
                cartAdapter.removeChecked();
            }

        } else {
            if (shopcart_ids.size() == 0) {
                ToastUtil.showToast("你还没有选择任何商品");
            } else {
                Affirmdata();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart on every resume, so returning from the order screen shows the current
        // server state.
        GetShopCart();

        MobclickAgent.onPageStart("CartActivity"); //统计页面
    }

    public void onPause() {
        super.onPause();
        // Closes the analytics page span that onResume opened under the same page name.
        MobclickAgent.onPageEnd("CartActivity");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        // Once the unbind below has run, the bound widget fields are null. This is why the late
        // network callbacks check relateOne and xRefreshView for null.
        super.onDestroyView();
        // 解除绑定
        unbinder.unbind();
    }

    /**
     * 计算价格
     */
    public void calculate() {
        // Every total and the id list start from zero on each call, so the results always reflect
        // the adapter's current check states and never add onto a previous run.
        totalCheckedCount = 0;
        totalCount = 0;
        totalPrice = 0;
        totalCountZo = 0;
        shopcart_ids.clear();
        List<ICartItem> data = null;
        // An adapter without data leaves the counts at zero and the texts unchanged.
        if (cartAdapter.getData() != null) {
            data = cartAdapter.getData();
            for (ICartItem bean : data) {
                //类型为2的时候是商品
                if (bean.getItemType() == ICartItem.TYPE_CHILD) {
                    // Counts every goods row, checked or not. Only rows of type TYPE_CHILD are
                    // goods rows; the spacer and the brand header are skipped.
                    totalCount++;
                    if (bean.isChecked()) {
                        totalCheckedCount++;
                        // Price times quantity for each checked row. Checked rows at 12.5 × 2 and
                        // 3.0 × 1 give totalPrice 28.0, totalCountZo 3, and the texts "共3件" and
                        // "28.00".
                        totalPrice += ((GoodBean) bean).getGoods_price() * Integer.valueOf(((GoodBean) bean).getNumber());
                        totalCountZo += Integer.valueOf(((GoodBean) bean).getNumber());
                        textNumber.setText("共" + totalCountZo + "件");
                        DecimalFormat df = new DecimalFormat("0.00");
                        orderNumberTwo.setText(df.format(totalPrice));
                        // Several checked rows that share a group id add it only once.
                        if (!shopcart_ids.contains(String.valueOf(((GoodBean) bean).getGroupId()))) {
                            //添加项
                            shopcart_ids.add(String.valueOf(((GoodBean) bean).getGroupId()));
                        }
                    } else {
                        //移除项
                        shopcart_ids.remove(String.valueOf(((GoodBean) bean).getGroupId()));
                    }
                } else {
                    // The spacer and header rows come first in the list, so this branch writes the
                    // running totals, which are still zero at that point. It is the only place
                    // where "共0件" and "0.00" are shown when no goods row is checked.
                    textNumber.setText("共" + totalCountZo + "件");
                    DecimalFormat df = new DecimalFormat("0.00");
                    orderNumberTwo.setText(df.format(totalPrice));
                }
            }
        }
    }

    /**
     * 购物车
     */
    public void GetShopCart() {
        //创建OKhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //表单提交数据
        if (!TextUtils.isEmpty(barnd_ids)) {
            // The override is written into id, so later calls keep it even if barnd_ids changes
            // again.
            id = barnd_ids;
        }
        // The token and school code come from shared preferences. If they are absent, the read
        // falls back to the default value given as its third argument.
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("brand", id)
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(ApiUrl.GETSHOPCART)
                .post(formBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        // The wait dialog is dismissed in each callback path that runs the posted UI code:
        // failure, any parsed status, and a JSON error.
        WaitDialog.show(getActivity(), "请稍候...");
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp delivers this callback on a background thread, so the toast and the
                // refresh-layout calls are posted to the main thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // The refresh layout can already be unbound if the view was destroyed
                        // while the request was in flight.
                        if (xRefreshView != null) {
                            xRefreshView.stopLoadMore(true);
                            xRefreshView.stopRefresh(true);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                try {
                    // Takes the string OkHttp decoded, turns it back into bytes as ISO-8859-1, and
                    // decodes those bytes as UTF-8. All four request methods read the body the
                    // same way.
                    body = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String m_strRespose = body;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(m_strRespose);
                    // A missing "status_code" or "message" key throws JSONException. That is
                    // handled by the catch below, which only closes the dialog and the refresh
                    // header.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (xRefreshView != null) {
                                xRefreshView.stopLoadMore(false);
                                xRefreshView.stopRefresh(true);
                            }
                            // Status 0 means success and builds the list. 10105 sends the user to
                            // login. Any other status shows the server message.
                            if (code == 0) {
                                // A null bound field means the view was destroyed before the reply
                                // arrived, so nothing is built.
                                if (relateOne == null) {
                                    return;
                                }
                                //转换成实体类
                                shopCartVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, ShopCartVo.class);
                                List<ICartItem> cartItemBeans = new ArrayList<>();
                                List<GoodBean> goodBeans = new ArrayList<>();
                                // For an empty or missing cart list, the cart panel is hidden, the
                                // empty-state layout is shown, and an adapter with no rows is
                                // installed, so old rows disappear.
                                if (shopCartVo.getItems().getShopcart_list() == null || shopCartVo.getItems().getShopcart_list().size() == 0) {
                                    relateOne.setVisibility(View.GONE);
                                    linearGone.setVisibility(View.VISIBLE);
                                    if (cartItemBeans.size() != 0) {
                                        cartItemBeans.clear();
                                        goodBeans.clear();
                                    }
                                    cartAdapter = new CartlistAdapter(view, getActivity(), cartItemBeans, textNumber, orderNumberTwo);
                                    xlistview.setAdapter(cartAdapter);
                                    cartAdapter.notifyDataSetChanged();
                                } else {
                                    // Row layout: index 0 is a spacer row with a markdown number
                                    // of 6, index 1 is the brand header, and goods start at index
                                    // 2. The delete handler depends on this offset of 2.
                                    relateOne.setVisibility(View.VISIBLE);
                                    linearGone.setVisibility(View.GONE);
                                    NormalBean normalBean = new NormalBean();
                                    normalBean.setMarkdownNumber(6);
                                    cartItemBeans.add(normalBean);
                                    ShopBean shopBean = new ShopBean();
                                    // The header takes the brand name of the first cart entry
                                    // only, so all entries are shown under one brand.
                                    shopBean.setShop_name(shopCartVo.getItems().getShopcart_list().get(0).getBrand().getName());
                                    shopBean.setItemType(ICartItem.TYPE_GROUP);
                                    cartItemBeans.add(shopBean);
                                    // Each cart entry becomes one goods row, appended to both
                                    // lists in the same order. Row j of goodBeans therefore sits
                                    // at adapter position j + 2.
                                    for (int j = 0; j < shopCartVo.getItems().getShopcart_list().size(); j++) {
                                        GoodBean goodBean = new GoodBean();
                                        goodBean.setGoods_name(shopCartVo.getItems().getShopcart_list().get(j).getGoods().getName());
                                        goodBean.setItemType(ICartItem.TYPE_CHILD);
                                        goodBean.setItemId(shopCartVo.getItems().getShopcart_list().get(j).getGoods().getId());
                                        // The price arrives as text and is parsed here. Text that
                                        // is not a number throws NumberFormatException inside this
                                        // posted runnable.
                                        goodBean.setGoods_price(Double.parseDouble((shopCartVo.getItems().getShopcart_list().get(j).getGoods().getPrice())));
                                        // The group id holds the cart-entry id, while the item id
                                        // holds the goods id. The cart-entry id is the one that
                                        // deletion and order confirmation send as shopcart ids.
                                        goodBean.setGroupId(shopCartVo.getItems().getShopcart_list().get(j).getId());
                                        goodBean.setName(shopCartVo.getItems().getShopcart_list().get(j).getBrand().getName());
                                        goodBean.setGoodsname_two(shopCartVo.getItems().getShopcart_list().get(j).getGoods().getClassify().getName());
                                        goodBean.setSpecifications_name(shopCartVo.getItems().getShopcart_list().get(j).getSpecifications_name());
                                        goodBean.setSpecifications_attribute(shopCartVo.getItems().getShopcart_list().get(j).getSpecifications_attribute());
                                        goodBean.setNumber(shopCartVo.getItems().getShopcart_list().get(j).getNumber());
                                        goodBean.setMinimum_order(shopCartVo.getItems().getShopcart_list().get(j).getGoods().getMinimum_order());
                                        // The row image is the path of the first attached file. An
                                        // entry with no files makes get(0) throw.
                                        String url = shopCartVo.getItems().getShopcart_list().get(j).getGoods().getTencent_files().get(0).getFile().getPath();
                                        goodBean.setPath(url);
                                        cartItemBeans.add(goodBean);
                                        goodBeans.add(goodBean);
                                    }

                                    // The adapter gets the total TextViews so that it can write to
                                    // the same count and price fields as calculate.
                                    cartAdapter = new CartlistAdapter(view, getActivity(), cartItemBeans, textNumber, orderNumberTwo);
                                    xlistview.setAdapter(cartAdapter);
                                    cartAdapter.notifyDataSetChanged();
                                    // Swipe-delete handler. It sends the delete request at once
                                    // and updates the local lists without waiting for the reply.
                                    cartAdapter.setOnDeleteClickListener(new CartlistAdapter.OnDeleteClickLister() {
                                        @Override
                                        public void onDeleteClick(View v, int position) {
                                            // Converts the adapter position into a goodBeans index
                                            // by subtracting the two leading rows. Position 3 maps
                                            // to goodBeans index 1.
                                            DelectInfo(String.valueOf(goodBeans.get(position - 2).getGroupId()));
                                            // Deleting the only goods row clears the whole list,
                                            // spacer and header included. With more rows, only the
                                            // swiped row is removed.
                                            if (position == 2) {
                                                if (goodBeans.size() == 1) {
                                                    cartItemBeans.clear();
                                                } else {
                                                    cartItemBeans.remove(position);
                                                }
                                            } else {
                                                cartItemBeans.remove(position);
                                            }
                                            // Removing the same index from goodBeans keeps it
                                            // aligned with adapter positions minus 2 for the next
                                            // swipe.
                                            goodBeans.remove(position - 2);
                                            cartAdapter.notifyDataSetChanged();
                                            xlistview.closeMenu();
                                        }
                                    });
                                    // Every check change in the adapter reruns calculate, which
                                    // refreshes the totals and shopcart_ids. The listener is
                                    // registered before the default select-all below.
                                    cartAdapter.setOnCheckChangeListener(new CartOnCheckChangeListener(xlistview, cartAdapter) {
                                        @Override
                                        public void onCalculateChanged(ICartItem bean) {
                                            // 计算总价、数量
                                            calculate();
                                        }
                                    });
                                    //默认全选
                                    cartAdapter.checkedAll(true);
                                }
                            } else if (code == 10105) {
                                // Status 10105 opens the login screen and finishes the host
                                // activity. This only happens while the fragment is still
                                // attached.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                if (getActivity() != null) {
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A reply that does not parse still closes the dialog and stops the refresh
                    // header, but shows no message.
                    e.printStackTrace();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (xRefreshView != null) {
                                xRefreshView.stopLoadMore(true);
                                xRefreshView.stopRefresh(true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 删除商品
     *
     * @param shopcart_id
     */
    private void DelectInfo(String shopcart_id) {
        //创建OKhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //表单提交数据
        List<String> list = new ArrayList<>();
        // The delete endpoint takes a JSON array of cart ids, here with exactly one element, e.g.
        // ["15"].
        list.add(shopcart_id);
        FormBody formBody = new FormBody.Builder()
                .add("shopcart_ids", JSON.toJSONString(list))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(ApiUrl.DELETE)
                .post(formBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                String body = null;
                try {
                    body = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String m_strRespose = body;
                try {
                    jsonObject = new JSONObject(m_strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success the whole cart is fetched again, replacing the locally
                            // edited list with the server state.
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                GetShopCart();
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * 清空购物车
     */
    private void RemoveCart(String brand) {
        //创建OKhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //表单提交数据
        FormBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("brand", brand)
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(ApiUrl.EMPTY)
                .post(formBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                String body = null;
                try {
                    // Same re-decoding of the body as in GetShopCart.
                    body = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String m_strRespose = body;
                try {
                    jsonObject = new JSONObject(m_strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                // On success, notifies the child fragment that was captured in
                                // onAttachFragment, if there is one.
                                if (mOnClickActivityListener != null) {
                                    mOnClickActivityListener.onClickActivity();
                                }

                            } else if (code == 10105) {
                                // Same login redirect as in GetShopCart.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                if (getActivity() != null) {
                                    startActivity(intent);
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * 确认订单
     */
    private void Affirmdata() {
        //创建OKhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //表单提交数据
        DecimalFormat df = new DecimalFormat("0.00");
        // total_price is the text calculate last wrote with the pattern "0.00", e.g. "28.00",
        // rather than a value recomputed here.
        FormBody formBody = new FormBody.Builder()
                .add("shopcart_ids", JSON.toJSONString(shopcart_ids))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("total_price", orderNumberTwo.getText().toString())
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(ApiUrl.AFFIRMDATA)
                .post(formBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                try {
                    body = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String m_strRespose = body;
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                SubmitOrdersInfoVo submitOrdersInfoVo;
                                submitOrdersInfoVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, SubmitOrdersInfoVo.class);
                                // A goods_change of 1 means the server flagged a change in the
                                // selected goods. The cart is reloaded and the server's
                                // explanation is shown instead of moving on to the order.
                                if (submitOrdersInfoVo.getItems().getGoods_change() == 1) {
                                    GetShopCart();
                                    ToastUtil.showToast(submitOrdersInfoVo.getItems().getGoods_change_text());
                                } else {
                                    // When there is no change, the order screen opens with the
                                    // same cart ids that were just confirmed.
                                    ToastUtil.showToast("添加成功");
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), SubmitOrders.class);
                                    // SubmitOrders reads the selected cart ids under the extra key
                                    // "list".
                                    intent.putStringArrayListExtra("list", shopcart_ids);
                                    startActivity(intent);
                                }

                            } else if (code == 10105) {
                                // Same login redirect as in GetShopCart.
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                if (getActivity() != null) {
                                    startActivity(intent);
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }

        });
    }

    @Override
    public boolean isBaseOnWidth() {
        // AndroidAutoSize adapts this fragment by screen height instead of width.
        return false;
    }

    @Override
    public float getSizeInDp() {
        // Returning 0 tells AndroidAutoSize to use the design size from the global configuration.
        return 0;
    }
}
