// Stands in for the launcher library's PrefHelper: values are stored in the named SharedPreferences.
package com.liblauncher.prefs;

import android.content.Context;

/**
 * Writes booleans via apply into named private SharedPreferences, keeping the application context
 * when present.
 */
public class PrefHelper {
    private final Context context;

    private PrefHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PrefHelper getInstance(Context context) {
        return new PrefHelper(context);
    }

    public static String getDefaultPrefName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public void putBoolean(String prefName, String key, boolean value) {
        context.getSharedPreferences(prefName, 0).edit().putBoolean(key, value).apply();
    }
}
