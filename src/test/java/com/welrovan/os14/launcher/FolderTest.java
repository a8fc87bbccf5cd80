/*
 * Robolectric tests for a desktop folder opened by a tap. open() enables accessibility so
 * announcements are recorded, starts the launcher, adds a folder of the first three apps and taps
 * it. It also records which views are added to the folder's content from then on. Later steps go
 * through the folder view f, its icon and the saved copy from LauncherProvider, so each test
 * checks both what is shown and what is stored. idle() and touch() from HomeScreenTest advance
 * animations and send touch events. These drive opening and closing, renaming, adding behind a
 * pattern lock, the menu's sort and prime-only cover and colour, and dragging inside and out.
 */
package com.welrovan.os14.launcher;

import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static com.welrovan.os14.launcher.HomeScreenTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.os.*;
import android.view.*;
import android.view.accessibility.AccessibilityManager;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.welrovan.os14.ad.MyIncentiveActivity;
import com.welrovan.os14.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;

/** A desktop folder of Clock, Camera and Calendar, tapped open and used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    final Context app = RuntimeEnvironment.getApplication();
    final AccessibilityManager am = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
    Launcher l;
    FolderIcon icon;
    Folder f;
    /**
     * Simple class names of views added to the folder's content after open() installs its
     * listener, each followed by a space.
     */
    String added = "";

    /** Starts the launcher, adds the folder as edit mode's folder tile does and taps it. */
    void open(boolean toolbox) {
        shadowOf(am).setEnabled(true);
        l = LauncherStartTest.start();
        idle(100);
        ArrayList<ShortcutInfo> apps = new ArrayList<>();
        // add(0, …) puts each shortcut in front, so the folder holds the first three apps in
        // reverse order.
        for (AppInfo a : l.getModel().getAllApps().subList(0, 3)) apps.add(0, a.makeShortcut());
        l.addGameBoostFolder(apps);
        for (View v : l.mItemViews.values()) if (v instanceof FolderIcon) icon = (FolderIcon) v;
        // Set before the tap, so opening sees the toolbox flag.
        icon.getFolderInfo().isToolboxfolder = toolbox;
        // Only additions after this point are recorded, so the toolbox test can see the extra view
        // added on open.
        icon.getFolder().mContent.getShortcutsAndWidgets().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View p, View c) { added += c.getClass().getSimpleName() + " "; }
            public void onChildViewRemoved(View p, View c) { }
        });
        icon.performClick();
        // 500 ms lets the open animation finish before f is read.
        idle(500);
        f = icon.getFolder();
    }

    /** The folder as saved. */
    FolderInfo saved() {
        // Reads the stored rows and matches on the folder's id; null if the folder was not saved.
        for (ItemInfo i : LauncherProvider.get(app).loadItems()) if (i.id == f.mInfo.id) return (FolderInfo) i;
        return null;
    }

    /** Titles of the icons in reading order, or of the saved contents. */
    String titles(boolean saved) {
        String s = "";
        // Shown order comes from reading order on screen, saved order from the stored contents.
        if (!saved) for (View v : f.getItemsInReadingOrder()) s += ((TextView) v).getText() + " ";
        else for (ShortcutInfo c : saved().contents) s += c.title + " ";
        return s;
    }

    /** Taps the menu button, waits for its ripple and picks a drop-down entry. */
    void menu(int item) {
        View ripple = f.findViewById(R.id.folder_menu_ripple);
        // A down and up at 5,5 taps the ripple; the second wait lets the ripple end before the
        // drop-down appears.
        ripple.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The drop-down always has four entries; item picks one by position.
        assertEquals(4, list.getCount());
        list.performItemClick(null, item, item);
        idle(100);
    }

    @Test
    public void tapOpensFolderAnnouncesGridShowsClingAndToolboxRing() {
        open(true);
        assertSame(l.getDragLayer(), f.getParent());
        // The folder's state is 2 after opening here and 0 after closing in the other tests.
        assertEquals(2, f.mState);
        assertEquals(1f, f.getAlpha(), 0.01f);
        // Three apps fill a three-by-one grid, which the announcement reports.
        assertTrue(shadowOf(am).getSentAccessibilityEvents().toString().contains("Folder opened, 3 by 1"));
        // The cling is the top child of the drag layer.
        ViewGroup dl = l.getDragLayer(), cling = (ViewGroup) dl.getChildAt(dl.getChildCount() - 1);
        assertEquals(app.getString(R.string.folder_cling), ((TextView) cling.getChildAt(0)).getText());
        assertEquals("View ", added);
    }

    @Test
    public void backClosesFolderAndAnnouncesIt() {
        open(false);
        l.onBackPressed();
        idle(1000);
        assertNull(f.getParent());
        assertEquals(0, f.mState);
        // The icon, hidden while its folder is open, shows again after closing.
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(shadowOf(am).getSentAccessibilityEvents().toString().contains("Folder closed"));
    }

    @Test
    public void leavingTheHomeScreenClosesTheFolderAndBlurAtOnce() {
        open(false);
        View blur = l.mBlurView;
        // Pause and stop run with no idle, so the folder and blur must be removed at once.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(l);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(l);
        assertNull(f.getParent());
        assertNull(blur.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void aFolderClosedWhileItOpensOpensFullyTheNextTime() {
        open(false);
        l.onBackPressed();
        idle(500);
        // This tap comes before the close has finished, then the screen is left at once.
        icon.performClick(); // then the home screen is left at once
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(l);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(l);
        idle(500);
        assertEquals(0, f.mState);
        icon.performClick();
        idle(500);
        assertEquals(View.INVISIBLE, icon.getVisibility());
        assertEquals(1f, f.getAlpha(), 0.01f);
    }

    @Test
    public void renameSavesTitleOnBackAndBlocksTextActions() {
        open(false);
        f.mFolderName.performClick();
        f.mFolderName.setText("Games");
        // Back before the input method commits the new title to the icon and the stored folder.
        f.mFolderName.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Games", icon.getText().toString());
        assertEquals("Games", saved().title);
        // Creating an action mode is refused, so no copy or paste bar appears.
        assertFalse(f.mFolderName.getCustomSelectionActionModeCallback().onCreateActionMode(null, null));
    }

    @Test
    public void addAsksToUnlockDesktopThenPickedAppJoinsFolder() {
        open(false);
        SettingData.setDesktopLockDesktop(l, true);
        SettingData.setLockPattern(l, "1235");
        // Each add first asks for the pattern; a wrong pattern keeps the lock and the right one
        // lifts it.
        for (String pattern : new String[] {"1236", "1235"}) { // a wrong pattern keeps the desktop locked
            f.findViewById(R.id.folder_add).performClick();
            // While the desktop is locked, the app picker is not started.
            assertNull(shadowOf(l).getNextStartedActivityForResult());
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            HomeScreenTest.find(d.getWindow().getDecorView(), EditText.class).setText(pattern);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
        }
        f.findViewById(R.id.folder_add).performClick();
        Intent pick = shadowOf(l).getNextStartedActivityForResult().intent;
        AppsSelectActivity picker = Robolectric.buildActivity(AppsSelectActivity.class, pick).setup().get();
        View done = picker.findViewById(R.id.apps_select_done);
        ListView list = (ListView) ((ViewGroup) done.getParent()).getChildAt(0);
        // The picker's first app is expected to join the end of the folder.
        String name = "Clock Camera Calendar " + ((ResolveInfo) list.getItemAtPosition(0)).loadLabel(app.getPackageManager()) + " ";
        list.performItemClick(null, 0, 0);
        done.performClick();
        // The picker's result is handed back to the launcher as the system would.
        shadowOf(l).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(name, titles(false));
        assertEquals(name, titles(true));
    }

    @Test
    public void menuRippleOpensDropDownAndSortSavesReadingOrder() {
        open(false);
        // Entry 1 sorts by title and records the folder's id in the sort set.
        menu(1);
        assertTrue(SettingData.getFolderSortSet(l).contains("" + f.mInfo.id));
        assertEquals("Calendar Camera Clock ", titles(false));
        assertEquals("Calendar Camera Clock ", titles(true));
    }

    @Test
    public void coverAndColourNeedPrimeThenNewColourIsSavedAndProcessEnds() {
        open(false);
        menu(2);
        f.findViewById(R.id.folder_color).performClick();
        // Without prime the cover entry saves no key.
        assertEquals("", SettingData.getFolderMakeCoverKey(l));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // The purchase is recorded before the incentive screen opened by the dialog runs, so that
        // screen grants prime.
        BillingClient.setPurchase(app, "os_launcher_pro_onetime_buy");
        Robolectric.buildActivity(MyIncentiveActivity.class, shadowOf(l).getNextStartedActivity()).setup();
        menu(2);
        // The cover key holds the folder id between ":" and ";".
        assertEquals(":" + f.mInfo.id + ";", SettingData.getFolderMakeCoverKey(l));
        f.findViewById(R.id.folder_color).performClick();
        ViewGroup grid = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) grid.getChildAt(0)).getChildAt(4).performClick();
        assertEquals(0xFFF44336, SettingData.getFolderBackgroundColor(l));
        assertEquals(0xFFF44336, SettingData.getFolderPreviewBackgroundColor(l));
        // Saving a colour also kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        idle(1000);
        assertNull(f.getParent());
    }

    @Test
    public void dragReordersInsideAndDragOutMovesIconToDesktop() {
        open(false);
        f.getItemsInReadingOrder().get(0).performLongClick();
        // The grid is three cells across, so a cell is a third of the width; x = 2.5 cells is the
        // middle of the last cell.
        int cell = f.mContent.getWidth() / 3;
        touch(l, MotionEvent.ACTION_MOVE, f.mContent, cell * 5 / 2, cell / 2);
        idle(300);
        touch(l, MotionEvent.ACTION_UP, f.mContent, cell * 5 / 2, cell / 2);
        // The first icon moves to the end and the new order is saved.
        assertEquals("Camera Calendar Clock ", titles(true));
        f.getItemsInReadingOrder().get(0).performLongClick();
        // Dragging to the folder's corner leaves its content area; after 450 ms the launcher goes
        // spring-loaded.
        touch(l, MotionEvent.ACTION_MOVE, f, 2, 2);
        idle(450);
        assertTrue(l.mSpringLoaded);
        // Dropping on the workspace closes the folder and takes the icon out of its saved
        // contents.
        touch(l, MotionEvent.ACTION_MOVE, l.mWorkspace, 160, 250);
        touch(l, MotionEvent.ACTION_UP, l.mWorkspace, 160, 250);
        idle(1000);
        assertNull(f.getParent());
        assertEquals("Calendar Clock ", titles(true));
    }

    @Test
    public void aLongPressLiftedInPlaceEndsTheDragAndTheNextTapOpensAnApp() {
        open(false);
        View first = f.getItemsInReadingOrder().get(0), second = f.getItemsInReadingOrder().get(1);
        // Tapping the cling dismisses it first.
        l.getDragLayer().getChildAt(l.getDragLayer().getChildCount() - 1).performClick(); // the cling
        touch(l, MotionEvent.ACTION_DOWN, first, 5, 5);
        // 600 ms is long enough for a long press; lifting in place must end the drag with the icon
        // visible and order unchanged.
        idle(600);
        touch(l, MotionEvent.ACTION_UP, first, 5, 5);
        idle(500);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(titles(true), titles(false));
        touch(l, MotionEvent.ACTION_DOWN, second, 5, 5);
        touch(l, MotionEvent.ACTION_UP, second, 5, 5);
        idle(500);
        // A plain tap on another icon then starts an activity.
        assertNotNull(shadowOf(l).getNextStartedActivity());
    }
}
