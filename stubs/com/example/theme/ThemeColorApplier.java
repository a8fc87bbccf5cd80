// Stands in for the theme library's ThemeColorApplier: applying stores the colour; isApplied tells
// whether one was applied.
package com.example.theme;

import android.content.Context;

public class ThemeColorApplier {
    private static final String PREFS = "theme_color_applier";

    public static void apply(Context context, String packageName, int color) {
        context.getSharedPreferences(PREFS, 0).edit().putInt("color", color).apply();
    }

    public static boolean isApplied(Context context) {
        return context.getSharedPreferences(PREFS, 0).contains("color");
    }
}
