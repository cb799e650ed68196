/*
 * Shows a cart screen with one ViewPager tab per item returned by the server, and each tab is a
 * CartOneActivitty page built for that item's id. GetSchool posts the stored token and school_code
 * to ApiUrl.CHANGESCHOOL. On status 0 it fills the parallel lists al (tab titles) and alId (ids),
 * then attaches a fresh MyAdapter and links the TabLayout. The title bar's right text empties the
 * cart for the selected tab's id through RemoveCart; on success that clears both lists and calls
 * GetSchool again with cartCleared set, so the same tab is reselected. Results arrive on an OkHttp
 * thread, are stored in m_strRespose, code and message, and are acted on inside runOnUiThread, and
 * status 10105 from either request opens LoginActivity and closes this screen.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.ocnyang.cartlayout.bean.ICartItem;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.CartlistAdapter;
import com.albevia.learningteaching.http.bean.GoodBean;
import com.albevia.learningteaching.http.bean.ResOneBean;
import com.albevia.learningteaching.http.bean.SchoolInfoVo;
import com.albevia.learningteaching.http.util.FileUtil;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.ViewPagerSlide;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements CartOneActivitty.OnClickActivityListener, whose onClickActivity callback is left
 * empty here.
 */
public class CartActivity extends BaseActivity implements CartOneActivitty.OnClickActivityListener {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.nav_layout)
    TabLayout mNavMenuLayout;
    @BindView(R.id.viewpager)
    ViewPagerSlide mViewPager;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lin_three)
    LinearLayout linThree;
    /**
     * Holds the CartOneActivitty added in initView; RemoveCart empties it along with the tab
     * lists.
     */
    ArrayList<Fragment> listFragment;
    private int totalCount;
    private int totalCheckedCount;
    private CartlistAdapter cartAdapter;
    private double totalPrice;
    private boolean isEditing;
    private MyAdapter myAdapter;
    private ResOneBean resOneBean;
    /**
     * barnd_id follows the selected page's id. m_strRespose, code and message are written by
     * whichever network callback ran last and are then read on the UI thread.
     */
    private String barnd_id, m_strRespose, message;
    Listener linstenr;
    /**
     * Reallocated by getfragment with al.size() slots on each call.
     */
    private Fragment fragments[];
    /**
     * al and alId are filled together, so al.get(i) is the tab title for the id alId.get(i) and
     * both lists have the same size; MyAdapter takes its count from al.
     */
    private ArrayList<String> al = new ArrayList<>();
    private ArrayList<String> alId = new ArrayList<>();
    // cartCleared: 0 on first load, 1 after the cart was cleared (keep the selected page)
    private int code, currentPage, cartCleared = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart);
        ButterKnife.bind(this);

        initView();
    }



    public void setLinstenr(Listener linstenr) {
        this.linstenr = linstenr;
    }

    private void initView() {
        baseTitle.setTitle("购物车");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setRightText("一键清空");
        baseTitle.setRightTextColor(this.getResources().getColor(R.color.color_333333));
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileUtil.isFastClick()) {
                    // Proceeds only when FileUtil.isFastClick() returns true and at least one tab
                    // id is loaded. The id at currentPage is emptied: with alId ["7", "9"] and the
                    // second tab selected, "9" is posted as the brand.
                    if (alId.size() != 0 && alId != null ) {
                        RemoveCart(alId.get(currentPage));
                    }
                }
            }
        });
        // Asynchronous: the tabs and the pager adapter are set up only when the response reaches
        // the UI thread, after initView has returned.
        GetSchool();

        listFragment = new ArrayList<>();
        CartOneActivitty cartOneActivitty = new CartOneActivitty();
        listFragment.add(cartOneActivitty);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // currentPage is kept so that the title-bar clear action, and the reload after
                // clearing, know which tab was showing.
                currentPage = arg0;
                barnd_id = alId.get(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float v, int arg1) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * The array is freshly sized to al.size() on each call, so slot i starts null and a new
     * CartOneActivitty is built by getiniturl from i as a string, the tab's id and the current
     * page. i must be below al.size().
     */
    public Fragment getfragment(int i, String id, int current) {
        Fragment fragment = null;
        this.fragments = new Fragment[al.size()];
        fragment = this.fragments[i];
        if (fragment == null) {
            fragment = CartOneActivitty.getiniturl(String.valueOf(i), id, current);
            this.fragments[i] = fragment;
        }
        return fragment;
    }

    /**
     * Branches on isEditing. In edit mode the checked rows are removed through cartAdapter;
     * otherwise SubmitOrders opens and this screen finishes. In both modes a toast is shown
     * instead when totalCheckedCount is 0, so calculate must run first for that count to be
     * current.
     */
    private void submitEvent() {
        if (isEditing) {
            if (totalCheckedCount == 0) {
                Toast.makeText(CartActivity.this, "请勾选你要删除的商品", Toast.LENGTH_SHORT).show();
            } else {
                cartAdapter.removeChecked();
            }
        } else {
            if (totalCheckedCount == 0) {
                Toast.makeText(CartActivity.this, "你还没有选择任何商品", Toast.LENGTH_SHORT).show();
            } else {
                startNewActivity(SubmitOrders.class);
                this.finish();
            }
        }
    }

    /**
     * Recomputes all three totals from zero over child rows only. Each child adds one to
     * totalCount, and each checked child adds price times amount: checked children at 2.5 x 2 and
     * 10 x 1 give totalCheckedCount 2 and totalPrice 15.0. Child rows are cast to GoodBean, so
     * they must be GoodBean instances.
     */
    private void calculate() {
        totalCheckedCount = 0;
        totalCount = 0;
        totalPrice = 0;
        if (cartAdapter.getData() != null) {
            for (ICartItem iCartItem : cartAdapter.getData()) {
                if (iCartItem.getItemType() == ICartItem.TYPE_CHILD) {
                    totalCount++;
                    if (iCartItem.isChecked()) {
                        totalCheckedCount++;
                        totalPrice += ((GoodBean) iCartItem).getGoods_price() * ((GoodBean) iCartItem).getGoods_amount();
                    }
                }
            }
        }
    }

    @Override
    public void onClickActivity() {
    }

    /**
     * Callback type stored through setLinstenr; it carries a name and the pager.
     */
    public interface Listener {
        void listenerTwo(String name, ViewPagerSlide mViewPager);
    }


    /**
     * Pager adapter over al and alId; getCount comes from al, so both lists must stay the same
     * length.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return getfragment(arg0, alId.get(arg0), currentPage);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and reuses fragments by this id. Keying on the hash of the
            // item id rather than the position keeps a tab from being handed a fragment made for a
            // different id after the lists are reloaded.
            return alId.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return al.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("CartActivity");


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CartActivity");
    }

    /**
     * Loads the tab list from the server and rebuilds the pager from al and alId.
     */
    private void GetSchool() {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.CHANGESCHOOL)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        // Shown before the request is queued; each callback branch below dismisses it on the UI
        // thread.
        WaitDialog.show(this,"请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                CartActivity.this.runOnUiThread(new Runnable() {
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
                    // The re-decoded body is kept in the field m_strRespose, and the UI runnable
                    // parses it a second time with fastjson into SchoolInfoVo.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    // A missing status_code or message makes getInt or getString throw
                    // JSONException, which is reported as a toast below.
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    CartActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                SchoolInfoVo sc = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, SchoolInfoVo.class);
                                // Adds one tab per item: its name goes to al, and its id, turned
                                // into a string, goes to alId at the same index.
                                for (int i = 0; i < sc.getItems().size(); i++) {
                                    al.add(sc.getItems().get(i).getName());
                                    alId.add(String.valueOf(sc.getItems().get(i).getId()));
                                }
                                // GRAVITY_FILL with MODE_FIXED makes all tabs share the bar width
                                // without scrolling.
                                mNavMenuLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                                mNavMenuLayout.setTabMode(TabLayout.MODE_FIXED);
                                // Linked before the adapter is set; once MyAdapter is attached,
                                // the tabs take their titles from its getPageTitle.
                                mNavMenuLayout.setupWithViewPager(mViewPager);
                                if (myAdapter != null) {
                                    myAdapter = null;
                                }
                                // A new adapter is built on each load, so the pager reads the
                                // rebuilt lists from the start.
                                myAdapter = new MyAdapter(getSupportFragmentManager());
                                myAdapter.notifyDataSetChanged();
                                mViewPager.setAdapter(myAdapter);
                                // The first load opens tab 0. After a cart clear (cartCleared 1)
                                // the tab at currentPage is reselected, so clearing on the third
                                // tab reopens index 2.
                                if (cartCleared == 0) {
                                    mViewPager.setCurrentItem(0);
                                } else {
                                    mViewPager.setCurrentItem(currentPage);
                                }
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
                    CartActivity.this.runOnUiThread(new Runnable() {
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
     * Empties the cart for one brand id; this parameter shadows the field of the same name. On
     * success the lists are cleared before GetSchool runs because GetSchool only appends.
     * cartCleared = 1 makes the reload reopen the same page.
     */
    private void RemoveCart(String barnd_id) {
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("brand", barnd_id)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.EMPTY)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        WaitDialog.show(this,"请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                CartActivity.this.runOnUiThread(new Runnable() {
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
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    CartActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // Detaches the adapter first, because MyAdapter reads al and alId,
                                // which are emptied next.
                                mViewPager.setAdapter(null);
                                alId.clear();
                                al.clear();
                                listFragment.clear();
                                cartCleared = 1;
                                // Reloads the tabs, and the wait dialog is shown again for this
                                // second request.
                                GetSchool();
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
                    CartActivity.this.runOnUiThread(new Runnable() {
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
