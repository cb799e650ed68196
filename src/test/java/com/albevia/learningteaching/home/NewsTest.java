/*
 * Opens news items from the home list and from the paged news screen. Each one must land on
 * H5Activity with the item's title in the title bar. The URL loaded into its WebView is then
 * fetched for real, and its HTML must contain that title.
 */
package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.H5Activity;
import com.albevia.learningteaching.activity.NewActivity;
import com.albevia.learningteaching.fragment.HomeFragment;
import com.albevia.learningteaching.view.xlistview.XListView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class NewsTest extends HomeJob {

    /** A news item of the home list and of the paged news screen opens its page. */
    @Test
    public void newsOpenTheirPages() throws Exception {
        HomeFragment home = home();
        // Positions 0 and 1 are the list's header rows, so position 3 is the second news item.
        tapRow((XListView) home.getView().findViewById(R.id.xlistview), 3);
        assertPage(next(H5Activity.class), "爱达阅读绘本课堂公开课回顾");

        click(home.getView(), R.id.relate_new);
        NewActivity screen = next(NewActivity.class);
        XListView list = screen.findViewById(R.id.xlistview);
        waitForRows("the first page", list, 15);
        loadMore(list);
        // Tapping the footer loads a second page that grows the list from 15 to 22 rows.
        waitForRows("the second page", list, 22);
        assertEquals("新学期招生宣传物料发放", text(list, 22, R.id.new_title));
        tapRow(list, 17);
        assertPage(next(H5Activity.class), "期末教学质量分析会召开");
    }

    private static void assertPage(H5Activity page, String title) throws Exception {
        assertEquals(title, text(page.getWindow().getDecorView(), R.id.tv_title));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(url + " shows " + title, html.contains(title));
        }
    }
}
