/*
 * Binding callback for the control center service: when the service connects, it starts the
 * service in the foreground, tells its binder it was bound, and then unbinds itself at once.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class ControlCenterConnection implements ServiceConnection {
    final Launcher outer;

    ControlCenterConnection(Launcher launcher) {
        this.outer = launcher;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The foreground start happens in both branches. Only a binder of the expected type also
        // gets onBound.
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            this.outer.startForegroundService(this.outer.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).onBound();
        } else {
            this.outer.startForegroundService(this.outer.controlCenterService);
        }
        // Unbinding here ends the short binding. The service then keeps running only because of
        // the foreground start above.
        this.outer.unbindService(this);
    }

    public final void onServiceDisconnected(ComponentName name) {
    }
}
