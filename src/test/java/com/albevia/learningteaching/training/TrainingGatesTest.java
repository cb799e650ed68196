package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationInfoActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.activity.VideoPlayTencentActivity;
import com.albevia.learningteaching.activity.VideoUploadActivity;
import com.albevia.learningteaching.fragment.Courseware;
import com.albevia.learningteaching.fragment.PracticalOperation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gates the training screens rest on: course status, study time, participant status, practical result, diploma offer. */
public class TrainingGatesTest extends TrainingSteps {

    /** A course's exam opens only once studied; a video of a studied course reports no time again. */
    @Test
    public void studyTimeGates() {
        ListView trainings = trainingList();
        tapRow(trainings, find(trainings, R.id.new_title, "爱达阅读教学法"));
        ListView fresh = page(next(TeacherTrainingInfo.class), 0, Courseware.class);
        click(shown(fresh, find(fresh, R.id.title, "绘本导读课堂设计")).findViewById(R.id.relate_two), R.id.text_xiazai);
        assertTrue(nothingStarted());

        tapRow(trainings, find(trainings, R.id.new_title, "快乐魔方课堂实践"));
        ListView studied = page(next(TeacherTrainingInfo.class), 0, Courseware.class);
        View course = shown(studied, find(studied, R.id.title, "魔方入门教学"));
        click(course.findViewById(R.id.relate_two), R.id.text_xiazai);
        assertEquals(ExaminationInfoActivity.class.getName(), startedNext().getComponent().getClassName());

        click(child(course, R.id.rey_img, 0), R.id.text_xiazai);
        ActivityController<VideoPlayTencentActivity> video = nextController(VideoPlayTencentActivity.class);
        ShadowToast.reset();
        video.get().onBackPressed();
        video.pause();
        idle();
        assertTrue(video.get().isFinishing());
        assertNull(toast());
        assertEquals("45", course(2, 4).getString("duration"));
    }

    /** Upload only for an open sign-up's open course whose practical is not passed nor awaiting review; diploma only when offered. */
    @Test
    public void practicalResultAndDiplomaGates() {
        ListView trainings = trainingList();
        int magic = find(trainings, R.id.new_title, "快乐魔方课堂实践");
        tapRow(trainings, magic);
        ListView awaiting = page(next(TeacherTrainingInfo.class), 2, PracticalOperation.class);
        View header = row(awaiting, 1);
        assertEquals(View.GONE, header.findViewById(R.id.text_xiazai).getVisibility());
        assertEquals("完成全部课程的学习、考试和实操后可申请毕业证书", text(header, R.id.shengqi));
        View course = shown(awaiting, find(awaiting, R.id.title, "课堂组织与实操"));
        assertEquals(View.VISIBLE, course.findViewById(R.id.text_xiazai).getVisibility());
        click(course, R.id.text_xiazai);
        assertTrue(nothingStarted());

        post("admin/practical/review", "id", "1", "score", "40", "review", "时长不足");
        tapRow(trainings, magic);
        ListView failed = page(next(TeacherTrainingInfo.class), 2, PracticalOperation.class);
        click(shown(failed, find(failed, R.id.title, "课堂组织与实操")), R.id.text_xiazai);
        assertEquals(VideoUploadActivity.class.getName(), startedNext().getComponent().getClassName());
    }

    /** A sign-up awaiting the audit shows as under review, and its course's exam as ended. */
    @Test
    public void participantStatusGates() {
        login(PRINCIPAL);
        post("api/training/create/participants", "token", token(), "training_id", "4", "name", "张校长");
        ListView trainings = trainingList();
        int row = find(trainings, R.id.new_title, "新教师入职培训");
        assertEquals("未开放", text(row(trainings, row), R.id.flag_text));
        assertEquals("资格审核中", text(row(trainings, row), R.id.titme_new));
        tapRow(trainings, row);
        ListView courses = page(next(TeacherTrainingInfo.class), 0, Courseware.class);
        View course = shown(courses, find(courses, R.id.title, "入职须知"));
        assertEquals("结束", text(course.findViewById(R.id.relate_two), R.id.text_xiazai));
    }

    private static Intent startedNext() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The course of the principal's sign-up, as the backend now holds it. */
    private static JSONObject course(int signUp, int courseId) {
        for (Object o : post("api/subject/mobile/info", "token", token(), "id", String.valueOf(signUp), "type", "1")
                .getJSONObject("items").getJSONArray("subject_course")) {
            JSONObject course = ((JSONObject) o).getJSONObject("course");
            if (course.getIntValue("id") == courseId) {
                return course;
            }
        }
        throw new AssertionError("no course " + courseId);
    }
}
