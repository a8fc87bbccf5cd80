package com.welrovan.os14.launcher;

final class Launcher$160 implements Runnable {
    final Launcher outer;

    Launcher$160(Launcher launcher) {
        this.outer = launcher;
    }

    public final void run() {
        // Moves the kill onto the UI thread, whatever thread this task runs on.
        this.outer.runOnUiThread(new Launcher$160$1(this));
    }
}
