package com.welrovan.os14.launcher;

import com.umeng.analytics.MobclickAgent;

final class Launcher$160$1 implements Runnable {
    final Launcher$160 this$1;

    Launcher$160$1(Launcher$160 owner) {
        this.this$1 = owner;
    }

    public final void run() {
        // onKillProcess is called before the kill, while the process still exists.
        MobclickAgent.onKillProcess(this.this$1.outer);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
