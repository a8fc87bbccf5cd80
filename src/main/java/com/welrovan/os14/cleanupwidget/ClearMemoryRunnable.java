/*
 * Kills other apps' background processes through MemoryUtils.killBackgroundApps;
 * ProcessClearReceiver starts it on its own thread so onReceive does not wait for the kills.
 */
package com.welrovan.os14.cleanupwidget;

import android.content.Context;

final class ClearMemoryRunnable implements Runnable {
    final ProcessClearReceiver receiver;

    ClearMemoryRunnable(ProcessClearReceiver processClearReceiver, Context context) {
        receiver = processClearReceiver;
        this.context = context;
    }

    final Context context;

    @Override
    public final void run() {
        MemoryUtils.killBackgroundApps(context);
    }
}
