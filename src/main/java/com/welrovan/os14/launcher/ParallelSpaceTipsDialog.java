package com.welrovan.os14.launcher;

import android.content.Context;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Explains that the launcher runs inside a cloning app (parallel space), where it cannot be the
 * default home; Go hands over to the listener.
 */
public class ParallelSpaceTipsDialog extends MaterialDialog {
    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    OnGoButtonOnclickListener mListener;

    public ParallelSpaceTipsDialog(Context context) {
        super(context);
        setTitle(R.string.parallel_space_tips_title);
        setMessage(R.string.parallel_space_tips_message);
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
