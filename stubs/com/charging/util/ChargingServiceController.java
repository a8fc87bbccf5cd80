// Stands in for the charging-screen library's util ChargingServiceController: canShow tells whether an
// overlay window may be shown.
package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ChargingServiceController {
    public static boolean canShow(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
