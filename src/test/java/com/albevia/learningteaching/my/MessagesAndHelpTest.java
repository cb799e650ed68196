/*
 * Walks from the My tab into the message list and into the usage help. The message test first
 * checks paging: a first page of 15, more rows after the footer tap, and a return to 15 rows when
 * the screen resumes. Then, through tapRow, it opens the first order message and checks that the
 * order screen shows the number taken from its text, and it opens a sign-up message on the audit
 * screen. The help test counts the entries and opens the third one. It checks the page title and
 * the WebView's URL, then fetches that URL to check the page text.
 */
package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.H5Activity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.activity.TeacherRegistrationBaomingActivity;
import com.albevia.learningteaching.activity.UsingHelpActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The messages and what their rows open; the usage help and its pages. */
public class MessagesAndHelpTest extends MySteps {

    /** Taps the row of a list with a header that shows the text in the view with the id. */
    private static void tapRow(ListView list, int id, String text) {
        List<String> texts = rowTexts(list, id);
        // The texts from rowTexts do not include headers, while adapter positions do. So the index
        // is shifted by the header count: with one header, a text at index 2 is tapped at position
        // 3.
        int i = texts.indexOf(text);
        // On failure, the message lists every row text that was found.
        assertTrue(text + " in " + texts, i >= 0);
        int position = i + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Idling lets the click handler run and start its screen before the caller looks for it.
        idle();
    }

    @Test
    public void messagesOpenTheirOrderOrTheRegistration() {
        MyFragment my = myTab(PRINCIPAL);
        click(my.getView(), R.id.xiaoxi);
        XiaoXiListviewActivity messages = next(XiaoXiListviewActivity.class);
        ListView list = messages.findViewById(R.id.xlistview);
        // The first page must hold exactly 15 messages.
        waitUntil("the messages", () -> rowTexts(list, R.id.text_sex).size() == 15);
        // after loading more, coming back starts again from the first page
        list.findViewById(R.id.xlistview_footer_content).performClick();
        // The footer tap loads another page, and the test only checks that there are now more than
        // 15 rows.
        waitUntil("more messages", () -> rowTexts(list, R.id.text_sex).size() > 15);
        // backTo pauses and resumes the screen, and the wait below expects the list to drop back
        // to the first page.
        backTo(messages);
        waitUntil("the first page again", () -> rowTexts(list, R.id.text_sex).size() == 15);
        List<String> texts = rowTexts(list, R.id.text_sex);

        // an order message opens its order
        String orderMessage = null;
        for (String t : texts) {
            // Only the first message with the order prefix is kept, because the null check skips
            // any later one.
            if (orderMessage == null && t.startsWith("您的订单")) {
                orderMessage = t;
            }
        }
        // String.valueOf turns a missing message into "null". find then fails, and the assert
        // reports the texts instead of a null pointer error. The group captures the letters and
        // digits after the prefix.
        Matcher number = Pattern.compile("您的订单([0-9A-Za-z]+)").matcher(String.valueOf(orderMessage));
        assertTrue(texts.toString(), number.find());
        tapRow(list, R.id.text_sex, orderMessage);
        OrderTwoActivity order = next(OrderTwoActivity.class);
        // group(1) is read inside the lambda, after find has already matched. The screen prefixes
        // the number with "单号:" and two spaces.
        waitUntil("the order", () -> text(order, R.id.order_number_info).equals("单号:  " + number.group(1)));

        // a sign-up message opens the registration to audit
        String signUp = "李老师报名参加《快乐魔方教学法培训》，请审核";
        tapRow(list, R.id.text_sex, signUp);
        TeacherRegistrationBaomingActivity audit = next(TeacherRegistrationBaomingActivity.class);
        // The audit screen splits the message into the teacher's name and the training's title.
        waitUntil("the registration", () -> text(audit, R.id.text_name).equals("李老师"));
        assertEquals("快乐魔方教学法培训", text(audit, R.id.text_training));
    }

    @Test
    public void helpEntryOpensItsPage() throws Exception {
        MyFragment my = myTab(PRINCIPAL);
        click(my.getView(), R.id.relat_using_help);
        UsingHelpActivity help = next(UsingHelpActivity.class);
        ListView list = help.findViewById(R.id.xlistview);
        // The help list must hold exactly 7 entries.
        waitUntil("the entries", () -> rowTexts(list, R.id.text_sex).size() == 7);
        assertEquals("如何下单购买教材", rowTexts(list, R.id.text_sex).get(0));

        // The header count plus 2 is the third entry. Its inner view is clicked rather than the
        // list item.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        click(row, R.id.relat_sex);
        H5Activity page = next(H5Activity.class);
        assertEquals("如何切换校区与品牌", text(page, R.id.tv_title));
        // The WebView's shadow only records the URL, so the page is fetched separately below to
        // check its text.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.url()));
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(readAll(in), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("勾选校区和品牌后提交"));
        }
    }
}
