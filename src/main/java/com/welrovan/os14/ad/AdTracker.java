/*
 * Entry points for ad handling and stats upload: reportStats wraps its arguments in a
 * StatsReporter and hands it through HttpHelper to the shared HTTP thread pool, so the upload runs
 * off the caller's thread.
 */
package com.welrovan.os14.ad;

import android.content.Context;
import android.text.TextUtils;

import com.example.theme.ThemeColorApplier;
import com.welrovan.os14.network.HttpHelper;

public final class AdTracker {
    public static void handleAd(Context context, Object obj) {
        if (obj == null) {
            return;
        }
        if (!ThemeColorApplier.isApplied(context)) {
        }
    }

    public static void reportStats(Context context, String sendType, String packageName) {
        // An "app_open" send type is dropped here, so calls through this method never upload
        // app-open reports.
        if (TextUtils.equals("app_open", sendType)) {
            return;
        }
        HttpHelper.execute(new StatsReporter(sendType, context, packageName));
    }
}
