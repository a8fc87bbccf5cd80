/*
 * Refreshes the settings screen's default-launcher summary when a dialog closes, unless the screen
 * cleared its flag beforehand, then sets the flag again so the next dismiss refreshes.
 */
package com.welrovan.os14.launcher;

import android.content.DialogInterface;

final class SetDefaultDismissListener
  implements DialogInterface.OnDismissListener
{
  final LauncherSetting launcher;

  SetDefaultDismissListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    if (this.launcher.isUpdataDefaultLauncherSummarry)
      this.launcher.setDefaultLauncherSummary();
    this.launcher.isUpdataDefaultLauncherSummarry = true;
  }
}
