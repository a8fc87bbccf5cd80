package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.view.View;

class EnableCancelClickListener implements View.OnClickListener {

    final DeepCleanFragment fragment;
    final Dialog dialog;

    EnableCancelClickListener(DeepCleanFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Without the assistance the checked apps are cleaned by hand, one details screen each.
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        fragment.cleanSelectedApps();
    }
}
