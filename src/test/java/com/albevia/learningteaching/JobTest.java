package com.albevia.learningteaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.http.global.HttpUrlConstant;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Base of the job tests: the backend replacement runs in-process on loopback and the app is
 * pointed at it through its setting before any app class reads it; each test starts from the
 * seed data. Helpers drive the app from its launcher the way a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static final String PRINCIPAL = "13800000001";
    protected static final String TEACHER = "13800000002";
    protected static final String PASSWORD = "123456";

    protected static final Backend backend = Backend.start(0);

    static {
        System.setProperty(HttpUrlConstant.SERVER_PROPERTY, backend.url());
    }

    private final List<Activity> created = new ArrayList<>();

    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Before
    public void freshBackend() {
        backend.reset();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    /**
     * The screens' windows go away at the end of a test, so replies still on their way (OkHttp
     * threads posting to the views) cannot lay out a finished test's screens during the next one.
     */
    @After
    public void closeScreens() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        for (Activity activity : created) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
    }

    /** Activities of earlier tests stay registered on the default bus: start each test with a new one. */
    @After
    public void dropEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the main thread has queued, then waits for the condition, up to 30 s. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + toast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next activity the app starts, checks it is the expected one and starts it. */
    protected static <T extends Activity> T next(Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return start(cls, started[0]);
    }

    /** The text of the newest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    /** From the launcher (not the first launch) through the login screen to the main screen. */
    protected static MainActivity login(String phone) {
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), "key_is_first_launcher", false);
        start(GuideActivity.class, null);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Shows the main screen's tab at the position and returns its fragment. */
    protected static <F extends Fragment> F tab(FragmentActivity main, int position, Class<F> cls) {
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(position);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        fail("no tab " + cls.getSimpleName());
        return null;
    }
}
