package com.albevia.learningteaching.training;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.fragment.DiscoverFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the training-tab job tests: the principal's training tab and the rows of lists. */
abstract class TrainingSteps extends JobTest {

    /**
     * Logs the principal in (or, when logged in already, starts the app again), shows the
     * training tab and waits for its list; returns the list.
     */
    protected static ListView trainingList() {
        MainActivity main;
        if (token().isEmpty()) {
            main = login(PRINCIPAL);
        } else {
            start(GuideActivity.class, null);
            main = next(MainActivity.class);
        }
        DiscoverFragment tab = tab(main, 1, DiscoverFragment.class);
        final ListView list = tab.getView().findViewById(R.id.xlistview);
        waitUntil("my trainings", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        return list;
    }

    /** Position (headers counted) of the first row whose view has the text under the id. */
    protected static int find(ListView list, int id, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (text.equals(text(row(list, i), id))) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Rows of the list's data (without headers and footers). */
    protected static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** From the training tab, opens the online training (or base course) of that subject name. */
    protected static TeacherTrainingInfo openTraining(String subject) {
        ListView list = trainingList();
        tapRow(list, find(list, R.id.new_title, subject));
        return next(TeacherTrainingInfo.class);
    }

    /** Shows the training's tab at the position and waits for its list to fill; returns the list. */
    protected static ListView page(FragmentActivity info, int position, Class<? extends Fragment> cls) {
        ((ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        Fragment page = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                page = f;
            }
        }
        if (page == null) {
            fail("no page " + cls.getSimpleName());
        }
        final ListView list = page.getView().findViewById(R.id.xlistview);
        waitUntil(cls.getSimpleName() + " list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        return list;
    }

    /** Measures and lays the view out on a phone-sized area, so nested lists make their rows. */
    protected static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** The row of a list (headers counted), laid out. */
    protected static View shown(ListView list, int position) {
        return laidOut(row(list, position));
    }

    /** The n-th child of a view group found by id inside the root. */
    protected static View child(View root, int id, int n) {
        return ((ViewGroup) root.findViewById(id)).getChildAt(n);
    }

    /** The activity the app starts next, with its controller, so the test can leave it as a person would. */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    /** True when the app has asked to start no activity since the last look. */
    protected static boolean nothingStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    /** The logged-in user's token, as the app stored it. */
    protected static String token() {
        return SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), "token", "");
    }

    /** A form POST to the backend replacement (API with the token, or admin); returns the reply. */
    protected static com.alibaba.fastjson.JSONObject post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(bytes.toString("UTF-8"));
            assertEquals(path + ": " + reply.getString("message"), 0, (int) reply.getInteger("status_code"));
            return reply;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
