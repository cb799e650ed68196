package com.jallemex.providers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * The app's downloads. They run in the platform's download service
 * ({@link android.app.DownloadManager}); this class names its columns and states, starts the
 * app's downloads and reads them back for the download list.
 *
 * <p>A download's media type is stored as {@code <icon url>+<mime type>}: the list
 * (DownloadTwoAdapter) shows the part before "+" as the row's icon. Files go to the app's own
 * external Download folder, so {@link #COLUMN_LOCAL_URI} is a file:// URI.
 */
public class DownloadManager {
    public final static String COLUMN_ID = android.app.DownloadManager.COLUMN_ID;
    public final static String COLUMN_LOCAL_URI = android.app.DownloadManager.COLUMN_LOCAL_URI;
    public final static String COLUMN_STATUS = android.app.DownloadManager.COLUMN_STATUS;

    public final static int STATUS_PENDING = android.app.DownloadManager.STATUS_PENDING;
    public final static int STATUS_RUNNING = android.app.DownloadManager.STATUS_RUNNING;
    public final static int STATUS_PAUSED = android.app.DownloadManager.STATUS_PAUSED;
    public final static int STATUS_SUCCESSFUL = android.app.DownloadManager.STATUS_SUCCESSFUL;
    public final static int STATUS_FAILED = android.app.DownloadManager.STATUS_FAILED;

    private final Context mContext;
    private final android.app.DownloadManager mManager;

    public DownloadManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mManager = (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts downloading url into the app's Download folder, under the last segment of its path
     * (so the file keeps its extension).
     *
     * @param title       the row's title; the file name when empty
     * @param description kept with the download
     * @param iconUrl     picture the list shows for the row
     * @param mimeType    type of the file, e.g. "video/mp4"
     * @return the id of the download
     */
    public long enqueue(String url, String title, String description, String iconUrl, String mimeType) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
        request.setTitle(TextUtils.isEmpty(title) ? fileName : title);
        request.setDescription(description == null ? "" : description);
        request.setMimeType((iconUrl == null ? "" : iconUrl) + "+" + (mimeType == null ? "" : mimeType));
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return mManager.enqueue(request);
    }

    /**
     * All of the app's downloads, the latest changed first. The cursor follows later changes of
     * the downloads (progress, state).
     */
    public Cursor query() {
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.orderBy(android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP,
                android.app.DownloadManager.Query.ORDER_DESCENDING);
        return mManager.query(query);
    }

    /**
     * A content:// URI of a finished download that another app may be granted to read, or null
     * when the download has not finished.
     */
    public Uri getUriForDownloadedFile(long id) {
        return mManager.getUriForDownloadedFile(id);
    }
}
