package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /** Job 4: the teaching, training and operation zones list their resources by tab; the filter dialog. */
    @Test
    public void zonesListTheirResources() {
        View header = home().getView();

        click(header, R.id.teaching_area);
        TeachingAreaActivity teaching = next(TeachingAreaActivity.class);
        XListView videos = zoneTab(teaching, 0, "教学视频", 15);
        assertEquals("教学视频 第1讲", text(videos, 1, R.id.new_title));
        assertTrue(text(videos, 1, R.id.number).matches("下载  \\d+  浏览  \\d+"));
        assertEquals("中班", text(videos, 1, R.id.new_flag));
        loadMore(videos);
        waitForRows("the second page", videos, 17);
        XListView topics = zoneTab(teaching, 4, "专题库", 4);
        assertEquals("专题库 第4讲", text(topics, 4, R.id.new_title));
        // the grade/season filter: a tapped choice is marked, 确定 closes the dialog
        click(teaching, R.id.tv_sxuan);
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        TextView grade = filter.findViewById(R.id.text_one);
        int before = grade.getCurrentTextColor();
        grade.performClick();
        assertEquals(teaching.getResources().getColor(R.color.color_1d2088), grade.getCurrentTextColor());
        assertFalse(before == grade.getCurrentTextColor());
        filter.findViewById(R.id.text_ok).performClick();
        idle();
        assertFalse(filter.isShowing());

        click(header, R.id.training);
        TrainingActivity training = next(TrainingActivity.class);
        XListView trainingVideos = zoneTab(training, 1, "培训视频", 4);
        assertEquals("培训视频 第1讲", text(trainingVideos, 1, R.id.new_title));

        click(header, R.id.operation);
        OperationActivity operation = next(OperationActivity.class);
        XListView campus = zoneTab(operation, 2, "校区管理", 4);
        assertEquals("校区管理 第2讲", text(campus, 2, R.id.new_title));
        assertEquals("大班", text(campus, 2, R.id.new_flag));
    }
}
