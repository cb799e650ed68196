/*
 * Shows one order's details and lets the user cancel it, confirm receipt, or pay by attaching
 * proof images and a pay date. initView() wires the buttons, inflates a header into the XListView
 * and calls GetOrderInfo(). The reply to that call decides which status section and bottom bar are
 * visible. In status 1, GetFilekey() builds a COS TransferManager from temporary credentials.
 * After that, phone() and UploadVideo() call each other to upload and register the selected images
 * one at a time, collecting server file ids in list for payment(). The fields flag_phone,
 * uploading and uploadRound carry that chain across picker and preview results.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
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
import com.albevia.learningteaching.adapter.OrderOneInfoAdapter;
import com.albevia.learningteaching.adapter.OrderOneInfoImageAdapter;
import com.albevia.learningteaching.adapter.OrderOneInfoPzheImageAdapter;
import com.albevia.learningteaching.http.bean.Filekey;
import com.albevia.learningteaching.http.bean.ImgPathM;
import com.albevia.learningteaching.http.bean.OrderOneVo;
import com.albevia.learningteaching.http.bean.VideoVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ImagePickerAdapter;
import com.albevia.learningteaching.utils.SelectDialog;
import com.albevia.learningteaching.utils.TimeUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the image grid's item listener, so taps on the proof-image grid built in
 * initView() arrive in onItemClick(). Every network and upload callback moves to the main thread
 * through runOnUiThread before it touches views or the upload fields. As a result, flag_phone,
 * uploading, uploadRound and list are only changed on the main thread.
 */
