package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * OK button handler of the drawer text size dialog. It saves the seek bar value as a text scale,
 * shows it in the preference summary, and closes the dialog.
 */
final class DrawerTextOkClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcher;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;

  DrawerTextOkClickListener(LauncherSetting setting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcher = setting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // This uses the raw progress, not getSeekBarPercent. For example, progress 90 is saved as 0.9f
    // and shown as "90%".
    double d = this.seekBar.getProgress();
    SettingData.setDrawerTextSize(this.activity, (float)(d / 100.0D));
    this.launcher.pref_drawer_text_size.setSummary(this.seekBar.getProgress() + "%");
    this.dialog.dismiss();
  }
}
