/*
 * Checks three refusals in the mall. An empty search leaves a two-page goods list as it was. A
 * goods whose specification has no values cannot go into the cart, either from the list dialog or
 * from the detail screen. A goods with a minimum order enters the cart at that minimum and cannot
 * be set below it. Each test logs in as the principal and first waits for 15 goods.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CartActivity;
import com.albevia.learningteaching.activity.CommodityInfo;
import com.albevia.learningteaching.fragment.InvestFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules the mall tab and the cart rest on: empty search, specification required, minimum order. */
@Config(qualifiers = "w360dp-h800dp")
public class MallRulesTest extends MallJobTest {

    @Test
    public void emptySearchIsRefused() {
        InvestFragment mall = openMall(PRINCIPAL);
        final ListView list = goodsList(mall);
        waitUntil("the goods", () -> rowTexts(list, R.id.title).size() == 15);
        // Loads the second page through the footer, so the later check can tell a list that was
        // reset from one that was left alone.
        click(list, R.id.xlistview_footer_content);
        waitUntil("the second page", () -> rowTexts(list, R.id.title).size() == 30);
        BrowseGoodsTest.enter((EditText) mall.getView().findViewById(R.id.et_search));
        assertEquals("搜搜内容不能为空", toast());
        idle();
        // Still 30 rows: the refused search did not reload the first page.
        assertEquals(30, rowTexts(list, R.id.title).size());
    }

    @Test
    public void specificationRequired() {
        // The back office gave the first goods a specification without values.
        post("admin/goods/update", "id", "1", "specifications", "[{\"name\":\"册别\",\"attribute_arr\":[]}]");
        InvestFragment mall = openMall(PRINCIPAL);
        final ListView list = goodsList(mall);
        waitUntil("the goods", () -> rowTexts(list, R.id.title).size() == 15);

        row(list, 1).findViewById(R.id.cart).performClick();
        idle();
        assertTrue(AddToCartTest.specDialogShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes with no value chosen is refused, and the dialog stays open.
        click(dialog.findViewById(R.id.yes), R.id.yes);
        assertEquals("请选择规格", toast());
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.no), R.id.no);

        list.performItemClick(row(list, 1), 1, 1);
        final CommodityInfo info = next(CommodityInfo.class);
        waitUntil("the detail", () -> text(info.getWindow().getDecorView(), R.id.text_tile).equals("爱达阅读绘本·启蒙篇"));
        click(info, R.id.car);
        assertEquals("请选择规格", toast());
        idle();
        // The cart still holds exactly its starting entries, so neither attempt to add went
        // through.
        assertEquals("[1 册别:上册 x2, 4 册别:上册 x5, 19 年级:小班 x3]", cart().toString());
    }

    @Test
    public void minimumOrder() {
        InvestFragment mall = openMall(PRINCIPAL);
        final ListView list = goodsList(mall);
        waitUntil("the goods", () -> rowTexts(list, R.id.title).size() == 15);
        // Goods 12 (one specification value) is ordered five at least: it comes in as five.
        row(list, 12).findViewById(R.id.cart).performClick();
        waitUntil("the goods in the cart", () -> cart().contains("12 规格:标准装 x5"));

        CartActivity cart = CartTest.openCart(mall);
        final View page = CartTest.page(cart, "1").getView();
        // 12 is the 2 of goods 1 and the 5 of goods 4 already in the cart, plus the 5 just added.
        waitUntil("the brand's goods", () -> text(page, R.id.text_number).equals("共12件"));
        // Goods 4 at its minimum of five: － is refused with the minimum.
        View row = CartTest.goodsRow(page, 1);
        assertEquals("爱达阅读绘本·拓展篇", text(row, R.id.title));
        click(row, R.id.tv_reduce);
        assertEquals("最小起订量5", toast());
        assertEquals("5", text(row, R.id.tv_num));
        // Typed below the minimum: the field goes back to it.
        ((EditText) row.findViewById(R.id.tv_num)).setText("3");
        assertEquals("5", text(row, R.id.tv_num));
        assertEquals("x5", text(row, R.id.order_nu));
        idle();
        // The backend still holds five, and the page count has not changed.
        assertTrue(cart().contains("4 册别:上册 x5"));
        assertEquals("共12件", text(page, R.id.text_number));
    }
}
