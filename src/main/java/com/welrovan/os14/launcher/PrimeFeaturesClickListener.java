package com.welrovan.os14.launcher;

import android.preference.Preference;

final class PrimeFeaturesClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  PrimeFeaturesClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    // Marks the click as handled and, unlike most listeners here, skips GAOnPreferenceClick.
    ABCPrimeFeaturesPrefActivity.startActivity(this.launcher);
    return true;
  }
}
