/*
 * Deferred step after a widget add is cancelled: it leaves spring-loaded drag mode, passing
 * whether the result code was nonzero.
 */
package com.welrovan.os14.launcher;

final class CancelAddWidgetRunnable implements Runnable {
    final int val$resultCode;
    final Launcher outer;

    CancelAddWidgetRunnable(Launcher launcher, int i) {
        this.outer = launcher;
        this.val$resultCode = i;
    }

    public final void run() {
        this.outer.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
