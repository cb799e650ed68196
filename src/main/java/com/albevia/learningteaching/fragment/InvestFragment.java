/*
 * Shows a paged, searchable list of goods with a two-level brand and classify dropdown filter, and
 * adds a chosen item to the cart either at once or through a specification dialog. Each list load
 * goes through GetGoods, which posts a form to ApiUrl.GOODS on OkHttp's worker thread and hands
 * the parsed reply back to the main thread through view.post. Refresh, load-more, keyboard search,
 * onResume and both dropdown callbacks all reach GetGoods after setting the shared fields page,
 * brands, classify_id, chassid and chass_twoid. Goodclassify fetches the filter tree on each
 * resume and fills the dropdown, preselecting chassid and chass_twoid. A tap on an item either
 * calls AddCar directly or opens initViews, whose picks arrive through onSelected in title_name
 * and smart_title before its confirm button calls AddCar.
 */
package com.albevia.learningteaching.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CartActivity;
import com.albevia.learningteaching.activity.CommodityInfo;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.adapter.MallAdapter;
import com.albevia.learningteaching.adapter.OrderOneAdapter;
import com.albevia.learningteaching.event.LoginSucceedEvent;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
import com.albevia.learningteaching.http.bean.GoodclassifyVo;
import com.albevia.learningteaching.http.bean.GoodsVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.utils.StatusBarCompat;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.weight.OnSelectedListener;
import com.albevia.learningteaching.weight.ShoppingSelectViewDlag;
import com.albevia.learningteaching.utils.ApiUrl;

import fj.dropdownmenu.lib.concat.DropdownI;
import fj.dropdownmenu.lib.ion.ViewInject;
import fj.dropdownmenu.lib.ion.ViewUtils;
import fj.dropdownmenu.lib.pojo.DropdownItemObject;
import fj.dropdownmenu.lib.utils.DropdownUtils;
import fj.dropdownmenu.lib.view.DropdownButton;
import fj.dropdownmenu.lib.view.DropdownColumnView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CustomAdapt supplies the screen-adaptation answers at the end of the class, DropdownI.DoubleRow
 * receives the two dropdown column changes, and OnSelectedListener receives picks from the
 * specification dialog.
 */
