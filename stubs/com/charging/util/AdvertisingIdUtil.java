// Stands in for the charging-screen library's advertising id lookup: there are no Play services here,
// so there is no id (null).
package com.charging.util;

import android.content.Context;

public class AdvertisingIdUtil {
    public static String getAdvertisingId(Context context) {
        return null;
    }
}
