// Stands in for the charging-screen library's offer service: offers are off.
package com.charging.model;

import android.content.Context;

public class MobiOfferService {
    public static void configure(String product, String channel, String placement, String t, String c, String o) {
    }

    public static boolean isOfferEnabled(Context context) {
        return false;
    }

    public static void startOffer(Context context) {
    }
}
