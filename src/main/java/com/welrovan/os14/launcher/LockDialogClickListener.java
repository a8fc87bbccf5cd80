/*
 * Handles the positive button of the lock dialog built by LauncherSetting.showLockDialog. It
 * starts the lock-pattern screen with one of the request codes that
 * LauncherSetting.onActivityResult checks.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.locker.ChooseLockPattern;

final class LockDialogClickListener
  implements View.OnClickListener
{
  /**
   * LauncherSetting passes 101 for first-time setup and 102 to change an existing pattern.
   */
  final int switchTag;
  final Context context;
  final MaterialDialog dialog;

  LockDialogClickListener(int switchTag, Context context, MaterialDialog dialog)
  {
    this.switchTag = switchTag;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // Tag 101 starts lock setup with request 1108 or 1102, depending on IS_IOS_LAUNCHER, and tag
    // 102 uses 1107. Any other tag only closes the dialog.
    if (this.switchTag != 101)
    {
      if (this.switchTag == 102)
        ChooseLockPattern.startChooseLockActivity(this.context, 1107);
    }
    else if (Utilities.IS_IOS_LAUNCHER)
      ChooseLockPattern.startChooseLockActivity(this.context, 1108);
    else
      ChooseLockPattern.startChooseLockActivity(this.context, 1102);
    // Runs after the start call on every path, so the dialog always closes.
    this.dialog.dismiss();
  }
}
