package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ControlCenterClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen control_center;

  ControlCenterClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcher = paramLauncherSetting;
    this.control_center = paramPreferenceScreen;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // Returning false leaves the click to the default handling, so the control center screen opens
    // after the action bar setup.
    this.launcher.initDialogActionBar(this.control_center);
    return false;
  }
}
