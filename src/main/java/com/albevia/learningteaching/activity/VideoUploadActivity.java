/*
 * Lets a user pick videos from the device's media store into a three-column grid, publish each one
 * through TXUGCPublish, register the published video id with the server, and then submit the
 * collected ids for a course and subject. Each resume fetches a publish signature into sigin. A
 * picked video reaches onActivityResult, which calls beginUpload, and the listener callbacks drive
 * the progress dialog and, on success, UploadVideo. UploadVideo stores the server id in list at
 * the slot held by flag and enables the submit button, which sends list through SubmitOperation.
 * The OkHttp callbacks run off the UI thread and pass their results back through runOnUiThread.
 */
package com.albevia.learningteaching.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kongzue.dialog.v2.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.TXUGCPublish;
import com.albevia.learningteaching.TXUGCPublishTypeDef;
import com.albevia.learningteaching.adapter.VideoAdapter;
import com.albevia.learningteaching.http.bean.SiginVo;
import com.albevia.learningteaching.http.bean.VideoItemVo;
import com.albevia.learningteaching.http.bean.VideoVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.SelectDialog;
import com.albevia.learningteaching.utils.VideoUtil;
import com.albevia.learningteaching.utils.WaveProgressUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives grid taps from VideoAdapter and publish progress and completion from TXUGCPublish, both
 * registered as this.
 */
