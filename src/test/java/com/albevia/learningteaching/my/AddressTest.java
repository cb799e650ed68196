/*
 * Exercises the school's address book from the My tab and from the order screen. The helpers open
 * the list once two rows show, read each row as name|phone|flag|address, and drive the region
 * picker by pressing its 完成 button without scrolling. The tests add an address, edit one and make
 * it the default, delete one, and pick one for an order so that it comes back to the order screen.
 * They also check each form validation message up to the one the server gives. Changes are checked
 * on screen after the form closes; for the refused form, the backend's address count is checked.
 */
package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AddressActivity;
import com.albevia.learningteaching.activity.AddressNew;
import com.albevia.learningteaching.activity.SubmitOrders;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The school's addresses: list, add, edit, set default, delete, choose one for an order. */
public class AddressTest extends MySteps {

    private static AddressActivity openAddresses() {
        MyFragment my = myTab(PRINCIPAL);
        click(my.getView(), R.id.relat_address);
        AddressActivity addresses = next(AddressActivity.class);
        // Waits until two rows are laid out, one for each of the two starting addresses.
        waitUntil("the addresses", () -> list(addresses).getChildCount() == 2);
        return addresses;
    }

    private static RecyclerView list(AddressActivity addresses) {
        return addresses.findViewById(R.id.xlistview);
    }

    private static ArrayList<String> shown(AddressActivity addresses) {
        // Each row becomes one string of four fields; the flag field reads 默认 on the default row
        // and - on the others, as the assertions below expect.
        return new ArrayList<>(rows(list(addresses), R.id.name, R.id.phone, R.id.flag, R.id.adress));
    }

    /** The picker's 完成 in the region dialog (the first province, city and county). */
    static String pickRegion(AddressNew form) {
        click(form, R.id.text_adree);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The done button is found by its text among the dialog's views.
        findText((ViewGroup) picker.getWindow().getDecorView(), "完成").performClick();
        idle();
        // Returns the region the form now shows, so callers can expect it at the head of the saved
        // address.
        return text(form, R.id.text_adree);
    }

    /**
     * Depth first: returns the first TextView whose text equals the given text, searching each
     * child group before the next sibling, or null if there is none.
     */
    static View findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listAddEditSetDefaultAndDelete() {
        AddressActivity addresses = openAddresses();
        assertEquals("[王校长|13800000001|默认|广东省广州市荔湾区阳光路88号阳光校区前台, "
                + "陈教务|13800000005|-|广东省广州市天河区科苑路120号2楼教务处]", shown(addresses).toString());

        // add
        click(addresses, R.id.tv_sxuan);
        AddressNew form = next(AddressNew.class);
        assertEquals("添加新地址", text(form, R.id.tv_title));
        type(form, R.id.text_order, "孙老师");
        type(form, R.id.text_phone, "13900001111");
        String region = pickRegion(form);
        type(form, R.id.text_adree_info, "学府路1号");
        assertEquals("保存成功", submit(form, R.id.tv_sxuan));
        assertTrue(form.isFinishing());
        backTo(addresses);
        waitUntil("the new address", () -> list(addresses).getChildCount() == 3);
        // The new row comes third, after the two starting rows, with region and street joined.
        assertEquals("孙老师|13900001111|-|" + region + "学府路1号", shown(addresses).get(2));

        // edit 陈教务's: another street, made the default
        row(list(addresses), R.id.name, "陈教务").findViewById(R.id.edit).performClick();
        form = next(AddressNew.class);
        assertEquals("编辑地址", text(form, R.id.tv_title));
        assertEquals("13800000005", text(form, R.id.text_phone));
        type(form, R.id.text_adree_info, "科苑路120号3楼");
        // Turns the default flag on for the edited address.
        click(form, R.id.flag);
        assertEquals("保存成功", submit(form, R.id.tv_sxuan));
        backTo(addresses);
        // Polled because the list reloads after the form closes; the default row is listed first.
        waitUntil("the default moved", () -> shown(addresses).get(0).startsWith("陈教务"));
        // The regex strips the last |-separated field, so a|b|默认|street becomes a|b|默认|, and the
        // street is left to the next check.
        assertEquals("陈教务|13800000005|默认|", shown(addresses).get(0).replaceAll("\\|[^|]*$", "|"));
        assertTrue(shown(addresses).get(0).endsWith("科苑路120号3楼"));
        // Here the trailing bar is removed too, giving name|phone|-: the former default has lost
        // its flag.
        assertEquals("王校长|13800000001|-", shown(addresses).get(1).replaceAll("\\|[^|]*$", ""));

        // swipe → 删除
        row(list(addresses), R.id.name, "孙老师").findViewById(R.id.tv_delete).performClick();
        waitUntil("the deletion", () -> list(addresses).getChildCount() == 2);
        assertEquals("删除成功", toast());
        assertFalse(shown(addresses).toString().contains("孙老师"));
    }

    @Test
    public void chooseAddressForOrder() {
        myTab(PRINCIPAL);
        // the order form a brand's cart page opens for its entries
        JSONArray cart = appCall("api/teachingmaterial/shopcart", "brand", "1").getJSONObject("items").getJSONArray("shopcart_list");
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < cart.size(); i++) {
            ids.add(cart.getJSONObject(i).getString("id"));
        }
        // Starts the order screen directly, with the ids in the list extra.
        SubmitOrders order = start(SubmitOrders.class,
                new Intent().putStringArrayListExtra("list", ids));
        waitUntil("the default address", () -> text(order, R.id.name).equals("王校长"));

        click(order, R.id.relate_adress);
        AddressActivity addresses = next(AddressActivity.class);
        waitUntil("the addresses", () -> list(addresses).getChildCount() == 2);
        // Here a tap on the whole row chooses the address and returns it.
        row(list(addresses), R.id.name, "陈教务").performClick();
        idle();
        // Delivers the list's result to the order screen.
        returnResult(order, addresses);
        waitUntil("the chosen address", () -> text(order, R.id.name).equals("陈教务"));
        assertEquals("13800000005", text(order, R.id.phone));
    }

    @Test
    public void addressFieldRules() {
        AddressActivity addresses = openAddresses();
        click(addresses, R.id.tv_sxuan);
        AddressNew form = next(AddressNew.class);
        // Each submit shows the first rule still broken, in the order name, phone, phone format,
        // region, street.
        assertEquals("收货人姓名不能为空", submit(form, R.id.tv_sxuan));
        type(form, R.id.text_order, "孙老师");
        assertEquals("收货人手机号不能为空", submit(form, R.id.tv_sxuan));
        // Ten digits, which the form's phone check refuses.
        type(form, R.id.text_phone, "1390000111");
        assertEquals("收货人手机号不正确", submit(form, R.id.tv_sxuan));
        type(form, R.id.text_phone, "13900001111");
        assertEquals("地址不能为空", submit(form, R.id.tv_sxuan));
        pickRegion(form);
        assertEquals("详细地址不能为空", submit(form, R.id.tv_sxuan));
        // eleven characters pass the form; the server refuses what is no phone number
        type(form, R.id.text_adree_info, "学府路1号");
        // Typed after the street, so every form check passes and the request reaches the server.
        type(form, R.id.text_phone, "1390000abcd");
        assertEquals("联系电话格式不正确", submit(form, R.id.tv_sxuan));
        assertFalse(form.isFinishing());
        // Still the two starting addresses: none of the refused forms was saved.
        assertEquals(2, appCall("api/school/address").getJSONArray("items").size());
    }
}
