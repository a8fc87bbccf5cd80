/*
 * Tests editing the home screen the way a user does: dragging icons, edit mode, adding a page,
 * removing icons from the dock or a page, undo, and double tap. start() fills the static fields l,
 * w and page that every helper reads, so each test calls it first. Touches go through
 * HomeScreenTest.touch at cell centres. popup() and dialog() find the latest popup window or
 * dialog, and tap() clicks a text view found in them. row() reads an item's stored container,
 * screen and cell from the provider's favorites table, so each test can check what was saved.
 */
package com.welrovan.os14.launcher;

import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Editing the home screen as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    /**
     * Shared by all helpers and replaced by each start().
     */
    static Launcher l;
    static Workspace w;
    static CellLayout page;

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void start() {
        l = LauncherStartTest.start();
        w = l.mWorkspace;
        page = (CellLayout) w.getChildAt(0);
    }

    /** A finger on the drag layer at the centre of cell x, y of layout. */
    static void touch(int action, CellLayout layout, int x, int y) {
        // Unlike WidgetPanelTest.drop, the cell centre is not scaled, so this targets a page that
        // is not shrunk. For cell 0,0 with 80 px cells the point is 40,40.
        HomeScreenTest.touch(l, action, layout, (x + .5f) * layout.getCellWidth(), (y + .5f) * layout.getCellHeight());
    }

    /** Long-press, lift the finger and tap "Remove" in the quick actions. */
    static void pressRemove(CellLayout layout, int x, int y) {
        // Lifting in the same cell ends the drag where it began; after that, the quick-action
        // popup is read.
        layout.getChildAt(x, y).performLongClick();
        touch(MotionEvent.ACTION_UP, layout, x, y);
        idle(300);
        tap(popup(), R.string.remove_icon);
        idle(0);
    }

    static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tap(View root, int text) {
        assertTrue(click(root, l.getString(text)));
    }

    static String text(int id) {
        return ((TextView) l.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first and clicks the first TextView whose text matches exactly, with case
     * counted. It returns what performClick returned, or false if no view matched.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Edit mode shrinks the workspace, shows the pages' backgrounds and hides the dock. */
    static void assertEditMode(boolean on) {
        // In edit mode the test expects scale 0.8, page background alpha 1 and a hidden dock;
        // otherwise scale 1, alpha 0 and a visible dock, each within 0.01.
        assertEquals(on ? 0.8f : 1f, w.getScaleX(), 0.01f);
        assertEquals(on ? 1f : 0f, page.getBackgroundAlpha(), 0.01f);
        assertEquals(on ? View.INVISIBLE : View.VISIBLE, l.getHotseat().getVisibility());
    }

    /** The saved place of item id, or null. */
    static String row(long id) {
        // The || concatenation gives strings such as "-100 0 2 2" for container -100, screen 0,
        // cell 2,2. The result is null when the row is gone, and try-with-resources closes the
        // cursor.
        try (Cursor c = LauncherProvider.get(app()).getReadableDatabase().rawQuery(
                "SELECT container||' '||screen||' '||cellX||' '||cellY FROM favorites WHERE _id = ?", new String[]{"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aLongPressLiftedInPlaceEndsTheDragThere() throws Exception {
        start();
        View icon = page.getChildAt(0, 0);
        String saved = row(((ItemInfo) icon.getTag()).id);
        l.mTeachingView.performClick();
        // A down held for 600 ms and then lifted in place must leave the icon visible.
        touch(MotionEvent.ACTION_DOWN, page, 0, 0);
        idle(600);
        touch(MotionEvent.ACTION_UP, page, 0, 0);
        idle(500);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // A tap on another cell afterwards must not move the icon or change its saved row.
        touch(MotionEvent.ACTION_DOWN, page, 2, 2);
        touch(MotionEvent.ACTION_UP, page, 2, 2);
        idle(500);
        assertEquals(icon, page.getChildAt(0, 0));
        assertEquals(saved, row(((ItemInfo) icon.getTag()).id));
        // Choosing Remove asks for confirmation first; Cancel leaves the icon visible.
        tap(popup(), R.string.remove_icon);
        tap(dialog(), android.R.string.cancel);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void dragMovesAnIconToAFreeCellAndSavesIt() throws Exception {
        start();
        View icon = page.getChildAt(0, 0);
        icon.performLongClick();
        idle(600);
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // A second page is added for the drag and goes away after the drop, so the count goes from
        // 2 back to 1.
        assertEquals(2, w.getChildCount());
        touch(MotionEvent.ACTION_MOVE, page, 2, 2);
        touch(MotionEvent.ACTION_UP, page, 2, 2);
        idle(500);
        assertEquals(icon, page.getChildAt(2, 2));
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(1, w.getChildCount());
        assertEquals("-100 0 2 2", row(((ItemInfo) icon.getTag()).id));
    }

    @Test
    public void longPressOnEmptySpaceOpensEditModeAndATapOnAPageLeavesIt() throws Exception {
        start();
        page.performLongClick();
        idle(400);
        assertEditMode(true);
        assertEquals(View.VISIBLE, l.findViewById(R.id.overview_panel).getVisibility());
        assertEquals(l.getString(R.string.tip_edit_item), text(R.id.launcher_tip));
        assertTrue(text(R.id.overview_section).startsWith(l.getString(R.string.overview_section_widgets)));
        page.performClick();
        idle(400);
        assertEditMode(false);
        assertEquals(View.GONE, l.findViewById(R.id.launcher_tip).getVisibility());
    }

    @Test
    public void plusPageInEditModeAddsAnEmptyPage() throws Exception {
        start();
        page.performLongClick();
        idle(400);
        // The "+" on the special screen adds an empty page and shows it as page 1, and the
        // analytics log must record create_new_screen.
        click(w.mSpecialScreen, "+");
        idle(400);
        assertEquals(3, w.getChildCount());
        assertEquals(1, w.getCurrentPage());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(e -> e.msg.contains("create_new_screen")));
    }

    @Test
    public void removingADockIconAsksFirstThenShrinksTheDock() throws Exception {
        start();
        HotseatCellLayout dock = l.getHotseat().getCurLayout();
        View icon = dock.getChildAt(1, 0);
        ItemInfo info = (ItemInfo) icon.getTag();
        // The first Remove is cancelled and the icon stays; the second is confirmed.
        pressRemove(dock, 1, 0);
        tap(dialog(), android.R.string.cancel);
        assertEquals(icon, dock.getChildAt(1, 0));
        pressRemove(dock, 1, 0);
        tap(dialog(), R.string.remove_icon);
        idle(0);
        assertNull(icon.getParent());
        // The dock drops to 3 columns and saves that count, the remaining icons shift so that
        // another icon is saved at cell 1, and the removed app's title is added to
        // pref_hidden_apps.
        assertEquals(3, dock.getCountX());
        assertEquals(3, SettingData.getDockIconNum(l, dock.mHotseatScreenId, 0));
        assertNull(row(info.id));
        assertEquals("-101 " + dock.mHotseatScreenId + " 1 0", row(((ItemInfo) dock.getChildAt(1, 0).getTag()).id));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(l).getString("pref_hidden_apps", "").contains(info.title));
        assertEquals(l.getString(R.string.tip_dock_gestures), text(R.id.launcher_tip));
    }

    @Test
    public void aRemovedShortcutCanBeUndoneUntilTheBarCloses() throws Exception {
        start();
        // The installed shortcut "Inbox" is expected in cell 2,0 of page 0.
        app().sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Inbox")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent("mail")));
        HomeScreenTest.settle();
        View icon = page.getChildAt(2, 0);
        long id = ((ItemInfo) icon.getTag()).id;
        pressRemove(page, 2, 0);
        assertEquals(View.INVISIBLE, icon.getVisibility());
        tap(popup(), R.string.undo);
        // Waiting 3500 ms lets the undo bar close. The first removal is undone, so the row stays;
        // the second is not undone, so the view and its row are both gone after the wait.
        idle(3500);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("-100 0 2 0", row(id));
        pressRemove(page, 2, 0);
        idle(3500);
        assertNull(icon.getParent());
        assertNull(row(id));
    }

    @Test
    public void doubleTapOnEmptySpaceRunsTheGestureOrOpensItsSettings() throws Exception {
        start();
        doubleTap();
        assertTrue(shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith("ABCGestureAndButtonsPrefActivity"));
        PreferenceManager.getDefaultSharedPreferences(l).edit().putBoolean("pref_gesture_double_tap", true).commit();
        doubleTap();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEditMode(true);
    }

    static void doubleTap() {
        // Four events 60 ms apart alternate down and up at 200,200, all sharing the down time t,
        // which makes two taps. With the preference off they open the gesture settings; with it on
        // they enter edit mode.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 200, 200, 0));
        }
        idle(400);
    }
}
