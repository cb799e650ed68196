package com.albevia.learningteaching.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.VideoUploadActivity;
import com.albevia.learningteaching.fragment.PracticalOperation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/** Pick practical videos, publish and register them, submit the practical task. */
public class UploadTest extends TrainingSteps {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void pickPublishAndSubmit() throws Exception {
        Gallery.install();
        VideoUploadActivity upload = uploadScreen();
        byte[][] videos = new byte[3][];
        for (int i = 0; i < 3; i++) {
            videos[i] = ("practical video " + i + " ").repeat(5000).getBytes("UTF-8");
            pick(upload, Gallery.video(dir.getRoot(), "lesson" + i + ".mp4", videos[i]));
            waitFor("视频上传成功");
        }
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        // the first video taken again: the new one keeps its place and the old one is not submitted
        videos[0] = "practical video 0 again ".repeat(5000).getBytes("UTF-8");
        pick(upload, 0, Gallery.video(dir.getRoot(), "lesson0-again.mp4", videos[0]));
        waitFor("视频上传成功");
        click(upload, R.id.ok);
        waitFor("提交成功");
        assertEquals(true, upload.isFinishing());

        JSONObject course = course3();
        assertEquals("2", course.getString("practical_operation_result"));
        JSONArray files = course.getJSONArray("practical_operation").getJSONObject(0).getJSONArray("tencent_files");
        assertEquals(3, files.size());
        for (int i = 0; i < 3; i++) {
            JSONObject file = files.getJSONObject(i).getJSONObject("file");
            assertEquals("lesson" + i + (i == 0 ? "-again" : "") + ".mp4", file.getString("name"));
            assertArrayEquals(videos[i], fetch(file.getString("path")));
        }
    }

    /** Submit stays off until a video is registered; a video over 200 MB is turned away before upload. */
    @Test
    public void noVideoAndTooLarge() throws Exception {
        Gallery.install();
        VideoUploadActivity upload = uploadScreen();
        View ok = upload.findViewById(R.id.ok);
        assertFalse(ok.isEnabled());
        ShadowToast.reset();
        tap(ok);
        assertNull(toast());

        pick(upload, Gallery.video(dir.getRoot(), "whole-lesson.mp4", 201L * 1024 * 1024));
        assertEquals("视频文件过大，上传失败", toast());
        assertEquals(1, ((RecyclerView) upload.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(ok.isEnabled());
        assertEquals(0, course3().getJSONArray("practical_operation").size());
    }

    /** A person's tap: down and up on the view (a disabled view takes it without a click). */
    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** From the training tab: 爱达阅读教学法 → 实操 → 上传视频 of 阅读课堂实操; waits for the upload signature. */
    static VideoUploadActivity uploadScreen() {
        ListView list = page(openTraining("爱达阅读教学法"), 2, PracticalOperation.class);
        View course = shown(list, find(list, R.id.title, "阅读课堂实操"));
        assertEquals(View.VISIBLE, course.findViewById(R.id.text_xiazai).getVisibility());
        click(course, R.id.text_xiazai);
        VideoUploadActivity upload = next(VideoUploadActivity.class);
        waitUntil("the upload signature", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog wait = ShadowDialog.getLatestDialog();
                return wait != null && !wait.isShowing();
            }
        });
        return upload;
    }

    /** Taps the add tile and chooses the video in the gallery. */
    static void pick(Activity upload, Intent chosen) {
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        laidOut(grid);
        pick(upload, grid.getChildCount() - 1, chosen);
    }

    /** Taps the grid's tile at the index and chooses the video in the gallery. */
    static void pick(Activity upload, int tile, Intent chosen) {
        ShadowToast.reset();
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        laidOut(grid);
        grid.getChildAt(tile).performClick();
        Intent asked = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        shadowOf(upload).receiveResult(asked, Activity.RESULT_OK, chosen);
        idle();
    }

    static void waitFor(final String toast) {
        waitUntil("toast " + toast, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(toast());
            }
        });
    }

    /** 阅读课堂实操 in the principal's 爱达阅读 sign-up, as the backend now holds it. */
    static JSONObject course3() {
        for (Object o : post("api/subject/mobile/info", "token", token(), "id", "1", "type", "1")
                .getJSONObject("items").getJSONArray("subject_course")) {
            JSONObject course = ((JSONObject) o).getJSONObject("course");
            if (course.getIntValue("id") == 3) {
                return course;
            }
        }
        throw new AssertionError("no course 3");
    }

    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
