package com.albevia.learningteaching;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.albevia.learningteaching.http.global.HttpUrlConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 短视频发布。
 * <p>
 * publishVideo sends the local video file on a background thread to the server's
 * {@code vod/upload}: an HTTP POST whose body is the file itself (Content-Length = file size),
 * with the upload signature, the file name and the custom key as URL query parameters. The reply
 * is the usual envelope {@code {"status_code":0,"message":"...","items":{"video_id":"...",
 * "video_url":"..."}}}. Progress and the result reach the listener on the main thread.
 * <p>
 * The server is the one named by the setting HttpUrlConstant.SERVER_PROPERTY, read when a publish
 * starts.
 */
public class TXUGCPublish {

    /**
     * publishVideo return codes: 0 means the upload has started.
     */
    private static final int ERR_BUSY = 1;
    private static final int ERR_NO_SIGNATURE = 2;
    private static final int ERR_NO_FILE = 3;
    /**
     * retCode of a result when the upload or the reply could not be done or read.
     */
    private static final int ERR_NETWORK = -1;
    private static final int ERR_REPLY = -2;

    private static final String UPLOAD_PATH = "vod/upload";
    private static final int BUFFER_SIZE = 64 * 1024;

    private final String mCustomKey;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    /**
     * The publish started last, or null before the first one.
     */
    private PublishTask mTask;

    /**
     * @param context   not needed for the upload itself
     * @param customKey sent along with every upload so the server can tell the client apart
     */
    public TXUGCPublish(Context context, String customKey) {
        this.mCustomKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.mListener = listener;
    }

    /**
     * Starts sending param.videoPath.
     *
     * @return 0 when the upload started; non-zero when it did not (a publish is still running, no
     * signature, or no readable non-empty video file), in which case no callback follows
     */
    public synchronized int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (mTask != null && !mTask.finished && !mTask.cancelled) {
            return ERR_BUSY;
        }
        if (param == null || TextUtils.isEmpty(param.signature)) {
            return ERR_NO_SIGNATURE;
        }
        if (TextUtils.isEmpty(param.videoPath)) {
            return ERR_NO_FILE;
        }
        File file = new File(param.videoPath);
        if (!file.isFile() || !file.canRead() || file.length() == 0) {
            return ERR_NO_FILE;
        }
        mTask = new PublishTask(file, param.signature);
        new Thread(mTask, "TXUGCPublish").start();
        return 0;
    }

    /**
     * Stops the running upload between two chunks. A cancelled publish reports nothing more, not
     * even its result.
     */
    public synchronized void canclePublish() {
        if (mTask != null) {
            mTask.cancelled = true;
        }
    }

    private String uploadUrl(File file, String signature) throws IOException {
        String base = System.getProperty(HttpUrlConstant.SERVER_PROPERTY, "https://vod.example/");
        return base + UPLOAD_PATH
                + "?signature=" + URLEncoder.encode(signature, "UTF-8")
                + "&file_name=" + URLEncoder.encode(file.getName(), "UTF-8")
                + "&custom_key=" + URLEncoder.encode(mCustomKey == null ? "" : mCustomKey, "UTF-8");
    }

    private class PublishTask implements Runnable {
        private final File file;
        private final String signature;
        volatile boolean cancelled;
        volatile boolean finished;

        PublishTask(File file, String signature) {
            this.file = file;
            this.signature = signature;
        }

        @Override
        public void run() {
            final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.videoId = "";
            result.videoURL = "";
            HttpURLConnection connection = null;
            try {
                final long total = file.length();
                connection = (HttpURLConnection) new URL(uploadUrl(file, signature)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                // Streams the file instead of buffering it, so the progress follows what is sent.
                connection.setFixedLengthStreamingMode(total);
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                connection.setRequestProperty("Content-Type", contentType == null ? "application/octet-stream" : contentType);

                InputStream in = new FileInputStream(file);
                OutputStream out = connection.getOutputStream();
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long sent = 0;
                    long lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        sent += n;
                        // One progress call per whole percent.
                        long percent = sent * 100 / total;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(sent, total);
                        }
                    }
                    out.flush();
                } finally {
                    in.close();
                    out.close();
                }
                if (cancelled) {
                    return;
                }

                int httpCode = connection.getResponseCode();
                InputStream body = httpCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String text = body == null ? "" : readText(body);
                try {
                    JSONObject json = new JSONObject(text);
                    result.retCode = json.getInt("status_code");
                    result.descMsg = json.optString("message");
                    if (result.retCode == 0) {
                        JSONObject items = json.getJSONObject("items");
                        result.videoId = items.getString("video_id");
                        result.videoURL = items.optString("video_url");
                    }
                } catch (JSONException e) {
                    result.retCode = ERR_REPLY;
                    result.descMsg = "上传结果无法识别（HTTP " + httpCode + "）";
                    result.videoId = "";
                    result.videoURL = "";
                }
            } catch (IOException e) {
                result.retCode = ERR_NETWORK;
                result.descMsg = e.getMessage() == null ? e.toString() : e.getMessage();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                finished = true;
            }
            if (!cancelled) {
                postResult(result);
            }
        }

        private void postProgress(final long uploadBytes, final long totalBytes) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && mListener != null) {
                        mListener.onPublishProgress(uploadBytes, totalBytes);
                    }
                }
            });
        }

        private void postResult(final TXUGCPublishTypeDef.TXPublishResult result) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && mListener != null) {
                        mListener.onPublishComplete(result);
                    }
                }
            });
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
