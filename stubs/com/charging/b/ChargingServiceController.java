// Stands in for the charging-screen library's ChargingServiceController (obfuscated package com.charging.b):
// it keeps the started state and the state listeners; the charging screen itself is not shown.
package com.charging.b;

import android.content.Context;

import com.charging.model.ChargingModelPrefs;

import java.util.ArrayList;
import java.util.List;

public class ChargingServiceController {
    public interface StateFlagListener {
        void setStateFlag(StateFlagHolder holder);
    }

    public static class StateFlagHolder {
        public int flag;
    }

    private static ChargingServiceController sInstance;
    private final List<StateFlagListener> listeners = new ArrayList<>();
    private final StateFlagHolder holder = new StateFlagHolder();
    private boolean started;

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
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void addStateListener(StateFlagListener listener) {
        listeners.add(listener);
        listener.setStateFlag(holder);
    }

    public void notifyAppLaunch() {
    }
}
