/*
 * Runs the diploma path end to end. finishedSignUp first completes a principal's sign-up for one
 * training through backend calls alone. The test then opens that training's practical tab, taps
 * apply, waits for the success toast and compares its certificate number with the one the diploma
 * list holds for that sign-up. Last, the training list row must show the training passed and the
 * diploma granted.
 */
package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.PracticalOperation;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The practical tab offers the diploma once every course is done; applying grants it. */
public class DiplomaTest extends TrainingSteps {

    @Test
    public void applyForDiploma() {
        login(PRINCIPAL);
        // This runs before openTraining, so the practical page is built from a sign-up whose only
        // course is already studied and passed.
        String id = finishedSignUp();
        ListView list = page(openTraining("新教师入职培训"), 2, PracticalOperation.class);
        View header = row(list, 1);
        assertEquals("您已完成全部课程，可申请毕业证书", text(header, R.id.shengqi));
        assertEquals(View.VISIBLE, header.findViewById(R.id.text_xiazai).getVisibility());
        click(header, R.id.text_xiazai);
        // The reply to the application arrives later, so the test polls until the toast starts
        // with the success text and only then compares the full message.
        waitUntil("the diploma", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast().startsWith("申请成功");
            }
        });
        // The expected text is built from the number the backend actually issued, fetched after
        // the toast.
        assertEquals("申请成功，证书编号：" + diploma(id).getString("number"), toast());

        ListView trainings = trainingList();
        View row = row(trainings, find(trainings, R.id.new_title, "新教师入职培训"));
        assertEquals("通过", text(row, R.id.flag_text));
        assertEquals("已获得毕业证书", text(row, R.id.new_flag));
        assertEquals("学习时长已达到", text(row, R.id.titme_new));
    }

    /** The principal's diploma of the sign-up, as the backend now holds it. */
    private static JSONObject diploma(String id) {
        // Walks every diploma listed for the current token and matches on the nested participants
        // id, which is the sign-up id from finishedSignUp; if none matches, the test fails naming
        // that id.
        for (Object o : post("api/training/diploma/list", "token", token()).getJSONArray("items")) {
            JSONObject d = (JSONObject) o;
            if (d.getJSONObject("participants").getString("id").equals(id)) {
                return d;
            }
        }
        throw new AssertionError("no diploma for sign-up " + id);
    }

    /**
     * The principal signs up for 新教师入职培训 (course 入职须知 only), is admitted, studies the
     * course and passes its paper, through the backend's own calls; returns the sign-up id.
     */
    static String finishedSignUp() {
        String token = token();
        // The created sign-up's id is passed to each later call, so the audit, study time and
        // paper submission all refer to this one sign-up.
        String id = post("api/training/create/participants", "token", token, "training_id", "4", "name", "张校长")
                .getJSONObject("items").getString("id");
        post("api/training/principal/audit/submit", "token", token, "id", id, "status", "2");
        post("api/course/mobile/add/duration", "token", token, "id", id, "type", "1", "course_id", "7", "duration", "12");
        // The paper id is read from the first course of the sign-up's subject info rather than
        // fixed, then the paper's question ids are fetched so the answers can be attached to them.
        JSONObject course = post("api/subject/mobile/info", "token", token, "id", id, "type", "1")
                .getJSONObject("items").getJSONArray("subject_course").getJSONObject(0).getJSONObject("course");
        String paper = course.getJSONArray("testpaper_info").getJSONObject(0).getString("id");
        JSONArray questions = post("api/testpaper/info", "token", token, "id", paper).getJSONObject("items").getJSONArray("question");
        // Answers are paired with questions by index, so the paper needs at least four questions
        // in this order; with fewer, the lookup for a missing index throws.
        String[] answers = {"1", "0$1$3", "0", "展开"};
        JSONArray report = new JSONArray();
        for (int i = 0; i < answers.length; i++) {
            JSONObject a = new JSONObject();
            a.put("question_id", questions.getJSONObject(i).getString("id"));
            a.put("answer", answers[i]);
            report.add(a);
        }
        // The whole report goes as one JSON string in the report_data field.
        post("api/testpaper/submit", "token", token, "testpaper_id", paper, "testpaper_type", "0", "id", id,
                "report_data", report.toJSONString());
        return id;
    }
}
