/*
 * Shows the school's saved addresses fetched from the server and lets the user delete one from a
 * swipe menu on its row. When the screen is opened with flag 1, tapping a row returns that address
 * to the caller. onResume, pull-down and load-more all call AdressList, which posts school_code
 * and token and then, on the UI thread, either shows the empty panel or rebuilds the adapter.
 * DelectInfo posts an id and, on success, calls AdressList again. Both requests store the decoded
 * body, status and message in shared fields on OkHttp's thread, and status 10105 from either opens
 * LoginActivity.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.AddressListAdapter;
import com.albevia.learningteaching.http.bean.AdressVo;
import com.albevia.learningteaching.http.bean.PersonBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.view.xlistview.SlideRecyclerView;
import com.albevia.learningteaching.view.xlistview.list.BaseRecyclerViewAdapter;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.tv_sxuan)
    TextView tvSxuan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.xlistview)
    SlideRecyclerView xlistview;
    @BindView(R.id.refresh_layout)
    XRefreshView xRefreshView;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;

    private AddressListAdapter adapter;
    /**
     * While this is false, each load-more increments page and reloads; only a true value stops the
     * footer at once.
     */
    private boolean noMoreData = false;
    /**
     * Starts at 1 and grows by one on each load-more.
     */
    private int page = 1;
    /**
     * Shared by both requests: it is set on OkHttp's thread from the decoded body, read later in
     * the UI runnable, and parsed a second time by fastjson on success.
     */
    private String m_strRespose;
    /**
     * status_code of the latest response, where 0 means success, 10105 sends the user to login,
     * and any other value shows message as a toast.
     */
    private int code;
    private String message;
    /**
     * Read once from the launching intent; 1 makes a tapped row return its address to the caller,
     * and any other value leaves row taps doing nothing.
     */
    private int flag;
    private List<PersonBean.ItemsBean> list = new ArrayList<>();
    private AdressVo addressVo;
    private final int ACTIVITY_ADD_ADDRESS = 5;
    private final int ACTIVITY_EDIT_ADDRESS = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getInt returns 0 for a missing key, so a caller that omits flag gets browse-only
        // behaviour; getExtras itself must be non-null here.
        flag = getIntent().getExtras().getInt("flag");
        xlistview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        xlistview.addItemDecoration(dividerItemDecoration);
        //设置固定时间
        xRefreshView.setPinnedTime(1000);
        //设置横向是否可以进行滑动
        xRefreshView.setMoveForHorizontal(true);
        //允许上拉加载更多
        xRefreshView.setPullLoadEnable(true);
        //设置为true 自动加载更多  false 不会自动加载
        xRefreshView.setAutoLoadMore(false);
        //设置为true 表示释放到需要加载更多
        xRefreshView.enableReleaseToLoadMore(true);
        //设置为true 表示最后一个item显示出来的时候可以加载更多
        xRefreshView.enableRecyclerViewPullUp(true);
        //设置为true 表示已经加载所有数据之后还可以上拉,再次接收到footer完成的事件
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        //新建地址
        tvSxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // AddressNew receives flag as the string "0", not the int read above; when it
                // closes, onResume reloads this list.
                intent.setClass(AddressActivity.this, AddressNew.class);
                //用来判断从哪个页面进来的
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        });
        //返回
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The stop calls that end a pull or a load-more are made from AdressList's callbacks, not
        // here.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                AdressList();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With noMoreData set, the footer stops at once with false and no request is sent.
                if (noMoreData) {
                    xRefreshView.stopLoadMore(false);
                } else {
                    page++;
                    AdressList();
                }
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddressActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Reloading here refreshes the list each time the screen comes back to the front,
        // including after AddressNew finishes.
        AdressList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddressActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 列表
     */
    private void AdressList() {
        // Builds a new client for each call and posts school_code and token, both read through
        // SharedPrefenceUtil, as a form body to SCHOOLADRESS.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("school_code", SharedPrefenceUtil.read(MainApplication.getInstance(), "school_code", "school_code"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.SCHOOLADRESS)
                .post(body)
                .build();

        final Call call = client.newCall(request);
        // The dialog is dismissed in the failure callback, in the posted runnable after the
        // JSON parses, and when the JSON fails to parse.
        WaitDialog.show(AddressActivity.this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on its own thread, so the dialog, the toast and the refresh
                // view are all touched from a runnable posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // Both stops are called because either a refresh or a load-more may be
                        // pending, and false marks the attempt as unsuccessful.
                        xRefreshView.stopLoadMore(false);
                        xRefreshView.stopRefresh(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once as a string. Its characters are turned back into bytes
                    // with ISO-8859-1, one byte per character, and those bytes are decoded as
                    // UTF-8. For example, the two characters Ã and © (0xC3, 0xA9) become é.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // A body that is not a JSON object, or one without status_code or message,
                    // throws JSONException and is handled by the catch below.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();

                            // Both stops pass true whenever the body parsed, whatever the status
                            // code turns out to be.
                            xRefreshView.stopLoadMore(true);
                            xRefreshView.stopRefresh(true);
                            if (code == 0) {
                                // On status 0 the same body is parsed again with fastjson into
                                // AdressVo, whose items feed the adapter.
                                addressVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, AdressVo.class);
                                // A null or empty item list shows the empty panel and hides both
                                // the list and its refresh wrapper, so pulling is unavailable
                                // until the next onResume.
                                if (addressVo.getItems() == null || addressVo.getItems().size() == 0) {

                                    //没有数据
                                    linearGone.setVisibility(View.VISIBLE);
                                    xlistview.setVisibility(View.GONE);
                                    xRefreshView.setVisibility(View.GONE);

                                } else {

                                    linearGone.setVisibility(View.GONE);
                                    xlistview.setVisibility(View.VISIBLE);
                                    xRefreshView.setVisibility(View.VISIBLE);
                                    //有数据
                                    adapter = new AddressListAdapter(AddressActivity.this, addressVo.getItems());
                                    xlistview.setAdapter(adapter);
                                    adapter.setOnDeleteClickListener(new AddressListAdapter.OnDeleteClickLister() {
                                        @Override
                                        public void onDeleteClick(View view, int position) {
                                            // The row's id goes to DelectInfo. The adapter's data
                                            // is not changed here, so the row disappears only when
                                            // the reload after a successful delete rebuilds the
                                            // adapter. closeMenu folds the swipe menu back.
                                            DelectInfo(String.valueOf(addressVo.getItems().get(position).getId()));
                                            adapter.notifyDataSetChanged();
                                            xlistview.closeMenu();
                                        }
                                    });
                                    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {

                                            // Only with flag 1 does a tap return the address: the
                                            // id and text fields go back as extras, Is_default in
                                            // the type the bean gives, together with RESULT_OK,
                                            // and then this screen closes.
                                            if (flag == 1) {
                                                Intent intent = new Intent();
                                                intent.putExtra("id", String.valueOf(addressVo.getItems().get(position).getId()));
                                                intent.putExtra("City_name", addressVo.getItems().get(position).getCity_name());
                                                intent.putExtra("Province_name", addressVo.getItems().get(position).getProvince_name());
                                                intent.putExtra("Area_name", addressVo.getItems().get(position).getArea_name());
                                                intent.putExtra("Name", addressVo.getItems().get(position).getName());
                                                intent.putExtra("Phone", addressVo.getItems().get(position).getPhone());
                                                intent.putExtra("Address", addressVo.getItems().get(position).getAddress());
                                                intent.putExtra("Is_default", addressVo.getItems().get(position).getIs_default());
                                                setResult(RESULT_OK, intent);
                                                AddressActivity.this.finish();
                                            }

                                        }
                                    });
                                }
                            } else if (code == 10105) {
                                // Status 10105 opens LoginActivity using the application as the
                                // class context, then closes this screen.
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
                    // A parse failure still dismisses the dialog and stops both refresh directions
                    // with false, and the rows already shown stay on screen.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            xRefreshView.stopLoadMore(false);
                            xRefreshView.stopRefresh(false);
                        }
                    });
                }

            }
        });
    }

    /**
     * 删除地址
     */
    private void DelectInfo(String id) {
        // Posts the address id and token to ADRESSDELETE. The reply is handled like AdressList's,
        // except that success shows the server message and calls AdressList, which shows the wait
        // dialog again.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.ADRESSDELETE)
                .post(body)
                .build();

        final Call call = client.newCall(request);
        WaitDialog.show(AddressActivity.this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Only the dialog and a toast are handled here, since a delete never
                        // starts a refresh or a load-more.
                        ToastUtil.showToast(e.getMessage());

                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Uses the same Latin-1-to-UTF-8 decoding as AdressList and writes to the same
                    // field, replacing the last list response.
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
                                ToastUtil.showToast(message);
                                //删除成功后重新绘制列表
                                AdressList();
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
                    // Unlike AdressList's catch, this one shows the parse error's message, which
                    // is why the exception is declared final for the runnable.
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
