package com.albevia.learningteaching.my;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowToast;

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
