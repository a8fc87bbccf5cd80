/*
 * Drives the settings screens as a user would and checks their effects on the launcher, the window
 * manager, started activities and services, and saved SettingData. openSettings reaches
 * LauncherSetting from the launcher's edit panel and builds it from the intent that was actually
 * started, while screen builds it directly. setSize, click, change and tap call the preference
 * listeners or press dialog buttons without going through the preference list UI. Several switches
 * return false from their change listener when the change is refused or needs a dialog first, and
 * the tests check those return values.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.welrovan.os14.ad.MyIncentiveActivity;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.locker.ChooseLockPattern;
import com.welrovan.os14.launcher.setting.data.SettingData;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import android.os.Looper;
import android.util.TypedValue;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;
import com.welrovan.os14.launcher.setting.pref.DisplayPreActivity;
import org.robolectric.shadow.api.Shadow;
import com.welrovan.os14.sidebar.SidebarConfig;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    static ActivityController<Launcher> home() {
        HomeScreenTest.install(LauncherStartTest.APPS);
        return HomeScreenTest.launch();
    }

    /** Opens the settings screen from the Launcher's edit panel, as a user does. */
    static LauncherSetting openSettings(Launcher launcher) {
        launcher.showWidgetsView(true);
        View entry = launcher.findViewById(R.id.overview_settings);
        assertTrue(entry.isShown());
        entry.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
    }

    /** Taps the size preference, moves the dialog's bar to progress and confirms. */
    static void setSize(Preference pref, int progress) {
        // Calls the click listener directly, then moves the first SeekBar in the newest dialog. It
        // confirms through the button labelled with the platform's OK string, and the assertion
        // fails if no such button exists.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HomeScreenTest.find(root, SeekBar.class).setProgress(progress);
        assertTrue(WorkspaceTest.click(root, root.getContext().getString(android.R.string.ok)));
    }

    static int iconWidth(CellLayout layout) {
        // Index 1 of getCompoundDrawables is the top drawable, where the icon sits above the
        // label.
        BubbleTextView icon = (BubbleTextView) layout.getShortcutsAndWidgets().getChildAt(0);
        return icon.getCompoundDrawables()[1].getBounds().width();
    }

    @Test
    public void sizeDialogsResizeTheLauncherIcons() {
        ActivityController<Launcher> controller = home();
        LauncherSetting setting = openSettings(controller.get());
        // Desktop and dock sizes are 50 plus the snapped progress, so 80 gives 130% and 30 gives
        // 80%.
        setSize(setting.pref_desktop_icon_scale, 77); // snaps to 80: 50% + 80
        setSize(setting.pref_dock_icon_size, 33); // snaps to 30: 80%
        assertEquals("130%", setting.pref_desktop_icon_scale.getSummary());
        assertEquals("80%", setting.pref_dock_icon_size.getSummary());

        // The new sizes are applied when the launcher is paused and resumed, and the icons are
        // measured against a 48 dp base: 48 × density × 1.3 and 48 × density × 0.8.
        controller.pause().resume();
        HomeScreenTest.settle(); // the rebuilt launcher binds on the loader thread
        Launcher launcher = controller.get();
        float density = launcher.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(48 * density * 1.3f), iconWidth((CellLayout) launcher.mWorkspace.getChildAt(0)));
        assertEquals(Math.round(48 * density * 0.8f), iconWidth(launcher.getHotseat().getCurLayout()));
    }

    @Test
    public void folderAndDrawerUseTheirOwnSizes() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // Folder icon progress 20 gives 70% and drawer icon progress 100 gives 150%, checked below
        // as 0.7 and 1.5 times 48 dp.
        setSize(setting.pref_folder_icon_scale, 20);
        setSize(setting.pref_folder_text_size, 57); // snaps to 60: 110%
        setSize(setting.pref_drawer_icon_scale, 100);
        setSize(setting.pref_drawer_text_size, 90); // no offset: 90%
        assertEquals("110%", setting.pref_folder_text_size.getSummary());
        assertEquals("90%", setting.pref_drawer_text_size.getSummary());

        Launcher launcher = home().get();
        float density = launcher.getResources().getDisplayMetrics().density;
        ArrayList<Object> apps = new ArrayList<>();
        // addGameBoostFolder makes a folder from the first drawer app's shortcut, so the test has
        // a folder item to measure. The last FolderIcon found in mItemViews is used.
        apps.add(launcher.mDrawerShowApps.get(0).makeShortcut());
        launcher.addGameBoostFolder(apps);
        FolderIcon folder = null;
        for (View v : launcher.mItemViews.values()) if (v instanceof FolderIcon) folder = (FolderIcon) v;
        TextView item = (TextView) folder.getFolder().getItemsInReadingOrder().get(0);
        assertEquals(Math.round(48 * density * 0.7f), item.getCompoundDrawables()[1].getBounds().width());
        // Folder text is based on 12 sp and drawer text on 14 sp, scaled by 1.1 and 0.9, and
        // compared in pixels within 0.01.
        assertEquals(sp(launcher, 12 * 1.1f), item.getTextSize(), 0.01f);

        TextView drawerItem = (TextView) launcher.mAppsCustomizeContent.getAdapter().getView(0, null, launcher.mAppsCustomizeContent);
        assertEquals(Math.round(48 * density * 1.5f), drawerItem.getCompoundDrawables()[1].getBounds().width());
        assertEquals(sp(launcher, 14 * 0.9f), drawerItem.getTextSize(), 0.01f);
    }

    static float sp(Launcher l, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, l.getResources().getDisplayMetrics());
    }

    static LauncherSetting screen() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /**
     * Returns the click listener's own result, so a false return means the listener did not let
     * the click go ahead.
     */
    static boolean click(LauncherSetting s, String key) {
        Preference p = s.findPreference(key);
        return p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    /**
     * A false return means the preference refused the new value.
     */
    static boolean change(Preference p, boolean v) {
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, v);
    }

    static void tap(boolean ok) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        (ok ? d.getPositiveButton() : d.getNegativeButton()).performClick();
        // Runs main-looper tasks so whatever the button posted has happened before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultLauncherButtonAsksAndroidAndSkipsOneRefresh() {
        LauncherSetting s = screen();
        CharSequence summary = s.pref_default_launcher.getSummary();
        // After OK starts the home settings screen, the summary must keep "old", skipping one
        // refresh; after the second click is cancelled, it must be back to the computed summary.
        s.pref_default_launcher.setSummary("old");
        click(s, "pref_default_launcher");
        tap(true);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());
        assertEquals("old", s.pref_default_launcher.getSummary());
        click(s, "pref_default_launcher");
        tap(false);
        assertEquals(summary, s.pref_default_launcher.getSummary());
    }

    @Test
    public void defaultLauncherSummaryFollowsTheChoiceWhenTheScreenIsBack() {
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_HOME);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        HomeScreenTest.pm().addActivityIfNotPresent(HomeScreenTest.cn("Other"));
        // A second home activity with the DEFAULT category keeps the launcher from being the
        // default, so the summary starts as "off".
        HomeScreenTest.pm().addIntentFilterForActivity(HomeScreenTest.cn("Other"), f);
        LauncherSetting s = openSettings(home().get());
        assertEquals("1.0", s.findPreference("pref_version").getSummary());
        assertEquals(s.getString(R.string.h5_default_launcher_off), s.pref_default_launcher.getSummary());
        click(s, "pref_default_launcher");
        tap(true);
        // Once the launcher is made the preferred home, calling onResume by hand must switch the
        // summary to "on".
        s.getPackageManager().addPreferredActivity(f, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(s, Launcher.class));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(s);
        assertEquals(s.getString(R.string.h5_default_launcher_on), s.pref_default_launcher.getSummary());
    }

    @Test
    public void searchBarChoiceAppliesBackOnTheHomeScreen() {
        ActivityController<Launcher> c = home();
        LauncherSetting s = openSettings(c.get());
        String shown = "";
        for (String v : new String[] { "3", "4" }) {
            ((ListPreference) s.findPreference("pref_search_bar_bg")).setValue(v);
            c.pause().resume();
            assertEquals(View.VISIBLE, c.get().mSearchTime.getVisibility());
            shown += Integer.toHexString(((ColorDrawable) c.get().findViewById(R.id.search_bar).getBackground()).getColor())
                    + "/" + Integer.toHexString(c.get().mSearchTime.getCurrentTextColor()) + " ";
        }
        assertEquals("ccffffff/ff000000 cc000000/ffffffff ", shown); // light, then dark
    }

    @Test
    public void drawerTextSizeStopsAtHalf() {
        LauncherSetting s = openSettings(home().get());
        // Progress 0 is raised to 50%, so the stored drawer text size is 0.5 and not 0.
        setSize(s.pref_drawer_text_size, 0);
        assertEquals("50%", s.pref_drawer_text_size.getSummary());
        assertEquals(0.5f, SettingData.getDrawerTextSize(s), 0);
    }

    @Test
    public void toolbarSwitchSendsOnlyChanges() {
        LauncherSetting s = screen();
        CheckBoxPreference t = s.pref_enable_notification_toolbar;
        while (shadowOf(s).getNextStartedService() != null) ;
        // The switch starts unchecked, so setting it false sends nothing. Turning it on sends
        // operation 100, and after setChecked(true) turning it off sends 101.
        change(t, false);
        assertNull(shadowOf(s).getNextStartedService());
        change(t, true);
        assertEquals(100, shadowOf(s).getNextStartedService().getIntExtra("extra_tools_notify_operation", 0));
        t.setChecked(true);
        change(t, false);
        assertEquals(101, shadowOf(s).getNextStartedService().getIntExtra("extra_tools_notify_operation", 0));
    }

    @Test
    public void floatingSidebarSwitchShowsAndHidesItsWindow() {
        LauncherSetting s = screen();
        // Turning animation off lets the sidebar window be added and removed within the one-second
        // idles.
        SidebarConfig.getInstance(s).animate = false;
        ShadowWindowManagerImpl wm = Shadow.extract(s.getApplication().getSystemService(Context.WINDOW_SERVICE));
        int windows = wm.getViews().size();
        while (shadowOf(s).getNextStartedService() != null) ;
        change(s.findPreference("drag_handle_enable"), true);
        // The service is started by hand from the intent the switch sent; the window must then
        // appear, and switching off must remove it.
        Robolectric.buildService(LauncherService.class, shadowOf(s).getNextStartedService()).create().startCommand(0, 1);
        HomeScreenTest.idle(1000);
        assertEquals(windows + 1, wm.getViews().size());
        change(s.findPreference("drag_handle_enable"), false);
        HomeScreenTest.idle(1000);
        assertEquals(windows, wm.getViews().size());
    }

    @Test
    public void eyeProtectionSwitchNeedsTheOverlayPermission() {
        DisplayPreActivity d = Robolectric.buildActivity(DisplayPreActivity.class).setup().get();
        Preference p = d.findPreference("pref_eye_protection_mode");
        ShadowWindowManagerImpl wm = Shadow.extract(d.getApplication().getSystemService(Context.WINDOW_SERVICE));
        int windows = wm.getViews().size();
        // Without overlay permission, the change is refused and no window is added. With it, the
        // change succeeds and adds one window, and switching off removes it.
        assertFalse(change(p, true));
        assertEquals(windows, wm.getViews().size());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(change(p, true));
        assertEquals(windows + 1, wm.getViews().size());
        change(p, false);
        assertEquals(windows, wm.getViews().size());
    }

    @Test
    public void chargingSwitchIsSaved() {
        // A second, new screen must show the switch unchecked, which proves the value was saved
        // and not only held by the first screen.
        assertTrue(change(screen().findPreference("pref_charging_enable"), false));
        assertFalse(((CheckBoxPreference) screen().findPreference("pref_charging_enable")).isChecked());
    }

    @Test
    public void unpaidGateStaysClosedUntilPrimeIsBought() {
        LauncherSetting s = screen();
        // Without the purchase, both the lock switch and the change-pattern entry are refused; the
        // alert's positive button must start exactly one activity, the purchase screen.
        assertFalse(change(s.pref_desktop_lock_desktop, true));
        assertFalse(click(s, "pref_desktop_change_pattern"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent buy = shadowOf(s).getNextStartedActivity();
        assertNull(shadowOf(s).getNextStartedActivity());
        // The purchase is recorded first, and the purchase activity is then built from the intent
        // the alert started. After that, change-pattern goes ahead and OK starts an activity for
        // result with code 1107.
        BillingClient.setPurchase(s, "os_launcher_pro_onetime_buy");
        Robolectric.buildActivity(MyIncentiveActivity.class, buy).setup();
        assertTrue(click(s, "pref_desktop_change_pattern"));
        tap(true);
        assertEquals(1107, shadowOf(s).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void lockSetupSavesAPatternEnteredTwice() {
        LauncherSetting s = screen();
        BillingClient.setPurchase(s, "os_launcher_pro_onetime_buy");
        Robolectric.buildActivity(MyIncentiveActivity.class).setup();
        // Even after buying, the switch returns false, because it first asks through a dialog and
        // then starts pattern setup for result.
        assertFalse(change(s.pref_desktop_lock_desktop, true));
        tap(true);
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        ChooseLockPattern c = Robolectric.buildActivity(ChooseLockPattern.class, r.intent).setup().get();
        View root = c.getWindow().getDecorView();
        // The entries include a mismatched confirmation, "1236". At the end "1235" must be saved
        // and the setup activity must be finishing.
        for (String p : new String[] {"1235", "1236", "1235", "1235"}) {
            HomeScreenTest.find(root, EditText.class).setText(p);
            c.findViewById(android.R.id.button1).performClick();
        }
        assertEquals("1235", SettingData.getLockPattern(s));
        assertTrue(c.isFinishing());
        // -1 is Activity.RESULT_OK. Once that result comes back, the lock switch must be checked.
        shadowOf(s).receiveResult(r.intent, -1, null);
        assertEquals(1102, r.requestCode);
        assertTrue(s.pref_desktop_lock_desktop.isChecked());
    }

    @Test
    public void subScreensOpenFromTheirPreferences() throws Exception {
        LauncherSetting s = screen();
        // Each row holds the preference key, the class name suffix of the screen it opens, and the
        // expected request code, where -1 is what a plain startActivity records.
        String[][] screens = {{"pref_app_library", "LibrarySettingActivity", "-1"}, {"pref_drawer", "ABCDrawerPrefActivity", "1112"},
                {"pref_display", "DisplayPreActivity", "1112"}, {"pref_prime_features", "ABCPrimeFeaturesPrefActivity", "-1"}};
        for (String[] sc : screens) {
            click(s, sc[0]);
            ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
            assertTrue(r.intent.getComponent().getClassName().endsWith(sc[1]));
            assertEquals(Integer.parseInt(sc[2]), r.requestCode);
            // Each screen is built from the intent that was started and must show at least one
            // preference.
            PreferenceActivity a = (PreferenceActivity) Robolectric.buildActivity((Class) Class.forName(r.intent.getComponent().getClassName()), r.intent).setup().get();
            assertTrue(a.getPreferenceScreen().getPreferenceCount() > 0);
        }
    }
}
