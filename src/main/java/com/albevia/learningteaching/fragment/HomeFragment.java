/*
 * Builds a home screen whose XListView carries one inflated header above a news list: banner,
 * notice marquee, shortcut buttons and a horizontal training list. Four chained POST requests fill
 * it. Getbanner starts the chain on resume, on pull-to-refresh and on login, logout and invest
 * events. On status_code 0, each step updates its part on the main thread and starts the next, in
 * the order banner, notices, training, news. A status_code of 10105 opens LoginActivity and
 * finishes the host activity. Any other code, a network failure or unparseable JSON stops the
 * list's refresh and load-more indicators and shows a toast.
 */
package com.albevia.learningteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.H5Activity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.NewActivity;
import com.albevia.learningteaching.activity.OperationActivity;
import com.albevia.learningteaching.activity.TeacherRegistrationActivity;
import com.albevia.learningteaching.activity.TeachingAreaActivity;
import com.albevia.learningteaching.activity.TrainingActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.adapter.BannerAdapter;
import com.albevia.learningteaching.adapter.HomeXListViewAdapter;
import com.albevia.learningteaching.adapter.RegistrationAdapter;
import com.albevia.learningteaching.event.InvestSucceedEvent;
import com.albevia.learningteaching.event.LoginSucceedEvent;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
import com.albevia.learningteaching.http.bean.BannerVo;
import com.albevia.learningteaching.http.bean.NewInfoBean;
import com.albevia.learningteaching.http.bean.OfficialNewsVo;
import com.albevia.learningteaching.http.bean.RegistrationVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.view.HorizontalListView;
import com.albevia.learningteaching.view.banner.Banner;
import com.albevia.learningteaching.view.xlistview.XListView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//HomeFragment（首页碎片）
public class HomeFragment extends BaseFragment {
    /**
     * Last parsed banner reply, set by Getbanner on status_code 0 and read by updateBannerData.
     */
    private BannerVo bannerVo;
    private List<BannerVo.ItemsBean.ListBean> banner;
    /**
     * News entries behind the rows below the header, replaced each time GetNews succeeds. The row
     * click handler indexes into this list.
     */
    private List<NewInfoBean.ItemsBean.ListBean> news;
    /**
     * Training entries shown in hlvSimpleList, replaced by GetRegistration. Item clicks index into
     * it by the same position the horizontal list reports.
     */
    private List<RegistrationVo.ItemsBean.ListBean> list;
   /**
    * Notice titles passed to the marquee, rebuilt as a new list on each successful notice reply.
    */
   private List<String> info;
    public static HomeFragment instance() {
        return new HomeFragment();
    }


    //控件部分
    @BindView(R.id.xlistview) XListView mXListView;
    private Unbinder mUnbinder;
    private Banner mBanner;
    /**
     * Shown or hidden together with hlvSimpleList, depending on whether any training entries came
     * back.
     */
    private TextView relate;
    MarqueeView marqueeView;
    private BannerAdapter mBannerAdapter;
    private RegistrationAdapter registrationAdapter;
  /**
   * Root view from onCreateView. Every network callback posts its UI work through view.post so
   * that work runs on the main thread, not on the OkHttp callback thread.
   */
  private View view;
    private HorizontalListView hlvSimpleList;
    private RelativeLayout relate_new;



  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_home, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    // Registration lets the @Subscribe methods below receive login, logout and invest events on
    // the main thread. onDestroyView undoes it.
    EventBusUtil.registerEvent(this);
    initView();

