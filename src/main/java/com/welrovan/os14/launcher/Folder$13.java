package com.welrovan.os14.launcher;

/**
 * Alarm handler that finishes dragging an item out of the folder.
 */
final class Folder$13 implements OnAlarmListener {
    final Folder folder;

    Folder$13(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        folder.completeDragExit();
    }
}
