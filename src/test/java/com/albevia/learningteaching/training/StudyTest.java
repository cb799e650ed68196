package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.PdfActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.activity.VideoPlayTencentActivity;
import com.albevia.learningteaching.fragment.Courseware;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Watch a course video and read a course PDF; leaving each reports the study time. */
public class StudyTest extends TrainingSteps {

    @Test
    public void videoAndPdfReportStudyTime() {
        TeacherTrainingInfo info = openTraining("爱达阅读教学法");
        ListView list = page(info, 0, Courseware.class);
        assertEquals(0, studied(2));

        View design = shown(list, find(list, R.id.title, "绘本导读课堂设计"));
        click(child(design, R.id.rey_img, 0), R.id.text_xiazai);
        ActivityController<VideoPlayTencentActivity> video = nextController(VideoPlayTencentActivity.class);
        assertEquals("绘本导读课堂设计.mp4", text(video.get().findViewById(R.id.base_title), R.id.tv_title));
        assertTrue(video.get().getIntent().getStringExtra("localUri").startsWith(backend.url() + "files/media/course-"));
        String minutes = leave(video);
        assertEquals(1, studied(2));
        // The time counted while the video showed, not the layout's "0".
        assertTrue(minutes, Double.parseDouble(minutes) > 0 && minutes.equals(course(2).getString("duration")));

        View basic = shown(list, find(list, R.id.title, "基本功测评"));
        assertEquals("基本功测评.pdf", text(child(basic, R.id.rey_img, 0), R.id.title_tile));
        click(child(basic, R.id.rey_img, 0), R.id.text_xiazai);
        final ActivityController<PdfActivity> pdf = nextController(PdfActivity.class);
        assertEquals("基本功测评.pdf", text(pdf.get().findViewById(R.id.base_title), R.id.tv_title));
        // Robolectric cannot render PDF pages (no PdfRenderer): the downloaded document's pager
        // replacing the loading text is what shows here.
        waitUntil("the PDF pager", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RelativeLayout root = pdf.get().findViewById(R.id.remote_pdf_root);
                return root.getChildCount() == 1 && root.getChildAt(0) instanceof ViewPager;
            }
        });
        assertEquals(leave(pdf), course(1).getString("duration"));
        assertEquals(1, studied(1));
    }

    /**
     * A few seconds of study, then Back, as a person leaves; the screen reports the time and closes
     * once the server took it. Returns the minutes the toast shows.
     */
    private static String leave(final ActivityController<?> screen) {
        final long until = System.currentTimeMillis() + 3500;
        waitUntil("a few seconds of study", () -> System.currentTimeMillis() > until);
        ShadowToast.reset();
        screen.get().onBackPressed();
        screen.pause();
        waitUntil("the study time toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast().matches("本次学习时间[0-9.]+分钟!") && screen.get().isFinishing();
            }
        });
        return toast().replaceAll("[^0-9.]", "");
    }

    /** is_duration of the principal's course in the 爱达阅读 sign-up, as the backend now holds it. */
    private static int studied(int courseId) {
        return course(courseId).getIntValue("is_duration");
    }

    /** The principal's course in the 爱达阅读 sign-up, as the backend now holds it. */
    private static com.alibaba.fastjson.JSONObject course(int courseId) {
        for (Object o : post("api/subject/mobile/info", "token", token(), "id", "1", "type", "1")
                .getJSONObject("items").getJSONArray("subject_course")) {
            com.alibaba.fastjson.JSONObject course = ((com.alibaba.fastjson.JSONObject) o).getJSONObject("course");
            if (course.getIntValue("id") == courseId) {
                return course;
            }
        }
        throw new AssertionError("no course " + courseId);
    }
}
