// Stands in for the Mix ad SDK's AdManager: it holds no ads, so getAd answers null.
package com.mix.ad;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public AdUnit getAd(Context context, String adUnitId) {
        return null;
    }
}
