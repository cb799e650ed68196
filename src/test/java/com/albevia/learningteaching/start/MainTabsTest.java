/*
 * Checks that the main screen's tabs follow the logged-in role: four tabs for the principal and
 * two for the teacher, each showing its own fragment. It also checks that pressing back twice
 * exits the process. The exit is caught by a temporary security manager that turns System.exit
 * into an exception, and the old manager is restored in finally so later tests run normally.
 */
package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.DiscoverFragment;
import com.albevia.learningteaching.fragment.HomeFragment;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;

import java.security.Permission;
import java.util.Arrays;

/** The main screen's tabs follow the role; back twice quits. */
public class MainTabsTest extends StartJob {

    @Test
    public void principalGetsFourTabs() {
        MainActivity main = login(PRINCIPAL);
        assertEquals(Arrays.asList("首页", "实训", "商城", "我的"), tabTitles(main));
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shown(main) instanceof HomeFragment);
        waitForFirstTab(main);
        clickTab(main, 1);
        assertTrue(shown(main) instanceof DiscoverFragment);
        clickTab(main, 2);
        assertTrue(shown(main) instanceof InvestFragment);
        clickTab(main, 3);
        assertTrue(shown(main) instanceof MyFragment);
    }

    @Test
    public void teacherGetsTwoTabs() {
        MainActivity main = login(TEACHER);
        assertEquals(Arrays.asList("商城", "我的"), tabTitles(main));
        // For the teacher, the mall is at position 0, so it is shown without a click.
        assertTrue(shown(main) instanceof InvestFragment);
        clickTab(main, 1);
        assertTrue(shown(main) instanceof MyFragment);
    }

    @Test
    public void backTwiceQuits() {
        MainActivity main = login(TEACHER);
        back(main);
        assertEquals("再按一次退出程序", toast());
        // The first back only shows the hint, and the activity stays.
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // checkPermission is overridden to allow everything, which also permits restoring the old
        // manager later. Only checkExit changes behaviour, throwing Quit with the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Quit(status);
            }
        });
        try {
            back(main);
            // This line is reached only if back returned without trying to exit.
            throw new AssertionError("the second back did not quit");
        } catch (Quit quit) {
            assertEquals(0, quit.status);
        } finally {
            System.setSecurityManager(before);
        }
        // Because exit throws, isFinishing being true shows that finish ran before System.exit was
        // called.
        assertTrue(main.isFinishing());
    }

    private static void back(MainActivity main) {
        // Both the down and up key events are sent, as a real press would send them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * A SecurityException subclass, the type checkExit is declared to throw, that carries the exit
     * status to the catch block.
     */
    private static final class Quit extends SecurityException {
        final int status;

        Quit(int status) {
            this.status = status;
        }
    }
}
