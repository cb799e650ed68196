package com.albevia.learningteaching.exams;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.fragment.Courseware;
import com.albevia.learningteaching.fragment.DiscoverFragment;
import com.albevia.learningteaching.fragment.Examination;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Steps the exam jobs share: reaching a training's tabs, finding rows, answering pages. A tall
 * screen shows every row of the lists without scrolling.
 */
@Config(qualifiers = "w400dp-h3000dp")
abstract class ExamSteps extends JobTest {

    /** Seed: the principal's trainings, shown by their subject's name on the training tab. */
    static final String READING = "爱达阅读教学法";
    static final String CUBE = "快乐魔方课堂实践";

    /** The principal logs in, opens the training tab and taps the training of the subject. */
    static ActivityController<TeacherTrainingInfo> openTraining(String subject) {
        MainActivity main = login(PRINCIPAL);
        final DiscoverFragment trainings = tab(main, 1, DiscoverFragment.class);
        View label = shown(trainings.getView(), subject);
        ListView list = (ListView) trainings.getView().findViewById(R.id.xlistview);
        int position = list.getPositionForView(label);
        list.performItemClick(label, position, list.getItemIdAtPosition(position));
        return nextController(TeacherTrainingInfo.class);
    }

    /**
     * The person comes back to the training screen from the one started on top of it: its tabs
     * load their lists again; waits until each has its new list.
     */
    static void comeBack(ActivityController<TeacherTrainingInfo> info) {
        final List<ListView> lists = new ArrayList<>();
        final List<Object> before = new ArrayList<>();
        for (Fragment f : info.get().getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.xlistview) != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.xlistview);
                lists.add(list);
                before.add(list.getAdapter());
            }
        }
        info.pause().stop().restart().start().resume();
        waitUntil("the training's lists to reload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getAdapter() == before.get(i)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Shows the training's tab (0 课件, 1 考试) and returns its page. */
    static View trainingTab(TeacherTrainingInfo info, int position) {
        ((ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        Class<?> page = position == 0 ? Courseware.class : Examination.class;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        fail("no tab " + position);
        return null;
    }

    /** Waits for a shown text view with exactly this text under root. */
    static View shown(final View root, final String text) {
        final View[] found = new View[1];
        waitUntil("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = find(root, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The first shown text view with exactly this text, depth first, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The text_xiazai button in the row (parent views up) that shows the label. */
    static TextView button(View label) {
        View row = (View) label.getParent();
        while (row.findViewById(R.id.text_xiazai) == null) {
            row = (View) row.getParent();
        }
        return (TextView) row.findViewById(R.id.text_xiazai);
    }

    /** Waits until the paper (exam or graded) is loaded, then swipes to the page and returns its view. */
    static View page(FragmentActivity paper, int position) {
        final ViewPager pager = (ViewPager) paper.findViewById(R.id.readerViewPager);
        waitUntil("the paper", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        pager.setCurrentItem(position);
        idle();
        Fragment f = paper.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.readerViewPager + ":" + position);
        if (f == null || f.getView() == null) {
            fail("no page " + position);
        }
        return f.getView();
    }

    /** The title bar's right text (关闭 / 提交). */
    static TextView titleRight(Activity a) {
        return (TextView) a.findViewById(R.id.base_title).findViewById(R.id.tv_right);
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.base_title).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * On the 课件 tab, opens the course file (PDF or video) named and leaves it, as a person who
     * has read or watched it: leaving reports the study time. Then back on the training screen.
     */
    static void study(ActivityController<TeacherTrainingInfo> info, String file, Class<? extends Activity> viewer) {
        button(shown(trainingTab(info.get(), 0), file)).performClick();
        final ActivityController<? extends Activity> screen = nextController(viewer);
        screen.get().onBackPressed();
        screen.pause();
        waitUntil("the study time to be reported", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast().startsWith("本次学习时间") && screen.get().isFinishing();
            }
        });
        comeBack(info);
    }

    /** Single choice (or true/false): taps the option on the page. */
    static void choose(View page, int option) {
        ((ViewGroup) page.findViewById(R.id.rg_options)).getChildAt(option).performClick();
    }

    /** Multiple choice: taps the boxes in this order (a box tapped twice is unticked). */
    static void tick(View page, int... options) {
        for (int o : options) {
            ((ViewGroup) page.findViewById(R.id.check_options)).getChildAt(o).performClick();
        }
    }

    /** Fill-in or short answer: types into the page's first box and lets the save happen. */
    static void write(View page, String answer) {
        ((TextView) page.findViewById(R.id.editext_one)).setText(answer);
        letTypingSettle();
    }

    /** The wave gauge of the result screen as "score/total". */
    static String wave(Activity result) throws Exception {
        View w = result.findViewById(R.id.wave_progress_bar);
        java.lang.reflect.Field value = w.getClass().getDeclaredField("value");
        java.lang.reflect.Field max = w.getClass().getDeclaredField("maxValue");
        value.setAccessible(true);
        max.setAccessible(true);
        return Math.round(value.getFloat(w)) + "/" + Math.round(max.getFloat(w));
    }

    /** The sign-up (or base subject) the training screen was opened for, as the app stored it. */
    static String signUp() {
        return SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), "id", "");
    }

    /** The paper (testpaper_info entry) of the course, as the backend now reports it to the app. */
    static JSONObject paper(String paperName) throws Exception {
        for (Object o : api("api/subject/mobile/info", "id", signUp(), "type", "1").getJSONArray("subject_course")) {
            for (Object p : ((JSONObject) o).getJSONObject("course").getJSONArray("testpaper_info")) {
                if (((JSONObject) p).getString("name").equals(paperName)) {
                    return (JSONObject) p;
                }
            }
        }
        throw new AssertionError("no paper " + paperName);
    }

    /** Lets the fill-in / short-answer save happen (800 ms after the last keystroke). */
    static void letTypingSettle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** A call to the backend replacement as the logged-in app user (token added); returns items. */
    static JSONObject api(String path, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        System.arraycopy(fields, 0, all, 0, fields.length);
        all[fields.length] = "token";
        all[fields.length + 1] = SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), "token", "token");
        return post(path, all).getJSONObject("items");
    }
}
