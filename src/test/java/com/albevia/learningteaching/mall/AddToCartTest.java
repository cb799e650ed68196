/*
 * Checks the three ways goods reach the cart for the principal. On a list row, the cart button
 * adds goods with a single specification value at once, and goods with several values go through a
 * specification dialog. On the detail screen, the car button adds the goods after a value is
 * chosen for each specification. After each add, the test waits for the 添加成功 toast and looks for
 * the expected entry in cart(). valueButton finds a value by its text and serves both the dialog
 * and the detail screen.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CommodityInfo;
import com.albevia.learningteaching.fragment.InvestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods into the cart from the mall list (directly or through the specification dialog) and from the detail. */
public class AddToCartTest extends MallJobTest {

    @Test
    public void addFromTheListAndFromTheDetail() {
        InvestFragment mall = openMall(PRINCIPAL);
        final ListView list = goodsList(mall);
        waitUntil("the goods", () -> rowTexts(list, R.id.title).size() == 15);

        // One specification value: straight into the cart.
        row(list, 3).findViewById(R.id.cart).performClick();
        waitUntil("添加成功", () -> "添加成功".equals(toast()));
        // With the toast already shown and no dialog open, the one-value goods went straight into
        // the cart.
        assertFalse(specDialogShowing());
        assertTrue(cart().contains("3 规格:标准装 x1"));

        // Several values: the dialog, another value, 加入购物车.
        row(list, 1).findViewById(R.id.cart).performClick();
        idle();
        assertTrue(specDialogShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        valueButton((ViewGroup) dialog.findViewById(R.id.shopping_select), "全套").performClick();
        // Clears the earlier 添加成功 toast, or the wait below would pass on the old one.
        ShadowToast.reset();
        dialog.findViewById(R.id.yes).performClick();
        waitUntil("添加成功", () -> "添加成功".equals(toast()));
        assertFalse(dialog.isShowing());
        assertTrue(cart().contains("1 册别:全套 x1"));

        // From the detail: the second goods has two specifications, a value of each.
        list.performItemClick(row(list, 2), 2, 2);
        final CommodityInfo info = next(CommodityInfo.class);
        final View root = info.getWindow().getDecorView();
        waitUntil("the detail", () -> text(root, R.id.text_tile).equals("爱达阅读教材·基础篇"));
        valueButton((ViewGroup) root.findViewById(R.id.shopping_select), "大班").performClick();
        valueButton((ViewGroup) root.findViewById(R.id.shopping_select), "套装").performClick();
        // Choosing 套装 must not deselect 大班, because each belongs to its own specification.
        assertTrue(valueButton((ViewGroup) root.findViewById(R.id.shopping_select), "大班").isSelected());
        ShadowToast.reset();
        click(info, R.id.car);
        waitUntil("添加成功", () -> "添加成功".equals(toast()));
        // With two specifications, the entry joins their names and their values with commas.
        assertTrue(cart().toString(), cart().contains("2 年级,包装:大班,套装 x1"));
        // The cart ends with 6 entries, three of them added by this test.
        assertEquals(6, cart().size());
    }

    static boolean specDialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog counts only if it is showing and holds the specification choice view.
        return d != null && d.isShowing() && d.findViewById(R.id.shopping_select) != null;
    }

    /** The value button with the text in a specification choice view. */
    static View valueButton(ViewGroup select, String value) {
        // The search goes one level deep. Each ViewGroup child is a row of value buttons, compared
        // by text, and the first match wins. Children that are not ViewGroups are skipped, and no
        // match fails the test.
        for (int i = 0; i < select.getChildCount(); i++) {
            View child = select.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup values = (ViewGroup) child;
                for (int j = 0; j < values.getChildCount(); j++) {
                    if (value.contentEquals(((TextView) values.getChildAt(j)).getText())) {
                        return values.getChildAt(j);
                    }
                }
            }
        }
        throw new AssertionError("no value " + value);
    }
}
