package com.welrovan.os14.launcher;

final class FolderReorderAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderReorderAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        if (folder.mFolderPagedView != null) {
            // The empty slot moves to the target rank, so the next alarm reorders from its new
            // position.
            folder.mFolderPagedView.realTimeReorder(folder.mEmptyCellRank, folder.mTargetRank);
            folder.mEmptyCellRank = folder.mTargetRank;
        } else {
            // Without a paged view, the reorder works on cells instead of ranks.
            Folder.reorderToCell(folder, folder.mEmptyCell, folder.mTargetCell);
        }
    }
}
