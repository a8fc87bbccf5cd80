package com.welrovan.os14.launcher;

/**
 * Alarm callback that completes a folder's drag exit when the alarm fires.
 */
final class FolderExitAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderExitAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        folder.completeDragExit();
    }
}
