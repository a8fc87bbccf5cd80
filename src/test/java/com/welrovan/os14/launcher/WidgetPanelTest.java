/*
 * Tests the edit-mode widget panel under Robolectric, adding widgets and shortcuts by dragging
 * panel tiles onto the home screen. Every test begins with start(), which registers a "Weather"
 * widget provider with the shadow AppWidgetManager and allows binding before the launcher starts,
 * then opens the widgets view. drop() is the shared gesture: it long-presses a tile found by its
 * text, then sends a move and an up over a cell centre of the current page. at() reads back what
 * ended up in a cell of the first page. started() takes the next activity the application was
 * asked to start, so tests consume started intents in the order they happen. await() polls a
 * condition for results that arrive later.
 */
package com.welrovan.os14.launcher;

import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.*;
import android.widget.*;

import com.liblauncher.prefs.PrefHelper;
import com.welrovan.os14.cleanupwidget.*;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.widget.clock.*;
import com.welrovan.os14.widget.freestyle.*;
import com.welrovan.os14.widget.rahmen.*;
import com.welrovan.os14.widget.search.SearchWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WidgetPanelTest {
    /** The launcher in edit mode, with a "Weather" app widget installed. */
    static Launcher start() {
        // The provider is registered before the launcher starts, so it is already there when the
        // panel is built; tests find its tile by the label "Weather".
        AppWidgetProviderInfo p = new AppWidgetProviderInfo();
        p.provider = new ComponentName("com.example", "com.example.Weather");
        p.label = "Weather";
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        widgets.addInstalledProvider(p);
        // With binding allowed, dropping Weather needs no permission screen; one test turns this
        // off so that the drop starts an activity whose result it then cancels.
        widgets.setAllowedToBindAppWidgets(true);
        Launcher l = HomeScreenTest.start();
        l.showWidgetsView(true);
        idle(500);
        return l;
    }

    /**
     * Checks up to 50 times with a 100 ms sleep and an idle(0) between checks, so about 5 seconds
     * at most. It returns without failing when time runs out, so every caller makes its own
     * assertion afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(0);
        }
    }

    static PagedViewWidget tile(Launcher l, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the label, ignoring case, and only the
        // first match is used. The match is the tile's text child, so its parent is the tile; a
        // label with no match throws IndexOutOfBoundsException at get(0).
        l.mEditModePagedView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return (PagedViewWidget) found.get(0).getParent();
    }

    /** Long-presses the panel entry (unless null) and lets go over cell (cx, cy) of the first page. */
    public static void drop(Launcher l, String label, int cx, int cy) {
        // A null label skips picking a tile, for when the caller's own long-press has already
        // started the drag.
        if (label != null) {
            l.showWidgetsView(true);
            idle(500);
            assertTrue(tile(l, label).performLongClick());
            idle(50);
        }
        // The target is the centre of a cell, scaled because the workspace is shrunk in edit mode.
        // For example, cx 1 with 100 px cells and scale 0.8 gives x = 1.5 * 100 * 0.8 = 120.
        CellLayout p = l.mWorkspace.getCurrentCellLayout();
        float s = l.mWorkspace.getScaleX();
        // No down event is sent because the long-press already began the drag: the move carries it
        // over the cell and the up drops it there.
        for (int a : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            HomeScreenTest.touch(l, a, p, (cx + .5f) * p.getCellWidth() * s, (cy + .5f) * p.getCellHeight() * s);
        }
        idle(1000);
    }

    /**
     * Always reads page 0, whatever page is currently shown.
     */
    static View at(Launcher l, int x, int y) {
        return ((CellLayout) l.mWorkspace.getChildAt(0)).getChildAt(x, y);
    }

    /**
     * Each call removes the intent it returns; it returns null when nothing is left, which the
     * Clock drop with no room relies on.
     */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void panelListsInstalledWidgetsAndLoadsTheirPreviewsInTheBackground() throws Exception {
        Launcher l = start();
        // The Search tile's preview has to be there at once, while Weather's is only expected
        // after await, because it is loaded in the background.
        assertNotNull(tile(l, "Search").mPreview.getDrawable());
        await(() -> tile(l, "Weather").mPreview.getDrawable() != null);
        assertNotNull(tile(l, "Weather").mPreview.getDrawable());
    }

    @Test
    public void systemWidgetIsBoundAheadAndShortcutMakerIsAskedOnDrop() {
        // Registers an activity for ACTION_CREATE_SHORTCUT; the panel then offers it as a tile
        // labelled "Contact".
        ResolveInfo maker = new ResolveInfo();
        maker.activityInfo = new ActivityInfo();
        maker.activityInfo.packageName = "com.example";
        maker.nonLocalizedLabel = maker.activityInfo.name = "Contact";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CREATE_SHORTCUT), maker);
        Launcher l = start();
        assertTrue(tile(l, "Weather").performLongClick());
        idle(50);
        // Right after the long-press, the newest drag-layer child must already be an invisible
        // AppWidgetHostView, so the widget is bound before the drop; the drop must then place that
        // same view at 1,2.
        View bound = l.getDragLayer().getChildAt(l.getDragLayer().getChildCount() - 1);
        assertTrue(bound instanceof AppWidgetHostView && bound.getVisibility() == View.INVISIBLE);
        drop(l, null, 1, 2);
        assertSame(bound, at(l, 1, 2));
        assertEquals(View.GONE, l.mOverviewEditPanel.panel.getVisibility());
        drop(l, "Contact", 2, 3);
        Intent ask = started();
        assertEquals("Contact", ask.getComponent().getClassName());
        // Answers the shortcut maker with a dial intent named "Call Mom", which has to become a
        // text icon at cell 2,3.
        shadowOf(l).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom"));
        assertEquals("Call Mom", ((TextView) at(l, 2, 3)).getText().toString());
    }

    @Test
    public void launcherWidgetsOpenTheirSetupScreenOrAreCreatedAtOnce() {
        Launcher l = start();
        // Each setup screen has to receive this next item id as its widget id.
        int next = (int) LauncherProvider.get(l).getNextNewItemId();
        // Each entry is "panel label:text the started intent must contain:int extra that must
        // equal next", where an empty third field means no extra is checked. The limit 3 in split
        // keeps that trailing empty field; without the limit, "Clock:ClockSetting:" would split
        // into two parts and f[2] would throw.
        String[] screens = { "Free style:FreeStyleSelect:appWidgetId", "Clock:ClockSetting:", "Photo frame:SelectRahmen:widget_id",
                "System widgets:APPWIDGET_PICK:", "System shortcuts:PICK_ACTIVITY:" };
        for (String s : screens) {
            String[] f = s.split(":", 3);
            drop(l, f[0], 0, 0);
            Intent i = started();
            // The same next is expected for all five drops, so none of them may use up an item id
            // before its screen answers.
            assertTrue(s + i, i.toString().contains(f[1]) && (f[2].isEmpty() || i.getIntExtra(f[2], -1) == next));
        }
        drop(l, "Launcher actions", 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // a shortcut to the gesture settings
        // Finds the new icon among the launcher's item views by its exact text and taps it; the
        // tap must start the gesture settings screen.
        for (View v : l.mItemViews.values()) if (v instanceof BubbleTextView && "Gesture settings".contentEquals(((BubbleTextView) v).getText())) v.performClick();
        assertTrue(started().toString().contains("ABCGestureAndButtonsPrefActivity"));
        drop(l, "Search", 0, 3);
        drop(l, "Switches", 0, 1);
        drop(l, "Boost", 3, 2);
        // Search, Switches and Boost are created straight away, without any setup screen.
        assertTrue(at(l, 0, 3) instanceof SearchWidget);
        assertTrue(at(l, 0, 1) instanceof LauncherKKWidgetHostView);
        assertTrue(at(l, 3, 2) instanceof LauncherKKWidgetHostView);
        drop(l, "Clock", 0, 0); // no room for 4 x 2 left
        // When no room is left, the drop must start no setup screen at all.
        assertNull(started());
        // Some earlier step must have sent the boost refresh broadcast; dropping Boost is the
        // likely one.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.welrovan.os14.launcher.ACTION_KK_BOOST_CLEAR_UPDATA".equals(i.getAction())));
    }

    @Test
    public void setupScreensAnswersCreateTheirWidgetsWhichStayAfterARestart() {
        Launcher l = start();
        drop(l, "Photo frame", 2, 2);
        // Opens the photo frame screen with the intent the drop started and picks its first frame.
        GridView frames = Robolectric.buildActivity(SelectRahmenActivity.class, started()).setup().get().findViewById(R.id.rahmen_grid);
        frames.performItemClick(frames.getAdapter().getView(0, null, frames), 0, 0);
        idle(100);
        // Choosing a frame leads on to the photo selection screen.
        assertTrue(started().getComponent().getClassName().endsWith("SelectPhotoHideActivity"));
        drop(l, "Clock", 0, 0);
        Robolectric.buildActivity(ClockSettingActivity.class, started()).setup().get().findViewById(R.id.clock_ok).performClick();
        idle(100);
        // Checks both the running launcher and a newly started one, so both widgets must have been
        // saved and not only shown.
        for (Launcher shown : new Launcher[] { l, start() }) {
            assertTrue(at(shown, 2, 2) instanceof PhotoWidgetView);
            assertTrue(at(shown, 0, 0) instanceof ClockWidgetView);
        }
    }

    @Test
    public void setupScreenLeftWithoutCreatingReopensThePanel() {
        Launcher l = start();
        String[] labels = { "Clock", "Photo frame", "Free style" };
        Class<?>[] screens = { ClockSettingActivity.class, SelectRahmenActivity.class, FreeStyleSelectStyleActivity.class };
        for (int i = 0; i < labels.length; i++) {
            drop(l, labels[i], 0, 0);
            assertEquals(View.GONE, l.mOverviewEditPanel.panel.getVisibility());
            // asSubclass is needed because the array holds Class<?>; each screen is built from the
            // intent its drop started.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started()).setup();
            // While the setup screen is open, Back on the launcher must not bring the panel back.
            // Only destroying the screen shows the panel again, and after idle(500) it is fully
            // VISIBLE.
            l.onBackPressed();
            assertFalse(l.mOverviewEditPanel.panel.isShown());
            screen.destroy();
            assertTrue(l.mOverviewEditPanel.panel.isShown());
            idle(500);
            assertEquals(View.VISIBLE, l.mOverviewEditPanel.panel.getVisibility());
        }
        // Tried again and finished:
        drop(l, "Free style", 0, 0);
        FreeStyleSelectStyleActivity style = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, started()).setup().get();
        style.findViewById(R.id.ring_style).performClick();
        // The style screen itself starts a further activity; an OK result to it finishes creating
        // the free style widget at 0,0.
        shadowOf(style).receiveResult(started(), Activity.RESULT_OK, new Intent());
        idle(100);
        assertTrue(at(l, 0, 0) instanceof FreeStyleWidgetView);
    }

    @Test
    public void panelTilesAddTheGameBoostFolderShowIntrosAndSetTheColourWallpaper() throws Exception {
        Launcher l = start();
        // Each entry pairs a tile label with the preference key that must be true once its intro
        // dialog has been confirmed.
        for (String t : new String[] { "Game boost folder:KEY_EVER_INTRO_GAMEBOOST_FOLDER", "Super folder:KEY_EVER_INTRO_SUPER_FOLDER" }) {
            tile(l, t.split(":")[0]).performClick();
            // getShownDialogs also returns dialogs shown earlier, so only the MaterialDialogs
            // still showing are confirmed.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d.isShowing()) ((MaterialDialog) d).getPositiveButton().performClick();
            }
            assertTrue(l.getSharedPreferences(PrefHelper.getDefaultPrefName(l), 0).getBoolean(t.split(":")[1], false));
        }
        // The game boost folder appears at 0,0 only after a delay, so the test waits for it.
        await(() -> at(l, 0, 0) instanceof FolderIcon);
        assertEquals(l.getString(R.string.game_boost_folder), ((FolderIcon) at(l, 0, 0)).getFolderInfo().title);
        tile(l, "Colour wallpaper").performClick();
        // Picking item 1 of the colour list must set the sliding menu's background to
        // KK_COLORS[1].
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(EditModePagedView.KK_COLORS[1], ((ColorDrawable) l.getSlidingMenu().getBackground()).getColor());
    }

    @Test
    public void pickedSystemWidgetTakesThePanelSpansOrIsRefusedWithoutRoom() {
        Launcher l = start();
        AppWidgetManager m = AppWidgetManager.getInstance(l);
        shadowOf(m).setAllowedToBindAppWidgets(false); // a widget's bind, backed out of, leaves nothing pending
        drop(l, "Weather", 2, 3);
        // Cancels the bind request, so no earlier request is left to confuse the picks that
        // follow.
        shadowOf(l).receiveResult(started(), Activity.RESULT_CANCELED, null);
        shadowOf(m).setAllowedToBindAppWidgets(true);
        // Each provider is installed just before its drop. The 2 x 2 widget has to land at 1,1,
        // and the 4 x 4 one has to be refused with the out-of-space toast.
        for (int size : new int[] { 110, 250 }) { // 2 x 2, then 4 x 4
            AppWidgetProviderInfo p = new AppWidgetProviderInfo();
            p.provider = new ComponentName("com.example", "W" + size);
            p.minWidth = p.minHeight = size;
            shadowOf(m).addInstalledProvider(p);
            drop(l, "System widgets", 1, 1);
            Intent pick = started();
            // The launcher allocates the widget id and passes it in the pick intent; the test
            // binds it as a picker would and returns that same id.
            int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            m.bindAppWidgetIdIfAllowed(id, p.provider);
            shadowOf(l).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            idle(100);
        }
        ItemInfo placed = (ItemInfo) at(l, 1, 1).getTag();
        // Place and spans are compared as one string, so a failure shows all four values together.
        assertEquals("1,1 2x2", placed.cellX + "," + placed.cellY + " " + placed.spanX + "x" + placed.spanY);
        assertEquals(l.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesAndBoostShowAndChangeTheirStateAndComeBackAfterARestart() throws Exception {
        // The boost widget is expected to show 75% after MemoryTest.app is given a quarter of
        // total memory, then 50% for a half, then 25% after a click with three quarters.
        long total = MemoryUtils.getTotalMemory();
        MemoryTest.app(total / 4, "com.user", 0);
        Launcher l = start();
        drop(l, "Switches", 0, 1);
        drop(l, "Boost", 3, 2);
        SwitchWidgetView s = (SwitchWidgetView) at(l, 0, 1);
        String shown = "";
        // Each switch's state is read before it is clicked: Wi-Fi on, Bluetooth off and sound on
        // are expected, and every click must flip the matching system state.
        for (Switch b : new Switch[] { s.mWifi, s.mBluetooth, s.mSound }) {
            shown += b.isChecked() + " ";
            b.performClick();
        }
        assertEquals("true false true ", shown);
        assertFalse(l.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, l.getSystemService(AudioManager.class).getRingerMode());

        TextView boost = ((BoostWidgetView) at(l, 3, 2)).mText;
        assertTrue(boost.getText().toString().startsWith("75%"));
        MemoryTest.app(total / 2, null, 0);
        // After the memory change, the widget text only has to change once this broadcast has been
        // handled.
        l.sendBroadcast(new Intent("com.welrovan.os14.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
        idle(0);
        assertTrue(boost.getText().toString().startsWith("50%"));
        MemoryTest.app(total * 3 / 4, null, 0);
        // The boost runs in the background; once it has finished, the shadow ActivityManager must
        // have been asked to kill the background processes of com.user.
        boost.performClick();
        await(() -> boost.getText().toString().startsWith("25%"));
        assertEquals("com.user", shadowOf(l.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Launcher again = start();
        assertTrue(at(again, 0, 1) instanceof SwitchWidgetView && at(again, 3, 2) instanceof BoostWidgetView);
    }

    @Test
    public void panelHeadingFollowsTheShownPage() {
        Launcher l = start();
        // Sends a leftward swipe from x 300 to x 0 in 60 px steps: a down at 300, moves at 240
        // down to 60, and an up at 0. The panel's heading must then show page 2.
        for (int x = 300; x >= 0; x -= 60) {
            int a = x == 300 ? MotionEvent.ACTION_DOWN : x > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            l.mEditModePagedView.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, 50, 0));
        }
        idle(1000);
        assertTrue(l.mOverviewEditPanel.section.getText().toString().contains(" 2/"));
    }
}
