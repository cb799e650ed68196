/*
 * Lets the user rate a resource and write a review. The title's 发布 button checks that a star
 * rating and non-empty text were given before AddComment posts the token, both ids, the score and
 * the content with OkHttp. While the wait dialog shows, the reply is parsed on OkHttp's worker
 * thread into fields that a UI-thread runnable reads to close the screen on success, send the user
 * to login on code 10105, or show the server's message.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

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
 * 评价资源：打星和写评价，点标题右边的“发布”提交（ApiUrl.URL_BASE_COMMENTS）。
 * 由资源详情（TeachingArea）打开，带 String 型的 id 和 moduleid。
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.library_normal_ratingbar)
    MaterialRatingBar libraryNormalRatingbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Both come from string extras of the opening intent and are posted unchanged as id and
     * moduleid.
     */
    private String id;
    private String moduleid;
    /**
     * Set on OkHttp's worker thread in onResponse and read in the runnable it posts to the UI
     * thread.
     */
    private String m_strRespose;
    private int code;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        // Binding needs the layout set first, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        moduleid = getIntent().getStringExtra("moduleid");
        initView();
    }

    private void initView() {
        baseTitle.setTitle("评价");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitle.setRightText("发布");
        baseTitle.setRightTextColor(getResources().getColor(R.color.color_50cc94));
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any rating below 1.0, such as 0 or 0.5, counts as no rating.
                if (libraryNormalRatingbar.getRating() < 1) {
                    ToastUtil.showToast("请选择评分");
                } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.showToast("请输入评价内容");
                } else {
                    AddComment();
                }
            }
        });
    }

    /**
     * 发布评价。列表显示的星数是 score 减 5（见 TeachingAdapter、XuechengOneAdapter），
     * 所以 1 到 5 星发送的 score 是 6 到 10。
     */
    private void AddComment() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The cast truncates before the +5: a rating of 3.5 gives (int) 3.5 = 3, so score is 8.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", id)
                .add("moduleid", moduleid)
                .add("score", String.valueOf((int) libraryNormalRatingbar.getRating() + 5))
                .add("content", etContent.getText().toString().trim())
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.URL_BASE_COMMENTS)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // Shown before the call is queued; the failure callback and each reply branch below
        // dismiss it on the UI thread.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls back on a worker thread, so UI work goes through runOnUiThread.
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
                // Re-encodes the decoded text as ISO-8859-1 bytes, one per char, and decodes those
                // bytes as UTF-8.
                try {
                    //转换编码
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when status_code or message is
                    // missing, which leads to the catch and a toast of that error.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // 回到详情页，它在 onResume 里重新加载评价
                                ToastUtil.showToast(message);
                                finish();
                            } else if (code == 10105) {
                                ToastUtil.showToast(message);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                // Any other code leaves the screen open with the rating and text
                                // kept, so the user can send again.
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the wait dialog also when the reply is not the expected JSON
                            // envelope.
                            WaitDialog.dismiss();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
