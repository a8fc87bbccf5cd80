package com.welrovan.os14.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts app launches, so that the app drawer can put the most used apps first.
 */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private final SharedPreferences mPrefs;

    private DrawerSortByFavoriteManager(Context context) {
        mPrefs = context.getSharedPreferences("drawer_sort_by_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        return sInstance;
    }

    public void onAppLaunched(ComponentName cn) {
        String key = cn.flattenToShortString();
        mPrefs.edit().putInt(key, mPrefs.getInt(key, 0) + 1).apply();
    }

    public int getLaunchCount(ComponentName cn) {
        return mPrefs.getInt(cn.flattenToShortString(), 0);
    }
}
