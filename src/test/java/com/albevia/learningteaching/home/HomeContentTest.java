package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.HorizontalListView;
import com.albevia.learningteaching.view.banner.Banner;
import com.albevia.learningteaching.view.xlistview.XListView;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;

public class HomeContentTest extends HomeJob {

    /** Banners, the scrolling announcements, the open trainings and the news on the home tab. */
    @Test
    public void homeShowsBannersAnnouncementsTrainingsAndNews() {
        View v = home().getView();
        Banner banner = v.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        MarqueeView marquee = v.findViewById(R.id.marqueeView);
        assertEquals(4, marquee.getChildCount());
        assertEquals("关于2024年春季教材征订的通知", ((TextView) marquee.getChildAt(0)).getText().toString());
        // the principal's school 1001 with brand 1: signed up for the spring training, not yet for the new-teacher one
        HorizontalListView trainings = v.findViewById(R.id.hlvSimpleList);
        assertEquals(View.VISIBLE, trainings.getVisibility());
        assertEquals(2, rows(trainings));
        assertEquals("2024春季爱达阅读教师培训", text(trainings, 0, R.id.title));
        assertEquals("已报名", text(trainings, 0, R.id.status));
        assertEquals("新教师入职培训", text(trainings, 1, R.id.title));
        assertEquals("立即报名", text(trainings, 1, R.id.status));
        // the first page of news, newest first, after the list's two header rows
        XListView news = v.findViewById(R.id.xlistview);
        assertEquals(15, rows(news));
        assertEquals("春季教材征订工作全面启动", text(news, 2, R.id.new_title));
        assertEquals("通知", text(news, 2, R.id.new_flag));
    }
}
