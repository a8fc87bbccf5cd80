package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class CommonScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen common;

  CommonScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcher = paramLauncherSetting;
    this.common = paramPreferenceScreen;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // Returning false lets the nested screen open its own dialog after this action bar setup runs.
    this.launcher.initDialogActionBar(this.common);
    return false;
  }
}
