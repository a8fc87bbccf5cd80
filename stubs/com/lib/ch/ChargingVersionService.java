// Stands in for the charging library's version-config service: no config is downloaded, so there is
// no version data to load, no update link and the drawer ad countdown is 0.
package com.lib.ch;

import android.content.Context;

public class ChargingVersionService {
    static String updateLink;

    public static void setControlVersionUrl(String url) {
    }

    public static void setCommonProduct(String type, String name) {
    }

    public static boolean isLoadVersionData(Context context) {
        return false;
    }

    public static void startService(Context context) {
    }

    /** The store link of a newer version; none is known without a config, so null unless a test sets one. */
    public static String getUpdateLink(Context context) {
        return updateLink;
    }

    public static void setUpdateLink(String link) {
        updateLink = link;
    }

    public static int getDrawerAdMobDisplayCountDown(Context context) {
        return 0;
    }
}
