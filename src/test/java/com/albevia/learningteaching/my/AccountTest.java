/*
 * Covers the My tab's e-mail and password screens: one successful change of each, and the
 * validation messages each screen shows on refused input. After the password change the test logs
 * out and logs in again with the new password, which shows the backend accepted it. submit returns
 * the message the screen shows, and a screen that refused its input must not be finishing.
 */
package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.UpdateEmialActivity;
import com.albevia.learningteaching.activity.UpdatePasswordActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Changing the e-mail and the password from the My tab; their input rules. */
public class AccountTest extends MySteps {

    @Test
    public void changeEmail() {
        MyFragment my = myTab(PRINCIPAL);
        my.getView().findViewById(R.id.relate_email).performClick();
        UpdateEmialActivity edit = next(UpdateEmialActivity.class);
        // The field starts filled with the current e-mail.
        assertEquals("wangxz@example.com", text(edit, R.id.et_phone));
        type(edit, R.id.et_phone, "wang.new@example.org");
        assertEquals("修改成功", submit(edit));
        assertTrue(edit.isFinishing());
        backTo(my.getActivity());
        // The My tab updates after the edit screen closes, so the new value is polled for.
        waitUntil("the new e-mail on the My tab",
                () -> text(my.getView(), R.id.emial).equals("wang.new@example.org"));
    }

    @Test
    public void changePassword() {
        MainActivity main = login(PRINCIPAL);
        // Tab 3 is the My tab here.
        MyFragment my = tab(main, 3, MyFragment.class);
        my.getView().findViewById(R.id.relat_password).performClick();
        UpdatePasswordActivity edit = next(UpdatePasswordActivity.class);
        // A wrong old password with a valid and matching new pair, so the old-password check is
        // the only one that can fail.
        type(edit, R.id.et_phone_two, "654321");
        type(edit, R.id.et_phone, "newpass88");
        type(edit, R.id.et_password, "newpass88");
        // the replacement checks the old password
        assertEquals("原密码错误", submit(edit));
        // A refused change keeps the screen open for another try.
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_phone_two, PASSWORD);
        assertEquals("密码修改成功", submit(edit));
        assertTrue(edit.isFinishing());
        // UpdatePasswordSucceedEvent: the main screen goes back to its first tab
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());

        // log out from the My tab: the new password logs in
        click(tab(main, 3, MyFragment.class).getView(), R.id.logout);
        LoginActivity login = next(LoginActivity.class);
        // the home tab opens a second login screen on the same logout
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        type(login, R.id.et_phone, PRINCIPAL);
        type(login, R.id.et_password, "newpass88");
        click(login, R.id.btn_login);
        // Reaching the main screen shows the new password was accepted.
        next(MainActivity.class);
    }

    @Test
    public void emailRules() {
        MyFragment my = myTab(TEACHER);
        my.getView().findViewById(R.id.relate_email).performClick();
        UpdateEmialActivity edit = next(UpdateEmialActivity.class);
        // Each case is the typed e-mail and the message expected for it.
        String[][] cases = {{"", "邮箱不能为空"}, {"lils@example", "请输入正确的邮箱"}};
        for (String[] c : cases) {
            type(edit, R.id.et_phone, c[0]);
            // The typed text is the failure message, so a failure names its case.
            assertEquals(c[0], c[1], submit(edit));
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void passwordRules() {
        MyFragment my = myTab(TEACHER);
        my.getView().findViewById(R.id.relat_password).performClick();
        UpdatePasswordActivity edit = next(UpdatePasswordActivity.class);
        // old, new, repeat → message
        String[][] cases = {
                {"", "abc123", "abc123", "原密码不能为空"},
                {PASSWORD, "", "", "密码不能为空"},
                {PASSWORD, "abc12", "abc12", "密码长度为6-16位"},
                {PASSWORD, "abc 123", "abc 123", "密码只能由字母和数字组成"},
                {PASSWORD, "abc123", "", "确认密码不能为空"},
                {PASSWORD, "abc123", "abc124", "两次新密码输入不一致"},
        };
        // All three fields are typed in every case, so no value carries over from the case before.
        // The cases follow the order in which the screen checks, and each one breaks only its own
        // rule; for example, abc12 is five characters, one short of six.
        for (String[] c : cases) {
            type(edit, R.id.et_phone_two, c[0]);
            type(edit, R.id.et_phone, c[1]);
            type(edit, R.id.et_password, c[2]);
            assertEquals(c[1] + "/" + c[2], c[3], submit(edit));
            assertFalse(edit.isFinishing());
        }
    }
}
