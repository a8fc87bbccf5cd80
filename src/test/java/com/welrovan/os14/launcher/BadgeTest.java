/*
 * Robolectric tests for app icon badges on the home screen. Notification badges come from
 * ShowBadgeListenerService being told of posted and removed notifications. Missed-call and
 * unread-SMS badges come from fake content resolver cursors, shown on the default dialer or SMS
 * app when the matching setting is on. saveFolderAndMail() lays out a folder holding Mail and Chat
 * at 0,0 and a second Mail icon at 1,0. badges() returns the desktop Mail badge, the folder badge
 * and the badge of Mail inside the folder, so one string covers all three.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.welrovan.os14.launcher.notificationbadge.ShowBadgeListenerService;
import com.welrovan.os14.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    /**
     * Set by each test before badges() reads the home screen from it.
     */
    Launcher l;

    static StatusBarNotification sbn(String app, int id) {
        String pkg = HomeScreenTest.cn(app).getPackageName();
        // Badges are counted per package; the id tells apart two notifications from the same app.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, new Notification(), Process.myUserHandle(), null, 0);
    }

    /** Badges of Mail on the page, of the folder, and of Mail inside the folder. */
    String badges() {
        // Idling applies badge updates posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = HomeScreenTest.page(l, 0);
        FolderIcon folder = (FolderIcon) page.getChildAt(0, 0);
        // The folder's first content item is Mail, as saved below.
        BubbleTextView inFolder = (BubbleTextView) folder.getFolder().getViewForInfo(folder.getFolderInfo().contents.get(0));
        return ((BubbleTextView) page.getChildAt(1, 0)).mBadgeCount + " " + folder.mBadgeCount + " " + inFolder.mBadgeCount;
    }

    /** A folder of Mail and Chat at 0,0 and Mail beside it. */
    static void saveFolderAndMail() {
        HomeScreenTest.install("Mail", "Chat");
        FolderInfo folder = new FolderInfo();
        // The folder is saved first so that its id can be the container of its contents.
        HomeScreenTest.save(folder, ItemInfo.CONTAINER_DESKTOP, 0, 0);
        HomeScreenTest.save("Mail", folder.id, 0, 0);
        HomeScreenTest.save("Chat", folder.id, 1, 0);
        HomeScreenTest.save("Mail", ItemInfo.CONTAINER_DESKTOP, 1, 0);
    }

    @Test
    public void notificationsPostedAndRemovedBadgeTheAppsIconsAndTheFolderSum() throws Exception {
        saveFolderAndMail();
        l = HomeScreenTest.start();
        ShowBadgeListenerService service = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        service.onNotificationPosted(sbn("Mail", 1));
        service.onNotificationPosted(sbn("Mail", 2));
        service.onNotificationPosted(sbn("Chat", 1));
        // Mail has 2 notifications and Chat 1, so the folder shows their sum of 3.
        assertEquals("2 3 2", badges());
        service.onNotificationRemoved(sbn("Mail", 1));
        assertEquals("1 2 1", badges());
        service.onNotificationRemoved(sbn("Mail", 2));
        assertEquals("0 1 0", badges());
    }

    @Test
    public void missedCallsBadgeTheDialerWhenSwitchedOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HomeScreenTest.install("Phone");
        SettingData.setNotificationEnableMissedCall(app, true);
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(HomeScreenTest.cn("Phone").getPackageName());
        // The call log returns a cursor whose count of 3 is expected as the dialer's badge; close
        // does nothing.
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new BaseCursor() {
            @Override public int getCount() { return 3; }
            @Override public void close() { }
        });
        l = HomeScreenTest.start();
        shadowOf(Looper.getMainLooper()).idle();
        int badge = -1;
        // Phone's icon is found by its label among the launcher's item views.
        for (View v : l.mItemViews.values()) {
            if ("Phone".equals(((TextView) v).getText().toString())) badge = ((BubbleTextView) v).mBadgeCount;
        }
        assertEquals(3, badge);
    }

    @Test
    public void unreadMessagesBadgeTheSmsAppUntilTheSwitchIsTurnedOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        saveFolderAndMail();
        SettingData.setNotificationEnableUnreadSMS(app, true);
        // Mail is the default SMS app, so its 2 unread messages show on both Mail icons and make
        // up the folder's total, since Chat has none.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(HomeScreenTest.cn("Mail").getPackageName());
        shadowOf(app.getContentResolver()).setCursor(Telephony.Sms.Inbox.CONTENT_URI, new BaseCursor() {
            @Override public int getCount() { return 2; }
            @Override public void close() { }
        });
        ActivityController<Launcher> c = HomeScreenTest.launch();
        l = c.get();
        assertEquals("2 2 2", badges());
        SettingData.setNotificationEnableUnreadSMS(app, false);
        // Pausing and resuming makes the launcher read the setting again, so the badges clear.
        c.pause().resume();
        assertEquals("0 0 0", badges());
    }
}
