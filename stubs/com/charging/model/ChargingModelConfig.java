// Stands in for the charging-screen library's config loader: nothing to load.
package com.charging.model;

import android.content.Context;

public class ChargingModelConfig {
    public static void init(Context context) {
    }
}
