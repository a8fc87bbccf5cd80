package com.welrovan.os14.launcher;

import android.content.Context;

/**
 * Explains that the launcher runs inside a cloning app (parallel space), where it cannot be the
 * default home; Go hands over to the listener, as in SetDefaultLauncherDialog.
 */
public class ParallelSpaceTipsDialog extends SetDefaultLauncherDialog {
    public interface OnGoButtonOnclickListener extends SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    }

    public ParallelSpaceTipsDialog(Context context) {
        super(context, R.string.parallel_space_tips_title, R.string.parallel_space_tips_message);
    }
}
