/*
 * Drives one checkout from start to finish and then checks the backend's copy of the result. The
 * principal adds a goods with two specifications through the API, opens brand 1's cart page and
 * confirms it. The order screen is checked for the default address, the count and sum bar, and
 * readable goods rows. A second address is chosen by running the address list and handing its
 * result back to the paused order screen. A delivery method and a remark are then set and the
 * order is submitted, and the order detail and the cart read over the API must match the choices.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AddressActivity;
import com.albevia.learningteaching.activity.CartActivity;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.SubmitOrders;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** From a brand's cart page to the submitted order, with another address, a delivery method and a remark. */
public class CheckoutTest extends MallJobTest {

    @Test
    public void checkOutAndSubmitTheOrder() {
        InvestFragment mall = openMall(PRINCIPAL);
        // Goods of two specifications, a value of each, as the goods page adds them.
        api("api/teachingmaterial/shopcart/create", "goods_id", "2", "specifications_name", "年级,包装",
                "specifications_attribute", "大班,套装");
        final CartActivity cart = CartTest.openCart(mall);
        final View page = CartTest.page(cart, "1").getView();
        // The count must reach 8 so the goods just added is on the page before the page is
        // confirmed.
        waitUntil("the brand's goods", () -> text(page, R.id.text_number).equals("共8件"));
        click(page, R.id.confirm_receipt);

        // The controller is kept, not only the activity, so the order screen's lifecycle can be
        // paused and restarted around the address list below.
        ActivityController<SubmitOrders> screen = nextController(SubmitOrders.class);
        final SubmitOrders submit = screen.get();
        assertEquals("添加成功", toast());
        // The school's default address, the goods and the totals.
        waitUntil("the order data", () -> text(submit.getWindow().getDecorView(), R.id.name).equals("王校长"));
        assertEquals("13800000001", text(submit.getWindow().getDecorView(), R.id.phone));
        assertTrue(text(submit.getWindow().getDecorView(), R.id.adress).endsWith("阳光路88号阳光校区前台"));
        assertTrue(submit.findViewById(R.id.flag).isShown());
        View bar = (View) submit.findViewById(R.id.confirm_receipt).getParent();
        assertEquals("共8件", text(bar, R.id.order_number));
        // The bar shows the goods sum, 190.40; the backend's total_money checked below is 8.00
        // higher.
        assertEquals("190.40", text(bar, R.id.order_number_two));
        // The head and brand rows, then each goods row with its name, brand, classify and
        // specification readable.
        RecyclerView goodsRows = (RecyclerView) submit.findViewById(R.id.xlistview);
        // Two leading rows plus one row for each of the brand's three goods entries gives five
        // items.
        assertEquals(2 + 3, goodsRows.getAdapter().getItemCount());
        List<String> specs = new ArrayList<>();
        // Positions 2 to 4 are the goods rows; each is scrolled to and laid out first, because a
        // row that is not laid out has no view holder.
        for (int i = 2; i < 5; i++) {
            goodsRows.scrollToPosition(i);
            idle();
            View row = goodsRows.findViewHolderForAdapterPosition(i).itemView;
            for (int id : new int[]{R.id.title, R.id.brand_name, R.id.categories, R.id.order_unit}) {
                TextView v = row.findViewById(id);
                // A field counts as readable when it has a width and its last line has no
                // ellipsized characters; the field's text is the failure message.
                assertTrue(text(row, id), v.getWidth() > 0 && v.getLayout().getEllipsisCount(v.getLineCount() - 1) == 0);
            }
            specs.add(text(row, R.id.order_unit));
        }
        // Specification names and values show joined as names:values, so the added goods' row must
        // read that way.
        assertTrue(specs.toString(), specs.contains("年级,包装:大班,套装"));

        // Another address from the address list.
        click(submit, R.id.relate_adress);
        // Pausing and stopping the order screen mirrors it going to the background while the
        // address list is in front.
        screen.pause().stop();
        final AddressActivity addresses = nextController(AddressActivity.class).get();
        final RecyclerView rows = (RecyclerView) addresses.findViewById(R.id.xlistview);
        waitUntil("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        View chen = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("陈教务", text(chen, R.id.name));
        chen.performClick();
        // A tap on a row both sets the result and finishes the list.
        assertTrue(addresses.isFinishing());
        // Robolectric does not pass results between activities by itself, so the list's result
        // code and intent are handed to the order screen's result callback here.
        shadowOf(submit).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        // Resumed only after the result is delivered, in the order a real return runs: result
        // first, then restart and resume.
        screen.restart().resume();
        waitUntil("the chosen address", () -> text(submit.getWindow().getDecorView(), R.id.name).equals("陈教务"));
        assertTrue(text(submit.getWindow().getDecorView(), R.id.adress).endsWith("科苑路120号2楼教务处"));
        // The default marker shows only for the school's default address, and the chosen one is
        // not it.
        assertFalse(submit.findViewById(R.id.flag).isShown());

        // The delivery method, the remark, submit.
        chooseDelivery(submit, "中通快递");
        assertEquals("中通快递", text(submit.getWindow().getDecorView(), R.id.text_adree));
        type(submit, R.id.beizhu, "请在周五前送到");
        click(submit, R.id.confirm_receipt);

        // Submitting opens the order list and finishes the order screen.
        final OrderAllActivity orders = next(OrderAllActivity.class);
        assertEquals("提交成功", toast());
        assertTrue(submit.isFinishing());
        // Takes the first order of status 0 from the API as the new one; its order number then
        // identifies the row the list must show.
        JSONObject order = ((JSONObject) api("api/teachingmaterial/order", "status", "0")).getJSONArray("list").getJSONObject(0);
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so this
        // finds the fragment of page 0.
        final Fragment confirming = orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        final ListView list = (ListView) confirming.getView().findViewById(R.id.xlistview);
        // Both reads sit inside the condition because the list loads asynchronously and may be
        // empty at first.
        waitUntil("the new order in 待确认", () -> rowTexts(list, R.id.order_number_info).size() > 0
                && rowTexts(list, R.id.order_number_info).get(0).endsWith(order.getString("order_number")));
        assertEquals("待确认", rowTexts(list, R.id.order_flag).get(0));

        // What the backend holds: the order as chosen, the brand's goods out of the cart.
        JSONObject info = (JSONObject) api("api/teachingmaterial/order/info", "id", order.getString("id"));
        assertEquals("陈教务", info.getJSONObject("address").getString("name"));
        assertEquals("中通快递", info.getJSONObject("express").getString("name"));
        assertEquals("请在周五前送到", info.getString("content"));
        assertEquals("190.40", info.getString("money"));
        assertEquals("198.40", info.getString("total_money"));
        JSONArray goods = info.getJSONArray("goods_list");
        assertEquals(3, goods.size());
        specs.clear();
        // Rebuilds the name:value strings from the stored goods, so the backend is checked for the
        // same specification the screen showed.
        for (int i = 0; i < goods.size(); i++) {
            specs.add(goods.getJSONObject(i).getString("specifications_name") + ":"
                    + goods.getJSONObject(i).getString("specifications_attribute"));
        }
        assertTrue(specs.toString(), specs.contains("年级,包装:大班,套装"));
        // Only goods 19, which was not part of this order, is left: the three ordered entries were
        // removed from the cart.
        assertEquals("[19 年级:小班 x3]", cart().toString());
    }

    /** Opens the delivery dialog, taps the method and confirms. */
    static void chooseDelivery(Activity submit, String method) {
        click(submit, R.id.relate_delivery);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView methods = (RecyclerView) dialog.findViewById(R.id.xlistview);
        // Lets the dialog lay out its list, so each position has a view holder to read.
        idle();
        for (int i = 0; i < methods.getAdapter().getItemCount(); i++) {
            View row = methods.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.name).equals(method)) {
                click(row, R.id.rel_one);
                // The choice takes effect only on ok, and the dialog must close when ok is tapped.
                click(dialog.findViewById(R.id.ok), R.id.ok);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached when no row's name matches, and the message names the method that was asked for.
        throw new AssertionError("no delivery method " + method);
    }
}
