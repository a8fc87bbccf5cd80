package com.welrovan.os14.launcher.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store of the drawer's favorite order (app launch counts), opened once per process.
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
}