public class VideoUploadActivity extends BaseActivity implements VideoAdapter.OnRecyclerViewItemClickListener, TXUGCPublishTypeDef.ITXVideoPublishListener {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ok)
    TextView ok;
    /**
     * Slot chosen in onItemClick and read in onActivityResult and UploadVideo: -1 appends a new
     * video, 0..2 replace the video at that index.
     */
    private int flag = -1;
    private String VIDEOPATH;
    private String coverPath;
    private ArrayList<VideoItemVo> selImageList;
    private VideoAdapter adapter;
    /**
     * Passed to VideoAdapter as its slot limit, and the three-column grid matches it.
     */
    private int maxImgCount = 3;               //允许选择图片最大数
    private Bitmap bitmap;
    /**
     * Created lazily in beginUpload or onStop, with this activity set as its listener.
     */
    private TXUGCPublish mVideoPublish = null;
    private WaveProgressUtil seekBar;
    private Dialog dialog;
    private int width;
    private int height;
    private int falg = 0;
    /**
     * Publish signature from the last successful GetSigin. It stays null until the first response
     * with status 0 arrives.
     */
    private String sigin;
    /**
     * m_strRespose, code and message are shared by the GetSigin and SubmitOperation callbacks.
     * They are written on the OkHttp thread and read inside the posted runnables.
     */
    private String m_strRespose;
    private int code;
    private String message;
    private OptionsPickerView pvOptions;
    /**
     * Set by beginUpload from publishVideo's return value. onActivityResult reads it right after
     * the call to decide whether the grid changes.
     */
    private boolean publishStarted;

    /**
     * Server file ids in slot order, one per successful UploadVideo (a replacing video's id
     * takes its slot's). They are sent as file_id on submit, and a successful submit clears them.
     */
    private List list = new ArrayList();
    private String subject_id;
    private String course_id;
    private String name;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_upload);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras() is dereferenced without a
        // check.
        subject_id = intent.getExtras().getString("subject_id");
        course_id = intent.getExtras().getString("course_id");
        baseTitle.setTitle("提交实训");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUploadActivity.this.finish();
            }
        });

        selImageList = new ArrayList<>();
        adapter = new VideoAdapter(MainApplication.getInstance(), selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);


        recyclerView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Submit stays disabled and grey until UploadVideo gets a status 0 response for at least
        // one video.
        ok.setEnabled(false);
        ok.setBackgroundResource(R.drawable.shape_cccccc);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selImageList.size() == 0) {
                    ToastUtil.showToast("请上传视频");
                } else {
                    SubmitOperation();
                }

            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
    }

    /**
     * Builds the SelectDialog and shows it only while the activity is not finishing, but returns
     * it in either case.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(VideoUploadActivity.this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!VideoUploadActivity.this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    public void onItemClick(View view, int position) {
        // -1 adds a new video, 0..2 replace the video at that slot
        switch (position) {
            // startActivityForResult returns at once and the result arrives later, so setting flag
            // after the call still happens before onActivityResult reads it. Positions other than
            // -1 to 2 launch nothing and leave flag unchanged.
            case -1:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0X42);
                flag = -1;
                break;
            case 0:
                Intent intent0 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent0, 0X42);
                flag = 0;
                break;
            case 1:
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 0X42);
                flag = 1;
                break;
            case 2:
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2, 0X42);
                flag = 2;
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one used in onItemClick. A cancelled pick (no RESULT_OK)
        // or a null intent changes nothing.
        if (requestCode == 0X42 && resultCode == RESULT_OK) {
            if (null != data) {
                Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                String[] proj = {MediaStore.Images.Media.DATA};
                // Looks up the file-path column for the picked content uri and reads it from the
                // first row.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                VIDEOPATH = cursor.getString(cursor.getColumnIndex(proj[0]));//视频的路径
                String size = VideoUtil.getAutoFileOrFilesSize(VIDEOPATH);
                bitmap = VideoUtil.getVideoThumb(VIDEOPATH);
                int duration = VideoUtil.getLocalVideoDuration(VIDEOPATH);
                Log.i("logins", size + "=============" + VIDEOPATH + "=====" + duration);
                // The cursor is closed only after the size, thumbnail and duration have been read
                // from the path.
                cursor.close();
                String videoPath = VIDEOPATH;
                // The size text is parsed by stripping its unit. For example, "250.00MB" becomes
                // 250.0 and is rejected, while "150.00MB" passes. Any size reported in GB is
                // rejected, and sizes in any other unit skip both checks.
                if (size.contains("MB")) {
                    double sizeMb = Double.parseDouble(size.replace("MB", ""));
                    if (sizeMb > 200) {
                        ToastUtil.showToast("视频文件过大，上传失败");
                        return;
                    }
                } else if (size.contains("GB")) {
                    double sizeGb = Double.parseDouble(size.replace("GB", ""));
                    if (sizeGb > 0) {
                        ToastUtil.showToast("视频文件过大，上传失败");
                        return;
                    }
                }
                // The upload starts before the grid changes. If publishVideo did not return 0, the
                // grid and list are left as they were.
                beginUpload(videoPath);
                if (!publishStarted) {
                    return;
                }
                // flag -1 appends. For example, two videos plus a new pick give three.
                if (flag == -1) {
                    VideoItemVo videoItemVo = new VideoItemVo();
                    videoItemVo.setPath(VIDEOPATH);
                    videoItemVo.setBitmap(bitmap);
                    videoItemVo.setSize(size);
                    selImageList.add(videoItemVo);
                }
                // flag 0 to 2 removes the old item and inserts the new one at the same index, so
                // the slot keeps its place. For example, [A, B] with flag 1 and a new video C
                // becomes [A, C].
                if (flag == 0) {
                    selImageList.remove(0);
                    VideoItemVo videoItemVo = new VideoItemVo();
                    videoItemVo.setPath(VIDEOPATH);
                    videoItemVo.setBitmap(bitmap);
                    videoItemVo.setSize(size);
                    selImageList.add(0, videoItemVo);
                }
                if (flag == 1) {
                    selImageList.remove(1);
                    VideoItemVo videoItemVo = new VideoItemVo();
                    videoItemVo.setPath(VIDEOPATH);
                    videoItemVo.setBitmap(bitmap);
                    videoItemVo.setSize(size);
                    selImageList.add(1, videoItemVo);
                }
                if (flag == 2) {
                    selImageList.remove(2);
                    VideoItemVo videoItemVo = new VideoItemVo();
                    videoItemVo.setPath(VIDEOPATH);
                    videoItemVo.setBitmap(bitmap);
                    videoItemVo.setSize(size);
                    selImageList.add(2, videoItemVo);
                }
                Log.i("logins", selImageList.size() + "");
                adapter.setImages(selImageList);
            }
        }
    }


    /**
     * Requests a publish signature with an empty POST form and, on status 0, stores the parsed
     * items field in sigin.
     */
    private void GetSigin() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        final Request request = new Request.Builder().url(ApiUrl.SIGNATURE).post(formBody).build();
        final Call call = client.newCall(request);
        WaitDialog.show(VideoUploadActivity.this, "请稍候...");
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
                    // The body text is encoded as ISO-8859-1 bytes and those bytes are decoded
                    // again as UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // A missing status_code or message throws JSONException, which is caught below
                    // and only closes the wait dialog.
                    code = jsonObject.getInt("status_code");
                    message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (code == 0) {
                                // The same response is parsed a second time with fastjson into
                                // SiginVo to read items.
                                SiginVo siginVo = com.alibaba.fastjson.JSONObject.parseObject(m_strRespose, SiginVo.class);
                                sigin = siginVo.getItems();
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
                            WaitDialog.dismiss();
                        }
                    });
                }
            }
        });

    }


    /**
     * Starts one publish of videoPath with the current sigin and shows a new progress dialog for
     * it. The dialog is full screen width and 500 px tall, placed at the top with a 450 px
     * vertical offset.
     */
    private void beginUpload(String videoPath) {
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(MainApplication.getInstance(), "independence_android");
            mVideoPublish.setListener(this);
        }
        WindowManager manager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.dialog_share_invite);
        View view = LayoutInflater.from(this).inflate(R.layout.progressbar_item, null);
        seekBar = (WaveProgressUtil) view.findViewById(R.id.wave_progress_bar);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 450;
        lp.width = width;
        lp.height = 500;
        window.setAttributes(lp);
        window.setContentView(view);
        window.setGravity(Gravity.TOP);
        dialog.setCancelable(true);
        dialog.show();
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sigin;
        param.videoPath = videoPath;
        param.coverPath = this.coverPath;
        // A return of 0 means the publish started. Progress and the result then arrive through
        // onPublishProgress and onPublishComplete.
        int ret = mVideoPublish.publishVideo(param);
        publishStarted = ret == 0;
        // A non-zero return means the publish did not start. It is logged and shown, and the
        // progress dialog is closed.
        if (ret != 0) {
            Log.i("logins", "发布失败，错误码：" + ret);
            dialog.dismiss();
            ToastUtil.showToast("发布失败，错误码：" + ret);
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Multiplying before dividing keeps integer precision. For example, 5,242,880 of
        // 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
        long progress = (uploadBytes * 100 / totalBytes);
        Log.i("logins", (int) progress + "测试");
        // The bar's maximum is reset to 100 on each progress call, to match the percentage.
        seekBar.setMaxValue(100);
        seekBar.setValue(progress);
    }


    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // The dialog is dismissed, and UploadVideo runs only when retCode is 0.
        dialog.dismiss();
        // The log shows the video URL on success and descMsg on failure.
        Log.i("logins", "" + result.videoId + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
        if (result.retCode != 0) {
            ToastUtil.showToast("视频上传失败");
            return;
        }
        // Only a successful publish reaches the server registration, which passes on the publish's
        // video id.
        UploadVideo(result.videoId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause.
        MobclickAgent.onPageStart("VideoUploadActivity");
        MobclickAgent.onResume(this);
        new TXUGCPublish(MainApplication.getInstance(), "independence_android");
        // A new signature is requested on each resume. Android delivers onActivityResult before
        // onResume, so a video returning from the picker is published with the signature fetched
        // on the previous resume.
        GetSigin();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoUploadActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Creates the publisher if it does not exist, so that the cancel call below always has a
        // target.
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(MainApplication.getInstance(), "independence_android");
            mVideoPublish.setListener(this);
        }
        // Any publish still running is cancelled whenever the activity stops.
        mVideoPublish.canclePublish();
    }

    /**
     * Submits the collected ids together with course_id, subject_id, the stored token and the
     * stored id. If no value is stored, each read defaults to its own key name.
     */
    private void SubmitOperation() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("type", "1")
                .add("course_id", course_id)
                .add("subject_id", subject_id)
                .add("file_id", list.toString())
                .add("id", SharedPrefenceUtil.read(MainApplication.getInstance(), "id", "id"));
        FormBody formBody = builder.build();
        final Request request = new Request.Builder().url(ApiUrl.OPERATION).post(formBody).build();
        // file_id is list.toString(), so ids 12 and 15 are sent as "[12, 15]".
        final Call call = client.newCall(request);
        WaitDialog.show(VideoUploadActivity.this, "请稍候...");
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
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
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
                            // On success, finish() is only scheduled, so the list and grid are
                            // cleared while the activity is still running this runnable.
                            if (code == 0) {
                                ToastUtil.showToast("提交成功");
                                finish();
                                list.clear();
                                selImageList.clear();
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
     * Registers a published video id with the server as type 1. The returned id is what
     * SubmitOperation later submits.
     */
    private void UploadVideo(String fileid) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder()
                .add("tencent_fileid", fileid)
                .add("type", "1");
        FormBody formBody = builder.build();
        final Request request = new Request.Builder().url(ApiUrl.UPLOAD).post(formBody).build();
        final Call call = client.newCall(request);
        WaitDialog.show(VideoUploadActivity.this, "请稍候...");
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
                // UploadVideo keeps the body in a local variable, not the shared m_strRespose
                // field, and copies it to the final respBody for the runnable.
                String body = null;
                try {
                    body = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final int retCode = jsonObject.getInt("status_code");
                    final String msg = jsonObject.getString("message");
                    final String respBody = body;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (retCode == 0) {
                                VideoVo videoVo = com.alibaba.fastjson.JSONObject.parseObject(respBody, VideoVo.class);
                                // The server id is parsed as an integer, so a non-numeric id
                                // throws here on the UI thread.
                                // The id of a video that replaces a slot's video takes the old id's place.
                                Integer id = Integer.valueOf(videoVo.getItems().getId());
                                if (flag >= 0 && flag < list.size()) {
                                    list.set(flag, id);
                                } else {
                                    list.add(id);
                                }
                                // The first successful registration enables submit. Later ones set
                                // the same state again.
                                ok.setEnabled(true);
                                ok.setBackgroundResource(R.drawable.shape_50cc94_two);
                                ToastUtil.showToast("视频上传成功");
                            } else if (retCode == 10105) {
                                ToastUtil.showToast(msg);
                                startNewActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(msg);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks status_code or message, closes the wait
                    // dialog and reports that the upload failed.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            ToastUtil.showToast("视频上传失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the collected server ids when the activity is destroyed.
        if (list.size() != 0 || list != null) {
            list.clear();
            System.gc();
        }
        finish();
    }
}
