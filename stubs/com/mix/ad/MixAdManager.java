// Stands in for the Mix ad SDK's MixAdManager: no ads are loaded.
package com.mix.ad;

import android.content.Context;

public class MixAdManager {
    public static void init(Context context) {
    }

    public static void start(Context context) {
    }
}
