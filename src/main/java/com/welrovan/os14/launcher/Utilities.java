package com.welrovan.os14.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.welrovan.os14.launcher.data.DrawerSortByFavoriteManager;

/**
 * Shared flags and small helpers.
 */
public final class Utilities {
    /** Set by LauncherApplication when the iOS launcher model is chosen. */
    public static boolean IS_IOS_LAUNCHER = false;

    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= 19;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= 22;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= 25;

    private Utilities() {
    }

    /** Starts the item's activity; false (with a toast) when there is none. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (intent == null) return false;
        try {
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            DrawerSortByFavoriteManager.getInstance(context).countOpen(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
