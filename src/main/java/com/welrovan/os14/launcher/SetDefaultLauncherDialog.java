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
        this(context, R.string.set_default_launcher_title, R.string.set_default_launcher_message);
    }

    /** Also for ParallelSpaceTipsDialog, which shares the Go button. */
    SetDefaultLauncherDialog(Context context, int titleId, int messageId) {
        super(context);
        setTitle(titleId);
        setMessage(messageId);
        setPositiveButton(R.string.dialog_go, v -> mListener.onGoButtonClick());
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mListener = listener;
    }
}
