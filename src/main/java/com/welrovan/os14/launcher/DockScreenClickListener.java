package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DockScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen dock;

  DockScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcher = paramLauncherSetting;
    this.dock = paramPreferenceScreen;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // Returning false keeps the default handling, so the dock screen opens after the action bar is
    // set up.
    this.launcher.initDialogActionBar(this.dock);
    return false;
  }
}
