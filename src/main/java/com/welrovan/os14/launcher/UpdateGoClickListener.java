/*
 * Handles the Go button of an update dialog by sending the user to a store link given at
 * construction, then closing the dialog.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.ChargingDialog;
import com.welrovan.os14.launcher.util.AppUtil;

final class UpdateGoClickListener implements View.OnClickListener {
    final Activity val$activity;
    final ChargingDialog val$dialog;
    /**
     * This is the URL passed to AppUtil.gotoGooglePlayByUrl, and it is never changed after
     * construction.
     */
    final String val$targetLink;

    UpdateGoClickListener(Activity activity, String str, ChargingDialog chargingDialog) {
        this.val$activity = activity;
        this.val$targetLink = str;
        this.val$dialog = chargingDialog;
    }

    /**
     * Opens the link fixed at construction through gotoGooglePlayByUrl, then closes the dialog.
     */
    public final void onClick(View v) {
        AppUtil.gotoGooglePlayByUrl(this.val$activity, this.val$targetLink);
        this.val$dialog.dismiss();
    }
}
