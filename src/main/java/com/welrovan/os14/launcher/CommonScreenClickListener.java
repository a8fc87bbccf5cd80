/*
 * Click handler for the common settings screen. It logs the click and sets up the dialog action
 * bar for that screen.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class CommonScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen common;

  CommonScreenClickListener(LauncherSetting setting, PreferenceScreen common)
  {
    this.launcher = setting;
    this.common = common;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcher.initDialogActionBar(this.common);
    // Returning false leaves the default click handling in place, so the preference screen still
    // opens.
    return false;
  }
}
