/*
 * Tests the school's staff screen, which is started by its class after login. list and shown read
 * its RecyclerView as "name|role|phone" rows. picker opens a dialog by a tap, find searches a view
 * tree, and pickDate and pickRole fill the add and edit forms through those two. The first test
 * checks the list, paging, dialling, deletion, adding and editing, and confirms each server-side
 * change through appCall. The second test submits the add form field by field and checks that each
 * error toast comes in this order: required fields first, then the email format, then the server's
 * refusals. It also checks that no member is added.
 */
package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AddPersonnelActivity;
import com.albevia.learningteaching.activity.PersonnelManagementActivity;
import com.albevia.learningteaching.activity.UpdateEmialActivity;
import com.albevia.learningteaching.activity.UpdatePersonnelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The school's staff. The My tab hides its row for every role, so the list is started by
 * its class after login.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class StaffTest extends MySteps {

    /**
     * The rows are compared after joining with ", ", so this order must match the list's order.
     */
    private static final String[] SCHOOL_1001 = {"王校长|校长|13800000001", "李老师|老师|13800000002",
            "张老师|老师|13800000003", "赵老师|老师|13800000004", "陈教务|教务|13800000005",
            "刘老师|老师|13800000006", "周投资人|投资人|13800000007"};

    static PersonnelManagementActivity openStaff() {
        login(PRINCIPAL);
        PersonnelManagementActivity staff = start(PersonnelManagementActivity.class, null);
        // The wait ends at the first laid-out row, and the tests then compare the whole list.
        waitUntil("the staff", () -> list(staff).getChildCount() > 0);
        return staff;
    }

    static RecyclerView list(PersonnelManagementActivity staff) {
        return staff.findViewById(R.id.xlistview);
    }

    static String shown(PersonnelManagementActivity staff) {
        // List.toString wraps the rows in brackets, and callers strip those brackets before
        // comparing.
        return rows(list(staff), R.id.name, R.id.name_flag, R.id.name_phone).toString();
    }

    /** Opens a picker dialog by tapping the view and returns it. */
    static Dialog picker(Activity screen, int id) {
        // Resetting first means getLatestDialog can only return a dialog that this tap opened, and
        // the assert fails if none is showing.
        ShadowDialog.reset();
        click(screen, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a picker opens", dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Searches depth first and checks the root itself before its children. It returns the first
     * match in child order, or null when the tree holds none.
     */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the date in the entry-date picker of the screen and takes it with 完成. */
    static void pickDate(Activity screen, int year, int month, int day) {
        Dialog dialog = picker(screen, R.id.time_date);
        // DatePicker months start at zero, so 2023, 3, 15 becomes updateDate(2023, 2, 15), which
        // the form shows as 2023-03-15.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /** Picks the role at the position in the position picker and takes it with 完成. */
    static void pickRole(AddPersonnelActivity form, int position) {
        Dialog dialog = picker(form, R.id.name_position);
        // The value is the position in the picker, and the dialog's 完成 text is then tapped to take
        // it.
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(position);
        AddressTest.findText((ViewGroup) dialog.getWindow().getDecorView(), "完成").performClick();
        idle();
    }

    @Test
    public void listCallDeleteAddAndEdit() {
        PersonnelManagementActivity staff = openStaff();
        // The regex removes only the leading "[" and the trailing "]" so the text compares with
        // the plain join.
        assertEquals(String.join(", ", SCHOOL_1001), shown(staff).replaceAll("^\\[|\\]$", ""));

        // pull up for more: the first page held everyone, so no one is listed twice
        ShadowDialog.reset();
        drag(staff.findViewById(R.id.refresh_layout), 100, 600, 0, -400);
        // The wait ends when the dialog shown during the load has closed. The list is then
        // compared again to show that no row is duplicated.
        waitUntil("the next page", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(String.join(", ", SCHOOL_1001), shown(staff).replaceAll("^\\[|\\]$", ""));

        // call
        row(list(staff), R.id.name, "张老师").findViewById(R.id.name_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the member's phone number as a tel: URI.
        assertEquals("tel:13800000003", dial.getDataString());

        // swipe → 删除
        row(list(staff), R.id.name, "赵老师").findViewById(R.id.tv_delete).performClick();
        waitUntil("the deletion", () -> "删除成功".equals(toast()));
        assertFalse(shown(staff).contains("赵老师"));
        // The deletion is also checked on the server, in the member list that appCall fetches.
        assertFalse(appCall("api/user/mobile/list").getJSONArray("items").toString().contains("赵老师"));

        // add
        click(staff, R.id.tv_right);
        AddPersonnelActivity add = next(AddPersonnelActivity.class);
        type(add, R.id.name, "13900002222");
        type(add, R.id.name_two, "钱老师");
        type(add, R.id.name_email, "qian@example.com");
        // The role is picked again on each poll, because the positions may still be loading. The
        // wait ends once the field shows a value, and position 1 gives 老师.
        waitUntil("the positions", () -> {
            pickRole(add, 1);
            return !text(add, R.id.name_position).isEmpty();
        });
        assertEquals("老师", text(add, R.id.name_position));
        pickDate(add, 2023, 3, 15);
        assertEquals("2023-03-15", text(add, R.id.time_date));
        assertEquals("添加成功", submit(add));
        assertTrue(add.isFinishing());
        // Resuming the staff screen reloads the list, where the new member must appear.
        backTo(staff);
        waitUntil("the new member", () -> shown(staff).contains("钱老师|老师|13900002222"));

        // edit 钱老师: e-mail, entry date, 离职
        row(list(staff), R.id.name, "钱老师").performClick();
        UpdatePersonnelActivity edit = next(UpdatePersonnelActivity.class);
        // The entry date is shown only once the member's details have arrived.
        waitUntil("the member's details", () -> text(edit, R.id.time_date).equals("2023-03-15"));
        assertEquals("qian@example.com", text(edit, R.id.name_email));
        assertEquals("在职", text(edit, R.id.text_type));
        click(edit, R.id.rel_email);
        UpdateEmialActivity email = next(UpdateEmialActivity.class);
        type(email, R.id.et_phone, "qian2@example.com");
        click(email, R.id.tv_right);
        // The email screen's result goes back to the edit form, which shows the new address
        // straight away.
        returnResult(edit, email);
        assertEquals("qian2@example.com", text(edit, R.id.name_email));
        pickDate(edit, 2022, 9, 1);
        // Tapping this image changes the status from 在职 to 离职.
        click(edit, R.id.image_type);
        assertEquals("离职", text(edit, R.id.text_type));
        assertEquals("修改成功", submit(edit));
        assertTrue(edit.isFinishing());

        JSONObject member = null;
        // If several members matched, the last one would be kept. The server stores the quit state
        // as "1" and the date as yyyy-MM-dd.
        for (Object o : appCall("api/user/mobile/list").getJSONArray("items")) {
            if (((JSONObject) o).getString("name").equals("钱老师")) {
                member = (JSONObject) o;
            }
        }
        assertEquals("qian2@example.com", member.getString("email"));
        assertEquals("2022-09-01", member.getString("entry_time"));
        assertEquals("1", member.getString("is_quit"));
    }

    @Test
    public void staffFieldRules() {
        PersonnelManagementActivity staff = openStaff();
        click(staff, R.id.tv_right);
        AddPersonnelActivity add = next(AddPersonnelActivity.class);
        assertEquals("用户名不能为空", submit(add));
        type(add, R.id.name, "13900002222");
        // Each submit returns the first error the form finds, so the fields are filled one at a
        // time in the order the form checks them.
        assertEquals("真实姓名不能为空", submit(add));
        type(add, R.id.name_two, "钱老师");
        type(add, R.id.name_email, "qian@");
        assertEquals("邮箱格式不正确", submit(add));
        // Once the email is cleared, the email check is passed and the next error is the missing
        // position.
        type(add, R.id.name_email, "");
        assertEquals("职务不能为空", submit(add));
        waitUntil("the positions", () -> {
            pickRole(add, 1);
            return !text(add, R.id.name_position).isEmpty();
        });
        assertEquals("请选择入职日期", submit(add));
        pickDate(add, 2023, 3, 15);
        // the form lets these through; the server refuses them
        type(add, R.id.name, "13800000002");
        // An existing member's phone number is refused by the server, not the form.
        assertEquals("该手机号已存在", submit(add));
        type(add, R.id.name, "1390000");
        assertEquals("手机号格式不正确", submit(add));
        assertFalse(add.isFinishing());
        // The failed submits leave the form open, and the server still lists the seven original
        // members.
        assertEquals(SCHOOL_1001.length, appCall("api/user/mobile/list").getJSONArray("items").size());
    }
}
