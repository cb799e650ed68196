/*
 * Reads the principal's training list: its five rows, one base course's labels, the heading of a
 * personal course and an online course's diploma state. Then it taps an online row and an offline
 * row and checks which screen each opens and the extras its intent carries. next asserts the
 * started activity's class before building it, so a wrong screen fails there.
 */
package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.activity.TeacherTrainingInfoOffline;

import org.junit.Test;

/** My trainings and courses, and a row opening its training. */
public class MyTrainingsTest extends TrainingSteps {

    @Test
    public void myTrainingsShowStateAndOpen() {
        ListView list = trainingList();
        assertEquals(5, rows(list));
        View basic = row(list, find(list, R.id.new_title, "必修：师德与安全"));
        assertEquals("必修基础课程", text(basic, R.id.text_title));
        assertEquals("已开放", text(basic, R.id.flag_text));
        assertEquals("学习时长未达到", text(basic, R.id.titme_new));

        int online = find(list, R.id.new_title, "快乐魔方课堂实践");
        assertEquals("我的课程", text(row(list, find(list, R.id.new_title, "爱达阅读教学法")), R.id.text_title));
        assertEquals("未获得毕业证书", text(row(list, online), R.id.new_flag));
        tapRow(list, online);
        TeacherTrainingInfo info = next(TeacherTrainingInfo.class);
        Intent sent = info.getIntent();
        // Each extra is read with a default of -1 or compared as a string, so a missing extra
        // fails the check.
        assertEquals(1, sent.getIntExtra("type", -1));
        assertEquals(5, sent.getIntExtra("Status", -1));
        assertEquals("2", sent.getStringExtra("subject_id"));
        assertEquals("0", sent.getStringExtra("Is_qualified"));

        tapRow(list, find(list, R.id.new_title, "伊嘉儿数学线下集训"));
        TeacherTrainingInfoOffline offline = next(TeacherTrainingInfoOffline.class);
        assertEquals(3, offline.getIntent().getIntExtra("id", -1));
    }
}
