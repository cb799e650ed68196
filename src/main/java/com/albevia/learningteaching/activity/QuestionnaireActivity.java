/*
 * Runs a survey screen for one question. GetParams posts the stored token and, on status 0, fills
 * the question title and the choice list, or shows an empty view when there are no choices. Submit
 * collects the ticked positions from QuestionnaireAdapter's static checks and its written-answer
 * field, posts them with the token, and closes the screen on status 0. Both requests run on
 * OkHttp's background thread. They keep the reply and status in the shared fields m_strRespose,
 * code and message, and touch views only inside runOnUiThread. Status 10105 opens the login
 * screen; any other non-zero status is shown as a toast.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.QuestionnaireAdapter;
import com.albevia.learningteaching.http.bean.NianjiVo;
import com.albevia.learningteaching.http.bean.QuestionidVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.ApiUrl;
import com.albevia.learningteaching.utils.BaseTitle;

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

/**
 * 问卷. Loads the question and its choices, lets the user tick any of them (the last choice also
 * takes a written answer) and submits the ticked ones.
 */
public class QuestionnaireActivity extends BaseActivity {

    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.linear_gone)
    LinearLayout linearGone;
    @BindView(R.id.text_submit)
    TextView textSubmit;

    /**
     * Written by whichever request answered last, then read by that request's UI runnable.
     */
    private String m_strRespose, message;
    private int code;
    /**
     * The choices on screen, in the adapter's order; a choice's position is its answer id.
     */
    private List<NianjiVo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionnaire);
        ButterKnife.bind(this);
        initView();
        // Loaded once, so the ticks survive leaving and coming back to the screen.
        GetParams();
    }

    private void initView() {
        baseTitle.setTitle("问卷调查");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionnaireActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionnaireActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * items carries the question as title and the choices as list [{content}].
     */
    private void GetParams() {
        // Each request builds its own OkHttp client.
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.PARAMS)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        // The wait dialog opens before the call is queued, and each callback branch below
        // dismisses it.
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                QuestionnaireActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                try {
                    // The body text is turned back into ISO-8859-1 bytes, and those bytes are
                    // decoded as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when the key is missing, which
                    // leads to the catch branch below.
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    QuestionnaireActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        if (code == 0) {
                            // The same reply is parsed again with fastjson to read items.
                            com.alibaba.fastjson.JSONObject items = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose).getJSONObject("items");
                            textTitle.setText(items.getString("title"));
                            // This replaces list with a new instance; Submit maps tick positions
                            // onto it.
                            list = items.getJSONArray("list").toJavaList(NianjiVo.class);
                            // With no choices there is nothing to tick, so the list and the submit
                            // button are hidden.
                            if (list.size() == 0) {
                                linearGone.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                textSubmit.setVisibility(View.GONE);
                            } else {
                                linearGone.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                textSubmit.setVisibility(View.VISIBLE);
                                // A new adapter sizes the shared checks to this list.
                                listview.setAdapter(new QuestionnaireAdapter(list));
                            }
                        } else if (code == 10105) {
                            // Status 10105 leaves this screen for the login screen.
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not the expected JSON is shown as a toast with the parser's
                    // message.
                    QuestionnaireActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }

    /**
     * Sends the ticked choices as answer, a JSON array of {id, content}: id is the choice's
     * position, content its text, or for the last choice the written answer when there is one.
     */
    private void Submit() {
        // The checks come from the adapter's static state. When they are null the loop below does
        // not run, and the user gets the pick-one message.
        boolean[] checks = QuestionnaireAdapter.getChecks();
        List<QuestionidVo> answers = new ArrayList<>();
        // The loop stops at the shorter of the two lengths. Example: 5 checks and 4 choices visit
        // only positions 0 to 3.
        for (int i = 0; checks != null && i < checks.length && i < list.size(); i++) {
            if (checks[i]) {
                QuestionidVo questionidVo = new QuestionidVo();
                // Example: a tick at position 2 sends id "2" with the text of choice 2.
                questionidVo.setId(String.valueOf(i));
                questionidVo.setContent(list.get(i).getContent());
                EditText edtextOne = QuestionnaireAdapter.getEdtext_one();
                // Example: with 4 choices, ticking position 3 and typing "abc" sends content
                // "abc"; with an empty field the choice's own text is sent.
                if (i == list.size() - 1 && edtextOne != null && !TextUtils.isEmpty(edtextOne.getText().toString().trim())) {
                    questionidVo.setContent(edtextOne.getText().toString().trim());
                }
                answers.add(questionidVo);
            }
        }
        // No request is sent unless at least one choice is ticked.
        if (answers.size() == 0) {
            ToastUtil.showToast("请至少选择一项");
            return;
        }
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("answer", JSON.toJSONString(answers))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrl.CREATE)
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        WaitDialog.show(this, "请稍候...");
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                QuestionnaireActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                try {
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObjectall = new JSONObject(m_strRespose);
                    code = jsonObjectall.getInt("status_code");
                    message = jsonObjectall.getString("message");
                    QuestionnaireActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        // On success the server's message is shown and the survey screen closes.
                        if (code == 0) {
                            ToastUtil.showToast(message);
                            finish();
                        } else if (code == 10105) {
                            startNewActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    QuestionnaireActivity.this.runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    });
                }
            }
        });
    }
}
