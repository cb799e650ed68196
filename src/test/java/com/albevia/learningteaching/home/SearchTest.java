/*
 * From the operation zone's search screen, searching for 第3讲 returns three results, one from each
 * of its three sections, in a fixed order. Tapping a result opens its detail screen.
 */
package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OperationActivity;
import com.albevia.learningteaching.activity.SearActivity;
import com.albevia.learningteaching.activity.TeachingArea;
import com.albevia.learningteaching.view.xlistview.XListView;

import org.junit.Test;

public class SearchTest extends HomeJob {

    /** Searching the operation zone finds only its resources; a result opens its detail. */
    @Test
    public void searchAZone() {
        click(home().getView(), R.id.operation);
        OperationActivity operation = next(OperationActivity.class);
        click(operation, R.id.tv_right);
        SearActivity search = next(SearActivity.class);
        type(search, R.id.et_search, "第3讲");
        click(search, R.id.text_search);
        XListView results = search.findViewById(R.id.xlistview);
        // The results start at position 1, so positions 1 to 3 are the three matches.
        waitForRows("the results", results, 3);
        assertEquals("市场招生 第3讲", text(results, 1, R.id.new_title));
        assertEquals("教学服务 第3讲", text(results, 2, R.id.new_title));
        assertEquals("校区管理 第3讲", text(results, 3, R.id.new_title));
        tapRow(results, 3);
        TeachingArea detail = next(TeachingArea.class);
        final XListView page = detail.findViewById(R.id.xlistview);
        // The detail loads asynchronously, so the test waits until its head row at position 1
        // shows the tapped resource's title.
        waitUntil("the resource", () -> "校区管理 第3讲".equals(text(row(page, 1), R.id.new_title)));
    }
}
