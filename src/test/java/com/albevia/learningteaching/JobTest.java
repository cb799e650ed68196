package com.albevia.learningteaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.http.global.HttpUrlConstant;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /** A finger drag on the view from (x, y) by (dx, dy) in steps, then lifted. */
    protected static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next activity the app starts, checks it is the expected one and starts it. */
    protected static <T extends Activity> T next(Class<T> cls) {
        return nextController(cls).get();
    }

    /**
     * Like next(), but hands back the controller, so the test can pause, resume or leave the
     * screen as a person would (a study screen reports its time when paused, a screen is come
     * back to).
     */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        Intent started = nextStarted();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup();
    }

    /** Waits for the next activity the app asks to start and returns its intent. */
    protected static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        waitUntil("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** The text of the newest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of the list's data (without a ListView's headers and footers); 0 without an adapter. */
    protected static int rows(AdapterView<?> list) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        if (a == null) {
            return 0;
        }
        if (list instanceof ListView) {
            ListView lv = (ListView) list;
            return a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
        }
        return a.getCount();
    }

    /** The row view the list's adapter makes for the position (headers counted). */
    protected static View row(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    /** Taps the row at the position (headers counted). */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * The texts in the view with the id (0: the row itself) of each row of a list (header and
     * footer rows left out); empty without an adapter.
     */
    protected static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = row(list, i);
            out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return out;
    }

    /** What the app stored under the key ("" when nothing). */
    protected static String pref(String key) {
        return SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * A form POST to the backend replacement (the app's API with the fields the app sends, or a
     * back-office move under admin/...) that must succeed: checks status_code 0; returns the reply.
     */
    protected static JSONObject post(String path, String... fields) {
        JSONObject reply = reply(path, fields);
        assertEquals(path + ": " + reply, 0, reply.getIntValue("status_code"));
        return reply;
    }

    /**
     * A call as the app makes it for the logged-in user: post() with the stored token and school
     * before the fields given (name, value, ...).
     */
    protected static JSONObject appCall(String path, String... fields) {
        String[] all = new String[fields.length + 4];
        all[0] = "token";
        all[1] = pref("token");
        all[2] = "school_code";
        all[3] = pref("school_code");
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(path, all);
    }

    /** The same POST, for a call that may be refused: returns the reply as it comes. */
    protected static JSONObject reply(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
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
