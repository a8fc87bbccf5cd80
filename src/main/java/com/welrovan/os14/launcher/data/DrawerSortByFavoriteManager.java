package com.welrovan.os14.launcher.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrovan.os14.launcher.AppInfo;

import java.util.Comparator;

/**
 * The drawer's favorite order, set up once per process by LauncherApplication: it counts the apps
 * opened from the launcher and, with the switch pref_drawer_sort_by_favorite on, lists the most
 * opened first; otherwise, and between equal counts, by name.
 */
public final class DrawerSortByFavoriteManager implements Comparator<AppInfo> {
    private static DrawerSortByFavoriteManager sInstance;
    SharedPreferences mPrefs;

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DrawerSortByFavoriteManager();
        sInstance.mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sInstance;
    }

    public void countOpen(Intent intent) {
        String key = "open_count_" + intent.getComponent();
        mPrefs.edit().putInt(key, mPrefs.getInt(key, 0) + 1).apply();
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        int byUse = mPrefs.getBoolean("pref_drawer_sort_by_favorite", false)
                ? mPrefs.getInt("open_count_" + b.componentName, 0) - mPrefs.getInt("open_count_" + a.componentName, 0) : 0;
        return byUse != 0 ? byUse : a.title.toString().compareToIgnoreCase(b.title.toString());
    }
}
