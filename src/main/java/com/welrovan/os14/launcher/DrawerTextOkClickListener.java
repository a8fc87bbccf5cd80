package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * Confirm handler for the drawer text size dialog.
 */
final class DrawerTextOkClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcher;
  final Activity paramActivity;
  final SeekBar seekBar;
  final MaterialDialog dialog;

  DrawerTextOkClickListener(LauncherSetting paramLauncherSetting, Activity paramActivity, SeekBar paramSeekBar, MaterialDialog paramMaterialDialog)
  {
    this.launcher = paramLauncherSetting;
    this.paramActivity = paramActivity;
    this.seekBar = paramSeekBar;
    this.dialog = paramMaterialDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Unlike the icon dialogs, raw progress is used directly: progress 90 is saved as 0.9f and the
    // summary reads 90%.
    double d = this.seekBar.getProgress();
    Double.isNaN(d);
    SettingData.setDrawerTextSize(this.paramActivity, (float)(d / 100.0D));
    this.launcher.pref_drawer_text_size.setSummary(this.seekBar.getProgress() + "%");
    this.dialog.dismiss();
  }
}
