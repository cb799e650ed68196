package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Logging out from the My tab, and a lost session (any reply 10105) lead to the login
 * screen; logging in again returns to the main screen.
 */
public class LogoutTest extends StartJob {

    @Test
    public void principalLogsOutFromMyTabAndLogsInAgain() {
        logOutAndIn(PRINCIPAL, 3, "王校长", Arrays.asList("首页", "实训", "商城", "我的"));
    }

    private void logOutAndIn(String phone, int myTab, final String name, List<String> tabs) {
        MainActivity main = login(phone);
        waitForFirstTab(main);
        clickTab(main, myTab);
        final MyFragment my = tab(main, myTab, MyFragment.class);
        waitUntil("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.contentEquals(((TextView) my.getView().findViewById(R.id.name)).getText());
            }
        });

        my.getView().findViewById(R.id.logout).performClick();
        assertTrue(main.isFinishing());
        settle();
        assertEquals("0", SharedPrefenceUtil.read(main, "token", ""));
        LoginActivity login = next(LoginActivity.class);

        // The next launch finds no session either.
        Activity guide = launch();
        assertTrue(guide.isFinishing());
        next(LoginActivity.class);

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        MainActivity again = next(MainActivity.class);
        assertEquals(tabs, tabTitles(again));
    }

    /** The principal's first tabs (home, training) meet the lost session. */
    @Test
    public void lostSessionSendsPrincipalToLogin() {
        lostSession(PRINCIPAL, Arrays.asList("首页", "实训", "商城", "我的"));
    }

    /** The teacher's first tabs (mall, my) meet the lost session. */
    @Test
    public void lostSessionSendsTeacherToLogin() {
        lostSession(TEACHER, Arrays.asList("商城", "我的"));
    }

    /**
     * Logged in yesterday, the server has since forgotten the session, the app is opened again:
     * each request of the first tabs is answered 10105 and opens the login screen.
     */
    private void lostSession(String phone, List<String> tabs) {
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), GuideActivity.KEY_IS_FIRST_LAUNCHER, false);
        launch();
        LoginActivity first = next(LoginActivity.class);
        type(first, R.id.et_phone, phone);
        type(first, R.id.et_password, PASSWORD);
        click(first, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), className(started().get(0)));
        settle();
        backend.reset();

        Activity guide = launch();
        assertTrue(guide.isFinishing());
        final MainActivity main = open(MainActivity.class, started().get(0));
        assertEquals(tabs, tabTitles(main));
        waitUntil("the main screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        assertEquals("登录已失效，请重新登录", toast());
        Intent toLogin = started().get(0);

        LoginActivity login = open(LoginActivity.class, toLogin);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // Other requests of the closed main screen may have opened the login screen too.
        MainActivity again = nextPastLogins(MainActivity.class);
        assertEquals(tabs, tabTitles(again));
    }
}
