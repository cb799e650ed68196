package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.TeacherRegistrationActivity;
import com.albevia.learningteaching.fragment.HomeFragment;
import com.albevia.learningteaching.view.HorizontalListView;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The rules the home tab and the sign-up rest on. */
public class HomeRulesTest extends HomeJob {

    /** Only a training not yet signed up for opens the form; the form checks its fields and shows the server's refusal. */
    @Test
    public void onlyOpenTrainingsOpenTheSignUpForm() {
        HomeFragment home = home();
        HorizontalListView strip = home.getView().findViewById(R.id.hlvSimpleList);
        tapRow(strip, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tapRow(strip, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(4, intent.getIntExtra("training_id", 0));
        assertEquals(1, intent.getIntExtra("type", 0));
        final TeacherRegistrationActivity form = next(TeacherRegistrationActivity.class);
        waitUntil("the choices", () -> ((TextView) form.findViewById(R.id.xiaoqu_name)).getText().length() > 0);
        click(form, R.id.ok);
        assertEquals("请输入姓名", toast());
        type(form, R.id.text_name, "周老师");
        click(form, R.id.ok);
        assertEquals("请选择性别", toast());
        click(form, R.id.relat_sex);
        pick("男");
        click(form, R.id.ok);
        assertEquals("请输入身份证号", toast());
        type(form, R.id.text_id_card, "31010119900101");
        click(form, R.id.ok);
        waitUntil("the refusal", () -> "身份证号格式不正确".equals(toast()));
        assertFalse(form.isFinishing());
        // nothing was signed up: the home strip, loaded again, still offers the training
        ListAdapter before = strip.getAdapter();
        comeBack(main);
        waitUntil("the trainings to load again", () -> strip.getAdapter() != before);
        assertEquals("立即报名", text(strip, 1, R.id.status));
    }

    /** The strip shows the school's trainings of the stored brand (all brands for 0) and hides when there are none. */
    @Test
    public void trainingStripFollowsTheStoredBrand() {
        HomeFragment home = home();
        View v = home.getView();
        HorizontalListView strip = v.findViewById(R.id.hlvSimpleList);
        XListView news = v.findViewById(R.id.xlistview);
        pref("brand", "0");
        comeBack(main);
        waitForRows("all brands' trainings", strip, 3);
        assertEquals("快乐魔方教学法培训", text(strip, 1, R.id.title));
        assertEquals("已报名", text(strip, 1, R.id.status));

        ListAdapter shown = wrapped(news);
        pref("brand", "3");
        comeBack(main);
        waitUntil("the strip to hide", () -> strip.getVisibility() == View.GONE);
        assertEquals(View.GONE, v.findViewById(R.id.relate).getVisibility());
        waitUntil("the news to load again", () -> wrapped(news) != shown);
    }

    /** The chain banner → announcements → trainings → news stops at the step that fails. */
    @Test
    public void chainStopsAtTheFailedStep() {
        HomeFragment home = home();
        View v = home.getView();
        HorizontalListView strip = v.findViewById(R.id.hlvSimpleList);
        XListView news = v.findViewById(R.id.xlistview);
        final MarqueeView marquee = v.findViewById(R.id.marqueeView);
        final View oldNotice = marquee.getChildAt(0);
        ListAdapter oldStrip = strip.getAdapter();
        ListAdapter oldNews = wrapped(news);

        // a school the principal no longer belongs to: the trainings step fails
        pref("school_code", "1003");
        comeBack(main);
        waitUntil("the trainings to fail", () -> "校区不存在".equals(toast()));
        assertNotSame(oldNotice, marquee.getChildAt(0));
        assertSame(oldStrip, strip.getAdapter());

        // the next chain runs through; when its announcements arrive (two replies later) the news
        // must still be those of the first load
        pref("school_code", "1001");
        final ListAdapter[] atNotices = new ListAdapter[1];
        marquee.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (atNotices[0] == null) {
                    atNotices[0] = wrapped(news);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        comeBack(main);
        waitUntil("the next chain to reach the news", () -> wrapped(news) != oldNews);
        assertSame("news loaded after the failed step", oldNews, atNotices[0]);
    }

    /** A tap on the head above the news opens nothing; a pull-down whose chain fails early still ends. */
    @Test
    public void headTapAndFailedRefresh() throws Exception {
        HomeFragment home = home();
        XListView news = home.getView().findViewById(R.id.xlistview);
        tapRow(news, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        pref("school_code", "1003");
        drag(news, 100, 50, 0, 900);
        waitUntil("the trainings to fail", () -> "校区不存在".equals(toast()));
        Field refreshing = XListView.class.getDeclaredField("mPullRefreshing");
        refreshing.setAccessible(true);
        assertFalse(refreshing.getBoolean(news));
    }

    private static ListAdapter wrapped(XListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
