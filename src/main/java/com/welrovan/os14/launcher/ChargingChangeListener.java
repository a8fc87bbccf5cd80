/*
 * Preference change handler that switches the charging feature. It saves the enabled flag and
 * starts or stops the charging service controller to match.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.charging.controller.ChargingServiceController;
import com.charging.model.ChargingModelPrefs;

final class ChargingChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcher;

  ChargingChangeListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // The new value is cast to Boolean, so this suits only a boolean preference. Both paths return
    // true, which lets the preference store the new value.
    if ((Boolean)newValue)
    {
      ChargingModelPrefs.setEnabled(this.launcher, true);
      ChargingServiceController.getInstance(this.launcher.getApplicationContext()).start();
      return true;
    }
    ChargingModelPrefs.setEnabled(this.launcher, false);
    ChargingServiceController.getInstance(this.launcher.getApplicationContext()).stop();
    return true;
  }
}
