package com.welrovan.os14.launcher;

final class Launcher$159$1 implements Runnable {
    final Launcher$159 this$1;

    Launcher$159$1(Launcher$159 owner) {
        this.this$1 = owner;
    }

    /**
     * Runs tidyByShakeLeftUp on the workspace when handed over by Launcher$159.
     */
    public final void run() {
        this.this$1.outer.mWorkspace.tidyByShakeLeftUp();
    }
}
