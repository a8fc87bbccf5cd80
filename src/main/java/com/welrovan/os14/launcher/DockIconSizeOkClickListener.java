package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * OK button handler of the dock icon size dialog. It saves the seek bar's percentage as a scale
 * factor, shows it in the preference summary, and closes the dialog.
 */
final class DockIconSizeOkClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcher;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;

  DockIconSizeOkClickListener(LauncherSetting setting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcher = setting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    double d = LauncherSetting.getSeekBarPercent(this.seekBar);
    // The percentage is stored as a fraction. For example, a bar at 120 percent saves 1.2f.
    SettingData.setDockIconSize(this.activity, (float)(d / 100.0D));
    // The summary shows the same percentage with a percent sign, for example "120%".
    this.launcher.pref_dock_icon_size.setSummary(LauncherSetting.getSeekBarPercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
