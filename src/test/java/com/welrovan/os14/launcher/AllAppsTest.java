package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Its own class: the iOS model sets process-wide flags. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {

    @Test
    public void iosModelOffersAllAppsWhichShowsEveryAppAndReloads() throws Exception {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_launcher_model", "launcher_model_ios").commit();
        app.onCreate(); // the next process start reads the saved model
        HomeScreenTest.install("Mail", "Maps");
        Launcher l = HomeScreenTest.start();
        View button = l.findViewById(R.id.all_apps_button);
        assertTrue(button.isShown());
        button.performClick();
        assertTrue(l.mAppsCustomizeContent.isShown());
        assertEquals(2, l.mAppsCustomizeContent.getAdapter().getCount());

        HomeScreenTest.install("Notes");
        HomeScreenTest.broadcast(Intent.ACTION_PACKAGE_ADDED, "Notes");
        assertEquals(3, l.mAppsCustomizeContent.getAdapter().getCount());
    }
}
