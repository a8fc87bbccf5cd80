package com.welrovan.os14.launcher;

import android.view.View;

import com.charging.dialog.ChargingDialog;

final class Launcher$156 implements View.OnClickListener {
    final ChargingDialog val$dialog;

    Launcher$156(ChargingDialog chargingDialog) {
        this.val$dialog = chargingDialog;
    }

    public final void onClick(View v) {
        // Each click raises the static Launcher.laterCount before closing the dialog.
        Launcher.laterCount++;
        this.val$dialog.dismiss();
    }
}
