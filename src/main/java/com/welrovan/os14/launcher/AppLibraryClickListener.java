package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.pref.LibrarySettingActivity;

final class AppLibraryClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  AppLibraryClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    // Both paths return true, so a failed launch is only printed and the click still counts as
    // handled.
    try
    {
      Intent localIntent = new Intent(this.launcher, LibrarySettingActivity.class);
      this.launcher.startActivity(localIntent);
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return true;
  }
}
