/*
 * Shows one resource and its comments in a single XListView: the resource fills a header view that
 * cannot be selected, and the comments fill TeachingAdapter rows below it. Each onResume, each
 * pull-to-refresh and each successful download count sets page to 1 and calls GetDetail. GetDetail
 * stores the reply in detail, redraws the header and only then calls GetComment, so comments are
 * always fetched after the resource they belong to. GetComment replaces the list for page 1 and
 * appends later pages, and load-more asks for the next page. All three requests send the id and
 * moduleid extras, read the status code on OkHttp's callback thread and touch views only inside
 * runOnUiThread.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallemex.providers.DownloadManager;
import com.kongzue.dialog.v2.WaitDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.TeachingAdapter;
import com.albevia.learningteaching.http.bean.TeachingAreaBean;
import com.albevia.learningteaching.http.bean.XuechengOneBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源详情：资源本身（列表头）和它的评价（TeachingAdapter），底部可以下载（记下载数）或去评价。
 * 由专区列表和搜索结果打开，带 String 型的 id 和 moduleid（1 教学，2 培训，3 运营）。
 */
public class TeachingArea extends BaseActivity {

    @BindView(R.id.xlistview)
    XListView mXListView;
    @BindView(R.id.relate_down)
    RelativeLayout relateDown;
    @BindView(R.id.relate_comment)
    RelativeLayout relateComment;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;

    //列表头
    private ImageView newImage;
    private TextView newTitle;
    private MaterialRatingBar libraryNormalRatingbar;
    private TextView textSore;
    private TextView number;
    private TextView newFlag;
    private TextView newSiji;
    private TextView textNoComment;

