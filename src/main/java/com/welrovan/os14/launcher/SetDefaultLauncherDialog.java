package com.welrovan.os14.launcher;

import android.content.Context;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Asks the user to make this launcher the default home app; Go hands over to the listener.
 */
public class SetDefaultLauncherDialog extends MaterialDialog {
    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    OnGoButtonOnclickListener mListener;

    public SetDefaultLauncherDialog(Context context) {
        super(context);
        setTitle(R.string.set_default_launcher_title);
        setMessage(R.string.set_default_launcher_message);
        setNegativeButton(R.string.dialog_later, null);
        setPositiveButton(R.string.dialog_go, v -> {
            if (mListener != null) {
                mListener.onGoButtonClick();
            } else {
                dismiss();
            }
        });
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mListener = listener;
    }
}
