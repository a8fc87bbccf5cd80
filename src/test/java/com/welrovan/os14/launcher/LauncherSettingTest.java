package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    static ActivityController<Launcher> home() {
        LauncherStartTest.installApps();
        ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle(); // the loader thread, then its binds
        shadowOf(Looper.getMainLooper()).idle();
        return c;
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
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((SeekBar) find(root, SeekBar.class, null)).setProgress(progress);
        find(root, Button.class, root.getContext().getString(android.R.string.ok)).performClick();
    }

    static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type, text);
            if (f != null) return f;
        }
        return null;
    }

    static int iconWidth(CellLayout layout) {
        BubbleTextView icon = (BubbleTextView) layout.getShortcutsAndWidgets().getChildAt(0);
        return icon.getCompoundDrawables()[1].getBounds().width();
    }

    @Test
    public void sizeDialogsResizeTheLauncherIcons() {
        ActivityController<Launcher> controller = home();
        LauncherSetting setting = openSettings(controller.get());
        setSize(setting.pref_desktop_icon_scale, 77); // snaps to 80: 50% + 80
        setSize(setting.pref_dock_icon_size, 33); // snaps to 30: 80%
        assertEquals("130%", setting.pref_desktop_icon_scale.getSummary());
        assertEquals("80%", setting.pref_dock_icon_size.getSummary());

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Launcher launcher = controller.get();
        float density = launcher.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(48 * density * 1.3f), iconWidth((CellLayout) launcher.mWorkspace.getChildAt(0)));
        assertEquals(Math.round(48 * density * 0.8f), iconWidth(launcher.getHotseat().getCurLayout()));
    }

    @Test
    public void folderAndDrawerUseTheirOwnSizes() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setSize(setting.pref_folder_icon_scale, 20);
        setSize(setting.pref_folder_text_size, 57); // snaps to 60: 110%
        setSize(setting.pref_drawer_icon_scale, 100);
        setSize(setting.pref_drawer_text_size, 90); // no offset: 90%
        assertEquals("110%", setting.pref_folder_text_size.getSummary());
        assertEquals("90%", setting.pref_drawer_text_size.getSummary());

        Launcher launcher = home().get();
        float density = launcher.getResources().getDisplayMetrics().density;
        ArrayList<Object> apps = new ArrayList<>();
        apps.add(launcher.mDrawerShowApps.get(0).makeShortcut());
        launcher.addGameBoostFolder(apps);
        FolderIcon folder = null;
        for (View v : launcher.mItemViews.values()) if (v instanceof FolderIcon) folder = (FolderIcon) v;
        TextView item = (TextView) folder.getFolder().getItemsInReadingOrder().get(0);
        assertEquals(Math.round(48 * density * 0.7f), item.getCompoundDrawables()[1].getBounds().width());
        assertEquals(sp(launcher, 12 * 1.1f), item.getTextSize(), 0.01f);

        TextView drawerItem = (TextView) launcher.mAppsCustomizeContent.getAdapter().getView(0, null, launcher.mAppsCustomizeContent);
        assertEquals(Math.round(48 * density * 1.5f), drawerItem.getCompoundDrawables()[1].getBounds().width());
        assertEquals(sp(launcher, 14 * 0.9f), drawerItem.getTextSize(), 0.01f);
    }

    static float sp(Launcher l, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, l.getResources().getDisplayMetrics());
    }
}
