package com.welrovan.os14.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * Confirm handler for the folder text size dialog; it closes the dialog after saving.
 */
final class FolderTextOkClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcher;
  final Activity activity;
  final SeekBar seekBar;
  final MaterialDialog dialog;

  FolderTextOkClickListener(LauncherSetting setting, Activity activity, SeekBar seekBar, MaterialDialog dialog)
  {
    this.launcher = setting;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // Multiplying by 0.01 is the same as dividing by 100: a text percent of 110 is saved as 1.1f
    // and shown as 110%.
    double d = LauncherSetting.getSeekBarTextPercent(this.seekBar);
    SettingData.setFolderTextSize(this.activity, (float)(d * 0.01D));
    this.launcher.pref_folder_text_size.setSummary(LauncherSetting.getSeekBarTextPercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
