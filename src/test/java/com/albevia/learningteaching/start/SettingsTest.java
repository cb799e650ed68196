/*
 * Exercises the settings reached from the My tab. The gesture switch opens the pattern screen to
 * set a pattern, or, when the switch is on, to verify and remove it. A pattern is drawn twice with
 * at least 4 dots and stored as its dot indices joined. A stored pattern makes the next launch
 * open the gesture login, which keeps its count of wrong tries across reopening and locks for 30 s
 * after the fifth. That screen's password-login link clears the pattern. Logging out from settings
 * stores the token "0" and ends the main screen. myTab, settings and setGesture chain the login,
 * profile wait and pattern setup for the tests.
 */
package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AboutActivity;
import com.albevia.learningteaching.activity.AboutInfoActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.PatternLockLoginActivity;
import com.albevia.learningteaching.activity.SetActivity;
import com.albevia.learningteaching.activity.SetPatternLockActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Settings from the My tab: the gesture password (set, check and remove; quick login with
 * it; "password login"), about and the introduction, the update check, the log-out.
 */
public class SettingsTest extends StartJob {

    /**
     * The preferences key under which the pattern is stored as a string of dot indices.
     */
    private static final String KEY_PATTERN = SetPatternLockActivity.KEY_PATTERN_LOCK_PASSWORD;

