package com.welrovan.os14.launcher;

final class Launcher$161 implements Runnable {
    final Launcher outer;

    Launcher$161(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        // Calls handleIosModelLoadingBuffView with false when this task runs.
        this.outer.handleIosModelLoadingBuffView(false);
    }
}
