/*
 * Logs a click on the theme screen and sets up the action bar for that screen. Returning false
 * lets the normal preference click handling go on.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ThemeScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen theme;

  ThemeScreenClickListener(LauncherSetting setting, PreferenceScreen theme)
  {
    this.launcher = setting;
    this.theme = theme;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcher.initDialogActionBar(this.theme);
    return false;
  }
}
