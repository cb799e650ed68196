/*
 * Opens the principal's score reports from the My tab and checks one report's detail dialog.
 * Rows.find picks rows by text fragments, so the check does not depend on row order. Tapping a row
 * raises a dialog whose message lists the total, each course's score, the result and the diploma
 * state.
 */
package com.albevia.learningteaching.certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ReportActivityMain;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My tab → 报告: the school's score reports; a report opens its detail with each course's score. */
public class TrainingReportTest extends JobTest {

    @Test
    public void reportsAndDetail() {
        MyFragment my = tab(login(PRINCIPAL), 3, MyFragment.class);
        click(my.getView(), R.id.relat_baogao);
        ReportActivityMain reports = next(ReportActivityMain.class);
        final ListView list = (ListView) reports.findViewById(R.id.xlistview);
        // The seed gives six reports. Waiting on the count avoids reading a half-loaded list.
        waitUntil("the reports", () -> Rows.texts(list).size() == 6);
        assertTrue(Rows.texts(list).toString(), Rows.find(list, "参训人：赵老师", "(已获得毕业证)") >= 0);
        int row = Rows.find(list, "快乐魔方课堂实践 | 参训人：王校长 | 参训时间：", "(未获得毕业证)");
        assertTrue(Rows.texts(list).toString(), row >= 0);

        Rows.click(list, row);
        waitUntil("the report's detail", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog detail = ShadowDialog.getLatestDialog();
        String message = ((TextView) detail.findViewById(android.R.id.message)).getText().toString();
        // Courses with no score show nothing after the colon, so a total of 100 still ends in 不合格
        // here.
        assertTrue(message, message.matches("参训人：王校长\n参训时间：\\d{4}-\\d\\d-\\d\\d\n总成绩：100\n"
                + "魔方入门教学：100\n课堂组织与实操：\n进阶教学：\n结果：不合格\n毕业证：未获得"));
        // The dialog's first visible text is the training's name, ahead of the message.
        assertTrue(Rows.text(detail.getWindow().getDecorView()).startsWith("快乐魔方课堂实践"));
    }
}
