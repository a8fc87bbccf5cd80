package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class EnableNowClickListener implements View.OnClickListener {

    final DeepCleanFragment fragment;
    final Dialog dialog;

    EnableNowClickListener(DeepCleanFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Opens the accessibility settings, where the cleaning assistance is switched on. The return
     * (request code 1) shows the assistance-unavailable dialog.
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        try {
            fragment.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 1);
        } catch (Exception e) {
            fragment.onActivityResult(1, 0, null);
        }
    }
}
