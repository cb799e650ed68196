package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.flyco.tablayout.SlidingTabLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Steps the order tests share: the way from the app's start to the order screens, the rows of an
 * order tab, and calls to the backend replacement (the caller's own API with the stored token,
 * and the back office's admin moves).
 */
abstract class OrderSteps extends JobTest {

    /** Titles of the seven tabs, in order. */
    static final String[] TABS = {"待确认", "待付款", "已付款", "待发货", "待收货", "已完成", "已取消"};

    /** Logs in and shows the My tab (principal: 4th tab, teacher: 2nd). */
    static MyFragment myTab(String phone) {
        MainActivity main = login(phone);
        return tab(main, PRINCIPAL.equals(phone) ? 3 : 1, MyFragment.class);
    }

    /** From the start through My → 我的订单 to the order list, on its first tab. */
    static OrderAllActivity openOrders(String phone) {
        MyFragment my = myTab(phone);
        click(my.getView(), R.id.relat_order);
        return next(OrderAllActivity.class);
    }

    static SlidingTabLayout tabs(OrderAllActivity orders) {
        return (SlidingTabLayout) orders.findViewById(R.id.nav_layout_two);
    }

    /** Taps the tab at the position. */
    static void tapTab(OrderAllActivity orders, int position) {
        ((ViewGroup) tabs(orders).getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    /** The badge text of each tab ("" for a hidden badge), once the counts have come. */
    static String badges(final OrderAllActivity orders) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < TABS.length; i++) {
            TextView badge = tabs(orders).getMsgView(i);
            sb.append(i == 0 ? "" : ",").append(badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
        }
        return sb.toString();
    }

    /** The fragment of the tab at the position (the pager tags its pages by position). */
    static Fragment page(OrderAllActivity orders, int position) {
        Fragment f = orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        if (f == null) {
            fail("tab " + position + " has no page");
        }
        return f;
    }

    static XListView list(Fragment page) {
        return (XListView) page.getView().findViewById(R.id.xlistview);
    }

    /** The order rows the list shows now (0 while the list is hidden). */
    static int rows(Fragment page) {
        XListView list = list(page);
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return 0;
        }
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view of the order at the position, as the list's adapter binds it. */
    static View row(Fragment page, int position) {
        XListView list = list(page);
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** Waits until the tab's list shows the number of rows. */
    static void waitRows(final Fragment page, final int n) {
        waitUntil(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(page) == n;
            }
        });
    }

    /** Waits until the tab shows "暂无订单". */
    static void waitEmpty(final Fragment page) {
        waitUntil("an empty list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView().findViewById(R.id.linear_gone).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The header of the order detail (its list's only row): address, goods, amounts, photos. */
    static View header(OrderTwoActivity detail) {
        return (View) detail.findViewById(R.id.text_flag).getParent().getParent();
    }

    static Callable<Boolean> visible(final android.app.Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    static Callable<Boolean> finished(final android.app.Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    // ------------------------------------------------------------------ the backend replacement

    /** The bytes at the URL (a file the backend serves). */
    static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return readAll(in);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A call of the logged-in user's own API, with the token the app stored; the reply as it comes. */
    static JSONObject api(String path, String... fields) {
        String[] all = new String[fields.length + 2];
        all[0] = "token";
        all[1] = SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token");
        System.arraycopy(fields, 0, all, 2, fields.length);
        return reply(path, all);
    }

    /** The order as the backend holds it now (the detail call). */
    static JSONObject order(int id) {
        JSONObject reply = api("api/teachingmaterial/order/info", "id", String.valueOf(id));
        assertEquals(reply.getString("message"), 0, reply.getIntValue("status_code"));
        return reply.getJSONObject("items");
    }

    static int status(int id) {
        return order(id).getIntValue("status");
    }

    /** The logged-in user's orders of the status, newest first (first page of 15). */
    static com.alibaba.fastjson.JSONArray orders(int status) {
        return orders(status, 1);
    }

    static com.alibaba.fastjson.JSONArray orders(int status, int page) {
        return api("api/teachingmaterial/order", "status", String.valueOf(status), "page", String.valueOf(page))
                .getJSONObject("items").getJSONArray("list");
    }

    /** A new order of school 1001 through cart and checkout (待确认); its id. */
    static int newOrder() {
        JSONObject cart = api("api/teachingmaterial/shopcart/create", "school_code", "1001", "goods_id", "2");
        assertEquals(cart.getString("message"), 0, cart.getIntValue("status_code"));
        String address = api("api/school/address", "school_code", "1001").getJSONArray("items")
                .getJSONObject(0).getString("id");
        JSONObject created = api("api/teachingmaterial/order/create", "school_code", "1001",
                "shopcart_ids", "[" + cart.getJSONObject("items").getString("id") + "]",
                "address_id", address, "express_id", "1");
        assertEquals(created.getString("message"), 0, created.getIntValue("status_code"));
        return created.getJSONObject("items").getIntValue("id");
    }

    /** The back office moves the order to the status (0→1, 2→3, 3→4). */
    static void admin(int id, int status) {
        post("admin/order/status", "id", String.valueOf(id), "status", String.valueOf(status));
    }
}
