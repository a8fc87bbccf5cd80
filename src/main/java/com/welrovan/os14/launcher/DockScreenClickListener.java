package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Click handler for the dock preference screen: it reports the click through GAOnPreferenceClick,
 * then sets up the dialog action bar for that screen.
 */
final class DockScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen dock;

  DockScreenClickListener(LauncherSetting setting, PreferenceScreen dock)
  {
    this.launcher = setting;
    this.dock = dock;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcher.initDialogActionBar(this.dock);
    // Returning false leaves the click to the preference's default handling.
    return false;
  }
}
