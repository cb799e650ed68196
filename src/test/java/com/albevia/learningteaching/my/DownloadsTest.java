/*
 * Checks the My tab's download list and what a tap on each row does. Two downloads are enqueued
 * through the app's DownloadManager, and the test then sets their file, sizes and status by hand
 * on Robolectric's request shadows through request() and finish(). Nothing is fetched by the
 * download service itself, so those steps must follow the enqueue. PlatformColumnsDownloadManager
 * is registered through @Config, so every query the app makes returns a cursor with the column set
 * built in query(). The list's status texts are asserted first. Then an unfinished row is tapped,
 * then the finished video, whose intent is replayed into VideoPlayActivity until the player's
 * report comes back.
 */
package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.VideoPlayActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.jallemex.providers.DownloadManager;
import com.jallemex.providers.downloads.ui.DownloadList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * My tab → 我的下载: the app's downloads with their state; a finished video plays in the
 * app's player, which reports the time watched through Volley.
 */
@Config(shadows = DownloadsTest.PlatformColumnsDownloadManager.class)
public class DownloadsTest extends MySteps {

    /**
     * Robolectric's download service with the query columns the platform's has (its own cursor
     * lacks media_type and last_modified_timestamp). Nothing downloads: a test sets the state.
     */
    @Implements(android.app.DownloadManager.class)
    public static class PlatformColumnsDownloadManager extends ShadowDownloadManager {
        /**
         * Each value in the array that query passes to addRow is matched to a column by position,
         * so these twelve names and those twelve values must stay in the same order.
         */
        private static final String[] COLUMNS = {"_id", "title", "description", "uri", "local_uri",
                "local_filename", "media_type", "status", "reason", "total_size", "bytes_so_far",
                "last_modified_timestamp"};

        @Implementation
        @Override
        protected Cursor query(android.app.DownloadManager.Query query) {
            // The base query supplies the rows Robolectric tracks for this query. Status, total
            // size and bytes so far are read from the request shadow instead, because that is
            // where finish() and the test write them.
            Cursor rows = super.query(query);
            MatrixCursor out = new MatrixCursor(COLUMNS);
            // If the base cursor is empty, moveToFirst is false and the loop adds nothing, so the
            // result is an empty cursor that still has every column.
            for (boolean ok = rows.moveToFirst(); ok; ok = rows.moveToNext()) {
                long id = rows.getLong(rows.getColumnIndex("_id"));
                ShadowRequest request = Shadow.extract(getRequest(id));
                // String.valueOf turns a request with no MIME type into the text "null" rather
                // than a null cell. The timestamp is the time of each query, so it changes between
                // queries.
                out.addRow(new Object[]{id, rows.getString(rows.getColumnIndex("title")),
                        rows.getString(rows.getColumnIndex("description")), rows.getString(rows.getColumnIndex("uri")),
                        rows.getString(rows.getColumnIndex("local_uri")),
                        rows.getString(rows.getColumnIndex("local_filename")), String.valueOf(request.getMimeType()),
                        request.getStatus(), rows.getInt(rows.getColumnIndex("reason")), request.getTotalSize(),
                        request.getBytesSoFar(), System.currentTimeMillis()});
            }
            // Only the copy is returned, so the wrapped cursor is closed here, and the caller owns
            // the returned one.
            rows.close();
            return out;
        }
    }

    /**
     * Goes from the application's platform download service to its shadow, then to the shadow of
     * the request with this id. The test relies on the ids from the app's enqueue being these
     * request ids.
     */
    private static ShadowDownloadManager.ShadowRequest request(long id) {
        android.app.DownloadManager platform = (android.app.DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        return Shadow.extract(((ShadowDownloadManager) Shadow.extract(platform)).getRequest(id));
    }

    /** The download service has fetched the whole file: it is in place and the download finished. */
    private static void finish(long id, byte[] bytes) throws Exception {
        ShadowDownloadManager.ShadowRequest r = request(id);
        File file = new File(r.getDestination().getPath());
        // Creates the destination's folders so the write does not fail when they are missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Total and bytes so far both equal the file length, so the row reads as fully done. The
        // status is set only after the file is in place.
        r.setTotalSize(bytes.length);
        r.setBytesSoFar(bytes.length);
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    @Test
    public void downloadsShowTheirStateAndAFinishedVideoPlays() throws Exception {
        MyFragment my = myTab(PRINCIPAL);
        // two courseware downloads the app started, as a training's page does
        String videoUrl = backend.url() + "files/media/course-2.mp4";
        byte[] video;
        // The real bytes are fetched from the backend so their length can later be compared with
        // the file the player receives.
        try (InputStream in = new URL(videoUrl).openStream()) {
            video = readAll(in);
        }
        DownloadManager downloads = new DownloadManager(my.getActivity());
        long played = downloads.enqueue(videoUrl, "绘本导读课堂设计", "", "", "video/mp4");
        long running = downloads.enqueue(backend.url() + "files/media/course-1.pdf", "基本功测评讲义", "", "", "application/pdf");
        finish(played, video);
        // The running PDF has 1000 of 4000 bytes, a quarter, and no file is ever written for it.
        request(running).setTotalSize(4000);
        request(running).setBytesSoFar(1000);
        request(running).setStatus(DownloadManager.STATUS_RUNNING);

        click(my.getView(), R.id.relat_down);
        DownloadList list = next(DownloadList.class);
        ListView rows = list.findViewById(R.id.download_list);
        List<String> titles = rowTexts(rows, R.id.download_title);
        List<String> states = rowTexts(rows, R.id.status_text);
        assertEquals(2, titles.size());
        // The rows are found by title because the test does not fix their order. A missing title
        // gives -1, and the get calls below then throw.
        int v = titles.indexOf("绘本导读课堂设计");
        int p = titles.indexOf("基本功测评讲义");
        assertEquals("下载完成", states.get(v));
        assertEquals("下载中", states.get(p));
        // Only the unfinished row is checked for this progress text.
        assertEquals("缓存中", rowTexts(rows, R.id.text_cun).get(p));

        // an unfinished one only tells its state
        rows.performItemClick(rows.getAdapter().getView(p, null, rows), p, running);
        idle();
        // The toast repeats the row's status text, and no activity is started for this row.
        assertEquals("下载中", toast());

        // the finished video goes to the app's player
        rows.performItemClick(rows.getAdapter().getView(v, null, rows), v, played);
        idle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is resolved through the package manager, which checks which activity it
        // reaches whatever way it names its target.
        ResolveInfo player = list.getPackageManager().resolveActivity(play, 0);
        assertEquals(VideoPlayActivity.class.getName(), player.activityInfo.name);
        // The localUri extra is a URI string. Its file must exist and have the backend video's
        // length.
        Uri file = Uri.parse(play.getStringExtra("localUri"));
        assertTrue(new File(file.getPath()).exists());
        assertEquals(video.length, new File(file.getPath()).length());

        // The player is built from the very intent the list started, and setup takes it through
        // create, start and resume.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.jz_video).getVisibility());
        // leaving the player sends the time watched; a downloaded file belongs to no course
        controller.pause();
        // The wait ends only on this exact reply text, which comes back after pause sends the
        // report.
        waitUntil("the duration report's reply", () -> "课程不存在".equals(toast()));
    }
}
