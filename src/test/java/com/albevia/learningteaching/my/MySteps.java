package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Steps the My tab's job tests share. */
abstract class MySteps extends JobTest {

    /** Logs in and shows the My tab once its profile has arrived. */
    static MyFragment myTab(String phone) {
        MainActivity main = login(phone);
        final MyFragment my = tab(main, PRINCIPAL.equals(phone) ? 3 : 1, MyFragment.class);
        waitUntil("the profile", () -> !text(my.getView(), R.id.name).isEmpty());
        return my;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view (a title bar's 确定 / 提交 / 保存) and waits for a new toast. */
    static String submit(Activity screen, int id) {
        ShadowToast.reset();
        click(screen, id);
        waitUntil("a toast", () -> toast() != null);
        return toast();
    }

    /** Taps the BaseTitle's right text and waits for a new toast. */
    static String submit(Activity screen) {
        return submit(screen, R.id.tv_right);
    }

    /** The activity comes back to the front (its fragments resume and reload). */
    static void backTo(Activity host) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host);
        idle();
    }

    /**
     * The screen started for a result has finished: its result goes back to the caller, which
     * comes to the front again.
     */
    static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        backTo(caller);
    }

    static String pref(String key) {
        return SharedPrefenceUtil.read(MainApplication.getInstance(), key, "");
    }

    /** A call to the backend replacement with the stored token and school (test setup and checks). */
    static JSONObject api(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder("token=").append(pref("token"))
                    .append("&school_code=").append(pref("school_code"));
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JSONObject reply = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
                assertEquals(path + ": " + reply, 0, reply.getIntValue("status_code"));
                return reply;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The texts in the view with the id (0: the row itself) of each row of a list (header and
     * footer rows left out).
     */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return out;
    }

    /** The texts in the view with the id of each row a RecyclerView shows. */
    static List<String> rowTexts(RecyclerView list, int id) {
        return rows(list, id);
    }

    /** The rows a RecyclerView shows, each as "text of id1|text of id2|…" (a gone view as "-"). */
    static List<String> rows(RecyclerView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                TextView view = (TextView) list.getChildAt(i).findViewById(id);
                row.append(row.length() == 0 ? "" : "|")
                        .append(view.getVisibility() == View.GONE ? "-" : view.getText().toString());
            }
            out.add(row.toString());
        }
        return out;
    }

    /** The row of a RecyclerView whose view with the id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(id)).getText())) {
                return row;
            }
        }
        fail("no row " + text + " in " + rowTexts(list, id));
        return null;
    }
}
