// Stands in for the charging-screen library's ChargingServiceController (readable package): keeps the
// started state; the charging screen itself is not shown.
package com.charging.controller;

import android.content.Context;

public class ChargingServiceController {
    private static ChargingServiceController sInstance;
    private boolean started;

    public static synchronized ChargingServiceController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingServiceController();
        }
        return sInstance;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