public class InvestFragment extends BaseFragment implements CustomAdapt, DropdownI.DoubleRow,OnSelectedListener {
    private View view;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.xlistview)
    XListView mXListView;
    private MallAdapter mallAdapter;
    /**
     * One-based number of the page last asked for. Refresh, search, resume and filter changes set
     * it to 1, load-more raises it by one, and rollBackPage lowers it again when that page fails.
     */
    private int page = 1;
    private int page_size = 15;
    /**
     * Backing list handed to MallAdapter and read by both click handlers, so it must stay in the
     * same order as the rows shown.
     */
    private List<GoodsVo.ItemsBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Selected brand id, or -1 before any brand is chosen. GetGoods sends a brand field only when
     * this value is above 0.
     */
    private int brands = -1;
    /**
     * chassid and chass_twoid remember the last chosen brand and classify ids. onResume queries
     * with them when either is non-zero, and Goodclassify passes them to the dropdown as the rows
     * to preselect.
     */
    private int chassid = 0;
    private int chass_twoid = 0;
    private int type = 0;
    /**
     * Decoded body of the latest goods reply, written on the OkHttp thread; the posted main-thread
     * block parses it a second time into GoodsVo.
     */
    private String m_strRespose;
    private String m_strResposetwo;
    private String m_strResposethree;
    private static final int LIMIT = 20;
    /**
     * width and height are filled from the display each time initViews builds a dialog.
     */
    private int width;
    private int height;
    @BindView(R.id.iamge_cai)
    ImageView iamgeCai;
    private Dialog dialog;
    /**
     * title_name and smart_title hold the specification name and attribute that AddCar sends.
     * onSelected sets them, and a tap on an item with two or more attributes presets them to the
     * first attribute.
     */
    private String title_name;
    private String smart_title;
    private String brand;
    @ViewInject(R.id.lvAnimal)
    @BindView(R.id.lvAnimal)
    DropdownColumnView lvAnimal;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.btnAnimal)
    DropdownButton btnAnimal;
    /**
     * Both column lists are rebuilt from scratch by each successful Goodclassify reply and cleared
     * in onDestroy.
     */
    private List<DropdownItemObject> itemAnimalDouble;
    private List<DropdownItemObject> itemAnimal;
    /**
     * Second-level id sent as classify_id; 0 means no classify filter.
     */
    private int classify_id;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    /**
     * Column view returned by setDoubleRow(this); Goodclassify reassigns it before filling it.
     */
    private DropdownColumnView columnView;
    /**
     * Releasing this in onDestroyView sets the bound views to null, which is why the posted reply
     * blocks check mXListView or btnAnimal for null before touching the UI.
     */
    private Unbinder mUnbinder;

    /**
     * Each call returns a new fragment with every field at its default, so page starts at 1 and
     * brands at -1.
     */
    public static InvestFragment instance() {
        return new InvestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initStatusBar and initView, which read bound views such as
        // mXListView and lvAnimal.
        view = inflater.inflate(R.layout.fragment_invest, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so registration lasts as long as the view.
        EventBusUtil.registerEvent(this);//注册EventBus
        initStatusBar(view);
        // The dropdown library gets the root view together with the mask view; both calls run
        // before initView wires lvAnimal to this fragment.
        DropdownUtils.initFragment(getActivity(), this, view, mask);
        ViewUtils.injectFragmentViews(this, view, mask);
        initView();
        return view;
    }

    /**
     * @param
     * @return
     * @description 初始化View
     */
    private void initView() {
        // Pull-down and pull-up gestures go to mIXListViewListener, which reloads page 1 or the
        // next page.
        mXListView.setXListViewListener(mIXListViewListener);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position is shifted down by one before indexing listBeans, so the
                // first item row must sit at list position 1.
                intent.putExtra("id",listBeans.get(position-1).getId());
                intent.setClass(MainApplication.getInstance(), CommodityInfo.class);
                startActivity(intent);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs only when a KeyEvent came with the action; an empty box shows a
                // toast and sends nothing. Returning false leaves the action to the default
                // handling as well.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                    if(event!= null){
                        if (TextUtils.isEmpty(etSearch.getText().toString())) {
                            ToastUtil.showToast("搜搜内容不能为空");
                        } else {
                            // Resetting page to 1 makes the reply replace listBeans rather than
                            // append to it; the current brand and classify filters are kept.
                            page = 1;
                            GetGoods(String.valueOf(brands), classify_id, page, page_size, etSearch.getText().toString());
                        }
                    }
                }
                return false;
            }
        });
        // Registers this fragment for both column callbacks; Goodclassify later fills the returned
        // view with rows.
        columnView = lvAnimal.setDoubleRow(this);
        iamgeCai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(CartActivity.class);
            }
        });
    }

    /**
     * 获取这个名称下面的那些商品
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            // Refresh asks for page 1 again. While brands is still -1 the classify id is forced to
            // 0, so the query carries neither filter; otherwise the current brand and classify_id
            // are sent with the search text.
            page = 1;
            if (brands == -1) {
                if(TextUtils.isEmpty(etSearch.getText().toString())){
                    GetGoods(String.valueOf(brands), 0, page, page_size,"");
                }else{
                    GetGoods(String.valueOf(brands), 0, page, page_size,etSearch.getText().toString());
                }
            } else {
                if(TextUtils.isEmpty(etSearch.getText().toString())){
                    GetGoods(String.valueOf(brands), classify_id, page, page_size,"");
                }else{
                    GetGoods(String.valueOf(brands), classify_id, 1, page_size,etSearch.getText().toString());
                }
            }
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // Load-more raises page before sending; if that page fails, rollBackPage lowers it
            // again. For example, a failed page 3 sets page back to 2, so the next pull asks for 3
            // again.
            page++;
            if (brands == -1) {
                if(TextUtils.isEmpty(etSearch.getText().toString())){
                    GetGoods(String.valueOf(brands), 0, page, page_size,"");
                }else{
                    GetGoods(String.valueOf(brands), 0, page, page_size,etSearch.getText().toString());
                }
            } else {
                if(TextUtils.isEmpty(etSearch.getText().toString())){
                    GetGoods(String.valueOf(brands), classify_id, page, page_size,"");
                }else{
                    GetGoods(String.valueOf(brands),classify_id,page,page_size,etSearch.getText().toString());
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and then refetches the filter tree, so returning from
        // another screen always shows fresh data.
        etSearch.setCursorVisible(false);
        page =1;
        // With no remembered filter the current brands value is used, which is -1 before any pick.
        // Otherwise chassid is sent as the brand and chass_twoid as the classify, and the list is
        // cleared first so no stale rows show while the reply is pending.
        if (chassid == 0 && chass_twoid == 0) {
            if(TextUtils.isEmpty(etSearch.getText().toString())){
                GetGoods(String.valueOf(brands), 0, page, page_size,"");
            }else{
                GetGoods(String.valueOf(brands), 0, page, page_size,etSearch.getText().toString());
            }

        } else {
            listBeans.clear();
            if(TextUtils.isEmpty(etSearch.getText().toString())){
                GetGoods(String.valueOf(chassid), chass_twoid, page, page_size,"");
            }else{
                GetGoods(String.valueOf(chassid), chass_twoid, page, page_size, etSearch.getText().toString());
            }
        }
        // Runs on every resume, so the dropdown is rebuilt each time with chassid and chass_twoid
        // preselected.
        Goodclassify();
    }


    @Override
    public void onDestroyView() {
        // Unregistering before the views are unbound means no event reaches a fragment whose views
        // are already null.
        EventBusUtil.unregisterEvent(this);// 注销EventBus
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * @param view 需要间距的View
     * @return
     * @description 沉浸式状态栏
     */
    private void initStatusBar(View view) {
        //沉浸式
        View status_bar_view = view.findViewById(R.id.view_status_bar);
        //获取状态栏高度
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
        //动态调整高度
        ViewGroup.LayoutParams layoutParams = status_bar_view.getLayoutParams();
        // The spacer view takes exactly the status bar's height, so the content starts below it.
        layoutParams.height = statusBarHeight;
        status_bar_view.setLayoutParams(layoutParams);
    }

    /**
     * 加载和重试状态所覆盖的View
     *
     * @return
     */
    @Override
    protected View getLoadingAndRetryView() {
        // BaseFragment places its loading and retry states over the goods list.
        return mXListView;
    }

    /**
     * 网络失败后点击重试按钮
     */
    @Override
    protected void onReload() {
        // Adds nothing to the BaseFragment behaviour.
        super.onReload();
    }

    @Override
    public void onDoubleSingleChanged(DropdownItemObject item) {
        // A brand pick clears the search text and the classify level. chassid copies the brand so
        // onResume repeats this filter. For example, picking brand 7 calls GetGoods("7", 0, 1, 15,
        // ""), which sends brand=7 and no classify_id.
        etSearch.setCursorVisible(false);
        etSearch.setText("");
        brands = item.id;
        chassid = brands;
        classify_id = 0;
        chass_twoid = 0;
        listBeans.clear();
        page = 1;
        GetGoods(String.valueOf(brands), 0, page, page_size,"");
    }

    @Override
    public void onDoubleChanged(DropdownItemObject item) {
        // A classify pick keeps the brand and stores the id in both classify_id and chass_twoid.
        // Because classify is non-zero, GetGoods sends classify_id and leaves the brand field out.
        etSearch.setCursorVisible(false);
        etSearch.setText("");
        classify_id = item.id;
        chass_twoid = classify_id;
        listBeans.clear();
        page = 1;
        GetGoods(String.valueOf(brands), classify_id, page, page_size,"");
    }

    /**
     * Chooses one of four forms: brand is sent only when brand parses above 0 and classify is 0;
     * classify_id is sent whenever classify is non-zero; otherwise neither is sent. For example,
     * ("-1", 0) sends only school, token, status, source, paging and keyword. The page parameter
     * is final so the callbacks can compare the page this request was for against the field.
     */
    private void GetGoods(String brand, int classify, final int page, int pageSize,String keyword) {
        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody build;
        if (Integer.valueOf(brand) > 0) {
            if (classify == 0) {
                build = new FormBody.Builder()
                        .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                        .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                        .add("brand", brand)
                        .add("status", "1")
                        .add("source", "0")
                        .add("page", String.valueOf(page))
                        .add("page_size", String.valueOf(pageSize))
                        .add("keyword",keyword)
                        .build();
            } else {
                build = new FormBody.Builder()
                        .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                        .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                        .add("status", "1")
                        .add("source", "0")
                        .add("classify_id", String.valueOf(classify))
                        .add("page", String.valueOf(page))
                        .add("page_size", String.valueOf(pageSize))
                        .add("keyword",keyword)
                        .build();
            }
        } else if (classify == 0) {
            build = new FormBody.Builder()
                    .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("status", "1")
                    .add("source", "0")
                    .add("page", String.valueOf(page))
                    .add("page_size", String.valueOf(pageSize))
                    .add("keyword",keyword)
                    .build();
        } else {
            build = new FormBody.Builder()
                    .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("status", "1")
                    .add("source", "0")
                    .add("classify_id", String.valueOf(classify))
                    .add("page", String.valueOf(page))
                    .add("page_size", String.valueOf(pageSize))
                    .add("keyword",keyword)
                    .build();
        }
        // enqueue runs the callbacks on an OkHttp worker thread, so each UI change below is posted
        // to the root view.
        Request request = new Request.Builder()
                .url(ApiUrl.GOODS)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //请求失败执行的方法
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page is rolled back before the null check, so the counter is
                        // corrected even after the view is gone.
                        rollBackPage(page);
                        if (mXListView == null) {
                            return;
                        }
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Both ISO-8859-1 and UTF-8 must be supported by every Java platform, so the
                    // catch below is not expected to run.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // A reply without an int status_code or a string message throws JSONException
                    // and goes to the catch at the end.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // code and message are kept for this reply alone, and the posted block reads
                    // them when it runs on the main thread.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been destroyed and unbound since the reply came.
                            if (mXListView == null || getActivity() == null) {
                                return;
                            }
                            // Pull and load are both re-enabled first; the total check below may
                            // turn load-more off again.
                            mXListView.stopRefresh();
                            mXListView.setPullEnable(true);
                            mXListView.setPullLoadEnable(true);
                            // Any non-zero status means this page did not load, so the next
                            // load-more asks for it again.
                            if (code != 0) {
                                rollBackPage(page);
                            }
                            if (code == 0) {
                                GoodsVo goodsVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, GoodsVo.class);
                                // An empty page, first or later, replaces the whole list with the
                                // linearGone placeholder.
                                if (goodsVo.getItems().getList().size() == 0) {
                                    linearGone.setVisibility(View.VISIBLE);
                                    mXListView.setVisibility(View.GONE);
                                } else {
                                    linearGone.setVisibility(View.GONE);
                                    mXListView.setVisibility(View.VISIBLE);
                                    // The adapter is created once and keeps the same listBeans
                                    // instance, so later pages only need setData.
                                    if (mallAdapter == null) {
                                        mallAdapter = new MallAdapter(getActivity(), listBeans);
                                    }
                                    // Page 1 replaces the list contents with this page; later
                                    // pages append to what is already shown.
                                    if (page == 1) {
                                        listBeans.clear();
                                        if (listBeans.size() == 0 || listBeans.size() != goodsVo.getItems().getTotal()) {
                                            for (int i = 0; i < goodsVo.getItems().getList().size(); i++) {
                                                listBeans.add(goodsVo.getItems().getList().get(i));
                                            }
                                        }
                                        mallAdapter.setData(listBeans);
                                    } else {
                                        for (int i = 0; i < goodsVo.getItems().getList().size(); i++) {
                                            listBeans.add(goodsVo.getItems().getList().get(i));
                                        }
                                        mallAdapter.setData(listBeans);
                                    }
                                    // Load-more is turned off once the list holds as many items as
                                    // the server's total. For example, with a total of 32 and 15
                                    // per page, pages 1 to 3 give 15 + 15 + 2 = 32 and load-more
                                    // stops.
                                    if (listBeans.size() == goodsVo.getItems().getTotal()) {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(false);
                                    } else {
                                        mXListView.setPullEnable(true);
                                        mXListView.setPullLoadEnable(true);
                                    }
                                    // A later page keeps the adapter, so the list stays where
                                    // the user scrolled; a first page starts from the top.
                                    if (page == 1 || mXListView.getAdapter() == null) {
                                        mXListView.setAdapter(mallAdapter);
                                    }
                                    // The cursor hidden by onResume and the filter callbacks is
                                    // shown again once a page has loaded.
                                    etSearch.setCursorVisible(true);
                                    // The listener is set again on every successful load and reads
                                    // listBeans at tap time, so it always sees the current rows.
                                    mallAdapter.setOnItemClickListener(new OrderOneAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Only the first specification is looked at; an item
                                            // without one opens the dialog. With exactly one
                                            // attribute the item goes straight to the cart
                                            // without a dialog.
                                            if (!listBeans.get(position).getSpecifications().isEmpty()
                                                    && listBeans.get(position).getSpecifications().get(0).getAttribute_arr().size() == 1) {
                                                AddCar(String.valueOf(listBeans.get(position).getId()),
                                                        listBeans.get(position).getSpecifications().get(0).getName(),
                                                        listBeans.get(position).getSpecifications().get(0).getAttribute_arr().get(0));
                                            } else {
                                                if (!listBeans.get(position).getSpecifications().isEmpty()
                                                        && listBeans.get(position).getSpecifications().get(0).getAttribute_arr().size() >= 2) {
                                                    // Presetting the first attribute lets the dialog's
                                                    // confirm button add the item even if the user picks
                                                    // nothing.
                                                    title_name = listBeans.get(position).getSpecifications().get(0).getName();
                                                    smart_title = listBeans.get(position).getSpecifications().get(0).getAttribute_arr().get(0);
                                                }
                                                // The dialog gets every specification of the item,
                                                // not only the first one.
                                                initViews(listBeans.get(position).getSpecifications(), String.valueOf(listBeans.get(position).getId()));
                                            }

                                        }
                                    });

                                }
                            } else if (code == 10105) {
                                // Status 10105 shows the server message, opens LoginActivity and
                                // closes the host activity.
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed only stops both pull indicators and shows the
                    // parse error.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mXListView == null) {
                                return;
                            }
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * A page that did not load is asked for again by the next load-more.
     */
    private void rollBackPage(int failedPage) {
        // Only the page still current is lowered, and page 1 is never lowered. For example,
        // failedPage 3 with page 3 gives 2; failedPage 3 after a refresh has set page to 1 leaves
        // it at 1.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /**
     * 查询筛选的条件
     */
    public void Goodclassify() {
        // Fetches the brand and classify tree used by the dropdown, sending only the school code
        // and token.
        OkHttpClient okHttpClient = new OkHttpClient();
        // The column view is taken from lvAnimal again on each call, so the rows below go into the
        // current view.
        columnView = lvAnimal.setDoubleRow(this);
        FormBody build = new FormBody.Builder()
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.GOODCLASSIFY)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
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
                try {
                    m_strResposetwo = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strResposetwo);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // btnAnimal is null once the view is unbound, and the block stops
                            // before touching the dropdown.
                            if (btnAnimal == null || getActivity() == null) {
                                return;
                            }
                            if (code == 0) {
                                GoodclassifyVo goodclassifyVo = com.alibaba.fastjson.JSONObject.parseObject(m_strResposetwo, GoodclassifyVo.class);
                                // The brand list starts with an entry built from (0, 0) followed
                                // by one entry per brand with its id. The other list starts with
                                // an id-0 entry, then for each brand a (brandId, 0) entry and one
                                // (brandId, classifyId) entry per classify. For example, brand 5
                                // with classifies 11 and 12 adds (5) to the first list and (5, 0),
                                // (5, 11), (5, 12) to the second.
                                itemAnimalDouble = new ArrayList<>();
                                itemAnimal = new ArrayList<>();
                                DropdownItemObject item = new DropdownItemObject(0, "全部品牌", "全部品牌");
                                itemAnimal.add(item);
                                DropdownItemObject item1 = new DropdownItemObject(0, 0, "品牌分类", "品牌分类");
                                itemAnimalDouble.add(item1);
                                for (int i = 0; i < goodclassifyVo.getItems().getBrand().size(); i++) {
                                    DropdownItemObject item2 = new DropdownItemObject(goodclassifyVo.getItems().getBrand().get(i).getId(), goodclassifyVo.getItems().getBrand().get(i).getName(), goodclassifyVo.getItems().getBrand().get(i).getName());
                                    itemAnimalDouble.add(item2);
                                    DropdownItemObject item3 = new DropdownItemObject(goodclassifyVo.getItems().getBrand().get(i).getId(), 0, "全部分类", "全部分类");
                                    itemAnimal.add(item3);
                                    for (int j = 0; j < goodclassifyVo.getItems().getBrand().get(i).getClassify().size(); j++) {
                                        DropdownItemObject itemObject = new DropdownItemObject(goodclassifyVo.getItems().getBrand().get(i).getId(), goodclassifyVo.getItems().getBrand().get(i).getClassify().get(j).getId(), goodclassifyVo.getItems().getBrand().get(i).getClassify().get(j).getName(), goodclassifyVo.getItems().getBrand().get(i).getClassify().get(j).getName());
                                        itemAnimal.add(itemObject);
                                    }
                                }
                                // The stored ids choose the rows shown as selected, so a filter
                                // picked before a resume stays highlighted.
                                columnView.setSingleRowList(itemAnimalDouble, chassid)
                                        .setDoubleRowList(itemAnimal, chass_twoid)
                                        .setButton(btnAnimal)
                                        .show();

                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                getActivity().finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //选择规格的弹窗
    public void initViews(final List<GoodsVo.ItemsBean.ListBean.SpecificationsBean> listBean, final String goods_id) {
        //Get the screen height and width
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The dialog spans the full display width and half its height.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        // A new dialog is built on every call, and the field keeps the latest one so a successful
        // AddCar can dismiss it.
        dialog = new Dialog(getActivity(), R.style.dialog_share_invite);

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.car_dlag_listview, null);
        Button yes_bt = (Button) inflate.findViewById(R.id.yes);
        Button no_bt = (Button) inflate.findViewById(R.id.no);
        ShoppingSelectViewDlag shoppingSelectViewDlag = inflate.findViewById(R.id.shopping_select);
        // Picks in the selector arrive in onSelected, which overwrites title_name and smart_title.
        shoppingSelectViewDlag.setOnSelectedListener(this);
        shoppingSelectViewDlag.setData(listBean);
        yes_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button sends whatever title_name and smart_title hold at tap time.
                if (TextUtils.isEmpty(title_name)) {
                    ToastUtil.showToast("请选择规格");
                } else {
                    AddCar(goods_id, title_name, smart_title);
                }

            }
        });
        no_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; title_name and smart_title keep their values.
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // The y offset is measured from the top edge because of the TOP gravity set below.
        window.setWindowAnimations(R.style.dialog_no_login_animation);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 450; // 新位置Y坐标
        lp.width = width; // 宽度
        lp.height = height / 2; // 高度
        window.setAttributes(lp);
        window.setContentView(inflate);
        window.setGravity(Gravity.TOP);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onSelected(String title_name, String smart_title, int position) {
        // The position argument is not stored; only the name and attribute are kept for AddCar.
        this.smart_title = smart_title;
        this.title_name = title_name;
    }


    /**
     * 添加规格到购物车
     *
     * @param title_name
     * @param smart_title
     */
    private void AddCar(String goods_id, String title_name, String smart_title) {
        // Sends one goods id with one specification name and attribute to ApiUrl.SHOPCART. Success
        // shows a toast and closes the most recent dialog, if one was opened.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("goods_id", goods_id)
                .add("specifications_name", title_name)
                .add("specifications_attribute", smart_title)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.SHOPCART)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //请求失败执行的方法
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    m_strResposethree = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strResposethree);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 means the item was added; any other status except 10105
                            // only shows the server message.
                            if (code == 0) {
                                ToastUtil.showToast("添加成功");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                // The login screen is opened only while the fragment is still
                                // attached to its activity.
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public float getSizeInDp() {
        // With AutoSize, returning 0 uses the design size configured for the whole app, and false
        // below makes it adapt by screen height rather than width.
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * 退出登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutSucceedEvent(LogoutSucceedEvent event) {

    }

    /**
     * 登录成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceedEvent(LoginSucceedEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The column lists are emptied when the fragment is destroyed; both stay null if no filter
        // reply ever arrived.
        if (null != itemAnimalDouble) {
            itemAnimalDouble.clear();
        }
        if (null != itemAnimal) {
            itemAnimal.clear();
        }
    }
}
