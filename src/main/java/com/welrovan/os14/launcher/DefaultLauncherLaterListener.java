/*
 * Handles the later button of a MaterialDialog shown by the launcher, keeping a reference to the
 * dialog it closes.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class DefaultLauncherLaterListener implements View.OnClickListener {
    final Launcher outer;
    final MaterialDialog dialog;

    /**
     * The dialog must be non-null, since onClick dismisses it without a check.
     */
    DefaultLauncherLaterListener(Launcher launcher, MaterialDialog dialog) {
        this.outer = launcher;
        this.dialog = dialog;
    }

    /**
     * Clicking only dismisses the captured dialog and does nothing else.
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
