/*
 * Checks the result screen after a basic-skills paper scoring 80 of 100. Only the grades that
 * score allows are offered, and choosing one is stored with the backend. The paper is started from
 * the 课件 tab, where button() climbs from the label to the row's text_xiazai. The chosen grade is
 * then read back through the participant info call for the stored sign-up id.
 */
package com.albevia.learningteaching.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.PdfActivity;
import com.albevia.learningteaching.activity.ResultActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The score after the basic-skills test of a training, and choosing a grade out of those
 * the score allows; the backend then holds the grade of the sign-up.
 */
public class ChooseGradeTest extends ExamSteps {

    @Test
    public void scoreAndGradeChoice() throws Exception {
        ActivityController<TeacherTrainingInfo> info = openTraining(READING);
        study(info, "基本功测评.pdf", PdfActivity.class);
        // The same paper is reached here from tab 0, not the 考试 tab used in BasicSkillsTestTest.
        button(shown(trainingTab(info.get(), 0), "基本功测试")).performClick();
        ExaminationActivity exam = next(ExaminationActivity.class);
        choose(page(exam, 0), 1);
        choose(page(exam, 1), 0);
        tick(page(exam, 2), 0, 2, 3);
        choose(page(exam, 3), 0);
        write(page(exam, 4), "图画"); // wrong: 80 of 100
        titleRight(exam).performClick();

        final ResultActivity result = next(ResultActivity.class);
        assertEquals("80/100", wave(result));
        // The prompt repeats the score and asks for a grade.
        assertEquals("您的基本功测试成绩为80分，请选择培训等级", text(result, R.id.text_training));
        assertEquals("初级班", text(result, R.id.text_one));
        assertEquals("中级班", text(result, R.id.text_two));
        assertFalse(result.findViewById(R.id.text_three).isShown()); // 高级班 needs 85
        assertFalse(result.findViewById(R.id.text_cshi).isShown());

        click(result, R.id.text_two);
        // Both conditions must hold: the toast confirms the save, and finishing shows the screen
        // closed after it.
        waitUntil("the grade to be saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "选择成功".equals(toast()) && result.isFinishing();
            }
        });
        // signUp() reads the id the app stored when the training opened, so the backend's record
        // for that sign-up must now name 中级班.
        assertEquals("中级班", api("api/training/participants/info", "id", signUp()).getString("grade_name"));
    }
}
