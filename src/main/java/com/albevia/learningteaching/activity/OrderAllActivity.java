/*
 * Shows seven order-status tabs over a view pager and marks each tab with a count badge fetched
 * from the server. Every onResume rebuilds the fragment list, adapter and listeners, refetches the
 * counts and jumps to the tab given by the flag_index extra. The fragments call back through
 * onTest, which refetches the counts and returns to the last selected tab kept in posit. A
 * status_code of 10105 sends the user to the login screen and finishes this one.
 */
package com.albevia.learningteaching.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.OrderFiveFragment;
import com.albevia.learningteaching.fragment.OrderFourFragment;
import com.albevia.learningteaching.fragment.OrderOneFragment;
import com.albevia.learningteaching.fragment.OrderSeverFragment;
import com.albevia.learningteaching.fragment.OrderSixFragment;
import com.albevia.learningteaching.fragment.OrderThreeFragment;
import com.albevia.learningteaching.fragment.OrderTwoFragment;
import com.albevia.learningteaching.http.bean.OrderAllVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAllActivity extends BaseActivity implements OnTabSelectListener, OrderOneFragment.onTestListener, OrderTwoFragment.onTestListener,
        OrderThreeFragment.onTestListener, OrderFourFragment.onTestListener, OrderFiveFragment.onTestListener,
        OrderSixFragment.onTestListener, OrderSeverFragment.onTestListener {

    /**
     * Rebuilt on every initView call. MyAdapter serves these fragments by position.
     */
    ArrayList<Fragment> listFragment;
    @BindView(R.id.nav_layout_two)
    SlidingTabLayout mNavMenuLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.tv_sxuan)
    TextView tvSxuan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Tab titles are matched to listFragment purely by index, so both must keep seven entries in
     * matching order.
     */
    private String[] textRes = {"待确认", "待付款", "已付款", "待发货", "待收货", "已完成", "已取消"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Used only for the badge shown when the first tab is reselected.
     */
    Random mRandom = new Random();
    private int index = 0;
    /**
     * Kept between resumes so initView can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        ButterKnife.bind(this);
        // Read once in onCreate, so every later resume jumps back to this tab, not to the one last
        // viewed.
        index = getIntent().getIntExtra("flag_index", 0);

    }

    /**
     * Calling initView here means returning to the screen rebuilds the pager and refreshes the
     * badges.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        //返回
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listFragment = new ArrayList<>();
        listFragment.add(new OrderOneFragment());
        listFragment.add(new OrderTwoFragment());
        listFragment.add(new OrderSeverFragment());
        listFragment.add(new OrderThreeFragment());
        listFragment.add(new OrderFourFragment());
        listFragment.add(new OrderFiveFragment());
        listFragment.add(new OrderSixFragment());

        mNavMenuLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // posit records the selected tab so onTest can restore it after a refresh.
                posit = position;
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    // nextInt(100) gives 0 to 99, so the forced badge shows a number from 1 to
                    // 100.
                    mNavMenuLayout.showMsg(0, mRandom.nextInt(100) + 1);//强制显示未读
                }
            }

        });

        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The tab strip takes its titles from the adapter's getPageTitle and follows the pager's
        // page changes.
        mNavMenuLayout.setViewPager(mViewPager);

        mNavMenuLayout.setOnTabSelectListener(this);

        GetOrderStatistics();

        // Without this removal, each resume would add another listener to the same pager.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                               }

                                               @Override
                                               public void onPageSelected(int position) {

                                                   mNavMenuLayout.setCurrentTab(position);

                                                   // Swipes update posit as well, so onTest returns to
                                                   // the page in view whether it was reached by tap or
                                                   // by swipe.
                                                   posit = position;

                                               }


                                               @Override
                                               public void onPageScrollStateChanged(int state) {

                                               }
                                           };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // index is the flag_index tab the screen was opened on (first tab when absent).
        mViewPager.setCurrentItem(index);


    }

    /**
     * Last selected position, 0 until a tab is selected or a page changes.
     */
    private int posit;

    /**
     * Callback from any of the seven fragments; the position argument is not used. It refreshes
     * the badges and moves the pager back to posit.
     */
    @Override
    public void onTest(int position) {
        GetOrderStatistics();
        mViewPager.setCurrentItem(posit);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }


    /**
     * Posts the saved token and school code to the statistics endpoint, then updates the badges on
     * the main thread.
     */
    private void GetOrderStatistics() {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.MOBILESTATISTICS)
                .post(body)
                .build();
        // enqueue runs the call asynchronously and invokes the callbacks off the main thread. That
        // is why every view change below goes through runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {

                OrderAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes whatever WaitDialog is showing, then shows the failure message as
                        // a toast.
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body = null;
                try {
                    // The text OkHttp decoded is turned back into bytes as ISO-8859-1 and read
                    // again as UTF-8. If that throws, body stays null.
                    body = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String respose = body;
                try {
                    JSONObject jsonObject = new JSONObject(respose);

                    // getInt and getString throw JSONException when a key is absent. The catch at
                    // the bottom then only prints the trace, and the badges stay as they were.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");

                    OrderAllActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                // The same body is parsed again into OrderAllVo. Its items list
                                // holds one count per tab position.
                                OrderAllVo orderAllVo = com.alibaba.fastjson.JSONObject.parseObject(respose, OrderAllVo.class);
                                // A zero count hides the badge and any other count is shown. For
                                // example, items [0, 3] hide tab 0's badge and show 3 on tab 1 in
                                // orange.
                                for (int i = 0; i <= orderAllVo.getItems().size() - 1; i++) {
                                    if (orderAllVo.getItems().get(i) == 0) {
                                        mNavMenuLayout.hideMsg(i);
                                    } else {
                                        mNavMenuLayout.showMsg(i, orderAllVo.getItems().get(i));
                                        // Shifts the badge 3 left and 5 down relative to its
                                        // default place on the tab.
                                        mNavMenuLayout.setMsgMargin(i, -3, 5);
                                        //设置提示小圆点的背景颜色
                                        MsgView rtv = mNavMenuLayout.getMsgView(i);
                                        if (rtv != null) {
                                            rtv.setBackgroundColor(Color.parseColor("#ff4600"));
                                        }
                                    }
                                }
                            } else if (code == 10105) {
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
                }
            }
        });
    }


    /**
     * Pages come from listFragment and titles from textRes, both by position.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position whose fragment the fragment
            // manager does not already hold.
            return listFragment.get(position);
        }


        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return textRes[position];
        }
    }

}
