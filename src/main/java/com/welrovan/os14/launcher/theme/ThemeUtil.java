package com.welrovan.os14.launcher.theme;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeUtil {
    /** Used when the context's theme sets no primary colour. */
    public static final int DEFAULT_COLOR_PRIMARY = 0xFF007AFF;

    private ThemeUtil() {
    }

    /** The colorPrimary of the context's theme. */
    public static int getColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        try {
            return a.getColor(0, DEFAULT_COLOR_PRIMARY);
        } finally {
            a.recycle();
        }
    }
}
