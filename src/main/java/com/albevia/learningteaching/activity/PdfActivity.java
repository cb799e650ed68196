/*
 * Shows a remote PDF in a pager and measures how long the screen stays open. Each time the
 * activity resumes, it reads the intent extras, starts a background loop that sends a START
 * message every second to raise recLen, and starts the download; onSuccess then inserts the pager.
 * onPause stops the loop through the static RUN flag and turns recLen into minutes in textTime.
 * When is_duration is "0", onPause posts that text to the server and finishes once the reply's
 * status_code is 0. Otherwise it finishes right away. The value sent is whatever textTime shows,
 * so the STOP handling must run before AddDuration.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.TimeUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfActivity extends BaseActivity implements DownloadFile.Listener {

    /**
     * onPause parses is_duration with Integer.valueOf, so the extra must hold integer text; null
     * or non-numeric text throws there.
     */
    private String name, localUri, is_duration;


    private PDFPagerAdapter adapter;
    private RemotePDFViewPager remotePDFViewPager;
    private int course_id;

    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.text_time)
    TextView textTime;

    //定义接收到的服务器返回的字符串
    private String m_strRespose;
    // 读取JSON数据状态码
    private int code;
    //返回信息message
    private String message;

    /**
     * Seconds counted, one per START message. It is not reset in initView, so a count that resumes
     * continues from the earlier total.
     */
    private int recLen = 0;
    /**
     * 0 keeps MyThread looping, and any other value ends the loop. It is static, so all instances
     * share it. Every stop path in this class sets it to 1111.
     */
    private static int RUN = 0;
    private static final int START = 0;
    private static final int STOP = 1;
    /**
     * initView replaces this thread before starting one.
     */
    private Thread thread = new Thread(new MyThread());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf);
        // Extras and the timer are set up in onResume rather than here, so every resume starts a
        // fresh count thread and a new download.
        ButterKnife.bind(this);

    }

    private void initView() {

        Intent intent = getIntent();
        // getExtras() must not be null; getString gives null for a missing key, and getInt gives
        // 0.
        name = intent.getExtras().getString("name");
        localUri = intent.getExtras().getString("localUri");
        course_id = intent.getExtras().getInt("course_id");
        is_duration = intent.getExtras().getString("is_duration");

        baseTitle.setTitle(name);
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // RUN is reset because the previous onPause left it nonzero. A new Thread is created
        // because Java cannot start a Thread object a second time.
        RUN = 0;
        thread = new Thread(new MyThread());
        thread.start();

        setDownloadListener();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");

        // For "0" the count stops, the counted minutes are written into textTime and posted, and
        // the activity finishes only after the server answers with code 0. Any other value stops
        // the count and finishes directly.
        if (Integer.valueOf(is_duration)==0) {
            // Setting RUN stops the loop at its next check, and interrupt wakes the one-second
            // sleep early so that check happens at once.
            RUN = 1111;
            thread.interrupt();
            Message stop = new Message();
            stop.what = STOP;
            // handleMessage is called directly, not queued, so textTime already holds the minutes
            // when AddDuration reads it on the next line.
            handler.handleMessage(stop);
            AddDuration();
        }else{
            RUN = 1111;
            thread.interrupt();
            // run() executes MyThread's loop on the calling thread; since RUN is already nonzero,
            // it returns at once without posting anything.
            thread.run();
            Message message = new Message();
            message.what = STOP;
            // This STOP is queued, so textTime is updated only after finish() has already been
            // requested.
            handler.sendMessage(message);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter stays null when no download has succeeded.
        if (adapter != null) {
            adapter.close();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        initView();
    }
    public class MyThread implements Runnable {
        @Override
        public void run() {
            // RUN is checked once per pass, so if a sleep finishes just before RUN changes, one
            // more START can still be posted.
            while (RUN == 0) {
                try {
                    // An interruption lands in the empty catch below, and the loop then checks RUN
                    // again.
                    Thread.sleep(1000); // sleep 1000ms

                    Message message = new Message();
                    message.what = START;
                    handler.sendMessage(message);

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the activity, so
     * START and STOP messages are handled on that thread and may touch textTime.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case START:
                    recLen++;
                    break;
                case STOP:
                    // Converts seconds to minutes with a scale of 2. For example, recLen 150 gives
                    // 150 / 60, which shows as 2.5.
                    double v = TimeUtil.div(Double.valueOf(recLen), Double.valueOf(60), 2);
                    textTime.setText(""+v);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    protected void setDownloadListener() {
        // Creating the pager starts downloading localUri and reports back to this activity's
        // onSuccess, onFailure and onProgressUpdate. The pager is not on screen until updateLayout
        // adds it.
        remotePDFViewPager =
                new RemotePDFViewPager(MainApplication.getInstance(), localUri, this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter opens the file by the name taken from the URL, not by destinationPath.
        adapter = new PDFPagerAdapter(MainApplication.getInstance(), FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.showToast("数据加载错误");
    }

    private void updateLayout() {
        // Clearing first means the pager from an earlier resume is replaced rather than stacked.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Posts the shown duration with the stored login fields and shows a wait dialog until the
     * reply arrives. The reply decides whether the activity finishes, goes to login, or stays
     * open.
     */
    private void AddDuration() {
        //创建okHttp对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder;
        // Each read passes the key itself as its default value. A stored type of "1" adds the
        // extra "id" field.
        if (SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type").equals("1")) {
            builder = new FormBody.Builder()
                    .add("id", SharedPrefenceUtil.read(MainApplication.getInstance(), "id", "id"))
                    .add("subject_id", SharedPrefenceUtil.read(MainApplication.getInstance(), "subject_id", "subject_id"))
                    .add("course_id", String.valueOf(course_id))
                    .add("type", SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type"))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("duration", textTime.getText().toString());
        } else {
            builder = new FormBody.Builder()
                    .add("subject_id", SharedPrefenceUtil.read(MainApplication.getInstance(), "subject_id", "subject_id"))
                    .add("course_id", String.valueOf(course_id))
                    .add("type", SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type"))
                    .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                    .add("duration", textTime.getText().toString());
        }

        RequestBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(ApiUrl.ADDDURATION)
                .post(requestBody)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        WaitDialog.show(this, "请稍候...");
        // OkHttp runs these callbacks on a background thread, so every UI change below goes
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                PdfActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI线程

                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());


                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    // The body text is turned back into ISO-8859-1 bytes and decoded again as
                    // UTF-8 before parsing.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Both status_code and message are required; if either is missing, control
                    // jumps to the JSONException branch, which shows a load error.
                    JSONObject jsonObj = new JSONObject(m_strRespose);
                    // code and message are fields written here on the callback thread and read by
                    // the runnable posted to the UI thread.
                    code = jsonObj.getInt("status_code");
                    message = jsonObj.getString("message");

                    PdfActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UI线程

                            WaitDialog.dismiss();

                            // Status 0 stops the counter and finishes, 10105 opens LoginActivity
                            // and finishes, and any other code only shows the message, which
                            // leaves the activity open.
                            if (code == 0) {
                                ToastUtil.showToast("本次学习时间" + textTime.getText().toString() + "分钟!");
                                RUN = 1111;
                                thread.interrupt();
                                thread.run();
                                Message message = new Message();
                                message.what = STOP;
                                handler.sendMessage(message);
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
                    PdfActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            ToastUtil.showToast("数据加载错误");
                        }
                    });
                }
            }
        });
    }
}
