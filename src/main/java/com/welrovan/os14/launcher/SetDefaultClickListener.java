/*
 * Click handler that makes the launcher the default, clears the setting screen's summary-update
 * flag and dismisses the dialog.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.util.Slog;

final class SetDefaultClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcher;
  final Context context;
  final MaterialDialog dialog;

  SetDefaultClickListener(LauncherSetting setting, Context context, MaterialDialog dialog)
  {
    this.launcher = setting;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    Slog.logdebug("default_launcher", "default_launcher1");
    // Any exception stops the remaining steps silently: if makeDefaultLauncherPre throws, the flag
    // stays set and the dialog stays open.
    try
    {
      LauncherSetting.makeDefaultLauncherPre(this.context);
      this.launcher.isUpdataDefaultLauncherSummarry = false;
      this.dialog.dismiss();
      return;
    }
    catch (Exception ignored)
    {
    }
  }
}
