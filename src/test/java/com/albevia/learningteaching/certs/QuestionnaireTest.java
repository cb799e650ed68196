/*
 * Answers the principal's questionnaire from the My tab, then reads back what the backend stored
 * through JobTest's post to an admin path. Six choice rows are read with Rows. The second choice
 * and the sixth, free-text choice are ticked, and text goes into the sixth row's box before
 * submitting. The screen must finish and show a toast before the stored answer is checked.
 */
package com.albevia.learningteaching.certs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.QuestionnaireActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;

import java.util.Arrays;

/** My tab → 问卷: the question and its choices; the ticked choices (and the written one) are sent. */
public class QuestionnaireTest extends JobTest {

    @Test
    public void answerQuestionnaire() throws Exception {
        MyFragment my = tab(login(PRINCIPAL), 3, MyFragment.class);
        click(my.getView(), R.id.relat_questionnaire);
        final QuestionnaireActivity q = next(QuestionnaireActivity.class);
        final ListView list = (ListView) q.findViewById(R.id.listview);
        waitUntil("the choices", () -> Rows.texts(list).size() == 6);
        assertEquals("您希望我们在哪些方面做得更好？（可多选）", ((TextView) q.findViewById(R.id.text_title)).getText().toString());
        // The last row reads "其他（请填写） | " because Rows joins every visible TextView, and the
        // still-empty edit box is one of them.
        assertEquals(Arrays.asList("教材质量", "配送速度", "培训内容", "教学资源", "客服服务", "其他（请填写） | "),
                Rows.texts(list));

        // Nothing is scrolled yet, so child 1 is the row at position 1.
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        list.setSelection(5);
        idle();
        // ListView children are counted from the first visible row, so position 5 is child 5 minus
        // getFirstVisiblePosition().
        View last = list.getChildAt(5 - list.getFirstVisiblePosition());
        last.findViewById(R.id.checkbox).performClick();
        ((EditText) last.findViewById(R.id.edtext_one)).setText("希望多开线下课");
        // Lets the queued clicks and text changes run before submitting.
        idle();
        click(q, R.id.text_submit);
        waitUntil("the answer to be sent", q::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());

        JSONArray answers = JSON.parseArray(post("admin/questionnaire/answers").getString("items"));
        assertEquals(1, answers.size());
        // Each answer's id is the zero-based position of a ticked choice (1 and 5), and the
        // written choice stores the typed text in place of its label.
        assertEquals("[{\"content\":\"配送速度\",\"id\":\"1\"},{\"content\":\"希望多开线下课\",\"id\":\"5\"}]",
                answers.getJSONObject(0).getString("answer"));
    }
}
