package com.welrovan.os14.launcher;

final class Launcher$18 implements com.welrovan.os14.launcher.ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final ParallelSpaceTipsDialog val$parallelSpaceTipsDialog;
    final Launcher outer;

    Launcher$18(Launcher launcher, ParallelSpaceTipsDialog parallelSpaceTipsDialog) {
        this.outer = launcher;
        this.val$parallelSpaceTipsDialog = parallelSpaceTipsDialog;
    }

    /**
     * The go button only dismisses the tips dialog and does nothing more.
     */
    public final void onGoButtonClick() {
        this.val$parallelSpaceTipsDialog.dismiss();
    }
}
