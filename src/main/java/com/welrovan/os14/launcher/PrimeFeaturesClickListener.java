/*
 * Opens the prime features settings activity when the preference is clicked and returns true,
 * marking the click handled.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class PrimeFeaturesClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  PrimeFeaturesClickListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    ABCPrimeFeaturesPrefActivity.startActivity(this.launcher);
    return true;
  }
}
