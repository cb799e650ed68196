package com.albevia.learningteaching.home;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.HomeFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Helpers of the home-tab job tests: the principal's home tab, rows of lists, pickers, tabs. */
abstract class HomeJob extends JobTest {

    protected MainActivity main;

    /** Logs the principal in and waits until the home tab has run its whole chain (news shown). */
    protected HomeFragment home() {
        main = login(PRINCIPAL);
        HomeFragment home = tab(main, 0, HomeFragment.class);
        waitForRows("the home news", (XListView) home.getView().findViewById(R.id.xlistview), 15);
        return home;
    }

    protected static void pref(String key, String value) {
        SharedPrefenceUtil.write(MainApplication.getInstance(), key, value);
    }

    /** The activity goes to the background and comes back (as when a screen it opened closes). */
    protected static void comeBack(Activity activity) {
        Instrumentation in = new Instrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnResume(activity);
        idle();
    }

    protected static void waitForRows(String what, final AdapterView<?> list, final int count) {
        waitUntil(what + " (" + count + " rows)", () -> rows(list) == count);
    }

    /** The text of a view inside the row at the position (headers counted). */
    protected static String text(AdapterView<?> list, int position, int id) {
        return text(row(list, position), id);
    }

    /** Taps the "load more" footer of an XListView. */
    protected static void loadMore(XListView list) {
        ListAdapter a = list.getAdapter();
        row(list, a.getCount() - 1).findViewById(R.id.xlistview_footer_content).performClick();
        idle();
    }

    /** In the picker dialog shown last: turns the wheel to the choice and taps 完成. */
    protected static void pick(String choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker shown", dialog);
        View root = dialog.getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class, null);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(choice);
        if (index < 0) {
            throw new AssertionError(choice + " not among " + Arrays.toString(wheel.getDisplayedValues()));
        }
        wheel.setValue(index);
        find(root, TextView.class, "完成").performClick();
        idle();
    }

    /** The first view of the class (and text, for TextViews, when given) under root. */
    protected static <V extends View> V find(View root, Class<V> cls, String text) {
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), cls, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the zone screen's tab and returns the resource list of its page, once loaded. */
    protected static XListView zoneTab(Activity zone, int position, String title, int count) {
        SmartTabLayout tabs = zone.findViewById(R.id.viewpagertab);
        TextView tab = (TextView) tabs.getTabAt(position);
        org.junit.Assert.assertEquals(title, tab.getText().toString());
        tab.performClick();
        idle();
        ViewPager pager = zone.findViewById(R.id.viewpager);
        Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
        XListView list = page.getView().findViewById(R.id.xlistview);
        waitForRows(title, list, count);
        return list;
    }
}
