package com.welrovan.os14.launcher;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the launcher as Android does (LauncherApplication, then Launcher from a HOME intent) on a
 * device with a few apps and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    static final String[] APPS = {"Calendar", "Camera", "Clock", "Maps", "Music", "Notes"};

    static List<String> titles(ViewGroup cellLayout) {
        List<String> out = new ArrayList<>();
        ViewGroup items = ((CellLayout) cellLayout).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (v instanceof BubbleTextView) {
                out.add(((BubbleTextView) v).getText().toString());
            }
        }
        return out;
    }

    static Launcher start() {
        HomeScreenTest.install(APPS);
        return HomeScreenTest.start();
    }

    /** Prints each workspace page's icon titles, then the dock's, and returns them all. */
    static List<String> printHome(Launcher launcher) {
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < launcher.mWorkspace.getChildCount(); p++) {
            List<String> page = titles((ViewGroup) launcher.mWorkspace.getChildAt(p));
            System.out.println("Page " + (p + 1) + ": " + page);
            shown.addAll(page);
        }
        List<String> dock = titles(launcher.getHotseat().getCurLayout());
        System.out.println("Dock: " + dock);
        shown.addAll(dock);
        return shown;
    }

    @Test
    public void homeScreenShowsAnIconForEachInstalledApp() {
        List<String> shown = printHome(start());
        for (String name : APPS) {
            assertTrue(name + " in " + shown, shown.contains(name));
        }
    }
}
