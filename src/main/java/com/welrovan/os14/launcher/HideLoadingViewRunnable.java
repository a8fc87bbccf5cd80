package com.welrovan.os14.launcher;

final class HideLoadingViewRunnable implements Runnable {
    final Launcher outer;

    HideLoadingViewRunnable(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        // Calls handleIosModelLoadingBuffView with false when this task runs.
        this.outer.handleIosModelLoadingBuffView(false);
    }
}