    @Test
    public void gesturePasswordIsSetCheckedAndRemoved() {
        SetActivity set = settings(TEACHER, "李老师");
        assertTrue(screen(set).toString(), screen(set).containsAll(Arrays.asList("设置", TEACHER, "李老师")));
        Switch gesture = set.findViewById(R.id.switch_set_gesture_password);
        assertFalse(gesture.isChecked());

        gesture.performClick();
        SetPatternLockActivity lock = next(SetPatternLockActivity.class);
        assertTrue(screen(lock).toString(), screen(lock).containsAll(Arrays.asList("设置手势密码", "请绘制手势密码")));
        PatternLockView view = lock.findViewById(R.id.patter_lock_view);
        draw(view, 0, 1, 2);
        assertEquals("至少连接4个点", toast());
        // A 4-dot first draw is accepted, and the screen asks for it again.
        draw(view, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", text(lock, R.id.tv_set_title));
        draw(view, 0, 1, 2, 4);
        assertEquals("两次绘制不一致", toast());
        // A mismatch stores nothing, and the empty default shows that no pattern is saved.
        assertEquals("", SharedPrefenceUtil.read(lock, KEY_PATTERN, ""));
        draw(view, 0, 1, 2, 5);
        assertEquals("设置成功", toast());
        assertTrue(lock.isFinishing());
        // Dots 0, 1, 2, 5 are saved as "0125".
        assertEquals("0125", SharedPrefenceUtil.read(lock, KEY_PATTERN, ""));
        returnTo(set);
        assertTrue(gesture.isChecked());

        // Off: the stored gesture must be drawn once more, then it is removed.
        gesture.performClick();
        lock = next(SetPatternLockActivity.class);
        assertTrue(screen(lock).toString(), screen(lock).containsAll(Arrays.asList("验证手势密码", "请绘制原手势密码")));
        view = lock.findViewById(R.id.patter_lock_view);
        // A wrong pattern leaves the stored one in place.
        draw(view, 0, 1, 2, 4);
        assertEquals("手势密码错误", toast());
        assertEquals("0125", SharedPrefenceUtil.read(lock, KEY_PATTERN, ""));
        draw(view, 0, 1, 2, 5);
        assertEquals("设置成功", toast());
        assertTrue(lock.isFinishing());
        // Verification clears the key to empty, and after returning the switch shows off.
        assertEquals("", SharedPrefenceUtil.read(lock, KEY_PATTERN, ""));
        returnTo(set);
        assertFalse(gesture.isChecked());
    }

    @Test
    public void quickLoginWithGesture() {
        setGesture(TEACHER, "李老师", 0, 3, 6, 7, 8);
        // The app is opened again later: the session is still there.
        Activity guide = launch();
        assertTrue(guide.isFinishing());
        PatternLockLoginActivity lock = next(PatternLockLoginActivity.class);
        assertTrue(screen(lock).toString(), screen(lock).containsAll(Arrays.asList("欢迎回来，" + TEACHER, "指纹登录", "密码登录")));
        PatternLockView view = lock.findViewById(R.id.patter_lock_view);

        draw(view, 0, 3, 6);
        assertEquals("至少连接4个点", toast());
        // Starting from 5 tries, each wrong draw shows the tries left: 4, then 3, then 2.
        for (int left = 4; left >= 2; left--) {
            draw(view, 0, 1, 2, 5);
            assertEquals("密码错误，还可以输入" + left + "次", text(lock, R.id.tv_error));
        }
        // Closed and opened again, the screen keeps the tries left.
        lock.finish();
        launch();
        lock = next(PatternLockLoginActivity.class);
        view = lock.findViewById(R.id.patter_lock_view);
        draw(view, 0, 1, 2, 5);
        assertEquals("密码错误，还可以输入1次", text(lock, R.id.tv_error));
        // The fifth wrong try locks the gesture for 30 s.
        draw(view, 0, 1, 2, 5);
        assertEquals("请30秒后重试", text(lock, R.id.tv_error));
        // Advancing the main looper's clock by 1 s moves the countdown from 30 to 29.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请29秒后重试", text(lock, R.id.tv_error));
        draw(view, 0, 3, 6, 7, 8);
        // While the lock holds, even the right pattern does not log in.
        assertFalse(lock.isFinishing());
        // After 30 more seconds the lock is over and the error text is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.tv_error).getVisibility());

        draw(view, 0, 3, 6, 7, 8);
        assertEquals("登录成功", toast());
        assertTrue(lock.isFinishing());
        MainActivity main = next(MainActivity.class);
        assertEquals(Arrays.asList("商城", "我的"), tabTitles(main));
        waitForFirstTab(main);
    }

    @Test
    public void passwordLoginClearsGesture() {
        setGesture(PRINCIPAL, "王校长", 2, 4, 6, 8);
        // The session lives, with a gesture stored: the launcher shows the gesture screen first.
        launch();
        PatternLockLoginActivity lock = next(PatternLockLoginActivity.class);
        click(lock, R.id.tv_password_login);
        assertTrue(lock.isFinishing());
        assertEquals("", SharedPrefenceUtil.read(lock, KEY_PATTERN, ""));
        // The fingerprint flag is read with a default of true, so false means password login wrote
        // it.
        assertFalse(SharedPrefenceUtil.read(lock, SetActivity.KEY_FINGER_PRINT_PASSWORD, true));
        // The main screen, asked to open the login screen on top of it.
        next(MainActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, PRINCIPAL);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        nextPastLogins(MainActivity.class);

        // The next launch no longer asks for the gesture.
        launch();
        // With no pattern stored, the launcher's first started intent is the main screen.
        assertEquals(MainActivity.class.getName(), className(started().get(0)));
    }

    @Test
    public void logOutFromSettings() {
        MyFragment my = setGesture(TEACHER, "李老师", 0, 1, 2, 5);
        Activity main = my.getActivity();
        SetActivity set = settings(my);
        click(set, R.id.tv_exit_login);
        // Logging out stores the token "0" rather than clearing it.
        assertEquals("0", SharedPrefenceUtil.read(set, "token", ""));
        // The login screen with no main screen under it, as after the My tab's log-out.
        next(LoginActivity.class);
        assertTrue(main.isFinishing());

        // Logged out, with a gesture stored: the launcher shows the login screen, not the gesture.
        launch();
        // A token of "0" counts as logged out even with a pattern stored.
        next(LoginActivity.class);
    }

    @Test
    public void aboutIntroductionAndUpdateCheck() {
        SetActivity set = settings(TEACHER, "李老师");
        click(set, R.id.rl_about);
        AboutActivity about = next(AboutActivity.class);
        assertTrue(screen(about).toString(), screen(about).containsAll(Arrays.asList("关于我们", "当前版本：V1.0", "已是最新版本")));

        click(about, R.id.rl_version_detection);
        assertEquals("已是最新版本", toast());

        click(about, R.id.rl_ierfa_financial);
        final AboutInfoActivity info = next(AboutInfoActivity.class);
        waitUntil("the introduction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The introduction text comes from a request, so it is polled.
                return text(info, R.id.content).startsWith("我们致力于为幼教机构提供教材采购");
            }
        });
        assertTrue(screen(info).toString(), screen(info).contains("谦谦学屋介绍"));
    }

    /** Logs in, opens the My tab, waits for the profile and taps the settings icon. */
    private static SetActivity settings(String phone, String name) {
        return settings(myTab(phone, name));
    }

    private static SetActivity settings(MyFragment my) {
        my.getView().findViewById(R.id.shezhi).performClick();
        return next(SetActivity.class);
    }

    private static MyFragment myTab(String phone, final String name) {
        MainActivity main = login(phone);
        waitForFirstTab(main);
        // The position of 我的 depends on the role: 3 for the principal and 1 for the teacher.
        int position = tabTitles(main).indexOf("我的");
        clickTab(main, position);
        final MyFragment my = tab(main, position, MyFragment.class);
        waitUntil("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.contentEquals(((TextView) my.getView().findViewById(R.id.name)).getText());
            }
        });
        return my;
    }

    /** Sets a gesture password through the settings and goes back to the My tab. */
    private static MyFragment setGesture(String phone, String name, int... dots) {
        MyFragment my = myTab(phone, name);
        SetActivity set = settings(my);
        set.findViewById(R.id.switch_set_gesture_password).performClick();
        SetPatternLockActivity lock = next(SetPatternLockActivity.class);
        PatternLockView view = lock.findViewById(R.id.patter_lock_view);
        // The first draw sets the pattern and the second confirms it. dots needs at least 4
        // entries, or the screen refuses it.
        draw(view, dots);
        draw(view, dots);
        assertEquals("设置成功", toast());
        returnTo(set);
        // Back from settings, then a return to the main activity, so the returned fragment is in
        // front again.
        set.onBackPressed();
        returnTo(my.getActivity());
        return my;
    }
}
