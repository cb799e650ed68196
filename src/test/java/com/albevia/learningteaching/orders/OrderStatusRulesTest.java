package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The status rules the order jobs rest on. */
public class OrderStatusRulesTest extends OrderSteps {

    /** Title of the detail and its bar (relte_one / relte_two / relte_three / none) for statuses 0..6. */
    private static final String[] DETAIL_TITLE = {"已下单待确认", "已确认待付款", "已付款待确认", "已付款待发货",
            "已发货待收货", "已完成", "已取消"};
    private static final int[] BAR = {R.id.relte_one, R.id.relte_two, 0, 0, R.id.relte_three, 0, 0};

    /** The bar at the foot of the detail follows the order's status. */
    @Test
    public void detailBarFollowsStatus() {
        OrderAllActivity orders = openOrders(PRINCIPAL);
        for (int status = 0; status < TABS.length; status++) {
            tapTab(orders, status);
            Fragment page = page(orders, status);
            waitRows(page, status == 5 ? 15 : status == 1 ? 3 : 2);
            View row = row(page, 0);
            // 已付款 rows open the detail from their one button, relabelled
            click(row, status == 2 ? R.id.cancel_order : R.id.see_details);
            final OrderTwoActivity detail = next(OrderTwoActivity.class);
            waitUntil("the detail", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(header(detail), R.id.text_flag).length() > 0;
                }
            });
            assertEquals(DETAIL_TITLE[status], text(header(detail), R.id.text_flag));
            for (int bar : new int[]{R.id.relte_one, R.id.relte_two, R.id.relte_three}) {
                assertEquals("status " + status, bar == BAR[status], detail.findViewById(bar).getVisibility() == View.VISIBLE);
            }
            detail.finish();
        }
    }

    /** Only 待确认 and 待付款 orders offer 取消订单; a cancel the order's state no longer allows is refused. */
    @Test
    public void cancelOnlyFromWaitingOrUnpaid() {
        OrderAllActivity orders = openOrders(PRINCIPAL);
        for (int tab = 0; tab < TABS.length; tab++) {
            tapTab(orders, tab);
            Fragment page = page(orders, tab);
            waitRows(page, tab == 5 ? 15 : tab == 1 ? 3 : 2);
            assertEquals(TABS[tab], tab <= 1, visibleTexts(row(page, 0)).contains("取消订单"));
        }

        // a 待付款 order on screen is paid meanwhile (another phone): its cancel is refused
        tapTab(orders, 1);
        Fragment unpaid = page(orders, 1);
        int id = orders(1).getJSONObject(0).getIntValue("id");
        click(row(unpaid, 0), R.id.see_details);
        OrderTwoActivity detail = next(OrderTwoActivity.class);
        waitUntil("the 待付款 bar", visible(detail, R.id.relte_two));
        payElsewhere(id);
        click(detail, R.id.cancel_order_two);
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前订单状态不能取消".equals(toast());
            }
        });
        assertFalse(detail.isFinishing());
        assertEquals(2, status(id));
    }

    /** Rows loaded by 加载更多 act on their own order: confirming receipt on the second page. */
    @Test
    public void confirmReceiptOnSecondPage() {
        MyFragment my = myTab(PRINCIPAL);
        for (int i = 0; i < 14; i++) {
            shipNewOrder();
        }
        click(my.getView(), R.id.relat_order);
        OrderAllActivity orders = next(OrderAllActivity.class);
        tapTab(orders, 4);
        Fragment delivering = page(orders, 4);
        waitRows(delivering, 15);
        list(delivering).findViewById(R.id.xlistview_footer_content).performClick();
        waitRows(delivering, 16);
        final int oldest = orders(4, 2).getJSONObject(0).getIntValue("id");
        assertTrue(text(row(delivering, 15), R.id.order_number_info).endsWith(order(oldest).getString("order_number")));
        click(row(delivering, 15), R.id.cancel_order);
        waitUntil("the receipt of the oldest order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status(oldest) == 5;
            }
        });
        assertEquals(15, orders(4).size());
    }

    // ------------------------------------------------------------------ helpers

    private static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Any picture the backend holds (a seed payment picture), as evidence. */
    private static String someFileId() {
        return order(orders(2).getJSONObject(0).getIntValue("id")).getJSONArray("tencent_files")
                .getJSONObject(0).getString("id");
    }

    /** The order gets its payment evidence through the API, not through this screen. */
    private static void payElsewhere(int id) {
        JSONObject reply = api("api/teachingmaterial/order/evidence/payment", "id", String.valueOf(id),
                "file_id", "[" + someFileId() + "]", "pay_date", "2024-05-06");
        assertEquals(reply.getString("message"), 0, reply.getIntValue("status_code"));
    }

    /** A new order of school 1001, then confirmed, paid and shipped. */
    private static void shipNewOrder() {
        int id = newOrder();
        admin(id, 1);
        payElsewhere(id);
        admin(id, 3);
        admin(id, 4);
    }
}
