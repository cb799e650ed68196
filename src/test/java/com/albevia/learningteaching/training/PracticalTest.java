/*
 * Sets a review and score on submission 1 through an admin call, then opens the practical page of
 * an online training. It checks the header texts, one course's requirement, the reviewed
 * submission with its comment, score and video, and that the course's upload button is hidden.
 */
package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.PracticalOperation;

import org.junit.Test;

/** The practical tab shows requirements, the uploaded videos with review and score, the total result. */
public class PracticalTest extends TrainingSteps {

    @Test
    public void requirementsVideosReviewAndResult() {
        // The review is posted before the training opens, so the page's first load already carries
        // the comment and score.
        post("admin/practical/review", "id", "1", "score", "85", "review", "组织有序，讲解清楚");
        ListView list = page(openTraining("快乐魔方课堂实践"), 2, PracticalOperation.class);
        View header = row(list, 1);
        assertEquals("无实操总成绩", text(header, R.id.text_chnengj));
        assertEquals("请按各课程的实操要求上传课堂实操视频，审核通过后计入成绩。", text(header, R.id.text_one));

        View course = shown(list, find(list, R.id.title, "课堂组织与实操"));
        assertEquals("请录制一段不少于3分钟的“课堂组织与实操”课堂实操视频并上传。", text(course, R.id.text_yaoqiu));
        View submission = child(course, R.id.rey_img, 0);
        assertEquals(View.VISIBLE, submission.findViewById(R.id.text_dianp).getVisibility());
        assertEquals("组织有序，讲解清楚", text(submission, R.id.text_dianp));
        assertEquals("得分：85", text(submission, R.id.text_fshu));
        View video = child(submission, R.id.rey_img1, 0);
        assertEquals("课堂实操.mp4", text(video, R.id.video_name));
        // The upload time varies, so only its fixed prefix is compared.
        assertEquals(true, text(video, R.id.video_time).startsWith("上传时间：20"));
        assertEquals(View.GONE, course.findViewById(R.id.text_xiazai).getVisibility());
    }
}
