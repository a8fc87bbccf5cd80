package com.welrovan.os14.launcher;

final class Launcher$140 implements Runnable {
    final Launcher outer;

    Launcher$140(Launcher launcher) {
        this.outer = launcher;
    }

    /**
     * Recreates the launcher activity, which rebuilds all of its views.
     */
    public final void run() {
        this.outer.recreate();
    }
}
