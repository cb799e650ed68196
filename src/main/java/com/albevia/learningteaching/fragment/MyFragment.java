/*
 * Drives the signed-in user's profile tab: it shows one head image, the name, role, school, a
 * coloured brand line, phone and email, and opens other screens from its rows. Each onResume calls
 * Getinfo, which fetches the profile, and GetFilekey, which fetches temporary storage credentials
 * and builds transferManager from them. A new head image travels from onItemClick through the
 * image picker to onActivityResult, which uploads it under cosPath. UploadVideo then registers
 * that key with the server, GetFace binds the returned file id, and Getinfo redraws the page.
 * OkHttp callbacks run off the main thread and hand all view work to view.post.
 */
package com.albevia.learningteaching.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.jallemex.providers.DownloadManager;
import com.jallemex.providers.downloads.ui.DownloadItemTwo;
import com.jallemex.providers.downloads.ui.DownloadList;
import com.jallemex.providers.downloads.ui.DownloadTwoAdapter;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AddressActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.PaymentAccountActivity;
import com.albevia.learningteaching.activity.PersonnelManagementActivity;
import com.albevia.learningteaching.activity.QuestionnaireActivity;
import com.albevia.learningteaching.activity.CertificateInquiry;
import com.albevia.learningteaching.activity.ReportActivityMain;
import com.albevia.learningteaching.activity.SchoolActivity;
import com.albevia.learningteaching.activity.SetActivity;
import com.albevia.learningteaching.activity.UpdateEmialActivity;
import com.albevia.learningteaching.activity.UpdatePasswordActivity;
import com.albevia.learningteaching.activity.UsingHelpActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.adapter.ImagePickerAdapterToxiang;
import com.albevia.learningteaching.event.LoginSucceedEvent;
import com.albevia.learningteaching.event.LogoutSucceedEvent;
import com.albevia.learningteaching.http.bean.Filekey;
import com.albevia.learningteaching.http.bean.Res1004Bean;
import com.albevia.learningteaching.http.bean.UserInfoBean;
import com.albevia.learningteaching.http.bean.VideoVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.EventBusUtil;
import com.albevia.learningteaching.utils.ImagePickerAdapter;
import com.albevia.learningteaching.utils.PointImageView;
import com.albevia.learningteaching.utils.SelectDialog;
import com.albevia.learningteaching.utils.StatusBarCompat;
import com.albevia.learningteaching.utils.StorageUtil;
import com.albevia.learningteaching.view.HorizontalListView;
import com.albevia.learningteaching.view.PersonalScrollView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * CustomAdapt lets the screen-size adaptation library ask this fragment how to scale it. The
 * item-click listener receives clicks from the head-image grid. The download-select listener
 * reports no download as selected.
 */
