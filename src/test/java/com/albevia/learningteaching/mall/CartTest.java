/*
 * Tests the cart screen, a tab layout with one page fragment per brand, and provides the lookup
 * helpers the other mall tests use. openCart goes from the mall's cart button to the cart and
 * waits until brand 1's page exists. page and find pick the fragment whose "id" argument is the
 * brand id and whose view exists. goodsRow and goodsTitles skip the two header rows at the top of
 * each page's list. The test changes quantities, deletes a row by swiping, checks out and empties
 * the second brand, checking counts and totals against cart() after each change.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CartActivity;
import com.albevia.learningteaching.activity.CartOneActivitty;
import com.albevia.learningteaching.activity.SubmitOrders;
import com.albevia.learningteaching.adapter.CartlistAdapter;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.albevia.learningteaching.http.bean.GoodBean;
import com.albevia.learningteaching.http.bean.ShopBean;
import com.ocnyang.cartlayout.bean.ICartItem;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The cart, one page per brand: quantities, swipe to delete, emptying a brand, totals. */
@Config(qualifiers = "w360dp-h800dp")
public class CartTest extends MallJobTest {

    @Test
    public void quantitiesDeleteEmptyAndTotals() {
        final CartActivity cart = openCart(PRINCIPAL);
        // The principal's cart holds goods of two brands, so there are two tabs.
        assertEquals(2, ((TabLayout) cart.findViewById(R.id.nav_layout)).getTabCount());
        final View page = page(cart, "1").getView();
        // 爱达阅读: 2 × 17.50 and 5 × 26.90.
        waitUntil("the brand's goods", () -> goodsTitles(page).size() == 2 && text(page, R.id.text_number).equals("共7件"));
        assertEquals("[爱达阅读绘本·启蒙篇, 爱达阅读绘本·拓展篇]", goodsTitles(page).toString());
        // 2 × 17.50 + 5 × 26.90 = 35.00 + 134.50 = 169.50.
        assertEquals("169.50", text(page, R.id.order_number_two));

        // ＋ on the first goods, then a quantity typed into the second.
        View first = goodsRow(page, 0);
        // ＋ on the first goods: 3 × 17.50 + 134.50 = 187.00, and 8 items in all.
        click(first, R.id.tv_add);
        waitUntil("three in the cart", () -> cart().contains("1 册别:上册 x3"));
        waitUntil("the totals", () -> text(page, R.id.order_number_two).equals("187.00"));
        assertEquals("共8件", text(page, R.id.text_number));
        assertEquals("x3", text(first, R.id.order_nu));
        ((EditText) goodsRow(page, 1).findViewById(R.id.tv_num)).setText("6");
        waitUntil("six in the cart", () -> cart().contains("4 册别:上册 x6"));
        waitUntil("the totals", () -> text(page, R.id.order_number_two).equals("213.90"));
        assertEquals("共9件", text(page, R.id.text_number));

        // Swipe the first goods to the left, tap 删除.
        final RecyclerView rows = (RecyclerView) page.findViewById(R.id.xlistview_two);
        View row = goodsRow(page, 0);
        // The drag starts 20 px inside the row's right edge at its vertical middle and moves 400
        // px left. The row must end up scrolled by exactly the delete button's width.
        drag(rows, row.getWidth() - 20, row.getTop() + row.getHeight() / 2f, -400, 0);
        View delete = row.findViewById(R.id.tv_delete);
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        // At once the row goes (the brand's header stays), then the page reloads.
        List<ICartItem> items = ((CartlistAdapter) rows.getAdapter()).getData();
        // What remains is a first header, the brand row and the one goods left.
        assertEquals(3, items.size());
        assertEquals("爱达阅读", ((ShopBean) items.get(1)).getShop_name());
        assertEquals("爱达阅读绘本·拓展篇", ((GoodBean) items.get(2)).getGoods_name());
        // The reload installs a new adapter, so comparing against the old one shows when the
        // reload is done.
        final RecyclerView.Adapter before = rows.getAdapter();
        waitUntil("the reloaded page", () -> "删除成功".equals(toast()) && rows.getAdapter() != before);
        assertEquals("共6件", text(page, R.id.text_number));
        // Only the second goods remain: 6 × 26.90 = 161.40.
        assertEquals("161.40", text(page, R.id.order_number_two));
        assertFalse(cart().toString().contains("1 册别"));
        // 结算 now takes the goods left.
        click(page, R.id.confirm_receipt);
        final SubmitOrders submit = nextController(SubmitOrders.class).get();
        final View bar = (View) submit.findViewById(R.id.confirm_receipt).getParent();
        // The order screen shows the same total and count as the page.
        waitUntil("the order of the goods left", () -> text(bar, R.id.order_number_two).equals("161.40"));
        assertEquals("共6件", text(bar, R.id.order_number));
        submit.finish();

        // The second brand's page: 一键清空 empties that brand only.
        ((TabLayout) cart.findViewById(R.id.nav_layout)).getTabAt(1).select();
        idle();
        final View second = page(cart, "2").getView();
        waitUntil("the second brand's goods", () -> goodsTitles(second).size() == 1);
        click(cart, R.id.tv_right);
        // This uses find rather than page, because the page may be missing while it reloads. find
        // gives null where page would fail.
        waitUntil("the emptied page", () -> find(cart, "2") != null
                && find(cart, "2").getView().findViewById(R.id.linear_gone).isShown());
        // The tab stays on the emptied brand.
        assertEquals(1, ((TabLayout) cart.findViewById(R.id.nav_layout)).getSelectedTabPosition());
        assertFalse(page(cart, "2").getView().findViewById(R.id.relate_one).isShown());
        // Only brand 1's remaining goods are left in the cart.
        assertEquals("[4 册别:上册 x6]", cart().toString());
    }

