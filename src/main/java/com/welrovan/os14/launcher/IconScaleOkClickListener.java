package com.welrovan.os14.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * One confirm handler shared by the desktop, drawer and folder icon scale dialogs.
 */
final class IconScaleOkClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcher;
  final Preference pref_key;
  final Activity activity;
  final IconScaleSeekBar seekBar;
  final MaterialDialog dialog;

  IconScaleOkClickListener(LauncherSetting setting, Preference preference, Activity activity, IconScaleSeekBar seekBar, MaterialDialog dialog)
  {
    this.launcher = setting;
    this.pref_key = preference;
    this.activity = activity;
    this.seekBar = seekBar;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // pref_key is compared by identity with the three scale preferences. Any other preference
    // saves nothing but still gets its summary updated and the dialog closed.
    if (this.pref_key == this.launcher.pref_desktop_icon_scale)
    {
      // Each branch saves the percent as a fraction, so 120 is stored as 1.2f.
      double d1 = LauncherSetting.getSeekBarPercent(this.seekBar);
      SettingData.setDesktopIconScale(this.activity, (float)(d1 / 100.0D));
    }
    else if (this.pref_key == this.launcher.pref_drawer_icon_scale)
    {
      double d2 = LauncherSetting.getSeekBarPercent(this.seekBar);
      SettingData.setDrawerIconScale(this.activity, (float)(d2 / 100.0D));
    }
    else if (this.pref_key == this.launcher.pref_folder_icon_scale)
    {
      double d3 = LauncherSetting.getSeekBarPercent(this.seekBar);
      SettingData.setFolderIconScale(this.activity, (float)(d3 / 100.0D));
    }
    this.pref_key.setSummary(LauncherSetting.getSeekBarPercent(this.seekBar) + "%");
    this.dialog.dismiss();
  }
}
