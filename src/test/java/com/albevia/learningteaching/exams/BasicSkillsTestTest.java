/*
 * Takes the basic-skills paper of the reading training from the 考试 tab, answers all five pages
 * correctly, and then reviews the graded paper. ExamSteps supplies the path: open the training,
 * study its PDF, switch tab, answer pages by index, and submit through the title bar's right text.
 * Closing the result without choosing a grade returns to the training screen. comeBack then
 * reloads its lists so the row shows the passed state and score.
 */
package com.albevia.learningteaching.exams;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ExaminationInfoActivity;
import com.albevia.learningteaching.activity.PdfActivity;
import com.albevia.learningteaching.activity.ResultActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The basic-skills test where the code starts it: a training's type-0 paper, from the 考试
 * tab (nothing starts the screen with basic_test "1"); its graded paper carries the title
 * 基本功测试.
 */
public class BasicSkillsTestTest extends ExamSteps {

    @Test
    public void basicSkillsTest() throws Exception {
        ActivityController<TeacherTrainingInfo> info = openTraining(READING);
        study(info, "基本功测评.pdf", PdfActivity.class);
        // The label's parent is the row that also holds the state text and the button.
        View row = (View) shown(trainingTab(info.get(), 1), "基本功测试").getParent();
        assertEquals("考试", text(row, R.id.text_xiazai));
        click(row, R.id.text_xiazai);
        ExaminationActivity exam = next(ExaminationActivity.class);
        // page() waits for the paper's pager adapter, so a page is answered before the title and
        // counter are read.
        choose(page(exam, 0), 1);
        assertEquals("基本功测试", title(exam));
        assertEquals("1/5", text(exam, R.id.number));
        choose(page(exam, 1), 0);
        tick(page(exam, 2), 0, 2, 3);
        choose(page(exam, 3), 0);
        write(page(exam, 4), "文字");
        titleRight(exam).performClick();
        ResultActivity result = next(ResultActivity.class);
        // Five correct answers give the full 100 of 100, which also shows the top grade 高级班.
        assertEquals("100/100", wave(result));
        assertEquals("高级班", text(result, R.id.text_three));
        titleRight(result).performClick(); // 关闭, no grade chosen yet

        comeBack(info);
        // The row is looked up again because the reload replaced the views found before the exam.
        row = (View) shown(trainingTab(info.get(), 1), "基本功测试").getParent();
        assertEquals("已通过     得分100分", text(row, R.id.fshu));
        click(row, R.id.text_xiazai);
        ExaminationInfoActivity review = next(ExaminationInfoActivity.class);
        View last = page(review, 4);
        assertEquals("基本功测试", title(review));
        assertEquals("我的答案：文字", text(last, R.id.text_answer));
        // The written answer is the fifth question and carries 20 of the 100 points.
        assertEquals("得分：20分（满分20分）", text(last, R.id.text_score));
    }
}
