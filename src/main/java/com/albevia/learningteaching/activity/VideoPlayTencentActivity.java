/*
 * Plays a video passed in through the launching Intent and counts the seconds it stays open, so
 * the time can be sent to a study-duration endpoint. initView reads the extras, starts a worker
 * thread and starts playback. The worker posts a START message about once a second, and the
 * handler adds each one to recLen. The static RUN flag gates the worker: onResume restarts it, and
 * onPause sets RUN to end the loop. A STOP message writes recLen as minutes into textTime, and
 * AddDuration reads that text as the duration it posts.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.L;
import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.TimeUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayTencentActivity extends BaseActivity {
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.player)
    IjkVideoView ijkVideoView;

    private Thread thread;
    /**
     * Static, so every instance of this activity shares it. The worker loop runs only while this
     * equals START, and any other value, such as 1111 below, ends it.
     */
    private static int RUN;
    private static final int START = 0;
    private static final int STOP = 1;
    /**
     * Seconds counted so far, one per START message. It is never reset, so counting that resumes
     * after a pause adds to the earlier total.
     */
    private int recLen = 0;

    private String m_strRespose;
    //返回状态码
    private int code;
    //返回提示信息
    private String message;
    private String localUri;
    private String name;
    private int course_id;
    private String is_duration;
    @BindView(R.id.base_title)
    BaseTitle baseTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_play_tencent);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The extras must be present and carry these keys. getInt gives 0 when course_id is absent.
     * RUN is set to START before the thread starts, because otherwise its loop would end at once.
     */
    public void initView() {
        thread = new Thread(new MyThread());
        Intent intent = getIntent();
        localUri = intent.getExtras().getString("localUri");
        course_id = intent.getExtras().getInt("course_id");
        name = intent.getExtras().getString("name");
        is_duration = intent.getExtras().getString("is_duration");
        RUN = START;
        thread = new Thread(new MyThread());
        thread.start();
        baseTitle.setTitle(name);
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar();
        StandardVideoController controller = new StandardVideoController(this);
        controller.setTitle(name);
        Map<String, String> headers = new HashMap<>();
        // Sent with every media request for this URL, together with the address given to setUrl.
        headers.put("Referer", "http://test.learning.example");
        ijkVideoView.setUrl(localUri, headers); // 设置视频地址
        ijkVideoView.setVideoController(controller); // 设置控制器
        ijkVideoView.start();
        // The listener is added after start(), so it receives only state changes that come after
        // this call.
        ijkVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
    }

    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case IjkVideoView.STATE_PREPARED:
                    // Logged only in STATE_PREPARED, when the video size is known. Other states
                    // are ignored.
                    int[] videoSize = ijkVideoView.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        ijkVideoView.resume();
        // Restarts the counter only if a pause stopped it. Checking RUN first keeps onCreate's
        // thread from having a second running beside it.
        if (RUN != START) {
            RUN = START;
            thread = new Thread(new MyThread());
            thread.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // is_duration is parsed as an integer, so null or non-numeric text throws
        // NumberFormatException. Only "0" takes the reporting path: the counting stops and the
        // counted minutes are written into textTime before they are reported.
        if (Integer.valueOf(is_duration) == 0)
        {
            RUN = 1111;
            thread.interrupt();
            Message stop = new Message();
            stop.what = STOP;
            // Called directly rather than sent, so textTime holds the minutes before AddDuration
            // reads it on the next line. A queued message would run only after AddDuration.
            handler.handleMessage(stop);
            AddDuration();
        }else{
            // any non-zero value ends the counting loop
            RUN = 1111;
            thread.interrupt();
            // This runs on the calling thread. Because RUN is no longer START, the loop exits
            // right away and the call returns.
            thread.run();
            Message message = new Message();
            message.what = STOP;
            handler.sendMessage(message);
            finish();
        }
        ijkVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ijkVideoView.release();
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 学习时长接口
     */
    private void AddDuration() {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request;
        FormBody formBody;
        if (SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type").equals("1")) {
            //请求的参数
            formBody =
                    new FormBody.Builder()
                            .add("id", SharedPrefenceUtil.read(MainApplication.getInstance(), "id", "id"))
                            .add("subject_id", SharedPrefenceUtil.read(MainApplication.getInstance(), "subject_id", "subject_id"))
                            .add("course_id", String.valueOf(course_id))
                            .add("type", SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type"))
                            .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                            .add("duration", textTime.getText().toString()).build();

        } else {
            formBody =
                    new FormBody.Builder()
                            .add("subject_id", SharedPrefenceUtil.read(MainApplication.getInstance(), "subject_id", "subject_id"))
                            .add("course_id", String.valueOf(course_id))
                            .add("type", SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type"))
                            .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                            .add("duration", textTime.getText().toString()).build();

        }
        Log.i("logins", textTime.getText().toString());

        request =
                new Request.Builder()
                        .url(ApiUrl.ADDDURATION).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        WaitDialog.show(VideoPlayTencentActivity.this, "请稍候...");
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
                    // The body is turned back into bytes as ISO-8859-1 and then decoded as UTF-8.
                    // This recovers UTF-8 text from a body that was read as Latin-1.
                    m_strRespose =
                            new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Status 0 means the time was saved. It stops the counter, shows the
                            // minutes and closes the screen. 10105 sends the user to the login
                            // screen. Any other status only shows the server's message.
                            if (code == 0) {
                                RUN = 1111;
                                thread.interrupt();
                                thread.run();
                                Message message = new Message();
                                message.what = STOP;
                                handler.sendMessage(message);
                                ToastUtil.showToast("本次学习时间" + textTime.getText().toString() + "分钟!");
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

    public class MyThread implements Runnable {
        @Override
        public void run() {
            // Each pass sleeps about one second and then posts START. An interrupt during sleep is
            // swallowed, and the loop then checks RUN again, so RUN alone decides when it ends.
            while (RUN == START) {
                try {
                    Thread.sleep(1000);//sleep() 函数延时一秒
                    Message message = new Message();
                    message.what = START;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created with the activity on the main thread, so messages sent from the worker are handled
     * there and can touch textTime safely.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case START:
                    recLen++;
                    break;
                case STOP:
                    // Turns the seconds count into minutes by dividing by 60.0 through
                    // TimeUtil.div. For example, 90 ticks give 1.5.
                    double minutes = TimeUtil.div((double) recLen, 60.0, 2);
                    textTime.setText(minutes + "");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
