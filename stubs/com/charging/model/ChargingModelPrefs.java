// Stands in for the charging-screen library's settings: the on/off switch, stored in SharedPreferences.
package com.charging.model;

import android.content.Context;

public class ChargingModelPrefs {
    private static final String PREFS = "charging_model_prefs";

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("enabled", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, 0).getBoolean("enabled", true);
    }
}
