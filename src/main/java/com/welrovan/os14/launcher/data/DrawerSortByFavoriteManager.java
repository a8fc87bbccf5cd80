package com.welrovan.os14.launcher.data;

import android.content.Context;

/**
 * The drawer's favorite order, set up once per process by LauncherApplication. It records nothing
 * yet: the drawer lists apps by name.
 */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DrawerSortByFavoriteManager();
        return sInstance;
    }
}
