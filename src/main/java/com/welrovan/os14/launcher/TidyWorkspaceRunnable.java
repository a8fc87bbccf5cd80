package com.welrovan.os14.launcher;

final class TidyWorkspaceRunnable implements Runnable {
    final SystemFolderDedupRunnable this$1;

    TidyWorkspaceRunnable(SystemFolderDedupRunnable owner) {
        this.this$1 = owner;
    }

    /**
     * Runs tidyByShakeLeftUp on the workspace when handed over by SystemFolderDedupRunnable.
     */
    public final void run() {
        this.this$1.outer.mWorkspace.tidyByShakeLeftUp();
    }
}
