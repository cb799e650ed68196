/*
 * Takes the cube training's course exam from the 课件 tab. One test answers every question right and
 * checks the timer, the title button and the result screen. The other two first change the
 * backend's seeded paper in place, through reflection on its private fields: one cuts the paper to
 * one question, the other adds a second blank. That change has to come before openTraining, so the
 * exam screen loads the altered paper.
 */
package com.albevia.learningteaching.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ResultActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Take a course exam from the 课件 tab (study time reached in the seed) and submit it. */
public class TakeCourseExamTest extends ExamSteps {

    @Test
    public void takeCourseExam() throws Exception {
        ActivityController<TeacherTrainingInfo> info = openTraining(CUBE);
        button(shown(trainingTab(info.get(), 0), "课堂组织与实操测验")).performClick();
        ExaminationActivity exam = next(ExaminationActivity.class);

        View page = page(exam, 0);
        assertEquals("课堂组织与实操测验", title(exam));
        assertEquals("1/4", text(exam, R.id.number));
        // The countdown starts at 30 minutes in unpadded h:m:s form; 0:29:ss is also accepted in
        // case a second has already passed.
        assertTrue(text(exam, R.id.time_text), text(exam, R.id.time_text).matches("0:(30:0|29:\\d+)"));
        // The same title button reads 关闭 on the first pages and 提交 on the last, where clicking it
        // submits.
        assertEquals("关闭", titleRight(exam).getText().toString());
        choose(page, 1);
        tick(page(exam, 1), 0, 1, 3);
        choose(page(exam, 2), 0);
        page = page(exam, 3);
        assertEquals("4/4", text(exam, R.id.number));
        assertEquals("提交", titleRight(exam).getText().toString());
        write(page, "展开");
        titleRight(exam).performClick();

        ResultActivity result = next(ResultActivity.class);
        assertEquals("测试结果", title(result));
        // All four answers are right here, so the full 100 is scored.
        assertEquals("100/100", wave(result));
        // a course exam offers no grades: the result screen's own texts instead
        assertEquals("测试已完成", text(result, R.id.text_cshi));
        assertTrue(result.findViewById(R.id.text_cshi).isShown() && result.findViewById(R.id.text_cshi_one).isShown());
        assertTrue(!result.findViewById(R.id.text_one).isShown());
        // The backend's record of the paper afterwards holds status 2 and a stored score of 100.
        assertEquals(2, paper("课堂组织与实操测验").getIntValue("status"));
        assertEquals("100", paper("课堂组织与实操测验").getString("score_report"));
    }

    @Test
    public void oneQuestionPaperCanBeSubmitted() throws Exception {
        onlyFirstQuestion("课堂组织与实操测验");
        ActivityController<TeacherTrainingInfo> info = openTraining(CUBE);
        button(shown(trainingTab(info.get(), 0), "课堂组织与实操测验")).performClick();
        ExaminationActivity exam = next(ExaminationActivity.class);
        choose(page(exam, 0), 1);
        // With one question, the counter reads 1/1 and the only page is also the last, so the
        // title button submits straight away.
        assertEquals("1/1", text(exam, R.id.number));
        titleRight(exam).performClick();
        next(ResultActivity.class);
    }

    /**
     * The fill-in question gets a second expected answer, 讲解, so its page shows two boxes. Both
     * typed values must survive a pause and resume and be graded; the paper still scores 100 only
     * if both blanks are sent.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void blanksTypedOneAfterTheOtherAreAllKept() throws Exception {
        // the fill-in question gets a second blank
        ((List<String>) field(questions("课堂组织与实操测验").get(3), "answers")).add("讲解");
        ActivityController<TeacherTrainingInfo> info = openTraining(CUBE);
        button(shown(trainingTab(info.get(), 0), "课堂组织与实操测验")).performClick();
        ExaminationActivity exam = next(ExaminationActivity.class);
        choose(page(exam, 0), 1);
        tick(page(exam, 1), 0, 1, 3);
        choose(page(exam, 2), 0);
        View page = page(exam, 3);
        ViewGroup boxes = (ViewGroup) page.findViewById(R.id.check_options);
        assertEquals(2, boxes.getChildCount());
        // the second blank is typed before the first one's save is due
        ((TextView) boxes.getChildAt(0).findViewById(R.id.editext_one)).setText("展开");
        ((TextView) boxes.getChildAt(1).findViewById(R.id.editext_one)).setText("讲解");
        letTypingSettle();
        // back from another app: the same two boxes, with what was typed
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(exam);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(exam);
        idle();
        // The same container still holds exactly two boxes after resuming, so no duplicate boxes
        // were added.
        assertEquals(2, boxes.getChildCount());
        assertEquals("展开", ((TextView) boxes.getChildAt(0).findViewById(R.id.editext_one)).getText().toString());
        titleRight(exam).performClick();
        assertEquals("100/100", wave(next(ResultActivity.class)));
    }

    /** Leaves the backend's paper of that name with its first question only. */
    private static void onlyFirstQuestion(String name) throws Exception {
        List<?> questions = questions(name);
        // The list is the backend's own, so clearing it changes what the server serves. A paper
        // with no questions would make subList(1, 0) throw.
        questions.subList(1, questions.size()).clear();
    }

    /** The questions of the backend's paper of that name. */
    private static List<?> questions(String name) throws Exception {
        // Papers are matched by name on the backend's store; the first match wins, and an
        // AssertionError is raised if none matches.
        for (Object paper : ((Map<?, ?>) field(field(backend, "store"), "testpapers")).values()) {
            if (name.equals(field(paper, "name"))) {
                return (List<?>) field(paper, "questions");
            }
        }
        throw new AssertionError("no paper " + name);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones; any other name throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
