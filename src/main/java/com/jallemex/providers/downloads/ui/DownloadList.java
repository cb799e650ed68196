package com.jallemex.providers.downloads.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallemex.downloadprovider.R;
import com.jallemex.providers.DownloadManager;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * The files the app downloaded, with their state (My tab → 我的下载). Tapping a finished video or
 * audio file plays it in the app's player; another finished file opens in an app for its type.
 */
public class DownloadList extends Activity {
    /** Action of the app's player (VideoPlayActivity), which reads the file from "localUri". */
    private static final String ACTION_PLAY = "com.albevia.learningteaching.activity.VideoPlayActivity";

    private DownloadManager mDownloadManager;
    private Cursor mCursor;
    private DownloadTwoAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list);
        ImageView back = (ImageView) findViewById(R.id.download_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.download_list);
        TextView empty = (TextView) findViewById(R.id.download_empty);
        mListView.setEmptyView(empty);

        mDownloadManager = new DownloadManager(this);
        mCursor = mDownloadManager.query();
        // No cursor means the download service is not there: the empty view shows.
        if (mCursor != null) {
            // The adapter requeries its cursor when the downloads change, so progress and state
            // stay current while the list is open.
            mAdapter = new DownloadTwoAdapter(this, mCursor, null);
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCursor != null && mCursor.moveToPosition(position)) {
                    openCurrentDownload(mCursor);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCursor != null) {
            mCursor.close();
        }
    }

    /**
     * Opens the download the cursor stands on. An unfinished one only tells its state.
     */
    private void openCurrentDownload(Cursor cursor) {
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            if (status == DownloadManager.STATUS_FAILED) {
                Toast.makeText(this, R.string.download_error, Toast.LENGTH_SHORT).show();
            } else if (status == DownloadManager.STATUS_PAUSED) {
                Toast.makeText(this, R.string.download_paused, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.download_running, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
        File file = null;
        if (!TextUtils.isEmpty(localUri)) {
            try {
                file = new File(new URI(localUri));
            } catch (URISyntaxException | IllegalArgumentException e) {
                file = null;
            }
        }
        // A finished download whose file is gone (or was never written) counts as failed.
        if (file == null || !file.exists()) {
            Toast.makeText(this, "文件下载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        String type = getFileType(file.getName());
        if (type.equals("video/*") || type.equals("audio/*")) {
            // Same hand-over as the My tab's: the player by its action, the file as "localUri".
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("localUri", localUri);
            intent.setAction(ACTION_PLAY);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(getPackageName());
            startActivity(intent);
            return;
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        Uri contentUri = mDownloadManager.getUriForDownloadedFile(id);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri != null ? contentUri : Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The type of a file by its extension, the way the My tab tells audio and video apart:
     * "audio/*", "video/*", "image/*", a full type for documents, or "*&#47;*".
     */
    private static String getFileType(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot == -1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                return "audio/*";
            case "3gp":
            case "mp4":
                return "video/*";
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                return "image/*";
            case "apk":
                return "application/vnd.android.package-archive";
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "zip":
                return "application/x-zip-compressed";
            case "rtf":
                return "application/rtf";
            default:
                return "*/*";
        }
    }
}
