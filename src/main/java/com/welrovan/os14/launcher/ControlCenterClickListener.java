/*
 * Click handler for the control center settings screen. It logs the click and sets up the dialog
 * action bar for that screen; returning false lets the screen open as usual.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ControlCenterClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen control_center;

  ControlCenterClickListener(LauncherSetting setting, PreferenceScreen controlCenter)
  {
    this.launcher = setting;
    this.control_center = controlCenter;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcher.initDialogActionBar(this.control_center);
    return false;
  }
}
