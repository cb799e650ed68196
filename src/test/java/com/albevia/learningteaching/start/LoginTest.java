/*
 * Walks the login form from empty to success. A missing phone, then a missing password, are each
 * refused by a toast. A wrong password is refused by the server, which leaves the screen open,
 * starts nothing and stores no token. The right password opens the main screen and stores the role
 * id and the phone.
 */
package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Logging in with phone and password; empty fields and a wrong password are refused. */
public class LoginTest extends StartJob {

    @Test
    public void logInWithPhoneAndPassword() {
        // The first-launch flag is set to false beforehand so launch() goes to login without the
        // guide.
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), "key_is_first_launcher", false);
        launch();
        final LoginActivity login = next(LoginActivity.class);

        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", toast());

        type(login, R.id.et_phone, PRINCIPAL);
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", toast());

        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // The wrong-password toast follows the network reply, so it is polled rather than read at
        // once.
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号或密码错误".equals(toast());
            }
        });
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The token is read with an empty default, so an empty result means no token was saved.
        assertEquals("", SharedPrefenceUtil.read(login, "token", ""));

        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        next(MainActivity.class);
        assertEquals("登录成功", toast());
        // The principal's role is stored as the string "1".
        assertEquals("1", SharedPrefenceUtil.read(login, "roleid", ""));
        assertEquals(PRINCIPAL, SharedPrefenceUtil.read(login, "phone", ""));
    }
}
