/*
 * Opens the courseware page of one online training and checks its course rows: the first course's
 * video, document and quiz texts, then a greyed course whose file title keeps the app's disabled
 * color and whose three buttons start nothing. The training screen comes from openTraining, and
 * page picks pager position 0.
 */
package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.fragment.Courseware;

import org.junit.Test;

/** The courseware tab lists the courses with their files; a greyed course ignores taps. */
public class CoursewareTest extends TrainingSteps {

    @Test
    public void coursesWithFiles() {
        TeacherTrainingInfo info = openTraining("快乐魔方课堂实践");
        ListView list = page(info, 0, Courseware.class);
        assertEquals(3, rows(list));
        View first = shown(list, find(list, R.id.title, "魔方入门教学"));
        View video = child(first, R.id.rey_img, 0);
        assertEquals("video/mp4", text(video, R.id.title_flag));
        assertEquals("魔方入门教学.mp4", text(video, R.id.title_tile));
        assertEquals("魔方入门教学.pdf", text(child(first, R.id.rey_img, 1), R.id.title_tile));
        assertEquals("魔方入门教学测验", text(first.findViewById(R.id.relate_two), R.id.title_tile));

        View closed = shown(list, find(list, R.id.title, "进阶教学"));
        View closedVideo = child(closed, R.id.rey_img, 0);
        // The grey is checked by comparing the title's current text color with the app's
        // color_cccccc resource, read through the training screen's resources.
        assertEquals(info.getResources().getColor(R.color.color_cccccc), ((TextView) closedVideo.findViewById(R.id.title_tile)).getCurrentTextColor());
        // All three taps (video, document, quiz) happen before the single check, so a screen
        // opened by any one of them fails the test.
        click(closedVideo, R.id.text_xiazai);
        click(child(closed, R.id.rey_img, 1), R.id.text_xiazai);
        click(closed.findViewById(R.id.relate_two), R.id.text_xiazai);
        assertTrue(nothingStarted());
    }
}
