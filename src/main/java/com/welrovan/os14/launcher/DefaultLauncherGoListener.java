/*
 * Handles the Go button of the set-default-launcher dialog, holding both the launcher activity and
 * the dialog it closes.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.network.EventTracker;

final class DefaultLauncherGoListener implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final SetDefaultLauncherDialog val$setDefaultLauncherDialog;
    final Launcher outer;

    DefaultLauncherGoListener(Launcher launcher, SetDefaultLauncherDialog setDefaultLauncherDialog) {
        this.outer = launcher;
        this.val$setDefaultLauncherDialog = setDefaultLauncherDialog;
    }

    public final void onGoButtonClick() {
        // The dialog closes first. Then makeDefaultLauncherPre runs and the rate_popup_click_go
        // event is logged.
        this.val$setDefaultLauncherDialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this.outer);
        // The event is sent with the application context rather than the activity.
        EventTracker.sendEvent(this.outer.getApplicationContext(), "rate_popup_click_go");
    }
}
