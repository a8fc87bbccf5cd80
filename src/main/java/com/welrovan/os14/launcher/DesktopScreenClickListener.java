package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DesktopScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen desktop;

  DesktopScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcher = paramLauncherSetting;
    this.desktop = paramPreferenceScreen;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // Sets up the action bar for the desktop screen's dialog; false leaves the screen to open as
    // usual.
    this.launcher.initDialogActionBar(this.desktop);
    return false;
  }
}
