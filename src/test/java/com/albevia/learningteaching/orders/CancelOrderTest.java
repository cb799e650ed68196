/*
 * Two tests drive the order list as the principal and check the backend through the API helpers of
 * OrderSteps. The first cancels the newest 待确认 order from its list row and then the newest 待付款
 * order from its detail screen. After each cancel it expects the backend status to be 6, the row
 * count of the tab to drop by one and the tab badges to change. The second loads a second page of
 * 待确认 orders, cancels one and expects 15 rows afterwards.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Cancelling an order from the list (待确认) and from the detail (待付款); it moves to 已取消. */
public class CancelOrderTest extends OrderSteps {

    @Test
    public void cancelFromListAndFromDetail() {
        final OrderAllActivity orders = openOrders(PRINCIPAL);
        Fragment waiting = page(orders, 0);
        waitRows(waiting, 2);
        // The id comes from the API's first page, which is newest first, so it is the order shown
        // in row 0.
        int first = orders(0).getJSONObject(0).getIntValue("id");
        click(row(waiting, 0), R.id.cancel_order);
        waitRows(waiting, 1);
        // Status 6 is 已取消, the last of the seven tabs.
        assertEquals(6, status(first));
        waitUntil("the counts after the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Against the seeded "2,3,2,2,2,17,2", 待确认 drops to 1 and 已取消 rises to 3.
                return badges(orders).equals("1,3,2,2,2,17,3");
            }
        });

        tapTab(orders, 1);
        Fragment unpaid = page(orders, 1);
        waitRows(unpaid, 3);
        int second = orders(1).getJSONObject(0).getIntValue("id");
        click(row(unpaid, 0), R.id.see_details);
        OrderTwoActivity detail = next(OrderTwoActivity.class);
        // The detail loads on its own, so the test waits for the 待付款 bar before it clicks cancel
        // inside that bar.
        waitUntil("the 待付款 bar", visible(detail, R.id.relte_two));
        click(detail, R.id.cancel_order_two);
        // Cancelling from the detail opens a fresh order list, and the detail finishes.
        final OrderAllActivity after = next(OrderAllActivity.class);
        assertEquals("操作成功", toast());
        assertEquals(true, detail.isFinishing());
        assertEquals(6, status(second));
        // the list opens again at 待付款, now without the order
        assertEquals(1, ((ViewPager) after.findViewById(R.id.viewpager)).getCurrentItem());
        waitRows(page(after, 1), 2);
        waitUntil("the counts after the second cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 待付款 drops from 3 to 2 and 已取消 rises from 3 to 4.
                return badges(after).equals("1,2,2,2,2,17,4");
            }
        });
    }

    @Test
    public void cancelAfterLoadingMoreShowsTheFirstPageAgain() {
        MyFragment my = myTab(PRINCIPAL);
        // Fourteen new orders plus the two seeded ones make 16 in 待确认, one more than a page of 15.
        for (int i = 0; i < 14; i++) {
            newOrder();
        }
        click(my.getView(), R.id.relat_order);
        OrderAllActivity orders = next(OrderAllActivity.class);
        Fragment waiting = page(orders, 0);
        waitRows(waiting, 15);
        list(waiting).findViewById(R.id.xlistview_footer_content).performClick();
        waitRows(waiting, 16);
        click(row(waiting, 0), R.id.cancel_order);
        // 16 minus the cancelled order leaves 15, which is exactly one first page.
        waitRows(waiting, 15);
    }
}
