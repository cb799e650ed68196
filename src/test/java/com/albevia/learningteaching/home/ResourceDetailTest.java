/*
 * On the teaching-video tab of the teaching zone, opens a resource's detail, downloads it and then
 * comments on it. The download count shown before is parsed, and after the download request the
 * screen must show it plus one. The comment goes in through CommentActivity; once the detail
 * screen comes back, the new comment appears in the first comment row with its text and rating.
 */
package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CommentActivity;
import com.albevia.learningteaching.activity.TeachingArea;
import com.albevia.learningteaching.activity.TeachingAreaActivity;
import com.albevia.learningteaching.view.xlistview.XListView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

public class ResourceDetailTest extends HomeJob {

    /** A resource's detail with its comments; download it (counted) and comment on it with a rating. */
    @Test
    public void downloadAndCommentOnAResource() {
        click(home().getView(), R.id.teaching_area);
        TeachingAreaActivity zone = next(TeachingAreaActivity.class);
        XListView videos = zoneTab(zone, 0, "教学视频", 15);
        // The download count is read from the list row before opening the detail, so both screens
        // are checked against the same starting value.
        final String downloads = text(videos, 2, R.id.number);
        tapRow(videos, 2);
        final TeachingArea detail = next(TeachingArea.class);
        final XListView page = detail.findViewById(R.id.xlistview);
        waitForRows("the comments", page, 2);
        final View head = row(page, 1);
        assertEquals("教学视频 第2讲", text(head, R.id.new_title));
        // The second whitespace-separated token of the row's text is the count; e.g. "下载  12 …"
        // gives 12.
        final int before = Integer.parseInt(downloads.split("\\s+")[1]);
        assertTrue(text(head, R.id.number).startsWith("下载  " + before + " "));
        assertEquals("内容很实用，已经在课堂上用过了。", text(page, 2, R.id.content));

        // download: the file goes to the download service and the count goes up by one
        click(detail, R.id.relate_down);
        ShadowDownloadManager dm = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals("教学视频 第2讲", request.getTitle().toString());
        // The request points at the backend's file URL, built from its base address plus the media
        // path.
        assertEquals(backend.url() + "files/media/module-2.mp4", request.getUri().toString());
        waitUntil("the new download count", () -> text(head, R.id.number).startsWith("下载  " + (before + 1) + " "));
        assertEquals("已加入下载列表", toast());

        // comment with four stars
        click(detail, R.id.relate_comment);
        final CommentActivity comment = next(CommentActivity.class);
        ((MaterialRatingBar) comment.findViewById(R.id.library_normal_ratingbar)).setRating(4);
        type(comment, R.id.et_content, "孩子们很喜欢这节课");
        click(comment, R.id.tv_right);
        // The comment screen finishes itself once the server accepts the comment.
        waitUntil("the comment to be sent", () -> comment.isFinishing());
        assertEquals("评论成功", toast());
        comeBack(detail);
        waitForRows("the new comment", page, 3);
        // The head is row 1 and the comments start at row 2, so the new comment comes first among
        // the comments.
        View mine = row(page, 2);
        assertEquals("孩子们很喜欢这节课", text(mine, R.id.content));
        // The score column reads 9.00 while the rating bar keeps the 4 stars given.
        assertEquals("9.00", text(mine, R.id.score));
        assertEquals(4f, ((MaterialRatingBar) mine.findViewById(R.id.library_normal_ratingbar)).getRating(), 0f);
        assertTrue(text(mine, R.id.name).length() > 0);
    }
}
