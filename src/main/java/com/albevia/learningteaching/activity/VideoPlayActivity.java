/*
 * Plays a video whose URI and course id come from the launching Intent, counts viewing time while
 * the screen is in the foreground, and reports it to ApiUrl.ADDDURATION each time the activity
 * pauses. A background thread posts message 1 to handler every second; the handler runs on the
 * main thread, increments recLen only while paused is false, and writes whole minutes into
 * textTime. onPause sets paused, releases all players and sends textTime's text as the duration,
 * and onResume clears paused so counting resumes from the same recLen. onDestroy interrupts the
 * thread and removes ticks still in the queue.
 */
package com.albevia.learningteaching.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.Voll.VolleyHttpClient;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;
    @BindView(R.id.text_time)
    TextView textTime;

    private String localUris;
    private int course_id;
    private int recLen = 0;
    private String m_strRespose;
    private int code;
    private String message;
    private Thread thread;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        baseTitle.setTitle("视频播放");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        Intent intent = getIntent();
        // The Intent must carry extras; getString gives null when localUri is missing and getInt
        // gives 0 when course_id is missing.
        localUris = intent.getExtras().getString("localUri");
        course_id = intent.getExtras().getInt("course_id");
        jzVideo.setUp(localUris, "", 0);
        jzVideo.startVideo();

        // The ticker thread starts once here and is not restarted in onResume; pausing only stops
        // the counting in the handler.
        thread = new Thread(new MyThread());
        thread.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        JzvdStd.releaseAllVideos();

        // recLen is never reset, so each pause reports the total minutes since onCreate, not the
        // time since the last report.
        AddDuration();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt ends MyThread's loop, either at the loop check or through
        // InterruptedException from sleep; removeMessages drops ticks that are already queued.
        thread.interrupt();
        handler.removeMessages(1);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first and consumes it when it handles back itself.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void AddDuration() {
        Map<String, String> params = new HashMap<String, String>();
        // id is sent only when the stored type is "1"; subject_id, course_id, type, token and
        // duration are always sent.
        if (SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type").equals("1")) {
            params.put("id", SharedPrefenceUtil.read(MainApplication.getInstance(), "id", "id"));
        }

        params.put("subject_id", SharedPrefenceUtil.read(MainApplication.getInstance(), "subject_id", "subject_id"));
        params.put("course_id", String.valueOf(course_id));
        params.put("type", SharedPrefenceUtil.read(MainApplication.getInstance(), "type", "type"));
        params.put("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"));
        params.put("duration", textTime.getText().toString());

        VolleyHttpClient.getInstance(MainApplication.getInstance()).post(ApiUrl.ADDDURATION, params, null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                WaitDialog.dismiss();
                try {
                    m_strRespose = new String(response.getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A malformed response returns here without a toast, and code and message keep
                // their earlier values.
                try {
                    JSONObject json = new JSONObject(m_strRespose);
                    code = json.getInt("status_code");
                    message = json.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Every branch shows the server message; code 10105 also opens LoginActivity and
                // closes the player.
                if (code == 0) {
                    ToastUtil.showToast(message);
                } else if (code == 10105) {
                    ToastUtil.showToast(message);
                    startNewActivity(LoginActivity.class);
                    finish();
                } else {
                    ToastUtil.showToast(message);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(error.getMessage());
                //隐藏Dialog
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Sends message 1 after each one-second sleep; an interrupt during the sleep returns at once,
     * and an interrupt at any other time ends the loop at the next check.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Built during construction on the main thread, so the no-argument Handler is bound to the
     * main looper and may touch textTime.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !paused) {
                recLen++;
                // recLen / 60 is integer division done before Double.valueOf: 59 ticks shows
                // "0.0", 60 shows "1.0" and 125 shows "2.0".
                textTime.setText("" + (Double.valueOf(recLen / 60)));
            }
            super.handleMessage(msg);
        }
    };


}
