// Stands in for the charging library's version-config service: the addresses are kept; no config is
// downloaded, so there is no version data to load and the drawer ad countdown is 0.
package com.lib.ch;

import android.content.Context;

public class ChargingVersionService {
    static String controlVersionUrl;
    static String productType;
    static String productName;

    public static void setControlVersionUrl(String url) {
        controlVersionUrl = url;
    }

    public static void setCommonProduct(String type, String name) {
        productType = type;
        productName = name;
    }

    public static boolean isLoadVersionData(Context context) {
        return false;
    }

    public static void startService(Context context) {
    }

    public static int getDrawerAdMobDisplayCountDown(Context context) {
        return 0;
    }
}
