/*
 * Opens the detail of the newest 待收货 order and compares each field of its header with the
 * backend's detail call for the same id. The fields checked are address, amounts, express company,
 * times, tracking number, the goods list, and one payment and one delivery photo. Only the 待收货 bar
 * may be visible.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;

import org.junit.Test;

/** The detail of a 待收货 order: address, goods, amounts, express, times, tracking number, photos, bar. */
public class OrderDetailTest extends OrderSteps {

    @Test
    public void detailOfShippedOrder() {
        OrderAllActivity orders = openOrders(PRINCIPAL);
        tapTab(orders, 4);
        Fragment delivering = page(orders, 4);
        waitRows(delivering, 2);
        // Expected values come from the order detail call, not from the list entry.
        JSONObject o = order(orders(4).getJSONObject(0).getIntValue("id"));
        click(row(delivering, 0), R.id.see_details);
        OrderTwoActivity detail = next(OrderTwoActivity.class);
        waitUntil("the 待收货 bar", visible(detail, R.id.relte_three));
        // The header is the grandparent view of text_flag.
        View h = header(detail);

        assertEquals("已发货待收货", text(h, R.id.text_flag));
        JSONObject a = o.getJSONObject("address");
        assertEquals(a.getString("name"), text(h, R.id.name));
        assertEquals(a.getString("phone"), text(h, R.id.phone));
        // Province, city, area and street are joined with no separator.
        assertEquals(a.getString("province_name") + a.getString("city_name") + a.getString("area_name")
                + a.getString("address"), text(h, R.id.adress));
        assertEquals("单号:  " + o.getString("order_number"), text(h, R.id.order_number_info));
        assertEquals(View.VISIBLE, h.findViewById(R.id.linear_four).getVisibility());
        assertEquals(o.getString("money"), text(h, R.id.order_number_two_four));
        assertEquals(o.getString("express_price"), text(h, R.id.order_number_three_four));
        assertEquals(o.getString("total_money"), text(h, R.id.order_number_five_four));
        assertEquals(o.getJSONObject("express").getString("name"), text(h, R.id.order_pson_four));
        assertEquals(o.getString("created_at"), text(h, R.id.order_time_four));
        assertEquals(o.getString("pay_time"), text(h, R.id.order_numbering_four));
        assertEquals(o.getString("deliver_goods_time"), text(h, R.id.order_fhuo_time_four));
        assertEquals(o.getString("tracking_number"), text(h, R.id.order_shipment_number_four));
        assertEquals(o.getJSONObject("deliver_express_info").getString("name"),
                text(h, R.id.order_shipment_number_brand_four));

        RecyclerView goods = (RecyclerView) h.findViewById(R.id.xlistview);
        assertEquals(o.getJSONArray("goods_list").size(), goods.getAdapter().getItemCount());
        // Reading the first child assumes the goods RecyclerView has already laid out its rows.
        View line = goods.getChildAt(0);
        JSONObject g = o.getJSONArray("goods_list").getJSONObject(0);
        assertEquals(g.getString("name"), text(line, R.id.title));
        // The brand shown on a goods line is the order's brand.
        assertEquals(o.getJSONObject("brand").getString("name"), text(line, R.id.brand_name));
        assertEquals("x " + g.getString("number"), text(line, R.id.order_nu));

        // rey_img_four lists the payment photos (tencent_files) and rey_img_two_four the delivery
        // photos; the seeded order has one of each.
        assertEquals(1, ((RecyclerView) h.findViewById(R.id.rey_img_four)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) h.findViewById(R.id.rey_img_two_four)).getAdapter().getItemCount());
        // The 待确认 and 待付款 bars stay hidden for this status.
        assertEquals(View.GONE, detail.findViewById(R.id.relte_one).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.relte_two).getVisibility());
    }
}
