/*
 * Opens an online training from the list, checks its three tab titles, and opens and closes the
 * notice from the title bar's right button. It then taps the third tab to see the pager follow. A
 * required base course opened from the same list must show only two tabs. tabs joins the titles
 * with commas so each screen needs one comparison.
 */
package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An online training shows the trainee notice and its tabs; a base course has no 实操. */
public class OnlineTrainingTest extends TrainingSteps {

    @Test
    public void noticeAndTabs() {
        ListView list = trainingList();
        tapRow(list, find(list, R.id.new_title, "快乐魔方课堂实践"));
        TeacherTrainingInfo info = next(TeacherTrainingInfo.class);
        assertEquals("课件,考试,实操", tabs(info));
        click(info, R.id.tv_right);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("请在培训结束前完成全部课程学习、考试与实操。", ((TextView) notice.findViewById(R.id.message)).getText().toString());
        notice.findViewById(R.id.yes).performClick();
        assertFalse(notice.isShowing());
        ((SmartTabLayout) info.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        assertEquals(2, ((ViewPager) info.findViewById(R.id.viewpager)).getCurrentItem());

        // The list from trainingList is still tapped directly after the first detail screen
        // opened; next then settles finished screens and builds the new one.
        tapRow(list, find(list, R.id.new_title, "必修：课堂管理"));
        assertEquals("课件,考试", tabs(next(TeacherTrainingInfo.class)));
    }

    private static String tabs(TeacherTrainingInfo info) {
        SmartTabLayout strip = info.findViewById(R.id.viewpagertab);
        ViewPager pager = info.findViewById(R.id.viewpager);
        StringBuilder sb = new StringBuilder();
        // The loop counts the pager adapter's pages, not the strip's children, so only tabs backed
        // by a page are read; each tab is cast to TextView, so a tab of another view type would
        // throw.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) strip.getTabAt(i)).getText());
        }
        return sb.toString();
    }
}
