/*
 * Drives the reading training from video to graded review: the course video is studied, the exam
 * is taken from the 课件 tab and submitted, and the result screen shows 80/100. The 考试 tab row then
 * reads 待判卷 until the back office grades the short answer. After that grade, the row shows the
 * passed total and opens the read-only review screen, where each page gives the answer sent and
 * the marks against the full marks.
 */
package com.albevia.learningteaching.exams;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ExaminationInfoActivity;
import com.albevia.learningteaching.activity.ResultActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.activity.VideoPlayTencentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * A paper with a short answer waits for the back office; once graded, the 考试 tab shows
 * the result and opens the graded paper: each question with the answer given, the right one and
 * the marks.
 */
public class ReviewGradedPaperTest extends ExamSteps {

    @Test
    public void reviewGradedPaper() throws Exception {
        ActivityController<TeacherTrainingInfo> info = openTraining(READING);
        // The course video is studied through its player screen before the 测验 button on the 课件 tab
        // is tapped.
        study(info, "阅读课堂实操.mp4", VideoPlayTencentActivity.class);
        button(shown(trainingTab(info.get(), 0), "阅读课堂实操测验")).performClick();
        ExaminationActivity exam = next(ExaminationActivity.class);
        choose(page(exam, 0), 1);
        tick(page(exam, 1), 0, 1, 3);
        write(page(exam, 2), "年龄");
        write(page(exam, 3), "导入、共读、讨论、延伸");
        titleRight(exam).performClick();
        ResultActivity result = next(ResultActivity.class);
        assertEquals("80/100", wave(result));
        // The submission id travels in the result screen's intent; it is the key the back-office
        // grading call below needs.
        String submission = result.getIntent().getStringExtra("id");
        titleRight(result).performClick(); // 关闭

        // Bringing the training screen back reloads its tabs, so the 考试 row reflects the server's
        // current state.
        comeBack(info);
        View row = (View) shown(trainingTab(info.get(), 1), "阅读课堂实操测验").getParent();
        assertEquals("待判卷", text(row, R.id.fshu));
        // Only the short-answer question's score is posted here; the other questions were already
        // scored when the paper was submitted.
        post("admin/testpaper/grade", "id", submission, "score", "15");
        comeBack(info);
        row = (View) shown(trainingTab(info.get(), 1), "阅读课堂实操测验").getParent();
        // The total is the 80 from submission plus the 15 just graded: 80 + 15 = 95.
        assertEquals("已通过     得分95分", text(row, R.id.fshu));

        click(row, R.id.text_xiazai);
        ExaminationInfoActivity review = next(ExaminationInfoActivity.class);
        View page = page(review, 1);
        assertEquals("我的课程考试", title(review));
        // Ticks at options 0, 1 and 3 are shown as letters A, B and D.
        assertEquals("我的答案：A、B、D", text(page, R.id.text_answer));
        assertEquals("得分：30分（满分30分）", text(page, R.id.text_score));
        page = page(review, 3);
        // Pages are counted from 0 and the counter from 1, so the fourth page reads 4/4.
        assertEquals("4/4", text(review, R.id.number));
        assertEquals("我的答案：导入、共读、讨论、延伸", text(page, R.id.text_answer));
        assertEquals("得分：15分（满分20分）", text(page, R.id.text_score));
    }
}
