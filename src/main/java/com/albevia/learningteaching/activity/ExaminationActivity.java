/*
 * Runs a timed exam screen. On creation it reads the paper and context ids from the launching
 * Intent and posts them to load the paper. It then shows one QuestionFragment per question in a
 * pager, with a page counter, a progress bar and an optional countdown. The title's right button
 * closes the screen until the last question is shown, then submits, with the choice kept in flag.
 * Submitting, by that button or three seconds after the countdown ends, posts the answers from
 * QuestionFragment's static list and opens ResultActivity with the returned report. Both requests
 * are answered on OkHttp's callback thread, store status fields on the activity and hand UI work
 * back through runOnUiThread, and status 10105 sends the user to LoginActivity.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.mylibrary.paper.view.QuestionViewPager;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.QuestionFragment;
import com.albevia.learningteaching.http.bean.ExaminationVo;
import com.albevia.learningteaching.http.bean.QuestionInfo;
import com.albevia.learningteaching.http.bean.ReportDateVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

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
 * Implements the fragment listener so each QuestionFragment built by the pager adapter can be
 * given this activity as its listener.
 */
public class ExaminationActivity extends BaseActivity implements QuestionFragment.OnModifyQuestionListener{
   //考试页面；
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.readerViewPager)
    QuestionViewPager questionViewPager;
    @BindView(R.id.shadowView)
    ImageView shadowView;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.time_text)
    TextView timeText;

    /**
     * Becomes 1 when the last page is selected or the paper has a single question, and goes back
     * to 0 whenever any other page is selected.
     */
    private int flag=0;//用来标识是否可以点击关闭，等于1标识需要请求提交试卷接口
    /**
     * code, message and m_strRespose are written on OkHttp's callback thread and read inside the
     * runOnUiThread runnables, and both the load and the submit requests reuse them.
     */
    private int code;
    private String message;
    private String m_strRespose;
    private String course_id;
    private String subject_id;
    private int id;
    private String type;
    private String training_id;
    private String ids;
    private String basic_test;//用来判断是否为基础考试
    private int pageNumber;//用来记录试题停留的位置
    private CountDownTimer time;
    /**
     * Holds the answers to send; each submit path sets it from QuestionFragment's static list just
     * before calling UdateExamination, which serializes it to JSON as report_data.
     */
    private List<ReportDateVo> itemInfoVos;

    /**
     * Questions of the loaded paper; it stays null until the load returns status 0, and the
     * counter, progress bar and pager adapter all take their size from it.
     */
    private List<QuestionInfo.ItemsBean.QuestionBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examination);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Every value comes from the Intent extras: id is an int, and the rest are strings that
        // later pick and fill the submit form.
        id = intent.getExtras().getInt("id");
        training_id = intent.getExtras().getString("training_id");
        subject_id = intent.getExtras().getString("subject_id");
        course_id = intent.getExtras().getString("course_id");
        type = intent.getExtras().getString("type");
        ids = intent.getExtras().getString("ids");
        basic_test = intent.getExtras().getString("basic_test");
        // The answer list is static: start empty, so a paper left earlier without submitting adds nothing.
        QuestionFragment.getList_onfo_item().clear();
        baseTitle.setRightText("关闭");
        flag=0;
        baseTitle.setRightTextColor(R.color.color_999999);
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag 0 the screen closes without submitting; with flag 1 the collected
                // answers are sent instead.
                if (flag==0){
                    finish();
                    if (itemInfoVos!=null){
                        itemInfoVos.clear();
                        System.gc();
                    }
                }else {
                    itemInfoVos = QuestionFragment.getList_onfo_item();
                    UdateExamination();
                }
            }
        });
        GetExamination();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExaminationActivity");
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExaminationActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Posts the paper id, the stored token and the is_basic value; a status-0 reply sets up the
     * counter, progress bar, optional countdown and question pager, in that order.
     */
    private void GetExamination() {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("is_basic",basic_test)
                .build();
        Request request = new Request.Builder().url(ApiUrl.TESTPAGERINFO).post(formBody).build();
        final Call call = client.newCall(request);
        WaitDialog.show(this,"请稍候...");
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
                    // Turns the body string back into ISO-8859-1 bytes and decodes those bytes as
                    // UTF-8, which recovers UTF-8 text that was read as Latin-1.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject obj= new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when a key is missing; the catch
                    // below then dismisses the dialog and shows that exception's message.
                    code = obj.getInt("status_code");
                    message = obj.getString("message");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code==0){
                                // The same response text is parsed a second time, now with
                                // fastjson, into the typed QuestionInfo bean.
                                QuestionInfo questionInfo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, QuestionInfo.class);
                                dataBeans = questionInfo.getItems().getQuestion();
                                // The first page starts as "1/N" with progress 1 of N, because
                                // onPageSelected does not fire for the page shown first.
                                number.setText(1+"/"+dataBeans.size());
                                pb.setProgress(1);
                                pb.setMax(dataBeans.size());
                                baseTitle.setTitle(questionInfo.getItems().getName());
                                String examination_time = questionInfo.getItems().getExamination_time();
                                // An empty value or "0" means the paper is untimed, so the timer
                                // text is hidden and no countdown starts.
                                if (!TextUtils.isEmpty(examination_time) && !examination_time.equals("0")){
                                        long l = Long.parseLong(examination_time);
                                        long sumTime = 0;
                                        // Values up to 9 count as hours and larger values count as
                                        // minutes: 5 gives 5*60*1000*60 = 18,000,000 ms (five
                                        // hours), while 30 gives 30*60*1000 = 1,800,000 ms (thirty
                                        // minutes).
                                        if (l<=9){
                                            sumTime = l*60 * 1000*60;
                                        } else if (l>9){
                                            sumTime = l*60 * 1000;
                                        }
                                        // Ticks once a second, and each tick rewrites the
                                        // remaining time as hours:minutes:seconds.
                                        time = new CountDownTimer( sumTime,1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {

                                                // The remaining milliseconds are split into days,
                                                // hours, minutes and seconds, each taken from what
                                                // the larger units leave. For 5,025,000 ms that is 0
                                                // days, 1 hour, 23 minutes and 45 seconds, shown as
                                                // "1:23:45". Fields are not zero-padded, so 62,000
                                                // ms shows "0:1:2".
                                                long days = millisUntilFinished/(1000*60*60*24);
                                                long daysToMill = days*(1000*60*60*24);
                                                long hours = (millisUntilFinished -daysToMill)/(1000*60*60);

                                                long hoursTomill = hours*(1000*60*60);
                                                long minutes = (millisUntilFinished -daysToMill -hoursTomill)/(1000*60);

                                                long minutesTomill = minutes*(1000*60);
                                                long second = (millisUntilFinished-daysToMill-hoursTomill-minutesTomill)/1000;
                                                timeText.setText(hours+":"+minutes+":"+second);
                                            }

                                            @Override
                                            public void onFinish() {
                                                timeText.setText("0:0:0");
                                                // Blanks the right-hand title text, because the
                                                // paper is about to be submitted automatically.
                                                baseTitle.setRightText("");
                                                ToastUtil.showToast("考试时间已结束,3秒之后就自动提交考试结果");
                                                TimerTask timerTask = new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // Timer runs off the main thread; the submit shows a dialog, so it goes to the UI thread.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                itemInfoVos = QuestionFragment.getList_onfo_item();
                                                                UdateExamination();
                                                            }
                                                        });
                                                    }
                                                };
                                                // A one-shot java.util.Timer runs the submit task
                                                // once, 3000 ms after time runs out.
                                                Timer timer = new Timer();
                                                timer.schedule(timerTask,3000);
                                            }
                                        };
                                        time.start();
                                }else {
                                    timeText.setVisibility(View.GONE);
                                }
                                // Builds each page on demand from the question at that position
                                // and registers this activity as the fragment's listener.
                                questionViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                    @Override
                                    public Fragment getItem(int position) {
                                        QuestionFragment questionFragment = QuestionFragment.newInstance(dataBeans.get(position),position);
                                        questionFragment.setModifyQuestionListener(ExaminationActivity.this);
                                        return questionFragment;
                                    }

                                    @Override
                                    public int getCount() {
                                        return dataBeans.size();
                                    }
                                });
                                questionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        // The shadow starts one pager width to the right and moves
                                        // left as the next page slides in. With a width of 1080 px
                                        // and an offset of 300 px it sits at 780 px.
                                        shadowView.setTranslationX(questionViewPager.getWidth() - positionOffsetPixels);
                                    }
                                    @Override
                                    public void onPageSelected(int position) {
                                        // pageNumber is 1-based, e.g. position 4 of
                                        // 10 shows "5/10". This callback does not fire for the
                                        // first page shown. That page relies on the "1/N" text and
                                        // progress set above, and on the title state set below.
                                        pageNumber = position+1;
                                        number.setText(pageNumber+"/"+dataBeans.size());
                                        pb.setMax(dataBeans.size());
                                        pb.setProgress(pageNumber);
                                        // Only the last page turns the button into submit; moving
                                        // back to an earlier page turns it back into close.
                                        if (pageNumber==dataBeans.size()){
                                            baseTitle.setRightText("提交");
                                            flag=1;
                                        }else {
                                            baseTitle.setRightText("关闭");
                                            flag=0;
                                        }
                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // A one-question paper never gets onPageSelected, so its only page is the last.
                                if (dataBeans.size()==1){
                                    baseTitle.setRightText("提交");
                                    flag=1;
                                }
                            }else if (code==10105){
                                // Status 10105 sends the user to the login screen and closes this
                                // screen.
                                startNewActivity(LoginActivity.class);
                                finish();
                            }else {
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the answers in itemInfoVos, which callers set first. type is parsed as an integer
     * here, so it has to hold a numeric string.
     */
    private void UdateExamination() {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody;
        // A paper whose type is 1, or a basic test, is sent with testpaper_type "0" together with
        // the ids and training_id extras.
        if (Integer.valueOf(type)==1 || basic_test.equals("1")){
             formBody = new FormBody.Builder()
                    .add("testpaper_id", String.valueOf(id))
                    .add("report_data", JSON.toJSONString(itemInfoVos))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("id", ids)
                    .add("training_id",training_id)
                    .add("testpaper_type","0")
                    .build();
        }else {
             // Any other paper is sent with testpaper_type "1" together with the subject_id,
             // course_id and type extras.
             formBody = new FormBody.Builder()
                    .add("testpaper_id", String.valueOf(id))
                    .add("report_data", JSON.toJSONString(itemInfoVos))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("subject_id", subject_id)
                    .add("course_id", course_id)
                    .add("type", type)
                    .add("testpaper_type","1")
                    .build();
        }
        Request request = new Request.Builder().url(ApiUrl.SUBMIT).post(formBody).build();
        final Call call = client.newCall(request);
        WaitDialog.show(this,"请稍候...");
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
                    // Uses the same ISO-8859-1 to UTF-8 re-decoding as the load request.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject obj= new JSONObject(m_strRespose);
                    code = obj.getInt("status_code");
                    message = obj.getString("message");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code==0){
                                // On success the scored report is parsed and its fields are copied
                                // into extras for ResultActivity, and then this screen finishes.
                                ExaminationVo examinationVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, ExaminationVo.class);
                                Intent intent = new Intent();
                                intent.setClass(MainApplication.getInstance(),ResultActivity.class);
                                intent.putExtra("essay_question",examinationVo.getItems().getEssay_question());
                                intent.putExtra("score_report",examinationVo.getItems().getScore_report());
                                intent.putExtra("total_score",examinationVo.getItems().getTotal_score());
                                intent.putExtra("testpaper_type",examinationVo.getItems().getTestpaper_type());
                                // putExtra needs a Serializable here, so the grade list's runtime
                                // class has to implement Serializable or the cast throws.
                                intent.putExtra("grade_list", (Serializable) examinationVo.getItems().getGrade_list());
                                intent.putExtra("grade_text",examinationVo.getItems().getGrade_text());
                                intent.putExtra("flag","0");
                                intent.putExtra("id",examinationVo.getItems().getObject_id());
                                startActivity(intent);
                                finish();
                                // Empties the answer list once the results screen has been
                                // started, so the static list does not carry answers into the next
                                // paper.
                                if (itemInfoVos!=null){
                                    itemInfoVos.clear();
                                    System.gc();
                                }
                            }else if (code==10105){
                                startNewActivity(LoginActivity.class);
                                finish();
                            }else {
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void modifyQuestion(int position, int answerIndex) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so no further ticks or finish callback touch this screen's views
        // after it is destroyed.
        if (time!=null){
            time.cancel();
        }
        finish();
    }
}
