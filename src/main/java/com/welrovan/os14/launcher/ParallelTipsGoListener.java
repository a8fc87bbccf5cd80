/*
 * Go-button handler for the parallel-space tips dialog that only dismisses that dialog; no other
 * action follows.
 */
package com.welrovan.os14.launcher;

final class ParallelTipsGoListener implements com.welrovan.os14.launcher.ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    /**
     * The dialog this handler closes, set once at construction.
     */
    final ParallelSpaceTipsDialog val$parallelSpaceTipsDialog;
    final Launcher outer;

    ParallelTipsGoListener(Launcher launcher, ParallelSpaceTipsDialog parallelSpaceTipsDialog) {
        this.outer = launcher;
        this.val$parallelSpaceTipsDialog = parallelSpaceTipsDialog;
    }

    public final void onGoButtonClick() {
        this.val$parallelSpaceTipsDialog.dismiss();
    }
}
