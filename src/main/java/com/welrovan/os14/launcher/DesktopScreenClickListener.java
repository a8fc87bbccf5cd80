/*
 * Click handler for the desktop preference screen: it reports the click through
 * GAOnPreferenceClick, then sets up the dialog action bar for that screen.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DesktopScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen desktop;

  DesktopScreenClickListener(LauncherSetting setting, PreferenceScreen desktop)
  {
    this.launcher = setting;
    this.desktop = desktop;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcher.initDialogActionBar(this.desktop);
    // Returning false leaves the click to the preference's default handling.
    return false;
  }
}
