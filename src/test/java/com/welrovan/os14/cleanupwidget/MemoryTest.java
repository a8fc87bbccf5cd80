/*
 * Robolectric tests for the memory cleanup widget, memory statistics logging and the deep clean
 * screen. app() sets the available memory that ActivityManager reports and can install a package
 * with one running service. Services accumulate across calls, so a test builds up several
 * background apps step by step. send() delivers widget broadcasts straight to CleanupWidget for
 * widget id 1. Widget updates, cleaning and counting run off the main thread, so the tests poll
 * with short sleeps, up to about five seconds, while idling the main looper.
 */
package com.welrovan.os14.cleanupwidget;

import static android.appwidget.AppWidgetManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import com.welrovan.os14.deepclean.DeepCleanActivity;
import com.welrovan.os14.launcher.R;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest {
    static Application a() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the free memory; installs pkg (if any) with flags, with a running service. */
    public static void app(long free, String pkg, int flags) {
        ActivityManager am = a().getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = free;
        shadowOf(am).setMemoryInfo(mi);
        // With no package, only the free memory changes.
        if (pkg == null) return;
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.flags = flags;
        shadowOf(a().getPackageManager()).installPackage(p);
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName(pkg, "S");
        // Copying the current list and appending keeps services added by earlier calls; 64 is the
        // most entries asked for.
        List<ActivityManager.RunningServiceInfo> l = new ArrayList<>(am.getRunningServices(64));
        l.add(s);
        shadowOf(am).setServices(l);
    }

    static void send(String action) {
        // An explicit component sends the broadcast to the widget receiver alone, with widget id 1
        // as its extra.
        a().sendBroadcast(new Intent(action).setComponent(new ComponentName(a(), CleanupWidget.class)).putExtra(EXTRA_APPWIDGET_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetShowsMemoryCleansAndStops() throws Exception {
        // more is half the total plus 300 MB (300 << 20 bytes), so raising free memory from
        // total/2 to more frees exactly 300 MB, which gives the "300 MB released" toast.
        long total = MemoryUtils.getTotalMemory(), more = total / 2 + (300 << 20);
        // Half the memory is free, so usage is 50 percent and the bar should reach 50.
        app(total / 2, null, 0);
        AppWidgetManager m = AppWidgetManager.getInstance(a());
        int id = shadowOf(m).createWidget(CleanupWidget.class, R.layout.cleaner_widget_base);
        send(ACTION_APPWIDGET_UPDATE);
        // The update broadcast started UpdateWidgetService; building it from that intent drives
        // the real service, and clearing the list lets later checks see only new starts.
        ServiceController<UpdateWidgetService> c = Robolectric.buildService(UpdateWidgetService.class, shadowOf(a()).getNextStartedService()).create();
        shadowOf(a()).clearStartedServices();
        ProgressBar bar = null;
        // Polls up to 50 times 100 ms until the service's timer has pushed a non-zero progress.
        for (int i = 0; i < 50 && (bar == null || bar.getProgress() == 0); i++) {
            Thread.sleep(100);
            // Robolectric's host takes views by widget id only: hand it what the timer pushes.
            m.updateAppWidget(id, c.get().views);
            bar = shadowOf(m).getViewFor(id).findViewById(R.id.memory_progress);
        }
        assertEquals(50, bar.getProgress());
        View v = shadowOf(m).getViewFor(id);
        // Used memory is total minus free, here total - total/2.
        assertEquals("Used " + MemoryFormatter.formatBytes(total - total / 2), ((TextView) v.findViewById(R.id.used_mem)).getText());

        // A user app, a system-flagged app and the Google services package each get a running
        // service while free memory rises by 300 MB.
        app(more, "com.user", 0);
        app(more, "com.system", ApplicationInfo.FLAG_SYSTEM);
        app(more, "com.google.android.gms", 0);
        v.findViewById(R.id.fastclean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the bar animates off the main thread, which is free meanwhile
        assertNull(ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("300 MB released", ShadowToast.getTextOfLatestToast());
        // services are gone through in order: the last one killed shows the others were spared
        assertEquals("com.user", shadowOf(a().getSystemService(ActivityManager.class)).getBackgroundPackage());
        // After the clean, the widget service is started again.
        assertNotNull(shadowOf(a()).getNextStartedService());

        send(ACTION_APPWIDGET_DELETED);
        shadowOf(a()).getNextStoppedService(); // the clean's pause
        // Deleting the widget stops the service and starts nothing new.
        assertNotNull(shadowOf(a()).getNextStoppedService());
        assertNull(shadowOf(a()).getNextStartedService());
        c.destroy();
    }

    static boolean logged(String event) {
        // startsWith lets an event carrying parameters, such as "MemSysFree {type=300MB}", match
        // by its name.
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    @Test
    public void memoryStatsAreLogged() throws Exception {
        // 300 << 20 bytes free is what the MemSysFree event is expected to report as "300MB".
        app(300 << 20, null, 0);
        MemoryUtils.clearMemoryAsync(a());
        // The clean logs from another thread, so this waits up to five seconds for the last event.
        for (int i = 0; i < 50 && !logged("MemSysFree"); i++) Thread.sleep(100);
        assertTrue(logged("MemKKUsed") && logged("MemSysFree {type=300MB}"));
    }

    @Test
    public void deepCleanOpensCheckedAppsDetails() throws Exception {
        // One user package with a running service is expected to be counted as one background app.
        app(300 << 20, "com.user", 0);
        DeepCleanActivity d = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        TextView count = d.findViewById(R.id.tv_background_apps_number);
        for (int i = 0; i < 50 && !count.getText().toString().contains("apps"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1 apps are taking up memory", count.getText());
        d.findViewById(R.id.btn_deep_clean).performClick();
        // Enabling accessibility opens the system settings; a cancelled result of 0 brings back
        // the dialog, whose cancel then opens com.user's details page.
        ShadowDialog.getLatestDialog().findViewById(R.id.enable_now).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, i.getAction());
        shadowOf(d).receiveResult(i, 0, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        i = shadowOf(d).getNextStartedActivity();
        assertEquals("package:com.user", i.getDataString());
        shadowOf(d).receiveResult(i, 0, null);
        // Once the details page returns, the completion view is shown.
        assertEquals(View.VISIBLE, d.findViewById(R.id.complete_clean_view).getVisibility());
        // The home menu item closes the screen.
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
    }
}
