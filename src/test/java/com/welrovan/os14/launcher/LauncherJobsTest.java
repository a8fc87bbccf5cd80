/*
 * Tests for the launcher's background jobs: bound and started services, schedules driven by time
 * ticks, dialogs shown on start or resume, locating an app through EXTRA_LOCATE_APP, and start-up
 * housekeeping. Each test writes default SharedPreferences or static flags first, then triggers
 * the job with launch, tick, a new intent or a pause and resume, and checks the outcome through
 * Robolectric shadows. tick sends ACTION_TIME_TICK and runs the main looper, so receivers that act
 * once a minute run straight away.
 */
package com.welrovan.os14.launcher;

import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static com.welrovan.os14.launcher.HomeScreenTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.sidebar.utils.EyeProtectionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.Calendar;

import services.ControlCenterService;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    static final ComponentName NOTES = HomeScreenTest.cn("Notes");

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static void tick() {
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
    }

    @Test
    public void controlCenter() {
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        // Registers the real service's binder for binds to ControlCenterService, so the launcher's
        // bindService connects to it. Launching must start the service, bind it, and leave exactly
        // one connection recorded as unbound.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ControlCenterService.class), service.onBind(null));
        launch();
        assertTrue(shadowOf(app()).getAllStartedServices().toString().contains("ControlCenterService"));
        assertTrue(service.isBound());
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
    }

    @Test
    public void toolbarNotification() {
        // The same Intent object is changed and sent twice. Operation 100 must post notification
        // id 100, and operation 101 on the second start command must remove it.
        Intent i = new Intent(app(), LauncherService.class).setAction(LauncherService.ACTION_NOTIFICATION_TOOLBAR);
        ServiceController<LauncherService> c = Robolectric.buildService(LauncherService.class, i.putExtra(
                "extra_tools_notify_operation", 100)).create().startCommand(0, 1);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull(nm.getNotification(100));
        c.withIntent(i.putExtra("extra_tools_notify_operation", 101)).startCommand(0, 2);
        assertNull(nm.getNotification(100));
    }

    static boolean night(int from, int to) {
        // from and to are minutes, stored as unpadded "H:M" strings with the hour taken mod 24.
        // For example, at 22:30 m is 2790, so m-60 becomes "21:30" and m+60 becomes "23:30".
        prefs().edit().putString("pref_night_mode_start_time", from / 60 % 24 + ":" + from % 60)
                .putString("pref_night_mode_end_time", to / 60 % 24 + ":" + to % 60).commit();
        tick();
        return SettingData.getNightModeEnable(app());
    }

    // One of [now-1h, now+1h) and [now+1h, now-1h) always crosses midnight.
    @Test
    public void nightSchedule() {
        // The schedule has no effect until pref_night_mode_regular_enable is set. After that, only
        // the window that contains the current time turns night mode on.
        launch();
        Calendar now = Calendar.getInstance();
        // Adding 1440 keeps m-60 positive just after midnight: at 00:10, m is 1450 and m-60 is
        // 1390, which becomes "23:10".
        int m = 1440 + now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        assertFalse(night(m - 60, m + 60));
        prefs().edit().putBoolean("pref_night_mode_regular_enable", true).commit();
        assertTrue(night(m - 60, m + 60));
        assertFalse(night(m + 60, m - 60));
    }

    @Test
    public void eyeProtection() {
        launch();
        // Without overlay permission, the tick must switch eye protection back off.
        EyeProtectionUtil.setState(app(), true);
        tick();
        assertFalse(EyeProtectionUtil.isEnabled(app()));
        EyeProtectionUtil.setState(app(), true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        int windows = wm.getViews().size();
        // With permission granted, two ticks must add exactly one overlay window and store today's
        // day of month in the regular-tag preference.
        tick();
        tick();
        assertEquals(windows + 1, wm.getViews().size());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), prefs().getInt("pref_eye_protection_mode_regular_tag", 0));
    }

    @Test
    public void searchTime() {
        // Search bar background "3" must make the clock visible. Clearing its text and ticking
        // checks that the tick refills it.
        prefs().edit().putString("pref_search_bar_bg", "3").commit();
        TextView time = launch().get().findViewById(R.id.search_bar_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        time.setText("");
        tick();
        assertNotEquals("", time.getText().toString());
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void setDefaultAndParallelSpaceDialogs() {
        prefs().edit().putBoolean("pref_is_first_run_welcome", false).commit();
        // A second home activity with priority 1 means the launcher is not the only home, which is
        // what makes the set-default dialog appear.
        ComponentName other = new ComponentName("com.other", "com.other.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setPriority(1);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, home);
        // The static flag would stop the dialog from showing again in the same process, so it is
        // reset before every launch or resume that should show it.
        Launcher.sDefaultDialogShown = false;
        ActivityController<Launcher> c = launch();
        MaterialDialog d = dialog();
        d.getNegativeButton().performClick();
        assertFalse(d.isShowing());
        Launcher.sDefaultDialogShown = false;
        c.pause().resume();
        dialog().getPositiveButton().performClick();
        assertFalse(dialog().isShowing());
        // The positive button must open the home settings screen and write the
        // "rate_popup_click_go" log entry under the tag checked here.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(i -> i.msg.equals("rate_popup_click_go")));
        // With this dataDir, the next resume must show ParallelSpaceTipsDialog instead of the
        // default-launcher dialog.
        c.get().getApplicationInfo().dataDir = "/data/user/0/com.parallel.space/app";
        c.pause().resume();
        assertTrue(dialog() instanceof ParallelSpaceTipsDialog);
        dialog().getPositiveButton().performClick();
        assertFalse(dialog().isShowing());
    }

    /**
     * Every call builds a new Launcher, clicks the given button on the newest AlertDialog, then
     * runs due main-looper tasks.
     */
    static AlertDialog click(int button) {
        launch();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        idle(0);
        return d;
    }

    @Test
    public void updateDialog() {
        // A non-null update link makes launch show the update dialog. The finally block clears it,
        // because the link is static and would otherwise carry over into other tests.
        ChargingVersionService.setUpdateLink("market://details?id=new");
        try {
            int later = Launcher.laterCount;
            click(AlertDialog.BUTTON_NEGATIVE);
            // "Later" adds one to the static laterCount, while the positive button closes the
            // dialog and opens the link.
            assertEquals(later + 1, Launcher.laterCount);
            assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
            assertEquals("market://details?id=new", shadowOf(app()).getNextStartedActivity().getDataString());
        } finally {
            ChargingVersionService.setUpdateLink(null);
        }
    }

    // Notes alone on page 2, or in a folder on page 1; a search result locates it.
    static Launcher locate(boolean inFolder) {
        HomeScreenTest.install(LauncherStartTest.APPS);
        // After the apps are installed, the favorites table is emptied so the only saved items are
        // the ones written below.
        LauncherProvider.get(app()).getWritableDatabase().delete(LauncherProvider.TABLE, null, null);
        ShortcutInfo s = new ShortcutInfo();
        s.intent = new Intent(Intent.ACTION_MAIN).setComponent(NOTES);
        if (inFolder) {
            FolderInfo f = new FolderInfo();
            // The folder goes on screen 0 at cell 3,3 and Notes goes inside it at 0,0. Otherwise
            // Notes is placed alone on screen 1.
            LauncherModel.addItemToDatabase(app(), f, ItemInfo.CONTAINER_DESKTOP, 0, 3, 3);
            LauncherModel.addItemToDatabase(app(), s, f.id, 0, 0, 0);
        } else {
            LauncherModel.addItemToDatabase(app(), s, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0);
        }
        ActivityController<Launcher> c = launch();
        // The locate request arrives as a new HOME intent to the running activity, and the 1500 ms
        // idle lets the page change or folder opening run.
        c.newIntent(new Intent(HomeScreenTest.HOME).putExtra(Launcher.EXTRA_LOCATE_APP, NOTES));
        idle(1500);
        return c.get();
    }

    @Test
    public void locateOnPage() {
        assertEquals(1, locate(false).mWorkspace.getCurrentPage());
    }

    @Test
    public void locateInFolderThenCloseRemovesBlur() {
        Launcher l = locate(true);
        assertNotNull(l.mOpenFolder);
        // While the folder is open, the blur view is a child of the drag layer. Pressing back and
        // waiting 300 ms must detach it.
        View blur = l.mBlurView;
        assertSame(l.mDragLayer, blur.getParent());
        l.onBackPressed();
        idle(300);
        assertNull(blur.getParent());
    }

    // Maps is uninstalled from Notes' folder: the folder dissolves, and locating Notes pulses its own icon.
    @Test
    public void locateAfterRemovalDissolvedItsFolder() {
        HomeScreenTest.install(LauncherStartTest.APPS);
        LauncherProvider.get(app()).getWritableDatabase().delete(LauncherProvider.TABLE, null, null);
        FolderInfo f = new FolderInfo();
        HomeScreenTest.save(f, ItemInfo.CONTAINER_DESKTOP, 0, 0);
        HomeScreenTest.save("Maps", f.id, 0, 0);
        HomeScreenTest.save("Notes", f.id, 1, 0);
        ActivityController<Launcher> c = launch();
        // With Maps removed, the folder holds only Notes, so no FolderIcon may remain in
        // mItemViews and locating Notes must open no folder.
        HomeScreenTest.pm().removePackage(HomeScreenTest.cn("Maps").getPackageName());
        HomeScreenTest.broadcast(Intent.ACTION_PACKAGE_REMOVED, "Maps");
        for (View v : c.get().mItemViews.values()) assertFalse(v instanceof FolderIcon);
        c.newIntent(new Intent(HomeScreenTest.HOME).putExtra(Launcher.EXTRA_LOCATE_APP, NOTES));
        idle(1500);
        assertNull(c.get().mOpenFolder);
    }

    @Test
    public void startUpHousekeeping() {
        prefs().edit().putBoolean("pref_desktop_hide_notification_bar", true).putBoolean("key_is_old_user", true).commit();
        ActivityController<Launcher> c = launch();
        // The hide-notification-bar preference must put FLAG_FULLSCREEN on the window at start.
        assertNotEquals(0, c.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        idle(3000);
        // After 3 s, the current version key must have been saved.
        assertTrue(prefs().contains("key_current_version"));
        c.pause();
        // Changing the grid row count while paused must kill the app's own process when it
        // resumes.
        prefs().edit().putInt("pref_desktop_grid_row", 3).commit();
        c.resume();
        idle(300);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void teachingView() {
        Launcher l = launch().get();
        View t = l.mTeachingView;
        CharSequence first = l.mTeachingView.getText();
        // After 2.6 s the teaching text must have changed; a click must clear the static
        // isShowTeachingView flag and detach the view.
        idle(2600);
        assertNotEquals(first, l.mTeachingView.getText());
        t.performClick();
        assertFalse(Launcher.isShowTeachingView);
        assertNull(t.getParent());
    }
}