    /**
     * Both values come straight from the intent extras and go out as form fields in every request,
     * so both extras are expected to be present when this screen is opened.
     */
    private String id;
    private String moduleid;
    /**
     * 最近一次加载的资源，下载用它的地址
     */
    private XuechengOneBean.DataBean detail;
    /**
     * listBeans is handed to TeachingAdapter when the adapter is built, then cleared and extended
     * in place, so the adapter and this activity work on one shared list.
     */
    private TeachingAdapter teachingAdapter;
    private List<TeachingAreaBean.DataBean.CommentsBean> listBeans = new ArrayList<>();
    /**
     * page is the comment page last asked for. page_size is both the request size and the
     * threshold GetComment uses to decide whether load-more stays on.
     */
    private int page = 1;
    private int page_size = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaching_info);
        // Binding must happen before initView, because initView uses every bound view.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        moduleid = getIntent().getStringExtra("moduleid");
        initView();
    }

    private void initView() {
        baseTitle.setTitle("资源详情");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header views are looked up once and kept in fields, because showDetail rewrites them
        // on every reload.
        View headView = LayoutInflater.from(this).inflate(R.layout.teaching_info_head, null);
        newImage = headView.findViewById(R.id.new_image);
        newTitle = headView.findViewById(R.id.new_title);
        libraryNormalRatingbar = headView.findViewById(R.id.library_normal_ratingbar);
        textSore = headView.findViewById(R.id.text_sore);
        number = headView.findViewById(R.id.number);
        newFlag = headView.findViewById(R.id.new_flag);
        newSiji = headView.findViewById(R.id.new_siji);
        textNoComment = headView.findViewById(R.id.text_no_comment);
        // Passing false makes the header unselectable, so tapping it does nothing as a list item.
        mXListView.addHeaderView(headView, null, false);

        teachingAdapter = new TeachingAdapter(listBeans, this);
        mXListView.setAdapter(teachingAdapter);
        // Load-more stays off until GetComment receives a full page of comments.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(mOnIXListener);

        //下载
        relateDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detail stays null until the first GetDetail succeeds. A tap before then, or on a
                // resource with no URL, only shows a toast.
                if (detail == null || TextUtils.isEmpty(detail.getUrl())) {
                    ToastUtil.showToast("暂无可下载的文件");
                    return;
                }
                // The mime type is looked up from the URL's file extension. For example, a URL
                // ending in a.pdf gives the extension pdf and the type application/pdf. An unknown
                // or missing extension gives null.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(detail.getUrl()));
                // The download count is sent only after the enqueue call has returned. DownNumber
                // then reloads the detail so the header shows the new count.
                new DownloadManager(TeachingArea.this).enqueue(detail.getUrl(), detail.getTitle(), "", detail.getImg(), mimeType);
                //记下载数
                DownNumber();
            }
        });
        //评价
        relateComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen gets the same id and moduleid. When the user comes back,
                // onResume reloads the detail and the first comment page, so the new comment
                // appears.
                Intent intent = new Intent(TeachingArea.this, CommentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("moduleid", moduleid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从评价页回来时评价列表要从第一页重新加载
        page = 1;
        GetDetail();
    }

    /**
     * Refresh starts again from GetDetail, so the header is redrawn as well. Load-more only
     * fetches further comments.
     */
    private XListView.IXListViewListener mOnIXListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            page = 1;
            GetDetail();
        }

        @Override
        public void onLoadMore(XListView xListView) {
            // page is raised before the request goes out. For example, after a full first page
            // this asks for page 2, and if that reply cannot be parsed as JSON, GetComment sets
            // page back to 1.
            page++;
            GetComment(page, page_size);
        }
    };

    /**
     * 把资源显示在列表头，和 XuechengOneAdapter 的一行相同
     */
    private void showDetail() {
        ImageLoader.getInstance().displayImage(detail.getImg(), newImage);
        newTitle.setText(detail.getTitle());
        // A null or empty score shows a zero rating and the text 0.00. Any other score must parse
        // as a float, or Float.valueOf throws on the main thread.
        if (detail.getScore() != null && !detail.getScore().equals("")) {
            libraryNormalRatingbar.setStepSize(1f);
            libraryNormalRatingbar.setRating(Float.valueOf(detail.getScore()) - 5f);
            textSore.setText(detail.getScore());
        } else {
            libraryNormalRatingbar.setRating(0);
            textSore.setText("0.00");
        }
        number.setText("下载  " + detail.getDownnum() + "  浏览  " + detail.getBrowsenum());
        newFlag.setText(detail.getClassname());
        newSiji.setText(detail.getSeasonname());
    }

    //资源详情，成功后加载第一页评价
    private void GetDetail() {
        // A new OkHttpClient is built for each request. The form carries the saved token plus the
        // id and moduleid of this resource.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", id)
                .add("moduleid", moduleid)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_DETAIL)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // The wait dialog is dismissed on a network failure, on every status code and on a JSON
        // parse error.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                        // stopRefresh ends the pull-to-refresh indicator when a refresh started
                        // this load.
                        mXListView.stopRefresh();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // 三个请求可能同时进行，所以响应放在局部变量里
                String respose = null;
                try {
                    //转换编码
                    respose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject jsonObjectRespose = new JSONObject(respose);
                    // A missing status_code or message key throws JSONException, which the catch
                    // below handles by closing the dialog and the refresh indicator.
                    final int code = jsonObjectRespose.getInt("status_code");
                    final String message = jsonObjectRespose.getString("message");
                    final String m_strRespose = respose;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // fastjson parses the whole reply again to map its data object.
                                // This runs on the main thread, so detail is only ever written
                                // there.
                                detail = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose).getObject("data", XuechengOneBean.DataBean.class);
                                // The header is drawn before the comment request goes out.
                                // GetComment receives the current page, and every caller of
                                // GetDetail sets page to 1 first, so the comment list starts over.
                                showDetail();
                                //评价
                                GetComment(page, page_size);
                            } else if (code == 10105) {
                                mXListView.stopRefresh();
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                mXListView.stopRefresh();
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
                            mXListView.stopRefresh();
                        }
                    });
                }
            }
        });
    }

    //评价列表
    private void GetComment(final int page, final int page_size) {
        // The parameters page and page_size shadow the fields. The field page is written back only
        // when the reply cannot be parsed.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", id)
                .add("moduleid", moduleid)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(page_size))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_COMMENT)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // Comments load without a wait dialog of their own. When GetDetail calls this method, its
        // dialog has already been dismissed.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // 三个请求可能同时进行，所以响应放在局部变量里
                String respose = null;
                try {
                    //转换编码
                    respose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject jsonObjectRespose = new JSONObject(respose);
                    final int code = jsonObjectRespose.getInt("status_code");
                    final String message = jsonObjectRespose.getString("message");
                    final String m_strRespose = respose;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both indicators are stopped whatever the status code, because this
                            // call may come from a refresh (through GetDetail) or from load-more.
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            if (code == 0) {
                                // A missing data or comments node counts as an empty page. An
                                // empty page 1 therefore clears the list and shows the no-comment
                                // text.
                                TeachingAreaBean bean = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, TeachingAreaBean.class);
                                List<TeachingAreaBean.DataBean.CommentsBean> comments = null;
                                if (bean.getData() != null) {
                                    comments = bean.getData().getComments();
                                }
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                // 第一页替换评价，之后的页追加
                                if (page == 1) {
                                    listBeans.clear();
                                }
                                listBeans.addAll(comments);
                                // setData receives the same listBeans instance the adapter was
                                // built with.
                                teachingAdapter.setData(listBeans);
                                // textNoComment lives in the header, so the empty-state text
                                // appears inside the list itself.
                                textNoComment.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                                // 不满一页说明没有更多了
                                mXListView.setPullEnable(true);
                                // Example with page_size 15: a reply of 15 comments keeps
                                // load-more on and a reply of 7 turns it off. If the last page
                                // holds exactly 15, load-more stays on, and the next, empty page
                                // turns it off.
                                mXListView.setPullLoadEnable(comments.size() >= page_size);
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mXListView.stopRefresh();
                            mXListView.stopLoadMore();
                            // For example, a failed page 3 sets the field back to 2, so the next
                            // load-more asks for page 3 again. Page 1 is never lowered.
                            if (page > 1) {
                                TeachingArea.this.page = page - 1;
                            }
                        }
                    });
                }
            }
        });
    }

    //下载数加一，成功后刷新详情里的下载数
    private void DownNumber() {
        // This runs only after a download has been enqueued. On success it shows a toast, then
        // reloads the detail and the first comment page so the header shows the new download
        // count.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", id)
                .add("moduleid", moduleid)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_DOWNNUMBER)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // 三个请求可能同时进行，所以响应放在局部变量里
                String respose = null;
                try {
                    //转换编码
                    respose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject jsonObjectRespose = new JSONObject(respose);
                    final int code = jsonObjectRespose.getInt("status_code");
                    final String message = jsonObjectRespose.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                ToastUtil.showToast("已加入下载列表");
                                page = 1;
                                GetDetail();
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
                    // A parse error here is only logged, with no toast and no reload.
                    e.printStackTrace();
                }
            }
        });
    }
}
