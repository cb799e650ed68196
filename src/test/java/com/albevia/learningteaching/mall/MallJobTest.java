package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the mall job tests: the mall tab, screens come back to, the rows of a list as they
 * show, gestures, and what the backend holds.
 */
abstract class MallJobTest extends JobTest {

    /** Logs in and shows the mall tab (position 2 for the principal, 0 for others). */
    static InvestFragment openMall(String phone) {
        MainActivity main = login(phone);
        return tab(main, PRINCIPAL.equals(phone) ? 2 : 0, InvestFragment.class);
    }

    /**
     * Like next(), for a screen that is left and come back to (a result, a resume): waits for the
     * activity the app starts, checks it and starts it with the app's intent; returns its controller.
     */
    static <T extends Activity> ActivityController<T> nextScreen(Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity to start", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    /** The texts the rows of a list show in the view with the id (header and footer rows left out). */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return out;
        }
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The row view the list shows for an item position (header rows included), for clicks on it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks the entry with the text in a list of plain text rows (the drop-down columns). */
    static void pick(ListView list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** A finger drag on the view from (x, y) by (dx, dy) in steps, then lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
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

    /**
     * A call as the app makes it: a form POST to the path with the signed-in user's token and
     * school (and the fields given as name, value, ...); returns the reply's items.
     */
    static Object api(String path, String... fields) {
        String[] all = new String[fields.length + 4];
        all[0] = "token";
        all[1] = pref("token");
        all[2] = "school_code";
        all[3] = pref("school_code");
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(path, all).get("items");
    }

    /** A back-office move: a form POST without token to admin/... */
    static void admin(String path, String... fields) {
        post(path, fields);
    }

    private static JSONObject post(String path, String... fields) {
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
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
            if (reply.getIntValue("status_code") != 0) {
                throw new AssertionError(path + ": " + reply.getString("message"));
            }
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's cart entries in the school as "goods id spec:attribute xnumber". */
    static List<String> cart() {
        List<String> out = new ArrayList<>();
        JSONArray list = ((JSONObject) api("api/teachingmaterial/shopcart")).getJSONArray("shopcart_list");
        for (int i = 0; i < list.size(); i++) {
            JSONObject e = list.getJSONObject(i);
            out.add(e.getIntValue("goods_id") + " " + e.getString("specifications_name") + ":"
                    + e.getString("specifications_attribute") + " x" + e.getString("number"));
        }
        return out;
    }

    static String pref(String key) {
        return SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), key, "");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ListView goodsList(InvestFragment mall) {
        return (ListView) mall.getView().findViewById(R.id.xlistview);
    }
}
