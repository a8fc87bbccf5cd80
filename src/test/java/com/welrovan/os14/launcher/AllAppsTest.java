/*
 * Robolectric tests for the iOS launcher model, whose all-apps drawer lists every installed app.
 * ios() saves the model preference, then runs the application's onCreate again so it reads the
 * saved value, installs the apps and starts the launcher. drawer() lists the drawer's titles in
 * order so a test can check sorting. One test shows that a package-added broadcast reloads the
 * drawer; the other turns on sorting by most opened, starting a fresh launcher state so the choice
 * is read, and then turns it off again.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Its own class: the iOS model sets process-wide flags. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {

    static Launcher ios(String... apps) {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // commit() writes at once, so the onCreate that follows reads the iOS model.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_launcher_model", "launcher_model_ios").commit();
        app.onCreate(); // the next process start reads the saved model
        HomeScreenTest.install(apps);
        return HomeScreenTest.start();
    }

    static String drawer(Launcher l) {
        String s = "";
        // Each title is preceded by a space, so expected strings start with one.
        for (AppInfo a : l.mAppsCustomizeContent.mApps) s += " " + a.title;
        return s;
    }

    @Test
    public void iosModelOffersAllAppsWhichShowsEveryAppAndReloads() throws Exception {
        Launcher l = ios("Mail", "Maps");
        View button = l.findViewById(R.id.all_apps_button);
        assertTrue(button.isShown());
        button.performClick();
        assertTrue(l.mAppsCustomizeContent.isShown());
        assertEquals(2, l.mAppsCustomizeContent.getAdapter().getCount());

        HomeScreenTest.install("Notes");
        // Installing alone doesn't change the drawer; the package-added broadcast makes it reload
        // to three apps.
        HomeScreenTest.broadcast(Intent.ACTION_PACKAGE_ADDED, "Notes");
        assertEquals(3, l.mAppsCustomizeContent.getAdapter().getCount());
    }

    @Test
    public void withTheSwitchOnTheMostOpenedAppsComeFirst() throws Exception {
        Launcher l = ios("Mail", "Maps", "Notes");
        // A hotseat icon is opened once and the drawer's third item twice, so the apps have
        // different open counts to sort by.
        l.getHotseat().getCurLayout().getShortcutsAndWidgets().getChildAt(1).performClick();
        l.findViewById(R.id.all_apps_button).performClick();
        l.mAppsCustomizeContent.performItemClick(null, 2, 0);
        l.mAppsCustomizeContent.performItemClick(null, 2, 0);
        LauncherSetting s = LauncherSettingTest.openSettings(l);
        LauncherSettingTest.click(s, "pref_drawer");
        // The drawer settings screen is built from the intent that the settings screen started for
        // a result.
        PreferenceActivity d = Robolectric.buildActivity(ABCDrawerPrefActivity.class, shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
        CheckBoxPreference sort = (CheckBoxPreference) d.findPreference("pref_drawer_sort_by_favorite");
        sort.setChecked(true);
        // Clearing the shared state makes start() build it again, as a new process would, so the
        // saved sort choice is read.
        LauncherAppState.sInstance = null; // a new process
        l = HomeScreenTest.start();
        assertEquals(" Notes Maps Mail", drawer(l));
        // Unchecking and reopening the drawer restores the unsorted order without a restart.
        sort.setChecked(false);
        l.findViewById(R.id.all_apps_button).performClick();
        assertEquals(" Mail Maps Notes", drawer(l));
    }
}
