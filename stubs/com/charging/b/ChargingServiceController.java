// Stands in for the charging-screen library's ChargingServiceController (obfuscated package com.charging.b):
// each state listener is asked once for its flag; the charging screen itself is not shown.
package com.charging.b;

import android.content.Context;

import com.charging.model.ChargingModelPrefs;

public class ChargingServiceController {
    public interface StateFlagListener {
        void setStateFlag(StateFlagHolder holder);
    }

    public static class StateFlagHolder {
        public int flag;
    }

    private static ChargingServiceController sInstance;

    public static synchronized ChargingServiceController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingServiceController();
        }
        return sInstance;
    }

    /** The charging screen is on unless its setting was turned off. */
    public static boolean isEnabled(Context context) {
        return ChargingModelPrefs.isEnabled(context);
    }

    public void start(Context context) {
    }

    public void stop() {
    }

    public void addStateListener(StateFlagListener listener) {
        listener.setStateFlag(new StateFlagHolder());
    }

    public void notifyAppLaunch() {
    }
}
