package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers of the start tests: the launcher as a phone uses it, the tab strip, the pattern view,
 * the activities the app started. Activities are built through {@link #start} here, which keeps
 * their controllers so that {@link #settle} can destroy the finished ones as a phone does soon
 * after finish() (Robolectric leaves them alive, with their fragments still answering events and
 * replies).
 */
abstract class StartJob extends JobTest {

    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    @Before
    public void forgetActivities() {
        built.clear();
    }

    /** The phone is put away: no activity of this test lives on into the next one. */
    @After
    public void closeActivities() {
        for (ActivityController<? extends Activity> c : built) {
            c.pause().stop().destroy();
        }
        built.clear();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /** Destroys the activities that have finished, as the phone does once the next one shows. */
    static void settle() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(built)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                built.remove(c);
            }
        }
    }

    /**
     * Back on the activity once the one on top of it has closed (and is destroyed): it restarts
     * and resumes as on a phone.
     */
    static void returnTo(Activity activity) {
        settle();
        for (ActivityController<? extends Activity> c : built) {
            if (c.get() == activity) {
                c.pause().stop().restart().resume();
                idle();
                return;
            }
        }
        throw new AssertionError("not on the stack: " + activity);
    }

    /** Waits for the next activity the app starts, checks it and builds it; the finished ones go. */
    protected static <T extends Activity> T next(Class<T> cls) {
        T activity = open(cls, nextStarted());
        settle();
        return activity;
    }

    /** From the launcher (not the first launch) through the login screen to the main screen. */
    protected static MainActivity login(String phone) {
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), GuideActivity.KEY_IS_FIRST_LAUNCHER, false);
        launch();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Taps the app's icon: the manifest's launcher activity with the launcher's intent. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of the main screen's bottom tabs, in order. */
    static List<String> tabTitles(MainActivity main) {
        LinearLayout strip = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(texts(strip.getChildAt(i)).toString().replaceAll("[\\[\\]]", ""));
        }
        return titles;
    }

    /**
     * Waits until the first tab has loaded (the home tab's news list, the mall's goods), as a
     * person would before moving on: tabs the pager drops while their replies are still coming
     * would otherwise meet them without views.
     */
    static void waitForFirstTab(final MainActivity main) {
        waitUntil("the first tab to load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = shown(main).getView().findViewById(R.id.xlistview);
                Adapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                        ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
                return adapter != null && adapter.getCount() > 0;
            }
        });
    }

    /** The fragment of the tab on screen. */
    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.isResumed()) {
                return f;
            }
        }
        throw new AssertionError("no tab on screen");
    }

    /** Taps the bottom tab at the position. */
    static void clickTab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(position).performClick();
        idle();
    }

    /** The texts of the visible TextViews (buttons too) under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts on the activity's screen. */
    static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Draws a pattern with a finger: down on the first dot, over the others, up. Dots are numbered
     * 0..8 row by row.
     */
    static void draw(PatternLockView view, int... dots) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2;
        float top = (view.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i] % 3 + 0.5f);
            float y = top + cell * (dots[i] / 3 + 0.5f);
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            if (i == dots.length - 1) {
                MotionEvent up = MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0);
                view.dispatchTouchEvent(up);
                up.recycle();
            }
        }
        idle();
    }

    /**
     * Waits for at least one started activity, then returns all the app has started so far, the
     * oldest first (they are taken off the list).
     */
    static List<Intent> started() {
        final List<Intent> all = new ArrayList<>();
        waitUntil("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i;
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    all.add(0, i);
                }
                return !all.isEmpty();
            }
        });
        return all;
    }

    /**
     * Waits for the app to start the activity, past any number of login screens (each request
     * answered 10105 opens one), and builds it.
     */
    static <T extends Activity> T nextPastLogins(Class<T> cls) {
        while (true) {
            for (Intent intent : started()) {
                if (!LoginActivity.class.getName().equals(className(intent))) {
                    return open(cls, intent);
                }
            }
        }
    }

    /** Forgets the activities started so far. */
    static void clearStarted() {
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    static String className(Intent intent) {
        return intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
    }

    /** Builds the activity from the started intent after checking its class. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), className(intent));
        return start(cls, intent);
    }
}
