package com.albevia.learningteaching.training;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.TeacherTrainingInfo;
import com.albevia.learningteaching.fragment.DiscoverFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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

    /** True when the app has asked to start no activity since the last look. */
    protected static boolean nothingStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    /** The logged-in user's token, as the app stored it. */
    protected static String token() {
        return pref("token");
    }
}
