/*
 * Later button of the charging dialog: adds one to Launcher's static later counter, then closes
 * the dialog.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.charging.dialog.ChargingDialog;

final class UpdateLaterClickListener implements View.OnClickListener {
    final ChargingDialog dialog;

    UpdateLaterClickListener(ChargingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        Launcher.laterCount++;
        this.dialog.dismiss();
    }
}
