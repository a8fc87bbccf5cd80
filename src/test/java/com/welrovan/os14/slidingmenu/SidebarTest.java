/*
 * Tests the launcher's sliding sidebar and the floating sidebar that LauncherService shows.
 * swipe() fakes a horizontal drag across the middle of a view; the tests start it 2 px inside the
 * right edge to open the sidebar and swipe the other way to close it. Preferences such as
 * pref_desktop_enable_side_bar are committed before HomeScreenTest.start(), so the launcher
 * already sees them when it starts.
 */
package com.welrovan.os14.slidingmenu;

import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.welrovan.os14.launcher.HomeScreenTest;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.LauncherService;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.sidebar.SidebarConfig;
import com.welrovan.os14.sidebar.SidebarManager;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

    /**
     * Sends four events 10 ms apart: a down at fromX, a move a third of the way, a move at toX and
     * an up at toX. For fromX 1078 and toX 270, the first move is at (2156 + 270) / 3 ≈ 808.7.
     */
    static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void edgeSwipeOpensAndClosesTheSidebar() {
        Launcher launcher = HomeScreenTest.start();
        SlidingMenu menu = launcher.getSlidingMenu();
        SidebarFragment fragment = (SidebarFragment) launcher.mFrag;
        int w = menu.getWidth();
        assertTrue(w > 0);

        // Opening also has to clear the sidebar guide flag and show the fragment's content.
        swipe(menu, w - 2, w / 4f);
        assertTrue(menu.isMenuShowing());
        assertFalse(SettingData.getIsShowSiderbarGuide(launcher));
        assertTrue(fragment.containerView.getContentView().isShown());

        swipe(menu, w / 4f, w - 2);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void backClosesTheOpenSidebar() {
        Launcher launcher = HomeScreenTest.start();
        SlidingMenu menu = launcher.getSlidingMenu();
        swipe(menu, menu.getWidth() - 2, 10);
        assertTrue(menu.isMenuShowing());
        // The up event has to be consumed, so dispatchKeyEvent returns true, and the sidebar
        // closes.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void sidebarSettingOffDisablesTheMenu() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the launcher starts with the sidebar off: no fragment, and
        // the swipe does nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_enable_side_bar", false).commit();
        Launcher launcher = HomeScreenTest.start();
        SlidingMenu menu = launcher.getSlidingMenu();
        swipe(menu, menu.getWidth() - 2, 10);
        assertFalse(menu.isMenuShowing());
        assertEquals(null, launcher.mFrag);
    }

    @Test
    public void exitBroadcastFinishesTheLauncher() {
        Launcher launcher = HomeScreenTest.start();
        // The launcher must be finishing once this broadcast has been handled.
        launcher.sendBroadcast(new Intent("com.welrovan.os14.launcher.broadcast.action_exit_launcher"));
        idle(0);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void floatingSidebarShowsAndClosesOnBack() {
        Context app = RuntimeEnvironment.getApplication();
        // Animation is turned off before the service starts, and the test only waits idle(1000)
        // before checking the window views.
        SidebarConfig.getInstance(app).animate = false;
        Robolectric.buildService(LauncherService.class, new Intent(LauncherService.ACTION_SIDEBAR))
                .create().startCommand(0, 1);
        idle(1000);
        // Exactly one view must be added to the window manager, and a Back key sent to that view
        // must remove it.
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, wm.getViews().size());
        assertTrue(SidebarManager.getInstance(app).isShowing());
        View container = wm.getViews().get(0);

        container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertEquals(0, wm.getViews().size());
        assertFalse(SidebarManager.getInstance(app).isShowing());
    }
}
