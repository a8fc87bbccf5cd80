/*
 * Builds a stats report as a Bundle and sends it with HttpUtil.request; it is a Runnable so it can
 * run on the HTTP thread pool. Every report carries the send type, SDK level, board, brand,
 * country, advertising id and launcher type, plus the package name and app label when a package
 * name is given. Install reports add install, ad and last-click data, and open reports add the
 * current time in seconds.
 */
package com.welrovan.os14.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.charging.record.AdClickRecorder;
import com.charging.util.AdvertisingIdUtil;
import com.welrovan.os14.launcher.util.AppUtil;
import com.lib.net.HttpUtil;

final class StatsReporter implements Runnable {
    final long installDate;
    final int isAd;
    final Context context;
    final String packageName;
    final String sendType;

    StatsReporter(String sendType, Context context, String packageName) {
        this.sendType = sendType;
        this.context = context;
        this.packageName = packageName;
        // This constructor fixes these two fields, so install reports always send install_date -1
        // and is_ad 0.
        this.installDate = -1L;
        this.isAd = 0;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putString("send_type", this.sendType);
        bundle.putString("sdk", String.valueOf(Build.VERSION.SDK_INT));
        bundle.putString("board", Build.BOARD);
        bundle.putString("brand", Build.BRAND);
        bundle.putString("locale", AppUtil.getCountry(this.context));
        String gaid = AdvertisingIdUtil.getAdvertisingId(this.context);
        // An empty id, or the literal text "null", is sent as "-1".
        if (TextUtils.isEmpty(gaid) || TextUtils.equals("null", gaid)) {
            gaid = "-1";
        }
        bundle.putString("gaid", gaid);
        bundle.putString("launcher_type", "os14_launcher");
        String pkg = this.packageName;
        if (!TextUtils.isEmpty(pkg)) {
            bundle.putString("pkgname", pkg);
            String appName = "";
            // The label lookup throws when the package is not installed; the exception is
            // swallowed and appname is then left out.
            try {
                PackageManager packageManager = this.context.getPackageManager();
                appName = packageManager.getPackageInfo(pkg, 0).applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception unused) {
            }
            if (!TextUtils.isEmpty(appName)) {
                bundle.putString("appname", appName);
            }
        }
        String type = this.sendType;
        // Switch-on-string pattern: the hash picks a candidate and equals confirms it. The result
        // is 0 for app_ins, 1 for app_open, 2 for gp_open and 65535 for any other type, which adds
        // no type-specific fields.
        char typeIndex = 65535;
        int hashCode = type.hashCode();
        if (hashCode != -793622320) {
            if (hashCode != 221215712) {
                if (hashCode == 1167692200 && type.equals("app_open")) {
                    typeIndex = 1;
                }
            } else if (type.equals("gp_open")) {
                typeIndex = 2;
            }
        } else if (type.equals("app_ins")) {
            typeIndex = 0;
        }
        if (typeIndex != 0) {
            if (typeIndex == 1 || typeIndex == 2) {
                StringBuilder sb = new StringBuilder();
                // Epoch seconds by integer division, e.g. 12345 ms gives 12.
                sb.append(System.currentTimeMillis() / 1000);
                bundle.putString("open_date", sb.toString());
            }
        } else {
            bundle.putString("install_date", String.valueOf(this.installDate));
            bundle.putString("is_ad", String.valueOf(this.isAd));
            // The click time and the stored gp_open_date are both converted to seconds; a missing
            // gp_open_date of -1 becomes 0 after integer division.
            long lastClickTime = AdClickRecorder.getInstance(this.context).getLastClickTime(pkg);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(lastClickTime / 1000);
            bundle.putString("last_click_ad", sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append(this.context.getSharedPreferences("charging_version_name", 0).getLong("gp_open_date", -1L) / 1000);
            bundle.putString("last_open_gp", sb3.toString());
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append("上传统计 ");
        sb4.append(this.sendType);
        // The address is a setting, so a run can point the stats elsewhere; the default is the given
        // one, over HTTPS.
        String url = PreferenceManager.getDefaultSharedPreferences(this.context).getString("stats_url", "https://203.0.113.10:8002/tj/tj.php");
        // No result is checked here, so a failed upload is not repeated by this class.
        HttpUtil.request(url, bundle, null);
    }
}
