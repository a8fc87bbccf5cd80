// Stands in for the charging-screen library's ad click record: the last ad click time per package
// (ms, 0 when none), read from SharedPreferences under "ad_click_<package>".
package com.charging.record;

import android.content.Context;
import android.content.SharedPreferences;

public class AdClickRecorder {
    private final SharedPreferences prefs;

    private AdClickRecorder(Context context) {
        prefs = context.getSharedPreferences("ad_click_record", 0);
    }

    public static AdClickRecorder getInstance(Context context) {
        return new AdClickRecorder(context);
    }

    public long getLastClickTime(String pkg) {
        return prefs.getLong("ad_click_" + pkg, 0L);
    }
}
