package com.albevia.learningteaching.exams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ResultActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The grading the exam rests on, over the question types: a right and a wrong single choice, a
 * partly right multiple choice (a box tapped again leaves it; no marks), a wrong fill-in; the
 * countdown running out submits what was answered. The failed paper can be taken again (a try
 * closed half answered adds nothing to the next): a multiple choice is graded as a set whatever
 * the order of the taps, a right fill-in scores.
 */
public class GradingTest extends ExamSteps {

    private static final String TIME_UP = "考试时间已结束,3秒之后就自动提交考试结果";

    @Test
    public void questionTypesAndGrading() throws Exception {
        ActivityController<TeacherTrainingInfo> info = openTraining(CUBE);
        click((View) shown(trainingTab(info.get(), 1), "课堂组织与实操测验").getParent(), R.id.text_xiazai);
        ExaminationActivity exam = next(ExaminationActivity.class);
        choose(page(exam, 0), 0);
        tick(page(exam, 1), 0, 3, 1, 3);
        choose(page(exam, 2), 0);
        write(page(exam, 3), "总结");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("0:0:0", text(exam, R.id.time_text));
        assertEquals(TIME_UP, toast());
        ResultActivity result = next(ResultActivity.class);
        assertEquals("25/100", wave(result));
        JSONObject paper = api("api/testpaper/submit/info", "id", result.getIntent().getStringExtra("id"));
        assertEquals("不及格", paper.getString("report_result"));
        assertAnswers(paper, "0", "0", "0$1", "0", "0", "25", "总结", "0");
        titleRight(result).performClick();

        comeBack(info);
        View row = (View) shown(trainingTab(info.get(), 1), "课堂组织与实操测验").getParent();
        assertEquals("未通过     得分25分", text(row, R.id.fshu));
        assertEquals("考试", text(row, R.id.text_xiazai));
        click(row, R.id.text_xiazai);
        ActivityController<ExaminationActivity> left = nextController(ExaminationActivity.class);
        tick(page(left.get(), 1), 0, 2);
        titleRight(left.get()).performClick(); // 关闭 without submitting
        left.pause().stop().destroy();
        click(row, R.id.text_xiazai);
        ActivityController<ExaminationActivity> again = nextController(ExaminationActivity.class);
        choose(page(again.get(), 0), 1);
        tick(page(again.get(), 1), 3, 0, 1);
        choose(page(again.get(), 2), 0);
        write(page(again.get(), 3), "展开");
        titleRight(again.get()).performClick();
        result = next(ResultActivity.class);
        assertEquals("100/100", wave(result));
        paper = api("api/testpaper/submit/info", "id", result.getIntent().getStringExtra("id"));
        assertEquals("及格", paper.getString("report_result"));
        assertAnswers(paper, "1", "25", "3$0$1", "25", "0", "25", "展开", "25");

        // the exam screen, once closed, no longer counts down to an automatic submission
        again.pause().stop().destroy();
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Answer sent and marks of each question, in paper order. */
    private static void assertAnswers(JSONObject paper, String... answerAndScore) {
        JSONArray qs = paper.getJSONArray("question_submit_answer");
        for (int i = 0; i < qs.size(); i++) {
            assertEquals("answer " + i, answerAndScore[2 * i], qs.getJSONObject(i).getString("submit_answer"));
            assertEquals("marks " + i, answerAndScore[2 * i + 1], qs.getJSONObject(i).getString("score"));
        }
    }
}
