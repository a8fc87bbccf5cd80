package com.welrovan.os14.launcher;

import android.preference.Preference;

final class VersionClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  VersionClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    // Only logs the click; false is returned on every path, so the default preference click
    // handling stays in place.
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    try
    {
      paramPreference.getKey();
      return false;
    }
    catch (Exception localException)
    {
    }
    return false;
  }
}
