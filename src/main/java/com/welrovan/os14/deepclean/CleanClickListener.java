/*
 * On a tap, builds a full-width dialog anchored to the bottom from the enable-assistance layout
 * and shows it. It then wires the enable-now and cancel views to listeners that receive both the
 * fragment and the dialog. It reads fragment.activity, which is set in onCreateView, so it only
 * works once the fragment's view exists.
 */
package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welrovan.os14.launcher.R;

final class CleanClickListener implements View.OnClickListener {

    final DeepCleanFragment fragment;

    CleanClickListener(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        final Dialog dialog = new Dialog(fragment.activity, R.style.mydialog);
        View contentView = View.inflate(fragment.activity, R.layout.enable_assistance_dialog, null);
        dialog.setContentView(contentView);
        // Tapping outside or pressing back closes the dialog without running either button
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes from a dimension resource converted to whole pixels, while the width
        // fills the window.
        lp.height = fragment.activity.getResources().getDimensionPixelOffset(R.dimen.assist_feature_dialog_height);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.show();

        // The lookups go through contentView, which was inflated above, so they do not depend on
        // the dialog being shown first.
        FrameLayout enableNow = (FrameLayout) contentView.findViewById(R.id.enable_now);
        RelativeLayout cancel = (RelativeLayout) contentView.findViewById(R.id.cancel);

        enableNow.setOnClickListener(new EnableNowClickListener(fragment, dialog));
        cancel.setOnClickListener(new EnableCancelClickListener(fragment, dialog));
    }


}
