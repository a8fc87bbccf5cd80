/*
 * Brings the launcher's loading layout to the front of its parent, so it draws above its sibling
 * views.
 */
package com.welrovan.os14.launcher;

final class LoadingViewToFrontRunnable implements Runnable {
    final Launcher outer;

    LoadingViewToFrontRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        this.outer.mChayeLoadingLayout.bringToFront();
    }
}
