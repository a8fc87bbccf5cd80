package com.welrovan.os14.launcher;

final class Launcher$162 implements Runnable {
    final Launcher outer;

    Launcher$162(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        // Raises mChayeLoadingLayout above its siblings so that it draws on top.
        this.outer.mChayeLoadingLayout.bringToFront();
    }
}
