/*
 * Exercises the three zone screens that open from the home fragment's header: teaching, training
 * and operation. Each step taps a header view, takes the screen that opens, selects a tab by index
 * and name, and reads the rows of its list. The shared filter helper opens a zone's filter dialog,
 * checks the size of its window and of a fixed set of its choices, taps the given views in order
 * and expects the dialog to close. Each zone's checks end by removing the filter with 取消, so the
 * next zone starts from the full list.
 */
package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OperationActivity;
import com.albevia.learningteaching.activity.TeachingAreaActivity;
import com.albevia.learningteaching.activity.TrainingActivity;
import com.albevia.learningteaching.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ZonesTest extends HomeJob {

    /** The teaching, training and operation zones list their resources by tab. */
    @Test
    public void zonesListTheirResources() {
        // All three header views are looked up under this one root view, which stays in place
        // while the zone screens open over it.
        View header = home().getView();

        click(header, R.id.teaching_area);
        TeachingAreaActivity teaching = next(TeachingAreaActivity.class);
        XListView videos = zoneTab(teaching, 0, "教学视频", 15);
        assertEquals("教学视频 第1讲", text(videos, 1, R.id.new_title));
        // Any digits are accepted. Only the wording and the two spaces around each count are
        // fixed.
        assertTrue(text(videos, 1, R.id.number).matches("下载  \\d+  浏览  \\d+"));
        assertEquals("二年级", text(videos, 1, R.id.new_flag));
        loadMore(videos);
        // Loading more takes the tab from 15 to 17 rows, so the second page holds only two.
        waitForRows("the second page", videos, 17);
        XListView topics = zoneTab(teaching, 4, "专题库", 4);
        assertEquals("专题库 第4讲", text(topics, 4, R.id.new_title));
        click(header, R.id.training);
        TrainingActivity training = next(TrainingActivity.class);
        XListView trainingVideos = zoneTab(training, 1, "培训视频", 4);
        assertEquals("培训视频 第1讲", text(trainingVideos, 1, R.id.new_title));

        click(header, R.id.operation);
        OperationActivity operation = next(OperationActivity.class);
        XListView campus = zoneTab(operation, 2, "校区管理", 4);
        assertEquals("校区管理 第2讲", text(campus, 2, R.id.new_title));
        assertEquals("三年级", text(campus, 2, R.id.new_flag));
    }

    /** Each zone's filter: 确定 lists the shown tab's resources of the chosen grades and seasons, 取消 all. */
    @Test
    public void zonesFilterByGradeAndSeason() {
        View header = home().getView();

        click(header, R.id.teaching_area);
        TeachingAreaActivity teaching = next(TeachingAreaActivity.class);
        XListView videos = zoneTab(teaching, 0, "教学视频", 15);
        // With only 二年级 chosen, three videos remain: lectures 1, 7 and 13, six apart.
        filter(teaching, R.id.text_two, R.id.text_ok);
        waitForRows("二年级", videos, 3);
        assertEquals("[教学视频 第1讲, 教学视频 第7讲, 教学视频 第13讲]", rowTexts(videos, R.id.new_title).toString());
        // 取消 clears the choices, and the full 15 rows come back.
        filter(teaching, R.id.text_diss);
        waitForRows("all again", videos, 15);

        click(header, R.id.training);
        TrainingActivity training = next(TrainingActivity.class);
        XListView trainingVideos = zoneTab(training, 1, "培训视频", 4);
        // The grade, then a season as well: both must match.
        filter(training, R.id.text_three, R.id.text_four, R.id.text_ok);
        waitForRows("三年级, 四年级", trainingVideos, 2);
        // The grades chosen before are still in force. Adding 寒假 narrows the two rows down to one.
        filter(training, R.id.season_four, R.id.text_ok);
        waitForRows("三年级, 四年级 in 寒假", trainingVideos, 1);
        assertEquals("[培训视频 第2讲]", rowTexts(trainingVideos, R.id.new_title).toString());
        filter(training, R.id.text_diss);
        waitForRows("all again", trainingVideos, 4);

        click(header, R.id.operation);
        OperationActivity operation = next(OperationActivity.class);
        XListView campus = zoneTab(operation, 2, "校区管理", 4);
        // In the operation zone, 三年级 leaves only lecture 2, the same row the first test reads as
        // 三年级.
        filter(operation, R.id.text_three, R.id.text_ok);
        waitForRows("三年级", campus, 1);
        assertEquals("[校区管理 第2讲]", rowTexts(campus, R.id.new_title).toString());
        filter(operation, R.id.text_diss);
        waitForRows("all again", campus, 4);
    }

    /**
     * Opens the zone's filter dialog, checks that every choice can be read across the screen's
     * width, and taps the views (choices, then 确定 or 取消).
     */
    private static void filter(Activity zone, int... taps) {
        click(zone, R.id.tv_sxuan);
        // The checks below apply to the latest dialog Robolectric has recorded, so the filter
        // view's click must open a new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        // The dialog's window must span the whole display width.
        assertEquals(zone.getResources().getDisplayMetrics().widthPixels, decor.getWidth());
        // Five choices are sampled: two grades, two seasons and 确定.
        for (int id : new int[]{R.id.text_one, R.id.text_six, R.id.season_one, R.id.season_four, R.id.text_ok}) {
            TextView choice = dialog.findViewById(id);
            // Each choice must be at least as wide as its text, measured with its own paint, and
            // at least one line tall. The failure message gives the text and the size.
            assertTrue(choice.getText() + " " + choice.getWidth() + "x" + choice.getHeight(),
                    choice.getWidth() >= choice.getPaint().measureText(choice.getText().toString())
                            && choice.getHeight() >= choice.getLineHeight());
        }
        for (int id : taps) {
            dialog.findViewById(id).performClick();
        }
        // After idle(), the dialog must be gone: whichever of 确定 or 取消 was tapped last closes it.
        idle();
        assertFalse(dialog.isShowing());
    }
}
