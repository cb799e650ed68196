/*
 * Confirms receipt of the two seeded 待收货 orders: the first through the button on its list row, the
 * second through the bar of its detail screen. After each confirmation the backend status must be
 * 5, which is 已完成.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;

import org.junit.Test;

/** Confirming receipt of a 待收货 order from the list and from the detail; it moves to 已完成. */
public class ConfirmReceiptTest extends OrderSteps {

    @Test
    public void confirmReceiptFromListAndFromDetail() {
        OrderAllActivity orders = openOrders(PRINCIPAL);
        tapTab(orders, 4);
        Fragment delivering = page(orders, 4);
        waitRows(delivering, 2);
        int first = orders(4).getJSONObject(0).getIntValue("id");
        int second = orders(4).getJSONObject(1).getIntValue("id");
        // In 待收货 rows, the cancel_order button is relabelled 确认收货.
        assertEquals("确认收货", text(row(delivering, 0), R.id.cancel_order));
        click(row(delivering, 0), R.id.cancel_order);
        waitRows(delivering, 1);
        assertEquals(5, status(first));

        // With the first order gone, row 0 now holds the second order.
        click(row(delivering, 0), R.id.see_details);
        OrderTwoActivity detail = next(OrderTwoActivity.class);
        waitUntil("the 待收货 bar", visible(detail, R.id.relte_three));
        click(detail, R.id.go_play_four);
        // Confirming from the detail closes the detail screen.
        waitUntil("the detail to close", finished(detail));
        assertEquals("确认收货成功", toast());
        assertEquals(5, status(second));
    }
}
