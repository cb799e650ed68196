/*
 * Follows a first launch through the three-page guide. The start button stays hidden on pages 0
 * and 1, shows with 立即体验 on the last page, and opens login while the guide finishes. A second
 * launch in the same test must finish at once and go to login, so seeing the guide has to be
 * remembered between launches.
 */
package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;

import org.junit.Test;

/** The first launch shows the guide, then the login screen; later launches skip the guide. */
public class GuideTest extends StartJob {

    @Test
    public void firstLaunchShowsGuideThenLogin() {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        assertTrue(screen(guide).toString(), screen(guide).contains("教材订购　一键下单"));
        View start = guide.findViewById(R.id.btn_start);
        assertEquals(View.GONE, start.getVisibility());

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Only the page is changed here. idle() lets posted page-change work run before the screen
        // text is read.
        pager.setCurrentItem(1);
        idle();
        assertTrue(screen(guide).contains("在线实训　随时学习"));
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        idle();
        assertTrue(screen(guide).contains("证书查询　轻松便捷"));
        assertTrue(screen(guide).contains("立即体验"));

        click(guide, R.id.btn_start);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(guide.isFinishing());
        assertTrue(screen(login).contains("欢迎登录"));

        // The guide shows once: the next launch goes straight to the login screen.
        Activity again = launch();
        // On the second launch the launcher finishes itself instead of showing the guide again.
        assertTrue(again.isFinishing());
        next(LoginActivity.class);
    }
}
