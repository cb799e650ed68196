/*
 * Opens the order list as the principal and checks that it starts on the first tab. It waits for
 * the seeded count badges, then checks the fields of the newest 待确认 row against the API. In 已完成 it
 * pages through all 17 orders with the load-more footer. A pause and resume of the screen must
 * bring that tab back to its first page.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderAllActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The orders by status in seven tabs, each with its count, page by page. */
public class ListOrdersTest extends OrderSteps {

    @Test
    public void ordersByStatusWithCountsPageByPage() {
        final OrderAllActivity orders = openOrders(PRINCIPAL);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        waitUntil("the count badges", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The counts follow TABS order; a hidden badge would show as an empty entry.
                return badges(orders).equals("2,3,2,2,2,17,2");
            }
        });

        Fragment waiting = page(orders, 0);
        waitRows(waiting, 2);
        JSONObject newest = orders(0).getJSONObject(0);
        View row = row(waiting, 0);
        // The labels are followed by two spaces before the value.
        assertEquals("订单单号:  " + newest.getString("order_number"), text(row, R.id.order_number_info));
        assertEquals("待确认", text(row, R.id.order_flag));
        assertEquals("订单总额:  " + newest.getString("total_money"), text(row, R.id.order_price_two));

        // 已完成 holds 17: a first page of 15, the rest on loading more, then no more to load
        tapTab(orders, 5);
        Fragment done = page(orders, 5);
        // 17 orders: the first page holds 15.
        waitRows(done, 15);
        View more = list(done).findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitRows(done, 17);
        // With 15 plus 2 rows loaded there is nothing more to load, so the footer is hidden.
        assertEquals(View.GONE, more.getVisibility());
        View last = row(done, 16);
        assertEquals("已完成", text(last, R.id.order_flag));
        // Row 16, the 17th order, is the second entry of page 2.
        assertEquals("订单单号:  " + orders(5, 2).getJSONObject(1).getString("order_number"),
                text(last, R.id.order_number_info));

        // back at the orders, the tab starts again from its first page
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(orders);
        // Pause and resume stand in for coming back to the screen; afterwards the list must hold
        // only the first page again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        waitRows(done, 15);
    }
}
