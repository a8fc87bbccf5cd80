// Stands in for the charging-screen library's ChargingServiceController (readable package): start and
// stop have nothing to do, as the charging screen itself is not shown.
package com.charging.controller;

import android.content.Context;

public class ChargingServiceController {
    private static ChargingServiceController sInstance;

    public static synchronized ChargingServiceController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingServiceController();
        }
        return sInstance;
    }

    public void start() {
    }

    public void stop() {
    }
}