    return view;
  }


  //初始化页面
  private void initView() {
    //顶部部分显示
    initHeaderView();
  }



  //设置头部内容
  private void initHeaderView() {
    // Inflated with no parent, then handed to the XListView as a header further down.
    View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_xlistview_head, null);
      //我的消息
      ImageView ivMessage = headView.findViewById(R.id.iv_message);
      //找到上面四个列表
      LinearLayout teachingbare = headView.findViewById(R.id.teaching_area);
      LinearLayout training = headView.findViewById(R.id.training);
      LinearLayout operation = headView.findViewById(R.id.operation);
      LinearLayout customer = headView.findViewById(R.id.customer_service);
      ivMessage.setOnClickListener(v -> startNewActivity(XiaoXiListviewActivity.class));
      teachingbare.setOnClickListener(v -> startNewActivity(TeachingAreaActivity.class));
      training.setOnClickListener(v -> startNewActivity(TrainingActivity.class));
      operation.setOnClickListener(v -> startNewActivity(OperationActivity.class));

      relate = headView.findViewById(R.id.relate);
      marqueeView = headView.findViewById(R.id.marqueeView);//最新公告通知
      relate_new = headView.findViewById(R.id.relate_new);
      relate_new.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              //进入最新资讯Activity
              startNewActivity(NewActivity.class);
          }
      });


      //报名的listview
      hlvSimpleList = headView.findViewById(R.id.hlvSimpleList);
      // Taps on entries with any other participants_status do nothing. For status 0, the entry's
      // id, type and subject_id are passed as the extras training_id, type and subject_id.
      hlvSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              //报名状态为0时进入报名页
              if(list.get(position).getParticipants_status()==0)
              {  //点击去  报名
                  Intent intent = new Intent();
                  // setClass only uses the Context to resolve the component, so the application
                  // instance serves here as well as an activity would.
                  intent.setClass(MainApplication.getInstance(), TeacherRegistrationActivity.class);
                  //带值过去
                  intent.putExtra("training_id",list.get(position).getId());
                  intent.putExtra("type",list.get(position).getType());
                  intent.putExtra("subject_id",list.get(position).getSubject_id());
                  startActivity(intent);
              }

          }
      });


      //轮播图
      mBanner = headView.findViewById(R.id.banner);
      // The adapter starts empty. updateBannerData fills it and starts the banner after a
      // successful banner reply.
      mBannerAdapter = new BannerAdapter();
      mBanner.setAdapter(mBannerAdapter);



      //设置刷新监听
      mXListView.setXListViewListener(mOnIXListener);


    //添加头部
    mXListView.addHeaderView(headView);
    mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on the header rows (the head view above the news) open nothing.
            if (position < mXListView.getHeaderViewsCount()) {
                return;
            }
               //跳转到详情页
            Intent intent = new Intent(getActivity(), H5Activity.class);
            Bundle bundle = new Bundle();//创建Bundle对象
            // Positions count the header rows, so subtracting 2 turns a list position into a news
            // index. For example, position 2 opens news.get(0) and position 3 opens news.get(1).
            bundle.putString("key_h5_url", news.get(position-2).getUrl());//装入数据
            bundle.putString("key_h5_title", news.get(position-2).getName());//装入数据
            intent.putExtras(bundle);//Intent传递数据
            startActivity(intent);
        }
    });
  }




    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads banner, notices, training
        // and news in turn.
        Getbanner();
        // 友盟页面统计起始
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计结束
        MobclickAgent.onPageEnd("首页");
    }


    //更新banner部分数据数据

    private void updateBannerData() {
        // Both the reply and its item list must be non-null before the banner gets new data and
        // starts.
        if(bannerVo!=null && bannerVo.getItems().getList()!=null)
        {
            mBannerAdapter.setData(bannerVo.getItems().getList());
            mBanner.start();
        }
        // Runs whether or not the banner was updated, so a successful banner reply always leads on
        // to the notice request.
        GetofficialNews();
    }



    /**
     * A reply that is not the expected JSON ends the chain, so the refresh and load-more
     * indicators are stopped here.
     */
    private void stopOnBadReply(final JSONException e) {
        // Callers are on the OkHttp callback thread, so the UI work is posted to the main thread.
        // mXListView is checked because onDestroyView may already have unbound it, and unbinding
        // sets it to null, by the time the post runs.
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

    //登录成功（登录界面发的EventBus事件可以收取到）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceedEvent(LoginSucceedEvent event) {
        //刷新页面
        Getbanner();
    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutSucceedEvent(LogoutSucceedEvent event) {
        //刷新页面
        Getbanner();
    }

    /**
     * An invest event reruns the chain, just as login and logout do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvestSucceed(InvestSucceedEvent event) {
        Getbanner();
    }


    //解除绑定
    @Override
    public void onDestroyView() {
        // 解除绑定EventBus
        EventBusUtil.unregisterEvent(this);
        // ButterKnif
        mUnbinder.unbind();
        // EventBus is unregistered and the views unbound before the base teardown. From then on
        // mXListView is null.
        super.onDestroyView();
    }

    //加载与重试视图
  @Override protected View getLoadingAndRetryView() {
    // Returns the list as the view the base class asks for through this override.
    return mXListView;
  }


    //重新加载
  @Override protected void onReload() {
    super.onReload();
  }


    //设置XListViewListener()参数
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {//刷新
            //重新获取轮播图
            Getbanner();

        }


        @Override
        public void onLoadMore(XListView xListView) {//加载更多
        }
    };



 //官方资讯
    private void GetNews() {
        // Last step of the chain, reached only from GetRegistration's success branch. The form
        // asks for page 1 with 15 entries, source 0 and the stored token, and each call builds its
        // own OkHttpClient.
        OkHttpClient mOkHttpClient1= new OkHttpClient();
        final RequestBody mRequestBody = new FormBody.Builder()
                .add("token",SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .add("source", "0")
                .add("page", String.valueOf(1))
                .add("page_size", String.valueOf(15))
                .build();
        //请求
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_NEW_LIST)
                .post(mRequestBody)
                .addHeader("Referer", "*.portal.example")
                .build();
        //回调
        mOkHttpClient1.newCall(request).enqueue(new Callback() {

            @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
                  @Override public void run() {
                      // The refresh and load-more indicators are stopped wherever the chain ends:
                      // at this last step, and at an earlier step that fails.
                      mXListView.stopRefresh();
                      mXListView.stopLoadMore();
                      ToastUtil.showToast(e.getMessage());

                  }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               String body = null;
               try {
                    // Each char of the body text becomes one byte under ISO-8859-1, and those
                    // bytes are decoded as UTF-8. If either charset were unsupported, the
                    // exception is printed and body stays null.
                    body = new String(response.body().string().getBytes("iso-8859-1"),"utf-8");//转换编码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
               final String reply = body;
        try {
            JSONObject jsonObject = new JSONObject(reply);
            // getInt and getString throw JSONException when status_code or message is missing.
            // That exception leads to stopOnBadReply below.
            final int code = jsonObject.getInt("status_code");
            final String message = jsonObject.getString("message");
           view.post(new Runnable() {
                @Override
                public void run() {
                  mXListView.stopRefresh();
                  mXListView.stopLoadMore();
                    if(code==0)
                    {    //资讯
                        // Each success builds a fresh HomeXListViewAdapter on the new news list,
                        // replacing the previous adapter. The row click handler reads the same
                        // list.
                        NewInfoBean newInfoBean = com.alibaba.fastjson.JSONObject.parseObject(reply,NewInfoBean.class);
                        news = newInfoBean.getItems().getList();
                        mXListView.setAdapter(new HomeXListViewAdapter(getActivity(),news));
                    } else if(code == 10105){
                        ToastUtil.showToast(message);
                        if (getActivity() != null) {
                            startNewActivity(LoginActivity.class);
                            getActivity().finish();
                        }
                    } else{
                        ToastUtil.showToast(message);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            stopOnBadReply(e);
        }

            }
        });
    }



    //培训信息
    private void GetRegistration() {
        OkHttpClient mOkHttpClient1 = new OkHttpClient();
        RequestBody mRequestBody1;
        // The stored brand is parsed as an integer, and a value above 0 adds a brand field to the
        // form. For example, "3" sends brand=3, while "0" leaves it out. Both forms carry token,
        // status 1, source 0 and school_code.
        if(Integer.valueOf(SharedPrefenceUtil.read(MainApplication.getInstance(),"brand","brand"))>0)
        {
            mRequestBody1 = new FormBody.Builder()
                    .add("token",SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                    .add("status", "1")
                    .add("source", "0")
                    .add("school_code",SharedPrefenceUtil.read(MainApplication.getInstance(),"school_code","school_code"))
                    .add("brand",SharedPrefenceUtil.read(MainApplication.getInstance(),"brand","brand"))
                    .build();

        } else{
            mRequestBody1 = new FormBody.Builder()
                    .add("token",SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                    .add("status", "1")
                    .add("source", "0")
                    .add("school_code",SharedPrefenceUtil.read(MainApplication.getInstance(),"school_code","school_code"))
                    .build();
        }
        final Request request = new Request.Builder()
                .url(ApiUrl.TRAINING)
                .post(mRequestBody1)
                .addHeader("Referer", "*.portal.example")
                .build();
        Call call = mOkHttpClient1.newCall(request);

        call.enqueue(new Callback() {

            // Same failure handling as the other steps: the indicators are stopped on the main
            // thread and the exception message is shown.
            @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
                    @Override public void run() {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(e.getMessage());

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                try {
                    // Same re-decoding as in GetNews: chars back to ISO-8859-1 bytes, then read as
                    // UTF-8.
                    body = new String(response.body().string().getBytes("iso-8859-1"),"utf-8");//转换编码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String reply = body;
        try {
            JSONObject jsonObject = new JSONObject(reply);
            final int code = jsonObject.getInt("status_code");
            final String message = jsonObject.getString("message");
             view.post(new Runnable() {
                @Override
                public void run() {
                    // On success a null or empty list hides both the horizontal list and relate.
                    // Otherwise a new RegistrationAdapter is set and both are shown. GetNews
                    // follows in either case.
                    if(code==0)
                    {      //在线活动
                        RegistrationVo registrationVo = com.alibaba.fastjson.JSONObject.parseObject(reply,RegistrationVo.class);
                        list = registrationVo.getItems().getList();
                        if(list==null||list.size()==0)
                        {   //如果没有
                            hlvSimpleList.setVisibility(View.GONE);
                            relate.setVisibility(View.GONE);
                        } else{
                            registrationAdapter = new RegistrationAdapter(getActivity(), list);
                            hlvSimpleList.setAdapter(registrationAdapter);
                            hlvSimpleList.setVisibility(View.VISIBLE);
                            relate.setVisibility(View.VISIBLE);
                        }
                        //新闻资讯
                        GetNews();

                    } else if(code == 10105){
                        ToastUtil.showToast(message);
                        if (getActivity() != null) {
                            startNewActivity(LoginActivity.class);
                            getActivity().finish();
                        }
                    } else{
                        // A nonzero code other than 10105 ends the chain here, so the indicators
                        // are stopped before GetNews is reached.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(message);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            stopOnBadReply(e);
        }

            }
        });
    }



    //官方资讯（通知）
    private void GetofficialNews() {

        OkHttpClient mOkHttpClient1 = new OkHttpClient();
        // The notice request sends only the stored token.
        final RequestBody mRequestBody = new FormBody.Builder()
                .add("token",SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.ANNOUNCEMNETMOBILE)
                .post(mRequestBody)
                .addHeader("Referer", "*.portal.example")
                .build();
        Call call = mOkHttpClient1.newCall(request);

        call.enqueue(new Callback() {

            @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
                    @Override public void run() {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(e.getMessage());

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body = null;
                try {
                    body = new String(response.body().string().getBytes("iso-8859-1"),"utf-8");//转换编码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String reply = body;
                try {
                    JSONObject jsonObject = new JSONObject(reply);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {

                            // The training request further down is started only when this notice
                            // reply has status_code 0.
                            if(code==0)
                            {    //获取官方资讯信息
                                OfficialNewsVo officialNewsVo = com.alibaba.fastjson.JSONObject.parseObject(reply,OfficialNewsVo.class);
                                List<OfficialNewsVo.ItemsBean> items = officialNewsVo.getItems();
                                //以下为官方资讯标题的轮播
                                if(info!=null && !info.equals("")){
                                    info.clear();
                                    info = new ArrayList<>();
                                } else{
                                    info = new ArrayList<>();
                                }
                                if(items!=null && items.size()!=0){
                                    // Titles are added in the reply's order, one per item.
                                    for(int i=0;i<items.size();i++){
                                        info.add(items.get(i).getTitle());
                                    }
                                    marqueeView.startWithList(info,R.anim.anim_bottom_in,R.anim.anim_top_out);
                                }

                                //培训信息
                                GetRegistration();
                            } else if(code == 10105){
                                ToastUtil.showToast(message);
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            } else{
                                // Any other code ends the chain at the notice step.
                                mXListView.stopRefresh();
                                mXListView.stopLoadMore();
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    stopOnBadReply(e);
                }

            }
        });
    }

    //首页轮播图获取
    private void Getbanner() {
        // Entry point of the chain: a banner request with source 1 and the stored token. Unlike
        // the other three requests, it adds no Referer header.
        OkHttpClient mOkHttpClient1 = new OkHttpClient();
        final RequestBody mRequestBody = new FormBody.Builder()
                .add("source", "1")
                .add("token",SharedPrefenceUtil.read(MainApplication.getInstance(),"token","token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_MAIN)
                .post(mRequestBody)
                .build();
        Call call = mOkHttpClient1.newCall(request);
        call.enqueue(new Callback() {

            @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
                    @Override public void run() {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        ToastUtil.showToast(e.getMessage());

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body = null;
                try {
                    body = new String(response.body().string().getBytes("iso-8859-1"),"utf-8");//转换编码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String reply = body;
                try {
                    JSONObject jsonObject = new JSONObject(reply);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if(code==0)
                            {
                                // The parsed response is kept in bannerVo because updateBannerData
                                // reads it from there.
                                bannerVo = com.alibaba.fastjson.JSONObject.parseObject(reply,BannerVo.class);
                                // banner holds the same item list that updateBannerData reads
                                // through bannerVo.
                                banner = bannerVo.getItems().getList();

                                 //更新界面
                                updateBannerData();
                            } else if(code == 10105){
                                ToastUtil.showToast(message);
                                if (getActivity() != null) {
                                    startNewActivity(LoginActivity.class);
                                    getActivity().finish();
                                }
                            } else{
                                // A failing banner reply stops the indicators here, and no later
                                // request is made.
                                mXListView.stopRefresh();
                                mXListView.stopLoadMore();
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the reply is not an object with status_code and message. The
                    // indicators are stopped through the main thread.
                    stopOnBadReply(e);
                }

            }
        });
    }

}
