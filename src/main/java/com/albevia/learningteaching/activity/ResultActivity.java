/*
 * Shows a test result as a wave progress gauge with up to three tappable grade choices, and posts
 * the chosen grade back to the server. initView reads the launching intent. When flag is "0",
 * every value comes from intent extras; otherwise UdateExamination fetches the same kind of data
 * from ApiUrl.PARTICIPANTINFO. Both paths fill the same views and tag each visible choice with its
 * grade id, and a tap passes that id to Subject. The OkHttp callbacks run off the main thread and
 * hand the status code, message and raw body to the UI thread through shared fields.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.littlejie.circleprogress.WaveProgress;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.ExaminationVo;
import com.albevia.learningteaching.http.bean.ResultVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.wave_progress_bar)
    WaveProgress waveProgressBar;
    @BindView(R.id.text_training)
    TextView textTraining;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.text_three)
    TextView textThree;
    @BindView(R.id.text_cshi)
    TextView textCshi;
    @BindView(R.id.text_cshi_one)
    TextView textCshiOne;


    /**
     * Per-screen state filled either from intent extras or from the network callbacks.
     * m_strRespose, code and message are written on the OkHttp thread and then read inside the
     * runOnUiThread runnable, so each value holds only until the next response overwrites it.
     */
    private String message, m_strRespose, total_score, essay_question, grade_text, id, score_report,
            testpaper_type, flag;
    private int code;
    /**
     * Grade choices supplied by the intent when flag is "0".
     */
    private List<ExaminationVo.ItemsBean.GradeListBean> grade_list;
    /**
     * Grade choices parsed from the PARTICIPANTINFO reply when flag is not "0"; it is kept apart
     * from grade_list because the two come from different bean types.
     */
    private List<ResultVo.ItemsBean.GrandlistBean> grade_lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it; initView in turn needs the bound fields, so these three calls must stay in this
        // order.
        setContentView(R.layout.result);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Sets the title text and a right-side close label whose click only finishes the activity.
        baseTitle.setTitle("测试结果");
        baseTitle.setRightText("关闭");
        baseTitle.setRightTextColor(R.color.color_333333);
        baseTitle.setRightTextColor(R.color.color_50cc94);
        baseTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the intent must carry extras including
        // "flag" and "id"; flag and id are read before the branch because both paths use them.
        flag = intent.getExtras().getString("flag");
        id = intent.getExtras().getString("id");
        // Flag "0" means the caller already has the result, so no request is made and every view
        // is filled from extras.
        if (flag.equals("0")) {
            essay_question = intent.getExtras().getString("essay_question");
            score_report = intent.getExtras().getString("score_report");
            total_score = intent.getExtras().getString("total_score");
            grade_text = intent.getExtras().getString("grade_text");
            grade_list = (List<ExaminationVo.ItemsBean.GradeListBean>) getIntent().getSerializableExtra("grade_list");
            // Both extras are parsed with Float.valueOf, so they must be numeric strings; for
            // example total_score "100" and score_report "85" make the gauge show 85 of a 100
            // maximum.
            waveProgressBar.setMaxValue(Float.valueOf(total_score));
            waveProgressBar.setValue(Float.valueOf(score_report));
            // With no grade entries, the three choice views are hidden and textCshi and
            // textCshiOne are shown in their place; with entries, the reverse holds.
            if (grade_list == null || grade_list.size() == 0 || grade_list.equals("")) {
                textOne.setVisibility(View.GONE);
                textTwo.setVisibility(View.GONE);
                textThree.setVisibility(View.GONE);
                textCshi.setVisibility(View.VISIBLE);
                textCshiOne.setVisibility(View.VISIBLE);
            } else {
                textTraining.setText(grade_text);
                textCshi.setVisibility(View.GONE);
                textCshiOne.setVisibility(View.GONE);
                // Only the first three entries can be shown. A size of 1 shows textOne, a size of
                // 2 shows textOne and textTwo, and any larger size shows all three; a list of 5
                // shows entries 0 to 2 and ignores entries 3 and 4.
                if (grade_list.size() == 1) {
                    textOne.setVisibility(View.VISIBLE);
                    textOne.setText(grade_list.get(0).getName());
                    // The grade id is stored as an Integer tag so the shared click handler can
                    // unbox it with an (int) cast and pass it to Subject without looking at the
                    // list again.
                    textOne.setTag(Integer.valueOf(grade_list.get(0).getId()));
                } else if (grade_list.size() == 2) {
                    textOne.setVisibility(View.VISIBLE);
                    textOne.setText(grade_list.get(0).getName());
                    textOne.setTag(Integer.valueOf(grade_list.get(0).getId()));
                    textTwo.setVisibility(View.VISIBLE);
                    textTwo.setText(grade_list.get(1).getName());
                    textTwo.setTag(Integer.valueOf(grade_list.get(1).getId()));
                } else {
                    textOne.setVisibility(View.VISIBLE);
                    textOne.setText(grade_list.get(0).getName());
                    textOne.setTag(Integer.valueOf(grade_list.get(0).getId()));
                    textTwo.setVisibility(View.VISIBLE);
                    textTwo.setText(grade_list.get(1).getName());
                    textTwo.setTag(Integer.valueOf(grade_list.get(1).getId()));
                    textThree.setVisibility(View.VISIBLE);
                    textThree.setText(grade_list.get(2).getName());
                    textThree.setTag(Integer.valueOf(grade_list.get(2).getId()));
                }
            }
        } else {
            // Any other flag loads the score and grade choices from the server; UdateExamination
            // sends the id just read.
            id = intent.getExtras().getString("id");
            UdateExamination();
        }

        // All three choice views share one action: each sends the grade id from its own tag
        // through Subject. The listeners are attached on both paths, and the tags are set either
        // above or once the server reply arrives.
        textOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Subject((int) v.getTag());
            }
        });

        textTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Subject((int) v.getTag());
            }
        });

        textThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Subject((int) v.getTag());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; onPageStart here is paired with onPageEnd under the same page name
        // in onPause.
        MobclickAgent.onPageStart("ResultActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResultActivity");
        MobclickAgent.onPause(this);
    }

    /*考试结果*/
    private void UdateExamination() {
        // Posts the exam id and stored token to PARTICIPANTINFO. A new OkHttpClient is built on
        // each call, and the wait dialog shown before enqueueing is dismissed on every outcome:
        // network failure, any status code, or a JSON error.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        RequestBody body = new FormBody.Builder()
                .add("id", id)
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.PARTICIPANTINFO)
                .post(body)
                .build();
        Call mcall = mOkHttpClient.newCall(request);
        WaitDialog.show(this, "请稍候...");
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // OkHttp calls onFailure on a background thread, so dismissing the dialog and
                // showing the toast are posted to the UI thread.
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
                    // The body text is turned back into bytes as ISO-8859-1 and those bytes are
                    // decoded as UTF-8, so characters are read as UTF-8 even when the body was
                    // decoded as Latin-1.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                /*解析数据*/
                try {
                    // The reply is first read with org.json only for status_code and message,
                    // which decide the branch; the full bean is parsed later from the same text.
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // A missing key throws JSONException; the catch below dismisses the wait
                    // dialog and shows the error message.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    // All view changes happen on the UI thread. Status 0 fills the gauge and
                    // choices, 10105 sends the user to the login screen, and any other code only
                    // shows the server message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // fastjson parses the whole stored body again into ResultVo; the
                                // item's total_score and test_scores go to the gauge in the same
                                // way as the intent path.
                                ResultVo resultVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, ResultVo.class);
                                waveProgressBar.setMaxValue(Float.valueOf(resultVo.getItems().getTotal_score()));
                                waveProgressBar.setValue(Float.valueOf(resultVo.getItems().getTest_scores()));
                                // This mirrors the extras path: an empty grandlist shows the two
                                // fallback views, and otherwise up to three entries become tagged
                                // choices, with the item's content as the training text.
                                grade_lists = resultVo.getItems().getGrandlist();
                                if (grade_lists == null || grade_lists.size() == 0 || grade_lists.equals("")) {
                                    textOne.setVisibility(View.GONE);
                                    textTwo.setVisibility(View.GONE);
                                    textThree.setVisibility(View.GONE);
                                    textCshi.setVisibility(View.VISIBLE);
                                    textCshiOne.setVisibility(View.VISIBLE);
                                } else {
                                    textTraining.setText(resultVo.getItems().getContent());
                                    textCshi.setVisibility(View.GONE);
                                    textCshiOne.setVisibility(View.GONE);
                                    if (grade_lists.size() == 1) {
                                        textOne.setVisibility(View.VISIBLE);
                                        textOne.setText(grade_lists.get(0).getName());
                                        textOne.setTag(Integer.valueOf(grade_lists.get(0).getId()));
                                    } else if (grade_lists.size() == 2) {
                                        textOne.setVisibility(View.VISIBLE);
                                        textOne.setText(grade_lists.get(0).getName());
                                        textOne.setTag(Integer.valueOf(grade_lists.get(0).getId()));
                                        textTwo.setVisibility(View.VISIBLE);
                                        textTwo.setText(grade_lists.get(1).getName());
                                        textTwo.setTag(Integer.valueOf(grade_lists.get(1).getId()));
                                    } else {
                                        textOne.setVisibility(View.VISIBLE);
                                        textOne.setText(grade_lists.get(0).getName());
                                        textOne.setTag(Integer.valueOf(grade_lists.get(0).getId()));
                                        textTwo.setVisibility(View.VISIBLE);
                                        textTwo.setText(grade_lists.get(1).getName());
                                        textTwo.setTag(Integer.valueOf(grade_lists.get(1).getId()));
                                        textThree.setVisibility(View.VISIBLE);
                                        textThree.setText(grade_lists.get(2).getName());
                                        textThree.setTag(Integer.valueOf(grade_lists.get(2).getId()));
                                    }
                                }
                            } else if (code == 10105) {
                                // Status 10105 opens LoginActivity, shows the server message and
                                // closes this screen.
                                startNewActivity(LoginActivity.class);
                                ToastUtil.showToast(message);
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /*学科分型*/
    private void Subject(int gradeId) {
        // Posts the exam id, token and the tapped grade id as subject_grade to PARTICIPANTSUBJECT.
        // this.id is the value read in initView, so a choice must not be sent before initView has
        // run.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        RequestBody body = new FormBody.Builder()
                .add("id", this.id)
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("subject_grade", String.valueOf(gradeId))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.PARTICIPANTSUBJECT)
                .post(body)
                .build();
        Call mcall = mOkHttpClient.newCall(request);
        // The wait dialog covers the request until one of the callbacks below dismisses it on the
        // UI thread.
        WaitDialog.show(this, "请稍候...");
        mcall.enqueue(new Callback() {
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
                    // Same Latin-1-to-UTF-8 re-decoding of the body as in UdateExamination.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                /*解析数据*/
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    // Status 0 shows the server message and closes the result screen. 10105 goes
                    // to login without a toast, and any other code only shows the message so the
                    // user can pick again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                ToastUtil.showToast(message);
                                finish();
                            } else if (code == 10105) {
                                startNewActivity(LoginActivity.class);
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
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