public class OrderTwoActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position the image adapter reports for its add tile. onItemClick() opens the camera or album
     * choice for it. Any other position opens the preview and is then a real index into the
     * selection.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the image picker. onActivityResult() only takes its result when it comes
     * back with ImagePicker.RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview-and-delete screen. onActivityResult() pairs it with
     * ImagePicker.RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * m_strRespose, code and message are shared by the cancel, receipt and payment requests, whose
     * UI runnables read these fields. GetOrderInfo(), GetFilekey() and UploadVideo() keep their own
     * response, code and message in locals of the same names.
     */
    private String m_strRespose;
    private int code;
    private String message;
    /**
     * Goods list inside the inflated header. GetOrderInfo() sets its adapter on every successful
     * reply, while the outer mXListView is kept with a null adapter.
     */
    private RecyclerView xlistview;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.go_play)
    TextView goPlay;
    @BindView(R.id.go_play_four)
    TextView goPlayFour;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.cancel_order_two)
    TextView cancelOrderTwo;
    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.relte_one)
    RelativeLayout relteOne;
    @BindView(R.id.relte_two)
    RelativeLayout relteTwo;
    @BindView(R.id.relte_three)
    RelativeLayout relteThree;
    private TextView name;
    private TextView phone;
    private TextView flag;
    private TextView adress;
    private TextView order_number_info;
    /**
     * Status label at the top of the header. GetOrderInfo() writes one fixed text for each status
     * value from 0 to 6.
     */
    private TextView text_flag;
    /**
     * linear_one to linear_sex are the per-status sections of the header. Statuses 2 and 3 share
     * linear_three, and every other status has its own section. GetOrderInfo() hides them all and
     * then shows one.
     */
    private LinearLayout linear_one;
    private LinearLayout linear_two;
    private LinearLayout linear_three;
    private LinearLayout linear_four;
    private LinearLayout linear_five;
    private LinearLayout linear_sex;
    private TextView order_number_two;
    private TextView order_number_two_one, order_number_two_three, order_number_two_foure, order_number_two_five, order_number_two_six;
    private TextView order_pson;
    private TextView order_pson_one, order_pson_three, order_pson_four, order_pson_five, order_pson_six;
    private TextView order_number_three;
    private TextView order_number_three_three;
    private TextView order_number_three_four;
    private TextView order_number_three_five;
    private TextView order_number_three_six;
    private TextView order_number_five, order_number_five_three, order_number_five_four, order_number_five_five, order_number_five_six;
    private TextView order_time, order_time_one, order_time_three, order_time_four, order_time_five, order_time_six;
    /**
     * Three-column grid of proof images the user picks for payment, backed by adapter and
     * selImageList.
     */
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_three;
    private RecyclerView recyclerView_three_three;
    private RecyclerView rey_img;
    private RecyclerView rey_img_two;
    /**
     * Built over selImageList and handed that list again through setImages after each change, so
     * the grid redraws with the current selection.
     */
    private ImagePickerAdapter adapter;
    private TextView orderNumbering, order_numbering_one, order_numbering_three, order_numbering_four, order_numbering_five;
    private TextView order_numbering_bezhu, order_numbering_bezhu_one, order_numbering_bezhu_three,
            order_numbering_bezhu_four, order_numbering_bezhu_five;
    /**
     * Date picker for the pay date. initLunarPicker() builds it once, and tapping orderNumbering
     * opens it.
     */
    private TimePickerView pvCustomLunar;
    /**
     * Upper limit of proof images. The picker is given maxImgCount minus the current count, so
     * with 3 already selected it allows 2 more.
     */
    private int maxImgCount = 5;
    /**
     * Images chosen for payment, in display order. flag_phone indexes into this list, picker
     * results are appended at its end, and preview results replace it.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Order id read from the launching intent. GetOrderInfo(), both order actions and payment()
     * all send it.
     */
    private int id;
    private RecyclerView rey_img_four;
    private TextView order_fhuo_time;
    private TextView order_shipment_number;
    private RecyclerView rey_img_two_four;
    private TextView order_fhuo_time_four;
    private TextView order_shipment_number_four;
    private TextView order_shipment_number_brand;
    private RecyclerView rey_img_five;
    private RecyclerView rey_img_two_five;
    private TextView order_fhuo_time_five;
    private TextView order_shipment_number_five;
    private TextView order_shipment_number_brand_four;
    private TextView order_shipment_number_brand_five;
    private TextView order_numbering_two_five;
    private RecyclerView rey_img_two_six;
    private TextView order_numbering_six;
    private TextView order_numbering_bezhu_six;

    // Temporary COS credentials, replaced by GetFilekey()
    String secretId = "";
    String secretKey = "";
    String sessionToken = "";
    /**
     * expiredTime and beginTime are handed unchanged to SessionQCloudCredentials. A successful
     * GetFilekey() overwrites both from the reply's expiredTime and startTime before it builds the
     * TransferManager, so no upload can use the initial values.
     */
    long expiredTime = 1556183496;
    long beginTime = 1556182000;
    /**
     * Bucket name passed to every upload in phone(). The service settings come from
     * MainApplication.getServiceConfig() when GetFilekey() builds the CosXmlService.
     */
    String bucket = "examplebucket-1250000000";
    // Target path in the bucket
    String cosPath = "";
    // Local file to upload
    String srcPath = "";
    // null for a simple (non-multipart) upload
    String uploadId = null;
    /**
     * Set to 1 when the launcher also passed message_id. GetOrderInfo() then sends message_id
     * alongside the order id.
     */
    private int flag_id;
    private int message_id;
    private TextView order_numbering_two;
    /**
     * Chooses how UploadVideo() records a registered id. After a picker result it is 0, which
     * appends the id only if it is absent. After a preview result it is 1, which clears list on
     * the chain's first registration and then appends.
     */
    private int phone_type;
    /**
     * Raw list of Integer file ids returned by the upload registration. payment() serialises it
     * with fastjson, so ids 12 and 15 go out as [12,15].
     */
    private List list = new ArrayList<>();
    /**
     * Index of the next image phone() uploads, and also the number of images registered in the
     * current chain. Only a preview result resets it to 0. The pay button requires it to have
     * reached selImageList.size().
     */
    private int flag_phone = 0;
    /**
     * True while phone() has an image upload or its registration in progress.
     */
    private boolean uploading;
    /**
     * Bumped when returning from preview restarts the chain. Callbacks from an earlier chain
     * compare against it and are dropped.
     */
    private int uploadRound;
    /**
     * Null until GetFilekey() succeeds, and phone() returns without uploading while it is null.
     * Each later GetFilekey() success replaces it.
     */
    private TransferManager transferManager;
    /**
     * Pull to refresh reloads the order. The reply handlers of GetOrderInfo() stop the refresh
     * indicator. Load more does nothing here, because the list has no rows of its own.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {
            GetOrderInfo();
        }

        @Override
        public void onLoadMore(XListView xListView) {

        }
    };
    /**
     * rel_six, realte_six and realte_six_six wrap the proof-image rows of the cancelled section.
     * GetOrderInfo() hides them when a cancelled order has no files.
     */
    private RelativeLayout rel_six;
    private RelativeLayout realte_six;
    /**
     * Pay time shown in the cancelled section.
     */
    private TextView order_fk_time;
    private RelativeLayout realte_six_six;

    /**
     * Binding must come before initView(), which uses the bound views right away. The picker is
     * built after initView() but before any tap can open it, and the order reply that initView()
     * triggers never touches pvCustomLunar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_two_listview);
        ButterKnife.bind(this);
        initView();
        initLunarPicker();
    }

    /**
     * The launching intent must carry extras holding the int id and flag_id; a missing key reads
     * as 0. message_id is read only when flag_id is 1. The request at the end is sent only after
     * the header views and adapters exist, because its reply writes into them.
     */
    private void initView() {
        Intent intent = getIntent();
        id = intent.getExtras().getInt("id");
        flag_id = intent.getExtras().getInt("flag_id");
        if (flag_id == 1) {
            message_id = intent.getExtras().getInt("message_id");
        }
        baseTitle.setTitle("\u8ba2\u5355\u8be6\u60c5");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        // The back icon simply closes the screen.
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // cancelOrder and cancelOrderTwo post the same cancellation for this order id.
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetOrderCancer(id);
            }
        });
        cancelOrderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetOrderCancer(id);
            }
        });
        goPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payment() sends the ids already in list, and list holds ids only for images
                // whose upload and registration have both finished, so every selected image
                // must be done before paying.
                if (selImageList.size() == 0 || flag_phone < selImageList.size()) {
                    // Refused both when nothing is selected and while uploads are still running.
                    // For example, 3 selected images with flag_phone 2 means the third is not
                    // registered yet.
                    ToastUtil.showToast("\u8bf7\u4e0a\u4f20\u4ed8\u6b3e\u51ed\u8bc1");
                    return;
                }
                // Only the picker's onTimeSelect fills this text, so an empty text means no date
                // has been picked yet.
                if (TextUtils.isEmpty(orderNumbering.getText().toString())) {
                    ToastUtil.showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65f6\u95f4");
                    return;
                }
                payment();
            }
        });
        // Confirms receipt. The server's reply decides whether the screen closes.
        goPlayFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetOrderTakeDelivery(id);
            }
        });
        // The header layout is inflated with no parent. Every following lookup goes through this
        // view, because these ids live in the header and not in the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.order_two, null);
        xlistview = (RecyclerView) view.findViewById(R.id.xlistview);
        name = (TextView) view.findViewById(R.id.name);
        phone = (TextView) view.findViewById(R.id.phone);
        flag = (TextView) view.findViewById(R.id.flag);
        adress = (TextView) view.findViewById(R.id.adress);
        order_number_info = (TextView) view.findViewById(R.id.order_number_info);
        text_flag = (TextView) view.findViewById(R.id.text_flag);
        linear_one = (LinearLayout) view.findViewById(R.id.linear_one);
        linear_two = (LinearLayout) view.findViewById(R.id.linear_two);
        linear_three = (LinearLayout) view.findViewById(R.id.linear_three);
        linear_four = (LinearLayout) view.findViewById(R.id.linear_four);
        linear_five = (LinearLayout) view.findViewById(R.id.linear_five);
        linear_sex = (LinearLayout) view.findViewById(R.id.linear_sex);
        // Views of the status 0 section.
        order_number_two_one = (TextView) view.findViewById(R.id.order_number_two_one);
        order_pson_one = (TextView) view.findViewById(R.id.order_pson_one);
        order_numbering_one = (TextView) view.findViewById(R.id.order_numbering_one);
        order_time_one = (TextView) view.findViewById(R.id.order_time_one);
        order_numbering_bezhu_one = (TextView) view.findViewById(R.id.order_numbering_bezhu_one);


        // Views of the section shared by statuses 2 and 3.
        order_number_two_three = (TextView) view.findViewById(R.id.order_number_two_three);
        order_pson_three = (TextView) view.findViewById(R.id.order_pson_three);
        order_number_three_three = (TextView) view.findViewById(R.id.order_number_three_three);
        order_number_five_three = (TextView) view.findViewById(R.id.order_number_five_three);
        order_numbering_three = (TextView) view.findViewById(R.id.order_numbering_three);
        order_numbering_bezhu_three = (TextView) view.findViewById(R.id.order_numbering_bezhu_three);
        recyclerView_three_three = (RecyclerView) view.findViewById(R.id.recyclerView_three_three);
        order_time_three = (TextView) view.findViewById(R.id.order_time_three);

        // Views of the status 4 section, including the payment-proof and delivery-proof grids.
        order_number_two_foure = (TextView) view.findViewById(R.id.order_number_two_four);
        order_pson_four = (TextView) view.findViewById(R.id.order_pson_four);
        order_number_three_four = (TextView) view.findViewById(R.id.order_number_three_four);
        order_number_five_four = (TextView) view.findViewById(R.id.order_number_five_four);
        order_time_four = (TextView) view.findViewById(R.id.order_time_four);
        order_numbering_four = (TextView) view.findViewById(R.id.order_numbering_four);
        order_numbering_bezhu_four = (TextView) view.findViewById(R.id.order_numbering_bezhu_four);
        rey_img_four = (RecyclerView) view.findViewById(R.id.rey_img_four);
        order_fhuo_time_four = (TextView) view.findViewById(R.id.order_fhuo_time_four);
        order_shipment_number_brand_four = (TextView) view.findViewById(R.id.order_shipment_number_brand_four);
        order_shipment_number_four = (TextView) view.findViewById(R.id.order_shipment_number_four);
        rey_img_two_four = (RecyclerView) view.findViewById(R.id.rey_img_two_four);

        // Views of the status 5 section, which adds the receipt-confirmation time to the status 4
        // fields.
        order_number_two_five = (TextView) view.findViewById(R.id.order_number_two_five);
        order_pson_five = (TextView) view.findViewById(R.id.order_pson_five);
        order_number_three_five = (TextView) view.findViewById(R.id.order_number_three_five);
        order_number_five_five = (TextView) view.findViewById(R.id.order_number_five_five);
        order_time_five = (TextView) view.findViewById(R.id.order_time_five);
        order_numbering_five = (TextView) view.findViewById(R.id.order_numbering_five);
        order_numbering_bezhu_five = (TextView) view.findViewById(R.id.order_numbering_bezhu_five);
        rey_img_five = (RecyclerView) view.findViewById(R.id.rey_img_five);
        order_fhuo_time_five = (TextView) view.findViewById(R.id.order_fhuo_time_five);
        order_shipment_number_brand_five = (TextView) view.findViewById(R.id.order_shipment_number_brand_five);
        order_shipment_number_five = (TextView) view.findViewById(R.id.order_shipment_number_five);
        rey_img_two_five = (RecyclerView) view.findViewById(R.id.rey_img_two_five);
        order_numbering_two_five = (TextView) view.findViewById(R.id.order_numbering_two_five);

        // Views of the status 6 section, including the proof rows that GetOrderInfo() hides when
        // there are no files.
        order_number_two_six = (TextView) view.findViewById(R.id.order_number_two_six);
        order_pson_six = (TextView) view.findViewById(R.id.order_pson_six);
        order_number_three_six = (TextView) view.findViewById(R.id.order_number_three_six);
        order_number_five_six = (TextView) view.findViewById(R.id.order_number_five_six);
        order_time_six = (TextView) view.findViewById(R.id.order_time_six);
        order_numbering_six = (TextView) view.findViewById(R.id.order_numbering_six);
        order_numbering_bezhu_six = (TextView) view.findViewById(R.id.order_numbering_bezhu_six);
        rey_img_two_six = (RecyclerView) view.findViewById(R.id.rey_img_two_six);
        realte_six = (RelativeLayout) view.findViewById(R.id.realte_six);
        realte_six_six = (RelativeLayout) view.findViewById(R.id.realte_six_six);
        order_fk_time = (TextView) view.findViewById(R.id.order_fk_time);
        rel_six = (RelativeLayout) view.findViewById(R.id.rel_six);


        // Views of the status 1 section, together with the proof grid and the pay-date field used
        // by the pay button.
        order_number_two = (TextView) view.findViewById(R.id.order_number_two);
        order_pson = (TextView) view.findViewById(R.id.order_pson);
        order_number_three = (TextView) view.findViewById(R.id.order_number_three);
        order_number_five = (TextView) view.findViewById(R.id.order_number_five);
        order_time = (TextView) view.findViewById(R.id.order_time);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three columns for the proof images. Fixed size lets the RecyclerView skip a size
        // relayout when its items change.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        orderNumbering = (TextView) view.findViewById(R.id.order_numbering);
        order_numbering_bezhu = (TextView) view.findViewById(R.id.order_numbering_bezhu);
        recyclerView_three = (RecyclerView) view.findViewById(R.id.recyclerView_three);
        rey_img = (RecyclerView) view.findViewById(R.id.rey_img);
        order_fhuo_time = (TextView) view.findViewById(R.id.order_fhuo_time);
        order_shipment_number = (TextView) view.findViewById(R.id.order_shipment_number);
        rey_img_two = (RecyclerView) view.findViewById(R.id.rey_img_two);
        order_shipment_number_brand = (TextView) view.findViewById(R.id.order_shipment_number_brand);
        rey_img_two = (RecyclerView) view.findViewById(R.id.rey_img_two);
        order_numbering_two = (TextView) view.findViewById(R.id.order_numbering_two);
        order_shipment_number_brand = (TextView) view.findViewById(R.id.order_shipment_number_brand);


        // The inflated header is the only content of mXListView, and the goods list lives in
        // xlistview inside it.
        mXListView.setXListViewListener(mOnIXListener);
        mXListView.addHeaderView(view);

        // The selection starts empty, and the adapter is built over the same list with maxImgCount
        // as its cap.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        mXListView.setAdapter(null);
        // Tapping the date text opens the date picker. The picked date becomes the pay_date that
        // payment() sends.
        orderNumbering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomLunar.show();
            }
        });
        // First load of the order. Pull to refresh calls the same method later.
        GetOrderInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause() use the same name, so the analytics library
        // can pair them.
        MobclickAgent.onPageStart("OrderTwoActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderTwoActivity");
    }

    /**
     * Shows the option dialog only while the activity is not finishing. It returns the dialog
     * either way, and onItemClick() ignores that return value.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Called by the image grid. The add tile leads to a camera or album choice that returns with
     * REQUEST_CODE_SELECT. A real image opens the preview, which may delete images and returns
     * with REQUEST_CODE_PREVIEW.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("\u62cd\u7167");
            names.add("\u76f8\u518c");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Option positions follow the order of the names list: 0 is the first entry
                    // and 1 the second.
                    switch (position) {
                        case 0: // camera
                            Intent intent = new Intent(OrderTwoActivity.this, ImageGridActivity.class);
                            // Only the free slots may be picked: with maxImgCount 5 and 3
                            // selected, the limit is 2. The limit is set on the shared ImagePicker
                            // instance before the picker starts.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1: // album
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            intent = new Intent(OrderTwoActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        default:
                            break;
                    }
                }
            }, names);
        } else {
            // The preview receives the adapter's images and the tapped index. Whatever remains
            // after deletions comes back in extra_image_items.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Last list returned by the picker or the preview. Only onActivityResult() reads it.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Merges picker or preview results into selImageList, then starts or resumes the upload chain.
     * A picker result keeps the chain's position. A preview result restarts the chain from index 0
     * under a new uploadRound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result adds to the selection. The request code is checked as well as the result
        // code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // The adapter is handed the list again so the grid redraws with the added
                    // images.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
                // phone_type 0 makes UploadVideo() append ids without duplicates. flag_phone is
                // left as it is. New images are appended after those already uploaded, so once
                // earlier uploads have finished, flag_phone points at the first new image.
                // With no image registered since the last reset, list holds no id to keep.
                if (flag_phone == 0) {
                    list.clear();
                }
                phone_type = 0;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // returned from preview, where images may have been deleted
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview's list replaces the selection wholesale, because any image may
                    // have been removed there.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
            // Restarts the chain from the first image. Bumping uploadRound makes callbacks of an
            // upload still in flight drop themselves, and clearing uploading lets phone() start at
            // once. Example: 3 images are registered and 1 is deleted in the preview. The first
            // new registration clears list, the remaining 2 are uploaded again, and the chain ends
            // with 2 ids and flag_phone 2.
            phone_type = 1;
            flag_phone = 0;
            uploadRound++;
            uploading = false;
        }
        // This runs for any result, including a cancelled picker, unless a chain is already
        // running. phone() acts only when flag_phone is a valid index into the selection.
        if (selImageList.size() != 0 && !uploading) {
            phone();
        }
    }

    /**
     * Builds a year-month-day picker: setType shows only the first three wheels. The range runs
     * from 1900 to 2069 and the picker opens at the current date. A chosen date is written into
     * orderNumbering in the yyyy-MM-dd form.
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 1, 1, 24, 60);
        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                orderNumbering.setText(TimeUtil.format(date, "yyyy-MM-dd"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel controls. Finish
                        // passes the wheel value to onTimeSelect through returnData() and closes
                        // the picker. Cancel closes it and leaves the date text unchanged.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }


    /**
     * Posts the saved token, the order id and, when flag_id is 1, message_id to ORDERINFO. A wait
     * dialog is shown before the call. The failure path, the parsed-reply path and the JSON-error
     * path each dismiss it and stop the list's refresh and load-more indicators.
     */
    private void GetOrderInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body;
        if (flag_id == 1) {
            body = new FormBody.Builder()
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("id", String.valueOf(id))
                    .add("message_id", String.valueOf(message_id))
                    .build();
        } else {
            body = new FormBody.Builder()
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("id", String.valueOf(id))
                    .build();
        }

        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERINFO)
                .post(body)
                .build();
        // enqueue runs the callbacks on OkHttp's worker thread, so every UI change below goes
        // through runOnUiThread.
        final Call call = okHttpClient.newCall(request);
        WaitDialog.show(OrderTwoActivity.this, "\u8bf7\u7a0d\u5019...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final @NonNull Call call, final @NonNull IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // The call itself failed, so the exception's message is shown as a toast
                        // after the dialog and indicators are stopped.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        ToastUtil.showToast(e.getMessage());

                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String respose = null;
                try {
                    // The body string is turned back into bytes with ISO-8859-1, one byte per
                    // char, and those bytes are decoded as UTF-8. This yields the UTF-8 text when
                    // the first decoding treated each byte as one char. Every request in this
                    // class repeats this step.
                    respose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // If the body is not JSON, or lacks status_code or message, the exception is
                // printed and the wait dialog and refresh indicator are stopped.
                try {
                    // Copied to a final local so the runnable can read it, leaving the shared
                    // field of the same name untouched.
                    final String m_strRespose = respose;
                    JSONObject object = new JSONObject(m_strRespose);
                    final int code = object.getInt("status_code");
                    final String message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            // Code 0 fills the view. Code 10105 opens the login screen and closes
                            // this one without a toast. Any other code shows the server's message.
                            if (code == 0) {
                                // The full reply is parsed a second time, this time with fastjson
                                // into OrderOneVo. The code below reads its items object,
                                // including the address, express, brand and file lists.
                                final OrderOneVo orderOneVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, OrderOneVo.class);
                                name.setText(orderOneVo.getItems().getAddress().getName());
                                phone.setText(orderOneVo.getItems().getAddress().getPhone());
                                // The address line is the province, city, area and street parts
                                // joined with no separator.
                                adress.setText(orderOneVo.getItems().getAddress().getProvince_name()
                                        + orderOneVo.getItems().getAddress().getCity_name()
                                        + orderOneVo.getItems().getAddress().getArea_name()
                                        + orderOneVo.getItems().getAddress().getAddress());
                                order_number_info.setText("\u5355\u53f7:  " + orderOneVo.getItems().getOrder_number());
                                // Every section and bottom bar is hidden first. A refresh after
                                // the status has changed then leaves only the new status's views
                                // visible.
                                linear_one.setVisibility(View.GONE);
                                linear_two.setVisibility(View.GONE);
                                linear_three.setVisibility(View.GONE);
                                linear_four.setVisibility(View.GONE);
                                linear_five.setVisibility(View.GONE);
                                linear_sex.setVisibility(View.GONE);
                                relteOne.setVisibility(View.GONE);
                                relteTwo.setVisibility(View.GONE);
                                relteThree.setVisibility(View.GONE);
                                // order status: 0..6, one layout section per status
                                if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 0) {
                                    // Status 0 shows section one and the bar relteOne. Its section
                                    // repeats the order number next to the money, express name,
                                    // creation time and note.
                                    text_flag.setText("\u5df2\u4e0b\u5355\u5f85\u786e\u8ba4");
                                    linear_one.setVisibility(View.VISIBLE);
                                    relteOne.setVisibility(View.VISIBLE);
                                    order_number_two_one.setText(orderOneVo.getItems().getMoney());
                                    order_pson_one.setText(orderOneVo.getItems().getExpress().getName());
                                    order_time_one.setText(orderOneVo.getItems().getCreated_at());
                                    order_numbering_bezhu_one.setText(orderOneVo.getItems().getContent());
                                    order_numbering_one.setText(orderOneVo.getItems().getOrder_number());


                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 1) {
                                    // Status 1 shows section two and the bar relteTwo, with money,
                                    // express name and price, total and note.
                                    text_flag.setText("\u5df2\u786e\u8ba4\u5f85\u4ed8\u6b3e");
                                    linear_two.setVisibility(View.VISIBLE);
                                    relteTwo.setVisibility(View.VISIBLE);
                                    order_number_two.setText(orderOneVo.getItems().getMoney());
                                    order_pson.setText(orderOneVo.getItems().getExpress().getName());
                                    order_time.setText(orderOneVo.getItems().getCreated_at());
                                    order_number_three.setText(orderOneVo.getItems().getExpress_price());
                                    order_number_five.setText(orderOneVo.getItems().getTotal_money());
                                    order_numbering_bezhu.setText(orderOneVo.getItems().getContent());
                                    // COS credentials are needed to upload the payment proof
                                    GetFilekey();
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 2) {
                                    // Statuses 2 and 3 share section three and differ only in the
                                    // label. An empty pay time is shown as --.
                                    text_flag.setText("\u5df2\u4ed8\u6b3e\u5f85\u786e\u8ba4");
                                    linear_three.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams linearParams2;
                                    // The cast holds only while mXListView sits in a
                                    // RelativeLayout. The margin is in pixels: statuses 2, 3 and 5
                                    // set it to 5, and the cancelled status sets it to 0.
                                    linearParams2 = (RelativeLayout.LayoutParams) mXListView.getLayoutParams();
                                    linearParams2.bottomMargin = 5;
                                    mXListView.setLayoutParams(linearParams2);
                                    order_number_three_three.setText(orderOneVo.getItems().getExpress_price());
                                    order_number_two_three.setText(orderOneVo.getItems().getMoney());
                                    order_pson_three.setText(orderOneVo.getItems().getExpress().getName());
                                    order_time_three.setText(orderOneVo.getItems().getCreated_at());
                                    if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())) {
                                        order_numbering_three.setText("--");
                                    } else {
                                        order_numbering_three.setText(orderOneVo.getItems().getPay_time());
                                    }
                                    order_numbering_bezhu_three.setText(orderOneVo.getItems().getContent());
                                    order_number_five_three.setText(orderOneVo.getItems().getTotal_money());
                                    // Tapping an uploaded proof opens BigPicActivity at the tapped
                                    // index.
                                    OrderOneInfoImageAdapter adapter = new OrderOneInfoImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getTencent_files());
                                    recyclerView_three_three.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // The path list is built from getTencent_files() in
                                            // order, the same list the adapter shows, so the
                                            // tapped position points at the same file. The list
                                            // goes into the intent as a Serializable extra, so its
                                            // ImgPathM items must be serializable.
                                            List strLst = new ArrayList();
                                            for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++) {
                                                ImgPathM imgPathM = new ImgPathM();
                                                imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                                strLst.add(imgPathM);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("strLst", (Serializable) strLst);
                                            intent.putExtra("position", position);
                                            intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 3) {
                                    text_flag.setText("\u5df2\u4ed8\u6b3e\u5f85\u53d1\u8d27");
                                    linear_three.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams linearParams2;
                                    linearParams2 = (RelativeLayout.LayoutParams) mXListView.getLayoutParams();
                                    linearParams2.bottomMargin = 5;
                                    mXListView.setLayoutParams(linearParams2);
                                    order_number_three_three.setText(orderOneVo.getItems().getExpress_price());
                                    order_number_two_three.setText(orderOneVo.getItems().getMoney());
                                    order_pson_three.setText(orderOneVo.getItems().getExpress().getName());
                                    order_time_three.setText(orderOneVo.getItems().getCreated_at());
                                    if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())) {
                                        order_numbering_three.setText("--");
                                    } else {
                                        order_numbering_three.setText(orderOneVo.getItems().getPay_time());
                                    }
                                    order_numbering_bezhu_three.setText(orderOneVo.getItems().getContent());
                                    order_number_five_three.setText(orderOneVo.getItems().getTotal_money());
                                    OrderOneInfoImageAdapter adapter = new OrderOneInfoImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getTencent_files());
                                    recyclerView_three_three.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            List strLst = new ArrayList();
                                            for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++) {
                                                ImgPathM imgPathM = new ImgPathM();
                                                imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                                strLst.add(imgPathM);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("strLst", (Serializable) strLst);
                                            intent.putExtra("position", position);
                                            intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                            startActivity(intent);

                                        }
                                    });
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 4) {
                                    // Status 4 shows section four with the delivery time, tracking
                                    // number and carrier, plus the bar relteThree. It has two
                                    // grids: payment proofs in rey_img_four and delivery proofs in
                                    // rey_img_two_four, each opening its own file list in
                                    // BigPicActivity.
                                    text_flag.setText("\u5df2\u53d1\u8d27\u5f85\u6536\u8d27");
                                    linear_four.setVisibility(View.VISIBLE);
                                    relteThree.setVisibility(View.VISIBLE);
                                    order_number_three_four.setText(orderOneVo.getItems().getExpress_price());
                                    order_number_two_foure.setText(orderOneVo.getItems().getMoney());
                                    order_pson_four.setText(orderOneVo.getItems().getExpress().getName());
                                    if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())) {
                                        order_numbering_four.setText("--");
                                    } else {
                                        order_numbering_four.setText(orderOneVo.getItems().getPay_time());
                                    }
                                    order_time_four.setText(orderOneVo.getItems().getCreated_at());
                                    order_numbering_bezhu_four.setText(orderOneVo.getItems().getContent());
                                    order_number_five_four.setText(orderOneVo.getItems().getTotal_money());
                                    order_fhuo_time_four.setText(orderOneVo.getItems().getDeliver_goods_time());
                                    order_shipment_number_four.setText(orderOneVo.getItems().getTracking_number());
                                    order_shipment_number_brand_four.setText(orderOneVo.getItems().getDeliver_express_info().getName());
                                    OrderOneInfoImageAdapter adapter = new OrderOneInfoImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getTencent_files());
                                    rey_img_four.setAdapter(adapter);
                                    OrderOneInfoPzheImageAdapter adapter1 = new OrderOneInfoPzheImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getDeliver_tencent_files());
                                    rey_img_two_four.setAdapter(adapter1);
                                    adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            List strLst = new ArrayList();
                                            for (int i = 0; i < orderOneVo.getItems().getDeliver_tencent_files().size(); i++) {
                                                ImgPathM imgPathM = new ImgPathM();
                                                imgPathM.setImgPath(orderOneVo.getItems().getDeliver_tencent_files().get(i).getFile().getPath());
                                                strLst.add(imgPathM);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("strLst", (Serializable) strLst);
                                            intent.putExtra("position", position);
                                            intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                            startActivity(intent);

                                        }
                                    });
                                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            List strLst = new ArrayList();
                                            for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++) {
                                                ImgPathM imgPathM = new ImgPathM();
                                                imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                                strLst.add(imgPathM);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("strLst", (Serializable) strLst);
                                            intent.putExtra("position", position);
                                            intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (Integer.valueOf(orderOneVo.getItems().getStatus()) == 5) {
                                    // Status 5 shows section five, which also carries the
                                    // receipt-confirmation time. It has the same two proof grids
                                    // as status 4 and no bottom bar.
                                    text_flag.setText("\u5df2\u5b8c\u6210");
                                    linear_five.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams linearParams2;
                                    linearParams2 = (RelativeLayout.LayoutParams) mXListView.getLayoutParams();
                                    linearParams2.bottomMargin = 5;
                                    mXListView.setLayoutParams(linearParams2);
                                    relteOne.setVisibility(View.GONE);
                                    relteTwo.setVisibility(View.GONE);
                                    relteThree.setVisibility(View.GONE);

                                    order_number_three_five.setText(orderOneVo.getItems().getExpress_price());
                                    order_number_two_five.setText(orderOneVo.getItems().getMoney());
                                    order_pson_five.setText(orderOneVo.getItems().getExpress().getName());
                                    if (TextUtils.isEmpty(orderOneVo.getItems().getPay_time())) {
                                        order_numbering_five.setText("--");
                                    } else {
                                        order_numbering_five.setText(orderOneVo.getItems().getPay_time());
                                    }
                                    order_time_five.setText(orderOneVo.getItems().getCreated_at());
                                    order_numbering_bezhu_five.setText(orderOneVo.getItems().getContent());
                                    order_number_five_five.setText(orderOneVo.getItems().getTotal_money());
                                    order_fhuo_time_five.setText(orderOneVo.getItems().getDeliver_goods_time());
                                    order_shipment_number_five.setText(orderOneVo.getItems().getTracking_number());
                                    order_numbering_two_five.setText(orderOneVo.getItems().getAffirm_takedelivery_time());
                                    order_shipment_number_brand_five.setText(orderOneVo.getItems().getDeliver_express_info().getName());
                                    OrderOneInfoImageAdapter adapter = new OrderOneInfoImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getTencent_files());
                                    rey_img_five.setAdapter(adapter);
                                    OrderOneInfoPzheImageAdapter adapter1 = new OrderOneInfoPzheImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getDeliver_tencent_files());
                                    rey_img_two_five.setAdapter(adapter1);
                                    adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            List strLst = new ArrayList();
                                            for (int i = 0; i < orderOneVo.getItems().getDeliver_tencent_files().size(); i++) {
                                                ImgPathM imgPathM = new ImgPathM();
                                                imgPathM.setImgPath(orderOneVo.getItems().getDeliver_tencent_files().get(i).getFile().getPath());
                                                strLst.add(imgPathM);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("strLst", (Serializable) strLst);
                                            intent.putExtra("position", position);
                                            intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                            startActivity(intent);

                                        }
                                    });
                                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            List strLst = new ArrayList();
                                            for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++) {
                                                ImgPathM imgPathM = new ImgPathM();
                                                imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                                strLst.add(imgPathM);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("strLst", (Serializable) strLst);
                                            intent.putExtra("position", position);
                                            intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                            startActivity(intent);

                                        }
                                    });
                                } else if ((Integer.valueOf(orderOneVo.getItems().getStatus()) == 6)) {
                                    // Status 6 shows section six with the cancel time and pay
                                    // time, and sets the list's bottom margin to 0.
                                    text_flag.setText("\u5df2\u53d6\u6d88");
                                    linear_sex.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams linearParams;
                                    linearParams = (RelativeLayout.LayoutParams) mXListView.getLayoutParams();
                                    linearParams.bottomMargin = 0;
                                    mXListView.setLayoutParams(linearParams);
                                    relteOne.setVisibility(View.GONE);
                                    relteTwo.setVisibility(View.GONE);
                                    relteThree.setVisibility(View.GONE);
                                    order_number_two_six.setText(orderOneVo.getItems().getMoney());
                                    order_pson_six.setText(orderOneVo.getItems().getExpress().getName());
                                    order_numbering_six.setText(orderOneVo.getItems().getCancel_time());
                                    order_time_six.setText(orderOneVo.getItems().getCreated_at());
                                    order_number_three_six.setText(orderOneVo.getItems().getExpress_price());
                                    order_number_five_six.setText(orderOneVo.getItems().getTotal_money());
                                    order_numbering_bezhu_six.setText(orderOneVo.getItems().getContent());
                                    order_fk_time.setText(orderOneVo.getItems().getPay_time());
                                    // With no files, the three proof rows are hidden. Otherwise
                                    // they are shown again, so a refresh can switch between the
                                    // two states.
                                    if (orderOneVo.getItems().getTencent_files().size() == 0) {
                                        realte_six.setVisibility(View.GONE);
                                        realte_six_six.setVisibility(View.GONE);
                                        rel_six.setVisibility(View.GONE);
                                    } else {
                                        realte_six.setVisibility(View.VISIBLE);
                                        realte_six_six.setVisibility(View.VISIBLE);
                                        rel_six.setVisibility(View.VISIBLE);
                                        OrderOneInfoImageAdapter adapter = new OrderOneInfoImageAdapter(OrderTwoActivity.this, orderOneVo.getItems().getTencent_files());
                                        rey_img_two_six.setAdapter(adapter);
                                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                List strLst = new ArrayList();
                                                for (int i = 0; i < orderOneVo.getItems().getTencent_files().size(); i++) {
                                                    ImgPathM imgPathM = new ImgPathM();
                                                    imgPathM.setImgPath(orderOneVo.getItems().getTencent_files().get(i).getFile().getPath());
                                                    strLst.add(imgPathM);
                                                }
                                                Intent intent = new Intent();
                                                intent.putExtra("strLst", (Serializable) strLst);
                                                intent.putExtra("position", position);
                                                intent.setClass(MainApplication.getInstance(), BigPicActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                                // The goods list, with the brand name passed alongside, is set for
                                // every status value. mXListView stays without an adapter, so only
                                // the header shows.
                                OrderOneInfoAdapter adpater = new OrderOneInfoAdapter(OrderTwoActivity.this, orderOneVo.getItems().getGoods_list(), orderOneVo.getItems().getBrand().getName());
                                mXListView.setAdapter(null);
                                xlistview.setAdapter(adpater);
                            } else if (code == 10105) {
                                // Code 10105 sends the user to the login screen and closes this
                                // one.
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
                            mXListView.stopLoadMore();
                            mXListView.stopRefresh();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }


    /**
     * Posts source 0, the token and the order id to ORDERCANCEL. No wait dialog is shown before
     * this call. On code 0 it shows a toast, opens OrderAllActivity with flag_index 1 and closes
     * this screen. On 10105 it shows the message, opens login and closes.
     */
    private void GetOrderCancer(int id) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body;
        body = new FormBody.Builder().add("source", "0")
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.ORDERCANCEL)
                .post(body)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final @NonNull Call call, final @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject(m_strRespose);
                    code = object.getInt("status_code");
                    message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                ToastUtil.showToast("\u64cd\u4f5c\u6210\u529f");
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(), OrderAllActivity.class);
                                intent.putExtra("flag_index", 1);
                                startActivity(intent);
                                finish();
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

    /* Confirms receipt of the order */
    private void GetOrderTakeDelivery(int id) {
        // Posts the token and the order id to TAKEDELIVERY. On code 0 the server's own message is
        // shown and the screen closes. On 10105 the user is sent to login.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body;
        body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(id))
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.TAKEDELIVERY)
                .post(body)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final @NonNull Call call, final @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject(m_strRespose);
                    code = object.getInt("status_code");
                    message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                finish();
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
     * Fetches temporary COS credentials with an empty form body. On code 0 it stores them in the
     * fields MyCredentialProvider reads, builds a CosXmlService and TransferManager, and starts
     * the upload chain unless one is running. GetOrderInfo() calls it for every status 1 reply, so
     * each refresh replaces transferManager.
     */
    private void GetFilekey() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body;
        body = new FormBody.Builder()
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.COSTSTKEYS)
                .post(body)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final @NonNull Call call, final @NonNull IOException e) {
                // Only a toast appears and transferManager keeps its earlier value. If that value
                // is null, picked images wait until a later successful reply, for example after a
                // refresh.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String respose = null;
                try {
                    respose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    final String m_strRespose = respose;
                    JSONObject object = new JSONObject(m_strRespose);
                    final int code = object.getInt("status_code");
                    final String message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                Filekey filekey = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, Filekey.class);
                                // The fields are written before the provider and manager are
                                // built. MyCredentialProvider reads these fields whenever it is
                                // asked, so the SDK sees this reply's values.
                                secretId = filekey.getItems().getCredentials().getTmpSecretId();
                                secretKey = filekey.getItems().getCredentials().getTmpSecretKey();
                                sessionToken = filekey.getItems().getCredentials().getSessionToken();
                                expiredTime = Long.valueOf(filekey.getItems().getExpiredTime());
                                beginTime = Long.valueOf(filekey.getItems().getStartTime());
                                MyCredentialProvider myCredentialProvider = new MyCredentialProvider();
                                // Each success builds a fresh CosXmlService from the application
                                // context, the app-wide service config and this screen's provider.
                                CosXmlService cosXmlService = new CosXmlService(MainApplication.getInstance(), MainApplication.getServiceConfig(), myCredentialProvider);
                                TransferConfig transferConfig = new TransferConfig.Builder().build();
                                transferManager = new TransferManager(cosXmlService, transferConfig);
                                // Picks up images chosen before the credentials arrived:
                                // onActivityResult() already called phone(), which returned early
                                // while transferManager was null. A chain that is already running
                                // goes on, and its next phone() call uses the new manager.
                                if (!uploading) {
                                    phone();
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
     * Supplies the temporary session credentials fetched by GetFilekey() to the COS SDK.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        /**
         * Builds session credentials from the current field values each time it is called. The
         * values stored by the latest GetFilekey() are therefore the ones used.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

            return new SessionQCloudCredentials(secretId, secretKey,
                    sessionToken, beginTime, expiredTime);
        }
    }

    /**
     * Registers an uploaded COS key with the server as type "2" and records the returned file id
     * in list. It then advances flag_phone and calls phone() for the next image.
     */
    private void UploadVideo(String tencentKey) {
        // Round at call time. A reply belonging to an earlier round, one replaced by a preview
        // result, must not change uploading, list or flag_phone.
        final int round = uploadRound;
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body;
        body = new FormBody.Builder()
                .add("type", "2")
                .add("tencent_key", tencentKey)
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.UPLOAD)
                .post(body)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final @NonNull Call call, final @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the current round may clear uploading. Clearing it for an old round
                        // could let a second chain start beside the running one. The toast below
                        // appears for any round.
                        if (round == uploadRound) {
                            uploading = false;
                        }
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String respose = null;
                try {
                    respose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    final String m_strRespose = respose;
                    JSONObject object = new JSONObject(m_strRespose);
                    final int code = object.getInt("status_code");
                    final String message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A stale reply is dropped whole: no id is recorded and flag_phone
                            // does not move.
                            if (round != uploadRound) {
                                return;
                            }
                            // The chain is idle again. On success, phone() below sets uploading
                            // back to true if another image remains.
                            uploading = false;
                            if (code == 0) {
                                VideoVo videoVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, VideoVo.class);
                                // With phone_type 0, an id already present is skipped: list [12]
                                // with id 12 stays [12]. With phone_type 1, the chain's first
                                // registration (flag_phone 0) clears list and then appends.
                                // indexOf compares the Integer values with equals.
                                if (phone_type == 0) {
                                    if (list.indexOf(Integer.valueOf(videoVo.getItems().getId())) == -1) {
                                        list.add(Integer.valueOf(videoVo.getItems().getId()));
                                    }
                                } else {
                                    if (flag_phone == 0) {
                                        list.clear();
                                    }
                                    list.add(Integer.valueOf(videoVo.getItems().getId()));
                                }
                                // continue with the next selected image
                                flag_phone++;
                                phone();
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
                    // A malformed reply also ends the chain without advancing. It clears uploading
                    // for the current round so a later result can restart the chain.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (round == uploadRound) {
                                uploading = false;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the order id, the token, the registered file ids in list as a JSON array, and the
     * picked date as pay_date to PAYMENT. The pay button calls it only after every selected image
     * is registered and a date is set. On code 0 it shows a toast and closes the screen.
     */
    private void payment() {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body;
        body = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("file_id", JSON.toJSONString(list))
                .add("pay_date", orderNumbering.getText().toString())
                .build();

        final Request request = new Request.Builder()
                .url(ApiUrl.PAYMENT)
                .post(body)
                .build();
        final Call call = okHttpClient.newCall(request);
        // The wait dialog shown here is dismissed by the failure runnable and by the reply
        // runnable below.
        WaitDialog.show(OrderTwoActivity.this, "\u8bf7\u7a0d\u5019...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final @NonNull Call call, final @NonNull IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject(m_strRespose);
                    code = object.getInt("status_code");
                    message = object.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                ToastUtil.showToast("\u64cd\u4f5c\u6210\u529f");
                                finish();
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
     * Uploads the selected image at index flag_phone to COS; UploadVideo() then
     * registers it and calls back here for the next one.
     */
    public void phone() {
        // Both strings use the current time. With dashes removed, current1 takes the yyyyMMdd form
        // and current2 the yyyyMMdd HH:mm:ss form, keeping its space and colons.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar now = Calendar.getInstance();
        String current2 = sdf3.format(now.getTime());
        String current1 = sdf2.format(now.getTime());
        current2 = current2.replace("-", "");
        current1 = current1.replace("-", "");
        // The loop acts only at index flag_phone. Once flag_phone reaches selImageList.size(),
        // nothing matches and no upload starts, which is how the chain stops after the last image.
        for (int i = 0; i < selImageList.size(); i++) {
            if (flag_phone == i) {
                // An image without a name gets IMG plus current2 and .jpg under the day folder. A
                // named image keeps its own name in that folder.
                if (TextUtils.isEmpty(selImageList.get(i).getName())) {
                    cosPath = "public/mobile/" + current1 + "/" + "IMG" + current2 + ".jpg";
                } else {
                    cosPath = "public/mobile/" + current1 + "/" + selImageList.get(i).getName();
                }
                // Local file the upload reads, taken from the same selected image as the key.
                srcPath = selImageList.get(i).getPath();
                // Needs transferManager, which only a successful GetFilekey() assigns.
                // GetFilekey() runs only for an order in status 1, and resumes the chain once
                // it has assigned transferManager.
                if (transferManager == null) {
                    return;
                }
                // round lets the callbacks recognise a chain replaced in the meantime, because
                // uploadRound is a field a preview result may bump while the upload runs.
                final int round = uploadRound;
                final String key = cosPath;
                // Set before the upload starts, so onActivityResult() and GetFilekey() do not
                // begin a second chain while this one runs. UploadVideo() or onFail clears it for
                // the current round.
                uploading = true;
                // The listener's callbacks post to the main thread with runOnUiThread before they
                // read or change any field.
                transferManager.upload(bucket, cosPath, srcPath, uploadId).setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        // The key is taken when the upload starts, so it names this file. Results
                        // of a chain replaced on return from preview are dropped. The chain itself
                        // starts the next upload only after UploadVideo() succeeds.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (round == uploadRound) {
                                    UploadVideo(key);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // Uses the client exception's message when it is present, otherwise the
                        // service exception's message.
                        final String failMessage = exception != null ? exception.getMessage() : serviceException.getMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload ends the chain at the same index. flag_phone is
                                // unchanged, so the next restart uploads this image again. A
                                // failure from an old round shows nothing.
                                if (round == uploadRound) {
                                    uploading = false;
                                    ToastUtil.showToast(failMessage);
                                }
                            }
                        });
                    }
                });
            }

        }
    }


}
