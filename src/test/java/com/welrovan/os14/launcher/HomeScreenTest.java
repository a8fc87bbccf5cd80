/*
 * Robolectric tests of how the launcher fills, saves and updates its home screen, plus helpers the
 * other launcher tests reuse. install registers fake launchable apps in the shadow package
 * manager, and save writes favorites rows the way a previous run would. launch builds the Launcher
 * from a HOME intent and then calls settle, which waits for the loader thread and the main looper.
 * shown and everything turn the dock and pages into text so that a whole layout can be checked
 * with one assertEquals. Package changes arrive through broadcast, and setting
 * LauncherAppState.sInstance to null stands in for a new process, so the next start reads the
 * layout back from the database.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.t9search.T9SearchDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Builds the package from the label in lower case with spaces removed, so "App A" becomes
     * com.example.appa, and every app shares the activity class com.example.Main. install, save,
     * broadcast and the assertions all call this, which keeps their package names in step.
     */
    public static ComponentName cn(String app) {
        return new ComponentName("com.example." + app.toLowerCase().replace(" ", ""), "com.example.Main");
    }

    static ShadowPackageManager pm() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * Each label becomes an activity with a MAIN/LAUNCHER filter, which is what the launcher
     * queries for when it lists apps.
     */
    public static void install(String... apps) {
        for (String app : apps) {
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            pm().addActivityIfNotPresent(cn(app));
            pm().addIntentFilterForActivity(cn(app), f);
            // Setting nonLocalizedLabel makes the app's title equal the given string, so shown()
            // prints exactly "App A" or "Maps".
            pm().getInternalMutablePackageInfo(cn(app).getPackageName()).applicationInfo.nonLocalizedLabel = app;
        }
    }

    /**
     * Sends a package: URI for the app's package, then settles so the model update and the UI bind
     * it causes have both run before the caller asserts.
     */
    static void broadcast(String action, String app) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.fromParts("package", cn(app).getPackageName(), null)));
        settle();
    }

    /**
     * The intent launch starts the Launcher with; LauncherJobsTest reuses it with an extra to
     * locate an app.
     */
    static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** Starts the Launcher from a HOME intent and lets the loader thread bind the home screen. */
    public static ActivityController<Launcher> launch() {
        // setup takes the activity through create, start and resume, but the layout is bound later
        // from the loader thread, so settle must follow.
        ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, HOME).setup();
        settle();
        return c;
    }

    public static Launcher start() {
        return launch().get();
    }

    /** A finger at x, y of view in, given to the drag layer. */
    public static void touch(Launcher l, int action, View in, float x, float y) {
        // Turns the view-local x, y into drag-layer coordinates. Each event gets a fresh down
        // time, so the caller sends its own DOWN, MOVE and UP sequence.
        int[] loc = new int[2];
        l.getDragLayer().getLocationInDragLayer(in, loc);
        long t = SystemClock.uptimeMillis();
        l.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, action, loc[0] + x, loc[1] + y, 0));
    }

    /** The first view under v of a type. */
    public static <T> T find(View v, Class<T> type) {
        // Depth-first search in child order that checks v itself first, so a matching root is
        // returned; returns null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Each round posts a latch countdown through LauncherApplication.post and spins until it has
     * run, then runs the main looper's due tasks. Repeating three times lets work that the main
     * thread posts back after one round finish as well.
     */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            LauncherApplication.post(done::countDown);
            while (done.getCount() > 0) Thread.yield();
            idle(0);
        }
    }

    public static void idle(long ms) {
        // Moves Robolectric's paused main-looper clock forward by ms and runs what falls due;
        // idle(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the sorted titles from column 0 of the T9 prefix query in List.toString form, such
     * as "[Maps]", or "[]" when the cursor is null or empty. Sorting makes the result independent
     * of row order.
     */
    public static String found(String digits) {
        List<String> names = new ArrayList<>();
        Cursor c = T9SearchDb.getInstance(RuntimeEnvironment.getApplication()).queryByPrefix(digits);
        while (c != null && c.moveToNext()) names.add(c.getString(0));
        if (c != null) c.close();
        Collections.sort(names);
        return names.toString();
    }

    /** The T9 index is written on its own thread, which closes the database after each row. */
    public static void awaitFound(String digits, String expected) throws Exception {
        // Polls up to 300 times with a 100 ms sleep after each miss, about 30 s in all. The final
        // assertEquals reports expected against actual if the index never catches up.
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            if (found(digits).equals(expected)) return;
        }
        assertEquals(expected, found(digits));
    }

    /**
     * One " title@cellX,cellY" entry for each child, in child order, with "(title)" added for each
     * item a folder holds, for example " System@0,0(Notes)(Tools) Maps@1,0". Every child's tag
     * must be an ItemInfo.
     */
    static String shown(CellLayout layout) {
        String s = "";
        for (int i = 0; i < layout.getShortcutsAndWidgets().getChildCount(); i++) {
            ItemInfo info = (ItemInfo) layout.getShortcutsAndWidgets().getChildAt(i).getTag();
            s += " " + info.title + "@" + info.cellX + "," + info.cellY;
            if (info instanceof FolderInfo) for (ShortcutInfo c : ((FolderInfo) info).contents) s += "(" + c.title + ")";
        }
        return s;
    }

    static CellLayout page(Launcher l, int i) {
        return (CellLayout) l.mWorkspace.getChildAt(i);
    }

    /**
     * Produces "dock ..." followed by " pageN ..." for each workspace page in order, so one string
     * compares the whole home screen.
     */
    static String everything(Launcher l) {
        String s = "dock" + shown(l.getHotseat().getCurLayout());
        for (int p = 0; p < l.mWorkspace.getChildCount(); p++) s += " page" + p + shown(page(l, p));
        return s;
    }

    /** Saves an item (an app when given a title) as a previous run would have. */
    static void save(Object item, long container, int x, int y) {
        if (item instanceof String) {
            ShortcutInfo s = new ShortcutInfo();
            s.title = (String) item;
            s.intent = AppInfo.makeLaunchIntent(cn(s.title.toString()));
            item = s;
        }
        LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), (ItemInfo) item, container, 0, x, y);
    }

    /**
     * where is raw SQL against the favorites table and is passed through unchanged.
     */
    static long rows(Launcher l, String where) {
        return DatabaseUtils.queryNumEntries(LauncherProvider.get(l).getReadableDatabase(), "favorites", where);
    }

    @Test
    public void firstStartFillsDockAndPagesAndNextStartShowsTheSavedLayout() throws Exception {
        // 22 apps, A to V. The dock takes A to D and page 0 holds E to T, 16 apps matching the
        // grid the first assertion checks, so U and V spill onto page 1.
        for (char c = 'A'; c <= 'V'; c++) install("App " + c);
        Launcher l = start();
        assertEquals(SettingData.getDesktopGridColumn(l) * SettingData.getDesktopGridRow(l), page(l, 0).getCountX() * page(l, 0).getCountY());
        assertEquals(" App A@0,0 App B@1,0 App C@2,0 App D@3,0", shown(l.getHotseat().getCurLayout()));
        assertTrue(shown(page(l, 0)).startsWith(" App E@0,0 App F@1,0"));
        // Page 1 is bound after page 0 (BindRemainingPagesRunnable).
        assertEquals(" App U@0,0 App V@1,0", shown(page(l, 1)));
        LauncherApplication app = (LauncherApplication) l.getApplication();
        assertTrue(app.checkLauncher());
        assertEquals(22, app.getAllApps().size());
        assertEquals(4, app.getDockIcons().size());

        // Moves V only in the database. After the process reset, the second start must show the
        // saved cell 3,2 rather than placing apps again.
        LauncherProvider.get(l).getWritableDatabase().execSQL("UPDATE favorites SET cellX = 3, cellY = 2 WHERE title = ?", new Object[]{"App V"});
        LauncherAppState.sInstance = null; // a new process
        assertEquals(everything(l).replace("App V@1,0", "App V@3,2"), everything(start()));
    }

    @Test
    public void firstStartFoldsSystemAppsIntoTheToolboxFolderWhichAnInstalledShortcutLeaves() throws Exception {
        install("App A", "App B", "App C", "App D", "Maps", "Notes", "Tools");
        // A, Notes and Tools are flagged as system apps. A stays in the dock, while Notes and
        // Tools go into the System folder and Maps follows it on page 0.
        for (String a : new String[] {"App A", "Notes", "Tools"}) pm().getInternalMutablePackageInfo(cn(a).getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        String home = everything(start());
        assertEquals("dock App A@0,0 App B@1,0 App C@2,0 App D@3,0 page0 System@0,0(Notes)(Tools) Maps@1,0", home);
        LauncherAppState.sInstance = null; // a new process
        // The static folder id is cleared along with sInstance, so the second start has to take
        // the id from what it loaded rather than from the previous run.
        LauncherProvider.S_SYSTEM_FOLDER_ID = -1;
        Launcher l = start();
        assertEquals(home, everything(l));
        FolderIcon icon = l.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        icon.performClick();
        idle(500);
        // Opening the folder and waiting 500 ms must record the toolbox tip preference as shown.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(l).getBoolean(Launcher.PREF_TOOLBOX_TIP, false)); // its ring showed
        // An install-shortcut request for Notes moves it out of the folder to the first free cell,
        // 2,0, and also removes its folder row from the database.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Notes").putExtra(Intent.EXTRA_SHORTCUT_INTENT, AppInfo.makeLaunchIntent(cn("Notes"))));
        settle();
        assertEquals(" System@0,0(Tools) Maps@1,0 Notes@2,0", shown(page(l, 0)));
        assertEquals(0, rows(l, "container >= 0 AND title = 'Notes'"));
    }

    @Test
    public void startingSetsNoMadeUpRecentApps() throws Exception {
        install("Maps");
        // Reads the private mRecentApps field by reflection; a fresh start must leave it as an
        // empty list.
        assertEquals("[]", ReflectionHelpers.getField(start().getApplication(), "mRecentApps").toString());
    }

    @Test
    public void tappingAnIconStartsTheApp() throws Exception {
        install("Maps");
        Launcher l = start();
        l.getHotseat().getCurLayout().getShortcutsAndWidgets().getChildAt(0).performClick();
        assertEquals(cn("Maps"), shadowOf(l).getNextStartedActivity().getComponent());
    }

    @Test
    public void anAppInstalledWhileRunningGetsAnIconAndThePageIsTidied() throws Exception {
        // Maps is saved at 2,0. After Notes is added, Notes sits at 0,0 and Maps has moved left to
        // 1,0, and the rows query checks that both moves were written to the database.
        install("Maps");
        save("Maps", ItemInfo.CONTAINER_DESKTOP, 2, 0);
        Launcher l = start();
        install("Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "Notes");
        assertEquals(" Maps@1,0 Notes@0,0", shown(page(l, 0)));
        assertEquals(2, rows(l, "screen = 0 AND cellY = 0 AND cellX < 2"));
    }

    @Test
    public void aRemovedAppLosesItsIconsEverywhereAndItsT9Rows() throws Exception {
        // Maps appears three times: in the dock, on page 0, and inside the Tools folder next to
        // Notes.
        install("Maps", "Notes", "Clock");
        save("Maps", ItemInfo.CONTAINER_HOTSEAT, 0, 0);
        save("Maps", ItemInfo.CONTAINER_DESKTOP, 1, 0);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        save(folder, ItemInfo.CONTAINER_DESKTOP, 0, 0);
        save("Maps", folder.id, 0, 0);
        save("Notes", folder.id, 1, 0);
        Launcher l = start();
        // 6277 is "Maps" typed on a phone keypad (M6 A2 P7 S7); the index is written on its own
        // thread, so the test waits for it.
        awaitFound("6277", "[Maps]");
        assertEquals(3, everything(l).split("Maps").length - 1);

        // Both the activity and the package are removed before the broadcast, so the launcher's
        // own lookup no longer finds Maps either.
        pm().removeActivity(cn("Maps"));
        pm().removePackage(cn("Maps").getPackageName());
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "Maps");
        String s = everything(l);
        assertTrue(s, !s.contains("Maps") && s.contains("Notes") && s.contains("Clock"));
        assertEquals(0, rows(l, "title = 'Maps'"));
        assertEquals("[]", found("6277"));
    }
}
