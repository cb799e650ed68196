/*
 * Loads one submitted examination from the server and shows its questions one per page in a
 * swipeable pager, with a counter and progress bar that follow the current page. initView reads
 * the examination id from the launching intent, then GetExamination posts the id and stored token
 * on a background OkHttp call. The response is checked for status_code and message on the callback
 * thread, and every view change is posted back with runOnUiThread. On status 0 the parsed answer
 * list becomes dataBeans, which the pager adapter, the page listener and onDestroy all read, so
 * the adapter is only set once that list exists. Status 10105 opens the login screen; any other
 * status shows the server message.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.mylibrary.paper.view.QuestionViewPager;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.QuestionFragment;
import com.albevia.learningteaching.fragment.QuestionInfoFragment;
import com.albevia.learningteaching.http.bean.ExaminationInfoBeanVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each question page built by the adapter gets this activity as its OnModifyQuestionListener.
 */
public class ExaminationInfoActivity extends BaseActivity implements QuestionFragment.OnModifyQuestionListener {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.shadowView)
    ImageView shadowView;
    @BindView(R.id.readerViewPager)
    QuestionViewPager questionViewPager;
    /**
     * Decoded response text, kept in a field because the response body can be read only once and
     * the UI-thread runnable parses it a second time into the bean.
     */
    private String m_strRespose;
    /**
     * Written on the OkHttp callback thread before the runnable is posted, then read inside that
     * runnable on the UI thread.
     */
    private int code;
    private String message;
    private int examination_id;
    /**
     * Null until a response with status 0 arrives.
     */
    private List<ExaminationInfoBeanVo.ItemsBean.QuestionSubmitAnswerBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examination);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getExtras() must be non-null, so the activity has to be started with extras;
        // Bundle.getInt gives 0 when the key is absent.
        examination_id = getIntent().getExtras().getInt("examination_id");
        baseTitle.setRightText("关闭");
        baseTitle.setRightTextColor(R.color.color_999999);
        // The right-hand title text acts as a close control that just finishes the activity.
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request starts at once; the counter, bar, title and pager are filled only when it
        // returns.
        GetExamination();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page and session analytics are started here and ended as a pair in onPause.
        MobclickAgent.onPageStart("ExaminationInfoActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExaminationInfoActivity");
        MobclickAgent.onPause(this);
    }

    private void GetExamination(){
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("id", String.valueOf(examination_id))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        final Request request = new Request.Builder()
                .url(ApiUrl.AUDITSUBMITINFO)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        // The wait dialog shown here is dismissed on every later path: network failure, JSON error
        // and each status branch.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                runOnUiThread(new Runnable() {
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
                    // Reads the body as a string, turns it back into ISO-8859-1 bytes and decodes
                    // those bytes as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // A missing status_code or message key throws JSONException, which leads to
                    // the catch below where only the dialog is dismissed.
                    JSONObject re_json = new JSONObject(m_strRespose);
                    code = re_json.getInt("status_code");
                    message=re_json.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                                    if (code == 0) {
                                        // The full bean is parsed with fastjson from the same
                                        // stored text.
                                        ExaminationInfoBeanVo vo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, ExaminationInfoBeanVo.class);
                                        dataBeans=vo.getItems().getQuestion_submit_answer();
                                        // The first page is shown as 1 of n, so 12 questions give
                                        // "1/12" and a bar at 1 of 12.
                                        number.setText(1+"/"+dataBeans.size());
                                        pb.setProgress(1);
                                        pb.setMax(dataBeans.size());
                                        // Type 0 and type 1 each get their own title; every other
                                        // type value gets the third one.
                                        if (Integer.valueOf(vo.getItems().getType()) == 0) {
                                            baseTitle.setTitle("基本功测试");
                                        } else if (Integer.valueOf(vo.getItems().getType()) == 1) {
                                            baseTitle.setTitle("必修基础课程考试");
                                        } else {
                                            baseTitle.setTitle("我的课程考试");
                                        }

                                        // Each page fragment is built on demand from the answer at
                                        // that index, with the index passed along.
                                        questionViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                            @Override
                                            public Fragment getItem(int position) {
                                                QuestionInfoFragment fragment = QuestionInfoFragment.newInstance(dataBeans.get(position), position);
                                                fragment.setModifyQuestionListener(ExaminationInfoActivity.this);
                                                return fragment;
                                            }

                                            @Override
                                            public int getCount() {
                                                return dataBeans.size();
                                            }
                                        });
                                        questionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                // Moves the shadow by the pager width minus the
                                                // dragged pixels; a 1080 px pager dragged 270 px
                                                // puts it at 810 px.
                                                shadowView.setTranslationX(questionViewPager.getWidth() - positionOffsetPixels);
                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                                // Positions start at 0, so selecting position 2 of
                                                // 12 shows "3/12" and progress 3.
                                                number.setText((position + 1) + "/" + dataBeans.size());
                                                pb.setMax(dataBeans.size());
                                                pb.setProgress((position + 1));
                                                baseTitle.setRightText("关闭");
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });
                                    }else if(code==10105){
                                        startNewActivity(LoginActivity.class);
                                        finish();
                                    }

                                else {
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
                        }
                    });
                }
            }
        });
    }

    @Override
    public void modifyQuestion(int position, int questionSubmitAnswerId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The answer list is cleared only if it was filled by a successful response.
        if (dataBeans != null && dataBeans.size() != 0) {
            dataBeans.clear();
            System.gc();
        }
        finish();
    }
}
