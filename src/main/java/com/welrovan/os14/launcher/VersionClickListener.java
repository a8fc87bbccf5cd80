/*
 * Logs a click on the version preference. Every path returns false, which leaves the preference's
 * normal click handling to run.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class VersionClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  VersionClickListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    try
    {
      preference.getKey();
      return false;
    }
    catch (Exception ignored)
    {
    }
    return false;
  }
}
