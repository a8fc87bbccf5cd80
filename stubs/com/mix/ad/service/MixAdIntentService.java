// Stands in for the Mix ad SDK's config service: the address is kept, nothing is fetched.
package com.mix.ad.service;

import android.content.Context;

public class MixAdIntentService {
    public static String configUrl;

    public static void launch(Context context) {
    }
}
