/*
 * Sets up process-wide state when the app process starts. onCreate configures image loading,
 * toasts, logging, the loading and retry layouts, the analytics and push SDKs, crash reporting
 * with in-app upgrades, and the image picker, then stores the singleton, builds the address picker
 * data and creates the object-storage service config. The push handlers turn notification taps and
 * custom actions into activity launches chosen by the payload's extra.type. Before launching
 * anything, they check the stored login token and hand off to backToLogin when it is empty or "0".
 * Other classes reach this shared state through the static getters, which expect onCreate to have
 * run.
 */
package com.albevia.learningteaching;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.http.bean.Res1004Bean;
import com.albevia.learningteaching.http.bean.Res1019Bean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.GlideImageLoader;
import com.albevia.learningteaching.utils.PickerTool;
import com.albevia.learningteaching.utils.StringUtil;
import com.albevia.learningteaching.view.loadview.LoadingAndRetryManager;

import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * Byte cap for the in-memory LRU bitmap cache: 8 * 1024 * 1024 = 8,388,608 bytes, so 8 MiB;
     * least recently used bitmaps are evicted once it is exceeded.
     */
    private static final int MAX_MEMORY_CACHE = 8 * 1024 * 1024;

    //推送使用的变量
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";


    //腾讯云 COS 区域
    String region = "ap-shanghai";


    /**
     * Passed to ImagePicker.setSelectLimit, so at most 3 images can be picked at once.
     */
    private int maxImgCount = 3; //最多可以选择的图片数量

    //填写自己的Appid
    private static final String APP_ID_WEIXIN = "YOUR_WECHAT_APP_ID";
    //填写自己的AppSecret
    private static final String APP_SECRET_WEIXIN = "YOUR_WECHAT_APP_SECRET";

    public static final String AppKey = "YOUR_APP_KEY";

    /**
     * Static and null until onCreate builds it, so getServiceConfig returns null if called
     * earlier.
     */
    private static CosXmlServiceConfig serviceConfig;

    private static MainApplication instance;
    /**
     * Stays null until registerWeChat is called; onCreate does not call it, so callers must
     * register before using this API object.
     */
    public IWXAPI mIWXAPI;


    /**
     * Built eagerly in onCreate; getPickerTool rebuilds it if it is ever null.
     */
    private PickerTool mPickerTool;

    public static  Res1004Bean sRes1004Bean;//公用的持久化 数据

    private Res1004Bean mRes1004Bean;

    public static Res1019Bean mRes1019Bean;

    public static CosXmlServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load before any other startup code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs a VM policy with no checks enabled, replacing whatever VM policy was active, so
        // VM-level violations such as exposing file URIs are not detected.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        initImageLoader(this);
        initToast();
        initLogger();
        initLoadingAndRetryManager();

        // The analytics SDK is initialised before initPush, which obtains the push agent from the
        // same SDK family.
        initUMSDK();
        initBugly();
        initPush();
        initImagePicker();

        // Set after the SDK setup, but the push handlers that read instance only run later, once a
        // message arrives.
        instance = this;
        mPickerTool = new PickerTool();
        mPickerTool.initAddress(this);


        // Uses HTTPS and the region field, with debug output enabled; the result is shared
        // process-wide through getServiceConfig.
        serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();

    }


    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
    private void initImageLoader(Context context) {
        // Default display options: images are scaled to exactly fit their target view, and they
        // are decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888. Images
        // are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Disk cache file names are MD5 hashes of the image URIs. Only one decoded size per URI is
        // kept in memory. Loader threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3, below the
        // UI thread.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO) // default
                .memoryCache(new LRULimitedMemoryCache(MAX_MEMORY_CACHE))
                .denyCacheImageMultipleSizesInMemory()
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(configuration);
        // Tells the loader to handle slow networks, so downloads on slow connections are handled
        // differently from normal ones.
        ImageLoader.getInstance().handleSlowNetwork(true);

    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .tag("IERFA_LOGGER")
                .build();
        // The adapter's isLoggable always returns false, so every Logger call is dropped, whatever
        // its priority or tag.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    private void initToast() {
        ToastUtil.initToast(this);
    }

    /**
     * 初始化全局的加载中、加载失败和空数据界面
     */
    private void initLoadingAndRetryManager() {
        // 设置全局的Loading界面和加载失败重试的界面，建议在Application中初始化

        LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.base_load_failed;
        // These static layout ids are read by LoadingAndRetryManager when it builds its views, so
        // they must be set before any screen uses it.
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.base_loading;
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.base_no_data;
    }

    public void registerWeChat(Context context) {
        // Creates the API object with the app id and registers the app, replacing any object from
        // an earlier call.
        mIWXAPI = WXAPIFactory.createWXAPI(context, APP_ID_WEIXIN);
        mIWXAPI.registerApp(APP_ID_WEIXIN);
    }

    //友盟初使化sdk
    private void initUMSDK() {
        // SDK logging is switched on, and the device type is set to phone.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
    }

    //初使化 友盟推送
    private void initPush() {
        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The handler is bound to the main looper here, before the message handler below is
        // created, because dealWithCustomMessage posts through it.
        handler = new Handler(getMainLooper());

        //sdk开启通知声音
        mPushAgent.setNotificationPlaySound(1);

        // 设置接收消息的开发者自定义处理类
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                //调用super，会展示通知，不调用super，不展示通知
                super.dealWithNotificationMessage(context, uMessage);

            }

            // Posting to the main-looper handler makes the click tracking and the Toast run on the
            // main thread, whichever thread delivers the message.
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {

                // 对自定义消息的处理方式，点击或者忽略
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });

            }

            // The switch has only a default branch, so every builder_id gets the library's default
            // notification.
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                //目前所有样式都使用默认通知
                switch (uMessage.builder_id) {

                    default:
                        return super.getNotification(context, uMessage);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // 设置通知的开发者自定义处理类
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // The super call keeps the library's own launch behaviour, and the routing by type
                // below runs after it.
                super.launchApp(context, uMessage);
                Log.i("推送消息", ""+uMessage.getRaw());

                // Reads the stored login token. An empty value or "0" counts as logged out; "0" is
                // the value backToLogin writes. For example, a user who was sent back to login has
                // "0" stored, so the tap goes straight to backToLogin and no payload screen opens.
                String token = SharedPrefenceUtil.read(MainApplication.getInstance(), "token",
                        "token");
                if (StringUtil.isEmpty(token)||token.equals("0")) {
                    backToLogin();
                    return;
                }

                try {
                    JSONObject object = uMessage.getRaw();
                    // getJSONObject and getString throw JSONException if "extra" or "type" is
                    // missing; the catch below swallows that, so no activity opens.
                    String type = object.getJSONObject("extra").getString("type");

                    Log.i("推送消息", type+"========"+object.getJSONObject("extra").getString("id"));
                    // Type "0" reopens MainActivity over a cleared stack and calls upMsg on its
                    // static instance. Type "1" reopens MainActivity with the extra "type" set to
                    // "1". Type "2" opens OrderAllActivity. Type "5" and any other value do
                    // nothing.
                    if (("0").equals(type)) {
                        Intent intent = new Intent(instance, MainActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context. CLEAR_TOP removes activities above an existing
                        // MainActivity, so it comes to the front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        instance.startActivity(intent);
                        MainActivity.instance.upMsg();
                    } else if (("1").equals(type)) {

                        Intent intent = new Intent(instance, MainActivity.class);
                        intent.putExtra("type","1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        instance.startActivity(intent);

                    } else  if (("2").equals(type)) {
                        Intent intent = new Intent(instance, OrderAllActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        instance.startActivity(intent);
                    } else if (("5").equals(type)) {

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                Log.i("推送消息openUrl", "" + uMessage.getRaw());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i("推送消息openActivity", "" + uMessage.getRaw());

            }

            // Unlike launchApp, this handler does not call super, so only the routing below runs
            // for a custom action.
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                String token = SharedPrefenceUtil.read(MainApplication.getInstance(), "token",
                        "token");
                if (StringUtil.isEmpty(token)||token.equals("0")) {
                    backToLogin();
                    return;
                }
                try {
                    JSONObject object = uMessage.getRaw();
                    String type = object.getJSONObject("extra").getString("type");
                    // object_id and message_id are read before the type is checked; a missing
                    // one reads as "" and only type "3" needs them.
                    String object_id = object.getJSONObject("extra").optString("object_id");
                    String  message_id= object.getJSONObject("extra").optString("message_id");

                    if (("3").equals(type)) { //订单详情
                        Intent intent = new Intent();
                        // Integer.valueOf throws NumberFormatException on an empty or non-numeric
                        // id. For example, a payload without object_id gives "", the exception is
                        // caught below, and OrderTwoActivity is not opened.
                        intent.putExtra("id",Integer.valueOf(object_id));
                        intent.putExtra("message_id",Integer.valueOf(message_id));
                        // flag_id is fixed at 1 for launches from a push.
                        intent.putExtra("flag_id",1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(instance, OrderTwoActivity.class);
                        instance.startActivity(intent);
                    } else if (("1").equals(type)) {//消息中心
                        // Types "1" and "2" both open the message list the same way; a type other
                        // than "1", "2" or "3" opens nothing.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(instance, XiaoXiListviewActivity.class);
                        instance.startActivity(intent);
                    } else if (("2").equals(type)) {//消息中心
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(instance, XiaoXiListviewActivity.class);
                        instance.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // UPDATE_STATUS_ACTION is broadcast on both success and failure, so listeners learn
        // registration has finished either way.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token 发送广播友盟
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                // The device token is saved only when it is non-empty, so an empty result leaves
                // any earlier saved token in place.
                if (!TextUtils.isEmpty(deviceToken)) {
                    SharedPrefenceUtil.write(getInstance(),
                            "deviceToken", deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));

            }
        });

    }


    private void initBugly() {
        /***** Beta高级设置 *****/
        /**
         * true表示app启动自动初始化升级模块；
         * false不好自动初始化
         * 开发者如果担心sdk初始化影响app启动速度，可以设置为false
         * 在后面某个时刻手动调用
         */
        Beta.autoInit = true;

        /**
         * true表示初始化时自动检查升级;
         * false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法;
         */
        Beta.autoCheckUpgrade = true;

        /**
         * 启动后延迟10s初始化升级模块
         */
        Beta.initDelay = 10000L;
        /**
         * 设置通知栏大图标，largeIconId为项目中的图片资源；
         */
        Beta.largeIconId = R.mipmap.logo;
        //设置状态栏小图标,smallIconId为项目中的图片资源id;
        Beta.smallIconId = R.mipmap.logo;

        /**
         * 设置更新弹窗默认展示的banner，defaultBannerId为项目中的图片资源 Id;
         * 当后台配置的banner拉取失败时,显示此banner；
         */
        Beta.defaultBannerId = R.mipmap.logo;

        /**
         * 设置sd卡的Download为更新资源保存目录；
         * 后续更新资源会保存在此目录，需要在manifest中添加WRITE_EXTERNAL_STORAGE权限；
         */
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = true;
        // Adds MainActivity to the list of activities on which the upgrade prompt may be shown.
        Beta.canShowUpgradeActs.add(MainActivity.class);

        /***** 统一初始化Bugly产品，包含Beta *****/
        Bugly.init(getApplicationContext(), MainApplication.BUGLY_APP_ID, false);
    }

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);   //裁剪框的形状


        // With the CIRCLE style, the crop frame uses the smaller of width and height, so here it
        // is 800 px. Saved crops are 1000 x 1000 px.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);   //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);   //保存文件的高度。单位像素

    }


    /**
     * 获取PickerTool对象，未初始化时先初始化地址数据
     */

    public static PickerTool getPickerTool() {
        // Assumes instance was set by onCreate. This only rebuilds the picker when the tool is
        // missing, reloading the address data into the new object.
        if (instance.mPickerTool == null) {
            instance.mPickerTool = new PickerTool();
            instance.mPickerTool.initAddress(instance);
        }
        return instance.mPickerTool;
    }

    public void backToLogin(){

        // Writing "0" marks the session as logged out, which the token checks in the push handlers
        // test for.
        SharedPrefenceUtil.write(MainApplication.getInstance(),
                "token", "0");
        // The first-launch flag defaults to true when unset, so the guide screen opens. Otherwise,
        // the login screen opens with CLEAR_TOP, so it comes to the front over any existing login
        // activity.
        if (SharedPrefenceUtil.read(getApplicationContext(), "key_is_first_launcher", true)) {
            Intent guideIntent = new Intent(getApplicationContext(), GuideActivity.class);
            guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(guideIntent);
        } else {
            SharedPrefenceUtil.write(getApplicationContext(), "key_is_first_launcher", false);

            Intent intent = new Intent(instance, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            instance.startActivity(intent);

        }

    }

    /**
     * Assigned in initPush; it stays null until then, and dealWithCustomMessage relies on it being
     * set.
     */
    private Handler handler;
}