    static CartActivity openCart(String phone) {
        return openCart(openMall(phone));
    }

    /** From the mall tab's cart button to the cart, once its brand pages are there. */
    static CartActivity openCart(InvestFragment mall) {
        mall.getView().findViewById(R.id.iamge_cai).performClick();
        final CartActivity cart = next(CartActivity.class);
        // The tabs alone are not enough: callers also need brand 1's page with its view.
        waitUntil("the brand pages", () -> ((TabLayout) cart.findViewById(R.id.nav_layout)).getTabCount() > 0
                && find(cart, "1") != null);
        return cart;
    }

    /** The cart page of the brand. */
    static CartOneActivitty page(CartActivity cart, String brandId) {
        CartOneActivitty page = find(cart, brandId);
        if (page == null) {
            throw new AssertionError("no cart page of brand " + brandId);
        }
        return page;
    }

    /** The cart page of the brand, or null while there is none. */
    static CartOneActivitty find(CartActivity cart, String brandId) {
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            // Matches on the fragment's "id" argument and needs a created view. A page that is not
            // laid out yet counts as missing.
            if (f instanceof CartOneActivitty && brandId.equals(f.getArguments().getString("id")) && f.getView() != null) {
                return (CartOneActivitty) f;
            }
        }
        return null;
    }

    /** The goods rows a cart page shows (after its two header rows), by index. */
    static View goodsRow(View page, int index) {
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.xlistview_two);
        // Adapter positions 0 and 1 are the headers, so goods index i sits at position 2 + i.
        return rows.findViewHolderForAdapterPosition(2 + index).itemView;
    }

    static List<String> goodsTitles(View page) {
        List<String> out = new ArrayList<>();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.xlistview_two);
        // A page with no adapter yet has no goods, so the list is empty.
        if (rows.getAdapter() == null) {
            return out;
        }
        for (int i = 2; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            // A goods row that is not laid out reads as "?", which keeps the count right.
            out.add(h == null ? "?" : text(h.itemView, R.id.title));
        }
        return out;
    }
}
