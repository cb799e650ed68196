/*
 * Walks the mall's goods list through paging, search, brand and classify filters and
 * pull-to-refresh, checking the rows after each step. The school's 32 goods at 15 a page load as
 * 15, 30 and then 32 rows, after which the footer hides. Each brand has 16 goods, so a brand
 * filter shows 15 rows and then 16. Search and each filter start again from the first page.
 * Choosing a brand empties the search box, and a refresh keeps the brand but drops its classify.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.fragment.InvestFragment;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

/** The goods of the mall tab, page by page, refreshed, filtered by brand and classify, searched. */
public class BrowseGoodsTest extends MallJobTest {

    @Test
    public void browsePagesRefreshFilterAndSearch() {
        InvestFragment mall = openMall(PRINCIPAL);
        final ListView list = goodsList(mall);
        final View root = mall.getView();
        // School 1001 sells brands 1 and 2: 2 × 16 goods on sale, 15 a page.
        waitUntil("the first page", () -> rowTexts(list, R.id.title).size() == 15);
        assertEquals("爱达阅读绘本·启蒙篇", rowTexts(list, R.id.title).get(0));

        // Tapping the footer appends the next page below the rows already shown.
        click(list, R.id.xlistview_footer_content);
        waitUntil("the second page", () -> rowTexts(list, R.id.title).size() == 30);
        click(list, R.id.xlistview_footer_content);
        waitUntil("the last page", () -> rowTexts(list, R.id.title).size() == 32);
        List<String> all = rowTexts(list, R.id.title);
        // All 32 titles differ, so the pages neither repeat nor overlap.
        assertEquals(32, new HashSet<>(all).size());
        assertEquals("快乐魔方魔方套装·强化篇", all.get(31));
        // After the last page the footer is hidden, so no further load is offered.
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

        // Search on the Enter key: from the first page again.
        EditText search = (EditText) root.findViewById(R.id.et_search);
        search.setText("启蒙");
        enter(search);
        waitUntil("the search result", () -> rowTexts(list, R.id.title).size() == 2);
        // Two matches: the 启蒙篇 of each brand.
        assertEquals("[爱达阅读绘本·启蒙篇, 快乐魔方魔方套装·启蒙篇]", rowTexts(list, R.id.title).toString());

        // Drop-down: a brand (clears the search), then one of its classifies.
        click(root, R.id.btnAnimal);
        LinearLayout dropdown = (LinearLayout) root.findViewById(R.id.lvAnimal);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        pick((ListView) dropdown.getChildAt(0), "快乐魔方");
        // Choosing a brand replaces the search, so the box is emptied.
        assertEquals("", search.getText().toString());
        waitUntil("the brand's goods", () -> rowTexts(list, R.id.title).size() == 15
                && brands(list).equals("[快乐魔方]"));
        click(list, R.id.xlistview_footer_content);
        waitUntil("the brand's second page", () -> rowTexts(list, R.id.title).size() == 16);
        pick((ListView) dropdown.getChildAt(1), "教材");
        // Picking a classify closes the drop-down.
        assertEquals(View.GONE, dropdown.getVisibility());
        waitUntil("the classify's goods", () -> rowTexts(list, R.id.title).size() == 5);
        // The categories collapse to a single value, so every row is 教材.
        assertEquals("[教材]", new HashSet<>(rowTexts(list, R.id.categories)).toString());
        assertEquals("[快乐魔方]", brands(list));

        // Another brand, then pull down from the top: the other brand's classify is gone.
        click(root, R.id.btnAnimal);
        pick((ListView) dropdown.getChildAt(0), "爱达阅读");
        waitUntil("the other brand's goods", () -> rowTexts(list, R.id.title).size() == 15
                && brands(list).equals("[爱达阅读]"));
        click(list, R.id.xlistview_footer_content);
        waitUntil("its second page", () -> rowTexts(list, R.id.title).size() == 16);
        drag(list, 100, 50, 0, 900);
        // The refresh goes back to 15 rows of 爱达阅读. The 教材 classify, chosen under the other brand,
        // no longer applies.
        waitUntil("the refreshed first page", () -> rowTexts(list, R.id.title).size() == 15);
        assertEquals("[爱达阅读]", brands(list));
        assertFalse(root.findViewById(R.id.linear_gone).isShown());
    }

    private static String brands(ListView list) {
        // A set of the brand names in the rows, so "[X]" means every shown row has brand X.
        return new HashSet<>(rowTexts(list, R.id.brand_name)).toString();
    }

    static void enter(EditText field) {
        // Sends a key down and then a key up, like a real key press, then idles so the search can
        // run.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }
}
