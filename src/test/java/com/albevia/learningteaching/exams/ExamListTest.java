/*
 * Reads the cube training's 考试 tab, whose three course papers are passed, open and closed, and
 * checks each row's state text and score. It then presses each row's button. The closed course
 * starts no screen, the passed one opens the graded review and the open one starts the exam. The
 * rows are found by their exact paper names via shown(), and their parents give the row views.
 */
package com.albevia.learningteaching.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ExaminationInfoActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The 考试 tab lists each course's paper with its state and score; the button opens the
 * graded paper of a passed course, the exam of an open one, and nothing on a closed course.
 */
public class ExamListTest extends ExamSteps {

    @Test
    public void examListTab() {
        ActivityController<TeacherTrainingInfo> info = openTraining(CUBE);
        View exams = trainingTab(info.get(), 1);

        View passed = (View) shown(exams, "魔方入门教学测验").getParent();
        assertEquals("测验", text(passed, R.id.title_flag));
        // A passed row shows the state and score together in fshu, and the button text turns to
        // the state.
        assertEquals("已通过     得分100分", text(passed, R.id.fshu));
        assertEquals("已通过", text(passed, R.id.text_xiazai));
        View open = (View) shown(exams, "课堂组织与实操测验").getParent();
        // An open course shows no score text, and its button reads 考试.
        assertEquals("", text(open, R.id.fshu));
        assertEquals("考试", text(open, R.id.text_xiazai));
        View closed = (View) shown(exams, "进阶教学测验").getParent();
        assertEquals("未开放", text(closed, R.id.fshu));

        click(closed, R.id.text_xiazai);
        // A null next-started activity proves the tap on a closed course launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(passed, R.id.text_xiazai);
        ExaminationInfoActivity review = next(ExaminationInfoActivity.class);
        View first = page(review, 0);
        assertEquals("我的课程考试", title(review));
        // The review's counter "1/4" shows four questions, and the first is worth its full 25
        // points.
        assertEquals("1/4", text(review, R.id.number));
        assertEquals("我的答案：B", text(first, R.id.text_answer));
        assertEquals("正确答案：B", text(first, R.id.text_right));
        assertEquals("得分：25分（满分25分）", text(first, R.id.text_score));

        click(open, R.id.text_xiazai);
        ExaminationActivity exam = next(ExaminationActivity.class);
        // Called only to wait until the exam's pages are loaded before the title is read.
        page(exam, 0);
        assertEquals("课堂组织与实操测验", title(exam));
    }
}