public class MyFragment extends BaseFragment implements CustomAdapt, ImagePickerAdapter.OnRecyclerViewItemClickListener, DownloadItemTwo.DownloadSelectListener {
    @BindView(R.id.relat_questionnaire)
    RelativeLayout relatQuestionnaire;
    @BindView(R.id.relat_baogao)
    RelativeLayout relatBaogao;
    @BindView(R.id.lin_two)
    LinearLayout linTwo;
    @BindView(R.id.lin_three)
    LinearLayout linThree;
    @BindView(R.id.relate)
    RelativeLayout relate;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.name_zhiwei)
    TextView nameZhiwei;
    @BindView(R.id.name_school)
    TextView nameSchool;
    @BindView(R.id.name_school_two)
    TextView nameSchoolTwo;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.text_emial)
    TextView textEmial;
    @BindView(R.id.emial)
    TextView emial;
    @BindView(R.id.relate_email)
    RelativeLayout relateEmail;
    @BindView(R.id.relat_order)
    RelativeLayout relatOrder;
    @BindView(R.id.lin_one)
    LinearLayout linOne;
    @BindView(R.id.my_down)
    TextView myDown;
    @BindView(R.id.relat_down)
    RelativeLayout relatDown;
    @BindView(R.id.my_personnel)
    TextView myPersonnel;
    @BindView(R.id.relat_personnel)
    RelativeLayout relatPersonnel;
    @BindView(R.id.relat_school)
    RelativeLayout relatSchool;
    @BindView(R.id.relat_address)
    RelativeLayout relatAddress;
    @BindView(R.id.relat_certificate)
    RelativeLayout relatCertificate;
    @BindView(R.id.hlvSimpleList)
    HorizontalListView hlvSimpleList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.image_pianp)
    ImageView imagePianp;
    @BindView(R.id.scroll)
    PersonalScrollView scroll;
    @BindView(R.id.text_password)
    TextView textPassword;
    @BindView(R.id.relat_password)
    RelativeLayout relatPassword;
    @BindView(R.id.text_phone)
    TextView textPhone;
    /**
     * Status code and message of the latest GetFace or UploadVideo reply. They are written on the
     * OkHttp thread and read later in the runnable posted to the main thread. Getinfo and
     * GetFilekey use locals instead.
     */
    private int code;
    private String message;
    private String m_strRespose;
    /**
     * Body of the latest UploadVideo reply. The posted runnable parses it a second time into a
     * VideoVo.
     */
    private String m_strResposeUpload;
    /**
     * Body of the latest credentials reply. GetFilekey's runnable reparses it into a Filekey on
     * the main thread, so it reads whichever key reply was stored last.
     */
    private String m_strResposeKey;
    private String userId;
    private String token;
    private Unbinder mUnbinder;
    private DownloadManager mDownloadManager;
    private DownloadTwoAdapter mSizeSortedAdapter;
    private Cursor mDateSortedCursor;
    private Cursor mSizeSortedCursor;
    @BindView(R.id.relat_payment_account)
    RelativeLayout relatPaymentAccount;
    @BindView(R.id.relat_using_help)
    RelativeLayout relatUsingHelp;
    @BindView(R.id.shezhi)
    ImageView shezhi;
    private Res1004Bean mRes1004Bean;
    /**
     * Foreground colour of the current brand's name in the brand line, chosen per brand in
     * Getinfo's posted runnable.
     */
    private int color;

    private ImagePickerAdapterToxiang adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * With a value of 1 the grid has one column and the picker's limit is maxImgCount minus the
     * current count. After onItemClick clears the list that is 1 - 0 = 1.
     */
    private int maxImgCount = 1 ;               //允许选择图片最大数
    /**
     * Position value that means "pick a new image". onItemClick turns a click on position 0 into
     * this value.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult checks. SELECT pairs with the picker's items result,
     * PREVIEW with its back result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final String ROOT_PATH = StorageUtil.getExternalStorageDirectory() + "/worker/";
    public static final String IMAGE_PATH = ROOT_PATH + "image/";
    /**
     * Root view from onCreateView. Every network callback posts its UI work to it, so that work
     * runs on the main thread.
     */
    private View view;
    private static final String KEY_IS_EYE = "key_is_eye";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.xiaoxi)
    PointImageView xiaoxi;
    private String filepath;
    /**
     * One ImageItem, reused for the server's head image. Getinfo's runnable sets its path and
     * makes it the only entry of selImageList.
     */
    ImageItem imageItem = new ImageItem();
    /**
     * Temporary credentials, overwritten by each successful GetFilekey reply. MyCredentialProvider
     * reads them when the storage SDK asks for credentials.
     */
    String secretId = "";
    String secretKey = "";
    String sessionToken = "";
    /**
     * Validity window of the credentials, replaced by the reply's start and expiry times.
     */
    long expiredTime = 1556183496;
    long beginTime = 1556182000;
    String bucket = "BUCKET_NAME-APPID";//存储桶，格式：BucketName-APPID
    /**
     * Written in onActivityResult before each upload. UploadVideo reads it later as tencent_key,
     * so it has to still hold the uploaded key when that request is built.
     */
    String cosPath = "";//对象在存储桶中的位置标识符，即称对象键
    String srcPath = "";//本地文件的绝对路径
    String uploadId = null;//若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传
    /**
     * The last list taken from a picker result or built by Getinfo. Its contents are copied into
     * selImageList, never used in its place.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Built on the main thread by a successful GetFilekey reply. It wraps a CosXmlService that
     * uses MyCredentialProvider, and it is null until the first such reply.
     */
    private TransferManager transferManager;

    /**
     * Fragments need a public no-argument constructor; this factory passes no arguments.
     */
    public static MyFragment instance() {
        return new MyFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);

        // Views must be bound before initStatusBar and initView touch them. Registering with the
        // event bus here pairs with unregistering in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        EventBusUtil.registerEvent(this);
        initStatusBar(view);
        initView();
        return view;

    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {

        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapterToxiang(getActivity(), selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // The span count equals maxImgCount, so the single image fills one column.
        recyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), maxImgCount));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        scroll.setZoomView(imagePianp);//设置缩放的View
        scroll.setmScaleRatio(0.5f);//设置缩放的比率
        scroll.setmReplyRatio(0.5f);//设置还原比率
        scroll.setmScaleTimes(2);//设置可以缩放为原图的倍数
        relatBaogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(ReportActivityMain.class);
            }
        });
        relatPaymentAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(PaymentAccountActivity.class);
            }
        });

        relatUsingHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewActivity(UsingHelpActivity.class);
            }
        });
        // Any stored role id other than "1" hides the questionnaire, report and certificate rows
        // and the three linear sections. This class does not make these views visible again
        // anywhere else.
        String roleid = SharedPrefenceUtil.read(MainApplication.getInstance(), "roleid", "roleid");
        if (!roleid.equals("1")) {
            relatQuestionnaire.setVisibility(View.GONE);
            relatBaogao.setVisibility(View.GONE);
            relatCertificate.setVisibility(View.GONE);
            linOne.setVisibility(View.GONE);
            linTwo.setVisibility(View.GONE);
            linThree.setVisibility(View.GONE);
        }


    }

    /**
     * The dialog is shown only while the host activity is not finishing, but it is returned either
     * way. The caller here ignores the returned dialog.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle, listener, names);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * When the grid holds only the current head image, position 0 is the one cell, so a tap clears
     * the list and opens the camera-or-album choice. Preview runs only for other positions.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Clicking the current picture replaces it
        if (position == 0) {
            selImageList.clear();
            position = IMAGE_ITEM_ADD;
        }
        if (position == IMAGE_ITEM_ADD) {
            // The order of these names matches the switch below: index 0 opens the camera
            // directly, index 1 opens the album grid.
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0: // 直接调起相机
                                    //打开选择,本次允许选择的数量

                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent = new Intent(MainApplication.getInstance(), ImageGridActivity.class);
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    break;
                                case 1:
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent1 = new Intent(MainApplication.getInstance(), ImageGridActivity.class);
                                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                    , names);
        } else {
            // Opens the preview with the adapter's images and the tapped position. The result
            // comes back under REQUEST_CODE_PREVIEW with RESULT_CODE_BACK.
            Intent intent = new Intent(MainApplication.getInstance(), ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Merges the picker's result into selImageList, then either reloads the profile or uploads the
     * first image. The lower half runs for every result, including a cancel. For example,
     * onItemClick clears the list, the user backs out, the list is empty and Getinfo puts the
     * server's head image back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    Log.i("logins", selImageList.get(0).path);
                }

            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    Log.i("logins", selImageList.get(0).path);
                }
            }
        }
        if (selImageList.size() == 0) {

            Getinfo();
        } else {
            // time is "yyyy-MM-dd HH:mm:ss" with only the dashes removed, so the space and colons
            // stay. formattedDaz is the eight-digit yyyyMMdd that names the date folder of the
            // key.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            String time = format1.format(calendar.getTime());
            String formattedDate = format.format(calendar.getTime());
            String string = time.replace("-", "");
            String formattedDaz = formattedDate.replace("-", "");
            // An image with no name gets a generated key, "IMG" plus the time string plus ".jpg".
            // A named image keeps its own name under the date folder.
            if (TextUtils.isEmpty(selImageList.get(0).getName())){
                cosPath = "public/mobile/" + formattedDaz + "/" + "IMG" + string + ".jpg";
            }else {
                cosPath = "public/mobile/" + formattedDaz + "/" + selImageList.get(0).getName();
            }
            // Only the first selected image is uploaded, which matches the one-image limit.
            srcPath = selImageList.get(0).getPath();
            // transferManager is only created by a successful GetFilekey response, which onResume
            // starts each time the page is shown. Until one exists, the key request is sent again.
            if (transferManager == null) {
                GetFilekey();
                return;
            }
            // The upload starts right away. A null uploadId means no earlier multipart upload is
            // resumed.
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {

                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    // On success the upload is registered with the server through UploadVideo.
                    // That method only enqueues a request, so it touches no views from this
                    // callback.
                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    String eTag = cOSXMLUploadTaskResult.eTag;//获取文件的 eTag 值
                    Log.i("logins", eTag + "");
                    UploadVideo(eTag);
                }

                @Override
                public void onFail(CosXmlRequest request, @Nullable CosXmlClientException clientException, @Nullable CosXmlServiceException serviceException) {
                    // The client exception is logged when present, otherwise the service message.
                    // A failed upload shows no toast and leaves the local selection in the grid.
                    Log.d("TEST", "Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                    if (clientException != null) {
                        Log.i("logins", clientException.errorCode + "============" + clientException.errorMessage);
                    }
                }
            });
           
        }

    }

    /**
     * One ButterKnife handler for the bound rows and icons. Each case opens a screen, and some
     * cases add the extras the target screen reads.
     */
    @OnClick({R.id.relat_address, R.id.relat_down, R.id.logout, R.id.relat_order, R.id.relat_school, R.id.relat_personnel, R.id.relat_password, R.id.relat_questionnaire, R.id.relate_email, R.id.relat_certificate, R.id.shezhi, R.id.xiaoxi})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.relat_down:
                startNewActivity(DownloadList.class);
                break;
            case R.id.relat_certificate:
                startNewActivity(CertificateInquiry.class);
                break;
            case R.id.relat_questionnaire:
                startNewActivity(QuestionnaireActivity.class);
                break;
            // The logout event is also delivered to this fragment, which is registered, and
            // onLogOutSucceedEvent opens the login screen and finishes the host activity, as it
            // does for a log-out from the settings. The stored token becomes "0".
            case R.id.logout:
                EventBusUtil.post(new LogoutSucceedEvent());
                logout.setEnabled(true);
                SharedPrefenceUtil.write(getActivity(), "token", "0");
                getActivity().finish();

                break;
            case R.id.relat_password://修改密码

                startNewActivity(UpdatePasswordActivity.class);
                break;
            case R.id.relat_school:
                startNewActivity(SchoolActivity.class);
                break;
            case R.id.relat_personnel:
                startNewActivity(PersonnelManagementActivity.class);
                break;
            // The order and address screens get an explicit Intent whose flag extra is 0.
            case R.id.relat_order:
                Intent intent2 = new Intent();
                intent2.setClass(MainApplication.getInstance(), OrderAllActivity.class);
                intent2.putExtra("flag_index", 0);
                startActivity(intent2);
                break;

            case R.id.relat_address:
                Intent intent = new Intent();
                intent.putExtra("flag", 0);
                intent.setClass(MainApplication.getInstance(), AddressActivity.class);
                startActivity(intent);
                break;
            // The email screen gets the email as currently displayed, from the last rendered
            // profile reply, and flag 2.
            case R.id.relate_email:
                Intent intent3 = new Intent();
                intent3.putExtra("email", emial.getText().toString());
                intent3.putExtra("flag", 2);
                intent3.setClass(getActivity(), UpdateEmialActivity.class);
                startActivity(intent3);
                break;
            // The settings screen gets the phone and email shown on the page. It is started
            // through the activity rather than the fragment.
            case R.id.shezhi://设置
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), SetActivity.class);
                intent1.putExtra("phone", phone.getText().toString());
                intent1.putExtra("emial", emial.getText().toString());
                getActivity().startActivity(intent1);
                break;
            case R.id.xiaoxi:
                //消息列表
                startNewActivity(XiaoXiListviewActivity.class);
                break;
        }
    }

    /**
     * Each time the tab becomes visible, the profile is fetched again and new credentials are
     * requested; a successful credentials reply replaces transferManager. The analytics page start
     * here pairs with the page end in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        Getinfo();
        GetFilekey();


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }
    @Override
    public void onDestroyView() {
        // Balances the registration in onCreateView before the bound views are released.
        EventBusUtil.unregisterEvent(this);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Sets the height of the status-bar spacer view to the real status bar height, so the page
     * content starts below the bar.
     */
    private void initStatusBar(View view) {
        View view_status_bar = view.findViewById(R.id.view_status_bar);
        ViewGroup.LayoutParams layoutParams = view_status_bar.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getContext());
        view_status_bar.setLayoutParams(layoutParams);
    }

    /**
     * ThreadMode.MAIN runs this handler on the UI thread whichever thread posted the event, so
     * starting the login screen and finishing the activity are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutSucceedEvent(LogoutSucceedEvent event) {
        startNewActivity(LoginActivity.class);
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceedEvent(LoginSucceedEvent event) {
    }


    /**
     * Posts the stored user id and token to the user-info endpoint. On status 0 the returned
     * fields go into shared preferences on the network thread, and the main thread then renders
     * them. Status 10105 sends the user to login; any other code shows the server message.
     */
    private void Getinfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("id", SharedPrefenceUtil.read(MainApplication.getInstance(), "userId", "userId"))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder().url(ApiUrl.URL_BASE_USERINFO).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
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
                    // Encodes the decoded body as ISO-8859-1 and decodes those bytes as UTF-8,
                    // which recovers UTF-8 text only when the body was first decoded as
                    // ISO-8859-1. Both charsets must exist on every Java platform, so the catch is
                    // not reached in practice.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This reply's own body: m_strRespose is shared with the other profile replies
                // (each resume and each head-image change sends one), which may come in before the
                // posted handler below runs.
                final String reply = m_strRespose;

                try {
                    JSONObject jsonObject = new JSONObject(reply);
                    // This reply's own status: the code and message fields are shared with the
                    // tab's other requests, whose replies may come in between.
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    if (code == 0) {
                        // The school id and school code are stored only when the user has at least
                        // one school. The other fields are written on every successful reply.
                        UserInfoBean userInfoBean = com.alibaba.fastjson.JSONObject.parseObject(reply, UserInfoBean.class);
                        SharedPrefenceUtil.write(MainApplication.getInstance(), "name", userInfoBean.getItems().getName());
                        SharedPrefenceUtil.write(MainApplication.getInstance(), "token", userInfoBean.getItems().getToken());
                        SharedPrefenceUtil.write(MainApplication.getInstance(), "userId", userInfoBean.getItems().getId() + "");
                        if (userInfoBean.getItems().getUser_school()!=null&&userInfoBean.getItems().getUser_school().size()!=0) {
                            SharedPrefenceUtil.write(MainApplication.getInstance(), "school_id", userInfoBean.getItems().getUser_school().get(0).getId() + "");
                            SharedPrefenceUtil.write(MainApplication.getInstance(), "school_code", userInfoBean.getItems().getCache_school_code());
                        }

                        SharedPrefenceUtil.write(MainApplication.getInstance(), "brand", userInfoBean.getItems().getCache_brand_id());
                        SharedPrefenceUtil.write(MainApplication.getInstance(), "phone", userInfoBean.getItems().getPhone());

                        SharedPrefenceUtil.write(MainApplication.getInstance(), "cache_brand_info", userInfoBean.getItems().getCache_brand_info().getName());
                        SharedPrefenceUtil.write(MainApplication.getInstance(), "cache_brand_infoID",
                                String.valueOf(userInfoBean.getItems().getCache_brand_info().getId()));
                    }


                    // The runnable is posted for every status code, not just success, so the login
                    // redirect and error toasts also run on the main thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                // The reply is parsed again here, because the bean from the
                                // network thread is local to the if block above.
                                UserInfoBean userInfoBean = com.alibaba.fastjson.JSONObject.parseObject(reply, UserInfoBean.class);
                                // The server's head image replaces whatever the grid held. Setting
                                // the adapter again makes the RecyclerView drop and recreate its
                                // item views.
                                selImageList.clear();
                                imageItem.setPath(userInfoBean.getItems().getHead_img());
                                images = new ArrayList<>();
                                images.add(imageItem);
                                selImageList.addAll(images);
                                adapter.setImages(selImageList);
                                recyclerView.setAdapter(adapter);
                                name.setText(userInfoBean.getItems().getName());
                                //消息小圆点
                                if (userInfoBean.getItems().getMessage_number() == 0) {
                                    xiaoxi.setPointMode(PointImageView.POINT_MODE_NONE);
                                } else {
                                    xiaoxi.setMessageNum(userInfoBean.getItems().getMessage_number());//设置消息条数
                                    xiaoxi.setPointMode(PointImageView.POINT_MODE_NUMBER);
                                }
                                xiaoxi.setHaveMesage(true);
                                // When the roles text is empty, the role label and the personnel
                                // row keep their previous state.
                                if (!TextUtils.isEmpty(userInfoBean.getItems().getRoles_text())) {
                                    if (userInfoBean.getItems().getRoles_text().equals("投资人")) {
                                        nameZhiwei.setText("投资人");
                                        relatPersonnel.setVisibility(View.VISIBLE);//投资人显示
                                    } else if (userInfoBean.getItems().getRoles_text().equals("校长")) {
                                        nameZhiwei.setText("校长");
                                        relatPersonnel.setVisibility(View.GONE);
                                    } else {
                                        nameZhiwei.setText("老师");
                                        relatPersonnel.setVisibility(View.GONE);
                                    }
                                    nameZhiwei.setText(userInfoBean.getItems().getRoles_text());
                                    relatPersonnel.setVisibility(View.GONE);
                                }
                                nameSchool.setText(userInfoBean.getItems().getCache_school_info().getName());

                                String otherBrands = "";
                                String currentBrand = "";
                                // The brand whose id equals the cached brand becomes currentBrand.
                                // The other brands are joined into otherBrands, each followed by
                                // "  /  ".
                                for (int i = 0; i < userInfoBean.getItems().getBrand_list().size(); i++) {
                                    if (userInfoBean.getItems().getBrand_list().get(i).getId() == userInfoBean.getItems().getCache_brand_info().getId()) {
                                        currentBrand = userInfoBean.getItems().getBrand_list().get(i).getName();
                                    } else {
                                        otherBrands += userInfoBean.getItems().getBrand_list().get(i).getName() + "  /  ";
                                    }
                                }
                                SpannableString ss;
                                if (!TextUtils.isEmpty(otherBrands)) {
                                    // otherBrands always ends with the five-character separator
                                    // "  /  ", and only three characters are cut here. For example,
                                    // "A  /  B  /  " becomes "A  /  B  ", which keeps two trailing
                                    // spaces.
                                    String p = otherBrands.substring(0, otherBrands.length() - 3);
                                    ss = new SpannableString(currentBrand + "  /  " + p);
                                } else {
                                    ss = new SpannableString(currentBrand);
                                }
                                // Two brand names each get their own colour. Any other name gets
                                // the third colour, including an empty currentBrand when no brand
                                // id matched.
                                if (currentBrand.equals("爱达阅读")) {
                                    color= getResources().getColor(R.color.color_9cd1ec);
                                } else if (currentBrand.equals("快乐魔方")) {
                                    color = getResources().getColor(R.color.color_9adeb4);
                                } else {
                                    color = getResources().getColor(R.color.color_feac58);
                                }
                                // Colour the current brand's name
                                ss.setSpan(new ForegroundColorSpan(color), 0, currentBrand.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                // The span covers only currentBrand's characters, from 0 to its
                                // length, so the joined other brands keep the default text colour.
                                nameSchoolTwo.setText(ss);
                                phone.setText(userInfoBean.getItems().getPhone());
                                emial.setText(userInfoBean.getItems().getEmail());


                                // Two brand names each pick their own header logo. Any other name
                                // picks the remaining logo.
                                if (userInfoBean.getItems().getCache_brand_info() != null) {
                                    if (userInfoBean.getItems().getCache_brand_info().getName().equals("快乐魔方")) {
                                        imagePianp.setImageResource(R.mipmap.kuailemofang_logo);
                                    } else if (userInfoBean.getItems().getCache_brand_info().getName().equals("伊嘉儿数学")) {
                                        imagePianp.setImageResource(R.mipmap.yijiaershuxue_logo);
                                    } else {
                                        imagePianp.setImageResource(R.mipmap.aidayuedu_logo);
                                    }
                                }


                            } else if (code == 10105) {
                                // The reply can arrive after the fragment has left its activity,
                                // so the redirect runs only while an activity is attached.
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

    /**
     * Sends a file id from UploadVideo, with the stored token, to the face endpoint. A wait dialog
     * stays up until the reply, and success reloads the profile so the new head image appears.
     */
    private void GetFace(String file_id) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("file_id", file_id)
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder().url(ApiUrl.URL_BASE_FACE).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        // Called from UploadVideo's posted runnable, so the dialog is shown on the main thread.
        // The failure, reply and JSON-error paths each dismiss it.
        WaitDialog.show(getActivity(), "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = null;
                try {
                    reply = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(reply);
                    // These shared fields are written here and read in the posted runnable.
                    // UploadVideo writes the same two fields.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");

                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                Getinfo();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON also closes the wait dialog, but shows no
                    // message.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    /**
     * getSizeInDp returns 0, which the adaptation library treats as using its global design size.
     * isBaseOnWidth returning false makes it scale by screen height.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    /**
     * Called to open a download in response to a click on the download item in
     * the download app.
     */
    public void openCurrentDownload(Cursor mDateSortedCursor, int position) {
        // Reads the row the cursor already points at. Handing the cursor to the activity ties its
        // deactivation and requery to the activity's lifecycle.
        getActivity().startManagingCursor(mDateSortedCursor);
        int pathIndex = mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
        // A null or empty local URI counts as a failed download and only shows a toast.
        if (mDateSortedCursor.getString(pathIndex) == null || mDateSortedCursor.getString(pathIndex).equals("")) {
            ToastUtil.showToast("文件下载失败");
        } else {
            Uri path = Uri.parse(mDateSortedCursor.getString(pathIndex));

            String downloadIdText = mDateSortedCursor.getString(mDateSortedCursor.getColumnIndex(DownloadManager.COLUMN_ID));

            try {
                // Opening and closing a read descriptor checks that the file can be reached. A
                // FileNotFoundException ends the method with no message.
                getActivity().getContentResolver().openFileDescriptor(path, "r").close();
            } catch (FileNotFoundException e) {
                // Ignore when trying to open an entry without a uri.
                return;
            } catch (IOException e) {
                // Failure to close is ignored.
            }

            try {
                // File(URI) accepts only absolute file: URIs, so the stored local URI must use
                // that scheme.
                File myFile = new File(new URI(path.toString()));
                String mimetype = getFileType(myFile);
                Log.i("logins", "type" + mimetype);
                if (mimetype.equals("video/*") || mimetype.equals("audio/*")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("localUri", path + "");
                    intent.setAction("com.albevia.learningteaching.activity.VideoPlayActivity");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                } else {
                    openFile(getActivity(), myFile.getPath());

                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the text after the last dot, or "" when the name has no dot. "a.b.mp4" gives "mp4";
     * "name." gives "".
     */
    public final String getFileExe(String name) {
        String type = "";
        int dotIndex;

        dotIndex = name.lastIndexOf('.');
        if (dotIndex == -1) {
            return type;
        }

        type = name.substring(dotIndex + 1);
        return type;

    }

    public String getFileType(File file) {

        String ft;
        String fe;

        // The extension is lowercased, so "PDF" and "pdf" map to the same type.
        fe = getFileExe(file.getName()).toLowerCase();

        if (fe.equals("m4a") || fe.equals("mp3") || fe.equals("mid") || fe.equals("xmf") || fe.equals("ogg") || fe.equals("wav")) {
            ft = "audio";
        } else if (fe.equals("3gp") || fe.equals("mp4")) {
            ft = "video";
        } else if (fe.equals("jpg") || fe.equals("gif") || fe.equals("png") || fe.equals("jpeg") || fe.equals("bmp")) {
            ft = "image";
        } else if (fe.equals("apk")) {
            ft = "application/vnd.android.package-archive";
        } else if (fe.equals("pdf")) {
            ft = "application/pdf";
        } else if (fe.equals("doc")) {
            ft = "application/msword";
        } else if (fe.equals("ppt")) {
            ft = "application/vnd.ms-powerpoint";
        } else if (fe.equals("pptx")) {
            ft = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        } else if (fe.equals("swf")) {
            ft = "application/x-shockwave-flash";
        } else if (fe.equals("exe")) {
            ft = "application/octet-stream";
        } else if (fe.equals("zip")) {
            ft = "application/x-zip-compressed";
        } else if (fe.equals("docx")) {
            ft = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

        } else if (fe.equals("rtf")) {
            ft = "application/rtf";
        } else {
            ft = "*";
        }
        if (!ft.contains("/")) {
            ft += "/*";
        }
        return ft;
    }


    public synchronized void openFile(Context context, String path) {
        File file = new File(path);
        String type = getFileType(file);
        Uri selctedUrl = Uri.fromFile(file);
        Intent intent = new Intent();
        //设置intent的action为view
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(selctedUrl, type);

        context.startActivity(intent);

    }


    /**
     * No download is ever reported as selected, and selection changes are ignored.
     */
    @Override
    public boolean isDownloadSelected(long id) {
        return false;
    }

    @Override
    public void onDownloadSelectionChanged(long id, boolean isSelected) {

    }


    /**
     * Requests temporary storage credentials with an empty form. On status 0 the posted runnable
     * copies them into the fields and builds a new CosXmlService and TransferManager. Each
     * successful call replaces the previous manager, and onActivityResult can upload only after
     * one exists.
     */
    private void GetFilekey() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(ApiUrl.COSTSTKEYS).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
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
                    m_strResposeKey = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(m_strResposeKey);
                    final int code = jsonObject.getInt("status_code");
                    final String message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                Filekey filekey=com.alibaba.fastjson.JSONObject.parseObject(m_strResposeKey, Filekey.class);
                                secretId=filekey.getItems().getCredentials().getTmpSecretId();
                                secretKey=filekey.getItems().getCredentials().getTmpSecretKey();
                                sessionToken=filekey.getItems().getCredentials().getSessionToken();
                                expiredTime=Long.valueOf(filekey.getItems().getExpiredTime());
                                beginTime= Long.valueOf(filekey.getItems().getStartTime());
                                // The provider does not copy the credential fields. It reads them
                                // each time the SDK asks, so a later key reply's values are seen.
                                MyCredentialProvider provider = new MyCredentialProvider();
                                CosXmlService cosXmlService = new CosXmlService( MainApplication.getInstance(), MainApplication.getServiceConfig(), provider);
                                TransferConfig transferConfig =
                                        new TransferConfig.Builder().build();
                                transferManager = new TransferManager(cosXmlService, transferConfig);

                            } else  {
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
     * BasicLifecycleCredentialProvider calls fetchNewCredentials when the storage SDK needs
     * credentials. As a non-static inner class it reads the fragment's current secretId,
     * secretKey, sessionToken, beginTime and expiredTime at that moment.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // QCloudLifecycleCredentials 的实例化需要传入密钥的有效起止时间，单位是 s
                return new SessionQCloudCredentials(secretId, secretKey, sessionToken, beginTime, expiredTime);


        }
    }

    /**
     * Registers the uploaded object with the server by posting type "2" and the object key held in
     * cosPath. Status 0 passes the returned file id to GetFace; 10105 shows the message and sends
     * the user to login.
     */
    private void UploadVideo(String tencent_callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("type", "2")
                .add("tencent_key", cosPath)
                .build();
        Request request = new Request.Builder().url(ApiUrl.UPLOAD).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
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
                    m_strResposeUpload = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(m_strResposeUpload);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // The shared upload body is reparsed here to read the server's
                                // file id. That id is sent as a string because GetFace posts it as
                                // a form field.
                                VideoVo videoVo = com.alibaba.fastjson.JSONObject.parseObject(m_strResposeUpload, VideoVo.class);
                                GetFace(String.valueOf(videoVo.getItems().getId()));
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                // The login redirect runs only while an activity is attached,
                                // since the reply may arrive after the fragment has left it.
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
}
